// Stand-in for Play Billing's BillingFlowParams.SubscriptionUpdateParams.
package params;

public final class SubscriptionUpdate {

    public String oldPurchaseToken;
    public int replaceMode;
    public int prorationMode;
    public String externalTransactionId;
}
