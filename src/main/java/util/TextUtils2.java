/*
 * Converts between one-based int codes and zero-based ordinals, and builds StringBuilders.
 */
package util;

/**
 * Helpers for the int-encoded enums (value = ordinal + 1) and string building.
 */
public final class TextUtils2 {
    public static int ordinal(int value) {
        // ordinal(1) is 0.
        return value - 1;
    }

    /** The values 1..count of an enum with count constants. */
    public static int[] values(int count) {
        // values(3) gives [1, 2, 3]; a count of 0 gives an empty array, and a negative count
        // throws NegativeArraySizeException.
        int[] values = new int[count];
        for (int i = 0; i < count; i++) {
            values[i] = i + 1;
        }
        return values;
    }

    public static StringBuilder builder(String start) {
        return new StringBuilder(start);
    }
}
