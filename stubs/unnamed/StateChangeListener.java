// Replacement for the renamed listener StateForwarder implements: told each new state.
package unnamed;

public interface StateChangeListener {
    void onStateChanged(int state);
}
