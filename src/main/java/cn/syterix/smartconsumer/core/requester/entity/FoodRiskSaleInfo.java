/*
 * Holds one record of text values: a company, a creation date, three document image and link
 * pairs, GPS readings, organizer and participant names, a risk grade and score, signature and work
 * images, and a few other values. Every field is a String tagged with a @JsonField key equal to
 * its own name. Every field except type has a getter and a setter that read or assign it with no
 * checks or conversion. toString prints all 27 fields.
 */
package cn.syterix.smartconsumer.core.requester.entity;

import cn.brisarex.library.json.JsonField;

import java.io.Serializable;

/**
 * Implements Serializable, and because every field is a String the whole object goes through Java
 * serialization with no extra handling.
 */
public class FoodRiskSaleInfo implements Serializable {
    /**
     * Every key in this class matches its field name, so renaming a field leaves its JSON key
     * unchanged unless the annotation string is edited too.
     */
    @JsonField("comId")
    private String comId;
    @JsonField("comName")
    private String comName;
    @JsonField("createDate")
    private String createDate;
    /**
     * The doc1, doc2 and doc3 fields come in Img and Url pairs that are handled the same way.
     * Nothing here links an Img to its Url or requires either one to be present.
     */
    @JsonField("doc1Img")
    private String doc1Img;
    @JsonField("doc1Url")
    private String doc1Url;
    @JsonField("doc2Img")
    private String doc2Img;
    @JsonField("doc2Url")
    private String doc2Url;
    @JsonField("doc3Img")
    private String doc3Img;
    @JsonField("doc3Url")
    private String doc3Url;
    /**
     * dynamicValue and staticValue are plain text like the rest, and this class does no arithmetic
     * or parsing on them.
     */
    @JsonField("dynamicValue")
    private String dynamicValue;
    @JsonField("gpsAddr")
    private String gpsAddr;
    /**
     * Latitude, longitude and GPS time are held as text, not numbers, so a caller who wants
     * coordinates must parse them and handle null or malformed values itself.
     */
    @JsonField("gpsLatitude")
    private String gpsLatitude;
    @JsonField("gpsLongitude")
    private String gpsLongitude;
    @JsonField("gpsTime")
    private String gpsTime;
    @JsonField("id")
    private String id;
    @JsonField("organizerDepartmentName")
    private String organizerDepartmentName;
    @JsonField("organizerName")
    private String organizerName;
    @JsonField("participatorName")
    private String participatorName;
    @JsonField("riskGrade")
    private String riskGrade;
    /**
     * riskScore is a String as well, so comparing two scores as strings orders them by character:
     * "9" sorts after "10". Numeric ordering needs parsing first.
     */
    @JsonField("riskScore")
    private String riskScore;
    @JsonField("signImg")
    private String signImg;
    @JsonField("staticValue")
    private String staticValue;
    /**
     * type is the only field with a getter but no setter, so outside code can read it through
     * getType but cannot assign it through this class.
     */
    @JsonField("type")
    private String type;
    @JsonField("workImg")
    private String workImg;
    @JsonField("workSituation")
    private String workSituation;
    @JsonField("yearNum")
    private String yearNum;
    @JsonField("ztyt")
    private String ztyt;

    /**
     * Getters return the stored reference directly and setters overwrite it, so a field that was
     * never assigned reads as null.
     */
    public String getComId() {
        return comId;
    }

    /**
     * Setters accept any String, including null and empty. toString tells these apart: a null
     * shows as comId='null' and an empty string as comId=''.
     */
    public void setComId(String comId) {
        this.comId = comId;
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

    public String getDoc1Img() {
        return doc1Img;
    }

    public void setDoc1Img(String doc1Img) {
        this.doc1Img = doc1Img;
    }

    public String getDoc1Url() {
        return doc1Url;
    }

    public void setDoc1Url(String doc1Url) {
        this.doc1Url = doc1Url;
    }

    public String getDoc2Img() {
        return doc2Img;
    }

    public void setDoc2Img(String doc2Img) {
        this.doc2Img = doc2Img;
    }

    public String getDoc2Url() {
        return doc2Url;
    }

    public void setDoc2Url(String doc2Url) {
        this.doc2Url = doc2Url;
    }

    public String getDoc3Img() {
        return doc3Img;
    }

    public void setDoc3Img(String doc3Img) {
        this.doc3Img = doc3Img;
    }

    public String getDoc3Url() {
        return doc3Url;
    }

    public void setDoc3Url(String doc3Url) {
        this.doc3Url = doc3Url;
    }

    public String getDynamicValue() {
        return dynamicValue;
    }

    public void setDynamicValue(String dynamicValue) {
        this.dynamicValue = dynamicValue;
    }

    public String getGpsAddr() {
        return gpsAddr;
    }

    public void setGpsAddr(String gpsAddr) {
        this.gpsAddr = gpsAddr;
    }

    public String getGpsLatitude() {
        return gpsLatitude;
    }

    public void setGpsLatitude(String gpsLatitude) {
        this.gpsLatitude = gpsLatitude;
    }

    public String getGpsLongitude() {
        return gpsLongitude;
    }

    public void setGpsLongitude(String gpsLongitude) {
        this.gpsLongitude = gpsLongitude;
    }

    public String getGpsTime() {
        return gpsTime;
    }

    public void setGpsTime(String gpsTime) {
        this.gpsTime = gpsTime;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOrganizerDepartmentName() {
        return organizerDepartmentName;
    }

    public void setOrganizerDepartmentName(String organizerDepartmentName) {
        this.organizerDepartmentName = organizerDepartmentName;
    }

    public String getOrganizerName() {
        return organizerName;
    }

    public void setOrganizerName(String organizerName) {
        this.organizerName = organizerName;
    }

    public String getParticipatorName() {
        return participatorName;
    }

    public void setParticipatorName(String participatorName) {
        this.participatorName = participatorName;
    }

    public String getRiskGrade() {
        return riskGrade;
    }

    public void setRiskGrade(String riskGrade) {
        this.riskGrade = riskGrade;
    }

    public String getRiskScore() {
        return riskScore;
    }

    public void setRiskScore(String riskScore) {
        this.riskScore = riskScore;
    }

    public String getSignImg() {
        return signImg;
    }

    public void setSignImg(String signImg) {
        this.signImg = signImg;
    }

    public String getStaticValue() {
        return staticValue;
    }

    public void setStaticValue(String staticValue) {
        this.staticValue = staticValue;
    }

    public String getWorkImg() {
        return workImg;
    }

    public void setWorkImg(String workImg) {
        this.workImg = workImg;
    }

    public String getWorkSituation() {
        return workSituation;
    }

    public void setWorkSituation(String workSituation) {
        this.workSituation = workSituation;
    }

    public String getYearNum() {
        return yearNum;
    }

    public void setYearNum(String yearNum) {
        this.yearNum = yearNum;
    }

    public String getType() {
        return type;
    }

    public String getZtyt() {
        return ztyt;
    }

    public void setZtyt(String ztyt) {
        this.ztyt = ztyt;
    }

    @Override
    public String toString() {
        // Builds the text by concatenation and wraps each value in single quotes, so a null field
        // prints as comId='null'. The order follows the declarations, except that type is moved
        // after yearNum, just before ztyt.
        return "FoodRiskSaleInfo{" +
                "comId='" + comId + '\'' +
                ", comName='" + comName + '\'' +
                ", createDate='" + createDate + '\'' +
                ", doc1Img='" + doc1Img + '\'' +
                ", doc1Url='" + doc1Url + '\'' +
                ", doc2Img='" + doc2Img + '\'' +
                ", doc2Url='" + doc2Url + '\'' +
                ", doc3Img='" + doc3Img + '\'' +
                ", doc3Url='" + doc3Url + '\'' +
                ", dynamicValue='" + dynamicValue + '\'' +
                ", gpsAddr='" + gpsAddr + '\'' +
                ", gpsLatitude='" + gpsLatitude + '\'' +
                ", gpsLongitude='" + gpsLongitude + '\'' +
                ", gpsTime='" + gpsTime + '\'' +
                ", id='" + id + '\'' +
                ", organizerDepartmentName='" + organizerDepartmentName + '\'' +
                ", organizerName='" + organizerName + '\'' +
                ", participatorName='" + participatorName + '\'' +
                ", riskGrade='" + riskGrade + '\'' +
                ", riskScore='" + riskScore + '\'' +
                ", signImg='" + signImg + '\'' +
                ", staticValue='" + staticValue + '\'' +
                ", workImg='" + workImg + '\'' +
                ", workSituation='" + workSituation + '\'' +
                ", yearNum='" + yearNum + '\'' +
                ", type='" + type + '\'' +
                ", ztyt='" + ztyt + '\'' +
                '}';
    }
}
