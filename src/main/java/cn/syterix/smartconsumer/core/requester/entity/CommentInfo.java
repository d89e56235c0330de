/*
 * Holds one comment on a business as parsed from JSON: several float scores, nickname, name and
 * image fields, the comment text, the business name and a creation date string. It is a plain
 * holder with a getter and a setter for each field, and unlike several other entities in this
 * package it is not Serializable.
 */
package cn.syterix.smartconsumer.core.requester.entity;

import cn.brisarex.library.json.JsonField;

public class CommentInfo {
    /**
     * Score fields are primitive floats, so a value that is never assigned stays 0.0f and cannot
     * be told apart from a genuine zero.
     */
    @JsonField("opEnvironment")
    private float opEnvironment;
    //用户头像
    @JsonField("imgurl")
    private String imgurl;

    /**
     * totalPoint is its own JSON value; nothing here computes it from opTaste, opPrice, opService
     * or opEnvironment.
     */
    @JsonField("totalPoint")
    private float totalPoint;

    @JsonField("consNickname")
    private String consNickname;

    public float getOpEnvironment() {
        return opEnvironment;
    }

    public void setOpEnvironment(float opEnvironment) {
        this.opEnvironment = opEnvironment;
    }

    /**
     * The annotation's key is imgurl, all lower case, and must match the payload exactly.
     */
    public String getImgurl() {
        return imgurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    public float getTotalPoint() {
        return totalPoint;
    }

    public void setTotalPoint(float totalPoint) {
        this.totalPoint = totalPoint;
    }

    public String getConsNickname() {
        return consNickname;
    }

    public void setConsNickname(String consNickname) {
        this.consNickname = consNickname;
    }

    @JsonField("opTaste")
    private float opTaste;

    @JsonField("opPrice")
    private float opPrice;

    /**
     * The blank line after this annotation does not detach it, so it still applies to opService.
     */
    @JsonField("opService")

    private float opService;

    @JsonField("consComment")
    private String consComment;

    /**
     * consName and consNickname come from separate keys and are stored independently.
     */
    @JsonField("consName")
    private String consName;

    @JsonField("id")
    private String id;

    @JsonField("comName")
    private String comName;

    /**
     * createDate is kept as the raw string from JSON and is not parsed into a date type.
     */
    @JsonField("createDate")
    private String createDate;

    public float getOpTaste() {
        return opTaste;
    }

    public void setOpTaste(float opTaste) {
        this.opTaste = opTaste;
    }

    public float getOpPrice() {
        return opPrice;
    }

    public void setOpPrice(float opPrice) {
        this.opPrice = opPrice;
    }

    public float getOpService() {
        return opService;
    }

    public void setOpService(float opService) {
        this.opService = opService;
    }

    public String getConsComment() {
        return consComment;
    }

    public void setConsComment(String consComment) {
        this.consComment = consComment;
    }

    public String getConsName() {
        return consName;
    }

    public void setConsName(String consName) {
        this.consName = consName;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getComName() {
        return comName;
    }

    public void setComName(String comName) {
        this.comName = comName;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    /**
     * Prints every field, quoting the strings and leaving the floats bare, so a null string shows
     * as 'null' in quotes.
     */
    @Override
    public String toString() {
        return "CommentInfo{" +
                "opEnvironment=" + opEnvironment +
                ", imgurl='" + imgurl + '\'' +
                ", totalPoint=" + totalPoint +
                ", consNickname='" + consNickname + '\'' +
                ", opTaste=" + opTaste +
                ", opPrice=" + opPrice +
                ", opService=" + opService +
                ", consComment='" + consComment + '\'' +
                ", consName='" + consName + '\'' +
                ", id='" + id + '\'' +
                ", comName='" + comName + '\'' +
                ", createDate='" + createDate + '\'' +
                '}';
    }
}
