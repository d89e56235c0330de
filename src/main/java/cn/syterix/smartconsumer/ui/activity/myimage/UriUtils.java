/*
 * Resolves a Uri to a file path. A null Uri gives null, and a Uri with no scheme or a file scheme
 * gives its own path. A content Uri is queried for the MediaStore DATA column of its first row.
 * Any other scheme, a null cursor, an empty result or a missing column gives null.
 */
package cn.syterix.smartconsumer.ui.activity.myimage;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * Uri 与文件路径的转换
 */
public class UriUtils {

    /**
     * 取 Uri 对应的文件绝对路径，取不到时返回 null
     */
    public static String getRealFilePath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        String scheme = uri.getScheme();
        if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) {
            return uri.getPath();
        }
        String path = null;
        if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            Cursor cursor = context.getContentResolver().query(uri,
                    new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    if (index > -1) {
                        path = cursor.getString(index);
                    }
                }
                // Closed whether or not a row or the column was found.
                cursor.close();
            }
        }
        return path;
    }
}
