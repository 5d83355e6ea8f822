package app.interpolation;

import android.view.animation.Interpolator;


public abstract class LookupInterpolator implements Interpolator {
    /**
     * The distance of each recorded step as a percentage between 0f and 1f.
     */
    public final float step;
    /**
     * The lookup table of values that are used to perform the step functions.
     */
    public final float[] values;

    public LookupInterpolator(float[] values) {
        this.values = values;
        // Needs at least two values. With 5 values, step is 0.25.
        this.step = 1f / (values.length - 1);
    }

    @Override
    public final float getInterpolation(float t) {
        // Inputs outside 0..1 are clamped, so the table is read only for t strictly inside.
        if (t >= 1f) {
            return 1f;
        }
        if (t <= 0f) {
            return 0f;
        }

        // Calculate corresponding index
        int position = Math.min((int) (t * (values.length - 1)), values.length - 2);

        // Calculate fraction of interval between values, between t = 0 and t = 1.
        float quantized = position * step;
        float diff = t - quantized;
        // Position is capped at length - 2 so position + 1 stays in range. For t = 0.6 with 5
        // values: position 2, quantized 0.5, diff 0.1, fraction 0.4.
        float fraction = diff / step;

        return (values[position + 1] - values[position]) * fraction + values[position];
    }
}
