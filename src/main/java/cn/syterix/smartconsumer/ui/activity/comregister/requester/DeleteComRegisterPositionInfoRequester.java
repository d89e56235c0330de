/*
 * Deletes a duty entry under a serial number through deleteComRegisterJob on the
 * company-registration server. It sends serialNum and id when they are non-empty and turns the
 * reply's data object into the String result.
 */
package cn.syterix.smartconsumer.ui.activity.comregister.requester;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import cn.brisarex.library.json.JsonHelper;
import cn.syterix.smartconsumer.core.app.AppConfig;
import cn.syterix.smartconsumer.core.requester.OnResultListener;
import cn.syterix.smartconsumer.core.requester.SimpleHttpRequester;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 删除职务信息
 *
 */

public class DeleteComRegisterPositionInfoRequester extends SimpleHttpRequester<String> {

    public DeleteComRegisterPositionInfoRequester(@NonNull OnResultListener<String> onResultListener) {
        super(onResultListener);
    }

    /**
     * 流水号
     */
    public String serialNum;
    /**
     * 关联id
     */
    public String id;

    /**
     * 请求结束
     */
    @Override
    protected String onDumpData(JSONObject response) throws JSONException {
        // Returns null when the reply has no data key. Otherwise JsonHelper converts the data
        // object to a String.
        return response.has("data") ?
                JsonHelper.toObject(response.optJSONObject("data"), String.class) : null;
    }

    /**
     * 获取服务器地址
     */
    @NonNull
    @Override
    protected String onGetServer() {
        return AppConfig.getComRegUrl();
    }

    /**
     * 获取方法名
     */
    @NonNull
    @Override
    protected String onGetMethod() {
        return "deleteComRegisterJob";
    }


    /**
     * If id is null or empty, the call is still built, just without an id key, because nothing
     * here checks the field before the request goes out.
     */
    @Override
    protected void onPutParams(Map<String, Object> params) {
        if(!TextUtils.isEmpty(serialNum)){
            params.put("serialNum",serialNum);
        }
        if(!TextUtils.isEmpty(id)){
            params.put("id",id);
        }
    }
}
