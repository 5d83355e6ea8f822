/*
 * Runs the measurement API status query as a Kotlin suspend lambda over the manager held by
 * MeasurementFutures. invokeSuspend is a two-state machine. In the first pass it calls the
 * manager's suspending getMeasurementApiStatus with itself as continuation, then returns either
 * the suspended marker or the immediate result. The resumed pass rethrows a failure or returns the
 * delivered status unchanged.
 */
package app.measurement;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

// The coroutine body of MeasurementFutures.getMeasurementApiStatus: asks the manager for the status.
public final class ApiStatusCall extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Resume point: 0 before the call and 1 once it has been issued. Any other value makes
     * invokeSuspend throw.
     */
    public int label;
    public final MeasurementFutures owner;

    public ApiStatusCall(MeasurementFutures owner, Continuation completion) {
        super(2, completion);
        this.owner = owner;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new ApiStatusCall(this.owner, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((ApiStatusCall) create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Label 0 starts the call; label 1 is the resumption with the status.
        if (this.label == 0) {
            ResultKt.throwOnFailure(result);
            // Set before the call, so a later resumption carrying the status lands in the label-1
            // branch instead of calling the manager again.
            this.label = 1;
            result = this.owner.manager.getMeasurementApiStatus(this);
            if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                return result;
            }
        } else if (this.label == 1) {
            ResultKt.throwOnFailure(result);
        } else {
            throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        return result;
    }
}
