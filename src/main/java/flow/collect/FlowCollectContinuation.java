/*
 * Holds the saved state of a suspended SourceFlow.collect call, carrying the CollectState, the
 * last resumed result and a progress label between resumptions.
 */
package flow.collect;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import source.SourceFlow;
import state.CollectState;

// Suspension state of SourceFlow.collect.
public final class FlowCollectContinuation extends ContinuationImpl {
    public CollectState state;
    public Object result;
    public int label;
    public final SourceFlow owner;

    public FlowCollectContinuation(SourceFlow sourceFlow, Continuation completion) {
        super(completion);
        this.owner = sourceFlow;
    }

    @Override
    public Object invokeSuspend(Object obj) {
        // Re-enters collect with a null collector after setting the top bit of label, so collect
        // recovers its progress from these fields.
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.collect(null, this);
    }
}
