// Replacement for the renamed gms TaskExecutors: DEFAULT runs listeners on the main thread, DIRECT
// runs them on the completing thread.
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public final class DefaultExecutors {
    private DefaultExecutors() {
    }

    public static final Executor DEFAULT = command -> new Handler(Looper.getMainLooper()).post(command);

    public static final Executor DIRECT = Runnable::run;
}
