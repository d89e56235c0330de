package backend;

/**
 * Stand-in for the app backend's result codes: the values of the answer's "state" key, the same
 * numbers as the app's core/requester/CodeConfig, each with the text sent as "msg" (FileUploader
 * shows the server's "msg"; the other requesters look the code up in CodeConfig).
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
    static final int USER_NONEXISTENT = 309;
    static final int PICTURE_UPLOAD_FAIL = 310;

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
            case USER_NONEXISTENT:
                return "该用户不存在";
            case PICTURE_UPLOAD_FAIL:
                return "图片上传失败";
            default:
                return "失败";
        }
    }
}
