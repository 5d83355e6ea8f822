/*
 * One SharedSQLiteStatement class serves two queries, chosen by which. Any value other than 0
 * gives the per-type delete.
 */
package billingdao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

/**
 * The two shared write statements of PurchaseDao: 0 clears the table, 1 deletes the rows of one
 * SKU type (bound as parameter 1).
 */
public final class PurchaseQueries extends SharedSQLiteStatement {

    public final int which;

    public PurchaseQueries(RoomDatabase database, int which) {
        super(database);
        this.which = which;
    }

    @Override
    public final String createQuery() {
        if (which == 0) {
            return "DELETE FROM PurchaseEntry";
        }
        // Parameter 1 is the SKU type, which PurchaseDao.deleteBySkuType binds before executing.
        return "DELETE FROM PurchaseEntry WHERE skuType = ?";
    }
}
