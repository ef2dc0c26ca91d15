// Replacement for the renamed gms failure-listener entry: runs a TaskOutcomeListener after failure.
package unnamed;

import java.util.concurrent.Executor;

final class TaskOutcomeListenerEntry<TResult> extends ListenerQueue.ListenerEntry<TResult, TaskOutcomeListener> {
    TaskOutcomeListenerEntry(Executor executor, TaskOutcomeListener listener) {
        super(executor, listener);
    }

    @Override
    boolean accepts(BaseTask<TResult> task) {
        return !task.isSuccessful() && !task.isCancelled();
    }

    @Override
    void deliver(TaskOutcomeListener listener, BaseTask<TResult> task) {
        listener.onFailure(task.getException());
    }
}
