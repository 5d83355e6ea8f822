// Stand-in for Play Billing's BillingResult (a response code and its debug message).
package playstore;

public final class StoreResult {

    public final int responseCode;
    public final String debugMessage;

    public StoreResult(int responseCode, String debugMessage) {
        this.responseCode = responseCode;
        this.debugMessage = debugMessage;
    }
}
