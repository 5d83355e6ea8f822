package app.ukulele;

import static app.ukulele.ChordFingerings.*;

import java.util.HashMap;
import music.theory.PitchClass;

/**
 * Abstract and never instantiated here; all content lives in the static map, which is built once
 * during class initialization.
 */
public abstract class ChordLibrary {
    // Fingerings for every root and chord quality; qualities without shapes get empty arrays
    public static final HashMap<ChordKey, FingeringMap> chordShapes;
    static {
        // The JVM fills this map during class initialization, before any code outside this class
        // can read chordShapes.
        chordShapes = new HashMap<>();
        // There is one entry per root and quality. With 12 roots and the 32 qualities below, that
        // gives 384 entries. A root repeated in NOTES would replace its earlier entries.
        for(PitchClass rootPitch : ChordFingeringGenerator.NOTES){
            // Each key is a new ChordKey, so a lookup only matches if ChordKey compares by root
            // and quality rather than by identity. The same two shape arrays are passed with every
            // root to transpose.
            chordShapes.put(new ChordKey(rootPitch, ChordQuality.MAJ),
                    ChordFingeringGenerator.transpose(rootPitch, new ChordFingering[]{
                            BMajor, DMajor, FMajor, GMajor, IMajor, KMajor
                    }, new ChordFingering[]{
                            CMajor, EMajor, LMajor, HMajor, JMajor
                    }));
            // Every quality is put exactly once per root. A second put under the same root and
            // quality would replace this entry without any error.
            chordShapes.put(new ChordKey(rootPitch, ChordQuality.MIN),
                    ChordFingeringGenerator.transpose(rootPitch, new ChordFingering[]{
                            BMinor, DMinor, FMinor, GMinor, IMinor, KMinor
                    }, new ChordFingering[]{
                            CMinor, LMinor
                    }));
            chordShapes.put(new ChordKey(rootPitch, ChordQuality.DOM7),
                    ChordFingeringGenerator.transpose(rootPitch, new ChordFingering[]{
                            BDominant7, FDominant7, IDominant7, KDominant7
                    }, new ChordFingering[]{
                            CDominant7, GDominant7, LDominant7
                    }));
            chordShapes.put(new ChordKey(rootPitch, ChordQuality.MIN7),
                    ChordFingeringGenerator.transpose(rootPitch, new ChordFingering[]{
                            CMinor7, FMinor7, IMinor7, KMinor7
                    }, new ChordFingering[]{
                            LMinor7, DMinor7, GMinor7
                    }));
            chordShapes.put(new ChordKey(rootPitch, ChordQuality.MAJ7),
                    ChordFingeringGenerator.transpose(rootPitch, new ChordFingering[]{
                            BMajor7, FMajor7, IMajor7, JMajor7Alt, KMajor7,LMajor7Alt
                    }, new ChordFingering[]{
                            CMajor7, GMajor7, JMajor7, LMajor7, MMajor7
                    }));
            chordShapes.put(new ChordKey(rootPitch, ChordQuality.MIN7B5),
                    ChordFingeringGenerator.transpose(rootPitch, new ChordFingering[]{
                            LHalfDiminished7, IHalfDiminished7, FHalfDiminished7, CHalfDiminished7
                    }, new ChordFingering[]{
                            MHalfDiminished7, JHalfDiminished7, GHalfDiminished7, DHalfDiminished7
                    }));
            chordShapes.put(new ChordKey(rootPitch, ChordQuality.DIM7),
                    ChordFingeringGenerator.transpose(rootPitch, new ChordFingering[]{
                            IDiminished7Alt, LDiminished7, CDiminished7, FDiminished7
                    }, new ChordFingering[]{
                            JDiminished7, MDiminished7Alt, DDiminished7, GDiminished7
                    }));
            chordShapes.put(new ChordKey(rootPitch, ChordQuality.DOM9),
                    ChordFingeringGenerator.transpose(rootPitch, new ChordFingering[]{
                            BDominant9, EDominant9, GDominant9, JDominant9, KDominant9Alt
                    }, new ChordFingering[]{
                            CDominant9, FDominant9, HDominant9, KDominant9
                    }));
            chordShapes.put(new ChordKey(rootPitch, ChordQuality.MAJ6),
                    ChordFingeringGenerator.transpose(rootPitch, new ChordFingering[]{BMajor6}, new ChordFingering[]{CMajor6}));
            chordShapes.put(new ChordKey(rootPitch, ChordQuality.MIN6),
                    ChordFingeringGenerator.transpose(rootPitch,
                            new ChordFingering[]{CMinor6, FMinor6, IMinor6,LMinor6},
                            new ChordFingering[]{MMinor6, GMinor6, JMinor6}));
            chordShapes.put(new ChordKey(rootPitch, ChordQuality.MIN9),
                    ChordFingeringGenerator.transpose(rootPitch, new ChordFingering[]{
                            CMinor9, CMinor9Alt, HMinor9, IMinor9, IMinor9Alt, IMinor9Alt2, KMinor9}, new ChordFingering[]{
                            DMinor9, IMinor9Alt3, LMinor9, LMinor9Alt
                    }));
            chordShapes.put(new ChordKey(rootPitch, ChordQuality.DOM11),
                    ChordFingeringGenerator.transpose(rootPitch,
                            new ChordFingering[]{BDominant11, IDominant11},
                            new ChordFingering[]{CDominant11, JDominant11}));
            chordShapes.put(new ChordKey(rootPitch, ChordQuality.SUS2),
                    ChordFingeringGenerator.transpose(rootPitch,
                            new ChordFingering[]{BSus2, ISus2},
                            new ChordFingering[]{CSus2, JSus2}));
            chordShapes.put(new ChordKey(rootPitch, ChordQuality.SUS4),
                    ChordFingeringGenerator.transpose(rootPitch,
                            new ChordFingering[]{BSus4, KSus4},
                            new ChordFingering[]{CSus4, LSus4}));
            chordShapes.put(new ChordKey(rootPitch, ChordQuality.DIM),
                    ChordFingeringGenerator.transpose(rootPitch,
                            new ChordFingering[]{CDiminished, EDiminished, HDiminished, IDiminished},
                            new ChordFingering[]{MDiminished, MDiminished7, DDiminished, IDiminished7}));
            chordShapes.put(new ChordKey(rootPitch, ChordQuality.AUG),
                    ChordFingeringGenerator.transpose(rootPitch,
                            new ChordFingering[]{CAugmented, GAugmented, KAugmented, BAugmented, FAugmented, JAugmented},
                            new ChordFingering[]{DAugmented, HAugmented, LAugmented, CAugmentedAlt, GAugmentedAlt, KAugmentedAlt}));
            // Qualities without shapes still get an entry. A lookup for any root in NOTES and any
            // quality listed here therefore finds a map instead of null. Because of this,
            // transpose must accept two empty arrays.
            chordShapes.put(new ChordKey(rootPitch, ChordQuality.DOM7A5),
                    ChordFingeringGenerator.transpose(rootPitch, new ChordFingering[]{}, new ChordFingering[]{}));
            chordShapes.put(new ChordKey(rootPitch, ChordQuality.DOM7B5),
                    ChordFingeringGenerator.transpose(rootPitch, new ChordFingering[]{}, new ChordFingering[]{}));
            chordShapes.put(new ChordKey(rootPitch, ChordQuality.ADD9),
                    ChordFingeringGenerator.transpose(rootPitch, new ChordFingering[]{BAdd9, KAdd9}, new ChordFingering[]{CAdd9, LAdd9}));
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
            chordShapes.put(new ChordKey(rootPitch, ChordQuality.MIN11),
                    ChordFingeringGenerator.transpose(rootPitch, new ChordFingering[]{}, new ChordFingering[]{}));
        }
    }
}
