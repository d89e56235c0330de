package cn.brisarex.library.util;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 文件工具
 */
public class FileUtil {

    /**
     * 把输入流写入文件，覆盖已有文件，必要时创建上级目录，写完后关闭输入流
     *
     * @param filePath 目标文件路径
     * @param in       输入流
     * @return 是否写入成功
     */
    public static boolean writeFile(String filePath, InputStream in) {
        File file = new File(filePath);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            out.flush();
            return true;
        } catch (IOException e) {
            Logger.logE(Logger.COMMON, "FileUtil -> writeFile() -> " + filePath, e);
            return false;
        } finally {
            close(out);
            close(in);
        }
    }

    private static void close(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                Logger.logE(Logger.COMMON, "FileUtil -> close()", e);
            }
        }
    }
}
