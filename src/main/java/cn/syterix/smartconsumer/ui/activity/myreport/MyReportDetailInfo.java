/*
 * Holds the detail of one report as JsonHelper maps it from the "data" object of a getReportInfo
 * reply. Each field takes the key named in its @JsonField, and every value is kept as a String,
 * including the coordinates, times and image fields. GetMyReportDetailInfoActivity reads only
 * getCompanyName and getReportContent. The getters and setters do no checks or conversion, and
 * toString lists every field.
 */
package cn.syterix.smartconsumer.ui.activity.myreport;

import cn.brisarex.library.json.JsonField;

public class MyReportDetailInfo {

    @JsonField("reporterPhone")
    private String reporterPhone;   //投诉人手机

    /**
     * GetMyReportDetailInfoActivity shows this value as the page title.
     */
    @JsonField("companyName")
    private String companyName;     //商家名称

    @JsonField("handlerName")
    private String handlerName;     //受理科室名称

    @JsonField("reporterName")
    private String reporterName;    //投诉人名称

    /**
     * Kept as text, so any distance or map use must parse it first, together with
     * handleGpsLongitude.
     */
    @JsonField("handleGpsLatitude")
    private String handleGpsLatitude;   //处理gps纬度

    @JsonField("handleGpsAddr")
    private String handleGpsAddr;       //处理gps地址

    @JsonField("handleState")
    private String handleState;         //处理状态

    @JsonField("credential")
    private String credential;

    /**
     * Kept as text like handleGpsLatitude, and the two form one point.
     */
    @JsonField("handleGpsLongitude")
    private String handleGpsLongitude;  //处理gps经度

    /**
     * Kept exactly as received, with no trimming or length limit applied here.
     */
    @JsonField("handleContent")
    private String handleContent;       //办结描述

    @JsonField("handlerId")
    private String handlerId;       //科室id

    @JsonField("complaintsReportType")
    private String complaintsReportType;    //投诉分类

    @JsonField("id")
    private String id;                      //投诉id

    @JsonField("businessAddress")
    private String businessAddress;         //商家地址

    /**
     * GetMyReportDetailInfoActivity shows this value as the body text.
     */
    @JsonField("reportContent")
    private String reportContent;           //投诉详情

    /**
     * Kept as the server sends it, with no parsing or time-zone handling in this class.
     */
    @JsonField("handleTime")
    private String handleTime;              //处理时间

    @JsonField("reportGpsAddr")
    private String reportGpsAddr;           //投诉gps地址

    /**
     * Kept as text, and pairs with reportGpsLongitude as the point where the report was made.
     */
    @JsonField("reportGpsLatitude")
    private String reportGpsLatitude;       //投诉gps纬度

    /**
     * A single string. Any splitting into separate images is left to the code that reads it.
     */
    @JsonField("reportImages")
    private String reportImages;            //投诉图片

    /**
     * A single string like reportImages, with no splitting done here.
     */
    @JsonField("handleImages")
    private String handleImages;            //处理图片

    @JsonField("companyId")
    private String companyId;               //商家id

    @JsonField("reportHandleType")
    private String reportHandleType;        //处理分类

    @JsonField("reporterId")
    private String reporterId;              //投诉人id


    @JsonField("reportGpsLongitude")
    private String reportGpsLongitude;              //投诉gps经度

    /**
     * Kept as text, like handleTime, so ordering by it compares strings, not times.
     */
    @JsonField("reportTime")
    private String reportTime;              //投诉时间


    /**
     * Plain accessors. Each getter returns the stored reference as it is, and a field stays null
     * until it is set.
     */
    public String getReporterPhone() {
        return reporterPhone;
    }

    public void setReporterPhone(String reporterPhone) {
        this.reporterPhone = reporterPhone;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getHandlerName() {
        return handlerName;
    }

    public void setHandlerName(String handlerName) {
        this.handlerName = handlerName;
    }

    public String getReporterName() {
        return reporterName;
    }

    public void setReporterName(String reporterName) {
        this.reporterName = reporterName;
    }

    public String getHandleGpsLatitude() {
        return handleGpsLatitude;
    }

    public void setHandleGpsLatitude(String handleGpsLatitude) {
        this.handleGpsLatitude = handleGpsLatitude;
    }

    public String getHandleGpsAddr() {
        return handleGpsAddr;
    }

    public void setHandleGpsAddr(String handleGpsAddr) {
        this.handleGpsAddr = handleGpsAddr;
    }

    public String getHandleState() {
        return handleState;
    }

    public void setHandleState(String handleState) {
        this.handleState = handleState;
    }

    public String getCredential() {
        return credential;
    }

    public void setCredential(String credential) {
        this.credential = credential;
    }

    public String getHandleGpsLongitude() {
        return handleGpsLongitude;
    }

    public void setHandleGpsLongitude(String handleGpsLongitude) {
        this.handleGpsLongitude = handleGpsLongitude;
    }

    public String getHandleContent() {
        return handleContent;
    }

    public void setHandleContent(String handleContent) {
        this.handleContent = handleContent;
    }

    public String getHandlerId() {
        return handlerId;
    }

    public void setHandlerId(String handlerId) {
        this.handlerId = handlerId;
    }

    public String getComplaintsReportType() {
        return complaintsReportType;
    }

    public void setComplaintsReportType(String complaintsReportType) {
        this.complaintsReportType = complaintsReportType;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBusinessAddress() {
        return businessAddress;
    }

    public void setBusinessAddress(String businessAddress) {
        this.businessAddress = businessAddress;
    }

    public String getReportContent() {
        return reportContent;
    }

    public void setReportContent(String reportContent) {
        this.reportContent = reportContent;
    }

    public String getHandleTime() {
        return handleTime;
    }

    public void setHandleTime(String handleTime) {
        this.handleTime = handleTime;
    }

    public String getReportGpsAddr() {
        return reportGpsAddr;
    }

    public void setReportGpsAddr(String reportGpsAddr) {
        this.reportGpsAddr = reportGpsAddr;
    }

    public String getReportGpsLatitude() {
        return reportGpsLatitude;
    }

    public void setReportGpsLatitude(String reportGpsLatitude) {
        this.reportGpsLatitude = reportGpsLatitude;
    }

    public String getReportImages() {
        return reportImages;
    }

    public void setReportImages(String reportImages) {
        this.reportImages = reportImages;
    }

    public String getHandleImages() {
        return handleImages;
    }

    public void setHandleImages(String handleImages) {
        this.handleImages = handleImages;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getReportHandleType() {
        return reportHandleType;
    }

    public void setReportHandleType(String reportHandleType) {
        this.reportHandleType = reportHandleType;
    }

    public String getReporterId() {
        return reporterId;
    }

    public void setReporterId(String reporterId) {
        this.reporterId = reporterId;
    }

    public String getReportGpsLongitude() {
        return reportGpsLongitude;
    }

    public void setReportGpsLongitude(String reportGpsLongitude) {
        this.reportGpsLongitude = reportGpsLongitude;
    }

    public String getReportTime() {
        return reportTime;
    }

    public void setReportTime(String reportTime) {
        this.reportTime = reportTime;
    }

    /**
     * Quotes every value, so a null field prints as handleTime='null' and an empty one as
     * handleTime=''.
     */
    @Override
    public String toString() {
        return "MyReportDetailInfo{" +
                "reporterPhone='" + reporterPhone + '\'' +
                ", companyName='" + companyName + '\'' +
                ", handlerName='" + handlerName + '\'' +
                ", reporterName='" + reporterName + '\'' +
                ", handleGpsLatitude='" + handleGpsLatitude + '\'' +
                ", handleGpsAddr='" + handleGpsAddr + '\'' +
                ", handleState='" + handleState + '\'' +
                ", credential='" + credential + '\'' +
                ", handleGpsLongitude='" + handleGpsLongitude + '\'' +
                ", handleContent='" + handleContent + '\'' +
                ", handlerId='" + handlerId + '\'' +
                ", complaintsReportType='" + complaintsReportType + '\'' +
                ", id='" + id + '\'' +
                ", businessAddress='" + businessAddress + '\'' +
                ", reportContent='" + reportContent + '\'' +
                ", handleTime='" + handleTime + '\'' +
                ", reportGpsAddr='" + reportGpsAddr + '\'' +
                ", reportGpsLatitude='" + reportGpsLatitude + '\'' +
                ", reportImages='" + reportImages + '\'' +
                ", handleImages='" + handleImages + '\'' +
                ", companyId='" + companyId + '\'' +
                ", reportHandleType='" + reportHandleType + '\'' +
                ", reporterId='" + reporterId + '\'' +
                ", reportGpsLongitude='" + reportGpsLongitude + '\'' +
                ", reportTime='" + reportTime + '\'' +
                '}';
    }
}
