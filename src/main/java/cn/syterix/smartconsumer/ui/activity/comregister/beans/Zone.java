/*
 * Holds one district's code and display name, set either through the two-argument constructor or
 * the setters; toString returns the name, which is null when nothing was set.
 */
package cn.syterix.smartconsumer.ui.activity.comregister.beans;

/**
 * 区县：area.xml 中的第三级，取 c 第四位以后作代码，value 是显示的名称
 */
public class Zone {

    private String code;
    private String value;

    public Zone() {
    }

    public Zone(String code, String value) {
        this.code = code;
        this.value = value;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /**
     * 三级选择器显示的文字
     */
    @Override
    public String toString() {
        return value;
    }
}
