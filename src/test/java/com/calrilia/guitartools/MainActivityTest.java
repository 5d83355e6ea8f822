/*
 * Starts MainActivity under Robolectric and checks what a launch shows and what it writes to the
 * default shared preferences. The first test covers the toolbar title, the three mode tabs, the
 * hidden ad container, the billing client that is not ready, the saved tab index and the
 * first-start date. The second test covers the one-time move of the old tuning keys to scoped
 * keys. Activities start through start(), which runs AppStatics.setup and drains the main looper,
 * and tearDown resets the app statics so the next test begins like a fresh process.
 */
package com.calrilia.guitartools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.calrilia.ukuleletoolspro.R;
import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import settings.TunerPrefs;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @After
    public void tearDown() {
        AppStatics.reset();
    }

    private static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    private MainActivity start() {
        ActivityController<MainActivity> controller = AppStatics.setup(Robolectric.buildActivity(MainActivity.class));
        // Drains the queued main-thread work, so posted start-up tasks have run before the test
        // looks at views or preferences.
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    @Test
    public void startShowsToolbarAndTabsAndRestoresTheLastTab() {
        MainActivity activity = start();
        Toolbar toolbar = activity.findViewById(R.id.my_toolbar);
        assertEquals("Ukulele Tools Pro", toolbar.getTitle().toString());
        assertEquals("Ukulele Tools Pro", activity.getSupportActionBar().getTitle().toString());
        TabLayout tabs = activity.findViewById(R.id.modeSelectTabLayout);
        assertEquals(3, tabs.getTabCount());
        assertEquals("Tuner", tabs.getTabAt(0).getText().toString());
        assertEquals("Chords", tabs.getTabAt(1).getText().toString());
        assertEquals("Advanced chords", tabs.getTabAt(2).getText().toString());
        assertEquals(View.GONE, activity.adViewContainer.getVisibility());
        // the billing set-up found no store service
        assertFalse(activity.appState.billingClient.isReady());

        tabs.getTabAt(2).select();
        // Selecting a tab stores its index at once; the -1 default makes the check fail if nothing
        // was written.
        assertEquals(2, prefs().getInt("KEY_SELECTED_MODE", -1));
        // This read uses a default of 0 and the read below uses -1, so the check passes only if
        // the key exists and the second start left its value unchanged.
        long firstStart = prefs().getLong("KEY_FIRST_START_DATE", 0);

        // A second activity, started on the preferences the first one left, stands for a later
        // launch; it must open on the saved tab, index 2.
        MainActivity again = start();
        assertEquals(2, ((ViewPager) again.findViewById(R.id.modeSelectPager)).getCurrentItem());
        assertEquals(firstStart, prefs().getLong("KEY_FIRST_START_DATE", -1));
    }

    @Test
    public void oldTuningKeysMoveToScopedKeysOnce() {
        // Writes the keys under their old unscoped names and commits synchronously, so the
        // activity's start-up already sees them.
        prefs().edit().putString("KEY_TUNER_TUNING_LAST", "1000,2")
                .putInt("KEY_TUNER_TUNING_CUSTOM_COUNT", 1)
                .putString("KEY_TUNER_TUNING_CUSTOM_NAME0", "Mine")
                .putString("KEY_TUNER_TUNING_CUSTOM0", "67,62,64,69").commit();

        start();

        SharedPreferences prefs = prefs();
        // After start the old key is gone and its value sits under the key that
        // TunerPrefs.scopedKey gives. For the indexed name key, the prefix is scoped first and the
        // index is appended after.
        assertNull(prefs.getString("KEY_TUNER_TUNING_LAST", null));
        assertEquals("1000,2", prefs.getString(TunerPrefs.scopedKey("KEY_TUNER_TUNING_LAST"), null));
        assertEquals(1, prefs.getInt(TunerPrefs.scopedKey("KEY_TUNER_TUNING_CUSTOM_COUNT"), 0));
        assertEquals("Mine", prefs.getString(TunerPrefs.scopedKey("KEY_TUNER_TUNING_CUSTOM_NAME") + 0, null));
        // the migrated custom tuning is the selected one
        assertEquals("Mine", TunerPrefs.getState(RuntimeEnvironment.getApplication()).tuning.getName(RuntimeEnvironment.getApplication()));
    }
}
