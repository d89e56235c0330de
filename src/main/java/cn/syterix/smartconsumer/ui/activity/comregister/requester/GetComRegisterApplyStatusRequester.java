/*
 * Asks the company-registration server for the status of one application, identified by serialNum,
 * and parses the reply's "data" object into ComRegisterStatusInfo. Set serialNum before the
 * request; when it is null or empty, this class adds no parameters.
 */
package cn.syterix.smartconsumer.ui.activity.comregister.requester;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import cn.brisarex.library.json.JsonHelper;
import cn.syterix.smartconsumer.core.app.AppConfig;
import cn.syterix.smartconsumer.core.requester.OnResultListener;
import cn.syterix.smartconsumer.core.requester.SimpleHttpRequester;
import cn.syterix.smartconsumer.ui.activity.comregister.requester.entity.ComRegisterStatusInfo;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GetComRegisterApplyStatusRequester extends SimpleHttpRequester<ComRegisterStatusInfo> {

    public GetComRegisterApplyStatusRequester(@NonNull OnResultListener<ComRegisterStatusInfo> resultListener) {
        super(resultListener);
    }

    public String serialNum;

    @Override
    protected ComRegisterStatusInfo onDumpData(JSONObject result) throws JSONException {
        // Checks only that the "data" key exists, unlike the status-list request, which also
        // requires "data" to be an object.
        return result.has("data") ? JsonHelper.toObject(result.optJSONObject("data"), ComRegisterStatusInfo.class) : null;
    }

    @NonNull
    @Override
    protected String onGetServer() {

        return AppConfig.getComRegUrl();
    }

    @NonNull
    @Override
    protected String onGetMethod() {

        return "getComRegisterApplicationstatusInfo";
    }

    @Override
    protected void onPutParams(Map<String, Object> map) {

        if (!TextUtils.isEmpty(serialNum))
            map.put("serialNum", serialNum);
    }
}
