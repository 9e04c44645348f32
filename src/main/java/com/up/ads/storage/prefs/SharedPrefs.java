/*
 * Static wrapper over one private SharedPreferences file named from a key prefix plus a hashed
 * process name, so each process gets its own file. init must run first; until then writes are
 * dropped without error and reads return defaults.
 */
package com.up.ads.storage.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.up.ads.ident.device.DeviceUtils;
import com.up.ads.strings.KeyTable;

public class SharedPrefs {
    private static SharedPreferences prefs;

    public static void init(Context context) {
        String name = KeyTable.PREFS_PREFIX 
                + DeviceUtils.getHashedProcessName(context);
        prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static boolean isReady() {
        return prefs != null;
    }

    public static void putInt(String key, int value) {
        if (prefs != null) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt(key, value);
            // apply updates the in-memory values at once and writes them to disk in the
            // background.
            editor.apply();
        }
    }

    public static int getInt(String key) {
        // A missing key and an uninitialized store both read as 0.
        return prefs != null ? prefs.getInt(key, 0) : 0;
    }

    public static void putLong(String key, long value) {
        if (prefs != null) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putLong(key, value);
            editor.apply();
        }
    }

    public static long getLong(String key) {
        return prefs != null ? prefs.getLong(key, 0l) : 0l;
    }
    public static void putString(String key, String value) {
        if (prefs != null) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString(key, value);
            editor.apply();
        }
    }

    public static void setString(String key, String value) {
        putString(key, value);
    }

    public static String getString(String key) {
        // Before init this returns an empty string, but after init a missing key returns null.
        return prefs != null ? prefs.getString(key, null) : "";
    }
}
