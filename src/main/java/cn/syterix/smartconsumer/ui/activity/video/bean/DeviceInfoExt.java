/*
 * Serializable value for a device: its id, display name and an int type code, set only in the
 * constructor and read through getters.
 */
package cn.syterix.smartconsumer.ui.activity.video.bean;

import java.io.Serializable;

/**
 * 设备信息：设备ID、设备名和设备类型（601 为报警设备）
 */
public class DeviceInfoExt implements Serializable {

    private String deviceId;
    private String deviceName;
    private int deviceType;

    public DeviceInfoExt(String deviceId, String deviceName, int deviceType) {
        this.deviceId = deviceId;
        this.deviceName = deviceName;
        this.deviceType = deviceType;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public int getdeviceType() {
        return deviceType;
    }
}
