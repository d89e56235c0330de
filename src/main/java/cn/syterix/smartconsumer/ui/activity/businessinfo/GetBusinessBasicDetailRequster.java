package cn.syterix.smartconsumer.ui.activity.businessinfo;

import android.support.annotation.NonNull;

import cn.brisarex.library.json.JsonHelper;
import cn.syterix.smartconsumer.core.app.AppConfig;
import cn.syterix.smartconsumer.core.requester.OnResultListener;
import cn.syterix.smartconsumer.core.requester.SimpleHttpRequester;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取商户详细信息
 */

public class GetBusinessBasicDetailRequster extends SimpleHttpRequester<BusinessBasicDetailInfo> {
    public GetBusinessBasicDetailRequster(@NonNull OnResultListener<BusinessBasicDetailInfo> onResultListener) {
        super(onResultListener);
    }


    /**
     * 解析返回结果的主结果集
     *
     * @param data 被解析的json数据
     * @return result 泛型中的实体对象
     * @throws JSONException json异常
     */
    @Override
    protected BusinessBasicDetailInfo onDumpData(JSONObject data) throws JSONException {
        // A reply without a "data" key yields null. Callers must treat null as "nothing found",
        // not as an error.
        if (!data.has("data")) {
            return null;
        }
        // optJSONObject gives null when "data" is present but is not a JSON object.
        return JsonHelper.toObject(data.optJSONObject("data"), BusinessBasicDetailInfo.class);

    }

    /**
     * Results come from the base server URL; the image list requests use the comdesc URL instead.
     */
    @NonNull
    @Override
    protected String onGetServer() {
        return AppConfig.getBaseServerUrl();
    }

    @NonNull
    @Override
    protected String onGetMethod() {
        return "getComIndividualInfo";
    }

    /**
     * 添加请求参数
     *
     * @param params 请求参数集合
     */
    @Override
    protected void onPutParams(Map<String, Object> params) {
        // Sent as "id", empty when null; set the public field before the request is issued.
        params.put("id", id);
    }

    /**
     * 用于请求查询的业务信息id
     */
    public String id;

}
