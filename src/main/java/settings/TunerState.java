/*
 * Mutable holder of the tuner's tuning, reference frequency, sounding string and instrument,
 * shared through TunerPrefs.state and changed in place.
 */
package settings;

import app.ukulele.Tuning;

/**
 * The tuner's current settings, cached by TunerPrefs.
 */
public final class TunerState {
    public Tuning tuning;
    /**
     * Overwritten from KEY_PITCH_REFERENCE_FREQ when TunerPrefs loads the state.
     */
    public float referenceFrequency = 440f;
    /**
     * Index into tuning.notes of the string whose reference tone plays; -1 for none.
     */
    public int playingString = -1;
    /**
     * 2 is the ukulele.
     */
    public int instrument = 2;
}
