/*
 * Gives the tests one place to start activities and one call that returns the app to the state of
 * a fresh process after each test. setup() records each controller before taking the activity
 * through create, start and resume. reset() walks the recorded controllers and takes each one down
 * from its current lifecycle state to destroyed. It then stops the tuner recorder and its
 * string-play loop, waits briefly, closes the billing database, and nulls or clears the remaining
 * static holders and the shadow audio source. Tests call setup() while they run and reset() from
 * their @After method.
 */
package com.calrilia.guitartools;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.Lifecycle;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.android.controller.ActivityController;

import app.billing.BillingLifecycle;
import app.sound.SoundPoolPlayer;
import app.ui.Analytics;
import app.ui.PermissionRequester;
import com.calrilia.guitartools.inappbilling.billingdb.BillingDatabase;
import org.robolectric.shadows.ShadowAudioRecord;
import settings.TunerPrefs;
import tuner.TunerRecorder;
import tuner.ui.TunerFragment;

/**
 * Robolectric keeps the app's classes loaded from one test to the next; each test is a new
 * process for the app, so the activities a test started through setup() are closed and the
 * process-wide singletons and threads are dropped after each test.
 */
public final class AppStatics {
    /**
     * Holds every controller handed to setup() since the last reset(); reset() empties it once all
     * of them are destroyed.
     */
    private static final List<ActivityController<? extends ComponentActivity>> started = new ArrayList<>();

    /** Creates, starts and resumes the activity; reset() closes it again. */
    public static <T extends ComponentActivity> ActivityController<T> setup(ActivityController<T> controller) {
        started.add(controller);
        return controller.setup();
    }

    public static void reset() {
        for (ActivityController<? extends ComponentActivity> controller : started) {
            // The state is read once, before any step runs, so each check below compares against
            // where the activity started. A resumed activity gets pause, stop and destroy; a
            // started one gets stop and destroy; a created one gets only destroy; a destroyed one
            // gets nothing.
            Lifecycle.State state = controller.get().getLifecycle().getCurrentState();
            if (state == Lifecycle.State.RESUMED) {
                controller.pause();
            }
            if (state.isAtLeast(Lifecycle.State.STARTED)) {
                controller.stop();
            }
            if (state != Lifecycle.State.DESTROYED) {
                controller.destroy();
            }
        }
        started.clear();
        if (TunerRecorder.instance != null) {
            // the string-play loop of a tuner screen left running would load the state again
            TunerFragment tuner = TunerRecorder.instance.pitchState.tunerView;
            if (tuner != null && tuner.stringPlayRunnable != null) {
                tuner.stringPlayRunnable.running = false;
            }
            // The recorder is stopped before its reference is dropped, because once the static is
            // nulled nothing here can reach it to stop it.
            TunerRecorder.instance.stop();
            TunerRecorder.instance = null;
        }
        try {
            // a string-play loop polls every 30 ms: let the stopped ones end first
            Thread.sleep(50);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        if (BillingDatabase.instance != null) {
            // The database is closed before the reference is dropped, for the same reason as the
            // recorder above.
            BillingDatabase.instance.close();
            BillingDatabase.instance = null;
        }
        TunerPrefs.state = null;
        BillingLifecycle.instance = null;
        SoundPoolPlayer.instance = null;
        Analytics.instance = null;
        PermissionRequester.callbacks.clear();
        ShadowAudioRecord.clearSource();
    }
}
