package app.sound;

import android.media.SoundPool;

import java.util.Objects;

// Listener (callback) after sounds are loaded
public final class SoundLoadListener implements SoundPool.OnLoadCompleteListener {
    public final SoundPoolPlayer owner;

    public SoundLoadListener(SoundPoolPlayer outerInstance)
    {
        this.owner = outerInstance;
    }

    @Override
    public final void onLoadComplete(SoundPool soundPool, int soundId, int status)
    {
        // This takes the same lock as loadSound, so a sound is never seen as neither pending nor
        // loaded.
        synchronized (owner) {
            // Throws if the id was not registered by loadSound.
            Object resource = Objects.requireNonNull(owner.pendingLoads.get(soundId));
            // Put comes before remove so a loaded sound always sits in one of the two maps. A
            // failed load leaves both, so the next play loads it again.
            if (status == 0) {
                owner.loadedStreams.put(resource, soundId);
            }
            owner.pendingLoads.remove(soundId);
        }
    }
}
