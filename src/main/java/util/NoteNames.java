/*
 * Spells a pitch class in the note-name style read from TunerPrefs and joins the first two parts
 * of the spelling.
 */
package util;

import android.content.Context;

import music.theory.PitchClass;
import settings.TunerPrefs;

/**
 * Note names in the notation style the user chose.
 */
public final class NoteNames {
    /**
     * Name and accidental of the pitch class, e.g. "C#" or "Do#".
     */
    public static String getNoteName(Context context, PitchClass pitchClass) {
        String[] parts = pitchClass.spellParts(TunerPrefs.getNoteNames(context));
        return parts[0] + parts[1];
    }
}
