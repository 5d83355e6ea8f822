/*
 * Checks when selecting a tab of MainActivity offers the rate-us dialog and what its buttons
 * store. The tests write the usage preferences first: first start date, session count, last shown
 * time and the flags set by the buttons; then they switch tabs. switchTo counts only a dialog that
 * appeared during the switch and still shows. Time limits are tested one minute on either side of
 * System.currentTimeMillis.
 */
package ui.modeselect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.calrilia.guitartools.AppStatics;
import com.calrilia.guitartools.MainActivity;
import com.calrilia.ukuleletoolspro.R;
import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class RateUsTest {

    /**
     * 24·60·60 = 86,400 is an int product, and multiplying by 1000L makes 86,400,000 ms a long.
     */
    static final long DAY = 24 * 60 * 60 * 1000L;

    ActivityController<MainActivity> controller;
    MainActivity main;

    @After
    public void tearDown() {
        // paused, the tuner ends its string play thread, which would read the next test's state
        controller.pause().stop().destroy();
        AppStatics.reset();
    }

    static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    void start() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Selects the tab; the rate-us dialog it brings up, or null. */
    AlertDialog switchTo(int tab) {
        Dialog before = ShadowDialog.getLatestDialog();
        ((TabLayout) main.findViewById(R.id.modeSelectTabLayout)).getTabAt(tab).select();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog after = ShadowDialog.getLatestDialog();
        // Comparing identity with the dialog from before the switch keeps an old, still-open
        // dialog from being counted again.
        return after != before && after.isShowing() ? (AlertDialog) after : null;
    }

    @Test
    public void chordTabOffersRateUsOnceAndNoStopsItForGood() {
        // 20 days and 6 sessions are past the limits of 15 days and 5 sessions; commit writes them
        // before the activity starts and reads them.
        prefs().edit().putLong("KEY_FIRST_START_DATE", System.currentTimeMillis() - 20 * DAY)
                .putInt("KEY_SESSIONS_COUNT", 6).commit();
        start();
        // Starting on the tuner tab brings no dialog.
        assertNull(ShadowDialog.getLatestDialog());

        AlertDialog dialog = switchTo(1);
        assertEquals("Rate this app", ((TextView) dialog.findViewById(R.id.alertTitle)).getText().toString());
        assertEquals("No, thanks", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        // While the dialog is open, another switch brings no second one.
        assertNull(switchTo(2));
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(prefs().getBoolean("KEY_RATE_DONT_SHOW_AGAIN", false));

        // Once "No, thanks" is stored, even 30 days since the last showing bring nothing.
        prefs().edit().putLong("KEY_RATE_US_LAST_SHOWED", System.currentTimeMillis() - 30 * DAY).commit();
        assertNull(switchTo(1));
    }

    @Test
    public void rateUsNeedsFifteenDaysFiveSessionsAndTenDaysSinceLastAndRateOpensTheStore() {
        start();
        long now = System.currentTimeMillis();
        // A minute short of 15 days fails, and so do exactly 15 days with 4 sessions; 15 days and
        // 5 sessions suffice.
        prefs().edit().putLong("KEY_FIRST_START_DATE", now - 15 * DAY + 60000).putInt("KEY_SESSIONS_COUNT", 5).commit();
        assertNull(switchTo(1));
        prefs().edit().putLong("KEY_FIRST_START_DATE", now - 15 * DAY).putInt("KEY_SESSIONS_COUNT", 4).commit();
        assertNull(switchTo(2));
        prefs().edit().putInt("KEY_SESSIONS_COUNT", 5).commit();
        switchTo(1).dismiss();

        // at most every 10 days, however the last one was closed
        prefs().edit().putLong("KEY_RATE_US_LAST_SHOWED", now - 10 * DAY + 60000).commit();
        assertNull(switchTo(2));
        // the tuner tab never offers it
        prefs().edit().putLong("KEY_RATE_US_LAST_SHOWED", now - 10 * DAY - 60000).commit();
        assertNull(switchTo(0));
        AlertDialog dialog = switchTo(2);
        assertNotNull(dialog);

        // Clears the started-intent queue, so the next read is the intent of the rate button.
        shadowOf(main).clearNextStartedActivities();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("market://details?id=com.calrilia.ukuleletoolspro",
                shadowOf(main).getNextStartedActivity().getDataString());
        assertTrue(prefs().getBoolean("KEY_RATE_US_CLICKED", false));
        // After the rate button, even 30 days since the last showing bring nothing.
        prefs().edit().putLong("KEY_RATE_US_LAST_SHOWED", now - 30 * DAY).commit();
        assertNull(switchTo(1));
    }
}
