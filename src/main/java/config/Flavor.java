/*
 * Answers build flavour questions. isPro ignores its Context and always returns true.
 */
package config;

import android.content.Context;

/**
 * The build flavour. This is the Pro app, which shows no promotions of other apps.
 */
public abstract class Flavor {

    public static boolean isPro(Context context) {
        return true;
    }
}
