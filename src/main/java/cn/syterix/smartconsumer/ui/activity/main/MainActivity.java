/*
 * Hosts the two main tabs, FragmentMain and FragmentMy, in one container and switches between them
 * from a bottom navigation bar by hiding one and showing the other. initMainFrame runs before
 * initBottomNavigation because the listener hides and shows the fragment fields that initMainFrame
 * creates. Leaving needs two back presses close together, and onDestroy shuts the background
 * update service.
 */
package cn.syterix.smartconsumer.ui.activity.main;

import android.app.FragmentTransaction;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.view.KeyEvent;
import android.view.MenuItem;

import cn.brisarex.library.viewinject.FindViewById;
import cn.brisarex.library.viewinject.ViewInjecter;
import cn.flyexp.bgupdate.BgUpdate;
import cn.syterix.smartconsumer.R;
import cn.syterix.smartconsumer.core.app.AppApplication;
import cn.syterix.smartconsumer.core.manager.user.VersionManager;
import cn.syterix.smartconsumer.ui.activity.BaseActivity;
import cn.syterix.smartconsumer.ui.activity.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity {

    private static final String NAVIGATION_HOME = "首页";
    private static final String NAVIGATION_MY = "我的";

    @FindViewById(R.id.navigation)
    private BottomNavigationView navigationView;

    //创建Fragment的集合
    private List<BaseFragment> fragmentAll = new ArrayList<>();

    //我的
    private BaseFragment fragmentMy;

    //主界面
    private BaseFragment fragmentMain;

    @AppApplication.Manager
    private VersionManager versionManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ViewInjecter.inject(this);
        initMainFrame();
        initBottomNavigation();
    }

    /**
     * A second back press must come within 800 ms of the first. Example: presses at 1000 and 1500
     * ms are 500 apart, so the second one finishes the activity; a second press at 1900 ms is 900
     * apart, so it shows the toast again and restarts the window. mBackKeyClickedTime starts at 0,
     * so the first press always shows the toast.
     */
    private static final long BACKKEY_PRESS_MAX_INTERVAL = 800;
    private long mBackKeyClickedTime;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (System.currentTimeMillis() - mBackKeyClickedTime > BACKKEY_PRESS_MAX_INTERVAL) {
                showToast(R.string.main_press_again_back_home);
                mBackKeyClickedTime = System.currentTimeMillis();
                return true;
            } else {
                // After finish, the key still goes on to super.onKeyDown below.
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    private void initMainFrame() {
       //主界面
        fragmentMain = new FragmentMain();
        //我的界面
        fragmentMy = new FragmentMy();
        //使用集合管理存储fragment 数据
        fragmentAll.add(fragmentMain);
        fragmentAll.add(fragmentMy);

        //使用add()添加将所有的fragment一次性添加到一起,然后使用hide()的方式将其他的fragment隐藏掉,这样的话切换不会重建fragment,每次都是将其显示出来或者隐藏掉,不会每次重新绘制fragment

        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        // Main is added last and shown, so it is the visible tab at start; My is added but hidden.
        transaction.add(R.id.act_main_container, fragmentMy).hide(fragmentMy)
                .add(R.id.act_main_container, fragmentMain).show(fragmentMain).commit();

    }

    private void initBottomNavigation() {
        navigationView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {

                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                switch (item.getItemId()) {
                    case R.id.navigation_home:
                        transaction.hide(fragmentMy).show(fragmentMain);
                        break;
                    case R.id.navigation_my:
                        transaction.hide(fragmentMain).show(fragmentMy);
                        break;
                    default:
                        // Any other item shows its title and returns false, so the bar does not
                        // mark it as selected.
                        showToast(item.getTitle().toString());
                        return false;

                }
                // Allowing state loss lets a tab switch commit even after the activity's state has
                // been saved, but such a switch is not restored with that state.
                transaction.commitAllowingStateLoss();
                return true;
            }
        });

    }

    //程序关闭时关闭后台更新服务
    @Override
    protected void onDestroy() {
        super.onDestroy();
        BgUpdate.closeService(getApplicationContext());
    }
}
