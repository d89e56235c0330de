/*
 * Returns the app's package name with ".provider" appended, for use as the file provider name.
 */
package cn.syterix.smartconsumer.utils;

import android.content.Context;

public class ProviderUtil {

    public static String getFileProviderName(Context context){
        return context.getPackageName() + ".provider";
    }

}
