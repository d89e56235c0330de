/*
 * Requests one page of food dynamic records from the judge server and maps the result onto
 * JugeSafeDyListInfo. It follows the same hook pattern as the quality-grade list requester: the
 * public fields act as the query, onPutParams copies them into the parameters, and onDumpData maps
 * the "data" object. It sends the same filters as that requester except qualityGrade.
 */
package cn.syterix.smartconsumer.core.requester.supervisionhistory;

import android.support.annotation.NonNull;

import cn.brisarex.library.json.JsonHelper;
import cn.brisarex.library.util.StringUtils;
import cn.syterix.smartconsumer.core.app.AppConfig;
import cn.syterix.smartconsumer.core.requester.OnResultListener;
import cn.syterix.smartconsumer.core.requester.SimpleHttpRequester;
import cn.syterix.smartconsumer.core.requester.entity.JugeSafeDyListInfo;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GetJugeSafeDyListRequester extends SimpleHttpRequester<JugeSafeDyListInfo> {
    /**
     * Page number and page size are always sent, so leaving them unset sends 0.
     */
    public int pageNo;
    public int pageSize;
    /**
     * Sent as "companyId", not "comId".
     */
    public String comId;
    public String deptId;
    /**
     * The time bounds are passed through as strings; no format is checked here.
     */
    public String beginTime;
    public String endTime;
    public String companyName;
    public String organizerName;
    public String grade;

    public GetJugeSafeDyListRequester(@NonNull OnResultListener<JugeSafeDyListInfo> onResultListener) {
        super(onResultListener);
    }

    /**
     * 处理返回来的json数据，生成相应的数据Bean
     *
     * @param dataObj json对象
     * @return 返回相应的数据Bean
     */
    @Override
    protected JugeSafeDyListInfo onDumpData(JSONObject dataObj) throws JSONException {
        // A reply without a "data" key yields null instead of an empty bean.
        return !dataObj.has("data") ? null : JsonHelper.toObject(dataObj.optJSONObject("data"),
                JugeSafeDyListInfo.class);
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
        return "getJugeSafeDyList";
    }

    /**
     * 填充请求参数
     *
     * @param params 请求参数
     */
    @Override
    protected void onPutParams(Map<String, Object> params) {
        params.put("pageNo", pageNo);
        params.put("pageSize", pageSize);
        // Optional filters: a null or empty value drops the key rather than sending a blank.
        if (!StringUtils.isEmpty(comId)) {
            params.put("companyId", comId);
        }
        if (!StringUtils.isEmpty(deptId)) {
            params.put("deptId", deptId);
        }
        if (!StringUtils.isEmpty(beginTime)) {
            params.put("beginTime", beginTime);
        }
        if (!StringUtils.isEmpty(endTime)) {
            params.put("endTime", endTime);
        }
        if (!StringUtils.isEmpty(companyName)) {
            params.put("companyName", companyName);
        }
        if (!StringUtils.isEmpty(organizerName)) {
            params.put("organizerName", organizerName);
        }
        if (!StringUtils.isEmpty(grade)) {
            params.put("grade", grade);
        }
    }

}
