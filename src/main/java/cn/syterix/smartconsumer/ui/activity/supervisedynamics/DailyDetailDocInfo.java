package cn.syterix.smartconsumer.ui.activity.supervisedynamics;

import java.io.Serializable;

/**
 * 日常检查的文书（JugeInfo 的 docInfos 列表项）。It must be Serializable because JugeInfo writes the
 * list to a Parcel. No code reads its fields yet, so none is mapped.
 */
public class DailyDetailDocInfo implements Serializable {

    public DailyDetailDocInfo() {
    }
}
