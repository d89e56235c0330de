/*
 * Wraps a device ID string in a Serializable holder with an unchecked public field and accessors.
 */
package com.dallalix.platform2mc.struct;

import java.io.Serializable;

/**
 * 设备ID
 */
public class DeviceID implements Serializable {
    public String szID;// 设备ID

    public String getSzID() {
        return szID;
    }
    public void setSzID(String szID) {
        this.szID = szID;
    }
}
