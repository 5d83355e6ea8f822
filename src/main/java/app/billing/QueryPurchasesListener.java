package app.billing;

import android.util.Log;

import java.util.List;

import r1.d_2;

public final class QueryPurchasesListener {

    public final BillingLifecycle lifecycle;

    public QueryPurchasesListener(BillingLifecycle lifecycle) {
        this.lifecycle = lifecycle;
    }

    //region QueryPurchasesResponseListener

    public final void onQueryPurchasesResponse(d_2 billingResult, List purchases) {

        // A non-zero code is only logged. The list is still passed on, so failure results also
        // reach processPurchases.
        if (billingResult.a != 0) {
            // Handle any error responses.
            Log.d(BillingLifecycle.TAG, "onQueryPurchasesResponse nok responseCode " + billingResult.a);
        }

        // Results are always filed as "inapp", the only type that stores the upgrade flag.
        lifecycle.processPurchases("inapp", purchases);
    }

    //endregion

    //region AcknowledgePurchaseResponseListener

    public static void logAcknowledgePurchase(d_2 billingResult) {
        Log.d(BillingLifecycle.TAG, "acknowledgePurchase: " + billingResult.a + " " + billingResult.b);
    }

    //endregion AcknowledgePurchaseResponseListener
}
