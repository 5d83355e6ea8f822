/*
 * Registers an attribution trigger Uri as a Kotlin suspend lambda over the manager held by
 * MeasurementFutures. invoke builds a fresh copy through create and starts it with Unit. State 0
 * calls the suspending registerTrigger with that copy as continuation and passes the suspended
 * marker up. State 1 rethrows any failure handed in on resumption. The manager's own result is
 * discarded, so completion always yields Unit.
 */
package app.measurement;

import android.net.Uri;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

// The coroutine body of MeasurementFutures.registerTrigger: registers the trigger, then ends with Unit.
public final class TriggerRegistrationCall extends SuspendLambda implements Function2<Object, Object, Object> {
    public int label;
    public final MeasurementFutures owner;
    public final Uri trigger;

    public TriggerRegistrationCall(MeasurementFutures owner, Uri trigger, Continuation completion) {
        super(2, completion);
        this.owner = owner;
        this.trigger = trigger;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new TriggerRegistrationCall(this.owner, this.trigger, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((TriggerRegistrationCall) create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Label 0 starts the call; label 1 is the resumption once it is done.
        if (this.label == 0) {
            ResultKt.throwOnFailure(result);
            this.label = 1;
            if (this.owner.manager.registerTrigger(this.trigger, this) == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                return IntrinsicsKt.getCOROUTINE_SUSPENDED();
            }
        } else if (this.label == 1) {
            ResultKt.throwOnFailure(result);
        } else {
            throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        // Reached both when registerTrigger finished without suspending and after a successful
        // resumption.
        return Unit.INSTANCE;
    }
}
