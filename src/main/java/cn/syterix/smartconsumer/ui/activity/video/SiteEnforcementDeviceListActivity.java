/*
 * Loads and lists the devices of a video platform through a shared native SDK, then opens a live
 * view of the device the user taps. onCreate sets up the adapter, click handler and progress
 * dialog on the UI thread and starts a worker thread. That thread initializes the SDK, logs in,
 * walks the group tree, and then lists and subscribes to every group's devices. Results and dialog
 * dismissal go back through runOnUiThread. initVideo must run before loginVideo because it seeds
 * the group list that the walk starts from. A row tap places the logged-in SDK in VideoManager for
 * the next screen, and onDestroy clears it there.
 */
package cn.syterix.smartconsumer.ui.activity.video;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import cn.brisarex.library.view.listview.PullRefreshView;
import cn.brisarex.library.viewinject.FindViewById;
import cn.brisarex.library.viewinject.ViewInjecter;
import cn.syterix.smartconsumer.R;
import cn.syterix.smartconsumer.core.manager.VideoManager;
import cn.syterix.smartconsumer.ui.activity.BaseActivity;

import com.dallalix.platform2mc.ntv.IPhoenixSDK_Android;
import com.dallalix.platform2mc.struct.DeviceGroupInfo;
import com.dallalix.platform2mc.struct.DeviceID;
import com.dallalix.platform2mc.struct.DeviceInfo;
import com.dallalix.platform2mc.struct.GroupID;
import com.dallalix.platform2mc.struct.SubsDevices;

import java.util.ArrayList;
import java.util.List;

/**
 * 现场执法设备列表
 */

public class SiteEnforcementDeviceListActivity extends BaseActivity {
    /**
     * Static, so one SDK object is shared by every instance of this activity in the process; it is
     * the instance handed to VideoManager on a row tap.
     */
    public static IPhoenixSDK_Android mCuSdk = new IPhoenixSDK_Android();
    private int mPlatform = 2;
    /**
     * Written by loginVideo and read by getInfoList, both on the same worker thread.
     */
    private boolean m_LoginSucc = false;
    /**
     * Grows while getInfoList iterates over it, so groups found during the walk are queried in
     * turn.
     */
    private List<DeviceGroupInfo> deviceGroupList = new ArrayList<DeviceGroupInfo>(); // 组列表

    @FindViewById(R.id.device_list)
    private PullRefreshView pullRefreshView;
    private SiteEnforcementDeviceListAdapter deviceListAdapter;
    private ProgressDialog progressDialog;

    /**
     * Collects the devices of all groups across the second pass of getInfoList and is then given
     * whole to the adapter.
     */
    private List<DeviceInfo> deviceInfoList = new ArrayList<DeviceInfo>(); // 设备列表

    public static void startActivity(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, SiteEnforcementDeviceListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_site_enforcement_device_list);
        ViewInjecter.inject(this);

        // The adapter and dialog must exist before the worker thread starts, because that thread
        // posts the device list to the adapter and dismisses the dialog.
        initData();

        progressDialog = createProgressDialog("正在加载...");

        // SDK setup, login and enumeration run on this worker thread, not the UI thread; every
        // view update from it is posted back with runOnUiThread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                initVideo();

                //登录
                loginVideo();
            }
        }).start();

    }

    private void initData() {
        deviceListAdapter = new SiteEnforcementDeviceListAdapter(getActivity());
        pullRefreshView.setAdapter(deviceListAdapter);
        pullRefreshView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // The recorder activity reads the SDK from VideoManager in its onCreate, so it
                // must be stored there before that activity starts.
                getManager(VideoManager.class).setmCuSdk(mCuSdk);

                // A list position p maps to adapter item p - 1, so a tap at position 1 opens the
                // device at index 0.
                SiteEnforcementRecorderActivity.startActivity(getActivity(), (DeviceInfo) deviceListAdapter.getItem(position - 1));
            }
        });
    }

    /**
     * 视频操作
     */
    private void initVideo() {
        //初始化视频
        Log.d("McuSdkAndroidDemo", "PlatTypeDetect mPlatform: " + mPlatform);
        // The result of InitV2 is only logged; login is attempted next whatever it returns.
        mCuSdk.ModualSelect(mPlatform, 3, 1);
        boolean bInit = mCuSdk.InitV2(getApplicationContext());
        Log.e("McuSdkAndroidDemo", "init is xxxx" + bInit);

        mCuSdk.SetMainCtx();

        // Seeds the group list with one entry whose groupID is empty; it is the first group
        // queried in getInfoList.
        DeviceGroupInfo deviceGroupInfo = new DeviceGroupInfo();
        deviceGroupInfo.groupID = "";
        deviceGroupList.add(deviceGroupInfo);
    }

    /**
     * 登录
     */
    private void loginVideo() {
        int[] errorCode = {0};
        // On success enumeration continues on this same thread; on failure a toast is shown and
        // the dialog is closed on the UI thread, and the list stays empty.
        m_LoginSucc = mCuSdk.LogIn("YOUR_USERNAME", "YOUR_PASSWORD", "203.0.113.10", "ANDROID_PHONE", errorCode);
        if (m_LoginSucc) {
            getInfoList();
        } else {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showToast("登录失败");
                    progressDialog.dismiss();
                }
            });
        }
    }

    /**
     * Uses two passes: first it expands deviceGroupList with every reachable subgroup, then it
     * lists and subscribes the devices of each group in it.
     */
    private void getInfoList() {
        Log.e("McuSdkAndroidDemo", "mButton_GetDev enter");
        int GroupIdx = 0;
        if (true == m_LoginSucc) {
            int TskID = 0;
            int[] errorCode = {0};
            GroupID temGroupId;
            // size() is read again on every iteration, so appended groups are visited too; for
            // example [seed] becomes [seed, A, B], then A's children are appended and queried
            // after B.
            for (GroupIdx = 0; GroupIdx < deviceGroupList.size(); GroupIdx++) {
                temGroupId = new GroupID();
                temGroupId.setSzID(deviceGroupList.get(GroupIdx).groupID);
                TskID = mCuSdk.GetGroupByGroup(temGroupId, errorCode);
                // A positive task id is a handle to pull groups with GetGroupNext; any other value
                // stops the whole load, closes the dialog and leaves the list unchanged.
                if (TskID > 0) {
                    boolean IsGetGroupInfo = true;
                    while (IsGetGroupInfo) {
                        DeviceGroupInfo groupInfo = new DeviceGroupInfo();
                        IsGetGroupInfo = mCuSdk.GetGroupNext(TskID, groupInfo, errorCode);
                        if (IsGetGroupInfo) {
                            deviceGroupList.add(groupInfo);
                            Log.e("McuSdkAndroidDemo", "mButton_GetDev with DeviceGroupList.add groupInfo.szGroupName:=" + groupInfo.szGroupName);
                            continue;
                        } else if ((IsGetGroupInfo == false) && (errorCode[0] == 0)) {
                            Log.e("McuSdkAndroidDemo", "mButton_GetDev Exit with GetGroupNext ERR");
                            break;
                        } else if ((IsGetGroupInfo == false) && (errorCode[0] != 0)) {
                            Log.e("McuSdkAndroidDemo", "mButton_GetDev Exit with GetGroupNext ERR");
                        }
                    }
                } else {
                    Log.e("McuSdkAndroidDemo", "mButton_GetDev Exit with GetGroupByGroup fail errorCode:" + errorCode[0]);
                    dismissProgressDialog();
                    return;
                }
            }

            // Runs over the fully expanded group list, including the seed entry.
            for (GroupIdx = 0; GroupIdx < deviceGroupList.size(); GroupIdx++) {
                temGroupId = new GroupID();
                temGroupId.setSzID(deviceGroupList.get(GroupIdx).groupID);
                TskID = mCuSdk.GetDeviceByGroup(temGroupId, errorCode);
                if (TskID > 0) {
                    boolean IsGetDevInfo = true;
                    while (IsGetDevInfo) {
                        DeviceInfo DevicesInfo = new DeviceInfo();
                        IsGetDevInfo = mCuSdk.GetDeviceNext(TskID, DevicesInfo, errorCode);
                        if (IsGetDevInfo) {
                            deviceInfoList.add(DevicesInfo);
                            // Each device is subscribed on its own by a one-element SubsDevices
                            // with the count set to 1.
                            SubsDevices mSubsDevices = new SubsDevices();
                            DeviceID dev = new DeviceID();
                            dev.szID = DevicesInfo.deviceID;
                            mSubsDevices.vctDevID[0] = dev;
                            mSubsDevices.bySubsDevNum = 1;
                            mCuSdk.SetSubscriptDeviceStatus(mSubsDevices, 5, errorCode);
                            Log.e("McuSdkAndroidDemo", "mButton_GetDev with GroupName:=" + deviceGroupList.get(GroupIdx).szGroupName + "下的设备 DevName:=" + DevicesInfo.szDevSrcAlias);
                            continue;
                        } else if ((IsGetDevInfo == false) && (errorCode[0] == 0)) {
                            Log.e("McuSdkAndroidDemo", "mButton_GetDev Exit with GetDeviceNext ERR");
                            break;
                        } else if ((IsGetDevInfo == false) && (errorCode[0] != 0)) {
                            Log.e("McuSdkAndroidDemo", "mButton_GetDev Exit with GetDeviceNext ERR");
                        }
                    }
                } else if ((TskID == 0) && (errorCode[0] == 0)) {
                    Log.e("McuSdkAndroidDemo", "mButton_GetDev Exit 根目录下设备不获取");
                } else {
                    Log.e("McuSdkAndroidDemo", "mButton_GetDev Exit with GetDeviceNext fail errorCode:" + errorCode[0]);
                    dismissProgressDialog();
                    return;
                }
            }
            Log.e("McuSdkAndroidDemo", "组总个数:" + deviceGroupList.size()
                    + "设备总个数:" + deviceInfoList.size());
            Log.e("McuSdkAndroidDemo", "************组信息打印开始***********");
            for (GroupIdx = 0; GroupIdx < deviceGroupList.size(); GroupIdx++) {
                Log.e("McuSdkAndroidDemo", "组ID" + deviceGroupList.get(GroupIdx).groupID + "组名" + deviceGroupList.get(GroupIdx).szGroupName);
            }
            Log.e("McuSdkAndroidDemo", "************组信息打印结束***********");
            Log.e("McuSdkAndroidDemo", "----------------设备信息打印开始----------------");
            for (int DevIdx = 0; DevIdx < deviceInfoList.size(); DevIdx++) {
                Log.e("McuSdkAndroidDemo", "设备名" + deviceInfoList.get(DevIdx).szDevSrcAlias);
            }
            Log.e("McuSdkAndroidDemo", "----------------设备信息打印结束-----------------");

            // The adapter is updated only after both passes finish, so the list is filled in one
            // step.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    deviceListAdapter.changeItems(deviceInfoList);
                    progressDialog.dismiss();
                }
            });
        } else {
            Log.e("McuSdkAndroidDemo", "mButton_GetDev Exit with m_LoginSucc == false");
            return;
        }
    }

    /**
     * Posts the dismiss to the UI thread because getInfoList calls it from the worker thread.
     */
    private void dismissProgressDialog() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                progressDialog.dismiss();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears only the reference held by VideoManager; the static SDK object itself stays in
        // this class.
        getManager(VideoManager.class).setmCuSdk(null);
    }
}
