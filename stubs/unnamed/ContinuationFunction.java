// Replacement for the renamed gms Continuation: maps a completed task to the next value (or task).
package unnamed;

import androidx.annotation.NonNull;

public interface ContinuationFunction<TResult, TContinuationResult> {
    TContinuationResult then(@NonNull BaseTask<TResult> task) throws Exception;
}
