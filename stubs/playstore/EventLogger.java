// Stand-in for Play Billing's internal billing-log recorder: logs events locally, sends nothing.
package playstore;

import android.util.Log;

public final class EventLogger {

    public final void log(Object event) {
        Log.v("BillingClient", String.valueOf(event));
    }
}
