/*
 * A task that completes exactly once with a result, an exception or a cancellation. Callers can
 * attach listeners or continuations before or after completion. Each registration adds an entry to
 * a ListenerQueue and then calls dispatchListeners, so a task that is already complete flushes the
 * new entry at once. A pending task flushes its entries when it completes. The completed,
 * exception and result fields change only under lock, and every queue flush runs after the lock is
 * released. Continuation methods create a fresh CompletableTask, hand it to the queued entry with
 * the function, and return it to the caller.
 */
package unnamed;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.tasks.DuplicateTaskCompletionException;
import com.google.android.gms.tasks.RuntimeExecutionException;

import java.util.concurrent.CancellationException;
import java.util.concurrent.Executor;

import javax.annotation.concurrent.GuardedBy;

public final class CompletableTask<TResult> extends BaseTask<TResult> {

    /**
     * A private monitor rather than this, so outside code that synchronizes on the task object
     * never contends with completion or with the getters.
     */
    private final Object lock = new Object();
    private final ListenerQueue<TResult> listeners = new ListenerQueue<>();

    @GuardedBy("lock")
    private boolean completed;
    @GuardedBy("lock")
    private Exception exception;
    /**
     * Written under lock in trySetCancelled but read without it in isCancelled, so volatile is
     * what makes the flag visible to other threads.
     */
    private volatile boolean cancelled;

    @Nullable
    @GuardedBy("lock")
    private TResult result;

    @GuardedBy("lock")
    private final void ensureComplete() {
        // Delegates to Checks.checkState, so calling a getter on a pending task fails there
        // instead of returning a null result.
        Checks.checkState(completed, "Task is not yet complete");
    }

    @GuardedBy("lock")
    private final void ensureNotCompleted() {
        // Only the set* methods call this, so a second completion through them throws. The try*
        // variants check the same flag and return false instead.
        if (completed)
            throw DuplicateTaskCompletionException.of(this);

    }

    @GuardedBy("lock")
    private final void ensureNotCancelled() {
        // getResult checks this before the exception field, so a cancelled task reports
        // cancellation even though its exception stays null.
        if (cancelled)
            throw new CancellationException("Task is already canceled.");
    }

    /**
     * The completed check happens under the lock, but the flush runs after the lock is released.
     * Listener code therefore never runs while holding it. A pending task leaves its queue
     * untouched here.
     */
    private final void dispatchListeners() {
        synchronized (lock) {
            if (!completed)
                return;
        }

        listeners.flush(this);
    }

    @Override
    public final boolean isComplete() {
        synchronized (lock) {
            return completed;
        }
    }

    @Override
    public final boolean isSuccessful() {
        synchronized (lock) {
            // A cancelled task also has completed true and a null exception, so the cancelled
            // check is what separates it. For example, after trySetCancelled the values are
            // completed true, cancelled true and exception null, and the method returns false.
            if (completed && !cancelled && exception == null)
                return true;
        }
        return false;
    }


    @Override
    @NonNull
    public final BaseTask<TResult> addResultListener(@NonNull ResultListener<? super TResult> listener) {

        return addResultListener(DefaultExecutors.DEFAULT, listener);
    }

    @Override
    @NonNull
    public final <TContinuationResult> BaseTask<TContinuationResult> chain(@NonNull ChainFunction<TResult, TContinuationResult> function) {
        Executor executor = DefaultExecutors.DEFAULT;

        // Created before the entry is queued, so the returned task exists even if the flush below
        // runs the entry immediately.
        CompletableTask<TContinuationResult> task = new CompletableTask<>();

        listeners.add(new ChainEntry<>(executor, function, task));

        // Adding first and dispatching second means the entry is flushed by whichever runs later,
        // either this call or the thread that completes the task.
        dispatchListeners();

        return task;
    }

    @Override
    @NonNull
    public final <TContinuationResult> BaseTask<TContinuationResult> chain(Executor executor, ChainFunction<TResult, TContinuationResult> function) {
        CompletableTask<TContinuationResult> task = new CompletableTask<>();

        listeners.add(new ChainEntry<>(executor, function, task));

        dispatchListeners();

        return task;
    }

    /**
     * A null result is allowed and still counts as success. The state is set under the lock and
     * the queue is flushed after the lock is released.
     */
    public final void setResult(@Nullable TResult result) {
        synchronized (lock) {
            ensureNotCompleted();

            this.completed = true;
            this.result = result;
        }

        listeners.flush(this);
    }

    /**
     * The first completion of any kind wins. A task that already holds a result, an exception or a
     * cancellation makes this return false and keeps its earlier state.
     */
    public final boolean trySetResult(@Nullable TResult result) {
        synchronized (lock) {
            if (completed)
                return false;

            this.completed = true;
            this.result = result;
        }

        listeners.flush(this);
        return true;
    }

    public final void setException(@NonNull Exception exception) {
        // Checked before taking the lock, so a null argument never marks the task complete.
        Checks.checkNotNull(exception, "Exception must not be null");

        synchronized (lock) {
            ensureNotCompleted();

            this.completed = true;
            this.exception = exception;
        }

        listeners.flush(this);
    }

    @Override
    @Nullable
    public final Exception getException() {
        // Returns null while the task is pending, after success and after cancellation. Only a
        // failure leaves a value here.
        synchronized (lock) {
            return exception;
        }
    }

    public final boolean trySetException(@NonNull Exception exception) {
        Checks.checkNotNull(exception, "Exception must not be null");

        synchronized (lock) {
            if (completed)
                return false;

            this.completed = true;
            this.exception = exception;
        }

        listeners.flush(this);

        return true;
    }

    @Override
    @NonNull
    public final BaseTask<TResult> addStateListener(@NonNull TaskStateListener listener) {
        return addStateListener(DefaultExecutors.DEFAULT, listener);
    }

    @Override
    @NonNull
    public final BaseTask<TResult> addStateListener(@NonNull Activity activity, @NonNull TaskStateListener listener) {
        // The Activity overloads always use DefaultExecutors.DEFAULT. The entry is both queued and
        // registered with the activity's ActivityListenerScope before dispatch.
        TaskStateListenerEntry<TResult> entry = new TaskStateListenerEntry<>(DefaultExecutors.DEFAULT, listener);

        listeners.add(entry);

        ActivityListenerScope.forActivity(activity).register(entry);

        dispatchListeners();

        return this;
    }

    @Override
    public final boolean isCancelled() {
        return cancelled;
    }


    /**
     * Sets completed and cancelled together under one lock, leaving result and exception null.
     */
    public final boolean trySetCancelled() {
        synchronized (lock) {
            if (completed)
                return false;

            this.completed = true;
            this.cancelled = true;
        }

        listeners.flush(this);
        return true;
    }

    @Override
    @NonNull
    public final BaseTask<TResult> addCompletionListener(@NonNull Activity activity, @NonNull CompletionListener<TResult> listener) {
        CompletionListenerEntry<TResult> entry = new CompletionListenerEntry<>(DefaultExecutors.DEFAULT, listener);

        listeners.add(entry);

        ActivityListenerScope.forActivity(activity).register(entry);

        dispatchListeners();

        return this;
    }


    @Override
    @NonNull
    public final BaseTask<TResult> addOutcomeListener(@NonNull Executor executor, @NonNull TaskOutcomeListener listener) {
        listeners.add(new TaskOutcomeListenerEntry<>(executor, listener));

        dispatchListeners();

        return this;
    }

    @Override
    public final <X extends Throwable> TResult getResult(@NonNull Class<X> cls) throws X {
        synchronized (lock) {
            ensureComplete();
            ensureNotCancelled();

            // A stored exception of the requested type is rethrown as is. Anything else is
            // wrapped. For example, with cls IOException.class and a stored IOException, that same
            // IOException is thrown. With a stored IllegalStateException, the caller gets a
            // RuntimeExecutionException around it. isInstance(null) is false, so a successful task
            // falls through to the result.
            if (cls.isInstance(exception))
                throw cls.cast(exception);

            // The local copy shadows the field of the same name.
            Exception exception = this.exception;

            if (exception != null)
                throw new RuntimeExecutionException(exception);

            return result;
        }
    }

    @Override
    @NonNull
    public final BaseTask<TResult> addOutcomeListener(@NonNull Activity activity, @NonNull TaskOutcomeListener listener) {
        TaskOutcomeListenerEntry<TResult> entry = new TaskOutcomeListenerEntry<>(DefaultExecutors.DEFAULT, listener);

        listeners.add(entry);

        ActivityListenerScope.forActivity(activity).register(entry);

        dispatchListeners();

        return this;
    }

    @Override
    @NonNull
    public final <TContinuationResult> BaseTask<TContinuationResult> continueWithTask(@NonNull ContinuationFunction<TResult, BaseTask<TContinuationResult>> function) {
        return continueWithTask(DefaultExecutors.DEFAULT, function);
    }

    @Override
    @NonNull
    public final BaseTask<TResult> addCompletionListener(@NonNull CompletionListener<TResult> listener) {
        Executor executor = DefaultExecutors.DEFAULT;

        listeners.add(new CompletionListenerEntry<>(executor, listener));

        dispatchListeners();

        return this;
    }

    @Override
    @NonNull
    public final BaseTask<TResult> addStateListener(@NonNull Executor executor, @NonNull TaskStateListener listener) {
        listeners.add(new TaskStateListenerEntry<>(executor, listener));

        dispatchListeners();

        return this;
    }

    @Override
    @NonNull
    public final BaseTask<TResult> addResultListener(@NonNull Executor executor, @NonNull ResultListener<? super TResult> listener) {

        listeners.add(new ResultListenerEntry<TResult>(executor, listener));

        dispatchListeners();

        return this;
    }

    @Override
    @NonNull
    public final <TContinuationResult> BaseTask<TContinuationResult> continueWith(@NonNull Executor executor, @NonNull ContinuationFunction<TResult, TContinuationResult> function) {
        CompletableTask<TContinuationResult> task = new CompletableTask<>();

        // The returned task is handed to the entry along with the function, and only the entry has
        // it before the caller gets it back.
        listeners.add(new ContinueWithEntry<>(executor, function, task));

        dispatchListeners();

        return task;
    }

    @Override
    @NonNull
    public final BaseTask<TResult> addOutcomeListener(@NonNull TaskOutcomeListener listener) {
        return addOutcomeListener(DefaultExecutors.DEFAULT, listener);
    }

    @Override
    public final TResult getResult() {
        synchronized (lock) {
            // The checks run in a fixed order. A pending task fails the completion check, a
            // cancelled one throws CancellationException, and a failed one throws
            // RuntimeExecutionException. Otherwise the stored result is returned, which may be
            // null.
            ensureComplete();

            ensureNotCancelled();

            Exception exception = this.exception;

            if (exception != null)
                throw new RuntimeExecutionException(exception);

            return result;
        }
    }

    @Override
    @NonNull
    public final BaseTask<TResult> addResultListener(@NonNull Activity activity, @NonNull ResultListener<? super TResult> listener) {
        ResultListenerEntry<TResult> entry = new ResultListenerEntry<>(DefaultExecutors.DEFAULT, listener);

        listeners.add(entry);

        ActivityListenerScope.forActivity(activity).register(entry);

        dispatchListeners();

        return this;
    }

    @Override
    @NonNull
    public final <TContinuationResult> BaseTask<TContinuationResult> continueWith(@NonNull ContinuationFunction<TResult, TContinuationResult> function) {
        return continueWith(DefaultExecutors.DEFAULT, function);
    }

    @Override
    @NonNull
    public final <TContinuationResult> BaseTask<TContinuationResult> continueWithTask(@NonNull Executor executor, @NonNull ContinuationFunction<TResult, BaseTask<TContinuationResult>> function) {
        CompletableTask<TContinuationResult> task = new CompletableTask<>();

        // The function here yields a BaseTask rather than a plain value. That inner task's type
        // parameter becomes the type of the returned task.
        listeners.add(new ContinueWithTaskEntry<>(executor, function, task));

        dispatchListeners();

        return task;
    }

    @Override
    @NonNull
    public final BaseTask<TResult> addCompletionListener(@NonNull Executor executor, @NonNull CompletionListener<TResult> listener) {
        listeners.add(new CompletionListenerEntry<>(executor, listener));

        dispatchListeners();

        return this;
    }

}
