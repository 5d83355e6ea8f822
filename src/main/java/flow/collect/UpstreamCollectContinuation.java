/*
 * Holds the saved state of a suspended UpstreamFlow.collect call, keeping the collector and the
 * upstream flow between resumptions.
 */
package flow.collect;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Suspension state of UpstreamFlow.collect.
public final class UpstreamCollectContinuation extends ContinuationImpl {
    public FlowCollector collector;
    public int label;
    public Object result;
    public final UpstreamFlow owner;
    public UpstreamFlow upstream;

    public UpstreamCollectContinuation(UpstreamFlow upstreamFlow, Continuation completion) {
        super(completion);
        this.owner = upstreamFlow;
    }

    @Override
    public Object invokeSuspend(Object obj) {
        // Resuming stores the result, sets the top bit of label and calls collect again with a
        // null collector and this object.
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.collect(null, this);
    }
}
