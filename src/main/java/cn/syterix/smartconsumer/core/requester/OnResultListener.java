/*
 * Callback receiving a result code, message and decoded payload; 200 and -1 match CodeConfig.
 */
package cn.syterix.smartconsumer.core.requester;

public interface OnResultListener<Data> {
    int RESULT_SUCCESS = 200;
    int RESULT_FAILED = -1;
    int RESULT_SERVER_CODE_ERROR = -2;
    int RESULT_NET_ERROR = -3;

    void onResult(int code, String msg, Data data);
}
