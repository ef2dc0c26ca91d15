// Replacement for the renamed callback StateForwarder hands its results to.
package unnamed;

public interface StateResultCallback {
    void onResult(StateResult result);
}
