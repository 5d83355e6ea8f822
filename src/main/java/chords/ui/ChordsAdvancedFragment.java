/*
 * Main chord screen: two buttons name the current root note and chord quality, and a scrolling
 * grid below them shows every fingering for that chord. Each button opens a picker dialog as a
 * child fragment. The dialog stores the choice in preferences and calls back updateButtonLabels
 * and populateFingerings. populateFingerings sizes the grid from the screen width and fetches a
 * FingeringMap keyed by inversion number. It then rebuilds the layout, with a header before each
 * inversion and rows of ChordFingeringView. chordViews and the index given to each
 * ChordClickListener are filled in the same order, so a tap can find its view and play its chord.
 */
package chords.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.calrilia.guitartools.GuitarToolsApplication;
import com.calrilia.guitartools.modes.chords.ChordFingeringView;
import com.calrilia.guitartools.settings.SettingsActivity;
import com.calrilia.ukuleletoolspro.R;

import app.ui.Analytics;

import display.Defaults;

import settings.TunerPrefs;

import app.sound.SoundPoolPlayer;

import util.TextUtils2;

import music.theory.Interval;
import music.theory.PitchClass;

import app.ukulele.ChordFingering;
import app.ukulele.ChordFingeringGenerator;
import app.ukulele.ChordQuality;
import app.ukulele.FingeringMap;
import app.ukulele.Tuning;

import util.NoteNames;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ChordsAdvancedFragment extends Fragment {

    public static final int defaultValue = 0;

    public Button rootNoteButton;
    public Button characterButton;

    public LinearLayout fingeringsLayout;
    /**
     * Holds the grid's views in creation order; position k here is the index passed to the k-th
     * view's ChordClickListener.
     */
    public final ArrayList<ChordFingeringView> chordViews = new ArrayList<>();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without this call the framework would not call onCreateOptionsMenu for this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing first drops items the host or other fragments added, so only the chords menu
        // shows.
        menu.clear();
        inflater.inflate(R.menu.chords_menu, menu);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == R.id.menuitem_Settings) {
            Activity activity = getActivity();
            int settingsDefault = SettingsActivity.defaultValue;
            activity.startActivity(new Intent(activity, SettingsActivity.class));
            return true;
        }
        // Returning false lets other handlers process items this fragment does not own.
        return false;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.chords_advanced_fragment, container, false);

        fingeringsLayout = (LinearLayout)rootView.findViewById(R.id.chordsFingeringsLayout);
        rootNoteButton = (Button)rootView.findViewById(R.id.chordsRootNoteBtn);
        characterButton = (Button)rootView.findViewById(R.id.chordsCharacterBtn);

        // Mode 0 opens the root-note picker, and mode 1 (any non-zero value) opens the
        // chord-quality picker.
        rootNoteButton.setOnClickListener(new ChordPickerClickListener(this, 0));
        characterButton.setOnClickListener(new ChordPickerClickListener(this, 1));

        return rootView;
    }

    @Override
    public final void onResume() {
        super.onResume();

        String type = "ChordsAdvancedFragment";
        Analytics.getInstance(this.getContext()).logScreenView(type);

        // Labels and grid are rebuilt on each resume, so they reflect the preferences as they are
        // at that moment.
        updateButtonLabels();
        populateFingerings();

        Activity activity = getActivity();
        // The sound player is initialised with the application context, not the activity.
        SoundPoolPlayer.holder.init(activity.getApplicationContext());
    }

    /**
     * Reads both values from TunerPrefs and shows the localized root name and the quality's name
     * on the two picker buttons.
     */
    public final void updateButtonLabels() {
        Context context = this.getContext();

        PitchClass note = TunerPrefs.getRootNote(context);
        ChordQuality chord = TunerPrefs.getChordQuality(context);

        context = this.getContext();

        String noteName = NoteNames.getNoteName(context, note);
        String chordName = chord.name;
        this.rootNoteButton.setText(noteName);
        this.characterButton.setText(chordName);
    }

    public final void populateFingerings() {
        FragmentActivity activity = this.getActivity();
        int displayDefault = Defaults.defaultValue;
        Display display = activity.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        // screen width in dp
        int widthDp = (int) ((float) size.x / (activity.getResources().getDisplayMetrics().densityDpi / 160.0F));
        int columns;
        // Width in dp is pixels divided by densityDpi/160; for example 1080 px at 420 dpi gives
        // 1080 / 2.625 = 411 dp, so 4 columns, while 320 dp gives 3.
        if(widthDp > 350) {
            columns = 4;
        } else {
            columns = 3;
        }

        // The dp width is turned back into pixels, and the outer margin is subtracted once for
        // each side.
        int availableWidth = Defaults.dpToPx(widthDp, this.getContext())
                - this.getActivity().getResources().getDimensionPixelSize(R.dimen.chords_fingerings_margin) * 2;
        int gap = this.getActivity().getResources().getDimensionPixelSize(R.dimen.chords_fingerings_gap);
        // Each column's share loses one gap on each side, matching the left and right margins set
        // below; for example 1000 px over 4 columns with an 8 px gap gives 250 - 16 = 234 px.
        int viewWidth = availableWidth / columns - gap * 2;
        // Height is 1.45 times the width, truncated; 234 px wide gives 339 px tall.
        int viewHeight = (int)((float)viewWidth * 1.45F);
        PitchClass rootNote = TunerPrefs.getRootNote(this.getContext());
        ChordQuality quality = TunerPrefs.getChordQuality(this.getContext());
        // Both the layout and chordViews are emptied, so indexes restart at 0 and always match the
        // freshly built views.
        this.fingeringsLayout.removeAllViews();
        this.chordViews.clear();
        Context context = this.getContext();
        int appDefault = GuitarToolsApplication.defaultValue;

        Tuning tuning = TunerPrefs.getTuning(context, 2, new ArrayList<>(), new ArrayList<>());
        FingeringMap fingeringMap = ChordFingeringGenerator.getFingerings(tuning, rootNote, quality);

        // running index over all fingerings, matching the positions in chordViews
        int index = -1;

        // Keys are sorted ascending, so key 0 (shown without a header) comes first, followed by
        // the inversions in order.
        List sorted = new ArrayList(fingeringMap.map.keySet());
        Collections.sort(sorted);

        for(Object n : sorted) {
            // Only non-zero keys get a header of the form "n. inv. (root+suffix/bass)".
            if(((Number) n).intValue() != 0) {
                ViewGroup group = this.fingeringsLayout;
                View container = this.getActivity().getLayoutInflater().inflate(R.layout.chords_fingerings_separator, null);
                TextView textView = (TextView) container.findViewById(R.id.separatorText);
                String sh = TextUtils2.builder(TextUtils2.builder(n + ". inv. (").append(NoteNames.getNoteName(this.getContext(), rootNote)).toString())
                        .append(quality.suffix).toString();
                // The bass is the root raised by the quality's (n-1)-th interval; for example root
                // pitch class 0 with a first interval of 4 semitones and n = 1 gives bass pitch
                // class 4.
                Interval interval = quality.intervals[((Number) n).intValue() - 1];
                Object pitchDefault = PitchClass.defaultValue;
                int rootValue = rootNote.pitchClass;
                PitchClass bassNote = new PitchClass(interval.semitones() + rootValue);
                String withBass = sh + "/" + NoteNames.getNoteName(this.getContext(), bassNote);
                textView.setText(withBass + ")");
                group.addView(container);
            }

            // Rows are kept per key, so each inversion starts on a fresh row below its header.
            List list = new ArrayList();
            List chordFingerings = (List) fingeringMap.map.get(n);
            for (int index2 = 0; index2 < chordFingerings.size(); ++index2) {
                LinearLayout row;
                // Incremented before use, so the first fingering of the first key gets 0, and
                // counting continues across keys.
                index++;
                ChordFingering chord = (ChordFingering) chordFingerings.get(index2);

                ChordFingeringView x;
                Object paint = ChordFingeringView.nutPaint;
                FragmentActivity fragmentActivity = ChordsAdvancedFragment.this.getActivity();

                ChordFingeringView chordFingeringView = new ChordFingeringView(fragmentActivity);

                int appDefault2 = GuitarToolsApplication.defaultValue;
                chordFingeringView.displayMode = 2;
                chordFingeringView.showFingerNumbers = true;
                chordFingeringView.showFingering = true;
                chordFingeringView.applyColors();
                // Chord and tuning are assigned inside one lock on the view, so any code that
                // synchronizes on the same view sees both set together.
                synchronized (chordFingeringView) {
                    chordFingeringView.chord = chord;
                    chordFingeringView.tuning = tuning;
                }
                chordFingeringView.setClickable(true);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(viewWidth, viewHeight);
                params.leftMargin = gap;
                params.rightMargin = gap;
                chordFingeringView.setLayoutParams(params);
                x = chordFingeringView;

                // A new row is made at the first view of each row; with 3 columns, index2 0–2 go
                // to row 0, and index2 3 finds list size 1 == rowIndex 1 and starts row 1.
                int rowIndex = index2 / columns;
                if (list.size() == rowIndex) {
                    row = new LinearLayout(this.getContext());
                    row.setOrientation(LinearLayout.HORIZONTAL);
                    // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: each row spans the width and is
                    // as tall as its views.
                    row.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
                    row.setGravity(Gravity.CENTER_HORIZONTAL);
                    list.add(row);
                    this.fingeringsLayout.addView((View) row);

                } else {
                    row = (LinearLayout) list.get(rowIndex);
                }

                // The view is added to chordViews before its listener gets index, keeping
                // chordViews.get(index) pointing at this view.
                this.chordViews.add(x);
                x.clickListener = new ChordClickListener(this, index, 1);
                row.addView((View) x);


            }
        }
    }
}
