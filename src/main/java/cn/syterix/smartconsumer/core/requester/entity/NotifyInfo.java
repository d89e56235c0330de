package cn.syterix.smartconsumer.core.requester.entity;

import cn.brisarex.library.json.JsonField;

import java.io.Serializable;

/**
 * 通知公告
 */
public class NotifyInfo implements Serializable {
    /**
     * The notice type as display text; it is also the title of the detail screen.
     */
    @JsonField("type")
    private String type;
    //标题
    @JsonField("title")
    private String title;
    //内容
    @JsonField("content")
    private String content;
    //发布者
    @JsonField("createName")
    private String createName;
    //发布时间
    @JsonField("createDate")
    private String createDate;

    public NotifyInfo() {
    }

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getCreateName() {
        return createName;
    }

    public String getCreateDate() {
        return createDate;
    }
}
