/*
 * Fetches the job-position entries of a company-registration application as a list of
 * ComRegisterPositionInfo, read from the reply's data.result array. The caller sets serialNum and,
 * optionally, name, duty and aboutPerson to narrow the query. onPutParams sends only those that
 * are non-empty, each under its own field name.
 */
package cn.syterix.smartconsumer.ui.activity.comregister.requester;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import cn.brisarex.library.json.JsonHelper;
import cn.syterix.smartconsumer.core.app.AppConfig;
import cn.syterix.smartconsumer.core.requester.OnResultListener;
import cn.syterix.smartconsumer.core.requester.SimpleHttpRequester;
import cn.syterix.smartconsumer.ui.activity.comregister.requester.entity.ComRegisterPositionInfo;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GetComRegisterPositionListRequester extends SimpleHttpRequester<List<ComRegisterPositionInfo>> {

    public GetComRegisterPositionListRequester(@NonNull OnResultListener<List<ComRegisterPositionInfo>> resultListener) {
        super(resultListener);
    }

    public String serialNum;
    public String name;//姓名
    public String duty;//职务
    /**
     * Sent under the same key "aboutPerson"; like the other fields, it is left out of the map when
     * null or empty.
     */
    public String aboutPerson;

    @Override
    protected List<ComRegisterPositionInfo> onDumpData(JSONObject result) throws JSONException {
        // Returns null whenever data or data.result is missing or of the wrong JSON type, so
        // callers must handle a null list.
        return result.optJSONObject("data") != null && result.optJSONObject("data").optJSONArray("result") != null ? JsonHelper.toList(result.optJSONObject("data").optJSONArray("result"), ComRegisterPositionInfo.class) : null;
    }

    @NonNull
    @Override
    protected String onGetServer() {
        return AppConfig.getComRegUrl();
    }

    @NonNull
    @Override
    protected String onGetMethod() {
        return "getComRegisterJobList";
    }

    @Override
    protected void onPutParams(Map<String, Object> map) {
        if (!TextUtils.isEmpty(serialNum)) {
            map.put("serialNum", serialNum);
        }
        if (!TextUtils.isEmpty(name)) {
            map.put("name", name);
        }
        if (!TextUtils.isEmpty(duty)) {
            map.put("duty", duty);
        }
        if (!TextUtils.isEmpty(aboutPerson)) {
            map.put("aboutPerson", aboutPerson);
        }
    }
}
