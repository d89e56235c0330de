/*
 * Shows the live stream of one device picked in the device list. onCreate adds a GL render surface
 * to the container, reads the DeviceInfo extra, and takes from VideoManager the logged-in SDK that
 * the list stored there. It then starts playback, and onDestroy stops the stream only if it
 * started.
 */
package cn.syterix.smartconsumer.ui.activity.video;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import cn.brisarex.library.viewinject.FindViewById;
import cn.brisarex.library.viewinject.ViewInjecter;
import cn.syterix.smartconsumer.R;
import cn.syterix.smartconsumer.core.manager.VideoManager;
import cn.syterix.smartconsumer.ui.activity.BaseActivity;

import com.dallalix.platform2mc.ntv.IPhoenixSDK_Android;
import com.dallalix.platform2mc.struct.DevChn;
import com.dallalix.platform2mc.struct.DeviceInfo;
import com.dallalix.platform2mc.struct.StreamParam;

import org.webrtc.videoengine.GLSurfaceViewRender;
import org.webrtc.videoengine.ViERenderer;

public class SiteEnforcementRecorderActivity extends BaseActivity {
    @FindViewById(R.id.video_contain)
    private FrameLayout mVideoContainLayout;

    private DeviceInfo deviceInfo;

    private GLSurfaceViewRender mSurfaceView;
    /**
     * Id returned by StartRealPlay; it is passed to StopRealPlay and is meaningful only while
     * isPlaying is true.
     */
    private int mPlayID; // 播放ID
    private IPhoenixSDK_Android mCuSdk;
    private boolean isPlaying = false;
    private boolean m_bFirstOnline = false;
    private DevChn m_Playchn = new DevChn();

    public static void startActivity(Context context, DeviceInfo deviceInfo) {
        Intent intent = new Intent();
        intent.setClass(context, SiteEnforcementRecorderActivity.class);
        // DeviceInfo travels as an intent extra and is read back with getSerializableExtra in
        // onCreate.
        intent.putExtra("info", deviceInfo);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_site_enforcement_recorder);
        ViewInjecter.inject(this);

        // The render surface is in the layout before playVideo starts the stream.
        initView();

        deviceInfo = (DeviceInfo) getIntent().getSerializableExtra("info");
        mCuSdk = getManager(VideoManager.class).getmCuSdk();

        playVideo();
    }

    private void initView() {
        mSurfaceView = ViERenderer.CreateRenderer(getApplicationContext(), true);


        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // Index -1 appends the surface as the container's last child.
        mVideoContainLayout.addView(mSurfaceView, -1, layoutParams);


    }

    /**
     * Toggles playback: when playing it stops the stream and flips the flag, otherwise it starts
     * one. It is called only from onCreate, so only the start branch runs here.
     */
    private void playVideo() {
        Log.e("McuSdkAndroidDemo", "mButton_Play enter with isPlaying:=" + isPlaying);
        // 播放
        int[] errorCode = new int[1];
        errorCode[0] = 0;
        if (true == isPlaying) {
            boolean StopRe = mCuSdk.StopRealPlay(mPlayID, errorCode);
            if (true == StopRe) {
                showToast("停止播放码流成功");
            } else {
                showToast("停止播放码流失败");
            }
            isPlaying = !isPlaying;
        } else {
            errorCode = new int[1];
            errorCode[0] = 0;
            DevChn mDevChn = new DevChn();
            mDevChn.deviceID = deviceInfo.getDeviceID();
            mDevChn.domainID = deviceInfo.getDomainID();
            // Channel and source are fixed values, not taken from deviceInfo.
            mDevChn.nChn = 1;
            mDevChn.nSrc = 0;

            StreamParam mStreamParam = new StreamParam();
            mStreamParam.m_szManufactor = deviceInfo.getSzManufacturer();

            mStreamParam.m_szServerIp = "203.0.113.11";
            mCuSdk.SetHighDefinitionValue(0);
            mCuSdk.SetFeatureCode("MacAddress");
            // A return of 0xffff counts as failure; any other value counts as a started stream.
            mPlayID = mCuSdk.StartRealPlay(mDevChn, mStreamParam, errorCode);
            if (true == m_bFirstOnline) {
                DevChn m_Playchn = this.m_Playchn;
            }
            if (mPlayID != 0xffff) {
                Log.d("McuSdkAndroidDemo", "mCuSdk.StartRealPlay return true ");
                // Audio is enabled only for a successfully started play id.
                mCuSdk.SetAudioEnable(mPlayID);
                isPlaying = true;
            } else {
                Log.d("McuSdkAndroidDemo", "mCuSdk.StartRealPlay return false ");
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Prevents StopRealPlay from being called with the failure value when the start did not
        // succeed.
        if (true == isPlaying) {
            int[] errorCode = new int[1];
            errorCode[0] = 0;
            mCuSdk.StopRealPlay(mPlayID, errorCode);
        }

    }
}
