/*
 * Builds the call that submits a company registration application to the company-registration
 * server under the method name addComRegisterApplication. The caller fills the public fields. The
 * SimpleHttpRequester overrides then supply the server address, the method name and the parameter
 * map, and onDumpData turns the reply into the String result that the listener is typed with. A
 * String field that is null or empty is left out of the parameters. The two int fields are always
 * sent, as 0 when never assigned.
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
 * 提交企业登记申请
 *
 */

public class AddComRegisterApplyRequester extends SimpleHttpRequester<String> {

    /**
     * 流水号
     */
    public String serialNum;
    /**
     * 申请人姓名
     */
    public String userName;
    /**
     * 企业名称
     */
    public String comName;
    /**
     * 社会统一代码
     */
    public String socialCode;
    /**
     * 企业地址
     */
    public String address;
    /**
     * 电话
     */
    public String phone;
    /**
     * 邮政编码
     */
    public String postCode;
    /**
     * 申请事项,开业登记,变更登记,注销登记
     */
    public String applyType;
    /**
     * 法定代表人姓名,投资人姓名或者经营者姓名
     */
    public String fzr;
    /**
     * 法定代表人职务
     */
    public String fzrDuty;
    /**
     * 企业类型
     */
    public String comType;
    /**
     * 经营范围
     */
    public String scope;
    /**
     * 营业期限
     */
    public String endDate;
    /**
     * 营业执照副本数
     */
    public String licenseCopyNum;
    /**
     * 社区id
     */
    public String communityId;
    /**
     * 申请许可证件名称
     */
    public String permitFile;
    /**
     * 核准登记的经营范围
     */
    public String printScope;
    /**
     * 申请时间
     */
    public String ntime;
    /**
     * 申请人id
     */
    public String userId;
    /**
     * 注册资本
     */
    public String capital;
    /**
     * 董事会设置
     */
    public String setDsh;
    /**
     * 监事会设置
     */
    public String setJsh;
    /**
     * 申请id,变更和注销需要传该值
     */
    public String applyComId;
    /**
     * 从业人数
     */
    public int employeers;
    /**
     * 核算方式
     */
    public int accMethod;
    /**
     * 区县
     */
    public String county;

    /**
     * The listener must be non-null, and its type parameter matches the String that onDumpData
     * returns.
     */
    public AddComRegisterApplyRequester(@NonNull OnResultListener<String> onResultListener) {
        super(onResultListener);
    }

    /**
     * 请求结束
     */
    @Override
    protected String onDumpData(JSONObject response) throws JSONException {
        // Returns null when the reply has no data key. When data exists but is not a JSON object,
        // optJSONObject yields null, and that null is what JsonHelper receives.
        return response.has("data") ?
                JsonHelper.toObject(response.optJSONObject("data"), String.class) : null;
    }

    /**
     * 获取服务器地址
     */
    @NonNull
    @Override
    protected String onGetServer() {
        // Every requester in this package uses AppConfig.getComRegUrl as its server, so the calls
        // differ only in method name and parameters.
        return AppConfig.getComRegUrl();
    }

    /**
     * 获取方法名
     */
    @NonNull
    @Override
    protected String onGetMethod() {
        return "addComRegisterApplication";
    }

    /**
     * Each String field is added under a key equal to its own name, but only when
     * TextUtils.isEmpty is false. A null field and an empty string field both leave the key out of
     * the request entirely, so this call cannot send a blank value to clear a field on the server.
     */
    @Override
    protected void onPutParams(Map<String, Object> params) {
        if (!TextUtils.isEmpty(serialNum)) {
            params.put("serialNum", serialNum);
        }
        if(!TextUtils.isEmpty(userName)){
            params.put("userName",userName);
        }
        if(!TextUtils.isEmpty(comName)){
            params.put("comName",comName);
        }
        if(!TextUtils.isEmpty(socialCode)){
            params.put("socialCode",socialCode);
        }
        if(!TextUtils.isEmpty(address)){
            params.put("address",address);
        }
        if(!TextUtils.isEmpty(phone)){
            params.put("phone",phone);
        }
        if(!TextUtils.isEmpty(postCode)){
            params.put("postCode",postCode);
        }
        if(!TextUtils.isEmpty(applyType)){
            params.put("applyType",applyType);
        }
        if(!TextUtils.isEmpty(fzr)){
            params.put("fzr",fzr);
        }
        if(!TextUtils.isEmpty(fzrDuty)){
            params.put("fzrDuty",fzrDuty);
        }
        if(!TextUtils.isEmpty(comType)){
            params.put("comType",comType);
        }
        if(!TextUtils.isEmpty(scope)){
            params.put("scope",scope);
        }
        if(!TextUtils.isEmpty(endDate)){
            params.put("endDate",endDate);
        }
        if(!TextUtils.isEmpty(licenseCopyNum)){
            params.put("licenseCopyNum",licenseCopyNum);
        }
        if(!TextUtils.isEmpty(communityId)){
            params.put("communityId",communityId);
        }
        if(!TextUtils.isEmpty(permitFile)){
            params.put("permitFile",permitFile);
        }
        if(!TextUtils.isEmpty(printScope)){
            params.put("printScope",printScope);
        }
        if(!TextUtils.isEmpty(ntime)){
            params.put("ntime",ntime);
        }
        if(!TextUtils.isEmpty(userId)){
            params.put("userId",userId);
        }
        if(!TextUtils.isEmpty(capital)){
            params.put("capital",capital);
        }
        if(!TextUtils.isEmpty(setDsh)){
            params.put("setDsh",setDsh);
        }
        if(!TextUtils.isEmpty(setJsh)){
            params.put("setJsh",setJsh);
        }
        // For an opening registration this field can stay unset, and the request then simply
        // carries no applyComId key.
        if(!TextUtils.isEmpty(applyComId)){
            params.put("applyComId",applyComId);
        }
        if(!TextUtils.isEmpty(county)){
            params.put("county",county);
        }
        // The two int fields skip the emptiness check and are always put, boxed as Integer, so an
        // instance that never assigned them sends 0 for both. Their keys differ from the field
        // names: accMethod goes out as aceMethod, and employeers as employees. Renaming either
        // field therefore leaves the key the server sees unchanged.
        params.put("aceMethod",accMethod);
        params.put("employees",employeers);
    }

}
