// Replacement for the renamed gms OnFailureListener: told the exception of a failed task.
package unnamed;

import androidx.annotation.NonNull;

public interface TaskOutcomeListener {
    void onFailure(@NonNull Exception e);
}
