// Replacement for the renamed gms success-listener entry: runs a ResultListener after success.
package unnamed;

import java.util.concurrent.Executor;

final class ResultListenerEntry<TResult> extends ListenerQueue.ListenerEntry<TResult, ResultListener<? super TResult>> {
    ResultListenerEntry(Executor executor, ResultListener<? super TResult> listener) {
        super(executor, listener);
    }

    @Override
    boolean accepts(BaseTask<TResult> task) {
        return task.isSuccessful();
    }

    @Override
    void deliver(ResultListener<? super TResult> listener, BaseTask<TResult> task) {
        listener.onSuccess(task.getResult());
    }
}
