/*
 * Loads two things side by side: the registration-status dictionary, and the user's application
 * list with its ext info. mHandler acts as the join point: each request posts message 0, and only
 * the second completion decides what happens next. That decision either asks for the intermediary
 * flag to be set (by dialog, toast or an automatic request), jumps straight into a new application
 * when the list is empty, or builds the RecyclerView. Setting the flag posts message 1, which
 * reruns both requests so the decision is made again with fresh ext info.
 */
package cn.syterix.smartconsumer.ui.activity.comregister;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import cn.brisarex.library.viewinject.FindViewById;
import cn.brisarex.library.viewinject.OnClick;
import cn.brisarex.library.viewinject.ViewInjecter;
import cn.syterix.smartconsumer.R;
import cn.syterix.smartconsumer.core.app.AppApplication;
import cn.syterix.smartconsumer.core.manager.user.UserManager;
import cn.syterix.smartconsumer.core.requester.DictConfig;
import cn.syterix.smartconsumer.core.requester.OnResultListener;
import cn.syterix.smartconsumer.core.requester.catering.DictGetRequester;
import cn.syterix.smartconsumer.core.requester.entity.DictEntryInfo;
import cn.syterix.smartconsumer.core.requester.entity.DictEntryInfoList;
import cn.syterix.smartconsumer.ui.activity.BaseActivity;
import cn.syterix.smartconsumer.ui.activity.comregister.adapter.AdapterComRegisterHistoryList;
import cn.syterix.smartconsumer.ui.activity.comregister.requester.GetComRegisterApplyListRequester;
import cn.syterix.smartconsumer.ui.activity.comregister.requester.SetIsIntermediateRequester;
import cn.syterix.smartconsumer.ui.activity.comregister.requester.entity.ComRegisterStatusInfo;
import cn.syterix.smartconsumer.ui.activity.comregister.requester.entity.ComRegisterStatusInfoExt;
import cn.syterix.smartconsumer.ui.activity.comregister.requester.entity.ComRegisterStatusListBeans;
import cn.syterix.smartconsumer.ui.customview.MyActionBar;

import com.blankj.utilcode.util.AppUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the user's company-registration applications, but only after both the status dictionary
 * and the application list have come back, and only once the intermediary flag in the ext info is
 * set or, in the consumer app, setting it has been tried once.
 */
public class ComRegisterHistoryListActivity extends BaseActivity {

    @FindViewById(R.id.com_reg_history_list_container)
    RecyclerView comRegHistoryListContainer;
    @FindViewById(R.id.com_reg_history_list_title)
    MyActionBar comRegHistoryListTitle;

    @AppApplication.Manager
    private UserManager userManager;

    /**
     * Read once in onCreate; getHistoryListInfo uses it to pick which request parameters to send.
     */
    private String pkgName;

    /**
     * These same list objects are handed to the adapter in initView, so they are filled in place
     * rather than replaced.
     */
    private List<ComRegisterStatusInfo> mHistoryInfos = new ArrayList<>();
    private List<DictEntryInfo> mStatusInfos = new ArrayList<>();
    private AdapterComRegisterHistoryList mAdapter;

    /**
     * Stays null until a successful list response carries ext info. A failed reload keeps the
     * previous value.
     */
    private ComRegisterStatusInfoExt mExtInfo;

    /**
     * Set only on the automatic consumer path, so the flag request goes out once. Without it,
     * every reload that still finds the flag empty would send the request again and loop.
     */
    private boolean mUserIntermediateSent = false;

    /**
     * A worked example: the first callback raises doneCount to 1, the second to 2, which reaches
     * requiredCount, so the counter resets to 0 and the decision runs.
     */
    private int requiredCount = 2;//获取字典和列表，两个完成后才进行下一步操作
    private int doneCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_com_register_history_list);
        ViewInjecter.inject(this);

        pkgName = AppUtils.getAppPackageName();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on the first showing and on every return to the foreground, so the list and ext
        // info are fetched once each time.
        initData();
    }

    private void initData() {
        getHistoryListInfo();
        getStatusDictList();
    }

    private void initView() {
        // Runs again on every completed load, so a new adapter replaces the old one each time.
        comRegHistoryListContainer.setLayoutManager(new LinearLayoutManager(getActivity()));

        mAdapter = new AdapterComRegisterHistoryList(R.layout.item_com_reg_history_list, mHistoryInfos, mStatusInfos);

        comRegHistoryListContainer.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getActivity(), ComRegisterMainActivity.class);
                // The cast needs ComRegisterStatusInfo to be Parcelable, because the receiving
                // activity reads the selected record from the "statusInfo" extra.
                intent.putExtra("statusInfo", (Parcelable) mHistoryInfos.get(position));
                startActivity(intent);
            }
        });

        // Any child view that the adapter registers for clicks opens the same detail screen as a
        // click on the whole row.
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getActivity(), ComRegisterMainActivity.class);
                intent.putExtra("statusInfo", (Parcelable) mHistoryInfos.get(position));
                startActivity(intent);
            }
        });
    }

    /**
     * 获取申请列表中的状态字典
     */
    private void getStatusDictList() {
        // A dictionary loaded on an earlier resume is reused, but it still posts message 0 so it
        // counts as one of the two completions.
        if (mStatusInfos.size() > 0) {
            mHandler.sendEmptyMessage(0);
        } else {
            DictGetRequester rq = new DictGetRequester(new OnResultListener<DictEntryInfoList>() {
                @Override
                public void onResult(int result, String msg, DictEntryInfoList dictEntryInfoList) {
                    if (result == 200) {
                        mStatusInfos.addAll(dictEntryInfoList.getResult());
                    } else {
                        Log.d(TAG, "getStatusDictList.onResult: " + msg);
                    }
                    // Posted on failure too, so the join always completes. In that case the
                    // adapter just gets an empty dictionary.
                    mHandler.sendEmptyMessage(0);
                }
            });
            rq.type = DictConfig.COM_REG_STATUS;
            rq.doGet();
        }
    }

    /**
     * 获取用户的申请列表记录
     */
    private void getHistoryListInfo() {
        GetComRegisterApplyListRequester rq = new GetComRegisterApplyListRequester(new OnResultListener<ComRegisterStatusListBeans>() {
            @Override
            public void onResult(int result, String msg, ComRegisterStatusListBeans comRegisterStatusInfos) {
                // A result of 200 counts as success. The list is replaced only when a non-null
                // result arrives, so on failure the earlier items stay.
                if (result == 200) {
                    if (comRegisterStatusInfos != null
                            && comRegisterStatusInfos.getResult() != null) {
                        mHistoryInfos.clear();
                        mHistoryInfos.addAll(comRegisterStatusInfos.getResult());
                    }
                    if(comRegisterStatusInfos != null
                        &&comRegisterStatusInfos.getExt() != null){
                        mExtInfo = comRegisterStatusInfos.getExt();
                    }
                } else {
                    Log.d(TAG, "onResult: " + msg);
                }
                mHandler.sendEmptyMessage(0);
            }
        });
        // The enterprise package always sends the company id and user type "5", and adds the user
        // id only for user type "2". The consumer package sends user type "2" and the user id. Any
        // other package sends neither.
        if (pkgName.contains("cn.syterix.smartenterprise")) {
            rq.comId = userManager.getCommonInfo().getComId();
            if (TextUtils.equals(userManager.getCommonInfo().getUserType(), "2")) {
                rq.userId = userManager.getCommonInfo().getUserId();
            }
            rq.userType = "5";
        } else if (pkgName.contains("cn.syterix.smartconsumer")) {
            rq.userType = "2";
            rq.userId = userManager.getCommonInfo().getUserId();
        }
        rq.doGet();
    }

    /**
     * Created in a field initializer on the main thread, so it is bound to the main looper, and
     * both counting and UI work run there. Returning false also lets the Handler's default
     * handleMessage run.
     */
    Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    doneCount++;
                    if (doneCount >= requiredCount) {
                        doneCount = 0;
                        //检测是不检测过是否为中介机构？
                        if(mExtInfo != null
                                &&TextUtils.isEmpty(mExtInfo.getIsIntermediate())
                                &&!mUserIntermediateSent) {
                            if (AppUtils.getAppPackageName().contains("cn.syterix.smartenterprise")) {
                                if (TextUtils.equals(userManager.getCommonInfo().getUserType(), "1")) {//负责人才能设置
                                    showSelectIntermediateDialog();
                                } else {
                                    showToast("请联系负责人，先确定公司是否中介机构");
                                }
                            } else if (AppUtils.getAppPackageName().contains("cn.syterix.smartconsumer")) {
                                // Set before the request goes out, so on the reload after message
                                // 1 this branch is skipped even if the flag is still empty, and
                                // the list is shown.
                                mUserIntermediateSent = true;
                                setUserIsNotIntermediate();
                            }
                        }else{
                            // This branch is also reached when mExtInfo is null, for example after
                            // a failed list request.
                            if(mExtInfo != null
                                    &&TextUtils.equals(mExtInfo.getIsIntermediate(),"1")){
                                comRegHistoryListTitle.setTitle("申请记录(中介)");
                            }
                            // With no records, the user goes straight into a new application, and
                            // finish removes this screen from the back stack.
                            if (mHistoryInfos.isEmpty()) {
                                //第一次申请走第一步的流程
                                startNewApply();
                                finish();
                            } else {
                                initView();
                            }
                        }
                    }
                    break;
                case 1:
                    //当设置公司或者用户的中介状态时
                    initData();
                    break;
            }
            return false;
        }
    });

    @OnClick({R.id.add_new_apply})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.add_new_apply:
                // Guards the flag and quota checks below, both of which dereference mExtInfo.
                if(mExtInfo == null){
                    showToast("扩展信息错误，请联系管理员");
                    return;
                }
                //判断是否填写过是否为中介机构
                if (TextUtils.isEmpty(mExtInfo.getIsIntermediate())) {
                    if (AppUtils.getAppPackageName().contains("cn.syterix.smartenterprise")) {
                        if (TextUtils.equals(userManager.getCommonInfo().getUserType(), "1")) {//负责人才能设置
                            showSelectIntermediateDialog();
                        } else {
                            showToast("请联系负责人，先确定公司是否中介机构");
                        }
                    } else if (AppUtils.getAppPackageName().contains("cn.syterix.smartconsumer")) {
                        // Unlike the automatic path, this does not set mUserIntermediateSent.
                        setUserIsNotIntermediate();
                    }

                } else {
                    // Zero or a negative count blocks a new application. The check applies only
                    // once the flag has been set.
                    if(mExtInfo.getRemainTimes()<=0){
                        showToast("你本月可申请次数已用完（10次）");
                        return;
                    }
                    startNewApply();
                }
                break;
            default:
                break;
        }
    }

    /***
     * 跳转到申请流程
     */
    private void startNewApply() {
        startActivity(new Intent(getActivity(), ComRegisterMainActivity.class));
    }

    /**
     * 显示是否为中介机构的选择对话框
     */
    private void showSelectIntermediateDialog() {
        // Only "yes" and "no" send a request. The neutral button just closes the dialog, so the
        // flag stays empty until the dialog is shown again.
        new AlertDialog.Builder(ComRegisterHistoryListActivity.this)
                .setTitle(R.string.com_reg_title_is_intermediate)
                .setMessage(R.string.com_reg_content_is_intermediate)
                .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        setComIsIntermediate();
                    }
                })
                .setNeutralButton(R.string.cantdeterminate, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        setComIsNotIntermediate();
                    }
                })
                .show();
    }

    /**
     * 把用户设置为非中介机构的用户(单用户app)
     */
    private void setUserIsNotIntermediate() {
        SetIsIntermediateRequester rq = new SetIsIntermediateRequester(new OnResultListener<String>() {
            @Override
            public void onResult(int result, String msg, String data) {
                if (result == 200) {
                    Log.d(TAG, "onResult: user set is no intermediate success");
                } else {
                    showToast(msg);
                }
                // Posted whatever the result, so the screen reloads and decides again from the
                // server's current ext info.
                mHandler.sendEmptyMessage(1);
            }
        });
        // This consumer variant identifies the user by user id and real name with user type "2".
        // The company variants below send the company id and name with type "5" instead.
        rq.userId = userManager.getCommonInfo().getUserId();
        rq.userName = userManager.getCommonInfo().getRealName();
        rq.isIntermediate = "0";
        rq.userType = "2";
        rq.doGet();
    }

    /**
     * 把公司设置为非中介机构
     */
    private void setComIsNotIntermediate() {
        SetIsIntermediateRequester rq = new SetIsIntermediateRequester(new OnResultListener<String>() {
            @Override
            public void onResult(int result, String msg, String data) {
                if (result == 200) {
                    Log.d(TAG, "onResult: user set is no intermediate success");
                } else {
                    showToast(msg);
                }
                mHandler.sendEmptyMessage(1);
            }
        });
        rq.applyComId = userManager.getCommonInfo().getComId();
        rq.comName = userManager.getCommonInfo().getComName();
        // Only the isIntermediate value, "0" here and "1" in setComIsIntermediate, differs between
        // the two company requests.
        rq.isIntermediate = "0";
        rq.userType = "5";
        rq.doGet();
    }

    /**
     * 把公司设置为中介机构
     */
    private void setComIsIntermediate() {
        SetIsIntermediateRequester rq = new SetIsIntermediateRequester(new OnResultListener<String>() {
            @Override
            public void onResult(int result, String msg, String data) {
                if (result == 200) {
                    Log.d(TAG, "onResult: user set is no intermediate success");
                } else {
                    showToast(msg);
                }
                // As with the other setters, message 1 is posted even on failure, so the list
                // reloads and the flag check runs again.
                mHandler.sendEmptyMessage(1);
            }
        });
        rq.applyComId = userManager.getCommonInfo().getComId();
        rq.comName = userManager.getCommonInfo().getComName();
        rq.isIntermediate = "1";
        rq.userType = "5";
        rq.doGet();
    }
}
