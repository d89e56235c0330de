/*
 * Shows and saves one individual shareholder's details for a company registration application,
 * either as a new entry or as an edit of an entry passed in through the intent. On creation it
 * reads the intent extras and then starts three network requests at once: the ID-type dictionary,
 * the contribution-method dictionary and the application's base info. Each callback posts a
 * message to mHandler, which wires up the matching picker and counts completions. After the third
 * completion it builds the form through initView, which fills it from the existing entry when
 * there is one. Saving validates the fields in checkInput and posts an add or an update request,
 * closing the screen on a 200 result.
 */
package cn.syterix.smartconsumer.ui.activity.comregister;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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

/**
 * 入驻申请-股东信息(个人)
 */
public class ComRegisterShareHolderPersonInfoActivity extends BaseActivity {
    @FindViewById(R.id.com_reg_share_holder_info_title)
    MyActionBar comRegLegalPersonInfoTitle;
    @FindViewById(R.id.container)
    ScrollView container;
    // 基本信息
    @FindViewById(R.id.common_info)
    LinearLayout commonInfo;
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
    // 股份信息
    @FindViewById(R.id.contribute_date)
    CustomItemView contributeDate;
    @FindViewById(R.id.contribute_way)
    CustomItemView contributeWay;
    @FindViewById(R.id.contribute_num)
    CustomItemView contributeNum;
    @FindViewById(R.id.contribute_rate)
    CustomItemView contributeRate;
    // 保存按钮
    @FindViewById(R.id.com_reg_person_info_save)
    Button mButton;

    /**
     * Base info of the application; its capital is the denominator for the contribution
     * percentage, and it stays null if the base-info request fails.
     */
    ComRegisterBaseInfo mBaseInfo;
    ComRegisterStatusInfo mStatusInfo;
    /**
     * Entry being edited, taken from the intent; null means the form adds a new shareholder.
     */
    ComRegisterPersonInfo mPersonInfo;
    /**
     * Application serial number, sent with every request including getBaseInfo.
     */
    String serialNum;   // 申请流水号
    /**
     * Filled by the date picker with year, 1-based month and day, without zero padding.
     */
    String dateFormat = "%s-%s-%s";
    /**
     * Holds the dictionary value of the chosen ID type, not its label; sponsorWay below does the
     * same for the contribution method.
     */
    String credType;    // 证件类型
    String sponsorWay;  // 出资方式
    /**
     * Replaced by the dictionary responses with label/value pairs; the list order is what the
     * picker indices and updateView's value-minus-one lookups rely on.
     */
    List<DictEntryInfo> cardTypeList = new ArrayList<>();
    List<DictEntryInfo> contributWayList = new ArrayList<>();
    ProgressDialog mProgressDialog;
    /**
     * Number of completion messages mHandler waits for, one per request started in initDictInfo;
     * done counts them and is reset to zero when initView runs.
     */
    int taskCount = 3;
    int done = 0;           // 一次请求任务完成的次数

    /**
     * Default save action, set in initView; updateView replaces it with an update action when
     * editing is allowed.
     */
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

    /**
     * Runs the request callbacks on the main thread: 0 means contribution methods arrived, 1 means
     * ID types arrived, 3 means base info arrived. Every message advances done whatever its what,
     * so the form is built once all three requests have answered, successfully or not.
     */
    Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    mProgressDialog.hide();
                    initContributeWay();
                    break;
                case 1:
                    mProgressDialog.hide();
                    initIdcardType();
                    break;
                case 2:
                    mProgressDialog.hide();
                    break;
                default:
                    break;
            }
            done ++;
            if (done >= taskCount) {
                done = 0;
                initView();
            }
            return false;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_com_register_share_holder_person_info);

        // Injection must come before any annotated view is touched, and initData must run before
        // initDictInfo because getBaseInfo sends serialNum.
        ViewInjecter.inject(this);
        // Created here because the dictionary requests show it right away.
        mProgressDialog = new ProgressDialog(getActivity());
        mProgressDialog.setMessage("正在加载....");
        mProgressDialog.setCancelable(false);
        initData();
        initDictInfo();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps the progress window from outliving the activity; mHandler only
        // hides it.
        mProgressDialog.dismiss();
    }

    /**
     * Called by mHandler after all loads have answered; the date picker and the save button get
     * their listeners only here, so before that a tap on them does nothing.
     */
    private void initView() {
        contributeDate.setTvOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCreateDateDialog();
            }
        });

        mButton.setOnClickListener(mAddListener);

        // Limits the amount field to 10 characters, on top of whatever CashierInputFilter(10)
        // enforces.
        InputFilter[] filters = {new CashierInputFilter(10), new InputFilter.LengthFilter(10)};

        contributeNum.setFilters(filters);

        contributeNum.addOnContentChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Recomputes the percentage on every edit as amount divided by base capital times
                // 100, with two decimals and a percent sign. For example, an amount of 250 against
                // a capital of 1000 gives 25.00%.
                DecimalFormat dFmt = new DecimalFormat("0.00");
                if (!TextUtils.isEmpty(contributeNum.getContentText())
                        && mBaseInfo != null && mBaseInfo.getCapital() != null) {
                    // Both values are parsed as float, so they carry float precision before
                    // widening to double.
                    double num = Float.parseFloat(contributeNum.getContentText());
                    double capital = Float.parseFloat(mBaseInfo.getCapital());
                    double rate = num/capital * 100;
                    contributeRate.setTvContent(String.format("%s%%", dFmt.format(rate)));
                }
                else {
                    // Without an amount or a known capital the rate is reset through the
                    // no-argument setter instead of being computed.
                    contributeRate.setTvContent();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Runs after initIdcardType, so an existing entry's ID type replaces the preselected first
        // type.
        if (mPersonInfo != null) {
            updateView();
        }

    }

    /**
     * Copies an existing entry into the form. Dictionary codes are used as 1-based positions in
     * the loaded lists, so credType "2" shows the label at index 1. A non-numeric code or a short
     * list throws; the exception is caught, that field keeps its previous text and the remaining
     * fields still fill in.
     */
    private void updateView() {
        name.setContentText(mPersonInfo.getName());
        phone.setContentText(mPersonInfo.getPhone());
        mail.setContentText(mPersonInfo.getEmail());
        // credType is assigned before the lookup, so it keeps the entry's value even when no label
        // can be shown.
        credType = mPersonInfo.getCredType();
        try {
            idcardType.setTvContent(cardTypeList.get(Integer.valueOf(credType) - 1).getLabel());
        } catch (Exception e) {
            e.printStackTrace();
        }

        idcardNum.setContentText(mPersonInfo.getCredNum());
        try {
            // Strips the time suffix from the stored date so only the date part shows; a null date
            // is caught the same way.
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
        contributeRate.setTvContent(mPersonInfo.getSponsorPercent());

        // Editing is offered only when status is "0", or when status is "10" and tableb is "2"; in
        // every other state the save button is removed and the entry is read-only.
        if ((TextUtils.equals(mStatusInfo.getStatus(), "10") && TextUtils.equals(mStatusInfo.getTableb(), "2"))
                || TextUtils.equals(mStatusInfo.getStatus(), "0")) {
            mButton.setText("修改");
            mButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    update();
                }
            });
        } else {
            mButton.setOnClickListener(null);
            mButton.setClickable(false);
            mButton.setVisibility(View.GONE);
        }
    }

    /**
     * Starts all three requests without waiting; their callbacks can arrive in any order because
     * mHandler only counts them.
     */
    private void initDictInfo() {
        getCardTypeList();
        getContributeWayList();
        getBaseInfo();
    }

    private void initData() {
        // Either extra may be missing: without personInfo the screen adds a new entry, and without
        // statusInfo serialNum stays null, so checkInput blocks saving.
        mPersonInfo = getIntent().getParcelableExtra("personInfo");
        mStatusInfo = getIntent().getParcelableExtra("statusInfo");
        Log.d(TAG, "initData: " + mStatusInfo);
        if (mStatusInfo != null) {
            serialNum = mStatusInfo.getSerialNum();
        }
    }

    /**
     * Runs the checks in a fixed order and toasts only the first failure; it returns true only
     * when every check passes. A non-empty serialNum implies mStatusInfo was non-null in initData,
     * so the getStatus call after it has an object to read. The ID number pattern is applied only
     * for type "1", and the phone number is not checked.
     */
    private boolean checkInput() {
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
        } else if (TextUtils.equals(credType, "1") && !VerificationUtils.matcherIdentityCard(idcardNum.getContentText())) {
            showToast("证件号码不合法，若有X请用大写");
        } else if (TextUtils.isEmpty(contributeDate.getTvContent())) {
            showToast("选择出资时间");
        } else if (TextUtils.isEmpty(sponsorWay)) {
            showToast("选择出资方式");
        } else if (TextUtils.isEmpty(contributeNum.getContentText())) {
            showToast("请填写出资额");
        } else if (TextUtils.isEmpty(contributeRate.getTvContent())) {
            showToast("出资比例计算错误");
        } else {
            return true;
        }
        return false;
    }

    private void add() {
        if (checkInput()) {
            // On a 200 result the screen closes; otherwise the server message is toasted and the
            // form stays filled for another try.
            AddComRegisterPersonInfoRequester rq = new AddComRegisterPersonInfoRequester(new OnResultListener<String>() {
                @Override
                public void onResult(int result, String msg, String data) {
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
            // personType "2" is sent as a constant by both add and update.
            rq.personType = "2";
            rq.sponsorDate = contributeDate.getTvContent();
            rq.sponsorWay = sponsorWay;
            rq.sponsorNum = contributeNum.getContentText();
            // Removes the percent sign added by the text watcher, so "25.00%" is sent as "25.00".
            rq.sponsorPercent = contributeRate.getTvContent().replace("%", "");

            rq.doPost();
        }
    }

    /**
     * Called from the listener that updateView installs when mPersonInfo exists, which the id read
     * below depends on.
     */
    private void update() {
        if (checkInput()) {
            UpdateComRegisterPersonInfoRequester rq = new UpdateComRegisterPersonInfoRequester(new OnResultListener<String>() {
                @Override
                public void onResult(int result, String msg, String data) {
                    if (result == 200) {
                        showToast("修改成功");
                        finish();
                    } else {
                        // On failure the result is logged and shown, and the screen stays open.
                        Log.d(TAG, "update.onResult: " + msg);
                        showToast(msg);
                    }
                }
            });

            // The entry id tells the server which shareholder to change; the other fields are the
            // same as in add.
            rq.id = mPersonInfo.getId();
            rq.serialNum = serialNum;
            rq.name = name.getContentText();
            rq.phone = phone.getContentText();
            rq.email = mail.getContentText();
            rq.credType = credType;
            rq.credNum = idcardNum.getContentText();
            rq.personType = "2";
            rq.sponsorDate = contributeDate.getTvContent();
            rq.sponsorWay = sponsorWay;
            rq.sponsorNum = contributeNum.getContentText();
            rq.sponsorPercent = contributeRate.getTvContent().replace("%", "");

            rq.doPost();
        }
    }

    /**
     * Lets the user stay or leave; only the return button closes the activity, and the other
     * button just dismisses the dialog.
     */
    private void showDialog() {
        new AlertDialog.Builder(this)
                .setTitle("添加成功")
                .setMessage("添加成功，需要继续添加还是返回?")
                .setPositiveButton("继续添加", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .setNegativeButton("返回", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                })
                .show();
    }

    /**
     * Requests the ID-type dictionary only while the list is empty. On failure the list stays
     * empty, but message 1 is still sent so mHandler's count can reach taskCount.
     */
    private void getCardTypeList() {
        if (cardTypeList.size() <= 0) {
            mProgressDialog.show();
            DictGetRequester rq = new DictGetRequester(new OnResultListener<DictEntryInfoList>() {
                @Override
                public void onResult(int result, String msg, DictEntryInfoList dictEntryInfoList) {
                    if (result == 200) {
                        if (dictEntryInfoList != null && dictEntryInfoList.getResult() != null) {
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

    /**
     * Same pattern as getCardTypeList for contribution methods, reporting through message 0.
     */
    private void getContributeWayList() {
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

    /**
     * Fetches the application's base info by serialNum. Unlike the dictionary loaders it always
     * sends the request, and its message 3 is counted by mHandler without hiding the progress
     * dialog.
     */
    private void getBaseInfo() {
        GetComRegisterApplyInfoRequester rq = new GetComRegisterApplyInfoRequester(new OnResultListener<ComRegisterBaseInfo>() {
            @Override
            public void onResult(int result, String msg, ComRegisterBaseInfo comRegisterBaseInfo) {
                if (result == 200) {
                    mBaseInfo = comRegisterBaseInfo;
                } else {
                    Log.d(TAG, "getBaseInfo.onResult: " + msg);
                }
                mHandler.sendEmptyMessage(3);
            }
        });
        rq.serialNum = serialNum;
        rq.doGet();
    }

    private void initIdcardType() {
        // Preselects the first card type when the list is not empty, so credType is non-empty
        // before the user picks anything.
        if (!cardTypeList.isEmpty()) {
            // The hint text is added only to this preselected label; a choice made in the dialog
            // shows the bare label.
            idcardType.setTvContent(cardTypeList.get(0).getLabel() + "  [点击选择其他]");
            credType = cardTypeList.get(0).getValue();
        }
        idcardType.setTvOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSelectDialog(cardTypeList, 1);
            }
        });
    }

    /**
     * No default contribution method is chosen, so sponsorWay stays empty until the user picks one
     * or updateView fills it from an existing entry.
     */
    private void initContributeWay() {
        contributeWay.setTvOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSelectDialog(contributWayList, 2);
            }
        });
    }

    /**
     * Builds a single-choice list from the labels with no row checked (-1). A tap applies at once,
     * writing both the label and the value, and the OK button only closes the dialog. The chosen
     * row is read from the field list selected by type rather than from data; both callers pass
     * those same fields, so the indices match.
     */
    private void showSelectDialog(final List<DictEntryInfo> data, final int type) {
        String[] items = new String[data.size()];
        for (int i = 0; i < data.size(); i++) {
            items[i] = data.get(i).getLabel();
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
                        Log.d(TAG, "onClick: " + which);
                        switch (type) {
                            case 1:
                                idcardType.setTvContent(cardTypeList.get(which).getLabel());
                                credType = cardTypeList.get(which).getValue();
                                break;
                            case 2:
                                contributeWay.setTvContent(contributWayList.get(which).getLabel());
                                sponsorWay = contributWayList.get(which).getValue();
                                break;
                        }
                    }
                })
                .show();
    }

    /**
     * Opens on today's date. DatePicker months are zero-based, so one is added, and the format
     * does not pad, so a month index of 2 and a day of 5 make the text end in -3-5.
     */
    protected void onCreateDateDialog() {
        final Calendar calendar = Calendar.getInstance();
        Dialog dialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                contributeDate.setTvContent(String.format(dateFormat, year, month + 1, dayOfMonth));
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE));
        dialog.show();
    }
}
