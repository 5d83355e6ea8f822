// Stand-in for Play Billing's service connection (BillingServiceConnection). If a store service is
// ever bound, it is unbound again at once and setup is reported as unavailable.
package r1;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import app.billing.BillingLifecycle;

import playstore.StoreClient;
import playstore.StoreResults;

public final class i_2 implements ServiceConnection {

    public final Object a = new Object();
    public boolean b;
    public BillingLifecycle c;
    public final StoreClient client;

    public i_2(StoreClient client, BillingLifecycle listener) {
        this.client = client;
        this.c = listener;
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder service) {
        // Unbinds at once and reports UNAVAILABLE; the real connection keeps the service and
        // finishes setup.
        client.context.unbindService(this);
        client.connectionState = 0;
        client.connection = null;
        synchronized (a) {
            if (c != null && !b) {
                c.onBillingSetupFinished(StoreResults.UNAVAILABLE);
            }
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
    }
}
