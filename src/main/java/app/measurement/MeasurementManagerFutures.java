/*
 * Abstract measurement surface that returns untyped futures: one for the API status and one for
 * registering a trigger from an attribution Uri.
 */
package app.measurement;

import android.net.Uri;

import com.google.common.util.concurrent.ListenableFuture;

/**
 * Declares the calls with raw ListenableFuture types; MeasurementFutures narrows them to Integer
 * and Unit.
 */
public abstract class MeasurementManagerFutures {
    public abstract ListenableFuture getMeasurementApiStatus();

    public abstract ListenableFuture registerTrigger(Uri attributionSource);
}
