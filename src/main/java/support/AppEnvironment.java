/*
 * Hides the other-apps entries exactly when Flavor reports the Pro build.
 */
package support;

import androidx.fragment.app.FragmentActivity;

import config.Flavor;

/**
 * Facts about the running app that screens adapt to.
 */
public abstract class AppEnvironment {

    /**
     * The other-apps entries are hidden in the Pro app, as on the About screen.
     */
    public static boolean shouldHideOtherApps(FragmentActivity activity) {
        return Flavor.isPro(activity);
    }
}
