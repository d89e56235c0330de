/*
 * Fetches one page of show-image records from the same comdesc endpoint, "getComDescList", that
 * GetBusinessComDescInfoRequest uses, but parses the reply's "data" object into a ShowImageList.
 * The caller sets comId and pageNo before the request is issued. ShowMainActivity sends page 1
 * first and pageNo + 1 for later pages.
 */
package cn.syterix.smartconsumer.ui.activity.businessshow;

import android.support.annotation.NonNull;

import cn.brisarex.library.json.JsonHelper;
import cn.brisarex.library.util.StringUtils;
import cn.syterix.smartconsumer.core.app.AppConfig;
import cn.syterix.smartconsumer.core.requester.OnResultListener;
import cn.syterix.smartconsumer.core.requester.SimpleHttpRequester;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 操作：获取商户信息展示图片
 */

public class GetShowImageListRequester extends SimpleHttpRequester<ShowImageList> {


    /**
     * 构造函数
     *
     * @param onResultListener 结果回调
     */
    public GetShowImageListRequester(@NonNull OnResultListener<ShowImageList> onResultListener) {
        super(onResultListener);
    }


    /**
     * 解析返回结果的主结果集
     *
     * @param data 被解析的json数据
     * @return result 泛型中的实体对象
     * @throws JSONException json异常
     */
    @Override
    protected ShowImageList onDumpData(JSONObject data) throws JSONException {
        // A reply without "data" gives a null list object.
        if (!data.has("data")) {
            return null;
        }
        return JsonHelper.toObject(data.optJSONObject("data"), ShowImageList.class);
    }

    /**
     * 服务器地址
     */
    @NonNull
    @Override
    protected String onGetServer() {
        return AppConfig.getComdescUrl();
    }


    @NonNull
    @Override
    protected String onGetMethod() {
        return "getComDescList";
    }

    /**
     * 添加请求参数
     *
     * @param params 请求参数集合
     */
    @Override
    protected void onPutParams(Map<String, Object> params) {
        // comId is added only when it is non-empty, so an empty comId fetches without that filter;
        // pageNo is always sent.
        if (!StringUtils.isEmpty(comId)) {
            params.put("comId", comId);
        }
        params.put("pageNo", pageNo);
    }

    public String comId;       //企业ID
    /**
     * pageNo defaults to 0 when the caller never sets it.
     */
    public int pageNo = 0;     //页数
}
