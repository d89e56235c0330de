/*
 * Fetches one company-registration application's details by serial number from the
 * company-registration server and turns the reply's "data" object into a ComRegisterBaseInfo. The
 * caller sets serialNum before the request runs. The overrides supply the server, the remote
 * method name and the parameters, and onDumpData parses the reply.
 */
package cn.syterix.smartconsumer.ui.activity.comregister.requester;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import cn.brisarex.library.json.JsonHelper;
import cn.syterix.smartconsumer.core.app.AppConfig;
import cn.syterix.smartconsumer.core.requester.OnResultListener;
import cn.syterix.smartconsumer.core.requester.SimpleHttpRequester;
import cn.syterix.smartconsumer.ui.activity.comregister.requester.entity.ComRegisterBaseInfo;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GetComRegisterApplyInfoRequester extends SimpleHttpRequester<ComRegisterBaseInfo> {

    public GetComRegisterApplyInfoRequester(@NonNull OnResultListener<ComRegisterBaseInfo> resultListener) {
        super(resultListener);
    }

    /**
     * Sent only when it is neither null nor empty; otherwise no serialNum key is put at all.
     */
    public String serialNum;

    @Override
    protected ComRegisterBaseInfo onDumpData(JSONObject result) throws JSONException {
        // Returns null when the reply has no "data" key.
        return result.has("data") ? JsonHelper.toObject(result.optJSONObject("data"), ComRegisterBaseInfo.class) : null;
    }

    @NonNull
    @Override
    protected String onGetServer() {

        return AppConfig.getComRegUrl();
    }

    @NonNull
    @Override
    protected String onGetMethod() {

        return "getComRegisterApplicationInfo";
    }

    @Override
    protected void onPutParams(Map<String, Object> map) {

        if (!TextUtils.isEmpty(serialNum))
            map.put("serialNum", serialNum);
    }
}
