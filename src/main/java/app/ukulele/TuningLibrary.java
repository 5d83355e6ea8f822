/*
 * Defines the app's ukulele tunings as static data: a standard G4-C4-E4-A4 tuning and a list of
 * five tunings, each pairing an Android string resource id with a display name and four string
 * pitches.
 */
package app.ukulele;

import com.calrilia.ukuleletoolspro.R;

import java.util.ArrayList;
import music.theory.Pitch;

public abstract class TuningLibrary {
    public static final Tuning standardTuning = new Tuning(R.string.tuning_library_standard,
            "Standard tuning",
            new Pitch[]{Pitch.G4, Pitch.C4, Pitch.E4, Pitch.A4});
    public static final ArrayList<Tuning> tunings;
    static {
        tunings = new ArrayList<>();
        // The same standardTuning object is added first, so it stays at index 0 and identity
        // comparisons against it match that list entry.
        tunings.add(standardTuning);
        tunings.add(new Tuning(R.string.tuning_library_d,
                "D-Tuning",
                new Pitch[]{Pitch.A4, Pitch.D4, Pitch.FS4, Pitch.B4}));
        tunings.add(new Tuning(R.string.tuning_library_low_g,
                "Low G",
                new Pitch[]{Pitch.G3, Pitch.C4, Pitch.E4, Pitch.A4}));
        tunings.add(new Tuning(R.string.tuning_library_canadian,
                "Canadian",
                new Pitch[]{Pitch.A3, Pitch.D4, Pitch.FS4, Pitch.B4}));
        tunings.add(new Tuning(R.string.tuning_library_bariton,
                "Baritone ukulele",
                new Pitch[]{Pitch.D3, Pitch.G3, Pitch.B3, Pitch.E4}));
    }
}
