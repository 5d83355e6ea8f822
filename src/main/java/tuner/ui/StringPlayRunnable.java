/*
 * Runs a loop on a background thread that reads the tuner state every 30 ms. While a string is
 * selected, it replays that string's note through the sound pool. The loop ends once running is
 * set to false.
 */
package tuner.ui;

import android.content.Context;

import app.sound.SoundPoolPlayer;

import music.theory.Pitch;

import settings.TunerPrefs;
import settings.TunerState;

import java.util.Date;

public final class StringPlayRunnable implements Runnable {

    public final Context context;
    /**
     * The flag is volatile, so the loop sees when the UI thread sets it to false.
     */
    public volatile boolean running;
    /**
     * The value starts at 0, so the first selected string plays at once.
     */
    public long lastPlayTime;

    public StringPlayRunnable(Context context) {
        this.context = context;
        running = true;
    }

    @Override
    public final void run() {
        while (running) {
            try {
                // An interrupt is ignored; only the running flag ends the loop.
                Thread.sleep(30L);
            } catch (InterruptedException ignored) { }

            TunerState state = TunerPrefs.getState(context);
            // replay the selected string at most every 700 ms
            if (state.playingString != -1 && new Date().getTime() - lastPlayTime > 700L) {
                lastPlayTime = new Date().getTime();

                Pitch note = state.tuning.notes[state.playingString];
                SoundPoolPlayer.holder.init(context).playSound(note.midi());
            }
        }
    }
}
