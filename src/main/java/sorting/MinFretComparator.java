/*
 * Sorts chord fingerings in ascending order of getMinFret.
 */
package sorting;

import java.util.Comparator;

import app.ukulele.ChordFingering;

/**
 * Orders fingerings by position on the neck, lowest fret first. Equal positions compare as equal,
 * so a stable sort keeps their order.
 */
public final class MinFretComparator implements Comparator<ChordFingering> {

    @Override
    public final int compare(ChordFingering a, ChordFingering b) {
        // Integer.compare gives the sign without subtracting, so large fret values cannot
        // overflow.
        return Integer.compare(a.getMinFret(), b.getMinFret());
    }
}
