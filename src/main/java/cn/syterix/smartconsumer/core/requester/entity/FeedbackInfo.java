package cn.syterix.smartconsumer.core.requester.entity;

import cn.brisarex.library.json.JsonField;

import java.io.Serializable;

/**
 * 咨询（意见反馈）记录
 */
public class FeedbackInfo implements Serializable {
    //反馈内容
    @JsonField("content")
    private String content;
    //反馈时间
    @JsonField("createDate")
    private String createDate;
    //回复内容
    @JsonField("replyContent")
    private String replyContent;
    /**
     * Comma-separated image paths. Starts as "" so that a reply without the key can still be split.
     */
    @JsonField("imgUrl")
    private String imgUrl = "";

    public FeedbackInfo() {
    }

    public String getContent() {
        return content;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getReplyContent() {
        return replyContent;
    }

    public String getImgUrl() {
        return imgUrl;
    }
}
