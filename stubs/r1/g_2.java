// Stand-in for Play Billing's purchases-query / acknowledge tasks. The stand-in client never runs them.
package r1;

import java.util.concurrent.Callable;

import playstore.StoreClient;

public final class g_2 implements Callable<Object> {

    public g_2(StoreClient client, Object params, Object listener, int which) {
    }

    @Override
    public final Object call() {
        return null;
    }
}
