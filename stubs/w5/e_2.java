/*
 * Stand-in for the Flutter Firebase Remote Config plugin (not served): what it sends to Dart about
 * a remote config, its fetch info and its parameters, as maps.
 */
package w5;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import java.util.HashMap;
import java.util.Map;

public class e_2 {
    public static Map<String, Object> a(FirebaseRemoteConfig remoteConfig) {
        Map<String, Object> info = new HashMap<>();
        info.put("lastFetchTime", remoteConfig.getFetchTimeMillis());
        info.put("lastFetchStatus", remoteConfig.getLastFetchStatus());
        return info;
    }

    /** Each parameter name with a map of its value. */
    public static Map<String, Object> d(Map<String, String> parameters) {
        Map<String, Object> result = new HashMap<>();
        for (Map.Entry<String, String> entry : parameters.entrySet()) {
            Map<String, Object> value = new HashMap<>();
            value.put("value", entry.getValue());
            result.put(entry.getKey(), value);
        }
        return result;
    }
}
