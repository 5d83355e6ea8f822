/*
 * Receiving end of a flow; emit takes one value and may suspend through the given Continuation,
 * returning its outcome as an Object.
 */
package flow.collect;

import kotlin.coroutines.Continuation;

public interface FlowCollector {

     Object emit(final Object value, final Continuation continuation);


}
