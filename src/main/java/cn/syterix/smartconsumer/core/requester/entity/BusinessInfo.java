/*
 * Serializable data holder for one business entity whose string fields are filled from the JSON
 * keys named in their JsonField annotations. It overlaps with BaseComIndividualInfo on most keys,
 * but it takes xydm from the key xydm and also maps spSfzh, spZtlb and spZtyt; it has no selection
 * flag.
 */
package cn.syterix.smartconsumer.core.requester.entity;

import cn.brisarex.library.json.JsonField;

import java.io.Serializable;

public class BusinessInfo implements Serializable{

    /**
     * Every field here is a String, so an unassigned one is null, and callers reading any getter
     * must allow for that.
     */
    @JsonField("companyType")
    private String companyType;

    @JsonField("spcy")
    private String spcy;

    @JsonField("id")
    private String id;

    //经营者名称
    @JsonField("qymc")
    private String qymc;

    //注册号
    @JsonField("zch")
    private String zch;

    //法人
    @JsonField("fzr")
    private String fzr;

    @JsonField("jyfw")
    private String jyfw;

    //住所
    @JsonField("zs")
    private String zs;

    /**
     * spZtyt and spZtlb come from separate keys, so one can be set while the other is null.
     */
    public String getSpZtyt() {
        return spZtyt;
    }

    public void setSpZtyt(String spZtyt) {
        this.spZtyt = spZtyt;
    }

    //证件编码
    @JsonField("spXkzbh")
    private String spXkzbh;

    //身份证号码
    @JsonField("spSfzh")
    private String spSfzh;

    @JsonField("lxdh")
    private String lxdh;

    //主体类别
    @JsonField("spZtlb")
    private String spZtlb;

    //主体用途
    @JsonField("spZtyt")
    private String spZtyt;



    /**
     * lxdh has no comment of its own; its key is lxdh, which BaseComIndividualInfo shares.
     */
    public String getLxdh() {
        return lxdh;
    }

    public void setLxdh(String lxdh) {
        this.lxdh = lxdh;
    }

    public String getCompanyType() {
        return companyType;
    }

    public void setCompanyType(String companyType) {
        this.companyType = companyType;
    }

    public String getSpXkzbh() {
        return spXkzbh;
    }

    public void setSpXkzbh(String spXkzbh) {
        this.spXkzbh = spXkzbh;
    }

    public String getSpcy() {
        return spcy;
    }

    public void setSpcy(String spcy) {
        this.spcy = spcy;
    }

    public String getQymc() {
        return qymc;
    }

    public void setQymc(String qymc) {
        this.qymc = qymc;
    }

    public String getSpId() {
        return spId;
    }

    public void setSpId(String spId) {
        this.spId = spId;
    }

    public String getSpSfzh() {
        return spSfzh;
    }

    public void setSpSfzh(String spSfzh) {
        this.spSfzh = spSfzh;
    }

    /**
     * spId and id are mapped from two distinct keys, and this class does not keep them in sync.
     */
    @JsonField("spId")
    private String spId;

    /**
     * Read from the key xydm, whereas BaseComIndividualInfo fills its xydm from comId; code
     * converting between the two must account for this.
     */
    @JsonField("xydm")
    private String xydm;

    public String getXydm() {
        return xydm;
    }

    public void setXydm(String xydm) {
        this.xydm = xydm;
    }

    public String getJyfw() {
        return jyfw;
    }

    public void setJyfw(String jyfw) {
        this.jyfw = jyfw;
    }

    public String getZs() {
        return zs;
    }

    public void setZs(String zs) {
        this.zs = zs;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }


    public String getZch() {
        return zch;
    }

    public void setZch(String zch) {
        this.zch = zch;
    }

    public String getFzr() {
        return fzr;
    }

    public void setFzr(String fzr) {
        this.fzr = fzr;
    }

    public String getSpZtlb() {
        return spZtlb;
    }

    public void setSpZtlb(String spZtlb) {
        this.spZtlb = spZtlb;
    }

}
