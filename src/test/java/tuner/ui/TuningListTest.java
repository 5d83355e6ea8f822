/*
 * Checks the tuning list, reached from the tuner's tuning name and from Settings, and the
 * add-custom and delete-custom dialogs of its toolbar menu. rows builds every adapter row afresh
 * and writes headers as "[title]" and tunings as "title subtitle|", so whole lists compare as one
 * string; pick clicks the row with a given title. The tests move across MainActivity,
 * SettingsActivity and TuningListActivity, pausing and resuming controllers as navigation would.
 * After each selection they check the tuner's name, the Settings summary, the chord tabs or the
 * stored preferences.
 */
package tuner.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import chords.ui.ChordsAdvancedFragment;
import chords.ui.ChordsChartFragment;

import com.calrilia.guitartools.AppStatics;
import com.calrilia.guitartools.MainActivity;
import com.calrilia.guitartools.modes.tuner.TuningListActivity;
import com.calrilia.guitartools.settings.SettingsActivity;
import com.calrilia.ukuleletoolspro.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import settings.SettingsFragment;

@RunWith(RobolectricTestRunner.class)
public class TuningListTest {
    /**
     * The four built-in tunings other than Standard, in their order under "Other" while Standard
     * is the only last-used tuning; a tuning moved into "Last used" leaves this list.
     */
    static final String LIBRARY = "D tuning A4-D4-F#4-B4|Low G G3-C4-E4-A4|Canadian A3-D4-F#4-B4|Baritone D3-G3-B3-E4|";

    @After
    public void tearDown() {
        AppStatics.reset();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The list as the user reads it: headers in brackets, then "title subtitle|" per tuning. */
    static String rows(FragmentActivity activity) {
        ListView list = activity.findViewById(R.id.tuningList);
        StringBuilder out = new StringBuilder();
        // getView gets a null convertView, so each row is built new and shows only its own views;
        // a row with separatorTitle is a header.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            TextView header = row.findViewById(R.id.separatorTitle);
            // The conditional binds weaker than +, so only tuning rows get " subtitle|": "[Last
            // used]Standard G4-C4-E4-A4|" is one header and one tuning.
            out.append(header != null ? "[" + header.getText() + "]" : ((TextView) row.findViewById(R.id.title)).getText()
                    + " " + ((TextView) row.findViewById(R.id.subtitle)).getText() + "|");
        }
        return out.toString();
    }

    static void pick(FragmentActivity activity, String title) {
        ListView list = activity.findViewById(R.id.tuningList);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            // Header rows have no title view, so t is null for them and they are skipped.
            TextView t = row.findViewById(R.id.title);
            if (t != null && t.getText().toString().equals(title)) {
                // Passes the position as the id as well, then idles so that the selection and any
                // closing of the screen take effect.
                list.performItemClick(row, i, i);
                idle();
                return;
            }
        }
        // Fails the test with the missing title instead of clicking nothing.
        throw new AssertionError(title + " not listed");
    }

    static String tunerName(FragmentActivity activity) {
        return ((TextView) activity.findViewById(R.id.tuner_tuning_name)).getText().toString();
    }

    static String summary(SettingsActivity settings) {
        SettingsFragment fragment = (SettingsFragment) settings.getSupportFragmentManager().findFragmentById(R.id.settings_fragment);
        // Reads the summary as "name: strings", for example "Low G: G3-C4-E4-A4".
        return fragment.findPreference("KEY_TUNING_PREF").getSummary().toString();
    }

    /** Taps the toolbar's menu item; returns the dialog it opens. */
    static AlertDialog menuDialog(FragmentActivity activity, int item) {
        // performIdentifierAction returns false when the toolbar's menu has no such item, and the
        // assertion then fails.
        assertTrue(((Toolbar) activity.findViewById(R.id.my_toolbar)).getMenu().performIdentifierAction(item, 0));
        idle();
        // If the item opens no dialog, this is whatever dialog was shown last; the Settings item's
        // result is ignored for that reason.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    static void ok(AlertDialog dialog) {
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void chooseTuningFromTunerAndSettings() {
        ActivityController<MainActivity> main = AppStatics.setup(Robolectric.buildActivity(MainActivity.class));
        MainActivity activity = main.get();
        assertEquals("Standard", tunerName(activity));
        activity.findViewById(R.id.tuner_tuning_name).performClick();
        idle();
        // Before any choice, "Last used" holds Standard alone and all other built-ins are under
        // "Other".
        assertEquals("[Last used]Standard G4-C4-E4-A4|[Other]" + LIBRARY, rows(activity));
        pick(activity, "Low G");
        assertEquals("Low G", tunerName(activity));

        // The Settings item starts SettingsActivity; the main activity is paused as it would be on
        // leaving, and the settings screen is built from the very intent it started.
        menuDialog(activity, R.id.menuitem_Settings);
        main.pause();
        ActivityController<SettingsActivity> settingsController =
                AppStatics.setup(Robolectric.buildActivity(SettingsActivity.class, shadowOf(activity).getNextStartedActivity()));
        SettingsActivity settings = settingsController.get();
        assertEquals("Low G: G3-C4-E4-A4", summary(settings));

        // Settings -> Tuning opens the list screen, which selects and closes
        ((SettingsFragment) settings.getSupportFragmentManager().findFragmentById(R.id.settings_fragment))
                .findPreference("KEY_TUNING_PREF").performClick();
        Intent listIntent = shadowOf(settings).getNextStartedActivity();
        assertEquals(TuningListActivity.class.getName(), listIntent.getComponent().getClassName());
        settingsController.pause();
        TuningListActivity list = AppStatics.setup(Robolectric.buildActivity(TuningListActivity.class, listIntent)).get();
        // Low G now heads "Last used" ahead of Standard, and "Other" lists the rest without it.
        assertEquals("[Last used]Low G G3-C4-E4-A4|Standard G4-C4-E4-A4|[Other]D tuning A4-D4-F#4-B4|"
                + "Canadian A3-D4-F#4-B4|Baritone D3-G3-B3-E4|", rows(list));
        pick(list, "Baritone");
        // Choosing in the list screen finishes it instead of leaving it open.
        assertTrue(list.isFinishing());
        // Resuming the settings screen refreshes the summary to the tuning just chosen.
        settingsController.resume();
        assertEquals("Baritone: D3-G3-B3-E4", summary(settings));

        // back in the app, both chord tabs draw for the selected tuning
        main.resume();
        idle();
        assertEquals("Baritone", tunerName(activity));
        ViewPager pager = activity.findViewById(R.id.modeSelectPager);
        // Page 2 holds the chord tabs; the chord fragments are children of the activity's first
        // fragment, and each tab's first chord view must carry Baritone.
        pager.setCurrentItem(2);
        idle();
        ChordsChartFragment chart = null;
        ChordsAdvancedFragment advanced = null;
        for (androidx.fragment.app.Fragment f : activity.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager().getFragments()) {
            if (f instanceof ChordsChartFragment) chart = (ChordsChartFragment) f;
            if (f instanceof ChordsAdvancedFragment) advanced = (ChordsAdvancedFragment) f;
        }
        assertEquals("Baritone", chart.chordViews.get(0).tuning.getName(activity));
        assertEquals("Baritone", advanced.chordViews.get(0).tuning.getName(activity));
    }

    @Test
    public void addAndDeleteCustomTunings() {
        MainActivity activity = AppStatics.setup(Robolectric.buildActivity(MainActivity.class)).get();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        activity.findViewById(R.id.tuner_tuning_name).performClick();
        idle();
        // nothing stored yet: an empty last-used list, no custom tunings
        ok(menuDialog(activity, R.id.menuitem_deleteCustomTunings));
        assertEquals("[Last used]Standard G4-C4-E4-A4|[Other]" + LIBRARY, rows(activity));
        pick(activity, "D tuning");
        activity.findViewById(R.id.tuner_tuning_name).performClick();
        idle();

        // starts from the selected tuning: raise strings 2 and 3, lower string 1
        AlertDialog dialog = menuDialog(activity, R.id.menuitem_addCustomTuning);
        LinearLayout strings = dialog.findViewById(R.id.customTuningStrings);
        // Strings of D tuning A4-D4-F#4-B4: index 1 goes D4 to D#4, index 2 F#4 to G4, and index 0
        // A4 to G#4, giving G#4-D#4-G4-B4.
        strings.getChildAt(1).findViewById(R.id.customTuningUp).performClick();
        strings.getChildAt(2).findViewById(R.id.customTuningUp).performClick();
        strings.getChildAt(0).findViewById(R.id.customTuningDown).performClick();
        assertEquals("D#4", ((TextView) strings.getChildAt(1).findViewById(R.id.customTuningNote)).getText().toString());
        ((EditText) dialog.findViewById(R.id.customTuningName)).setText("Open");
        ok(dialog);
        // The new tuning is selected and heads "Last used", followed by D tuning and Standard; D
        // tuning has left "Other".
        assertEquals("[Last used]Open G#4-D#4-G4-B4|D tuning A4-D4-F#4-B4|Standard G4-C4-E4-A4|[Other]"
                + "Low G G3-C4-E4-A4|Canadian A3-D4-F#4-B4|Baritone D3-G3-B3-E4|", rows(activity));
        // Stored as MIDI numbers: G#4 68, D#4 63, G4 67, B4 71.
        assertEquals("68,63,67,71", prefs.getString("UKULELE_KEY_TUNER_TUNING_CUSTOM0", null));

        // an empty name gets the default name
        ok(menuDialog(activity, R.id.menuitem_addCustomTuning));
        assertTrue(rows(activity).startsWith("[Last used]Custom tuning G#4-D#4-G4-B4|Open G#4-D#4-G4-B4|D tuning"));
        // Four ids in the order of the "Last used" rows: the two custom tunings, then D tuning and
        // Standard.
        assertEquals("1001,1000,1,0", prefs.getString("UKULELE_KEY_TUNER_TUNING_LAST", null));

        ok(menuDialog(activity, R.id.menuitem_deleteCustomTunings));
        // Deleting removes both custom tunings from "Last used" and leaves "Other" unchanged.
        assertEquals("[Last used]D tuning A4-D4-F#4-B4|Standard G4-C4-E4-A4|[Other]"
                + "Low G G3-C4-E4-A4|Canadian A3-D4-F#4-B4|Baritone D3-G3-B3-E4|", rows(activity));
        activity.onBackPressed();
        idle();
        // With the custom tunings gone, the tuner shows D tuning, the first of what remains in
        // "Last used".
        assertEquals("D tuning", tunerName(activity));
    }
}
