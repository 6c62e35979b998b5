/*
 * Stand-in for the Flutter Firebase core plugin (not served): the conversion of an app's options
 * into the map sent to Dart.
 */
package u5;

import com.google.firebase.FirebaseOptions;
import java.util.HashMap;
import java.util.Map;

public class c_2 {
    public static Map<String, Object> c(FirebaseOptions options) {
        Map<String, Object> map = new HashMap<>();
        map.put("apiKey", options.getApiKey());
        map.put("appId", options.getApplicationId());
        map.put("projectId", options.getProjectId());
        return map;
    }
}
