/*
 * Sends the "modNickName" call to the same user server as ModHeadImgRequest, with userId and the
 * new nickName as its two parameters. Like that request, it ignores the response body.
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
 *     desc   : 更新昵称
 * </pre>
 */

public class ModNickNameRequester extends SimpleHttpRequester {
    public String userId;
    public String nickName;


    public ModNickNameRequester(@NonNull OnResultListener<String> onResultListener) {
        super(onResultListener);
    }

    @Override
    protected Object onDumpData(JSONObject object) throws JSONException {
        // Returns null regardless of the response, so no parsed value is produced.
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
        return "modNickName";
    }


    @Override
    protected void onPutParams(Map<String, Object> params) {
        // There is no emptiness check here, so null or empty values are placed in the map as they
        // are.
        params.put("userId", userId);
        params.put("nickName", nickName);
    }
}
