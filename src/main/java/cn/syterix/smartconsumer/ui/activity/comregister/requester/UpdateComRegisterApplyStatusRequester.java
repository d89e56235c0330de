/*
 * Sends an update to the status of a company registration application to the registration server
 * and returns the response's "data" entry as a String. The caller fills the public fields.
 * onPutParams copies each non-empty field into the request parameter map, and onGetServer and
 * onGetMethod name the target. onDumpData turns the parsed response into a result whose type
 * matches the OnResultListener<String> passed to the constructor.
 */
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

public class UpdateComRegisterApplyStatusRequester extends SimpleHttpRequester<String> {
    /**
     * All request inputs are plain Strings that are read only in onPutParams, so they must be
     * assigned before the parameters are built. A field left null or set to "" is not sent at all.
     */
    public String attr, checker, comName, comType, docUrl, id, preStatus, recevier, sendBackCont, serialNum, status, userName;
    public String comFzrId;
    public String userType;
    public String applyComId;
    public UpdateComRegisterApplyStatusRequester(@NonNull OnResultListener<String> onResultListener) {
        super(onResultListener);
    }

    @Override
    protected String onDumpData(JSONObject t) throws JSONException {
        // A response without a "data" key yields null rather than an exception, so listeners must
        // allow a null result.
        if (t.has("data")) {
            return JsonHelper.toObject(t.optJSONObject("data"), String.class);
        }
        return null;
    }

    @NonNull
    @Override
    protected String onGetServer() {
        return AppConfig.getComRegUrl();
    }

    @NonNull
    @Override
    protected String onGetMethod() {
        return "updateComRegisterApplicationstatus";
    }

    @Override
    protected void onPutParams(Map<String, Object> params) {
        // TextUtils.isEmpty is true for both null and "", so only filled fields reach the map. For
        // example, a status of "0" is sent, while an empty status is left out.
        if (!TextUtils.isEmpty(id)) {
            params.put("id", id);
        }
        if (!TextUtils.isEmpty(serialNum)) {
            params.put("serialNum", serialNum);
        }
        if (!TextUtils.isEmpty(userName)) {
            params.put("userName", userName);
        }
        if (!TextUtils.isEmpty(comName)) {
            params.put("comName", comName);
        }
        if (!TextUtils.isEmpty(status)) {
            params.put("status", status);
        }
        if (!TextUtils.isEmpty(attr)) {
            params.put("attr", attr);
        }
        if (!TextUtils.isEmpty(recevier)) {
            params.put("recevier", recevier);
        }
        if (!TextUtils.isEmpty(checker)) {
            params.put("checker", checker);
        }
        if (!TextUtils.isEmpty(sendBackCont)) {
            params.put("sendBackCont", sendBackCont);
        }
        if (!TextUtils.isEmpty(docUrl)) {
            params.put("docUrl", docUrl);
        }
        if (!TextUtils.isEmpty(comFzrId)) {
            params.put("comFzrId", comFzrId);
        }
        if (!TextUtils.isEmpty(preStatus)) {
            params.put("preStatus", preStatus);
        }
        if (!TextUtils.isEmpty(applyComId)) {
            params.put("applyComId", applyComId);
        }
        if (!TextUtils.isEmpty(comType)) {
            params.put("comType", comType);
        }
        if (!TextUtils.isEmpty(userType)) {
            params.put("userType", userType);
        }
    }
}
