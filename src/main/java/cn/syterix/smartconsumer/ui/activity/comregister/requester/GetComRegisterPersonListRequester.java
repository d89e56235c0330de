/*
 * Queries the persons attached to a company-registration application and returns the reply's
 * data.result array as ComRegisterPersonInfo objects. The public fields act as optional filters or
 * attributes. The caller fills whichever apply, and onPutParams copies each non-empty one into the
 * request map under a key equal to the field name. onDumpData returns null when the expected
 * data.result array is absent.
 */
package cn.syterix.smartconsumer.ui.activity.comregister.requester;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import cn.brisarex.library.json.JsonHelper;
import cn.syterix.smartconsumer.core.app.AppConfig;
import cn.syterix.smartconsumer.core.requester.OnResultListener;
import cn.syterix.smartconsumer.core.requester.SimpleHttpRequester;
import cn.syterix.smartconsumer.ui.activity.comregister.requester.entity.ComRegisterPersonInfo;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GetComRegisterPersonListRequester extends SimpleHttpRequester<List<ComRegisterPersonInfo>> {

    public GetComRegisterPersonListRequester(@NonNull OnResultListener<List<ComRegisterPersonInfo>> resultListener) {
        super(resultListener);
    }

    /**
     * Every field below is left out of the request when null or empty, so an untouched instance
     * sends no parameters at all.
     */
    public String id;
    public String serialNum;
    public String name;
    public String phone;//电话
    public String mobile;//手机号
    public String email;//邮箱
    public String credType;//证件类型
    public String credNum;//证件号码
    public String credImage;//申请人代表证件照片(1,2)用逗号隔开
    public String credAuthImage;//授权委托书证件照片(1,2)用逗号隔开
    public String signature;//手写签名图片文件code
    /**
     * Passed through unchecked; any non-empty text is accepted here.
     */
    public String personType;//人员类型
    public String credAddress;//地址
    public String sponsorDate;//出资日期
    public String sponsorWay;//出资方式
    /**
     * The amounts and percentages are kept as strings, so they reach the server in whatever text
     * form the caller supplies; no number formatting happens here.
     */
    public String sponsorNum;//出资金额
    public String sponsorPercent;//出资比例

    @Override
    protected List<ComRegisterPersonInfo> onDumpData(JSONObject result) throws JSONException {
        // optJSONObject and optJSONArray return null for a missing key or a wrong type, so a reply
        // like {"data":{"result":{}}} fails the check and yields null rather than throwing.
        return result.optJSONObject("data") != null && result.optJSONObject("data").optJSONArray("result") != null ? JsonHelper.toList(result.optJSONObject("data").optJSONArray("result"), ComRegisterPersonInfo.class) : null;
    }

    @NonNull
    @Override
    protected String onGetServer() {
        return AppConfig.getComRegUrl();
    }

    @NonNull
    @Override
    protected String onGetMethod() {
        return "getComRegisterPersonList";
    }

    @Override
    protected void onPutParams(Map<String, Object> map) {
        // Each check uses TextUtils.isEmpty, which treats null and "" alike; a field holding a
        // single space is not empty and is sent.
        if (!TextUtils.isEmpty(id)) {
            map.put("id", id);
        }
        if (!TextUtils.isEmpty(serialNum)) {
            map.put("serialNum", serialNum);
        }
        if (!TextUtils.isEmpty(name)) {
            map.put("name", name);
        }
        if (!TextUtils.isEmpty(phone)) {
            map.put("phone", phone);
        }
        if (!TextUtils.isEmpty(mobile)) {
            map.put("mobile", mobile);
        }
        if (!TextUtils.isEmpty(email)) {
            map.put("email", email);
        }
        if (!TextUtils.isEmpty(credType)) {
            map.put("credType", credType);
        }
        if (!TextUtils.isEmpty(credNum)) {
            map.put("credNum", credNum);
        }
        if (!TextUtils.isEmpty(credImage)) {
            map.put("credImage", credImage);
        }
        if (!TextUtils.isEmpty(credAuthImage)) {
            map.put("credAuthImage", credAuthImage);
        }
        if (!TextUtils.isEmpty(signature)) {
            map.put("signature", signature);
        }
        if (!TextUtils.isEmpty(personType)) {
            map.put("personType", personType);
        }
        if (!TextUtils.isEmpty(credAddress)) {
            map.put("credAddress", credAddress);
        }
        if (!TextUtils.isEmpty(sponsorDate)) {
            map.put("sponsorDate", sponsorDate);
        }
        if (!TextUtils.isEmpty(sponsorWay)) {
            map.put("sponsorWay", sponsorWay);
        }
        if (!TextUtils.isEmpty(sponsorNum)) {
            map.put("sponsorNum", sponsorNum);
        }
        if (!TextUtils.isEmpty(sponsorPercent)) {
            map.put("sponsorPercent", sponsorPercent);
        }
    }
}
