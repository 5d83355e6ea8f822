/*
 * Drives the settings flow under Robolectric as a user would, on a tall phone-sized screen.
 * MainActivity's toolbar menu opens SettingsActivity, whose list rows are found by title and
 * clicked, and the tests then inspect the dialogs and started intents. Every activity goes through
 * launch(), which runs setup, records the controller and drains the main looper; click() also
 * drains the looper before reading the next started intent. The tests cover the entries and their
 * summaries, the pitch reference and note name dialogs, a theme choice carried into a relaunched
 * app, and the About screen's links. tearDown destroys the recorded activities, restores the
 * default night mode and resets the app statics.
 */
package settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.calrilia.guitartools.AboutActivity;
import com.calrilia.guitartools.AppStatics;
import com.calrilia.guitartools.MainActivity;
import com.calrilia.guitartools.modes.tuner.TuningListActivity;
import com.calrilia.guitartools.settings.SettingsActivity;
import com.calrilia.ukuleletoolspro.R;
import com.google.android.material.tabs.TabLayout;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h1200dp")
public class SettingsActivityTest {

    /**
     * Controllers opened by launch() in the current test. launch() does not go through
     * AppStatics.setup, so this list is the only thing that closes these activities in tearDown.
     */
    final List<ActivityController<?>> started = new ArrayList<>();

    @After
    public void tearDown() {
        // paused, the tuner ends its string play thread, which would read the next test's state
        for (ActivityController<?> controller : started) {
            // Expects each recorded activity to still be resumed, and takes it through pause, stop
            // and destroy in lifecycle order.
            controller.pause().stop().destroy();
        }
        // the next app starts in the default theme: no change there recreates old activities
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
        AppStatics.reset();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The settings row whose title is the given text. */
    static View row(Activity settings, String title) {
        // Searches only the rows the RecyclerView has laid out as children, so an entry outside
        // the laid-out area reads as absent; the tall screen set in @Config gives the list room
        // for its rows.
        RecyclerView list = settings.findViewById(R.id.recycler_view);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView titleView = row.findViewById(android.R.id.title);
            if (titleView != null && title.equals(titleView.getText().toString())) {
                return row;
            }
        }
        // Null means no laid-out row has this title; the tests use it to check that an entry is
        // hidden.
        return null;
    }

    static String summary(Activity settings, String title) {
        // Throws a NullPointerException when no row has the title, which fails the test.
        return ((TextView) row(settings, title).findViewById(android.R.id.summary)).getText().toString();
    }

    <T extends Activity> T launch(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start and resume, and then the looper is
        // drained.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        started.add(controller);
        idle();
        return controller.get();
    }

    /** Opens Settings through the menu of the selected tab, as a user would. */
    SettingsActivity openSettings(MainActivity main) {
        Menu menu = ((Toolbar) main.findViewById(R.id.my_toolbar)).getMenu();
        assertEquals("Settings", menu.findItem(R.id.menuitem_Settings).getTitle().toString());
        assertTrue(menu.performIdentifierAction(R.id.menuitem_Settings, 0));
        // Robolectric only records the started intent and does not start the activity, so the
        // intent is read here and launch() builds the settings activity from it.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), intent.getComponent().getClassName());
        SettingsActivity settings = launch(SettingsActivity.class, intent);
        // Drops any other intents the menu action queued, so later reads on the main activity
        // start empty.
        shadowOf(main).clearNextStartedActivities();
        return settings;
    }

    static Intent click(Activity settings, String title) {
        row(settings, title).performClick();
        idle();
        // Returns null when the row opens a dialog rather than an activity, as the pitch reference
        // row does.
        return shadowOf(settings).getNextStartedActivity();
    }

    @Test
    public void menuOfEveryTabOpensSettingsWhoseEntriesShowAndOpenTheirScreens() {
        MainActivity main = launch(MainActivity.class, null);
        TabLayout tabs = main.findViewById(R.id.modeSelectTabLayout);
        // Tabs 2 and 1 each open Settings once, which checks that every tab's menu carries the
        // entry. Tab 0 is opened last, so the settings screen checked below comes from the tuner
        // tab.
        for (int tab = 2; tab >= 1; tab--) {
            tabs.getTabAt(tab).select();
            idle();
            openSettings(main);
        }
        tabs.getTabAt(0).select();
        idle();
        SettingsActivity settings = openSettings(main);

        assertEquals("440.0 Hz", summary(settings, "Pitch reference"));
        assertEquals("Standard: G4-C4-E4-A4", summary(settings, "Tuning"));
        assertEquals("C D E F G A B", summary(settings, "Note names"));
        assertEquals("Follow system", summary(settings, "Theme"));
        // the Pro app drops the upgrade entry and the other apps
        assertNull(row(settings, "Premium upgrade"));
        assertNull(row(settings, "Ear training"));
        assertNull(row(settings, "Music theory"));
        assertNull(row(settings, "Other apps"));

        assertNull(click(settings, "Pitch reference"));
        Dialog pitch = ShadowDialog.getLatestDialog();
        assertEquals("440.0", ((TextView) pitch.findViewById(R.id.dialogEditText)).getText().toString());
        ((TextView) pitch.findViewById(R.id.dialogEditText)).setText("442");
        pitch.findViewById(R.id.btnOK).performClick();
        idle();
        assertEquals("442.0 Hz", summary(settings, "Pitch reference"));

        assertEquals(TuningListActivity.class.getName(), click(settings, "Tuning").getComponent().getClassName());

        click(settings, "Note names");
        Dialog names = ShadowDialog.getLatestDialog();
        // The first radio button stands for the default letter names.
        assertEquals(R.id.radio0, ((RadioGroup) names.findViewById(R.id.radioGroup1)).getCheckedRadioButtonId());
        names.dismiss();

        click(settings, "Theme");
        AlertDialog theme = (AlertDialog) ShadowDialog.getLatestDialog();
        // In the theme dialog, the third radio button stands for the "Follow system" summary shown
        // above.
        assertEquals(R.id.radio2, ((RadioGroup) theme.findViewById(R.id.radioGroup1)).getCheckedRadioButtonId());
        theme.dismiss();

        assertEquals(AboutActivity.class.getName(), click(settings, "About").getComponent().getClassName());
    }

    /** The texts the view draws. */
    static String drawnText(View view) {
        StringBuilder texts = new StringBuilder();
        // A Canvas subclass whose drawText only records the strings, so the texts come out in draw
        // order. The view must already be laid out, because createBitmap throws on a zero width or
        // height.
        view.draw(new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                texts.append(text);
            }
        });
        return texts.toString();
    }

    @Test
    public void noteNamesChosenInSettingsSpellEveryScreen() {
        MainActivity main = launch(MainActivity.class, null);
        ((TabLayout) main.findViewById(R.id.modeSelectTabLayout)).getTabAt(1).select();
        idle();
        SettingsActivity settings = openSettings(main);

        click(settings, "Note names");
        android.app.AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((RadioGroup) dialog.findViewById(R.id.radioGroup1)).check(R.id.radio2);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(2, PreferenceManager.getDefaultSharedPreferences(main).getInt("KEY_NOTE_NAMES", -1));
        assertEquals("Do Re Mi Fa Sol La Si", summary(settings, "Note names"));
        assertEquals("Standard: Sol4-Do4-Mi4-La4", summary(settings, "Tuning"));

        // back on the main screen
        started.get(0).pause().resume();
        idle();
        // each string: name, accidental, octave
        assertEquals("Sol4Do4Mi4La4", drawnText(main.findViewById(R.id.tuner_guitar_view)));
        assertEquals("Do", ((TextView) main.findViewById(R.id.chordsRootNoteBtn)).getText().toString());
    }

    @Test
    public void darkThemeChosenInSettingsAppliesToTheRelaunchedApp() throws Exception {
        // activities other tests left undestroyed stay registered with AppCompat, which recreates
        // every registered activity on a theme change: drop them
        Field delegates = AppCompatDelegate.class.getDeclaredField("sActivityDelegates");
        // Reflection reaches the private static field, and get(null) reads a static value.
        delegates.setAccessible(true);
        ((Collection<?>) delegates.get(null)).clear();
        MainActivity main = launch(MainActivity.class, null);
        SettingsActivity settings = openSettings(main);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(main);

        // the option already chosen only closes the dialog
        click(settings, "Theme");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.radio2).performClick();
        idle();
        assertFalse(dialog.isShowing());
        // An unchanged choice writes no KEY_THEME entry and records no relaunch intent.
        assertFalse(prefs.contains("KEY_THEME"));
        assertNull(shadowOf(settings).getNextStartedActivity());

        click(settings, "Theme");
        // Choosing radio1 ("Dark", as the summary later shows) stores 1 and records an intent back
        // to MainActivity with FLAG_ACTIVITY_CLEAR_TOP set.
        ShadowDialog.getLatestDialog().findViewById(R.id.radio1).performClick();
        idle();
        assertEquals(1, prefs.getInt("KEY_THEME", -1));
        Intent relaunch = shadowOf(settings).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), relaunch.getComponent().getClassName());
        assertTrue((relaunch.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);

        // a new process starts the app: the saved theme applies at start
        AppStatics.reset();
        // With the night mode unset and Application.onCreate run again, the night mode the
        // relaunched activity shows can come only from the saved preference, as at a cold start.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_UNSPECIFIED);
        RuntimeEnvironment.getApplication().onCreate();
        MainActivity dark = launch(MainActivity.class, relaunch);
        assertEquals(Configuration.UI_MODE_NIGHT_YES,
                dark.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK);
        assertEquals(0xFF2C2C2C, dark.getColor(R.color.indicator_background_color));

        settings = openSettings(dark);
        assertEquals("Dark", summary(settings, "Theme"));
        click(settings, "Theme");
        RadioGroup radios = ShadowDialog.getLatestDialog().findViewById(R.id.radioGroup1);
        assertEquals(R.id.radio1, radios.getCheckedRadioButtonId());
        // Picking radio0 stores 0 and sets the default night mode to MODE_NIGHT_NO.
        radios.findViewById(R.id.radio0).performClick();
        idle();
        assertEquals(0, prefs.getInt("KEY_THEME", -1));
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode());
    }

    @Test
    public void aboutShowsTheVersionAndItsLinksStartTheirIntents() {
        AboutActivity about = launch(AboutActivity.class, null);
        assertEquals("v1.0 (Pro)", ((TextView) about.findViewById(R.id.about_activity_txt_version)).getText().toString());
        // the Pro app hides the other apps
        assertEquals(View.GONE, about.findViewById(R.id.about_other_apps_txt).getVisibility());
        assertEquals(View.GONE, about.findViewById(R.id.about_other_apps_view_myear).getVisibility());

        // Robolectric's activity check is off at this point, so every started intent is recorded
        // whether or not anything could handle it; each link therefore yields its first-choice
        // URI.
        about.findViewById(R.id.about_activity_facebook).performClick();
        assertEquals("fb://page/100000000000001", shadowOf(about).getNextStartedActivity().getDataString());
        ((Toolbar) about.findViewById(R.id.my_toolbar)).getMenu().performIdentifierAction(R.id.menuitem_privacyPolicy, 0);
        assertEquals("http://apps.example/privacy_ukuleletuner.html", shadowOf(about).getNextStartedActivity().getDataString());
        about.findViewById(R.id.about_other_apps_view_musictheory).performClick();
        assertEquals("market://details?id=com.example.musictheory", shadowOf(about).getNextStartedActivity().getDataString());

        // only a browser handles the links: the web page, and a toast for the store
        shadowOf(about.getApplication()).checkActivities(true);
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "browser.Main";
        shadowOf(about.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://www.facebook.com/ExamplePage-100000000000001")), browser);
        // The page's app link now has no handler, so the click must fall back to the registered
        // web URI.
        about.findViewById(R.id.about_activity_facebook).performClick();
        assertEquals("https://www.facebook.com/ExamplePage-100000000000001", shadowOf(about).getNextStartedActivity().getDataString());
        about.findViewById(R.id.about_other_apps_view_myear).performClick();
        // The store link has no handler, so no intent is recorded and a toast reports the failure.
        assertNull(shadowOf(about).getNextStartedActivity());
        assertEquals("Failed to open Google Play Store", ShadowToast.getTextOfLatestToast());
    }
}
