/*
 * Sends a password change request to the user server: a phone number, the new password, the uid
 * and the SMS code. The caller fills the public fields before the request runs. onGetServer and
 * onGetMethod pick the endpoint, and onPutParams copies the fields into the request map.
 * onDumpData reads nothing from the reply.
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
 * 修改密码
 */

public class FindPasswordRequester extends SimpleHttpRequester<Void> {

    /**
     * Value sent as appType by onPutParams, whatever the public appType field holds.
     */
    public static final String APP_TYPE_SMART_CONSUMER = "2";   //应用类型 2-智能消费者

    /**
     * 手机号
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

    @Override
    protected Void onDumpData(JSONObject response) throws JSONException {
        // The reply carries no data this class uses, so the Void result is always null.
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
        return "modPwd";
    }

    @Override
    protected void onPutParams(Map<String, Object> params) {
        params.put("mobile", mobile);
        params.put("password", password);
        params.put("uid", uid);
        params.put("smsCode", smsCode);
        // The constant is sent here, so setting the appType field changes only what toString
        // prints, not the request.
        params.put("appType", APP_TYPE_SMART_CONSUMER);
    }

    public FindPasswordRequester(@NonNull OnResultListener<Void> resultListener) {
        super(resultListener);
    }

    @Override
    public String toString() {
        return "FindPasswordRequester{" +
                "mobile='" + mobile + '\'' +
                ", password='" + password + '\'' +
                ", uid='" + uid + '\'' +
                ", smsCode='" + smsCode + '\'' +
                ", appType='" + appType + '\'' +
                '}';
    }
}
