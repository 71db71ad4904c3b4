/*
 * Wraps one private SharedPreferences file with typed getters and setters. Every call opens the
 * file through sp(). Writes go through apply(), except the environment, which uses commit(). get()
 * converts the stored value to the type of the default it is given, so the typed getters are thin
 * calls to it with a matching default.
 */
package com.elratra.trainingroom.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.elratra.trainingroom.windows.HLApplicationManage;

/**
 * Key/value settings kept in one SharedPreferences file of the application. Every getter reads
 * the stored value at the call, so a put is seen by the next get.
 */
public class SPUtil {

    private static final String FILE_NAME = "trainingroom_share_data";

    /** Key of the chosen server environment (1 intranet, 2 UAT, other release). */
    private static final String KEY_DEVELOPMENT_ENVIRONMENT = "developmentEnvironment";

    /** Release environment, the same default as HLServerRootPath.httpType. */
    private static final int DEFAULT_ENVIRONMENT = 3;

    private static SharedPreferences sp() {
        return HLApplicationManage.getInstance().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Stores the value with the type of the object: String, Integer, Boolean, Float and Long keep
     * their type, anything else is stored as its toString(). A null value removes the key.
     */
    public static void put(String key, Object object) {
        SharedPreferences.Editor editor = sp().edit();
        if (object == null) {
            editor.remove(key);
        } else if (object instanceof String) {
            editor.putString(key, (String) object);
        } else if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else {
            editor.putString(key, object.toString());
        }
        // apply() updates the in-memory values at once and writes to disk in the background, so a
        // get in this process right after already sees the change.
        editor.apply();
    }

    /**
     * Reads the value under key with the type of defaultObject, which is returned when nothing (or
     * a value of another type) is stored.
     */
    @SuppressWarnings("unchecked")
    public static <T> T get(String key, T defaultObject) {
        SharedPreferences sp = sp();
        // Checking contains() first means a missing key returns the default unchanged, even when
        // that default is null.
        if (!sp.contains(key)) {
            return defaultObject;
        }
        // getAll() gives the raw stored object, so its type can be checked against the default's
        // type. A typed getter would throw ClassCastException on a mismatch.
        Object value = sp.getAll().get(key);
        // With a null default there is no type to convert to, so the raw value is returned as it
        // is.
        if (defaultObject == null || value == null) {
            return (T) value;
        }
        if (defaultObject instanceof String) {
            // Any stored value becomes text. For example, a stored Integer 5 read with default ""
            // gives "5".
            return (T) String.valueOf(value);
        }
        // Numbers are converted between widths. For example, a stored Long 7 read with default 0
        // gives Integer 7; a long outside int range is cut by intValue().
        if (defaultObject instanceof Integer && value instanceof Number) {
            return (T) Integer.valueOf(((Number) value).intValue());
        }
        if (defaultObject instanceof Long && value instanceof Number) {
            return (T) Long.valueOf(((Number) value).longValue());
        }
        if (defaultObject instanceof Float && value instanceof Number) {
            return (T) Float.valueOf(((Number) value).floatValue());
        }
        // Booleans and other types are returned only when the stored value is an instance of the
        // default's class. Otherwise, for example a stored String read with a Boolean default, the
        // default is returned.
        if (defaultObject.getClass().isInstance(value)) {
            return (T) value;
        }
        return defaultObject;
    }

    public static boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return get(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        sp().edit().putBoolean(key, value).apply();
    }

    public static int getInteger(String key) {
        // Gives 0 when the key is missing or holds a non-number; a stored Long is narrowed to int.
        return get(key, 0);
    }

    public static void putInteger(String key, int value) {
        sp().edit().putInt(key, value).apply();
    }

    /**
     * Milliseconds (or any long) stored by putLongKeyValue or put(key, long); 0 when not stored.
     */
    public static long getLongKeyValue(String key) {
        return get(key, 0L);
    }

    public static void putLongKeyValue(String key, long value) {
        sp().edit().putLong(key, value).apply();
    }

    /**
     * The stored text, or "" when nothing is stored.
     */
    public static String getStringKeyValue(String key) {
        return get(key, "");
    }

    public static void putStringKeyValue(String key, String value) {
        sp().edit().putString(key, value).apply();
    }

    /**
     * Server environment saved by updateDevelopmentEnvironment; release (3) until one is chosen.
     */
    public static Integer getDevelopmentEnvironment() {
        // Returns 3 when the key is unset, and also when a non-numeric value is stored under it.
        return get(KEY_DEVELOPMENT_ENVIRONMENT, DEFAULT_ENVIRONMENT);
    }

    /**
     * Saves the environment at once (commit), since the caller logs out and restarts right after.
     */
    public static void updateDevelopmentEnvironment(int type) {
        sp().edit().putInt(KEY_DEVELOPMENT_ENVIRONMENT, type).commit();
    }
}
