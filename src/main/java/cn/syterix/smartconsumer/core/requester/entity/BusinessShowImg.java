/*
 * Describes one uploaded image of a business, filled from JSON and exposed through getters only;
 * getComdesc turns its comdescType code into a display label.
 */
package cn.syterix.smartconsumer.core.requester.entity;

import cn.brisarex.library.json.JsonField;

import java.io.Serializable;

/**
 * 许可证
 */
public class BusinessShowImg implements Serializable{

    @JsonField("imgUrl")
    private String imgUrl;
    //标识 id
    @JsonField("id")
    private String id;
    //公司 ID
    @JsonField("comid")
    private String comId;
    //创建时间
    @JsonField("createDate")
    private String createDate;
    //公司名称
    @JsonField("comName")
    private String comName;

    /**
     * No setters exist, so nothing in this class assigns the fields after construction.
     */
    public String getImgUrl() {
        return imgUrl;
    }

    public String getId() {
        return id;
    }

    /**
     * comId is read from the JSON key comid, all lower case.
     */
    public String getComId() {
        return comId;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getComName() {
        return comName;
    }

    public String getComdescType() {
        return comdescType;
    }

    public String getComdesc() {
        // Matches the code as a string, not a number: "2" gives 餐饮服务许可证 and "5" gives 企业简介, while
        // "6" or "02" falls to the default 未知类型.
        switch (comdescType){
            case "1":
                return "营业执照";
            case "2":
                return "餐饮服务许可证";
            case "3":
                return "从业人员健康证";
            case "4":
                return "荣誉资质";
            case "5":
                return "企业简介";
                default:return "未知类型";
        }
    }

    //类型 1 营业执照 2 食品证 3 健康证
    @JsonField("comdescType")
    private String comdescType;

    /**
     * Labels itself showImgInfo and prints comId as comid, matching the JSON key.
     */
    @Override
    public String toString() {
        return "showImgInfo{" +
                "imgUrl='" + imgUrl + '\'' +
                ", id='" + id + '\'' +
                ", comid='" + comId + '\'' +
                ", createDate='" + createDate + '\'' +
                ", comName='" + comName + '\'' +
                ", comdescType='" + comdescType + '\'' +
                '}';
    }
}
