/*
 * Retrieves the entrust entries of one application from the company-registration server as a list
 * of ComRegisterEntrustInfo. The caller sets serialNum. The reply is expected to hold an object
 * "data" with an array "result", which onDumpData hands to JsonHelper.toList.
 */
package cn.syterix.smartconsumer.ui.activity.comregister.requester;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import cn.brisarex.library.json.JsonHelper;
import cn.syterix.smartconsumer.core.app.AppConfig;
import cn.syterix.smartconsumer.core.requester.OnResultListener;
import cn.syterix.smartconsumer.core.requester.SimpleHttpRequester;
import cn.syterix.smartconsumer.ui.activity.comregister.requester.entity.ComRegisterEntrustInfo;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GetComRegisterEntrustListRequester extends SimpleHttpRequester<List<ComRegisterEntrustInfo>> {

    public GetComRegisterEntrustListRequester(@NonNull OnResultListener<List<ComRegisterEntrustInfo>> resultListener) {
        super(resultListener);
    }

    public String serialNum;

    @Override
    protected List<ComRegisterEntrustInfo> onDumpData(JSONObject result) throws JSONException {
        // Yields null, not an empty list, when "data" is missing or not an object, or when it has
        // no "result" array; for example {"data":{}} gives null, while {"data":{"result":[]}}
        // passes the empty array on to be parsed.
        return result.optJSONObject("data") != null && result.optJSONObject("data").optJSONArray("result") != null ? JsonHelper.toList(result.optJSONObject("data").optJSONArray("result"), ComRegisterEntrustInfo.class) : null;
    }

    @NonNull
    @Override
    protected String onGetServer() {
        return AppConfig.getComRegUrl();
    }

    @NonNull
    @Override
    protected String onGetMethod() {
        return "getComRegisterDelegateList";
    }

    @Override
    protected void onPutParams(Map<String, Object> map) {
        if (!TextUtils.isEmpty(serialNum)) {
            map.put("serialNum", serialNum);
        }

    }
}
