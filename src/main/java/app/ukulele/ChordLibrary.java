/*
 * Builds, once at class initialization, a static lookup from a root pitch and chord quality to
 * ukulele fingerings. For each root in ChordFingeringGenerator.NOTES it stores one entry for each
 * of 32 qualities. Each value is produced by ChordFingeringGenerator.transpose from the root and
 * two arrays of shape constants imported from ChordTypes. Seventeen qualities pass shape arrays,
 * and the other fifteen pass two empty arrays but still get keys. Nothing in this class changes
 * the map after the static block finishes.
 */
package app.ukulele;

import static app.ukulele.ChordTypes.*;

import java.util.HashMap;
import music.theory.PitchClass;

/**
 * Declared abstract with only static members, so it cannot be instantiated directly; all it
 * provides is the chordShapes map filled when the class is first initialized.
 */
public abstract class ChordLibrary {
    // Fingerings for every root and chord quality; qualities without shapes get empty arrays
    public static final HashMap<ChordKey, FingeringMap> chordShapes;
    static {
        // Any exception thrown by transpose during this block surfaces as
        // ExceptionInInitializerError, and later uses of the class then fail with
        // NoClassDefFoundError.
        chordShapes = new HashMap<>();
        // Each root gets its own pass, and each pass does 32 puts, so n roots give 32·n entries,
        // for example 384 for 12 roots. That holds only if ChordKey treats different root and
        // quality pairs as unequal, because an equal key is overwritten by the later put.
        for(PitchClass rootPitch : ChordFingeringGenerator.NOTES){
            // Each call hands transpose the target root and two groups of reference shapes. Which
            // shapes go in which group is fixed by these literals, not by the root in each shape's
            // name: MIN7 below puts CSharpMinor7 in the first group and DMinor7 in the second.
            chordShapes.put(new ChordKey(rootPitch, ChordQuality.MAJ),
                    ChordFingeringGenerator.transpose(rootPitch, new ChordFingering[]{
                            CMajor, DMajor, EMajor, FMajor, GMajor, AMajor
                    }, new ChordFingering[]{
                            CSharpMajor, DSharpMajor, ASharpMajor, FSharpMajor, GSharpMajor
                    }));
            chordShapes.put(new ChordKey(rootPitch, ChordQuality.MIN),
                    ChordFingeringGenerator.transpose(rootPitch, new ChordFingering[]{
                            CMinor, DMinor, EMinor, FMinor, GMinor, AMinor
                    }, new ChordFingering[]{
                            CSharpMinor, ASharpMinor
                    }));
            chordShapes.put(new ChordKey(rootPitch, ChordQuality.DOM7),
                    ChordFingeringGenerator.transpose(rootPitch, new ChordFingering[]{
                            CDominant7, EDominant7, GDominant7, ADominant7
                    }, new ChordFingering[]{
                            CSharpDominant7, FDominant7, ASharpDominant7
                    }));
            chordShapes.put(new ChordKey(rootPitch, ChordQuality.MIN7),
                    ChordFingeringGenerator.transpose(rootPitch, new ChordFingering[]{
                            CSharpMinor7, EMinor7, GMinor7, AMinor7
                    }, new ChordFingering[]{
                            ASharpMinor7, DMinor7, FMinor7
                    }));
            // Alt constants are separate entries passed alongside their base shapes, and they can
            // sit in the other group, such as GSharpMajor7Alt in the first group and GSharpMajor7
            // in the second.
            chordShapes.put(new ChordKey(rootPitch, ChordQuality.MAJ7),
                    ChordFingeringGenerator.transpose(rootPitch, new ChordFingering[]{
                            CMajor7, EMajor7, GMajor7, GSharpMajor7Alt, AMajor7,ASharpMajor7Alt
                    }, new ChordFingering[]{
                            CSharpMajor7, FMajor7, GSharpMajor7, ASharpMajor7, BMajor7
                    }));
            chordShapes.put(new ChordKey(rootPitch, ChordQuality.MIN7B5),
                    ChordFingeringGenerator.transpose(rootPitch, new ChordFingering[]{
                            ASharpHalfDiminished7, GHalfDiminished7, EHalfDiminished7, CSharpHalfDiminished7
                    }, new ChordFingering[]{
                            BHalfDiminished7, GSharpHalfDiminished7, FHalfDiminished7, DHalfDiminished7
                    }));
            chordShapes.put(new ChordKey(rootPitch, ChordQuality.DIM7),
                    ChordFingeringGenerator.transpose(rootPitch, new ChordFingering[]{
                            GDiminished7, ASharpDiminished7, CSharpDiminished7, EDiminished7
                    }, new ChordFingering[]{
                            GSharpDiminished7, BDiminished7, DDiminished7, FDiminished7
                    }));
            chordShapes.put(new ChordKey(rootPitch, ChordQuality.DOM9),
                    ChordFingeringGenerator.transpose(rootPitch, new ChordFingering[]{
                            CDominant9, DSharpDominant9, FDominant9, GSharpDominant9, ADominant9Alt
                    }, new ChordFingering[]{
                            CSharpDominant9, EDominant9, FSharpDominant9, ADominant9
                    }));
            // MAJ6 relies on a single shape in each group, CMajor6 and CSharpMajor6, for every
            // root.
            chordShapes.put(new ChordKey(rootPitch, ChordQuality.MAJ6),
                    ChordFingeringGenerator.transpose(rootPitch, new ChordFingering[]{CMajor6}, new ChordFingering[]{CSharpMajor6}));
            chordShapes.put(new ChordKey(rootPitch, ChordQuality.MIN6),
                    ChordFingeringGenerator.transpose(rootPitch,
                            new ChordFingering[]{CSharpMinor6, EMinor6, GMinor6,ASharpMinor6},
                            new ChordFingering[]{BMinor6, FMinor6, GSharpMinor6}));
            // MIN9 has the largest first group, seven shapes including three GMinor9 variants,
            // while a fourth variant, GMinor9Alt3, sits in the second group.
            chordShapes.put(new ChordKey(rootPitch, ChordQuality.MIN9),
                    ChordFingeringGenerator.transpose(rootPitch, new ChordFingering[]{
                            CSharpMinor9, CSharpMinor9Alt, FSharpMinor9, GMinor9, GMinor9Alt, GMinor9Alt2, AMinor9}, new ChordFingering[]{
                            DMinor9, GMinor9Alt3, ASharpMinor9, ASharpMinor9Alt
                    }));
            chordShapes.put(new ChordKey(rootPitch, ChordQuality.DOM11),
                    ChordFingeringGenerator.transpose(rootPitch,
                            new ChordFingering[]{CDominant11, GDominant11},
                            new ChordFingering[]{CSharpDominant11, GSharpDominant11}));
            chordShapes.put(new ChordKey(rootPitch, ChordQuality.SUS2),
                    ChordFingeringGenerator.transpose(rootPitch,
                            new ChordFingering[]{CSus2, GSus2},
                            new ChordFingering[]{CSharpSus2, GSharpSus2}));
            chordShapes.put(new ChordKey(rootPitch, ChordQuality.SUS4),
                    ChordFingeringGenerator.transpose(rootPitch,
                            new ChordFingering[]{CSus4, ASus4},
                            new ChordFingering[]{CSharpSus4, ASharpSus4}));
            chordShapes.put(new ChordKey(rootPitch, ChordQuality.DIM),
                    ChordFingeringGenerator.transpose(rootPitch,
                            new ChordFingering[]{CSharpDiminished, DSharpDiminished, FSharpDiminished, GDiminished},
                            new ChordFingering[]{BDiminished, BDiminishedAlt, DDiminished, GDiminishedAlt}));
            chordShapes.put(new ChordKey(rootPitch, ChordQuality.AUG),
                    ChordFingeringGenerator.transpose(rootPitch,
                            new ChordFingering[]{CSharpAugmented, FAugmented, AAugmented, CAugmented, EAugmented, GSharpAugmented},
                            new ChordFingering[]{DAugmented, FSharpAugmented, ASharpAugmented, CSharpAugmentedAlt, FAugmentedAlt, AAugmentedAlt}));
            // From here to the end, except ADD9, each quality passes two empty arrays. The put
            // still runs, so a key exists for every root, and the stored value is whatever
            // transpose builds from no shapes.
            chordShapes.put(new ChordKey(rootPitch, ChordQuality.DOM7A5),
                    ChordFingeringGenerator.transpose(rootPitch, new ChordFingering[]{}, new ChordFingering[]{}));
            chordShapes.put(new ChordKey(rootPitch, ChordQuality.DOM7B5),
                    ChordFingeringGenerator.transpose(rootPitch, new ChordFingering[]{}, new ChordFingering[]{}));
            // ADD9 is the only quality from DOM7A5 onward with shapes, two in each group.
            chordShapes.put(new ChordKey(rootPitch, ChordQuality.ADD9),
                    ChordFingeringGenerator.transpose(rootPitch, new ChordFingering[]{CAdd9, AAdd9}, new ChordFingering[]{CSharpAdd9, ASharpAdd9}));
            chordShapes.put(new ChordKey(rootPitch, ChordQuality.ADDB9),
                    ChordFingeringGenerator.transpose(rootPitch, new ChordFingering[]{}, new ChordFingering[]{}));
            chordShapes.put(new ChordKey(rootPitch, ChordQuality.ADDA9),
                    ChordFingeringGenerator.transpose(rootPitch, new ChordFingering[]{}, new ChordFingering[]{}));
            chordShapes.put(new ChordKey(rootPitch, ChordQuality.MAJ69),
                    ChordFingeringGenerator.transpose(rootPitch, new ChordFingering[]{}, new ChordFingering[]{}));
            chordShapes.put(new ChordKey(rootPitch, ChordQuality.MAJ7B5),
                    ChordFingeringGenerator.transpose(rootPitch, new ChordFingering[]{}, new ChordFingering[]{}));
            chordShapes.put(new ChordKey(rootPitch, ChordQuality.MAJ7A5),
                    ChordFingeringGenerator.transpose(rootPitch, new ChordFingering[]{}, new ChordFingering[]{}));
            chordShapes.put(new ChordKey(rootPitch, ChordQuality.MAJ9),
                    ChordFingeringGenerator.transpose(rootPitch, new ChordFingering[]{}, new ChordFingering[]{}));
            chordShapes.put(new ChordKey(rootPitch, ChordQuality.MAJ769),
                    ChordFingeringGenerator.transpose(rootPitch, new ChordFingering[]{}, new ChordFingering[]{}));
            chordShapes.put(new ChordKey(rootPitch, ChordQuality.MAJ11),
                    ChordFingeringGenerator.transpose(rootPitch, new ChordFingering[]{}, new ChordFingering[]{}));
            chordShapes.put(new ChordKey(rootPitch, ChordQuality.MINADD9),
                    ChordFingeringGenerator.transpose(rootPitch, new ChordFingering[]{}, new ChordFingering[]{}));
            chordShapes.put(new ChordKey(rootPitch, ChordQuality.MIN7A5),
                    ChordFingeringGenerator.transpose(rootPitch, new ChordFingering[]{}, new ChordFingering[]{}));
            chordShapes.put(new ChordKey(rootPitch, ChordQuality.MINMAJ7),
                    ChordFingeringGenerator.transpose(rootPitch, new ChordFingering[]{}, new ChordFingering[]{}));
            chordShapes.put(new ChordKey(rootPitch, ChordQuality.MINMAJ79),
                    ChordFingeringGenerator.transpose(rootPitch, new ChordFingering[]{}, new ChordFingering[]{}));
            // MIN11 is the last of the 32 keys written per root. A ChordQuality value not listed
            // in this loop gets no key at all, so chordShapes.get returns null for it, unlike the
            // empty-array qualities.
            chordShapes.put(new ChordKey(rootPitch, ChordQuality.MIN11),
                    ChordFingeringGenerator.transpose(rootPitch, new ChordFingering[]{}, new ChordFingering[]{}));
        }
    }
}
