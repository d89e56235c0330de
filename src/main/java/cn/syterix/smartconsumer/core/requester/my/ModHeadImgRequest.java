/*
 * Sends the "modHeadImg" call to the user server with the user id and a file value. It discards
 * the response, so the result is always null.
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
 *     desc   : 修改头像请求
 * </pre>
 */

public class ModHeadImgRequest extends SimpleHttpRequester {
    /**
     * Holds whatever string the caller supplies, and it is placed into the params map unchanged.
     */
    public String file;

    public String userId;

    public ModHeadImgRequest(@NonNull OnResultListener<String> onResultListener) {
        super(onResultListener);
    }

    @Override
    protected Object onDumpData(JSONObject object) throws JSONException {
        return null;
    }

    @NonNull
    @Override
    protected String onGetServer() {
        return AppConfig.getUserServer();
    }

    @NonNull
    @Override
    protected String onGetMethod() {
        return "modHeadImg";
    }

    @Override
    protected void onPutParams(Map<String, Object> params) {
        // Both values are put even when they are null.
        params.put("userId", userId);
        params.put("file", file);
    }
}
