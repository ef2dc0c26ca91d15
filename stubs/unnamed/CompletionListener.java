// Replacement for the renamed gms OnCompleteListener: told of any completion (success, failure or
// cancellation).
package unnamed;

import androidx.annotation.NonNull;

public interface CompletionListener<TResult> {
    void onComplete(@NonNull BaseTask<TResult> task);
}
