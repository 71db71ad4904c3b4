/* Stand-in for ShareSDK (Mob; not served by the registry): plain stand-in: no platform client is installed, so share and sign-in report an error or cancel through the listener the app set; written from the app's calls. */
package cn.sharesdk.framework;

import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

/** A platform's stored authorization: user id, token and the other fields the platform returned. */
public class PlatformDb {

    /**
     * Nothing ever writes to this map, so getUserId stays null and isValid stays false here, while
     * ShareSDK fills it after a sign-in.
     */
    private final Map<String, String> data = new LinkedHashMap<>();

    public synchronized String getUserId() {
        return data.get("userID");
    }

    /** The stored fields as a JSON object text ("{}" when nothing is stored). */
    public synchronized String exportData() {
        return new JSONObject(data).toString();
    }

    synchronized boolean isValid() {
        String token = data.get("token");
        return token != null && !token.isEmpty() && getUserId() != null;
    }

    synchronized void removeAccount() {
        data.clear();
    }
}
