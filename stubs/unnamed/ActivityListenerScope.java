// Replacement for the renamed gms activity-scoped listener registry: listeners added with an
// Activity are dropped when that activity stops.
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public final class ActivityListenerScope implements Application.ActivityLifecycleCallbacks {
    private static final Map<Activity, ActivityListenerScope> SCOPES = new WeakHashMap<>();

    private final List<ListenerQueue.Entry<?>> entries = new ArrayList<>();

    private ActivityListenerScope() {
    }

    @NonNull
    public static ActivityListenerScope forActivity(@NonNull Activity activity) {
        synchronized (SCOPES) {
            ActivityListenerScope scope = SCOPES.get(activity);
            if (scope == null) {
                scope = new ActivityListenerScope();
                SCOPES.put(activity, scope);
                // Activity.registerActivityLifecycleCallbacks exists only from API level 29, so
                // this stub needs that level, whereas the gms registry attaches to the activity
                // through a fragment and also works below it.
                activity.registerActivityLifecycleCallbacks(scope);
            }
            return scope;
        }
    }

    public void register(@NonNull ListenerQueue.Entry<?> entry) {
        synchronized (entries) {
            entries.add(entry);
        }
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
        List<ListenerQueue.Entry<?>> stopped;
        synchronized (entries) {
            stopped = new ArrayList<>(entries);
            entries.clear();
        }
        for (ListenerQueue.Entry<?> entry : stopped) entry.cancel();
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        synchronized (SCOPES) {
            SCOPES.remove(activity);
        }
        activity.unregisterActivityLifecycleCallbacks(this);
    }

    @Override public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle state) { }
    @Override public void onActivityStarted(@NonNull Activity activity) { }
    @Override public void onActivityResumed(@NonNull Activity activity) { }
    @Override public void onActivityPaused(@NonNull Activity activity) { }
    @Override public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle state) { }
}
