/*
 * Drives the tuner tab of MainActivity under Robolectric by feeding the shadowed AudioRecord a
 * synthetic tone from MicSource. It then reads back what the indicator draws, the instrument
 * view's selection, the dialogs shown, the intents started and the stored preferences. Every test
 * goes through start(), which sets the tone and the RECORD_AUDIO grant before the activity is
 * built, so both are fixed before creation. Pitch results arrive from recording off the main
 * thread, so await polls a condition between idles of the main looper. drawn turns a view into the
 * sequence of texts it draws.
 */
package tuner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.media.SoundPool;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.preference.Preference;

import app.sound.SoundPoolPlayer;
import com.calrilia.guitartools.AppStatics;
import com.calrilia.guitartools.MainActivity;
import com.calrilia.guitartools.MicSource;
import com.calrilia.guitartools.modes.tuner.TunerIndicatorView;
import com.calrilia.guitartools.modes.tuner.TunerInstrumentView;
import com.calrilia.guitartools.settings.SettingsActivity;
import com.calrilia.ukuleletoolspro.R;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowDialog;

import settings.SettingsFragment;
import settings.TunerPrefs;
import y1.SoundResources;

/** The tuner tab of the started app: tune by ear, reference tones, reference pitch. */
@RunWith(RobolectricTestRunner.class)
public class TunerScreenTest {
    /**
     * The Robolectric application; its shadow grants the microphone permission and its package
     * manager's shadow sets the rationale answer.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Kept from start() so that setsTheReferencePitch can later cycle the main activity through
     * its lifecycle.
     */
    private ActivityController<MainActivity> controller;

    @After
    public void tearDown() {
        // @After methods run even when the test fails, so the next test always starts after this
        // reset.
        AppStatics.reset();
    }

    /**
     * hz is the tone the shadowed microphone gives; tests pass 0 where they expect the indicator
     * to show "No sound".
     */
    private MainActivity start(boolean granted, double hz) {
        // Set before the activity is built, so the first buffers recorded already carry this tone.
        ShadowAudioRecord.setSource(MicSource.tone(hz));
        if (granted) {
            // Granting before setup makes the activity find the permission at creation; without it
            // the prompt shows instead, as asksForTheMicrophone checks.
            shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        }
        controller = AppStatics.setup(Robolectric.buildActivity(MainActivity.class));
        idle();
        return controller.get();
    }

    /**
     * Runs the tasks due on the main looper, so UI updates posted by clicks or by the recording
     * side take effect before the next assertion.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // At most 500 rounds of 20 ms sleep plus an idle, about 10 s; a condition that already
        // holds ends the loop before any sleep.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            idle();
        }
        // Checked once more after the loop, so running out of rounds fails the test here instead
        // of passing silently.
        assertTrue(done.getAsBoolean());
    }

    /** The texts the view draws, "|"-separated. */
    private static String drawn(View view) {
        StringBuilder texts = new StringBuilder();
        // Only drawText is overridden, so shapes and lines leave no trace; each text gets a
        // trailing '|', and "No sound|" therefore means exactly one text was drawn.
        view.draw(new Canvas() {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                texts.append(text).append('|');
            }
        });
        return texts.toString();
    }

    @Test
    public void tunesByEar() throws Exception {
        MainActivity activity = start(true, 0);
        TunerIndicatorView indicator = activity.findViewById(R.id.tunerIndicator);
        TunerInstrumentView instrument = activity.findViewById(R.id.tuner_guitar_view);
        assertEquals(View.VISIBLE, indicator.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.permissionRequestText).getVisibility());
        // Gives the silent source time to be recorded and analysed before the idle delivers the
        // result to the indicator.
        Thread.sleep(600);
        idle();
        assertEquals("No sound|", drawn(indicator));

        // The source is switched while recording runs, so the next buffers carry 440 Hz without
        // restarting the activity.
        ShadowAudioRecord.setSource(MicSource.tone(440));
        await(() -> "TUNED".equals(indicator.headerText));
        String text = drawn(indicator);
        // The first drawn text must be E, and the texts A and "0 cents" must appear between the
        // others.
        assertTrue(text, text.startsWith("E|") && text.contains("|A|") && text.contains("|0 cents|"));
        // The shown frequency may be 439.5 to 440.4 Hz, and TUNED must be the last text:
        // "440.1Hz|TUNED|" matches, "438.9Hz|TUNED|" does not.
        assertTrue(text, text.matches(".*\\|4(39\\.[5-9]|40\\.[0-4])Hz\\|TUNED\\|"));
        // Index 3 is A4, the last string of Standard G4-C4-E4-A4; an in-tune note also highlights
        // it.
        assertEquals(3, instrument.selectedIndex);
        assertTrue(instrument.isHighlighted);

        ShadowAudioRecord.setSource(MicSource.tone(446));
        await(() -> "TUNE DOWN".equals(indicator.headerText));
        // 1200·log2(446/440) ≈ 23.5 cents sharp, so the label may read +22 to +24 cents, and the
        // header asks to tune down.
        assertTrue(indicator.topLabel, indicator.topLabel.matches("\\+2[2-4] cents"));
        assertEquals(3, instrument.selectedIndex);
        // Still string 3, but a note 23 cents off leaves it unhighlighted.
        assertFalse(instrument.isHighlighted);

        // a note that is no string of the tuning marks none and has no header
        ShadowAudioRecord.setSource(MicSource.tone(300));
        // 300 Hz is about 37 cents above D4 (293.66 Hz), and D4 is not one of G4-C4-E4-A4, so both
        // the selection (-1) and the header (null) must clear.
        await(() -> instrument.selectedIndex == -1 && indicator.headerText == null);
    }

    @Test
    public void asksForTheMicrophone() {
        // No grant here, so the activity starts on the permission prompt and requests
        // RECORD_AUDIO.
        MainActivity activity = start(false, 0);
        assertEquals(View.GONE, activity.findViewById(R.id.tunerIndicator).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.permissionRequestText).getVisibility());
        // Robolectric only records the request; the test plays the system's reply by calling
        // onRequestPermissionsResult with this request's code and permissions.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.RECORD_AUDIO, request.requestedPermissions[0]);

        // a denial the system may ask again brings no tips; the allow button asks again
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO, true);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        idle();
        // Null means that no dialog at all has been shown since the test began.
        assertEquals(null, ShadowDialog.getLatestDialog());
        // A denial while the rationale answer is false is how a "don't ask again" denial looks to
        // the app.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO, false);
        // a permanent denial brings the tips dialog
        activity.findViewById(R.id.permissionButtonAllowAccess).performClick();
        // The first argument is evaluated before the assignment, so the old request is compared
        // with the new one, and request then holds the new one.
        assertNotSame(request, request = shadowOf(activity).getLastRequestedPermission());
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        idle();
        androidx.appcompat.app.AlertDialog tips = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(tips.isShowing());
        // Drains the started-intent queue, so the next read sees only what the tips dialog's
        // positive button starts.
        while (shadowOf(activity).getNextStartedActivity() != null) { } // the permission requests
        tips.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, intent.getAction());
        // A package: URI with ACTION_APPLICATION_DETAILS_SETTINGS opens the system page of this
        // app, where the permission can be turned on.
        assertEquals("package:" + app.getPackageName(), intent.getDataString());

        // allowed later: the tuner replaces the prompt and records
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        // No idle precedes this check, so the tuner must be shown synchronously inside
        // onRequestPermissionsResult.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tunerIndicator).getVisibility());
        assertTrue(TunerRecorder.instance.recording);
    }

    @Test
    public void playsReferenceTones() throws Exception {
        MainActivity activity = start(true, 0);
        TunerIndicatorView indicator = activity.findViewById(R.id.tunerIndicator);
        TunerInstrumentView instrument = activity.findViewById(R.id.tuner_guitar_view);
        // Two string spacings right of the first string is the x of string index 2; circleY gives
        // the height of the tap.
        float x = instrument.firstStringX + 2 * instrument.stringPitch;
        // A lone ACTION_DOWN with down time 0 and meta state 0; the test expects this event alone
        // to toggle the tone.
        MotionEvent tap = MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, x, instrument.circleY, 0);

        instrument.dispatchTouchEvent(tap);
        // String 2 of Standard is E4, MIDI note 64, which is why the sound id is looked up under
        // 64.
        assertEquals(2, TunerPrefs.getState(app).playingString);
        assertTrue(drawn(indicator), drawn(indicator).startsWith("Playing E|"));
        SoundPool pool = SoundPoolPlayer.instance.soundPool;
        int e4 = SoundResources.ids.get(64);
        // The shadowed SoundPool never finishes loads by itself, so the test waits for the player
        // to register the load of note 64 and then reports it as loaded.
        await(() -> SoundPoolPlayer.instance.pendingLoads.containsValue(64));
        shadowOf(pool).notifyResourceLoaded(e4, true);
        await(() -> shadowOf(pool).wasResourcePlayed(e4));
        // Clearing and waiting again shows that the tone repeats, not just plays once.
        shadowOf(pool).clearPlayed();
        await(() -> shadowOf(pool).wasResourcePlayed(e4));

        instrument.dispatchTouchEvent(tap);
        // A second tap on the same string stops playing and stores -1.
        assertEquals(-1, TunerPrefs.getState(app).playingString);
        assertEquals("No sound|", drawn(indicator));
        // The 100 ms wait lets a play already under way land before the record is cleared; the
        // next 900 ms must then pass without any replay.
        Thread.sleep(100);
        shadowOf(pool).clearPlayed();
        Thread.sleep(900);
        assertFalse(shadowOf(pool).wasResourcePlayed(e4));
    }

    @Test
    public void referenceRangeRule() {
        MainActivity activity = start(true, 0);
        TextView label = activity.findViewById(R.id.tuner_ref_note_feq);
        // 399.99 and 500.01 lie just outside 400 to 500, "." is no number, and the bounds 400 and
        // 500 themselves are accepted.
        for (String value : new String[]{"399.99", "500.01", ".", "400", "500"}) {
            label.performClick();
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            ((EditText) dialog.findViewById(R.id.dialogEditText)).setText(value);
            dialog.findViewById(R.id.btnOK).performClick();
            // Only "400" and "500" have three characters among these values, so the length picks
            // the accepted ones.
            boolean valid = value.length() == 3; // 400 and 500 are taken
            assertEquals(value, valid, !dialog.isShowing());
            assertEquals(value, valid ? View.GONE : View.VISIBLE, dialog.findViewById(R.id.refNoteError).getVisibility());
            // All rejected values come before 400 in the array, so a rejection always finds the
            // default 440.0Hz on the label.
            assertEquals(value, valid ? value + ".0Hz" : "440.0Hz", label.getText().toString());
            // Dismissed every round, so the next click opens a fresh dialog that getLatestDialog
            // returns.
            dialog.dismiss();
        }
    }

    @Test
    public void setsTheReferencePitch() throws Exception {
        MainActivity activity = start(true, 446);
        TunerIndicatorView indicator = activity.findViewById(R.id.tunerIndicator);
        TextView label = activity.findViewById(R.id.tuner_ref_note_feq);
        assertEquals("440.0Hz", label.getText().toString());

        label.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText field = dialog.findViewById(R.id.dialogEditText);
        for (String wrong : new String[]{"399", "501"}) {
            field.setText(wrong);
            dialog.findViewById(R.id.btnOK).performClick();
            assertTrue(dialog.isShowing());
            assertEquals(View.VISIBLE, dialog.findViewById(R.id.refNoteError).getVisibility());
        }
        // An empty field closes the dialog and leaves 440 stored; the default of 0 in getFloat
        // would fail the exact comparison if nothing had been written.
        field.setText("");
        dialog.findViewById(R.id.btnOK).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(440f, PreferenceManager.getDefaultSharedPreferences(app).getFloat("KEY_PITCH_REFERENCE_FREQ", 0), 0);

        label.performClick();
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.dialogEditText)).setText("450");
        dialog.findViewById(R.id.btnOK).performClick();
        assertEquals("450.0Hz", label.getText().toString());
        // 446 Hz is 15 cents flat of A at 450 Hz
        await(() -> "TUNE UP".equals(indicator.headerText));
        // 1200·log2(446/450) ≈ -15.5 cents, so -15 or -16 is accepted, depending on detection and
        // rounding.
        assertTrue(indicator.topLabel, indicator.topLabel.matches("-1[5-6] cents"));

        // Settings shows it and sets it too
        SettingsActivity settings = AppStatics.setup(Robolectric.buildActivity(SettingsActivity.class)).get();
        idle();
        SettingsFragment fragment = null;
        // Scans all fragments of the settings screen; if none is a SettingsFragment,
        // findPreference below throws a NullPointerException.
        for (androidx.fragment.app.Fragment f : settings.getSupportFragmentManager().getFragments()) {
            if (f instanceof SettingsFragment) fragment = (SettingsFragment) f;
        }
        Preference pref = fragment.findPreference("KEY_PITCH_REFERENCE_FREQ_PREF");
        // The settings summary puts a space before "Hz", unlike the tuner's label.
        assertEquals("450.0 Hz", pref.getSummary().toString());
        pref.performClick();
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.dialogEditText)).setText("432");
        dialog.findViewById(R.id.btnOK).performClick();
        // Lets the summary update posted after the dialog's OK run before it is read.
        idle();
        assertEquals("432.0 Hz", pref.getSummary().toString());
        // Cycling the main activity through stop and restart makes it show the value set in
        // Settings, 432 replacing 450.
        controller.pause().stop().restart().start().resume();
        assertEquals("432.0Hz", label.getText().toString());
    }
}
