/*
 * Holds one process-wide map whose single operations are synchronized, while iteration still needs
 * locking on the map.
 */
package app.ui;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public abstract class SynchronizedCache {
    public static final Map cache = Collections.synchronizedMap(new HashMap());
}
