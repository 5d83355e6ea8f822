package flow.collect;

// A flow whose collect suspends in FlowSinkContinuation.
public interface FlowOperator extends CollectableFlow {
}
