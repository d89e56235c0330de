/*
 * Resolves the app's working directories: an "ssv" folder on external storage with "temp" and
 * "image" subfolders, plus the app cache directory. onAppStart wipes the temp folder, and image
 * cache files are named from a URL hash.
 */
package cn.syterix.smartconsumer.core.data.sdcard;

import android.os.Environment;

import cn.syterix.smartconsumer.core.app.AppApplication;

import java.io.File;
import java.io.IOException;

public class PathConfig {

    public static File getHomeFile() {
        File sdcard = Environment.getExternalStorageDirectory();
        return new File(sdcard, "ssv");
    }

    public static File getCacheFile() {
        return AppApplication.getInstance().getCacheDir();
    }

    public static File getTempFile() {
        return new File(getHomeFile(), "temp");
    }

    /**
     * Deletes the whole temp tree and recreates it, then adds an empty .nomedia file so media
     * scanners skip it; a failed create is only printed.
     */
    public static void onAppStart() {
        final File file = getTempFile();
        deleteFile(file);
        file.mkdirs();

        File noMedia = new File(file, ".nomedia");
        try {
            noMedia.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Children are deleted first because File.delete removes a directory only when it is empty.
     * For a missing path listFiles returns null and the loop is skipped.
     */
    public static void deleteFile(File file) {
        if (file.isFile()) {
            file.delete();
        } else {
            File[] files = file.listFiles();
            if (files != null) {
                for (File child : files) {
                    deleteFile(child);
                }
            }
            file.delete();
        }
    }

    public static File getImageCacheHomeFile() {
        return new File(getHomeFile(), "image");
    }

    /**
     * Example: a hashCode of -12345 gives the name "_12345"; URLs with equal hash codes share one
     * file.
     */
    public static File createImageCacheFile(String url) {
        String name = url.hashCode() + "";
        name = name.replace("-", "_");
        return new File(getImageCacheHomeFile(), name);

    }

    public static String createImageCachePath(String url) {
        return createImageCacheFile(url).getAbsolutePath();

    }

}
