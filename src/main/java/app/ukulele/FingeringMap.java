/*
 * Wraps a raw HashMap from Integer group keys to lists of ChordFingering.
 */
package app.ukulele;

import java.util.HashMap;

public final class FingeringMap {

	public final HashMap map;

	public FingeringMap(HashMap localMap) {
		this.map = localMap;
	}
}
