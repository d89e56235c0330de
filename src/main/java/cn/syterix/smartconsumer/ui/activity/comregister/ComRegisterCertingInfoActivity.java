/*
 * Drives a screen where one person in a registration, picked from a list loaded by serial number,
 * is certified by uploading three kinds of material and verifying a mobile number by SMS code. On
 * each resume, credential types and the person list are loaded, and a Handler counts their
 * completions so the picker is wired only after both report back. Picking a person loads that
 * person's materials, which refreshes the rows and then compares the server's certified flag with
 * what is actually present. When flag and materials disagree, the flag is posted back and the
 * lists reload, so mPersonInfo always points at the freshest copy.
 */
package cn.syterix.smartconsumer.ui.activity.comregister;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.brisarex.library.viewinject.FindViewById;
import cn.brisarex.library.viewinject.OnClick;
import cn.brisarex.library.viewinject.ViewInjecter;
import cn.syterix.smartconsumer.R;
import cn.syterix.smartconsumer.core.requester.DictConfig;
import cn.syterix.smartconsumer.core.requester.OnResultListener;
import cn.syterix.smartconsumer.core.requester.catering.DictGetRequester;
import cn.syterix.smartconsumer.core.requester.entity.DictEntryInfo;
import cn.syterix.smartconsumer.core.requester.entity.DictEntryInfoList;
import cn.syterix.smartconsumer.core.requester.user.appstart.GetVerifyCodeRequester;
import cn.syterix.smartconsumer.ui.activity.BaseActivity;
import cn.syterix.smartconsumer.ui.activity.comregister.requester.GetComRegisterPersonListRequester;
import cn.syterix.smartconsumer.ui.activity.comregister.requester.GetMaterialListRequester;
import cn.syterix.smartconsumer.ui.activity.comregister.requester.UpdateComRegisterPersoMobilePhoneInfoRequester;
import cn.syterix.smartconsumer.ui.activity.comregister.requester.UpdateComRegisterPersonInfoRequester;
import cn.syterix.smartconsumer.ui.activity.comregister.requester.entity.ComRegisterPersonInfo;
import cn.syterix.smartconsumer.ui.activity.comregister.requester.entity.ComRegisterStatusInfo;
import cn.syterix.smartconsumer.ui.activity.comregister.requester.entity.MaterialInfo;
import cn.syterix.smartconsumer.ui.customview.CustomItemView;
import cn.syterix.smartconsumer.ui.customview.MyActionBar;
import cn.syterix.smartconsumer.utils.Utils;
import cn.syterix.smartconsumer.utils.VerificationUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 人员认证activity
 */
public class ComRegisterCertingInfoActivity extends BaseActivity {
    @FindViewById(R.id.container)
    LinearLayout container;
    @FindViewById(R.id.com_reg_certing_info_title)
    MyActionBar comRegCertingInfoTitle;
    @FindViewById(R.id.name)
    CustomItemView name;
    @FindViewById(R.id.idcard_type)
    CustomItemView idcardType;
    @FindViewById(R.id.idcard_num)
    CustomItemView idcardNum;
    @FindViewById(R.id.idcard_pic)
    CustomItemView idcardPic;
    @FindViewById(R.id.idcard_cert_pic)
    CustomItemView idcardCertPic;
    @FindViewById(R.id.signature)
    CustomItemView signature;
    @FindViewById(R.id.mobile_phone)
    CustomItemView mobilePhone;
    @FindViewById(R.id.btn_verify_code)
    LinearLayout btnBar;
    @FindViewById(R.id.verify_code)
    CustomItemView verifyCode;

    /**
     * Person currently picked in the dialog; null until the first pick, and replaced by the
     * matching object, by id, each time the person list reloads.
     */
    private ComRegisterPersonInfo mPersonInfo;
    /**
     * Read from the "statusInfo" extra; it supplies serialNum and is forwarded to every screen
     * this one launches.
     */
    private ComRegisterStatusInfo mStatusInfo;
    /**
     * Full person list for the registration, cleared and refilled in place on each successful load
     * so the dialog always sees the current entries.
     */
    List<ComRegisterPersonInfo> mPersonInfos = new ArrayList<>();

    private String serialNum;
    private String uid;
    private String credType;
    /**
     * Materials last loaded for mPersonInfo; each entry's mtype "1", "2" or "3" marks which of the
     * three required uploads exists.
     */
    List<MaterialInfo> curMatList = new ArrayList<>();
    /**
     * Dictionary entries for credential types, cached after the first non-empty load and indexed
     * by a person's credType minus one.
     */
    List<DictEntryInfo> credTypeList = new ArrayList<>();

    // number of initial loads (cred types, persons) to finish before initView
    private int pendingCount = 2;
    /**
     * Completions counted so far; it is never reset, so once it reaches pendingCount every later
     * completion message reruns initView.
     */
    private int done = 0;


    /**
     * Request codes passed to startActivityForResult for the three material rows; after the
     * launched screen closes, onResume reloads persons and materials.
     */
    public static final int REQUEST_RESULT_CREDCARD_PIC = 1;
    public static final int REQUEST_RESULT_CREDCARD_CERT_PIC = 2;
    public static final int REQUEST_RESULT_SIGNATURE = 3;


    /**
     * Message 0 marks one finished initial load and message 1 marks a finished material load; only
     * 0 counts toward initView, so a material load never triggers it.
     */
    Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    done++;
                    if (done >= pendingCount) {
                        initView();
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
        setContentView(R.layout.activity_com_register_certing_info);
        ViewInjecter.inject(this);
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first show and on return from any upload, signing or verification screen, so
        // lists and rows reflect whatever changed there.
        getAllInfos();
        // A person is only known after a pick, so on first start no material request is made and
        // the rows keep their layout defaults.
        if (mPersonInfo != null) {
            getMaterialInfoByPerson(mPersonInfo.getId());
        }
    }

    private void initData() {
        // Without this extra serialNum stays null, and getAllPersonInfos then skips its request
        // while still signalling done.
        mStatusInfo = getIntent().getParcelableExtra("statusInfo");
        if (mStatusInfo != null) {
            serialNum = mStatusInfo.getSerialNum();
        }
    }

    private void initView() {
        // Opening the picker before the loads finish would show an empty or stale list, which is
        // why this runs only from the Handler's counter.
        name.setTvOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSelectPersonDialog(mPersonInfos);
            }
        });

    }

    private void getAllInfos() {
        getCredTypeList();
        getAllPersonInfos();
    }

    /**
     * Either branch sends exactly one message 0, even on a failed request, so the counter always
     * advances and initView cannot be held back by an error.
     */
    private void getCredTypeList() {
        if (credTypeList.size() > 0) {
            mHandler.sendEmptyMessage(0);
        } else {
            DictGetRequester rq = new DictGetRequester(new OnResultListener<DictEntryInfoList>() {

                @Override
                public void onResult(int result, String msg, DictEntryInfoList dictEntryInfoList) {
                    if (result == 200) {
                        if (dictEntryInfoList != null && dictEntryInfoList.getResult() != null) {
                            credTypeList = dictEntryInfoList.getResult();
                        }
                    } else {
                        Log.d(TAG, "onResult: " + msg);
                    }
                    mHandler.sendEmptyMessage(0);
                }
            });
            rq.type = DictConfig.COM_REG_CRED_TYPE;
            rq.doGet();
        }
    }


    private void getAllPersonInfos() {
        // With no serial number there is nothing to query, but a message is still sent so the
        // two-load count completes.
        if (TextUtils.isEmpty(serialNum)) {
            mHandler.sendEmptyMessage(0);
        } else {
            GetComRegisterPersonListRequester rq = new GetComRegisterPersonListRequester(new OnResultListener<List<ComRegisterPersonInfo>>() {
                @Override
                public void onResult(int result, String msg, List<ComRegisterPersonInfo> comRegisterPersonInfos) {
                    if (result == 200) {
                        if (comRegisterPersonInfos != null) {
                            mPersonInfos.clear();
                            for (ComRegisterPersonInfo comRegisterPersonInfo : comRegisterPersonInfos) {
                                mPersonInfos.add(comRegisterPersonInfo);
                                // The reloaded list holds new objects, so the selected person is
                                // swapped for the fresh copy with the same id; otherwise flag or
                                // mobile changes made on the server would not be seen.
                                if (mPersonInfo != null && TextUtils.equals(mPersonInfo.getId(), comRegisterPersonInfo.getId())) {
                                    mPersonInfo = comRegisterPersonInfo;
                                }
                            }
                        }
                    } else {
                        Log.d(TAG, "getAllShareHolderList.onResult: " + msg);
                    }
                    mHandler.sendEmptyMessage(0);
                }
            });
            rq.serialNum = serialNum;
            rq.doGet();
        }
    }

    /**
     * Labels each entry with its certified state, taken from isCerted being "1"; the chosen index
     * is then read back from mPersonInfos, which is the same list initView passes in.
     */
    private void showSelectPersonDialog(List<ComRegisterPersonInfo> data) {
        final String[] items = new String[data.size()];
        for (int i = 0; i < data.size(); i++) {
            if (TextUtils.equals(data.get(i).getIsCerted(), "1"))
                items[i] = data.get(i).getName() + "[已认证]";
            else
                items[i] = data.get(i).getName() + "[未认证]";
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
                        // Selecting an item applies immediately and closes the dialog; the OK
                        // button has an empty handler and only dismisses.
                        name.setTvContent(mPersonInfos.get(which).getName());
                        mPersonInfo = mPersonInfos.get(which);
                        getMaterialInfoByPerson(mPersonInfo.getId());
                        dialog.dismiss();
                    }
                })
                .show();
    }


    /**
     * Fills the rows from mPersonInfo and the three material flags, so mPersonInfo must be
     * non-null when it runs.
     */
    private void updateView(boolean hasIdcardPic, boolean hasIdcardCertPic, boolean hasSignature) {
        credType = mPersonInfo.getCredType();
        int credIndex = -1;
        try {
            // credType is 1-based: "2" gives index 1, the second dictionary entry's label; a
            // non-numeric value leaves -1 and any index outside the list blanks the row.
            credIndex = Integer.parseInt(credType) - 1;
        } catch (NumberFormatException e) {
            Log.d(TAG, "updateView: credType " + credType);
        }
        if (credIndex >= 0 && credIndex < credTypeList.size()) {
            idcardType.setTvContent(credTypeList.get(credIndex).getLabel());
        } else {
            idcardType.setTvContent("");
        }
        idcardNum.setTvContent(mPersonInfo.getCredNum());

        // One Intent is shared by the three upload rows; each click overwrites "matType" just
        // before launching, so the last-clicked row's type is the one sent.
        final Intent intent = new Intent();
        intent.setClass(getActivity(), ComRegisterCertMaterialUploadActivity.class);
        intent.putExtra("statusInfo", mStatusInfo);
        intent.putExtra("personInfo", mPersonInfo);

        if (hasIdcardPic) {
            idcardPic.setTvContent(String.format("%s", "点击查看[已上传]"));
        } else {
            idcardPic.setTvContent(String.format("%s", "点击上传"));
        }
        idcardPic.setTvOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                intent.putExtra("matType", "1");
                startActivityForResult(intent, REQUEST_RESULT_CREDCARD_PIC);
            }
        });


        if (hasIdcardCertPic) {
            idcardCertPic.setTvContent(String.format("%s", "点击查看[已上传]"));
        } else {
            idcardCertPic.setTvContent(String.format("%s", "点击上传"));
        }
        idcardCertPic.setTvOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                intent.putExtra("matType", "2");
                startActivityForResult(intent, REQUEST_RESULT_CREDCARD_CERT_PIC);
            }
        });


        // An existing signature opens the material screen with type "3" through plain
        // startActivity, while a missing one opens WriteNameActivity for a result.
        if (hasSignature) {
            signature.setTvContent(String.format("%s", "点击查看[已上传]"));
            signature.setOnClickListener(null);
            signature.setTvOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    intent.putExtra("matType", "3");

                    startActivity(intent);
                }
            });
        } else {
            signature.setTvContent(String.format("%s", "点击签名"));
            signature.setTvOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent writeIntent = new Intent();
                    writeIntent.setClass(getActivity(), WriteNameActivity.class);
                    writeIntent.putExtra("matType", "3");
                    writeIntent.putExtra("statusInfo", mStatusInfo);
                    writeIntent.putExtra("personInfo", mPersonInfo);
                    startActivityForResult(writeIntent, REQUEST_RESULT_SIGNATURE);
                }
            });
        }

        // A stored mobile means verification is finished, so the code button bar and code field
        // are hidden; an empty one shows them and clears the number.
        if (!TextUtils.isEmpty(mPersonInfo.getMobile())) {
            mobilePhone.setContentText(mPersonInfo.getMobile());
            btnBar.setVisibility(View.GONE);
            verifyCode.setVisibility(View.GONE);
        } else {
            mobilePhone.setContentText("");
            btnBar.setVisibility(View.VISIBLE);
            verifyCode.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The argument is only logged; the request's person id comes from mPersonInfo, so that field
     * must already hold the person to load.
     */
    private void getMaterialInfoByPerson(String person) {
        Log.d(TAG, "getMaterialList: " + person);
        GetMaterialListRequester rq = new GetMaterialListRequester(new OnResultListener<List<MaterialInfo>>() {
            @Override
            public void onResult(int result, String msg, List<MaterialInfo> materialInfos) {
                if (result == 200) {
                    // The cache is replaced only on success; on failure curMatList and the rows
                    // keep the previous person's state.
                    curMatList.clear();
                    if (materialInfos != null) {
                        curMatList.addAll(materialInfos);
                    }

                    boolean hasIdcardPic = false;
                    boolean hasIdcardCertPic = false;
                    boolean hasSignature = false;

                    for (MaterialInfo material : curMatList) {
                        if ("1".equals(material.getMtype())) {
                            hasIdcardPic = true;
                        } else if ("2".equals(material.getMtype())) {
                            hasIdcardCertPic = true;
                        } else if ("3".equals(material.getMtype())) {
                            hasSignature = true;
                        }
                    }

                    // updateView runs before the certification check so the rows already show the
                    // materials the check is based on.
                    updateView(hasIdcardPic, hasIdcardCertPic, hasSignature);
                    checkIfAllCerted(mPersonInfo, hasIdcardPic, hasIdcardCertPic, hasSignature);

                } else {
                    Log.d(TAG, "onResult: " + msg);
                }
                // Message 1 falls into the Handler's default branch and does not touch the load
                // counter.
                mHandler.sendEmptyMessage(1);
            }
        });
        rq.serialNum = serialNum;
        rq.aboutPerson = mPersonInfo.getId();
        rq.doGet();
    }


    @OnClick({R.id.get_verify_code, R.id.verify_submit})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.get_verify_code:
                // A number already held by any person in the list blocks sending a code, with a
                // toast from the check.
                if (!checkMobilePhoneHaveUsed()) {
                    getVerifyCode();
                }
                break;
            case R.id.verify_submit:
                verify();
                break;
        }
    }

    private boolean checkMobilePhoneHaveUsed() {
        // Compares the entered number with every person's mobile, including the selected person's
        // own, and stops at the first match.
        List<ComRegisterPersonInfo> persons = mPersonInfos;
        if (persons != null) {
            for (int i = 0; i < persons.size(); i++) {
                ComRegisterPersonInfo person = persons.get(i);
                if (TextUtils.equals(person.getMobile(), mobilePhone.getContentText())) {
                    showToast("当前手机号码已使用");
                    return true;
                }
            }
            return false;
        } else {
            showToast("无人员信息");
            return false;
        }
    }

    private void getVerifyCode() {
        // Checks run in order: number format first, then the resend cooldown, so a malformed
        // number is reported even while a cooldown is active.
        if (!VerificationUtils.matcherMobilePhoneNum(mobilePhone.getContentText())) {
            showToast("手机号码不正确！");
        } else if (Utils.getVerifyCodeRemainTime() > 0) {
            showToast(String.format("%s秒后再试。", Utils.getVerifyCodeRemainTime()));
        } else {
            GetVerifyCodeRequester codeRequester = new GetVerifyCodeRequester(new OnResultListener<Void>() {
                @Override
                public void onResult(int result, String msg, Void aVoid) {
                    if (result == 200) {
                        showToast("验证码发送成功！");
                    } else {
                        showToast(msg);
                    }
                }
            });
            codeRequester.mobile = mobilePhone.getContentText();
            // uid is the current epoch time in whole seconds, e.g. 1234567890123 ms gives
            // "1234567890"; verify sends it back, so a code must be requested in this instance
            // before verify can proceed.
            uid = String.format("%s", System.currentTimeMillis() / 1000L);
            codeRequester.uid = uid;
            codeRequester.type = "3";
            codeRequester.doPost();
        }
    }

    private void verify() {
        // Checks run in order: a picked person and status info first, then a requested code, then
        // both text fields being non-empty.
        if (mPersonInfo == null || mStatusInfo == null) {
            showToast("请先填写其他表再来");
        } else if (TextUtils.isEmpty(uid)) {
            Toast.makeText(this, "请先获取验证码", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(mobilePhone.getContentText())
                || TextUtils.isEmpty(verifyCode.getContentText())) {
            showToast("请填写手机和验证码");
        } else {
            UpdateComRegisterPersoMobilePhoneInfoRequester rq = new UpdateComRegisterPersoMobilePhoneInfoRequester(new OnResultListener<String>() {
                @Override
                public void onResult(int result, String msg, String data) {
                    if (result == 200) {
                        showToast("验证成功");
                        btnBar.setVisibility(View.GONE);
                        // The new mobile is stored locally before reloading materials, so the
                        // following certification check sees a mobile and may mark the person
                        // certified.
                        mPersonInfo.setMobile(mobilePhone.getContentText());
                        getMaterialInfoByPerson(mPersonInfo.getId());
                    } else {
                        showToast(msg);
                    }
                }
            });
            rq.id = mPersonInfo.getId();
            rq.mobile = mobilePhone.getContentText();
            rq.smsCode = verifyCode.getContentText();
            rq.uid = uid;
            rq.doPost();
        }
    }

    /**
     * Posts a flag change only when the stored flag disagrees with reality: certified needs all
     * three material types plus a mobile, e.g. "1" with no signature goes to "0", and "0" with
     * everything present goes to "1".
     */
    private void checkIfAllCerted(ComRegisterPersonInfo person, boolean hasIdcardPic, boolean hasIdcardCertPic, boolean hasSignature) {
        Log.d(TAG, "checkIfAllCerted: begin");
        if (person != null) {
            if (TextUtils.equals(person.getIsCerted(), "1")) {
                // This line logs whenever the stored flag is "1", whether or not a change follows.
                Log.d(TAG, "checkIfAllCerted: set to no certed");
                if (!hasIdcardPic || !hasIdcardCertPic || !hasSignature || TextUtils.isEmpty(person.getMobile())) {
                    setPersonIsCerted(false);
                }
            } else {
                if (hasIdcardPic && hasIdcardCertPic && hasSignature && !TextUtils.isEmpty(person.getMobile())) {
                    Log.d(TAG, "checkIfAllCerted: set to certed");
                    setPersonIsCerted(true);
                }
            }
        }
    }

    /**
     * Same flag derivation as in getMaterialInfoByPerson, but from the cached curMatList without a
     * new request.
     */
    private void checkIfAllCerted() {
        boolean hasIdcardPic = false;
        boolean hasIdcardCertPic = false;
        boolean hasSignature = false;

        for (MaterialInfo material : curMatList) {
            if ("1".equals(material.getMtype())) {
                hasIdcardPic = true;
            } else if ("2".equals(material.getMtype())) {
                hasIdcardCertPic = true;
            } else if ("3".equals(material.getMtype())) {
                hasSignature = true;
            }
        }
        checkIfAllCerted(mPersonInfo, hasIdcardPic, hasIdcardCertPic, hasSignature);
    }

    private void setPersonIsCerted(boolean certed) {
        Log.d(TAG, "setPersonIsCerted: begin");
        // On success the person and credential lists reload, refreshing mPersonInfo's flag;
        // materials are not reloaded, and the two reload messages reach the counter again.
        UpdateComRegisterPersonInfoRequester rq = new UpdateComRegisterPersonInfoRequester(new OnResultListener<String>() {
            @Override
            public void onResult(int result, String msg, String data) {
                if (result == 200) {
                    Log.d(TAG, "setPersonIsCerted.onResult: update certed ok");
                    getAllInfos();
                } else {
                    Log.d(TAG, "setPersonIsCerted.onResult: " + msg);
                }
            }
        });
        rq.serialNum = serialNum;
        // Uses mPersonInfo rather than the person passed to the check, so both must be the same
        // object when this is called.
        rq.id = mPersonInfo.getId();
        if (certed) {
            rq.isCerted = "1";
        } else {
            rq.isCerted = "0";
        }

        rq.doPost();
    }
}
