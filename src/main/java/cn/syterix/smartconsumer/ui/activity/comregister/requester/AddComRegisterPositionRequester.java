/*
 * Adds a duty entry through addComRegisterJob on the company-registration server. The entry links
 * a name and a duty to a related person id under one serial number. Non-empty String fields are
 * sent under their own names, and the reply's data object becomes the String result.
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
 * 新增职务信息
 *
 */

public class AddComRegisterPositionRequester extends SimpleHttpRequester<String> {

    public AddComRegisterPositionRequester(@NonNull OnResultListener<String> onResultListener) {
        super(onResultListener);
    }

    /**
     * 流水号
     */
    public String serialNum;
    /**
     * 姓名
     */
    public String name;
    /**
     * 职务
     */
    public String duty;
    /**
     * 关联id
     */
    public String aboutPerson;

    /**
     * 请求结束
     */
    @Override
    protected String onDumpData(JSONObject response) throws JSONException {
        // Returns null when the reply lacks a data key. Otherwise the data object is handed to
        // JsonHelper for conversion to String.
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
        return "addComRegisterJob";
    }

    /**
     * aboutPerson ties the duty to a person record. Leaving it null or empty drops the key rather
     * than sending a blank, and the call is still built.
     */
    @Override
    protected void onPutParams(Map<String, Object> params) {
        if(!TextUtils.isEmpty(serialNum)){
            params.put("serialNum",serialNum);
        }
        if(!TextUtils.isEmpty(name)){
            params.put("name",name);
        }
        if(!TextUtils.isEmpty(duty)){
            params.put("duty",duty);
        }
        if(!TextUtils.isEmpty(aboutPerson)){
            params.put("aboutPerson",aboutPerson);
        }
    }

}
