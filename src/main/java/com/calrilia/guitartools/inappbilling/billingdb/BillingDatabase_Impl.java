/*
 * Concrete Room database for the single PurchaseEntry table. It builds the SQLite open helper and
 * an invalidation tracker that watches that table, and it creates the purchase DAO lazily. Opening
 * runs through RoomOpenHelper, which checks IDENTITY_HASH. It also uses an OpenCallback that holds
 * this instance and calls back into onOpened and getCallbacks. No auto-migration specs or
 * auto-migrations are declared, so those methods return empty collections. The type-converter map
 * holds one entry, PurchaseDao, with an empty list.
 */
package com.calrilia.guitartools.inappbilling.billingdb;

import android.content.Context;

import billingdao.PurchaseDao;
import billingdao.PurchaseInsertAdapter;
import billingdao.PurchaseQueries;

import dbcallback.OpenCallback;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class BillingDatabase_Impl extends BillingDatabase {
  /** Stored in room_master_table and checked on open; change it only together with the version. */
  public static final String IDENTITY_HASH = "billing-db-PurchaseEntry-1";

  public volatile PurchaseDao _purchaseDao;

  @Override
  public final SupportSQLiteOpenHelper createOpenHelper(final DatabaseConfiguration config) {
    final OpenCallback _openCallback = new OpenCallback();
    _openCallback.database = this;
    // The same hash is passed as both the current and the legacy identity that RoomOpenHelper
    // compares with the one stored in the database file.
    final RoomOpenHelper _openHelperCallback = new RoomOpenHelper(config, _openCallback, IDENTITY_HASH, IDENTITY_HASH);
    final Context _context = config.context;
    final String _name = config.name;
    return config.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(_context).name(_name).callback(_openHelperCallback).build());
  }

  @Override
  public final InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "PurchaseEntry");
  }

  @Override
  public final Map getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(PurchaseDao.class, Collections.emptyList());
    return _typeConvertersMap;
  }

  @Override
  public final Set getRequiredAutoMigrationSpecs() {
    final HashSet _autoMigrationSpecsSet = new HashSet<>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public final List getAutoMigrations(final Map autoMigrationSpecs) {
    final List _autoMigrations = new ArrayList<>();
    return _autoMigrations;
  }

  @Override
  public final void clearAllTables() {
    // Room throws here when called on the main thread, unless main-thread queries were allowed on
    // the builder.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `PurchaseEntry`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the transaction ends, a full WAL checkpoint moves the deletions into the main
      // database file.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction, so it runs only when no outer transaction is
      // still open on this connection.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  /** Lets OpenCallback (another package) set RoomDatabase's protected open state. */
  public final void onOpened(final SupportSQLiteDatabase db) {
    // Stores the open connection in RoomDatabase's field and starts invalidation tracking on it,
    // so writes to PurchaseEntry reach observers.
    mDatabase = db;
    internalInitInvalidationTracker(db);
  }

  /** Lets OpenCallback reach the callbacks given to the builder. */
  public final List<RoomDatabase.Callback> getCallbacks() {
    return mCallbacks;
  }

  @Override
  public final PurchaseDao purchaseDao() {
    // Double-checked creation on the volatile field. The DAO is fully wired before it is assigned,
    // so other threads never see a half-built DAO.
    if (_purchaseDao != null) {
      return _purchaseDao;
    } else {
      synchronized(this) {
        if(_purchaseDao == null) {
          final PurchaseDao _dao = new PurchaseDao();
          _dao.database = this;
          _dao.insertionAdapter = new PurchaseInsertAdapter(this);
          _dao.firstQuery = new PurchaseQueries(this, 0);
          _dao.secondQuery = new PurchaseQueries(this, 1);
          _purchaseDao = _dao;
        }
        return _purchaseDao;
      }
    }
  }
}
