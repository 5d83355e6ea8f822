package b;

import app.sound.SoundPoolPlayer;

import y1.SoundResources;

/**
 * Loads every sample into the player's sound pool (kind 14), so the first play has no delay.
 */
public final class SoundPreloadTask implements Runnable {
    public final SoundPoolPlayer player;
    public final int kind;

    public SoundPreloadTask(SoundPoolPlayer player, int kind) {
        this.player = player;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (kind == 14) {
            for (int midi : SoundResources.ids.keySet()) {
                player.loadSound(midi);
            }
        }
    }
}
