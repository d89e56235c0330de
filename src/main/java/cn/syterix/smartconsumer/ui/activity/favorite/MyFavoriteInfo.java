/*
 * Holds one favorite-company record. Its fields are filled from JSON keys named in @JsonField, and
 * the record can be passed through a Parcel. writeToParcel and the Parcel constructor handle the
 * same ten strings in the same order. A field added to one of them must be added at the same
 * position in the other, or later fields will be read into the wrong slots. Every field is a
 * nullable String, and Parcel's writeString and readString carry null values through.
 */
package cn.syterix.smartconsumer.ui.activity.favorite;

import android.os.Parcel;
import android.os.Parcelable;

import cn.brisarex.library.json.JsonField;

/**
 * 我的收藏实体类
 */
public class MyFavoriteInfo implements Parcelable {

    /**
     * Id of the favorite record itself; the favorites screen sends it to delete the entry.
     */
    @JsonField("id")
    private String id;

    @JsonField("createDate")
    private String createDate;


    @JsonField("updateDate")
    private String updateDate;

    @JsonField("userId")
    private String userId;


    /**
     * Id of the company that was favorited; it is passed as the "comId" extra to the history
     * screen.
     */
    @JsonField("comId")
    private String comId;

    @JsonField("comName")
    private String comName;


    @JsonField("comFzr")
    private String comFzr;

    /**
     * Credit code, shown in preference to comZch when non-empty.
     */
    @JsonField("comTyxydm")
    private String comTyxydm;


    /**
     * Registration number, shown only when comTyxydm is empty.
     */
    @JsonField("comZch")
    private String comZch;


    @JsonField("appType")
    private String appType;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getComId() {
        return comId;
    }

    public void setComId(String comId) {
        this.comId = comId;
    }

    public String getComName() {
        return comName;
    }

    public void setComName(String comName) {
        this.comName = comName;
    }

    public String getComFzr() {
        return comFzr;
    }

    public void setComFzr(String comFzr) {
        this.comFzr = comFzr;
    }

    public String getComTyxydm() {
        return comTyxydm;
    }

    public void setComTyxydm(String comTyxydm) {
        this.comTyxydm = comTyxydm;
    }

    public String getComZch() {
        return comZch;
    }

    public void setComZch(String comZch) {
        this.comZch = comZch;
    }

    public String getAppType() {
        return appType;
    }

    public void setAppType(String appType) {
        this.appType = appType;
    }

    @Override
    public String toString() {
        return "MyFavoriteInfo{" +
                "id='" + id + '\'' +
                ", createDate='" + createDate + '\'' +
                ", updateDate='" + updateDate + '\'' +
                ", userId='" + userId + '\'' +
                ", comId='" + comId + '\'' +
                ", comName='" + comName + '\'' +
                ", comFzr='" + comFzr + '\'' +
                ", comTyxydm='" + comTyxydm + '\'' +
                ", comZch='" + comZch + '\'' +
                ", appType='" + appType + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes fields in a fixed order that the Parcel constructor reads back one for one.
     * Reordering either side mixes up values without any error.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.createDate);
        dest.writeString(this.updateDate);
        dest.writeString(this.userId);
        dest.writeString(this.comId);
        dest.writeString(this.comName);
        dest.writeString(this.comFzr);
        dest.writeString(this.comTyxydm);
        dest.writeString(this.comZch);
        dest.writeString(this.appType);
    }

    /**
     * Leaves every field null until setters or JSON mapping fill them.
     */
    public MyFavoriteInfo() {
    }

    /**
     * Reads strings in exactly the order writeToParcel wrote them.
     */
    protected MyFavoriteInfo(Parcel in) {
        this.id = in.readString();
        this.createDate = in.readString();
        this.updateDate = in.readString();
        this.userId = in.readString();
        this.comId = in.readString();
        this.comName = in.readString();
        this.comFzr = in.readString();
        this.comTyxydm = in.readString();
        this.comZch = in.readString();
        this.appType = in.readString();
    }

    /**
     * Lets Parcelable containers rebuild instances and arrays of this type.
     */
    public static final Parcelable.Creator<MyFavoriteInfo> CREATOR = new Parcelable.Creator<MyFavoriteInfo>() {
        @Override
        public MyFavoriteInfo createFromParcel(Parcel source) {
            return new MyFavoriteInfo(source);
        }

        @Override
        public MyFavoriteInfo[] newArray(int size) {
            return new MyFavoriteInfo[size];
        }
    };
}
