/*
 * Two named Symbol markers, NONE and PENDING, each held as a single shared instance.
 */
package flow.collect;

import kotlinx.coroutines.internal.Symbol;

public abstract class FlowSentinels {
    public static final Symbol NONE = new Symbol("NONE");
    public static final Symbol PENDING = new Symbol("PENDING");
}
