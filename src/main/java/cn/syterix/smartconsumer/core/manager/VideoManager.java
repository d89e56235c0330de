/*
 * Holds an IPhoenixSDK_Android instance that other code sets and reads through the accessors;
 * onManagerCreate does nothing, so the field stays null until setmCuSdk is called.
 */
package cn.syterix.smartconsumer.core.manager;

import cn.syterix.smartconsumer.core.app.AppApplication;

import com.dallalix.platform2mc.ntv.IPhoenixSDK_Android;

public class VideoManager extends BaseManager{


    public IPhoenixSDK_Android mCuSdk;


    /**
     * 获取视频 SDK 实例
     * @return
     */
    public IPhoenixSDK_Android getmCuSdk() {
        return mCuSdk;
    }

    /**
     * 设置视频 SDK 实例
     * @param mCuSdk
     */
    public void setmCuSdk(IPhoenixSDK_Android mCuSdk) {
        this.mCuSdk = mCuSdk;
    }

    @Override
    public void onManagerCreate(AppApplication app) {

    }
}
