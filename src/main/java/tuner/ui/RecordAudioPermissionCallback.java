/*
 * Keeps the TunerFragment to reach once the microphone permission result arrives.
 */
package tuner.ui;

/**
 * The tuner screen that asked for the microphone and is told the answer.
 */
public final class RecordAudioPermissionCallback {
    public final TunerFragment fragment;

    public RecordAudioPermissionCallback(TunerFragment fragment) {
        this.fragment = fragment;
    }
}
