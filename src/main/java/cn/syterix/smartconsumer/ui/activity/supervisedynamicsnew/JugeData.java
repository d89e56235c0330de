/*
 * Wraps the reply object under the key "info" as a JugeInfo, read through getdetailInfo; unlike
 * that JugeInfo, it is not Parcelable.
 */
package cn.syterix.smartconsumer.ui.activity.supervisedynamicsnew;

import cn.brisarex.library.json.JsonField;

import java.io.Serializable;

public class JugeData implements Serializable {

    @JsonField("info")
    private JugeInfo detailInfo;
    public JugeInfo getdetailInfo() {
        return detailInfo;
    }

    @Override
    public String toString() {
        return "JugeData{" +
                "info=" + detailInfo +
                '}';
    }
}
