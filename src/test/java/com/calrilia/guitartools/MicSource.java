/*
 * Feeds a fixed array of 16-bit samples to Robolectric's shadow AudioRecord in place of a
 * microphone. Each read loops over the array and sleeps for as long as the read would take at 44.1
 * kHz. tone() builds one second of a sine, and wav() reads the first channel of a RIFF file and
 * resamples it. Tests pass the result to ShadowAudioRecord.setSource.
 */
package com.calrilia.guitartools;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.robolectric.shadows.ShadowAudioRecord;

/**
 * The microphone of the host: loops 44.1 kHz samples into AudioRecord reads at real-time pace.
 */
public final class MicSource implements ShadowAudioRecord.AudioRecordSource {
    public static final int RATE = 44100;
    private final short[] samples;
    /**
     * Index of the next sample to hand out; it wraps to 0 at the end of the array, so reads loop
     * it without end.
     */
    private int position;

    public MicSource(short[] samples) {
        this.samples = samples;
    }

    /** A sine tone at the given frequency (0 Hz gives silence). */
    public static MicSource tone(double hz) {
        short[] samples = new short[RATE];
        for (int i = 0; i < samples.length; i++) {
            // An amplitude of 12000 keeps every sample inside the short range; with hz equal to 0
            // every sample is 0.
            samples[i] = (short) (12000 * Math.sin(2 * Math.PI * hz * i / RATE));
        }
        return new MicSource(samples);
    }

    /** First channel of a 16-bit PCM WAV file, resampled to 44.1 kHz. */
    public static MicSource wav(String path) throws IOException {
        ByteBuffer in = ByteBuffer.wrap(Files.readAllBytes(Paths.get(path))).order(ByteOrder.LITTLE_ENDIAN);
        // Scanning starts after the 12-byte RIFF header. If no "fmt " chunk comes before the data
        // chunk, the code assumes mono at 44.1 kHz.
        int channels = 1, rate = RATE, pos = 12;
        while (pos + 8 <= in.limit()) {
            int size = in.getInt(pos + 4);
            String id = new String(in.array(), pos, 4, "US-ASCII");
            if (id.equals("fmt ")) {
                channels = in.getShort(pos + 10);
                rate = in.getInt(pos + 12);
            } else if (id.equals("data")) {
                // Frames are counted from the declared size, capped by the bytes actually left in
                // the file, at 2 bytes per sample per channel. For example, 8820 data bytes in
                // stereo make 2205 frames.
                int frames = Math.min(size, in.limit() - pos - 8) / (2 * channels);
                // One frame fewer is used so the interpolation below always has a following frame.
                // For example, 2205 frames at 22050 Hz give 2204*44100/22050 = 4408 samples; the
                // last one reads frames 2203 and 2204.
                short[] samples = new short[(int) ((long) (frames - 1) * RATE / rate)];
                for (int i = 0; i < samples.length; i++) {
                    // linear interpolation between the two neighbouring frames
                    double at = (double) i * rate / RATE;
                    int frame = (int) at;
                    short a = in.getShort(pos + 8 + frame * 2 * channels);
                    short b = in.getShort(pos + 8 + (frame + 1) * 2 * channels);
                    samples[i] = (short) Math.round(a + (b - a) * (at - frame));
                }
                return new MicSource(samples);
            }
            // Chunks are padded to an even length, so an odd size skips one extra byte.
            pos += 8 + size + (size & 1);
        }
        throw new IOException("no PCM data in " + path);
    }

    @Override
    public int readInShortArray(short[] buffer, int offset, int size, boolean blocking) {
        try {
            // Sleeps for the real time the read covers, so recorder threads run at about live
            // speed; for example, 2048 samples take 2048*1000/44100 = 46 ms.
            Thread.sleep(size * 1000L / RATE);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        for (int i = 0; i < size; i++) {
            buffer[offset + i] = samples[position];
            position = (position + 1) % samples.length;
        }
        return size;
    }
}
