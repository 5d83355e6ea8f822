package com.google.android.material.snackbar;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;

import app.ukulele.ChordQuality;
import chords.ui.ChordCharSelectFragment;

/**
 * Click handler of a quality button in the chord-quality picker (kind 1): saves the quality,
 * refreshes the advanced chords page and closes the picker.
 */
public final class a_2 implements View.OnClickListener {
    public final int kind;
    public final ChordCharSelectFragment fragment;
    public final ChordQuality quality;

    public a_2(int kind, ChordCharSelectFragment fragment, ChordQuality quality) {
        this.kind = kind;
        this.fragment = fragment;
        this.quality = quality;
    }

    @Override
    public final void onClick(View v) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(fragment.getContext()).edit();
        // stored as the ordinal, which TunerPrefs.getChordQuality reads back
        editor.putInt("KEY_CHORDS_MODE_CHORD_QUALITY", quality.ordinal());
        editor.apply();
        fragment.advancedFragment.updateButtonLabels();
        fragment.advancedFragment.populateFingerings();
        fragment.dismiss();
    }
}
