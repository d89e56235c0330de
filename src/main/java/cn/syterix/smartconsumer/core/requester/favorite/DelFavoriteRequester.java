/*
 * Builds the "delFavorite" call on the same favorite server as the add and get requesters. It
 * sends only the record id and reads the response's "data" entry as a String result.
 */
package cn.syterix.smartconsumer.core.requester.favorite;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import cn.brisarex.library.json.JsonHelper;
import cn.syterix.smartconsumer.core.app.AppConfig;
import cn.syterix.smartconsumer.core.requester.OnResultListener;
import cn.syterix.smartconsumer.core.requester.SimpleHttpRequester;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <pre>
 *     desc   : 删除收藏请求
 * </pre>
 */

public class DelFavoriteRequester extends SimpleHttpRequester<String> {
    /**
     * If left null or empty, the id is omitted from the params, so the request goes out with no id
     * at all.
     */
    public String id;

    public DelFavoriteRequester(@NonNull OnResultListener<String> onResultListener) {
        super(onResultListener);
    }

    @Override
    protected String onDumpData(JSONObject object) throws JSONException {
        // Returns null when "data" is absent. Otherwise the value is fetched with optJSONObject,
        // so it reaches JsonHelper only if it is a JSON object.
        return !object.has("data") ? null : JsonHelper.toObject(object.optJSONObject("data"), String.class);
    }

    @NonNull
    @Override
    protected String onGetServer() {
        return AppConfig.getFavoriteAboutUrl();
    }

    @NonNull
    @Override
    protected String onGetMethod() {
        return "delFavorite";
    }

    @Override
    protected void onPutParams(Map<String, Object> params) {
        if (!TextUtils.isEmpty(id)) {
            params.put("id", id);
        }
    }

}
