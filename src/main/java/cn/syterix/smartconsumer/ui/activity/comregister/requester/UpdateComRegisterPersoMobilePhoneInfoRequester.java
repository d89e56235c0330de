package cn.syterix.smartconsumer.ui.activity.comregister.requester;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import cn.brisarex.library.json.JsonHelper;
import cn.syterix.smartconsumer.core.app.AppConfig;
import cn.syterix.smartconsumer.core.requester.OnResultListener;
import cn.syterix.smartconsumer.core.requester.SimpleHttpRequester;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 验证并更新人员手机号：sends the person's new mobile number with the SMS code that was sent to it
 * (uid is the one GetVerifyCodeRequester sent with type "3").
 */
public class UpdateComRegisterPersoMobilePhoneInfoRequester extends SimpleHttpRequester<String> {

    /**
     * 人员id
     */
    public String id;
    /**
     * 手机号
     */
    public String mobile;
    /**
     * 短信验证码
     */
    public String smsCode;
    /**
     * 获取验证码时生成的标识
     */
    public String uid;

    public UpdateComRegisterPersoMobilePhoneInfoRequester(@NonNull OnResultListener<String> onResultListener) {
        super(onResultListener);
    }

    @Override
    protected String onDumpData(JSONObject response) throws JSONException {
        // Null when the response has no "data" key. A non-object "data" reaches toObject as null.
        return response.has("data") ?
                JsonHelper.toObject(response.optJSONObject("data"), String.class) : null;
    }

    @NonNull
    @Override
    protected String onGetServer() {
        return AppConfig.getComRegUrl();
    }

    /**
     * Named after the class as the sibling requesters are (UpdateComRegisterPersonInfoRequester
     * calls "updateComRegisterPerson").
     */
    @NonNull
    @Override
    protected String onGetMethod() {
        return "updateComRegisterPersoMobilePhone";
    }

    @Override
    protected void onPutParams(Map<String, Object> params) {
        if (!TextUtils.isEmpty(id)) {
            params.put("id", id);
        }
        if (!TextUtils.isEmpty(mobile)) {
            params.put("mobile", mobile);
        }
        if (!TextUtils.isEmpty(smsCode)) {
            params.put("smsCode", smsCode);
        }
        if (!TextUtils.isEmpty(uid)) {
            params.put("uid", uid);
        }
    }
}
