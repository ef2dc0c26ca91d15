// Replacement for the renamed gms OnCanceledListener: told that a task was cancelled.
package unnamed;

public interface TaskStateListener {
    void onCanceled();
}
