/*
 * Serializable RandomBits whose methods each forward to the shared static RandomBits.delegate, so
 * all instances draw from one generator.
 */
package app.random;

import java.io.Serializable;

public final class SerialRandomBits extends RandomBits implements Serializable {

    @Override
    public final int nextInt() {
        return delegate.nextInt();
    }

    @Override
    public final int nextPositiveInt() {
        return delegate.nextPositiveInt();
    }
}
