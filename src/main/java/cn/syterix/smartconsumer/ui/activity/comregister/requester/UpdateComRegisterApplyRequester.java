/*
 * Submits edits to a company-registration application. The caller fills the public fields, and
 * onPutParams writes each non-empty string into the request map under the field's own name. The
 * two int fields are handled differently and are always sent. onDumpData returns the reply's
 * "data" converted by JsonHelper.toObject to a String, or null when "data" is absent.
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

public class UpdateComRegisterApplyRequester extends SimpleHttpRequester<String> {

    public UpdateComRegisterApplyRequester(@NonNull OnResultListener<String> resultListener) {
        super(resultListener);
    }

    public String serialNum;
    public String userName;//操作人姓名
    public String comName;//企业名称
    public String socialCode;//统一社会信用代码
    public String address;//企业所在住所
    public String phone;//联系电话
    public String postCode;//邮政编码
    public String applyType;//企业名称核准类型   申请企业准入，创办个体经营，申请企业名称预核准，申请个体经营名称预核准
    public String fzr;//法定负责人
    public String fzrDuty;//法定代表人 职务
    public String comType;//类型
    public String scope;//经营范围
    /**
     * Registered capital is a string field, so it is sent only when non-empty, unlike the int
     * fields below.
     */
    public String capital;//注册资本
    /**
     * As an int it cannot be left unset: a fresh instance holds 0, and that 0 is sent.
     */
    public int accMethod;//私营经营类型code
    public String endDate;//营业期限
    public String licenseCopyNum;//需要副本数量
    public String communityId;//所属社区
    /**
     * Same as accMethod: it defaults to 0 and is always included.
     */
    public int employeers;//从业人员

    /**
     * The fields from here on are string parameters without inline descriptions; each is sent only
     * when non-empty.
     */
    public String ntime;
    public String permitFile;
    public String printScope;
    public String id;//ID
    public String userId;//操作人ID
    public String setDsh;//设置董事会
    public String setJsh;//设置监事会
    public String county;

    @Override
    protected String onDumpData(JSONObject result) throws JSONException {

        // A reply without "data" yields null; otherwise the JSONObject found there is converted to
        // a String by JsonHelper.toObject.
        return result.has("data") ? JsonHelper.toObject(result.optJSONObject("data"), String.class) : null;
    }

    @NonNull
    @Override
    protected String onGetServer() {
        return AppConfig.getComRegUrl();
    }

    @NonNull
    @Override
    protected String onGetMethod() {
        return "updateComRegisterApplication";
    }

    @Override
    protected void onPutParams(Map<String, Object> map) {
        // String fields are added only when TextUtils.isEmpty is false, so clearing a value to ""
        // or null drops its key from the update rather than sending a blank.
        if (!TextUtils.isEmpty(serialNum)) {
            map.put("serialNum", serialNum);
        }
        if (!TextUtils.isEmpty(userName)) {
            map.put("userName", userName);
        }
        if (!TextUtils.isEmpty(comName)) {
            map.put("comName", comName);
        }
        if (!TextUtils.isEmpty(socialCode)) {
            map.put("socialCode", socialCode);
        }
        if (!TextUtils.isEmpty(address)) {
            map.put("address", address);
        }
        if (!TextUtils.isEmpty(phone)) {
            map.put("phone", phone);
        }
        if (!TextUtils.isEmpty(postCode)) {
            map.put("postCode", postCode);
        }

        if (!TextUtils.isEmpty(applyType)) {
            map.put("applyType", applyType);
        }
        if (!TextUtils.isEmpty(fzr)) {
            map.put("fzr", fzr);
        }
        if (!TextUtils.isEmpty(fzrDuty)) {
            map.put("fzrDuty", fzrDuty);
        }
        if (!TextUtils.isEmpty(comType)) {
            map.put("comType", comType);
        }
        if (!TextUtils.isEmpty(scope)) {
            map.put("scope", scope);
        }
        if (!TextUtils.isEmpty(endDate)) {
            map.put("endDate", endDate);
        }
        if (!TextUtils.isEmpty(licenseCopyNum)) {
            map.put("licenseCopyNum", licenseCopyNum);
        }

        if (!TextUtils.isEmpty(communityId)) {
            map.put("communityId", communityId);
        }

        if (!TextUtils.isEmpty(permitFile)) {
            map.put("permitFile", permitFile);
        }
        if (!TextUtils.isEmpty(printScope)) {
            map.put("printScope", printScope);
        }
        if (!TextUtils.isEmpty(ntime)) {
            map.put("ntime", ntime);
        }
        if (!TextUtils.isEmpty(id)) {
            map.put("id", id);
        }

        if (!TextUtils.isEmpty(userId)) {
            map.put("userId", userId);
        }
        if (!TextUtils.isEmpty(capital)) {
            map.put("capital", capital);
        }
        if (!TextUtils.isEmpty(setDsh)) {
            map.put("setDsh", setDsh);
        }
        if (!TextUtils.isEmpty(setJsh)) {
            map.put("setJsh", setJsh);
        }
        if (!TextUtils.isEmpty(county)) {
            map.put("county", county);
        }
        // Written unconditionally after the string checks, under the key "aceMethod"; for example
        // accMethod = 2 puts "aceMethod" → 2, and an unset field puts 0.
        map.put("aceMethod", accMethod);
        // The field employeers is sent under the key "employees", also without any emptiness
        // check.
        map.put("employees", employeers);
    }
}
