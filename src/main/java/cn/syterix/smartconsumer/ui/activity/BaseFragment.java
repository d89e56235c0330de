package cn.syterix.smartconsumer.ui.activity;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.widget.Toast;

import cn.syterix.smartconsumer.core.app.AppApplication;

/**
 * 首页各 Fragment 的基类
 */
public class BaseFragment extends Fragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppApplication.getInstance().injectManager(this);
    }

    public void showToast(String msg) {
        Activity activity = getActivity();
        // A request may answer after the fragment has left its activity.
        if (activity == null) {
            return;
        }
        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
    }
}
