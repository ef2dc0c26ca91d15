// Replacement for the renamed gms continueWith entry: completes the next task with what the
// function makes of the finished one.
package unnamed;

import androidx.annotation.NonNull;

import java.util.concurrent.Executor;

final class ContinueWithEntry<TResult, R> implements ListenerQueue.Entry<TResult> {
    private final Executor executor;
    private final ContinuationFunction<TResult, R> function;
    private final CompletableTask<R> next;

    ContinueWithEntry(Executor executor, ContinuationFunction<TResult, R> function, CompletableTask<R> next) {
        this.executor = executor;
        this.function = function;
        this.next = next;
    }

    @Override
    public void onComplete(@NonNull BaseTask<TResult> task) {
        executor.execute(() -> {
            R value;
            try {
                value = function.then(task);
            } catch (Exception e) {
                ListenerQueue.fail(next, e);
                return;
            }
            next.setResult(value);
        });
    }

    @Override
    public void cancel() {
    }
}
