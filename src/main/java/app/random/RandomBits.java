/*
 * Abstract int source; serialInstance forwards to delegate, which RandomFactory.factory creates
 * once when this class initializes.
 */
package app.random;

import q2.RandomFactory;

public abstract class RandomBits {

    public abstract int nextInt();

    public abstract int nextPositiveInt();

    public static final SerialRandomBits serialInstance = new SerialRandomBits();
    public static final RandomBits delegate = RandomFactory.factory.create();
}
