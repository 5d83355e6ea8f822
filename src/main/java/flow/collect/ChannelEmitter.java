package flow.collect;

// A collector whose emit suspends in OperatorEmitContinuation.
public interface ChannelEmitter extends FlowCollector {
}
