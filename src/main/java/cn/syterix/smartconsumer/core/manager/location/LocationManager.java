/*
 * Wraps an AMap location client set up once in onManagerCreate for a single high-accuracy fix with
 * address details, with mock locations refused. startLocation stores the caller's listener and
 * starts the client; the internal listener then forwards each result to that stored listener.
 */
package cn.syterix.smartconsumer.core.manager.location;

import cn.syterix.smartconsumer.core.app.AppApplication;
import cn.syterix.smartconsumer.core.manager.BaseManager;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

public class LocationManager extends BaseManager {

    private AMapLocationListener mMapLocationListener;

    //声明定位客户端
    private AMapLocationClient mLocationClient = null;

    @Override
    public void onManagerCreate(AppApplication app) {
        //初始化定位
        mLocationClient = new AMapLocationClient(app);
        AMapLocationClientOption mLocationOption=new AMapLocationClientOption();
        //设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置返回地址信息
        mLocationOption.setNeedAddress(true);
        //设置只定位一次
        mLocationOption.setOnceLocation(true);
        //设置强制刷新WIFI
        mLocationOption.setWifiActiveScan(true);
        //不允许模拟位置
        mLocationOption.setMockEnable(false);
        //设置定位间隔,单位毫秒
        mLocationOption.setInterval(2000);
        //给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        //设置定位回调监听
        mLocationClient.setLocationListener(aMapLocationListener);
    }

    //异步获取定位结果
    AMapLocationListener aMapLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            // Forwards to the listener from the latest startLocation call; each new call replaces
            // the previous one, so only the last caller gets results.
            mMapLocationListener.onLocationChanged(aMapLocation);
        }
    };

    /**
     * Needs onManagerCreate to have run first, since the client is created there.
     */
    public void startLocation(AMapLocationListener listener) {
        mMapLocationListener = listener;
        mLocationClient.startLocation();
    }
}
