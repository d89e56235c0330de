/*
 * Receives upload progress and one final code, message and data result.
 */
package cn.syterix.smartconsumer.core.requester.upload;

public interface OnFileUploadListener<Data> {
    void onResult(int code, String msg, Data data);

    void onProgress(long bytesWritten, long totalSize);
}
