// Stand-in for com.dh.DpsdkCore.Return_Value_Info_t (DPSDK), written from the app's callers: only
// the members the app uses. See IDpsdkCore.
package com.dh.DpsdkCore;

/**
 * 输出参数：SDK 把句柄、长度、序号等结果写在 nReturnValue 里
 */
public class Return_Value_Info_t {
    public int nReturnValue;
}
