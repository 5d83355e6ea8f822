package app.ukulele;

public final class Barre {

	public final int string;
	/**
	 * These hold string numbers, as ChordFingering reads them. The five-argument constructor keeps
	 * minFret <= maxFret.
	 */
	public final int minFret, maxFret;
	/**
	 * startFret applies at the minFret string, and endFret at the others.
	 */
	public final int startFret, endFret;

	public Barre(int string, int fret, int all) {
		this.string = string;
		this.minFret = this.maxFret = fret;
		this.startFret = this.endFret = all;
	}

	public Barre(int string, int minFret, int startFret, int maxFret, int endFret) {
		this.string = string;
		// Swaps the ends while keeping each fret with its end. For example, (s, 4, 2, 1, 3) stores
		// min 1 with fret 3, and max 4 with fret 2.
		if (minFret <= maxFret) {
			this.minFret = minFret;
			this.startFret = startFret;
			this.maxFret = maxFret;
			this.endFret = endFret;
		} else {
			this.minFret = maxFret;
			this.startFret = endFret;
			this.maxFret = minFret;
			this.endFret = startFret;
		}
	}

	@Override
	public final boolean equals(Object obj) {
		if (obj instanceof Barre) {
			Barre b = (Barre) obj;
			if (b.string != this.string) {
				return false;
			}

			if (b.minFret != this.minFret) {
				return false;
			} else if (b.maxFret != this.maxFret) {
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
		// A plain sum, so equal barres hash alike, though permuted values collide.
		int hashSum = string + minFret + maxFret + startFret + endFret;
		return Integer.valueOf(hashSum).hashCode();
	}
}
