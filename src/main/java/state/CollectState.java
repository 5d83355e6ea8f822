package state;

// The state kept by FlowCollectContinuation.
public interface CollectState {
}
