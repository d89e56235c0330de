package cn.syterix.smartconsumer.ui.activity.supervisedynamics;

import java.io.Serializable;

/**
 * 通用监管记录列表（judge/getJugeCommonList 的 data）, the answer of this package's
 * GetJugeCommonListRequester, which nothing uses. No code reads its fields, so none is mapped;
 * supervisedynamicsnew.JugeCommonList is the one the screens read.
 */
public class JugeCommonList implements Serializable {

    public JugeCommonList() {
    }
}
