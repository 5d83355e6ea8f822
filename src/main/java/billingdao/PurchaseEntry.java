/*
 * Plain data row mapped to the PurchaseEntry table. Its fields are public, so the insertion
 * adapter binds them directly.
 */
package billingdao;

/**
 * One stored purchase: a row of the PurchaseEntry table in the billing database.
 */
public final class PurchaseEntry {

    /** Row id; 0 lets the database assign one. */
    public long id;

    /** "inapp" or "subs". */
    public String skuType;

    /** The first product of the purchase. */
    public String sku;

    public String purchaseToken;

    /** The purchase as the store sent it. */
    public String originalJson;
}
