/*
 * Holds two static helpers. D joins a string with any object through Java string conversion, so a
 * null b appends "null".
 */
package androidx.appcompat.widget;

/**
 * The billing code's two small helpers: text joining, and a stand-in for a cast to a type that has
 * no instances.
 */
public final class f1_2 {

    public static String D(String a, Object b) {
        return a + b;
    }

    /** Stands for a cast to a type that has no instances; only null reaches it. */
    public static void E(Object value) {
    }
}
