package cn.syterix.smartconsumer.core.requester.entity;

import cn.brisarex.library.json.JsonField;

import java.io.Serializable;

/**
 * 登录用户信息。A new UserInfo stands for the user before log-in, with every field unset except the
 * two that callers use without a null check.
 */
public class UserInfo implements Serializable {
    //用户ID
    @JsonField("userId")
    private String userId;
    /**
     * The log-in name, which is the user's mobile number.
     */
    @JsonField("userName")
    private String userName;
    //昵称
    @JsonField("nickName")
    private String nickName;
    /**
     * Head image URL; "" when the user has none.
     */
    @JsonField("headImg")
    private String headImg = "";
    //真实姓名
    @JsonField("realName")
    private String realName;
    //企业ID
    @JsonField("comId")
    private String comId;
    //企业名称
    @JsonField("comName")
    private String comName;
    /**
     * 用户类型, compared with "1" (负责人) and "2" in ComRegisterHistoryListActivity
     */
    @JsonField("userType")
    private String userType;
    /**
     * Filters the video device tree; "" means no filter.
     */
    @JsonField("special")
    private String special = "";

    public UserInfo() {
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getNickName() {
        return nickName;
    }

    public String getHeadImg() {
        return headImg;
    }

    public String getRealName() {
        return realName;
    }

    public String getComId() {
        return comId;
    }

    public String getComName() {
        return comName;
    }

    public String getUserType() {
        return userType;
    }

    public String getSpecial() {
        return special;
    }

    /**
     * UserManager logs the user that logged in.
     */
    @Override
    public String toString() {
        return "UserInfo{" +
                "userId='" + userId + '\'' +
                ", userName='" + userName + '\'' +
                ", nickName='" + nickName + '\'' +
                ", headImg='" + headImg + '\'' +
                ", realName='" + realName + '\'' +
                ", comId='" + comId + '\'' +
                ", comName='" + comName + '\'' +
                ", userType='" + userType + '\'' +
                ", special='" + special + '\'' +
                '}';
    }
}
