/*
 * Drives the chords pages of MainActivity under Robolectric. Each test selects a tab and reads the
 * page's ChordFingeringView diagrams, drawing them onto a recording Canvas to read their texts and
 * tapping them to hear which samples the SoundPool played. A tuning change goes through
 * TunerPrefs.selectTuning followed by pause and resume, after which the pages show shapes and
 * pitches for the new strings. The last test draws every diagram the generator yields for every
 * tuning, root and quality. It checks that each diagram names one interval per sounding string and
 * that nothing was logged under the FirebaseCrashlytics tag.
 */
package chords.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import app.sound.SoundPoolPlayer;
import app.ukulele.ChordFingering;
import app.ukulele.ChordFingeringGenerator;
import app.ukulele.Tuning;
import app.ukulele.ChordQuality;
import app.ukulele.TuningLibrary;

import com.calrilia.guitartools.AppStatics;
import com.calrilia.guitartools.MainActivity;
import com.calrilia.guitartools.modes.chords.ChordFingeringView;
import com.calrilia.ukuleletoolspro.R;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import music.theory.PitchClass;
import playback.ChordPlayer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSoundPool;

import settings.TunerPrefs;
import y1.SoundResources;

@RunWith(RobolectricTestRunner.class)
public class ChordsScreenTest {

    @After
    public void tearDown() {
        AppStatics.reset();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts a diagram draws (finger numbers, interval names, fret number), in order. */
    static List<String> drawn(ChordFingeringView view) {
        final List<String> texts = new ArrayList<>();
        // Overriding drawText records each text instead of drawing it; the 300 by 435 bitmap only
        // gives the canvas a surface the size of the layout below.
        Canvas canvas = new Canvas(Bitmap.createBitmap(300, 435, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                // Texts drawn with the shared fingeringTextPaint, which are the interval names,
                // get a leading = as a mark, so intervals() can pick them out; comparison is by
                // identity.
                texts.add(paint == ChordFingeringView.fingeringTextPaint ? "=" + text : text);
            }
        };
        // Exact measure and layout give the view its size before draw; without them it would be 0
        // by 0.
        view.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(435, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 300, 435);
        view.draw(canvas);
        return texts;
    }

    /** The interval names under the strings 1..4 (string 1 first). */
    static String intervals(ChordFingeringView view) {
        StringBuilder out = new StringBuilder();
        for (String text : drawn(view)) {
            // Keeps only the marked texts and drops the mark: [4, 2, 3, 1, =b7, =b3, =1, =5]
            // becomes "b7 b3 1 5".
            if (text.startsWith("=")) out.append(text.substring(1)).append(' ');
        }
        return out.toString().trim();
    }

    static String frets(List<ChordFingeringView> views) {
        StringBuilder out = new StringBuilder();
        for (ChordFingeringView view : views) out.append(view.getChord().getFretString()).append(' ');
        return out.toString().trim();
    }

    static <T> T page(MainActivity activity, int tab, Class<T> type) {
        ((TabLayout) activity.findViewById(R.id.modeSelectTabLayout)).getTabAt(tab).select();
        idle();
        for (androidx.fragment.app.Fragment f : activity.getSupportFragmentManager().getFragments().get(0)
                .getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError(type + " not shown");
    }

    /** Lifts a finger off the diagram; returns the MIDI notes the strum played, lowest first. */
    static String tapPlays(ChordFingeringView view) throws Exception {
        SoundPoolPlayer player = SoundPoolPlayer.holder.init(view.getContext());
        while (player.pendingLoads.size() + player.loadedStreams.size() < SoundResources.ids.size()) Thread.sleep(10);
        ShadowSoundPool pool = shadowOf(player.soundPool);
        for (Object midi : SoundResources.ids.keySet()) {
            // ShadowSoundPool reports a load only when told to, so each sample not yet loaded is
            // marked as loaded here before the tap.
            if (!player.loadedStreams.containsKey(midi)) pool.notifyResourceLoaded((Integer) SoundResources.ids.get(midi), true);
        }
        long t = SystemClock.uptimeMillis();
        // A single ACTION_UP at (10, 10), with no DOWN before it, is enough to start the strum.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 10, 0));
        // the strum's notes are due within 180 ms on the player's one thread
        ChordPlayer.executor.schedule(Executors.callable(new Thread()), 400, TimeUnit.MILLISECONDS).get();
        StringBuilder played = new StringBuilder();
        // Scanning MIDI 48 to 84 puts the notes lowest first whatever the strum order; a note
        // played twice appears twice.
        for (int midi = 48; midi <= 84; midi++) {
            for (Object p : pool.getResourcePlaybacks((Integer) SoundResources.ids.get(midi))) played.append(midi).append(' ');
        }
        // Clearing the record keeps the next tap's result separate.
        pool.clearPlayed();
        return played.toString().trim();
    }

    @Test
    public void advancedChordsPickRootAndQualityFollowTuningAndPlay() throws Exception {
        ActivityController<MainActivity> controller = AppStatics.setup(Robolectric.buildActivity(MainActivity.class));
        ChordsAdvancedFragment page = page(controller.get(), 2, ChordsAdvancedFragment.class);
        assertEquals("C", page.rootNoteButton.getText().toString());
        assertEquals("major", page.characterButton.getText().toString());
        // Standard tuning, C major: four shapes, from the open 0-0-0-3 up to 9-7-8-7.
        assertEquals("0-0-0-3 5-4-3-3 5-7-8-7 9-7-8-7", frets(page.chordViews));

        page.rootNoteButton.performClick();
        idle();
        Dialog roots = ShadowDialog.getLatestDialog();
        // This root button sets D and closes the dialog, as the assertions below show.
        roots.findViewById(R.id.rootNoteBtn13).performClick();
        idle();
        assertTrue(!roots.isShowing());
        page.characterButton.performClick();
        idle();
        Dialog qualities = ShadowDialog.getLatestDialog();
        Button m7 = qualities.findViewById(R.id.minorChar2);
        // The label is checked before the click, so a reordered layout fails here and not later
        // on.
        assertEquals("m7", m7.getText().toString());
        m7.performClick();
        idle();

        assertEquals("D", page.rootNoteButton.getText().toString());
        assertEquals("m7", page.characterButton.getText().toString());
        assertEquals("2-2-1-3 5-5-5-5", frets(page.chordViews));
        // D m7 2-2-1-3 draws its finger numbers 4 2 3 1 and then an interval name for each string;
        // the barre 5-5-5-5 below draws finger 1 four times and the fret number 5 before its
        // names.
        assertEquals("[4, 2, 3, 1, =b7, =b3, =1, =5]", drawn(page.chordViews.get(0)).toString());
        assertEquals("[1, 1, 1, 1, 5, =1, =5, =b3, =b7]", drawn(page.chordViews.get(1)).toString());

        // Low G: the same shapes, one string an octave lower
        TunerPrefs.selectTuning(2, controller.get());
        // Pause and resume make the page pick up the saved tuning.
        controller.pause().resume();
        idle();
        assertEquals("2-2-1-3 5-5-5-5", frets(page.chordViews));
        // Low G with D m7 2-2-1-3 plays G3 55+2=57, C4 60+2=62, E4 64+1=65 and A4 69+3=72.
        assertEquals("57 62 65 72", tapPlays(page.chordViews.get(0)));

        // Baritone D-G-B-E: other shapes, the same intervals
        TunerPrefs.selectTuning(4, controller.get());
        controller.pause().resume();
        idle();
        // Baritone strings sit a fourth lower, so D m7 needs other shapes.
        assertEquals("0-2-1-1 3-5-3-5 7-7-6-8 10-10-10-10", frets(page.chordViews));
        assertEquals("b3 b7 5 1", intervals(page.chordViews.get(0)));
        assertEquals("5 1 b7 b3", intervals(page.chordViews.get(1)));
        // Shape 3-5-3-5 on D3 G3 B3 E4 plays 50+3=53, 55+5=60, 59+3=62 and 64+5=69.
        assertEquals("53 60 62 69", tapPlays(page.chordViews.get(1)));
        assertTrue(ShadowLog.getLogsForTag("FirebaseCrashlytics").isEmpty());

        // a picker left open across a rotation still refreshes the re-created screen
        page.rootNoteButton.performClick();
        idle();
        // The root picker stays open while the activity is recreated; clicking in that dialog must
        // still update the page found afresh afterwards, here to C.
        controller.recreate();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.rootNoteBtn11).performClick();
        idle();
        // The page is looked up again because the old fragment object no longer belongs to the
        // recreated activity.
        assertEquals("C", page(controller.get(), 2, ChordsAdvancedFragment.class).rootNoteButton.getText().toString());
    }

    @Test
    public void chordsChartShowsMajorMinorSeventhOfEveryRootAndPlays() throws Exception {
        ActivityController<MainActivity> controller = AppStatics.setup(Robolectric.buildActivity(MainActivity.class));
        ChordsChartFragment chart = page(controller.get(), 1, ChordsChartFragment.class);
        // 36 diagrams in 12 rows: for each of the 12 roots, major, minor and dominant seventh, in
        // that order.
        assertEquals(36, chart.chordViews.size());
        assertEquals(12, chart.chartLayout.getChildCount());
        List<ChordFingeringView> c = chart.chordViews.subList(0, 3);
        assertEquals("0-0-0-3 0-3-3-3 0-0-0-1", frets(c));
        assertEquals("B DOM7 - 2-3-2-2", chart.chordViews.get(35).getChord().toString());
        assertEquals("1 3 1 5", intervals(c.get(0)));
        // C7 0-0-0-1 on G4 C4 E4 A4 plays 67, 60, 64 and 70, listed lowest first.
        assertEquals("60 64 67 70", tapPlays(c.get(2)));

        TunerPrefs.selectTuning(4, controller.get());
        controller.pause().resume();
        idle();
        assertEquals("2-0-1-0 1-0-1-3 2-3-1-3", frets(chart.chordViews.subList(0, 3)));
        // Baritone C major 2-0-1-0 plays D3 50+2=52, G3 55, B3 59+1=60 and E4 64.
        assertEquals("52 55 60 64", tapPlays(chart.chordViews.get(0)));
    }

    @Test
    public void everyDiagramOfTheLibraryDrawsWithoutError() {
        MainActivity activity = AppStatics.setup(Robolectric.buildActivity(MainActivity.class)).get();
        int diagrams = 0;
        for (Tuning tuning : TuningLibrary.tunings) {
            for (ChordQuality quality : ChordQuality.values()) {
                for (PitchClass root : ChordFingeringGenerator.NOTES) {
                    // Reads each set through key 0, as ChordLibraryTest does; a null list counts
                    // as no diagrams.
                    List list = (List) ChordFingeringGenerator.getFingerings(tuning, root, quality).map.get(0);
                    for (Object chord : list == null ? new ArrayList() : list) {
                        ChordFingeringView view = new ChordFingeringView(activity, null);
                        // Chord and tuning are set straight on the fields, without attaching the
                        // view to a screen.
                        view.chord = (ChordFingering) chord;
                        view.tuning = tuning;
                        int muted = view.chord.mutedStrings.length;
                        // One interval name per sounding string, so a shape with one muted string
                        // names three.
                        assertEquals(view.chord.toString(), 4 - muted, intervals(view).split(" ").length);
                        diagrams++;
                    }
                }
            }
        }
        // 570 fingerings per tuning over all roots and qualities, the same for each of the five
        // tunings.
        assertEquals(5 * 570, diagrams);
        assertTrue(ShadowLog.getLogsForTag("FirebaseCrashlytics").isEmpty());
    }
}
