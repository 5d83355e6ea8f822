/*
 * Binds PurchaseEntry fields, in column order, to the prepared INSERT OR REPLACE statement that
 * EntityInsertionAdapter runs for each row.
 */
package billingdao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Inserts PurchaseEntry rows; a row with the same id is replaced.
 */
public final class PurchaseInsertAdapter extends EntityInsertionAdapter<PurchaseEntry> {

    public PurchaseInsertAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        // nullif(?, 0) turns id 0 into NULL, so the AUTOINCREMENT key assigns a new id. A nonzero
        // id replaces the row that already has it.
        return "INSERT OR REPLACE INTO `PurchaseEntry` (`id`,`skuType`,`sku`,`purchaseToken`,`originalJson`) VALUES (nullif(?, 0),?,?,?,?)";
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, PurchaseEntry entry) {
        statement.bindLong(1, entry.id);
        bindText(statement, 2, entry.skuType);
        bindText(statement, 3, entry.sku);
        bindText(statement, 4, entry.purchaseToken);
        bindText(statement, 5, entry.originalJson);
    }

    /**
     * Null strings are bound explicitly as SQL NULL instead of being passed to bindString.
     * PurchaseDao reuses this for its delete parameter.
     */
    public static void bindText(SupportSQLiteStatement statement, int index, String value) {
        if (value == null) {
            statement.bindNull(index);
        } else {
            statement.bindString(index, value);
        }
    }
}
