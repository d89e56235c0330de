/*
 * Wraps a page of scored records, with the list read under the JSON key result and the count under
 * total. It has plain accessors and a toString.
 */
package cn.syterix.smartconsumer.core.requester.entity;

import cn.brisarex.library.json.JsonField;

import java.io.Serializable;
import java.util.List;

public class JugeSafeDyListInfo implements Serializable {
    /**
     * The key is result, not the field name, so renaming this field keeps the mapping. The list
     * stays null until it is set, and total starts at 0.
     */
    @JsonField("result")
    private List<JugeSafeDyInfo> jugeSafeDyInfos;
    @JsonField("total")
    private int total;

    public List<JugeSafeDyInfo> getJugeSafeDyInfos() {
        return jugeSafeDyInfos;
    }

    public void setJugeSafeDyInfos(List<JugeSafeDyInfo> jugeSafeDyInfos) {
        this.jugeSafeDyInfos = jugeSafeDyInfos;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    @Override
    public String toString() {
        return "JugeSafeDyListInfo{" +
                "jugeSafeDyInfos=" + jugeSafeDyInfos +
                ", total=" + total +
                '}';
    }
}
