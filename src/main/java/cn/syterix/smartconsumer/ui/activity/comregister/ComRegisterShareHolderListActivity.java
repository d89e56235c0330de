/*
 * Shows the shareholder people of one company registration and lets the user open, add or delete
 * them; the registration is identified by the serialNum from the "statusInfo" extra. Each onResume
 * sends three requests: people, positions and the entrust record. Each callback posts message 0,
 * and the handler counts these messages and rebuilds the list once three have arrived. Tapping a
 * person opens a detail screen chosen by person type. Long-pressing collects that person's linked
 * positions and entrust state, then asks for confirmation. A successful person delete then deletes
 * those positions, and status fields decide whether adding and deleting are offered at all.
 */
package cn.syterix.smartconsumer.ui.activity.comregister;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import cn.brisarex.library.viewinject.FindViewById;
import cn.brisarex.library.viewinject.OnClick;
import cn.brisarex.library.viewinject.ViewInjecter;
import cn.syterix.smartconsumer.R;
import cn.syterix.smartconsumer.core.requester.OnResultListener;
import cn.syterix.smartconsumer.ui.activity.BaseActivity;
import cn.syterix.smartconsumer.ui.activity.comregister.adapter.AdapterComRegisterPersonList;
import cn.syterix.smartconsumer.ui.activity.comregister.requester.DeleteComRegisterPersonInfoRequester;
import cn.syterix.smartconsumer.ui.activity.comregister.requester.DeleteComRegisterPositionInfoRequester;
import cn.syterix.smartconsumer.ui.activity.comregister.requester.GetComRegisterEntrustListRequester;
import cn.syterix.smartconsumer.ui.activity.comregister.requester.GetComRegisterPersonListRequester;
import cn.syterix.smartconsumer.ui.activity.comregister.requester.GetComRegisterPositionListRequester;
import cn.syterix.smartconsumer.ui.activity.comregister.requester.entity.ComRegisterEntrustInfo;
import cn.syterix.smartconsumer.ui.activity.comregister.requester.entity.ComRegisterPersonInfo;
import cn.syterix.smartconsumer.ui.activity.comregister.requester.entity.ComRegisterPositionInfo;
import cn.syterix.smartconsumer.ui.activity.comregister.requester.entity.ComRegisterStatusInfo;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

public class ComRegisterShareHolderListActivity extends BaseActivity {
    public static final int REQUEST_WRITE_PERSONINFO = 1;
    private String serialNum;
    @FindViewById(R.id.container)
    private RecyclerView mRecyclerView;

    /**
     * Filled by getAllPositonPersons and searched by findPosListByPerson to find the positions
     * whose aboutPerson matches a person's id.
     */
    private List<ComRegisterPositionInfo> mPositionInfos = new ArrayList<>();
    /**
     * Holds the filtered people shown by the adapter; the adapter is given this same list, so
     * clearing or removing here changes what is displayed.
     */
    private List<ComRegisterPersonInfo> mPersonInfos = new ArrayList<>();
    private AdapterComRegisterPersonList mAdapter;
    private ComRegisterStatusInfo mStatusInfo;
    /**
     * Set on long-press and read later by del and its callback, after the confirmation dialog has
     * been answered.
     */
    private ComRegisterPersonInfo todelPerson;
    private ComRegisterEntrustInfo mEntrustInfo;
    /**
     * Computed by checkIfEntrusted for todelPerson at long-press time; it decides whether del
     * follows up with delEntrustedInfo.
     */
    private boolean isEntrusted = false;
    /**
     * Rebuilt for each long-press, holding the positions linked to todelPerson that
     * delPositionInfo posts deletions for.
     */
    private List<ComRegisterPositionInfo> toDelPosition = new ArrayList<>();

    // number of requests that must finish before the list is built
    private int requestCount = 3;
    /**
     * Counts how many request callbacks have arrived since the last rebuild; it is reset to 0
     * before initView so the next onResume round counts from zero.
     */
    private int done = 0;

    @FindViewById(R.id.floatingActionButton_add)
    private FloatingActionButton btnAdd;

    /**
     * Each request callback posts message 0 whether it succeeded or failed. For example, the third
     * callback takes done from 2 to 3, which meets requestCount, so done resets and the list is
     * rebuilt with whatever data arrived.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    done++;
                    if (done >= requestCount) {
                        done = 0;
                        initView();
                    }
                    break;
            }
            return false;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_com_register_share_holder_list);
        ViewInjecter.inject(this);

        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to this screen, including after the add or detail screens, so the
        // list is reloaded and initView rebuilds the adapter.
        getAllShareHolderList();
        getAllPositonPersons();
        getEntrustInfo();
    }

    private void initData() {
        // serialNum stays null when the extra is missing; getAllShareHolderList then sends
        // nothing.
        mStatusInfo = getIntent().getParcelableExtra("statusInfo");
        if (mStatusInfo != null) {
            serialNum = mStatusInfo.getSerialNum();
        }

    }

    private void initView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        mAdapter = new AdapterComRegisterPersonList(R.layout.item_com_reg_person_list, mPersonInfos);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent();
                // Person type "1" is the legal-person kind and opens its own screen; every other
                // type opens the shareholder detail screen.
                if (TextUtils.equals(mPersonInfos.get(position).getPersonType(), "1")) {
                    intent.setClass(getActivity(), ComRegisterLegalPersonInfoActivity.class);
                } else {
                    intent.setClass(getActivity(), ComRegisterShareHolderPersonInfoActivity.class);
                }
                intent.putExtra("statusInfo", mStatusInfo);
                // The entity is passed as Parcelable, matching how statusInfo is read with
                // getParcelableExtra.
                intent.putExtra("personInfo", (Parcelable) mPersonInfos.get(position));
                startActivity(intent);
            }
        });

        mAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                // The linked positions and the entrust flag are captured before the dialog opens,
                // so del acts on state taken at the moment of the long-press.
                todelPerson = mPersonInfos.get(position);
                findPosListByPerson(todelPerson);
                checkIfEntrusted(todelPerson);
                delConfirmDialog();
                // Returning true consumes the event so the item click does not also fire.
                return true;
            }
        });
        Log.d(TAG, "initView: " + mStatusInfo);
        if (mStatusInfo != null) {
            updateView();
        }
    }

    /**
     * The flag is reset first, so a missing entrust record or a different entrust person id leaves
     * it false.
     */
    private void checkIfEntrusted(ComRegisterPersonInfo person) {
        isEntrusted = false;
        if (mEntrustInfo != null) {
            if (TextUtils.equals(person.getId(), mEntrustInfo.getEntrustPersonId())) {
                isEntrusted = true;
            }
        }
    }

    /**
     * Clearing first keeps positions from an earlier long-press out of this deletion.
     */
    private void findPosListByPerson(ComRegisterPersonInfo person) {
        toDelPosition.clear();
        if (!mPositionInfos.isEmpty()) {
            for (int i = 0; i < mPositionInfos.size(); i++) {
                ComRegisterPositionInfo p = mPositionInfos.get(i);
                if (TextUtils.equals(p.getAboutPerson(), person.getId())) {
                    toDelPosition.add(p);
                }
            }
        }
    }

    private void updateView() {
        Log.d(TAG, "updateView: begin");
        // Editing is allowed only when status is "0", or when status is "10" together with tableb
        // "2". Any other combination, for example status "10" with tableb "1", takes the else
        // branch.
        if ((TextUtils.equals(mStatusInfo.getStatus(), "10") && TextUtils.equals(mStatusInfo.getTableb(), "2")) || TextUtils.equals(mStatusInfo.getStatus(), "0")) {
            // editable: keep add button and long-click delete
        } else {
            // Hiding the button removes adding, and clearing the long-click listener removes the
            // only path to the delete dialog.
            btnAdd.setVisibility(View.GONE);
            mAdapter.setOnItemLongClickListener(null);
        }
    }

    private void getAllShareHolderList() {
        if (!TextUtils.isEmpty(serialNum)) {
            GetComRegisterPersonListRequester rq = new GetComRegisterPersonListRequester(new OnResultListener<List<ComRegisterPersonInfo>>() {
                @Override
                public void onResult(int result, String msg, List<ComRegisterPersonInfo> comRegisterPersonInfos) {
                    if (result == 200) {
                        if (comRegisterPersonInfos != null) {
                            mPersonInfos.clear();
                            for (ComRegisterPersonInfo comRegisterPersonInfo : comRegisterPersonInfos) {
                                // Since && binds tighter than ||, type "2" is always kept, and
                                // type "1" is kept only when sponsorNum is neither "0" nor empty.
                                // For example, a type "1" person with sponsorNum "0" is dropped,
                                // and other types are dropped.
                                if (TextUtils.equals(comRegisterPersonInfo.getPersonType(), "2") || (TextUtils.equals(comRegisterPersonInfo.getPersonType(), "1") && !TextUtils.equals(comRegisterPersonInfo.getSponsorNum(), "0")) && !TextUtils.isEmpty(comRegisterPersonInfo.getSponsorNum())) {
                                    mPersonInfos.add(comRegisterPersonInfo);
                                }
                            }
                        }
                    } else {
                        Log.d(TAG, "getAllShareHolderList.onResult: " + msg);
                    }
                    // Sent on failure too, so a failed request still counts toward the three
                    // needed to build the list.
                    mHandler.sendEmptyMessage(0);
                }
            });
            rq.serialNum = serialNum;
            rq.doGet();
        }
    }

    private void getAllPositonPersons() {
        GetComRegisterPositionListRequester rq = new GetComRegisterPositionListRequester(new OnResultListener<List<ComRegisterPositionInfo>>() {
            @Override
            public void onResult(int result, String msg, List<ComRegisterPositionInfo> comRegisterPositionInfos) {
                if (result == 200) {
                    // Cleared only on success; after a failed request the positions from the
                    // previous load stay in place.
                    mPositionInfos.clear();
                    if (comRegisterPositionInfos != null) {
                        mPositionInfos.addAll(comRegisterPositionInfos);
                    }
                    Log.d(TAG, "onResult: " + String.valueOf(mPositionInfos));
                } else {
                    Log.d(TAG, "getAllPositonPersons.onResult: " + msg);
                }

                mHandler.sendEmptyMessage(0);
            }
        });
        rq.serialNum = serialNum;
        rq.doGet();
    }

    private void getEntrustInfo() {
        GetComRegisterEntrustListRequester rq = new GetComRegisterEntrustListRequester(new OnResultListener<List<ComRegisterEntrustInfo>>() {
            @Override
            public void onResult(int result, String msg, List<ComRegisterEntrustInfo> comRegisterEntrustInfos) {
                if (result == 200) {
                    if (comRegisterEntrustInfos != null && !comRegisterEntrustInfos.isEmpty()) {
                        // Only the first entrust record is kept. An empty or failed result leaves
                        // the previous value unchanged.
                        mEntrustInfo = comRegisterEntrustInfos.get(0);
                    }
                } else {
                    Log.d(TAG, "getEntrustInfo.onResult: " + msg);
                }

                // This is the third signal counted by the handler alongside the people and
                // position requests.
                mHandler.sendEmptyMessage(0);
            }
        });
        rq.serialNum = serialNum;
        rq.doGet();
    }

    @OnClick(R.id.floatingActionButton_add)
    public void OnClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.floatingActionButton_add:
                intent.setClass(getActivity(), ComRegisterShareHolderPersonInfoAddActivity.class);
                intent.putExtra("statusInfo", mStatusInfo);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    private void delConfirmDialog() {
        new AlertDialog.Builder(this)
                .setTitle("人员删除")
                .setMessage("此操作就会将此人员删除，请确定是否要删除？")
                .setPositiveButton("确定删除", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        del();
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        }).show();
    }

    private void del() {
        if (todelPerson != null) {
            // Type "1" people are refused here with a message, since they are edited from the
            // legal-person screen instead.
            if (checkIfLegalPerson()) {
                showToast("法人信息不能删除，请在法人处修改");
            } else {
                DeleteComRegisterPersonInfoRequester rq = new DeleteComRegisterPersonInfoRequester(new OnResultListener<String>() {
                    @Override
                    public void onResult(int result, String msg, String s) {
                        if (result == 200) {
                            // List.remove(Object) matches by equals; the adapter is refreshed
                            // right after, so the row disappears without a reload.
                            mPersonInfos.remove(todelPerson);
                            mAdapter.notifyDataSetChanged();
                            // Linked positions and entrust cleanup run only after the person
                            // delete has succeeded, using the list and flag captured at
                            // long-press.
                            if (!toDelPosition.isEmpty()) {
                                delPositionInfo();
                            }
                            if (isEntrusted) {
                                delEntrustedInfo();
                            }
                            showToast("删除成功");
                        } else {
                            showToast(msg);
                        }
                    }
                });
                rq.id = todelPerson.getId();
                rq.serialNum = serialNum;
                rq.doPost();
            }
        }
    }

    private void delPositionInfo() {
        DeleteComRegisterPositionInfoRequester rq = new DeleteComRegisterPositionInfoRequester(new OnResultListener<String>() {
            @Override
            public void onResult(int result, String msg, String s) {
                if (result == 200) {
                    showToast("删除成功");
                } else {
                    showToast(msg);
                }
            }
        });
        // A single requester is shared by the loop, and id and serialNum are set before each
        // doPost, giving one post per linked position. Each reply shows its own toast.
        for (int i = 0; i < toDelPosition.size(); i++) {
            ComRegisterPositionInfo p = toDelPosition.get(i);
            rq.id = p.getId();
            rq.serialNum = serialNum;
            rq.doPost();
        }
    }

    private void delEntrustedInfo() {
    }

    /**
     * Reads the type of todelPerson, so del calls this only after checking that todelPerson is not
     * null.
     */
    private boolean checkIfLegalPerson() {
        return TextUtils.equals(todelPerson.getPersonType(), "1");
    }
}
