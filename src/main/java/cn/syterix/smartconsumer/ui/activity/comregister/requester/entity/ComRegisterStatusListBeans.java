/*
 * Pairs one ComRegisterStatusInfoExt with a list of ComRegisterStatusInfo records under the
 * JsonField keys ext and result. The class offers getters only.
 */
package cn.syterix.smartconsumer.ui.activity.comregister.requester.entity;

import cn.brisarex.library.json.JsonField;

import java.util.List;

/**
 * 企业登记列表 bean
 */

public class ComRegisterStatusListBeans {

    @JsonField("ext")
    private ComRegisterStatusInfoExt ext;

    @JsonField("result")
    private List<ComRegisterStatusInfo> mResult;

    /**
     * Neither field has a setter, and both start null. Callers get null until something assigns
     * the fields directly.
     */
    public ComRegisterStatusInfoExt getExt() {
        return ext;
    }

    public List<ComRegisterStatusInfo> getResult() {
        return mResult;
    }

    /**
     * Concatenating ext uses Object's default toString, because ComRegisterStatusInfoExt does not
     * override it. The list prints each record through ComRegisterStatusInfo.toString.
     */
    @Override
    public String toString() {
        return "ComRegisterStatusListBeans{" +
                "ext=" + ext +
                ", mResult=" + mResult +
                '}';
    }
}
