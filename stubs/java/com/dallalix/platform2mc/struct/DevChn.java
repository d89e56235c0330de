// Stand-in for com.dallalix.platform2mc.struct.DevChn (the platform2mc video SDK), written from the
// app's callers: only the members the app uses. See ntv.IPhoenixSDK_Android.
package com.dallalix.platform2mc.struct;

/**
 * 设备通道
 */
public class DevChn {
    public String deviceID;// 设备ID
    public String domainID;// 域id
    public int nChn;// 通道号
    public int nSrc;// 码流
}
