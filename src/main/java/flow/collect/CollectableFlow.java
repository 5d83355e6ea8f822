/*
 * Source of values that pushes them into a given FlowCollector; collect may suspend through its
 * Continuation.
 */
package flow.collect;

import kotlin.coroutines.Continuation;

public interface CollectableFlow {
    Object collect(final FlowCollector collector, final Continuation continuation);
}
