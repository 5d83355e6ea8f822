/*
 * Reads tuner and chord settings from the default SharedPreferences and caches the tuner's
 * reference frequency and tuning in one static TunerState. getState builds the cache on first use
 * and resetState drops it, so the next getState reloads it. selectTuning rewrites the stored
 * last-used list and updates the cached tuning. Tunings share one index space: library positions
 * come first, and custom tunings start at 1000, with their notes stored as comma-separated MIDI
 * numbers.
 */
package settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import androidx.appcompat.app.AppCompatDelegate;

import java.util.ArrayList;
import java.util.List;

import app.ukulele.Tuning;
import app.ukulele.ChordQuality;
import app.ukulele.TuningLibrary;
import music.theory.NotationStyle;
import music.theory.Pitch;
import music.theory.PitchClass;

/**
 * Reads the tuner and chord settings from the default preferences and keeps one cached
 * TunerState, which views read on every draw.
 */
public abstract class TunerPrefs {
    /**
     * Tuning indices below this are library tunings; custom tuning n has index 1000 + n.
     */
    public static final int CUSTOM_TUNINGS_START = 1000;

    /**
     * Null until getState runs, and null again after resetState; getState and resetState change it
     * under the class lock.
     */
    public static TunerState state;

    /**
     * Runs at process start, before any activity: applies the saved theme.
     */
    public static void init(Context context) {
        // Only clears the cache, so no tuner setting is read until a screen calls getState.
        resetState(context);
    }

    /**
     * The state is loaded on first use, after MainActivity has moved old tuning keys.
     */
    public static synchronized TunerState getState(Context context) {
        if (state == null) {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
            TunerState newState = new TunerState();
            newState.referenceFrequency = prefs.getFloat("KEY_PITCH_REFERENCE_FREQ", 440f);
            // newState.instrument still holds TunerState's default of 2, so the ukulele tuning is
            // loaded.
            newState.tuning = getTuning(context, newState.instrument, new ArrayList<>(), new ArrayList<>());
            // Assigned only after it is fully built, so a failed tuning read leaves state null and
            // the next call tries again.
            state = newState;
        }
        return state;
    }

    /**
     * Applies the saved theme and drops the cached state, which is loaded again on next use.
     */
    public static synchronized void resetState(Context context) {
        // KEY_THEME holds the theme option minus one: 1 light, 2 dark, 3 follow the system
        int theme = PreferenceManager.getDefaultSharedPreferences(context).getInt("KEY_THEME", 2) + 1;
        // The default 2 gives option 3 and MODE_NIGHT_FOLLOW_SYSTEM, while a stored 0 gives option
        // 1 and MODE_NIGHT_NO. Options above 3 also follow the system.
        AppCompatDelegate.setDefaultNightMode(theme == 1 ? AppCompatDelegate.MODE_NIGHT_NO
                : theme == 2 ? AppCompatDelegate.MODE_NIGHT_YES : AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
        // Dropping the cache makes the next getState read the frequency and the tuning again.
        state = null;
    }

    public static void setPlayingString(int index) {
        // Writes the cached state directly, so getState must have run since the last resetState or
        // this throws NullPointerException.
        state.playingString = index;
    }

    public static void notifyReferenceChanged(Context context) {
        // Goes through getState, so it also loads the cache when it is empty; the default of 440
        // applies when the key is absent.
        getState(context).referenceFrequency = PreferenceManager.getDefaultSharedPreferences(context)
                .getFloat("KEY_PITCH_REFERENCE_FREQ", 440f);
    }

    public static NotationStyle getNoteNames(Context context) {
        // The stored value indexes NotationStyle.values(), so 0, the default, is NORMAL; a value
        // outside 0..3 throws ArrayIndexOutOfBoundsException.
        return NotationStyle.values()[PreferenceManager.getDefaultSharedPreferences(context).getInt("KEY_NOTE_NAMES", 0)];
    }

    public static PitchClass getRootNote(Context context) {
        // The stored int goes to PitchClass unchanged, and is 0 when absent.
        return new PitchClass(PreferenceManager.getDefaultSharedPreferences(context).getInt("KEY_CHORDS_MODE_ROOT_NOTE", 0));
    }

    /**
     * The quality is stored as its ordinal under KEY_CHORDS_MODE_CHORD_QUALITY.
     */
    public static ChordQuality getChordQuality(Context context) {
        // An absent key gives the first quality; a stored ordinal past the last constant throws.
        return ChordQuality.values()[PreferenceManager.getDefaultSharedPreferences(context).getInt("KEY_CHORDS_MODE_CHORD_QUALITY", 0)];
    }

    /**
     * The preference key of the instrument's tunings; it differs from base so that values stored
     * under the old unscoped keys can be moved over.
     */
    public static String scopedKey(String base) {
        // For example, KEY_TUNER_TUNING_LAST becomes UKULELE_KEY_TUNER_TUNING_LAST.
        return "UKULELE_" + base;
    }

    /**
     * Returns the selected tuning, the head of the last-used list. lastUsed receives the indices of
     * the last used tunings, most recent first, and others the indices of all other tunings.
     */
    public static Tuning getTuning(Context context, int instrument, List lastUsed, List others) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // getLastUsed never returns an empty list, so last.get(0) below always exists.
        List<Integer> last = getLastUsed(prefs);
        lastUsed.addAll(last);
        int customCount = prefs.getInt(scopedKey("KEY_TUNER_TUNING_CUSTOM_COUNT"), 0);
        // Enumerates library indices 0..size-1, then custom indices from 1000 up. With 5 library
        // tunings, 2 custom ones and last-used [1001, 2], others becomes 0, 1, 3, 4, 1000.
        for (int i = 0; i < TuningLibrary.tunings.size() + customCount; i++) {
            int index = i < TuningLibrary.tunings.size() ? i : CUSTOM_TUNINGS_START + i - TuningLibrary.tunings.size();
            if (!last.contains(index)) {
                others.add(index);
            }
        }
        // The selected tuning is simply the most recent entry.
        return getTuningAt(context, last.get(0));
    }

    /**
     * Library tuning index, or a custom tuning at 1000 + n as AddCustomTuningListener stores it.
     */
    public static Tuning getTuningAt(Context context, int index) {
        // Indices below 1000 are positions in TuningLibrary.tunings; an index beyond its size
        // throws IndexOutOfBoundsException.
        if (index < CUSTOM_TUNINGS_START) {
            return TuningLibrary.tunings.get(index);
        }
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        int n = index - CUSTOM_TUNINGS_START;
        // The value under the key suffixed with n (index 1002 reads the one ending in CUSTOM2) is
        // comma-separated MIDI numbers, such as "67,60,64,69" for four strings. A missing entry
        // gives "", which Integer.parseInt rejects with NumberFormatException.
        String[] midis = prefs.getString(scopedKey("KEY_TUNER_TUNING_CUSTOM") + n, "").split(",");
        Pitch[] notes = new Pitch[midis.length];
        for (int i = 0; i < midis.length; i++) {
            notes[i] = Pitch.fromMidi(Integer.parseInt(midis[i]));
        }
        // The name comes from a parallel key with the same suffix and is empty when absent.
        return new Tuning(prefs.getString(scopedKey("KEY_TUNER_TUNING_CUSTOM_NAME") + n, ""), notes);
    }

    /**
     * Moves the tuning to the front of the last-used list and makes it the tuner's tuning.
     */
    public static void selectTuning(int index, Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        List<Integer> last = getLastUsed(prefs);
        // Integer.valueOf makes this remove the value and not the element at that position, so a
        // tuning already in the list is not duplicated.
        last.remove(Integer.valueOf(index));
        // With the list [3, 0, 1001], selecting 0 stores "0,3,1001" and selecting 5 stores
        // "5,3,0,1001".
        last.add(0, index);
        StringBuilder joined = new StringBuilder();
        for (int i : last) {
            // The comma goes before every entry but the first.
            joined.append(joined.length() > 0 ? "," : "").append(i);
        }
        // apply writes asynchronously; the cached state is updated right after, without waiting
        // for the write.
        prefs.edit().putString(scopedKey("KEY_TUNER_TUNING_LAST"), joined.toString()).apply();
        getState(context).tuning = getTuningAt(context, index);
    }

    /**
     * Reloads the selection after the last-used list changed.
     */
    public static void resetSelectedTuning(Context context) {
        // Takes the head of the stored list into the cache, falling back to index 0 when nothing
        // is stored.
        getState(context).tuning = getTuning(context, 2, new ArrayList<>(), new ArrayList<>());
    }

    /**
     * The stored last-used indices; standard tuning alone when none are stored.
     */
    private static List<Integer> getLastUsed(SharedPreferences prefs) {
        List<Integer> last = new ArrayList<>();
        // Splitting an empty string gives one empty part, which the length check skips, so an
        // absent key yields an empty list at this point.
        for (String index : prefs.getString(scopedKey("KEY_TUNER_TUNING_LAST"), "").split(",")) {
            if (index.length() > 0) {
                last.add(Integer.parseInt(index));
            }
        }
        if (last.isEmpty()) {
            // Falls back to index 0, the first library tuning.
            last.add(0);
        }
        return last;
    }
}
