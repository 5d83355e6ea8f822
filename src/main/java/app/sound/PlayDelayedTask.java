/*
 * Runnable that plays a sound once its load ends, polling every 20 ms by scheduling a fresh task
 * until soundId leaves the player's pendingLoads.
 */
package app.sound;

import java.util.concurrent.TimeUnit;

// Task that will play a sound that still needs to be loaded
public final class PlayDelayedTask implements Runnable {
    public final SoundPoolPlayer player;
    public final int soundId;

    public PlayDelayedTask(SoundPoolPlayer player, int soundId)
    {
        this.player = player;
        this.soundId = soundId;
    }

    @Override
    public final void run()
    {
        // Leaving pendingLoads also covers failed loads, so play is attempted either way.
        if (!this.player.pendingLoads.containsKey(soundId)) {
            this.player.soundPool.play(soundId, 1.0F, 1.0F, 1, 0, 1.0F);
        } else {
            this.player.scheduler.schedule(new PlayDelayedTask(player, soundId), 20L, TimeUnit.MILLISECONDS);
        }
    }
}
