/*
 * Holds the saved state of a suspended ChannelEmitter.emit call, keeping the emitter and the value
 * being emitted across a suspension.
 */
package flow.collect;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Suspension state of ChannelEmitter.emit.
public final class OperatorEmitContinuation extends ContinuationImpl {
    public ChannelEmitter emitter;
    public Object value;
    public Object result;
    public int label;
    public final ChannelEmitter owner;

    public OperatorEmitContinuation(ChannelEmitter channelEmitter, Continuation completion) {
        super(completion);
        this.owner = channelEmitter;
    }

    @Override
    public Object invokeSuspend(Object obj) {
        // Stores the resumed result, sets the top bit of label and re-enters emit with a null
        // value and this object, so progress comes from these fields.
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.emit(null, this);
    }
}
