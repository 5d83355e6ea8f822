/*
 * Checks the ukulele chord tables. Every root in ChordFingeringGenerator.NOTES and every quality
 * the chord picker offers must have fingerings in ChordLibrary.chordShapes, ordered by lowest
 * fret, below fret 12, and sounding the chord's defining interval. Each fingering set is a
 * FingeringMap whose list sits under key 0 of its map and is read through list(). The tests also
 * check that transpose moves only barred shapes. Finally, getFingerings must return the stored set
 * itself for the first tuning, while the other tunings get shapes and pitches matched to their
 * strings.
 */
package app.ukulele;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import chords.ui.ChordCharSelectFragment;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import music.theory.Interval;
import music.theory.Pitch;
import music.theory.PitchClass;

import org.junit.Test;

public class ChordLibraryTest {

    /**
     * A map without key 0 gives null, which the first test reads as a quality with no fingerings.
     */
    static List<ChordFingering> list(FingeringMap map) {
        return (List<ChordFingering>) map.map.get(0);
    }

    static String frets(List<ChordFingering> fingerings) {
        StringBuilder out = new StringBuilder();
        // Fret strings run from string 4 to string 1, joined by dashes: 0-0-0-3 is C major, and X
        // marks a muted string.
        for (ChordFingering f : fingerings) out.append(f.getFretString()).append(' ');
        return out.toString().trim();
    }

    static String first(PitchClass root, ChordQuality quality) {
        return list(ChordLibrary.chordShapes.get(new ChordKey(root, quality))).get(0).getFretString();
    }

    static String midis(ChordFingering chord, Tuning tuning) {
        StringBuilder out = new StringBuilder();
        // Walks from string 4 down to string 1, the same order as the fret string; a muted string
        // prints as null.
        for (int string = 4; string >= 1; string--) out.append(chord.getNoteAt(string, tuning)).append(' ');
        return out.toString().trim();
    }

    @Test
    public void everyRootAndQualityHasItsFingerings() {
        // Collects every quality offered in the four picker groups. The groups can hold null
        // entries, which are removed below.
        Set<ChordQuality> picker = new HashSet<>();
        for (ChordQuality[] group : new ChordQuality[][]{ChordCharSelectFragment.majorChords,
                ChordCharSelectFragment.minorChords, ChordCharSelectFragment.domChords, ChordCharSelectFragment.dimChords}) {
            picker.addAll(Arrays.asList(group));
        }
        picker.remove(null);
        // Seventeen distinct qualities are offered. Each must have fingerings for every root, and
        // every other quality must have none.
        assertEquals(17, picker.size());
        for (PitchClass root : ChordFingeringGenerator.NOTES) {
            for (ChordQuality quality : ChordQuality.values()) {
                List<ChordFingering> fingerings = list(ChordLibrary.chordShapes.get(new ChordKey(root, quality)));
                assertEquals(root + " " + quality, picker.contains(quality), fingerings != null);
                int minFret = 0;
                for (ChordFingering f : fingerings == null ? Arrays.<ChordFingering>asList() : fingerings) {
                    assertTrue(f.toString(), f.root.equals(root) && f.quality == quality && f.getMaxFret() < 12);
                    // minFret never decreases, so shapes are listed from the lowest position
                    // upwards.
                    assertTrue(f.toString(), f.getMinFret() >= minFret);
                    minFret = f.getMinFret();
                    // the interval that names the chord (5, 7, b7, 9, 11, 6 ...) always sounds
                    Interval top = quality.intervals[quality.intervals.length - 1];
                    boolean sounds = false;
                    for (int string = 1; string <= 4; string++) {
                        Pitch p = f.getNoteAt(string, TuningLibrary.standardTuning);
                        // Compares pitch classes relative to the root, mod 12. For G7 0-2-1-2,
                        // string 2 sounds F4 (MIDI 65), and with G's pitch class 7, (65 - 7) % 12
                        // = 10, the semitones of b7.
                        sounds |= p != null && (p.midi() - root.pitchClass) % 12 == top.semitones() % 12;
                    }
                    assertTrue(f.toString(), sounds);
                }
            }
        }
        // Pins the first fingering of sixteen chords in one string, so any change in shape or
        // order shows as a single difference; D# major is 3-3-3-1 and B dim mutes string 4.
        assertEquals("0-0-0-3 2-0-1-0 0-2-3-2 2-1-0-0 3-3-3-1 2-0-0-0 2-2-1-0 0-2-1-2 0-1-0-0 2-2-1-3 0-0-0-2 0-0-0-0 "
                        + "1-2-1-3 X-2-1-2 0-2-0-3 0-1-0-1",
                String.join(" ", first(PitchClass.C, ChordQuality.MAJ), first(PitchClass.F, ChordQuality.MAJ),
                        first(PitchClass.G, ChordQuality.MAJ), first(PitchClass.A, ChordQuality.MAJ),
                        first(PitchClass.DS, ChordQuality.MAJ), first(PitchClass.A, ChordQuality.MIN),
                        first(PitchClass.D, ChordQuality.MIN), first(PitchClass.G, ChordQuality.DOM7),
                        first(PitchClass.A, ChordQuality.DOM7), first(PitchClass.D, ChordQuality.MIN7),
                        first(PitchClass.C, ChordQuality.MAJ7), first(PitchClass.C, ChordQuality.MAJ6),
                        first(PitchClass.F, ChordQuality.MIN6), first(PitchClass.B, ChordQuality.DIM),
                        first(PitchClass.C, ChordQuality.ADD9), first(PitchClass.E, ChordQuality.DIM7)));
    }

    @Test
    public void transposeMovesBarredShapesUpAndKeepsOpenOnesForTheirRoot() {
        ChordFingering[] open = {ChordTypes.CMajor, ChordTypes.DMajor};
        ChordFingering[] movable = {ChordTypes.CSharpMajor, ChordTypes.ASharpMajor};
        // For D, the open D shape 2-2-2-0 is kept and each movable shape is raised by the
        // semitones from its root to D, giving 2-2-2-5 and 7-6-5-5. The open C shape is dropped
        // because its root is not D.
        List<ChordFingering> d = list(ChordFingeringGenerator.transpose(PitchClass.D, open, movable));
        assertEquals("2-2-2-0 2-2-2-5 7-6-5-5", frets(d));
        assertEquals("D MAJ - 7-6-5-5", d.get(2).toString());
        // C# moved to B would reach fret 14 and is left out
        assertEquals("4-3-2-2", frets(list(ChordFingeringGenerator.transpose(PitchClass.B, open, movable))));
        try {
            // Passing open shapes as movable ones must throw, because an open string cannot slide
            // up with the frets.
            ChordFingeringGenerator.transpose(PitchClass.D, open, open);
            throw new AssertionError("open strings moved");
        } catch (RuntimeException expected) {
            assertTrue(expected.getMessage().startsWith("can't move chord with open strings"));
        }
    }

    @Test
    public void fingeringsAndTheirNotesFollowTheTuning() {
        List<Tuning> tunings = TuningLibrary.tunings;
        ChordFingering c = list(ChordLibrary.chordShapes.get(new ChordKey(PitchClass.C, ChordQuality.MAJ))).get(0);
        // For the first tuning, getFingerings returns the very object stored in the library.
        assertSame(ChordLibrary.chordShapes.get(new ChordKey(PitchClass.C, ChordQuality.MAJ)),
                ChordFingeringGenerator.getFingerings(tunings.get(0), PitchClass.C, ChordQuality.MAJ));
        assertEquals("G4 C4 E4 C5", midis(c, tunings.get(0)));
        // Low G: the same shapes, string 4 an octave lower
        List<ChordFingering> lowG = list(ChordFingeringGenerator.getFingerings(tunings.get(2), PitchClass.C, ChordQuality.MAJ));
        assertEquals("0-0-0-3 5-4-3-3 5-7-8-7 9-7-8-7", frets(lowG));
        // A lower string 4 still plays G, so each shape keeps its name and its place in the list.
        assertEquals("G3 C4 E4 C5", midis(lowG.get(0), tunings.get(2)));
        // Baritone D-G-B-E: G takes the standard C shapes
        ChordFingering g = list(ChordFingeringGenerator.getFingerings(tunings.get(4), PitchClass.G, ChordQuality.MAJ)).get(0);
        assertEquals("G MAJ - 0-0-0-3", g.toString());
        assertEquals("D3 G3 B3 G4", midis(g, tunings.get(4)));
        // D tuning and Canadian: D takes the standard C shapes
        for (Tuning tuning : new Tuning[]{tunings.get(1), tunings.get(3)}) {
            ChordFingering d = list(ChordFingeringGenerator.getFingerings(tuning, PitchClass.D, ChordQuality.MAJ)).get(0);
            assertEquals("0-0-0-3", d.getFretString());
            assertEquals(tuning == tunings.get(1) ? "A4 D4 F4# D5" : "A3 D4 F4# D5", midis(d, tuning));
        }
        ChordFingering bDim = list(ChordLibrary.chordShapes.get(new ChordKey(PitchClass.B, ChordQuality.DIM))).get(0);
        // The muted string 4 of B dim has no pitch and prints as null.
        assertEquals("null D4 F4 B4", midis(bDim, tunings.get(0)));
    }
}
