/*
 * Holds one graded detail record as flat text fields, each bound through @JsonField to a
 * camel-case key, with a getter and setter per field and a toString that prints them all. It
 * shares most of its keys with FoodDynamicDetailInfo, from docNum through serialNum plus
 * totalScore, gotScore, grade, docImg and ztyt. In place of that class's dealContent, checkResult,
 * score and supplement it carries qualityGrade, standardSore and workRecord. The two classes are
 * unrelated types, so copying one into the other means calling each shared getter and setter by
 * hand. Every field is null until set, and nothing is parsed or validated.
 */
package cn.syterix.smartconsumer.core.requester.entity;

import cn.brisarex.library.json.JsonField;

import java.io.Serializable;

/**
 * All fields are String, so default Java serialization covers the whole object without custom
 * handling.
 */
public class FoodGradeDetailInfo implements Serializable {

    /**
     * The field and key pair is the same as in FoodDynamicDetailInfo, and the key differs from the
     * field name only in case. Renaming the field does not change the declared key.
     */
    @JsonField("docNum")
    private String docnum;//文书编号
    @JsonField("gpsLongitude")
    private String gpslongitude;
    @JsonField("companyName")
    private String companyname;//    被检查单位名称
    @JsonField("participantsName")
    private String participantsname;//监督检查执法人员名称
    @JsonField("judgeDepartmentName")
    private String judgedepartmentname;//监督检查执法人员所属机构名称
    @JsonField("docnumOrder")
    private String docnumorder;//执法人员序号
    @JsonField("companyPerson")
    private String companyperson;//    现场联系人
    @JsonField("imgUrl")
    private String imgurl;//    签名图片Url
    /**
     * qualitygrade and grade are separate strings, and no method links them. Setting one leaves
     * the other exactly as it was, so a caller that needs them consistent must set both.
     */
    @JsonField("qualityGrade")
    private String qualitygrade;
    @JsonField("companyId")
    private String companyid;//    被检查单位ID
    @JsonField("docName")
    private String docname;//    文书名称
    @JsonField("creditCode")
    private String creditcode;//    被检查单位统一社会信用代码
    @JsonField("docnumName")
    private String docnumname;//    文号名称
    @JsonField("docnumDept")
    private String docnumdept;//    文号部门
    @JsonField("docUrl")
    private String docurl;//    文书Url
    @JsonField(value = "organizerName")
    private String organizername;
    @JsonField("registrationCode")
    private String registrationcode;
    @JsonField("id")
    private String id;
    @JsonField("gpsAddress")
    private String gpsaddress;
    @JsonField("createDate")
    private String createdate;
    @JsonField("gpsLatitude")
    private String gpslatitude;//    gps纬度
    @JsonField("serialNum")
    private String serialNum;//    文书编号流水
    /**
     * totalScore, gotScore and standardSore are three independent strings, and none is computed
     * from the others. To check, for example, gotScore "45" against totalScore "50", a caller must
     * parse both and handle empty or non-numeric text.
     */
    @JsonField("totalScore")
    private String totalScore;//    文书关联评分
    @JsonField("gotScore")
    private String gotScore;//    量化评分
    /**
     * The key string "standardSore" and the field name match as they stand, and the accessor names
     * follow the field. Renaming any one of the three leaves the other two unchanged.
     */
    @JsonField("standardSore")
    private String standardSore;//    标准
    @JsonField("grade")
    private String grade;//  风险等级
    @JsonField("docImg")
    private String docImg;//    作业图片
    /**
     * workRecord is free text with no length or content check in this class. toString prints it in
     * full along with every other field.
     */
    @JsonField("workRecord")
    private String workRecord;//    入户访谈工作记录
    @JsonField("ztyt")
    private String ztyt;//    主体用途

    /**
     * Getters return the stored reference unchanged, and setters overwrite it with no validation.
     * Passing null clears a value, and a later getter returns null.
     */
    public String getDocnum() {
        return docnum;
    }

    public void setDocnum(String docnum) {
        this.docnum = docnum;
    }

    public String getGpslongitude() {
        return gpslongitude;
    }

    public void setGpslongitude(String gpslongitude) {
        this.gpslongitude = gpslongitude;
    }

    public String getCompanyname() {
        return companyname;
    }

    public void setCompanyname(String companyname) {
        this.companyname = companyname;
    }

    public String getParticipantsname() {
        return participantsname;
    }

    public void setParticipantsname(String participantsname) {
        this.participantsname = participantsname;
    }

    public String getJudgedepartmentname() {
        return judgedepartmentname;
    }

    public void setJudgedepartmentname(String judgedepartmentname) {
        this.judgedepartmentname = judgedepartmentname;
    }

    public String getDocnumorder() {
        return docnumorder;
    }

    public void setDocnumorder(String docnumorder) {
        this.docnumorder = docnumorder;
    }

    public String getCompanyperson() {
        return companyperson;
    }

    public void setCompanyperson(String companyperson) {
        this.companyperson = companyperson;
    }

    /**
     * The qualitygrade accessors come before the imgurl ones even though the field is declared
     * after imgurl. toString follows the same order, so output lists qualitygrade ahead of imgurl.
     */
    public String getQualitygrade() {
        return qualitygrade;
    }

    public void setQualitygrade(String qualitygrade) {
        this.qualitygrade = qualitygrade;
    }

    public String getImgurl() {
        return imgurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    public String getCompanyid() {
        return companyid;
    }

    public void setCompanyid(String companyid) {
        this.companyid = companyid;
    }

    public String getDocname() {
        return docname;
    }

    public void setDocname(String docname) {
        this.docname = docname;
    }

    public String getCreditcode() {
        return creditcode;
    }

    public void setCreditcode(String creditcode) {
        this.creditcode = creditcode;
    }

    public String getDocnumname() {
        return docnumname;
    }

    public void setDocnumname(String docnumname) {
        this.docnumname = docnumname;
    }

    public String getDocnumdept() {
        return docnumdept;
    }

    public void setDocnumdept(String docnumdept) {
        this.docnumdept = docnumdept;
    }

    public String getDocurl() {
        return docurl;
    }

    public void setDocurl(String docurl) {
        this.docurl = docurl;
    }

    public String getOrganizername() {
        return organizername;
    }

    public void setOrganizername(String organizername) {
        this.organizername = organizername;
    }

    public String getRegistrationcode() {
        return registrationcode;
    }

    public void setRegistrationcode(String registrationcode) {
        this.registrationcode = registrationcode;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getGpsaddress() {
        return gpsaddress;
    }

    public void setGpsaddress(String gpsaddress) {
        this.gpsaddress = gpsaddress;
    }

    public String getCreatedate() {
        return createdate;
    }

    public void setCreatedate(String createdate) {
        this.createdate = createdate;
    }

    public String getGpslatitude() {
        return gpslatitude;
    }

    public void setGpslatitude(String gpslatitude) {
        this.gpslatitude = gpslatitude;
    }

    public String getSerialNum() {
        return serialNum;
    }

    public void setSerialNum(String serialNum) {
        this.serialNum = serialNum;
    }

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

    public String getDocImg() {
        return docImg;
    }

    public void setDocImg(String docImg) {
        this.docImg = docImg;
    }

    public String getWorkRecord() {
        return workRecord;
    }

    public void setWorkRecord(String workRecord) {
        this.workRecord = workRecord;
    }

    public String getZtyt() {
        return ztyt;
    }

    public void setZtyt(String ztyt) {
        this.ztyt = ztyt;
    }

    /**
     * Concatenates every field into one string with each value in single quotes. A null field
     * prints as 'null', which reads the same as the string "null", and an empty field prints as
     * ''. All fields, URLs included, end up in any log line built from this.
     */
    @Override
    public String toString() {
        return "FoodGradeDetailInfo{" +
                "docnum='" + docnum + '\'' +
                ", gpslongitude='" + gpslongitude + '\'' +
                ", companyname='" + companyname + '\'' +
                ", participantsname='" + participantsname + '\'' +
                ", judgedepartmentname='" + judgedepartmentname + '\'' +
                ", docnumorder='" + docnumorder + '\'' +
                ", companyperson='" + companyperson + '\'' +
                ", qualitygrade='" + qualitygrade + '\'' +
                ", imgurl='" + imgurl + '\'' +
                ", companyid='" + companyid + '\'' +
                ", docname='" + docname + '\'' +
                ", creditcode='" + creditcode + '\'' +
                ", docnumname='" + docnumname + '\'' +
                ", docnumdept='" + docnumdept + '\'' +
                ", docurl='" + docurl + '\'' +
                ", organizername='" + organizername + '\'' +
                ", registrationcode='" + registrationcode + '\'' +
                ", id='" + id + '\'' +
                ", gpsaddress='" + gpsaddress + '\'' +
                ", createdate='" + createdate + '\'' +
                ", gpslatitude='" + gpslatitude + '\'' +
                ", serialNum='" + serialNum + '\'' +
                ", totalScore='" + totalScore + '\'' +
                ", gotScore='" + gotScore + '\'' +
                ", standardSore='" + standardSore + '\'' +
                ", grade='" + grade + '\'' +
                ", docImg='" + docImg + '\'' +
                ", workRecord='" + workRecord + '\'' +
                ", ztyt='" + ztyt + '\'' +
                '}';
    }
}
