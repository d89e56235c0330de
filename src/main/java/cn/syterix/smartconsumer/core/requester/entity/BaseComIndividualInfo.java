/*
 * Plain data holder for one business entity, filled from JSON through the JsonField keys on its
 * fields and Serializable so it can be passed whole. Besides the mapped string fields it carries
 * an isSelected flag that no JSON key feeds. It shares most keys with BusinessInfo but reads xydm
 * from a different key.
 */
package cn.syterix.smartconsumer.core.requester.entity;

import cn.brisarex.library.json.JsonField;

import java.io.Serializable;

/**
 * 个体
 */
public class BaseComIndividualInfo implements Serializable{

    /**
     * 唯一标识（统一社会信息代码）
     */
    @JsonField("comId")
    private String xydm;

    /**
     * Returns the value mapped from the JSON key comId; BusinessInfo instead maps its xydm from a
     * key named xydm.
     */
    public String getXydm() {
        return xydm;
    }

    public void setXydm(String xydm) {
        this.xydm = xydm;
    }

    /**
     * 主体类别
     */
    @JsonField("companyType")
    private String companyType;

    /**
     * 食品经营商品分类  经营范围
     */
    @JsonField("spcy")
    private String spcy;

    /**
     * 标识id
     */
    @JsonField("id")
    private String id;

    public String getCompanyType() {
        return companyType;
    }

    public void setCompanyType(String companyType) {
        this.companyType = companyType;
    }

    public String getSpcy() {
        return spcy;
    }

    public void setSpcy(String spcy) {
        this.spcy = spcy;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    //经营者名称
    @JsonField("qymc")
    private String qymc;

    public String getQymc() {
        return qymc;
    }

    public void setQymc(String qymc) {
        this.qymc = qymc;
    }

    /**
     * zch is read from the key zch, the same key BusinessInfo uses for its own zch.
     */
    public String getZch() {
        return zch;
    }

    public void setZch(String zch) {
        this.zch = zch;
    }

    //注册号
    @JsonField("zch")
    private String zch;

    //负责人
    @JsonField("fzr")
    private String fzr;

    public String getFzr() {
        return fzr;
    }

    public void setFzr(String fzr) {
        this.fzr = fzr;
    }

    /**
     * isSelected starts false, and within this class it changes only through setSelected.
     */
    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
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

    /**
     * Has no JsonField annotation, unlike every other field here, and is not transient, so it is
     * kept when the object is serialized.
     */
    private boolean isSelected;

    @JsonField("jyfw")
    private String jyfw;



    @JsonField("zs")
    private String zs;


    /**
     * spId comes from its own key and is stored apart from id, which is read from the key id.
     */
    public String getSpId() {
        return spId;
    }

    public void setSpId(String spId) {
        this.spId = spId;
    }

    /**
     * lxdh is read from the JSON key lxdh, the same key BusinessInfo uses for its own lxdh.
     */
    public String getLxdh() {
        return lxdh;
    }

    public void setLxdh(String lxdh) {
        this.lxdh = lxdh;
    }

    public String getSpXkzbh() {
        return spXkzbh;
    }

    public void setSpXkzbh(String spXkzbh) {
        this.spXkzbh = spXkzbh;
    }

    /**
     * 企业标识id
     */
    @JsonField("spId")
    private String spId;

    /**
     * 联系电话
     */
    @JsonField("lxdh")
    private String lxdh;

    /**
     * 执照编号
     */
    @JsonField("spXkzbh")
    private String spXkzbh;

    /**
     * Prints xydm under the label comId, the JSON key it is read from, and lists every field,
     * including isSelected.
     */
    @Override
    public String toString() {
        return "BaseComIndividualInfo{" +
                "comId='" + xydm + '\'' +
                ", companyType='" + companyType + '\'' +
                ", spcy='" + spcy + '\'' +
                ", id='" + id + '\'' +
                ", qymc='" + qymc + '\'' +
                ", zch='" + zch + '\'' +
                ", fzr='" + fzr + '\'' +
                ", isSelected=" + isSelected +
                ", jyfw='" + jyfw + '\'' +
                ", zs='" + zs + '\'' +
                ", spId='" + spId + '\'' +
                ", lxdh='" + lxdh + '\'' +
                ", spXkzbh='" + spXkzbh + '\'' +
                '}';
    }
}
