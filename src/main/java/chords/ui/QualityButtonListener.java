/*
 * Handles a tap on one chord-quality button. It saves the quality's ordinal in the default shared
 * preferences. It then has the advanced chords fragment relabel its buttons and rebuild its
 * fingerings, and finally dismisses the picker.
 */
package chords.ui;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;

import app.ukulele.ChordQuality;

/**
 * Click handler of a quality button in the chord-quality picker: saves the quality,
 * refreshes the advanced chords page and closes the picker.
 */
public final class QualityButtonListener implements View.OnClickListener {
    public final ChordCharSelectFragment fragment;
    public final ChordQuality quality;

    public QualityButtonListener(ChordCharSelectFragment fragment, ChordQuality quality) {
        this.fragment = fragment;
        this.quality = quality;
    }

    @Override
    public final void onClick(View v) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(fragment.getContext()).edit();
        // stored as the ordinal, which TunerPrefs.getChordQuality reads back
        editor.putInt("KEY_CHORDS_MODE_CHORD_QUALITY", quality.ordinal());
        // apply writes to disk asynchronously, but the in-memory preferences already hold the
        // value, so any read of these preferences in the refresh below sees it.
        editor.apply();
        fragment.advancedFragment.updateButtonLabels();
        fragment.advancedFragment.populateFingerings();
        fragment.dismiss();
    }
}
