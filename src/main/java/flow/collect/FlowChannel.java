/*
 * Combines both roles in one type: it can be collected from and can also receive emitted values.
 */
package flow.collect;

public interface FlowChannel extends
        CollectableFlow,
        FlowCollector {

}
