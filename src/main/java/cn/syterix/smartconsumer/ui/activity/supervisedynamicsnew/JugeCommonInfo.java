/*
 * Holds one row of the judge list: thirteen string fields filled from same-named JSON keys through
 * JsonField, with getters and setters. It is Serializable and Parcelable, so a row can be handed
 * to another component. writeToParcel and the Parcel constructor must touch the fields in the same
 * order, because a parcel stores values by position, not by name.
 */
package cn.syterix.smartconsumer.ui.activity.supervisedynamicsnew;

import android.os.Parcel;
import android.os.Parcelable;

import cn.brisarex.library.json.JsonField;

import java.io.Serializable;

//公用流通
public class JugeCommonInfo implements Serializable, Parcelable {


    /**
     * Each JsonField value is the reply key that fills the field below it. Renaming the Java field
     * is harmless, but changing this string changes which key is read.
     */
    @JsonField("checkResult")
    private String checkResult;
    @JsonField("companyName")
    private String companyName;
    @JsonField("companyPerson")
    private String companyPerson;
    @JsonField("creditCode")
    private String creditCode;
    @JsonField("dayjudgeType")
    private String dayjudgeType;
    @JsonField("id")
    private String id;
    @JsonField("organizerName")
    private String organizerName;
    @JsonField("participantsName")
    private String participantsName;
    @JsonField("registrationCode")
    private String registrationCode;
    @JsonField("taskName")
    private String taskName;
    @JsonField("taskTime")
    private String taskTime;
    @JsonField("taskType")
    private String taskType;
    @JsonField("ztyt")
    private String ztyt;


    public String getCheckResult() {
        return checkResult;
    }

    public void setCheckResult(String checkResult) {
        this.checkResult = checkResult;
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

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    @Override
    public int describeContents() {
        // Zero means the parcel carries no file descriptors, which holds because every field is a
        // string.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here is the parcel layout: checkResult first, ztyt thirteenth. Adding a
        // field means adding it at the same place in the Parcel constructor, or every later read
        // picks up its neighbour's value.
        dest.writeString(this.checkResult);
        dest.writeString(this.companyName);
        dest.writeString(this.companyPerson);
        dest.writeString(this.creditCode);
        dest.writeString(this.dayjudgeType);
        dest.writeString(this.id);
        dest.writeString(this.organizerName);
        dest.writeString(this.participantsName);
        dest.writeString(this.registrationCode);
        dest.writeString(this.taskName);
        dest.writeString(this.taskTime);
        dest.writeString(this.taskType);
        dest.writeString(this.ztyt);
    }

    /**
     * Leaves every field null; it has to be declared because the Parcel constructor below removes
     * the implicit no-argument one.
     */
    public JugeCommonInfo() {
    }

    /**
     * Reads the thirteen strings back in writeToParcel's order; null strings written there come
     * back as null.
     */
    protected JugeCommonInfo(Parcel in) {
        this.checkResult = in.readString();
        this.companyName = in.readString();
        this.companyPerson = in.readString();
        this.creditCode = in.readString();
        this.dayjudgeType = in.readString();
        this.id = in.readString();
        this.organizerName = in.readString();
        this.participantsName = in.readString();
        this.registrationCode = in.readString();
        this.taskName = in.readString();
        this.taskTime = in.readString();
        this.taskType = in.readString();
        this.ztyt = in.readString();
    }

    /**
     * Android looks up this static field by the name CREATOR to rebuild instances from a parcel.
     */
    public static final Creator<JugeCommonInfo> CREATOR = new Creator<JugeCommonInfo>() {
        @Override
        public JugeCommonInfo createFromParcel(Parcel source) {
            return new JugeCommonInfo(source);
        }

        @Override
        public JugeCommonInfo[] newArray(int size) {
            // Returns an array of the requested size with every slot null.
            return new JugeCommonInfo[size];
        }
    };

    @Override
    public String toString() {
        // Lists every field with quotes around its value; a null field shows as 'null'.
        return "JugeCommonInfo{" +
                "checkResult='" + checkResult + '\'' +
                ", companyName='" + companyName + '\'' +
                ", companyPerson='" + companyPerson + '\'' +
                ", creditCode='" + creditCode + '\'' +
                ", dayjudgeType='" + dayjudgeType + '\'' +
                ", id='" + id + '\'' +
                ", organizerName='" + organizerName + '\'' +
                ", participantsName='" + participantsName + '\'' +
                ", registrationCode='" + registrationCode + '\'' +
                ", taskName='" + taskName + '\'' +
                ", taskTime='" + taskTime + '\'' +
                ", taskType='" + taskType + '\'' +
                ", ztyt='" + ztyt + '\'' +
                '}';
    }
}
