/*
 * Turns measurement calls into ListenableFutures for Java callers. getMeasurementApiStatus,
 * registerTrigger and registerSource each build a new CoroutineScope on the default dispatcher.
 * Each starts an async coroutine whose body is a call object given this instance and the caller's
 * arguments, and wraps the resulting Deferred with asListenableFuture. The manager field is set
 * once in the constructor and is the only state the instance holds.
 */
package app.measurement;

import android.net.Uri;
import android.view.InputEvent;

import com.google.common.util.concurrent.ListenableFuture;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.guava.ListenableFutureKt;

import measurement.DeletionRequest;
import measurement.MeasurementApi;
import measurement.WebSourceRegistrationRequest;
import measurement.WebTriggerRegistrationRequest;

import util.SuspendingMeasurementManager;

/**
 * Exposes each measurement call as a ListenableFuture by running it as a coroutine on
 * Dispatchers.getDefault() and converting the result.
 */
public final class MeasurementFutures extends MeasurementManagerFutures {
    /**
     * Assigned only in the constructor and never reassigned; the call objects receive this
     * instance rather than the field itself.
     */
    public final SuspendingMeasurementManager manager;

    public MeasurementFutures(MeasurementApi mMeasurementManager) {
        this.manager = mMeasurementManager;
    }

    @Override
    public ListenableFuture<Integer> getMeasurementApiStatus() {
        // A fresh scope is made per call, so futures from separate calls share no parent job;
        // CoroutineStart.DEFAULT schedules the work at once, and cancelling the returned future
        // cancels the underlying Deferred.
        return ListenableFutureKt.asListenableFuture(
                BuildersKt.async(
                        CoroutineScopeKt.CoroutineScope(Dispatchers.getDefault()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ApiStatusCall(this, null)));
    }

    @Override
    public ListenableFuture<Unit> registerTrigger(Uri trigger) {
        // Rejects a null trigger with an exception before any coroutine is created.
        Intrinsics.checkNotNullParameter(trigger, "trigger");
        return ListenableFutureKt.asListenableFuture(
                BuildersKt.async(
                        CoroutineScopeKt.CoroutineScope(Dispatchers.getDefault()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new TriggerRegistrationCall(this, trigger, null)));
    }

    public ListenableFuture<Unit> deleteRegistrations(DeletionRequest deletionRequest) {
        Intrinsics.checkNotNullParameter(deletionRequest, "deletionRequest");
        throw null;
    }

    public ListenableFuture<Unit> registerSource(Uri attributionSource, InputEvent inputEvent) {
        Intrinsics.checkNotNullParameter(attributionSource, "attributionSource");
        // Only attributionSource is null-checked; inputEvent may be null and is handed to the call
        // object as it is.
        return ListenableFutureKt.asListenableFuture(
                BuildersKt.async(
                        CoroutineScopeKt.CoroutineScope(Dispatchers.getDefault()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SourceRegistrationCall(this, attributionSource,
                                inputEvent, null)));
    }

    public ListenableFuture<Unit> registerWebSource(WebSourceRegistrationRequest request) {
        Intrinsics.checkNotNullParameter(request, "request");
        throw null;
    }

    public ListenableFuture<Unit> registerWebTrigger(WebTriggerRegistrationRequest request) {
        Intrinsics.checkNotNullParameter(request, "request");
        throw null;
    }
}
