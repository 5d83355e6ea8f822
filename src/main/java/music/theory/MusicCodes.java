/*
 * Converts the int-encoded degrees, accidentals, qualities and interval numbers to semitones or
 * names through fixed lookup tables indexed by value minus one.
 */
package music.theory;

/**
 * Helpers for the int-encoded music values (value = ordinal + 1). Degrees 1..7 are C..B;
 * accidentals 0 none, 1 double flat, 2 flat, 3 natural, 4 sharp, 5 double sharp.
 */
public final class MusicCodes {
    private static final String[] LETTERS = {"C", "D", "E", "F", "G", "A", "B"};
    /**
     * Semitones above C of the natural notes of degrees 1..7.
     */
    private static final int[] NATURAL_SEMITONES = {0, 2, 4, 5, 7, 9, 11};
    // sharp spelling of each semitone of the octave
    private static final int[] SHARP_DEGREES = {1, 1, 2, 2, 3, 4, 4, 5, 5, 6, 6, 7};
    private static final String[] QUALITIES = {"QUADRUPLY_DIMINISHED", "TRIPLY_DIMINISHED", "DOUBLY_DIMINISHED",
            "DIMINISHED", "MINOR", "PERFECT", "MAJOR", "AUGMENTED", "DOUBLY_AUGMENTED", "TRIPLY_AUGMENTED",
            "QUADRUPLY_AUGMENTED"};
    private static final String[] NUMBERS = {"UNISON", "SECOND", "THIRD", "FOURTH", "FIFTH", "SIXTH", "SEVENTH",
            "OCTAVE", "NINTH", "TENTH", "ELEVENTH", "TWELFTH", "THIRTEENTH"};

    /** Number of strings of an instrument value: 2 is the ukulele, 1 the guitar. */
    public static int stringCount(int instrument) {
        // Any value other than 2, including 1, gives 6 strings.
        return instrument == 2 ? 4 : 6;
    }

    /** Degree of a semitone 0..11, spelled with sharps. */
    public static int sharpDegree(int semitone) {
        // Semitone 6 gives degree 4 (F, to be raised to F#); a value outside 0..11 throws
        // ArrayIndexOutOfBoundsException.
        return SHARP_DEGREES[semitone];
    }

    /** Accidental that raises or lowers the degree's natural note to the semitone. */
    public static int accidentalFor(int degree, int semitone) {
        // Works on the raw difference from the natural note: degree 4 (F, at 5) with semitone 6
        // gives +1, a sharp (4); degree 7 (B, at 11) with semitone 10 gives -1, a flat (2). Any
        // other difference, 0 included, gives 0.
        switch (semitone - naturalSemitone(degree)) {
            case 1: return 4;
            case -1: return 2;
            case 2: return 5;
            case -2: return 1;
            default: return 0;
        }
    }

    public static int naturalSemitone(int degree) {
        return NATURAL_SEMITONES[degree - 1];
    }

    /** Semitones that an accidental adds to the natural note. */
    public static int accidentalShift(int accidental) {
        // This is the inverse of accidentalFor: 1 gives -2, 2 gives -1, 3 (natural) gives 0, 4
        // gives +1 and 5 gives +2. The value 0 is kept at 0 instead of becoming -3.
        return accidental == 0 ? 0 : accidental - 3;
    }

    public static String letter(int degree) {
        return LETTERS[degree - 1];
    }

    public static String qualityName(int quality) {
        // quality runs 1..11, so 6 gives PERFECT; a value outside that range throws.
        return QUALITIES[quality - 1];
    }

    public static String numberName(int number) {
        // number runs 1..13, so 5 gives FIFTH.
        return NUMBERS[number - 1];
    }
}
