/*
 * Collects and submits one shareholder's personal and contribution details for the company
 * registration application whose serial number comes from the "statusInfo" intent extra. On
 * creation it starts up to four background loads: credential types, contribution ways, the
 * application's base info that holds the registered capital, and the existing person list. Each
 * callback posts a message to mHandler, which wires the matching field and, once three messages
 * have arrived, hides the progress dialog and calls initView. initView attaches the date picker
 * and the amount watcher, then updateView decides whether the save button shows and whether it
 * adds or updates. Choosing an existing person from the floating button fills the form and
 * switches saving to an update. checkInput gates both add and update, and a 200 result finishes
 * the activity.
 */
package cn.syterix.smartconsumer.ui.activity.comregister;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import cn.brisarex.library.viewinject.FindViewById;
import cn.brisarex.library.viewinject.ViewInjecter;
import cn.syterix.smartconsumer.R;
import cn.syterix.smartconsumer.core.requester.DictConfig;
import cn.syterix.smartconsumer.core.requester.OnResultListener;
import cn.syterix.smartconsumer.core.requester.catering.DictGetRequester;
import cn.syterix.smartconsumer.core.requester.entity.DictEntryInfo;
import cn.syterix.smartconsumer.core.requester.entity.DictEntryInfoList;
import cn.syterix.smartconsumer.ui.activity.BaseActivity;
import cn.syterix.smartconsumer.ui.activity.comregister.requester.AddComRegisterPersonInfoRequester;
import cn.syterix.smartconsumer.ui.activity.comregister.requester.GetComRegisterApplyInfoRequester;
import cn.syterix.smartconsumer.ui.activity.comregister.requester.GetComRegisterPersonListRequester;
import cn.syterix.smartconsumer.ui.activity.comregister.requester.UpdateComRegisterPersonInfoRequester;
import cn.syterix.smartconsumer.ui.activity.comregister.requester.entity.ComRegisterBaseInfo;
import cn.syterix.smartconsumer.ui.activity.comregister.requester.entity.ComRegisterPersonInfo;
import cn.syterix.smartconsumer.ui.activity.comregister.requester.entity.ComRegisterStatusInfo;
import cn.syterix.smartconsumer.ui.customview.CustomItemView;
import cn.syterix.smartconsumer.ui.customview.MyActionBar;
import cn.syterix.smartconsumer.utils.CashierInputFilter;
import cn.syterix.smartconsumer.utils.Utils;
import cn.syterix.smartconsumer.utils.VerificationUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ComRegisterShareHolderPersonInfoAddActivity extends BaseActivity {

    @FindViewById(R.id.container)
    ScrollView container;
    @FindViewById(R.id.com_reg_share_holder_info_title)
    MyActionBar comRegLegalPersonInfoTitle;
    @FindViewById(R.id.fab_sel_person)
    FloatingActionButton fabSelPerson;
    @FindViewById(R.id.name)
    CustomItemView name;
    @FindViewById(R.id.phone)
    CustomItemView phone;
    @FindViewById(R.id.mail)
    CustomItemView mail;
    @FindViewById(R.id.idcard_type)
    CustomItemView idcardType;
    @FindViewById(R.id.idcard_num)
    CustomItemView idcardNum;
    @FindViewById(R.id.contribute_date)
    CustomItemView contributeDate;
    @FindViewById(R.id.contribute_way)
    CustomItemView contributeWay;
    @FindViewById(R.id.contribute_num)
    CustomItemView contributeNum;
    @FindViewById(R.id.contribute_rate)
    CustomItemView contributeRate;
    @FindViewById(R.id.common_info)
    LinearLayout commonInfo;
    @FindViewById(R.id.com_reg_person_info_save)
    Button mButton;
    /**
     * Pattern for the picked contribution date as year-month-day, with plain number formatting and
     * no zero padding.
     */
    String dateFormat = "%s-%s-%s";
    /**
     * Dictionary entries from the server; position matters because updateView maps a stored
     * credType of n to index n-1.
     */
    List<DictEntryInfo> cardTypeList = new ArrayList<>();
    List<DictEntryInfo> contributWayList = new ArrayList<>();
    /**
     * Only holds people kept by the filter in getAllPersonInfo; it feeds both the duplicate-ID
     * check and the person picker.
     */
    List<ComRegisterPersonInfo> mPersonInfos = new ArrayList<>();
    /**
     * Null while adding a new person; set when a person is picked, which makes updateView prefill
     * the form and save through update().
     */
    ComRegisterPersonInfo mPersonInfo;
    ComRegisterBaseInfo mBaseInfo;
    ComRegisterStatusInfo mStatusInfo;
    String serialNum;
    /**
     * Holds the dictionary value, not the label shown, because the value is what gets submitted
     * and what checkInput tests.
     */
    String credType;
    String sponsorWay;
    /**
     * 0 means a new entry and enables the duplicate-ID check in checkInput; 1 is set once an
     * existing person has been picked, which skips that check.
     */
    private int action = 0;
    ProgressDialog mProgressDialog;
    /**
     * Three is compared against messages from four possible loads, so initView runs after
     * whichever three arrive first, and a fourth message later starts a new count at 1.
     */
    int requiredLoadCount = 3;
    int done = 0;
    // counts finished loads; the view is set up once enough of them have arrived
    Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Message 2 from getBaseInfo has no case here, so it only counts toward the total.
            // mBaseInfo is read lazily by the amount watcher instead.
            switch (msg.what) {
                case 0:
                    initContributeWay();
                    break;
                case 1:
                    initIdcardType();
                    break;
                case 3:
                    initPersonList();
                    break;
            }
            // A failed request still posts its message, so a load error cannot stall the counter.
            // The affected list simply stays empty.
            done++;
            if (done >= requiredLoadCount) {
                done = 0;
                mProgressDialog.hide();
                initView();
            }
            return false;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_com_register_share_holder_person_info_add);
        // Injection must come before any use of the annotated views, including the loaders'
        // callbacks.
        ViewInjecter.inject(this);
        mProgressDialog = new ProgressDialog(getActivity());
        mProgressDialog.setMessage("正在加载....");
        mProgressDialog.setCancelable(false);
        // initData must run first because getBaseInfo and getAllPersonInfo read serialNum when
        // they build their requests.
        initData();
        initDictInfo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps the progress dialog's window from being left attached to an
        // activity that is being destroyed.
        mProgressDialog.dismiss();
    }

    private void initView() {
        contributeDate.setTvOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCreateDateDialog();
            }
        });
        // Both filters cap the amount field at ten characters. CashierInputFilter also receives
        // 10, and its exact rule is defined in that class.
        InputFilter[] filters = {new CashierInputFilter(10), new InputFilter.LengthFilter(10)};
        contributeNum.setFilters(filters);
        contributeNum.addOnContentChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Rate = amount / registered capital * 100, shown with two decimals and a percent
                // sign; for example, amount "25" with capital "200" gives 12.5, shown as "12.50%".
                DecimalFormat dFmt = new DecimalFormat("0.00");
                if (!TextUtils.isEmpty(contributeNum.getContentText())
                        && mBaseInfo != null && mBaseInfo.getCapital() != null) {
                    // Both strings are parsed as float and then widened to double, so the rate
                    // carries float precision.
                    double str = Float.parseFloat(contributeNum.getContentText());
                    double t = Float.parseFloat(mBaseInfo.getCapital());
                    double rate = str / t * 100;
                    contributeRate.setTvContent(String.format("%s%%", dFmt.format(rate)));
                } else {
                    // With no amount or no capital loaded yet, the rate is cleared; checkInput
                    // then rejects the form because the rate is empty.
                    contributeRate.setTvContent();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        updateView();
    }

    private void updateView() {
        mButton.setText("保存");
        // The button is visible and clickable only when the status is "0", or when the status is
        // "10" and tableb is "2"; in every other case saving is hidden. mStatusInfo must be
        // non-null here.
        if ((TextUtils.equals(mStatusInfo.getStatus(), "10")
                && TextUtils.equals(mStatusInfo.getTableb(), "2"))
                || TextUtils.equals(mStatusInfo.getStatus(), "0")) {
            mButton.setVisibility(View.VISIBLE);
            mButton.setClickable(true);
        } else {
            mButton.setClickable(false);
            mButton.setVisibility(View.GONE);
        }
        // The listener is swapped on each call, so picking a person after the first call moves
        // saving from add() to update().
        if (mPersonInfo == null) {
            mButton.setOnClickListener(mAddListener);
        } else {
            mButton.setOnClickListener(mModListener);
            name.setContentText(mPersonInfo.getName());
            phone.setContentText(mPersonInfo.getPhone());
            mail.setContentText(mPersonInfo.getEmail());
            credType = mPersonInfo.getCredType();
            try {
                // A stored credType of "1" selects the entry at index 0. A non-numeric, null or
                // out-of-range value throws, the exception is printed, and the earlier label stays
                // in place.
                idcardType.setTvContent(cardTypeList.get(Integer.valueOf(credType) - 1).getLabel());
            } catch (Exception e) {
                e.printStackTrace();
            }
            idcardNum.setContentText(mPersonInfo.getCredNum());
            try {
                // Strips the time suffix " 00:00:00.0" so only the date part is shown and later
                // resubmitted. A null date throws and is only printed.
                contributeDate.setTvContent(mPersonInfo.getSponsorDate().replace(" 00:00:00.0", ""));
            } catch (Exception e) {
                e.printStackTrace();
            }
            sponsorWay = mPersonInfo.getSponsorWay();
            try {
                contributeWay.setTvContent(contributWayList.get(Integer.valueOf(sponsorWay) - 1).getLabel());
            } catch (Exception e) {
                e.printStackTrace();
            }
            contributeNum.setContentText(mPersonInfo.getSponsorNum());
            // The stored percentage is shown as it comes from the server, but setting the amount
            // above may already have fired the watcher and recomputed it.
            contributeRate.setTvContent(mPersonInfo.getSponsorPercent());
        }
    }

    View.OnClickListener mAddListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            add();
        }
    };

    View.OnClickListener mModListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            update();
        }
    };

    private void initDictInfo() {
        // The two dictionary loads show the progress dialog; the base-info and person-list loads
        // rely on it already being shown.
        getCardTypeList();
        getContributeWayList();
        getBaseInfo();
        getAllPersonInfo();
    }


    private void initData() {
        mStatusInfo = getIntent().getParcelableExtra("statusInfo");
        Log.d(TAG, "initData: " + mStatusInfo);
        if (mStatusInfo != null) {
            serialNum = mStatusInfo.getSerialNum();
        }
    }

    /**
     * Checks run in order and stop at the first failure, which shows one toast and returns false.
     * Phone is never checked, and the ID number is pattern-checked only for credType "1".
     */
    private boolean checkInput() {
        boolean result = false;
        if (Utils.isFastDoubleClick()) {
            showToast("你的点击速度太快，请稍后");
        } else if (TextUtils.isEmpty(serialNum) || TextUtils.isEmpty(mStatusInfo.getStatus())) {
            showToast("请先填写基本情况表");
        } else if (TextUtils.isEmpty(name.getContentText())) {
            showToast("请填写姓名");
        } else if (TextUtils.isEmpty(mail.getContentText())) {
            showToast("请填写邮箱");
        } else if (!VerificationUtils.matcherEmail(mail.getContentText())) {
            showToast("邮箱非法");
        } else if (TextUtils.isEmpty(credType)) {
            showToast("选择证件类型");
        } else if (TextUtils.isEmpty(idcardNum.getContentText())) {
            showToast("请输入证件号码");
        } else if (TextUtils.equals(credType, "1") && !VerificationUtils
                .matcherIdentityCard(idcardNum.getContentText())) {
            showToast("证件号码不合法，若有X请用大写");
        } else if (TextUtils.isEmpty(contributeDate.getTvContent())) {
            showToast("选择出资时间");
        } else {
            // Only for a new entry: an ID number equal to any loaded person's blocks saving,
            // pointing the user to the picker instead.
            if (action == 0) {
                for (int i = 0; i < mPersonInfos.size(); i++) {
                    ComRegisterPersonInfo comRegisterPersonInfo = mPersonInfos.get(i);
                    if (TextUtils.equals(comRegisterPersonInfo.getCredNum(), idcardNum.getContentText())) {
                        showToast("此身份证人员已存在，右上角可选择使用");
                        return result;
                    }
                }
            }
            if (TextUtils.isEmpty(sponsorWay)) {
                showToast("选择出资方式");
            } else if (TextUtils.isEmpty(contributeNum.getContentText())) {
                showToast("请填写出资额");
            } else if (TextUtils.isEmpty(contributeRate.getTvContent())) {
                // An empty rate means the watcher found no amount or no capital, so the percentage
                // could not be derived.
                showToast("出资比例计算错误");
            } else {
                result = true;
            }
        }
        return result;
    }

    private void add() {
        if (checkInput()) {
            AddComRegisterPersonInfoRequester rq = new AddComRegisterPersonInfoRequester(new OnResultListener<String>() {
                @Override
                public void onResult(int result, String msg, String s) {
                    if (result == 200) {
                        showToast("提交成功");
                        finish();
                    } else {
                        showToast(msg);
                    }
                }
            });
            rq.serialNum = serialNum;
            rq.name = name.getContentText();
            rq.phone = phone.getContentText();
            rq.email = mail.getContentText();
            rq.credType = credType;
            rq.credNum = idcardNum.getContentText();
            // New entries are always sent with person type "2".
            rq.personType = "2";
            rq.sponsorDate = contributeDate.getTvContent();
            rq.sponsorWay = sponsorWay;
            rq.sponsorNum = contributeNum.getContentText();
            // The percent sign added for display is removed before sending; for example, "12.50%"
            // is sent as "12.50".
            rq.sponsorPercent = contributeRate.getTvContent().replace("%", "");
            rq.doPost();
        }
    }

    private void update() {

        if (checkInput()) {
            UpdateComRegisterPersonInfoRequester rq = new UpdateComRegisterPersonInfoRequester(new OnResultListener<String>() {
                @Override
                public void onResult(int result, String msg, String s) {
                    if (result == 200) {
                        showToast("修改成功");
                        finish();
                    } else {
                        // A failed update is logged and shown as a toast, and the activity
                        // stays open.
                        Log.d(TAG, "update.onResult: " + msg);
                        showToast(msg);
                    }
                }
            });
            // The id of the picked person identifies which record the server updates.
            rq.id = mPersonInfo.getId();
            rq.serialNum = serialNum;
            rq.name = name.getContentText();
            rq.phone = phone.getContentText();
            rq.email = mail.getContentText();
            rq.credType = credType;
            rq.credNum = idcardNum.getContentText();
            // A person of type "1" keeps their type, because personType is not set on the request;
            // any other type is sent as "2".
            if (!TextUtils.equals(mPersonInfo.getPersonType(), "1")) {
                rq.personType = "2";
            }
            rq.sponsorDate = contributeDate.getTvContent();
            rq.sponsorWay = sponsorWay;
            rq.sponsorNum = contributeNum.getContentText();
            rq.sponsorPercent = contributeRate.getTvContent().replace("%", "");
            rq.doPost();
        }
    }

    private void getCardTypeList() {
        // The load is skipped if entries are already present, and then no message 1 is posted for
        // this call.
        if (cardTypeList.size() <= 0) {
            mProgressDialog.show();
            DictGetRequester rq = new DictGetRequester(new OnResultListener<DictEntryInfoList>() {
                @Override
                public void onResult(int result, String msg, DictEntryInfoList dictEntryInfoList) {
                    if (result == 200) {
                        if (dictEntryInfoList != null && dictEntryInfoList.getResult() != null) {
                            // The whole list is replaced rather than appended, so positions match
                            // the server's order.
                            cardTypeList = dictEntryInfoList.getResult();
                        }
                    } else {
                        Log.d(TAG, "onResult: " + msg);
                    }
                    mHandler.sendEmptyMessage(1);
                }
            });

            rq.type = DictConfig.COM_REG_CRED_TYPE;
            rq.doGet();
        }
    }

    private void getContributeWayList() {
        // Same pattern as getCardTypeList, but it reports through message 0 and fills
        // contributWayList.
        if (contributWayList.size() <= 0) {
            mProgressDialog.show();
            DictGetRequester rq = new DictGetRequester(new OnResultListener<DictEntryInfoList>() {
                @Override
                public void onResult(int result, String msg, DictEntryInfoList dictEntryInfoList) {
                    if (result == 200) {
                        if (dictEntryInfoList != null && dictEntryInfoList.getResult() != null) {
                            contributWayList = dictEntryInfoList.getResult();
                        }
                    } else {
                        Log.d(TAG, "onResult: " + msg);
                    }
                    mHandler.sendEmptyMessage(0);
                }
            });

            rq.type = DictConfig.COM_REG_SPONSOR_WAY;
            rq.doGet();
        }
    }

    private void getBaseInfo() {
        // Runs even when serialNum is empty. Its message 2 is counted by mHandler whatever the
        // result.
        GetComRegisterApplyInfoRequester rq = new GetComRegisterApplyInfoRequester(new OnResultListener<ComRegisterBaseInfo>() {
            @Override
            public void onResult(int result, String msg, ComRegisterBaseInfo comRegisterBaseInfo) {
                if (result == 200) {
                    mBaseInfo = comRegisterBaseInfo;
                } else {
                    Log.d(TAG, "getBaseInfo.onResult: " + msg);
                }
                mHandler.sendEmptyMessage(2);
            }
        });
        rq.serialNum = serialNum;
        rq.doGet();
    }

    private void getAllPersonInfo() {
        // With no serial number this load is skipped entirely, so message 3 is never posted and
        // initPersonList never runs.
        if (!TextUtils.isEmpty(serialNum)) {
            // Cleared before the request so a repeated call does not keep stale entries.
            mPersonInfos.clear();
            GetComRegisterPersonListRequester rq = new GetComRegisterPersonListRequester(new OnResultListener<List<ComRegisterPersonInfo>>() {
                @Override
                public void onResult(int result, String msg, List<ComRegisterPersonInfo> comRegisterPersonInfos) {
                    if (result == 200) {
                        if (comRegisterPersonInfos == null || comRegisterPersonInfos.isEmpty()) {

                        } else {
                            for (int i = 0; i < comRegisterPersonInfos.size(); i++) {
                                ComRegisterPersonInfo info = comRegisterPersonInfos.get(i);
                                // Keeps people of type "2", plus anyone with an empty or "0"
                                // contribution amount. Any other person who already has a nonzero
                                // amount is left out of the picker and the duplicate check.
                                if (TextUtils.equals(info.getPersonType(), "2")
                                        || TextUtils.isEmpty(info.getSponsorNum())
                                        || TextUtils.equals("0", info.getSponsorNum())) {
                                    mPersonInfos.add(info);
                                }
                            }
                        }
                    } else {
                        Log.d(TAG, "getAllPersonInfo.onResult: " + msg);
                    }
                    mHandler.sendEmptyMessage(3);
                }
            });
            rq.serialNum = serialNum;
            rq.doGet();
        }
    }

    private void initIdcardType() {
        // The first dictionary entry, if any, is preselected, and credType is set to match, so the
        // credential-type check in checkInput passes without a choice. The hint text is only in
        // the label.
        if (!cardTypeList.isEmpty()) {
            idcardType.setTvContent(cardTypeList.get(0).getLabel() + "  [点击选择其他]");
            credType = cardTypeList.get(0).getValue();
        }
        // The click listener is attached even when the list is empty, in which case the dialog
        // shows no choices.
        idcardType.setTvOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSelectDialog(cardTypeList, 1);
            }
        });
    }

    private void initContributeWay() {
        contributeWay.setTvOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSelectDialog(contributWayList, 2);
            }
        });
    }

    private void initPersonList() {
        // The floating button is hidden when no eligible people were loaded; otherwise it opens
        // the picker.
        if (mPersonInfos.isEmpty()) {
            fabSelPerson.setVisibility(View.GONE);
        } else {
            fabSelPerson.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showSelectPersonDialog(mPersonInfos);
                }
            });
        }
    }

    private void showSelectPersonDialog(final List<ComRegisterPersonInfo> data) {
        // Each label is the person's name, with the "[法人]" suffix added for person type "1".
        String[] items = new String[data.size()];
        for (int i = 0; i < data.size(); i++) {
            ComRegisterPersonInfo m = data.get(i);
            if (TextUtils.equals(m.getPersonType(), "1")) {
                items[i] = data.get(i).getName() + "[法人]";
            } else {
                items[i] = data.get(i).getName();
            }
        }
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle("请选择")
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).setSingleChoiceItems(items, -1, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Indexing mPersonInfos is correct only because the caller passes that
                        // same list as data.
                        mPersonInfo = mPersonInfos.get(which);
                        action = 1;
                        // Re-running updateView prefills every field from the picked person and
                        // switches the button to update().
                        updateView();
                        dialog.dismiss();
                    }
                }).create();
        dialog.show();
    }

    private void showSelectDialog(final List<DictEntryInfo> data, final int type) {
        // type 1 picks a credential type and type 2 picks a contribution way. The label goes to
        // the view and the value goes to the field that is submitted.
        String[] items = new String[data.size()];
        for (int i = 0; i < data.size(); i++) {
            items[i] = data.get(i).getLabel();
        }
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle("请选择")
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).setSingleChoiceItems(items, -1, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Log.d(TAG, "onClick: " + which);
                        switch (type) {
                            case 1:
                                // Replacing the label also drops the "[点击选择其他]" hint that
                                // initIdcardType appended.
                                idcardType.setTvContent(cardTypeList.get(which).getLabel());
                                credType = cardTypeList.get(which).getValue();
                                break;
                            case 2:
                                contributeWay.setTvContent(contributWayList.get(which).getLabel());
                                sponsorWay = contributWayList.get(which).getValue();
                                break;
                        }
                        dialog.dismiss();
                    }
                }).create();
        dialog.show();
    }

    protected void onCreateDateDialog() {
        Calendar c = Calendar.getInstance();
        // The picker opens on today's date taken from the device calendar.
        Dialog dialog = new DatePickerDialog(
                getActivity(),
                new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int month, int dayOfMonth) {
                        // DatePicker months are zero-based, so 1 is added; for example, month
                        // index 2 and day 7 give year-3-7.
                        contributeDate.setTvContent(String.format(dateFormat, year, month + 1, dayOfMonth));
                    }
                }
                , c.get(Calendar.YEAR) //传入年份
                , c.get(Calendar.MONTH) //传入月份
                , c.get(Calendar.DAY_OF_MONTH) //传入天数
        );
        dialog.show();
    }
}
