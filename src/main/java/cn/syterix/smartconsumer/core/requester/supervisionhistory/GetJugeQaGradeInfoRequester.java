/*
 * Fetches one food and drug grading record by judgeId from the judge server and maps the reply's
 * "data" object into a FoodGradeDetailInfo. The caller sets judgeId before onPutParams reads it.
 */
package cn.syterix.smartconsumer.core.requester.supervisionhistory;

import android.support.annotation.NonNull;

import cn.brisarex.library.json.JsonHelper;
import cn.syterix.smartconsumer.core.app.AppConfig;
import cn.syterix.smartconsumer.core.requester.OnResultListener;
import cn.syterix.smartconsumer.core.requester.SimpleHttpRequester;
import cn.syterix.smartconsumer.core.requester.entity.FoodGradeDetailInfo;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取单条食药品评分信息
 */
public class GetJugeQaGradeInfoRequester extends SimpleHttpRequester<FoodGradeDetailInfo> {

    /**
     * Identifier of the grading record; it is sent as given, with no empty check.
     */
    public String judgeId;

    public GetJugeQaGradeInfoRequester(@NonNull OnResultListener<FoodGradeDetailInfo> listener) {
        super(listener);
    }

    @Override
    protected FoodGradeDetailInfo onDumpData(JSONObject jsonObject) throws JSONException {
        // Returns null when the reply has no "data" key; otherwise the value of "data" is handed
        // to toObject.
        return jsonObject.has("data") ? JsonHelper.toObject(jsonObject.optJSONObject("data"), FoodGradeDetailInfo.class) : null;
    }

    @NonNull
    @Override
    protected String onGetServer() {
        return AppConfig.getJudgeServerUrl();
    }

    @NonNull
    @Override
    protected String onGetMethod() {
        return "getJugeQaGradeInfo";
    }

    @Override
    protected void onPutParams(Map<String, Object> params) {
        // Put unconditionally, so the "judgeId" key is present even when the value is null.
        params.put("judgeId",judgeId);
    }
}
