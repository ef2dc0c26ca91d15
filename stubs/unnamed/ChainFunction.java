// Replacement for the renamed gms SuccessContinuation: maps a successful result to the next task.
package unnamed;

import androidx.annotation.NonNull;

public interface ChainFunction<TResult, TContinuationResult> {
    @NonNull
    BaseTask<TContinuationResult> then(TResult result) throws Exception;
}
