/*
 * Produces chord fingerings for a root, either by moving movable shapes along the neck (transpose)
 * or by taking stored shapes from ChordLibrary and relabelling them for another tuning
 * (getFingerings). transpose rejects any template with an open string, shifts every barre fret by
 * the semitone distance, and keeps shapes below fret 12. It then adds the matching always-visible
 * fingerings, sorts everything with MinFretComparator, and returns it in a FingeringMap.
 */
package app.ukulele;

import music.theory.MusicCodes;

import com.calrilia.guitartools.GuitarToolsApplication;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import music.theory.PitchClass;
import sorting.MinFretComparator;

public abstract class ChordFingeringGenerator {

	/**
	 * Twelve pitch classes in semitone order, starting at C.
	 */
	public static final PitchClass[] NOTES = {PitchClass.C, PitchClass.CS, PitchClass.D, PitchClass.DS, PitchClass.E, PitchClass.F,
		PitchClass.FS, PitchClass.G, PitchClass.GS, PitchClass.A, PitchClass.AS, PitchClass.B};

	public static FingeringMap transpose(PitchClass newRoot, ChordFingering[] alwaysVisible, ChordFingering[] source) {
		ArrayList transpositions = new ArrayList();
		ChordFingering[] fingerings = source;
		int count = source.length;

		ChordFingering template;
		for (int index = 0; index < count; ++index) {
			template = fingerings[index];
			// The distance is always taken upward. A template with root 9 moved to root 0 gives
			// -9, which becomes 3.
			int semitones = newRoot.pitchClass - template.root.pitchClass;
			if (semitones < 0) {
				semitones += 12;
			}

			int stringCount = MusicCodes.stringCount(2);
			// A string counts as open unless it is muted or covered by a barre. Any string still
			// open makes the template throw, because an open string cannot move with the shape.
			boolean[] openStrings = new boolean[stringCount];

			int stringIndex;
			for (stringIndex = 0; stringIndex < openStrings.length; ++stringIndex) {
				openStrings[stringIndex] = true;
			}

			for (int mutedIndex = 0; mutedIndex < template.mutedStrings.length; ++mutedIndex) {
				int mutedString = template.mutedStrings[mutedIndex];
				// Muted strings are 1-based, so a value outside 1..stringCount throws here.
				openStrings[mutedString - 1] = false;
			}

			Iterator barreIterator = template.barres.iterator();

			Barre barre;
			while (barreIterator.hasNext()) {
				barre = (Barre) barreIterator.next();

				for (stringIndex = barre.minString; stringIndex <= barre.maxString; ++stringIndex) {
					openStrings[stringIndex - 1] = false;
				}
			}

			for (stringIndex = 0; stringIndex < openStrings.length; ++stringIndex) {
				if (openStrings[stringIndex]) {
					throw new RuntimeException("can't move chord with open strings: " + template.toString() + " [" + template.getFretString() + "]");
				}
			}

			ChordQuality character = template.quality;
			ArrayList newBarres = new ArrayList();
			barreIterator = template.barres.iterator();

			while (barreIterator.hasNext()) {
				barre = (Barre) barreIterator.next();
				// Both ends move by the same amount, so the strings and the shape of the barre
				// stay as they were.
				newBarres.add(new Barre(barre.finger, barre.minString, barre.startFret + semitones, barre.maxString, barre.endFret + semitones));
			}

			// The new root is passed to PitchClass as the raw sum, for example 9 + 3 = 12.
			ChordFingering moved = new ChordFingering(new PitchClass(template.root.pitchClass + semitones), character, template.barred, template.position,
				newBarres, template.mutedStrings);
			// Moved shapes whose highest fret is 12 or more are dropped.
			if (moved.getMaxFret() < 12) {
				transpositions.add(moved);
			}
		}

		fingerings = alwaysVisible;
		count = alwaysVisible.length;

		for (int index = 0; index < count; ++index) {
			template = fingerings[index];
			if (template.root.pitchClass == newRoot.pitchClass) {
				// Always-visible fingerings whose root matches exactly are inserted at the front
				// before the sort.
				transpositions.add(0, template);
			}
		}

		Collections.sort(transpositions, new MinFretComparator());
		HashMap groups = new HashMap();
		Iterator transpositionIterator = transpositions.iterator();

		while (transpositionIterator.hasNext()) {
			ChordFingering fingering = (ChordFingering) transpositionIterator.next();
			// Every fingering goes into one list stored under key 0.
			ArrayList group = (ArrayList) groups.get(0);
			if (group == null) {
				group = new ArrayList();
				groups.put(0, group);
			}

			group.add(fingering);
		}

		return new FingeringMap(groups);
	}

	public static FingeringMap getFingerings(Tuning tuning, PitchClass pitchClass, ChordQuality quality) {
		int appValue = GuitarToolsApplication.defaultValue;
		// For standard tuning the stored map is returned as it is, with no copy.
		if (tuning.equals(TuningLibrary.standardTuning)) {
			return (FingeringMap) ChordLibrary.chordShapes.get(new ChordKey(pitchClass, quality));
		} else {
			int semitones;
			// semitones is the MIDI gap between the first notes of the two tunings, raised by 12
			// until it is no longer negative. Values above 12 are reduced modulo 12, but exactly
			// 12 stays 12.
			for (semitones = TuningLibrary.standardTuning.notes[0].midi() - tuning.notes[0].midi(); semitones < 0; semitones += 12) {
			}

			if (semitones > 12) {
				semitones %= 12;
			}

			HashMap transposed = new HashMap();
			// The shape is looked up for the root shifted up by semitones and then relabelled with
			// the requested root. Barres, muted strings and group keys are kept unchanged.
			PitchClass newPitch = new PitchClass(pitchClass.pitchClass + semitones);
			FingeringMap stdGuitarFingerings = (FingeringMap) ChordLibrary.chordShapes.get(new ChordKey(newPitch, quality));
			Iterator entries = stdGuitarFingerings.map.entrySet().iterator();

			while (entries.hasNext()) {
				Map.Entry entry = (Map.Entry) entries.next();
				ArrayList converted = new ArrayList();
				Iterator entryIterator = ((ArrayList) entry.getValue()).iterator();

				while (entryIterator.hasNext()) {
					ChordFingering oldFing = (ChordFingering) entryIterator.next();
					converted.add(new ChordFingering(pitchClass, quality, oldFing.barred, oldFing.position, oldFing.barres, oldFing.mutedStrings));
				}

				transposed.put((Integer) entry.getKey(), converted);
			}

			return new FingeringMap(transposed);
		}
	}
}
