/*
 * Keeps the tuner's two ARGB colours as mutable statics and converts dp to pixels.
 */
package util;

import android.content.Context;

/**
 * Tuner colours and size conversion.
 */
public final class UiUtils {
    /**
     * Colour of a note in tune (green) and of a note out of tune (the accent, orange).
     */
    public static int inTuneColor = 0xFF43A047;
    public static int accentColor = 0xFFFF6F00;

    /**
     * Multiplies by the display density without rounding, so 10 dp at density 3.0 gives 30.0.
     */
    public static float dpToPx(int dp, Context context) {
        return dp * context.getResources().getDisplayMetrics().density;
    }
}
