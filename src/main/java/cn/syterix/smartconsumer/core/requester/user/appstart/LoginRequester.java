/*
 * Logs a user in against the user server and turns the reply's data object into a UserInfo. The
 * caller sets username, password, appType and appVersion. onPutParams adds the device's Android
 * release and model to those fields. onDumpData maps the "data" member of the response.
 */
package cn.syterix.smartconsumer.core.requester.user.appstart;

import android.os.Build;
import android.support.annotation.NonNull;

import cn.brisarex.library.json.JsonHelper;
import cn.syterix.smartconsumer.core.app.AppConfig;
import cn.syterix.smartconsumer.core.requester.OnResultListener;
import cn.syterix.smartconsumer.core.requester.SimpleHttpRequester;
import cn.syterix.smartconsumer.core.requester.entity.UserInfo;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginRequester extends SimpleHttpRequester<UserInfo> {

    @Override
    public void setOnResultListener(OnResultListener<UserInfo> resultListener) {
        super.setOnResultListener(resultListener);
    }

    public String username;
    public String password;
    /**
     * An int here, unlike the String appType fields of the other requesters, so it is put into the
     * map as an Integer.
     */
    public int appType;      //App类型
    public String appVersion;

    public LoginRequester(@NonNull OnResultListener<UserInfo> resultListener) {
        super(resultListener);
    }

    @Override
    protected UserInfo onDumpData(JSONObject response) throws JSONException {
        // optJSONObject returns null rather than throwing when "data" is absent or is not an
        // object.
        JSONObject data = response.optJSONObject("data");
        return JsonHelper.toObject(data, UserInfo.class);
    }

    @NonNull
    @Override
    protected String onGetServer() {
        return AppConfig.getUserServer();
    }

    @NonNull
    @Override
    protected String onGetMethod() {
        return "login";
    }

    @Override
    protected void onPutParams(Map<String, Object> params) {
        params.put("username", username);
        params.put("password", password);
        params.put("appType", appType);
        params.put("appVersion", appVersion);
        // Filled from the running device at send time, not from fields, so the caller cannot
        // override them.
        params.put("androidVersion", Build.VERSION.RELEASE);
        params.put("phoneType", Build.MODEL);
    }
}
