/*
 * Sends a request that sets whether a company-registration application is marked as intermediary,
 * passing the company, the acting user and the flag value. The caller fills the public fields
 * before the request, and onPutParams forwards each non-empty one under its own name. onDumpData
 * ignores the reply and returns null, so the result passed on carries no data.
 */
package cn.syterix.smartconsumer.ui.activity.comregister.requester;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import cn.syterix.smartconsumer.core.app.AppConfig;
import cn.syterix.smartconsumer.core.requester.OnResultListener;
import cn.syterix.smartconsumer.core.requester.SimpleHttpRequester;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设置是否中介
 */
public class SetIsIntermediateRequester extends SimpleHttpRequester<String> {

    public SetIsIntermediateRequester(@NonNull OnResultListener<String> resultListener) {
        super(resultListener);
    }

    public String applyComId;
    public String userId;
    public String userName;
    public String userType;//1、经办人，2、申请人，3、法定负责人，4员工，5拟设置的员工。6、游客。7、系统管理员，8、社保专员，9、工商专员，10综合受理，11经济职能部门专员。12、JT领导 13、前期专员
    public String comName;//企业名称
    /**
     * Sent as given text; this class does not check which values the flag may take, and an empty
     * value means the key is left out entirely.
     */
    public String isIntermediate;//是否中介

    @Override
    protected String onDumpData(JSONObject result) throws JSONException {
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
        return "setIntermediate";
    }

    @Override
    protected void onPutParams(Map<String, Object> param) {
        if (!TextUtils.isEmpty(applyComId)) {
            param.put("applyComId", applyComId);
        }
        if (!TextUtils.isEmpty(comName)) {
            param.put("comName", comName);
        }
        if (!TextUtils.isEmpty(userId)) {
            param.put("userId", userId);
        }
        if (!TextUtils.isEmpty(userName)) {
            param.put("userName", userName);
        }
        if (!TextUtils.isEmpty(userType)) {
            param.put("userType", userType);
        }
        if (!TextUtils.isEmpty(isIntermediate)) {
            param.put("isIntermediate", isIntermediate);
        }
    }
}
