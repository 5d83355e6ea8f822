/*
 * Models one chord shape as a root, a quality, a list of barres and a set of muted strings, and
 * derives the fret of each string from them. parse builds the barre list from dash-separated text.
 * getFretAt resolves one string from the muted strings and barres, and getFretString and getNoteAt
 * build on it. Equality and hashing use the root pitch class, quality, muted strings and barres,
 * but not barred or position.
 */
package app.ukulele;

import music.theory.MusicCodes;

import com.calrilia.guitartools.GuitarToolsApplication;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import music.theory.NoteSpelling;
import music.theory.Pitch;
import music.theory.PitchClass;
import util.TextUtils2;

/**
 * A fingering of a chord: its root, quality, barres and muted strings.
 * 
 */
public final class ChordFingering {

	public final PitchClass root;
	public final ChordQuality quality;
	public final boolean barred;
	public final List<Barre> barres;
	public final int position;
	/**
	 * Entries are 1-based string numbers, and getFretAt subtracts one before comparing them with
	 * its 0-based index.
	 */
	public final int[] mutedStrings;

	public ChordFingering(PitchClass root, ChordQuality character, boolean barred, int position, List<Barre> barres, int[] mutedStrings) {
		this.root = root;
		this.quality = character;
		this.barres = barres;
		this.mutedStrings = mutedStrings;
		this.barred = barred;
		this.position = position;
	}

	/**
	 * Parses a fingering written as "frets-markers[-barre...]": the first two tokens hold one digit per string, each further token
	 * describes one barre by its digits 1 to 5.
	 * 
	 */
	public static ChordFingering parse(PitchClass root, ChordQuality character, int[] mutedStrings, String s) {
		// At least two tokens are needed, or tok[1] throws. tok[0] holds one fret digit per string
		// and tok[1] one finger digit per string, where 0 means no finger.
		String[] tok = s.split("-" /* separator */);

		String frets = tok[0];
		String barredStrings = tok[1];
		// The finger token's length sets the string count, and character i maps to string strings
		// - i. With four characters the first describes string 4 and the last string 1. frets must
		// be at least as long.
		int strings = barredStrings.length();

		ArrayList barres = new ArrayList();

		int i = 0;
		while (i < barredStrings.length()) {
			final int finger = Integer.valueOf(barredStrings.substring(i, i + 1));
			if (finger != 0) {
				int barreStartFret = Integer.valueOf(frets.substring(i, i + 1));
				// Each nonzero finger gives a one-string barre. For frets "0003" and fingers
				// "0003", only i = 3 matches, giving Barre(3, 4 - 3 = 1, 3): finger 3 on string 1
				// at fret 3.
				Barre barre = new Barre(finger, strings - i, barreStartFret);
				barres.add(barre);
			}
			++i;
		}

		// tokens 2 and higher each describe one more barre
		i = 2;
		while (i < tok.length) {
			final String barreString = tok[i];
			// Character 0 of a barre token is skipped, and characters 1 to 5 are single digits. A
			// token shorter than six characters, or one with a non-digit there, throws.
			final int finger = Integer.valueOf(barreString.substring(1, 2));
			final int minString = Integer.valueOf(barreString.substring(2, 3));
			final int startFret = Integer.valueOf(barreString.substring(3, 4));
			final int maxString = Integer.valueOf(barreString.substring(4, 5));
			final int endFret = Integer.valueOf(barreString.substring(5, 6));
			barres.add(new Barre(finger, minString, startFret, maxString, endFret));
			++i;
		}

		// Fingerings built here always have barred false and position 1.
		return new ChordFingering(root, character, false, 1, barres, mutedStrings);
	}

	public final String getDisplayName() {
		String displayName = NoteSpelling.fromSemitone(this.root.pitchClass) + " " + this.quality;
		int appValue = GuitarToolsApplication.defaultValue;
		return displayName + " " + this.getFretString();
	}

	public final String getFretString() {
		String result = "";

		// Strings are written from the highest index down to index 0, with a dash after each and X
		// for a muted string. Frets 3, 0, 0, 0 at indexes 0 to 3 read "0-0-0-3".
		for (int stringIndex = MusicCodes.stringCount(2) - 1; stringIndex >= 0; --stringIndex) {
			int fret = this.getFretAt(stringIndex);
			if (fret == -1) {
				result += "X";
			} else {
				result += fret;
			}

			result += "-";
		}

		// This drops the trailing dash. If there are no strings the result is empty and
		// substring(0, -1) throws.
		result = result.substring(0, result.length() - 1);
		return result;
	}

	/**
	 * stringIndex is 0-based. The result is -1 if the string is muted, otherwise the highest fret
	 * among the barres covering it, or 0 (open) when none covers it.
	 */
	public final int getFretAt(int stringIndex) {
		int[] muted = this.mutedStrings;
		int mutedCount = this.mutedStrings.length;

		for (int i = 0; i < mutedCount; ++i) {
			int mutedString = muted[i];
			if (mutedString - 1 == stringIndex) {
				return -1;
			}
		}

		int string = stringIndex + 1;
		int fret = 0;
		Iterator barreIterator = this.barres.iterator();

		while (barreIterator.hasNext()) {
			Barre barre = (Barre) barreIterator.next();
			int barreFret = 0;
			if (barre.minString <= string && barre.maxString >= string) {
				barreFret = barre.startFret;
				// A barre over several strings gives startFret on its minString string and endFret
				// on the rest. For example, barre 1..4 with frets 3 and 5 gives string 1 fret 3
				// and string 2 fret 5.
				if (barre.minString != barre.maxString && barre.minString != string) {
					barreFret = barre.endFret;
				}
			}

			// Barres that miss this string add 0, which max ignores. When barres overlap, the
			// highest fret wins: a fret-2 barre over strings 1..4 plus a single barre at fret 4 on
			// string 2 gives string 2 fret 4.
			fret = Math.max(fret, barreFret);
		}

		return fret;
	}

	/**
	 * Returns the largest start or end fret over all barres, or 0 when there are none.
	 */
	public final int getMaxFret() {
		int max = 0;

		for (Barre barre : (List<Barre>)barres) {
			if (barre.startFret > max) {
				max = barre.startFret;
			}

			if (barre.endFret > max) {
				max = barre.endFret;
			}
		}

		return max;
	}

	@Override
	public final boolean equals(Object obj) {
		int i;
		if (obj instanceof ChordFingering) {
			ChordFingering chordFingering = (ChordFingering) obj;
			if (chordFingering.root.pitchClass != this.root.pitchClass) {
				return false;
			} else if (!chordFingering.quality.equals(this.quality)) {
				return false;
			} else if (chordFingering.mutedStrings.length != this.mutedStrings.length) {
				return false;
			} else {
				// Muted strings are compared position by position, so the same strings listed in a
				// different order are not equal.
				for (i = 0; i < this.mutedStrings.length; i++) {
					if (chordFingering.mutedStrings[i] != this.mutedStrings[i]) {
						return false;
					}
				}

				// List.equals compares the barres pairwise in order using Barre.equals.
				if (!chordFingering.barres.equals(this.barres)) {
					return false;
				}

				return true;
			}
		}
		return false;
	}

	public final int getMinFret() {
		if (barres.size() == 0) {
			return 0;
		} else {
			// 100 is a starting value above any fret. An empty list has already returned 0.
			int result = 100;
			for (Barre barre : (List<Barre>) barres) {
				if (barre.startFret < result) {
					result = barre.startFret;
				}
				if (barre.endFret < result) {
					result = barre.endFret;
				}
			}
			return result;
		}
	}

	/**
	 * string is 1-based and tuning.notes is read from its end, so string 1 uses the last note. A
	 * muted string gives null; otherwise the open note's MIDI number is raised by the fret, so
	 * string 1 at fret 3 is three semitones above the last note.
	 */
	public final Pitch getNoteAt(int string, Tuning tuning) {
		int fret = getFretAt(string - 1);
		if (fret == -1) {
			return null;
		} else {
			Pitch openStringNote = tuning.notes[tuning.notes.length - string];
			return Pitch.fromMidi(openStringNote.midi() + fret);
		}
	}

	@Override
	public final int hashCode() {
		// The same four fields that equals compares are joined into one string, and that string's
		// hash is returned.
		String paramString = String.valueOf(barres.hashCode());
		paramString = TextUtils2.builder(paramString).append(root.pitchClass).toString();
		paramString = TextUtils2.builder(paramString).append(quality).toString();
		paramString = TextUtils2.builder(paramString).append(Arrays.toString(mutedStrings)).toString();
		return paramString.hashCode();
	}

	@Override
	public final String toString() {
		String rootName = NoteSpelling.fromSemitone(this.root.pitchClass).toString();
		String qualityName = String.valueOf(this.quality);
		int appValue = GuitarToolsApplication.defaultValue;
		return rootName + " " + qualityName + " - " + this.getFretString();
	}
}
