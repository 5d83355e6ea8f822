/*
 * Single shared factory whose create returns a new ThreadLocalRandomSource on every call.
 */
package q2;

import app.evtavia.ThreadLocalRandomSource;
import app.random.RandomBits;

// Makes the process-wide RandomBits: the calling thread's ThreadLocalRandom.
public final class RandomFactory {
    public static final RandomFactory factory = new RandomFactory();

    public final RandomBits create() {
        return new ThreadLocalRandomSource();
    }
}
