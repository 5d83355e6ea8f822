package com.calrilia.guitartools.inappbilling.billingdb;

import android.content.Context;

import billingdao.PurchaseDao;
import billingdao.PurchaseInsertAdapter;
import billingdao.PurchaseQueries;

import dbcallback.OpenCallback;

import g1.b_2;
import g1.k_2;
import g1.v_2;

import j1.d_2;

import k1.g_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class BillingDatabase_Impl extends BillingDatabase {
  public volatile PurchaseDao _purchaseDao;

  @Override
  public final d_2 d(final b_2 config) {
    final OpenCallback _openCallback = new OpenCallback();
    _openCallback.database = this;
    _openCallback.version = 1;
    final v_2 _openHelperCallback = new v_2(config, _openCallback);
    final Context _context = config.a;
    final String _name = config.b;
    return new g_2(_context, _name, _openHelperCallback, false, false);
  }

  @Override
  public final k_2 c() {
    // Both maps are empty: there are no shadow tables or views, and "PurchaseEntry" is the only
    // table listed.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new k_2(this, _shadowTablesMap, _viewTables, "PurchaseEntry");
  }

  @Override
  public final Map h() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // PurchaseDao is registered with an empty converter list.
    _typeConvertersMap.put(PurchaseDao.class, Collections.emptyList());
    return _typeConvertersMap;
  }

  @Override
  public final Set g() {
    // No auto-migration specs exist, so a new empty set is returned on each call.
    final HashSet _autoMigrationSpecsSet = new HashSet<>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public final List e(final LinkedHashMap autoMigrationSpecs) {
    final List _autoMigrations = new ArrayList<>();
    return _autoMigrations;
  }

  /**
   * The unlocked volatile read serves later calls; the lock stops two threads building separate
   * DAOs.
   */
  @Override
  public final PurchaseDao purchaseDao() {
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
          // Published only after every field is set, so a reader of the volatile field never sees
          // a half-built DAO.
          _purchaseDao = _dao;
        }
        return _purchaseDao;
      }
    }
  }
}
