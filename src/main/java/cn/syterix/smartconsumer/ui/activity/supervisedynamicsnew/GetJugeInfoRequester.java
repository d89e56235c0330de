/*
 * Fetches one record's detail from the judge server under the method name "getJugeCommonInfo". It
 * maps the reply's "data" object to a JugeInfo, or yields null when that key is absent.
 */
package cn.syterix.smartconsumer.ui.activity.supervisedynamicsnew;

import android.support.annotation.NonNull;

import cn.brisarex.library.json.JsonHelper;
import cn.syterix.smartconsumer.core.app.AppConfig;
import cn.syterix.smartconsumer.core.requester.OnResultListener;
import cn.syterix.smartconsumer.core.requester.SimpleHttpRequester;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

//流通服务信息
public class GetJugeInfoRequester extends SimpleHttpRequester<JugeInfo> {


    public String Id;

    public GetJugeInfoRequester(@NonNull OnResultListener<JugeInfo> onResultListener) {
        super(onResultListener);
    }

    @Override
    protected JugeInfo onDumpData(JSONObject data) throws JSONException {
        return !data.has("data") ? null : JsonHelper.toObject(data.optJSONObject("data"), JugeInfo.class);
    }

    @NonNull
    @Override
    protected String onGetServer() {
        return AppConfig.getJudgeServerUrl();
    }

    @NonNull
    @Override
    protected String onGetMethod() {
        return "getJugeCommonInfo";
    }

    @Override
    protected void onPutParams(Map<String, Object> params) {
        // The public Id field goes out under the key "judgeId" with no emptiness check, so set it
        // before the request is sent.
        params.put("judgeId",Id);
    }
}
