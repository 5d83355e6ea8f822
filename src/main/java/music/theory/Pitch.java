/*
 * Represents a pitch as a NoteSpelling plus an octave and converts it to and from MIDI note
 * numbers. fromMidi splits a number into a note within the octave and an octave number. midi()
 * reverses this through the MusicCodes semitone tables. spellParts and toString render the pitch
 * for display, and a set of preset pitches is kept as constants.
 */
package music.theory;


import java.io.Serializable;

import util.TextUtils2;

public final class Pitch implements Serializable {
    public final NoteSpelling spelling;
    public final int octave;

    public Pitch(int degree, int octave, int accidental) {
        this.spelling = new NoteSpelling(degree, accidental);
        this.octave = octave;
    }

    public static Pitch fromMidi(int midi) {
        // For example, 60 gives note 0 and octave 60 / 12 - 1 = 4, and 69 gives note 9 in octave
        // 4; a negative input keeps a negative remainder under Java's %.
        final int notes = midi % 12;
        final int degree = MusicCodes.sharpDegree(notes);
        final int octave = (midi / 12) - 1;
        final int accidental = MusicCodes.accidentalFor(degree, notes);

        return new Pitch(degree, octave, accidental);
    }

    // instances built but not kept
    static {
        new Pitch(1, 1, 0);
        new Pitch(1, 1, 4);
        new Pitch(2, 1, 0);
        new Pitch(2, 1, 4);
        new Pitch(3, 1, 0);
        new Pitch(4, 1, 0);
        new Pitch(4, 1, 4);
        new Pitch(5, 1, 0);
        new Pitch(5, 1, 4);
        new Pitch(6, 1, 0);
        new Pitch(6, 1, 4);
        new Pitch(7, 1, 0);
        new Pitch(1, 2, 0);
        new Pitch(1, 2, 4);
        new Pitch(2, 2, 0);
        new Pitch(2, 2, 4);
        new Pitch(3, 2, 0);
        new Pitch(4, 2, 0);
        new Pitch(4, 2, 4);
        new Pitch(5, 2, 0);
        new Pitch(5, 2, 4);
        new Pitch(6, 2, 0);
        new Pitch(6, 2, 4);
        new Pitch(7, 2, 0);
        new Pitch(1, 3, 0);
        new Pitch(1, 3, 4);
        new Pitch(2, 3, 4);
        new Pitch(3, 3, 0);
        new Pitch(4, 3, 0);
        new Pitch(4, 3, 4);
        new Pitch(5, 3, 4);
        new Pitch(6, 3, 4);
        new Pitch(1, 4, 4);
        new Pitch(2, 4, 4);
        new Pitch(4, 4, 0);
        new Pitch(5, 4, 4);
        new Pitch(6, 4, 4);
    }

    public int midi() {
        // For example, octave 4 contributes 60. An accidental of 0 adds nothing.
        return (octave + 1) * 12 + MusicCodes.naturalSemitone(spelling.degree) + (spelling.accidental != 0 ? MusicCodes.accidentalShift(spelling.accidental) : 0);
    }

    public String[] spellParts(NotationStyle notationStyle) {
        // A null style falls back to NORMAL; the three parts are the style's note name for the
        // degree, the accidental symbol and the octave as text.
        NotationStyle style = notationStyle == null ? NotationStyle.NORMAL : notationStyle;
        return new String[] { (String) style.noteNames.get(TextUtils2.ordinal(spelling.degree)), NotationStyle.accidentalSymbol(spelling.accidental), String.valueOf(octave)};
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Pitch)) return false;
        Pitch p = (Pitch) o;
        if (!p.spelling.equals(this.spelling)) return false;
        return p.octave == this.octave;
    }

    @Override
    public int hashCode() {
        // Hashes the spelling's hash code followed by the octave as a single string, so equal
        // pitches hash alike.
        return TextUtils2.builder("" + spelling.hashCode()).append(octave).toString().hashCode();
    }

    @Override
    public String toString() {
        // The text runs letter, then octave, then accidental symbol, and the symbol is left out
        // when the accidental is 0.
        StringBuilder sb = new StringBuilder(MusicCodes.letter(spelling.degree));

        sb.append(octave);
        if (spelling.accidental != 0) sb.append(NotationStyle.accidentalSymbol(spelling.accidental));

        return sb.toString();
    }

    /**
     * Preset pitches use accidental 0, except FS4, which uses accidental code 4.
     */
    public static final Pitch D3 = new Pitch(2,3, 0);
    public static final Pitch G3 = new Pitch(5,3, 0);
    public static final Pitch A3 = new Pitch(6,3, 0);
    public static final Pitch B3 = new Pitch(7,3, 0);
    public static final Pitch C4 = new Pitch(1,4, 0);
    public static final Pitch D4 = new Pitch(2,4, 0);
    public static final Pitch E4 = new Pitch(3,4, 0);

    public static final Pitch FS4 = new Pitch(4,4, 4);
    public static final Pitch G4 = new Pitch(5,4, 0);
    public static final Pitch A4 = new Pitch(6,4, 0);
    public static final Pitch B4 = new Pitch(7,4, 0);
}
