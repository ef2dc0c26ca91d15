// Replacement for the app's renamed error reporter, as JsonMerger uses it: logs the exception.
package unnamed;

import android.util.Log;

import org.json.JSONException;

public final class ErrorReporter {
    private static final String TAG = "ErrorReporter";

    private ErrorReporter() {
    }

    public static void report(JSONException e) {
        Log.w(TAG, "JSON error", e);
    }
}
