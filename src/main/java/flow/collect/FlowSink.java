package flow.collect;

// The downstream side kept by FlowSinkContinuation.
public interface FlowSink {
}
