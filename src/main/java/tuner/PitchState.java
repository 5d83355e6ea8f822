/*
 * Mutable pitch-tracking state that TunerRecorder updates on each audio block, plus the fragment
 * it redraws.
 */
package tuner;

import tuner.ui.TunerFragment;

import java.util.ArrayList;
import java.util.LinkedList;

public final class PitchState {
    public int windowSize;
    public ArrayList tunedFrequencies;
    public int hitCount;
    public long windowStartMillis;
    public LinkedList pitchHistory;
    public TunerFragment tunerView;
}
