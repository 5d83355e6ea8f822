// Stand-in for Play Billing's client (BillingClientImpl). It is never ready: it submits no task,
// holds no service and reports every call as unpaid/unavailable. Its fields are the state that
// the app's inlined billing code reads and writes.
package playstore;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.billing.BillingLifecycle;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

public final class StoreClient {

    /** 0 disconnected, 1 connecting, 2 connected, 3 closed. */
    public int connectionState;
    public String libraryVersion = "stand-in";
    public BroadcastManager broadcastManager;
    public Context context;
    public EventLogger eventLogger = new EventLogger();
    public Object service;
    public r1.i_2 connection;
    public boolean acknowledgeSupported;
    public ExecutorService executor;
    public Handler handler = new Handler(Looper.getMainLooper());
    public BillingLifecycle listener;

    public boolean subscriptionsSupported;
    public boolean extraParamsSupported;
    public boolean multiItemSupported;
    public boolean productDetailsSupported;
    public boolean packageNameSupported;
    public boolean offerIdTokensSupported;
    public boolean pendingPurchasesEnabled;
    public boolean alternativeBillingEnabled;

    public StoreClient(Context context, BillingLifecycle listener) {
        this.context = context;
        this.listener = listener;
    }

    /** Never ready: no store service is ever connected. */
    public final boolean isReady() {
        // Always false, even at connectionState 2; the real client is ready once its service
        // connects.
        return false;
    }

    /** Runs nothing; null means "not submitted". */
    public final Future submit(Callable task, long timeoutMillis, Runnable onTimeout, Handler handler) {
        // Runs nothing and never calls onTimeout; the real client submits the task to its
        // executor.
        return null;
    }

    /** The result reported when a task could not be submitted. */
    public final StoreResult failureResult() {
        return connectionState == 0 || connectionState == 3 ? StoreResults.DISCONNECTED : StoreResults.ERROR;
    }

    /** Hands a launch result to the purchases listener with no purchases. */
    public final void deliverResult(StoreResult result) {
        if (listener != null) {
            listener.onPurchasesUpdated(result, null);
        }
    }
}
