// Stand-in for com.dallalix.platform2mc.struct.SubsDevices (the platform2mc video SDK), written from
// the app's callers: only the members the app uses. See ntv.IPhoenixSDK_Android.
package com.dallalix.platform2mc.struct;

/**
 * 订阅状态的设备列表：vctDevID 的前 bySubsDevNum 个
 */
public class SubsDevices {
    private static final int MAX_SUBS_DEV_NUM = 32;

    public DeviceID[] vctDevID = new DeviceID[MAX_SUBS_DEV_NUM];// 设备ID，已分配好
    public byte bySubsDevNum;// 设备个数
}
