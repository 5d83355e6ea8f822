/*
 * Builds the chart in code on each resume. populateChart reads the current tuning from TunerPrefs.
 * For each root in ChordFingeringGenerator.NOTES it adds a horizontal row of three
 * ChordFingeringView diagrams, one per quality, sized so that three fit the screen width. Every
 * diagram uses this fragment as its click listener, and onClick hands the diagram's chord to
 * ChordPlayer. chartLayout must be set by onCreateView before populateChart runs.
 */
package chords.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.calrilia.guitartools.modes.chords.ChordFingeringView;
import com.calrilia.guitartools.settings.SettingsActivity;
import com.calrilia.ukuleletoolspro.R;

import java.util.ArrayList;
import java.util.List;

import app.ukulele.ChordFingering;
import app.ukulele.ChordFingeringGenerator;
import app.ukulele.Tuning;
import app.ukulele.ChordQuality;
import music.theory.PitchClass;
import playback.ChordPlayer;
import settings.TunerPrefs;

/**
 * The Chords tab: the chord chart of the selected tuning. For each root C to B one row with the
 * first fingering of its major, minor and 7th chord; a tap plays the chord.
 */
public class ChordsChartFragment extends Fragment implements View.OnClickListener {

    /**
     * Column order of each row. Its length also sets how many diagrams share the screen width.
     */
    public static final ChordQuality[] qualities = {ChordQuality.MAJ, ChordQuality.MIN, ChordQuality.DOM7};

    public LinearLayout chartLayout;
    /**
     * Every diagram currently shown. It is cleared together with the layout on each rebuild.
     */
    public final ArrayList<ChordFingeringView> chordViews = new ArrayList<>();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed so the menu callbacks below are invoked for this fragment.
        setHasOptionsMenu(true);
    }

    /**
     * The same Settings menu as the advanced chords page.
     */
    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Cleared first, so items already in the menu do not remain beside the chords menu.
        menu.clear();
        inflater.inflate(R.menu.chords_menu, menu);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menuitem_Settings) {
            startActivity(new Intent(getActivity(), SettingsActivity.class));
            return true;
        }
        // Any other item is left for other handlers.
        return false;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.chords_chart_fragment, container, false);
        chartLayout = (LinearLayout) rootView.findViewById(R.id.chordsChartLayout);
        return rootView;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // rebuilt on every resume, so a tuning chosen elsewhere shows up
        populateChart();
    }

    public final void populateChart() {
        int margin = getResources().getDimensionPixelSize(R.dimen.chords_fingerings_margin);
        int gap = getResources().getDimensionPixelSize(R.dimen.chords_fingerings_gap);
        int availableWidth = getResources().getDisplayMetrics().widthPixels - margin * 2;
        // Each column gets an equal share minus a gap on both sides. For example, with a 1080 px
        // screen, margin 16 and gap 8: (1080 - 32) / 3 - 16 = 333 px wide, and 333 * 1.45
        // truncates to 482 px tall.
        int viewWidth = availableWidth / qualities.length - gap * 2;
        // same proportions as the advanced chords diagrams
        int viewHeight = (int) ((float) viewWidth * 1.45F);

        // Old rows are removed first, so repeated resumes do not stack duplicate charts.
        chartLayout.removeAllViews();
        chordViews.clear();
        // The tuning is read once per rebuild, so every diagram in this pass uses the same one.
        Tuning tuning = TunerPrefs.getTuning(getContext(), 2, new ArrayList<>(), new ArrayList<>());

        for (PitchClass root : ChordFingeringGenerator.NOTES) {
            LinearLayout row = new LinearLayout(getContext());
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_HORIZONTAL);

            for (ChordQuality quality : qualities) {
                // Takes the fingering list stored under key 0 of the generator's map, and below
                // uses its first element. An empty list would throw there.
                List fingerings = (List) ChordFingeringGenerator.getFingerings(tuning, root, quality).map.get(0);

                // the layout constructor draws ukulele diagrams with finger numbers and intervals
                ChordFingeringView view = new ChordFingeringView(getActivity(), null);
                // Chord and tuning are set together under the view's lock, so code that
                // synchronizes on the view never sees one without the other.
                synchronized (view) {
                    view.chord = (ChordFingering) fingerings.get(0);
                    view.tuning = tuning;
                }
                view.setClickable(true);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(viewWidth, viewHeight);
                params.leftMargin = gap;
                params.rightMargin = gap;
                view.setLayoutParams(params);
                // Points the view's clickListener field at this fragment, whose onClick plays the
                // chord.
                view.clickListener = this;
                chordViews.add(view);
                row.addView(view);
            }

            chartLayout.addView(row);
        }
    }

    /**
     * A tap on a diagram plays its chord.
     */
    @Override
    public final void onClick(View v) {
        // The cast holds because only the diagrams have this fragment as their listener.
        ChordPlayer.play(getContext(), ((ChordFingeringView) v).getChord());
    }
}
