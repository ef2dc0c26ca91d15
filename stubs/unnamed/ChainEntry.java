// Replacement for the renamed gms onSuccessTask entry: after success, completes the next task as
// the task the function returns; a failure or cancellation is passed on as is.
package unnamed;

import androidx.annotation.NonNull;

import java.util.concurrent.Executor;

final class ChainEntry<TResult, R> implements ListenerQueue.Entry<TResult> {
    private final Executor executor;
    private final ChainFunction<TResult, R> function;
    private final CompletableTask<R> next;

    ChainEntry(Executor executor, ChainFunction<TResult, R> function, CompletableTask<R> next) {
        this.executor = executor;
        this.function = function;
        this.next = next;
    }

    @Override
    public void onComplete(@NonNull BaseTask<TResult> task) {
        if (task.isCancelled()) {
            next.trySetCancelled();
            return;
        }
        if (!task.isSuccessful()) {
            next.setException(task.getException());
            return;
        }
        executor.execute(() -> {
            BaseTask<R> inner;
            try {
                inner = function.then(task.getResult());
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
