/*
 * Carries one rule entry as five Strings (content, id, isTemplate, serialNum, templatedId) with
 * JsonField keys equal to the field names. It parcels them for Android component transfer and
 * gives a quoted toString for logging.
 */
package cn.syterix.smartconsumer.ui.activity.comregister.requester.entity;

import android.os.Parcel;
import android.os.Parcelable;

import cn.brisarex.library.json.JsonField;

public class ComRegisterRuleInfo implements Parcelable {
    @JsonField("content")
    private String content;
    @JsonField("id")
    private String id;
    /**
     * isTemplate is a String, not a boolean, so checking it means comparing text. A null value is
     * simply stored and returned.
     */
    @JsonField("isTemplate")
    private String isTemplate;
    @JsonField("serialNum")
    private String serialNum;
    /**
     * The key string is templatedId, and the getter and setter use the same spelling, so all three
     * must change together.
     */
    @JsonField("templatedId")
    private String templatedId;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIsTemplate() {
        return isTemplate;
    }

    public void setIsTemplate(String isTemplate) {
        this.isTemplate = isTemplate;
    }

    public String getSerialNum() {
        return serialNum;
    }

    public void setSerialNum(String serialNum) {
        this.serialNum = serialNum;
    }

    public String getTemplatedId() {
        return templatedId;
    }

    public void setTemplatedId(String templatedId) {
        this.templatedId = templatedId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order content, id, isTemplate, serialNum, templatedId is the Parcel format. The
     * constructor below must read in this same order, or the values land in the wrong fields.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.content);
        dest.writeString(this.id);
        dest.writeString(this.isTemplate);
        dest.writeString(this.serialNum);
        dest.writeString(this.templatedId);
    }

    public ComRegisterRuleInfo() {
    }

    /**
     * Mirrors writeToParcel slot by slot. If the two lines for id and isTemplate were swapped
     * here, an id would be read into isTemplate and the reverse, with no exception.
     */
    protected ComRegisterRuleInfo(Parcel in) {
        this.content = in.readString();
        this.id = in.readString();
        this.isTemplate = in.readString();
        this.serialNum = in.readString();
        this.templatedId = in.readString();
    }

    public static final Parcelable.Creator<ComRegisterRuleInfo> CREATOR = new Parcelable.Creator<ComRegisterRuleInfo>() {
        @Override
        public ComRegisterRuleInfo createFromParcel(Parcel source) {
            return new ComRegisterRuleInfo(source);
        }

        @Override
        public ComRegisterRuleInfo[] newArray(int size) {
            return new ComRegisterRuleInfo[size];
        }
    };

    /**
     * Prints every field in declaration order inside single quotes, so a null shows as 'null'.
     */
    @Override
    public String toString() {
        return "ComRegisterRuleInfo{" +
                "content='" + content + '\'' +
                ", id='" + id + '\'' +
                ", isTemplate='" + isTemplate + '\'' +
                ", serialNum='" + serialNum + '\'' +
                ", templatedId='" + templatedId + '\'' +
                '}';
    }
}
