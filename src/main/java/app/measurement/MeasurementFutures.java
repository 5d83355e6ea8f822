package app.measurement;

import android.net.Uri;
import android.view.InputEvent;

import com.google.common.util.concurrent.ListenableFuture;

import coroutine.DispatcherHolder;
import coroutine.ScopeFactory;

import helpers.FutureConverter;

import measurement.DeletionRequest;
import measurement.MeasurementApi;
import measurement.WebSourceRequest;
import measurement.WebTriggerRequest;

import results.EmptyResult;

import runtime.BillingEventFactory;
import runtime.CoroutineUtils;

/**
 * Exposes each measurement call as a ListenableFuture by running it as a coroutine on
 * DispatcherHolder.dispatcher and converting the result.
 */
public final class MeasurementFutures extends MeasurementManager2 {
    public final BillingEventFactory manager;

    public MeasurementFutures(MeasurementApi mMeasurementManager) {
        this.manager = mMeasurementManager;
    }

    @Override
    public ListenableFuture<Integer> getMeasurementApiStatus() {
        return FutureConverter.toListenableFuture(
                CoroutineUtils.future(
                        ScopeFactory.create(DispatcherHolder.dispatcher), new ApiStatusCall(this, null)));
    }

    @Override
    public ListenableFuture<EmptyResult> registerTrigger(Uri trigger) {
        // The trigger is checked before any coroutine starts, so a null fails in the caller rather
        // than inside the returned future.
        BillingEventFactory.checkNotNull(trigger, "trigger");
        return FutureConverter.toListenableFuture(
                CoroutineUtils.future(
                        ScopeFactory.create(DispatcherHolder.dispatcher), new TriggerRegistrationCall(this, trigger, null)));
    }

    public ListenableFuture<EmptyResult> deleteRegistrations(DeletionRequest deletionRequest) {
        BillingEventFactory.checkNotNull(deletionRequest, "deletionRequest");
        throw null;
    }

    public ListenableFuture<EmptyResult> registerSource(Uri attributionSource, InputEvent inputEvent) {
        BillingEventFactory.checkNotNull(attributionSource, "attributionSource");
        // Only attributionSource is checked; inputEvent is passed through unchecked and may be
        // null.
        return FutureConverter.toListenableFuture(
                CoroutineUtils.future(
                        ScopeFactory.create(DispatcherHolder.dispatcher), new SourceRegistrationCall(this, attributionSource,
                                inputEvent, null)));
    }

    public ListenableFuture<EmptyResult> registerWebSource(WebSourceRequest request) {
        BillingEventFactory.checkNotNull(request, "request");
        throw null;
    }

    public ListenableFuture<EmptyResult> registerWebTrigger(WebTriggerRequest request) {
        BillingEventFactory.checkNotNull(request, "request");
        throw null;
    }
}
