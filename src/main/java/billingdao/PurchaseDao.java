/*
 * DAO for purchases. insertAll writes a batch through the insertion adapter, and deleteBySkuType
 * runs the shared delete statement for one type. Both first assert they are not inside a
 * suspending transaction. Both then wrap their work in a transaction that commits only when
 * setTransactionSuccessful ran before endTransaction.
 */
package billingdao;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.List;

/**
 * Writes purchases to the PurchaseEntry table. The fields are set by BillingDatabase_Impl.
 */
public final class PurchaseDao {

    public RoomDatabase database;
    public PurchaseInsertAdapter insertionAdapter;
    public PurchaseQueries firstQuery;
    public PurchaseQueries secondQuery;

    public final void insertAll(List<PurchaseEntry> entries) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            insertionAdapter.insert(entries);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    public final void deleteBySkuType(String skuType) {
        database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement statement = secondQuery.acquire();
        PurchaseInsertAdapter.bindText(statement, 1, skuType);
        database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            // Released in finally, so the shared statement is free for reuse even when the delete
            // throws.
            secondQuery.release(statement);
        }
    }
}
