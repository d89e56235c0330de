// Stand-in for the app backend's result codes.
package backend;

/**
 * The values of the answer's "state" key, the same numbers as the app's core/requester/CodeConfig,
 * each with the text sent as "msg" (FileUploader shows the server's "msg"; the other requesters
 * look the code up in CodeConfig).
 */
final class State {
    static final int SUCCESS = 200;
    static final int PHONE_INVALID = 301;
    static final int PHONE_NONEXISTENT = 302;
    static final int PHONE_EXISTED = 303;
    static final int VERIFYCODE_TYPE_ERROR = 304;
    static final int PWD_ERROR = 305;
    static final int PWD_FORMAT_ERROR = 306;
    static final int VERIFYCODE_ERROR = 307;
    static final int COMPANY_REGISTERED = 308;
    static final int USER_NONEXISTENT = 309;
    static final int PICTURE_UPLOAD_FAIL = 310;
    static final int MESSAGE_NONEXISTENT = 311;
    static final int LEDGER_NONEXISTENT = 312;
    static final int PICTURE_ERROR = 313;
    static final int VERIFYCODE_SEND_FAIL = 314;
    static final int MSG_NONEXISTENT = 315;
    static final int COMPANY_NONEXISTENT = 316;
    static final int SCHOOL_NONEXISTENT = 317;
    static final int LOGIN_USER_TYPE_ERROR = 318;
    static final int DOCUMENT_UPLOAD_FAIL = 319;
    static final int OLD_PWD_EMPTY = 320;
    static final int SENDER_NONEXISTENT = 321;
    static final int RECEIVER_NONEXISTENT = 322;
    static final int NEW_PACKAGE_NONEXISTENT = 323;
    static final int RECORD_EMPTY = 324;
    static final int FILING_PROCESS_NONEXISTENT = 325;
    static final int FILING_INFORMATION_EMPTY = 326;
    static final int ADMINISTRATIVE_PENALTY_EMPTY = 327;
    static final int EMAIL_NONEXISTENT = 328;
    static final int PYRAMID_PERSION_IDCARD = 332;

    private State() {
    }

    static String message(int state) {
        switch (state) {
            case SUCCESS:
                return "成功";
            case PHONE_INVALID:
                return "手机号码不合法";
            case PHONE_NONEXISTENT:
                return "手机号码不存在";
            case PHONE_EXISTED:
                return "手机号码已经存在";
            case VERIFYCODE_TYPE_ERROR:
                return "验证码类型错误";
            case PWD_ERROR:
                return "密码错误";
            case PWD_FORMAT_ERROR:
                return "密码格式错误";
            case VERIFYCODE_ERROR:
                return "验证码错误";
            case COMPANY_REGISTERED:
                return "该企业已被注册";
            case USER_NONEXISTENT:
                return "该用户不存在";
            case PICTURE_UPLOAD_FAIL:
                return "图片上传失败";
            case MESSAGE_NONEXISTENT:
                return "消息不存在";
            case LEDGER_NONEXISTENT:
                return "台账不存在";
            case PICTURE_ERROR:
                return "图片格式错误";
            case VERIFYCODE_SEND_FAIL:
                return "验证码发送失败";
            case MSG_NONEXISTENT:
                return "消息不存在";
            case COMPANY_NONEXISTENT:
                return "企业不存在";
            case SCHOOL_NONEXISTENT:
                return "学校不存在";
            case LOGIN_USER_TYPE_ERROR:
                return "当前登录角色错误";
            case DOCUMENT_UPLOAD_FAIL:
                return "文件上传失败";
            case OLD_PWD_EMPTY:
                return "原密码为空";
            case SENDER_NONEXISTENT:
                return "送件人不存在";
            case RECEIVER_NONEXISTENT:
                return "收件人不存在";
            case NEW_PACKAGE_NONEXISTENT:
                return "新的送阅包件不存在";
            case RECORD_EMPTY:
                return "送阅记录不存在";
            case FILING_PROCESS_NONEXISTENT:
                return "立案审批信息不存在";
            case FILING_INFORMATION_EMPTY:
                return "立案申请信息必填";
            case ADMINISTRATIVE_PENALTY_EMPTY:
                return "处罚信息不存在";
            case EMAIL_NONEXISTENT:
                return "邮寄信息不存在";
            case PYRAMID_PERSION_IDCARD:
                return "您刚刚参与了抽样,受检人身份证号不允许重复";
            default:
                return "失败";
        }
    }
}
