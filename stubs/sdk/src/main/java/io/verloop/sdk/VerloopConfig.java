// Stand-in for Verloop chat (io.verloop.sdk.VerloopConfig; the code calls the obfuscated setters
// h = fcm token, i = email, k = name, l = phone): keeps the chat user's settings.
package io.verloop.sdk;

import java.util.HashMap;
import java.util.Map;

public class VerloopConfig {
    private final String clientId;
    final String userId;
    private final Map<String, String> userFields = new HashMap<>();
    private final Map<String, String> roomFields = new HashMap<>();
    private String fcmToken;
    private String email;
    String name;
    private String phone;

    public VerloopConfig(String clientId, String userId) {
        this.clientId = clientId;
        this.userId = userId;
    }

    public void h(String fcmToken) {
        this.fcmToken = fcmToken;
    }

    public void i(String email) {
        this.email = email;
    }

    public void k(String name) {
        this.name = name;
    }

    public void l(String phone) {
        this.phone = phone;
    }

    public void putCustomField(String key, String value, Scope scope) {
        (scope == Scope.USER ? userFields : roomFields).put(key, value);
    }

    public enum Scope {
        USER, ROOM
    }
}
