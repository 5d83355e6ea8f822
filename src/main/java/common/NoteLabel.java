/*
 * Static helper that spells a pitch in the user's chosen note names and renders it as HTML into a
 * TextView.
 */
package common;

import android.content.Context;
import android.text.Html;
import android.widget.TextView;

import music.theory.Pitch;

import settings.TunerPrefs;

/**
 * Note label of the custom tuning dialog.
 */
public final class NoteLabel {
    /**
     * Shows the pitch in the chosen note names, the octave as a small subscript, e.g. "G4".
     */
    public static void setNoteText(Context context, TextView textView, Pitch pitch) {
        String[] parts = pitch.spellParts(TunerPrefs.getNoteNames(context));
        // parts[2] is wrapped in sub and small tags, and Html.fromHtml turns these tags into
        // styled text.
        textView.setText(Html.fromHtml(parts[0] + parts[1] + "<sub><small>" + parts[2] + "</small></sub>"));
    }
}
