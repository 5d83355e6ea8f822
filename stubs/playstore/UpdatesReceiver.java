// Stand-in for Play Billing's purchases-updated broadcast receiver (holds the listener).
package playstore;

public final class UpdatesReceiver {

    public Object listener;
}
