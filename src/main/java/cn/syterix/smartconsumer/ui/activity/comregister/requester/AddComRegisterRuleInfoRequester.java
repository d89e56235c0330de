/*
 * Adds articles of association for a serial number through addComRegisterRuleInfo on the
 * company-registration server. The request can carry an id, a template flag, a template id and the
 * content text. Each non-empty field is sent under its own name, and the data object of the reply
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
 * 新增章程
 *
 */

public class AddComRegisterRuleInfoRequester extends SimpleHttpRequester<String> {

    public AddComRegisterRuleInfoRequester(@NonNull OnResultListener<String> onResultListener) {
        super(onResultListener);
    }

    /**
     * id
     */
    public String id;
    /**
     * 流水号
     */
    public String serialNum;
    /**
     *是否使用系统模板
     */
    public String isTemplate;
    /**
     * 模板id
     */
    public String templateId;
    /**
     * 内容
     */
    public String content;

    /**
     *请求结束
     */
    @Override
    protected String onDumpData(JSONObject response) throws JSONException {
        // Returns null for a reply without data. When data is present but not an object,
        // optJSONObject passes null to JsonHelper.
        return response.has("data") ?
                JsonHelper.toObject(response.optJSONObject("data"), String.class) : null;
    }

    /**
     *获取服务器地址
     */
    @NonNull
    @Override
    protected String onGetServer() {
        return AppConfig.getComRegUrl();
    }

    /**
     *获取方法名
     */
    @NonNull
    @Override
    protected String onGetMethod() {
        return "addComRegisterRuleInfo";
    }

    /**
     * isTemplate is a String, so the caller decides its exact text. The templateId and content
     * keys are added independently, so nothing here prevents both, or neither, from being sent.
     */
    @Override
    protected void onPutParams(Map<String, Object> params) {
        if(!TextUtils.isEmpty(id)){
            params.put("id",id);
        }
        if(!TextUtils.isEmpty(serialNum)){
            params.put("serialNum",serialNum);
        }
        if(!TextUtils.isEmpty(isTemplate)){
            params.put("isTemplate",isTemplate);
        }
        if(!TextUtils.isEmpty(templateId)){
            params.put("templateId",templateId);
        }
        if(!TextUtils.isEmpty(content)){
            params.put("content",content);
        }

    }
}
