package flow.collect;

// A flow whose collect suspends in UpstreamCollectContinuation.
public interface UpstreamFlow extends CollectableFlow {
}
