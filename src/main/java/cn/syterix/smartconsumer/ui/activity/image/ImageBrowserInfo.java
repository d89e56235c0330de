/*
 * Serializable pair of a remote URL and a local file path that describes one image for the
 * browser. Factories either derive the path from a URL through PathConfig's image cache or take a
 * local path with an empty URL. Each works on a single item or maps a whole list.
 */
package cn.syterix.smartconsumer.ui.activity.image;

import android.support.annotation.NonNull;

import cn.syterix.smartconsumer.core.data.sdcard.PathConfig;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ImageBrowserInfo implements Serializable {
    @NonNull
    public String url = "";
    @NonNull
    public String filePath = "";


    @NonNull
    public String getFilePath() {
        return filePath;
    }



    public static ImageBrowserInfo createFromUrl(String url) {
        ImageBrowserInfo httpFile = new ImageBrowserInfo();
        httpFile.url = url;
        // The path comes from PathConfig.createImageCacheFile for this URL; the browser adapter
        // loads from it and the save button reads from it.
        httpFile.filePath = PathConfig.createImageCacheFile(url).getAbsolutePath();
        return httpFile;
    }

    public static ImageBrowserInfo createFromPath(String path) {
        ImageBrowserInfo httpFile = new ImageBrowserInfo();
        // A local image has an empty URL, so loading depends on the file at this path.
        httpFile.url = "";
        httpFile.filePath = path;
        return httpFile;
    }

    /**
     * Output keeps input order. An empty list gives an empty result, and a null list throws
     * NullPointerException in the loop.
     */
    public static ArrayList<ImageBrowserInfo> createFromPathList(List<String> paths) {
        ArrayList<ImageBrowserInfo> list = new ArrayList<>();
        for (String path : paths) {
            list.add(createFromPath(path));
        }
        return list;
    }

    public static ArrayList<ImageBrowserInfo> createFromUrlList(List<String> urls) {
        ArrayList<ImageBrowserInfo> list = new ArrayList<>();
        for (String url : urls) {
            list.add(createFromUrl(url));
        }
        return list;
    }

    @NonNull
    public String getUrl() {
        return url;
    }
}
