// Stand-in for com.dallalix.platform2mc.struct.StreamParam (the platform2mc video SDK), written from
// the app's callers: only the members the app uses. See ntv.IPhoenixSDK_Android.
package com.dallalix.platform2mc.struct;

/**
 * 码流参数
 */
public class StreamParam {
    public String m_szManufactor;// 厂商
    public String m_szServerIp;// 流媒体服务器地址
}
