/*
 * Room open-helper delegate for the billing database at schema version 1. Room calls
 * createAllTables on first creation and dropAllTables on a destructive migration, then onCreate or
 * onOpen. Each of these forwards to the callbacks registered on the owning BillingDatabase_Impl.
 * onValidateSchema compares the live PurchaseEntry table with the expected columns and fails with
 * a message showing both. The database field must be set before Room calls any of these methods.
 */
package dbcallback;

import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.calrilia.guitartools.inappbilling.billingdb.BillingDatabase_Impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/**
 * Creates, opens and checks the billing database, schema version 1: the PurchaseEntry table.
 */
public final class OpenCallback extends RoomOpenHelper.Delegate {

    public BillingDatabase_Impl database;

    public OpenCallback() {
        // Schema version 1, which Room compares with the version stored in the database file.
        super(1);
    }

    @Override
    public final void createAllTables(SupportSQLiteDatabase db) {
        // Must match onValidateSchema below: id is the autoincrement key, skuType is required and
        // the other columns may be null.
        db.execSQL("CREATE TABLE IF NOT EXISTS `PurchaseEntry` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `skuType` TEXT NOT NULL, `sku` TEXT, `purchaseToken` TEXT, `originalJson` TEXT)");
    }

    @Override
    public final void dropAllTables(SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `PurchaseEntry`");
        List<RoomDatabase.Callback> callbacks = database.getCallbacks();
        if (callbacks != null) {
            for (RoomDatabase.Callback callback : callbacks) {
                callback.onDestructiveMigration(db);
            }
        }
    }

    @Override
    public final void onCreate(SupportSQLiteDatabase db) {
        List<RoomDatabase.Callback> callbacks = database.getCallbacks();
        if (callbacks != null) {
            for (RoomDatabase.Callback callback : callbacks) {
                callback.onCreate(db);
            }
        }
    }

    @Override
    public final void onOpen(SupportSQLiteDatabase db) {
        // Gives the database the open connection before the registered callbacks are told about
        // it.
        database.onOpened(db);
        List<RoomDatabase.Callback> callbacks = database.getCallbacks();
        if (callbacks != null) {
            for (RoomDatabase.Callback callback : callbacks) {
                callback.onOpen(db);
            }
        }
    }

    @Override
    public final RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        HashMap<String, TableInfo.Column> columns = new HashMap<>();
        // The 1 marks id as primary-key position 1. The 0 on the other columns means they are not
        // part of the key.
        columns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        columns.put("skuType", new TableInfo.Column("skuType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        columns.put("sku", new TableInfo.Column("sku", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        columns.put("purchaseToken", new TableInfo.Column("purchaseToken", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        columns.put("originalJson", new TableInfo.Column("originalJson", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        TableInfo expected = new TableInfo("PurchaseEntry", columns, new HashSet<TableInfo.ForeignKey>(), new HashSet<TableInfo.Index>());
        TableInfo existing = TableInfo.read(db, "PurchaseEntry");
        // Any difference in a column's name, type, nullability or key position makes the whole
        // table count as invalid.
        if (!expected.equals(existing)) {
            return new RoomOpenHelper.ValidationResult(false, "PurchaseEntry(billingdao.PurchaseEntry).\n Expected:\n" + expected + "\n Found:\n" + existing);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
    }
}
