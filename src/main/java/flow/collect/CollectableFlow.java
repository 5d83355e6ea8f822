package flow.collect;

import coroutine.ResumeCallback;

/**
 * A flow that can be collected. The result is returned as a plain Object.
 */
public interface CollectableFlow {
    Object collect(final FlowCollector collector, final ResumeCallback continuation);
}
