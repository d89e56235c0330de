/*
 * Serializable holder for one grading record parsed from JSON: company and organizer details,
 * scores, grades, a location string and a creation date. Every field, the scores included, is a
 * String filled from the key in its JsonField annotation. The class only stores and returns these
 * values, without checking or combining them.
 */
package cn.syterix.smartconsumer.core.requester.entity;

import cn.brisarex.library.json.JsonField;

import java.io.Serializable;

public class FoodDrugGradeInfo implements Serializable {
    //质量等级
    @JsonField("qualityGrade")
    private String qualityGrade;

    public String getDocName() {
        return docName;
    }

    public void setDocName(String docName) {
        this.docName = docName;
    }

    /**
     * docName and creditCode have no comment of their own and map from keys named the same as the
     * fields.
     */
    @JsonField("docName")
    private String docName;
    
    public String getCreditCode() {
        return creditCode;
    }

    public void setCreditCode(String creditCode) {
        this.creditCode = creditCode;
    }

    @JsonField("creditCode")
    private String creditCode;

    //公司名称
    @JsonField("companyName")
    private String companyName;

    //组织者名称
    @JsonField("organizerName")
    private String organizerName;

    //注册码
    @JsonField("registrationCode")
    private String registrationCode;

    //评比id
    @JsonField("id")
    private String id;

    //参与者名称
    @JsonField("participantsName")
    private String participantsName;

    //位置信息
    @JsonField("gpsAddress")
    private String gpsAddress;

    //创建时间
    @JsonField("createDate")
    private String createDate;

    //公司人员
    @JsonField("companyPerson")
    private String companyPerson;

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getOrganizerName() {
        return organizerName;
    }

    public void setOrganizerName(String organizerName) {
        this.organizerName = organizerName;
    }

    public String getRegistrationCode() {
        return registrationCode;
    }

    public void setRegistrationCode(String registrationCode) {
        this.registrationCode = registrationCode;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getParticipantsName() {
        return participantsName;
    }

    public void setParticipantsName(String participantsName) {
        this.participantsName = participantsName;
    }

    /**
     * gpsAddress is a single string, and no coordinates are held apart from it.
     */
    public String getGpsAddress() {
        return gpsAddress;
    }

    public void setGpsAddress(String gpsAddress) {
        this.gpsAddress = gpsAddress;
    }

    /**
     * createDate is kept as the raw JSON string and is not parsed.
     */
    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getCompanyPerson() {
        return companyPerson;
    }

    public void setCompanyPerson(String companyPerson) {
        this.companyPerson = companyPerson;
    }

    public String getQualityGrade() {
        return qualityGrade;
    }

    public void setQualityGrade(String qualityGrade) {
        this.qualityGrade = qualityGrade;
    }


    //总分
    @JsonField("totalScore")
    private String totalScore;
    //得分
    @JsonField("gotScore")
    private String gotScore;

    //标准分
    @JsonField("standardSore")
    private String standardSore;

    /**
     * grade comes from the key grade and is separate from qualityGrade, which is read from
     * qualityGrade; this class never sets one from the other.
     */
    @JsonField("grade")
    private String grade;//等级

    /**
     * The scores are Strings, so any comparison or sum needs parsing first, and Integer or Double
     * parsing throws NumberFormatException on text that is not a number.
     */
    public String getTotalScore() {
        return totalScore;
    }

    public void setTotalScore(String totalScore) {
        this.totalScore = totalScore;
    }

    public String getGotScore() {
        return gotScore;
    }

    public void setGotScore(String gotScore) {
        this.gotScore = gotScore;
    }

    /**
     * The JSON key is spelled standardSore, matching this field and its accessors, so the
     * annotation has to keep that spelling to pick the value up.
     */
    public String getStandardSore() {
        return standardSore;
    }

    public void setStandardSore(String standardSore) {
        this.standardSore = standardSore;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    /**
     * ztyt is mapped from its own key and is independent of the spZtyt field in BusinessInfo.
     */
    @JsonField("ztyt")
    private String ztyt;

    public String getZtyt() {
        return ztyt;
    }

    public void setZtyt(String ztyt) {
        this.ztyt = ztyt;
    }

    /**
     * Prints all sixteen fields, each wrapped in quotes, so a null field shows as 'null' and
     * cannot be told apart from the text null.
     */
    @Override
    public String toString() {
        return "FoodDrugGradeInfo{" +
                "qualityGrade='" + qualityGrade + '\'' +
                ", docName='" + docName + '\'' +
                ", creditCode='" + creditCode + '\'' +
                ", companyName='" + companyName + '\'' +
                ", organizerName='" + organizerName + '\'' +
                ", registrationCode='" + registrationCode + '\'' +
                ", id='" + id + '\'' +
                ", participantsName='" + participantsName + '\'' +
                ", gpsAddress='" + gpsAddress + '\'' +
                ", createDate='" + createDate + '\'' +
                ", companyPerson='" + companyPerson + '\'' +
                ", totalScore='" + totalScore + '\'' +
                ", gotScore='" + gotScore + '\'' +
                ", standardSore='" + standardSore + '\'' +
                ", grade='" + grade + '\'' +
                ", ztyt='" + ztyt + '\'' +
                '}';
    }
}
