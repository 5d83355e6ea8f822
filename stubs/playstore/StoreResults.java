// Stand-in for Play Billing's fixed BillingResult constants (BillingResponseCode values).
package playstore;

public final class StoreResults {

    public static final StoreResult OK = of(0, "");
    public static final StoreResult DISCONNECTED = of(-1, "Service connection is disconnected.");
    public static final StoreResult TIMEOUT = of(-3, "Timeout communicating with service.");
    public static final StoreResult ERROR = of(6, "An internal error occurred.");
    public static final StoreResult UNAVAILABLE = of(3, "Billing service unavailable on device.");
    public static final StoreResult ACKNOWLEDGE_UNSUPPORTED = of(3, "Acknowledge is not supported by this billing service.");
    public static final StoreResult ALREADY_CONNECTING = of(5, "Client is already in the process of connecting to billing service.");
    public static final StoreResult EMPTY_SKU_TYPE = of(5, "SKU type can't be empty.");
    public static final StoreResult EMPTY_PRODUCT_TYPE = of(5, "Product type can't be empty.");
    public static final StoreResult INVALID_TOKEN = of(5, "Invalid purchase token.");
    public static final StoreResult NO_LISTENER = of(5, "PurchasesUpdatedListener is missing.");
    public static final StoreResult SUBSCRIPTIONS_UNSUPPORTED = of(-2, "Client does not support subscriptions.");
    public static final StoreResult EXTRA_PARAMS_UNSUPPORTED = of(-2, "Client does not support extra params.");
    public static final StoreResult MULTI_ITEM_UNSUPPORTED = of(-2, "Client does not support multi-item purchases.");
    public static final StoreResult PRODUCT_DETAILS_UNSUPPORTED = of(-2, "Client does not support ProductDetails.");
    public static final StoreResult OFFER_ID_TOKENS_UNSUPPORTED = of(-2, "Client does not support offer_id_token.");

    public static StoreResult of(int responseCode, String debugMessage) {
        return new StoreResult(responseCode, debugMessage);
    }
}
