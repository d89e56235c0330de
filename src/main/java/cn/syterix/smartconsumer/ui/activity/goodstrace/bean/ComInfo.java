/*
 * Plain data holder for one company record. JsonField annotations map each JSON key of the same
 * name onto a private field, and getters and setters expose the fields. GoodsTraceInfoAdapter
 * shows the string fields and uses type to pick the role label.
 */
package cn.syterix.smartconsumer.ui.activity.goodstrace.bean;

import cn.brisarex.library.json.JsonField;

public class ComInfo {

    @JsonField("address")
    private String address;
    @JsonField("name")
    private String name;
    @JsonField("licenseUrl")
    private String licenseUrl;
    @JsonField("legalPerson")
    private String legalPerson;
    /**
     * Only read and written through its accessor pair here; no display code in this document reads
     * it.
     */
    @JsonField("busId")
    private int busId;
    @JsonField("qsNo")
    private String qsNo;
    @JsonField("licenseNo")
    private String licenseNo;
    /**
     * GoodsTraceInfoAdapter shows 0 as 生产商 and any other value as 供应商. An int field that the JSON
     * mapping leaves unset stays 0, so it is shown as 生产商.
     */
    @JsonField("type")
    private int type;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLicenseUrl() {
        return licenseUrl;
    }

    public void setLicenseUrl(String licenseUrl) {
        this.licenseUrl = licenseUrl;
    }

    public String getLegalPerson() {
        return legalPerson;
    }

    public void setLegalPerson(String legalPerson) {
        this.legalPerson = legalPerson;
    }

    public int getBusId() {
        return busId;
    }

    public void setBusId(int busId) {
        this.busId = busId;
    }

    public String getQsNo() {
        return qsNo;
    }

    public void setQsNo(String qsNo) {
        this.qsNo = qsNo;
    }

    public String getLicenseNo() {
        return licenseNo;
    }

    public void setLicenseNo(String licenseNo) {
        this.licenseNo = licenseNo;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
