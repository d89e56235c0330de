/*
 * Sends an update to a company registration delegation record to the same registration server URL
 * as the other requesters here, under the method name updateComRegisterDelegate. The request is
 * built from the public fields the caller sets. onPutParams adds only the fields that hold text,
 * and onDumpData returns the response's "data" entry as a String, or null when there is none.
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

public class UpdateComRegisterEntrustRequester extends SimpleHttpRequester<String> {
    /**
     * These fields are read only while the parameters are built. Null and empty values are treated
     * alike and never sent, so an empty string can never be passed through this request.
     */
    public String entrustPersonId;

    public String entrustPersonName;

    public String serialNum;
    public String comName;
    public String expireDate;
    public String id;
    public String event;

    public UpdateComRegisterEntrustRequester(@NonNull OnResultListener<String>
                                                                  onResultListener) {
        super(onResultListener);
    }

    @Override
    protected String onDumpData(JSONObject t) throws JSONException {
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
        return "updateComRegisterDelegate";
    }

    @Override
    protected void onPutParams(Map<String, Object> params) {
        // Each key equals its field name, and expireDate is passed through as whatever text the
        // caller stored, with no parsing or format check.
        if (!TextUtils.isEmpty(serialNum)) {
            params.put("serialNum", serialNum);
        }
        if (!TextUtils.isEmpty(comName)) {
            params.put("comName", comName);
        }
        if (!TextUtils.isEmpty(entrustPersonId)) {
            params.put("entrustPersonId", entrustPersonId);
        }
        if (!TextUtils.isEmpty(entrustPersonName)) {
            params.put("entrustPersonName", entrustPersonName);
        }
        if (!TextUtils.isEmpty(expireDate)) {
            params.put("expireDate", expireDate);
        }
        if (!TextUtils.isEmpty(id)) {
            params.put("id", id);
        }
        if (!TextUtils.isEmpty(event)) {
            params.put("event", event);
        }
    }
}
