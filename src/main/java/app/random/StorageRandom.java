/*
 * Random source whose createRandom returns whatever its RandomHolder yields, cast to Random, so a
 * non-Random value throws ClassCastException.
 */
package app.random;

import java.util.Random;

public final class StorageRandom extends RandomSourceBase {

    public StorageRandom() {
        storage = new RandomHolder();
    }

    @Override
    public final Random createRandom() {
        return (Random) storage.get();
    }

    public final RandomHolder storage;
}
