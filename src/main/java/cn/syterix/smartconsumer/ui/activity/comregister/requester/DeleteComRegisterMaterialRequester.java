/*
 * Removes an uploaded material from a serial number through deleteComRegisterData on the
 * company-registration server. Non-empty fields are sent, and the reply's data object becomes the
 * String result.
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
 * 删除流水材料
 *
 */

public class DeleteComRegisterMaterialRequester extends SimpleHttpRequester<String> {

    public DeleteComRegisterMaterialRequester(@NonNull OnResultListener<String> onResultListener) {
        super(onResultListener);
    }

    /**
     * 流水号
     */
    public String serialNum;
    /**
     * 图片url
     */
    public String imageUrl;
    /**
     * 类型
     */
    public String type;

    /**
     * 请求结束
     */
    @Override
    protected String onDumpData(JSONObject response) throws JSONException {
        // Returns null when the reply is missing a data key.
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
        return "deleteComRegisterData";
    }

    /**
     * Here the field names differ from the keys: imageUrl is sent as url, and type as mtype. These
     * are the same keys AddComRegisterMaterialRequester uses when adding a material. A null or
     * empty field drops its key.
     */
    @Override
    protected void onPutParams(Map<String, Object> params) {
        if(!TextUtils.isEmpty(serialNum)){
            params.put("serialNum",serialNum);
        }
        if(!TextUtils.isEmpty(imageUrl)){
            params.put("url",imageUrl);
        }
        if(!TextUtils.isEmpty(type)){
            params.put("mtype",type);
        }
    }
}
