/*
 * Tests the native MPM pitch detector on synthetic 2048-sample blocks and, through the running
 * tuner screen, how a detected frequency becomes cents and an in-tune label. block() builds a sine
 * with optional harmonics at the 16-bit scale the recorder uses. initMPM is called with the rate
 * and block size before getPitchMPM. The second test feeds MicSource tones to the shadow
 * AudioRecord and polls the indicator view until its labels match.
 */
package tuner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;

import com.calrilia.guitartools.AppStatics;
import com.calrilia.guitartools.MainActivity;
import com.calrilia.guitartools.MicSource;
import com.calrilia.guitartools.modes.tuner.TunerIndicatorView;
import com.calrilia.guitartools.modes.tuner.audiojni.JniPitchMPM;
import com.calrilia.ukuleletoolspro.R;

import java.util.Random;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;

/** The pitch detector on synthetic blocks, and the tuner's cents and in-tune rule. */
@RunWith(RobolectricTestRunner.class)
public class PitchDetectionTest {
    @After
    public void tearDown() {
        AppStatics.reset();
    }

    /** A 2048-sample block as the recorder hands it over: 16-bit samples scaled to [-1, 1). */
    private static float[] block(double hz, double... harmonics) {
        float[] samples = new float[2048];
        for (int i = 0; i < samples.length; i++) {
            // The fundamental starts at phase 0.3 and harmonic h+2 at phase h, so the components
            // do not all start together.
            double t = 2 * Math.PI * hz * i / 44100, v = Math.sin(t + 0.3);
            for (int h = 0; h < harmonics.length; h++) {
                v += harmonics[h] * Math.sin((h + 2) * t + h);
            }
            // The sample is cut to a short before dividing by 32768, so it carries the rounding of
            // recorded audio. v must stay within about ±4.1 for the cast to hold; block(146.83, 3)
            // stays within ±4.
            samples[i] = (short) (8000 * v) / 32768f;
        }
        return samples;
    }

    @Test
    public void detectsTonesAcrossTheRange() {
        JniPitchMPM.initMPM(44100, 2048);
        // D3, G3, C4, E4, G4, A4, B4, E5, C6
        for (double hz : new double[]{146.83, 196.0, 261.63, 329.63, 392.0, 440.0, 493.88, 659.26, 1046.5}) {
            // The tolerance is about one cent, since 2^(1/1200)-1 ≈ 0.000578; at 440 Hz it allows
            // ±0.26 Hz.
            assertEquals(hz, JniPitchMPM.getPitchMPM(block(hz)), hz * 0.0006); // 1 cent
        }
        assertEquals(440.0, JniPitchMPM.getPitchMPM(block(440.0)), 0.05);
        // strong overtones do not take the fundamental an octave up
        assertEquals(146.83, JniPitchMPM.getPitchMPM(block(146.83, 3)), 0.1);
        // silence and noise give no pitch
        assertEquals(-1f, JniPitchMPM.getPitchMPM(block(0)), 0);
        float[] noise = new float[2048];
        // A fixed seed makes the noise block the same on every run.
        Random random = new Random(7);
        for (int i = 0; i < noise.length; i++) {
            noise[i] = (float) random.nextGaussian() * 0.2f;
        }
        assertEquals(-1f, JniPitchMPM.getPitchMPM(noise), 0);
    }

    @Test
    public void centsAndInTuneRule() throws Exception {
        // The silent tone is the source while the activity starts, and the record permission is
        // granted before the tuner screen comes up.
        ShadowAudioRecord.setSource(MicSource.tone(0));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        MainActivity activity = AppStatics.setup(Robolectric.buildActivity(MainActivity.class)).get();
        TunerIndicatorView indicator = activity.findViewById(R.id.tunerIndicator);
        // up to 3 cents off A (rounded) is in tune, 4 is not; flat asks to tune up, sharp down
        String[][] cases = {{"3.4", "+3 cents", "TUNED"}, {"3.6", "+4 cents", "TUNE DOWN"},
                {"-3.4", "-3 cents", "TUNED"}, {"-3.6", "-4 cents", "TUNE UP"}};
        for (String[] c : cases) {
            // The frequency is 440·2^(cents/1200); for example, 3.4 cents gives about 440.86 Hz.
            ShadowAudioRecord.setSource(MicSource.tone(440 * Math.pow(2, Double.parseDouble(c[0]) / 1200)));
            // Polls up to 500 times at 20 ms, about ten seconds in all, and drains the main looper
            // so posted updates reach the view; it stops as soon as both labels match.
            for (int i = 0; i < 500 && !(c[1].equals(indicator.topLabel) && c[2].equals(indicator.headerText)); i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals(c[1] + " " + c[2], indicator.topLabel + " " + indicator.headerText);
            // The indicator stays centred on the same index for all four tones, since each lies
            // within a few cents of 440 Hz.
            assertEquals(69, indicator.centerIndex);
        }
    }
}
