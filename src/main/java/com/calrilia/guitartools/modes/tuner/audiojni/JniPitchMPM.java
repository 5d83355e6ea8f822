/*
 * Keeps the sample rate and block size in static state set by initMPM, which must run first or
 * every call returns -1. getPitchMPM rejects short or quiet blocks and builds the normalized
 * correlation for lags up to half the block. It collects one key maximum per positive lobe and
 * picks the first one that clears the cutoff. It then refines that lag by parabolic interpolation
 * and turns it into a frequency.
 */
package com.calrilia.guitartools.modes.tuner.audiojni;

/**
 * The tuner's pitch detector, the McLeod pitch method written in Java (no native library). Each
 * block is correlated with itself (normalized square difference function); the first key maximum
 * close to the highest one gives the period.
 */
public final class JniPitchMPM {
    /**
     * Key maxima at or above this share of the highest one count as the period.
     */
    public static final float CUTOFF = 0.9f;
    /**
     * Below this clarity the block is noise, below this mean square it is silence.
     */
    public static final float MIN_CLARITY = 0.5f;
    public static final float MIN_POWER = 1e-6f;

    public static int sampleRate;
    public static int bufferSize;

    public static void initMPM(int sampleRate, int bufferSize) {
        JniPitchMPM.sampleRate = sampleRate;
        JniPitchMPM.bufferSize = bufferSize;
    }

    /**
     * Returns the fundamental in Hz, or -1 for silence, noise or no sample rate.
     */
    public static float getPitchMPM(float[] samples) {
        // Only the first bufferSize samples are used. Fewer than 4 leaves too few lags for a peak
        // with two neighbours.
        int n = Math.min(bufferSize, samples.length);
        if (sampleRate <= 0 || n < 4) {
            return -1f;
        }

        double power = 0;
        for (int i = 0; i < n; i++) {
            power += samples[i] * samples[i];
        }
        // A mean square below 1e-6 counts as silence. For example, a constant amplitude of 0.0005
        // gives 2.5e-7.
        if (power / n < MIN_POWER) {
            return -1f;
        }

        // n'(tau) = 2 * sum(x[i] * x[i + tau]) / sum(x[i]^2 + x[i + tau]^2), for lags up to half
        // the block.
        int size = n / 2;
        float[] nsdf = new float[size];
        for (int tau = 0; tau < size; tau++) {
            double acf = 0;
            double divisor = 0;
            for (int i = 0; i < n - tau; i++) {
                acf += samples[i] * samples[i + tau];
                divisor += samples[i] * samples[i] + samples[i + tau] * samples[i + tau];
            }
            // Values lie between -1 and 1. Lag 0 always gives exactly 1 for a nonzero block,
            // because acf is half of the divisor there.
            nsdf[tau] = divisor > 0 ? (float) (2 * acf / divisor) : 0f;
        }

        // Key maxima: the highest point between each positive-going zero crossing and the next
        // negative-going one, after the peak at lag 0 has fallen below zero.
        int[] maxima = new int[size];
        int count = 0;
        int pos = 1;
        // The lag-0 lobe is skipped first, so the trivial peak at lag 0 is never taken as the
        // period.
        while (pos < size - 1 && nsdf[pos] > 0) {
            pos++;
        }
        while (pos < size - 1 && nsdf[pos] <= 0) {
            pos++;
        }
        int best = 0;
        for (; pos < size - 1; pos++) {
            if (nsdf[pos] > 0) {
                if (nsdf[pos] > nsdf[pos - 1] && nsdf[pos] >= nsdf[pos + 1]
                        && (best == 0 || nsdf[pos] > nsdf[best])) {
                    best = pos;
                }
            } else if (best != 0) {
                // A lobe ends when the curve drops to zero or below, and its highest peak is
                // stored.
                maxima[count++] = best;
                best = 0;
            }
        }
        // A lobe still open at the end of the lag range counts too.
        if (best != 0) {
            maxima[count++] = best;
        }
        if (count == 0) {
            return -1f;
        }

        float highest = 0;
        for (int i = 0; i < count; i++) {
            highest = Math.max(highest, nsdf[maxima[i]]);
        }
        if (highest < MIN_CLARITY) {
            return -1f;
        }
        // Starts at the first maximum. The highest maximum always meets the cutoff, so the loop
        // always breaks on some entry.
        int tau = maxima[0];
        for (int i = 0; i < count; i++) {
            if (nsdf[maxima[i]] >= CUTOFF * highest) {
                tau = maxima[i];
                break;
            }
        }

        // Parabolic interpolation through the peak and its neighbours.
        float left = nsdf[tau - 1];
        float mid = nsdf[tau];
        float right = nsdf[tau + 1];
        float denominator = left - 2 * mid + right;
        float period = tau;
        if (denominator != 0) {
            // For example, neighbours 0.8, 0.9 and 0.85 at tau 100 give denominator -0.15 and a
            // shift of 0.5 * -0.05 / -0.15 = 0.167. The period becomes 100.167, so a 44100 Hz rate
            // yields about 440.3 Hz.
            period += 0.5f * (left - right) / denominator;
        }
        return sampleRate / period;
    }
}
