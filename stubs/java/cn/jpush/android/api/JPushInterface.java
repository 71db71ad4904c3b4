/* Stand-in for JPush (cn.jpush, not served by the registry): plain stand-in with no push service; it records the calls the app makes, written from the app's calls. */
package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.Locale;
import java.util.UUID;

/**
 * Push registration without a push service: {@link #init} registers this install under a local
 * registration id (kept in the app's preferences, so it stays the same across starts); the alias
 * set or deleted with {@link #setAlias}/{@link #deleteAlias} is kept in memory. No message is ever
 * delivered.
 */
public class JPushInterface {

    private static final String TAG = "JPushInterface";
    private static final String PREFS = "jpush_stand_in";
    private static final String KEY_REGISTRATION_ID = "registration_id";

    private static boolean debugMode;
    private static String registrationId;
    private static String alias;
    private static int lastSequence;

    private JPushInterface() {
    }

    public static synchronized void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    /** Registers this install: the registration id is created once and read back afterwards. */
    public static synchronized void init(Context context) {
        SharedPreferences sp = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = sp.getString(KEY_REGISTRATION_ID, null);
        if (id == null) {
            // The id is 19 hex characters cut from a random UUID made on this device, whereas
            // JPush gets the registration id from its servers.
            id = UUID.randomUUID().toString().replace("-", "").substring(0, 19).toLowerCase(Locale.ROOT);
            sp.edit().putString(KEY_REGISTRATION_ID, id).apply();
        }
        registrationId = id;
        if (debugMode) {
            Log.d(TAG, "init, registration id " + id);
        }
    }

    /** The registration id given by {@link #init}; "" before this install has been registered. */
    public static synchronized String getRegistrationID(Context context) {
        if (registrationId == null) {
            String id = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE)
                    .getString(KEY_REGISTRATION_ID, null);
            return id == null ? "" : id;
        }
        return registrationId;
    }

    /** Binds {@code newAlias} to this install (replacing the previous alias). */
    public static synchronized void setAlias(Context context, int sequence, String newAlias) {
        lastSequence = sequence;
        // No outcome is reported back here, unlike JPush, which delivers the result of setAlias
        // and deleteAlias to the app's JPushMessageReceiver.
        alias = newAlias;
        if (debugMode) {
            Log.d(TAG, "setAlias #" + sequence + ": " + newAlias);
        }
    }

    /** Removes the alias of this install. */
    public static synchronized void deleteAlias(Context context, int sequence) {
        lastSequence = sequence;
        alias = null;
        if (debugMode) {
            Log.d(TAG, "deleteAlias #" + sequence);
        }
    }

    /** Reports that the user opened the notification {@code msgId}; without a push service it is only logged. */
    public static void reportNotificationOpened(Context context, String msgId, byte whichPushSDK) {
        Log.i(TAG, "notification opened: " + msgId + " (sdk " + whichPushSDK + ")");
    }

    /** Test hook: the alias currently bound by setAlias (null after deleteAlias or before any). */
    public static synchronized String recordedAlias() {
        return alias;
    }

    /** Test hook: the sequence number of the last alias call. */
    public static synchronized int recordedSequence() {
        return lastSequence;
    }
}
