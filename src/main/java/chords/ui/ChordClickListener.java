/*
 * Handles clicks for two kinds of views, chosen by mode. Mode 0 serves the root-note dialog: it
 * stores the clicked index as the root note, makes the parent screen refresh its labels and
 * fingerings, and closes the dialog. Any other mode serves the fingering grid: the index selects a
 * view in the host's chordViews, and its chord is played and logged. The fragment passed in must
 * match the mode, or the cast in onClick fails.
 */
package chords.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.ui.Analytics;

import com.calrilia.guitartools.modes.chords.ChordFingeringView;

import java.util.concurrent.ScheduledExecutorService;

import playback.ChordPlayer;

import settings.TunerPrefs;

import music.theory.PitchClass;

import app.ukulele.ChordFingering;
import app.ukulele.ChordQuality;

public final class ChordClickListener implements View.OnClickListener {

    public final int mode;
    public final Fragment fragment;
    /**
     * For mode 0 the button position 0–11; otherwise the running position in
     * ChordsAdvancedFragment.chordViews.
     */
    public final int index;

    public ChordClickListener(Fragment fragment, int index, int mode) {
        this.mode = mode;
        this.fragment = fragment;
        this.index = index;
    }

    /**
     * Called when a view has been clicked.
     *
     * @param v The view that was clicked.
     */
    @Override
    public final void onClick(View v) {
        switch(this.mode) {
            case 0:
                ChordRootNoteSelectFragment rootNoteFragment = (ChordRootNoteSelectFragment) this.fragment;
                int defaultValue = ChordRootNoteSelectFragment.defaultValue;
                SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(rootNoteFragment.getContext()).edit();
                // The index equals the pitch class, because the root-note dialog labels button i
                // with PitchClass(i).
                editor.putInt("KEY_CHORDS_MODE_ROOT_NOTE", this.index);
                // apply() updates the in-memory preferences at once and writes to disk later, so
                // reads of the same preferences just below already see the new note.
                editor.apply();
                // The host is refreshed before dismiss so its labels and grid show the new root
                // when the dialog closes.
                rootNoteFragment.advancedFragment.updateButtonLabels();
                rootNoteFragment.advancedFragment.populateFingerings();
                Context context = rootNoteFragment.getContext();
                ChordQuality quality = TunerPrefs.getChordQuality(context);
                PitchClass note = TunerPrefs.getRootNote(context);
                Analytics.getInstance(context);
                note.toString();
                quality.name();
                rootNoteFragment.dismiss();
                break;
            default:
                ChordsAdvancedFragment f = (ChordsAdvancedFragment)this.fragment;
                ChordsAdvancedFragment advancedFragment = f;
                // Works only while the index still matches chordViews, which populateFingerings
                // rebuilds in the same order as the indexes it hands out.
                ChordFingeringView chordView = advancedFragment.chordViews.get(index);
                ChordFingering chord = chordView.getChord();
                ScheduledExecutorService executor = ChordPlayer.executor;
                ChordPlayer.play(advancedFragment.getContext(), chord);
                // Logs the played chord's display name under a fixed content type after playback
                // is started.
                Analytics.getInstance(advancedFragment.getContext()).logSelectContent("chordAdv.clickChord", chord.getDisplayName());
                break;
        }
    }
}
