/*
 * Final holder of a single int constant, VALUE, equal to 0.
 */
package config;

/**
 * Holder whose field is read only to load the class.
 */
public final class Defaults {
    public static final int VALUE = 0;
}
