/*
 * Holds one registration record as twenty-six String fields, each tagged with a JsonField key
 * equal to its field name, with plain getters and setters that store values unchanged. The class
 * implements Parcelable: writeToParcel writes all fields in declaration order, and the Parcel
 * constructor reads them back in that same order. CREATOR is how Android rebuilds an instance from
 * a Parcel. toString lists every field, and the list bean's toString relies on it when it prints
 * its result list.
 */
package cn.syterix.smartconsumer.ui.activity.comregister.requester.entity;

import android.os.Parcel;
import android.os.Parcelable;

import cn.brisarex.library.json.JsonField;

/**
 * 企业登记信息
 */

public class ComRegisterStatusInfo implements Parcelable {

    /**
     * Every field is a String that starts null, including dates, status codes and the PDF link, so
     * no value is parsed or checked in this class.
     */
    @JsonField("area")
    private String area;
    @JsonField("attr")
    private String attr;
    @JsonField("bindId")
    private String bindId;
    @JsonField("checker")
    private String checker;
    @JsonField("checkerName")
    private String checkerName;
    @JsonField("comName")
    private String comName;
    @JsonField("county")
    private String county;
    @JsonField("createDate")
    private String createDate;
    @JsonField("id")
    private String id;
    @JsonField("pdfUrl")
    private String pdfUrl;
    /**
     * preStatus and status are separate fields with separate Parcel slots. Setting one never
     * changes the other.
     */
    @JsonField("preStatus")
    private String preStatus;
    @JsonField("receiver")
    private String receiver;
    /**
     * The field, its JSON key and its accessors all share the exact spelling recevierName.
     * Changing one without the others breaks the match between them.
     */
    @JsonField("recevierName")
    private String recevierName;
    @JsonField("sendBackCont")
    private String sendBackCont;
    @JsonField("serialNum")
    private String serialNum;
    @JsonField("status")
    private String status;
    @JsonField("subDate")
    private String subDate;
    /**
     * tablea to tablef are six independent Strings, each with its own key, accessor pair, Parcel
     * slot and toString entry. Adding a seventh means editing all four places.
     */
    @JsonField("tablea")
    private String tablea;
    @JsonField("tableb")
    private String tableb;
    @JsonField("tablec")
    private String tablec;
    @JsonField("tabled")
    private String tabled;
    @JsonField("tablee")
    private String tablee;
    @JsonField("tablef")
    private String tablef;
    @JsonField("updateDate")
    private String updateDate;
    @JsonField("userId")
    private String userId;
    @JsonField("userName")
    private String userName;

    /**
     * Each accessor pair reads or replaces one field directly. There is no copy or null check, and
     * passing null to a setter clears the field.
     */
    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getAttr() {
        return attr;
    }

    public void setAttr(String attr) {
        this.attr = attr;
    }

    public String getBindId() {
        return bindId;
    }

    public void setBindId(String bindId) {
        this.bindId = bindId;
    }

    public String getChecker() {
        return checker;
    }

    public void setChecker(String checker) {
        this.checker = checker;
    }

    public String getCheckerName() {
        return checkerName;
    }

    public void setCheckerName(String checkerName) {
        this.checkerName = checkerName;
    }

    public String getComName() {
        return comName;
    }

    public void setComName(String comName) {
        this.comName = comName;
    }

    public String getCounty() {
        return county;
    }

    public void setCounty(String county) {
        this.county = county;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPdfUrl() {
        return pdfUrl;
    }

    public void setPdfUrl(String pdfUrl) {
        this.pdfUrl = pdfUrl;
    }

    public String getPreStatus() {
        return preStatus;
    }

    public void setPreStatus(String preStatus) {
        this.preStatus = preStatus;
    }

    public String getReceiver() {
        return receiver;
    }

    public void setReceiver(String receiver) {
        this.receiver = receiver;
    }

    public String getRecevierName() {
        return recevierName;
    }

    public void setRecevierName(String recevierName) {
        this.recevierName = recevierName;
    }

    public String getSendBackCont() {
        return sendBackCont;
    }

    public void setSendBackCont(String sendBackCont) {
        this.sendBackCont = sendBackCont;
    }

    public String getSerialNum() {
        return serialNum;
    }

    public void setSerialNum(String serialNum) {
        this.serialNum = serialNum;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getSubDate() {
        return subDate;
    }

    public void setSubDate(String subDate) {
        this.subDate = subDate;
    }

    public String getTablea() {
        return tablea;
    }

    public void setTablea(String tablea) {
        this.tablea = tablea;
    }

    public String getTableb() {
        return tableb;
    }

    public void setTableb(String tableb) {
        this.tableb = tableb;
    }

    public String getTablec() {
        return tablec;
    }

    public void setTablec(String tablec) {
        this.tablec = tablec;
    }

    public String getTabled() {
        return tabled;
    }

    public void setTabled(String tabled) {
        this.tabled = tabled;
    }

    public String getTablee() {
        return tablee;
    }

    public void setTablee(String tablee) {
        this.tablee = tablee;
    }

    public String getTablef() {
        return tablef;
    }

    public void setTablef(String tablef) {
        this.tablef = tablef;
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

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * Returns 0 because the Parcel carries only Strings and no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the twenty-six fields in declaration order. Counting from 1, area is slot 1, id is
     * slot 9, tablea to tablef fill slots 18 to 23, and userName is slot 26. The Parcel
     * constructor must read the same slots in the same order. writeString accepts null, so unset
     * fields round-trip as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.area);
        dest.writeString(this.attr);
        dest.writeString(this.bindId);
        dest.writeString(this.checker);
        dest.writeString(this.checkerName);
        dest.writeString(this.comName);
        dest.writeString(this.county);
        dest.writeString(this.createDate);
        dest.writeString(this.id);
        dest.writeString(this.pdfUrl);
        dest.writeString(this.preStatus);
        dest.writeString(this.receiver);
        dest.writeString(this.recevierName);
        dest.writeString(this.sendBackCont);
        dest.writeString(this.serialNum);
        dest.writeString(this.status);
        dest.writeString(this.subDate);
        dest.writeString(this.tablea);
        dest.writeString(this.tableb);
        dest.writeString(this.tablec);
        dest.writeString(this.tabled);
        dest.writeString(this.tablee);
        dest.writeString(this.tablef);
        dest.writeString(this.updateDate);
        dest.writeString(this.userId);
        dest.writeString(this.userName);
    }

    /**
     * Leaves all twenty-six fields null, ready to be filled through the setters.
     */
    public ComRegisterStatusInfo() {
    }

    /**
     * Reads slots 1 to 26 in the order writeToParcel wrote them. A Parcel has no field names, so
     * any mismatch shifts later values silently. For example, dropping the read of pdfUrl would
     * put preStatus's value into pdfUrl, receiver's value into preStatus, and so on through
     * userName.
     */
    protected ComRegisterStatusInfo(Parcel in) {
        this.area = in.readString();
        this.attr = in.readString();
        this.bindId = in.readString();
        this.checker = in.readString();
        this.checkerName = in.readString();
        this.comName = in.readString();
        this.county = in.readString();
        this.createDate = in.readString();
        this.id = in.readString();
        this.pdfUrl = in.readString();
        this.preStatus = in.readString();
        this.receiver = in.readString();
        this.recevierName = in.readString();
        this.sendBackCont = in.readString();
        this.serialNum = in.readString();
        this.status = in.readString();
        this.subDate = in.readString();
        this.tablea = in.readString();
        this.tableb = in.readString();
        this.tablec = in.readString();
        this.tabled = in.readString();
        this.tablee = in.readString();
        this.tablef = in.readString();
        this.updateDate = in.readString();
        this.userId = in.readString();
        this.userName = in.readString();
    }

    /**
     * Android looks up this public static final field named CREATOR to unparcel the class. Its
     * name and modifiers must stay as they are.
     */
    public static final Parcelable.Creator<ComRegisterStatusInfo> CREATOR = new Parcelable.Creator<ComRegisterStatusInfo>() {
        @Override
        public ComRegisterStatusInfo createFromParcel(Parcel source) {
            return new ComRegisterStatusInfo(source);
        }

        @Override
        public ComRegisterStatusInfo[] newArray(int size) {
            // Returns an array of the requested size with every slot null.
            return new ComRegisterStatusInfo[size];
        }
    };

    /**
     * Lists the fields in the same order as the Parcel format, each quoted, so a null prints as
     * 'null'. ComRegisterStatusListBeans.toString calls this for each element of its result list.
     */
    @Override
    public String toString() {
        return "ComRegisterStatusInfo{" +
                "area='" + area + '\'' +
                ", attr='" + attr + '\'' +
                ", bindId='" + bindId + '\'' +
                ", checker='" + checker + '\'' +
                ", checkerName='" + checkerName + '\'' +
                ", comName='" + comName + '\'' +
                ", county='" + county + '\'' +
                ", createDate='" + createDate + '\'' +
                ", id='" + id + '\'' +
                ", pdfUrl='" + pdfUrl + '\'' +
                ", preStatus='" + preStatus + '\'' +
                ", receiver='" + receiver + '\'' +
                ", recevierName='" + recevierName + '\'' +
                ", sendBackCont='" + sendBackCont + '\'' +
                ", serialNum='" + serialNum + '\'' +
                ", status='" + status + '\'' +
                ", subDate='" + subDate + '\'' +
                ", tablea='" + tablea + '\'' +
                ", tableb='" + tableb + '\'' +
                ", tablec='" + tablec + '\'' +
                ", tabled='" + tabled + '\'' +
                ", tablee='" + tablee + '\'' +
                ", tablef='" + tablef + '\'' +
                ", updateDate='" + updateDate + '\'' +
                ", userId='" + userId + '\'' +
                ", userName='" + userName + '\'' +
                '}';
    }
}
