// Replacement for the renamed gms cancel-listener entry: runs a TaskStateListener after cancellation.
package unnamed;

import java.util.concurrent.Executor;

final class TaskStateListenerEntry<TResult> extends ListenerQueue.ListenerEntry<TResult, TaskStateListener> {
    TaskStateListenerEntry(Executor executor, TaskStateListener listener) {
        super(executor, listener);
    }

    @Override
    boolean accepts(BaseTask<TResult> task) {
        return task.isCancelled();
    }

    @Override
    void deliver(TaskStateListener listener, BaseTask<TResult> task) {
        listener.onCanceled();
    }
}
