// Replacement for the renamed gms continueWithTask entry: completes the next task as the task the
// function returns completes.
package unnamed;

import androidx.annotation.NonNull;

import java.util.concurrent.Executor;

final class ContinueWithTaskEntry<TResult, R> implements ListenerQueue.Entry<TResult> {
    private final Executor executor;
    private final ContinuationFunction<TResult, BaseTask<R>> function;
    private final CompletableTask<R> next;

    ContinueWithTaskEntry(Executor executor, ContinuationFunction<TResult, BaseTask<R>> function, CompletableTask<R> next) {
        this.executor = executor;
        this.function = function;
        this.next = next;
    }

    @Override
    public void onComplete(@NonNull BaseTask<TResult> task) {
        executor.execute(() -> {
            BaseTask<R> inner;
            try {
                inner = function.then(task);
            } catch (Exception e) {
                ListenerQueue.fail(next, e);
                return;
            }
            ListenerQueue.forward(inner, next);
        });
    }

    @Override
    public void cancel() {
    }
}
