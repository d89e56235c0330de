/*
 * Narrows HttpRequester to typed results: the URL is onGetServer() followed directly by
 * onGetMethod(). onFinish decodes the JSON with onDumpData only when the code equals CODE_SUCCESS,
 * then forwards code, message and payload to the listener.
 */
package cn.syterix.smartconsumer.core.requester;

import android.support.annotation.NonNull;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class SimpleHttpRequester<Data> extends HttpRequester {
    public static final String KEY_WEB_DATA = "data";

    private OnResultListener<Data> onResultListener;

    public SimpleHttpRequester(@NonNull OnResultListener<Data> onResultListener) {
        this.onResultListener = onResultListener;
    }

    public void setOnResultListener(OnResultListener<Data> onResultListener) {
        this.onResultListener = onResultListener;
    }

    @Override
    protected String getUrl() {
        return onGetServer() + onGetMethod();
    }

    protected abstract
    @NonNull
    String onGetServer();

    protected abstract
    @NonNull
    String onGetMethod();

    protected abstract Data onDumpData(JSONObject data) throws JSONException;

    @Override
    protected void onFinish(int code, String msg, JSONObject data) {
        // d stays null for any code other than success, including state 0.
        Data d = null;
        try {
            if (code == CodeConfig.CODE_SUCCESS) {
                d = onDumpData(data);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // A decoding error turns even a success into CODE_FAIL and appends the raw JSON to the
            // message.
            code = CodeConfig.CODE_FAIL;
            msg = "json解析错误\n" + e.getMessage() + "\n" + data;
        }
        onResultListener.onResult(code, msg, d);
    }
}
