/*
 * Builds the "addFavorite" call to the favorite server. Callers fill the public fields, then
 * onPutParams copies each non-empty field into the request map under the same key. onDumpData
 * turns the response's "data" object into an AddFavoriteResult for the listener. The server
 * address and method name are fixed, so only the field values change from one call to the next.
 */
package cn.syterix.smartconsumer.core.requester.favorite;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import cn.brisarex.library.json.JsonHelper;
import cn.syterix.smartconsumer.core.app.AppConfig;
import cn.syterix.smartconsumer.core.requester.OnResultListener;
import cn.syterix.smartconsumer.core.requester.SimpleHttpRequester;
import cn.syterix.smartconsumer.ui.activity.favorite.AddFavoriteResult;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <pre>
 *     desc   : 添加收藏请求
 * </pre>
 */

public class AddFavoriteRequester extends SimpleHttpRequester<AddFavoriteResult> {
    /**
     * All seven fields start null. Any field left null or set to "" is left out of the request
     * rather than sent blank.
     */
    public String userId;    //用户ID
    public String comId;     //企业ID
    public String comName;   //企业名称
    public String comFzr;    //法人代表
    public String comTyxydm; //统一信用代码
    public String comZch;    //注册号
    public String appType;

    public AddFavoriteRequester(@NonNull OnResultListener<AddFavoriteResult> onResultListener) {
        super(onResultListener);
    }

    @Override
    protected AddFavoriteResult onDumpData(JSONObject object) throws JSONException {
        // A response with no "data" key yields null instead of throwing. When the key is present,
        // optJSONObject still gives null if its value is not a JSON object.
        return !object.has("data") ? null : JsonHelper.toObject(object.optJSONObject("data"), AddFavoriteResult.class);
    }

    @NonNull
    @Override
    protected String onGetServer() {
        return AppConfig.getFavoriteAboutUrl();
    }

    @NonNull
    @Override
    protected String onGetMethod() {
        return "addFavorite";
    }

    @Override
    protected void onPutParams(Map<String, Object> params) {
        // TextUtils.isEmpty is true for null and for a zero-length string, so a value made only of
        // spaces is still sent.
        if (!TextUtils.isEmpty(userId)) {
            params.put("userId", userId);
        }
        if (!TextUtils.isEmpty(comId)) {
            params.put("comId", comId);
        }
        if (!TextUtils.isEmpty(comName)) {
            params.put("comName", comName);
        }
        if (!TextUtils.isEmpty(comFzr)) {
            params.put("comFzr", comFzr);
        }
        if (!TextUtils.isEmpty(comTyxydm)) {
            params.put("comTyxydm", comTyxydm);
        }
        if (!TextUtils.isEmpty(comZch)) {
            params.put("comZch", comZch);
        }
        if (!TextUtils.isEmpty(appType)) {
            params.put("appType", appType);
        }
    }
}
