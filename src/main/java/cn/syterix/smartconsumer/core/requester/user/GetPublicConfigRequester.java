/*
 * Fetches public configuration from the config server with method "getPulicConfig", mapping the
 * reply's "data" object onto PublicConfigInfo.
 */
package cn.syterix.smartconsumer.core.requester.user;

import android.support.annotation.NonNull;

import cn.brisarex.library.json.JsonHelper;
import cn.syterix.smartconsumer.core.app.AppConfig;
import cn.syterix.smartconsumer.core.requester.OnResultListener;
import cn.syterix.smartconsumer.core.requester.SimpleHttpRequester;
import cn.syterix.smartconsumer.core.requester.entity.PublicConfigInfo;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取相关配置
 */
public class GetPublicConfigRequester extends SimpleHttpRequester<PublicConfigInfo> {

    public GetPublicConfigRequester(@NonNull OnResultListener<PublicConfigInfo> onResultListener) {
        super(onResultListener);
    }

    @Override
    protected PublicConfigInfo onDumpData(JSONObject dataObj) throws JSONException {
        // Unlike the other requesters here, this does not check for a "data" key. optJSONObject
        // yields null when that key is absent or not an object, and the null goes straight to
        // JsonHelper.toObject.
        return JsonHelper.toObject(dataObj.optJSONObject("data"), PublicConfigInfo.class);
    }

    @NonNull
    @Override
    protected String onGetServer() {
        return AppConfig.getConfigServerUrl();
    }

    @NonNull
    @Override
    protected String onGetMethod() {
        return "getPulicConfig";
    }

    /**
     * The request carries no parameters of its own.
     */
    @Override
    protected void onPutParams(Map<String, Object> params) {
    }

}
