/*
 * A thin wrapper over one private SharedPreferences file, with an empty string as the default for
 * unset strings and zero for unset numbers.
 */
package common;

import android.content.Context;
import android.content.SharedPreferences;

/** The app's stored settings: one SharedPreferences file; unset strings read "", unset numbers 0. */
public final class AppPreferences {

    private final SharedPreferences prefs;

    private AppPreferences(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("app_prefs", Context.MODE_PRIVATE);
    }

    /**
     * Each call wraps the same named file; the platform caches that SharedPreferences object, so
     * separate instances see one another's writes.
     */
    public static AppPreferences getInstance(Context context) {
        return new AppPreferences(context);
    }

    public String getString(String key) {
        return prefs.getString(key, "");
    }

    public int getInt(String key) {
        return prefs.getInt(key, 0);
    }

    public long getLong(String key) {
        return prefs.getLong(key, 0);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }

    public void putString(String key, String value) {
        // apply writes to disk asynchronously: reads see the new value at once, but a process
        // death right afterwards can lose it on disk.
        prefs.edit().putString(key, value).apply();
    }

    public void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public void putLong(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }
}
