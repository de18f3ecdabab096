package com.velvarex.aeul.sharedPreference;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;

/**
 * The app's settings and saved state, in one private preferences file.
 */
public class SharedPref {

    private final SharedPreferences mPreferences;

    private SharedPref(Context context) {
        mPreferences = context.getSharedPreferences("speak_english_pref", Context.MODE_PRIVATE);
    }

    /**
     * The system keeps one preferences object per file, so each instance shares the same values.
     */
    public static SharedPref getInstance(Context context) {
        return new SharedPref(context);
    }

    public void savePref(String key, boolean value) {
        mPreferences.edit().putBoolean(key, value).apply();
    }

    public void savePref(String key, int value) {
        mPreferences.edit().putInt(key, value).apply();
    }

    public void savePref(String key, long value) {
        mPreferences.edit().putLong(key, value).apply();
    }

    public void savePref(String key, String value) {
        mPreferences.edit().putString(key, value).apply();
    }

    public boolean getBooleanPref(String key, boolean defValue) {
        return mPreferences.getBoolean(key, defValue);
    }

    public int getIntPref(String key, int defValue) {
        return mPreferences.getInt(key, defValue);
    }

    public long getLongPref(String key, long defValue) {
        return mPreferences.getLong(key, defValue);
    }

    public String getStringPref(String key, String defValue) {
        return mPreferences.getString(key, defValue);
    }

    /**
     * The three switches of the settings screen. An unset switch counts as on.
     */
    public HashMap<String, Boolean> checkSettings() {
        HashMap<String, Boolean> settings = new HashMap<>();
        settings.put("show_word_of_day", getBooleanPref("show_word_of_day", true));
        settings.put("show_quiz_of_day", getBooleanPref("show_quiz_of_day", true));
        settings.put("is_keep_history", getBooleanPref("is_keep_history", true));
        return settings;
    }
}
