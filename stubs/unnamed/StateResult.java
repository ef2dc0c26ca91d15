// Replacement for the renamed result type StateForwarder builds: a state with the status read
// when it was delivered.
package unnamed;

public final class StateResult {
    private final int state;
    private final int status;

    public StateResult(int state, int status) {
        this.state = state;
        this.status = status;
    }

    public int getState() {
        return state;
    }

    public int getStatus() {
        return status;
    }
}
