/*
 * Builds the paged comment-list request, which is sent to the customer server under the method
 * name "getCommentList" and whose reply's "data" object is turned into a CommentList. Callers set
 * the public fields before sending. onPutParams copies them into the request parameters, and
 * onDumpData parses the reply.
 */
package cn.syterix.smartconsumer.ui.activity.publiccomment;

import android.support.annotation.NonNull;

import cn.brisarex.library.json.JsonHelper;
import cn.brisarex.library.util.StringUtils;
import cn.syterix.smartconsumer.core.app.AppConfig;
import cn.syterix.smartconsumer.core.requester.OnResultListener;
import cn.syterix.smartconsumer.core.requester.SimpleHttpRequester;
import cn.syterix.smartconsumer.core.requester.entity.CommentList;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GetPublicCommentListRequest extends SimpleHttpRequester<CommentList> {

    public String comName;
    public String userId;
    public int pageNo;
    public int pageSize;

    public GetPublicCommentListRequest(@NonNull OnResultListener<CommentList> onResultListener) {
        super(onResultListener);
    }

    @Override
    protected CommentList onDumpData(JSONObject data) throws JSONException {
        // Returns null when the reply has no "data" key; otherwise JsonHelper maps the "data"
        // object onto CommentList.
        return data.has("data") ? JsonHelper.toObject(data.optJSONObject("data"), CommentList.class) : null;
    }

    @NonNull
    @Override
    protected String onGetServer() {
        return AppConfig.getCustomerUrl();
    }

    @NonNull
    @Override
    protected String onGetMethod() {
        return "getCommentList";
    }

    @Override
    protected void onPutParams(Map<String, Object> params) {

        // comName and userId are sent only when non-empty, so a blank filter means no filter at
        // all.
        if (!StringUtils.isEmpty(comName))
            params.put("comName", comName);
        if (!StringUtils.isEmpty(userId))
            params.put("userId", userId);
        // Paging values are always sent, and stay 0 if the caller never set them.
        params.put("pageNo", pageNo);
        params.put("pageSize", pageSize);
    }

}
