/*
 * Holds one administrative document attachment as plain string fields, each filled from the JSON
 * key named in its @JsonField annotation. It is Serializable so FooddrugDailyFileDetailActivity
 * can receive it through an Intent extra, and toString lists every field with its name.
 */
package cn.syterix.smartconsumer.ui.activity.supervisedynamicsnew;

import cn.brisarex.library.json.JsonField;

import java.io.Serializable;

/**
 * 日常监管行政文书 的单个附件实体类
 *
 */
public class FooddrugFileInfo implements Serializable {

    /**
     * Comma-separated image URLs. The detail screen makes one grid cell per entry and shows a
     * no-image message when this is blank.
     */
    @JsonField("imgUrl")
    private String imgUrl;
    @JsonField("docNum")
    private String docNum;
    /**
     * Used as the detail screen's action bar title.
     */
    @JsonField("docName")
    private String docName;
    @JsonField("docnumName")
    private String docnumName;
    @JsonField("serialNum")
    private String serialNum;
    @JsonField("docnumDept")
    private String docnumDept;
    /**
     * Opened by the detail screen's download button; an empty value makes that button show a toast
     * instead.
     */
    @JsonField("docUrl")
    private String docUrl;

    @JsonField("id")
    private String id;
    @JsonField("docnumOrder")
    private String docnumOrder;

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getDocNum() {
        return docNum;
    }

    public void setDocNum(String docNum) {
        this.docNum = docNum;
    }

    public String getDocName() {
        return docName;
    }

    public void setDocName(String docName) {
        this.docName = docName;
    }

    public String getDocnumName() {
        return docnumName;
    }

    public void setDocnumName(String docnumName) {
        this.docnumName = docnumName;
    }

    public String getSerialNum() {
        return serialNum;
    }

    public void setSerialNum(String serialNum) {
        this.serialNum = serialNum;
    }

    public String getDocnumDept() {
        return docnumDept;
    }

    public void setDocnumDept(String docnumDept) {
        this.docnumDept = docnumDept;
    }

    public String getDocUrl() {
        return docUrl;
    }

    public void setDocUrl(String docUrl) {
        this.docUrl = docUrl;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDocnumOrder() {
        return docnumOrder;
    }

    public void setDocnumOrder(String docnumOrder) {
        this.docnumOrder = docnumOrder;
    }

    @Override
    public String toString() {
        // Wraps each value in single quotes, so a null field prints as 'null'.
        return "FooddrugFileInfo{" +
                "imgUrl='" + imgUrl + '\'' +
                ", docNum='" + docNum + '\'' +
                ", docName='" + docName + '\'' +
                ", docnumName='" + docnumName + '\'' +
                ", serialNum='" + serialNum + '\'' +
                ", docnumDept='" + docnumDept + '\'' +
                ", docUrl='" + docUrl + '\'' +
                ", id='" + id + '\'' +
                ", docnumOrder='" + docnumOrder + '\'' +
                '}';
    }
}
