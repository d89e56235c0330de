/*
 * Lets the user add or edit one position entry of a company registration by picking a position
 * type from a server dictionary and a person from the registration's person list, then posting an
 * add or update request. onCreate fires the dictionary and base-info requests; each reply posts
 * message 0 to mHandler, which counts to two before building the position choices. Each onResume
 * loads the person list, and its reply posts message 1, which builds the person choices and sets
 * up the save button. The shared fields duty and aboutPerson hold the current picks, and
 * checkInput requires both before either request is sent.
 */
package cn.syterix.smartconsumer.ui.activity.comregister;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.FloatingActionButton;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import cn.brisarex.library.viewinject.FindViewById;
import cn.brisarex.library.viewinject.OnClick;
import cn.brisarex.library.viewinject.ViewInjecter;
import cn.syterix.smartconsumer.R;
import cn.syterix.smartconsumer.core.requester.DictConfig;
import cn.syterix.smartconsumer.core.requester.OnResultListener;
import cn.syterix.smartconsumer.core.requester.catering.DictGetRequester;
import cn.syterix.smartconsumer.core.requester.entity.DictEntryInfo;
import cn.syterix.smartconsumer.core.requester.entity.DictEntryInfoList;
import cn.syterix.smartconsumer.ui.activity.BaseActivity;
import cn.syterix.smartconsumer.ui.activity.comregister.requester.AddComRegisterPositionRequester;
import cn.syterix.smartconsumer.ui.activity.comregister.requester.GetComRegisterApplyInfoRequester;
import cn.syterix.smartconsumer.ui.activity.comregister.requester.GetComRegisterPersonListRequester;
import cn.syterix.smartconsumer.ui.activity.comregister.requester.UpdateComRegisterPositionRequester;
import cn.syterix.smartconsumer.ui.activity.comregister.requester.entity.ComRegisterBaseInfo;
import cn.syterix.smartconsumer.ui.activity.comregister.requester.entity.ComRegisterPersonInfo;
import cn.syterix.smartconsumer.ui.activity.comregister.requester.entity.ComRegisterPositionInfo;
import cn.syterix.smartconsumer.ui.activity.comregister.requester.entity.ComRegisterStatusInfo;
import cn.syterix.smartconsumer.ui.customview.CustomItemView;
import cn.syterix.smartconsumer.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Edit mode is chosen by a "posInfo" extra being present; without it the screen adds a new entry
 * of the kind given by the "addType" extra.
 */
public class ComRegisterPositionInfoActivity extends BaseActivity {
    @FindViewById(R.id.com_reg_position_info_save)
    Button btn_save;

    @FindViewById(R.id.position)
    CustomItemView position;

    @FindViewById(R.id.person)
    CustomItemView person;

    @FindViewById(R.id.floatingActionButton_add)
    FloatingActionButton btnAdd;

    /**
     * Full position dictionary in server order; initPosSelect and showPositionLabel index into it
     * by position, so the order matters.
     */
    private List<DictEntryInfo> posTypeList = new ArrayList<>();
    private List<DictEntryInfo> initPosTypeList = new ArrayList<>();
    /**
     * The choices actually offered; the position dialog's click handler indexes this list, so it
     * must stay the list the dialog was built from.
     */
    private List<DictEntryInfo> curPosTypeList = new ArrayList<>();
    /**
     * Filled by getAllPersonInfos and filtered in place by initPersonSelect; the person dialog's
     * click handler indexes it directly.
     */
    private List<ComRegisterPersonInfo> mPersonInfos = new ArrayList<>();
    private ComRegisterPositionInfo mPositionInfo;
    private ComRegisterStatusInfo mStatusInfo;
    private ComRegisterBaseInfo mBaseInfo;
    private ComRegisterPersonInfo selPerson;

    /**
     * duty holds the chosen dictionary value and aboutPerson the chosen person's id; both are sent
     * in add and update requests.
     */
    private String serialNum, duty, aboutPerson;

    private int addType;    // 1-表C1/4，2-表C5，3-表C6，4-表C7
    /**
     * done counts replies posted as message 0; once it reaches n (the dictionary and base-info
     * replies) the position choices are built and done resets to 0.
     */
    private int n = 2, done = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_com_register_position_info);
        // Views must be injected before any request reply can touch them through mHandler.
        ViewInjecter.inject(this);
        // initData must run first because getBaseInfo sends serialNum, which initData takes from
        // the intent.
        initData();
        getPosTypeList();
        getBaseInfo();
    }

    /**
     * 获取基本信息
     */
    private void getBaseInfo() {
        GetComRegisterApplyInfoRequester r = new GetComRegisterApplyInfoRequester(new OnResultListener<ComRegisterBaseInfo>() {
            @Override
            public void onResult(int result, String msg, ComRegisterBaseInfo comRegisterBaseInfo) {
                if (result == 200) {
                    mBaseInfo = comRegisterBaseInfo;
                } else {
                    Log.d(TAG, "getBaseInfo.onResult: " + msg);
                }
                // Posted on failure too, so the two-reply count still completes; initPosSelect
                // then reports the missing base info.
                mHandler.sendEmptyMessage(0);

            }
        });
        r.serialNum = serialNum;
        r.doGet();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs after onCreate and again on every return, such as from the add-person screen, so a
        // newly added person shows up in the list.
        getAllPersonInfos();
    }

    private void initView() {
        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                add();
            }
        });
        // Runs each time the person list arrives, since message 1 calls it after initPersonSelect.
        if (mPositionInfo != null) {//修改列表我们进入修改界面数据渲染
            // Editing stays allowed only when status is "0", or when status is "10" and tablec is
            // "2"; for example status "10" with tablec "1" hides both save and add buttons.
            if (!TextUtils.equals(mStatusInfo.getStatus(), "0") && (!TextUtils.equals(mStatusInfo.getStatus(), "10") || !TextUtils.equals(mStatusInfo.getTablec(),"2"))) {
                btn_save.setEnabled(false);
                btn_save.setOnClickListener(null);
                btn_save.setVisibility(View.GONE);
                btnAdd.setVisibility(View.GONE);
            } else {
                btn_save.setText("修改");
                btn_save.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        update();
                    }
                });
            }
            showPositionLabel();
            person.setTvContent(mPositionInfo.getName());
            duty = mPositionInfo.getDuty();     //职务变量
            aboutPerson = mPositionInfo.getAboutPerson();
            // findPersonById searches the list just loaded, because this runs from the person-list
            // reply.
            selPerson = findPersonById(aboutPerson);
        }
    }

    private void showPositionLabel() {
        try {
            // duty is a 1-based index into the dictionary: duty "3" shows posTypeList.get(2)'s
            // label. A non-numeric duty, or an index past the list, such as when the dictionary
            // has not loaded yet, throws and is only printed.
            position.setTvContent(posTypeList.get(Integer.valueOf(mPositionInfo.getDuty()) - 1).getLabel());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initData() {
        // serialNum is set only from this extra, so a non-empty serialNum implies mStatusInfo is
        // present.
        mStatusInfo = getIntent().getParcelableExtra("statusInfo");
        if (mStatusInfo != null) {
            serialNum = mStatusInfo.getSerialNum();
        }
        mPositionInfo = getIntent().getParcelableExtra("posInfo");
        // Defaults to 0, which matches no case in initPosSelect and so offers no position choices.
        addType = getIntent().getIntExtra("addType", 0);
    }


    /**
     * Picks dictionary entries by fixed index, so posTypeList must hold at least 13 entries in the
     * server's order; otherwise only a log line is written and no choices are set. With a null
     * base info only a toast is shown and no choices are set.
     */
    private void initPosSelect() {
        initPosTypeList.clear();
        if (mBaseInfo == null) {
            showToast("基本信息获取错误");
        } else if (posTypeList.size() < 13) {
            Log.d(TAG, "initPosSelect: position dictionary incomplete, size " + posTypeList.size());
        } else {
            // With the setDsh flag "1" the general-table choices are entries 1 to 5 and 9;
            // otherwise entries 9, 10 and 11.
            if (TextUtils.equals(mBaseInfo.getSetDsh(), "1")) {//存在董事会的情况
                initPosTypeList.add(posTypeList.get(1));
                initPosTypeList.add(posTypeList.get(2));
                initPosTypeList.add(posTypeList.get(3));
                initPosTypeList.add(posTypeList.get(4));
                initPosTypeList.add(posTypeList.get(5));
                initPosTypeList.add(posTypeList.get(9));
            } else {
                initPosTypeList.add(posTypeList.get(9));
                initPosTypeList.add(posTypeList.get(10));
                initPosTypeList.add(posTypeList.get(11));
            }
            curPosTypeList.clear();
            // Only addType 1 uses initPosTypeList; types 2 to 4 draw fixed entries straight from
            // posTypeList.
            switch (addType) {
                case 1:
                    curPosTypeList.addAll(initPosTypeList);
                    break;
                case 2:
                    // For addType 2, entry 6 is offered first when the setJsh flag is "1", then
                    // entry 0 is always added, giving one or two choices.
                    if (TextUtils.equals(mBaseInfo.getSetJsh(), "1")) {//存在监事会的情况
                        curPosTypeList.add(posTypeList.get(6));
                    }
                    curPosTypeList.add(posTypeList.get(0));

                    break;
                case 3:         //表C6的职务数据源
                    curPosTypeList.add(posTypeList.get(8));
                    break;
                case 4:         //表C7的职务数据源
                    curPosTypeList.add(posTypeList.get(12));
                    break;
            }

            if (!curPosTypeList.isEmpty()) {
                // A single choice is filled in and stored as duty without user input; several
                // choices make the field open the selection dialog when tapped.
                if (!curPosTypeList.isEmpty() && curPosTypeList.size() == 1) {
                    position.setTvContent(curPosTypeList.get(0).getLabel());
                    duty = curPosTypeList.get(0).getValue();
                } else {
                    position.setTvOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showSelectPosDialog(curPosTypeList);
                        }
                    });
                }
            }
        }
    }


    private void initPersonSelect() {
        // Skipped in edit mode, where initView fills the person from the stored position, and when
        // the list is empty.
        if (!mPersonInfos.isEmpty() && mPositionInfo == null) {
            if (addType == 2) {//如果是C5表需要把法人从list中移出来
                for (int i = 0; i < mPersonInfos.size(); i++) {
                    ComRegisterPersonInfo p = mPersonInfos.get(i);
                    if (TextUtils.equals(p.getPersonType(), "1")) {
                        // The loop breaks right after this removal, so only the first person with
                        // personType "1" is dropped; breaking also avoids index shifting after
                        // remove.
                        mPersonInfos.remove(p);
                        break;
                    }
                }
            }
            Log.d(TAG, "initPersonSelect: " + addType);
            if (addType == 4) {//如果是C7表只保留法人
                // Iterates backwards so removing index i does not shift the entries still to be
                // checked; afterwards only personType "1" entries remain.
                for (int i = mPersonInfos.size() - 1; i >= 0; i--) {
                    ComRegisterPersonInfo p = mPersonInfos.get(i);
                    if (!TextUtils.equals(p.getPersonType(), "1")) {
                        mPersonInfos.remove(i);
                    }
                }
            }
            // Exactly one remaining person is picked without user input; zero or several leave
            // selection to the dialog.
            if (mPersonInfos.size() == 1) {
                person.setTvContent(mPersonInfos.get(0).getName());
                aboutPerson = mPersonInfos.get(0).getId();
                selPerson = mPersonInfos.get(0);
            } else {
                person.setTvOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showSelectPersonDialog(mPersonInfos);
                    }
                });
            }
        }
    }

    /**
     * The Handler is built on the activity's main thread, so requester replies posted here run
     * their UI work on that thread.
     */
    Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    done++;
                    if (done >= n) {
                        done = 0;
                        if (mPositionInfo != null) {
                            // Fills the edited position's label once the dictionary is available.
                            showPositionLabel();
                        }
                        initPosSelect();
                    }
                    break;
                case 1:
                    initPersonSelect();
                    initView();
                    break;
            }
            // Returning false lets the Handler's own handleMessage also see the message.
            return false;
        }
    });

    @OnClick(R.id.floatingActionButton_add)
    public void OnClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.floatingActionButton_add:
                intent.setClass(getActivity(), ComRegisterPersonInfoActivity.class);
                intent.putExtra("statusInfo", mStatusInfo);
                startActivity(intent);
                break;
        }
    }

    /**
     * 获取职务信息字典
     */
    private void getPosTypeList() {
        // A dictionary already loaded still posts message 0 so the two-reply count can complete.
        if (posTypeList.size() > 0) {
            mHandler.sendEmptyMessage(0);
        } else {
            DictGetRequester r = new DictGetRequester(new OnResultListener<DictEntryInfoList>() {
                @Override
                public void onResult(int result, String msg, DictEntryInfoList dictEntryInfoList) {
                    if (result == 200) {
                        if (dictEntryInfoList != null && dictEntryInfoList.getResult() != null) {
                            posTypeList.addAll(dictEntryInfoList.getResult());
                        }
                    } else {
                        Log.d(TAG, "getPosTypeList.onResult: " + msg);
                    }
                    // Posted whether or not entries arrived; initPosSelect then checks that at
                    // least 13 entries exist.
                    mHandler.sendEmptyMessage(0);
                }
            });
            r.type = DictConfig.COM_REG_POSITION_TYPE;
            r.doGet();
        }
    }

    private void getAllPersonInfos() {
        // With an empty serialNum no request is made, so message 1 never arrives and neither
        // initPersonSelect nor initView runs.
        if (!TextUtils.isEmpty(serialNum)) {
            GetComRegisterPersonListRequester r = new GetComRegisterPersonListRequester(new OnResultListener<List<ComRegisterPersonInfo>>() {
                @Override
                public void onResult(int result, String msg, List<ComRegisterPersonInfo> comRegisterPersonInfos) {
                    if (result == 200) {
                        if (comRegisterPersonInfos != null) {
                            // The list is replaced only on a 200 reply with a non-null body;
                            // otherwise the previous entries stay and the filters run on them
                            // again.
                            mPersonInfos.clear();
                            for (ComRegisterPersonInfo comRegisterPersonInfo : comRegisterPersonInfos) {
                                mPersonInfos.add(comRegisterPersonInfo);
                            }
                        }
                    } else {
                        Log.d(TAG, "getAllShareHolderList.onResult: " + msg);
                    }
                    mHandler.sendEmptyMessage(1);
                }
            });
            r.serialNum = serialNum;
            r.doGet();
        }
    }

    private void showSelectPosDialog(List<DictEntryInfo> data) {
        String[] items = new String[data.size()];
        for (int i = 0; i < data.size(); i++) {
            items[i] = data.get(i).getLabel();
        }
        // The positive button does nothing itself beyond the dialog closing; a choice is made only
        // by tapping an item, which stores label and value and dismisses.
        new AlertDialog.Builder(this)
                .setTitle("请选择")
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .setSingleChoiceItems(items, -1, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        position.setTvContent(curPosTypeList.get(which).getLabel());
                        duty = curPosTypeList.get(which).getValue();
                        dialog.dismiss();
                    }
                })
                .show();
    }

    private void showSelectPersonDialog(List<ComRegisterPersonInfo> data) {
        String[] items = new String[data.size()];
        for (int i = 0; i < data.size(); i++) {
            ComRegisterPersonInfo m = data.get(i);
            // Persons with personType "1" get a suffix in the list so they stand out; the stored
            // name stays unmarked.
            if (TextUtils.equals(m.getPersonType(), "1")) {
                items[i] = data.get(i).getName() + "[法人]";
            } else {
                items[i] = data.get(i).getName();
            }
        }
        new AlertDialog.Builder(this)
                .setTitle("请选择")
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .setSingleChoiceItems(items, -1, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which indexes mPersonInfos, the same list the items were built from, so
                        // the label and the stored person match.
                        person.setTvContent(mPersonInfos.get(which).getName());
                        aboutPerson = mPersonInfos.get(which).getId();
                        selPerson = mPersonInfos.get(which);
                        dialog.dismiss();
                    }
                })
                .show();
    }

    private boolean checkInput() {
        boolean res = false;
        // Checked first, so a too-fast click shows only that toast and skips every other check.
        if (Utils.isFastDoubleClick()) {
            showToast("你的点击速度太快，请稍后");
        } else if (TextUtils.isEmpty(serialNum) || TextUtils.isEmpty(mStatusInfo.getStatus())) {
            showToast("请先填写基本情况表");
        } else if (TextUtils.isEmpty(duty)) {
            showToast("请选择职务");
        } else if (TextUtils.isEmpty(aboutPerson)) {
            showToast("请选择人员");
        } else {
            res = true;
        }
        return res;
    }

    private void add() {
        if (checkInput()) {
            AddComRegisterPositionRequester r = new AddComRegisterPositionRequester(new OnResultListener<String>() {
                @Override
                public void onResult(int result, String msg, String s) {
                    if (result == 200) {
                        showToast("添加成功");
                        // Closing on success returns to the previous screen; on failure the screen
                        // stays open and only a log line is written.
                        finish();
                    } else {
                        Log.d(TAG, "add.onResult: " + msg);
                    }
                }
            });
            r.serialNum = serialNum;
            r.duty = duty;
            r.aboutPerson = aboutPerson;
            // The name sent is the text shown in the person field, which is set together with
            // aboutPerson.
            r.name = person.getTvContent();
            r.doPost();
        }
    }

    private void update() {
        if (checkInput()) {
            UpdateComRegisterPositionRequester r = new UpdateComRegisterPositionRequester(new OnResultListener<String>() {
                @Override
                public void onResult(int result, String msg, String s) {
                    if (result == 200) {
                        showToast("修改成功");
                        finish();
                    } else {
                        Log.d(TAG, "add.onResult: " + msg);
                        // Unlike add, a failed update also shows the server message to the user.
                        showToast(msg);
                    }
                }
            });
            // mPositionInfo is non-null here, since the update listener is attached only in
            // initView's edit branch.
            r.id = mPositionInfo.getId();
            r.serialNum = serialNum;
            r.duty = duty;
            r.aboutPerson = aboutPerson;
            r.name = person.getTvContent();
            r.doPost();
        }
    }

    private ComRegisterPersonInfo findPersonById(String id) {
        if (mPersonInfos != null) {
            for (int i = 0; i < mPersonInfos.size(); i++) {
                ComRegisterPersonInfo info = mPersonInfos.get(i);
                // Returns the first person whose id matches, or null when none does or when id is
                // null and no person has a null id.
                if (TextUtils.equals(info.getId(), id)) {
                    return info;
                }
            }
        }
        return null;
    }
}
