/*
 * Shows and submits a form with a company's base registration details. onCreate puts up a blocking
 * progress dialog, reads an optional status record from the intent and fires three requests:
 * company types, the saved record and counties. Each callback posts a message to mHandler, which
 * after the third hides the dialog and runs initView. initView wires the listeners and spinners
 * and, when both records exist, updateView fills the form and decides whether the save button
 * edits or is hidden. Saving runs checkInput, then add or update copies the form into a requester
 * and posts it, closing the screen on a 200 result.
 */
package cn.syterix.smartconsumer.ui.activity.comregister;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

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
import cn.syterix.smartconsumer.ui.activity.comregister.adapter.MySpinnerAdapter;
import cn.syterix.smartconsumer.ui.activity.comregister.requester.AddComRegisterApplyRequester;
import cn.syterix.smartconsumer.ui.activity.comregister.requester.GetComRegisterApplyInfoRequester;
import cn.syterix.smartconsumer.ui.activity.comregister.requester.UpdateComRegisterApplyRequester;
import cn.syterix.smartconsumer.ui.activity.comregister.requester.entity.ComRegisterBaseInfo;
import cn.syterix.smartconsumer.ui.activity.comregister.requester.entity.ComRegisterStatusInfo;
import cn.syterix.smartconsumer.ui.customview.ClearEditText;
import cn.syterix.smartconsumer.ui.customview.CustomItemView;
import cn.syterix.smartconsumer.ui.customview.FourColumView;
import cn.syterix.smartconsumer.utils.Utils;

import com.blankj.utilcode.util.AppUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ComRegisterBaseInfoActivity extends BaseActivity {

    @FindViewById(R.id.com_reg_base_info_save)
    private Button btnComRegBaseInfoSave;

    @FindViewById(R.id.com_reg_reg_name)
    private CustomItemView comRegRegName;

    @FindViewById(R.id.com_reg_pre_approval_num)
    private CustomItemView comRegPreApprovalNum;

    @FindViewById(R.id.set_dsh_yes)
    private RadioButton setDshYes;

    @FindViewById(R.id.set_dsh_no)
    private RadioButton setDshNo;

    @FindViewById(R.id.sp_select_county)
    private Spinner spSelectCounty;

    @FindViewById(R.id.com_reg_jydz)
    private CustomItemView comRegJydz;

    @FindViewById(R.id.com_reg_contact_postcode)
    private FourColumView comRegContactPostcode;

    @FindViewById(R.id.set_jsh_yes)
    private RadioButton setJshYes;

    @FindViewById(R.id.set_jsh_no)
    private RadioButton setJshNo;

    @FindViewById(R.id.com_reg_capital)
    private ClearEditText comRegCapital;

    @FindViewById(R.id.sp_select_legal_com_type)
    private Spinner spSelectLegalComType;

    @FindViewById(R.id.com_reg_emploeers)
    private CustomItemView comRegEmployeers;

    @FindViewById(R.id.com_reg_scope)
    private EditText comRegScope;

    @FindViewById(R.id.com_reg_peroid)
    private ClearEditText comRegPeroid;

    @FindViewById(R.id.radio_long)
    private RadioButton radioLong;

    @FindViewById(R.id.com_reg_lisence_copy_num)
    private ClearEditText comRegLisenceCopyNum;

    @FindViewById(R.id.radio_group_whehter_display_scope)
    private RadioGroup radioGroupWhehterDisplayScope;

    @FindViewById(R.id.print_scope_no)
    private RadioButton printScopeNo;

    @FindViewById(R.id.print_scope_yes)
    private RadioButton printScopeYes;

    @FindViewById(R.id.radio_group_whehter_set_jsh)
    private RadioGroup radioGroupWhehterSetJsh;

    @FindViewById(R.id.radio_group_whehter_set_dsh)
    private RadioGroup radioGroupWhehterSetDsh;

    @FindViewById(R.id.com_reg_address_input)
    private ClearEditText comRegAddressInput;

    @FindViewById(R.id.com_reg_address_prefix)
    private TextView comRegAddressPrefix;

    @FindViewById(R.id.radio_group_accounting_method)
    private RadioGroup rgpAccountingMethod;

    @FindViewById(R.id.rbn_accounting_independent)
    private RadioButton rbnAccountingIndependent;

    @FindViewById(R.id.rbn_accounting_independent_not)
    private RadioButton rbnAccountingIndependentNot;

    @FindViewById(R.id.com_reg_address)
    private TextView comRegAddress;

    public static final int REQUEST_FZR_INFOMATION = 0x02;
    public static final int REQUEST_APPROVAL_MATERIAL = 0x01;
    public static final int REQUEST_SCOPE = 0x03;
    /**
     * Both flags are sent as "1" or "0"; add and update recompute them from their radio groups
     * just before sending, so these starting values never reach a request.
     */
    private String setDsh = "0";
    private String setJsh = "0";
    private String comType;
    /**
     * Starting county code; replaced by the county spinner's selection once it reports one, and by
     * the saved record in updateView.
     */
    private String county = "520102";
    private String permitFile = "0";

    /**
     * Taken from the intent's status record; stays null when no record was passed, and add sends
     * it as it is.
     */
    private String serialNum;

    private List<DictEntryInfo> comTypeList = new ArrayList<>();
    private List<DictEntryInfo> countyList = new ArrayList<>();

    private ProgressDialog mProgressDialog;
    private ComRegisterBaseInfo mBaseInfo;
    private ComRegisterStatusInfo statusInfo;

    /**
     * 0 when the independent-accounting button is checked, 1 for the other; set by the group
     * listener, which also fires when updateView checks a button.
     */
    private int accMethod = 0;

    @AppApplication.Manager
    private UserManager userManager;

    // number of requests that must finish before the view is initialised
    private int requestCount = 3;
    /**
     * Count of finished requests; reset to 0 after initView runs so the next round of counting
     * starts fresh.
     */
    private int done = 0;
    /**
     * Bound to the main looper because the field is initialised with the activity. Each 0x00
     * message counts one finished request, whether it succeeded or not; with requestCount 3, the
     * third message hides the dialog and builds the view.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0x00:
                    done++;
                    if (done >= requestCount) {
                        mProgressDialog.hide();
                        initView();
                        done = 0;
                    }
                    break;
                default:
                    break;
            }
            return false;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_com_register_base_info);

        ViewInjecter.inject(this);

        // Not cancelable, so the form cannot be used until all three requests have reported back.
        mProgressDialog = new ProgressDialog(getActivity());
        mProgressDialog.setCancelable(false);
        mProgressDialog.setMessage("正在读取数据....");
        mProgressDialog.show();
        // initData must run first: getBaseInfo, started inside initDictInfo, reads the serialNum
        // that initData sets.
        initData();
        initDictInfo();
    }

    /**
     * Reads the optional "statusInfo" parcelable; its serial number keys the base-info request,
     * and its status fields later choose the save button's role in updateView.
     */
    private void initData() {
        statusInfo = getIntent().getParcelableExtra("statusInfo");
        if (statusInfo != null) {
            serialNum = statusInfo.getSerialNum();
        }

        Log.d(TAG, "initData: " + statusInfo);
    }

    /**
     * Called only after all three requests have answered, so the spinner adapters are built from
     * the final lists. The callbacks replace comTypeList and countyList with new objects, and an
     * adapter built earlier would keep the old empty list.
     */
    private void initView() {
        btnComRegBaseInfoSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                add();
            }
        });

        // Typing a period clears the long-term choice, so the two ways of giving a term don't both
        // stay set. updateView fills this field only when the record is not "9999", so it doesn't
        // undo its own radio check.
        comRegPeroid.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                radioLong.setChecked(false);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // 同步
        comRegAddressInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Keeps the full address equal to the prefix plus the typed text; e.g. prefix P
                // and input "12 Main Rd" give "P12 Main Rd", which add and update send as the
                // address.
                comRegJydz.setTvContent(String.format("%s%s", comRegAddressPrefix.getText(), comRegAddressInput.getText()));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Both board choices default to no; updateView overwrites them when a saved record exists.
        setDshNo.setChecked(true);
        setJshNo.setChecked(true);

        final MySpinnerAdapter comTypeSpinnerAdapter = new MySpinnerAdapter(comTypeList, ComRegisterBaseInfoActivity.this.getActivity());
        spSelectLegalComType.setAdapter(comTypeSpinnerAdapter);
        spSelectLegalComType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Stores the dictionary value, not the label. The spinner also reports its first
                // entry once laid out, so comType gets a value even if the user never opens it.
                comType = comTypeList.get(position).getValue();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        MySpinnerAdapter mySpinnerAdapter = new MySpinnerAdapter(countyList, this.getActivity());
        spSelectCounty.setAdapter(mySpinnerAdapter);
        spSelectCounty.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Changing the county updates the prefix label and the full address. county also
                // feeds the check in checkInput and the county field of both requests.
                county = countyList.get(position).getValue();
                comRegAddressPrefix.setText(getAddressPrefixByCounty(county));
                comRegJydz.setTvContent(String.format("%s%s", comRegAddressPrefix.getText(), comRegAddressInput.getText()));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        rgpAccountingMethod.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rbn_accounting_independent:
                        accMethod = 0;
                        break;
                    case R.id.rbn_accounting_independent_not:
                        accMethod = 1;
                        break;
                }
            }
        });

        // Needs both records: mBaseInfo to fill the fields and statusInfo to choose the button's
        // role. The watchers and listeners above are already in place, so the setText and
        // setChecked calls in updateView fire them.
        if (mBaseInfo != null && statusInfo != null) {
            updateView();
        }
    }

    /**
     * Maps a county code to a fixed address prefix. Any code other than the two listed gives an
     * empty prefix, and the full address is then just the typed text.
     */
    private String getAddressPrefixByCounty(String county) {
        String s;
        switch (county) {
            case "520102":
                s = "贵州省贵阳市南明区";
                break;
            case "520115":
                s = "贵州省贵阳市观山湖区";
                break;
            default:
                s = "";
                break;
        }
        return s;
    }

    /**
     * When status is "10" with tablea "2", or status is "0", the button becomes an edit button
     * that calls update. Any other status removes and hides the button, so changes cannot be
     * saved.
     */
    private void updateView() {
        if ((TextUtils.equals(statusInfo.getStatus(), "10") && TextUtils.equals(statusInfo.getTablea(), "2"))
                || (TextUtils.equals(statusInfo.getStatus(), "0"))) {
            btnComRegBaseInfoSave.setText("修改");
            btnComRegBaseInfoSave.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    update();
                }
            });
        } else {
            btnComRegBaseInfoSave.setOnClickListener(null);
            btnComRegBaseInfoSave.setClickable(false);
            btnComRegBaseInfoSave.setVisibility(View.GONE);
        }

        comRegRegName.setContentText(mBaseInfo.getComName());
        comRegJydz.setTvContent(mBaseInfo.getAddress());
        comRegContactPostcode.setEtContent1(mBaseInfo.getPhone());
        comRegContactPostcode.setEtContent2(mBaseInfo.getPostCode());

        if (TextUtils.equals(mBaseInfo.getSetDsh(), "1")) {
            setDshYes.setChecked(true);
            setDshNo.setChecked(false);
        } else {
            setDshYes.setChecked(false);
            setDshNo.setChecked(true);
        }

        if (TextUtils.equals(mBaseInfo.getSetJsh(), "1")) {
            setJshYes.setChecked(true);
            setJshNo.setChecked(false);
        } else {
            setJshYes.setChecked(false);
            setJshNo.setChecked(true);
        }

        comRegCapital.setText(mBaseInfo.getCapital());

        // Selects position comType minus one, so the spinner entries must be ordered by numeric
        // value starting at 1; e.g. "3" selects the third entry.
        comType = mBaseInfo.getComType();
        if (comTypeList != null) {
            spSelectLegalComType.setSelection(Integer.valueOf(comType) - 1);
        }

        comRegScope.setText(mBaseInfo.getScope());

        if (TextUtils.equals(mBaseInfo.getPrintScope(), "1")) {
            printScopeNo.setChecked(false);
            printScopeYes.setChecked(true);
        } else {
            printScopeNo.setChecked(true);
            printScopeYes.setChecked(false);
        }

        // "9999" is what add and update send for long-term, so it maps back to the long-term
        // button rather than into the period field.
        if (TextUtils.equals(mBaseInfo.getEndDatetime(), "9999")) {
            radioLong.setChecked(true);
        } else {
            comRegPeroid.setText(mBaseInfo.getEndDatetime());
        }

        comRegLisenceCopyNum.setText(mBaseInfo.getLicenseCopyNum());

        comRegEmployeers.setContentText(mBaseInfo.getEmployees());

        if (mBaseInfo.getAceMethod() == 1)
            rbnAccountingIndependentNot.setChecked(true);
        else
            rbnAccountingIndependent.setChecked(true);

        county = mBaseInfo.getCounty();

        // Finds the spinner index of the saved county code. On a match it sets the prefix and puts
        // the address minus that prefix into the input; e.g. prefix plus "12 Main Rd" leaves "12
        // Main Rd", and the text watcher then rebuilds the full address. With no match the spinner
        // and input are left as they were; any exception is printed, and the fields set above stay
        // filled.
        try {
            for (int i = 0; i < countyList.size(); i++) {
                DictEntryInfo dictEntryInfo = countyList.get(i);
                if (TextUtils.equals(dictEntryInfo.getValue(), county)) {
                    spSelectCounty.setSelection(i);

                    String prefix = getAddressPrefixByCounty(county);
                    comRegAddressPrefix.setText(prefix);
                    comRegAddressInput.setText(mBaseInfo.getAddress().replace(prefix, ""));
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The dialog was only hidden after loading, so it is dismissed here to release its window
        // along with the activity.
        mProgressDialog.dismiss();
    }

    /**
     * Starts all three requests at once. Their answers can arrive in any order, and mHandler waits
     * for all three before building the view.
     */
    private void initDictInfo() {
        getComTypeList();

        getBaseInfo();

        getCountyList();
    }

    private void getBaseInfo() {
        GetComRegisterApplyInfoRequester rq = new GetComRegisterApplyInfoRequester(new OnResultListener<ComRegisterBaseInfo>() {
            @Override
            public void onResult(int result, String msg, ComRegisterBaseInfo comRegisterBaseInfo) {
                if (result == 200) {
                    mBaseInfo = comRegisterBaseInfo;
                } else {
                    Log.d(TAG, "getBaseInfo.onResult: " + msg);
                }
                // Sent on success and failure alike; without it a failed request would leave the
                // dialog up and initView would never run. A failure leaves mBaseInfo null, which
                // skips updateView and makes update do nothing.
                mHandler.sendEmptyMessage(0x00);
            }
        });
        rq.serialNum = serialNum;
        rq.doGet();
    }

    private void getComTypeList() {
        DictGetRequester rq = new DictGetRequester(new OnResultListener<DictEntryInfoList>() {
            @Override
            public void onResult(int result, String msg, DictEntryInfoList dictEntryInfoList) {
                if (result == 200) {
                    // Replaces the list only when the response carries one; otherwise the spinner
                    // is built from the empty list.
                    if (dictEntryInfoList != null && dictEntryInfoList.getResult() != null)
                        comTypeList = dictEntryInfoList.getResult();
                } else {
                    Log.d(TAG, "getComTypeList.onResult: " + msg);
                }
                mHandler.sendEmptyMessage(0x00);
            }
        });
        rq.type = DictConfig.COM_REG_COM_TYPE;
        rq.doGet();
    }

    private void getCountyList() {
        DictGetRequester rq = new DictGetRequester(new OnResultListener<DictEntryInfoList>() {
            @Override
            public void onResult(int result, String msg, DictEntryInfoList dictEntryInfoList) {
                if (result == 200) {
                    if (dictEntryInfoList != null && dictEntryInfoList.getResult() != null)
                        countyList = dictEntryInfoList.getResult();
                } else {
                    Log.d(TAG, "getCountyList.onResult: " + msg);
                }
                mHandler.sendEmptyMessage(0x00);
            }
        });
        rq.type = "register_county";
        rq.doGet();
    }

    /**
     * Checks the fields in a fixed order, shows a toast for the first one that fails and returns
     * true only when every check passes. A click too soon after the previous one also fails, so a
     * double tap cannot post twice.
     */
    private boolean checkInput() {
        boolean info = false;
        if (Utils.isFastDoubleClick()) {
            showToast("你的点击速度太快，请稍后");
        } else if (TextUtils.isEmpty(comRegRegName.getContentText())) {
            showToast("输入名称");
        } else if (TextUtils.isEmpty(county)) {
            showToast("请选择登记机关");
        } else if (TextUtils.isEmpty(comRegAddressInput.getText())) {
            showToast("输入地址");
        } else if (!comRegContactPostcode.isAllEtInputed()) {
            showToast("输入联系电话和邮政编码");
        } else if (TextUtils.isEmpty(comType)) {
            showToast("选择公司类型");
        } else if (radioGroupWhehterSetJsh.getCheckedRadioButtonId() == -1) {
            showToast("请确定是否设置监事会");
        } else if (radioGroupWhehterSetDsh.getCheckedRadioButtonId() == -1) {
            showToast("请确定是否设置董事会");
        } else if (TextUtils.isEmpty(comRegCapital.getText())) {
            showToast("填写注册资本");
        } else if (TextUtils.isEmpty(comRegEmployeers.getContentText())) {
            showToast("请输入从业人数");
        } else if (TextUtils.isEmpty(comRegScope.getText())) {
            showToast("请选择后填写经营范围");
        } else if (radioGroupWhehterDisplayScope.getCheckedRadioButtonId() == -1) {
            showToast("选择是否载明经营范围");
        } else if (radioLong.isChecked() || !TextUtils.isEmpty(comRegPeroid.getText())) {
            if (rgpAccountingMethod.getCheckedRadioButtonId() == -1) {
                showToast("请选择核算方式，新设立应该是独立核算");
            } else
                info = true;
        } else
            showToast("填写经营期限或选择是否长期");
        return info;
    }

    @OnClick(R.id.com_reg_address)
    public void OnClick(View v) {
        switch (v.getId()) {
        }
    }

    /**
     * Creates a new application from the form and does nothing beyond a toast when checkInput
     * fails. On a 200 result the screen closes; otherwise the server's message is shown and the
     * form stays.
     */
    private void add() {
        if (checkInput()) {
            AddComRegisterApplyRequester rq = new AddComRegisterApplyRequester(new OnResultListener<String>() {
                @Override
                public void onResult(int result, String msg, String s) {
                    if (result == 200) {
                        showToast("保存成功");
                        finish();
                    } else {
                        showToast(msg);
                    }
                }
            });

            rq.userId = userManager.getCommonInfo().getUserId();
            rq.userName = userManager.getCommonInfo().getRealName();
            rq.serialNum = serialNum;
            rq.comName = comRegRegName.getContentText();
            // socialCode is set only when the pre-approval field has text; otherwise the
            // requester's own value is left untouched.
            if (!TextUtils.isEmpty(comRegPreApprovalNum.getContentText()))
                rq.socialCode = comRegPreApprovalNum.getContentText();
            rq.address = comRegJydz.getTvContent();
            rq.phone = comRegContactPostcode.getEtContent1();
            rq.postCode = comRegContactPostcode.getEtContent2();
            // applyType is the string "2" in both add and update.
            rq.applyType = String.format("%s", 2);
            rq.comType = comType;
            switch (radioGroupWhehterSetDsh.getCheckedRadioButtonId()) {
                case R.id.set_dsh_yes:
                    setDsh = "1";
                    break;
                default:
                    setDsh = "0";
                    break;
            }
            rq.setDsh = setDsh;

            switch (radioGroupWhehterSetJsh.getCheckedRadioButtonId()) {
                case R.id.set_jsh_yes:
                    setJsh = "1";
                    break;
                default:
                    setJsh = "0";
                    break;
            }
            rq.setJsh = setJsh;
            rq.scope = comRegScope.getText().toString();
            rq.endDate = comRegPeroid.getText().toString();
            // Long-term overrides any typed period, sending "9999" instead.
            if (radioLong.isChecked()) {
                rq.endDate = "9999";
            }

            // An empty copy count is sent as "1".
            rq.licenseCopyNum = TextUtils.isEmpty(comRegLisenceCopyNum.getText().toString()) ? "1" : comRegLisenceCopyNum.getText().toString();
            String isPrintScope = "0";
            // Only the yes button gives "1"; the no button gives "0", and checkInput has already
            // required one of them to be checked.
            switch (radioGroupWhehterDisplayScope.getCheckedRadioButtonId()) {
                case R.id.print_scope_yes:
                    isPrintScope = "1";
            }
            rq.printScope = isPrintScope;
            rq.capital = comRegCapital.getText().toString();
            // applyComId is sent only when the installed package name contains this package
            // string.
            if(AppUtils.getAppPackageName().contains("cn.syterix.smartenterprise"))
            rq.applyComId= userManager.getCommonInfo().getComId();
            rq.accMethod = accMethod;
            // Parsed to an int from the employee field, which checkInput has confirmed is not
            // empty.
            rq.employeers = Integer.valueOf(comRegEmployeers.getContentText());

            rq.county = county;
            rq.doPost();
        }
    }

    /**
     * Sends the edited form as a change to the loaded record, using its id and serial number
     * rather than the serialNum from the intent. It differs from add in leaving out applyComId and
     * in needing both loaded records; without them a click does nothing.
     */
    private void update() {
        if (checkInput() && mBaseInfo != null && statusInfo != null) {
            UpdateComRegisterApplyRequester rq = new UpdateComRegisterApplyRequester(new OnResultListener<String>() {
                @Override
                public void onResult(int result, String msg, String s) {
                    if (result == 200) {
                        showToast("修改成功");
                        finish();
                    } else {
                        showToast(msg);
                    }
                }
            });
            rq.id = mBaseInfo.getId();
            rq.userId = userManager.getCommonInfo().getUserId();
            rq.userName = userManager.getCommonInfo().getRealName();
            rq.serialNum = mBaseInfo.getSerialNum();
            rq.comName = comRegRegName.getContentText();
            if (!TextUtils.isEmpty(comRegPreApprovalNum.getContentText()))
                rq.socialCode = comRegPreApprovalNum.getContentText();
            rq.address = comRegJydz.getTvContent();
            rq.phone = comRegContactPostcode.getEtContent1();
            rq.postCode = comRegContactPostcode.getEtContent2();
            rq.applyType = String.format("%s", 2);
            rq.comType = comType;
            switch (radioGroupWhehterSetDsh.getCheckedRadioButtonId()) {
                case R.id.set_dsh_yes:
                    setDsh = "1";
                    break;
                default:
                    setDsh = "0";
                    break;
            }
            rq.setDsh = setDsh;

            switch (radioGroupWhehterSetJsh.getCheckedRadioButtonId()) {
                case R.id.set_jsh_yes:
                    setJsh = "1";
                    break;
                default:
                    setJsh = "0";
                    break;
            }
            rq.setJsh = setJsh;
            rq.scope = comRegScope.getText().toString();
            rq.endDate = comRegPeroid.getText().toString();
            if (radioLong.isChecked()) {
                rq.endDate = "9999";
            }

            rq.licenseCopyNum = TextUtils.isEmpty(comRegLisenceCopyNum.getText().toString()) ? "1" : comRegLisenceCopyNum.getText().toString();
            String isPrintScope = "0";
            switch (radioGroupWhehterDisplayScope.getCheckedRadioButtonId()) {
                case R.id.print_scope_yes:
                    isPrintScope = "1";
            }
            rq.printScope = isPrintScope;
            rq.capital = comRegCapital.getText().toString();
            rq.accMethod = accMethod;
            rq.employeers = Integer.valueOf(comRegEmployeers.getContentText());
            rq.county = county;
            rq.doPost();
        }
    }

    /**
     * Builds a 17-character number from a 14-digit yyyyMMddHHmmss timestamp plus a random
     * three-digit suffix. Math.random() lies in [0,1), times 9 plus 1 in [1,10), and times 100 in
     * [100,1000), so the int is 100 to 999; e.g. 0.5 gives 5.5 × 100 = 550.
     */
    private String genSerialNum() {
        int bigObjNo = (int) ((Math.random() * 9 + 1) * 100);
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
        //获取当前时间
        Date curDate = new Date(System.currentTimeMillis());
        String currentTime = formatter.format(curDate);
        Log.d(TAG, "genSerialNum: " + currentTime);
        currentTime += bigObjNo;
        return currentTime;
    }

    /**
     * Only passes the result on to the base class; this screen handles no request codes itself.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
