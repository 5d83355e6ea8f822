/*
 * Lists the four note-naming styles, each with a display label and the seven degree names, and
 * spells accidentals as symbols shared by every style.
 */
package music.theory;

import java.util.Arrays;
import java.util.List;

/**
 * How note names are written. The ordinal is what KEY_NOTE_NAMES stores and which radio of the
 * note-names dialog stands for the style, so the order must stay.
 */
public enum NotationStyle {
    NORMAL("C D E F G A B", "C", "D", "E", "F", "G", "A", "B"),
    GERMAN("C D E F G A H", "C", "D", "E", "F", "G", "A", "H"),
    SOLFEGE("Do Re Mi Fa Sol La Si", "Do", "Re", "Mi", "Fa", "Sol", "La", "Si"),
    TONIC_SOLFA("Do Re Mi Fa So La Ti", "Do", "Re", "Mi", "Fa", "So", "La", "Ti");

    /**
     * Used where no style is given.
     */
    public static final NotationStyle DEFAULT = NORMAL;

    public final String label;
    /**
     * Names of the degrees C to B.
     */
    public final List noteNames;

    NotationStyle(String label, String... noteNames) {
        this.label = label;
        // Arrays.asList wraps the varargs array, so the list has a fixed size; index 0 is C and
        // index 6 is B.
        this.noteNames = Arrays.asList(noteNames);
    }

    /**
     * Symbol of an int-encoded accidental; empty for none or natural.
     */
    public static String accidentalSymbol(int accidental) {
        // Codes follow MusicCodes. 3 (natural), 0 (none) and any unknown code fall to the default
        // and give an empty string.
        switch (accidental) {
            case 1: return "bb";
            case 2: return "b";
            case 4: return "#";
            case 5: return "##";
            default: return "";
        }
    }
}
