/*
 * Asks the server from AppConfig.getConsUrl for one page of the reporter's reports through the
 * method name "getReportList". Callers set the three public fields before doGet. The reply's
 * "data" object is mapped into MyReportList.
 */
package cn.syterix.smartconsumer.ui.activity.myreport;

import android.support.annotation.NonNull;

import cn.brisarex.library.json.JsonHelper;
import cn.syterix.smartconsumer.core.app.AppConfig;
import cn.syterix.smartconsumer.core.requester.OnResultListener;
import cn.syterix.smartconsumer.core.requester.SimpleHttpRequester;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GetMyReportListRequest extends SimpleHttpRequester<MyReportList> {

    public String reporterPhone;
    /**
     * MyReportActivity counts pages from 1 and asks for 10 reports per page.
     */
    public int pageNo;
    public int pageSize;

    public GetMyReportListRequest(@NonNull OnResultListener<MyReportList> onResultListener) {
        super(onResultListener);
    }

    @Override
    protected MyReportList onDumpData(JSONObject response) throws JSONException {
        // A reply with no "data" key yields null, and MyReportActivity then treats the total as 0.
        if (!response.has("data")) {
            return null;
        }
        JSONObject controller = response.optJSONObject("data");
        return JsonHelper.toObject(controller, MyReportList.class);
    }

    @NonNull
    @Override
    protected String onGetServer() {
        return AppConfig.getConsUrl();
    }

    @NonNull
    @Override
    protected String onGetMethod() {
        return "getReportList";
    }

    @Override
    protected void onPutParams(Map<String, Object> params) {
        // All three parameters are always put, including a reporterPhone that is still null.
        params.put("pageNo",pageNo);
        params.put("pageSize",pageSize);
        params.put("reporterPhone",reporterPhone);
    }
}
