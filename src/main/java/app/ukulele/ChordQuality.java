/*
 * Enumerates chord types, each with a display name, a suffix written after the root name, and the
 * intervals above the root that make up the chord, with the root itself not listed. ChordKey
 * hashes by ordinal, so the order of the constants feeds into its hash values.
 */
package app.ukulele;

import static music.theory.Interval.AUGMENTED_FIFTH;
import static music.theory.Interval.AUGMENTED_NINTH;
import static music.theory.Interval.DIMINISHED_FIFTH;
import static music.theory.Interval.MINOR_SEVENTH;
import static music.theory.Interval.MAJOR_NINTH;
import static music.theory.Interval.MAJOR_SECOND;
import static music.theory.Interval.MAJOR_SEVENTH;
import static music.theory.Interval.MAJOR_THIRD;
import static music.theory.Interval.MINOR_NINTH;
import static music.theory.Interval.MINOR_THIRD;
import static music.theory.Interval.PERFECT_ELEVENTH;
import static music.theory.Interval.PERFECT_FIFTH;
import static music.theory.Interval.PERFECT_FOURTH;

import music.theory.Interval;

/**
 * Describes the intervals that a chord type contains.
 */
public enum ChordQuality {
	// Triads
	MAJ("major", "", MAJOR_THIRD, PERFECT_FIFTH),
	/**
	 * MAJ above has an empty suffix, so a major chord shows as the root alone, while minor adds
	 * "m".
	 */
	MIN("minor", "m", MINOR_THIRD, PERFECT_FIFTH),
	DIM("m(b5)", "m(b5)", MINOR_THIRD, DIMINISHED_FIFTH),
	AUG("+", "+", MAJOR_THIRD, AUGMENTED_FIFTH),
	// Sevenths
	DOM7("7", "7", MAJOR_THIRD, PERFECT_FIFTH, MINOR_SEVENTH),
	MIN7("m7", "m7", MINOR_THIRD, PERFECT_FIFTH, MINOR_SEVENTH),
	MAJ7("maj7", "maj7", MAJOR_THIRD, PERFECT_FIFTH, MAJOR_SEVENTH),
	MIN7B5("m7b5", "m7b5", MINOR_THIRD, DIMINISHED_FIFTH, MINOR_SEVENTH),
	DIM7("dim7", "dim7", MINOR_THIRD, DIMINISHED_FIFTH, new Interval(7, 4)),
	// Ninths
	DOM9("9", "9", MAJOR_THIRD, PERFECT_FIFTH, MINOR_SEVENTH, MAJOR_NINTH),
	// Sixths
	MAJ6("6", "6", MAJOR_THIRD, PERFECT_FIFTH, Interval.MAJOR_SIXTH),
	MIN6("m6", "m6", MINOR_THIRD, PERFECT_FIFTH, Interval.MAJOR_SIXTH),
	// Minor ninths
	MIN9("m9", "m9", MINOR_THIRD, PERFECT_FIFTH, MINOR_SEVENTH, MAJOR_NINTH),
	// Elevenths
	DOM11("11", "11", MAJOR_THIRD, PERFECT_FIFTH, MINOR_SEVENTH, MAJOR_NINTH, PERFECT_ELEVENTH),
	// Altered fifths
	DOM7A5("7+5", "7+5", MAJOR_THIRD, AUGMENTED_FIFTH, MINOR_SEVENTH),
	DOM7B5("7b5", "7b5", MAJOR_THIRD, DIMINISHED_FIFTH, MINOR_SEVENTH),
	// sus
	SUS2("sus2", "sus2", MAJOR_SECOND, PERFECT_FIFTH),
	SUS4("sus4", "sus4", PERFECT_FOURTH, PERFECT_FIFTH),
	// add
	ADD9("add9", " add9", MAJOR_THIRD, PERFECT_FIFTH, MAJOR_NINTH),
	ADDB9("add(b9)", " add(b9)", MAJOR_THIRD, PERFECT_FIFTH, MINOR_NINTH),
	ADDA9("add(#9)", " add(#9)", MAJOR_THIRD, PERFECT_FIFTH, AUGMENTED_NINTH),
	// 6/9
	MAJ69("6/9", "6/9", MAJOR_THIRD, PERFECT_FIFTH, Interval.MAJOR_SIXTH, MAJOR_NINTH),
	// maj7 altered fifths
	MAJ7B5("maj7(b5)", "maj7(b5)", MAJOR_THIRD, DIMINISHED_FIFTH, MAJOR_SEVENTH),
	MAJ7A5("maj7(#5)", "maj7(#5)", MAJOR_THIRD, AUGMENTED_FIFTH, MAJOR_SEVENTH),

	// Major chords
	MAJ9("maj9", "maj9", MAJOR_THIRD, PERFECT_FIFTH, MAJOR_SEVENTH, MAJOR_NINTH),
	MAJ769("maj7(6/9)", "maj7(6/9)", MAJOR_THIRD, PERFECT_FIFTH, Interval.MAJOR_SIXTH, MAJOR_SEVENTH, MAJOR_NINTH),
	MAJ11("maj11", "maj11", MAJOR_THIRD, PERFECT_FIFTH, MAJOR_SEVENTH, MAJOR_NINTH, PERFECT_ELEVENTH),
	// Minor chords
	MINADD9("m(add9)", "m(add9)", MINOR_THIRD, PERFECT_FIFTH, MAJOR_NINTH),
	MIN7A5("m7(#5)", "m7(#5)", MINOR_THIRD, AUGMENTED_FIFTH, MINOR_SEVENTH),
	MINMAJ7("m maj7", "m maj7", MINOR_THIRD, PERFECT_FIFTH, MAJOR_SEVENTH),
	MINMAJ79("m maj7/9", "m maj7/9", MINOR_THIRD, PERFECT_FIFTH, MAJOR_SEVENTH, MAJOR_NINTH),
	MIN11("m11", "m11", MINOR_THIRD, PERFECT_FIFTH, MINOR_SEVENTH, MAJOR_NINTH, PERFECT_ELEVENTH);

	/**
	 * name and suffix differ only for MAJ, MIN and the three add qualities; elsewhere they are the
	 * same text.
	 */
	public final String name;
	public final String suffix;
	/**
	 * Each quality lists between two and five intervals, in the order given to its constant.
	 */
	public final Interval[] intervals;

	ChordQuality(String name, String suffix, Interval... intervals) {
		this.intervals = intervals;
		this.name = name;
		this.suffix = suffix;
	}
}
