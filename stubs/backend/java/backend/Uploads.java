// Stand-in for the app backend's file storage.
package backend;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Uploaded files are kept in memory and served back at GET {server}files/{n}{.ext}, the URL an
 * upload's answer gives.
 */
final class Uploads {
    static final String PREFIX = "files/";

    private final Map<String, Upload> files = new ConcurrentHashMap<>();
    private final AtomicInteger last = new AtomicInteger();

    /**
     * Keeps the file and returns its path below the server URL, e.g. "files/3.png".
     */
    String store(Upload upload) {
        String name = upload.fileName == null ? "" : upload.fileName;
        int dot = name.lastIndexOf('.');
        String ext = dot >= 0 && name.substring(dot).matches("\\.[A-Za-z0-9]{1,8}") ? name.substring(dot) : "";
        String path = PREFIX + last.incrementAndGet() + ext;
        files.put(path, upload);
        return path;
    }

    /**
     * The file stored under a path that store() returned, or null. The app asks for a thumbnail
     * by putting "small_" before the file name: that is the same file here.
     */
    Upload find(String path) {
        Upload upload = files.get(path);
        if (upload == null && path.startsWith(PREFIX + "small_")) {
            upload = files.get(PREFIX + path.substring(PREFIX.length() + "small_".length()));
        }
        return upload;
    }
}
