/*
 * Immutable pair of a scale degree and an accidental code, shown as a letter followed by an
 * accidental symbol. Equality, hashing and text all use both fields.
 */
package music.theory;


import java.io.Serializable;


public final class NoteSpelling implements Serializable {
    public final int degree;
    public final int accidental;

    public NoteSpelling(int degree, int accidental) {
        this.degree = degree;
        this.accidental = accidental;
    }

    /**
     * Reduces pc modulo 12 and then lets MusicCodes choose a degree and the matching accidental; a
     * negative pc keeps a negative remainder, so -1 stays -1.
     */
    public static NoteSpelling fromSemitone(int pc) {
        int semitone = pc % 12;
        final int degree = MusicCodes.sharpDegree(semitone);
        final int accidental = MusicCodes.accidentalFor(degree, semitone);
        return new NoteSpelling(degree, accidental);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof NoteSpelling)) return false;
        NoteSpelling n = (NoteSpelling) o;
        if (n.accidental != this.accidental) return false;
        return n.degree == this.degree;
    }

    @Override
    public int hashCode() {
        // Hashes the same letter-plus-symbol text that toString returns, so equal spellings hash
        // alike.
        return new StringBuilder(MusicCodes.letter(degree))
                .append(NotationStyle.accidentalSymbol(accidental))
                .toString()
                .hashCode();
    }

    @Override
    public String toString() {
        return MusicCodes.letter(degree).concat(NotationStyle.accidentalSymbol(accidental));
    }
}
