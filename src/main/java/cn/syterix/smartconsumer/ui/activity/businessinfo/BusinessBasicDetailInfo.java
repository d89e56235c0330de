/*
 * Holds one record of business detail data as plain serializable fields, each with a getter and a
 * setter, plus a nested object for the createBy entry. Every field carries a @JsonField annotation
 * whose string equals the field's own name. Every field except createBy is a String, so values are
 * kept as text, and any conversion to dates, numbers or flags happens in the code that reads them.
 * Implementing Serializable lets an instance travel through an Android Intent or Bundle as a
 * serializable extra.
 */
package cn.syterix.smartconsumer.ui.activity.businessinfo;

import cn.brisarex.library.json.JsonField;

import java.io.Serializable;

/**
 * Has no constructor of its own, so the default no-argument constructor applies and every field
 * starts as null until something assigns it.
 */
public class BusinessBasicDetailInfo implements Serializable {
    /**
     * The key string is written out separately from the field name, here and on every field below,
     * so renaming the Java field leaves the key unchanged, and changing the key does not rename
     * the field.
     */
    @JsonField("clrq")
    private String clrq;
    @JsonField("gtbm")
    private String gtbm;
    @JsonField("sssq")
    private String sssq;
    @JsonField("spJyxm")
    private String spJyxm;
    @JsonField("qymc")
    private String qymc;
    @JsonField("ztzt")
    private String ztzt;
    @JsonField("jyfw")
    private String jyfw;
    @JsonField("spYxqz")
    private String spYxqz;
    @JsonField("spFxly")
    private String spFxly;
    @JsonField("spNyf")
    private String spNyf;
    @JsonField("sfwq")
    private String sfwq;
    @JsonField("createDate")
    private String createDate;
    @JsonField("spFzrq")
    private String spFzrq;
    @JsonField("spSfd")
    private String spSfd;
    @JsonField("zch")
    private String zch;
    @JsonField("spXkzbh")
    private String spXkzbh;
    @JsonField("fzr")
    private String fzr;
    @JsonField("hzrq")
    private String hzrq;
    @JsonField("lxdh")
    private String lxdh;
    @JsonField("id")
    private String id;
    @JsonField("companyType")
    private String companyType;
    @JsonField("spcy")
    private String spcy;
    @JsonField("djjg")
    private String djjg;
    @JsonField("spId")
    private String spId;
    @JsonField("spSfzh")
    private String spSfzh;
    /**
     * The only non-String field: createBy holds a nested CreateByList object rather than text, and
     * that class must stay Serializable or Java serialization of this whole object fails with
     * NotSerializableException.
     */
    @JsonField("createBy")
    private CreateByList createBy;
    @JsonField("xydm")
    private String xydm;
    @JsonField("spZtyt")
    private String spZtyt;
    @JsonField("gxdw")
    private String gxdw;
    @JsonField("jyqx1")
    private String jyqx1;
    @JsonField("zs")
    private String zs;
    @JsonField("spZtlb")
    private String spZtlb;
    @JsonField("spYgcf")
    private String spYgcf;

    /**
     * Getters and setters from here down only read or assign the field, with no trimming,
     * validation or defaulting, so a null or empty value stored by a setter comes back unchanged
     * from the getter.
     */
    public String getSpZtyt() {
        return spZtyt;
    }

    public void setSpZtyt(String spZtyt) {
        this.spZtyt = spZtyt;
    }

    public String getSpXkzbh() {
        return spXkzbh;
    }

    public void setSpXkzbh(String spXkzbh) {
        this.spXkzbh = spXkzbh;
    }

    /**
     * Like the other String getters, returns null for a record in which this value was never set,
     * so callers that display it should handle null.
     */
    public String getClrq() {
        return clrq;
    }

    public void setClrq(String clrq) {
        this.clrq = clrq;
    }

    public String getGtbm() {
        return gtbm;
    }

    public void setGtbm(String gtbm) {
        this.gtbm = gtbm;
    }

    public String getSssq() {
        return sssq;
    }

    public void setSssq(String sssq) {
        this.sssq = sssq;
    }

    public String getSpJyxm() {
        return spJyxm;
    }

    public void setSpJyxm(String spJyxm) {
        this.spJyxm = spJyxm;
    }

    public String getQymc() {
        return qymc;
    }

    public void setQymc(String qymc) {
        this.qymc = qymc;
    }

    public String getZtzt() {
        return ztzt;
    }

    public void setZtzt(String ztzt) {
        this.ztzt = ztzt;
    }

    public String getJyfw() {
        return jyfw;
    }

    public void setJyfw(String jyfw) {
        this.jyfw = jyfw;
    }

    public String getSpYxqz() {
        return spYxqz;
    }

    public void setSpYxqz(String spYxqz) {
        this.spYxqz = spYxqz;
    }

    public String getSpFxly() {
        return spFxly;
    }

    public void setSpFxly(String spFxly) {
        this.spFxly = spFxly;
    }

    public String getSpNyf() {
        return spNyf;
    }

    public void setSpNyf(String spNyf) {
        this.spNyf = spNyf;
    }

    public String getSfwq() {
        return sfwq;
    }

    public void setSfwq(String sfwq) {
        this.sfwq = sfwq;
    }

    public String getSpFzrq() {
        return spFzrq;
    }

    public void setSpFzrq(String spFzrq) {
        this.spFzrq = spFzrq;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSpSfd() {
        return spSfd;
    }

    public void setSpSfd(String spSfd) {
        this.spSfd = spSfd;
    }

    public String getZch() {
        return zch;
    }

    public void setZch(String zch) {
        this.zch = zch;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getFzr() {
        return fzr;
    }

    public void setFzr(String fzr) {
        this.fzr = fzr;
    }

    public String getHzrq() {
        return hzrq;
    }

    public void setHzrq(String hzrq) {
        this.hzrq = hzrq;
    }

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

    public String getSpcy() {
        return spcy;
    }

    public void setSpcy(String spcy) {
        this.spcy = spcy;
    }

    public String getDjjg() {
        return djjg;
    }

    public void setDjjg(String djjg) {
        this.djjg = djjg;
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
     * Returns the same CreateByList reference that was stored, so changes made through it are
     * visible to every holder of this object; it is null when no createBy entry was set.
     */
    public CreateByList getCreateBy() {
        return createBy;
    }

    /**
     * Stores the given reference as is; passing null clears the nested entry, and later
     * getCreateBy calls return null.
     */
    public void setCreateBy(CreateByList createBy) {
        this.createBy = createBy;
    }

    public String getXydm() {
        return xydm;
    }

    public void setXydm(String xydm) {
        this.xydm = xydm;
    }

    public String getGxdw() {
        return gxdw;
    }

    public void setGxdw(String gxdw) {
        this.gxdw = gxdw;
    }

    public String getJyqx1() {
        return jyqx1;
    }

    public void setJyqx1(String jyqx1) {
        this.jyqx1 = jyqx1;
    }

    public String getZs() {
        return zs;
    }

    public void setZs(String zs) {
        this.zs = zs;
    }

    public String getSpZtlb() {
        return spZtlb;
    }

    public void setSpZtlb(String spZtlb) {
        this.spZtlb = spZtlb;
    }

    public String getSpYgcf() {
        return spYgcf;
    }

    public void setSpYgcf(String spYgcf) {
        this.spYgcf = spYgcf;
    }

    /**
     * Nested record for the createBy entry. It is static so it can be created without an outer
     * BusinessBasicDetailInfo instance, and Serializable so it can be written out together with
     * its parent.
     */
    public static class CreateByList implements Serializable {
        @JsonField("id")
        private String id;
        @JsonField("loginFlag")
        private String loginFlag;
        /**
         * rank and officeSort are primitive ints, so when nothing assigns them they read as 0
         * rather than null, and callers cannot tell a stored 0 from a missing value.
         */
        @JsonField("rank")
        private int rank;
        @JsonField("officeSort")
        private int officeSort;
        @JsonField("roleNames")
        private String roleNames;
        /**
         * A primitive boolean, false by default; isAdmin follows the JavaBean naming for booleans
         * instead of getAdmin.
         */
        @JsonField("admin")
        private boolean admin;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getLoginFlag() {
            return loginFlag;
        }

        public void setLoginFlag(String loginFlag) {
            this.loginFlag = loginFlag;
        }

        public int getRank() {
            return rank;
        }

        public void setRank(int rank) {
            this.rank = rank;
        }

        public int getOfficeSort() {
            return officeSort;
        }

        public void setOfficeSort(int officeSort) {
            this.officeSort = officeSort;
        }

        public String getRoleNames() {
            return roleNames;
        }

        public void setRoleNames(String roleNames) {
            this.roleNames = roleNames;
        }

        public boolean isAdmin() {
            return admin;
        }

        public void setAdmin(boolean admin) {
            this.admin = admin;
        }
    }


}
