/*
 * Sends a new delegation record for one registration serial number to the company-registration
 * server as addComRegisterDelegate. The record carries the company name, the trustee's id and
 * name, an expiry date and an event. Each of the six String fields becomes a parameter of the same
 * name only when it is non-empty, and the reply's data object is converted into the String result.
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

public class AddComRegisterEntrustRequester extends SimpleHttpRequester<String> {

    public AddComRegisterEntrustRequester(@NonNull OnResultListener<String> onResultListener) {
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
     * Yields null when the response has no data key. Otherwise the data object is converted to a
     * String by JsonHelper.
     */
    @Override
    protected String onDumpData(JSONObject response) throws JSONException {
        return response.has("data") ?
                JsonHelper.toObject(response.optJSONObject("data"), String.class) : null;
    }

    @NonNull
    @Override
    protected String onGetServer() {
        return AppConfig.getComRegUrl();
    }

    @NonNull
    @Override
    protected String onGetMethod() {
        return "addComRegisterDelegate";
    }

    /**
     * The six checks are independent. A null or empty field means its key is not sent at all, so
     * this requester never sends a blank value and never requires any particular field.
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
