/*
 * Holds the saved state of a suspended FlowOperator.collect call: the operator, the downstream
 * collector and sink, the upstream CollectorTask, the current value and the last resumed result.
 */
package flow.collect;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import task.CollectorTask;

// Suspension state of FlowOperator.collect.
public final class FlowSinkContinuation extends ContinuationImpl {
    public FlowOperator operator;
    public FlowCollector collector;
    public FlowSink downstream;
    public CollectorTask upstream;
    public Object value;
    public Object result;
    public int label;
    public final FlowOperator owner;

    public FlowSinkContinuation(FlowOperator flowOperator, Continuation completion) {
        super(completion);
        this.owner = flowOperator;
    }

    @Override
    public Object invokeSuspend(Object obj) {
        // On resume, stores the result, sets the top bit of label and calls collect again with a
        // null collector and this object.
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.collect(null, this);
    }
}
