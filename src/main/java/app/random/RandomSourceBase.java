/*
 * Implements the RandomBits draws by asking createRandom for a Random on every call, so subclasses
 * decide where that generator comes from.
 */
package app.random;

import java.util.Random;

// RandomBits drawn from the java.util.Random that createRandom gives.
public abstract class RandomSourceBase extends RandomBits {
    public abstract Random createRandom();

    @Override
    public final int nextInt() {
        return createRandom().nextInt();
    }

    @Override
    public final int nextPositiveInt() {
        // 0 up to Integer.MAX_VALUE - 1
        return createRandom().nextInt(Integer.MAX_VALUE);
    }
}
