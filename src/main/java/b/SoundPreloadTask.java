/*
 * Runnable that walks every MIDI note key of SoundResources.ids and asks the player to load that
 * sample, one key after another.
 */
package b;

import app.sound.SoundPoolPlayer;

import y1.SoundResources;

/**
 * Loads every sample into the player's sound pool, so the first play has no delay.
 */
public final class SoundPreloadTask implements Runnable {
    public final SoundPoolPlayer player;

    public SoundPreloadTask(SoundPoolPlayer player) {
        this.player = player;
    }

    @Override
    public final void run() {
        for (int midi : SoundResources.ids.keySet()) {
            player.loadSound(midi);
        }
    }
}
