// Stand-in for Play Billing's internal billing-log events; an event is only a line of text here.
package playstore;

public final class StoreEvents {

    /** A failed operation: the reason, the operation and its result. */
    public static Object create(int reason, int operation, StoreResult result) {
        return "failure reason=" + reason + " op=" + operation + " code=" + result.responseCode;
    }

    /** A successful operation. */
    public static Object success(int operation) {
        return "success op=" + operation;
    }
}
