/*
 * Builds the "getFavorite" call that lists a user's favorites. The single userId field becomes the
 * only parameter, and the response's "data" object is mapped to a MyFavoriteList. It shares
 * AppConfig.getFavoriteAboutUrl with the add and delete requesters, which differ only by method
 * name and params.
 */
package cn.syterix.smartconsumer.core.requester.favorite;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import cn.brisarex.library.json.JsonHelper;
import cn.syterix.smartconsumer.core.app.AppConfig;
import cn.syterix.smartconsumer.core.requester.OnResultListener;
import cn.syterix.smartconsumer.core.requester.SimpleHttpRequester;
import cn.syterix.smartconsumer.ui.activity.favorite.MyFavoriteList;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <pre>
 *     desc   : 获取收藏请求
 * </pre>
 */

public class GetFavoriteRequester extends SimpleHttpRequester<MyFavoriteList> {

    public String userId;//用户ID

    public GetFavoriteRequester(@NonNull OnResultListener<MyFavoriteList> onResultListener) {
        super(onResultListener);
    }

    @Override
    protected MyFavoriteList onDumpData(JSONObject object) throws JSONException {
        // A response without a "data" key gives a null result rather than an empty list.
        return !object.has("data") ? null : JsonHelper.toObject(object.optJSONObject("data"), MyFavoriteList.class);
    }

    @NonNull
    @Override
    protected String onGetServer() {
        return AppConfig.getFavoriteAboutUrl();
    }

    @NonNull
    @Override
    protected String onGetMethod() {
        return "getFavorite";
    }

    @Override
    protected void onPutParams(Map<String, Object> params) {
        // With userId unset or empty, the params map stays empty for this method.
        if (!TextUtils.isEmpty(userId)) {
            params.put("userId", userId);
        }
    }
}
