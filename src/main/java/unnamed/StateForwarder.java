/*
 * On each state change, pairs the new state with StateProvider's current status and passes the
 * resulting StateResult to the callback.
 */
package unnamed;

import android.content.Context;

public final class StateForwarder implements StateChangeListener {
    public final ForwarderSettings settings;
    public final StateResultCallback callback;
    public final Context context;

    public StateForwarder(ForwarderSettings settings, StateResultCallback callback, Context context) {
        this.settings = settings;
        this.callback = callback;
        this.context = context;
    }

    @Override
    public final void onStateChanged(int state) {
        // The status is read when the change arrives, not when the forwarder is built.
        this.callback.onResult(new StateResult(state, StateProvider.getInstance(this.context).getStatus()));
    }
}
