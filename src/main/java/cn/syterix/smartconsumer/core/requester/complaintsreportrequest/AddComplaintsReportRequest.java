/*
 * Submits a user report to the consumer server's addReport method from public fields the caller
 * fills in before sending. onPutParams turns those fields into request parameters, and onDumpData
 * extracts nothing from the reply.
 */
package cn.syterix.smartconsumer.core.requester.complaintsreportrequest;

import android.support.annotation.NonNull;

import cn.brisarex.library.util.StringUtils;
import cn.syterix.smartconsumer.core.app.AppConfig;
import cn.syterix.smartconsumer.core.requester.OnResultListener;
import cn.syterix.smartconsumer.core.requester.SimpleHttpRequester;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户举报
 */
public class AddComplaintsReportRequest extends SimpleHttpRequester<String>{
    public String reporterId;
    public String companyId;
    public int complaintsReportType;
    public String businessAddress;
    public String credential;
    public String reportContent;
    public String reportImages;
    public String reportGpsLongitude;
    public String reportGpsLatitude;
    public String reportGpsAddr;

    public AddComplaintsReportRequest(@NonNull OnResultListener<String> listener) {
        super(listener);
    }

    @Override
    protected String onDumpData(JSONObject json) throws JSONException {
        // Always null, so a listener of this request gets no parsed payload whatever the server
        // returns.
        return null;
    }

    @NonNull
    @Override
    protected String onGetServer() {
        return AppConfig.getConsUrl();
    }

    @NonNull
    @Override
    protected String onGetMethod() {
        return "addReport";
    }

    @Override
    protected void onPutParams(Map<String, Object> params) {
        // The keys reporterId, companyId, complaintsReportType, reportContent and reportImages are
        // always put, even when the field is null, while the others are added only if isTrimEmpty
        // is false for them.
        params.put("reporterId",reporterId);
        params.put("companyId",companyId);
        params.put("complaintsReportType",complaintsReportType);
        if(!StringUtils.isTrimEmpty(businessAddress)){
            params.put("businessAddress",businessAddress);
        }
        if(!StringUtils.isTrimEmpty(credential)){
            params.put("credential",credential);
        }
        params.put("reportContent",reportContent);
        params.put("reportImages",reportImages);
        // The three GPS fields are checked one by one, so a longitude can be sent without a
        // latitude or an address, and any of them can be absent from the map.
        if(!StringUtils.isTrimEmpty(reportGpsLongitude)){
            params.put("reportGpsLongitude",reportGpsLongitude);
        }
        if(!StringUtils.isTrimEmpty(reportGpsLatitude)){
            params.put("reportGpsLatitude",reportGpsLatitude);
        }
        if(!StringUtils.isTrimEmpty(reportGpsAddr)){
            params.put("reportGpsAddr",reportGpsAddr);
        }
    }
}
