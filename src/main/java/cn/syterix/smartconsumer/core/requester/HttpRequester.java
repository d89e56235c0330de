/*
 * Base class for asynchronous HTTP calls: a subclass supplies the URL and fills a parameter map,
 * the shared AsyncHttpClient sends it, and a TextHttpResponseHandler receives the reply. That
 * handler turns transport failures into CODE_FAIL with a fixed message, and turns successful
 * bodies into a JSONObject whose state field becomes the code passed to onFinish. All instances
 * share one static client with a persistent cookie store, so cookies set by one response are sent
 * with every later request. The static initializer needs AppApplication.getInstance() to be ready
 * when this class is first loaded.
 */
package cn.syterix.smartconsumer.core.requester;

import android.util.Log;

import cn.brisarex.library.util.Logger;
import cn.syterix.smartconsumer.core.app.AppApplication;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.PersistentCookieStore;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.client.CookieStore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description 请求服务器
 */

public abstract class HttpRequester {
    private static final String TAG = HttpRequester.class.getSimpleName();

    /**
     * Shared by every requester and public, so configuration changes made here, such as timeouts
     * or headers, affect all requests.
     */
    public static AsyncHttpClient asyncHttpClient;

    static {
        asyncHttpClient = new AsyncHttpClient();
        CookieStore cookieStore = new PersistentCookieStore(AppApplication.getInstance());
        asyncHttpClient.setCookieStore(cookieStore);
    }

    /**
     * Every value is sent as its toString() text, and a null value as an empty one.
     */
    protected static RequestParams getRequestParams(Map<String, Object> params) {
        RequestParams requestParams = new RequestParams();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            Log.d(TAG, entry.getKey());
            requestParams.put(entry.getKey(), entry.getValue() == null ? "" : entry.getValue().toString());
        }
        return requestParams;
    }

    /**
     * Builds a query string used only for the log line; keys are sorted with String.compareTo and
     * values are not URL-encoded, e.g. {b=2, a=null} gives a=&b=2.
     */
    protected static String changeParams(Map<String, Object> params) {
        StringBuilder result = new StringBuilder();
        List<String> keyList = new ArrayList<>(params.keySet());
        Collections.sort(keyList, new Comparator<String>() {
            @Override
            public int compare(String o1, String o2) {
                return o1.compareTo(o2);
            }
        });
        boolean isFirst = true;
        for (String key : keyList) {
            if (!isFirst) {
                result.append("&");
            } else {
                isFirst = false;
            }
            result.append(key)
                    .append("=")
                    .append(params.get(key) == null ? "" : params.get(key).toString());
        }
        return result.toString();
    }

    protected abstract String getUrl();

    protected AsyncHttpResponseHandler asyncHttpResponseHandler = new TextHttpResponseHandler() {

        @Override
        public void onFailure(int code, Header[] headers, String content, Throwable error) {
            Logger.log(2, TAG + "->onFailure()->code = " + code + ", content = " + content);
            // Status 0 means no HTTP response arrived, so it is reported as a network problem; any
            // real status is reported as a server problem.
            if (0 == code) {
                HttpRequester.this.onFinish(CodeConfig.CODE_FAIL, "网络不给力", null);
            } else {
                HttpRequester.this.onFinish(CodeConfig.CODE_FAIL, "服务器开小差了，请稍后再试", null);
            }
        }

        @Override
        public void onSuccess(int code, Header[] headers, String content) {
            Logger.log(2, TAG + "->onSuccess()->code = " + code + ", content = " + content);
            try {
                JSONObject data = new JSONObject(content);
                // A body without state yields 0, which getCodeTip maps to the generic failure text
                // while 0 itself is still passed on as the code.
                int state = data.optInt("state", 0);
                String msg = CodeConfig.getCodeTip(state);
                HttpRequester.this.onFinish(state, msg, data);
            } catch (JSONException e) {
                e.printStackTrace();
                HttpRequester.this.onFinish(CodeConfig.CODE_FAIL, e.getMessage(), null);
            }
        }
    };

    protected abstract void onPutParams(Map<String, Object> params);

    protected abstract void onFinish(int code, String msg, JSONObject data);

    protected void putParams(Map<String, Object> params) {
        onPutParams(params);
    }

    public void doGet() {
        String url = getUrl();

        Map<String, Object> params = new HashMap<>();
        putParams(params);

        // This combined URL is only logged; the request below passes the bare url plus the params
        // and lets the library encode them.
        String getUrl = (url.contains("?") ? url + "&" : url + "?") + changeParams(params);
        Logger.log(2, TAG + "->doGet()->url:" + getUrl);

        asyncHttpClient.get(url, getRequestParams(params), asyncHttpResponseHandler);
    }

    /**
     * time is in milliseconds, and the params are collected when the delayed doPost runs, not when
     * this is called.
     */
    public void doPost(int time) {
        AppApplication.HANDLER.postDelayed(new Runnable() {
            @Override
            public void run() {
                doPost();
            }
        }, time);
    }

    public void doPostDelay() {
        doPost(500);
    }

    public void doPost() {
        String url = getUrl();

        Map<String, Object> params = new HashMap<>();
        putParams(params);

        String getUrl = (url.contains("?") ? url + "&" : url + "?") + changeParams(params);
        Logger.log(2, TAG + "->doPost()->url:" + getUrl);

        asyncHttpClient.post(url, getRequestParams(params), asyncHttpResponseHandler);
    }

}
