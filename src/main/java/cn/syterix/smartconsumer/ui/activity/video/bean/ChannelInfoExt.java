/*
 * Serializable value for a channel: its id, display name and the id of the device it belongs to,
 * set only in the constructor and read through getters.
 */
package cn.syterix.smartconsumer.ui.activity.video.bean;

import java.io.Serializable;

/**
 * 通道信息：通道ID、通道名和所属设备的ID
 */
public class ChannelInfoExt implements Serializable {

    private String szId;
    private String szName;
    private String deviceId;

    public ChannelInfoExt(String szId, String szName, String deviceId) {
        this.szId = szId;
        this.szName = szName;
        this.deviceId = deviceId;
    }

    public String getSzId() {
        return szId;
    }

    public String getSzName() {
        return szName;
    }

    public String getDeviceId() {
        return deviceId;
    }
}
