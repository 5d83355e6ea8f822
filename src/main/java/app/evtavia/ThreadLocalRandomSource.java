/*
 * Random source that hands out ThreadLocalRandom.current(), so each calling thread gets its own
 * generator without locking.
 */
package app.evtavia;

import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

import app.random.RandomSourceBase;

public final class ThreadLocalRandomSource extends RandomSourceBase {
    @Override
    public final Random createRandom() {
        return ThreadLocalRandom.current();
    }
}
