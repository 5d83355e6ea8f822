/*
 * Abstract holder of one static int, fixed at 0 when the class loads.
 */
package common;

/**
 * Assigned in a static block, so reading value initializes this class.
 */
public abstract class Defaults {
    public static final int value;

    static {
        value = 0;
    }
}
