/*
 * Holds one person's registration details as twenty String fields, each tagged with a JsonField
 * key equal to the field name without its m prefix, and lets an instance travel between Android
 * components as a Parcelable. Getters and setters store and return values unchanged, with no
 * parsing or checks, so dates, the percentage and the certification flag all stay text.
 * writeToParcel and the Parcel constructor must list the fields in one shared order. CREATOR is
 * the entry point Android uses to rebuild an instance from a Parcel.
 */
package cn.syterix.smartconsumer.ui.activity.comregister.requester.entity;

import android.os.Parcel;
import android.os.Parcelable;

import cn.brisarex.library.json.JsonField;

/**
 * This class does not override toString, unlike the position, rule and status entities beside it,
 * so logging an instance prints only the class name and identity hash.
 */
public class ComRegisterPersonInfo implements Parcelable {
    /**
     * Every field is a String that starts null, and nothing in this class fills defaults, so an
     * unset field stays null through every getter and through the Parcel round trip.
     */
    @JsonField("sponsorDate")
    private String mSponsorDate;
    @JsonField("sponsorNum")
    private String mSponsorNum;
    @JsonField("serialNum")
    private String mSerialNum;
    @JsonField("credImage")
    private String mCredImage;

    @JsonField("signature")
    private String mSignature;

    @JsonField("mobile")
    private String mMobile;
    /**
     * mIsCerted is kept as text rather than a boolean, so any test of it has to be a string
     * comparison against whatever value the data carries.
     */
    @JsonField("isCerted")
    private String mIsCerted;
    @JsonField("credAddress")
    private String mCredAddress;
    @JsonField("phone")
    private String mPhone;
    @JsonField("credType")
    private String mCredType;
    @JsonField("credNum")
    private String mCredNum;
    @JsonField("name")
    private String mName;
    @JsonField("sponsorWay")
    private String mSponsorWay;
    @JsonField("id")
    private String mId;
    @JsonField("credAuthImage")
    private String mCredAuthImage;
    /**
     * mSponsorPercent is also text, so arithmetic on it needs an explicit parse, which throws on
     * null or non-numeric content.
     */
    @JsonField("sponsorPercent")
    private String mSponsorPercent;
    @JsonField("personType")
    private String mPersonType;
    @JsonField("email")
    private String mEmail;
    @JsonField("credAddressCode")
    private String mCredAddressCode;
    @JsonField("credValidDate")
    private String mCredValidDate;

    /**
     * Each accessor pair reads or replaces one field directly, with no copy, trimming or null
     * check; passing null to a setter clears that field.
     */
    public String getSponsorDate() {
        return mSponsorDate;
    }

    public void setSponsorDate(String sponsorDate) {
        mSponsorDate = sponsorDate;
    }

    public String getSponsorNum() {
        return mSponsorNum;
    }

    public void setSponsorNum(String sponsorNum) {
        mSponsorNum = sponsorNum;
    }

    public String getSerialNum() {
        return mSerialNum;
    }

    public void setSerialNum(String serialNum) {
        mSerialNum = serialNum;
    }

    public String getCredImage() {
        return mCredImage;
    }

    public void setCredImage(String credImage) {
        mCredImage = credImage;
    }

    public String getSignature() {
        return mSignature;
    }

    public void setSignature(String signature) {
        mSignature = signature;
    }

    public String getMobile() {
        return mMobile;
    }

    public void setMobile(String mobile) {
        mMobile = mobile;
    }

    public String getIsCerted() {
        return mIsCerted;
    }

    public void setIsCerted(String isCerted) {
        mIsCerted = isCerted;
    }

    public String getCredAddress() {
        return mCredAddress;
    }

    public void setCredAddress(String credAddress) {
        mCredAddress = credAddress;
    }

    public String getPhone() {
        return mPhone;
    }

    public void setPhone(String phone) {
        mPhone = phone;
    }

    public String getCredType() {
        return mCredType;
    }

    public void setCredType(String credType) {
        mCredType = credType;
    }

    public String getCredNum() {
        return mCredNum;
    }

    public void setCredNum(String credNum) {
        mCredNum = credNum;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public String getSponsorWay() {
        return mSponsorWay;
    }

    public void setSponsorWay(String sponsorWay) {
        mSponsorWay = sponsorWay;
    }

    public String getId() {
        return mId;
    }

    public void setId(String id) {
        mId = id;
    }

    public String getCredAuthImage() {
        return mCredAuthImage;
    }

    public void setCredAuthImage(String credAuthImage) {
        mCredAuthImage = credAuthImage;
    }

    public String getSponsorPercent() {
        return mSponsorPercent;
    }

    public void setSponsorPercent(String sponsorPercent) {
        mSponsorPercent = sponsorPercent;
    }

    public String getPersonType() {
        return mPersonType;
    }

    public void setPersonType(String personType) {
        mPersonType = personType;
    }

    public String getEmail() {
        return mEmail;
    }

    public void setEmail(String email) {
        mEmail = email;
    }

    public String getCredAddressCode() {
        return mCredAddressCode;
    }

    public void setCredAddressCode(String credAddressCode) {
        mCredAddressCode = credAddressCode;
    }

    public String getCredValidDate() {
        return mCredValidDate;
    }

    public void setCredValidDate(String credValidDate) {
        mCredValidDate = credValidDate;
    }

    /**
     * Returning 0 declares that the Parcel holds no file descriptors, which fits a class whose
     * fields are all Strings.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes all twenty fields in declaration order. A Parcel stores values without names, so this
     * sequence is the whole format the Parcel constructor reads back. Parcel.writeString accepts
     * null, so unset fields come back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mSponsorDate);
        dest.writeString(this.mSponsorNum);
        dest.writeString(this.mSerialNum);
        dest.writeString(this.mCredImage);
        dest.writeString(this.mSignature);
        dest.writeString(this.mMobile);
        dest.writeString(this.mIsCerted);
        dest.writeString(this.mCredAddress);
        dest.writeString(this.mPhone);
        dest.writeString(this.mCredType);
        dest.writeString(this.mCredNum);
        dest.writeString(this.mName);
        dest.writeString(this.mSponsorWay);
        dest.writeString(this.mId);
        dest.writeString(this.mCredAuthImage);
        dest.writeString(this.mSponsorPercent);
        dest.writeString(this.mPersonType);
        dest.writeString(this.mEmail);
        dest.writeString(this.mCredAddressCode);
        dest.writeString(this.mCredValidDate);
    }

    public ComRegisterPersonInfo() {
    }

    /**
     * Reads the twenty strings in exactly the order writeToParcel wrote them. If one side gains or
     * moves a field without the other, each later read shifts and no error is raised. For example,
     * writing a new field right after mSponsorPercent but reading it last puts its value into
     * mPersonType, mPersonType's value into mEmail, and so on down to the last field.
     */
    protected ComRegisterPersonInfo(Parcel in) {
        this.mSponsorDate = in.readString();
        this.mSponsorNum = in.readString();
        this.mSerialNum = in.readString();
        this.mCredImage = in.readString();
        this.mSignature = in.readString();
        this.mMobile = in.readString();
        this.mIsCerted = in.readString();
        this.mCredAddress = in.readString();
        this.mPhone = in.readString();
        this.mCredType = in.readString();
        this.mCredNum = in.readString();
        this.mName = in.readString();
        this.mSponsorWay = in.readString();
        this.mId = in.readString();
        this.mCredAuthImage = in.readString();
        this.mSponsorPercent = in.readString();
        this.mPersonType = in.readString();
        this.mEmail = in.readString();
        this.mCredAddressCode = in.readString();
        this.mCredValidDate = in.readString();
    }

    /**
     * Android finds this public static final field by the name CREATOR to unparcel the class, for
     * example from an Intent extra or a Bundle. Renaming it or making it non-static breaks that
     * lookup.
     */
    public static final Parcelable.Creator<ComRegisterPersonInfo> CREATOR = new Parcelable.Creator<ComRegisterPersonInfo>() {
        @Override
        public ComRegisterPersonInfo createFromParcel(Parcel source) {
            return new ComRegisterPersonInfo(source);
        }

        @Override
        public ComRegisterPersonInfo[] newArray(int size) {
            // Returns an array of the requested size with every slot null.
            return new ComRegisterPersonInfo[size];
        }
    };
}
