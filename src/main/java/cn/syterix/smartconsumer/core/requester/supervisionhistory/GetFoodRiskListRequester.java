/*
 * Queries one page of food-risk grade records from the judge server and maps the reply's "data"
 * object into a FoodRiskSaleListInfo. pageNo and pageSize are always sent. Each string filter is
 * sent only when it is non-null and non-empty, so an unset filter is left out of the parameters
 * rather than sent blank. The caller assigns the public fields before onPutParams reads them.
 */
package cn.syterix.smartconsumer.core.requester.supervisionhistory;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import cn.brisarex.library.json.JsonHelper;
import cn.syterix.smartconsumer.core.app.AppConfig;
import cn.syterix.smartconsumer.core.requester.OnResultListener;
import cn.syterix.smartconsumer.core.requester.SimpleHttpRequester;
import cn.syterix.smartconsumer.core.requester.entity.FoodRiskSaleListInfo;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GetFoodRiskListRequester extends SimpleHttpRequester<FoodRiskSaleListInfo> {

    public int pageNo;
    /**
     * No default is set here, unlike the article list's 10, so a caller that never assigns
     * pageSize sends 0.
     */
    public int pageSize;
    public String comId;
    public String comName;
    public String deptId;
    public String type;
    /**
     * beginTime and endTime are passed through as strings; no format or ordering is checked here.
     */
    public String beginTime;
    public String endTime;
    public String riskGrade;
    public String organizerName;
    public String workSituation;

    public GetFoodRiskListRequester(@NonNull OnResultListener<FoodRiskSaleListInfo> listener) {
        super(listener);
    }

    @Override
    protected FoodRiskSaleListInfo onDumpData(JSONObject jsonObject) throws JSONException {
        // Returns null when the reply carries no "data" key.
        return jsonObject.has("data") ? JsonHelper.toObject(jsonObject.optJSONObject("data"), FoodRiskSaleListInfo.class) : null;
    }

    @NonNull
    @Override
    protected String onGetServer() {
        return AppConfig.getJudgeServerUrl();
    }

    @NonNull
    @Override
    protected String onGetMethod() {
        return "getJugeFoodRiskGradeList";
    }

    @Override
    protected void onPutParams(Map<String, Object> params) {
        params.put("pageNo", pageNo);
        params.put("pageSize", pageSize);
        // TextUtils.isEmpty treats null and "" alike, so both cases omit the key.
        if (!TextUtils.isEmpty(comId))
            params.put("comId", comId);
        if (!TextUtils.isEmpty(comName))
            params.put("comName", comName);
        if (!TextUtils.isEmpty(deptId))
            params.put("deptId", deptId);
        if (!TextUtils.isEmpty(type))
            params.put("type", type);
        // Each bound is tested on its own, so a request can carry beginTime without endTime, or
        // the reverse.
        if (!TextUtils.isEmpty(beginTime))
            params.put("beginTime", beginTime);
        if (!TextUtils.isEmpty(endTime))
            params.put("endTime", endTime);
        if (!TextUtils.isEmpty(riskGrade))
            params.put("riskGrade", riskGrade);
        if (!TextUtils.isEmpty(organizerName))
            params.put("organizerName", organizerName);
        if (!TextUtils.isEmpty(workSituation))
            params.put("workSituation", workSituation);
    }
}
