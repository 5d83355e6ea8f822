// Stand-in for Play Billing's BillingFlowParams (the fields the inlined launch flow sets and reads).
package playstore;

import java.util.List;

import params.SubscriptionUpdate;

public final class PurchaseParams {

    public boolean hasSkuPackageName;
    public String accountId;
    public String profileId;
    public SubscriptionUpdate subscriptionUpdate;
    public List skuDetailsList;
    public boolean personalizedOffer;
    public List productDetailsParams;
}
