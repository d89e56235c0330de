/*
 * Shows five material entries and marks as finished each one whose type code appears in the
 * material list fetched from the server for the serial number taken from the intent's status info.
 * The list is re-fetched on every resume. The request callback replaces mMaterialInfos and posts
 * to mHandler, which redraws the entries on the handler's looper thread. initData must run in
 * onCreate before onResume so that serialNum is set when the request goes out. Clicking an entry
 * opens the upload screen with the status info and the same type code that updateView uses to mark
 * that entry.
 */
package cn.syterix.smartconsumer.ui.activity.comregister;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import cn.brisarex.library.viewinject.FindViewById;
import cn.brisarex.library.viewinject.OnClick;
import cn.brisarex.library.viewinject.ViewInjecter;
import cn.syterix.smartconsumer.R;
import cn.syterix.smartconsumer.core.requester.OnResultListener;
import cn.syterix.smartconsumer.ui.activity.BaseActivity;
import cn.syterix.smartconsumer.ui.activity.comregister.requester.GetMaterialListRequester;
import cn.syterix.smartconsumer.ui.activity.comregister.requester.entity.ComRegisterStatusInfo;
import cn.syterix.smartconsumer.ui.activity.comregister.requester.entity.MaterialInfo;
import cn.syterix.smartconsumer.ui.customview.MyActionBar;

import java.util.ArrayList;
import java.util.List;

public class ComRegisterOtherMaterialActivity extends BaseActivity {
    @FindViewById(R.id.title)
    MyActionBar title;
    @FindViewById(R.id.tv_front_permit)
    TextView tvFrontPermit;
    @FindViewById(R.id.tv_home_cred)
    TextView tvHomeCred;
    @FindViewById(R.id.tv_name_permit_notice)
    TextView tvNamePermitNotice;
    @FindViewById(R.id.tv_name_permit_notice_online)
    TextView tvNamePermitNoticeOnline;
    @FindViewById(R.id.tv_stop_request)
    TextView tvStopRequest;
    /**
     * Stays null when the intent has no "statusInfo" extra; serialNum then stays null too and is
     * sent as null with the request.
     */
    private ComRegisterStatusInfo mStatusInfo;
    private String serialNum;
    /**
     * Written by the request callback and read by updateView; each successful response replaces
     * its whole contents.
     */
    private List<MaterialInfo> mMaterialInfos = new ArrayList<>();
    /**
     * Created while the activity is being constructed, so it binds to that thread's looper, and
     * updateView runs there rather than inside the request callback.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {

            updateView();
            return false;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_com_register_other_material);
        ViewInjecter.inject(this);
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs again on every return to this screen, for example after the upload screen closes,
        // so the marks follow the server's current list; the argument is only logged.
        getAllMaterialList(null);
    }

    private void initData() {
        mStatusInfo = getIntent().getParcelableExtra("statusInfo");
        if (mStatusInfo != null) {
            serialNum = mStatusInfo.getSerialNum();
        }
    }

    private void updateView() {
        // An empty list leaves the current backgrounds untouched, so marks from an earlier
        // response remain.
        if (!mMaterialInfos.isEmpty()) {
            // Every entry is reset to white first, so only types present in this response end up
            // marked.
            resetView();
            for (int i = 0; i < mMaterialInfos.size(); i++) {
                MaterialInfo materialInfo = mMaterialInfos.get(i);
                // Codes not listed here are ignored; for example, a list with types "4" and "7"
                // marks the front permit and name permit notice entries and leaves the other three
                // white.
                switch (materialInfo.getMtype()) {
                    case "4":
                        tvFrontPermit.setBackgroundResource(R.drawable.bg_finish);
                        break;
                    case "6":
                        tvHomeCred.setBackgroundResource(R.drawable.bg_finish);
                        break;
                    case "7"://名称核准通知书
                        tvNamePermitNotice.setBackgroundResource(R.drawable.bg_finish);
                        break;
                    case "8"://名称核准通知书电子版
                        tvNamePermitNoticeOnline.setBackgroundResource(R.drawable.bg_finish);
                        break;
                    case "5"://停业申请
                        tvStopRequest.setBackgroundResource(R.drawable.bg_finish);
                        break;
                }
            }
        }
    }

    private void resetView() {
        tvFrontPermit.setBackgroundResource(R.drawable.bg_white);
        tvHomeCred.setBackgroundResource(R.drawable.bg_white);
        tvNamePermitNotice.setBackgroundResource(R.drawable.bg_white);
        tvNamePermitNoticeOnline.setBackgroundResource(R.drawable.bg_white);
        tvStopRequest.setBackgroundResource(R.drawable.bg_white);
    }

    private void getAllMaterialList(String type) {
        Log.d(TAG, "getMaterialList: " + type);
        GetMaterialListRequester rq = new GetMaterialListRequester(new OnResultListener<List<MaterialInfo>>() {
            @Override
            public void onResult(int result, String msg, List<MaterialInfo> materialInfos) {
                // On a non-200 result the old list is kept, but the handler is still messaged, so
                // the view is redrawn from the previous data.
                if (result == 200) {
                    mMaterialInfos.clear();
                    // A null list on success counts as empty, and the cleared list then keeps the
                    // old marks on screen.
                    if (materialInfos != null) {
                        mMaterialInfos.addAll(materialInfos);
                    }
                    Log.d(TAG, "onResult: " + mMaterialInfos);
                } else {
                    Log.d(TAG, "onResult: " + msg);
                }
                mHandler.sendEmptyMessage(0);
            }
        });
        // The serial number is set on the requester after it is built and before doGet sends it.
        rq.serialNum = serialNum;
        rq.doGet();
    }

    @OnClick({R.id.tv_front_permit, R.id.tv_home_cred, R.id.tv_name_permit_notice, R.id.tv_name_permit_notice_online, R.id.tv_stop_request})
    public void OnClick(View v) {
        Intent intent = new Intent(getActivity(), ComRegisterCertMaterialUploadActivity.class);
        // The same status info is forwarded so that the upload screen works on the same
        // registration record.
        intent.putExtra("statusInfo", mStatusInfo);
        // Each entry id maps to the type code that updateView checks for that entry, so an upload
        // for code "6" later marks tvHomeCred.
        switch (v.getId()) {
            case R.id.tv_front_permit:
                intent.putExtra("matType", "4");
                break;
            case R.id.tv_home_cred:
                intent.putExtra("matType", "6");
                break;
            case R.id.tv_name_permit_notice:
                intent.putExtra("matType", "7");
                break;
            case R.id.tv_name_permit_notice_online:
                intent.putExtra("matType", "8");
                break;
            case R.id.tv_stop_request:
                intent.putExtra("matType", "5");
                break;
        }
        startActivity(intent);
    }
}
