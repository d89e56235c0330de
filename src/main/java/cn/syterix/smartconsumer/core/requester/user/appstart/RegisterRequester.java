/*
 * Registers a new account on the user server with a phone number, a password, the uid and the SMS
 * code from the earlier send-code step. The caller fills the public fields. The hooks choose the
 * register method, copy the fields into the parameter map and return a null Void result.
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
 * 注册请求
 */

public class RegisterRequester extends SimpleHttpRequester<Void> {

    public RegisterRequester(@NonNull OnResultListener<Void> onResultListener) {
        super(onResultListener);
    }

    /**
     * 要注册的手机号
     */
    public String mobile;

    /**
     * 用户密码
     */
    public String password;

    /**
     * 自己的ID
     */
    public String uid;

    /**
     * 发送的验证码
     */
    public String smsCode;

    /**
     * 应用类型
     */
    public String appType;

    /**
     * Value sent as appType by onPutParams, whatever the public appType field holds.
     */
    public static final String APP_TYPE_SMART_CONSUMER = "2";   //应用类型


    @Override
    protected Void onDumpData(JSONObject response) throws JSONException {
        // The reply carries no data this class uses, so the result is always null.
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
        return "register";
    }

    @Override
    protected void onPutParams(Map<String, Object> params) {
        params.put("mobile", mobile);
        params.put("password", password);
        params.put("uid", uid);
        params.put("smsCode", smsCode);
        // The constant is sent, not the appType field; that field is only printed by toString.
        params.put("appType", APP_TYPE_SMART_CONSUMER);
    }

    @Override
    public String toString() {
        return "RegisterRequester{" +
                "mobile='" + mobile + '\'' +
                ", password='" + password + '\'' +
                ", uid='" + uid + '\'' +
                ", smsCode='" + smsCode + '\'' +
                ", appType='" + appType + '\'' +
                '}';
    }
}
