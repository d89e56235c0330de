package cn.syterix.smartconsumer.ui.activity.goodstrace.bean;

import cn.brisarex.library.json.JsonField;

import java.io.Serializable;

/**
 * The "result" object of the goods-trace answers: status 1 is success, any other status comes
 * with the message to show.
 */
public class Result implements Serializable {

    @JsonField("status")
    private int status;
    @JsonField("msg")
    private String msg;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }
}
