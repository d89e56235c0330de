/*
 * Requests the base offices for one grade from the base server. It turns the "result" array inside
 * the reply's "data" object into a List<BaseOfficeInfo>, and grade is the only parameter sent.
 */
package cn.syterix.smartconsumer.core.requester.supervisionhistory;

import android.support.annotation.NonNull;

import cn.brisarex.library.json.JsonHelper;
import cn.syterix.smartconsumer.core.app.AppConfig;
import cn.syterix.smartconsumer.core.requester.OnResultListener;
import cn.syterix.smartconsumer.core.requester.SimpleHttpRequester;
import cn.syterix.smartconsumer.ui.activity.supervisedynamics.BaseOfficeInfo;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GetBaseOfficeRequster extends SimpleHttpRequester<List<BaseOfficeInfo>> {

    /**
     * An int field, so 0 is sent when the caller never sets it.
     */
    public int grade;

    public GetBaseOfficeRequster(@NonNull OnResultListener<List<BaseOfficeInfo>> listener) {
        super(listener);
    }

    @Override
    protected List<BaseOfficeInfo> onDumpData(JSONObject jsonObject) throws JSONException {
        // Reads data.result; for example, {"data":{"result":[{..},{..}]}} yields two
        // BaseOfficeInfo entries. There is no has("data") guard here, unlike in the single-object
        // requesters.
        return JsonHelper.toList(jsonObject.optJSONObject("data").optJSONArray("result"), BaseOfficeInfo.class);
    }

    @NonNull
    @Override
    protected String onGetServer() {
        return AppConfig.getBaseServerUrl();
    }

    @NonNull
    @Override
    protected String onGetMethod() {
        return "getBaseOffice";
    }

    @Override
    protected void onPutParams(Map<String, Object> params) {
        // Always sent, with no range check.
        params.put("grade", grade);
    }
}
