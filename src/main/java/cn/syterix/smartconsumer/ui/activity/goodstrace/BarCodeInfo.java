package cn.syterix.smartconsumer.ui.activity.goodstrace;

import java.io.Serializable;

/**
 * 条码信息（conve/bmshAction 的 data.result）. No code reads its fields yet, so none is mapped.
 */
public class BarCodeInfo implements Serializable {

    public BarCodeInfo() {
    }
}
