// Stand-in for com.dh.DpsdkCore.Get_RealStream_Info_t (DPSDK), written from the app's callers: only
// the members the app uses. See IDpsdkCore.
package com.dh.DpsdkCore;

/**
 * 获取实时码流的请求信息
 */
public class Get_RealStream_Info_t {
    public byte[] szCameraId = new byte[64];   // 通道ID，以 0 结尾
    public int nStreamType;                    // 码流类型：1 主码流，2 辅码流
    public int nMediaType;                     // 媒体类型：1 视频，2 音频，3 音视频
    public int nTransType;                     // 传输类型：0 UDP，1 TCP
}
