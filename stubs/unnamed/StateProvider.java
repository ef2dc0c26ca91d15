// Replacement for the renamed status source StateForwarder reads: one instance per application
// context, holding a status the app sets and reads.
package unnamed;

import android.content.Context;

import java.util.Map;
import java.util.WeakHashMap;

public final class StateProvider {
    private static final Map<Context, StateProvider> INSTANCES = new WeakHashMap<>();

    private volatile int status;

    private StateProvider() {
    }

    public static StateProvider getInstance(Context context) {
        Context app = context.getApplicationContext();
        Context key = app != null ? app : context;
        synchronized (INSTANCES) {
            StateProvider provider = INSTANCES.get(key);
            if (provider == null) {
                provider = new StateProvider();
                INSTANCES.put(key, provider);
            }
            return provider;
        }
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
