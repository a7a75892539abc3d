/*
 * Reads and writes single values in one private preferences file named share_data, looked up
 * through the application instance on each call. put chooses the typed setter from the runtime
 * class of the value, and get chooses the typed getter from the class of the default. A value
 * should therefore be read back with a default of the same type it was written with.
 */
package com.my.aihhy.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.my.aihhy.BaseApplication;

/**
 * Key/value store in the app's shared preferences; the type of a value follows the default
 * (or the value) passed in.
 */
public class SPUtils {

    private static final String FILE_NAME = "share_data";

    /**
     * The preferences are fetched on every call rather than held in a field, so each call only
     * needs the application instance to exist.
     */
    private static SharedPreferences sp() {
        return BaseApplication.getInstance().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void put(String key, Object value) {
        SharedPreferences.Editor editor = sp().edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // Every other type, such as a Double or a bean, is stored as its toString text. A null
            // value stores null, which the editor treats like removing the key.
            editor.putString(key, value == null ? null : value.toString());
        }
        // apply updates the in-memory copy at once and writes to disk in the background, so a get
        // right after put already sees the new value.
        editor.apply();
    }

    public static Object get(String key, Object defaultValue) {
        SharedPreferences sp = sp();
        if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Integer) {
            return sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Long) {
            return sp.getLong(key, (Long) defaultValue);
        } else if (defaultValue instanceof Float) {
            return sp.getFloat(key, (Float) defaultValue);
        }
        // This line is reached for a String default, a null default or any other class. Any
        // default that is neither null nor a String makes this cast throw ClassCastException.
        return sp.getString(key, (String) defaultValue);
    }

    public static void remove(String key) {
        sp().edit().remove(key).apply();
    }
}
