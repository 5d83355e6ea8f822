/*
 * Holds one finger's barre as a span of strings with a fret at each end, and a single-string barre
 * has equal min and max strings and equal frets. Equality compares all five fields and the hash is
 * their sum, so equal barres always hash alike.
 */
package app.ukulele;

public final class Barre {

	public final int finger;
	/**
	 * The strings the barre covers. The five-argument constructor keeps minString <= maxString.
	 */
	public final int minString, maxString;
	/**
	 * startFret applies at the minString string, and endFret at the others.
	 */
	public final int startFret, endFret;

	public Barre(int finger, int string, int fret) {
		this.finger = finger;
		this.minString = this.maxString = string;
		this.startFret = this.endFret = fret;
	}

	/**
	 * If the strings arrive in reverse order, each end is swapped together with its fret, so new
	 * Barre(1, 4, 5, 1, 3) stores string 1 at fret 3 and string 4 at fret 5.
	 */
	public Barre(int finger, int minString, int startFret, int maxString, int endFret) {
		this.finger = finger;
		if (minString <= maxString) {
			this.minString = minString;
			this.startFret = startFret;
			this.maxString = maxString;
			this.endFret = endFret;
		} else {
			this.minString = maxString;
			this.startFret = endFret;
			this.maxString = minString;
			this.endFret = startFret;
		}
	}

	@Override
	public final boolean equals(Object obj) {
		if (obj instanceof Barre) {
			Barre b = (Barre) obj;
			if (b.finger != this.finger) {
				return false;
			}

			if (b.minString != this.minString) {
				return false;
			} else if (b.maxString != this.maxString) {
				return false;
			}

			if (b.startFret != this.startFret) {
				return false;
			} else if (b.endFret != this.endFret) {
				return false;
			}

			return true;
		}
		return false;
	}

	@Override
	public final int hashCode() {
		int hashSum = finger + minString + maxString + startFret + endFret;
		return Integer.valueOf(hashSum).hashCode();
	}
}
