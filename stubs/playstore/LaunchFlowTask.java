// Stand-in for Play Billing's getBuyIntentExtraParams task. The stand-in client never runs it.
package playstore;

import android.os.Bundle;

import java.util.concurrent.Callable;

public final class LaunchFlowTask implements Callable<Bundle> {

    public LaunchFlowTask(StoreClient client, int apiVersion, String productId, String productType,
            PurchaseParams params, Bundle extraParams) {
    }

    @Override
    public final Bundle call() {
        // Returns null, not the service's buy-intent Bundle.
        return null;
    }
}
