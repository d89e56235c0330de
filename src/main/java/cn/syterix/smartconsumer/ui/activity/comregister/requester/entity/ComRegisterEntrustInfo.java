/*
 * Carries one delegation record of a company registration, with fields tagged for JSON mapping,
 * and implements Parcelable so it can be placed in an Intent or Bundle. writeToParcel and the
 * protected Parcel constructor move the seven String fields in one fixed order. CREATOR is the
 * entry point Android uses to rebuild single instances and arrays from a parcel.
 */
package cn.syterix.smartconsumer.ui.activity.comregister.requester.entity;

import android.os.Parcel;
import android.os.Parcelable;

import cn.brisarex.library.json.JsonField;

public class ComRegisterEntrustInfo implements Parcelable {

    @JsonField("expireDate")
    private String expireDate;
    @JsonField("id")
    private String id;
    @JsonField("serialNum")
    private String serialNum;
    @JsonField("comName")
    private String comName;
    @JsonField("entrustPersonName")
    private String entrustPersonName;
    @JsonField("entrustPersonId")
    private String entrustPersonId;


    /**
     * event has a getter but no setter; within this class it is assigned only when the object is
     * rebuilt from a Parcel.
     */
    @JsonField("event")
    private String event;



    /**
     * Needed because declaring the Parcel constructor removes the implicit no-argument one.
     */
    public ComRegisterEntrustInfo(){}

    public String getEvent() {
        return event;
    }

    public String getExpireDate() {
        return expireDate;
    }

    public void setExpireDate(String expireDate) {
        this.expireDate = expireDate;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSerialNum() {
        return serialNum;
    }

    public void setSerialNum(String serialNum) {
        this.serialNum = serialNum;
    }

    public String getComName() {
        return comName;
    }

    public void setComName(String comName) {
        this.comName = comName;
    }

    public String getEntrustPersonName() {
        return entrustPersonName;
    }

    public void setEntrustPersonName(String entrustPersonName) {
        this.entrustPersonName = entrustPersonName;
    }

    public String getEntrustPersonId() {
        return entrustPersonId;
    }

    public void setEntrustPersonId(String entrustPersonId) {
        this.entrustPersonId = entrustPersonId;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must stay identical to the read order in the Parcel constructor, since
        // values are read back by position. If id were read first, it would receive the expireDate
        // text. Any new field must be added to both methods at the same position.
        dest.writeString(this.expireDate);
        dest.writeString(this.id);
        dest.writeString(this.serialNum);
        dest.writeString(this.comName);
        dest.writeString(this.entrustPersonName);
        dest.writeString(this.entrustPersonId);
        dest.writeString(this.event);
    }

    protected ComRegisterEntrustInfo(Parcel in) {
        this.expireDate = in.readString();
        this.id = in.readString();
        this.serialNum = in.readString();
        this.comName = in.readString();
        this.entrustPersonName = in.readString();
        this.entrustPersonId = in.readString();
        this.event = in.readString();
    }

    /**
     * Android looks up this public static CREATOR field by name when unparceling, so it must keep
     * that name and type.
     */
    public static final Parcelable.Creator<ComRegisterEntrustInfo> CREATOR = new Parcelable.Creator<ComRegisterEntrustInfo>() {
        @Override
        public ComRegisterEntrustInfo createFromParcel(Parcel source) {
            return new ComRegisterEntrustInfo(source);
        }

        @Override
        public ComRegisterEntrustInfo[] newArray(int size) {
            return new ComRegisterEntrustInfo[size];
        }
    };

    @Override
    public String toString() {
        return "ComRegisterEntrustInfo{" +
                "expireDate='" + expireDate + '\'' +
                ", id='" + id + '\'' +
                ", serialNum='" + serialNum + '\'' +
                ", comName='" + comName + '\'' +
                ", entrustPersonName='" + entrustPersonName + '\'' +
                ", entrustPersonId='" + entrustPersonId + '\'' +
                ", event='" + event + '\'' +
                '}';
    }
}
