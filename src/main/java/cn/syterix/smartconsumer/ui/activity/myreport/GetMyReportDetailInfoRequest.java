/*
 * Asks the server from AppConfig.getConsUrl for one report through the method name
 * "getReportInfo". Callers set reportId before doGet. The reply's "data" object is mapped into
 * MyReportDetailInfo, which goes to the listener.
 */
package cn.syterix.smartconsumer.ui.activity.myreport;

import android.support.annotation.NonNull;

import cn.brisarex.library.json.JsonHelper;
import cn.brisarex.library.util.StringUtils;
import cn.syterix.smartconsumer.core.app.AppConfig;
import cn.syterix.smartconsumer.core.requester.OnResultListener;
import cn.syterix.smartconsumer.core.requester.SimpleHttpRequester;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GetMyReportDetailInfoRequest extends SimpleHttpRequester<MyReportDetailInfo> {

    public String reportId;
    public GetMyReportDetailInfoRequest(@NonNull OnResultListener<MyReportDetailInfo> onResultListener) {
        super(onResultListener);
    }

    @Override
    protected MyReportDetailInfo onDumpData(JSONObject response) throws JSONException {
        // A reply with no "data" key yields null, and GetMyReportDetailInfoActivity treats a null
        // value as a failure.
        if (!response.has("data")) {
            return null;
        }
        JSONObject controller = response.optJSONObject("data");
        return JsonHelper.toObject(controller, MyReportDetailInfo.class);
    }

    @NonNull
    @Override
    protected String onGetServer() {
        return AppConfig.getConsUrl();
    }

    @NonNull
    @Override
    protected String onGetMethod() {
        return "getReportInfo";
    }

    @Override
    protected void onPutParams(Map<String, Object> params) {
        // reportId is sent only when it is non-empty, so a null or "" id gives a request with no
        // reportId parameter.
        if (!StringUtils.isEmpty(reportId)){
            params.put("reportId",reportId);
        }
    }
}
