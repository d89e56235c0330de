/*
 * Holds one detail record as a flat set of text values. Each private field is paired through
 * @JsonField with a camel-case key string and has a plain getter and setter, and toString prints
 * every field. No method reads or changes any field but its own, so fields can be set in any order
 * and no rule links one field to another. Every field starts as null and stays null until its
 * setter runs. Values that look numeric or positional, such as score, totalScore and gpsLatitude,
 * are kept as String with no parsing or range check.
 */
package cn.syterix.smartconsumer.core.requester.entity;

import cn.brisarex.library.json.JsonField;

import java.io.Serializable;

/**
 * Every field is a String, which is itself Serializable, so default Java serialization can write
 * each field without custom handling.
 */
public class FoodDynamicDetailInfo implements Serializable {
    /**
     * The key string "docNum" differs from the field name docnum only in letter case. Renaming the
     * field leaves the declared key unchanged, while toString prints the Java field name rather
     * than the key.
     */
    @JsonField("docNum")
    private String docnum;//文书编号
    /**
     * Longitude and latitude (gpslatitude, further down) are separate strings. A caller that needs
     * a coordinate pair must read both and parse each one, and must handle null, empty or
     * non-numeric text itself.
     */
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
    /**
     * id is a plain String with no non-null or uniqueness check. The class inherits equals and
     * hashCode from Object, so two instances holding the same id still compare as unequal.
     */
    @JsonField("id")
    private String id;
    @JsonField("gpsAddress")
    private String gpsaddress;
    /**
     * createdate is kept as raw text and nothing here parses it. Comparing two values compares
     * characters, which matches time order only if both use the same fixed-width format.
     */
    @JsonField("createDate")
    private String createdate;
    @JsonField("gpsLatitude")
    private String gpslatitude;//    gps纬度
    @JsonField("serialNum")
    private String serialNum;//    文书编号流水
    @JsonField("dealContent")
    private String dealContent;//    存在的安全隐患、案卷编号、处理结果
    @JsonField("checkResult")
    private String checkResult;//    结论
    /**
     * score, totalScore and gotScore are three independent strings, and no method derives one from
     * another. To compare, for example, "80" against "100", a caller must parse both and deal with
     * empty or non-numeric text.
     */
    @JsonField("score")
    private String score;//    文书关联评分
    @JsonField("grade")
    private String grade;//  风险等级
    @JsonField("supplement")
    private String supplement;//    文书关联补充附件
    @JsonField("totalScore")
    private String totalScore;//    分数
    @JsonField("gotScore")
    private String gotScore;//    量化评分
    @JsonField("docImg")
    private String docImg;//    作业图片
    /**
     * The same key string "ztyt" is also declared in FoodGradeDetailInfo and FoodRiskProduceInfo.
     * Code that reads it should treat it as free text, since none of the three classes checks its
     * content.
     */
    @JsonField("ztyt")
    private String ztyt;//    主体用途

    /**
     * Each getter returns its field as stored, and each setter overwrites it with no null or
     * format check. Passing null to a setter simply clears that value, and a later getter returns
     * null.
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

    public String getDealContent() {
        return dealContent;
    }

    public void setDealContent(String dealContent) {
        this.dealContent = dealContent;
    }

    public String getCheckResult() {
        return checkResult;
    }

    public void setCheckResult(String checkResult) {
        this.checkResult = checkResult;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public String getSupplement() {
        return supplement;
    }

    public void setSupplement(String supplement) {
        this.supplement = supplement;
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

    public String getDocImg() {
        return docImg;
    }

    public void setDocImg(String docImg) {
        this.docImg = docImg;
    }

    public String getZtyt() {
        return ztyt;
    }

    public void setZtyt(String ztyt) {
        this.ztyt = ztyt;
    }

    /**
     * Builds the text by plain concatenation in declaration order, with each value wrapped in
     * single quotes. A null field prints as 'null', which looks the same as the literal string
     * "null", and an empty field prints as ''. Every field is included, URLs and image fields too,
     * so logging this object writes all of them.
     */
    @Override
    public String toString() {
        return "FoodDynamicDetailInfo{" +
                "docnum='" + docnum + '\'' +
                ", gpslongitude='" + gpslongitude + '\'' +
                ", companyname='" + companyname + '\'' +
                ", participantsname='" + participantsname + '\'' +
                ", judgedepartmentname='" + judgedepartmentname + '\'' +
                ", docnumorder='" + docnumorder + '\'' +
                ", companyperson='" + companyperson + '\'' +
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
                ", dealContent='" + dealContent + '\'' +
                ", checkResult='" + checkResult + '\'' +
                ", score='" + score + '\'' +
                ", grade='" + grade + '\'' +
                ", supplement='" + supplement + '\'' +
                ", totalScore='" + totalScore + '\'' +
                ", gotScore='" + gotScore + '\'' +
                ", docImg='" + docImg + '\'' +
                ", ztyt='" + ztyt + '\'' +
                '}';
    }
}
