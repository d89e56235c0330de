package cn.syterix.smartconsumer.core.manager.storage;

import android.content.Context;
import android.content.SharedPreferences;

import cn.syterix.smartconsumer.core.app.AppApplication;

/**
 * 应用的键值存储
 */
public class AppPreference {

    private static final String PREFERENCE_NAME = "app_preference";

    private static SharedPreferences getPreferences() {
        return AppApplication.getInstance().getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    public static boolean getBooleanValue(String key, boolean defValue) {
        return getPreferences().getBoolean(key, defValue);
    }

    public static void setBooleanValue(String key, boolean value) {
        getPreferences().edit().putBoolean(key, value).apply();
    }

    public static String getStringValue(String key, String defValue) {
        return getPreferences().getString(key, defValue);
    }

    public static void setStringValue(String key, String value) {
        getPreferences().edit().putString(key, value).apply();
    }
}
