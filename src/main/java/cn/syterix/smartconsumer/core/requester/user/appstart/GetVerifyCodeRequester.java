/*
 * Asks the user server to send an SMS verification code to a phone number, for either registration
 * or password recovery. The caller sets mobile, uid and type before the request runs. The hooks
 * name the server and the sendSmsCode method and put those fields into the parameter map. The Void
 * result is always null.
 */
package cn.syterix.smartconsumer.core.requester.user.appstart;

import android.support.annotation.NonNull;

import cn.syterix.smartconsumer.core.app.AppConfig;
import cn.syterix.smartconsumer.core.requester.OnResultListener;
import cn.syterix.smartconsumer.core.requester.SimpleHttpRequester;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取验证码请求
 */

public class GetVerifyCodeRequester extends SimpleHttpRequester<Void> {

    public GetVerifyCodeRequester(@NonNull OnResultListener<Void> onResultListener) {
        super(onResultListener);
    }

    /**
     * 手机号
     */
    public String mobile;

    /**
     * 自己的ID
     */
    public String uid;

    /**
     * 验证码类型 1是注册  2是忘记密码
     */
    public String type;

    /**
     * 应用类型
     */
    public String appType;

    /**
     * Values for the type field; the field comment gives 1 for register and 2 for forgotten
     * password.
     */
    public static final String MSG_TYPE_REGSITER = "1";   //注册
    public static final String MSG_TYPE_MODIFY_PASSWORD = "2";   //修改密码
    public static final String APP_TYPE_SMART_COMPANY = "2";   //应用类型
    @Override
    protected Void onDumpData(JSONObject response) throws JSONException {
        return null;
    }

    @NonNull
    @Override
    protected String onGetServer() {
        return AppConfig.getUserServer();
    }

    @NonNull
    @Override
    protected String onGetMethod() {
        return "sendSmsCode";
    }

    @Override
    protected void onPutParams(Map<String, Object> params) {
        params.put("mobile", mobile);
        // Sent as given; nothing here checks that it is one of the MSG_TYPE constants.
        params.put("type", type);
        // appType always comes from this constant; the public appType field is never read.
        params.put("appType", APP_TYPE_SMART_COMPANY);
        params.put("uid", uid);
    }
}
