/*
 * Pairs a root with a quality for use as a map key. equals compares the roots through
 * PitchClass.equals and the qualities by identity, and the hash combines the root's pitch class
 * number with the quality's ordinal.
 */
package app.ukulele;

import music.theory.PitchClass;

/**
 * Root and quality of a chord, used as a key in a map.
 * 
 */
public final class ChordKey {

	public final PitchClass root;
	public final ChordQuality quality;

	public ChordKey(PitchClass root, ChordQuality quality) {
		this.root = root;
		this.quality = quality;
	}

	@Override
	public final boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}

		if (!(obj instanceof ChordKey)) {
			return false;
		}
		ChordKey candidate = (ChordKey) obj;
		return !this.root.equals(candidate.root) ? false : this.quality == candidate.quality;
	}

	@Override
	public final int hashCode() {
		int rootHash = this.root.pitchClass;
		int hashcode = this.quality.ordinal();
		// For example, pitch class 2 with ordinal 1 hashes to 1 + 2 * 31 = 63.
		return hashcode + rootHash * 31;
	}

	@Override
	public final String toString() {
		return "ChordFingeringDefinition{rootNoteClass=" + this.root + ", character=" + this.quality + "}";
	}
}
