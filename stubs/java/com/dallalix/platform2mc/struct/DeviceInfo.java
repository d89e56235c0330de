// Stand-in for com.dallalix.platform2mc.struct.DeviceInfo (the platform2mc video SDK), written from
// the app's callers: only the members the app uses. See ntv.IPhoenixSDK_Android.
package com.dallalix.platform2mc.struct;

import java.io.Serializable;

/**
 * 设备信息
 */
public class DeviceInfo implements Serializable {
    public String deviceID;// 设备ID
    public String domainID;// 域id
    public String szDevSrcAlias;// 设备别名
    public String szManufacturer;// 厂商

    public String getDeviceID() {
        return deviceID;
    }

    public String getDomainID() {
        return domainID;
    }

    public String getSzDevSrcAlias() {
        return szDevSrcAlias;
    }

    public String getSzManufacturer() {
        return szManufacturer;
    }
}
