/*
 * Builds a fixed catalog of chord fingerings as public static final ChordFingering constants, each
 * tied to a root PitchClass and a ChordQuality. Most are built with the ChordFingering constructor
 * from a list of Barre objects plus an int array, while a few are produced from a compact string
 * by ChordFingering.parse. Java initializes these fields in textual order when ChordTypes is first
 * initialized, so the private shape lists sit above the constants that reuse them. One shape list
 * is shared among roots whose chords hold the same pitch classes, as with augmented and diminished
 * seventh chords, and one empty list serves two chords with identical notes. The class is
 * abstract, declares no methods and only holds these constants.
 */
package app.ukulele;

import java.util.ArrayList;
import java.util.Arrays;
import music.theory.PitchClass;

/**
 * <b>ChordTypes</b> provides statically construct chord fingerings
 */
@SuppressWarnings("SpellCheckingInspection")
public abstract class ChordTypes {
    /**
     * Sets the pattern most constants follow: root, quality, then false and 1, a Barre list and an
     * int array. Every constructor call in this class passes that same false and 1, so all
     * variation lies in the other four arguments. The list is made by copying Arrays.asList into a
     * new ArrayList. Arrays.asList alone gives a fixed-size list, so the copy is what makes this
     * one growable. Because it is created inline, it belongs to this fingering only, unlike the
     * named shape lists further down.
     */
    public static final ChordFingering CMajor = new ChordFingering(PitchClass.C, ChordQuality.MAJ, false, 1, new ArrayList<>(Arrays.asList(
        new Barre(3, 1, 3)
    )), new int[0]);

    /**
     * This Barre takes five ints rather than three. Both Barre constructor forms appear throughout
     * the class and may be mixed within one list, as CSharpMajor does.
     */
    public static final ChordFingering CMinor = new ChordFingering(PitchClass.C, ChordQuality.MIN, false, 1, new ArrayList<>(Arrays.asList(
        new Barre(1, 1, 3, 3, 3)
    )), new int[0]);

    // The same list instance is shared by every root this shape is used for
    private static final ArrayList<Barre> AUGMENTED_SHAPE_C = new ArrayList<>(Arrays.asList(
        new Barre(1, 4, 1),
        new Barre(3, 1, 3)
    ));

    /**
     * Augmented triads stack major thirds, so roots four semitones apart hold the same three pitch
     * classes. With C as 0, E is 4 and G# is 8, and 8 + 4 = 12 wraps back to 0. That is why this
     * constant, EAugmented and GSharpAugmented are handed one list. AUGMENTED_SHAPE_C must stay
     * declared above these three fields, because Java rejects a static initializer that reads a
     * static field by simple name before its declaration.
     */
    public static final ChordFingering CAugmented = new ChordFingering(PitchClass.C, ChordQuality.AUG, false, 1, AUGMENTED_SHAPE_C, new int[0]);

    /**
     * Receives the same list object as CAugmented, not an equal copy. static final fixes only the
     * reference, so an add or remove on AUGMENTED_SHAPE_C affects the list passed to all three
     * augmented constants that share it.
     */
    public static final ChordFingering EAugmented = new ChordFingering(PitchClass.E, ChordQuality.AUG, false, 1, AUGMENTED_SHAPE_C, new int[0]);

    /**
     * Completes the C–E–G# cycle: G# is pitch class 8, four above E at 4 and four below C at 12.
     */
    public static final ChordFingering GSharpAugmented = new ChordFingering(PitchClass.GS, ChordQuality.AUG, false, 1, AUGMENTED_SHAPE_C, new int[0]);

    /**
     * One of only two constants here whose final array is non-empty; DDiminished is the other.
     */
    public static final ChordFingering BDiminished = new ChordFingering(PitchClass.B, ChordQuality.DIM, false, 1, new ArrayList<>(Arrays.asList(
        new Barre(1, 2, 1),
        new Barre(2, 3, 2),
        new Barre(3, 1, 2)
    )), new int[]{4});

    /**
     * A second B diminished fingering. Its Barre list is BDiminished's three entries plus Barre(4,
     * 4, 4), and its final array is empty where BDiminished passes {4}.
     */
    public static final ChordFingering BDiminishedAlt = new ChordFingering(PitchClass.B, ChordQuality.DIM, false, 1, new ArrayList<>(Arrays.asList(
        new Barre(1, 2, 1),
        new Barre(2, 3, 2),
        new Barre(3, 1, 2),
        new Barre(4, 4, 4)
    )), new int[0]);

    public static final ChordFingering CDominant7 = new ChordFingering(PitchClass.C, ChordQuality.DOM7, false, 1, new ArrayList<>(Arrays.asList(
        new Barre(1, 1, 1)
    )), new int[0]);

    public static final ChordFingering CMajor7 = new ChordFingering(PitchClass.C, ChordQuality.MAJ7, false, 1, new ArrayList<>(Arrays.asList(
        new Barre(1, 1, 2)
    )), new int[0]);

    public static final ChordFingering CDominant11 = new ChordFingering(PitchClass.C, ChordQuality.DOM11, false, 1, new ArrayList<>(Arrays.asList(
        new Barre(1, 1, 1, 2, 1)
    )), new int[0]);

    // Open shape without any fretted string
    private static final ArrayList<Barre> OPEN_SHAPE = new ArrayList<>(4);

    /**
     * C6 (C, E, G, A) and Am7 (A, C, E, G) are the same four pitch classes, 0, 4, 7 and 9 with C
     * as 0, so both reuse OPEN_SHAPE. That list is empty. The 4 given to its constructor is only
     * an initial capacity, not a size, so it holds no Barre.
     */
    public static final ChordFingering CMajor6 = new ChordFingering(PitchClass.C, ChordQuality.MAJ6, false, 1, OPEN_SHAPE, new int[0]);

    /**
     * Passes the identical OPEN_SHAPE instance that CMajor6 uses, so adding a Barre to that list
     * would alter the list given to both chords at once.
     */
    public static final ChordFingering AMinor7 = new ChordFingering(PitchClass.A, ChordQuality.MIN7, false, 1, OPEN_SHAPE, new int[0]);

    public static final ChordFingering CAdd9 = new ChordFingering(PitchClass.C, ChordQuality.ADD9, false, 1, new ArrayList<>(Arrays.asList(
        new Barre(1, 3, 2),
        new Barre(3, 1, 3)
    )), new int[0]);

    public static final ChordFingering CDominant9 = new ChordFingering(PitchClass.C, ChordQuality.DOM9, false, 1, new ArrayList<>(Arrays.asList(
        new Barre(1, 1, 1),
        new Barre(2, 3, 2)
    )), new int[0]);

    public static final ChordFingering CSus2 = new ChordFingering(PitchClass.C, ChordQuality.SUS2, false, 1, new ArrayList<>(Arrays.asList(
        new Barre(1, 3, 2),
        new Barre(2, 1, 3, 2, 3)
    )), new int[0]);

    public static final ChordFingering CSus4 = new ChordFingering(PitchClass.C, ChordQuality.SUS4, false, 1, new ArrayList<>(Arrays.asList(
        new Barre(1, 2, 1),
        new Barre(3, 1, 3)
    )), new int[0]);

    /**
     * Mixes a five-int Barre and a three-int Barre in one list, which the Barre list accepts since
     * both are Barre objects.
     */
    public static final ChordFingering CSharpMajor = new ChordFingering(PitchClass.CS, ChordQuality.MAJ, false, 1, new ArrayList<>(Arrays.asList(
        new Barre(1, 2, 1, 4, 1),
        new Barre(4, 1, 4)
    )), new int[0]);

    public static final ChordFingering CSharpMinor = new ChordFingering(PitchClass.CS, ChordQuality.MIN, false, 1, new ArrayList<>(Arrays.asList(
        new Barre(1, 4, 1),
        new Barre(3, 1, 4, 3, 4)
    )), new int[0]);

    private static final ArrayList<Barre> AUGMENTED_SHAPE_C_SHARP = new ArrayList<>(Arrays.asList(
        new Barre(1, 3, 1),
        new Barre(2, 2, 1),
        new Barre(3, 4, 2)
    ));

    /**
     * The second augmented cycle, one semitone above the first: C# is 1, F is 5 and A is 9, each
     * four apart. This constant, FAugmented and AAugmented therefore share
     * AUGMENTED_SHAPE_C_SHARP.
     */
    public static final ChordFingering CSharpAugmented = new ChordFingering(PitchClass.CS, ChordQuality.AUG, false, 1, AUGMENTED_SHAPE_C_SHARP, new int[0]);

    public static final ChordFingering FAugmented = new ChordFingering(PitchClass.F, ChordQuality.AUG, false, 1, AUGMENTED_SHAPE_C_SHARP, new int[0]);

    public static final ChordFingering AAugmented = new ChordFingering(PitchClass.A, ChordQuality.AUG, false, 1, AUGMENTED_SHAPE_C_SHARP, new int[0]);

    private static final ArrayList<Barre> AUGMENTED_SHAPE_C_SHARP_ALT = new ArrayList<>(Arrays.asList(
        new Barre(1, 2, 1, 3, 1),
        new Barre(2, 4, 2),
        new Barre(4, 1, 4)
    ));

    /**
     * The same three roots also share a second list, AUGMENTED_SHAPE_C_SHARP_ALT. As a result, C#,
     * F and A augmented each have two fingerings, one drawn from each shared list. Editing either
     * list changes the list given to all three roots that use it.
     */
    public static final ChordFingering CSharpAugmentedAlt = new ChordFingering(PitchClass.CS, ChordQuality.AUG, false, 1, AUGMENTED_SHAPE_C_SHARP_ALT, new int[0]);

    public static final ChordFingering FAugmentedAlt = new ChordFingering(PitchClass.F, ChordQuality.AUG, false, 1, AUGMENTED_SHAPE_C_SHARP_ALT, new int[0]);

    public static final ChordFingering AAugmentedAlt = new ChordFingering(PitchClass.A, ChordQuality.AUG, false, 1, AUGMENTED_SHAPE_C_SHARP_ALT, new int[0]);

    public static final ChordFingering CSharpDiminished = new ChordFingering(PitchClass.CS, ChordQuality.DIM, false, 1, new ArrayList<>(Arrays.asList(
        new Barre(1, 3, 1),
        new Barre(4, 1, 4)
    )), new int[0]);

    public static final ChordFingering CSharpDominant7 = new ChordFingering(PitchClass.CS, ChordQuality.DOM7, false, 1, new ArrayList<>(Arrays.asList(
        new Barre(1, 2, 1, 4, 1),
        new Barre(2, 1, 2)
    )), new int[0]);

    public static final ChordFingering CSharpMinor7 = new ChordFingering(PitchClass.CS, ChordQuality.MIN7, false, 1, new ArrayList<>(Arrays.asList(
        new Barre(1, 4, 1),
        new Barre(2, 3, 1),
        new Barre(3, 1, 2)
    )), new int[0]);

    public static final ChordFingering CSharpMajor7 = new ChordFingering(PitchClass.CS, ChordQuality.MAJ7, false, 1, new ArrayList<>(Arrays.asList(
        new Barre(1, 2, 1, 4, 1),
        new Barre(3, 1, 3)
    )), new int[0]);

    public static final ChordFingering CSharpMajor6 = new ChordFingering(PitchClass.CS, ChordQuality.MAJ6, false, 1, new ArrayList<>(Arrays.asList(
        new Barre(1, 1, 1, 4, 1)
    )), new int[0]);

    public static final ChordFingering CSharpMinor6 = new ChordFingering(PitchClass.CS, ChordQuality.MIN6, false, 1, new ArrayList<>(Arrays.asList(
        new Barre(1, 4, 1),
        new Barre(2, 3, 1),
        new Barre(3, 1, 1)
    )), new int[0]);

    public static final ChordFingering CSharpAdd9 = new ChordFingering(PitchClass.CS, ChordQuality.ADD9, false, 1, new ArrayList<>(Arrays.asList(
        new Barre(1, 2, 1, 4, 1),
        new Barre(3, 3, 3),
        new Barre(4, 1, 4)
    )), new int[0]);

    public static final ChordFingering CSharpMinor9 = new ChordFingering(PitchClass.CS, ChordQuality.MIN9, false, 1, new ArrayList<>(Arrays.asList(
        new Barre(1, 4, 1),
        new Barre(3, 3, 3),
        new Barre(4, 1, 4)
    )), new int[0]);

    /**
     * A second C# minor 9 fingering beside CSharpMinor9. Root, quality and the remaining arguments
     * match, so the two differ only in their Barre lists.
     */
    public static final ChordFingering CSharpMinor9Alt = new ChordFingering(PitchClass.CS, ChordQuality.MIN9, false, 1, new ArrayList<>(Arrays.asList(
        new Barre(1, 3, 3),
        new Barre(2, 4, 4),
        new Barre(3, 1, 4)
    )), new int[0]);

    public static final ChordFingering CSharpDominant9 = new ChordFingering(PitchClass.CS, ChordQuality.DOM9, false, 1, new ArrayList<>(Arrays.asList(
        new Barre(1, 2, 1, 4, 1),
        new Barre(2, 1, 2),
        new Barre(3, 3, 3)
    )), new int[0]);

    public static final ChordFingering CSharpSus2 = new ChordFingering(PitchClass.CS, ChordQuality.SUS2, false, 1, new ArrayList<>(Arrays.asList(
        new Barre(1, 4, 1),
        new Barre(3, 3, 3),
        new Barre(4, 1, 4, 2, 4)
    )), new int[0]);

    public static final ChordFingering CSharpSus4 = new ChordFingering(PitchClass.CS, ChordQuality.SUS4, false, 1, new ArrayList<>(Arrays.asList(
        new Barre(1, 4, 1, 3, 1),
        new Barre(2, 2, 2),
        new Barre(4, 1, 4)
    )), new int[0]);

    public static final ChordFingering CSharpDominant11 = new ChordFingering(PitchClass.CS, ChordQuality.DOM11, false, 1, new ArrayList<>(Arrays.asList(
        new Barre(1, 3, 1, 4, 1),
        new Barre(2, 1, 2, 2, 2)
    )), new int[0]);

    public static final ChordFingering CSharpHalfDiminished7 = new ChordFingering(PitchClass.CS, ChordQuality.MIN7B5, false, 1, new ArrayList<>(Arrays.asList(
        new Barre(1, 3, 1),
        new Barre(3, 1, 2)
    )), new int[0]);

    public static final ChordFingering DMajor = new ChordFingering(PitchClass.D, ChordQuality.MAJ, false, 1, new ArrayList<>(Arrays.asList(
        new Barre(1, 4, 2),
        new Barre(2, 3, 2),
        new Barre(3, 2, 2)
    )), new int[0]);

    public static final ChordFingering DMinor = new ChordFingering(PitchClass.D, ChordQuality.MIN, false, 1, new ArrayList<>(Arrays.asList(
        new Barre(1, 2, 1),
        new Barre(2, 4, 2),
        new Barre(3, 3, 2)
    )), new int[0]);

    private static final ArrayList<Barre> AUGMENTED_SHAPE_D = new ArrayList<>(Arrays.asList(
        new Barre(1, 1, 1),
        new Barre(2, 3, 2),
        new Barre(3, 2, 2),
        new Barre(4, 4, 3)
    ));

    /**
     * The third augmented cycle: D is 2, F# is 6 and A# is 10, four semitones apart. The
     * four-entry AUGMENTED_SHAPE_D list is therefore passed unchanged to all three.
     */
    public static final ChordFingering DAugmented = new ChordFingering(PitchClass.D, ChordQuality.AUG, false, 1, AUGMENTED_SHAPE_D, new int[0]);

    public static final ChordFingering FSharpAugmented = new ChordFingering(PitchClass.FS, ChordQuality.AUG, false, 1, AUGMENTED_SHAPE_D, new int[0]);

    public static final ChordFingering ASharpAugmented = new ChordFingering(PitchClass.AS, ChordQuality.AUG, false, 1, AUGMENTED_SHAPE_D, new int[0]);

    /**
     * Like BDiminished, this gives a non-empty final array, here {1}. Apart from that, it is built
     * the same way as the other diminished triads, from three Barres through the constructor.
     */
    public static final ChordFingering DDiminished = new ChordFingering(PitchClass.D, ChordQuality.DIM, false, 1, new ArrayList<>(Arrays.asList(
        new Barre(1, 4, 1),
        new Barre(2, 2, 1),
        new Barre(3, 3, 2)
    )), new int[]{1});

    public static final ChordFingering DMinor7 = new ChordFingering(PitchClass.D, ChordQuality.MIN7, false, 1, new ArrayList<>(Arrays.asList(
        new Barre(1, 2, 1),
        new Barre(2, 4, 2),
        new Barre(3, 3, 2),
        new Barre(4, 1, 3)
    )), new int[0]);

    public static final ChordFingering DHalfDiminished7 = new ChordFingering(PitchClass.D, ChordQuality.MIN7B5, false, 1, new ArrayList<>(Arrays.asList(
        new Barre(1, 2, 1, 4, 1),
        new Barre(2, 3, 2),
        new Barre(3, 1, 3)
    )), new int[0]);

    public static final ChordFingering DMinor9 = new ChordFingering(PitchClass.D, ChordQuality.MIN9, false, 1, new ArrayList<>(Arrays.asList(
        new Barre(1, 2, 1),
        new Barre(2, 3, 4),
        new Barre(3, 4, 5),
        new Barre(4, 1, 5)
    )), new int[0]);

    /**
     * The first constant built from a string through ChordFingering.parse instead of a Barre list,
     * so the string must be in a form parse accepts. Because this runs during static
     * initialization, an unchecked exception from parse surfaces as ExceptionInInitializerError on
     * first use of ChordTypes, and later accesses then fail with NoClassDefFoundError. A malformed
     * string here therefore makes every constant in the class unreachable, not just this one.
     */
    public static final ChordFingering DSharpMajor = ChordFingering.parse(PitchClass.DS, ChordQuality.MAJ, new int[0], "3331-2341");

    public static final ChordFingering DSharpDominant9 = new ChordFingering(PitchClass.DS, ChordQuality.DOM9, false, 1, new ArrayList<>(Arrays.asList(
        new Barre(1, 2, 1),
        new Barre(2, 3, 3),
        new Barre(4, 1, 4)
    )), new int[0]);

    public static final ChordFingering DSharpDiminished = new ChordFingering(PitchClass.DS, ChordQuality.DIM, false, 1, new ArrayList<>(Arrays.asList(
        new Barre(1, 4, 2),
        new Barre(2, 2, 2),
        new Barre(3, 3, 3)
    )), new int[0]);

    public static final ChordFingering EMajor = new ChordFingering(PitchClass.E, ChordQuality.MAJ, false, 1, new ArrayList<>(Arrays.asList(
        new Barre(1, 4, 1),
        new Barre(2, 1, 2),
        new Barre(4, 3, 4)
    )), new int[0]);

    public static final ChordFingering EMinor = new ChordFingering(PitchClass.E, ChordQuality.MIN, false, 1, new ArrayList<>(Arrays.asList(
        new Barre(1, 1, 2),
        new Barre(2, 2, 3),
        new Barre(3, 3, 4)
    )), new int[0]);

    public static final ChordFingering EMajor7 = new ChordFingering(PitchClass.E, ChordQuality.MAJ7, false, 1, new ArrayList<>(Arrays.asList(
        new Barre(1, 4, 1),
        new Barre(2, 1, 2),
        new Barre(3, 3, 3)
    )), new int[0]);

    public static final ChordFingering EDominant7 = new ChordFingering(PitchClass.E, ChordQuality.DOM7, false, 1, new ArrayList<>(Arrays.asList(
        new Barre(1, 4, 1),
        new Barre(2, 3, 2),
        new Barre(3, 1, 2)
    )), new int[0]);

    public static final ChordFingering EDominant9 = new ChordFingering(PitchClass.E, ChordQuality.DOM9, false, 1, new ArrayList<>(Arrays.asList(
        new Barre(1, 4, 1),
        new Barre(2, 2, 2),
        new Barre(3, 3, 4),
        new Barre(4, 1, 5)
    )), new int[0]);

    public static final ChordFingering EMinor7 = new ChordFingering(PitchClass.E, ChordQuality.MIN7, false, 1, new ArrayList<>(Arrays.asList(
        new Barre(1, 3, 2),
        new Barre(2, 1, 2)
    )), new int[0]);

    public static final ChordFingering EHalfDiminished7 = new ChordFingering(PitchClass.E, ChordQuality.MIN7B5, false, 1, new ArrayList<>(Arrays.asList(
        new Barre(1, 1, 1),
        new Barre(2, 3, 2)
    )), new int[0]);

    /**
     * The E chords around this one are built from Barre lists, while this one is parsed. A single
     * root can appear in both styles, and both end up as ChordFingering constants.
     */
    public static final ChordFingering EMinor6 = ChordFingering.parse(PitchClass.E, ChordQuality.MIN6, new int[0], "0102-0103");

    public static final ChordFingering FMajor = new ChordFingering(PitchClass.F, ChordQuality.MAJ, false, 1, new ArrayList<>(Arrays.asList(
        new Barre(1, 2, 1),
        new Barre(2, 4, 2)
    )), new int[0]);

    public static final ChordFingering FMinor = new ChordFingering(PitchClass.F, ChordQuality.MIN, false, 1, new ArrayList<>(Arrays.asList(
        new Barre(1, 4, 1),
        new Barre(2, 2, 1),
        new Barre(4, 1, 3)
    )), new int[0]);

    public static final ChordFingering FMajor7 = new ChordFingering(PitchClass.F, ChordQuality.MAJ7, false, 1, new ArrayList<>(Arrays.asList(
        new Barre(1, 2, 1),
        new Barre(2, 4, 2),
        new Barre(3, 1, 3),
        new Barre(4, 3, 4)
    )), new int[0]);

    public static final ChordFingering FDominant7 = new ChordFingering(PitchClass.F, ChordQuality.DOM7, false, 1, new ArrayList<>(Arrays.asList(
        new Barre(1, 2, 1),
        new Barre(2, 4, 2),
        new Barre(3, 3, 3),
        new Barre(4, 1, 3)
    )), new int[0]);

    public static final ChordFingering FDominant9 = new ChordFingering(PitchClass.F, ChordQuality.DOM9, false, 1, new ArrayList<>(Arrays.asList(
        new Barre(1, 2, 1),
        new Barre(3, 3, 3)
    )), new int[0]);

    public static final ChordFingering FMinor7 = new ChordFingering(PitchClass.F, ChordQuality.MIN7, false, 1, new ArrayList<>(Arrays.asList(
        new Barre(1, 2, 1, 4, 1),
        new Barre(3, 3, 3),
        new Barre(4, 1, 3)
    )), new int[0]);

    static {
        // Built but not used by any fingering
        new ArrayList<>(Arrays.asList(
            new Barre(1, 3, 1),
            new Barre(2, 4, 2)
        ));
    }

    public static final ChordFingering FHalfDiminished7 = new ChordFingering(PitchClass.F, ChordQuality.MIN7B5, false, 1, new ArrayList<>(Arrays.asList(
        new Barre(1, 2, 1, 4, 1),
        new Barre(2, 1, 2),
        new Barre(3, 3, 3)
    )), new int[0]);

    /**
     * This string has three hyphen-separated groups instead of two. The same three-group form
     * appears in ASharpMinor6, ASharpSus4 and GSharpMinor6, and how the third group is read rests
     * with ChordFingering.parse.
     */
    public static final ChordFingering FMinor6 = ChordFingering.parse(PitchClass.F, ChordQuality.MIN6, new int[0], "1213-0203-B12141");

    public static final ChordFingering FSharpMajor = new ChordFingering(PitchClass.FS, ChordQuality.MAJ, false, 1, new ArrayList<>(Arrays.asList(
        new Barre(1, 1, 1, 3, 1),
        new Barre(2, 2, 2),
        new Barre(3, 4, 3)
    )), new int[0]);

    public static final ChordFingering FSharpDominant9 = new ChordFingering(PitchClass.FS, ChordQuality.DOM9, false, 1, new ArrayList<>(Arrays.asList(
        new Barre(1, 1, 1, 4, 1),
        new Barre(2, 2, 2),
        new Barre(4, 3, 4)
    )), new int[0]);

    public static final ChordFingering FSharpDiminished = new ChordFingering(PitchClass.FS, ChordQuality.DIM, false, 1, new ArrayList<>(Arrays.asList(
        new Barre(1, 4, 2),
        new Barre(2, 2, 2)
    )), new int[0]);

    public static final ChordFingering FSharpMinor9 = new ChordFingering(PitchClass.FS, ChordQuality.MIN9, false, 1, new ArrayList<>(Arrays.asList(
        new Barre(1, 4, 1),
        new Barre(2, 2, 2),
        new Barre(4, 3, 4)
    )), new int[0]);

    public static final ChordFingering GMajor = new ChordFingering(PitchClass.G, ChordQuality.MAJ, false, 1, new ArrayList<>(Arrays.asList(
        new Barre(1, 3, 2),
        new Barre(2, 1, 2),
        new Barre(3, 2, 3)
    )), new int[0]);

    public static final ChordFingering GMinor = new ChordFingering(PitchClass.G, ChordQuality.MIN, false, 1, new ArrayList<>(Arrays.asList(
        new Barre(1, 1, 1),
        new Barre(2, 3, 2),
        new Barre(3, 2, 3)
    )), new int[0]);

    public static final ChordFingering GMajor7 = new ChordFingering(PitchClass.G, ChordQuality.MAJ7, false, 1, new ArrayList<>(Arrays.asList(
        new Barre(1, 1, 2, 3, 2)
    )), new int[0]);

    public static final ChordFingering GDominant7 = new ChordFingering(PitchClass.G, ChordQuality.DOM7, false, 1, new ArrayList<>(Arrays.asList(
        new Barre(1, 2, 1),
        new Barre(2, 3, 2),
        new Barre(3, 1, 2)
    )), new int[0]);

    public static final ChordFingering GMinor7 = new ChordFingering(PitchClass.G, ChordQuality.MIN7, false, 1, new ArrayList<>(Arrays.asList(
        new Barre(1, 2, 1, 1, 1),
        new Barre(2, 3, 2)
    )), new int[0]);

    public static final ChordFingering GDominant11 = new ChordFingering(PitchClass.G, ChordQuality.DOM11, false, 1, new ArrayList<>(Arrays.asList(
        new Barre(1, 2, 1)
    )), new int[0]);

    public static final ChordFingering GDiminished = new ChordFingering(PitchClass.G, ChordQuality.DIM, false, 1, new ArrayList<>(Arrays.asList(
        new Barre(1, 3, 1),
        new Barre(2, 1, 1),
        new Barre(4, 2, 3)
    )), new int[0]);

    /**
     * A second G diminished fingering. Unlike the B diminished pair, both G versions pass an empty
     * final array, so only the Barre lists tell them apart.
     */
    public static final ChordFingering GDiminishedAlt = new ChordFingering(PitchClass.G, ChordQuality.DIM, false, 1, new ArrayList<>(Arrays.asList(
        new Barre(1, 1, 1, 3, 1),
        new Barre(3, 4, 3),
        new Barre(4, 2, 3)
    )), new int[0]);

    public static final ChordFingering GHalfDiminished7 = new ChordFingering(PitchClass.G, ChordQuality.MIN7B5, false, 1, new ArrayList<>(Arrays.asList(
        new Barre(1, 3, 1, 1, 1)
    )), new int[0]);

    /**
     * Uses the three-group form like FMinor6. Any exception from parse here has the same
     * class-wide effect described for DSharpMajor.
     */
    public static final ChordFingering ASharpMinor6 = ChordFingering.parse(PitchClass.AS, ChordQuality.MIN6, new int[0], "0111-0000-B11131");

    public static final ChordFingering ASharpSus4 = ChordFingering.parse(PitchClass.AS, ChordQuality.SUS4, new int[0], "3311-2300-B11121");

    /**
     * Uses the two-group form, although the two parsed A# constants just above use three groups;
     * both forms go to the same parse method.
     */
    public static final ChordFingering ASharpAdd9 = ChordFingering.parse(PitchClass.AS, ChordQuality.ADD9, new int[0], "3213-3214");

    private static final ArrayList<Barre> DIMINISHED7_SHAPE_G = new ArrayList<>(Arrays.asList(
        new Barre(1, 3, 1),
        new Barre(2, 1, 1)
    ));

    /**
     * Diminished seventh chords stack minor thirds, so roots three semitones apart share one
     * pitch-class set. G is 7, A# is 10, C# is 13 mod 12 = 1, E is 4, and 4 + 3 = 7 returns to G.
     * Hence these four constants reuse DIMINISHED7_SHAPE_G, which must stay declared above them
     * for the same forward-reference reason as the augmented shapes.
     */
    public static final ChordFingering GDiminished7 = new ChordFingering(PitchClass.G, ChordQuality.DIM7, false, 1, DIMINISHED7_SHAPE_G, new int[0]);

    /**
     * A# (10) is G (7) plus three semitones, so the shared G shape is reused as is.
     */
    public static final ChordFingering ASharpDiminished7 = new ChordFingering(PitchClass.AS, ChordQuality.DIM7, false, 1, DIMINISHED7_SHAPE_G, new int[0]);

    /**
     * C# follows A# by three semitones: 10 + 3 = 13, which is 1 mod 12.
     */
    public static final ChordFingering CSharpDiminished7 = new ChordFingering(PitchClass.CS, ChordQuality.DIM7, false, 1, DIMINISHED7_SHAPE_G, new int[0]);

    /**
     * E (4) closes the cycle. One list object backs all four diminished seventh constants from G,
     * so a change to that list reaches each of them.
     */
    public static final ChordFingering EDiminished7 = new ChordFingering(PitchClass.E, ChordQuality.DIM7, false, 1, DIMINISHED7_SHAPE_G, new int[0]);

    /**
     * The first of four G minor 9 fingerings: GMinor9, GMinor9Alt, GMinor9Alt2 and GMinor9Alt3
     * share root, quality and the remaining arguments. They differ only in their Barre lists, with
     * two Barres here, three in the first two Alt versions and four in the last.
     */
    public static final ChordFingering GMinor9 = new ChordFingering(PitchClass.G, ChordQuality.MIN9, false, 1, new ArrayList<>(Arrays.asList(
        new Barre(2, 3, 5),
        new Barre(3, 2, 6)
    )), new int[0]);

    public static final ChordFingering GMinor9Alt = new ChordFingering(PitchClass.G, ChordQuality.MIN9, false, 1, new ArrayList<>(Arrays.asList(
        new Barre(1, 4, 3),
        new Barre(2, 2, 3),
        new Barre(4, 3, 5)
    )), new int[0]);

    public static final ChordFingering GMinor9Alt2 = new ChordFingering(PitchClass.G, ChordQuality.MIN9, false, 1, new ArrayList<>(Arrays.asList(
        new Barre(1, 1, 1),
        new Barre(3, 3, 5),
        new Barre(4, 2, 5)
    )), new int[0]);

    public static final ChordFingering GMinor9Alt3 = new ChordFingering(PitchClass.G, ChordQuality.MIN9, false, 1, new ArrayList<>(Arrays.asList(
        new Barre(1, 1, 1),
        new Barre(2, 4, 2),
        new Barre(3, 2, 3),
        new Barre(4, 3, 5)
    )), new int[0]);

    /**
     * Parsed, while the G minor 7 and minor 9 fingerings nearby are constructed from Barre lists.
     * Its string carries the same four-digit group on both sides of the hyphen.
     */
    public static final ChordFingering GMinor6 = ChordFingering.parse(PitchClass.G, ChordQuality.MIN6, new int[0], "0201-0201");

    public static final ChordFingering GSus2 = new ChordFingering(PitchClass.G, ChordQuality.SUS2, false, 1, new ArrayList<>(Arrays.asList(
        new Barre(2, 3, 2),
        new Barre(3, 2, 3)
    )), new int[0]);

    public static final ChordFingering GSharpMajor = new ChordFingering(PitchClass.GS, ChordQuality.MAJ, false, 1, new ArrayList<>(Arrays.asList(
        new Barre(1, 4, 1),
        new Barre(2, 3, 3),
        new Barre(3, 1, 3),
        new Barre(4, 2, 4)
    )), new int[0]);

    public static final ChordFingering GSharpMajor7 = new ChordFingering(PitchClass.GS, ChordQuality.MAJ7, false, 1, new ArrayList<>(Arrays.asList(
        new Barre(1, 4, 1),
        new Barre(3, 1, 3, 3, 3)
    )), new int[0]);

    /**
     * An alternative G# major 7 fingering that differs from GSharpMajor7 only in its Barre list:
     * three three-int Barres instead of one three-int and one five-int.
     */
    public static final ChordFingering GSharpMajor7Alt = new ChordFingering(PitchClass.GS, ChordQuality.MAJ7, false, 1, new ArrayList<>(Arrays.asList(
        new Barre(1, 3, 3),
        new Barre(2, 1, 3),
        new Barre(3, 2, 4)
    )), new int[0]);

    public static final ChordFingering GSharpDominant11 = new ChordFingering(PitchClass.GS, ChordQuality.DOM11, false, 1, new ArrayList<>(Arrays.asList(
        new Barre(1, 1, 1, 4, 1),
        new Barre(2, 2, 2)
    )), new int[0]);

    public static final ChordFingering GSharpHalfDiminished7 = new ChordFingering(PitchClass.GS, ChordQuality.MIN7B5, false, 1, new ArrayList<>(Arrays.asList(
        new Barre(1, 4, 1),
        new Barre(2, 3, 2, 1, 2)
    )), new int[0]);

    public static final ChordFingering GSharpDominant9 = new ChordFingering(PitchClass.GS, ChordQuality.DOM9, false, 1, new ArrayList<>(Arrays.asList(
        new Barre(1, 4, 1),
        new Barre(2, 1, 1),
        new Barre(3, 2, 2)
    )), new int[0]);

    /**
     * Another three-group parsed string in the form of FMinor6. Like every parsed constant, it is
     * built inside static initialization.
     */
    public static final ChordFingering GSharpMinor6 = ChordFingering.parse(PitchClass.GS, ChordQuality.MIN6, new int[0], "1312-0302-B12141");

    public static final ChordFingering GSharpSus2 = new ChordFingering(PitchClass.GS, ChordQuality.SUS2, false, 1, new ArrayList<>(Arrays.asList(
        new Barre(1, 1, 1, 4, 1),
        new Barre(3, 3, 3),
        new Barre(4, 2, 4)
    )), new int[0]);

    private static final ArrayList<Barre> DIMINISHED7_SHAPE_G_SHARP = new ArrayList<>(Arrays.asList(
        new Barre(1, 4, 1),
        new Barre(2, 2, 1),
        new Barre(3, 3, 2),
        new Barre(4, 1, 2)
    ));

    /**
     * The second diminished seventh cycle: G# is 8, B is 11, D is 14 mod 12 = 2, F is 5, and 5 + 3
     * = 8 returns to G#. The four-entry DIMINISHED7_SHAPE_G_SHARP list is therefore shared by this
     * constant, BDiminished7, DDiminished7 and FDiminished7.
     */
    public static final ChordFingering GSharpDiminished7 = new ChordFingering(PitchClass.GS, ChordQuality.DIM7, false, 1, DIMINISHED7_SHAPE_G_SHARP, new int[0]);

    /**
     * B (11) is three semitones above G# (8), so it takes the same shared list.
     */
    public static final ChordFingering BDiminished7 = new ChordFingering(PitchClass.B, ChordQuality.DIM7, false, 1, DIMINISHED7_SHAPE_G_SHARP, new int[0]);

    /**
     * D sits three semitones above B: 11 + 3 = 14, which is 2 mod 12.
     */
    public static final ChordFingering DDiminished7 = new ChordFingering(PitchClass.D, ChordQuality.DIM7, false, 1, DIMINISHED7_SHAPE_G_SHARP, new int[0]);

    /**
     * F (5) completes the G#–B–D–F cycle. A change to the shared list reaches all four of these
     * constants.
     */
    public static final ChordFingering FDiminished7 = new ChordFingering(PitchClass.F, ChordQuality.DIM7, false, 1, DIMINISHED7_SHAPE_G_SHARP, new int[0]);

    public static final ChordFingering AMajor = new ChordFingering(PitchClass.A, ChordQuality.MAJ, false, 1, new ArrayList<>(Arrays.asList(
        new Barre(1, 3, 1),
        new Barre(2, 4, 2)
    )), new int[0]);

    public static final ChordFingering AMinor = new ChordFingering(PitchClass.A, ChordQuality.MIN, false, 1, new ArrayList<>(Arrays.asList(
        new Barre(2, 4, 2)
    )), new int[0]);

    public static final ChordFingering AMajor7 = new ChordFingering(PitchClass.A, ChordQuality.MAJ7, false, 1, new ArrayList<>(Arrays.asList(
        new Barre(1, 4, 1),
        new Barre(2, 3, 1)
    )), new int[0]);

    public static final ChordFingering ADominant7 = new ChordFingering(PitchClass.A, ChordQuality.DOM7, false, 1, new ArrayList<>(Arrays.asList(
        new Barre(1, 3, 1)
    )), new int[0]);

    public static final ChordFingering ADominant9 = new ChordFingering(PitchClass.A, ChordQuality.DOM9, false, 1, new ArrayList<>(Arrays.asList(
        new Barre(1, 3, 1),
        new Barre(2, 4, 2),
        new Barre(3, 1, 2),
        new Barre(4, 2, 3)
    )), new int[0]);

    /**
     * A second A dominant 9 fingering. It repeats ADominant9's root, quality and remaining
     * arguments, and changes only the Barre list, from four entries to three.
     */
    public static final ChordFingering ADominant9Alt = new ChordFingering(PitchClass.A, ChordQuality.DOM9, false, 1, new ArrayList<>(Arrays.asList(
        new Barre(1, 3, 1),
        new Barre(3, 2, 3),
        new Barre(4, 4, 4)
    )), new int[0]);

    public static final ChordFingering AMinor9 = new ChordFingering(PitchClass.A, ChordQuality.MIN9, false, 1, new ArrayList<>(Arrays.asList(
        new Barre(1, 4, 2),
        new Barre(2, 1, 2),
        new Barre(3, 2, 3)
    )), new int[0]);

    public static final ChordFingering ASus4 = new ChordFingering(PitchClass.A, ChordQuality.SUS4, false, 1, new ArrayList<>(Arrays.asList(
        new Barre(2, 4, 2),
        new Barre(3, 3, 2)
    )), new int[0]);

    /**
     * The only A-rooted constant produced by parse. Its two-group string goes through the same
     * static-initialization path as DSharpMajor.
     */
    public static final ChordFingering AAdd9 = ChordFingering.parse(PitchClass.A, ChordQuality.ADD9, new int[0], "2102-2103");

    public static final ChordFingering ASharpMinor7 = new ChordFingering(PitchClass.AS, ChordQuality.MIN7, false, 1, new ArrayList<>(Arrays.asList(
        new Barre(1, 1, 1, 4, 1)
    )), new int[0]);

    public static final ChordFingering ASharpMinor9 = new ChordFingering(PitchClass.AS, ChordQuality.MIN9, false, 1, new ArrayList<>(Arrays.asList(
        new Barre(1, 2, 1, 3, 1),
        new Barre(3, 4, 3),
        new Barre(4, 1, 3)
    )), new int[0]);

    /**
     * A four-Barre alternative to ASharpMinor9's three Barres, with the same root, quality and
     * remaining arguments.
     */
    public static final ChordFingering ASharpMinor9Alt = new ChordFingering(PitchClass.AS, ChordQuality.MIN9, false, 1, new ArrayList<>(Arrays.asList(
        new Barre(1, 3, 1),
        new Barre(2, 4, 3),
        new Barre(3, 1, 3),
        new Barre(4, 2, 4)
    )), new int[0]);

    public static final ChordFingering ASharpMajor = new ChordFingering(PitchClass.AS, ChordQuality.MAJ, false, 1, new ArrayList<>(Arrays.asList(
        new Barre(1, 1, 1, 2, 1),
        new Barre(2, 3, 2),
        new Barre(3, 4, 3)
    )), new int[0]);

    public static final ChordFingering ASharpMinor = new ChordFingering(PitchClass.AS, ChordQuality.MIN, false, 1, new ArrayList<>(Arrays.asList(
        new Barre(1, 1, 1, 3, 1),
        new Barre(3, 4, 3)
    )), new int[0]);

    public static final ChordFingering ASharpMajor7 = new ChordFingering(PitchClass.AS, ChordQuality.MAJ7, false, 1, new ArrayList<>(Arrays.asList(
        new Barre(1, 1, 1, 2, 1),
        new Barre(3, 4, 2),
        new Barre(4, 3, 2)
    )), new int[0]);

    /**
     * Uses three three-int Barres, where ASharpMajor7 opens with a five-int Barre; all other
     * arguments are the same.
     */
    public static final ChordFingering ASharpMajor7Alt = new ChordFingering(PitchClass.AS, ChordQuality.MAJ7, false, 1, new ArrayList<>(Arrays.asList(
        new Barre(1, 2, 1),
        new Barre(2, 3, 2),
        new Barre(3, 4, 3)
    )), new int[0]);

    public static final ChordFingering ASharpDominant7 = new ChordFingering(PitchClass.AS, ChordQuality.DOM7, false, 1, new ArrayList<>(Arrays.asList(
        new Barre(1, 1, 1, 4, 1),
        new Barre(2, 3, 2)
    )), new int[0]);

    public static final ChordFingering ASharpHalfDiminished7 = new ChordFingering(PitchClass.AS, ChordQuality.MIN7B5, false, 1, new ArrayList<>(Arrays.asList(
        new Barre(1, 4, 1),
        new Barre(2, 3, 1),
        new Barre(3, 1, 1)
    )), new int[0]);

    public static final ChordFingering BMajor7 = new ChordFingering(PitchClass.B, ChordQuality.MAJ7, false, 1, new ArrayList<>(Arrays.asList(
        new Barre(1, 1, 1),
        new Barre(2, 2, 2),
        new Barre(3, 3, 3),
        new Barre(4, 4, 4)
    )), new int[0]);

    public static final ChordFingering BHalfDiminished7 = new ChordFingering(PitchClass.B, ChordQuality.MIN7B5, false, 1, new ArrayList<>(Arrays.asList(
        new Barre(1, 2, 1),
        new Barre(2, 4, 2),
        new Barre(3, 3, 2),
        new Barre(4, 1, 2)
    )), new int[0]);

    /**
     * The last constant. Like the others, it is a single instance created during class
     * initialization, so every read of ChordTypes.BMinor6 yields the same object.
     */
    public static final ChordFingering BMinor6 = new ChordFingering(PitchClass.B, ChordQuality.MIN6, false, 1, new ArrayList<>(Arrays.asList(
        new Barre(1, 4, 1),
        new Barre(3, 1, 2, 3, 2)
    )), new int[0]);
}
