package task;

// The upstream side kept by FlowSinkContinuation.
public interface CollectorTask {
}
