// Stand-in for com.dallalix.platform2mc.struct.DeviceGroupInfo (the platform2mc video SDK), written
// from the app's callers: only the members the app uses. See ntv.IPhoenixSDK_Android.
package com.dallalix.platform2mc.struct;

/**
 * 设备组信息
 */
public class DeviceGroupInfo {
    public String groupID;// 组id
    public String szGroupName;// 组名
}
