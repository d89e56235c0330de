/*
 * Fetches one page of articles from the same article server as the detail requester and maps the
 * reply's "data" object into an ArticleListInfo. The caller sets the paging fields and filter
 * fields, and onPutParams then copies them into the request parameters. Of the filters, only
 * appType is optional.
 */
package cn.syterix.smartconsumer.core.requester.redblacklist;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import cn.brisarex.library.json.JsonHelper;
import cn.syterix.smartconsumer.core.app.AppConfig;
import cn.syterix.smartconsumer.core.requester.OnResultListener;
import cn.syterix.smartconsumer.core.requester.SimpleHttpRequester;
import cn.syterix.smartconsumer.core.requester.entity.ArticleListInfo;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取公告列表
 */
public class GetArticleListRequester extends SimpleHttpRequester<ArticleListInfo> {

    /**
     * Page number to request; as an int field it is 0 until set, and no page base is enforced
     * here.
     */
    public int pageNo;
    /**
     * Page size defaults to 10 unless the caller overrides it.
     */
    public int pageSize = 10;
    public String category;
    public String appType;

    public GetArticleListRequester(@NonNull OnResultListener<ArticleListInfo> listener) {
        super(listener);
    }

    @Override
    protected ArticleListInfo onDumpData(JSONObject jsonObject) throws JSONException {
        return jsonObject.has("data") ? JsonHelper.toObject(jsonObject.optJSONObject("data"), ArticleListInfo.class) : null;
    }

    @NonNull
    @Override
    protected String onGetServer() {
        return AppConfig.getArticleUrl();
    }

    @NonNull
    @Override
    protected String onGetMethod() {
        return "getArticleList";
    }

    @Override
    protected void onPutParams(Map<String, Object> params) {
        params.put("pageNo", pageNo);
        params.put("pageSize", pageSize);
        // category is put even when null or empty, so the key is always present.
        params.put("category",category);
        // TextUtils.isEmpty is true for both null and "", so either one leaves the "appType" key
        // out of the request.
        if(!TextUtils.isEmpty(appType))
        params.put("appType",appType);
    }
}
