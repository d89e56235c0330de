/*
 * Fetches the detail of one food dynamic record from the judge server by its judgeId. The reply's
 * "data" object is returned as a FoodDynamicDetailInfo, or null when the reply has no "data" key.
 * The public field judgeId must be set before the base class asks for parameters.
 */
package cn.syterix.smartconsumer.core.requester.supervisionhistory;

import android.support.annotation.NonNull;

import cn.brisarex.library.json.JsonHelper;
import cn.syterix.smartconsumer.core.app.AppConfig;
import cn.syterix.smartconsumer.core.requester.OnResultListener;
import cn.syterix.smartconsumer.core.requester.SimpleHttpRequester;
import cn.syterix.smartconsumer.core.requester.entity.FoodDynamicDetailInfo;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取食品动态详情
 */
public class GetJugeSafeDyInfoRequester extends SimpleHttpRequester<FoodDynamicDetailInfo> {

    /**
     * Identifies the record to fetch; it is the only request parameter.
     */
    public String judgeId;

    public GetJugeSafeDyInfoRequester(@NonNull OnResultListener<FoodDynamicDetailInfo> onResultListener) {
        super(onResultListener);
    }

    /**
     * 处理返回来的json数据，生成相应的数据Bean
     *
     * @param dataObj json对象
     * @return 返回相应的数据Bean
     */
    @Override
    protected FoodDynamicDetailInfo onDumpData(JSONObject dataObj) throws JSONException {
        return dataObj.has("data") ? JsonHelper.toObject(dataObj.optJSONObject("data"),
                FoodDynamicDetailInfo.class) : null;
    }

    /**
     * 获取服务器地址
     *
     * @return 返回服务器地址
     */
    @NonNull
    @Override
    protected String onGetServer() {
        return AppConfig.getJudgeServerUrl();
    }

    /**
     * 获取接口方法
     *
     * @return 返回方法名称
     */
    @NonNull
    @Override
    protected String onGetMethod() {
        return "getJugeSafeDyInfo";
    }

    /**
     * 填充请求参数
     *
     * @param params 请求参数
     */
    @Override
    protected void onPutParams(Map<String, Object> params) {
        // Added with no empty check, unlike the filters of the list requesters, so whatever
        // judgeId holds, null included, is put into the map.
        params.put("judgeId", judgeId);
    }

}
