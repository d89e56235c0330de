/*
 * Builds a paged query for judge records, sent to AppConfig.getJudgeServerUrl under the method
 * name getJugeCommonList. The reply's "data" object is turned into a JugeCommonList for the
 * constructor's listener. The public filter fields are read only in onPutParams, so callers must
 * set them before the parameters are collected.
 */
package cn.syterix.smartconsumer.ui.activity.supervisedynamics;

import android.support.annotation.NonNull;

import cn.brisarex.library.json.JsonHelper;
import cn.brisarex.library.util.StringUtils;
import cn.syterix.smartconsumer.core.app.AppConfig;
import cn.syterix.smartconsumer.core.requester.OnResultListener;
import cn.syterix.smartconsumer.core.requester.SimpleHttpRequester;
import cn.syterix.smartconsumer.ui.activity.supervisedynamicsnew.JugeCommonList;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GetJugeCommonListRequester extends SimpleHttpRequester<JugeCommonList> {

    public String deptId;//所在单位id
    public String beginTime;
    public String endTime;
    public String taskName;
    public String dayjudgeType;
    public String companyName;
    public String organizerName;
    public String searchMode;
    public int pageNo;
    public int pageSize;
    public String companyId;

    public GetJugeCommonListRequester(@NonNull OnResultListener<JugeCommonList> onResultListener) {
        super(onResultListener);
    }

    @Override
    protected JugeCommonList onDumpData(JSONObject data) throws JSONException {
        // A reply without a "data" key yields null rather than an exception. Otherwise that object
        // is mapped onto JugeCommonList.
        return data.has("data") ? JsonHelper.toObject(data.optJSONObject("data"), JugeCommonList.class) : null;
    }

    @Override
    @NonNull
    protected String onGetServer() {
        return AppConfig.getJudgeServerUrl();
    }

    @Override
    @NonNull
    protected String onGetMethod() {
        return "getJugeCommonList";
    }

    @Override
    protected void onPutParams(Map<String, Object> params) {
        // Each string filter is added only when StringUtils.isEmpty rejects it, so an unset filter
        // sends no key at all.
        if (!StringUtils.isEmpty(deptId)) {
            params.put("deptId", deptId);
        }
        if (!StringUtils.isEmpty(beginTime)) {
            params.put("beginTime", beginTime);
        }
        if (!StringUtils.isEmpty(endTime)) {
            params.put("endTime", endTime);
        }
        if (!StringUtils.isEmpty(taskName)) {
            params.put("taskName", taskName);
        }
        if (!StringUtils.isEmpty(dayjudgeType)) {
            params.put("dayjudgeType", dayjudgeType);
        }
        if (!StringUtils.isEmpty(companyName)) {
            params.put("companyName", companyName);
        }
        if (!StringUtils.isEmpty(organizerName)) {
            params.put("organizerName", organizerName);
        }
        if (!StringUtils.isEmpty(searchMode)) {
            params.put("searchMode", searchMode);
        }
        // Both page fields are always sent because they are ints; an unset one goes out as 0.
        params.put("pageNo", pageNo);
        params.put("pageSize", pageSize);
        if (!StringUtils.isEmpty(companyId)) {
            params.put("companyId", companyId);
        }
    }
}
