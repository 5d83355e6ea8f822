package flow.collect;

// A collector whose emit suspends in EmitContinuation.
public interface FlowEmitter extends FlowCollector {
}
