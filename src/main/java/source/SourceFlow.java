package source;

import flow.collect.CollectableFlow;

// A flow whose collect suspends in FlowCollectContinuation.
public interface SourceFlow extends CollectableFlow {
}
