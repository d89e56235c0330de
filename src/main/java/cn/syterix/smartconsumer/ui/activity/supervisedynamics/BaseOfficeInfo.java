/*
 * Maps a department object from JSON; only its name key is mapped.
 */
package cn.syterix.smartconsumer.ui.activity.supervisedynamics;

import cn.brisarex.library.json.JsonField;

import java.io.Serializable;

/**
 * 部门（机构）
 */
public class BaseOfficeInfo implements Serializable {
    //部门名称
    @JsonField("name")
    private String name;

    public BaseOfficeInfo() {
    }

    public String getName() {
        return name;
    }
}
