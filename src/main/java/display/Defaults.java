/*
 * Holds a shared zero default and converts dp lengths to whole pixels by rounding the result of
 * UiUtils.dpToPx.
 */
package display;

import android.content.Context;

import util.UiUtils;

/**
 * Display helpers of the chord screens.
 */
public final class Defaults {
    public static final int defaultValue = 0;

    /**
     * Whole pixels of a length in dp; the same conversion as UiUtils.dpToPx.
     */
    public static int dpToPx(int dp, Context context) {
        // Math.round goes to the nearest pixel, so 1.5 px becomes 2 and 1.4 px becomes 1.
        return Math.round(UiUtils.dpToPx(dp, context));
    }
}
