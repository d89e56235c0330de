/*
 * Records an uploaded material against a serial number through the addComRegisterData method on
 * the company-registration server. The material is described by its image url, its material type
 * and the id of the related person. Non-empty fields become parameters under their own names, and
 * the data object of the reply becomes the String result.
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
 * 新增流水材料
 *
 */

public class AddComRegisterMaterialRequester extends SimpleHttpRequester<String> {

    public AddComRegisterMaterialRequester(@NonNull OnResultListener<String> onResultListener) {
        super(onResultListener);
    }

    /**
     * 流水号
     */
    public String serialNum;
    /**
     * 图片url
     */
    public String url;
    /**
     * 类型
     */
    public String mtype;
    /**
     * 关联人id
     */
    public String aboutPerson;

    /**
     * 请求结束
     */
    @Override
    protected String onDumpData(JSONObject response) throws JSONException {
        // Returns null for a reply without a data key.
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
        return "addComRegisterData";
    }

    /**
     * Here every key matches its field name, mtype included. DeleteComRegisterMaterialRequester
     * sends the same url and mtype keys, but takes them from fields named differently.
     */
    @Override
    protected void onPutParams(Map<String, Object> params) {
        if(!TextUtils.isEmpty(serialNum)){
            params.put("serialNum",serialNum);
        }
        if(!TextUtils.isEmpty(url)){
            params.put("url",url);
        }
        if(!TextUtils.isEmpty(mtype)){
            params.put("mtype",mtype);
        }
        if(!TextUtils.isEmpty(aboutPerson)){
            params.put("aboutPerson",aboutPerson);
        }
    }
}
