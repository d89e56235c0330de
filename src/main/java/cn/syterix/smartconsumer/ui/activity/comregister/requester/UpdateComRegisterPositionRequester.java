/*
 * Sends an update to a company registration job entry (name, duty, aboutPerson) to the
 * registration server under the method name updateComRegisterJob, and returns the response's
 * "data" entry as a String.
 */
package cn.syterix.smartconsumer.ui.activity.comregister.requester;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import cn.brisarex.library.json.JsonHelper;
import cn.syterix.smartconsumer.core.app.AppConfig;
import cn.syterix.smartconsumer.core.requester.OnResultListener;
import cn.syterix.smartconsumer.core.requester.SimpleHttpRequester;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateComRegisterPositionRequester extends SimpleHttpRequester<String> {
    /**
     * Set by the caller before the request runs; read nowhere but onPutParams.
     */
    public String aboutPerson;

    public String duty;

    public String id;

    public String name;

    public String serialNum;

    public UpdateComRegisterPositionRequester(@NonNull OnResultListener<String>
                                                               onResultListener) {
        super(onResultListener);
    }

    @Override
    protected String onDumpData(JSONObject t) throws JSONException {

        // A response missing "data" gives a null result rather than an error.
        if (t.has("data")) {
            return JsonHelper.toObject(t.optJSONObject("data"), String.class);
        }
        return null;
    }

    @NonNull
    @Override
    protected String onGetServer() {
        return AppConfig.getComRegUrl();
    }

    @NonNull
    @Override
    protected String onGetMethod() {
        return "updateComRegisterJob";
    }

    @Override
    protected void onPutParams(Map<String, Object> params) {
        // Only fields with text are sent, under keys equal to the field names. For example, with
        // just id and duty set, the map gains exactly those two entries.
        if (!TextUtils.isEmpty(id)) {
            params.put("id", id);
        }
        if (!TextUtils.isEmpty(serialNum)) {
            params.put("serialNum", serialNum);
        }
        if (!TextUtils.isEmpty(name)) {
            params.put("name", name);
        }
        if (!TextUtils.isEmpty(duty)) {
            params.put("duty", duty);
        }
        if (!TextUtils.isEmpty(aboutPerson)) {
            params.put("aboutPerson", aboutPerson);
        }
    }
}
