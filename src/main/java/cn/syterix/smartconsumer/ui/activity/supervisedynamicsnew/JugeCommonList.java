/*
 * Carries one page of records read from JSON: the result array binds to a list of JugeCommonInfo
 * and total to an int, both read through getters only.
 */
package cn.syterix.smartconsumer.ui.activity.supervisedynamicsnew;

import cn.brisarex.library.json.JsonField;

import java.io.Serializable;
import java.util.List;

/**
 * 通用监管记录列表
 */
public class JugeCommonList implements Serializable {

    @JsonField("result")
    private List<JugeCommonInfo> result;

    /**
     * The count across all pages.
     */
    @JsonField("total")
    private int total;

    public JugeCommonList() {
    }

    public List<JugeCommonInfo> getResult() {
        return result;
    }

    public int getTotal() {
        return total;
    }
}
