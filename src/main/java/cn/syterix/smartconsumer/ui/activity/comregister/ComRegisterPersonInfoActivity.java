/*
 * Edits one contact person's name, phone, email and credential for the registration whose
 * serialNum comes from the intent's status info, and sends it with personType "3". onCreate starts
 * two asynchronous requests: one for the credential-type dictionary, which shows a blocking
 * progress dialog, and one for every person already stored under serialNum. When the dictionary
 * result arrives, handler message 1 hides the dialog, trims the type list and preselects its first
 * entry, then initView sets the button to add. If a "personInfo" extra was passed, initView then
 * fills the form and either switches the button to update or hides it, depending on the status.
 * Both add and update run checkInput first, and that check is the only gate before the POST.
 */
package cn.syterix.smartconsumer.ui.activity.comregister;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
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
import cn.syterix.smartconsumer.ui.activity.comregister.requester.GetComRegisterPersonListRequester;
import cn.syterix.smartconsumer.ui.activity.comregister.requester.UpdateComRegisterPersonInfoRequester;
import cn.syterix.smartconsumer.ui.activity.comregister.requester.entity.ComRegisterPersonInfo;
import cn.syterix.smartconsumer.ui.activity.comregister.requester.entity.ComRegisterStatusInfo;
import cn.syterix.smartconsumer.ui.customview.CustomItemView;
import cn.syterix.smartconsumer.ui.customview.MyActionBar;
import cn.syterix.smartconsumer.utils.VerificationUtils;

import java.util.ArrayList;
import java.util.List;

public class ComRegisterPersonInfoActivity extends BaseActivity {
    @FindViewById(R.id.com_reg_person_info_title)
    MyActionBar comRegPersonInfoTitle;
    @FindViewById(R.id.container)
    ScrollView container;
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
    @FindViewById(R.id.com_reg_person_info_save)
    Button mButton;
    /**
     * Not cancelable. It is shown while the credential-type dictionary loads, hidden by handler
     * message 1, and dismissed in onDestroy.
     */
    ProgressDialog mProgressDialog;
    ComRegisterStatusInfo mStatusInfo;
    String serialNum;
    /**
     * Holds the dictionary value of the chosen credential type, not its label. It is set by
     * initIdcardType, updateView and the selection dialog, and is sent unchanged in add and
     * update.
     */
    String credType;
    /**
     * Replaced by the server's list on a successful response, then trimmed in place by
     * initIdcardType.
     */
    List<DictEntryInfo> cardTypeList = new ArrayList<>();
    /**
     * Only what == 1 is handled. initIdcardType runs before initView, so the default credType is
     * set first and updateView can then overwrite it with the stored value.
     */
    Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1://证件类型请求结束
                    mProgressDialog.hide();
                    initIdcardType();
                    initView();
                    break;
            }
            return false;
        }
    });
    /**
     * Non-null means an existing person is being edited. It decides whether updateView runs and
     * whether the duplicate check in checkInput applies.
     */
    ComRegisterPersonInfo mPersonInfo;
    /**
     * Filled asynchronously by getAllPersonInfo; until that response arrives it is empty, and the
     * duplicate check finds nothing.
     */
    List<ComRegisterPersonInfo> mPersonInfos = new ArrayList<>();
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_com_register_person_info);
        ViewInjecter.inject(this);
        // Must exist before initDictInfo, because getCardTypeList shows it.
        mProgressDialog = new ProgressDialog(getActivity());
        mProgressDialog.setMessage("正在加载....");
        mProgressDialog.setCancelable(false);
        initDictInfo();
        initData();
    }

    private void initView() {
        // The default action is add; updateView replaces this listener with update, or removes it,
        // when editing an existing person.
        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                add();
            }
        });
        if (mPersonInfo != null) {//更新界面
            updateView();
        }
    }

    private void updateView() {
        //联系人信息
        name.setContentText(mPersonInfo.getName());
        phone.setContentText(mPersonInfo.getPhone());
        mail.setContentText(mPersonInfo.getEmail());
        // Overrides the first-entry default chosen in initIdcardType with the person's stored
        // type.
        credType = mPersonInfo.getCredType();
        try {
            // credType is matched against the entry values in cardTypeList, which has been trimmed
            // by now. If no entry matches, the default label stays while credType keeps the stored value.
            for (DictEntryInfo info : cardTypeList) {
                if (TextUtils.equals(info.getValue(), credType)) {
                    idcardType.setTvContent(info.getLabel());
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // mStatusInfo is dereferenced below, so this path needs the "statusInfo" extra whenever
        // "personInfo" is passed.
        idcardNum.setContentText(mPersonInfo.getCredNum());
        // 仅在状态为0，或状态为10且tableb为2时允许修改
        if (TextUtils.equals(mStatusInfo.getStatus(), "0") || (TextUtils.equals(mStatusInfo.getStatus(), "10") && TextUtils.equals(mStatusInfo.getTableb(), "2"))) {
            mButton.setText("修改");
            mButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    update();
                }
            });
        } else {
            // In every other status, the person's details are shown read-only, with no way to
            // submit.
            mButton.setVisibility(View.GONE);
            mButton.setClickable(false);
            mButton.setOnClickListener(null);
        }
    }

    private void initDictInfo() {
        getCardTypeList();
    }

    private void initData() {
        mStatusInfo = getIntent().getParcelableExtra("statusInfo");
        if (mStatusInfo != null) {
            serialNum = mStatusInfo.getSerialNum();
        }
        mPersonInfo = getIntent().getParcelableExtra("personInfo");
        getAllPersonInfo();
    }

    /**
     * 检测是否填写了正确的信息
     */
    private boolean checkInput() {
        // Checks run in order and the first failure shows its toast and returns false; for
        // example, a filled name with an empty mail gives "请填写邮箱". Phone is never checked. When
        // mStatusInfo is null, serialNum is also null, so the short-circuit keeps getStatus from
        // being called.
        if (TextUtils.isEmpty(serialNum) || TextUtils.isEmpty(mStatusInfo.getStatus())) {
            showToast("请先填写基本情况表");
        } else if (TextUtils.isEmpty(name.getContentText())) {
            showToast("请填写姓名");
        } else if (TextUtils.isEmpty(mail.getContentText())) {
            showToast("请填写邮箱");
        } else if (TextUtils.isEmpty(credType)) {
            showToast("选择证件类型");
        } else if (TextUtils.isEmpty(idcardNum.getContentText())) {
            showToast("请输入证件号码");
        } else if (TextUtils.equals(credType, "1") && VerificationUtils.matcherIdentityCard(idcardNum.getContentText()) == false) {
            showToast("证件号码不合法，若有X请用大写");
        } else {
            // The duplicate check applies only when adding, and compares the typed number exactly
            // with each fetched person's credential number.
            if (mPersonInfo == null) {
                for (int i = 0; i < mPersonInfos.size(); i++) {
                    ComRegisterPersonInfo comRegisterPersonInfo = mPersonInfos.get(i);
                    if (TextUtils.equals(comRegisterPersonInfo.getCredNum(), idcardNum.getContentText())) {
                        showToast("此身份证人员已存在，直接选择使用即可");
                        return false;
                    }
                }
            }
            return true;
        }
        return false;
    }

    private void add() {
        if (checkInput() == true) {
            AddComRegisterPersonInfoRequester rq = new AddComRegisterPersonInfoRequester(new OnResultListener<String>() {
                @Override
                public void onResult(int result, String msg, String data) {

                    // Success closes the screen; failure shows the server message and keeps the
                    // form open for another try.
                    if (result == 200) {
                        showToast("提交成功");
                        finish();
                    } else {
                        showToast(msg);
                    }
                }
            });
            rq.serialNum = serialNum;
            //联系人信息
            rq.name = name.getContentText();
            rq.phone = phone.getContentText();
            rq.email = mail.getContentText();
            rq.credType = credType;
            rq.credNum = idcardNum.getContentText();
            // The fixed person type "3" is sent by both add and update.
            rq.personType = "3";
            rq.doPost();
        }
    }

    private void update() {
        if (checkInput() == true) {
            UpdateComRegisterPersonInfoRequester rq = new UpdateComRegisterPersonInfoRequester(new OnResultListener<String>() {
                @Override
                public void onResult(int result, String msg, String data) {

                    if (result == 200) {
                        showToast("修改成功");
                        finish();
                    } else {
                        // A failed update is logged and shown, and the screen stays open.
                        Log.d(TAG, "update.onResult: " + msg);
                        showToast(msg);
                    }
                }
            });
            // Reached only through the listener set in updateView, which runs only when
            // mPersonInfo is non-null.
            rq.id = mPersonInfo.getId();
            rq.serialNum = serialNum;
            //联系人信息
            rq.name = name.getContentText();
            rq.phone = phone.getContentText();
            rq.email = mail.getContentText();
            rq.credType = credType;
            rq.credNum = idcardNum.getContentText();
            rq.personType = "3";
            rq.doPost();
        }
    }

    private void showDialog() {
        // The positive button only closes the dialog, and the negative button closes the screen.
        new AlertDialog.Builder(this).setTitle("添加成功")
                .setMessage("添加成功，需要继续添加还是返回?")
                .setPositiveButton("继续添加", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).setNegativeButton("返回", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        }).show();
    }

    //获取证件类型
    private void getCardTypeList() {
        // Only requests when the list is still empty; otherwise the call does nothing and leaves
        // the dialog hidden.
        if (cardTypeList.size() <= 0) {
            mProgressDialog.show();
            DictGetRequester rq = new DictGetRequester(new OnResultListener<DictEntryInfoList>() {
                @Override
                public void onResult(int result, String msg, DictEntryInfoList dictEntryInfoList) {
                    if (result == 200) {
                        if (dictEntryInfoList != null) {
                            if (dictEntryInfoList.getResult() != null) {
                                // On failure or a null result the list stays empty, but message 1
                                // is still sent, so the dialog hides and the form starts with no
                                // credential type selected.
                                cardTypeList = dictEntryInfoList.getResult();
                            }
                        }
                    } else {
                        Log.d(TAG, "onResult: " + msg);
                    }
                    mHandler.sendEmptyMessage(1);
                }
            });
            rq.type = DictConfig.COM_REG_CRED_TYPE;//证件类型
            rq.doGet();
        }
    }

    //默认选中第一个证件类型
    private void initIdcardType() {
        //移除多余的证件类型
        try {
            // Indexes are removed from highest to lowest, so earlier removals do not shift later
            // ones; six entries a–f become a and f. With fewer than five entries, remove(4) throws
            // first and the catch leaves the list unchanged.
            cardTypeList.remove(4);
            cardTypeList.remove(3);
            cardTypeList.remove(2);
            cardTypeList.remove(1);
        } catch (Exception e) {
            e.printStackTrace();
        }

        idcardType.setTvOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSelectDialog(cardTypeList, 1);
            }
        });
        // An empty list leaves credType unset (unless updateView later fills it), and checkInput
        // then asks the user to choose a type.
        if (!cardTypeList.isEmpty()) {
            idcardType.setTvContent(cardTypeList.get(0).getLabel() + "  [点击选择其他]");
            credType = cardTypeList.get(0).getValue();
        }
    }

    private void showSelectDialog(List<DictEntryInfo> data, final int type) {
        // Labels keep list order, so the dialog's index "which" points at the same entry in
        // cardTypeList, which is the list every caller passes in.
        String[] items = new String[data.size()];
        for (int i = 0; i < data.size(); i++) {
            items[i] = data.get(i).getLabel();
        }
        // No item is preselected (-1). Tapping an item applies it immediately, and OK only closes
        // the dialog.
        new AlertDialog.Builder(this).setTitle("请选择").setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        }).setSingleChoiceItems(items, -1, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                Log.d(TAG, "onClick: " + which);
                switch (type) {
                    case 1://证件类型
                        idcardType.setTvContent(cardTypeList.get(which).getLabel());
                        credType = cardTypeList.get(which).getValue();
                        break;
                }

            }
        }).show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissed here so that the dialog window is not left attached to the destroyed activity.
        mProgressDialog.dismiss();
    }

    /**
     * 通过serialNum查找所有的人员列表
     */
    private void getAllPersonInfo() {
        // Without a serial number no request is made and mPersonInfos stays empty.
        if (!TextUtils.isEmpty(serialNum)) {
            mPersonInfos.clear();
            GetComRegisterPersonListRequester rq = new GetComRegisterPersonListRequester(new OnResultListener<List<ComRegisterPersonInfo>>() {
                @Override
                public void onResult(int result, String msg, List<ComRegisterPersonInfo> comRegisterPersonInfos) {
                    if (result == 200) {
                        if (comRegisterPersonInfos != null) {
                            if (!comRegisterPersonInfos.isEmpty()) {
                                // Entries are appended to the cleared list, so it holds only this
                                // response's persons.
                                mPersonInfos.addAll(comRegisterPersonInfos);
                            }
                        }
                    } else {
                        Log.d(TAG, "getAllPersonInfo.onResult: " + msg);
                    }
                }
            });
            rq.serialNum = serialNum;
            rq.doGet();
        }
    }
}
