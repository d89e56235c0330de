/*
 * Holds one scored record as text fields: a document name, credit and registration codes, a
 * company name and person, organizer and participant names, a GPS address, a creation date, a
 * score, a grade, a total score and an obtained score, plus ztyt. Every field is a String tagged
 * with a @JsonField key equal to its name, with a plain getter and setter and no checks. toString
 * prints all 15 fields.
 */
package cn.syterix.smartconsumer.core.requester.entity;

import cn.brisarex.library.json.JsonField;

import java.io.Serializable;

/**
 * Implements Serializable, and since all of its state is String, the whole record serializes
 * without custom code.
 */
public class JugeSafeDyInfo implements Serializable {
    @JsonField("docName")
    private String docName  ;
    /**
     * creditCode and registrationCode are separate text fields. Neither is required, and nothing
     * checks that either one is set or well formed.
     */
    @JsonField("creditCode")
    private String creditCode;
    @JsonField("companyName")
    private String companyName      ;
    /**
     * organizerName uses the same key and type as the field of the same name in the risk record
     * class above.
     */
    @JsonField("organizerName")
    private String organizerName;
    @JsonField("registrationCode")
    private String registrationCode;
    @JsonField("id")
    private String id;
    @JsonField("participantsName")
    private String participantsName;
    @JsonField("gpsAddress")
    private String gpsAddress       ;
    @JsonField("createDate")
    private String createDate        ;
    @JsonField("companyPerson")
    private String companyPerson    ;
    /**
     * score, grade, totalScore and gotScore are all text, and nothing here derives one from
     * another. A gotScore of "45" and a totalScore of "50" are stored as given, so any ratio, here
     * 0.9, must be computed by the caller after parsing.
     */
    @JsonField("score")
    private String score            ;
    @JsonField("grade")
    private String grade            ;
    @JsonField("totalScore")
    private String totalScore       ;
    @JsonField("gotScore")
    private String gotScore         ;
    @JsonField("ztyt")
    private String ztyt             ;

    /**
     * Each getter returns the stored value and each setter replaces it, so unset fields read as
     * null.
     */
    public String getDocName() {
        return docName;
    }

    public void setDocName(String docName) {
        this.docName = docName;
    }

    public String getCreditCode() {
        return creditCode;
    }

    public void setCreditCode(String creditCode) {
        this.creditCode = creditCode;
    }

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

    public String getGpsAddress() {
        return gpsAddress;
    }

    public void setGpsAddress(String gpsAddress) {
        this.gpsAddress = gpsAddress;
    }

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

    public String getZtyt() {
        return ztyt;
    }

    public void setZtyt(String ztyt) {
        this.ztyt = ztyt;
    }

    @Override
    public String toString() {
        // Wraps each value in single quotes in declaration order. A null value prints as 'null',
        // so an absent grade shows grade='null' while an empty one shows grade=''.
        return "JugeSafeDyInfo{" +
                "docName='" + docName + '\'' +
                ", creditCode='" + creditCode + '\'' +
                ", companyName='" + companyName + '\'' +
                ", organizerName='" + organizerName + '\'' +
                ", registrationCode='" + registrationCode + '\'' +
                ", id='" + id + '\'' +
                ", participantsName='" + participantsName + '\'' +
                ", gpsAddress='" + gpsAddress + '\'' +
                ", createDate='" + createDate + '\'' +
                ", companyPerson='" + companyPerson + '\'' +
                ", score='" + score + '\'' +
                ", grade='" + grade + '\'' +
                ", totalScore='" + totalScore + '\'' +
                ", gotScore='" + gotScore + '\'' +
                ", ztyt='" + ztyt + '\'' +
                '}';
    }
}
