/*
 * Lays out the app's folders. A smartConsumer directory sits at the root of external storage, with
 * temp and image subfolders, alongside the application's internal cache directory. onAppStart
 * wipes temp and recreates it with a .nomedia marker. Image cache file names come from a hash of
 * the source string.
 */
package cn.syterix.smartconsumer.core.app;

import android.os.Environment;

import java.io.File;
import java.io.IOException;

public class PathConfig {

    /** 获取我们的首个文件目录 **/
    public static File getHomeFile() {
        File root = Environment.getExternalStorageDirectory();
        return new File(root, "smartConsumer");
    }

    // 获取cache目录
    public static File getCacheFile() {
        return AppApplication.getInstance().getCacheDir();
    }

    // 获取临时目录
    public static File getTempFile() {
        return new File(getHomeFile(), "temp");
    }

    public static void onAppStart() {
        File temp = getTempFile();
        // Deleting first clears leftovers from earlier runs; mkdirs then recreates temp, along
        // with the home folder if it is missing.
        deleteFile(temp);
        temp.mkdirs();

        // A .nomedia file tells Android's media scanner to skip this folder. If creating it fails,
        // the error is only printed and startup continues.
        File nomedia = new File(temp, ".nomedia");
        try {
            nomedia.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void deleteFile(File file) {
        // Regular files are deleted directly. Directories are emptied depth-first and then
        // removed. listFiles returns null for a missing path, which makes that case a no-op. Every
        // delete result is ignored.
        if (file.isFile()) {
            file.delete();
            return;
        }

        File[] files = file.listFiles();
        if (files != null) {
            for (File tmp : files) {
                deleteFile(tmp);
            }
        }
        file.delete();
    }

    public static File getImageCacheHomeFile() {
        return new File(PathConfig.getHomeFile(), "image");
    }

    public static File createImageCacheFile(String path) {
        // hashCode can be negative, so "-123" becomes "_123". Two different paths with the same
        // hash share one cache file.
        String filePath = "" + path.hashCode();
        filePath = filePath.replace("-", "_");
        File file = new File(getImageCacheHomeFile(), filePath);
        return file;
    }

    public static String createImageCachePath(String path) {
        return createImageCacheFile(path).getAbsolutePath();
    }
}
