/*
 * Holds the saved state of a suspended FlowEmitter.emit call: the emitter, the last resumed result
 * and a progress label.
 */
package flow.collect;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Suspension state of FlowEmitter.emit.
public final class EmitContinuation extends ContinuationImpl {
    public FlowEmitter emitter;
    public Object result;
    public int label;
    public final FlowEmitter owner;

    public EmitContinuation(FlowEmitter flowEmitter, Continuation completion) {
        super(completion);
        this.owner = flowEmitter;
    }

    @Override
    public Object invokeSuspend(Object obj) {
        // Records the resumed value and sets the top bit of label, then re-enters emit with a null
        // value and this object, so emit reads its progress from these fields.
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.emit(null, this);
    }
}
