// Stand-in for Firebase Crashlytics: exceptions are only written to the log; no FirebaseApp, no network.
package com.google.firebase.crashlytics;

import android.util.Log;

public final class FirebaseCrashlytics {

    public static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public final void recordException(Throwable throwable) {
        // Only logs; real Crashlytics uploads a non-fatal report.
        Log.w("FirebaseCrashlytics", "recordException", throwable);
    }
}
