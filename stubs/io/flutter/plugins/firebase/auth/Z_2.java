/*
 * Stand-in for the Flutter Firebase Auth plugin's pigeon converters (not served): a user becomes
 * its pigeon message, a message its list form, a token result its map form.
 */
package io.flutter.plugins.firebase.auth;

import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GetTokenResult;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Z_2 {
    public static Q_2 g(FirebaseUser user) {
        return new Q_2(user.getUid());
    }

    public static List<Object> c(Q_2 user) {
        List<Object> list = new ArrayList<>();
        list.add(user.uid);
        return list;
    }

    public static Map<String, Object> h(GetTokenResult result) {
        Map<String, Object> map = new HashMap<>();
        map.put("token", result.getToken());
        return map;
    }
}
