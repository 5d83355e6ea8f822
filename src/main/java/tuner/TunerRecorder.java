/*
 * Captures mono 16-bit microphone audio on a background thread and estimates a pitch for each
 * 2048-sample block with a native MPM routine. It then smooths the estimates by taking the median
 * of the positive pitches from the last 250 ms window. The median is converted to a nearest note
 * and cents offset against the reference frequency, written into the fragment's instrument and
 * indicator views, and a redraw is posted to the UI thread. getInstance must run first to pick the
 * sample rate, size the buffers and initialise MPM. start then opens the recorder and spawns the
 * loop thread, and stop clears the volatile flag, joins the thread and releases the recorder.
 */
package tuner;

import android.app.Activity;
import android.graphics.Paint;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.util.Log;

import com.calrilia.guitartools.modes.tuner.TunerIndicatorView;
import com.calrilia.guitartools.modes.tuner.TunerInstrumentView;
import com.calrilia.guitartools.modes.tuner.audiojni.JniPitchMPM;

import tuner.ui.TunerFragment;

import settings.TunerState;
import settings.TunerPrefs;

import util.UiUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;

import util.TextUtils2;

import kotlin.jvm.internal.Intrinsics;

import app.ui.Analytics;

public final class TunerRecorder {
    /**
     * Tried in array order by getInstance; the first rate whose minimum buffer size is positive
     * wins.
     */
    public static final int[] SAMPLE_RATES;

    public static TunerRecorder instance;

    public PitchState pitchState;

    public AudioRecord audioRecord;

    /**
     * Volatile so the loop thread sees the false written by stop and leaves after its current
     * block.
     */
    public volatile boolean recording;

    public Thread recordingThread;

    /**
     * Minimum buffer size from getMinBufferSize for the chosen rate, passed to the AudioRecord
     * constructor. If no rate succeeds, sampleRate stays 0 and bufferSize keeps the last
     * non-positive result.
     */
    public int bufferSize;
    public int sampleRate;

    /**
     * Both buffers hold 2048 entries; audioBuffer is filled completely before being converted into
     * floatBuffer.
     */
    public short[] audioBuffer;
    public float[] floatBuffer;

    /**
     * Lazily creates the instance and initializes MPM with the chosen sample rate and a
     * 2048-sample block.
     */
    public static TunerRecorder getInstance() {
        if (instance == null) {
            TunerRecorder recorder = new TunerRecorder();
            recorder.pitchState = new PitchState();
            // -1 marks that no timing window has started yet; recordLoop tests for it on the first
            // block.
            recorder.pitchState.windowStartMillis = -1;
            recorder.pitchState.hitCount = 0;
            recorder.pitchState.tunedFrequencies = new ArrayList<Float>(100);
            recorder.pitchState.pitchHistory = new LinkedList();

            for (int sampleRate : SAMPLE_RATES) {
                recorder.bufferSize = AudioRecord.getMinBufferSize(
                        sampleRate,
                        AudioFormat.CHANNEL_IN_MONO,
                        AudioFormat.ENCODING_PCM_16BIT);
                if (recorder.bufferSize > 0) {
                    recorder.sampleRate = sampleRate;
                    break;
                }
            }

            int sampleSize = (recorder.bufferSize / 2); // Number of samples per
            // snapshot
            int leftBlock = 2048; // Size of Chunks
            recorder.floatBuffer = new float[leftBlock];

            // The audio buffer used to capture samples
            recorder.audioBuffer = new short[leftBlock];

            // Must run before any getPitchMPM call, with the same rate and block size the loop
            // then uses.
            JniPitchMPM.initMPM(recorder.sampleRate, leftBlock);

            instance = recorder;
        }
        return instance;
    }

    public final void recordLoop() {
        int position;
        PitchState state;
        int numberOfShort;
        float pitch;
        boolean matchedInTune;
        AudioRecord localAudioRecord;
        int i;
        float v;

        // Runs until stop clears recording, or exits early when audioRecord becomes null or a read
        // returns an error code.
        while (recording) {
            if (audioRecord == null) {
                return;
            }
            position = 0;
            // A read may return fewer samples than asked, so reads repeat at the advancing offset
            // until the block is full, e.g. 1024 then 1024.
            do {
                localAudioRecord = audioRecord;
                if (localAudioRecord == null) {
                    return;
                }
                numberOfShort = localAudioRecord.read(audioBuffer, position, audioBuffer.length - position);

                if (numberOfShort < 0) {
                    Log.e("TEST", "numberOfShort=" + numberOfShort);
                    return;
                }

                position += numberOfShort;
            } while (position < audioBuffer.length);

            for (i = 0; i < floatBuffer.length; i++) {
                // Dividing by 32768 maps 16-bit samples from -32768..32767 onto -1.0 up to just
                // under 1.0.
                v = audioBuffer[i] / 32768.0f;
                if (v > 1.0f) {
                    v = 1.0f;
                }
                if (v < -1.0f) {
                    v = -1.0f;
                }
                floatBuffer[i] = v;
            }


            pitch = JniPitchMPM.getPitchMPM(floatBuffer);

            state = TunerRecorder.this.pitchState;

            // Estimates outside 60 to 660 Hz become -1 so that the p > 0 filter below drops them.
            if (pitch > 660 || pitch < 60) {
                // Frequencies outside the tuner's range count as no pitch.
                pitch = -1.0f;
            }

            // History is capped at 100 entries by dropping the oldest, so windowSize must stay at
            // or below 100 for the window to fill.
            state.pitchHistory.add(pitch);

            if (state.pitchHistory.size() > 100) {
                state.pitchHistory.pop();
            }

            // Counts blocks per 250 ms window and, when a window ends, stores its count as
            // windowSize. At 44100 Hz blocks come about 21.5 times a second, so windowSize settles
            // near 5. The increment after a reset makes the block that opens the new window count
            // as 1.
            if (state.windowStartMillis == -1) {
                // First pass, just initialize the window.

                state.windowStartMillis = System.currentTimeMillis();

            } else {
                if (System.currentTimeMillis() - state.windowStartMillis > 250) {
                    // if 250 ms have elapsed since the last window,
                    //  bump the window and reset.

                    state.windowSize = state.hitCount;
                    state.hitCount = 0;
                    state.windowStartMillis = System.currentTimeMillis();
                }
                // bump up the hit counter to keep track
                // of how many pitches were found in this window.
                state.hitCount++;
            }

            // windowSize starts at 0 until the first window ends, so early blocks pass this check,
            // add nothing below and stop at the empty-list check.
            if (state.pitchHistory.size() < state.windowSize) {
                continue;
            }

            state.tunedFrequencies.clear();
            String text = "";
            for (int i1 = 0; i1 < state.windowSize; i1++) {
                // dump the pitches from the last window into state.tunedFrequencies
                // while filtering out non-positive values
                float p = (Float) state.pitchHistory.get(state.pitchHistory.size() - state.windowSize + i1);

                if (p > 0) {
                    state.tunedFrequencies.add(p);
                    text += p + ",";
                }
            }

            if (state.tunedFrequencies.size() == 0) continue;

            Collections.sort(state.tunedFrequencies);

            // For an even count this takes the upper middle value, e.g. sorted [110.0, 110.4,
            // 111.0, 112.0] gives index 2, 111.0.
            float medianFrequency = (Float) state.tunedFrequencies.get(state.tunedFrequencies.size() / 2);
            if (medianFrequency <= 0) continue;


            TunerFragment tunerFrag = state.tunerView;


            if (tunerFrag != null) {
                // Views are only updated when the median differs from the last one shown.
                if (tunerFrag.lastFrequency != medianFrequency) {
                    tunerFrag.lastFrequency = medianFrequency;
                    TunerState settings = TunerPrefs.getState(tunerFrag.getContext());
                    // Note number is 69 + 12 * log2(f / ref). For ref 440 and f 112 this gives
                    // about 45.31, which rounds to 45 with a center of 110 Hz and +31 cents.
                    float exactNoteIndex = (float) (Math.log(medianFrequency / settings.referenceFrequency) / Math.log(2.0) * 12.0 + 69.0);
                    position = Math.round(exactNoteIndex);
                    float centerNoteFrequency = (float) (Math.pow(2.0, ((float) position - 69.0f) / 12.0f) * settings.referenceFrequency);
                    int cents = (int) Math.round(Math.log((double) (medianFrequency / centerNoteFrequency)) / Math.log(2.0) * 1200);
                    // The tolerance in cents is inTuneCents.
                    boolean inTune = Math.abs(cents) <= tunerFrag.inTuneCents;
                    // From here, numberOfShort is the index of the matching tuning note (-1 if
                    // none) and position is the nearest note number. matchedInTune is true only for a
                    // matched note that is in tune.
                    numberOfShort = -1;
                    matchedInTune = false;
                    int noteCount = settings.tuning.notes.length;

                    int n;
                    // The first tuning note whose MIDI number equals the nearest note wins, so
                    // duplicate notes always resolve to the lower index.
                    for (n = 0; n < noteCount; n++) {
                        if (position == settings.tuning.notes[n].midi()) {
                            numberOfShort = n;
                            matchedInTune = inTune;
                            break;
                        }
                    }

                    boolean instrumentChanged = false;
                    // The instrument view changes only when the matched string or its in-tune flag
                    // changes, and instrumentChanged tells the redraw task whether to redraw it.
                    if (tunerFrag.matchedString != numberOfShort || tunerFrag.matchedInTune != matchedInTune) {

                        tunerFrag.matchedString = numberOfShort;
                        tunerFrag.matchedInTune = matchedInTune;
                        if (tunerFrag.instrumentView != null) {
                            TunerInstrumentView instrumentView = tunerFrag.instrumentView;
                            instrumentView.selectedIndex = numberOfShort;
                            instrumentView.isHighlighted = matchedInTune;
                        } else {
                            // Throws if the fragment's instrument view was never set, ending the
                            // loop thread.
                            Intrinsics.throwUninitializedPropertyAccessException("instrumentView");
                            throw null;
                        }
                        instrumentChanged = true;
                    }

                    // indicator
                    TunerIndicatorView indicator = tunerFrag.indicatorView;
                    if (indicator == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("tunerIndicatorView");
                        throw null;
                    }
                    // The indicator's hasSound field is set true on every update; this local only
                    // decides whether a header is shown.
                    boolean hasSound = numberOfShort != -1;
                    indicator.scrollPosition = exactNoteIndex;
                    indicator.centerIndex = position;
                    indicator.hasSound = true;
                    indicator.inTune = inTune;
                    // Uses the default locale, so 112 Hz shows as 112.0Hz where the decimal mark
                    // is a point.
                    indicator.bottomLabel = String.format("%.1fHz", medianFrequency);
                    String sign;
                    if (cents > 0) {
                        sign = "+";
                    } else if (cents < 0) {
                        sign = "-";
                    } else {
                        sign = "";

                    }

                    // The label is sign plus absolute cents plus the indicator's suffix, e.g. +31
                    // for 31 cents sharp.
                    indicator.topLabel = TextUtils2.builder(sign).append(Math.abs(cents)).append(indicator.centsFormat).toString();

                    Paint paint;
                    // No header unless a tuning note matched. TUNE UP shows when the exact note
                    // index is below the nearest note, e.g. 44.8 against 45, and TUNE DOWN when it
                    // is above.
                    if (!hasSound) {
                        indicator.headerText = null;
                    } else {
                        // statusPaint is static, so this color change applies to every user of
                        // that paint.
                        paint = TunerIndicatorView.statusPaint;
                        if (inTune) {
                            paint.setColor(UiUtils.inTuneColor);
                            indicator.headerText = "TUNED";
                        } else if (exactNoteIndex < (float) position) {
                            paint.setColor(UiUtils.accentColor);
                            indicator.headerText = "TUNE UP";
                        } else {
                            paint.setColor(UiUtils.accentColor);
                            indicator.headerText = "TUNE DOWN";

                        }
                    }

                    // View fields above are written on this thread and the redraw is posted to the
                    // UI thread. A null activity skips the post when the fragment is detached.
                    try {
                        Activity activity = tunerFrag.getActivity();
                        if (activity != null) {
                            activity.runOnUiThread(new TunerRedrawTask(tunerFrag, instrumentChanged));
                        }
                    } catch (Exception uiException) {
                        try {
                            Analytics analytics = Analytics.getInstance(tunerFrag.getContext());
                            uiException.toString();
                            analytics.getClass();
                        } catch (Exception ignored) {
                        }
                    }

                }
            }
        }


    }

    static {
        SAMPLE_RATES = new int[]{44100, 22050, 48000, 16000, 11025, 8000};
    }

    /**
     * Synchronized with stop so the two cannot interleave. It relies on getInstance having set
     * sampleRate and bufferSize, and returns at once if already recording.
     */
    public final synchronized void start() {
        if (recording) {
            return;
        }

        if (audioRecord != null) {
            stop();
        }

        audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, sampleRate, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize);

        // On a failed init the failure is reported and one retry follows after 50 ms. A second
        // failure leaves audioRecord null and throws. Reporting reads tunerView's context, so
        // tunerView must be set before start.
        if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
            Analytics analytics = Analytics.getInstance(pitchState.tunerView.getContext());
            RuntimeException runtimeException = new RuntimeException("audioRecord not inited [1. try] (" + this.sampleRate + "|" + this.bufferSize + ")");
            analytics.getClass();
            Analytics.recordError(runtimeException);
            audioRecord.release();

            try {
                Thread.sleep(50);
            } catch (InterruptedException unused) {
            }

            this.audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, this.sampleRate, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, this.bufferSize);
            if (this.audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
                this.audioRecord.release();
                this.audioRecord = null;
                throw new RuntimeException("audioRecord not inited [2. try] (" + this.sampleRate + "|" + this.bufferSize + ")");
            }

            // A successful retry is also reported as an error, to record that the first attempt
            // failed.
            Analytics instance2 = Analytics.getInstance(this.pitchState.tunerView.getContext());
            RuntimeException runtimeException2 = new RuntimeException("audioRecord repaired after 2. try");
            instance2.getClass();
            Analytics.recordError(runtimeException2);
        }

        // Recording starts and the flag is set before the thread spawns, since the loop exits at
        // once while recording is false.
        this.audioRecord.startRecording();
        this.recording = true;

        this.recordingThread = new Thread(this::recordLoop);
        this.recordingThread.start();
    }

    /**
     * Clears the flag, then joins so the loop finishes its current block before the recorder is
     * released. Releasing before the join could leave the thread reading a released recorder. An
     * interrupt during the join is ignored.
     */
    public final synchronized void stop() {
    if (!recording) {
        return;
    }

    recording = false;

    try {
        recordingThread.join();
    } catch (InterruptedException e) {
    }

    audioRecord.release();
    audioRecord = null;
    System.gc();
}
}
