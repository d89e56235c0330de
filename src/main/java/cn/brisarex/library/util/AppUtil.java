/*
 * Static helpers that read the display metrics and package manager of a given Context: dp-to-pixel
 * conversion, screen width and the app's version name.
 */
package cn.brisarex.library.util;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 应用与屏幕相关的工具
 */
public class AppUtil {

    /**
     * dp 转 px，按屏幕密度四舍五入
     */
    public static int dipTopx(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds non-negative results to the nearest integer: 10dp at
        // density 2.75 is 27.5, which gives 28.
        return (int) (dp * density + 0.5f);
    }

    /**
     * 屏幕宽度（px）
     */
    public static int getDisplayWidthPixels(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 应用的版本名，取不到时为空字符串
     */
    public static String getApplicationVersionName(Context context) {
        try {
            String versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            // A null versionName becomes an empty string, the same result as a failed lookup.
            return versionName == null ? "" : versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Logger.logE(Logger.COMMON, "AppUtil -> getApplicationVersionName()", e);
            return "";
        }
    }
}
