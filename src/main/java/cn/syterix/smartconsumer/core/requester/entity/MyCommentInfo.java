/*
 * Holds one consumer comment: four float ratings, a total point, a nickname and a name, the
 * comment text, an image URL, a company name, an id and a creation date. Each field is tagged with
 * a @JsonField key equal to its field name and exposed through plain getters and setters.
 */
package cn.syterix.smartconsumer.core.requester.entity;

import cn.brisarex.library.json.JsonField;

/**
 * Unlike the other entity classes here, it does not implement Serializable and defines no
 * toString, so printing it gives the default Object form of class name and hash.
 */
public class MyCommentInfo {

    /**
     * The rating fields are primitive floats that default to 0.0, so a rating that was never set
     * cannot be told apart from a real rating of 0.
     */
    @JsonField("opEnvironment")
    private float opEnvironment;
    @JsonField("imgurl")
    private String imgurl;
    /**
     * totalPoint is stored on its own, and nothing here averages or sums the four op ratings. With
     * ratings of 4, 5, 3 and 4, the total stays whatever was set, not 4.0 or 16.
     */
    @JsonField("totalPoint")
    private float  totalPoint;
    @JsonField("consNickname")
    private String consNickname;
    @JsonField("opTaste")
    private float  opTaste;
    @JsonField("opPrice")
    private float  opPrice;
    @JsonField("opService")
    private float  opService;
    @JsonField("consComment")
    private String consComment;
    @JsonField("consName")
    private String consName;
    @JsonField("id")
    private String id;
    @JsonField("comName")
    private String comName;
    @JsonField("createDate")
    private String createDate;

    public float getOpEnvironment(){
        return opEnvironment;
    }
    public void setOpEnvironment(float opEnvironment){
        this.opEnvironment = opEnvironment;
    }
    public String getImgurl(){
        return imgurl;
    }
    public void setImgurl(String imgurl){
        this.imgurl = imgurl;
    }
    public float getTotalPoint(){
        return totalPoint;
    }
    public void setTotalPoint(float totalPoint){
        this.totalPoint = totalPoint;
    }
    public String getConsNickname(){
        return consNickname;
    }
    public void setConsNickname(String consNickname){
        this.consNickname = consNickname;
    }
    public float getOpTaste(){
        return opTaste;
    }
    public void setOpTaste(float opTaste){
        this.opTaste = opTaste;
    }
    public float getOpPrice(){
        return opPrice;
    }
    public void setOpPrice(float opPrice){
        this.opPrice = opPrice;
    }
    public float getOpService(){
        return opService;
    }
    public void setOpService(float opService){
        this.opService = opService;
    }
    public String getConsComment(){
        return consComment;
    }
    public void setConsComment(String consComment){
        this.consComment = consComment;
    }
    public String getConsName(){
        return consName;
    }
    public void setConsName(String consName){
        this.consName = consName;
    }
    public String getId(){
        return id;
    }
    public void setId(String id){
        this.id = id;
    }
    public String getComName(){
        return comName;
    }
    public void setComName(String comName){
        this.comName = comName;
    }
    public String getCreateDate(){
        return createDate;
    }
    public void setCreateDate(String createDate){
        this.createDate = createDate;
    }
}
