// Stand-in for com.dh.DpsdkCore.Login_Info_t (DPSDK), written from the app's callers: only the
// members the app uses. See IDpsdkCore.
package com.dh.DpsdkCore;

/**
 * 登录信息
 */
public class Login_Info_t {
    public byte[] szIp;         // 平台地址
    public int nPort;           // 平台端口
    public byte[] szUsername;   // 用户名
    public byte[] szPassword;   // 密码
    public int nProtocol;       // 协议类型
}
