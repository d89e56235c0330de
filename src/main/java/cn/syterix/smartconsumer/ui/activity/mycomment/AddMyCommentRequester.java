/*
 * Posts a user's comment on a merchant to the customer server's addComment method. Callers fill
 * the public fields, including the four scores, totalPoint and imgUrl, and onPutParams copies each
 * one into the request parameters unchanged. onDumpData ignores the reply body and returns null.
 */
package cn.syterix.smartconsumer.ui.activity.mycomment;

import android.support.annotation.NonNull;

import cn.syterix.smartconsumer.core.app.AppConfig;
import cn.syterix.smartconsumer.core.requester.OnResultListener;
import cn.syterix.smartconsumer.core.requester.SimpleHttpRequester;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AddMyCommentRequester extends SimpleHttpRequester<String> {

    public String userId;
    public String comId;
    public String comment;
    /**
     * Scores are sent as floats exactly as set; totalPoint is not derived from them here.
     */
    public float service;
    public float environment;
    public float price ;
    public float taste ;
    public float totalPoint ;
    public String imgUrl ;

    public AddMyCommentRequester(@NonNull OnResultListener<String> onResultListener) {
        super(onResultListener);
    }

    @Override
    protected String onDumpData(JSONObject data) throws JSONException {
        return null;
    }

    @Override
    @NonNull
    protected String onGetServer() {
        return AppConfig.getCustomerUrl();
    }

    @Override
    @NonNull
    protected String onGetMethod() {
        return "addComment";
    }

    @Override
    protected void onPutParams(Map<String, Object> params) {
        params.put("userId",userId);
        params.put("comId",comId);
        params.put("comment",comment);
        params.put("service",service);
        params.put("environment",environment);
        params.put("price",price);
        params.put("taste",taste);
        params.put("totalPoint",totalPoint);
        params.put("imgUrl",imgUrl);
    }
}
