/*
 * Requests bar-code information from the server given by AppConfig.getConveUrl(), using the method
 * name "bmshAction" and sending the public fields num and ipAddr as parameters. The reply's
 * data.result object is mapped to a BarCodeInfo for the listener. onPutParams copies both fields
 * as they stand when it is called, so set them before that point.
 */
package cn.syterix.smartconsumer.ui.activity.goodstrace;

import android.support.annotation.NonNull;

import cn.brisarex.library.json.JsonHelper;
import cn.syterix.smartconsumer.core.app.AppConfig;
import cn.syterix.smartconsumer.core.requester.OnResultListener;
import cn.syterix.smartconsumer.core.requester.SimpleHttpRequester;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GetBarCodeInfoRequest extends SimpleHttpRequester<BarCodeInfo> {
    /**
     * Both fields go into the parameter map unchanged, so a field that was never set is passed on
     * as null.
     */
    public String num;
    public String ipAddr;

    public GetBarCodeInfoRequest(@NonNull OnResultListener<BarCodeInfo> listener) {
        super(listener);
    }

    @Override
    protected BarCodeInfo onDumpData(JSONObject jsonObject) throws JSONException {
        // With no "data" object the result is null; otherwise the nested "data" then "result"
        // object is mapped to BarCodeInfo.
        if (jsonObject.optJSONObject("data") != null)
            return JsonHelper.toObject(jsonObject.optJSONObject("data").optJSONObject("result"), BarCodeInfo.class);
        return null;
    }

    @NonNull
    @Override
    protected String onGetServer() {
        return AppConfig.getConveUrl();
    }

    @NonNull
    @Override
    protected String onGetMethod() {
        return "bmshAction";
    }

    @Override
    protected void onPutParams(Map<String, Object> params) {
        params.put("num", num);
        params.put("ipAddr", ipAddr);
    }

}
