/*
 * Fetches one food-risk record by judgeId from the judge server and maps the reply's "data" object
 * into a FoodRiskProduceInfo. It matches the sale-info requester in everything but the method name
 * and the result type.
 */
package cn.syterix.smartconsumer.core.requester.supervisionhistory;

import android.support.annotation.NonNull;

import cn.brisarex.library.json.JsonHelper;
import cn.syterix.smartconsumer.core.app.AppConfig;
import cn.syterix.smartconsumer.core.requester.OnResultListener;
import cn.syterix.smartconsumer.core.requester.SimpleHttpRequester;
import cn.syterix.smartconsumer.core.requester.entity.FoodRiskProduceInfo;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GetFoodRiskProduceInfoRequester extends SimpleHttpRequester<FoodRiskProduceInfo> {

    /**
     * Identifier of the record to fetch; onPutParams reads it, so it must be set before then.
     */
    public String judgeId;

    public GetFoodRiskProduceInfoRequester(@NonNull OnResultListener<FoodRiskProduceInfo> listener) {
        super(listener);
    }

    @Override
    protected FoodRiskProduceInfo onDumpData(JSONObject jsonObject) throws JSONException {
        // Returns null when the reply has no "data" key.
        return jsonObject.has("data") ? JsonHelper.toObject(jsonObject.optJSONObject("data"), FoodRiskProduceInfo.class) : null;
    }

    @NonNull
    @Override
    protected String onGetServer() {
        return AppConfig.getJudgeServerUrl();
    }

    @NonNull
    @Override
    protected String onGetMethod() {
        return "getJugeFoodMakeRiskInfo";
    }

    @Override
    protected void onPutParams(Map<String, Object> params) {
        // Put unconditionally, even when null.
        params.put("judgeId", judgeId);
    }
}
