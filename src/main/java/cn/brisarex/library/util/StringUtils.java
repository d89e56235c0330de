package cn.brisarex.library.util;

/**
 * 字符串工具
 */
public class StringUtils {

    /**
     * null 或长度为 0 时为空，只有空白字符不算空
     */
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    /**
     * null 或去掉首尾空白后长度为 0 时为空
     */
    public static boolean isTrimEmpty(String s) {
        return s == null || s.trim().length() == 0;
    }
}
