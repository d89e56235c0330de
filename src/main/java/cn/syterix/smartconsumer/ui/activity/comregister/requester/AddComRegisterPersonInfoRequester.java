/*
 * Adds one person's details to a registration serial number through addComRegisterPerson on the
 * company-registration server. The details cover contact numbers and email, the credential's type,
 * number, address, address code and validity, the scanned credential and authorisation images, a
 * signature, the person type, and investment date, way, amount and percentage. All eighteen fields
 * are Strings, so numeric values are sent exactly as the text the caller supplies. Each non-empty
 * field becomes a parameter under its own name, and the reply's data object becomes the String
 * result.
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
 * 新增人员信息
 *
 */

public class AddComRegisterPersonInfoRequester extends SimpleHttpRequester<String> {

    /**
     * The listener's type matches the String that onDumpData returns.
     */
    public AddComRegisterPersonInfoRequester(@NonNull OnResultListener<String> onResultListener) {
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
     * 固定电话
     */
    public String phone;
    /**
     * 移动电话
     */
    public String mobile;
    /**
     * 邮箱地址
     */
    public String email;
    /**
     * 证件类型
     */
    public String credType;
    /**
     * 证件号
     */
    public String credNum;
    /**
     * 证件扫描件图片
     */
    public String credImage;
    /**
     * 证件授权书图片
     */
    public String credAuthImage;
    /**
     * 人员签名
     */
    public String signature;
    /**
     * 人员类型
     */
    public String personType;
    /**
     * 证件住址
     */
    public String credAddress;
    /**
     * 出资时间
     */
    public String sponsorDate;
    /**
     * 出资方式
     */
    public String sponsorWay;
    /**
     * 出资数
     */
    public String sponsorNum;
    /**
     * 出资比例
     */
    public String sponsorPercent;
    /**
     * 证件有效期
     */
    public String credValidDate;
    /**
     * 证件住址编码
     */
    public String credAddressCode;

    /**
     * 请求结束
     */
    @Override
    protected String onDumpData(JSONObject response) throws JSONException {
        // Returns null when no data key is present. A data value that is not a JSON object reaches
        // JsonHelper as null through optJSONObject.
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
        return "addComRegisterPerson";
    }

    /**
     * No field is mandatory in this method. A requester with every field unset still builds a
     * call, just without any of these keys, so any check for required details has to happen before
     * the call.
     */
    @Override
    protected void onPutParams(Map<String, Object> params) {
        if(!TextUtils.isEmpty(serialNum)){
            params.put("serialNum",serialNum);
        }
        if(!TextUtils.isEmpty(name)){
            params.put("name",name);
        }
        if(!TextUtils.isEmpty(phone)){
            params.put("phone",phone);
        }
        if(!TextUtils.isEmpty(mobile)){
            params.put("mobile",mobile);
        }
        if(!TextUtils.isEmpty(email)){
            params.put("email",email);
        }
        if(!TextUtils.isEmpty(credType)){
            params.put("credType",credType);
        }
        if(!TextUtils.isEmpty(credNum)){
            params.put("credNum",credNum);
        }
        // Both image fields are sent as whatever String the caller stored, and this method does no
        // encoding or upload of its own.
        if(!TextUtils.isEmpty(credImage)){
            params.put("credImage",credImage);
        }
        if(!TextUtils.isEmpty(credAuthImage)){
            params.put("credAuthImage",credAuthImage);
        }
        if(!TextUtils.isEmpty(signature)){
            params.put("signature",signature);
        }
        if(!TextUtils.isEmpty(personType)){
            params.put("personType",personType);
        }
        if(!TextUtils.isEmpty(credAddress)){
            params.put("credAddress",credAddress);
        }
        if(!TextUtils.isEmpty(sponsorDate)){
            params.put("sponsorDate",sponsorDate);
        }
        if(!TextUtils.isEmpty(sponsorWay)){
            params.put("sponsorWay",sponsorWay);
        }
        // The amount and the percentage pass through unparsed. A value like "30.5" is sent as
        // exactly that text, with no range or format check.
        if(!TextUtils.isEmpty(sponsorNum)){
            params.put("sponsorNum",sponsorNum);
        }
        if(!TextUtils.isEmpty(sponsorPercent)){
            params.put("sponsorPercent",sponsorPercent);
        }
        if(!TextUtils.isEmpty(credValidDate)){
            params.put("credValidDate",credValidDate);
        }
        if(!TextUtils.isEmpty(credAddressCode)){
            params.put("credAddressCode",credAddressCode);
        }
    }

}
