/*
 * Static helpers over one private SharedPreferences file named by IdCache.prefsName, used for
 * booleans, strings, ints, longs, removal and a one-day age check. Every method accepts a null
 * context: writes are then skipped silently and reads return the caller's default. Writes use
 * apply, so new values are visible to later reads at once while the disk write happens in the
 * background with no result reported.
 */
package com.up.ads.identifier;

import android.content.Context;
import android.content.SharedPreferences;

import com.up.ads.strings3.IdCache;

public class PrefsStore {

    /**
     * Returns value both when the key is absent and when context is null.
     */
    public static boolean getBoolean(Context context, String key, boolean value) {
        if (context != null) {
            SharedPreferences sharedPreferences = context.getSharedPreferences(IdCache.prefsName, Context.MODE_PRIVATE);
            return sharedPreferences.getBoolean(key, value);
        }
        return value;
    }

    public static boolean getBoolean(Context context, String key) {
        return getBoolean(context, key, false);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        if (context != null) {
            SharedPreferences sharedPreferences = context.getSharedPreferences(IdCache.prefsName, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putBoolean(key, value);
            // apply returns no success flag, so a failed disk write is not reported to the caller.
            editor.apply();
        }
    }

    public static void putString(Context context, String key, String value) {
        if (context != null) {
            SharedPreferences sharedPreferences = context.getSharedPreferences(IdCache.prefsName, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString(key, value);
            editor.apply();
        }
    }

    /**
     * A missing key gives null, but a null context gives "", so callers need to handle both.
     */
    public static String getString(Context context, String key) {
        if (context != null) {
            SharedPreferences sharedPreferences = context.getSharedPreferences(IdCache.prefsName, Context.MODE_PRIVATE);
            return sharedPreferences.getString(key, null);
        }
        return "";
    }

    /**
     * Removing a key that is absent has no effect.
     */
    public static void remove(Context context, String key) {
        if (context != null) {
            SharedPreferences.Editor editor = context.getSharedPreferences(IdCache.prefsName, Context.MODE_PRIVATE).edit();
            editor.remove(key);
            editor.apply();
        }
    }

    public static void putLong(Context context, String key, long value) {
        if (context != null) {
            SharedPreferences sharedPreferences = context.getSharedPreferences(IdCache.prefsName, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putLong(key, value);
            editor.apply();
        }
    }

    public static void putInt(Context context, String key, int value) {
        if (context != null) {
            SharedPreferences sharedPreferences = context.getSharedPreferences(IdCache.prefsName, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putInt(key, value);
            editor.apply();
        }
    }

    public static long getLong(Context context, String key, long value) {
        if (context != null) {
            SharedPreferences sharedPreferences = context.getSharedPreferences(IdCache.prefsName, Context.MODE_PRIVATE);
            return sharedPreferences.getLong(key, value);
        }
        return value;
    }

    public static int getInt(Context context, String key, int defValue) {
        if (context != null) {
            SharedPreferences sharedPreferences = context.getSharedPreferences(IdCache.prefsName, Context.MODE_PRIVATE);
            return sharedPreferences.getInt(key, defValue);
        }
        return defValue;
    }

    /**
     * Defaults to 0 for a missing key or a null context.
     */
    public static int getInt(Context context, String key) {
        return getInt(context, key, 0);
    }

    /**
     * Defaults to 0, which is what isExpired relies on for keys never written.
     */
    public static long getLong(Context context, String key) {
        return getLong(context, key, 0);
    }

    /**
     * Returns false for a null context, the same as for an absent key.
     */
    public static boolean contains(Context context, String key) {
        if (context != null) {
            return context.getSharedPreferences(IdCache.prefsName, Context.MODE_PRIVATE).contains(key);
        }
        return false;
    }

    // True when the stored timestamp is more than one day old.
    public static boolean isExpired(Context context, String key) {
        // A missing key reads as 0, so the age equals the current epoch time and the entry counts
        // as expired. Example: stored 1000 ms ago gives false; 86400001 ms ago gives true; exactly
        // 86400000 ms, 24 hours, still gives false.
        long time = System.currentTimeMillis() - getLong(context, key);
        return time > 86400000L;
    }
}
