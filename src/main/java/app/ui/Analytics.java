/*
 * Lazy singleton wrapping FirebaseAnalytics for event logging, with a static path to
 * FirebaseCrashlytics for errors. getInstance builds the single instance on first call and sets
 * its analytics field, so the log methods rely on the instance coming from getInstance.
 * recordError is static and needs no instance, even though callers reach it through one.
 */
package app.ui;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

// Abstraction layer over FirebaseAnalytics and FirebaseCrashlytics
public final class Analytics {
    public FirebaseAnalytics analytics;
    public static Analytics instance;

    /**
     * Gets an instance of this class.
     */
    public static synchronized Analytics getInstance(Context context) {
        // Because getInstance is synchronized, concurrent first calls cannot create two instances.
        if (instance == null) {
            // The stored singleton keeps the application context, so it does not keep the calling
            // Activity alive.
            Context applicationContext = context.getApplicationContext();
            Analytics created = new Analytics();
            created.analytics = FirebaseAnalytics.getInstance(applicationContext);
            instance = created;
        }
        return instance;
    }

    public static void recordError(Exception exception) {
        FirebaseCrashlytics.getInstance().recordException(exception);
    }

    public final void logSelectContent(String contentType, String itemName) {
        Bundle bundle = new Bundle();
        // itemName fills both the item id and the item name parameters.
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, itemName);
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, itemName);
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, contentType);
        analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
    }

    public final void logScreenView(String screenName) {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, screenName);
        // screenName is reused as the screen class, so both parameters always match.
        bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, screenName);
        analytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);
    }
}
