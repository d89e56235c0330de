/*
 * Fetches the data-dictionary entries of one type from the base server's getDict method. The
 * caller sets type, onPutParams sends it as the only parameter, and onDumpData turns the
 * response's data object into a DictEntryInfoList.
 */
package cn.syterix.smartconsumer.core.requester.catering;

import android.support.annotation.NonNull;

import cn.brisarex.library.json.JsonHelper;
import cn.syterix.smartconsumer.core.app.AppConfig;
import cn.syterix.smartconsumer.core.requester.OnResultListener;
import cn.syterix.smartconsumer.core.requester.SimpleHttpRequester;
import cn.syterix.smartconsumer.core.requester.entity.DictEntryInfoList;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 根据类型获取数据字典项
 */
public class DictGetRequester extends SimpleHttpRequester<DictEntryInfoList> {

    /**
     * Read by onPutParams and sent under the key type exactly as held, including null if it was
     * never set.
     */
    public String type;

    public DictGetRequester(@NonNull OnResultListener<DictEntryInfoList> listener) {
        super(listener);
    }

    @Override
    protected DictEntryInfoList onDumpData(JSONObject json) throws JSONException {
        // A response without a data key yields null rather than an empty list.
        if (!json.has("data")) {
            return null;
        }
        return JsonHelper.toObject(json.optJSONObject("data"),
                DictEntryInfoList.class);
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
