package display;

import android.content.Context;

/**
 * Display helpers of the chord screens.
 */
public final class Defaults {
    public static final int defaultValue = 0;

    /**
     * Pixels of a length in dp: dp times densityDpi / 160.
     */
    public static int dpToPx(int dp, Context context) {
        return Math.round(dp * context.getResources().getDisplayMetrics().densityDpi / 160f);
    }
}
