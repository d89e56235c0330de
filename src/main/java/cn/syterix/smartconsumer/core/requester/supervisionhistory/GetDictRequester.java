/*
 * Requests the dictionary entries of one type from the base server. It converts the "result" array
 * nested in the reply's "data" object into a List<BaseDictInfo>, and type is the only parameter
 * sent.
 */
package cn.syterix.smartconsumer.core.requester.supervisionhistory;

import android.support.annotation.NonNull;

import cn.brisarex.library.json.JsonHelper;
import cn.syterix.smartconsumer.core.app.AppConfig;
import cn.syterix.smartconsumer.core.requester.OnResultListener;
import cn.syterix.smartconsumer.core.requester.SimpleHttpRequester;
import cn.syterix.smartconsumer.ui.activity.supervisedynamics.BaseDictInfo;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GetDictRequester extends SimpleHttpRequester<List<BaseDictInfo>> {


    /**
     * Dictionary type to fetch; it is put as given, even when null.
     */
    public String type;

    public GetDictRequester(@NonNull OnResultListener<List<BaseDictInfo>> listener) {
        super(listener);
    }

    @Override
    protected List<BaseDictInfo> onDumpData(JSONObject jsonObject) throws JSONException {
        // Reads data.result; for example, {"data":{"result":[{..}]}} gives a one-element list.
        // There is no has("data") check before the chain.
        return JsonHelper.toList(jsonObject.optJSONObject("data").optJSONArray("result"), BaseDictInfo.class);
    }

    @NonNull
    @Override
    protected String onGetServer() {
        return AppConfig.getBaseServerUrl();
    }

    @NonNull
    @Override
    protected String onGetMethod() {
        return "getDict";
    }

    @Override
    protected void onPutParams(Map<String, Object> params) {
        params.put("type", type);
    }
}
