package app.random;

import java.util.Random;

public final class StorageRandom extends RandomSourceBase {

    public StorageRandom() {
        storage = new RandomHolder();
    }

    @Override
    public final Random createRandom() {
        // Returns whatever the holder currently stores, cast to Random.
        Random implStorage = (Random) storage.get();
        return implStorage;
    }

    public final RandomHolder storage;
}
