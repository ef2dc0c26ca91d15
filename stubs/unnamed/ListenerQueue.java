// Replacement for the renamed gms listener queue of a task: entries wait here until the task
// completes; each flush takes every waiting entry out and tells it of the completion once.
package unnamed;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.RuntimeExecutionException;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

public final class ListenerQueue<TResult> {

    /** A queued listener or continuation. */
    public interface Entry<TResult> {
        void onComplete(@NonNull BaseTask<TResult> task);

        /** Drops the listener, so a later completion no longer reaches it. */
        void cancel();
    }

    /** An entry that hands the completion to a listener on its executor, unless cancelled first. */
    abstract static class ListenerEntry<TResult, L> implements Entry<TResult> {
        private final Executor executor;
        private final Object lock = new Object();
        private L listener;

        ListenerEntry(Executor executor, L listener) {
            this.executor = executor;
            this.listener = listener;
        }

        abstract boolean accepts(BaseTask<TResult> task);

        abstract void deliver(L listener, BaseTask<TResult> task);

        @Override
        public final void onComplete(@NonNull BaseTask<TResult> task) {
            if (!accepts(task)) return;
            synchronized (lock) {
                if (listener == null) return;
            }
            executor.execute(() -> {
                L current;
                synchronized (lock) {
                    current = listener;
                }
                if (current != null) deliver(current, task);
            });
        }

        @Override
        public final void cancel() {
            synchronized (lock) {
                listener = null;
            }
        }
    }

    private final Object lock = new Object();
    private final ArrayDeque<Entry<TResult>> queue = new ArrayDeque<>();

    public void add(@NonNull Entry<TResult> entry) {
        synchronized (lock) {
            queue.add(entry);
        }
    }

    public void flush(@NonNull BaseTask<TResult> task) {
        while (true) {
            Entry<TResult> entry;
            synchronized (lock) {
                entry = queue.poll();
            }
            if (entry == null) return;
            entry.onComplete(task);
        }
    }

    /** Fails the task with what a continuation threw (a wrapped task failure is unwrapped). */
    static void fail(CompletableTask<?> task, Exception e) {
        if (e instanceof RuntimeExecutionException && e.getCause() instanceof Exception) {
            e = (Exception) e.getCause();
        }
        task.setException(e);
    }

    /** Completes {@code to} the way {@code from} completes. */
    static <R> void forward(BaseTask<R> from, CompletableTask<R> to) {
        if (from == null) {
            to.setException(new NullPointerException("Continuation returned null"));
            return;
        }
        from.addCompletionListener(DefaultExecutors.DIRECT, done -> {
            if (done.isCancelled()) to.trySetCancelled();
            else if (done.isSuccessful()) to.setResult(done.getResult());
            else to.setException(done.getException());
        });
    }
}
