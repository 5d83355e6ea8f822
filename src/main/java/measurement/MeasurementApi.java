/*
 * Adapts the platform's callback-based MeasurementManager to suspending calls made from Java with
 * an explicit Continuation. Each method wraps the caller's continuation in a
 * CancellableContinuationImpl. The status and registration calls then pass a ResumeCallback bound
 * to that continuation, plus a CallbackExecutor, to the manager. Returning getResult() yields
 * either the suspended marker, when the caller waits for the callback to resume it, or a value
 * that is already available. The manager is fetched once in the constructor and shared by every
 * call.
 */
package measurement;

import android.adservices.measurement.MeasurementManager;
import android.content.Context;
import android.net.Uri;
import android.view.InputEvent;

import async.ResumeCallback;

import kotlinx.coroutines.CancellableContinuationImpl;

import executors.CallbackExecutor;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import static kotlin.coroutines.intrinsics.IntrinsicsKt.intercepted;

import util.SuspendingMeasurementManager;

public final class MeasurementApi extends SuspendingMeasurementManager {

    public final MeasurementManager manager;

    public MeasurementApi(Context context) {
        this.manager = context.getSystemService(MeasurementManager.class);
    }

    public Object deleteRegistrations(DeletionRequest request, Continuation continuation) {
        // intercepted() lets the resumption run through the caller's dispatcher instead of the
        // platform's callback thread.
        CancellableContinuationImpl cancellable = new CancellableContinuationImpl(
                intercepted(continuation),
                1);
        // This has to happen before getResult() so that cancelling the caller's job also cancels
        // this wait.
        cancellable.initCancellability();
        throw null;
    }

    @Override
    public Object getMeasurementApiStatus(Continuation continuation) {
        CancellableContinuationImpl cancellable = new CancellableContinuationImpl(
                intercepted(continuation),
                1);
        cancellable.initCancellability();
        CallbackExecutor executor = new CallbackExecutor(2);
        ResumeCallback callback = new ResumeCallback(cancellable);
        // The platform delivers the status to the callback on the given executor. The callback
        // holds the same object whose getResult() value is returned below.
        this.manager.getMeasurementApiStatus(executor, callback);

        // Whatever getResult() yields goes straight back to the caller. That may be the suspended marker
        // or the status itself.
        return cancellable.getResult();
    }

    @Override
    public Object registerSource(Uri uri, InputEvent inputEvent, Continuation continuation) {
        CancellableContinuationImpl cancellable = new CancellableContinuationImpl(
                intercepted(continuation),
                1);
        cancellable.initCancellability();
        CallbackExecutor executor = new CallbackExecutor(6);
        ResumeCallback callback = new ResumeCallback(cancellable);
        this.manager.registerSource(uri, inputEvent, executor, callback);
        // This is read right after the request, so a callback that already ran is seen here
        // without suspending.
        Object result = cancellable.getResult();
        // The marker must be passed back unchanged so the caller knows to wait for the callback.
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
        }
        // Otherwise the registration finished and carries no value, so the caller gets Unit.
        return Unit.INSTANCE;
    }

    @Override
    public Object registerTrigger(Uri uri, Continuation continuation) {
        CancellableContinuationImpl cancellable = new CancellableContinuationImpl(
                intercepted(continuation),
                1);
        cancellable.initCancellability();
        CallbackExecutor executor = new CallbackExecutor(3);
        ResumeCallback callback = new ResumeCallback(cancellable);
        this.manager.registerTrigger(uri, executor, callback);
        // The same pattern as registerSource: the marker is returned while waiting, and Unit is
        // returned once completed.
        Object result = cancellable.getResult();
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
        }
        return Unit.INSTANCE;
    }

    public Object registerWebSource(WebSourceRegistrationRequest request, Continuation continuation) {
        CancellableContinuationImpl cancellable = new CancellableContinuationImpl(
                intercepted(continuation),
                1);
        cancellable.initCancellability();
        throw null;
    }

    public Object registerWebTrigger(WebTriggerRegistrationRequest request, Continuation continuation) {
        CancellableContinuationImpl cancellable = new CancellableContinuationImpl(
                intercepted(continuation),
                1);
        cancellable.initCancellability();
        throw null;
    }
}
