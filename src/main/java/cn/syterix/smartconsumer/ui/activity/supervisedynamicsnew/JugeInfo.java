/*
 * Holds the full detail of one judge record: twenty-six string fields and a list of
 * DailyDetailDocInfo, each filled from the JSON key named in its JsonField annotation.
 * GetJugeInfoRequester produces it from the reply's "data" object. It is Parcelable as well as
 * Serializable, so it can be passed between Android components. writeToParcel and the Parcel
 * constructor share one positional layout: the twenty-six strings in declaration order, followed
 * by the document list.
 */
package cn.syterix.smartconsumer.ui.activity.supervisedynamicsnew;

import android.os.Parcel;
import android.os.Parcelable;

import cn.brisarex.library.json.JsonField;
import cn.syterix.smartconsumer.ui.activity.supervisedynamics.DailyDetailDocInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

//流通信息
public class JugeInfo implements Serializable, Parcelable {

    /**
     * Every value here is kept as the raw string from the reply, including ids, flags and
     * coordinates. Code that needs a number or a boolean has to parse it itself.
     */
    @JsonField("checkResult")
    private String checkResult;
    @JsonField("companyId")
    private String companyId;
    @JsonField("companyName")
    private String companyName;
    @JsonField("companyPerson")
    private String companyPerson;
    @JsonField("companyType")
    private String companyType;
    @JsonField("creditCode")
    private String creditCode;
    @JsonField("dayjudgeType")
    private String dayjudgeType;
    @JsonField("gpsAddress")
    private String gpsAddress;
    /**
     * Latitude and longitude arrive as strings; parsing them, for example with Double.parseDouble,
     * fails on null or on text that is not a number.
     */
    @JsonField("gpsLatitude")
    private String gpsLatitude;
    @JsonField("gpsLongitude")
    private String gpsLongitude;
    /**
     * gpsTime is a string in whatever format the reply carries; no date parsing happens here.
     */
    @JsonField("gpsTime")
    private String gpsTime;
    @JsonField("id")
    private String id;
    /**
     * isCatering is a string, not a boolean, so a check must compare it against the text the reply
     * sends.
     */
    @JsonField("isCatering")
    private String isCatering;
    @JsonField("judgeDepartment")
    private String judgeDepartment;
    @JsonField("organizerId")
    private String organizerId;
    @JsonField("organizerName")
    private String organizerName;
    @JsonField("participantsName")
    private String participantsName;
    /**
     * The JSON key is spelled participatesId, unlike participantsName above; the annotation must
     * match the reply key exactly.
     */
    @JsonField("participatesId")
    private String participatesId;
    @JsonField("registrationCode")
    private String registrationCode;
    @JsonField("taskAddress")
    private String taskAddress;
    /**
     * taskImages is held as a single string, not a list, so callers that need separate entries
     * must split it themselves.
     */
    @JsonField("taskImages")
    private String taskImages;
    @JsonField("taskName")
    private String taskName;
    @JsonField("taskReport")
    private String taskReport;
    @JsonField("taskTime")
    private String taskTime;
    @JsonField("taskType")
    private String taskType;
    @JsonField("ztyt")
    private String ztyt;

    /**
     * The document list is the only non-string field; it is mapped from the "docInfos" key and is
     * the last value in the parcel.
     */
    @JsonField("docInfos")
    private List<DailyDetailDocInfo> docInfos;

    public String getCheckResult() {
        return checkResult;
    }

    public void setCheckResult(String checkResult) {
        this.checkResult = checkResult;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getCompanyPerson() {
        return companyPerson;
    }

    public void setCompanyPerson(String companyPerson) {
        this.companyPerson = companyPerson;
    }

    public String getCompanyType() {
        return companyType;
    }

    public void setCompanyType(String companyType) {
        this.companyType = companyType;
    }

    public String getCreditCode() {
        return creditCode;
    }

    public void setCreditCode(String creditCode) {
        this.creditCode = creditCode;
    }

    public String getDayjudgeType() {
        return dayjudgeType;
    }

    public void setDayjudgeType(String dayjudgeType) {
        this.dayjudgeType = dayjudgeType;
    }

    public String getGpsAddress() {
        return gpsAddress;
    }

    public void setGpsAddress(String gpsAddress) {
        this.gpsAddress = gpsAddress;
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

    public String getIsCatering() {
        return isCatering;
    }

    public void setIsCatering(String isCatering) {
        this.isCatering = isCatering;
    }

    public String getJudgeDepartment() {
        return judgeDepartment;
    }

    public void setJudgeDepartment(String judgeDepartment) {
        this.judgeDepartment = judgeDepartment;
    }

    public String getOrganizerId() {
        return organizerId;
    }

    public void setOrganizerId(String organizerId) {
        this.organizerId = organizerId;
    }

    public String getOrganizerName() {
        return organizerName;
    }

    public void setOrganizerName(String organizerName) {
        this.organizerName = organizerName;
    }

    public String getParticipantsName() {
        return participantsName;
    }

    public void setParticipantsName(String participantsName) {
        this.participantsName = participantsName;
    }

    public String getParticipatesId() {
        return participatesId;
    }

    public void setParticipatesId(String participatesId) {
        this.participatesId = participatesId;
    }

    public String getRegistrationCode() {
        return registrationCode;
    }

    public void setRegistrationCode(String registrationCode) {
        this.registrationCode = registrationCode;
    }

    public String getTaskAddress() {
        return taskAddress;
    }

    public void setTaskAddress(String taskAddress) {
        this.taskAddress = taskAddress;
    }

    public String getTaskImages() {
        return taskImages;
    }

    public void setTaskImages(String taskImages) {
        this.taskImages = taskImages;
    }

    public String getTaskName() {
        return taskName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public String getTaskReport() {
        return taskReport;
    }

    public void setTaskReport(String taskReport) {
        this.taskReport = taskReport;
    }

    public String getTaskTime() {
        return taskTime;
    }

    public void setTaskTime(String taskTime) {
        this.taskTime = taskTime;
    }

    public String getTaskType() {
        return taskType;
    }

    public void setTaskType(String taskType) {
        this.taskType = taskType;
    }

    public String getZtyt() {
        return ztyt;
    }

    public void setZtyt(String ztyt) {
        this.ztyt = ztyt;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it show up in this object.
     */
    public List<DailyDetailDocInfo> getDocInfos() {
        return docInfos;
    }

    /**
     * Keeps the given reference; no copy is made.
     */
    public void setDocInfos(List<DailyDetailDocInfo> docInfos) {
        this.docInfos = docInfos;
    }

    @Override
    public int describeContents() {
        // Zero reports no special contents, such as file descriptors, for this object.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order below is the parcel layout and must stay in step with the Parcel
        // constructor: checkResult first, ztyt twenty-sixth, then the list. Inserting a field in
        // one method but not the other shifts every later read by one slot.
        dest.writeString(this.checkResult);
        dest.writeString(this.companyId);
        dest.writeString(this.companyName);
        dest.writeString(this.companyPerson);
        dest.writeString(this.companyType);
        dest.writeString(this.creditCode);
        dest.writeString(this.dayjudgeType);
        dest.writeString(this.gpsAddress);
        dest.writeString(this.gpsLatitude);
        dest.writeString(this.gpsLongitude);
        dest.writeString(this.gpsTime);
        dest.writeString(this.id);
        dest.writeString(this.isCatering);
        dest.writeString(this.judgeDepartment);
        dest.writeString(this.organizerId);
        dest.writeString(this.organizerName);
        dest.writeString(this.participantsName);
        dest.writeString(this.participatesId);
        dest.writeString(this.registrationCode);
        dest.writeString(this.taskAddress);
        dest.writeString(this.taskImages);
        dest.writeString(this.taskName);
        dest.writeString(this.taskReport);
        dest.writeString(this.taskTime);
        dest.writeString(this.taskType);
        dest.writeString(this.ztyt);
        // writeList sends each element through Parcel.writeValue, so DailyDetailDocInfo must be a
        // type writeValue accepts. A null list is written as a length of -1.
        dest.writeList(this.docInfos);
    }

    /**
     * Leaves every field null, docInfos included; it is declared explicitly because the Parcel
     * constructor removes the implicit no-argument one.
     */
    public JugeInfo() {
    }

    /**
     * Reads the twenty-six strings and then the list in writeToParcel's order; outside code
     * reaches it through CREATOR.
     */
    protected JugeInfo(Parcel in) {
        this.checkResult = in.readString();
        this.companyId = in.readString();
        this.companyName = in.readString();
        this.companyPerson = in.readString();
        this.companyType = in.readString();
        this.creditCode = in.readString();
        this.dayjudgeType = in.readString();
        this.gpsAddress = in.readString();
        this.gpsLatitude = in.readString();
        this.gpsLongitude = in.readString();
        this.gpsTime = in.readString();
        this.id = in.readString();
        this.isCatering = in.readString();
        this.judgeDepartment = in.readString();
        this.organizerId = in.readString();
        this.organizerName = in.readString();
        this.participantsName = in.readString();
        this.participatesId = in.readString();
        this.registrationCode = in.readString();
        this.taskAddress = in.readString();
        this.taskImages = in.readString();
        this.taskName = in.readString();
        this.taskReport = in.readString();
        this.taskTime = in.readString();
        this.taskType = in.readString();
        this.ztyt = in.readString();
        // readList fills an existing list, so an empty one is made first. After a round trip, a
        // list that was null comes back empty rather than null.
        this.docInfos = new ArrayList<DailyDetailDocInfo>();
        // The class loader of DailyDetailDocInfo lets the parcel rebuild elements of that class.
        in.readList(this.docInfos, DailyDetailDocInfo.class.getClassLoader());
    }

    /**
     * Android finds this static field by the name CREATOR when rebuilding a JugeInfo from a
     * parcel.
     */
    public static final Parcelable.Creator<JugeInfo> CREATOR = new Parcelable.Creator<JugeInfo>() {
        @Override
        public JugeInfo createFromParcel(Parcel source) {
            return new JugeInfo(source);
        }

        @Override
        public JugeInfo[] newArray(int size) {
            // The array comes back with every slot null.
            return new JugeInfo[size];
        }
    };

    @Override
    public String toString() {
        // Prints every field; docInfos appears through the list's own toString, so its elements'
        // toString output is nested inside.
        return "JugeInfo{" +
                "checkResult='" + checkResult + '\'' +
                ", companyId='" + companyId + '\'' +
                ", companyName='" + companyName + '\'' +
                ", companyPerson='" + companyPerson + '\'' +
                ", companyType='" + companyType + '\'' +
                ", creditCode='" + creditCode + '\'' +
                ", dayjudgeType='" + dayjudgeType + '\'' +
                ", gpsAddress='" + gpsAddress + '\'' +
                ", gpsLatitude='" + gpsLatitude + '\'' +
                ", gpsLongitude='" + gpsLongitude + '\'' +
                ", gpsTime='" + gpsTime + '\'' +
                ", id='" + id + '\'' +
                ", isCatering='" + isCatering + '\'' +
                ", judgeDepartment='" + judgeDepartment + '\'' +
                ", organizerId='" + organizerId + '\'' +
                ", organizerName='" + organizerName + '\'' +
                ", participantsName='" + participantsName + '\'' +
                ", participatesId='" + participatesId + '\'' +
                ", registrationCode='" + registrationCode + '\'' +
                ", taskAddress='" + taskAddress + '\'' +
                ", taskImages='" + taskImages + '\'' +
                ", taskName='" + taskName + '\'' +
                ", taskReport='" + taskReport + '\'' +
                ", taskTime='" + taskTime + '\'' +
                ", taskType='" + taskType + '\'' +
                ", ztyt='" + ztyt + '\'' +
                ", docInfos=" + docInfos +
                '}';
    }
}
