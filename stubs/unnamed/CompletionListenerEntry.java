// Replacement for the renamed gms complete-listener entry: runs a CompletionListener after any
// completion.
package unnamed;

import java.util.concurrent.Executor;

final class CompletionListenerEntry<TResult> extends ListenerQueue.ListenerEntry<TResult, CompletionListener<TResult>> {
    CompletionListenerEntry(Executor executor, CompletionListener<TResult> listener) {
        super(executor, listener);
    }

    @Override
    boolean accepts(BaseTask<TResult> task) {
        return true;
    }

    @Override
    void deliver(CompletionListener<TResult> listener, BaseTask<TResult> task) {
        listener.onComplete(task);
    }
}
