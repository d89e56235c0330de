/*
 * Fetches the article list for one category through "getArticleList" on the article server. The
 * list sits one level deeper than in the other requesters, under "data" and then "result", and
 * each element is mapped to an ArticleInfo.
 */
package cn.syterix.smartconsumer.core.requester.homeinforequest;

import android.support.annotation.NonNull;

import cn.brisarex.library.json.JsonHelper;
import cn.syterix.smartconsumer.core.app.AppConfig;
import cn.syterix.smartconsumer.core.requester.OnResultListener;
import cn.syterix.smartconsumer.core.requester.SimpleHttpRequester;
import cn.syterix.smartconsumer.core.requester.entity.ArticleInfo;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeNewsInfoRequest extends SimpleHttpRequester<List<ArticleInfo>> {
    public String category;


    public HomeNewsInfoRequest(@NonNull OnResultListener<List<ArticleInfo>> onResultListener) {
        super(onResultListener);
    }

    @Override
    protected List<ArticleInfo> onDumpData(JSONObject object) throws JSONException {
        // Returns null when "data" is not an object or has no "result" array. For example,
        // {"data":{}} gives null, while {"data":{"result":[]}} reaches JsonHelper.toList with an
        // empty array.
        return (object.optJSONObject("data")==null||object.optJSONObject("data").optJSONArray("result")==null) ? null :
                JsonHelper.toList(object.optJSONObject("data").optJSONArray("result"), ArticleInfo.class);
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
       // category is put even when null or empty, with none of the emptiness checks the other
       // requesters use.
       params.put("category", category);

    }


}
