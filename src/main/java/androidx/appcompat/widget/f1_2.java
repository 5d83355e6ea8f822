package androidx.appcompat.widget;

/**
 * The app's own small helpers for the int-encoded music enums (value = ordinal + 1) and a few
 * arithmetic and text shortcuts. Degrees 1..7 are C..B; accidentals 0 none, 1 double flat, 2 flat,
 * 3 natural, 4 sharp, 5 double sharp.
 */
public final class f1_2 {
    private static final String[] LETTERS = {"C", "D", "E", "F", "G", "A", "B"};
    private static final int[] NATURAL_SEMITONES = {0, 2, 4, 5, 7, 9, 11};
    // sharp spelling of each semitone of the octave
    private static final int[] SHARP_DEGREES = {1, 1, 2, 2, 3, 4, 4, 5, 5, 6, 6, 7};
    private static final String[] ACCIDENTALS = {"", "bb", "b", "", "#", "##"};
    private static final String[] QUALITIES = {"QUADRUPLY_DIMINISHED", "TRIPLY_DIMINISHED", "DOUBLY_DIMINISHED",
            "DIMINISHED", "MINOR", "PERFECT", "MAJOR", "AUGMENTED", "DOUBLY_AUGMENTED", "TRIPLY_AUGMENTED",
            "QUADRUPLY_AUGMENTED"};
    private static final String[] NUMBERS = {"UNISON", "SECOND", "THIRD", "FOURTH", "FIFTH", "SIXTH", "SEVENTH",
            "OCTAVE", "NINTH", "TENTH", "ELEVENTH", "TWELFTH", "THIRTEENTH"};

    /** Number of strings of an instrument value: 2 is the ukulele, 1 the guitar. */
    public static int i(int instrument) {
        return instrument == 2 ? 4 : 6;
    }

    public static String w(String a, String b) {
        return a + b;
    }

    public static String D(String a, Object b) {
        return a + b;
    }

    /** Stands for a cast to a type that has no instances; only null reaches it. */
    public static void E(Object value) {
    }

    public static float j(float a, float b, float t, float c) {
        return (a - b) * t + c;
    }

    /** x of minor tick z of parts between x and the next note, spacing pixels away. */
    public static float C(int spacing, int z, int parts, int x) {
        return x + spacing * z / (float) parts;
    }

    /** Degree of a semitone 0..11, spelled with sharps. */
    public static int c(int semitone) {
        return SHARP_DEGREES[semitone];
    }

    /** Accidental that raises or lowers the degree's natural note to the semitone. */
    public static int b(int degree, int semitone) {
        switch (semitone - g(degree)) {
            case 1: return 4;
            case -1: return 2;
            case 2: return 5;
            case -2: return 1;
            default: return 0;
        }
    }

    public static int g(int degree) {
        return NATURAL_SEMITONES[degree - 1];
    }

    public static int f(int accidental) {
        return accidental == 0 ? 0 : accidental - 3;
    }

    public static String J(int degree) {
        return LETTERS[degree - 1];
    }

    public static String N(int degree) {
        return LETTERS[degree - 1];
    }

    public static String M(int accidental) {
        return ACCIDENTALS[accidental];
    }

    public static String G(int accidental) {
        return ACCIDENTALS[accidental];
    }

    public static String I(int quality) {
        return QUALITIES[quality - 1];
    }

    public static String H(int number) {
        return NUMBERS[number - 1];
    }
}
