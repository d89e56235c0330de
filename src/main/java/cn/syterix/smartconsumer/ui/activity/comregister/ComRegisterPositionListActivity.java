/*
 * Shows the people registered for a company registration and the positions they hold, and lets the
 * user open a person's detail page, start adding one of four kinds of position, or delete a
 * position or a person. Each onStart fires three asynchronous requests: the position-type
 * dictionary, the position records and the person records. Each callback posts a message to
 * mHandler, and once three messages have arrived, initView merges the lists into mData and binds a
 * fresh adapter. The status info passed in the intent supplies the serial number for every request
 * and decides whether deletion stays enabled. A long press stores the chosen row in toDelPosition,
 * which the confirm dialogs and the delete callbacks then read.
 */
package cn.syterix.smartconsumer.ui.activity.comregister;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brisarex.library.viewinject.FindViewById;
import cn.brisarex.library.viewinject.ViewInjecter;
import cn.syterix.smartconsumer.R;
import cn.syterix.smartconsumer.core.requester.DictConfig;
import cn.syterix.smartconsumer.core.requester.OnResultListener;
import cn.syterix.smartconsumer.core.requester.catering.DictGetRequester;
import cn.syterix.smartconsumer.core.requester.entity.DictEntryInfo;
import cn.syterix.smartconsumer.core.requester.entity.DictEntryInfoList;
import cn.syterix.smartconsumer.ui.activity.BaseActivity;
import cn.syterix.smartconsumer.ui.activity.comregister.adapter.AdapterComRegisterPositionList;
import cn.syterix.smartconsumer.ui.activity.comregister.beans.ComRegisterPersonAndPositions;
import cn.syterix.smartconsumer.ui.activity.comregister.requester.DeleteComRegisterPersonInfoRequester;
import cn.syterix.smartconsumer.ui.activity.comregister.requester.DeleteComRegisterPositionInfoRequester;
import cn.syterix.smartconsumer.ui.activity.comregister.requester.GetComRegisterPersonListRequester;
import cn.syterix.smartconsumer.ui.activity.comregister.requester.GetComRegisterPositionListRequester;
import cn.syterix.smartconsumer.ui.activity.comregister.requester.entity.ComRegisterPersonInfo;
import cn.syterix.smartconsumer.ui.activity.comregister.requester.entity.ComRegisterPositionInfo;
import cn.syterix.smartconsumer.ui.activity.comregister.requester.entity.ComRegisterStatusInfo;
import cn.syterix.smartconsumer.ui.customview.ItemAndFlagImageView;
import cn.syterix.smartconsumer.utils.Utils;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public class ComRegisterPositionListActivity extends BaseActivity {

    /**
     * Each of these four rows shows a right-hand image whose click opens the add-position screen
     * with its own addType, wired in initData.
     */
    @FindViewById(R.id.com_reg_position_cw)
    private ItemAndFlagImageView comRegPositionCw;
    @FindViewById(R.id.com_reg_position_js)
    private ItemAndFlagImageView comRegPositionJs;
    @FindViewById(R.id.com_reg_position_dsjl)
    private ItemAndFlagImageView comRegPositionDsjl;
    @FindViewById(R.id.com_reg_position_lxr)
    private ItemAndFlagImageView comRegPositionLxr;
    /**
     * Gets a new layout manager and adapter on every initView call, so each refresh rebinds the
     * list from scratch.
     */
    @FindViewById(R.id.container)
    private RecyclerView container;

    private AdapterComRegisterPositionList mAdapter;
    /**
     * Person records for the current serial number. An empty list makes getUseData return early,
     * leaving mData unchanged.
     */
    private List<ComRegisterPersonInfo> mPersonInfos = new ArrayList<>();
    /**
     * Rows the adapter displays, rebuilt by getUseData. Rows with a position have odd 1 and come
     * first; people holding no position get odd 0.
     */
    private List<ComRegisterPersonAndPositions> mData = new ArrayList<>();
    private List<ComRegisterPositionInfo> mPositionInfos = new ArrayList<>();
    /**
     * Position-type dictionary. It is fetched once and reused on later starts, and it supplies the
     * labels for posType in the adapter and the delete dialog.
     */
    private List<DictEntryInfo> mTypeList = new ArrayList<>();
    /**
     * Taken from the status info in initData and sent with every fetch and delete. The person list
     * is only requested when it is non-empty.
     */
    private String serialNum;
    private ComRegisterStatusInfo mStatusInfo;
    /**
     * Hidden, along with the heading text changing, when updateView finds the registration no
     * longer editable.
     */
    @FindViewById(R.id.com_reg_position_list_must)
    private LinearLayout must;
    @FindViewById(R.id.setted_tag)
    private TextView settedTag;
    /**
     * Row chosen by the last long press. The delete requests and their callbacks read this field
     * rather than the dialog's argument.
     */
    private ComRegisterPersonAndPositions toDelPosition;
    /**
     * Counts the completion messages received since the last rebuild, and is reset to 0 when the
     * count reaches taskCount.
     */
    private int done = 0;
    private int taskCount = 3;//根据并发请求的个数确定
    /**
     * Built without an explicit Looper, so it binds to the thread that constructs the activity,
     * the main thread, and callbacks run where views may be touched. Only the number of messages
     * matters here: the what values 0, 1 and 2 are never read.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            done++;
            // For example, with taskCount 3, the third message from the three fetches triggers one
            // rebuild and restarts the count for the next onStart.
            if (done >= taskCount) {
                done = 0;
                initView();
            }
            // Returning false lets the Handler's own handleMessage run as well, which does nothing
            // in the base class.
            return false;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_com_register_position_list);
        // Views must be injected before initData, which registers listeners on them.
        ViewInjecter.inject(this);
        initData();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every return to the screen, so changes made in the detail or add screens show up
        // when the user comes back.
        getNetWorkData();
    }

    private void getNetWorkData() {
        getPosTypeList();
        getAllPositonPersons();
        getAllPersonInfos();
    }

    /**
     * Called only after all three fetches have reported, so mData is built from the person list,
     * the position list and the dictionary together.
     */
    private void initView() {
        Log.d(TAG, "initView: begin");
        getUseData();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        container.setLayoutManager(linearLayoutManager);
        mAdapter = new AdapterComRegisterPositionList(R.layout.item_com_reg_position_list, mData, mTypeList);
        container.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent();
                // Rows link to people by personId. A row whose person is missing from the current
                // person list shows an error toast instead of navigating.
                ComRegisterPersonInfo p = findPersonInfoById(mData.get(position).getPersonId());
                if (p == null) {
                    showToast("未知错误");
                } else {
                    // The person record's raw type chooses the screen: "1" opens the legal-person
                    // page, "2" the shareholder page, and any other value the generic page.
                    if (TextUtils.equals(p.getPersonType(), "1")) {
                        intent.setClass(getActivity(), ComRegisterLegalPersonInfoActivity.class);
                    } else if (TextUtils.equals(p.getPersonType(), "2")) {
                        intent.setClass(getActivity(), ComRegisterShareHolderPersonInfoActivity.class);
                    } else {
                        intent.setClass(getActivity(), ComRegisterPersonInfoActivity.class);
                    }
                    intent.putExtra("statusInfo", mStatusInfo);
                    intent.putExtra("personInfo", p);
                    startActivity(intent);
                }
            }
        });
        mAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                toDelPosition = mData.get(position);
                // A row with a position id deletes only that position. A row without one
                // represents the person alone, and deletes the person unless they carry the
                // legal-representative label set in getUseData.
                if (!TextUtils.isEmpty(toDelPosition.getPosId())) {
                    delPosConfirmDialog(toDelPosition);
                } else {
                    if (TextUtils.equals(toDelPosition.getPersonType(), "法定代表人")) {
                        showToast("法定代表人不能删除，只能进行信息修改");
                    } else {
                        delPersonConfirmDialog(toDelPosition);
                    }
                }
                return false;
            }
        });
        // Without status info there is no status to check, so long-press deletion stays enabled.
        if (mStatusInfo != null) {
            updateView();
        }
    }

    private void updateView() {
        // The registration stays editable when the status is "0", or when the status is "10" and
        // tablec is "2". The empty branch then leaves the views as they are.
        if ((TextUtils.equals(mStatusInfo.getStatus(), "10") && TextUtils.equals(mStatusInfo.getTablec(), "2"))
                || TextUtils.equals(mStatusInfo.getStatus(), "0")) {
        } else {
            must.setVisibility(View.GONE);
            settedTag.setText("职务担任信息");
            // Removing the long-click listener disables both kinds of deletion for a registration
            // that can no longer be edited.
            mAdapter.setOnItemLongClickListener(null);
        }
    }

    private void initData() {
        // Status info may be absent, in which case serialNum stays null and the person list is
        // never requested.
        mStatusInfo = getIntent().getParcelableExtra("statusInfo");
        if (mStatusInfo != null) {
            serialNum = mStatusInfo.getSerialNum();
        }
        comRegPositionCw.setRightImageView(true);
        comRegPositionJs.setRightImageView(true);
        comRegPositionDsjl.setRightImageView(true);
        comRegPositionLxr.setRightImageView(true);
        // addType tells the add screen which kind of position to create: this row uses 1, js uses
        // 2, cw uses 3 and lxr uses 4.
        comRegPositionDsjl.setImageOnClickListerner(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ComRegisterPositionInfoActivity.class);
                intent.putExtra("addType", 1);
                intent.putExtra("statusInfo", mStatusInfo);
                startActivity(intent);
            }
        });
        comRegPositionDsjl.setImageOnClickListerner(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ComRegisterPositionInfoActivity.class);
                intent.putExtra("addType", 1);
                intent.putExtra("statusInfo", mStatusInfo);
                startActivity(intent);
            }
        });
        comRegPositionJs.setImageOnClickListerner(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ComRegisterPositionInfoActivity.class);
                intent.putExtra("addType", 2);
                intent.putExtra("statusInfo", mStatusInfo);
                startActivity(intent);
            }
        });
        comRegPositionCw.setImageOnClickListerner(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ComRegisterPositionInfoActivity.class);
                intent.putExtra("addType", 3);
                intent.putExtra("statusInfo", mStatusInfo);
                startActivity(intent);
            }
        });
        comRegPositionLxr.setImageOnClickListerner(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ComRegisterPositionInfoActivity.class);
                intent.putExtra("addType", 4);
                intent.putExtra("statusInfo", mStatusInfo);
                startActivity(intent);
            }
        });
    }

    private void getPosTypeList() {
        // A dictionary already loaded on an earlier start is reused, but a message is still posted
        // so that the completion count still reaches three.
        if (mTypeList.size() > 0) {
            mHandler.sendEmptyMessage(0);
        } else {
            DictGetRequester rq = new DictGetRequester(new OnResultListener<DictEntryInfoList>() {
                @Override
                public void onResult(int result, String msg, DictEntryInfoList dictEntryInfoList) {
                    if (result == 200) {
                        if (dictEntryInfoList != null && dictEntryInfoList.getResult() != null) {
                            mTypeList.addAll(dictEntryInfoList.getResult());
                        }
                    } else {
                        Log.d(TAG, "getPosTypeList.onResult: " + msg);
                    }
                    // The message is sent whether or not the request succeeded, so a failure never
                    // stalls the rebuild. A failed load just leaves the type labels empty.
                    mHandler.sendEmptyMessage(0);
                }
            });
            rq.type = DictConfig.COM_REG_POSITION_TYPE;
            rq.doGet();
        }
    }

    private void getAllPositonPersons() {
        GetComRegisterPositionListRequester rq = new GetComRegisterPositionListRequester(new OnResultListener<List<ComRegisterPositionInfo>>() {
            @Override
            public void onResult(int result, String msg, List<ComRegisterPositionInfo> comRegisterPositionInfos) {
                if (result == 200) {
                    // The list is replaced only on success. After a failure, the positions from
                    // the previous load are kept and merged again.
                    mPositionInfos.clear();
                    if (comRegisterPositionInfos != null) {
                        mPositionInfos.addAll(comRegisterPositionInfos);
                    }
                    Log.d(TAG, "onResult: " + String.valueOf(mPositionInfos));
                } else {
                    Log.d(TAG, "getAllPositonPersons.onResult: " + msg);
                }
                mHandler.sendEmptyMessage(1);
            }
        });
        rq.serialNum = serialNum;
        rq.doGet();
    }

    private void getAllPersonInfos() {
        if (!TextUtils.isEmpty(serialNum)) {
            GetComRegisterPersonListRequester rq = new GetComRegisterPersonListRequester(new OnResultListener<List<ComRegisterPersonInfo>>() {
                @Override
                public void onResult(int result, String msg, List<ComRegisterPersonInfo> comRegisterPersonInfos) {
                    if (result == 200) {
                        // A successful response with a null list keeps the previous person records
                        // rather than clearing them.
                        if (comRegisterPersonInfos != null) {
                            mPersonInfos.clear();
                            mPersonInfos.addAll(comRegisterPersonInfos);
                        }
                    } else {
                        Log.d(TAG, "getAllShareHolderList.onResult: " + msg);
                    }
                    mHandler.sendEmptyMessage(2);
                }
            });
            rq.serialNum = serialNum;
            rq.doGet();
        }
    }

    private void delPosConfirmDialog(ComRegisterPersonAndPositions data) {
        new AlertDialog.Builder(this)
                .setTitle("职务删除")
                .setMessage(String.format("你正准备删除 %s 所担任的  %s 职务？\n是否确定？",
                        data.getPersonName(), Utils.findDictLable(mTypeList, data.getPosType())))
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // del works from toDelPosition, which holds the same row that was passed
                        // to this dialog.
                        del();
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        }).show();
    }

    private void delPersonConfirmDialog(ComRegisterPersonAndPositions data) {
        new AlertDialog.Builder(this)
                .setTitle("人员删除")
                .setMessage(String.format("你正在准备删除  %s 的信息？\n确定删除么？",
                        data.getPersonName()))
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        delPerson();
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        }).show();
    }

    /**
     * The position id is read when the request is built, before the callback clears it.
     */
    private void del() {
        if (toDelPosition == null || toDelPosition.getPosId() == null) return;
        DeleteComRegisterPositionInfoRequester rq = new DeleteComRegisterPositionInfoRequester(new OnResultListener<String>() {
            @Override
            public void onResult(int result, String msg, String s) {
                if (result == 200) {
                    // On success, the row is turned into a person-only row: no position, and odd 0
                    // so it sorts with people who hold no position.
                    toDelPosition.setPosId(null);
                    toDelPosition.setPosType(null);
                    toDelPosition.setOdd(0);
                    // If the same person still has another row with a position, the cleared row is
                    // dropped. Otherwise it stays as that person's only entry. For example, with
                    // rows P-A and P-B, deleting A finds P-B and removes P-A; with P-A alone,
                    // nothing matches and P-A remains as a bare person row.
                    for (int i = 0; i < mData.size(); i++) {
                        ComRegisterPersonAndPositions m = mData.get(i);
                        if (TextUtils.equals(m.getPersonId(), toDelPosition.getPersonId())) {
                            if (!TextUtils.isEmpty(m.getPosId())) {
                                mData.remove(toDelPosition);
                                break;
                            }
                        }
                    }
                    mAdapter.notifyDataSetChanged();
                } else {
                    showToast(msg);
                }
            }
        });
        rq.id = toDelPosition.getPosId();
        rq.serialNum = serialNum;
        rq.doPost();
    }

    private void delPerson() {
        // This path is reached only from a row without a position id, which getUseData creates for
        // people holding no position.
        if (toDelPosition == null) return;
        DeleteComRegisterPersonInfoRequester rq = new DeleteComRegisterPersonInfoRequester(new OnResultListener<String>() {
            @Override
            public void onResult(int result, String msg, String s) {
                if (result == 200) {
                    // Only the first row with a matching personId is removed before the loop
                    // stops.
                    for (int i = 0; i < mData.size(); i++) {
                        if (TextUtils.equals(toDelPosition.getPersonId(), mData.get(i).getPersonId())) {
                            mData.remove(i);
                            break;
                        }
                    }
                    mAdapter.notifyDataSetChanged();
                } else {
                    showToast(msg);
                }
            }
        });
        rq.id = toDelPosition.getPersonId();
        rq.serialNum = serialNum;
        rq.doPost();
    }

    private void getUseData() {
        Log.d(TAG, "getUseData: begin");
        // With no person records, the method returns without clearing, so the list keeps what it
        // showed before.
        if (mPersonInfos.isEmpty()) return;
        mData.clear();
        // First pass: one row per position record, linked to its person through aboutPerson. The
        // matching person supplies the row's name and label.
        for (int i = 0; i < mPositionInfos.size(); i++) {
            ComRegisterPositionInfo pos = mPositionInfos.get(i);
            ComRegisterPersonAndPositions m = new ComRegisterPersonAndPositions();
            m.setPosType(pos.getDuty());
            m.setPersonId(pos.getAboutPerson());
            m.setPosId(pos.getId());
            m.setOdd(1);
            for (int j = 0; j < mPersonInfos.size(); j++) {
                ComRegisterPersonInfo a = mPersonInfos.get(j);
                if (TextUtils.equals(a.getId(), pos.getAboutPerson())) {
                    // The label comes from the person record. Type "1" means legal representative;
                    // otherwise a contribution that parses above zero means shareholder, for
                    // example "12.5" gives 股东 and "0" gives 其他. An empty contribution also gives
                    // 其他.
                    if (TextUtils.equals(a.getPersonType(), "1")) {
                        m.setPersonType("法定代表人");
                    } else if (!TextUtils.isEmpty(a.getSponsorNum())) {
                        try {
                            if (Float.parseFloat(a.getSponsorNum()) > 0.0f) {
                                m.setPersonType("股东");
                            } else {
                                m.setPersonType("其他");
                            }
                        } catch (Exception e) {
                            // This continue skips only the current person in the inner loop, so a
                            // contribution such as "abc" still adds the position row, but with no
                            // name or label.
                            continue;
                        }
                    } else {
                        m.setPersonType("其他");
                    }
                    m.setPersonName(a.getName());
                }
            }
            mData.add(m);
        }
        // Second pass: people who appear in no row yet get a person-only row. Rows added here are
        // checked too, so a repeated person id yields a single row.
        for (int i = 0; i < mPersonInfos.size(); i++) {
            ComRegisterPersonInfo a = mPersonInfos.get(i);
            boolean f = false;
            for (int j = 0; j < mData.size(); j++) {
                ComRegisterPersonAndPositions m = mData.get(j);
                if (TextUtils.equals(m.getPersonId(), a.getId())) {
                    f = true;
                    break;
                }
            }
            if (!f) {
                ComRegisterPersonAndPositions m = new ComRegisterPersonAndPositions();
                m.setPersonName(a.getName());
                m.setPersonId(a.getId());
                m.setOdd(0);
                if (TextUtils.equals(a.getPersonType(), "1")) {
                    m.setPersonType("法定代表人");
                } else if (!TextUtils.isEmpty(a.getSponsorNum())) {
                    try {
                        if (Float.parseFloat(a.getSponsorNum()) > 0.0f) {
                            m.setPersonType("股东");
                        } else {
                            m.setPersonType("其他");
                        }
                    } catch (Exception e) {
                        // Here the continue jumps to the next person, so a person whose
                        // contribution fails to parse gets no row at all.
                        continue;
                    }
                } else {
                    m.setPersonType("其他");
                }
                mData.add(m);
            }
        }
        // Sorts by odd in descending order, putting position rows (1) ahead of person-only rows
        // (0). Since odd is only ever 0 or 1, the subtraction cannot overflow, and the stable sort
        // keeps each group's build order.
        Collections.sort(mData, new Comparator<ComRegisterPersonAndPositions>() {
            @Override
            public int compare(ComRegisterPersonAndPositions o1, ComRegisterPersonAndPositions o2) {
                return o2.getOdd() - o1.getOdd();
            }
        });
    }

    /**
     * Linear search over the current person records that returns the first id match, or null when
     * none matches.
     */
    private ComRegisterPersonInfo findPersonInfoById(String id) {
        if (mPersonInfos != null) {
            for (ComRegisterPersonInfo info : mPersonInfos) {
                if (TextUtils.equals(info.getId(), id)) {
                    return info;
                }
            }
        }
        return null;
    }
}
