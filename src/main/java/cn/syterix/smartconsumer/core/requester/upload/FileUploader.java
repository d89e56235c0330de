/*
 * Uploads one file by multipart POST through the shared HttpRequester.asyncHttpClient and reports
 * to an OnFileUploadListener. start builds the parameters and sends the request, and progress and
 * the result arrive later through the handler callbacks. The reply's "state" and "msg" are passed
 * on, and on state 200 the URLs under "data" fill a FileUploadResult. Every path ends in one
 * onResult call, with -1 for a missing file, unparsable JSON or a transport failure.
 */
package cn.syterix.smartconsumer.core.requester.upload;

import android.util.Log;

import cn.brisarex.library.util.Logger;
import cn.brisarex.library.util.StringUtils;
import cn.syterix.smartconsumer.core.requester.HttpRequester;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.io.FileNotFoundException;

import org.json.JSONException;
import org.json.JSONObject;

public class FileUploader {

    private File file;
    private String url;
    private String userId;
    private OnFileUploadListener<FileUploadResult> fileUploadListener;

    /**
     * The path-based constructors only wrap the path in a File; whether the file exists is checked
     * later, in start.
     */
    public FileUploader(String url, String filePath, OnFileUploadListener<FileUploadResult> onResultListener) {
        this(url, new File(filePath), onResultListener);
    }

    public FileUploader(String url, String filePath, String userId, OnFileUploadListener<FileUploadResult> onResultListener) {
        this(url, new File(filePath), userId, onResultListener);
    }

    public FileUploader(String url, File file, OnFileUploadListener<FileUploadResult> onResultListener) {
        this.file = file;
        this.url = url;
        this.fileUploadListener = onResultListener;
    }

    public FileUploader(String url, File file, String userId, OnFileUploadListener<FileUploadResult> onResultListener) {
        this.file = file;
        this.url = url;
        this.userId = userId;
        this.fileUploadListener = onResultListener;
    }

    public void start() {
        RequestParams params = new RequestParams();
        try {
            // RequestParams.put declares FileNotFoundException for a missing file. That case
            // reports -1 and returns before any request is made.
            params.put("file", file);

            // userId is optional and is skipped whenever StringUtils.isTrimEmpty reports it empty.
            if (!StringUtils.isTrimEmpty(userId)) {
                params.put("userId", userId);
            }

        } catch (FileNotFoundException e) {
            e.printStackTrace();

            fileUploadListener.onResult(-1, "要上传的文件不存在！", null);
            return;
        }

        // This is for logging only: "?" or "&" is chosen by whether url already has a query
        // string. The post itself uses the bare url.
        Logger.log(Log.DEBUG, String.format("request POST file url = %s%s", url.contains("?") ? url + "&" : url + "?",
                params.toString()));
        HttpRequester.asyncHttpClient.post(url, params, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int responseCode, Header[] headers, byte[] responseBody) {
                Logger.log(Log.DEBUG, String.format("response file onSuccess code = %d, content = %s",
                        responseCode,
                        responseBody == null ? "null" : new String(responseBody)));

                try {
                    // A null body is parsed as "{}", which gives state 0 and the default msg
                    // instead of an exception.
                    JSONObject responseObject = new JSONObject(
                            new String(responseBody == null ? "{}".getBytes() : responseBody));

                    int code = responseObject.optInt("state", 0);
                    String msg = responseObject.optString("msg", "服务器未返回msg字段，不知道显示什么");
                    FileUploadResult data = new FileUploadResult();

                    if (code == 200) {
                        // getJSONObject throws when "data" is missing or not an object, so a 200
                        // reply without it reaches the catch and is reported as -1.
                        JSONObject dataObj = responseObject.getJSONObject("data");
                        // Fields absent from "data" keep their "" defaults.
                        if (dataObj.has("url")) {
                            data.url = dataObj.optString("url");
                        }
                        if (dataObj.has("fileUrl")) {
                            data.fileUrl = dataObj.optString("fileUrl");
                        }
                        if (dataObj.has("imgUrl")) {
                            data.imgUrl = dataObj.optString("imgUrl");
                        }
                    }
                    // On a non-200 state the listener still gets an empty FileUploadResult, not
                    // null.
                    fileUploadListener.onResult(code, msg, data);
                } catch (JSONException e) {
                    e.printStackTrace();

                    fileUploadListener.onResult(-1, e.getMessage(), null);
                }
            }

            @Override
            public void onProgress(long bytesWritten, long totalSize) {
                super.onProgress(bytesWritten, totalSize);

                fileUploadListener.onProgress(bytesWritten, totalSize);
            }

            @Override
            public void onFailure(int responseCode, Header[] headers, byte[] responseBody, Throwable error) {
                Logger.log(Log.DEBUG, String.format("response file onFailure code = %d, content = %s",
                        responseCode,
                        responseBody));

                // Code 0 (no HTTP status) gets the network message and any other status gets the
                // server message, both with code -1.
                if (responseCode == 0) {
                    fileUploadListener.onResult(-1, "网络不给力", null);
                } else {
                    fileUploadListener.onResult(-1, "服务器开小差了，请稍后再试", null);
                }
            }

        });
    }

    /**
     * Holds the URLs from a successful upload; each defaults to "" so callers need not check for
     * null.
     */
    public static class FileUploadResult {
        public String url = "";
        public String fileUrl = "";
        public String imgUrl = "";

    }

}
