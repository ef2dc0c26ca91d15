// Replacement for the renamed gms Task base type that CompletableTask extends. It is a real
// com.google.android.gms.tasks.Task (so DuplicateTaskCompletionException.of accepts it) and
// bridges Task's abstract members to the renamed ones.
package unnamed;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import java.util.concurrent.Executor;

/**
 * Of gms Task's abstract members, this stub bridges only isCanceled and the success and failure
 * listener overloads; getResult, getException, isComplete and isSuccessful stay abstract. Task
 * members it does not override, such as addOnCompleteListener, addOnCanceledListener and
 * continueWith(Continuation), keep Task's bodies, which throw UnsupportedOperationException.
 */
public abstract class BaseTask<TResult> extends Task<TResult> {

    public abstract boolean isCancelled();

    @NonNull public abstract BaseTask<TResult> addResultListener(@NonNull ResultListener<? super TResult> listener);
    @NonNull public abstract BaseTask<TResult> addResultListener(@NonNull Executor executor, @NonNull ResultListener<? super TResult> listener);
    @NonNull public abstract BaseTask<TResult> addResultListener(@NonNull Activity activity, @NonNull ResultListener<? super TResult> listener);

    @NonNull public abstract BaseTask<TResult> addStateListener(@NonNull TaskStateListener listener);
    @NonNull public abstract BaseTask<TResult> addStateListener(@NonNull Executor executor, @NonNull TaskStateListener listener);
    @NonNull public abstract BaseTask<TResult> addStateListener(@NonNull Activity activity, @NonNull TaskStateListener listener);

    @NonNull public abstract BaseTask<TResult> addOutcomeListener(@NonNull TaskOutcomeListener listener);
    @NonNull public abstract BaseTask<TResult> addOutcomeListener(@NonNull Executor executor, @NonNull TaskOutcomeListener listener);
    @NonNull public abstract BaseTask<TResult> addOutcomeListener(@NonNull Activity activity, @NonNull TaskOutcomeListener listener);

    @NonNull public abstract BaseTask<TResult> addCompletionListener(@NonNull CompletionListener<TResult> listener);
    @NonNull public abstract BaseTask<TResult> addCompletionListener(@NonNull Executor executor, @NonNull CompletionListener<TResult> listener);
    @NonNull public abstract BaseTask<TResult> addCompletionListener(@NonNull Activity activity, @NonNull CompletionListener<TResult> listener);

    @NonNull public abstract <R> BaseTask<R> continueWith(@NonNull ContinuationFunction<TResult, R> function);
    @NonNull public abstract <R> BaseTask<R> continueWith(@NonNull Executor executor, @NonNull ContinuationFunction<TResult, R> function);

    @NonNull public abstract <R> BaseTask<R> continueWithTask(@NonNull ContinuationFunction<TResult, BaseTask<R>> function);
    @NonNull public abstract <R> BaseTask<R> continueWithTask(@NonNull Executor executor, @NonNull ContinuationFunction<TResult, BaseTask<R>> function);

    @NonNull public abstract <R> BaseTask<R> chain(@NonNull ChainFunction<TResult, R> function);
    @NonNull public abstract <R> BaseTask<R> chain(Executor executor, ChainFunction<TResult, R> function);

    // Task's abstract members, bridged: success listeners are result listeners, failure listeners
    // are outcome listeners.

    @Override
    public boolean isCanceled() {
        return isCancelled();
    }

    @NonNull
    @Override
    public Task<TResult> addOnSuccessListener(@NonNull OnSuccessListener<? super TResult> listener) {
        return addResultListener(listener::onSuccess);
    }

    @NonNull
    @Override
    public Task<TResult> addOnSuccessListener(@NonNull Executor executor, @NonNull OnSuccessListener<? super TResult> listener) {
        return addResultListener(executor, listener::onSuccess);
    }

    @NonNull
    @Override
    public Task<TResult> addOnSuccessListener(@NonNull Activity activity, @NonNull OnSuccessListener<? super TResult> listener) {
        return addResultListener(activity, listener::onSuccess);
    }

    @NonNull
    @Override
    public Task<TResult> addOnFailureListener(@NonNull OnFailureListener listener) {
        return addOutcomeListener(listener::onFailure);
    }

    @NonNull
    @Override
    public Task<TResult> addOnFailureListener(@NonNull Executor executor, @NonNull OnFailureListener listener) {
        return addOutcomeListener(executor, listener::onFailure);
    }

    @NonNull
    @Override
    public Task<TResult> addOnFailureListener(@NonNull Activity activity, @NonNull OnFailureListener listener) {
        return addOutcomeListener(activity, listener::onFailure);
    }
}
