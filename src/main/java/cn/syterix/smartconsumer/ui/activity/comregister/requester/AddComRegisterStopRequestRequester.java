/*
 * Files a stop request through stopApply on the company-registration server. The request links a
 * new serial number to the original application's serial number, together with a user id, a reason
 * and an image path. Non-empty fields are sent under their own names, and the reply's data object
 * becomes the String result.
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
 * 终止申请
 *
 */

public class AddComRegisterStopRequestRequester extends SimpleHttpRequester<String> {

    public AddComRegisterStopRequestRequester(@NonNull OnResultListener<String> onResultListener) {
        super(onResultListener);
    }

    /**
     * 新申请流水号
     */
    public String serialNum;
    /**
     * 原申请流水号
     */
    public String aboutSerialNum;
    /**
     * 用户id
     */
    public String userId;
    /**
     * 原因
     */
    public String reason;
    /**
     * 图片路径
     */
    public String imgUrl;

    /**
     * 请求结束
     */
    @Override
    protected String onDumpData(JSONObject response) throws JSONException {
        // Returns null when data is absent. Otherwise it returns the String that JsonHelper
        // produces from the data object.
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
        return "stopApply";
    }

    /**
     * Both serial numbers are optional here. If either is null or empty, its key is omitted rather
     * than rejected, and the request is still built with whatever else is set.
     */
    @Override
    protected void onPutParams(Map<String, Object> params) {
        if(!TextUtils.isEmpty(serialNum)){
            params.put("serialNum",serialNum);
        }
        if(!TextUtils.isEmpty(aboutSerialNum)){
            params.put("aboutSerialNum",aboutSerialNum);
        }
        if(!TextUtils.isEmpty(userId)){
            params.put("userId",userId);
        }
        if(!TextUtils.isEmpty(reason)){
            params.put("reason",reason);
        }
        if(!TextUtils.isEmpty(imgUrl)){
            params.put("imgUrl",imgUrl);
        }

    }
}
