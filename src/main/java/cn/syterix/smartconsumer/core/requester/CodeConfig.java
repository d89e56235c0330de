/*
 * Maps numeric result codes from a response's state field to display text read from the app's
 * string resources. getCodeTip starts from the code_fail text and replaces it only for codes that
 * have a case, so any other value, including CODE_FAIL, 0 and 332, yields the failure text.
 * HttpRequester passes every parsed response state through getCodeTip before calling onFinish.
 * Each lookup reads resources through AppApplication.getInstance(), so the application instance
 * must exist before the first call.
 */
package cn.syterix.smartconsumer.core.requester;

import cn.syterix.smartconsumer.R;
import cn.syterix.smartconsumer.core.app.AppApplication;

/**
 * Each value from 301 to 328 has its own case in getCodeTip. The trailing comments give each
 * code's meaning, but the text actually shown comes from the matching string resource.
 */
public class CodeConfig {
    /**
     * Same value as OnResultListener.RESULT_SUCCESS. SimpleHttpRequester decodes the payload only
     * when a code equals this.
     */
    public static final int CODE_SUCCESS = 200;

    /**
     * HttpRequester uses this for every client-side failure: no network, an HTTP error status, or
     * a body that is not valid JSON. It has no case in getCodeTip, so looking it up returns the
     * default code_fail text.
     */
    public static final int CODE_FAIL = -1;
    /**
     * getCodeTip maps each code from here on to a resource named after the constant in lower case,
     * e.g. CODE_PHONE_INVALID to code_phone_invalid.
     */
    public static final int CODE_PHONE_INVALID = 301; // "手机号码不合法";
    public static final int CODE_PHONE_NONEXISTENT = 302; // "手机号码不存在";
    public static final int CODE_PHONE_EXISTED = 303; // "手机号码已经存在";
    public static final int CODE_VERIFYCODE_TYPE_ERROR = 304; // "验证码类型错误";
    public static final int CODE_PWD_ERROR = 305; // "密码错误";
    public static final int CODE_PWD_FORMAT_ERROR = 306; // "密码格式错误";
    public static final int CODE_VERIFYCODE_ERROR = 307; // "验证码错误";
    public static final int CODE_COMPANY_REGISTERED = 308; // "该企业已被注册";
    public static final int CODE_USER_NONEXISTENT = 309; // "该用户不存在";
    public static final int CODE_PICTURE_UPLOAD_FAIL = 310; // "图片上传失败";
    public static final int CODE_MESSAGE_NONEXISTENT = 311; // "消息不存在";
    public static final int CODE_LEDGER_NONEXISTENT = 312; // "台账不存在";
    public static final int CODE_PICTURE_ERROR = 313; // "图片格式错误";
    public static final int CODE_VERIFYCODE_SEND_FAIL = 314; // "验证码发送失败";
    /**
     * Its meaning comment matches 311, but it is a separate value with its own resource,
     * code_msg_nonexistent, so the two codes are not interchangeable.
     */
    public static final int CODE_MSG_NONEXISTENT = 315; // "消息不存在";
    public static final int CODE_COMPANY_NONEXISTENT = 316; // "企业不存在";
    public static final int CODE_SCHOOL_NONEXISTENT = 317; // "学校不存在";
    public static final int CODE_LOGIN_USER_TYPE_ERROR = 318; // "当前登录角色错误";
    public static final int CODE_DOCUMENT_UPLOAD_FAIL = 319; // "文件上传失败";
    public static final int CODE_OLD_PWD_EMPTY = 320; // "原密码为空";
    public static final int CODE_SENDER_NONEXISTENT = 321; // "送件人不存在";
    public static final int CODE_RECEIVER_NONEXISTENT = 322; // "收件人不存在";
    public static final int CODE_NEW_PACKAGE_NONEXISTENT = 323; // "新的送阅包件不存在";
    public static final int CODE_RECORD_EMPTY = 324; // "送阅记录不存在";
    public static final int CODE_FILING_PROCESS_NONEXISTENT = 325; // "立案审批信息不存在";
    public static final int CODE_FILING_INFORMATION_EMPTY = 326; // "立案申请信息必填";
    public static final int CODE_ADMINISTRATIVE_PENALTY_EMPTY = 327; // "处罚信息不存在";
    public static final int CODE_EMAIL_NONEXISTENT = 328; // "邮寄信息不存在";

    /**
     * No case in getCodeTip handles 332, so a lookup returns the generic code_fail text, not the
     * message in this comment.
     */
    public static final int CODE_PYRAMID_PERSION_IDCARD = 332; // "您刚刚参与了抽样,受检人身份证号不允许重复";
    /**
     * Returns the display text for a server result code, e.g. getCodeTip(305) returns
     * R.string.code_pwd_error and getCodeTip(999) falls through to code_fail.
     */
    public static String getCodeTip(int code) {
        // The default is read before the switch so that unmatched codes keep it; a matched code
        // reads a second resource and overwrites it.
        String msg = AppApplication.getInstance().getString(R.string.code_fail);
        // Each case only swaps in a different resource, so a new code needs both a constant and a
        // case here or it will show the failure text.
        switch (code) {
            case CODE_SUCCESS:
                msg = AppApplication.getInstance().getString(R.string.code_success);
                break;
            case CODE_PHONE_INVALID:
                msg = AppApplication.getInstance().getString(R.string.code_phone_invalid);
                break;
            case CODE_PHONE_NONEXISTENT:
                msg = AppApplication.getInstance().getString(R.string.code_phone_nonexistent);
                break;
            case CODE_PHONE_EXISTED:
                msg = AppApplication.getInstance().getString(R.string.code_phone_existed);
                break;
            case CODE_VERIFYCODE_TYPE_ERROR:
                msg = AppApplication.getInstance().getString(R.string.code_verifycode_type_error);
                break;
            case CODE_PWD_ERROR:
                msg = AppApplication.getInstance().getString(R.string.code_pwd_error);
                break;
            case CODE_PWD_FORMAT_ERROR:
                msg = AppApplication.getInstance().getString(R.string.code_pwd_format_error);
                break;
            case CODE_VERIFYCODE_ERROR:
                msg = AppApplication.getInstance().getString(R.string.code_verifycode_error);
                break;
            case CODE_COMPANY_REGISTERED:
                msg = AppApplication.getInstance().getString(R.string.code_company_registered);
                break;
            case CODE_USER_NONEXISTENT:
                msg = AppApplication.getInstance().getString(R.string.code_user_nonexistent);
                break;
            case CODE_PICTURE_UPLOAD_FAIL:
                msg = AppApplication.getInstance().getString(R.string.code_picture_upload_fail);
                break;
            case CODE_MESSAGE_NONEXISTENT:
                msg = AppApplication.getInstance().getString(R.string.code_message_nonexistent);
                break;
            case CODE_LEDGER_NONEXISTENT:
                msg = AppApplication.getInstance().getString(R.string.code_ledger_nonexistent);
                break;
            case CODE_PICTURE_ERROR:
                msg = AppApplication.getInstance().getString(R.string.code_picture_error);
                break;
            case CODE_VERIFYCODE_SEND_FAIL:
                msg = AppApplication.getInstance().getString(R.string.code_verifycode_send_fail);
                break;
            case CODE_MSG_NONEXISTENT:
                msg = AppApplication.getInstance().getString(R.string.code_msg_nonexistent);
                break;
            case CODE_COMPANY_NONEXISTENT:
                msg = AppApplication.getInstance().getString(R.string.code_company_nonexistent);
                break;
            case CODE_SCHOOL_NONEXISTENT:
                msg = AppApplication.getInstance().getString(R.string.code_school_nonexistent);
                break;
            case CODE_LOGIN_USER_TYPE_ERROR:
                msg = AppApplication.getInstance().getString(R.string.code_login_user_type_error);
                break;
            case CODE_DOCUMENT_UPLOAD_FAIL:
                msg = AppApplication.getInstance().getString(R.string.code_document_upload_fail);
                break;
            case CODE_OLD_PWD_EMPTY:
                msg = AppApplication.getInstance().getString(R.string.code_old_pwd_empty);
                break;
            case CODE_SENDER_NONEXISTENT:
                msg = AppApplication.getInstance().getString(R.string.code_sender_nonexistent);
                break;
            case CODE_RECEIVER_NONEXISTENT:
                msg = AppApplication.getInstance().getString(R.string.code_receiver_nonexistent);
                break;
            case CODE_NEW_PACKAGE_NONEXISTENT:
                msg = AppApplication.getInstance().getString(R.string.code_new_package_nonexistent);
                break;
            case CODE_RECORD_EMPTY:
                msg = AppApplication.getInstance().getString(R.string.code_record_empty);
                break;
            case CODE_FILING_PROCESS_NONEXISTENT:
                msg = AppApplication.getInstance().getString(R.string.code_filing_process_nonexistent);
                break;
            case CODE_FILING_INFORMATION_EMPTY:
                msg = AppApplication.getInstance().getString(R.string.code_filing_information_empty);
                break;
            case CODE_ADMINISTRATIVE_PENALTY_EMPTY:
                msg = AppApplication.getInstance().getString(R.string.code_administrative_penalty_empty);
                break;
            case CODE_EMAIL_NONEXISTENT:
                msg = AppApplication.getInstance().getString(R.string.code_email_nonexistent);
                break;
            // Unmatched codes land here, including 0, which HttpRequester passes when a response
            // body has no state field.
            default:
                break;
        }
        return msg;
    }
}
