/*
 * Lets the user choose an agent and an entrusted matter for a company registration, shows the
 * resulting authorization text, and saves it as a new or updated entrust record. initData takes
 * the status info and serial number from the intent. Every onResume fires three requests (matter
 * dictionary, persons under the serial number, existing entrust records), and each callback posts
 * one message to mHandler. After three messages initView fills the screen, and when an entrust
 * record was found, updateView switches the screen to edit or read-only mode. The selection
 * dialogs and the radio group change event, mPersonInfo and the description through updateDesc,
 * while the save button calls add or update once checkInput passes.
 */
package cn.syterix.smartconsumer.ui.activity.comregister;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.FloatingActionButton;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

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
import cn.syterix.smartconsumer.ui.activity.comregister.requester.AddComRegisterEntrustRequester;
import cn.syterix.smartconsumer.ui.activity.comregister.requester.GetComRegisterEntrustListRequester;
import cn.syterix.smartconsumer.ui.activity.comregister.requester.GetComRegisterPersonListRequester;
import cn.syterix.smartconsumer.ui.activity.comregister.requester.UpdateComRegisterEntrustRequester;
import cn.syterix.smartconsumer.ui.activity.comregister.requester.entity.ComRegisterEntrustInfo;
import cn.syterix.smartconsumer.ui.activity.comregister.requester.entity.ComRegisterPersonInfo;
import cn.syterix.smartconsumer.ui.activity.comregister.requester.entity.ComRegisterStatusInfo;
import cn.syterix.smartconsumer.ui.customview.CustomItemView;
import cn.syterix.smartconsumer.ui.customview.MyActionBar;
import cn.syterix.smartconsumer.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ComRegisterEntrustActivity extends BaseActivity {
    @FindViewById(R.id.com_reg_entrust_info_title)
    MyActionBar comRegEntrustInfoTitle;
    @FindViewById(R.id.floatingActionButton_add)
    FloatingActionButton btnAdd;
    @FindViewById(R.id.entruster)
    CustomItemView entruster;

    @FindViewById(R.id.entrusted)
    CustomItemView entrusted;
    @FindViewById(R.id.entrust_event)
    CustomItemView entrustEvent;
    @FindViewById(R.id.whether_sure)
    RadioGroup whetherSure;
    @FindViewById(R.id.yes)
    RadioButton yes;
    @FindViewById(R.id.no)
    RadioButton no;
    @FindViewById(R.id.desc)
    TextView desc;
    @FindViewById(R.id.com_reg_entrust_info_save)
    Button mButton;

    private String event; //委托事项编号
    private String fmtString; //描述信息的模板
    private String serialNum;//流水号
    private ComRegisterStatusInfo mStatusInfo;//状态信息
    private ComRegisterEntrustInfo mEntrustInfo; //委托人信息
    private ComRegisterPersonInfo mPersonInfo;//被委托人信息

    private List<ComRegisterPersonInfo> mPersonInfos = new ArrayList<>();//被委托人信息的迭代渲染集合
    private List<DictEntryInfo> eventList = new ArrayList<>();//委托事件列表

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_com_register_entrust);
        ViewInjecter.inject(this);
        /**
         * 初始化数据
         */
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        /**
         * 重新获取数据
         */
        getEventList();
        getAllPersonInfos();
        getEntrustInfo();
    }

    /**
     * Number of load results to wait for before building the view, one from each request started
     * in onResume.
     */
    private int n = 3;
    /**
     * Count of load results received so far; it is reset to 0 when it reaches n so the next
     * onResume round counts from scratch.
     */
    private int done = 0;
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // The message code is ignored and only the count matters, so each of the three loads
            // must post exactly one message, even on failure or early return.
            done ++;
            if (done >= n) { //全部加载到后在显示页面
                done = 0;
                // Runs only after all three loads, so initView sees the filled lists and
                // mEntrustInfo; its set* calls replace the listeners from any earlier round.
                initView();
            }
            return false;
        }
    });

    /**
     * 初始化渲染视图
     */
    private void initView() {
        //委托人框
        entruster.setTvContent(mStatusInfo.getComName() + "全体股东");
        //默认委托事项
        if (eventList.size() > 1) {
            entrustEvent.setTvContent(eventList.get(1).getLabel());
            // Index 1 is the default matter, used when the dictionary returns at least two entries.
            // event keeps that entry's value, not its label.
            event = eventList.get(1).getValue();
        }
        //委托事项描述
        updateDesc();
        //被委托人框点击事件
        entrusted.setTvOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSelectPersonDialog(mPersonInfos);
            }
        });
        //委托事项框点击事件
        entrustEvent.setTvOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSelectEventDialog(eventList);
            }
        });
        //委托书保存按钮点击事件
        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                add();
            }
        });
        // Saving is blocked while "no" is checked; the radio listener below toggles it as the
        // choice changes.
        if (no.isChecked()) {
            mButton.setClickable(false);
        }
        // An existing record overrides the default matter chosen above and the button's add
        // action.
        if (mEntrustInfo != null) {//调用更新UI的方法
            updateView();
        }

        //是否同意单选框的点击事件 监听
        whetherSure.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Choosing "yes" re-enables saving and refreshes the text; choosing "no" only
                // blocks saving.
                switch (checkedId) {
                    case R.id.yes:
                        mButton.setClickable(true);
                        updateDesc();
                        break;
                    case R.id.no:
                        mButton.setClickable(false);
                        showToast("要选择同意才能委托代理人");
                        break;
                }
            }

        });
    }

    /**
     * 更新UI，使界面保存显示
     */
    private void updateView() {
        //被委托人
            entrusted.setTvContent(mEntrustInfo.getEntrustPersonName());
        //委托事项
        try{
            // The stored event is a 1-based number into the dictionary list, e.g. "2" shows the
            // label of eventList.get(1). A non-numeric or out-of-range value is caught and keeps
            // the default label, though event already holds the stored value.
            event = mEntrustInfo.getEvent();
            entrustEvent.setTvContent(eventList.get(Integer.valueOf(event)-1).getLabel());
        }catch (Exception e){
            e.printStackTrace();
        }
        //已保存情况（进入详情页面，显示详细信息不可修改）
        if (!TextUtils.equals(mStatusInfo.getStatus(), "0") && !(TextUtils.equals(mStatusInfo.getStatus(), "10") && TextUtils.equals(mStatusInfo.getTabled(), "2"))) {
            // The record stays editable only when status is "0", or when status is "10" with
            // tabled "2"; any other combination hides both the save and the add buttons.
            mButton.setOnClickListener(null);
            mButton.setClickable(false);
            mButton.setVisibility(View.GONE);
            btnAdd.setVisibility(View.GONE);
        } else{
            // In edit mode the save button sends update instead of add.
            mButton.setText("修改");//点击按钮改为修改
            mButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    update();
                }
            });
        }
        //是否同意按钮为已选中状态
        yes.setChecked(true);
        //更新委托书显示
        updateDesc();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        //string.xml中字符串文本模板  可像java中String.format()替换"%s"
        fmtString = getResources().getString(R.string.com_reg_entrust_desc);
        //获取状态信息对象
        mStatusInfo = getIntent().getParcelableExtra("statusInfo");
        //获取流水号
        if (mStatusInfo != null) {
            serialNum = mStatusInfo.getSerialNum();
        }
    }

    /**
     * 当前流水号下所有被委托人信息
     */
    private void getAllPersonInfos() {
        // Without a serial number no request is sent, but a message is still posted so the
        // three-message count in mHandler completes.
        if (TextUtils.isEmpty(serialNum)) {
            mHandler.sendEmptyMessage(1);
            return;
        }
        GetComRegisterPersonListRequester rq = new GetComRegisterPersonListRequester(new OnResultListener<List<ComRegisterPersonInfo>>() {
            @Override
            public void onResult(int code, String message, List<ComRegisterPersonInfo> results) {
                if (code == 200) {
                    if (results != null) {
                        // The list is replaced only on 200 with a non-null result; otherwise the
                        // previous entries stay.
                        mPersonInfos.clear();
                        for (ComRegisterPersonInfo info : results) {
                            mPersonInfos.add(info);
                        }
                    }
                } else {
                    Log.d(TAG, "getAllShareHolderList.onResult: " + message);
                }
                // Posted after success or failure alike so the count always advances.
                mHandler.sendEmptyMessage(1);
            }
        });
        rq.serialNum = serialNum;
        rq.doGet();
    }

    /**
     * 获取事件列表
     */
    private void getEventList() {
        DictGetRequester rq = new DictGetRequester(new OnResultListener<DictEntryInfoList>() {
            @Override
            public void onResult(int code, String message, DictEntryInfoList result) {
                if (code == 200) {
                    if (result != null && result.getResult() != null) {
                        // On 200 with data the matter list is replaced; on failure the old list
                        // stays, and the message below is sent either way.
                        eventList.clear();
                        eventList.addAll(result.getResult());
                    }
                } else {
                    Log.d(TAG, "getEventList.onResult: " + message);
                }
                mHandler.sendEmptyMessage(0);
            }
        });
        rq.type = DictConfig.COM_REG_APPLY_TYPE;
        rq.doGet();
    }

    /**
     * Keeps only the first record returned for the serial number; an empty list or a failure
     * leaves mEntrustInfo as it was, and the message is posted in every case.
     */
    private void getEntrustInfo() {
        GetComRegisterEntrustListRequester rq = new GetComRegisterEntrustListRequester(new OnResultListener<List<ComRegisterEntrustInfo>>() {
            @Override
            public void onResult(int code, String message, List<ComRegisterEntrustInfo> entrustInfos) {
                if (code == 200) {
                    if (entrustInfos != null && !entrustInfos.isEmpty())
                        mEntrustInfo = entrustInfos.get(0);
                } else {
                    Log.d(TAG, "getEntrustInfo.onResult: " + message);
                }
                mHandler.sendEmptyMessage(3);
            }
        });
        rq.serialNum = mStatusInfo.getSerialNum();
        rq.doGet();
    }

    //委托事项单选对话框
    private void showSelectEventDialog(final List<DictEntryInfo> data) {
        // Dialog items are the labels in list order, so the index "which" points into the same
        // list.
        String[] items = new String[data.size()];
        for (int i = 0; i < data.size(); ++i) {
            items[i] = data.get(i).getLabel();
        }
        AlertDialog.Builder dialog = new AlertDialog.Builder(this)
                .setTitle("请选择")//设置弹窗名称
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {//设置确定按钮，并给按钮设置一个监听器
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .setSingleChoiceItems(items, -1, new DialogInterface.OnClickListener() {//显示单选列表,并设置监听器，监听列表的点击事件
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Choosing an item sets the matter label and its value together and
                        // refreshes the description; the OK button only closes the dialog.
                        entrustEvent.setTvContent(eventList.get(which).getLabel());
                        event = eventList.get(which).getValue();
                        updateDesc();
                    }
                });
        dialog.show();
    }

    private void showSelectPersonDialog(final List<ComRegisterPersonInfo> data) {
        String[] items = new String[data.size()];
        for (int i = 0; i < data.size(); ++i) {
            items[i] = data.get(i).getName();
        }
        AlertDialog.Builder dialog = new AlertDialog.Builder(this)
                .setTitle("请选择")
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .setSingleChoiceItems(items, -1, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        entrusted.setTvContent(mPersonInfos.get(which).getName());
                        // The chosen person is kept in mPersonInfo, which add and update send as
                        // the agent.
                        mPersonInfo = mPersonInfos.get(which);
                        updateDesc();
                    }
                });
        dialog.show();
    }

    /**
     * 检查输入
     * @return 通过true
     */
    private boolean checkInput() {
        boolean isOK = false;
        // Checks run in order and stop at the first failure, each with its own toast: rapid repeat
        // click, missing serial number or status, no agent shown, no matter label or value.
        if (Utils.isFastDoubleClick()) {
            showToast("你的点击速度太快，请稍后");
        } else if (TextUtils.isEmpty(serialNum) || TextUtils.isEmpty(mStatusInfo.getStatus())) {
            showToast("请先填写基本情况表");
        } else if (TextUtils.isEmpty(entrusted.getTvContent())) {
            showToast("选择代理人");
        } else if (TextUtils.isEmpty(entrustEvent.getTvContent()) || TextUtils.isEmpty(event)) {
            showToast("选择委托事项");
        } else {
            isOK = true;
        }

        return isOK;
    }

    /**
     * 添加新信息
     */
    private void add() {
        if (checkInput()) {
            AddComRegisterEntrustRequester rq = new AddComRegisterEntrustRequester(new OnResultListener<String>() {
                @Override
                public void onResult(int code, String message, String result) {
                    if (code == 200) {
                        showToast("添加成功");
                        finish();
                    } else {
                        Log.d(TAG, "add.onResult: " + message);
                    }
                }
            });
            rq.serialNum = serialNum;
            rq.comName = mStatusInfo.getComName();
            // The agent id and name come from the person chosen in the dialog.
            rq.entrustPersonId = mPersonInfo.getId();
            rq.entrustPersonName = mPersonInfo.getName();
            // expireDate is the current date formatted as "yyyy-MM-dd".
            SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd");
            rq.expireDate = fmt.format(new Date());
            rq.event = event;
            rq.doPost();
        }
    }

    /**
     * 修改信息
     */
    private void update() {
        Log.d(TAG, "update: isOK?");
        if (checkInput()) {
            UpdateComRegisterEntrustRequester rq = new UpdateComRegisterEntrustRequester(new OnResultListener<String>() {
                @Override
                public void onResult(int code, String message, String result) {
                    if (code == 200) {
                        showToast("修改成功");
                        finish();
                    } else {
                        Log.d(TAG, "add.onResult: " + message);
                        showToast(message);
                    }
                }
            });
            // Updates the loaded record by its id; update is only wired to the button in
            // updateView, which runs only when mEntrustInfo is non-null.
            rq.id = mEntrustInfo.getId();
            rq.serialNum = serialNum;
            rq.comName = mStatusInfo.getComName();
            // When no new person was chosen, the agent already stored in the record is sent again.
            if (mPersonInfo == null){
                rq.entrustPersonId = mEntrustInfo.getEntrustPersonId();
                rq.entrustPersonName = mEntrustInfo.getEntrustPersonName();
            } else {
                rq.entrustPersonId = mPersonInfo.getId();
                rq.entrustPersonName = mPersonInfo.getName();
            }
            rq.event = event;
            SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd");
            rq.expireDate = fmt.format(new Date());
            rq.doPost();
        }
    }

    /**
     * 将委托信息的描述信息显示  委托人+被委托人+企业名称+委托事项
     */
    private void updateDesc() {
        try {
            // Each part is given an underline, but String.format turns the parts into plain text,
            // so the underlines are added again on the formatted result below.
            SpannableStringBuilder s1 = new SpannableStringBuilder(entrusted.getTvContent());
            s1.setSpan(new UnderlineSpan(), 0, s1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            SpannableStringBuilder s2 = new SpannableStringBuilder(mStatusInfo.getComName());
            s2.setSpan(new UnderlineSpan(), 0, s2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            SpannableStringBuilder s3 = new SpannableStringBuilder(entrustEvent.getTvContent());
            s3.setSpan(new UnderlineSpan(), 0, s3.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The template receives, in order, the entruster text, the agent name, the company
            // name and the matter label.
            String plain = String.format(fmtString, entruster.getTvContent(), s1, s2, s3);
            SpannableStringBuilder text = new SpannableStringBuilder(plain);
            String head = String.valueOf(entruster.getTvContent());
            // The search for the underlined parts starts after the entruster text, so an agent
            // name that also occurs inside that text is not matched there; if the head is not
            // found, the search starts at 0.
            int from = plain.indexOf(head);
            from = from < 0 ? 0 : from + head.length();
            // Each part is searched for after the end of the previous match, so the parts must
            // appear in the template in this order. Example: the head "X公司全体股东" found at 0 with
            // length 7 gives from 7; the agent name is then searched from 7, and the company name
            // from just after the agent name.
            from = underlineAfter(text, s1, from);
            from = underlineAfter(text, s2, from);
            underlineAfter(text, s3, from);
            desc.setText(text);
        } catch (Exception e) {
            // Any error while formatting leaves the previous description text in place.
            e.printStackTrace();
        }
    }

    /**
     * Underlines the first occurrence of part at or after from and returns the index just past it;
     * when the part is not found, it returns from unchanged and adds no span.
     */
    private int underlineAfter(SpannableStringBuilder text, CharSequence part, int from) {
        String s = part.toString();
        int start = text.toString().indexOf(s, from);
        if (start < 0) {
            return from;
        }
        text.setSpan(new UnderlineSpan(), start, start + s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return start + s.length();
    }

    /**
     * 跳转添加新被委托人的页面
     */
    @OnClick(value = {R.id.floatingActionButton_add})
    public void OnClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.floatingActionButton_add:
                // Only the floating button is handled; the status info is passed on so the person
                // screen works on the same application, and returning here reloads the lists in
                // onResume.
                intent.setClass(getActivity(), ComRegisterPersonInfoActivity.class);
                intent.putExtra("statusInfo", mStatusInfo);
                startActivity(intent);
        }
    }
}
