/*
 * Requests a comment list from the judge server's getJugeCommentList method, sending judgeId and
 * commentType and mapping the response's data object onto a commentInfoList.
 */
package cn.syterix.smartconsumer.core.requester.catering;

import android.support.annotation.NonNull;

import cn.brisarex.library.json.JsonHelper;
import cn.syterix.smartconsumer.core.app.AppConfig;
import cn.syterix.smartconsumer.core.requester.OnResultListener;
import cn.syterix.smartconsumer.core.requester.SimpleHttpRequester;
import cn.syterix.smartconsumer.core.requester.entity.commentInfoList;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GetJugeCommentListRequester extends SimpleHttpRequester<commentInfoList>{
    public String judgeId;
    /**
     * An int, so if never assigned it is sent as 0; it is autoboxed to Integer when put into the
     * parameter map.
     */
    public int commentType;

    public GetJugeCommentListRequester(@NonNull OnResultListener<commentInfoList> listener) {
        super(listener);
    }

    @Override
    protected commentInfoList onDumpData(JSONObject json) throws JSONException {
        if (json.has("data")) {
            // optJSONObject gives null when data is present but is not a JSON object, and that
            // null is what reaches toObject.
            return JsonHelper.toObject(json.optJSONObject("data"),
                    commentInfoList.class);
        }
        return null;
    }

    @NonNull
    @Override
    protected String onGetServer() {
        return AppConfig.getJudgeServerUrl();
    }

    @NonNull
    @Override
    protected String onGetMethod() {
        return "getJugeCommentList";
    }

    @Override
    protected void onPutParams(Map<String, Object> params) {
        params.put("judgeId",judgeId);
        params.put("commentType",commentType);
    }
}
