/*
 * Holds the base details of a company registration as a Serializable bean. Its private fields are
 * tagged with @JsonField key names for mapping from JSON, and the object can be written with Java
 * serialization. All fields are Strings except mAceMethod, which is an int. Each field has a plain
 * getter and setter pair that stores or returns the value without checks, and toString prints
 * every field.
 */
package cn.syterix.smartconsumer.ui.activity.comregister.requester.entity;

import cn.brisarex.library.json.JsonField;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the serialization runtime derives one from the class shape.
 * Adding, removing or retyping a field changes that value, and data serialized before such a
 * change fails to load with an InvalidClassException.
 */
public class ComRegisterBaseInfo implements Serializable{

    /**
     * Lists all twenty-five fields, including mCounty, which is declared at the end. String values
     * are wrapped in single quotes, so a null address prints as mAddress='null', which looks the
     * same as the text "null". mAceMethod is an int and prints bare, for example mAceMethod=0 when
     * it was never set.
     */
    @Override
    public String toString() {
        return "ComRegisterBaseInfo{" +
                "mAceMethod=" + mAceMethod +
                ", mAddress='" + mAddress + '\'' +
                ", mApplyType='" + mApplyType + '\'' +
                ", mCapital='" + mCapital + '\'' +
                ", mComName='" + mComName + '\'' +
                ", mComType='" + mComType + '\'' +
                ", mCommunityId='" + mCommunityId + '\'' +
                ", mEmployees='" + mEmployees + '\'' +
                ", mEndDatetime='" + mEndDatetime + '\'' +
                ", mFzr='" + mFzr + '\'' +
                ", mFzrDuty='" + mFzrDuty + '\'' +
                ", mId='" + mId + '\'' +
                ", mLicenseCopyNum='" + mLicenseCopyNum + '\'' +
                ", mPermitFile='" + mPermitFile + '\'' +
                ", mPhone='" + mPhone + '\'' +
                ", mPostCode='" + mPostCode + '\'' +
                ", mPrintScope='" + mPrintScope + '\'' +
                ", mScope='" + mScope + '\'' +
                ", mSerialNum='" + mSerialNum + '\'' +
                ", mSetDsh='" + mSetDsh + '\'' +
                ", mSetJsh='" + mSetJsh + '\'' +
                ", mSocialCode='" + mSocialCode + '\'' +
                ", mUserId='" + mUserId + '\'' +
                ", mUserName='" + mUserName + '\'' +
                ", mCounty='" + mCounty + '\'' +
                '}';
    }

    /**
     * This is the only primitive field. On a newly constructed object it holds 0, whereas every
     * String field starts as null, so a caller cannot tell an unset value from an explicit 0.
     */
    @JsonField("aceMethod")
    private int mAceMethod;
    @JsonField("address")
    private String mAddress;
    @JsonField("applyType")
    private String mApplyType;
    @JsonField("capital")
    private String mCapital;
    @JsonField("comName")
    private String mComName;
    @JsonField("comType")
    private String mComType;
    @JsonField("communityId")
    private String mCommunityId;
    @JsonField("employees")
    private String mEmployees;
    @JsonField("endDatetime")
    private String mEndDatetime;
    @JsonField("fzr")
    private String mFzr;
    @JsonField("fzrDuty")
    private String mFzrDuty;
    @JsonField("id")
    private String mId;
    @JsonField("licenseCopyNum")
    private String mLicenseCopyNum;
    @JsonField("permitFile")
    private String mPermitFile;
    @JsonField("phone")
    private String mPhone;
    @JsonField("postCode")
    private String mPostCode;
    @JsonField("printScope")
    private String mPrintScope;
    @JsonField("scope")
    private String mScope;
    @JsonField("serialNum")
    private String mSerialNum;
    @JsonField("setDsh")
    private String mSetDsh;
    @JsonField("setJsh")
    private String mSetJsh;
    @JsonField("socialCode")
    private String mSocialCode;
    @JsonField("userId")
    private String mUserId;
    @JsonField("userName")
    private String mUserName;


    /**
     * Accessors neither copy nor validate: a setter stores exactly what it is given, null
     * included, and the getter returns that same value.
     */
    public int getAceMethod() {
        return mAceMethod;
    }

    public void setAceMethod(int aceMethod) {
        this.mAceMethod = aceMethod;
    }

    public String getAddress() {
        return mAddress;
    }

    public void setAddress(String address) {
        this.mAddress = address;
    }

    public String getApplyType() {
        return mApplyType;
    }

    public void setApplyType(String applyType) {
        this.mApplyType = applyType;
    }

    public String getCapital() {
        return mCapital;
    }

    public void setCapital(String capital) {
        this.mCapital = capital;
    }

    public String getComName() {
        return mComName;
    }

    public void setComName(String comName) {
        this.mComName = comName;
    }

    public String getComType() {
        return mComType;
    }

    public void setComType(String comType) {
        this.mComType = comType;
    }

    public String getCommunityId() {
        return mCommunityId;
    }

    public void setCommunityId(String communityId) {
        this.mCommunityId = communityId;
    }

    public String getEmployees() {
        return mEmployees;
    }

    public void setEmployees(String employees) {
        this.mEmployees = employees;
    }

    public String getEndDatetime() {
        return mEndDatetime;
    }

    public void setEndDatetime(String endDatetime) {
        this.mEndDatetime = endDatetime;
    }

    public String getFzr() {
        return mFzr;
    }

    public void setFzr(String fzr) {
        this.mFzr = fzr;
    }

    public String getFzrDuty() {
        return mFzrDuty;
    }

    public void setFzrDuty(String fzrDuty) {
        this.mFzrDuty = fzrDuty;
    }

    public String getId() {
        return mId;
    }

    public void setId(String id) {
        this.mId = id;
    }

    public String getLicenseCopyNum() {
        return mLicenseCopyNum;
    }

    public void setLicenseCopyNum(String licenseCopyNum) {
        this.mLicenseCopyNum = licenseCopyNum;
    }

    public String getPermitFile() {
        return mPermitFile;
    }

    public void setPermitFile(String permitFile) {
        this.mPermitFile = permitFile;
    }

    public String getPhone() {
        return mPhone;
    }

    public void setPhone(String phone) {
        this.mPhone = phone;
    }

    public String getPostCode() {
        return mPostCode;
    }

    public void setPostCode(String postCode) {
        this.mPostCode = postCode;
    }

    public String getPrintScope() {
        return mPrintScope;
    }

    public void setPrintScope(String printScope) {
        this.mPrintScope = printScope;
    }

    public String getScope() {
        return mScope;
    }

    public void setScope(String scope) {
        this.mScope = scope;
    }

    public String getSerialNum() {
        return mSerialNum;
    }

    public void setSerialNum(String serialNum) {
        this.mSerialNum = serialNum;
    }

    /**
     * The accessors are named getSetDsh and setSetDsh because the field itself is mSetDsh; mSetJsh
     * follows the same pattern.
     */
    public String getSetDsh() {
        return mSetDsh;
    }

    public void setSetDsh(String setDsh) {
        this.mSetDsh = setDsh;
    }

    public String getSetJsh() {
        return mSetJsh;
    }

    public void setSetJsh(String setJsh) {
        this.mSetJsh = setJsh;
    }

    public String getSocialCode() {
        return mSocialCode;
    }

    public void setSocialCode(String socialCode) {
        this.mSocialCode = socialCode;
    }

    public String getUserId() {
        return mUserId;
    }

    public void setUserId(String userId) {
        this.mUserId = userId;
    }

    public String getUserName() {
        return mUserName;
    }

    public void setUserName(String userName) {
        this.mUserName = userName;
    }
    /**
     * mCounty is declared after the accessors rather than with the other fields, but it is still
     * included in toString and in the serialized form.
     */
    @JsonField("county")
    private String mCounty;

    public String getCounty() {
        return mCounty;
    }

    public void setCounty(String county) {
        this.mCounty = county;
    }
}
