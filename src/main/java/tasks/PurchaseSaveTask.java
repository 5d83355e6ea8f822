/*
 * Converts Purchase objects into PurchaseEntry rows for one SKU type and swaps them into the
 * billing database in a single transaction. The rows are built first, outside the transaction, so
 * the transaction only deletes the type's old rows and inserts the new ones. Any runtime failure
 * is logged and recorded instead of propagating.
 */
package tasks;

import android.content.Context;
import android.util.Log;

import app.ui.Analytics;

import billingdao.PurchaseDao;
import billingdao.PurchaseEntry;

import com.android.billingclient.api.Purchase;
import com.calrilia.guitartools.inappbilling.billingdb.BillingDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * Stores the purchases of one SKU type in the billing database, replacing the rows stored before
 * for that type, so an empty list clears it. Runs on BillingExecutors.singleThreadExecutor.
 */
public final class PurchaseSaveTask implements Runnable {

    public final Context context;
    public final int mode;
    public final String skuType;
    public final List purchases;

    public PurchaseSaveTask(Context context, int mode, String skuType, List purchases) {
        this.context = context;
        this.mode = mode;
        this.skuType = skuType;
        this.purchases = purchases;
    }

    @Override
    public final void run() {
        try {
            final BillingDatabase database = BillingDatabase.getInstance(context);
            final PurchaseDao dao = database.purchaseDao();
            final List<PurchaseEntry> entries = new ArrayList<>();
            // The list is untyped and cast here, so a non-Purchase element throws
            // ClassCastException, which the catch below handles.
            for (Purchase purchase : (List<Purchase>) purchases) {
                PurchaseEntry entry = new PurchaseEntry();
                entry.skuType = skuType;
                List<String> skus = purchase.b();
                // Only the first SKU from b() is kept; a purchase with no SKUs is stored with a
                // null sku.
                entry.sku = skus.isEmpty() ? null : skus.get(0);
                entry.purchaseToken = purchase.a();
                entry.originalJson = purchase.originalJson;
                entries.add(entry);
            }
            // Because the delete and the insert share one transaction, readers never see the type
            // with its old rows gone and the new ones missing, and a failed insert rolls the
            // delete back.
            database.runInTransaction(new Runnable() {
                @Override
                public void run() {
                    dao.deleteBySkuType(skuType);
                    dao.insertAll(entries);
                }
            });
        } catch (RuntimeException exception) {
            // A failed save must not end the executor's thread.
            Log.e("PurchaseSaveTask", "saving purchases failed", exception);
            Analytics.recordError(exception);
        }
    }
}
