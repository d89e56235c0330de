/*
 * Collects and submits the legal representative's details (person type "1") for a company
 * registration application whose serial number comes from the status info passed in the intent.
 * onCreate builds aligned province/city/zone lists for a three-level picker, then starts four
 * async loads: the credential-type dictionary, the contribution-way dictionary, the application's
 * base info and any existing person record. Each reply posts a distinct message to mHandler, which
 * counts replies and calls initView once all four have arrived. initView wires the pickers and
 * listeners and fills the form from an existing record. The save button runs checkInput, then add
 * or update posts the form, and a 200 result closes the activity.
 */
package cn.syterix.smartconsumer.ui.activity.comregister;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Color;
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
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Switch;

import cn.brisarex.library.viewinject.FindViewById;
import cn.brisarex.library.viewinject.ViewInjecter;
import cn.syterix.smartconsumer.R;
import cn.syterix.smartconsumer.core.requester.DictConfig;
import cn.syterix.smartconsumer.core.requester.OnResultListener;
import cn.syterix.smartconsumer.core.requester.catering.DictGetRequester;
import cn.syterix.smartconsumer.core.requester.entity.DictEntryInfo;
import cn.syterix.smartconsumer.core.requester.entity.DictEntryInfoList;
import cn.syterix.smartconsumer.ui.activity.BaseActivity;
import cn.syterix.smartconsumer.ui.activity.comregister.beans.City;
import cn.syterix.smartconsumer.ui.activity.comregister.beans.Province;
import cn.syterix.smartconsumer.ui.activity.comregister.beans.Zone;
import cn.syterix.smartconsumer.ui.activity.comregister.requester.AddComRegisterPersonInfoRequester;
import cn.syterix.smartconsumer.ui.activity.comregister.requester.GetComRegisterApplyInfoRequester;
import cn.syterix.smartconsumer.ui.activity.comregister.requester.GetComRegisterPersonListRequester;
import cn.syterix.smartconsumer.ui.activity.comregister.requester.UpdateComRegisterPersonInfoRequester;
import cn.syterix.smartconsumer.ui.activity.comregister.requester.entity.ComRegisterBaseInfo;
import cn.syterix.smartconsumer.ui.activity.comregister.requester.entity.ComRegisterPersonInfo;
import cn.syterix.smartconsumer.ui.activity.comregister.requester.entity.ComRegisterStatusInfo;
import cn.syterix.smartconsumer.ui.activity.comregister.utils.AreaDataModel;
import cn.syterix.smartconsumer.ui.customview.CustomItemView;
import cn.syterix.smartconsumer.ui.customview.MyActionBar;
import cn.syterix.smartconsumer.utils.CashierInputFilter;
import cn.syterix.smartconsumer.utils.Utils;
import cn.syterix.smartconsumer.utils.VerificationUtils;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

//法定代表人
public class ComRegisterLegalPersonInfoActivity extends BaseActivity {
    @FindViewById(R.id.com_reg_legal_person_info_title)
    private MyActionBar comRegLegalPersonInfoTitle;
    @FindViewById(R.id.com_reg_person_info_save)
    private Button mButton;
    @FindViewById(R.id.container)
    private ScrollView container;
    @FindViewById(R.id.common_info)
    private LinearLayout commonInfo;
    @FindViewById(R.id.name)
    private CustomItemView name;
    @FindViewById(R.id.phone)
    private CustomItemView phone;
    @FindViewById(R.id.mail)
    private CustomItemView mail;

    @FindViewById(R.id.idcard_type)
    private CustomItemView idcardType;
    @FindViewById(R.id.idcard_num)
    private CustomItemView idcardNum;
    @FindViewById(R.id.idcard_address)
    private CustomItemView idcardAddress;
    @FindViewById(R.id.idcard_valid_date)
    private CustomItemView idcadValidDate;
    @FindViewById(R.id.is_long_term)
    private Switch isLongTerm;
    @FindViewById(R.id.share_holder_info)
    private LinearLayout shareHolderInfo;
    @FindViewById(R.id.contribute_date)
    private CustomItemView contributeDate;
    @FindViewById(R.id.contribute_way)
    private CustomItemView contributeWay;
    @FindViewById(R.id.contribute_num)
    private CustomItemView contributeNum;
    @FindViewById(R.id.contribute_rate)
    private CustomItemView contributeRate;
    /**
     * Filled with year, 1-based month and day with no zero padding, so year Y, picker month index
     * 2 and day 5 give "Y-3-5".
     */
    private String dateFormat = "%s-%s-%s";
    @FindViewById(R.id.radio_group_is_share_holder)
    private RadioGroup radioGroupIsShareHolder;
    @FindViewById(R.id.is_share_holder_no)
    private RadioButton isShareHolderNo;
    @FindViewById(R.id.is_share_holder_yes)
    private RadioButton isShareHolderYes;

    /**
     * Decides whether the contribution fields are validated and sent; set by the yes/no radio
     * group and by updateView when a stored record has a nonzero contribution amount.
     */
    private boolean isShareHolder = false;
    /**
     * Concatenated province, city and zone codes from the area picker, or the stored code from an
     * existing record; checkInput rejects the form while it is empty.
     */
    private String areaCode;

    /**
     * Shared by all four startup loads: each request shows it and each handler message hides it.
     */
    private ProgressDialog mProgressDialog;

    /**
     * 所有省
     */
    private List<Province> mProvinces = new ArrayList<>();

    /**
     * 所有省对应的城市
     */
    private List<List<City>> mCities = new ArrayList<>();
    /**
     * 所有城市对应的区县
     */

    private List<List<List<Zone>>> mZones = new ArrayList<>();

    private OptionsPickerView pvOptions;

    /**
     * Application base info; its capital is the denominator of the contribution ratio and stays
     * null if the load fails or no serial number exists.
     */
    private ComRegisterBaseInfo mBaseInfo;
    /**
     * Existing legal-representative record, taken as the first entry of the person list; when
     * non-null the form is prefilled and the button may switch to update.
     */
    private ComRegisterPersonInfo mPersonInfo;
    private ComRegisterStatusInfo mStatusInfo;

    /**
     * Serial number of the application; when empty the person and base-info loads are skipped, and
     * checkInput refuses to submit.
     */
    private String serialNum;

    /**
     * Dictionary values (not labels) of the selected credential type and contribution way; these
     * are what the requests send.
     */
    private String credType;
    private String sponsorWay;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_com_register_legal_person_info);

        // Must run before any field marked with FindViewById is touched; every later step reads
        // those views.
        ViewInjecter.inject(this);

        mProgressDialog = new ProgressDialog(getActivity());
        mProgressDialog.setMessage("正在加载....");
        mProgressDialog.setCancelable(false);

        // Area lists are built before the loads start, so they are ready when initView hands them
        // to the picker.
        initAreaData();
        initData();

        // Fires the four async loads; initView is not called here but from mHandler after the
        // fourth reply.
        initDictInfo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the progress dialog so it is not left attached to a window that is going away.
        mProgressDialog.dismiss();
    }

    private void initView() {

        // Built only after all startup loads finish; the lists set below must already be aligned
        // so any selected index has a matching city and zone.
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                StringBuffer sb = new StringBuffer();
                sb.append(mProvinces.get(options1).getName()).append("-")
                        .append(mCities.get(options1).get(options2).getName()).append("-")
                        .append(mZones.get(options1).get(options2).get(options3).getValue());

                // When both lower levels display as empty placeholders, the text ends in "--" and
                // this replace removes it, leaving just the province name.
                String areazone = sb.toString().replace("--", "");
                idcardAddress.setTvContent(areazone);
                // Placeholder city and zone entries carry code "00", so a province without
                // subdivisions still yields a code made of three parts.
                areaCode = String.format("%s%s%s",
                        mProvinces.get(options1).getCode(),
                        mCities.get(options1).get(options2).getCode(),
                        mZones.get(options1).get(options2).get(options3).getCode());
                showToast(areazone);
                Log.d(TAG, "onOptionsSelect: " + areaCode);
            }
        })
                .setTitleText("城市选择")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(20)
                .build();
        pvOptions.setPicker(mProvinces, mCities, mZones);//三级选择器

        idcardAddress.setTvOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pvOptions.show();

            }
        });


        contributeDate.setTvOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCreateDateDialog(1);
            }
        });

        idcadValidDate.setTvOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCreateDateDialog(2);
            }
        });

        // Only checking the switch clears the date; choosing a date in the validity dialog
        // unchecks the switch again, so the two stay mutually exclusive.
        isLongTerm.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    idcadValidDate.setTvContent();
                }
            }
        });
        // Default action is add; updateView replaces or hides this listener when an existing
        // record is shown.
        mButton.setOnClickListener(mAddListener);
        radioGroupIsShareHolder.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.is_share_holder_no:
                        isShareHolder = false;
                        shareHolderInfo.setVisibility(View.GONE);
                        break;
                    case R.id.is_share_holder_yes:
                        isShareHolder = true;
                        shareHolderInfo.setVisibility(View.VISIBLE);
                        break;
                }
            }
        });

        //过滤器
        InputFilter[] filters = {new CashierInputFilter(10), new InputFilter.LengthFilter(10)};
        // The cashier filter and a length limit of ten characters both apply to the contribution
        // amount.
        contributeNum.setFilters(filters);

        contributeNum.addOnContentChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                DecimalFormat dFmt = new DecimalFormat("0.00");
                // Recomputes the ratio on each edit; without a capital from the base info, or with
                // an empty amount, the ratio field is cleared.
                if (!TextUtils.isEmpty(contributeNum.getContentText())
                        && mBaseInfo != null
                        && mBaseInfo.getCapital() != null
                ) {
                    // Ratio is amount over capital times 100: amount 30 with capital 120 gives
                    // 25.0, shown as "25.00%".
                    double rate = 100 * Float.parseFloat(contributeNum.getContentText())
                            / Float.parseFloat(mBaseInfo.getCapital());
                    contributeRate.setTvContent(String.format("%s%%", dFmt.format(rate)));
                } else {
                    contributeRate.setTvContent();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Runs after all loads, so the credential and contribution labels can now be resolved from
        // the loaded dictionaries.
        if (mPersonInfo != null){
            updateView();
        }

    }

    /**
     * Called twice: when the person reply arrives, possibly before the dictionaries, and again
     * from initView once everything is loaded.
     */
    private void updateView() {
        if (mPersonInfo != null){
            // Parsed as (status "10" and tablec "2") or status "0"; only then can the record be
            // edited, otherwise the save button is removed.
            if ((TextUtils.equals(mStatusInfo.getStatus(), "10") &&
                    TextUtils.equals(mStatusInfo.getTablec(), "2") ||
                    TextUtils.equals(mStatusInfo.getStatus(), "0")
            )){
                mButton.setText("修改");
                mButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        update();
                    }
                });

            }else {
                mButton.setOnClickListener(null);
                mButton.setClickable(false);
                mButton.setVisibility(View.GONE);
            }
            name.setContentText(mPersonInfo.getName());
            phone.setContentText(mPersonInfo.getPhone());
            mail.setContentText(mPersonInfo.getEmail());
            credType = mPersonInfo.getCredType();
            try {
                // Maps stored value n to dictionary entry n-1; a non-numeric value, a missing
                // entry or an unloaded list throws, and the catch just leaves the label unchanged.
                idcardType.setTvContent(cardTypeList.get(Integer.valueOf(credType) - 1).getLabel());
            }catch (Exception e){
                e.printStackTrace();
            }
            idcardNum.setContentText(mPersonInfo.getCredNum());
            String dateStr = mPersonInfo.getCredValidDate();
            // "2099-01-01" marks a credential with no expiry: the date field is cleared and the
            // long-term switch is turned on.
            if (dateStr != null && dateStr.contains("2099-01-01")){
                idcadValidDate.setTvContent("");
                isLongTerm.setChecked(true);
            }else if (dateStr != null) {
                // Strips the time part of the stored timestamp so only the date is shown.
                idcadValidDate.setTvContent(dateStr.replace("00:00:00.0", ""));
            }
            idcardAddress.setTvContent(mPersonInfo.getCredAddress());
            areaCode = mPersonInfo.getCredAddressCode();

            // An empty contribution amount or one of "0" means not a shareholder, matching the "0"
            // that update sends in that case.
            if (!TextUtils.isEmpty(mPersonInfo.getSponsorNum()) &&
                    !TextUtils.equals(mPersonInfo.getSponsorNum(), "0")){
                shareHolderInfo.setVisibility(View.VISIBLE);
                isShareHolder = true;
                isShareHolderYes.setChecked(true);
                contributeDate.setTvContent(mPersonInfo.getSponsorDate());
                sponsorWay  = mPersonInfo.getSponsorWay();
                try {
                    contributeWay.setTvContent(contributWayList.get(Integer.valueOf(sponsorWay) - 1).getLabel());
                }catch (Exception e){
                    e.printStackTrace();
                }

                contributeNum.setContentText(mPersonInfo.getSponsorNum());
                contributeRate.setTvContent(mPersonInfo.getSponsorPercent());
            }
        }
    }

    /**
     * The four loads run in parallel; mHandler's counter expects exactly one message from each
     * before it builds the view.
     */
    private void initDictInfo() {
        getCardTypeList();
        getContributeWayList();
        getBaseInfo();
        getLegalPersonInfo();
    }

    private void initData() {
        // May be null; then serialNum stays empty and submission is refused.
        mStatusInfo = getIntent().getParcelableExtra("statusInfo");
        if (mStatusInfo != null) {
            serialNum = mStatusInfo.getSerialNum();
        }
        Log.d(TAG, "initData: " + mStatusInfo);
    }

    /**
     * Checks fields in a fixed order and shows a toast for the first failure only; returns true
     * only when every applicable check passes.
     */
    private boolean checkInput() {
        boolean canAdd = false;
        // The rapid-click guard runs first, so a fast second tap never reaches validation or the
        // request.
        if (Utils.isFastDoubleClick()){
            showToast("你的点击速度太快，请稍后");
        }else if (!TextUtils.isEmpty(serialNum) && !TextUtils.isEmpty(mStatusInfo.getStatus())) {
            if (TextUtils.isEmpty(name.getContentText())) {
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
            } else if (TextUtils.isEmpty(idcardAddress.getTvContent())) {
                showToast("请输入证件地址");
            } else if (!isLongTerm.isChecked() && TextUtils.isEmpty(idcadValidDate.getTvContent())) {
                showToast("请输入证件有效期");
            } else if (TextUtils.isEmpty(areaCode)) {
                showToast("请选择身份证区域地址");
            } else if (!isShareHolder) {
                canAdd = true;
            } else {//是股东
                if (TextUtils.isEmpty(contributeDate.getTvContent())) {
                    showToast("选择出资时间");
                } else if (TextUtils.isEmpty(sponsorWay)) {
                    showToast("选择出资方式");
                } else if (TextUtils.isEmpty(contributeNum.getContentText())) {
                    showToast("请填写出资额");
                } else if (TextUtils.isEmpty(contributeRate.getTvContent())) {
                    // The ratio is empty when the capital or amount was missing while typing, so
                    // this blocks a submission with no computed ratio.
                    showToast("出资比例计算错误");
                } else {
                    canAdd = true;
                }
            }
        } else {
            showToast("请先填写基本情况表");
        }
        return canAdd;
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

    /**
     * Creates a new record; on success the activity finishes, otherwise the server message is
     * shown and the form stays open.
     */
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
            rq.personType = "1";
            rq.credAddress = idcardAddress.getTvContent();
            rq.credValidDate = idcadValidDate.getTvContent();
            if (isLongTerm.isChecked()) {
                // Long-term credentials send the "2099-01-01" marker in place of the empty date
                // field.
                rq.credValidDate = "2099-01-01";
            }
            if (isShareHolder) {
                rq.sponsorDate = contributeDate.getTvContent();
                rq.sponsorWay = sponsorWay;
                rq.sponsorNum = contributeNum.getContentText();
                // The ratio is shown with a "%" sign but sent as a bare number, such as "25.00".
                rq.sponsorPercent = contributeRate.getTvContent().replace("%", "");
            }
            rq.credAddressCode = areaCode;

            rq.doPost();
        }
    }

    /**
     * Same fields as add plus the existing record id; requires mPersonInfo to be loaded, which is
     * the only case where updateView installs this path.
     */
    private void update() {
        if (checkInput()) {
            UpdateComRegisterPersonInfoRequester rq = new UpdateComRegisterPersonInfoRequester(new OnResultListener<String>(){
                @Override
                public void onResult(int result, String msg, String s) {
                    if (result == 200) {
                        showToast("修改成功");
                        finish();
                    } else {
                        Log.d(TAG, "update.onResult: " + msg);
                        showToast(msg);
                    }
                }
            });

            rq.id = mPersonInfo.getId();
            rq.serialNum = serialNum;
            rq.name = name.getContentText();
            rq.phone = phone.getContentText();
            rq.email = mail.getContentText();
            rq.credType = credType;
            rq.credNum = idcardNum.getContentText();
            rq.personType = "1";
            rq.credAddress = idcardAddress.getTvContent();
            rq.credValidDate = idcadValidDate.getTvContent();
            if (isLongTerm.isChecked()) {
                rq.credValidDate = "2099-01-01";
            }
            if (isShareHolder) {
                rq.sponsorDate = contributeDate.getTvContent();
                rq.sponsorWay = sponsorWay;
                rq.sponsorNum = contributeNum.getContentText();
                rq.sponsorPercent = contributeRate.getTvContent().replace("%", "");
            } else {
                // Unlike add, a non-shareholder update sends zero amount and ratio; updateView
                // reads this "0" as not a shareholder.
                rq.sponsorNum = "0";
                rq.sponsorPercent = "0";
            }
            rq.credAddressCode = areaCode;
            rq.doPost();
        }

    }


    List<DictEntryInfo> cardTypeList = new ArrayList<>();
    List<DictEntryInfo> contributWayList = new ArrayList<>();


    /**
     * Loads only while the list is empty; message 1 is posted after any reply, so a failed load
     * still counts toward the startup gate.
     */
    private void getCardTypeList() {
        if (cardTypeList.size() <= 0) {
            mProgressDialog.show();
            DictGetRequester rq = new DictGetRequester(new OnResultListener<DictEntryInfoList>() {
                @Override
                public void onResult(int result, String msg, DictEntryInfoList dictEntryInfoList) {
                    if (result == 200) {
                        if (dictEntryInfoList != null && dictEntryInfoList.getResult() != null) {
                            // Replaces the list object, which is why the select dialog reads this
                            // field at click time rather than a captured copy.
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
     * Same pattern as the credential-type load but for contribution ways, reporting with message
     * 0.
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

    private void getLegalPersonInfo() {
        // Without a serial number there is nothing to look up, so message 3 is posted at once to
        // keep the reply count at four.
        if (!TextUtils.isEmpty(serialNum)) {
            mProgressDialog.show();
            GetComRegisterPersonListRequester rq = new GetComRegisterPersonListRequester(new OnResultListener<List<ComRegisterPersonInfo>>() {
                @Override
                public void onResult(int result, String msg, List<ComRegisterPersonInfo> comRegisterPersonInfos) {
                    if (result == 200){
                        if (comRegisterPersonInfos != null && !comRegisterPersonInfos.isEmpty()){
                            mPersonInfo = comRegisterPersonInfos.get(0);
                        }else {
                            Log.d(TAG, "getLegalPersonInfo.onResult: " + msg);
                        }
                    }
                    // Message 3 is posted for every result, so a failed person lookup still
                    // counts toward the gate for initView.
                    mHandler.sendEmptyMessage(3);

                }
            });

            rq.serialNum = serialNum;
            rq.personType = "1";
            rq.doGet();
        } else {
            mHandler.sendEmptyMessage(3);
        }

    }

    private void getBaseInfo() {
        // Posts message 2 only when the info is still null; in onCreate it always is, so this call
        // always counts once.
        if (mBaseInfo == null) {
            if (!TextUtils.isEmpty(serialNum)) {
                mProgressDialog.show();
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
            } else {
                // Posted without a request so the startup counter still reaches four when no
                // serial number exists.
                mHandler.sendEmptyMessage(2);
            }
        }
    }

    /**
     * 异步处理
     */
    int n = 4;
    /**
     * Counts handled messages and resets to zero when it reaches n, so initView runs once per
     * group of four.
     */
    int done = 0;
    Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Message 0 is contribution ways, 1 credential types, 2 base info and 3 the person
            // record; every message, known or not, increments the counter.
            switch (msg.what) {
                case 0:
                    mProgressDialog.hide();
                    initContributeWay();
                    break;
                case 1:
                    mProgressDialog.hide();
                    initIdcardType();
                    break;
                case 2: //baseInfo
                    mProgressDialog.hide();
                    break;
                case 3:
                    mProgressDialog.hide();
                    updateView();
                    break;
            }
            done++;
            if (done >= n) {
                done = 0;
                initView();
            }
            return false;
        }
    });

    /**
     * Defaults to the first dictionary entry, with a hint appended to its label, only when no type
     * was set by a stored record.
     */
    private void initIdcardType() {
        if (TextUtils.isEmpty(credType) && !cardTypeList.isEmpty()) {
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

    private void initContributeWay() {
        contributeWay.setTvOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSelectDialog(contributWayList, 2);
            }
        });
    }

    /**
     * Type 1 edits the credential type and type 2 the contribution way; a tap applies the choice
     * at once, and OK only closes the dialog.
     */
    private void showSelectDialog(final List<DictEntryInfo> data, final int type) {

        // Labels are copied in list order, so a tapped index maps straight back to the same
        // dictionary entry.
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
     * Type 1 fills the contribution date and type 2 the credential validity date; the dialog opens
     * on the current date.
     */
    protected void onCreateDateDialog(int dateType) {
        Calendar c = Calendar.getInstance();

        int mYear = c.get(Calendar.YEAR); // 获取当前年份
        int mMonth = c.get(Calendar.MONTH); // 获取当前月份
        int mDay = c.get(Calendar.DAY_OF_MONTH);// 获取当前月份的日期号码

        Dialog dialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {

                // The picker's month is 0-based, so it is shifted by one before formatting.
                int displayMonth = month + 1;
                if (dateType == 1) {
                    contributeDate.setTvContent(String.format(dateFormat, year, displayMonth, dayOfMonth));
                } else if (dateType == 2) {
                    idcadValidDate.setTvContent(String.format(dateFormat, year, displayMonth, dayOfMonth));
                    // Choosing a concrete expiry date turns off the long-term switch.
                    isLongTerm.setChecked(false);
                }
            }
        }, mYear, mMonth, mDay);

        dialog.show();
    }

    /**
     * Builds the aligned lists for the three-level picker, adding empty placeholders so every
     * province has at least one city and every city at least one zone.
     */
    private void initAreaData() {
        mProvinces = AreaDataModel.getData(this);
        //初始化依赖关系
        for (int i = 0; i < mProvinces.size(); i++) {
            Province province = mProvinces.get(i);
            /**
             * 没有二级的情况，加一个“”的二级,长度为0的情况
             */
            if (province.getCitys().isEmpty()) {
                // Placeholder city has an empty name and code "00", so the picker shows a blank
                // second level and areaCode still gets a code for that level.
                City newCity = new City();
                newCity.setName("");
                newCity.setCode("00");

                List<Zone> tmp = new ArrayList<Zone>();
                tmp.add(new Zone("00", ""));
                newCity.setZones(tmp);
                province.getCitys().add(newCity);
            }
            mCities.add(province.getCitys());

            List<List<Zone>> cityZone = new ArrayList<List<Zone>>();
            for (int j = 0; j < province.getCitys().size(); j++) {

                /**
                 * 没有3级的情况，加一个“”3级,长度为0的情况
                 */
                if (province.getCitys().get(j).getZones().isEmpty()) {
                    // Adds a blank zone with code "00" to a city that has none, keeping
                    // mZones[i][j] non-empty for any city index the picker can return.
                    province.getCitys().get(j).getZones().add(new Zone("00", ""));
                }


                // Stores the city's own zone list, so later index lookups in the picker callback
                // resolve to these same entries.
                cityZone.add(province.getCitys().get(j).getZones());
            }

            mZones.add(cityZone);
        }
    }
}
