// Stand-in for Play Billing's SKU-details query task. The stand-in client never runs it.
package r1;

import java.util.List;
import java.util.concurrent.Callable;

import app.billing.BillingLifecycle;

import playstore.StoreClient;

public final class o_2 implements Callable<Object> {

    public o_2(StoreClient client, String skuType, List<String> skus, BillingLifecycle listener) {
    }

    @Override
    public final Object call() {
        return null;
    }
}
