/*
 * Carries a position entry as five Strings (name, duty, id, serialNum, aboutPerson), tagged with
 * JsonField keys that match the field names exactly, and parcels them for passing between Android
 * components.
 */
package cn.syterix.smartconsumer.ui.activity.comregister.requester.entity;

import android.os.Parcel;
import android.os.Parcelable;

import cn.brisarex.library.json.JsonField;

public class ComRegisterPositionInfo implements Parcelable {
    /**
     * These fields have no m prefix, so each JsonField key is identical to the Java field name.
     * All of them start null.
     */
    @JsonField("name")
    private String name;
    @JsonField("duty")
    private String duty;
    @JsonField("id")
    private String id;
    @JsonField("serialNum")
    private String serialNum;
    @JsonField("aboutPerson")
    private String aboutPerson;

    public ComRegisterPositionInfo() {
    }

    /**
     * The fields are read in the order name, duty, id, serialNum, aboutPerson, which must match
     * writeToParcel further down. Because this constructor sits above writeToParcel here, check
     * both whenever a field is added or reordered.
     */
    protected ComRegisterPositionInfo(Parcel in) {
        this.name = in.readString();
        this.duty = in.readString();
        this.id = in.readString();
        this.serialNum = in.readString();
        this.aboutPerson = in.readString();
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDuty() {
        return duty;
    }

    public void setDuty(String duty) {
        this.duty = duty;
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

    public String getAboutPerson() {
        return aboutPerson;
    }

    public void setAboutPerson(String aboutPerson) {
        this.aboutPerson = aboutPerson;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the fields in the same five-field order the Parcel constructor reads. Null values are
     * allowed and come back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.duty);
        dest.writeString(this.id);
        dest.writeString(this.serialNum);
        dest.writeString(this.aboutPerson);
    }

    public static final Parcelable.Creator<ComRegisterPositionInfo> CREATOR = new Parcelable.Creator<ComRegisterPositionInfo>() {
        @Override
        public ComRegisterPositionInfo createFromParcel(Parcel source) {
            return new ComRegisterPositionInfo(source);
        }

        @Override
        public ComRegisterPositionInfo[] newArray(int size) {
            return new ComRegisterPositionInfo[size];
        }
    };

    /**
     * Each value is wrapped in single quotes, so a null field prints as 'null'. That output looks
     * the same as a field that holds the literal text null.
     */
    @Override
    public String toString() {
        return "ComRegisterPositionInfo{" +
                "name='" + name + '\'' +
                ", duty='" + duty + '\'' +
                ", id='" + id + '\'' +
                ", serialNum='" + serialNum + '\'' +
                ", aboutPerson='" + aboutPerson + '\'' +
                '}';
    }
}
