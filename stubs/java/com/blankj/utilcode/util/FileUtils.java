// Stand-in for com.blankj.utilcode.util.FileUtils (AndroidUtilCode), written from the app's
// callers: only the members the app uses.
package com.blankj.utilcode.util;

import java.io.File;

/**
 * File helpers.
 */
public final class FileUtils {

    private FileUtils() {
    }

    /**
     * Deletes the file at this path.
     *
     * @return true when no file is left there (deleted, or there was none); false for a blank
     * path, a directory, or a file that could not be deleted
     */
    public static boolean deleteFile(String filePath) {
        if (filePath == null || filePath.trim().isEmpty()) {
            return false;
        }
        File file = new File(filePath);
        return !file.exists() || (file.isFile() && file.delete());
    }
}
