/*
 * Gives each thread its own lazily created Random, so threads never share one generator's state.
 */
package app.random;

import java.util.Random;

// One java.util.Random per thread, made on the thread's first get().
public final class RandomHolder extends ThreadLocal {
    @Override
    public final Object initialValue() {
        return new Random();
    }
}
