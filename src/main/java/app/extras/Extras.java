/*
 * Gives every subclass one map of extras that keeps the order in which keys were inserted.
 */
package app.extras;

import java.util.LinkedHashMap;
import java.util.Map;

// A set of key/value extras.
public abstract class Extras {
    public final Map values = new LinkedHashMap();
}
