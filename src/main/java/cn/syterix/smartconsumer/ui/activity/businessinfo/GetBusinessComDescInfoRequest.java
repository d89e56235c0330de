/*
 * Requests the description list from the comdesc server under the method name "getComDescList" and
 * turns the reply's "data" object into a BusinessShowList. The overrides supply
 * SimpleHttpRequester with the server address, the method name and the parameters. The caller sets
 * xydm before starting the request, because onPutParams reads it when the parameters are built.
 */
package cn.syterix.smartconsumer.ui.activity.businessinfo;

import android.support.annotation.NonNull;

import cn.brisarex.library.json.JsonHelper;
import cn.brisarex.library.util.StringUtils;
import cn.syterix.smartconsumer.core.app.AppConfig;
import cn.syterix.smartconsumer.core.requester.OnResultListener;
import cn.syterix.smartconsumer.core.requester.SimpleHttpRequester;
import cn.syterix.smartconsumer.core.requester.entity.BusinessShowList;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取商户信息展示图片
 */

public class GetBusinessComDescInfoRequest extends SimpleHttpRequester<BusinessShowList> {


    /**
     * 构造函数
     *
     * @param onResultListener 结果回调
     */
    public GetBusinessComDescInfoRequest(@NonNull OnResultListener<BusinessShowList> onResultListener) {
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
    protected BusinessShowList onDumpData(JSONObject data) throws JSONException {
        // A reply without a "data" key yields null rather than throwing, so callers must accept a
        // null entity.
        if (!data.has("data")) {
            return null;
        }
        // optJSONObject returns null when "data" exists but is not a JSON object.
        return JsonHelper.toObject(data.optJSONObject("data"), BusinessShowList.class);
    }

    /**
     * 设置服务器地址
     *
     * @return 服务器地址
     */
    @NonNull
    @Override
    protected String onGetServer() {
        return AppConfig.getComdescUrl();
    }

    @NonNull
    @Override
    protected String onGetMethod() {
        return "getComDescList";
    }

    /**
     * 添加请求参数
     *
     * @param params 请求参数集合
     */
    @Override
    protected void onPutParams(Map<String, Object> params) {
        // When xydm is null, empty or only whitespace, the request carries no comId at all.
        if (!StringUtils.isTrimEmpty(xydm)) {
            params.put("comId", xydm);
        }
    }

    /**
     * 商户ID
     */
    public String xydm;
}
