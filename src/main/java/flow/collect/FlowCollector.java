package flow.collect;

import coroutine.ResumeCallback;

/**
 * Receives values from a flow. emit returns a plain Object.
 */
public interface FlowCollector {

     Object emit(final Object value, final ResumeCallback continuation);


}
