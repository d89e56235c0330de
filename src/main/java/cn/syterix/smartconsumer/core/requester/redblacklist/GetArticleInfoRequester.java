/*
 * Fetches one article's details from the article server and maps the reply's "data" object into an
 * ArticleDetailInfo. The overrides supply the server, the method name and the parameters, and
 * convert the reply. onPutParams reads articleId, so the caller must set it before that runs.
 */
package cn.syterix.smartconsumer.core.requester.redblacklist;

import android.support.annotation.NonNull;

import cn.brisarex.library.json.JsonHelper;
import cn.syterix.smartconsumer.core.app.AppConfig;
import cn.syterix.smartconsumer.core.requester.OnResultListener;
import cn.syterix.smartconsumer.core.requester.SimpleHttpRequester;
import cn.syterix.smartconsumer.core.requester.entity.ArticleDetailInfo;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取公告详细信息
 */
public class GetArticleInfoRequester extends SimpleHttpRequester<ArticleDetailInfo> {
    /**
     * Identifier of the article to fetch; it is sent as given, with no empty check.
     */
    public String articleId;

    public GetArticleInfoRequester(@NonNull OnResultListener<ArticleDetailInfo> listener) {
        super(listener);
    }

    @Override
    protected ArticleDetailInfo onDumpData(JSONObject jsonObject) throws JSONException {
        // Yields null when the reply has no "data" key; otherwise the value of "data" is passed to
        // toObject.
        return jsonObject.has("data") ? JsonHelper.toObject(jsonObject.optJSONObject("data"), ArticleDetailInfo.class) : null;
    }

    @NonNull
    @Override
    protected String onGetServer() {
        return AppConfig.getArticleUrl();
    }

    @NonNull
    @Override
    protected String onGetMethod() {
        return "getArticleInfo";
    }

    @Override
    protected void onPutParams(Map<String, Object> params) {
        // Always put, even when null, so the "articleId" key is present in every request.
        params.put("articleId", articleId);
    }
}
