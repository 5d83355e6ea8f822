/*
 * Checks the music-theory value types without Android. The first test covers Interval's semitone
 * counts, short names and description, and its rejection of impossible qualities. The second
 * covers Pitch and PitchClass spelling from MIDI numbers in several notation styles, their
 * equality with the named constants, and their survival through Java serialization.
 */
package music.theory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import org.junit.Test;

public class TheoryTest {

    @Test
    public void intervalSemitonesAndShortNames() {
        // Each entry appends "semitones shortName|", so the expected string lists the intervals in
        // array order. Compound intervals count past 12; for example, MINOR_NINTH gives 13 b9.
        Interval[] intervals = {Interval.MAJOR_SECOND, Interval.MINOR_THIRD, Interval.MAJOR_THIRD,
                Interval.PERFECT_FOURTH, Interval.DIMINISHED_FIFTH, Interval.PERFECT_FIFTH, Interval.AUGMENTED_FIFTH,
                Interval.MAJOR_SIXTH, Interval.MINOR_SEVENTH, Interval.MAJOR_SEVENTH, Interval.MINOR_NINTH,
                Interval.MAJOR_NINTH, Interval.AUGMENTED_NINTH, Interval.PERFECT_ELEVENTH,
                new Interval(7, 4), new Interval(1, 6), new Interval(8, 6), new Interval(4, 8), new Interval(2, 5)};
        StringBuilder out = new StringBuilder();
        for (Interval interval : intervals) out.append(interval.semitones()).append(' ').append(interval.shortName()).append('|');
        assertEquals("2 2|3 b3|4 3|5 4|6 b5|7 5|8 #5|9 6|10 b7|11 7|13 b9|14 9|15 #9|17 11|9 bb7|0 1|12 8|6 #4|1 b2|",
                out.toString());
        assertEquals("minor seventh", Interval.MINOR_SEVENTH.describe());
        // a "perfect" third or a "major" fifth is no interval
        for (Interval wrong : new Interval[]{new Interval(3, 6), new Interval(5, 7)}) {
            try {
                // semitones() is the call expected to reject the impossible quality. The
                // AssertionError is thrown only if that call returns, and because it is an Error
                // it escapes the RuntimeException catch and fails the test.
                wrong.semitones();
                throw new AssertionError(wrong.describe());
            } catch (RuntimeException expected) {
                assertTrue(expected.getMessage().startsWith("wrong interval"));
            }
        }
    }

    @Test
    public void notesAreSpelledFromMidiWithSharps() throws Exception {
        StringBuilder names = new StringBuilder();
        for (int midi = 48; midi <= 84; midi++) {
            Pitch pitch = Pitch.fromMidi(midi);
            assertEquals(midi, pitch.midi());
            // Octaves are numbered so that MIDI 60 falls in octave 4 (60/12-1 = 4), and 48 falls
            // in octave 3.
            assertEquals(midi / 12 - 1, pitch.octave);
            // Only MIDI 48 to 59 are collected, so the expected string holds one octave of twelve
            // sharp spellings.
            if (midi < 60) names.append(pitch.spelling).append(' ');
        }
        assertEquals("C C# D D# E F F# G G# A A# B ", names.toString());
        // naturals carry no accidental, so pitches from MIDI equal the tunings' constants
        assertEquals(Pitch.G4, Pitch.fromMidi(67));
        assertEquals(Pitch.FS4, Pitch.fromMidi(66));
        assertEquals(Pitch.D3, Pitch.fromMidi(50));
        // Pitch classes are compared after reduction modulo 12, so 14 equals D; 18 below spells as
        // Fa plus a sharp.
        assertEquals(PitchClass.D, new PitchClass(14));
        String[] fs = new PitchClass(18).spellParts(NotationStyle.SOLFEGE);
        assertEquals("Fa#", fs[0] + fs[1]);
        assertEquals("H", PitchClass.B.spellParts(NotationStyle.GERMAN)[0]);
        assertEquals("Ti", Pitch.B3.spellParts(NotationStyle.TONIC_SOLFA)[0]);
        // a pitch is kept in saved state with its spelling
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // A round trip through Java serialization must give back an equal Pitch, spelling
        // included.
        new ObjectOutputStream(bytes).writeObject(Pitch.FS4);
        assertEquals(Pitch.FS4, new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject());
    }
}
