/*
 * Static storage of one decoded instrument bitmap and the instrument value it belongs to, shared
 * by every view that reads it.
 */
package images;

import android.graphics.Bitmap;

/**
 * The instrument picture shared by all tuner instrument views, decoded by TunerFragment.
 */
public final class InstrumentImage {
    public static Bitmap bitmap;
    /**
     * Instrument value the bitmap was decoded for; 0 before the first decode.
     */
    public static int bitmapType;
}
