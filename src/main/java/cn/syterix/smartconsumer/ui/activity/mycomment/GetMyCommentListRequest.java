/*
 * Requests one page of comments from the customer server's getCommentList method, optionally
 * filtered by merchant name and user id. onPutParams sends the filters only when they are not
 * empty and always sends the paging values, and onDumpData maps the reply's "data" object to a
 * CommentList.
 */
package cn.syterix.smartconsumer.ui.activity.mycomment;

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

public class GetMyCommentListRequest extends SimpleHttpRequester<CommentList> {
    public String comName;
    public String userId;
    /**
     * Page index and size are sent as set; MyCommentListActivity starts at page 1 with size 10.
     */
    public int pageNo;
    public int pageSize;
    public GetMyCommentListRequest(@NonNull OnResultListener<CommentList> onResultListener) {
        super(onResultListener);
    }

    @Override
    protected CommentList onDumpData(JSONObject data) throws JSONException {
        // A reply without a "data" key yields null rather than an exception, so callers must check
        // for null.
        return data.has("data") ? JsonHelper.toObject(data.optJSONObject("data"),CommentList.class) : null;
    }

    @Override
    @NonNull
    protected String onGetServer() {
        return AppConfig.getCustomerUrl();
    }

    @Override
    @NonNull
    protected String onGetMethod() {
        return "getCommentList";
    }

    @Override
    protected void onPutParams(Map<String, Object> params) {

        // Empty or unset filters are left out rather than sent blank.
        if (!StringUtils.isEmpty(comName)){
            params.put("comName",comName);
        }
        if (!StringUtils.isEmpty(userId)){
            params.put("userId",userId);
        }
        params.put("pageNo",pageNo);
        params.put("pageSize",pageSize);
    }
}
