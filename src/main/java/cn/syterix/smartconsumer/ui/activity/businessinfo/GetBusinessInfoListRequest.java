/*
 * Sends a paged, filtered query for business records to the base server method
 * "getFustionBaseComIndividual" and maps the reply's "data" object onto a BusinessList. Callers
 * fill the public filter and paging fields before the request is issued. For example,
 * ShowMainActivity sets qymc, pageNo 1 and pageSize 50, then calls doPost.
 */
package cn.syterix.smartconsumer.ui.activity.businessinfo;

import android.support.annotation.NonNull;

import cn.brisarex.library.json.JsonHelper;
import cn.brisarex.library.util.StringUtils;
import cn.syterix.smartconsumer.core.app.AppConfig;
import cn.syterix.smartconsumer.core.requester.OnResultListener;
import cn.syterix.smartconsumer.core.requester.SimpleHttpRequester;
import cn.syterix.smartconsumer.core.requester.entity.BusinessList;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取商户基础信息
 */

public class GetBusinessInfoListRequest extends SimpleHttpRequester<BusinessList> {


    /**
     * 构造函数
     *
     * @param onResultListener 结果回调
     */
    public GetBusinessInfoListRequest(@NonNull OnResultListener<BusinessList> onResultListener) {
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
    protected BusinessList onDumpData(JSONObject data) throws JSONException {
        // A missing "data" key gives a null entity instead of a JSONException.
        if (!data.has("data")) {
            return null;
        }
        return JsonHelper.toObject(data.optJSONObject("data"), BusinessList.class);
    }

    @NonNull
    @Override
    protected String onGetServer() {
        return AppConfig.getBaseServerUrl();
    }

    @NonNull
    @Override
    protected String onGetMethod() {
        return "getFustionBaseComIndividual";
    }

    /**
     * 添加请求参数
     *
     * @param params 请求参数集合
     */
    @Override
    protected void onPutParams(Map<String, Object> params) {
        // pageNo and pageSize are always sent, even at their default of 0; only the text filters
        // are optional.
        params.put("pageNo", pageNo);
        params.put("pageSize", pageSize);
        // Each text filter is added only when it is not blank after trimming. xydm travels under
        // the key "comId", while qymc and zch keep their own names.
        if (!StringUtils.isTrimEmpty(qymc)) {
            params.put("qymc", qymc);
        }
        if (!StringUtils.isTrimEmpty(xydm)) {
            params.put("comId", xydm);
        }
        if (!StringUtils.isTrimEmpty(zch)) {
            params.put("zch", zch);
        }
    }

    /**
     * 企业名称
     */
    public String qymc;

    /**
     * 信用代码
     */
    public String xydm;

    /**
     * 注册号
     */
    public String zch;

    /**
     * 第几页记录
     */
    public int pageNo;

    /**
     * 每页数量
     */
    public int pageSize;
}
