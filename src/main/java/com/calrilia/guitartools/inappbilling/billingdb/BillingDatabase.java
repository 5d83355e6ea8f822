/*
 * Provides one process-wide Room database for billing data and its purchase DAO. getInstance
 * builds it on first use with double-checked locking. It uses the application context, so no
 * caller's Context is kept alive. Room's builder instantiates the generated BillingDatabase_Impl
 * subclass.
 */
package com.calrilia.guitartools.inappbilling.billingdb;

import android.content.Context;

import billingdao.PurchaseDao;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import kotlin.text.StringsKt;

public abstract class BillingDatabase extends RoomDatabase {

    public static BillingDatabase getInstance(Context context) {
        if(instance == null) {
            synchronized (BillingDatabase.class){
                if(instance == null){
                    Context applicationContext = context.getApplicationContext();
                    // The database builder refuses a blank database name
                    if (StringsKt.isBlank("billing-db")) {
                        throw new IllegalArgumentException("Cannot build a database with null or empty name. If you are trying to create an in memory database, use Room.inMemoryDatabaseBuilder");
                    }
                    instance = Room.databaseBuilder(applicationContext, BillingDatabase.class, "billing-db").build();
                }
            }
        }
        return instance;
    }

    public abstract PurchaseDao purchaseDao();

    /**
     * Set once by getInstance, and read without locking on later calls.
     */
    public static BillingDatabase instance;
}
