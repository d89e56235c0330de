/*
 * Requests one page of a user's notice list from the getMyNotifyList method on the article server
 * named by AppConfig. The caller sets userId and, if needed, pageNo and pageSize. onPutParams
 * sends those along with appType, and onDumpData maps the reply's "data" object to a NotifyList.
 */
package cn.syterix.smartconsumer.core.requester.notify;

import android.support.annotation.NonNull;

import cn.brisarex.library.json.JsonHelper;
import cn.syterix.smartconsumer.core.app.AppConfig;
import cn.syterix.smartconsumer.core.requester.OnResultListener;
import cn.syterix.smartconsumer.core.requester.SimpleHttpRequester;
import cn.syterix.smartconsumer.core.requester.entity.NotifyList;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Describe:  请求消息列表
 */
public class GetNotifyListRequester extends SimpleHttpRequester<NotifyList> {
    public GetNotifyListRequester(@NonNull OnResultListener<NotifyList> onResultListener) {
        super(onResultListener);
    }

    public String userId;
    /**
     * Private with no setter, so every request from this class sends appType 2.
     */
    private int appType = 2;
    /**
     * Pages start at 1, so the defaults fetch the first ten entries.
     */
    public int pageNo = 1;
    public int pageSize = 10;

    @Override
    protected NotifyList onDumpData(JSONObject response) throws JSONException {
        // Returns null rather than throwing when "data" is absent.
        return response.has("data") ? JsonHelper.toObject(response.optJSONObject("data"), NotifyList.class) : null;
    }

    @NonNull
    @Override
    protected String onGetServer() {
        return AppConfig.getarticleUrl();
    }

    @NonNull
    @Override
    protected String onGetMethod() {
        return "getMyNotifyList";
    }

    @Override
    protected void onPutParams(Map<String, Object> params) {
        params.put("userId", userId);
        params.put("appType", appType);
        params.put("pageNo", pageNo);
        params.put("pageSize", pageSize);
    }
}
