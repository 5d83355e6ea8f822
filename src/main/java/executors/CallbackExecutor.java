/*
 * Executor that runs each command synchronously inside execute, so the task has finished, or has
 * thrown to the caller, before execute returns.
 */
package executors;

import java.util.concurrent.Executor;

/**
 * Runs each task at once on the calling thread. kind only tells the call sites apart; every kind
 * runs the same way.
 */
public final class CallbackExecutor implements Executor {
    public final int kind;

    public CallbackExecutor(int kind) {
        this.kind = kind;
    }

    @Override
    public final void execute(Runnable command) {
        command.run();
    }
}
