/*
 * Queries one page of feedback entries through "getBaseFeedbackList" on the feedback server. The
 * response's "data" object is mapped to a FeedbackList. Paging is driven entirely by the caller
 * through pageNo and pageSize.
 */
package cn.syterix.smartconsumer.core.requester.my;

import android.support.annotation.NonNull;

import cn.brisarex.library.json.JsonHelper;
import cn.brisarex.library.util.StringUtils;
import cn.syterix.smartconsumer.core.app.AppConfig;
import cn.syterix.smartconsumer.core.requester.OnResultListener;
import cn.syterix.smartconsumer.core.requester.SimpleHttpRequester;
import cn.syterix.smartconsumer.core.requester.entity.FeedbackList;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <pre>
 *     desc   : 意见与建议列表查询请求
 * </pre>
 */

public class GetBaseFeedbackListRequest extends SimpleHttpRequester<FeedbackList> {
    /**
     * Public here, unlike in AddBaseFeedBackRequester, so a caller may replace the default of 2.
     */
    public int appType=2;
    public String userId;
    /**
     * pageNo and pageSize both default to 0 and are sent as 0 unless the caller sets them.
     */
    public int pageNo;
    public int pageSize;

    public GetBaseFeedbackListRequest(@NonNull OnResultListener<FeedbackList> onResultListener) {
        super(onResultListener);
    }

    @Override
    protected FeedbackList onDumpData(JSONObject object) throws JSONException {
        return object.has("data")  ?   JsonHelper.toObject(object.optJSONObject("data"), FeedbackList.class) : null;

    }

    @NonNull
    @Override
    protected String onGetServer() {
        return AppConfig.getFeedbackUrl();
    }

    @NonNull
    @Override
    protected String onGetMethod() {
        return "getBaseFeedbackList";
    }

    @Override
    protected void onPutParams(Map<String, Object> params) {
        params.put("appType",appType);
        // Only userId is optional. appType and both paging numbers are always put into the map.
        if(!StringUtils.isTrimEmpty(userId)) {
            params.put("userId", userId);
        }
        params.put("pageNo", pageNo);
        params.put("pageSize", pageSize);

    }
}
