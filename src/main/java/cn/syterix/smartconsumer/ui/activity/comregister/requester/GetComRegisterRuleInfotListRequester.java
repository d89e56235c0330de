/*
 * Fetches the rule information of one company-registration application, identified by serialNum,
 * and parses the reply's "data" object into a single ComRegisterRuleInfo object, not a list. The
 * only parameter is serialNum, which is omitted when null or empty.
 */
package cn.syterix.smartconsumer.ui.activity.comregister.requester;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import cn.brisarex.library.json.JsonHelper;
import cn.syterix.smartconsumer.core.app.AppConfig;
import cn.syterix.smartconsumer.core.requester.OnResultListener;
import cn.syterix.smartconsumer.core.requester.SimpleHttpRequester;
import cn.syterix.smartconsumer.ui.activity.comregister.requester.entity.ComRegisterRuleInfo;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GetComRegisterRuleInfotListRequester extends SimpleHttpRequester<ComRegisterRuleInfo> {

    public GetComRegisterRuleInfotListRequester(@NonNull OnResultListener<ComRegisterRuleInfo> resultListener) {
        super(resultListener);
    }

    /**
     * The only value this request sends.
     */
    public String serialNum;

    @Override
    protected ComRegisterRuleInfo onDumpData(JSONObject result) throws JSONException {
        // A reply without a "data" key yields null; otherwise the value is fetched with
        // optJSONObject and passed to JsonHelper.toObject.
        return result.has("data") ? JsonHelper.toObject(result.optJSONObject("data"), ComRegisterRuleInfo.class) : null;
    }

    @NonNull
    @Override
    protected String onGetServer() {
        return AppConfig.getComRegUrl();
    }

    @NonNull
    @Override
    protected String onGetMethod() {
        return "getComRegisterRuleInfo";
    }

    @Override
    protected void onPutParams(Map<String, Object> map) {
        if (!TextUtils.isEmpty(serialNum)) {
            map.put("serialNum", serialNum);
        }
    }
}
