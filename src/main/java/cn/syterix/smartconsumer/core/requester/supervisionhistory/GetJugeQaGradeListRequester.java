/*
 * Requests one page of quality-grade records from the judge server. It plugs into
 * SimpleHttpRequester by overriding its hooks: onGetServer and onGetMethod name the endpoint,
 * onPutParams copies the public fields into the request parameters, and onDumpData maps the
 * reply's "data" object onto a FoodDrugGradeListInfo. Callers set the public fields before the
 * base class calls onPutParams, because that method reads them as they stand at that moment.
 */
package cn.syterix.smartconsumer.core.requester.supervisionhistory;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import cn.brisarex.library.json.JsonHelper;
import cn.brisarex.library.util.StringUtils;
import cn.syterix.smartconsumer.core.app.AppConfig;
import cn.syterix.smartconsumer.core.requester.OnResultListener;
import cn.syterix.smartconsumer.core.requester.SimpleHttpRequester;
import cn.syterix.smartconsumer.core.requester.entity.FoodDrugGradeListInfo;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GetJugeQaGradeListRequester extends SimpleHttpRequester<FoodDrugGradeListInfo> {
    //页码
    public int pageNo;
    //每页条数
    public int pageSize;
    //质量等级
    public String qualityGrade;
    //公司id
    public String comId;
    //部门id
    public String deptId;
    //开始时间
    public String beginTime;
    //结束时间
    public String endTime;
    //公司名称
    public String companyName;
    //承办人姓名
    public String organizerName;
    //等级
    public String grade;

    public GetJugeQaGradeListRequester(@NonNull OnResultListener<FoodDrugGradeListInfo> onResultListener) {
        super(onResultListener);
    }

    /**
     * 处理返回来的json数据，生成相应的数据Bean
     *
     * @param dataObj json对象
     * @return 返回相应的数据Bean
     */
    @Override
    protected FoodDrugGradeListInfo onDumpData(JSONObject dataObj) throws JSONException {
        // Returns null when the reply has no "data" key. Otherwise that value, read as an object,
        // is mapped onto FoodDrugGradeListInfo.
        return !dataObj.has("data") ? null : JsonHelper.toObject(dataObj.optJSONObject("data"),
                FoodDrugGradeListInfo.class);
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
        return "getJugeQaGradeList";
    }

    /**
     * 填充请求参数
     *
     * @param params 请求参数
     */
    @Override
    protected void onPutParams(Map<String, Object> params) {
        // Paging values go in unconditionally, so an unset field is sent as 0, the int default.
        params.put("pageNo", pageNo);
        params.put("pageSize", pageSize);
        // Each filter below is added only when non-empty, so a null or "" field leaves that key
        // out of the request entirely.
        if (!TextUtils.isEmpty(qualityGrade)) {
            params.put("qualityGrade", qualityGrade);
        }
        if (!StringUtils.isEmpty(comId)) {
            // The field comId is sent under the key "companyId"; the other filters keep their
            // field names.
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
