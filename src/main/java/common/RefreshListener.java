/*
 * Single-method callback. Implementers rebuild their view of the changed data in refresh.
 */
package common;

/**
 * Told when the data behind a screen changed.
 */
public interface RefreshListener {
    void refresh();
}
