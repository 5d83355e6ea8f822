/*
 * Maps each MIDI note number from 48 to 84 to the raw audio resource of its sample. The map is
 * filled once, in a static initializer, when the class loads. Callers look a note up by its MIDI
 * number, and a number outside the range gets null from the map.
 */
package y1;

import com.calrilia.ukuleletoolspro.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Sample of each playable note: MIDI number -> raw resource. MIDI 48 (C3) to 84 (C6) covers every
 * tuning string and chord note up to fret 11 and more.
 */
public final class SoundResources {
    /**
     * A public, mutable HashMap that any caller can add to or change; its 37 keys are the full set
     * of samples the chords screen test waits to see loaded.
     */
    public static final Map<Integer, Integer> ids = new HashMap<>();

    static {
        // Keys run without gaps, one per semitone. MIDI 60 is C4, so 48 is C3 and 84 is C6: three
        // octaves plus one note.
        ids.put(48, R.raw.note_48);
        ids.put(49, R.raw.note_49);
        ids.put(50, R.raw.note_50);
        ids.put(51, R.raw.note_51);
        ids.put(52, R.raw.note_52);
        ids.put(53, R.raw.note_53);
        ids.put(54, R.raw.note_54);
        ids.put(55, R.raw.note_55);
        ids.put(56, R.raw.note_56);
        ids.put(57, R.raw.note_57);
        ids.put(58, R.raw.note_58);
        ids.put(59, R.raw.note_59);
        ids.put(60, R.raw.note_60);
        ids.put(61, R.raw.note_61);
        ids.put(62, R.raw.note_62);
        ids.put(63, R.raw.note_63);
        ids.put(64, R.raw.note_64);
        ids.put(65, R.raw.note_65);
        ids.put(66, R.raw.note_66);
        ids.put(67, R.raw.note_67);
        ids.put(68, R.raw.note_68);
        ids.put(69, R.raw.note_69);
        ids.put(70, R.raw.note_70);
        ids.put(71, R.raw.note_71);
        ids.put(72, R.raw.note_72);
        ids.put(73, R.raw.note_73);
        ids.put(74, R.raw.note_74);
        ids.put(75, R.raw.note_75);
        ids.put(76, R.raw.note_76);
        ids.put(77, R.raw.note_77);
        ids.put(78, R.raw.note_78);
        ids.put(79, R.raw.note_79);
        ids.put(80, R.raw.note_80);
        ids.put(81, R.raw.note_81);
        ids.put(82, R.raw.note_82);
        ids.put(83, R.raw.note_83);
        ids.put(84, R.raw.note_84);
    }
}
