/*
 * Holds extra registration values alongside a status list: nine Strings plus the int mRemainTimes,
 * each tagged with a JsonField key equal to the name without its m prefix. Unlike the other
 * entities here, it is not Parcelable and does not override toString.
 */
package cn.syterix.smartconsumer.ui.activity.comregister.requester.entity;

import cn.brisarex.library.json.JsonField;

/**
 * 企业登记扩展信息
 */

public class ComRegisterStatusInfoExt {

    /**
     * The key comFzrCredNum is used as it stands, and the accessor names follow the same spelling.
     */
    @JsonField("comFzrCredNum")
    private String mComFzrCredNum;
    @JsonField("comId")
    private String mComId;
    @JsonField("comMobile")
    private String mComMobile;
    @JsonField("comName")
    private String mComName;
    @JsonField("createDate")
    private String mCreateDate;
    @JsonField("id")
    private String mId;
    @JsonField("isIntermediate")
    private String mIsIntermediate;
    /**
     * mRemainTimes is the only primitive field, so it starts at 0 rather than null. A remaining
     * count of zero therefore looks the same as a value that was never set.
     */
    @JsonField("remainTimes")
    private int mRemainTimes;
    @JsonField("updateDate")
    private String mUpdateDate;
    @JsonField("userType")
    private String mUserType;

    /**
     * Each accessor reads or replaces one field with no checks. Only setRemainTimes takes an int,
     * so it can never clear its field to null.
     */
    public String getComFzrCredNum() {
        return mComFzrCredNum;
    }

    public void setComFzrCredNum(String comFzrCredNum) {
        mComFzrCredNum = comFzrCredNum;
    }

    public String getComId() {
        return mComId;
    }

    public void setComId(String comId) {
        mComId = comId;
    }

    public String getComMobile() {
        return mComMobile;
    }

    public void setComMobile(String comMobile) {
        mComMobile = comMobile;
    }

    public String getComName() {
        return mComName;
    }

    public void setComName(String comName) {
        mComName = comName;
    }

    public String getCreateDate() {
        return mCreateDate;
    }

    public void setCreateDate(String createDate) {
        mCreateDate = createDate;
    }

    public String getId() {
        return mId;
    }

    public void setId(String id) {
        mId = id;
    }

    public String getIsIntermediate() {
        return mIsIntermediate;
    }

    public void setIsIntermediate(String isIntermediate) {
        mIsIntermediate = isIntermediate;
    }

    public int getRemainTimes() {
        return mRemainTimes;
    }

    public void setRemainTimes(int remainTimes) {
        mRemainTimes = remainTimes;
    }

    public String getUpdateDate() {
        return mUpdateDate;
    }

    public void setUpdateDate(String updateDate) {
        mUpdateDate = updateDate;
    }

    public String getUserType() {
        return mUserType;
    }

    public void setUserType(String userType) {
        mUserType = userType;
    }
}
