package app.sound;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import com.calrilia.guitartools.GuitarToolsApplication;

import b.SoundPreloadTask;
import e1.SoundPoolPlayerHolder;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import kotlin.collections.CollectionsKt;

import app.ui.Analytics;

import y1.SoundResources;

// Main class that plays any sound
public final class SoundPoolPlayer {
    public static volatile SoundPoolPlayer instance;
    public static final SoundPoolPlayerHolder holder = new SoundPoolPlayerHolder();
    public final HashMap cache;
    // Mapping between a resource id and a generated id of the sound when passing it into the sound pool
    public final Map loadedStreams;
    // Mapping between a generated id that is awaiting to be loaded and its resource id
    public final Map pendingLoads;
    public final Map pendingPlays;
    public final Context context;
    public final SoundPool soundPool;
    public final ScheduledExecutorService scheduler;

    /**
     * Starts the preload task on its own thread before the constructor returns.
     */
    public SoundPoolPlayer(Context context) {
        super();
        this.context = context;
        int defaultValue = GuitarToolsApplication.defaultValue;
        cache = new HashMap();
        // These maps are synchronized because scheduler threads read pendingLoads without holding
        // the player lock.
        loadedStreams = Collections.synchronizedMap(new HashMap());
        pendingLoads = Collections.synchronizedMap(new HashMap());
        // At most 4 sounds play at once.
        soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
        // The listener is set before any load, so no completion can be missed.
        soundPool.setOnLoadCompleteListener(new SoundLoadListener(this));
        // Delayed-play polls run on these five threads.
        scheduler = Executors.newScheduledThreadPool(5);
        pendingPlays = Collections.synchronizedMap(new HashMap());
        new Thread(new SoundPreloadTask(this)).start();
    }

    // Loads a sound by its resource id; returns the new generated id if the load was successful or null otherwise
    public final Integer loadSound(int resource) {
        // The load-complete listener locks this object too, so both maps are checked and updated
        // as one step.
        synchronized (this) {
            Integer onReady = (Integer) loadedStreams.get(resource);
            if (onReady == null) {
                // The resource is already loading, so its pending id is reused instead of loading
                // it twice.
                if (pendingLoads.containsValue(resource)) {
                    LinkedHashMap filtered = new LinkedHashMap();
                    for (Map.Entry entry : (Set<Map.Entry>) pendingLoads.entrySet()) {
                        if (((Number) entry.getValue()).intValue() == resource) {
                            filtered.put(entry.getKey(), entry.getValue());
                        }
                    }
                    // Exactly one pending id per resource is expected. Anything else is reported
                    // and yields null.
                    if (filtered.size() != 1) {
                        Analytics.getInstance(this.context).recordError(new Exception("SoundPoolPlayer.loadSound(" + resource + ") filtered.size=" + filtered.size()));
                        return null;
                    }
                    // Already being loaded: return the generated id of the pending load
                    return (Integer) ((Map.Entry) CollectionsKt.single(filtered.entrySet())).getKey();
                }
                // Unknown resource keys are reported and yield null.
                Integer soundResId = (Integer) SoundResources.ids.get(resource);
                if (soundResId == null) {
                    Analytics.getInstance(this.context).recordError(new Exception("SoundPoolPlayer.loadSound(" + resource + ") soundResId missing)"));
                    return null;
                }
                // Load the sound!
                int soundHandle = soundPool.load(context, soundResId.intValue(), 1);
                // This is recorded before the lock is released, so the completion callback always
                // finds the id.
                pendingLoads.put(soundHandle, resource);
                return soundHandle;
            } else {
                return onReady;
            }
        }
    }

    // Plays a sound by its resource id; it waits until it's loaded (asynchronously) and plays it then.
    public final int playSound(int resource) {
        // Read without the lock. A miss falls through to loadSound, which checks again under the
        // lock.
        Integer attempt = (Integer) this.loadedStreams.get(resource);
        // Play immediately if possible. Otherwise the sound will be played as soon as its load is completed.
        if (attempt != null) {
            int onReady = attempt.intValue();
            // Plays at full volume on both channels, priority 1, no loop, normal rate.
            return this.soundPool.play(onReady, 1.0F, 1.0F, 1, 0, 1.0F);
        } else {
            Integer loadId = this.loadSound(resource);
            // Returns -2 when the sound cannot be loaded and -1 when playback is deferred until
            // the load completes.
            if (loadId == null) {
                return -2;
            } else {
                this.scheduler.schedule(new PlayDelayedTask(this, loadId), 20L, TimeUnit.MILLISECONDS);
                return -1;
            }
        }
    }
}
