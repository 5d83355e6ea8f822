// Stand-in for Play Billing's timeout runnables (named where the app's inlined billing code
// names them). 7 times out a SKU-details query, 8 a purchases query, 5 an acknowledgement.
package androidx.appcompat.widget;

import app.billing.BillingLifecycle;
import app.billing.QueryPurchasesListener;

import com.google.android.gms.internal.play_billing.zzaf;

import playstore.StoreClient;
import playstore.StoreResults;

public final class j_2 implements Runnable {

    public final StoreClient client;
    public final Object listener;
    public final int which;

    public j_2(StoreClient client, Object listener, int which) {
        this.client = client;
        this.listener = listener;
        this.which = which;
    }

    @Override
    public final void run() {
        switch (which) {
            case 7:
                ((BillingLifecycle) listener).onSkuDetailsResponse(StoreResults.TIMEOUT, null);
                break;
            case 8:
                ((QueryPurchasesListener) listener).onQueryPurchasesResponse(StoreResults.TIMEOUT, zzaf.zzk());
                break;
            default:
                QueryPurchasesListener.logAcknowledgePurchase(StoreResults.TIMEOUT);
                break;
        }
    }
}
