/*
 * Abstract contract of three suspending measurement calls, each taking a Kotlin Continuation as
 * its last argument. When a call returns COROUTINE_SUSPENDED, the real result arrives later
 * through that continuation.
 */
package util;

import android.net.Uri;
import android.view.InputEvent;

import kotlin.coroutines.Continuation;

/**
 * The measurement manager: each call suspends on the given continuation and returns its result or
 * the COROUTINE_SUSPENDED marker. MeasurementApi implements it on the platform manager.
 */
public abstract class SuspendingMeasurementManager {
    public abstract Object getMeasurementApiStatus(Continuation continuation);

    public abstract Object registerSource(Uri uri, InputEvent inputEvent, Continuation continuation);

    public abstract Object registerTrigger(Uri uri, Continuation continuation);
}
