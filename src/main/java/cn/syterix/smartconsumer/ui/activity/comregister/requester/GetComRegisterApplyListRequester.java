/*
 * Loads the list of company-registration application statuses for a user or company and returns
 * the reply's "data" object as ComRegisterStatusListBeans. The caller sets the four public filter
 * fields before the request. onPutParams copies each non-empty one into the request map, so unset
 * filters are simply left out.
 */
package cn.syterix.smartconsumer.ui.activity.comregister.requester;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import cn.brisarex.library.json.JsonHelper;
import cn.syterix.smartconsumer.core.app.AppConfig;
import cn.syterix.smartconsumer.core.requester.OnResultListener;
import cn.syterix.smartconsumer.core.requester.SimpleHttpRequester;
import cn.syterix.smartconsumer.ui.activity.comregister.requester.entity.ComRegisterStatusListBeans;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GetComRegisterApplyListRequester extends SimpleHttpRequester<ComRegisterStatusListBeans> {

    public GetComRegisterApplyListRequester(@NonNull OnResultListener<ComRegisterStatusListBeans> resultListener) {
        super(resultListener);
    }

    public String userName;
    public String userId;
    public String comId;
    public String userType;

    @Override
    protected ComRegisterStatusListBeans onDumpData(JSONObject result) throws JSONException {
        // Both checks matter: "data" may be present yet not be a JSON object, in which case
        // optJSONObject gives null and the method returns null instead of parsing.
        return result.has("data") && result.optJSONObject("data") != null ? JsonHelper.toObject(result.optJSONObject("data"), ComRegisterStatusListBeans.class) : null;
    }

    @NonNull
    @Override
    protected String onGetServer() {
        return AppConfig.getComRegUrl();
    }

    @NonNull
    @Override
    protected String onGetMethod() {
        return "getComRegisterApplicationstatusList";
    }


    @Override
    protected void onPutParams(Map<String, Object> map) {
        if (!TextUtils.isEmpty(userName)) {
            map.put("userName", userName);
        }
        if (!TextUtils.isEmpty(userId)) {
            map.put("userId", userId);
        }
        if (!TextUtils.isEmpty(comId)) {
            // The comId field travels under the key "applyComId", not "comId".
            map.put("applyComId", comId);
        }
        if (!TextUtils.isEmpty(userType)) {
            //1、经办人，2、申请人，3、法定负责人，4员工，5拟设置的员工。6、游客。7、系统管理员，8、社保专员，9、工商专员，10综合受理，11经济职能部门专员。12、JT领导 13、前期专员
            map.put("userType", userType);
        }
    }
}
