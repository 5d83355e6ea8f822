/*
 * Forwards purchase-query results into BillingLifecycle.processPurchases as in-app purchases and
 * logs acknowledgement results; a non-zero response code is only logged, so processPurchases still
 * runs with whatever list arrives.
 */
package app.billing;

import android.util.Log;

import java.util.List;

import playstore.StoreResult;

public final class QueryPurchasesListener {

    public final BillingLifecycle lifecycle;

    public QueryPurchasesListener(BillingLifecycle lifecycle) {
        this.lifecycle = lifecycle;
    }

    //region QueryPurchasesResponseListener

    public final void onQueryPurchasesResponse(StoreResult billingResult, List purchases) {

        if (billingResult.responseCode != 0) {
            // Handle any error responses.
            Log.d(BillingLifecycle.TAG, "onQueryPurchasesResponse nok responseCode " + billingResult.responseCode);
        }

        // Runs for every response code, so a failed query still reaches the premium-flag and
        // posting steps of processPurchases.
        lifecycle.processPurchases("inapp", purchases);
    }

    //endregion

    //region AcknowledgePurchaseResponseListener

    public static void logAcknowledgePurchase(StoreResult billingResult) {
        Log.d(BillingLifecycle.TAG, "acknowledgePurchase: " + billingResult.responseCode + " " + billingResult.debugMessage);
    }

    //endregion AcknowledgePurchaseResponseListener
}
