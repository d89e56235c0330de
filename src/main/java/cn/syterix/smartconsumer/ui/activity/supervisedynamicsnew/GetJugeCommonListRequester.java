/*
 * Sends a paged, filtered list query to the judge server and turns the reply into a
 * JugeCommonList. Callers set the public filter and paging fields, then run the request through
 * SimpleHttpRequester. The overridden hooks here supply the server address, the method name
 * "getJugeCommonList", the parameter map and the reply parser. The fields are read only when
 * onPutParams builds the map, so they must be set before the request goes out.
 */
package cn.syterix.smartconsumer.ui.activity.supervisedynamicsnew;

import android.support.annotation.NonNull;

import cn.brisarex.library.json.JsonHelper;
import cn.brisarex.library.util.StringUtils;
import cn.syterix.smartconsumer.core.app.AppConfig;
import cn.syterix.smartconsumer.core.requester.OnResultListener;
import cn.syterix.smartconsumer.core.requester.SimpleHttpRequester;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

// 流通
public class GetJugeCommonListRequester extends SimpleHttpRequester<JugeCommonList> {


    public String deptId;
    public String beginTime;
    public String endTime;
    public String taskName;
    public String dayjudgeType;
    public String companyName;
    public String organizerName;
    public String searchMode;
    /**
     * The page fields are ints, so if never set they go out as 0.
     */
    public int pageNo;
    public int pageSize;
    public String companyId;


    public GetJugeCommonListRequester(@NonNull OnResultListener<JugeCommonList> onResultListener) {
        super(onResultListener);
    }

    @Override
    protected JugeCommonList onDumpData(JSONObject data) throws JSONException {
        // Yields null when the reply lacks a "data" key; otherwise the object under "data" is
        // mapped to a JugeCommonList.
        return !data.has("data") ? null : JsonHelper.toObject(data.optJSONObject("data"), JugeCommonList.class);
    }

    @NonNull
    @Override
    protected String onGetServer() {
        return AppConfig.getJudgeServerUrl();
    }

    @NonNull
    @Override
    protected String onGetMethod() {
        return "getJugeCommonList";
    }

    @Override
    protected void onPutParams(Map<String, Object> params) {
        // A string filter is added only when StringUtils.isEmpty reports it non-empty, so unset
        // filters stay out of the map. For example, with deptId null and taskName "abc", only
        // taskName and the two page fields are put.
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
        params.put("pageNo", pageNo);
        params.put("pageSize", pageSize);
        if (!StringUtils.isEmpty(companyId)) {
            params.put("companyId", companyId);
        }

    }
}
