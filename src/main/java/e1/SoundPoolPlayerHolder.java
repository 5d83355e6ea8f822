/*
 * Lazily creates the single SoundPoolPlayer stored in SoundPoolPlayer.instance and hands that same
 * instance back to every caller.
 */
package e1;

import android.content.Context;

import app.sound.SoundPoolPlayer;

/**
 * Holder of the process-wide SoundPoolPlayer, created from the application context on first use.
 */
public final class SoundPoolPlayerHolder {

    public final SoundPoolPlayer init(Context context) {
        if (SoundPoolPlayer.instance == null) {
            synchronized (SoundPoolPlayer.class) {
                // The check is repeated inside the lock so that two threads which both saw null
                // create only one player.
                if (SoundPoolPlayer.instance == null) {
                    // The application context keeps the long-lived player from holding on to an
                    // activity.
                    SoundPoolPlayer.instance = new SoundPoolPlayer(context.getApplicationContext());
                }
            }
        }
        return SoundPoolPlayer.instance;
    }
}
