// Stand-in for Play Billing's getBuyIntent task. The stand-in client never runs it.
package playstore;

import android.os.Bundle;

import java.util.concurrent.Callable;

public final class LegacyLaunchFlowTask implements Callable<Bundle> {

    public LegacyLaunchFlowTask(StoreClient client, String productId, String productType, int which) {
    }

    @Override
    public final Bundle call() {
        // Returns null, not the service's getBuyIntent Bundle.
        return null;
    }
}
