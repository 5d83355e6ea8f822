/*
 * Starts the Analytics singleton and TunerPrefs when the process starts, and gives out one shared
 * BillingLifecycle that it builds and fills on first request.
 */
package com.calrilia.guitartools;

import app.billing.BillingLifecycle;
import app.billing.SingleLiveEvent;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import settings.TunerPrefs;

import app.ui.Analytics;

public  class GuitarToolsApplication  extends Application {

    public static final int defaultValue;

    static {
        defaultValue = 0;
    }

    // Lazily creates the shared billing state on first use
    public final BillingLifecycle getAppState() {
        // The outer check skips the lock once the instance exists, and the inner check under the
        // class lock stops two threads from each building one.
        if (BillingLifecycle.instance == null) {
            synchronized (BillingLifecycle.class) {
                if (BillingLifecycle.instance == null) {
                    BillingLifecycle billingLifecycle = new BillingLifecycle();
                    billingLifecycle.purchaseEvent = new SingleLiveEvent();
                    billingLifecycle.purchases = new MutableLiveData<>();
                    billingLifecycle.skuDetails = new MutableLiveData<>();
                    billingLifecycle.application = this;
                    // The instance is stored only after its events, LiveData fields and
                    // application are set.
                    BillingLifecycle.instance = billingLifecycle;
                }
            }
        }
        return BillingLifecycle.instance;
    }

    @Override
    public final void onCreate() {

        super.onCreate();
        // Application.onCreate runs before any activity is created, so TunerPrefs is already set
        // up when MainActivity calls scopedKey.
        Analytics.getInstance(this);
        TunerPrefs.init(this);
    }

    @Override
    public final void onTerminate() {
        super.onTerminate();
    }
}
