/*
 * Holds one dictionary entry mapped from JSON by label and value, plus a checked flag that is kept
 * only locally and starts false. The setters and the two-argument constructor let code build or
 * edit entries without the server.
 */
package cn.syterix.smartconsumer.ui.activity.supervisedynamics;

import cn.brisarex.library.json.JsonField;

import java.io.Serializable;

/**
 * 数据字典项
 */
public class BaseDictInfo implements Serializable {
    //显示名称
    @JsonField("label")
    private String label;
    //字典值
    @JsonField("value")
    private String value;
    /**
     * Selection state kept by the pickers; not part of the server's answer.
     */
    private boolean checked;

    public BaseDictInfo() {
    }

    /**
     * Builds an entry locally; checked stays false until setChecked is called.
     */
    public BaseDictInfo(String label, String value) {
        this.label = label;
        this.value = value;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
