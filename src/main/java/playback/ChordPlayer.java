/*
 * Schedules one sound per sounding string on a shared single-thread scheduler, with each sound
 * STRUM_DELAY_MS after the one before, so a chord is heard as a strum and not all at once.
 */
package playback;

import android.content.Context;

import java.util.ArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import app.sound.SoundPoolPlayer;
import app.ukulele.ChordFingering;
import app.ukulele.Tuning;
import music.theory.Pitch;
import settings.TunerPrefs;

/**
 * Strums a chord fingering on the selected tuning.
 */
public final class ChordPlayer {
    /**
     * Gap between two strings of a strum, in milliseconds.
     */
    public static final long STRUM_DELAY_MS = 60;

    /**
     * One thread serves all strums; play returns at once and the sounds follow on this thread.
     */
    public static ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();

    /**
     * Plays the fretted or open note of every string that is not muted, from string 4 down to
     * string 1, each a little after the one before.
     */
    public static void play(Context context, ChordFingering chord) {
        // The player is fetched on the caller's thread, so every scheduled task reuses the same
        // instance.
        final SoundPoolPlayer player = SoundPoolPlayer.holder.init(context);
        // Always reads the instrument-2 tuning; getTuning fills the two lists, but they are not
        // needed here.
        Tuning tuning = TunerPrefs.getTuning(context, 2, new ArrayList<>(), new ArrayList<>());
        long delay = 0;
        for (int string = tuning.notes.length; string >= 1; string--) {
            final Pitch pitch = chord.getNoteAt(string, tuning);
            // A muted string is skipped without adding delay. On four strings with string 3 muted,
            // strings 4, 2 and 1 play at 0, 60 and 120 ms.
            if (pitch == null) {
                continue;
            }
            executor.schedule(new Runnable() {
                @Override
                public void run() {
                    player.playSound(pitch.midi());
                }
            }, delay, TimeUnit.MILLISECONDS);
            delay += STRUM_DELAY_MS;
        }
    }
}
