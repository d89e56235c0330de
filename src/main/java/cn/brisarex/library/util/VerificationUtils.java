package cn.brisarex.library.util;

import java.util.regex.Pattern;

/**
 * 输入格式校验
 */
public class VerificationUtils {

    private static final Pattern MOBILE_PHONE_NUM = Pattern.compile("^1[3-9]\\d{9}$");

    /**
     * 是否为大陆手机号码：1 开头、第二位 3-9、共 11 位数字
     */
    public static boolean matcherMobilePhoneNum(String phoneNum) {
        return MOBILE_PHONE_NUM.matcher(phoneNum).matches();
    }
}
