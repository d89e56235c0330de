/*
 * Shows the video monitor layout and routes taps on its start and stop buttons to one annotated
 * click handler.
 */
package cn.syterix.smartconsumer.ui.activity.main;

import android.os.Bundle;
import android.view.View;

import cn.brisarex.library.viewinject.OnClick;
import cn.brisarex.library.viewinject.ViewInjecter;
import cn.syterix.smartconsumer.R;
import cn.syterix.smartconsumer.ui.activity.BaseActivity;

public class VideoMonitorActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_video_monitor);
        // Binds the @OnClick handler below; it has to run after setContentView so the button ids
        // resolve.
        ViewInjecter.inject(this);


    }
    @OnClick({R.id.btn_start,R.id.btn_stop})
    public void onItemClickLisenered(View view){
        switch (view.getId()){
            case R.id.btn_start:

                break;
            case R.id.btn_stop:

                break;
        }
    }
}
