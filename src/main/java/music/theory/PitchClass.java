/*
 * Represents a pitch without an octave as a value reduced modulo 12 and spells it on demand
 * through NoteSpelling.fromSemitone. Equality and hashing use only that value, and twelve
 * constants cover 0 to 11.
 */
package music.theory;

import util.TextUtils2;

public final class PitchClass {
    public static final int defaultValue = 0;
    public final int pitchClass;

    public PitchClass(int degree) {
        // A negative argument keeps a negative remainder, so -1 stays -1 and is not equal to B,
        // which holds 11.
        this.pitchClass = degree % 12;
    }

    public String[] spellParts(NotationStyle notationStyle) {
        // notationStyle must not be null, because its noteNames field is read directly.
        NoteSpelling spelling = NoteSpelling.fromSemitone(pitchClass);
        String[] parts = new String[3];
        parts[0] = (String) notationStyle.noteNames.get(TextUtils2.ordinal(spelling.degree));
        parts[1] = NotationStyle.accidentalSymbol(spelling.accidental);
        // a pitch class has no octave, so the last slot stays null
        return parts;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof PitchClass)) return false;
        PitchClass p = (PitchClass) o;
        if (p.pitchClass != this.pitchClass) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // The value itself serves as the hash, which is consistent with equals.
        return pitchClass;
    }

    @Override
    public String toString() {
        return NoteSpelling.fromSemitone(pitchClass).toString();
    }

    public static final PitchClass
            C =  new PitchClass(0),
            CS =  new PitchClass(1),
            D =  new PitchClass(2),
            DS = new PitchClass(3),
            E =  new PitchClass(4),
            F =  new PitchClass(5),
            FS =  new PitchClass(6),
            G =  new PitchClass(7),
            GS = new PitchClass(8),
            A =  new PitchClass(9),
            AS = new PitchClass(10),
            B =  new PitchClass(11);
}
