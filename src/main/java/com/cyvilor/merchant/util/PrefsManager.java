/*
 * A lazily created singleton around one private SharedPreferences file opened from the application
 * context. Every put writes through a single shared editor and commits synchronously. The getters
 * supply a per-type default when a key is missing. BaseApplication must already return a context
 * when getInstance is first called.
 */
package com.cyvilor.merchant.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.cyvilor.merchant.base.BaseApplication;

public class PrefsManager {

    private static PrefsManager instance;

    private final SharedPreferences prefs;
    /**
     * Created once and reused by every put; because each put commits at once, the write reaches
     * disk on the calling thread before the method returns.
     */
    private final SharedPreferences.Editor editor;

    private PrefsManager() {
        Context context = BaseApplication.getAppContext();
        prefs = context
                .getSharedPreferences("chao_meng_prefs", Context.MODE_PRIVATE);
        editor = prefs.edit();
    }

    public static PrefsManager getInstance() {
        if (instance == null) {
            synchronized (PrefsManager.class) {
                // Checked again inside the lock, so two threads that both passed the outer check
                // still create only one instance.
                if (instance == null) {
                    instance = new PrefsManager();
                }
            }
        }
        return instance;
    }

    public void putBoolean(String key, boolean value) {
        editor.putBoolean(key, value);
        editor.commit();
    }

    public void putString(String key, String value) {
        editor.putString(key, value);
        editor.commit();
    }

    public void putInt(String key, int value) {
        editor.putInt(key, value);
        editor.commit();
    }

    public void putLong(String key, long value) {
        editor.putLong(key, value);
        editor.commit();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public boolean getBoolean(String key) {
        return prefs.getBoolean(key, false);
    }

    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public String getString(String key) {
        // A missing key yields "" rather than null.
        return prefs.getString(key, "");
    }

    public int getInt(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    public int getIntOrDefault(String key) {
        // A missing key yields -1, so callers can tell "never stored" apart from a stored 0.
        return prefs.getInt(key, -1);
    }

    public long getLong(String key) {
        // A missing key yields 0.
        return prefs.getLong(key, 0L);
    }
}
