/*
 * Lists the materials belonging to a company-registration application as MaterialInfo objects
 * parsed from the reply's data.result array. serialNum identifies the application, while type and
 * aboutPerson optionally narrow the list. onPutParams adds each one only when it is non-empty.
 */
package cn.syterix.smartconsumer.ui.activity.comregister.requester;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import cn.brisarex.library.json.JsonHelper;
import cn.syterix.smartconsumer.core.app.AppConfig;
import cn.syterix.smartconsumer.core.requester.OnResultListener;
import cn.syterix.smartconsumer.core.requester.SimpleHttpRequester;
import cn.syterix.smartconsumer.ui.activity.comregister.requester.entity.MaterialInfo;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GetMaterialListRequester extends SimpleHttpRequester<List<MaterialInfo>> {

    public GetMaterialListRequester(@NonNull OnResultListener<List<MaterialInfo>> resultListener) {
        super(resultListener);
    }

    public String serialNum;
    /**
     * Sent to the server under the key "mtype" rather than "type".
     */
    public String type;
    public String aboutPerson;

    @Override
    protected List<MaterialInfo> onDumpData(JSONObject result) throws JSONException {
        // Returns null, not an empty list, if data is missing, is not an object, or lacks a
        // "result" array; for example {"data":null} gives null.
        return result.optJSONObject("data") != null && result.optJSONObject("data").optJSONArray("result") != null ? JsonHelper.toList(result.optJSONObject("data").optJSONArray("result"), MaterialInfo.class) : null;
    }

    @NonNull
    @Override
    protected String onGetServer() {
        return AppConfig.getComRegUrl();
    }

    @NonNull
    @Override
    protected String onGetMethod() {
        return "getComRegisterDataList";
    }

    @Override
    protected void onPutParams(Map<String, Object> map) {
        if (!TextUtils.isEmpty(serialNum)) {
            map.put("serialNum", serialNum);
        }
        if (!TextUtils.isEmpty(type)) {
            map.put("mtype", type);
        }
        if (!TextUtils.isEmpty(aboutPerson)) {
            map.put("aboutPerson", aboutPerson);
        }
    }
}
