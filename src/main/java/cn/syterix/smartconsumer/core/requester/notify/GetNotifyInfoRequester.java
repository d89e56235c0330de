/*
 * Fetches one notice's details: the caller fills notifyId and userId, onPutParams sends them to
 * the getNotifyInfo method on the article server named by AppConfig, and onDumpData turns the
 * reply's "data" object into a NotifyInfo. The listener passed to the constructor goes straight to
 * the SimpleHttpRequester base.
 */
package cn.syterix.smartconsumer.core.requester.notify;

import android.support.annotation.NonNull;

import cn.brisarex.library.json.JsonHelper;
import cn.syterix.smartconsumer.core.app.AppConfig;
import cn.syterix.smartconsumer.core.requester.OnResultListener;
import cn.syterix.smartconsumer.core.requester.SimpleHttpRequester;
import cn.syterix.smartconsumer.core.requester.entity.NotifyInfo;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Describe:  请求公告详情
 */
public class GetNotifyInfoRequester extends SimpleHttpRequester<NotifyInfo> {
    public GetNotifyInfoRequester(@NonNull OnResultListener<NotifyInfo> onResultListener) {
        super(onResultListener);
    }

    /**
     * Both are public and unset by default, so set them before sending; onPutParams copies
     * whatever they hold at that point.
     */
    public String notifyId;
    public String userId;

    @Override
    protected NotifyInfo onDumpData(JSONObject response) throws JSONException {
        // Returns null rather than throwing when the reply has no "data" key.
        return response.has("data") ? JsonHelper.toObject(response.optJSONObject("data"), NotifyInfo.class) : null;
    }

    @NonNull
    @Override
    protected String onGetServer() {
        return AppConfig.getarticleUrl();
    }

    @NonNull
    @Override
    protected String onGetMethod() {
        return "getNotifyInfo";
    }

    @Override
    protected void onPutParams(Map<String, Object> params) {
        params.put("notifyId", notifyId);
        params.put("userId", userId);
    }
}
