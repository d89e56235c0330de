/*
 * Plays a live channel: onCreate takes the title and channel id from the intent, puts a renderer
 * view created by ViERenderer into the container, and starts RealPlayTask. The task opens the
 * stream off the main thread and, on success, stores its sequence number in mRealSeq on the main
 * thread. closeStream uses that number and then resets it to -1, so the stream is closed once,
 * whether onDestroy or the task's end comes last.
 */
package cn.syterix.smartconsumer.ui.activity.video;

import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import cn.brisarex.library.viewinject.FindViewById;
import cn.brisarex.library.viewinject.ViewInjecter;
import cn.syterix.smartconsumer.R;
import cn.syterix.smartconsumer.core.app.AppApplication;
import cn.syterix.smartconsumer.ui.activity.BaseActivity;
import cn.syterix.smartconsumer.ui.customview.MyActionBar;

import com.dh.DpsdkCore.Get_RealStream_Info_t;
import com.dh.DpsdkCore.IDpsdkCore;
import com.dh.DpsdkCore.Return_Value_Info_t;

import org.webrtc.videoengine.GLSurfaceViewRender;
import org.webrtc.videoengine.ViERenderer;

/**
 * 实时视频：打开 extra "channelId" 通道的实时码流，画面显示在渲染视图里，标题为 extra "channelName"。
 * 离开页面时关闭码流。
 */
public class RealPlayActivity extends BaseActivity {

    /** 打开、关闭码流的超时（毫秒） */
    private static final int STREAM_TIMEOUT = 10000;

    @FindViewById(R.id.real_play_actionbar)
    private MyActionBar mActionBar;

    @FindViewById(R.id.real_play_video_contain)
    private FrameLayout mVideoContainLayout;

    private GLSurfaceViewRender mSurfaceView;

    private String channelId;
    /** 码流请求序号，未打开时为 -1 */
    private int mRealSeq = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_real_play);
        ViewInjecter.inject(this);

        mActionBar.setTitle(getIntent().getStringExtra("channelName"));
        channelId = getIntent().getStringExtra("channelId");

        // The renderer uses the application context, so it does not hold on to this activity.
        mSurfaceView = ViERenderer.CreateRenderer(getApplicationContext(), true);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // Index -1 appends the view after any existing children.
        mVideoContainLayout.addView(mSurfaceView, -1, layoutParams);

        new RealPlayTask().execute();
    }

    /**
     * 打开实时码流，会阻塞，放在后台
     */
    class RealPlayTask extends AsyncTask<Void, Void, Integer> {

        /**
         * Output parameter that the open call fills with the stream's sequence number; it is read
         * later on the main thread in onPostExecute.
         */
        private final Return_Value_Info_t realSeq = new Return_Value_Info_t();

        @Override
        protected Integer doInBackground(Void... params) {
            Get_RealStream_Info_t getInfo = new Get_RealStream_Info_t();
            byte[] cameraId = channelId.getBytes();
            // Copies at most buffer length - 1 bytes of the id in the default charset, leaving the
            // last byte as it was; with a 64-byte buffer, a 70-byte id is cut to 63.
            System.arraycopy(cameraId, 0, getInfo.szCameraId, 0, Math.min(cameraId.length, getInfo.szCameraId.length - 1));
            getInfo.nStreamType = 1;// 主码流
            getInfo.nMediaType = 1;// 视频
            getInfo.nTransType = 1;// TCP
            // Blocks for up to STREAM_TIMEOUT; onPostExecute treats 0 as success and any other
            // value as failure.
            return IDpsdkCore.DPSDK_GetRealStream(AppApplication.getInstance().getDpsdkHandle(), realSeq, getInfo, STREAM_TIMEOUT);
        }

        @Override
        protected void onPostExecute(Integer result) {
            // On failure mRealSeq stays -1, so a later closeStream does nothing.
            if (result != 0) {
                showToast(getString(R.string.real_play_failed));
                return;
            }
            // Stored before the destroyed check, because closeStream reads it.
            mRealSeq = realSeq.nReturnValue;
            // Opened after the screen was left: it is closed at once.
            if (isDestroyed()) {
                closeStream();
            }
        }
    }

    private void closeStream() {
        // -1 means no stream is open or it is already closed, which makes repeated calls harmless.
        if (mRealSeq != -1) {
            IDpsdkCore.DPSDK_CloseRealStreamBySeq(AppApplication.getInstance().getDpsdkHandle(), mRealSeq, STREAM_TIMEOUT);
            mRealSeq = -1;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // If the task has not finished, mRealSeq is still -1 here, and the close happens in
        // onPostExecute instead.
        closeStream();
    }
}
