/*
 * Sends an updated person record for a company registration to the registration server under the
 * method name updateComRegisterPerson. The caller fills the twenty public String fields.
 * onPutParams copies each field that holds text into the parameter map, under a key equal to the
 * field name. onDumpData returns the response's "data" entry as a String, or null when that key is
 * absent.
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

public class UpdateComRegisterPersonInfoRequester extends SimpleHttpRequester<String> {

    /**
     * Every field is a String, including the numeric, date and flag-like ones, so the caller must
     * format values as text before assigning them. Nothing here converts or checks a value.
     */
    public String id;
    public String serialNum;
    public String name;
    public String phone;
    public String mobile;
    public String email;
    public String credType;
    public String credNum;
    public String credImage;
    public String credAuthImage;
    public String signature;
    public String personType;
    public String credAddress;
    public String sponsorDate;
    public String sponsorWay;
    public String sponsorNum;
    /**
     * Non-empty text is sent as is: a sponsorPercent of "0" is put into the map, while null or ""
     * drops the key entirely.
     */
    public String sponsorPercent;
    public String isCerted;
    public String credValidDate;
    public String credAddressCode;

    public UpdateComRegisterPersonInfoRequester(@NonNull OnResultListener<String>
                                                                  onResultListener) {
        super(onResultListener);
    }

    @Override
    protected String onDumpData(JSONObject t) throws JSONException {
        // Only the presence of "data" is checked here. When it is missing, the method returns null
        // rather than throwing.
        if (t.has("data")) {
            return JsonHelper.toObject(t.optJSONObject("data"), String.class);
        }
        return null;
    }

    @NonNull
    @Override
    protected String onGetServer() {
        return AppConfig.getComRegUrl();
    }

    @NonNull
    @Override
    protected String onGetMethod() {
        return "updateComRegisterPerson";
    }

    @Override
    protected void onPutParams(Map<String, Object> params) {
        // Each check stands alone, so the order of these blocks does not change which keys are
        // sent. A caller that sets only id, serialNum and one other field sends exactly those
        // three keys.
        if (!TextUtils.isEmpty(id)) {
            params.put("id", id);
        }
        if (!TextUtils.isEmpty(serialNum)) {
            params.put("serialNum", serialNum);
        }
        if (!TextUtils.isEmpty(name)) {
            params.put("name", name);
        }
        if (!TextUtils.isEmpty(phone)) {
            params.put("phone", phone);
        }
        if (!TextUtils.isEmpty(mobile)) {
            params.put("mobile", mobile);
        }
        if (!TextUtils.isEmpty(email)) {
            params.put("email", email);
        }
        if (!TextUtils.isEmpty(credType)) {
            params.put("credType", credType);
        }
        if (!TextUtils.isEmpty(credNum)) {
            params.put("credNum", credNum);
        }
        if (!TextUtils.isEmpty(credImage)) {
            params.put("credImage", credImage);
        }
        if (!TextUtils.isEmpty(credAuthImage)) {
            params.put("credAuthImage", credAuthImage);
        }
        if (!TextUtils.isEmpty(signature)) {
            params.put("signature", signature);
        }
        if (!TextUtils.isEmpty(personType)) {
            params.put("personType", personType);
        }
        if (!TextUtils.isEmpty(credAddress)) {
            params.put("credAddress", credAddress);
        }
        if (!TextUtils.isEmpty(sponsorDate)) {
            params.put("sponsorDate", sponsorDate);
        }
        if (!TextUtils.isEmpty(sponsorWay)) {
            params.put("sponsorWay", sponsorWay);
        }
        if (!TextUtils.isEmpty(sponsorNum)) {
            params.put("sponsorNum", sponsorNum);
        }
        if (!TextUtils.isEmpty(sponsorPercent)) {
            params.put("sponsorPercent", sponsorPercent);
        }
        // isCerted is sent as text too, so a negative state must be given as a non-empty string,
        // or the key is simply not sent.
        if (!TextUtils.isEmpty(isCerted)) {
            params.put("isCerted", isCerted);
        }
        if (!TextUtils.isEmpty(credValidDate)) {
            params.put("credValidDate", credValidDate);
        }
        if (!TextUtils.isEmpty(credAddressCode)) {
            params.put("credAddressCode", credAddressCode);
        }
    }
}
