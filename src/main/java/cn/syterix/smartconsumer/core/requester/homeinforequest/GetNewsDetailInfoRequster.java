/*
 * Fetches one article through the "getArticleInfo" method on the article server, keyed by
 * articleId. The response's "data" object is mapped to a NewsDetailInfo.
 */
package cn.syterix.smartconsumer.core.requester.homeinforequest;

import android.support.annotation.NonNull;

import cn.brisarex.library.json.JsonHelper;
import cn.brisarex.library.util.StringUtils;
import cn.syterix.smartconsumer.core.app.AppConfig;
import cn.syterix.smartconsumer.core.requester.OnResultListener;
import cn.syterix.smartconsumer.core.requester.SimpleHttpRequester;
import cn.syterix.smartconsumer.core.requester.entity.NewsDetailInfo;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Unlike the favorite requesters, it tests for emptiness with StringUtils from the brisarex
 * library rather than Android's TextUtils.
 */
public class GetNewsDetailInfoRequster extends SimpleHttpRequester<NewsDetailInfo> {
    public String articleId;

    public GetNewsDetailInfoRequster(@NonNull OnResultListener<NewsDetailInfo> onResultListener) {
        super(onResultListener);
    }

    @Override
    protected NewsDetailInfo onDumpData(JSONObject object) throws JSONException {
        // A missing "data" key gives a null NewsDetailInfo rather than an exception.
        return !object.has("data") ? null : JsonHelper.toObject(object.optJSONObject("data"), NewsDetailInfo.class);
    }

    @NonNull
    @Override
    protected String onGetServer() {
        return AppConfig.getarticleUrl();
    }

    @NonNull
    @Override
    protected String onGetMethod() {
        return "getArticleInfo";
    }

    @Override
    protected void onPutParams(Map<String, Object> params) {
        // An empty or null articleId leaves the params map empty, so no article key is sent.
        if (!StringUtils.isEmpty(articleId)) {
            params.put("articleId", articleId);
        }
    }

}
