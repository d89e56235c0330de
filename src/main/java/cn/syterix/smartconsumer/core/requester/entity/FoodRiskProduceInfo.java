/*
 * Holds one risk record as text fields listed alphabetically, each with a getter and setter, all
 * printed by toString. Its keys overlap only partly with the two detail classes: id, createDate,
 * gpsLatitude, gpsLongitude, organizerName and ztyt match. The rest differ, for example comId and
 * comName instead of companyId and companyName, and gpsAddr instead of gpsAddress. Code mapping
 * between these classes must pair the keys by hand. Every field is null until its setter runs.
 */
package cn.syterix.smartconsumer.core.requester.entity;

import cn.brisarex.library.json.JsonField;

import java.io.Serializable;

/**
 * Every field is a String, so default Java serialization writes the whole object without custom
 * handling.
 */
public class FoodRiskProduceInfo implements Serializable {
    @JsonField("comId")
    private String comId;
    @JsonField("comName")
    private String comName;
    @JsonField("confirmDocImg")
    private String confirmDocImg;
    @JsonField("confirmDocUrl")
    private String confirmDocUrl;
    @JsonField("createDate")
    private String createDate;
    /**
     * dynamicSn, dynamicValue and staticValue are independent strings. No method combines or
     * recomputes them, so a caller must parse each one itself before doing any arithmetic.
     */
    @JsonField("dynamicSn")
    private String dynamicSn;
    @JsonField("dynamicValue")
    private String dynamicValue;
    @JsonField("gpsAddr")
    private String gpsAddr;
    @JsonField("gpsLatitude")
    private String gpsLatitude;
    @JsonField("gpsLongitude")
    private String gpsLongitude;
    /**
     * gpsTime is raw text kept apart from createDate. Nothing parses either value or relates one
     * to the other.
     */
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
    /**
     * riskGrade and riskScore are separate strings. Setting riskScore does not recompute
     * riskGrade, so callers must keep the pair consistent themselves.
     */
    @JsonField("riskGrade")
    private String riskGrade;
    @JsonField("riskScore")
    private String riskScore;
    @JsonField("signImg")
    private String signImg;
    @JsonField("staticValue")
    private String staticValue;
    @JsonField("workImg")
    private String workImg;
    @JsonField("workSituation")
    private String workSituation;
    /**
     * yearNum is stored as text. A caller that needs a number must parse it and handle null or
     * non-numeric content.
     */
    @JsonField("yearNum")
    private String yearNum;
    @JsonField("ztyt")
    private String ztyt;

    /**
     * Each accessor pair reads or overwrites one field with no check. Setting null clears that
     * value, and no other field changes.
     */
    public String getComId() {
        return comId;
    }

    public void setComId(String comId) {
        this.comId = comId;
    }

    public String getComName() {
        return comName;
    }

    public void setComName(String comName) {
        this.comName = comName;
    }

    public String getConfirmDocImg() {
        return confirmDocImg;
    }

    public void setConfirmDocImg(String confirmDocImg) {
        this.confirmDocImg = confirmDocImg;
    }

    public String getConfirmDocUrl() {
        return confirmDocUrl;
    }

    public void setConfirmDocUrl(String confirmDocUrl) {
        this.confirmDocUrl = confirmDocUrl;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getDynamicSn() {
        return dynamicSn;
    }

    public void setDynamicSn(String dynamicSn) {
        this.dynamicSn = dynamicSn;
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

    public String getZtyt() {
        return ztyt;
    }

    public void setZtyt(String ztyt) {
        this.ztyt = ztyt;
    }

    /**
     * Concatenates every field in declaration order with each value in single quotes. A null field
     * prints as 'null', the same as the literal string "null". Image and document URL fields are
     * included, so logging the object writes them too.
     */
    @Override
    public String toString() {
        return "FoodRiskProduceInfo{" +
                "comId='" + comId + '\'' +
                ", comName='" + comName + '\'' +
                ", confirmDocImg='" + confirmDocImg + '\'' +
                ", confirmDocUrl='" + confirmDocUrl + '\'' +
                ", createDate='" + createDate + '\'' +
                ", dynamicSn='" + dynamicSn + '\'' +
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
                ", ztyt='" + ztyt + '\'' +
                '}';
    }
}
