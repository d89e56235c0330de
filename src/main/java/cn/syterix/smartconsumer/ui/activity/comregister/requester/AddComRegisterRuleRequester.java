/*
 * Sends a delegation record through the addComRegisterDelegate method on the company-registration
 * server. It uses the same method name, the same six fields and the same keys as
 * AddComRegisterEntrustRequester. Non-empty fields become parameters, and the reply's data object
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
 * 新增委托
 *
 */

public class AddComRegisterRuleRequester extends SimpleHttpRequester<String> {

    public AddComRegisterRuleRequester(@NonNull OnResultListener<String> onResultListener) {
        super(onResultListener);
    }

    /**
     * 流水号
     */
    public String serialNum;
    /**
     * 企业名称
     */
    public String comName;
    /**
     * 受托人id
     */
    public String entrustPersonId;
    /**
     * 受托人姓名
     */
    public String entrustPersonName;
    /**
     * 到期时间
     */
    public String expireDate;
    /**
     * 事件
     */
    public String event;

    /**
     * 请求结束
     */
    @Override
    protected String onDumpData(JSONObject response) throws JSONException {
        // Returns null when the reply has no data key. Otherwise JsonHelper converts the data
        // object into a String.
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
        return "addComRegisterDelegate";
    }

    /**
     * The keys are identical to those of AddComRegisterEntrustRequester, so from the parameters
     * alone a call built here cannot be told apart from one built there. Null or empty fields are
     * omitted.
     */
    @Override
    protected void onPutParams(Map<String, Object> params) {
        if(!TextUtils.isEmpty(serialNum)){
            params.put("serialNum",serialNum);
        }
        if(!TextUtils.isEmpty(comName)){
            params.put("comName",comName);
        }
        if(!TextUtils.isEmpty(entrustPersonId)){
            params.put("entrustPersonId",entrustPersonId);
        }
        if(!TextUtils.isEmpty(entrustPersonName)){
            params.put("entrustPersonName",entrustPersonName);
        }
        if(!TextUtils.isEmpty(expireDate)){
            params.put("expireDate",expireDate);
        }
        if(!TextUtils.isEmpty(event)){
            params.put("event",event);
        }
    }

}
