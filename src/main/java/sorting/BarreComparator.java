/*
 * Comparator that sorts barres by startFret, highest first, and on equal frets by the span
 * maxString - minString, smallest first.
 */
package sorting;

import java.util.Comparator;

import app.ukulele.Barre;
import com.calrilia.guitartools.modes.chords.ChordFingeringView;

/**
 * Orders the barres of a diagram for drawing: higher frets first and, on the same fret,
 * single-string fingers before barres over several strings. A string marked by an earlier
 * finger then gets no second dot from a spanning barre.
 */
public final class BarreComparator implements Comparator<Barre> {
    public final ChordFingeringView view;
    public final int kind;

    public BarreComparator(ChordFingeringView view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public final int compare(Barre a, Barre b) {
        if (a.startFret != b.startFret) {
            // Passing the arguments in reverse gives descending order, so fret 5 sorts before fret
            // 3.
            return Integer.compare(b.startFret, a.startFret);
        }
        // On the same fret, a span of 0 (one string) sorts before a span of 3; equal spans compare
        // as 0.
        return Integer.compare(a.maxString - a.minString, b.maxString - b.minString);
    }
}
