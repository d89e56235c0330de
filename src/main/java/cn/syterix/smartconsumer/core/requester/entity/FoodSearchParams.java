/*
 * Carries the criteria for a paged search as mutable fields: a page number and page size, a long
 * set of single-value text filters, and begin/end text pairs for five of those values. Every field
 * is public and also has a getter and a setter. Both routes read and write the same storage, so a
 * value set one way is seen the other way. Nothing is validated or converted, so unset strings
 * stay null and unset ints stay 0. Unlike the sibling entity classes it has no @JsonField keys,
 * and toString lists all 45 fields.
 */
package cn.syterix.smartconsumer.core.requester.entity;

import java.io.Serializable;

/**
 * Implements Serializable, and since its fields are only ints and Strings, every value takes part
 * in Java serialization.
 */
public class FoodSearchParams implements Serializable {
    /**
     * pageNo defaults to 0 on a new instance, and any int, including 0 or a negative value, is
     * stored as given.
     */
    public int pageNo;
    /**
     * pageSize is stored apart from pageNo, and this class derives no offset, total or page count
     * from the two.
     */
    public int pageSize;
    /**
     * Each criterion field is a nullable String with no default. A field left untouched stays null
     * and appears as 'null' in toString.
     */
    public String qymc       ;
    public String companyType       ;
    public String ztzt   ;
    public String zch      ;
    public String xydm     ;
    public String gtbm     ;
    public String fzr      ;
    public String lxdh     ;
    public String gxdw     ;
    public String clrq     ;
    /**
     * jyqx1 is the single-value field. Its begin/end pair is declared a few lines below, after
     * djjg.
     */
    public String jyqx1    ;
    //登记机构
    public String djjg;

    /**
     * These begint/end pairs sit beside the single fields that share their prefixes: jyqx1, jyqx2,
     * hzrq, spFzrq and spYxqz. A pair and its single field are separate storage, so setting one
     * never fills the other, and nothing checks that a begin value comes before its end.
     */
    public String jyqx1begint;
    public String jyqx1end;
    public String jyqx2begint;
    public String jyqx2end    ;
    public String hzrqbegint  ;
    public String hzrqend     ;
    public String spFzrqbegint;
    public String spFzrqend   ;
    public String spYxqzbegint;
    public String spYxqzend;

    /**
     * jyqx2 and hzrq are single-value fields declared after the range pairs that share their
     * prefixes, and they are stored separately from those pairs.
     */
    public String jyqx2    ;
    public String hzrq     ;
    public String jyfw     ;
    public String zs       ;
    public String spcy     ;
    public String zxrq     ;
    public String dxrq     ;
    public String sssq     ;
    /**
     * The sp-prefixed fields are a further block of text criteria handled exactly like the rest:
     * each is stored as given, with no rules on format or length.
     */
    public String spId     ;
    public String spXkzbh  ;
    public String spFzrq   ;
    public String spYxqz   ;
    public String spJyxm   ;
    public String spZtlb   ;
    //商品主体业态
    public String spZtyt   ;
    public String spSfd    ;
    public String spFxly   ;
    public String spYgcf   ;
    public String spNyf    ;

    /**
     * spSfzh and sfwq are declared last, and their accessors sit near the end of the class. Both
     * are ordinary nullable text fields.
     */
    public String spSfzh;
    public String sfwq;


    /**
     * Accessors simply mirror the public fields, so code that reads or writes the fields directly
     * sees the same values.
     */
    public int getPageNo() {
        return pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public int getPageSize() {
        return pageSize;
    }

    /**
     * No bounds are enforced: setPageSize(0) keeps 0, and a very large size is kept as given. This
     * class does not limit the page size.
     */
    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public String getQymc() {
        return qymc;
    }

    public void setQymc(String qymc) {
        this.qymc = qymc;
    }

    public String getCompanyType() {
        return companyType;
    }

    public void setCompanyType(String companyType) {
        this.companyType = companyType;
    }

    public String getZtzt() {
        return ztzt;
    }

    public void setZtzt(String ztzt) {
        this.ztzt = ztzt;
    }

    public String getZch() {
        return zch;
    }

    public void setZch(String zch) {
        this.zch = zch;
    }

    public String getXydm() {
        return xydm;
    }

    public void setXydm(String xydm) {
        this.xydm = xydm;
    }

    public String getGtbm() {
        return gtbm;
    }

    public void setGtbm(String gtbm) {
        this.gtbm = gtbm;
    }

    public String getFzr() {
        return fzr;
    }

    public void setFzr(String fzr) {
        this.fzr = fzr;
    }

    public String getLxdh() {
        return lxdh;
    }

    public void setLxdh(String lxdh) {
        this.lxdh = lxdh;
    }

    public String getGxdw() {
        return gxdw;
    }

    public void setGxdw(String gxdw) {
        this.gxdw = gxdw;
    }

    public String getClrq() {
        return clrq;
    }

    public void setClrq(String clrq) {
        this.clrq = clrq;
    }

    public String getJyqx1() {
        return jyqx1;
    }

    public void setJyqx1(String jyqx1) {
        this.jyqx1 = jyqx1;
    }

    public String getJyqx2() {
        return jyqx2;
    }

    public void setJyqx2(String jyqx2) {
        this.jyqx2 = jyqx2;
    }

    public String getHzrq() {
        return hzrq;
    }

    public void setHzrq(String hzrq) {
        this.hzrq = hzrq;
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

    public String getSpcy() {
        return spcy;
    }

    public void setSpcy(String spcy) {
        this.spcy = spcy;
    }

    public String getZxrq() {
        return zxrq;
    }

    public void setZxrq(String zxrq) {
        this.zxrq = zxrq;
    }

    public String getDxrq() {
        return dxrq;
    }

    public void setDxrq(String dxrq) {
        this.dxrq = dxrq;
    }

    public String getSssq() {
        return sssq;
    }

    public void setSssq(String sssq) {
        this.sssq = sssq;
    }

    public String getSpId() {
        return spId;
    }

    public void setSpId(String spId) {
        this.spId = spId;
    }

    public String getSpXkzbh() {
        return spXkzbh;
    }

    public void setSpXkzbh(String spXkzbh) {
        this.spXkzbh = spXkzbh;
    }

    public String getSpFzrq() {
        return spFzrq;
    }

    public void setSpFzrq(String spFzrq) {
        this.spFzrq = spFzrq;
    }

    public String getSpYxqz() {
        return spYxqz;
    }

    public void setSpYxqz(String spYxqz) {
        this.spYxqz = spYxqz;
    }

    public String getSpJyxm() {
        return spJyxm;
    }

    public void setSpJyxm(String spJyxm) {
        this.spJyxm = spJyxm;
    }

    public String getSpZtlb() {
        return spZtlb;
    }

    public void setSpZtlb(String spZtlb) {
        this.spZtlb = spZtlb;
    }

    public String getSpSfd() {
        return spSfd;
    }

    public void setSpSfd(String spSfd) {
        this.spSfd = spSfd;
    }

    public String getSpFxly() {
        return spFxly;
    }

    public void setSpFxly(String spFxly) {
        this.spFxly = spFxly;
    }

    public String getSpYgcf() {
        return spYgcf;
    }

    public void setSpYgcf(String spYgcf) {
        this.spYgcf = spYgcf;
    }

    public String getSpNyf() {
        return spNyf;
    }

    public void setSpNyf(String spNyf) {
        this.spNyf = spNyf;
    }

    /**
     * These range accessors come after the sp block in source order, but they act on the fields
     * declared earlier beside jyqx1.
     */
    public String getJyqx1begint() {
        return jyqx1begint;
    }

    public void setJyqx1begint(String jyqx1begint) {
        this.jyqx1begint = jyqx1begint;
    }

    public String getJyqx1end() {
        return jyqx1end;
    }

    public void setJyqx1end(String jyqx1end) {
        this.jyqx1end = jyqx1end;
    }

    public String getJyqx2begint() {
        return jyqx2begint;
    }

    public void setJyqx2begint(String jyqx2begint) {
        this.jyqx2begint = jyqx2begint;
    }

    public String getJyqx2end() {
        return jyqx2end;
    }

    public void setJyqx2end(String jyqx2end) {
        this.jyqx2end = jyqx2end;
    }

    public String getHzrqbegint() {
        return hzrqbegint;
    }

    public void setHzrqbegint(String hzrqbegint) {
        this.hzrqbegint = hzrqbegint;
    }

    public String getHzrqend() {
        return hzrqend;
    }

    public void setHzrqend(String hzrqend) {
        this.hzrqend = hzrqend;
    }

    public String getSpFzrqbegint() {
        return spFzrqbegint;
    }

    public void setSpFzrqbegint(String spFzrqbegint) {
        this.spFzrqbegint = spFzrqbegint;
    }

    public String getSpFzrqend() {
        return spFzrqend;
    }

    public void setSpFzrqend(String spFzrqend) {
        this.spFzrqend = spFzrqend;
    }

    public String getSpYxqzbegint() {
        return spYxqzbegint;
    }

    public void setSpYxqzbegint(String spYxqzbegint) {
        this.spYxqzbegint = spYxqzbegint;
    }

    public String getSpYxqzend() {
        return spYxqzend;
    }

    public void setSpYxqzend(String spYxqzend) {
        this.spYxqzend = spYxqzend;
    }

    public String getDjjg() {
        return djjg;
    }

    public void setDjjg(String djjg) {
        this.djjg = djjg;
    }

    public String getSpSfzh() {
        return spSfzh;
    }

    public void setSpSfzh(String spSfzh) {
        this.spSfzh = spSfzh;
    }

    public String getSfwq() {
        return sfwq;
    }

    public void setSfwq(String sfwq) {
        this.sfwq = sfwq;
    }

    public String getSpZtyt() {
        return spZtyt;
    }

    public void setSpZtyt(String spZtyt) {
        this.spZtyt = spZtyt;
    }

    @Override
    public String toString() {
        // Concatenates every field. The two ints print bare and each String is wrapped in single
        // quotes, so a fresh instance with only pageNo set to 1 begins FoodSearchParams{pageNo=1,
        // pageSize=0, qymc='null'. The order does not follow the declarations: ztzt, for example,
        // appears after spNyf rather than after companyType.
        return "FoodSearchParams{" +
                "pageNo=" + pageNo +
                ", pageSize=" + pageSize +
                ", qymc='" + qymc + '\'' +
                ", companyType='" + companyType + '\'' +
                ", zch='" + zch + '\'' +
                ", xydm='" + xydm + '\'' +
                ", gtbm='" + gtbm + '\'' +
                ", fzr='" + fzr + '\'' +
                ", lxdh='" + lxdh + '\'' +
                ", gxdw='" + gxdw + '\'' +
                ", clrq='" + clrq + '\'' +
                ", jyqx1='" + jyqx1 + '\'' +
                ", jyqx1begint='" + jyqx1begint + '\'' +
                ", jyqx1end='" + jyqx1end + '\'' +
                ", jyqx2begint='" + jyqx2begint + '\'' +
                ", jyqx2end='" + jyqx2end + '\'' +
                ", hzrqbegint='" + hzrqbegint + '\'' +
                ", hzrqend='" + hzrqend + '\'' +
                ", spFzrqbegint='" + spFzrqbegint + '\'' +
                ", spFzrqend='" + spFzrqend + '\'' +
                ", spYxqzbegint='" + spYxqzbegint + '\'' +
                ", spYxqzend='" + spYxqzend + '\'' +
                ", jyqx2='" + jyqx2 + '\'' +
                ", hzrq='" + hzrq + '\'' +
                ", jyfw='" + jyfw + '\'' +
                ", zs='" + zs + '\'' +
                ", spcy='" + spcy + '\'' +
                ", zxrq='" + zxrq + '\'' +
                ", dxrq='" + dxrq + '\'' +
                ", sssq='" + sssq + '\'' +
                ", spId='" + spId + '\'' +
                ", spXkzbh='" + spXkzbh + '\'' +
                ", spFzrq='" + spFzrq + '\'' +
                ", spYxqz='" + spYxqz + '\'' +
                ", spJyxm='" + spJyxm + '\'' +
                ", spZtlb='" + spZtlb + '\'' +
                ", spZtyt='" + spZtyt + '\'' +
                ", spSfd='" + spSfd + '\'' +
                ", spFxly='" + spFxly + '\'' +
                ", spYgcf='" + spYgcf + '\'' +
                ", spNyf='" + spNyf + '\'' +
                ", ztzt='" + ztzt + '\'' +
                ", djjg='" + djjg + '\'' +
                ", spSfzh='" + spSfzh + '\'' +
                ", sfwq='" + sfwq + '\'' +
                '}';
    }
}
