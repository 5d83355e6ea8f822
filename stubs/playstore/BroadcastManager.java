// Stand-in for Play Billing's purchases-updated broadcast manager (holds the receiver).
package playstore;

public final class BroadcastManager {

    public Object receiver;

    /** Unregisters the receiver. */
    public final void destroy() {
        receiver = null;
    }
}
