/*
 * Merges two JSONObjects into a new one, copying the keys of o1 first and then o2, so o2 wins on
 * shared keys. For example, {"a":1,"b":2} plus {"b":3} gives {"a":1,"b":3}. Null arguments are
 * skipped.
 */
package unnamed;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonMerger {

    public static JSONObject merge(final JSONObject o1, final JSONObject o2) {
        final JSONObject result = new JSONObject();

        try {
            for (final JSONObject current : new JSONObject[]{o1, o2}) {

                if (current != null) {
                    final Iterator<String> keys = current.keys();
                    while (keys.hasNext()) {
                        final String key = keys.next();
                        result.put(key, current.get(key));
                    }
                }
            }
        } catch (JSONException e) {
            // Reports the failure and returns whatever keys were copied so far.
            ErrorReporter.report(e);
        }

        return result;
    }
}
