// Stand-in for com.blankj.utilcode.util.AppUtils (AndroidUtilCode), written from the app's
// callers: only the members the app uses.
package com.blankj.utilcode.util;

import android.app.Application;

/**
 * Facts about the running app.
 */
public final class AppUtils {

    private AppUtils() {
    }

    /**
     * @return the package name of the running app
     */
    public static String getAppPackageName() {
        return currentApplication().getPackageName();
    }

    /**
     * The running Application, asked of the framework's ActivityThread, so that callers need not
     * hand over a context.
     */
    static Application currentApplication() {
        try {
            Class<?> activityThread = Class.forName("android.app.ActivityThread");
            Object app = activityThread.getMethod("currentApplication").invoke(null);
            if (app == null) {
                throw new IllegalStateException("no application is running");
            }
            return (Application) app;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot reach the application", e);
        }
    }
}
