package music.theory;

import androidx.appcompat.widget.f1_2;

import java.io.Serializable;

import util.TextUtils2;

/**
 * Immutable degree and accidental. Equality needs both to match.
 */
public final class NoteSpelling implements Serializable {
    public final int degree;
    public final int accidental;

    public NoteSpelling(int degree, int accidental) {
        this.degree = degree;
        this.accidental = accidental;
    }

    public static NoteSpelling fromSemitone(int pc) {
        // A negative pc keeps a negative remainder. For example, -1 stays -1.
        int semitone = pc % 12;
        final int degree = f1_2.c(semitone);
        final int accidental = f1_2.b(degree, semitone);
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
        // Equal spellings build the same string, so hashCode agrees with equals.
        return TextUtils2.builder(f1_2.N(degree))
                .append(f1_2.M(accidental))
                .toString()
                .hashCode();
    }

    @Override
    public String toString() {
        return f1_2.J(degree).concat(f1_2.M(accidental));
    }
}
