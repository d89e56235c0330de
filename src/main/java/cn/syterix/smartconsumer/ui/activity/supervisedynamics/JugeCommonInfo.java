/*
 * Holds one inspection record mapped from JSON. Each private field carries a @JsonField key naming
 * its entry in the reply, and the getters and setters read and write those fields directly with no
 * checks or conversion. The class is Serializable, so a record with a non-null document list
 * serializes only if DailyDetailDocInfo is serializable too. toString prints every field for
 * logging.
 */
package cn.syterix.smartconsumer.ui.activity.supervisedynamics;

import cn.brisarex.library.json.JsonField;

import java.io.Serializable;
import java.util.List;

public class JugeCommonInfo implements Serializable {
    /**
     * This getter and setter pair for companyName sits above the field declarations; the other
     * pairs follow them.
     */
    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    @JsonField("companyName")
    private String companyName;//检查单位名称
    @JsonField("participantsName")
    private String participantsName;//被检查单位名称
    /**
     * The annotation key "participatesId" is spelled differently from the field name. Keep the key
     * matching the reply when renaming the field.
     */
    @JsonField("participatesId")
    private String participantsId;
    @JsonField("companyPerson")
    private String companyPerson;//法人
    @JsonField("taskType")
    private String taskType;//检查类型
    @JsonField("creditCode")
    private String creditCode;//统一信用代码
    @JsonField("organizerName")
    private String organizerName;//被检查人
    @JsonField("registrationCode")
    private String registrationCode;//证照编码
    @JsonField("taskName")
    private String taskName;
    @JsonField("id")
    private String id;//自动生成id
    @JsonField("taskTime")
    private String taskTime;//检查日期
    /**
     * As an int, companyType is 0 on a new object until it is set, while the String fields start
     * as null.
     */
    @JsonField("companyType")
    private int companyType;//被检查单位类型
    @JsonField("taskImages")
    private String taskImages;//现场图片地址
    @JsonField("taskAddress")
    private String taskAddress;//被检查单位地址
    @JsonField("judgeDepartment")
    private String judgeDepartment;//检查部门
    @JsonField("taskReport")
    private String taskReport;//检查结果
    /**
     * isCatering is also an int rather than a boolean, so callers compare it with numbers.
     */
    @JsonField("isCatering")
    private int isCatering;//检查是否有证照
    @JsonField("gpsAddress")
    private String gpsAddress;//项目所在位置
    @JsonField("companyId")
    private String companyId;//检查人id
    /**
     * The JSON key "dayjudgeType" has a lower-case j, matching the request parameter of the same
     * name. The field name uses an upper-case J.
     */
    @JsonField("dayjudgeType")
    private String dayJudgeType;//日常检查类型
    @JsonField("organizerId")
    private String organizerId;
    @JsonField("gpsTime")
    private String gpsTime;//GPS时间
    /**
     * The reply key "docInfos" fills this list, which stays null until the JSON carries it or the
     * setter is called.
     */
    @JsonField("docInfos")
    private List<DailyDetailDocInfo> dailyDetailDocInfos;

    public String getTaskType() {
        return taskType;
    }

    public void setTaskType(String taskType) {
        this.taskType = taskType;
    }

    public String getCreditCode() {
        return creditCode;
    }

    public void setCreditCode(String creditCode) {
        this.creditCode = creditCode;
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

    public String getTaskName() {
        return taskName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTaskTime() {
        return taskTime;
    }

    public void setTaskTime(String taskTime) {
        this.taskTime = taskTime;
    }

    /**
     * This returns 0 when the type was never set, so 0 cannot be told apart from a missing value.
     */
    public int getCompanyType() {
        return companyType;
    }

    public void setCompanyType(int companyType) {
        this.companyType = companyType;
    }

    /**
     * The image addresses are kept as one String; this class neither splits nor checks them.
     */
    public String getTaskImages() {
        return taskImages;
    }

    public void setTaskImages(String taskImages) {
        this.taskImages = taskImages;
    }

    public String getTaskAddress() {
        return taskAddress;
    }

    public void setTaskAddress(String taskAddress) {
        this.taskAddress = taskAddress;
    }

    public String getJudgeDepartment() {
        return judgeDepartment;
    }

    public void setJudgeDepartment(String judgeDepartment) {
        this.judgeDepartment = judgeDepartment;
    }

    public String getTaskReport() {
        return taskReport;
    }

    public void setTaskReport(String taskReport) {
        this.taskReport = taskReport;
    }

    public int getIsCatering() {
        return isCatering;
    }

    public void setIsCatering(int isCatering) {
        this.isCatering = isCatering;
    }

    public String getGpsAddress() {
        return gpsAddress;
    }

    public void setGpsAddress(String gpsAddress) {
        this.gpsAddress = gpsAddress;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getDayJudgeType() {
        return dayJudgeType;
    }

    public void setDayJudgeType(String dayJudgeType) {
        this.dayJudgeType = dayJudgeType;
    }

    public String getOrganizerId() {
        return organizerId;
    }

    public void setOrganizerId(String organizerId) {
        this.organizerId = organizerId;
    }

    public String getGpsTime() {
        return gpsTime;
    }

    public void setGpsTime(String gpsTime) {
        this.gpsTime = gpsTime;
    }

    public String getParticipantsName() {
        return participantsName;
    }

    public void setParticipantsName(String participantsName) {
        this.participantsName = participantsName;
    }

    public String getCompanyPerson() {
        return companyPerson;
    }

    public void setCompanyPerson(String companyPerson) {
        this.companyPerson = companyPerson;
    }

    public String getParticipantsId() {
        return participantsId;
    }

    public void setParticipantsId(String participantsId) {
        this.participantsId = participantsId;
    }

    /**
     * The stored list itself is returned, not a copy, so a caller's edits change this record.
     */
    public List<DailyDetailDocInfo> getDailyDetailDocInfos() {
        return dailyDetailDocInfos;
    }

    /**
     * The given list is stored by reference, and later changes to it show through the getter.
     */
    public void setDailyDetailDocInfos(List<DailyDetailDocInfo> dailyDetailDocInfos) {
        this.dailyDetailDocInfos = dailyDetailDocInfos;
    }

    /**
     * Strings are quoted and ints are not, and a null String prints as 'null'. For example,
     * companyType 2 prints as companyType=2. The document list prints through its own toString, so
     * each DailyDetailDocInfo appears as its toString gives.
     */
    @Override
    public String toString() {
        return "JugeCommonInfo{" +
                "companyName='" + companyName + '\'' +
                ", participantsName='" + participantsName + '\'' +
                ", participantsId='" + participantsId + '\'' +
                ", companyPerson='" + companyPerson + '\'' +
                ", taskType='" + taskType + '\'' +
                ", creditCode='" + creditCode + '\'' +
                ", organizerName='" + organizerName + '\'' +
                ", registrationCode='" + registrationCode + '\'' +
                ", taskName='" + taskName + '\'' +
                ", id='" + id + '\'' +
                ", taskTime='" + taskTime + '\'' +
                ", companyType=" + companyType +
                ", taskImages='" + taskImages + '\'' +
                ", taskAddress='" + taskAddress + '\'' +
                ", judgeDepartment='" + judgeDepartment + '\'' +
                ", taskReport='" + taskReport + '\'' +
                ", isCatering=" + isCatering +
                ", gpsAddress='" + gpsAddress + '\'' +
                ", companyId='" + companyId + '\'' +
                ", dayJudgeType='" + dayJudgeType + '\'' +
                ", organizerId='" + organizerId + '\'' +
                ", gpsTime='" + gpsTime + '\'' +
                ", dailyDetailDocInfos=" + dailyDetailDocInfos +
                '}';
    }
}
