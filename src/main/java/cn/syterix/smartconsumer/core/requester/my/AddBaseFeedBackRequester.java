/*
 * Posts a feedback entry through "addBaseFeedback" on the feedback server. It sends the user, the
 * text and an image URL along with a fixed client type, and ignores the response body.
 */
package cn.syterix.smartconsumer.core.requester.my;

import android.support.annotation.NonNull;

import cn.syterix.smartconsumer.core.app.AppConfig;
import cn.syterix.smartconsumer.core.requester.OnResultListener;
import cn.syterix.smartconsumer.core.requester.SimpleHttpRequester;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <pre>
 *     desc   : 意见与建议库新增请求
 * </pre>
 */

public class AddBaseFeedBackRequester extends SimpleHttpRequester<String> {
    public String userId;
    public String userName;
    public String content;
    /**
     * Private and preset to 2, so callers cannot change the client type here.
     * GetBaseFeedbackListRequest starts from the same value.
     */
    private int appType = 2;//客户端类别
    public String imgUrl;

    public AddBaseFeedBackRequester(@NonNull OnResultListener<String> onResultListener) {
        super(onResultListener);
    }

    @NonNull
    @Override
    protected String onGetServer() {
        return AppConfig.getFeedbackUrl();
    }

    @NonNull
    @Override
    protected String onGetMethod() {
        return "addBaseFeedback";
    }

    @Override
    protected void onPutParams(Map<String, Object> params) {
        // All five values are put without checks, so any unset field goes into the map as null.
        params.put("appType", appType);
        params.put("userId", userId);
        params.put("userName", userName);
        params.put("content", content);
        params.put("imgUrl", imgUrl);
    }

    @Override
    protected String onDumpData(JSONObject object) throws JSONException {

        // Always returns null, whatever the response holds.
        return null;
    }
}
