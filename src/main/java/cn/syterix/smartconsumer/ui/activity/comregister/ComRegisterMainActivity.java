/*
 * Drives one company-registration application from a single screen. It marks which sections are
 * filled, opens each section's editing screen, and handles the submit round, the PDF download,
 * notice printing and stop requests. Network callbacks and the download timer report back by
 * posting numbered messages to mHandler, whose cases carry out the next step on the activity's
 * thread. On submit, getAllNeedInfo starts ten fetches that each post message 0. When the count
 * reaches expectedCallbacks, checkWrittingInfo validates the fields those callbacks filled, and
 * save turns them into a Word document through DocManager and table rows added with POI.
 */
package cn.syterix.smartconsumer.ui.activity.comregister;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.brisarex.library.viewinject.FindViewById;
import cn.brisarex.library.viewinject.OnClick;
import cn.brisarex.library.viewinject.ViewInjecter;
import cn.syterix.smartconsumer.R;
import cn.syterix.smartconsumer.core.app.AppApplication;
import cn.syterix.smartconsumer.core.app.AppConfig;
import cn.syterix.smartconsumer.core.manager.doc.CustomXWPFDocument;
import cn.syterix.smartconsumer.core.manager.doc.DocManager;
import cn.syterix.smartconsumer.core.manager.doc.DocTypeConfig;
import cn.syterix.smartconsumer.core.manager.user.UserManager;
import cn.syterix.smartconsumer.core.requester.DictConfig;
import cn.syterix.smartconsumer.core.requester.OnResultListener;
import cn.syterix.smartconsumer.core.requester.catering.DictGetRequester;
import cn.syterix.smartconsumer.core.requester.entity.DictEntryInfo;
import cn.syterix.smartconsumer.core.requester.entity.DictEntryInfoList;
import cn.syterix.smartconsumer.core.requester.upload.FileUploader;
import cn.syterix.smartconsumer.core.requester.upload.OnFileUploadListener;
import cn.syterix.smartconsumer.ui.activity.BaseActivity;
import cn.syterix.smartconsumer.ui.activity.comregister.adapter.PersonAndPositionInfo;
import cn.syterix.smartconsumer.ui.activity.comregister.requester.AddComRegisterStopRequestRequester;
import cn.syterix.smartconsumer.ui.activity.comregister.requester.GetComRegisterApplyInfoRequester;
import cn.syterix.smartconsumer.ui.activity.comregister.requester.GetComRegisterApplyStatusRequester;
import cn.syterix.smartconsumer.ui.activity.comregister.requester.GetComRegisterEntrustListRequester;
import cn.syterix.smartconsumer.ui.activity.comregister.requester.GetComRegisterPersonListRequester;
import cn.syterix.smartconsumer.ui.activity.comregister.requester.GetComRegisterPositionListRequester;
import cn.syterix.smartconsumer.ui.activity.comregister.requester.GetComRegisterRuleInfotListRequester;
import cn.syterix.smartconsumer.ui.activity.comregister.requester.GetMaterialListRequester;
import cn.syterix.smartconsumer.ui.activity.comregister.requester.UpdateComRegisterApplyStatusRequester;
import cn.syterix.smartconsumer.ui.activity.comregister.requester.entity.ComRegisterBaseInfo;
import cn.syterix.smartconsumer.ui.activity.comregister.requester.entity.ComRegisterEntrustInfo;
import cn.syterix.smartconsumer.ui.activity.comregister.requester.entity.ComRegisterPersonInfo;
import cn.syterix.smartconsumer.ui.activity.comregister.requester.entity.ComRegisterPositionInfo;
import cn.syterix.smartconsumer.ui.activity.comregister.requester.entity.ComRegisterRuleInfo;
import cn.syterix.smartconsumer.ui.activity.comregister.requester.entity.ComRegisterStatusInfo;
import cn.syterix.smartconsumer.ui.activity.comregister.requester.entity.MaterialInfo;
import cn.syterix.smartconsumer.utils.CommonUtils;
import cn.syterix.smartconsumer.utils.Utils;

import com.blankj.utilcode.util.AppUtils;

import info.hoang8f.widget.FButton;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.poi.xwpf.usermodel.ParagraphAlignment;
import org.apache.poi.xwpf.usermodel.XWPFParagraph;
import org.apache.poi.xwpf.usermodel.XWPFTable;
import org.apache.poi.xwpf.usermodel.XWPFTableCell;
import org.apache.poi.xwpf.usermodel.XWPFTableRow;

public class ComRegisterMainActivity extends BaseActivity {
    @AppApplication.Manager
    private UserManager userManager;
    /**
     * Identifies the application in every request. initData takes it from the incoming status info
     * or generates a new one, and nothing assigns it afterwards.
     */
    private String serialNum;
    /**
     * Copied only from the incoming status info, so it stays null for a new application. initView
     * reads this copy for the print and stop buttons, while other code reads
     * mStatusInfo.getStatus(). getStatusInfo can replace mStatusInfo, so the two values may differ
     * after a refresh.
     */
    private String status;
    private ComRegisterStatusInfo mStatusInfo;
    /**
     * Built once, when the activity is constructed, from the configured base URL; uploadDocFile
     * sends the generated file here.
     */
    private String uploadUrl = AppConfig.getComRegUrl() + "addComRegisterFile";
    /**
     * Set only by a successful upload callback; submit refuses to post while it is empty.
     */
    private String docUrl;
    private String pkgName;

    /**
     * Placeholder-to-text map handed to templateWrite. putData clears and refills it on each save,
     * so keys from an earlier run cannot reach the next document.
     */
    private Map<String, String> data = new HashMap<>();
    private Map<String, String> mMaterialTypeMap = new HashMap<>();
    private Map<String, List<List<String>>> mMaterialmap = new LinkedHashMap<>();
    /**
     * Every person of the application. getPersonInfo and getPersonCertInfo both clear and refill
     * it from the same request, and validation, putData and both table writers read it.
     */
    private List<ComRegisterPersonInfo> mPersonInfos = new ArrayList<>();
    private List<ComRegisterPositionInfo> mPositionInfos = new ArrayList<>();
    private List<MaterialInfo> mMaterialInfos = new ArrayList<>();
    private List<DictEntryInfo> comTypeList = new ArrayList<>();
    private List<DictEntryInfo> posTypeList = new ArrayList<>();
    private List<DictEntryInfo> credTypeList = new ArrayList<>();
    private List<DictEntryInfo> sponsorWayList = new ArrayList<>();
    /**
     * Keyed by person id; each value maps "name", "cred" and "sign" to lists. The extra key
     * "other" holds the "permit", "nameNotice" and "homeCred" URL lists. Rebuilt by
     * getPersonMaterilInfo on every save.
     */
    private Map<String, Map<String, List<String>>> mPersonMaterials = new HashMap<>();
    /**
     * Role key ("cw", "jl", "zxds", "js", "fzr", "dl") to person id, rebuilt by getPosTbl and
     * passed to the document thread.
     */
    private Map<String, String> posTbl = new HashMap<>();
    /**
     * Ids of persons whose sponsor amount is non-empty and not "0", kept in person-list order.
     */
    private List<String> shareHolderList = new ArrayList<>();
    /**
     * One entry per qualifying position, built by getMustPosInfo and handed to the document
     * thread.
     */
    private List<PersonAndPositionInfo> mInfos = new ArrayList<>();
    /**
     * Person ids seen with duty "1" or "7". resetCountInfo does not clear this set, so ids from
     * earlier countDsAndJs runs stay in it and reCheckJsInfo tests them as well.
     */
    private Set<String> jsIdSet = new HashSet<>();

    private ProgressDialog mProgressDialog;
    private CustomXWPFDocument curDoc;
    private String copyPath;
    private String pdfPath;
    private String targetPath;
    /**
     * dsNum, jsNum and the has flags below are written by countDsAndJs and read by
     * checkPositionStatus and putData. hasLly is not among the fields resetCountInfo clears, so
     * once true it stays true for the life of the activity.
     */
    private int dsNum = 0;
    private int jsNum = 0;
    private boolean hasJs = false;
    private boolean hasZxds = false;
    private boolean hasCwfzr = false;
    private boolean hasJl = false;
    private boolean hasDszx = false;
    private boolean hasJszx = false;
    private boolean hasLly = false;

    private boolean isNeedDoc = false;
    private XWPFTable tbl;
    private ComRegisterBaseInfo mBaseInfo;
    private ComRegisterRuleInfo mRuleInfo;
    private ComRegisterEntrustInfo mEntrustInfo;
    private ComRegisterPersonInfo mPersonInfo;

    private DownloadManager downloadManager;
    /**
     * DownloadManager id of the current PDF download; the polling task filters its query by it.
     */
    private long id;
    /**
     * Local file name reported by DownloadManager when the download succeeds; message 99 opens it.
     */
    private String savePath;
    private TimerTask task;
    private Timer timer;
    @FindViewById(R.id.com_reg_base_info)
    TextView btnBaseInfo;
    @FindViewById(R.id.com_reg_legal_person_info)
    TextView btnLegalPersonInfo;
    @FindViewById(R.id.com_reg_share_holder_info)
    TextView btnShareHolderInfo;
    @FindViewById(R.id.com_reg_position_info)
    TextView btnPositionInfo;
    @FindViewById(R.id.com_reg_rule_info)
    TextView btnRuleInfo;
    @FindViewById(R.id.com_reg_certing_info)
    TextView btnCertingInfo;
    @FindViewById(R.id.com_reg_other_info)
    TextView btnOtherInfo;
    @FindViewById(R.id.com_reg_entrust_info)
    TextView btnEntrustInfo;

    @FindViewById(R.id.com_reg_btn_submit_apply)
    FButton btnSubmitApply;
    @FindViewById(R.id.com_reg_btn_gen_doc)
    FButton btnGenDoc;
    @FindViewById(R.id.com_reg_btn_stop_request)
    FButton btnStopReq;
    @FindViewById(R.id.com_reg_notify_doc_print)
    TextView btnPrintNotify;
    @AppApplication.Manager
    private DocManager mDocManager;

    /**
     * Must equal the number of fetches getAllNeedInfo starts, since each of their callbacks posts
     * message 0 once. With 10 callbacks the bar advances by 10 per callback and reaches 100 on the
     * last.
     */
    private int expectedCallbacks = 10;
    private int done = 0;
    /**
     * Created with the Callback constructor on the thread that builds the activity, so every case
     * below runs on that thread's looper and may touch views. The download timer thread reaches
     * the UI by posting messages 99 and 100 here.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // Counts one finished fetch. The counter is shared by all fetch callbacks, so
                    // any extra 0 posted during a round shifts the total.
                    done ++;
                    mProgressDialog.setProgress(done * 10);
                    if (done >= expectedCallbacks) {
                        // Reset before validating, so the next round starts from zero even when
                        // validation fails.
                        done = 0;
                        mProgressDialog.setMessage("正在验证数据....");
                        // 1.checkData
                        if ( checkWrittingInfo()) {
                            // 2.genDoc
                            save();
                        } else {
                           // hide rather than dismiss keeps the dialog for later rounds; the
                           // failing check has already shown its own toast.
                           mProgressDialog.hide();
                        }
                    }
                    break;
                case 1:
                    // Posted by getLegalPersonInfo after a successful fetch.
                    updateLegalPersonSatus();
                    break;
                case 2:
                    // Posted by getStatusInfo whether or not the status changed, so the section
                    // icons and buttons are redrawn from the latest mStatusInfo.
                    initView();
                    break;
                case 3:
                    // Writes the in-memory document over targetPath, which already holds the
                    // placeholder-filled copy, and then opens the viewer on it.
                    writeToFile(curDoc, targetPath);
                    mProgressDialog.hide();

                    viewDocx(targetPath);
                    break;
                case 4:
                    mProgressDialog.hide();
                    // Posted by uploadDocFile after a successful upload, by which time docUrl is
                    // set.
                    submit();
                    break;
                case 5:
                    mProgressDialog.hide();
                    break;
                case 6:
                    // Posted by getAllMaterialList after every material fetch, right after its
                    // message 0.
                    initOtherInfo();
                    break;

                case 7:
                    // Posted by getEntrustNotifyInfo once mEntrustInfo has been refreshed.
                    genNotifyDoc();
                    break;
                case 8:
                    mProgressDialog.hide();
                    showToast("文书生成失败，请检查一下网络是否正常");
                    break;
                // Posted by the polling task after DownloadManager reports success; savePath is
                // already set by then.
                case 99:
                    mProgressDialog.hide();
                    btnGenDoc.setText("查看文书");
                    startActivity(Utils.getSysIntentByType("application/pdf", savePath));
                    break;
                // Progress from the polling task. pro becomes both the bar value and the message
                // text, so 25 shows "25%".
                case 100:
                    Bundle bundle = msg.getData();
                    String name = bundle.getString("name");
                    int pro = bundle.getInt("pro");
                    mProgressDialog.setProgress(pro);
                    mProgressDialog.setMessage(String.format("%s%%", pro));
                    break;
                default:
                    break;
            }
            // Returning false lets Handler.handleMessage run as well; the anonymous Handler does
            // not override it, so nothing more happens.
            return false;
        }
    });

    /**
     * Opens the docx viewer screen only when the path names an existing file. The base info and
     * status info are passed along with the path.
     */
    private void viewDocx(String path) {
        if (TextUtils.isEmpty(path)) {
            showToast("文件不存在");
        } else {
            File file = new File(path);
            if (!file.exists()) {
                showToast("文件不存在");
            } else {
                Intent intent = new Intent(getActivity(), ComRegisterDocxViewActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("baseInfo", mBaseInfo);
                bundle.putParcelable("statusInfo", mStatusInfo);
                intent.putExtra("file", path);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        }
    }

    /**
     * inject must run before initView because initView touches the injected views. initData must
     * also run first because initView reads mStatusInfo.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_com_register_main);
        ViewInjecter.inject(this);
        pkgName = AppUtils.getAppPackageName();
        initData();
        initView();
    }

    /**
     * Runs on first start and on each return from a section screen, so the status, the legal
     * person, the persons and the materials are refetched every time.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getStatusInfo();
        getLegalPersonInfo();
        // Refreshes mPersonInfos without posting message 0, so this refresh does not add to the
        // submit round's count.
        getPersonCertInfo();
        getAllMaterialList(null);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Hiding keeps the dialog object; onDestroy is where it is finally dismissed.
        if (mProgressDialog.isShowing()) {
            mProgressDialog.hide();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // dismiss releases the dialog window so that it is not left attached to a finished
        // activity.
        mProgressDialog.dismiss();
    }

    /**
     * Without a statusInfo extra the screen starts a new application: a generated serial number
     * and a fresh status info with status "0", which initView treats as editable.
     */
    private void initData() {
        mStatusInfo = getIntent().getParcelableExtra("statusInfo");
        if (mStatusInfo != null) {
            serialNum = mStatusInfo.getSerialNum();
            status = mStatusInfo.getStatus();

        } else {
            serialNum = CommonUtils.genSerialNum();
            mStatusInfo = new ComRegisterStatusInfo();
            mStatusInfo.setSerialNum(serialNum);
            mStatusInfo.setStatus("0");
        }

        // Not cancelable, so the user cannot close it while fetches or document work are running.
        mProgressDialog = new ProgressDialog(getActivity());
        mProgressDialog.setMessage("正在加载数据.....");
        mProgressDialog.setCancelable(false);

        // onResume calls this too, so the first start issues the request twice.
        getLegalPersonInfo();

    }

    /**
     * Gives a section a done icon when its table flag is non-empty and not "0". For example,
     * tablec = "1" ticks the position button (type 4). Tables a to f map to types 1, 3, 4, 5, 6
     * and 7. Icons are only ever added here, never removed.
     */
    private void initView() {
        final String undo = "0";

        if (!TextUtils.isEmpty(mStatusInfo.getTablea()) && !TextUtils.equals(undo, mStatusInfo.getTablea())) {
            updateBtnStatus(1, true);
        }

        if (!TextUtils.isEmpty(mStatusInfo.getTableb()) && !TextUtils.equals(undo, mStatusInfo.getTableb())) {
            updateBtnStatus(3, true);
        }

        if (!TextUtils.isEmpty(mStatusInfo.getTablec()) && !TextUtils.equals(undo, mStatusInfo.getTablec())) {
            updateBtnStatus(4, true);
        }

        if (!TextUtils.isEmpty(mStatusInfo.getTabled()) && !TextUtils.equals(undo, mStatusInfo.getTabled())) {
            updateBtnStatus(5, true);
        }

        if (!TextUtils.isEmpty(mStatusInfo.getTablee()) && !TextUtils.equals(undo, mStatusInfo.getTablee())) {
            updateBtnStatus(6, true);
        }

        if (!TextUtils.isEmpty(mStatusInfo.getTablef()) && !TextUtils.equals(undo, mStatusInfo.getTablef())) {
            updateBtnStatus(7, true);
        }

        // Statuses "0" and "10" are the two that checkTableStatus accepts for submitting, so only
        // they show the submit button in place of the document button.
        if (TextUtils.equals(mStatusInfo.getStatus(), "0")|| TextUtils.equals(mStatusInfo.getStatus(), "10")) {
            btnSubmitApply.setVisibility(View.VISIBLE);
            btnGenDoc.setVisibility(View.GONE);
        } else {
            btnSubmitApply.setVisibility(View.GONE);
            btnGenDoc.setVisibility(View.VISIBLE);
        }

        // Reads the status field from initData, not mStatusInfo.
        if (TextUtils.equals(status, "3") || TextUtils.equals(status, "4")) {
            btnPrintNotify.setVisibility(View.VISIBLE);
        }

        // These are exactly the statuses actionStopRequest handles. Visibility is never set back
        // to GONE here.
        if (TextUtils.equals(status, "1") || TextUtils.equals(status, "0") || TextUtils.equals(status, "3")
                || TextUtils.equals(status, "2") || TextUtils.equals(status, "4") || TextUtils.equals(status, "7")
                || TextUtils.equals(status, "10")) {
            btnStopReq.setVisibility(View.VISIBLE);
        }

        // Runs last, so statuses "11" and "12" hide the document button that the branch above
        // showed.
        if (TextUtils.equals(mStatusInfo.getStatus(), "11") || TextUtils.equals(mStatusInfo.getStatus(), "12")) {
            btnGenDoc.setVisibility(View.GONE);
        }

    }

    /**
     * Section buttons fall through the switch to the shared intent launch at the end. The action
     * buttons return inside their own cases.
     */
    @OnClick({R.id.com_reg_base_info, R.id.com_reg_certing_info, R.id.com_reg_legal_person_info, R.id.com_reg_rule_info,
            R.id.com_reg_entrust_info, R.id.com_reg_share_holder_info, R.id.com_reg_position_info, R.id.com_reg_other_info,
            R.id.com_reg_btn_gen_doc, R.id.com_reg_btn_submit_apply, R.id.com_reg_notify_doc_print, R.id.com_reg_btn_stop_request})
    public void onClick(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.com_reg_base_info:
                intent.setClass(getActivity(), ComRegisterBaseInfoActivity.class);
                break;
            case R.id.com_reg_certing_info:
                intent.setClass(getActivity(), ComRegisterCertingInfoActivity.class);
                break;
            case R.id.com_reg_legal_person_info:
                intent.setClass(getActivity(), ComRegisterLegalPersonInfoActivity.class);
                break;
            case R.id.com_reg_share_holder_info:
                intent.setClass(getActivity(), ComRegisterShareHolderListActivity.class);
                break;
            case R.id.com_reg_position_info:
                intent.setClass(getActivity(), ComRegisterPositionListActivity.class);
                break;
            case R.id.com_reg_rule_info:
                intent.setClass(getActivity(), ComRegisterRuleActivity.class);
                break;
            case R.id.com_reg_entrust_info:
                intent.setClass(getActivity(), ComRegisterEntrustActivity.class);
                break;

            case R.id.com_reg_other_info:
                intent.setClass(getActivity(), ComRegisterOtherMaterialActivity.class);
                break;
            // Opens the issued PDF, downloading it first when it is not already in Downloads.
            case R.id.com_reg_btn_gen_doc:
                if (mStatusInfo != null && !TextUtils.isEmpty(mStatusInfo.getPdfUrl())) {
                    downloadPdfFile(mStatusInfo.getPdfUrl());
                } else {
                    showToast("暂无信息");
                }
                return;

            case R.id.com_reg_btn_submit_apply:
                // The dialog shows before the fetches start; case 0 of mHandler later hides it or
                // moves on to save.
                mProgressDialog.setMessage("正在拉取数据.....");
                mProgressDialog.show();
                // onResume's material fetch also posts 0, so the count starts afresh here.
                done = 0;
                getAllNeedInfo();

                return;
            case R.id.com_reg_btn_stop_request:
                // The positive button keeps the application; only the negative button goes on to
                // requestToStopApply.
                new AlertDialog.Builder(this).setTitle("取消申请？").setMessage("申请取消后，你所有的信息都需要重新填写，你确定要取消么？")
                        .setPositiveButton("不取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        requestToStopApply();
                    }
                }).show();
                return;
            case R.id.com_reg_notify_doc_print:
                if (mStatusInfo != null && !TextUtils.isEmpty(mStatusInfo.getPdfUrl())) {
                    // A rapid repeat tap is refused with a toast instead of fetching and
                    // generating the notice again.
                    if (isFastClick()) {
                        showToast("点击速度太快");
                        return;
                    } else {
                        printNotifyDoc();
                    }
                } else {
                    showToast("暂无信息");
                    return;
                }
                return;
                default:
                    break;
        }

        if (mStatusInfo != null) {
            intent.putExtra("statusInfo", mStatusInfo);
        }

        // Every section except base info opens only after checkIfWritedBaseInfo passes. Every
        // section screen receives the current status info.
        if ((view.getId() != R.id.com_reg_base_info) && !checkIfWritedBaseInfo()) {
            showToast("请先填写基本表");
        } else {
            startActivity(intent);
        }
    }

    /**
     * A stop is offered only after a PDF URL exists. The test is for null, so an empty URL string
     * still passes.
     */
    private void requestToStopApply() {
        if (mStatusInfo != null && mStatusInfo.getPdfUrl() != null) {
            String status = mStatusInfo.getStatus();
            actionStopRequest(status);
        } else {
            showToast("你还没有发起申请");
        }

    }

    /**
     * Starts ten independent requests whose callbacks can arrive in any order. Each callback posts
     * message 0 once. The four dictionary loaders post it at once when their list is already
     * cached. Adding or removing a call here requires changing expectedCallbacks to match.
     */
    private void getAllNeedInfo() {
        getBaseInfo();
        getPersonInfo();
        getAllPositonPersons();
        getAllMaterialList(null);
        getEntrustInfo();
        getRuleInfo();

        getComTypeList();
        getPosTypeList();
        getCardTypeList();
        getSponsorWayList();

    }

    /**
     * Posts message 0 on success and failure alike, so the count still reaches its total. On
     * failure mBaseInfo keeps its previous value, possibly null, which checkCapitalInfoStatus then
     * reports.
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

                mHandler.sendEmptyMessage(0);
            }
        });
        rq.serialNum = serialNum;
        rq.doGet();
    }

    /**
     * A null list on success leaves the previous persons in place.
     */
    private void getPersonInfo() {
        GetComRegisterPersonListRequester rq = new GetComRegisterPersonListRequester(new OnResultListener<List<ComRegisterPersonInfo>>() {
            @Override
            public void onResult(int result, String msg, List<ComRegisterPersonInfo> comRegisterPersonInfos) {
                if (result == 200) {
                    if (comRegisterPersonInfos != null) {
                        mPersonInfos.clear();
                        mPersonInfos.addAll(comRegisterPersonInfos);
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

    /**
     * Same request and update as getPersonInfo, but without posting message 0, so it can run
     * outside a submit round.
     */
    private void getPersonCertInfo() {
        GetComRegisterPersonListRequester rq = new GetComRegisterPersonListRequester(new OnResultListener<List<ComRegisterPersonInfo>>() {
            @Override
            public void onResult(int result, String msg, List<ComRegisterPersonInfo> comRegisterPersonInfos) {
                if (result == 200) {
                    if (comRegisterPersonInfos != null) {
                        mPersonInfos.clear();
                        mPersonInfos.addAll(comRegisterPersonInfos);
                    }
                } else {
                    Log.d(TAG, "getAllShareHolderList.onResult: " + msg);
                }
            }
        });
        rq.serialNum = serialNum;
        rq.doGet();
    }

    /**
     * Unlike the person fetch, a null list on success empties mPositionInfos.
     */
    private void getAllPositonPersons() {
        GetComRegisterPositionListRequester rq = new GetComRegisterPositionListRequester(new OnResultListener<List<ComRegisterPositionInfo>>() {
            @Override
            public void onResult(int result, String msg, List<ComRegisterPositionInfo> comRegisterPositionInfos) {
                if (result == 200) {
                    mPositionInfos.clear();
                    if (comRegisterPositionInfos != null) mPositionInfos.addAll(comRegisterPositionInfos);
                    Log.d(TAG, "onResult: " + mPositionInfos);
                } else {
                    Log.d(TAG, "getAllPositonPersons.onResult: " + msg);
                }

                mHandler.sendEmptyMessage(0);
            }
        });
        rq.serialNum = serialNum;
        rq.doGet();
    }

    /**
     * Loaded at most once per activity. Once the list is non-empty, the cached copy answers by
     * posting message 0 straight away, which keeps the callback count right.
     */
    private void getComTypeList() {
        if (comTypeList.size() > 0) {
            mHandler.sendEmptyMessage(0);
        } else {
            DictGetRequester rq = new DictGetRequester(new OnResultListener<DictEntryInfoList>() {
                @Override
                public void onResult(int result, String msg, DictEntryInfoList dictEntryInfoList) {
                    if (result == 200) {
                        if (dictEntryInfoList != null && dictEntryInfoList.getResult() != null) {
                            comTypeList = dictEntryInfoList.getResult();
                        }
                    } else {
                        Log.d(TAG, "getComTypeList.onResult: " + msg);
                    }

                    mHandler.sendEmptyMessage(0);
                }
            });

            rq.type = DictConfig.COM_REG_COM_TYPE;
            rq.doGet();
        }
    }

    private void getPosTypeList() {
        if (posTypeList.size() > 0) {
            mHandler.sendEmptyMessage(0);
        } else {
            DictGetRequester rq = new DictGetRequester(new OnResultListener<DictEntryInfoList>() {
                @Override
                public void onResult(int result, String msg, DictEntryInfoList dictEntryInfoList) {
                    if (result == 200) {
                        if (dictEntryInfoList != null && dictEntryInfoList.getResult() != null) {
                            // Appends where the other dictionary loaders replace the list. A fetch
                            // only happens while the list is empty, so both ways give the same
                            // result.
                            posTypeList.addAll(dictEntryInfoList.getResult());
                        }
                    } else {
                        Log.d(TAG, "getPosTypeList.onResult: " + msg);
                    }

                    mHandler.sendEmptyMessage(0);
                }
            });
            rq.type = DictConfig.COM_REG_POSITION_TYPE;
            rq.doGet();
        }
    }

    private void getCardTypeList() {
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

    private void getSponsorWayList() {
        if (sponsorWayList.size() > 0) {
            mHandler.sendEmptyMessage(0);
        } else {
            DictGetRequester rq = new DictGetRequester(new OnResultListener<DictEntryInfoList>() {
                @Override
                public void onResult(int result, String msg, DictEntryInfoList dictEntryInfoList) {
                    if (result == 200) {
                        if (dictEntryInfoList != null && dictEntryInfoList.getResult() != null) {
                            sponsorWayList = dictEntryInfoList.getResult();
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
     * Keeps only the first entrust record; a null list leaves mEntrustInfo as it was.
     */
    private void getEntrustInfo() {
        GetComRegisterEntrustListRequester rq = new GetComRegisterEntrustListRequester(new OnResultListener<List<ComRegisterEntrustInfo>>() {
            @Override
            public void onResult(int result, String msg, List<ComRegisterEntrustInfo> comRegisterEntrustInfos) {
                if (result == 200) {
                    if (comRegisterEntrustInfos != null) {
                        mEntrustInfo = comRegisterEntrustInfos.get(0);
                    }
                } else {
                    Log.d(TAG, "getEntrustInfo.onResult: " + msg);
                }

                mHandler.sendEmptyMessage(0);
            }
        });
        rq.serialNum = mStatusInfo.getSerialNum();
        rq.doGet();
    }

    /**
     * A null result leaves mRuleInfo unchanged; checkRuleInfoStatus only tests it for null.
     */
    private void getRuleInfo() {
        GetComRegisterRuleInfotListRequester rq = new GetComRegisterRuleInfotListRequester(new OnResultListener<ComRegisterRuleInfo>() {
            @Override
            public void onResult(int result, String msg, ComRegisterRuleInfo comRegisterRuleInfos) {
                if (result == 200) {
                    if (comRegisterRuleInfos != null) {
                        mRuleInfo = comRegisterRuleInfos;
                    }
                } else {
                    Log.d(TAG, "getRuleInfo.onResult: " + msg);
                }

                mHandler.sendEmptyMessage(0);
            }
        });
        rq.serialNum = serialNum;
        rq.doGet();
    }

    /**
     * Runs the checks in a fixed order and stops at the first failure, each failing check having
     * shown its own toast. checkShareHolderStatus and checkPositionStatus rebuild shareHolderList
     * and the position counters as side effects, and putData later reads dsNum and jsNum from that
     * run.
     */
    private boolean checkWrittingInfo() {
        if (Utils.isFastDoubleClick()) {
            showToast("点击太快了，稍等一下");
            return false;
        }
        if (mStatusInfo == null) {
            showToast("你还没有开始填表");
            return false;
        }
        if (!checkLegalPersonInfo()) return false;
        if (!checkTableStatus()) return false;
        if (!checkCapitalInfoStatus()) return false;
        if (!checkPersonStatus()) return false;
        if (!checkShareHolderStatus()) return false;
        if (!checkPositionStatus()) return false;
        if (!checkEntrustedInfo()) return false;
        if (!checkRuleInfoStatus()) return false;
        if (!checkOtherMaterialStatus()) return false;


        return true;
    }

    /**
     * mPersonInfo comes from getLegalPersonInfo, which runs on create and resume rather than in
     * the submit round.
     */
    private boolean checkLegalPersonInfo() {
        if (mPersonInfo == null) {
            showToast("法人信息未填写");
            return false;
        }
        return true;
    }

    /**
     * Submitting needs status "0" or "10" and non-empty tables a to e. Only emptiness is tested,
     * so a table value of "0", which initView shows as not done, passes here. tablef is not
     * required.
     */
    private boolean checkTableStatus() {
        Log.d(TAG, "checkTableStatus: begin");
        if (mStatusInfo == null) {
            showToast("状态错误");
            return false;
        }

        if (!TextUtils.equals("0", mStatusInfo.getStatus()) && !TextUtils.equals("10", mStatusInfo.getStatus())) {
            showToast("你的申请已在处理中");
            return false;
        }

        if (TextUtils.isEmpty(mStatusInfo.getTablea())) {
            showToast("基本信息请填写完毕");
            return false;
        }

        if (TextUtils.isEmpty(mStatusInfo.getTableb())) {
            showToast("股东信息表请填写完毕");
            return false;
        }

        if (TextUtils.isEmpty(mStatusInfo.getTablec())) {
            showToast("主要人员信息信息表请填写完毕");
            return false;
        }

        if (TextUtils.isEmpty(mStatusInfo.getTabled())) {
            showToast("还未填写委托书");
            return false;
        }

        if (TextUtils.isEmpty(mStatusInfo.getTablee())) {
            showToast("还未提交公司章程");
            return false;
        }

        return true;
    }

    /**
     * Compares the registered capital with the sum of all non-empty sponsor amounts, using exact
     * float equality. Capital "100" with sponsors "60" and "40" passes, while "60" and "30" fails.
     * A value that does not parse lands in the catch and returns false without a toast.
     */
    private boolean checkCapitalInfoStatus() {
        float total;
        if (mBaseInfo == null) {
            showToast("基本信息错误");
            return false;
        }
        if (mPersonInfos == null) {
            showToast("人员信息错误");
            return false;
        }
        try {
            float capital = Float.parseFloat(mBaseInfo.getCapital());
            total = 0;
            for (int i = 0; i < mPersonInfos.size(); i++) {
                ComRegisterPersonInfo personInfo = mPersonInfos.get(i);
                if (TextUtils.isEmpty(personInfo.getSponsorNum())) continue;
                total += Float.parseFloat(personInfo.getSponsorNum());
            }
            if (capital != total) {
                showToast("注册资本与股东资本不匹配");

                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        return true;
    }

    /**
     * Every person, shareholder or not, must have isCerted equal to "1"; an empty list passes.
     */
    private boolean checkPersonStatus() {
        ComRegisterPersonInfo personInfo;
        Log.d(TAG, "checkPersonStatus: begin");
        if (mPersonInfos != null) {
            for (int i = 0; i < mPersonInfos.size(); i++) {
                personInfo = mPersonInfos.get(i);
                String isCerted = personInfo.getIsCerted();
                if (!TextUtils.equals("1", isCerted)) {
                    showToast(String.format("%s还未进行信息认证", personInfo.getName()));
                    return false;
                }
            }
        } else {
            showToast("人员信息错误");
            return false;
        }

        return true;
    }

    /**
     * Company types "2", "3", "4", "7" and "8" allow at most one shareholder; all other types need
     * at least two. mBaseInfo is non-null here because checkCapitalInfoStatus ran earlier.
     */
    private boolean checkShareHolderStatus() {
        getShareHolderList();
        if (shareHolderList.isEmpty()) {
            showToast("股东信息为空");
            return false;
        }
        if (TextUtils.equals(mBaseInfo.getComType(), "2") || TextUtils.equals(mBaseInfo.getComType(), "3")
                || TextUtils.equals(mBaseInfo.getComType(), "4") || TextUtils.equals(mBaseInfo.getComType(), "7")
                || TextUtils.equals(mBaseInfo.getComType(), "8")) {
            if (shareHolderList.size() > 1) {
                showToast("独资公司只能有一个股东");
                return false;
            }
        } else {
            if (shareHolderList.size() < 2) {
                showToast("非独资公司应该有两个以上股东");
                return false;
            }
        }

        return true;
    }

    /**
     * With setDsh "0", hasZxds is needed (duty "11" or "12"); otherwise hasDszx (duty "2" or "3")
     * and a dsNum from 3 to 13. With setJsh "0", hasJs is needed (duty "1"); otherwise hasJszx
     * (duty "7") and a jsNum of at least 3, counting "1" and "7" together. hasCwfzr, hasLly and
     * reCheckJsInfo apply in both cases.
     */
    private boolean checkPositionStatus() {
        Log.d(TAG, "checkPositionStatus: begin");
        if (mPositionInfos == null) {
            showToast("职务表格信息错误");
            return false;
        }
        if (mBaseInfo == null) {
            showToast("基本信息错误");
            return false;
        }

        // Recomputes the counters from mPositionInfos, so the checks below and putData see the
        // current positions.
        countDsAndJs();

        //董事检测
        if ("0".equals(mBaseInfo.getSetDsh())) {
            if (!hasZxds) {
                showToast("未设置执行董事");
                return false;
            }
        } else {
            if (!hasDszx) {
                showToast("没有设置董事会主席");
                return false;
            }

            if (dsNum < 3) {
                showToast("董事会不足3人");
                return false;
            }

            if (dsNum > 13) {
                showToast("董事会不能超过13人");
                return false;
            }
        }
        //监事检测
        if ("0".equals(mBaseInfo.getSetJsh())) {
            if (!hasJs) {
                showToast("没有设置监事");
                return false;
            }
        } else {
            if (!hasJszx) {
                showToast("没有设置监事会主席");
                return false;
            } else if (jsNum < 3) {
                showToast("监事会少于3人");
                return false;
            }
        }

        if (!hasCwfzr) {
            showToast("未设置财务负责人");
            return false;
        }
        if (!hasLly) {
            showToast("请设置联络员");
            return false;
        }
        if (!reCheckJsInfo()) {
            showToast("监事不能担任其他职务");

            return false;
        }

        return true;
    }

    /**
     * Passes when the entrusted person id matches any person in mPersonInfos. Certification is
     * covered separately by checkPersonStatus.
     */
    private boolean checkEntrustedInfo() {
        Log.d(TAG, "checkEntrustedInfo: begin");
        if (mEntrustInfo == null) {
            showToast("委托书信息不正确，请重新填写");
            return false;
        }
        if (mPersonInfos != null) {
            for (int i = 0; i < mPersonInfos.size(); i++) {
                ComRegisterPersonInfo p = mPersonInfos.get(i);
                if (TextUtils.equals(p.getId(), mEntrustInfo.getEntrustPersonId())) return true;
            }
        } else {
            showToast("人员信息不正确，请重新填写");
            return false;
        }

        showToast("委托人信息并未填写及认证");
        return false;
    }

    private boolean checkRuleInfoStatus() {
        Log.d(TAG, "checkRuleInfoStatus: begin");
        if (mRuleInfo == null) {
            showToast("请提交章程信息");
            return false;
        }

        return true;
    }

    /**
     * Called only from countDsAndJs, before it counts.
     */
    private void resetCountInfo() {
        dsNum = 0;
        jsNum = 0;
        hasJs = false;
        hasZxds = false;
        hasJl = false;
        hasCwfzr = false;
        hasDszx = false;
        hasJszx = false;
    }

    /**
     * Maps each duty code to counters. For example, duties "2", "4", "5", "1", "9", "13" give
     * dsNum 3 with hasDszx and hasJl, jsNum 1 with hasJs, plus hasCwfzr and hasLly. Duties "1" and
     * "7" also record the person in jsIdSet. Duty "8" and unknown codes change nothing.
     */
    private void countDsAndJs() {
        resetCountInfo();
        for (ComRegisterPositionInfo p:mPositionInfos) {
            switch (p.getDuty()) {
                case "1":
                    // jianshi
                    hasJs = true;
                    jsIdSet.add(p.getAboutPerson());
                    jsNum ++;
                    break;
                case "2":
                    dsNum ++;
                    hasJl = true;
                    hasDszx = true;
                    break;
                case "3":
                    dsNum ++;
                    hasDszx = true;
                    break;
                case "4":
                    dsNum ++;
                    break;
                case "5":
                    dsNum ++;
                    break;
                case "6":
                    hasJl = true;
                    dsNum ++;
                    break;
                case "7":
                    hasJszx = true;
                    jsNum ++;
                    jsIdSet.add(p.getAboutPerson());
                    break;
                case "8":
                    break;
                case "9":
                    hasCwfzr = true;
                    break;
                case "10":
                    hasJl = true;
                    break;
                case "11":
                    hasZxds = true;
                    break;
                case "12":
                    hasZxds = true;
                    hasJl = true;
                    break;
                case "13":
                    hasLly = true;
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Fails when any person in jsIdSet holds a duty other than "1" or "7", for example one person
     * listed with both "1" and "9". With jsNum below 1 it fails before looking.
     */
    private boolean reCheckJsInfo() {
        Log.d(TAG, "reCheckJsInfo: begin");
        if (jsNum < 1) {
            showToast("未设置监事");
            return false;
        } else {
            for (ComRegisterPositionInfo p : mPositionInfos) {
                for (String j : jsIdSet) {
                    if (TextUtils.equals(p.getAboutPerson(), j)) {
                        if (TextUtils.equals(p.getDuty(), "1") || TextUtils.equals(p.getDuty(), "7")) {
                            continue;
                        } else {
                            showToast("监事不能担任其他职务");

                            return false;
                        }
                    }
                }
            }
        }

        return true;
    }

    /**
     * When permitFile is "1", at least one material of type "4" must exist; any other permitFile
     * value passes.
     */
    private boolean checkMaterialStatus() {
        Log.d(TAG, "checkMaterialStatus: begin");
        if (mBaseInfo == null) {
            showToast("表格状态错误");
            return false;
        }
        if (TextUtils.equals(mBaseInfo.getPermitFile(), "1")) {
            for (MaterialInfo m:mMaterialInfos) {
                if (TextUtils.equals(m.getMtype(), "4")) {
                    return true;
                }
            }

            showToast("未上传前置许可证。");
            return false;
        } else {
            return true;
        }
    }

    /**
     * Requires at least one type "6" material and at least one of type "7" or "8". The same pair
     * ticks the section button in initOtherInfo.
     */
    private boolean checkOtherMaterialStatus() {
        if (mMaterialInfos.size() < 1) {
            showToast("未上传任何材料");
            return false;
        }
        boolean homeCred = false;
        boolean namePermit = false;
        for (int i = 0; i < mMaterialInfos.size(); i++) {
            MaterialInfo materialInfo = mMaterialInfos.get(i);
            if (TextUtils.equals(materialInfo.getMtype(), "6")) {
                // home cred
                homeCred = true;
            }
            if (TextUtils.equals(materialInfo.getMtype(), "7")) {
                //namePermit
                namePermit = true;
            }

            if (TextUtils.equals(materialInfo.getMtype(), "8")) {
                //namePermit
                namePermit = true;
            }
        }
        if (!homeCred) {
            showToast("未上传住所证明");
            return false;
        }
        if (!namePermit) {
            showToast("未上传名称核准通知书");
            return false;
        }

        return true;
    }

    /**
     * The argument is only logged; the request is built the same whatever it is. Posting 0 and 6
     * together lets one request serve both a submit round and the section icon.
     */
    private void getAllMaterialList(final String type) {
        Log.d(TAG, "getMaterialList: " + type);
        GetMaterialListRequester rq = new GetMaterialListRequester(new OnResultListener<List<MaterialInfo>>() {
            @Override
            public void onResult(int result, String msg, List<MaterialInfo> materialInfos) {
                if (result == 200) {
                    mMaterialInfos.clear();
                    if (materialInfos != null) mMaterialInfos.addAll(materialInfos);
                    Log.d(TAG, "onResult: " + mMaterialInfos);
                } else {
                    Log.d(TAG, "onResult: " + msg);
                }

                mHandler.sendEmptyMessage(0);
                mHandler.sendEmptyMessage(6);
            }
        });
        rq.serialNum = serialNum;
        rq.doGet();
    }

    /**
     * An empty list does nothing, and a missing pair never clears an icon that is already set.
     */
    private void initOtherInfo() {
        if (!mMaterialInfos.isEmpty()) {
            boolean hasHomeCred = false;
            boolean hasNamePermit = false;
            for (int i = 0; i < mMaterialInfos.size(); i++) {
                MaterialInfo materialInfo = mMaterialInfos.get(i);
                String mType = materialInfo.getMtype();
                switch (mType) {
                    case "6":
                        hasHomeCred = true;
                        break;
                    case "7":
                    case "8":
                        hasNamePermit = true;
                        break;
                }
            }
            if (hasHomeCred && hasNamePermit) updateBtnStatus(8, true);
        }
    }

    /**
     * Sends the uploaded document URL with a status change. A first submission (status "0") goes
     * to "1". A resubmission swaps the two values: status "10" with preStatus "3" sends status "3"
     * and preStatus "10". The user type depends on the package name, and only the enterprise
     * package adds the company id.
     */
    private void submit() {
        if (mStatusInfo != null) {
            if (TextUtils.isEmpty(docUrl)) {
                showToast("请先上传数据");
            } else {
                UpdateComRegisterApplyStatusRequester rq = new UpdateComRegisterApplyStatusRequester(new OnResultListener<String>() {
                    @Override
                    public void onResult(int result, String msg, String response) {
                        if (result == 200) {
                            showToast("提交成功");
                            finish();
                        } else {
                            showToast(msg);
                        }
                    }
                });
                rq.id = mStatusInfo.getId();
                if (TextUtils.equals(mStatusInfo.getStatus(), "0")) {
                    // 首次提交
                    rq.status = "1";
                } else {
                    // 补充信息
                    rq.preStatus = mStatusInfo.getStatus();
                    rq.status = mStatusInfo.getPreStatus();
                }
                rq.comType = mBaseInfo.getComType();
                rq.docUrl = this.docUrl;
                if (pkgName.contains("cn.syterix.smartenterprise")) {
                    rq.userType = "5";
                    rq.applyComId = userManager.getCommonInfo().getComId();
                } else if (pkgName.contains("cn.syterix.smartconsumer")) {
                    rq.userType = "2";
                }
                rq.doPost();
            }

        }
    }

    /**
     * Shows progress and uploads the file. On success it sets docUrl and posts message 4; on
     * failure it shows the error and posts 5.
     */
    private void uploadDocFile(String filePath) {
        mProgressDialog.setMessage("正在上传数据");
        mProgressDialog.show();
        FileUploader fileUploader = new FileUploader(uploadUrl, filePath, new OnFileUploadListener<FileUploader.FileUploadResult>() {
            @Override
            public void onResult(int result, String msg, FileUploader.FileUploadResult fileUploadResult) {
                if (result == 200) {
                    docUrl = fileUploadResult.fileUrl;
                    mHandler.sendEmptyMessage(4);
                } else {
                    showToast(msg);
                    mHandler.sendEmptyMessage(5);
                }
            }

            @Override
            public void onProgress(long bytesWritten, long totalSize) {

            }
        });
        fileUploader.start();
    }

    /**
     * Asks for persons of type "1" and keeps the first. Message 1 is posted only on result 200,
     * and a null list leaves mPersonInfo unchanged.
     */
    private void getLegalPersonInfo() {
        if (!TextUtils.isEmpty(serialNum)) {
            GetComRegisterPersonListRequester rq = new GetComRegisterPersonListRequester(new OnResultListener<List<ComRegisterPersonInfo>>() {
                @Override
                public void onResult(int result, String msg, List<ComRegisterPersonInfo> comRegisterPersonInfos) {
                    if (result == 200) {
                        if (comRegisterPersonInfos != null) {
                            mPersonInfo = comRegisterPersonInfos.get(0);
                        } else {
                            Log.d(TAG, "getLegalPersonInfo.onResult: " + msg);
                        }

                        mHandler.sendEmptyMessage(1);
                    }
                }
            });
            rq.serialNum = serialNum;
            rq.personType = "1";
            rq.doGet();
        }

    }

    /**
     * A failed or empty reply keeps the current mStatusInfo, but message 2 still redraws the
     * screen.
     */
    private void getStatusInfo() {
        if (!TextUtils.isEmpty(serialNum)) {
            GetComRegisterApplyStatusRequester rq = new GetComRegisterApplyStatusRequester(new OnResultListener<ComRegisterStatusInfo>() {
                @Override
                public void onResult(int result, String msg, ComRegisterStatusInfo comRegisterStatusInfo) {
                    if (result == 200 && comRegisterStatusInfo != null) {
                        mStatusInfo = comRegisterStatusInfo;
                    }
                    mHandler.sendEmptyMessage(2);
                }
            });
            rq.serialNum = serialNum;
            rq.doGet();
        }

    }

    /**
     * Maps a section number to its button. show false and unknown numbers change nothing, so icons
     * are only ever added. The done icon goes on the left and the arrow on the right.
     */
    private void updateBtnStatus(int type, boolean show) {
        TextView btn = null;
        switch (type) {
            case 1:
                btn = btnBaseInfo;
                break;
            case 2:
                btn = btnLegalPersonInfo;
                break;
            case 3:
                btn = btnShareHolderInfo;
                break;
            case 4:
                btn = btnPositionInfo;
                break;
            case 5:
                btn = btnEntrustInfo;
                break;
            case 6:
                btn = btnRuleInfo;
                break;
            case 7:
                btn = btnCertingInfo;
                break;
            case 8:
                btn = btnOtherInfo;
                break;

        }

        if (btn != null) {
            Drawable doneIcon = getResources().getDrawable(R.drawable.ic_done_green_500_24dp);
            Drawable rightIcon = getResources().getDrawable(R.mipmap.ic_right);

            if (show) btn. setCompoundDrawablesWithIntrinsicBounds(doneIcon, null, rightIcon, null);
        }
    }

    /**
     * With mPersonInfo null the call passes false, which leaves the icon as it is.
     */
    private void updateLegalPersonSatus() {
        Log.d(TAG, "updateLegalPersonSatus: " + mPersonInfo);
        if (mPersonInfo == null) {
            updateBtnStatus(2, false);
        } else {
            updateBtnStatus(2, true);
        }
    }

    /**
     * Same fetch round as the submit button, but it also makes the dialog non-cancelable and sets
     * isNeedDoc.
     */
    private void print() {
        mProgressDialog.setMessage("正在拉取数据");
        mProgressDialog.setCancelable(false);
        mProgressDialog.show();
        isNeedDoc = true;
        getAllNeedInfo();
    }

    /**
     * Picks a template and copies it, then fills the text placeholders from data into targetPath.
     * It reopens that file to append shareholder rows and starts ThreadGenPicIntoDoc with the
     * document and material maps. putMaterialList must come before putData, because putData reads
     * shareholderList for the copy count.
     */
    private void save() {
        mProgressDialog.setMessage("正在生成文档");
        mProgressDialog.show();

        DocTypeConfig.DocInfo docInfo = getDocInfo(mBaseInfo);
        // getDocInfo returns null only when there is no base info.
        if (docInfo == null) {
            mProgressDialog.hide();
            showToast("获取文书类型失败");
            return;
        }
        mDocManager.copyTestFile(docInfo);
        copyPath = DocManager.getCopyPath(docInfo);
        pdfPath = copyPath.replace(".docx", ".pdf");
        targetPath = DocManager.getTargetPath(docInfo);
        putMaterialList();
        putData();
        try {
            mDocManager.templateWrite(data, copyPath, targetPath);
        } catch (Exception e) {
            mProgressDialog.hide();
            showToast("生成失败，重新生成试试");
            e.printStackTrace();
        }

        try {

            InputStream is = new FileInputStream(targetPath);
            curDoc = new CustomXWPFDocument(is);
            // Indices 5 and 8 are table positions in the chosen template; each template that
            // getDocInfo can return must keep its shareholder tables there.
            tbl = curDoc.getTables().get(5);
            updateData(curDoc, tbl, mPersonInfos);
            tbl = curDoc.getTables().get(8);
            updateTblDataInRuleInfo(curDoc, tbl, mPersonInfos);
            is.close();
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        if (curDoc == null) {
            Toast.makeText(this, "文档未初始化", Toast.LENGTH_SHORT).show();
            mProgressDialog.hide();
        }else {
            // The PDF path handed to the thread is the target docx path with its extension
            // changed.
            pdfPath = targetPath.replace(".docx", ".pdf");
            Thread genThread = new ThreadGenPicIntoDoc(pdfPath, mHandler, curDoc, mPersonMaterials, posTbl, mInfos, shareHolderList);
            genThread.start();
        }

    }

    /**
     * Fills data with keys such as ${comName}. Lookups that reach a missing person throw inside
     * their own try, so those placeholders are simply left out of data. checkedText and
     * uncheckedText are the radio glyph strings from resources.
     */
    private void putData() {
        String checkedText = getResources().getString(R.string.radio_checked);
        String uncheckedText = getResources().getString(R.string.radio_uncheck);

        data.clear();
        String typeValue;
        String comType = mBaseInfo.getComType();
        // fmt renders dates in the template's year-month-day form; sFmt parses the stored creation
        // time.
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy 年 MM 月 dd 日");
        SimpleDateFormat sFmt = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
        try {
            data.put("${date}", fmt.format(new Date()));
        } catch (Exception e) {
            e.printStackTrace();
        }

        data.put("${comName}", mBaseInfo.getComName());
        data.put("${code}", mBaseInfo.getSocialCode());
        data.put("${address}", mBaseInfo.getAddress());
        data.put("${contactPhone}", mBaseInfo.getPhone());
        data.put("${postCode}", mBaseInfo.getPostCode());

        data.put("${fzr}", mPersonInfo.getName());

        // The label of the legal person's highest-ranked duty, or an empty string when they hold
        // none.
        String fzrDuty = getFzrDuty(mPersonInfo.getId());
        if (!TextUtils.isEmpty(fzrDuty)) {
            data.put("${fzrDuty}",  type2String(fzrDuty, posTypeList));
        } else {
            data.put("${fzrDuty}","");
        }

        data.put("${capital}", mBaseInfo.getCapital());
        typeValue = mBaseInfo.getComType();
        data.put("${comType}", type2String(typeValue, comTypeList));
        data.put("${scope}", mBaseInfo.getScope());

        if (TextUtils.equals(mBaseInfo.getPrintScope(), "1")) {
            data.put("${printScope}", "载明经营范围");
        } else {
            data.put("${printScope}", "不载明经营范围");
        }

        // An end value of "9999" ticks the long-term box. Any other value is printed as a number
        // of years, so "20" gives the checked glyph followed by "20  年".
        if ("9999".equals(mBaseInfo.getEndDatetime())) {
            data.put("${period}", uncheckedText + "  年" + checkedText + " 长期");
        } else {
            data.put("${period}", checkedText + mBaseInfo.getEndDatetime() + "  年" + uncheckedText + " 长期");
        }
        data.put("${licenseCopyNum}", mBaseInfo.getLicenseCopyNum());
        data.put("${n}", mBaseInfo.getLicenseCopyNum());
        data.put("${phone}", mPersonInfo.getPhone());
        data.put("${mobile}", mPersonInfo.getMobile());
        data.put("${email}", mPersonInfo.getEmail());

        typeValue = mPersonInfo.getCredType();
        data.put("${credType}", type2String(typeValue, credTypeList));
        data.put("${credNum}", mPersonInfo.getCredNum());

        data.put("${entrusted}", mEntrustInfo.getEntrustPersonName());
        data.put("${entrustEvent}", mEntrustInfo.getEvent());
        // The entrust end date is the creation time plus two calendar months, so month 11 rolls
        // into month 1 of the next year. A parse failure leaves ${entrustEndDate} out of data.
        try {
            Date createDate = sFmt.parse(mStatusInfo.getCreateDate());
            Calendar cal = Calendar.getInstance();
            cal.setTime(createDate);
            cal.add(Calendar.MONTH, 2);

            data.put("${entrustEndDate}", fmt.format(cal.getTime()));
        } catch (Exception e) {
            e.printStackTrace();
        }

        data.put("${entrustedSign}", "");
        ComRegisterPersonInfo p = null;
        try {
            p = getPersonById(mEntrustInfo.getEntrustPersonId(), mPersonInfos);
            Log.d(TAG, "putData: " + p);
            data.put("${entrustedPhone}", p.getPhone());
            data.put("${entrustMobile}", p.getMobile());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Finance-person fields come from the first position with duty "9".
        ComRegisterPersonInfo cw = getPersonByPos("9", mPositionInfos, mPersonInfos);
        Log.d(TAG, "putData: " + cw);
        try {
            data.put("${cwfzr}", cw.getName());
            data.put("${cwphone}", cw.getPhone());
            data.put("${cwmobile}", cw.getMobile());
            data.put("${cwemail}", cw.getEmail());
            typeValue = cw.getCredType();
            data.put("${cwcredType}", type2String(typeValue, credTypeList));
            data.put("${cwcredNum}", cw.getCredNum());



        } catch (Exception e) {
            e.printStackTrace();
        }

        data.put("${periodNum}", TextUtils.equals(mBaseInfo.getEndDatetime(), "9999") ? "长期" : mBaseInfo.getEndDatetime() + " 年");
        // The copy count is shareholders plus two, so three shareholders give "5".
        data.put("${ruleInfCopyNum}", String.format("%d", shareHolderList.size() + 2));

        // With setDsh "1" the template gets the count, the chair's name and the joined names.
        // Otherwise it gets only the name of the first duty "11" or "12" holder.
        if (TextUtils.equals(mBaseInfo.getSetDsh(), "1")) {
            // 董事会
            try {
                data.put("${dsNum}", "" + dsNum);
                ComRegisterPersonInfo dszx = getDszInfo(mPositionInfos, mPersonInfos);
                data.put("${dszName}", dszx.getName());
                data.put("${dsNames}", getDsNames(mPositionInfos));
            }  catch (Exception e) {
                Log.d(TAG, "putData: " + e.getMessage());
                e.printStackTrace();
            }
        } else {
            // 执行董事
            ComRegisterPersonInfo p1 = getZxdsInfo(mPositionInfos, mPersonInfos);
            try {
                data.put("${zxdsName}", p1.getName());
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        // The same split for setJsh: the count, the duty "7" holder and the joined names, or else
        // the first duty "1" holder.
        if (TextUtils.equals(mBaseInfo.getSetJsh(), "1")) {
            // 监事会
            try {
                data.put("${jsNum}", "" + jsNum);
                ComRegisterPersonInfo jszx = getJszInfo(mPositionInfos, mPersonInfos);
                data.put("${jszName}", jszx.getName());
                data.put("${jsNames}", getJsNames(mPositionInfos));
            }  catch (Exception e) {
                Log.d(TAG, "putData: " + e.getMessage());
                e.printStackTrace();
            }

        } else {
            // 执行监事
            ComRegisterPersonInfo jszx = getPersonByPos("1", mPositionInfos, mPersonInfos);
            try {
                data.put("${jsName}", jszx.getName());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        ComRegisterPersonInfo jl = getJlInfo(mPositionInfos, mPersonInfos);
        try {
            data.put("${jlName}", jl.getName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        data.put("${employeers}", mBaseInfo.getEmployees() == null ? "" : mBaseInfo.getEmployees());
        // aceMethod 0 ticks the first box and 1 ticks the second; any other value leaves both
        // unticked.
        data.put("${accMethodIndependent}", mBaseInfo.getAceMethod() == 0 ? checkedText : uncheckedText);
        data.put("${accMethodIndependentNot}", mBaseInfo.getAceMethod() == 1 ? checkedText : uncheckedText);
    }

    /**
     * getMustPosInfo reads mPersonMaterials, so getPersonMaterilInfo has to run before it.
     */
    private void putMaterialList() {
        getPersonMaterilInfo();
        getPosTbl();
        getShareHolderList();
        getMustPosInfo(); // 获取需要上传证件的职务人员信息
    }

    /**
     * For each person, the map keeps "name" first (LinkedHashMap insertion order), then "cred"
     * (type "1") and "sign" (type "3") URL lists in material order. A person without such
     * materials gets only "name".
     */
    private void getPersonMaterilInfo() {
        mPersonMaterials.clear();
        for (int i = 0; i < mPersonInfos.size(); i++) {
            ComRegisterPersonInfo p = mPersonInfos.get(i);
            Map<String, List<String>> map = new LinkedHashMap<>();
            List<String> urllist = new ArrayList<>();
            urllist.add(p.getName());
            map.put("name", urllist);
            for (int j = 0; j < mMaterialInfos.size(); j++) {
                MaterialInfo m = mMaterialInfos.get(j);
                if (TextUtils.equals(m.getAboutPerson(), p.getId())) {
                    switch (m.getMtype()) {
                        case "1":
                            if (map.containsKey("cred")) {
                                map.get("cred").add(m.getUrl());
                            } else {
                                List<String> l = new ArrayList<>();
                                l.add(m.getUrl());
                                map.put("cred", l);
                            }
                            break;

                        case "3":
                            if (map.containsKey("sign")) {
                                map.get("sign").add(m.getUrl());
                            } else {
                                List<String> l = new ArrayList<>();
                                l.add(m.getUrl());
                                map.put("sign", l);
                            }

                            break;

                    }
                }
            }

            mPersonMaterials.put(p.getId(), map);
        }
        // Materials of types "4", "7"/"8" and "6" are grouped under "other" whatever their person
        // link; all other types are left out.
        Map<String, List<String>> map = new LinkedHashMap<>();
        for (int i = 0; i < mMaterialInfos.size(); i++) {
            MaterialInfo m = mMaterialInfos.get(i);
            if (TextUtils.equals(m.getMtype(), "4")) {
                //前置许可证
                if (map.containsKey("permit")) {
                    map.get("permit").add(m.getUrl());
                } else {
                    List<String> l = new ArrayList<>();
                    l.add(m.getUrl());
                    map.put("permit", l);
                }
            } else if (TextUtils.equals(m.getMtype(), "7") || TextUtils.equals(m.getMtype(), "8")) {
                if (map.containsKey("nameNotice")) {
                    map.get("nameNotice").add(m.getUrl());
                } else {
                    List<String> l = new ArrayList<>();
                    l.add(m.getUrl());
                    map.put("nameNotice", l);
                }

            } else if (TextUtils.equals(m.getMtype(), "6")) {
                if (map.containsKey("homeCred")) {
                    map.get("homeCred").add(m.getUrl());
                } else {
                    List<String> l = new ArrayList<>();
                    l.add(m.getUrl());
                    map.put("homeCred", l);
                }
            }
        }
        mPersonMaterials.put("other", map);
    }

    /**
     * When several positions share a duty the last one wins, so two duty "1" entries leave the
     * second person under "js". The same holds for several type "1" persons under "fzr".
     */
    private void getPosTbl() {
        posTbl.clear();
        for (int i = 0; i < mPositionInfos.size(); i++) {
            ComRegisterPositionInfo p = mPositionInfos.get(i);
            switch (p.getDuty()) {
                case "9":
                    posTbl.put("cw", p.getAboutPerson());
                    break;
                case "10":
                    posTbl.put("jl", p.getAboutPerson());
                    break;
                case "11":
                    posTbl.put("zxds", p.getAboutPerson());
                    break;
                case "1":
                    posTbl.put("js", p.getAboutPerson());
                    break;
            }
        }

        for (int i = 0; i < mPersonInfos.size(); i++) {
            ComRegisterPersonInfo p = mPersonInfos.get(i);
            if (TextUtils.equals(p.getPersonType(), "1")) {
                posTbl.put("fzr", p.getId());
            }
        }

        // mEntrustInfo is non-null here, because save only runs after checkEntrustedInfo has
        // passed.
        posTbl.put("dl", mEntrustInfo.getEntrustPersonId());
    }

    private void getShareHolderList() {
        shareHolderList.clear();
        for (int i = 0; i < mPersonInfos.size(); i++) {
            ComRegisterPersonInfo p = mPersonInfos.get(i);
            // The test is a string compare, so "0.0" still counts as a shareholder while "0" does
            // not.
            if (!TextUtils.isEmpty(p.getSponsorNum()) && !TextUtils.equals(p.getSponsorNum(), "0")) {
                shareHolderList.add(p.getId());
            }
        }

    }

    /**
     * Adds one entry per position whose duty is listed; duties "8", "9" and "13" are skipped. A
     * person holding two listed duties yields two entries.
     */
    private void getMustPosInfo() {

        Log.d(TAG, "getMustPosInfo: " + mPersonMaterials);
        mInfos.clear();
        for (int i = 0; i < mPositionInfos.size(); i++) {
            ComRegisterPositionInfo pos = mPositionInfos.get(i);
            Log.d(TAG, "getMustPosInfo: " + pos);
            switch (pos.getDuty()) {
                case "1":
                case "2":
                case "3":
                case "4":
                case "5":
                case "6":
                case "7":
                case "10":
                case "11":
                case "12":
                    try {
                        PersonAndPositionInfo positionPerson = new PersonAndPositionInfo();
                        positionPerson.setId(pos.getAboutPerson());
                        positionPerson.setPos(type2String(pos.getDuty(), posTypeList));
                        positionPerson.setName(pos.getName());
                        ComRegisterPersonInfo p = getPersonById(pos.getAboutPerson(), mPersonInfos);
                        if (p != null) {
                            positionPerson.setCredNum(p.getCredNum());
                            positionPerson.setCredType(type2String(p.getCredType(), credTypeList));
                        }
                        // A person id missing from mPersonMaterials makes get return null, and the
                        // chained call throws; the catch then drops that entry. A person without
                        // "cred" materials gets null URLs.
                        positionPerson.setCredUrls(mPersonMaterials.get(positionPerson.getId()).get("cred"));
                        mInfos.add(positionPerson);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }

        Log.d(TAG, "getMustPosInfo: " + mInfos);
    }

    /**
     * Overwrites the file at path; a write failure is only logged.
     */
    private void writeToFile(CustomXWPFDocument doc, String path) {
        mProgressDialog.setMessage("正在存储....");
        try {

            OutputStream os = new FileOutputStream(path);
            doc.write(os);
            os.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Ranks the person's duties with the fixed table and returns the best one. Duties "9" (92) and
     * "4" (98) give "4". Unlisted duties such as "1" rank 0, so they win only when nothing listed
     * is held. No positions returns an empty string.
     */
    private String getFzrDuty(String id) {
        HashMap<String, String> odds = new HashMap<>();
        odds.put("2", "100");
        odds.put("3", "99");
        odds.put("4", "98");
        odds.put("5", "97");
        odds.put("6", "96");
        odds.put("12", "95");
        odds.put("11", "94");
        odds.put("10", "93");
        odds.put("9", "92");
        odds.put("13", "91");
        odds.put("8", "90");
        List<ComRegisterPosOdds> list = new ArrayList<>();
        for (ComRegisterPositionInfo p:mPositionInfos) {
            if (TextUtils.equals(p.getAboutPerson(), id)) {
                if (odds.containsKey(p.getDuty())) {
                    list.add(new ComRegisterPosOdds(p.getDuty(), odds.get(p.getDuty())));
                } else {
                    list.add(new ComRegisterPosOdds(p.getDuty(), "0"));
                }
            }
        }

        Log.d(TAG, "getFzrDuty: " + list);

        Collections.sort(list, new Comparator<ComRegisterPosOdds>() {
            @Override
            public int compare(ComRegisterPosOdds o1, ComRegisterPosOdds o2) {
                // Sorts in descending numeric rank. Equal ranks keep their list order, since
                // Collections.sort is stable.
                if (Integer.valueOf(o1.getOdds()) > Integer.valueOf(o2.getOdds())) {
                    return -1;
                } else if (Integer.valueOf(o1.getOdds()) < Integer.valueOf(o2.getOdds())) {
                    return 1;
                } else return  0;
            }
        });
        Log.d(TAG, "getFzrDuty: " + list);
        return list.isEmpty() ? "" : list.get(0).getType();
    }

    /**
     * Returns the label whose value equals the code, or null for an empty code, a null list or no
     * match.
     */
    private String type2String(String value, List<DictEntryInfo> data) {
        String s = null;
        if (TextUtils.isEmpty(value) || data == null) {
            return s;
        }
        for (int i = 0; i < data.size(); i++) {
            DictEntryInfo entryInfo = data.get(i);
            if (TextUtils.equals(entryInfo.getValue(), value)) {
                return entryInfo.getLabel();
            }
        }
        return s;
    }

    /**
     * Linear search returning the first person with that id, or null.
     */
    private ComRegisterPersonInfo getPersonById(String id, List<ComRegisterPersonInfo> personInfos) {
        ComRegisterPersonInfo info;
        if (TextUtils.isEmpty(id)) return null;
        if (personInfos != null) {
            for (int i = 0; i < personInfos.size(); i++) {
                info = personInfos.get(i);
                if (TextUtils.equals(id, info.getId())) {
                    return info;
                }
            }
        } else {
            return null;
        }

        return null;
    }

    /**
     * Takes the first position with the duty, then the first person with that position's id;
     * returns null if either step finds nothing.
     */
    private ComRegisterPersonInfo getPersonByPos(String duty, List<ComRegisterPositionInfo> posList, List<ComRegisterPersonInfo> personList) {
        Log.d(TAG, "getPersonByPos: " + duty);
        ComRegisterPersonInfo info;
        if (TextUtils.isEmpty(duty)) return null;
        if (posList != null && personList != null) {
            String id = "";
            for (int i = 0; i < posList.size(); i++) {
                ComRegisterPositionInfo comRegisterPositionInfo = posList.get(i);
                if (TextUtils.equals(duty, comRegisterPositionInfo.getDuty())) {
                    id = comRegisterPositionInfo.getAboutPerson();
                    break;
                }
            }

            if (TextUtils.isEmpty(id)) return null;
            for (int i = 0; i < personList.size(); i++) {
                info = personList.get(i);
                if (TextUtils.equals(id, info.getId())) {
                    return info;
                }
            }
        } else {
            return null;
        }

        return null;
    }

    /**
     * Appends one row per shareholder with name, id type label, id number, date, sponsor way,
     * amount and percent, copying row 0's height. Padding then adds 15 minus the full person
     * count. With five persons of whom three are shareholders, that appends 3 + 10 rows; with more
     * than 15 persons no padding is added. Every cell, header included, is then centered.
     */
    private void updateData(CustomXWPFDocument doc, XWPFTable table, List<ComRegisterPersonInfo> personList) {
        Log.d(TAG, "updateData: " + table + personList);
        int totalRows = 15; // 确定表格行数
        for (int i = 0; i < personList.size(); i++) {
            ComRegisterPersonInfo person = personList.get(i);
            if (TextUtils.isEmpty(person.getSponsorNum()) || TextUtils.equals(person.getSponsorNum(), "0")) {
                continue;
            }
            XWPFTableRow row = table.createRow();
            row.setHeight(table.getRow(0).getHeight());
            XWPFTableCell cell = row.getCell(0);
            cell.setText(person.getName());

            cell = row.getCell(1);
            cell.setText(type2String(person.getCredType(), credTypeList));

            cell = row.getCell(2);
            cell.setText(person.getCredNum());

            cell = row.getCell(3);
            // Removing the "00:00:00.0" suffix leaves only the date part of the stored timestamp.
            cell.setText(person.getSponsorDate().replace("00:00:00.0", ""));

            cell = row.getCell(4);
            cell.setText(type2String(person.getSponsorWay(), sponsorWayList));

            cell = row.getCell(5);
            cell.setText(person.getSponsorNum());

            cell = row.getCell(6);
            cell.setText(person.getSponsorPercent() + "%");
        }

        for (int i = 0; i < totalRows - personList.size(); i++) {
            XWPFTableRow row = table.createRow();
            row.setHeight(table.getRow(0).getHeight());
        }

        for (int i = 0; i < table.getRows().size(); i++) {
            XWPFTableRow row = table.getRows().get(i);
            for (int j = 0; j < row.getTableCells().size(); j++) {
                XWPFTableCell cell = row.getTableCells().get(j);
                cell.setVerticalAlignment(XWPFTableCell.XWPFVertAlign.CENTER);
                for (int k = 0; k < cell.getParagraphs().size(); k++) {
                    XWPFParagraph paragraph  = cell.getParagraphs().get(k);
                    paragraph.setAlignment(ParagraphAlignment.CENTER);
                }
            }
        }


    }

    /**
     * Same shareholder filter, different column order: name, id number, amount with 万元, percent,
     * sponsor way and date. This table gets no padding and no height copy.
     */
    private void updateTblDataInRuleInfo(CustomXWPFDocument doc, XWPFTable table, List<ComRegisterPersonInfo> personList) {
        XWPFTableCell cell;
        XWPFTableRow row;
        for (int i = 0; i < personList.size(); i++) {
            ComRegisterPersonInfo person = personList.get(i);
            if (TextUtils.isEmpty(person.getSponsorNum()) || TextUtils.equals(person.getSponsorNum(), "0")) {
                continue;
            }
            row = table.createRow();
            cell = row.getCell(0);
            cell.setText(person.getName());
            cell.setVerticalAlignment(XWPFTableCell.XWPFVertAlign.CENTER);
            cell = row.getCell(1);
            cell.setText(person.getCredNum());
            cell.setVerticalAlignment(XWPFTableCell.XWPFVertAlign.CENTER);
            cell = row.getCell(2);
            cell.setText( person.getSponsorNum() + "万元");
            cell.setVerticalAlignment(XWPFTableCell.XWPFVertAlign.CENTER);
            cell = row.getCell(3);
            cell.setText(person.getSponsorPercent() + "%");
            cell.setVerticalAlignment(XWPFTableCell.XWPFVertAlign.CENTER);
            cell = row.getCell(4);
            cell.setText(type2String(person.getSponsorWay(), sponsorWayList));
            cell.setVerticalAlignment(XWPFTableCell.XWPFVertAlign.CENTER);
            cell = row.getCell(5);
            cell.setText(person.getSponsorDate().replace("00:00:00.0",""));
            cell.setVerticalAlignment(XWPFTableCell.XWPFVertAlign.CENTER);

        }
    }

    /**
     * Checks only that serialNum and the status string are non-empty; initData sets status "0" for
     * a new application.
     */
    private boolean checkIfWritedBaseInfo() {
        if (!TextUtils.isEmpty(serialNum) && !TextUtils.isEmpty(mStatusInfo.getStatus())) {
            return true;
        } else {
            showToast("请先填写基本表");
            return false;
        }
    }

    /**
     * The first position with duty "11" or "12" decides the person.
     */
    private ComRegisterPersonInfo getZxdsInfo(List<ComRegisterPositionInfo> posList, List<ComRegisterPersonInfo> personList) {
        if (posList != null && personList != null) {
            String id = "";
            for (int i = 0; i < posList.size(); i++) {
                ComRegisterPositionInfo comRegisterPositionInfo = posList.get(i);
                if (TextUtils.equals("11", comRegisterPositionInfo.getDuty()) || TextUtils.equals("12", comRegisterPositionInfo.getDuty())) {
                    id = comRegisterPositionInfo.getAboutPerson();
                    break;
                }
            }

            if (TextUtils.isEmpty(id)) return null;
            for (int i = 0; i < personList.size(); i++) {
                ComRegisterPersonInfo info = personList.get(i);
                if (TextUtils.equals(id, info.getId())) {
                    return info;
                }
            }
        } else {
            return null;
        }

        return null;
    }

    /**
     * The first position with duty "2" or "3" decides the person.
     */
    private ComRegisterPersonInfo getDszInfo(List<ComRegisterPositionInfo> posList, List<ComRegisterPersonInfo> personList) {
        if (posList != null && personList != null) {
            String id = "";
            for (int i = 0; i < posList.size(); i++) {
                ComRegisterPositionInfo comRegisterPositionInfo = posList.get(i);
                if (TextUtils.equals("2", comRegisterPositionInfo.getDuty()) || TextUtils.equals("3", comRegisterPositionInfo.getDuty())) {
                    id = comRegisterPositionInfo.getAboutPerson();
                    break;
                }
            }

            if (TextUtils.isEmpty(id)) return null;
            for (int i = 0; i < personList.size(); i++) {
                ComRegisterPersonInfo info = personList.get(i);
                if (TextUtils.equals(id, info.getId())) {
                    return info;
                }
            }
        } else {
            return null;
        }

        return null;
    }

    /**
     * Only duty "7" is matched.
     */
    private ComRegisterPersonInfo getJszInfo(List<ComRegisterPositionInfo> posList, List<ComRegisterPersonInfo> personList) {
        if (posList != null && personList != null) {
            String id = "";
            for (int i = 0; i < posList.size(); i++) {
                ComRegisterPositionInfo comRegisterPositionInfo = posList.get(i);
                if (TextUtils.equals("7", comRegisterPositionInfo.getDuty())) {
                    id = comRegisterPositionInfo.getAboutPerson();
                    break;
                }
            }

            if (TextUtils.isEmpty(id)) return null;
            for (int i = 0; i < personList.size(); i++) {
                ComRegisterPersonInfo info = personList.get(i);
                if (TextUtils.equals(id, info.getId())) {
                    return info;
                }
            }
        } else {
            return null;
        }

        return null;
    }

    /**
     * The first position with duty "2", "6", "10" or "12" decides the person, so with several such
     * positions the list order matters.
     */
    private ComRegisterPersonInfo getJlInfo(List<ComRegisterPositionInfo> posList, List<ComRegisterPersonInfo> personList) {
        if (posList != null && personList != null) {
            String id = "";
            for (int i = 0; i < posList.size(); i++) {
                ComRegisterPositionInfo comRegisterPositionInfo = posList.get(i);
                if (TextUtils.equals("2", comRegisterPositionInfo.getDuty()) || TextUtils.equals("6", comRegisterPositionInfo.getDuty())
                        || TextUtils.equals("10", comRegisterPositionInfo.getDuty()) || TextUtils.equals("12", comRegisterPositionInfo.getDuty())) {
                    id = comRegisterPositionInfo.getAboutPerson();
                    break;
                }
            }

            if (TextUtils.isEmpty(id)) return null;
            for (int i = 0; i < personList.size(); i++) {
                ComRegisterPersonInfo info = personList.get(i);
                if (TextUtils.equals(id, info.getId())) {
                    return info;
                }
            }
        } else {
            return null;
        }

        return null;
    }

    /**
     * Names the file after the URL's last path segment, and opens an existing copy in Downloads
     * directly. Otherwise it enqueues a download and polls DownloadManager every second; 512 of
     * 2048 bytes posts progress 25. On success the task stores savePath, posts message 99 and
     * cancels itself.
     */
    private void downloadPdfFile(String url) {
        String fileName = url.substring(url.lastIndexOf("/") + 1);
        final File file = pdfFileIsExists(fileName);
        if (file == null || !file.exists()) {
            downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE); //下载管理
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
            request.setTitle(fileName); //设置标题
            request.setMimeType("application/pdf"); //设置下载文件的类型
            //下载进度及完成通知
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            File download = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
            download.mkdir();
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);

            mProgressDialog.setMax(100);
            final DownloadManager.Query query = new DownloadManager.Query();
            timer = new Timer();


            // 每秒轮询下载状态并更新进度
            task = new TimerTask() {
                @Override
                public void run() {
                    Cursor cursor = downloadManager.query(query.setFilterById(id));
                    if (cursor != null && cursor.moveToFirst()) {
                        int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
                        if (status == DownloadManager.STATUS_SUCCESSFUL) {
                            mProgressDialog.setProgress(100);
                            savePath = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_FILENAME));
                            mHandler.sendEmptyMessage(99);
                            task.cancel();
                        }
                        String title = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_TITLE));
                        String description = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                        int soFarBytes = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                        int totalBytes = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));

                        final int pro = soFarBytes * 100 / totalBytes;
                        Message msg = Message.obtain();
                        Bundle bundle = new Bundle();
                        bundle.putInt("pro", pro);
                        bundle.putString("name", title);
                        msg.setData(bundle);
                        msg.what = 100;
                        mHandler.sendMessage(msg);
                    }

                    cursor.close();
                }
            };

            // The first run is scheduled at once, then every 1000 ms, on the timer's own thread.
            timer.schedule(task, 0, 1000);

            btnGenDoc.setText("正在下载....");
            id = downloadManager.enqueue(request);
            // Runs one poll right away on the calling thread, in addition to the timer's runs.
            task.run();
            mProgressDialog.show();
        } else {
            btnGenDoc.setText("查看文书");
            startActivity(Utils.getSysIntentByType("application/pdf", file));
        }

    }

    /**
     * Statuses "0" and "1" stop at once through doDirectStop. "2", "3", "4", "7" and "10" open the
     * stop request screen. Any other status does nothing.
     */
    private void actionStopRequest(String status) {
        switch (status) {
            case "0":
            case "1":
                doDirectStop();
                break;

            case "2":
            case "3":
            case "4":
            case "7":
            case "10":
                Intent intent = new Intent();
                intent.setClass(this, ComRegisterStopRequestActivity.class);
                intent.putExtra("statusInfo", mStatusInfo);
                startActivity(intent);
                break;
        }
    }

    /**
     * The stop request gets its own generated serial and points to this application through
     * aboutSerialNum; success closes the screen.
     */
    private void doDirectStop() {
        AddComRegisterStopRequestRequester rq = new AddComRegisterStopRequestRequester(new OnResultListener<String>() {
            @Override
            public void onResult(int result, String msg, String response) {
                if (result == 200) {
                    showToast("发起成功");
                    finish();
                } else {
                    showToast(msg);
                }
            }
        });
        rq.serialNum = CommonUtils.genSerialNum();
        rq.aboutSerialNum = serialNum;
        rq.userId = userManager.getCommonInfo().getUserId();
        rq.doPost();
    }

    /**
     * Returns the file in the public Downloads folder, or null when the folder or the file is
     * missing.
     */
    private File pdfFileIsExists(String fileName) {
        File path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        File pdf;
        if (!path.exists()) {
            pdf = null;
        } else {
            Log.d(TAG, "pdfFileIsExists: " + path);

            pdf = new File(path.getAbsolutePath() + "/" + fileName);
            Log.d(TAG, "pdfFileIsExists: " + pdf);
            if (!pdf.exists()) {
                pdf = null;
            }
        }

        return pdf;
    }

    /**
     * Refetches the entrust data first; message 7 then builds the notice.
     */
    private void printNotifyDoc() {
        getEntrustNotifyInfo();
    }

    private void getEntrustNotifyInfo() {
        GetComRegisterEntrustListRequester rq = new GetComRegisterEntrustListRequester(new OnResultListener<List<ComRegisterEntrustInfo>>() {
            @Override
            public void onResult(int result, String msg, List<ComRegisterEntrustInfo> comRegisterEntrustInfos) {
                if (result == 200) {
                    if (comRegisterEntrustInfos != null) {
                        mEntrustInfo = comRegisterEntrustInfos.get(0);
                    }
                } else {
                    Log.d(TAG, "getEntrustNotifyInfo.onResult: " + msg);
                }

                mHandler.sendEmptyMessage(7);
            }
        });
        rq.serialNum = mStatusInfo.getSerialNum();
        rq.doGet();
    }

    /**
     * Fills the notice template with the entrusted name, the company name and the submission date,
     * then opens the result as a Word document. subDate holds milliseconds. Date.getYear counts
     * from 1900 and getMonth from 0, hence the offsets. Template failures are only logged, and the
     * document is opened anyway.
     */
    private void genNotifyDoc() {
        mProgressDialog.setMessage("正在生成文档");
        mProgressDialog.show();

        copyPath = DocManager.getCopyPath(DocTypeConfig.DOC_COM_REG_NOTIFY);
        targetPath = DocManager.getTargetPath(DocTypeConfig.DOC_COM_REG_NOTIFY);
        mDocManager.copyTestFile(DocTypeConfig.DOC_COM_REG_NOTIFY);
        Map<String, String> map = new HashMap<>();
        map.clear();
        map.put("${name}", mEntrustInfo.getEntrustPersonName());
        map.put("${comName}", mStatusInfo.getComName());

        try {
            long subDateMillis = Long.valueOf(mStatusInfo.getSubDate());
            Date subDate = new Date(subDateMillis);
            map.put("${year}", String.format("%d", subDate.getYear() + 1900));
            map.put("${month}", String.format("%d", subDate.getMonth() + 1));
            map.put("${day}", String.format("%d", subDate.getDate()));
            SimpleDateFormat fmt = new SimpleDateFormat("yyyy 年 MM 月 dd 日");
            map.put("${date}", fmt.format(subDate));
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            mDocManager.templateWrite(map, copyPath, targetPath);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mProgressDialog.hide();
        startActivity(Utils.getSysIntentByType("application/msword", targetPath));
    }

    /**
     * Joins the names for duties "2" to "6" with "、" in list order. A with "3", B with "1" and C
     * with "5" give "A、C".
     */
    private String getDsNames(List<ComRegisterPositionInfo> lst) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < lst.size(); i++) {
            ComRegisterPositionInfo comRegisterPositionInfo = lst.get(i);
            switch (comRegisterPositionInfo.getDuty()) {
                case "2":
                    if (!TextUtils.isEmpty(sb)) sb.append("、");
                    sb.append(comRegisterPositionInfo.getName());
                    break;
                case "3":
                    if (!TextUtils.isEmpty(sb)) sb.append("、");
                    sb.append(comRegisterPositionInfo.getName());
                    break;
                case "4":
                    if (!TextUtils.isEmpty(sb)) sb.append("、");
                    sb.append(comRegisterPositionInfo.getName());
                    break;
                case "5":
                    if (!TextUtils.isEmpty(sb)) sb.append("、");
                    sb.append(comRegisterPositionInfo.getName());
                    break;
                case "6":
                    if (!TextUtils.isEmpty(sb)) sb.append("、");
                    sb.append(comRegisterPositionInfo.getName());
                    break;
            }
        }

        return sb.toString();
    }

    /**
     * Joins the names for duties "1" and "7" the same way.
     */
    private String getJsNames(List<ComRegisterPositionInfo> lst) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < lst.size(); i++) {
            ComRegisterPositionInfo comRegisterPositionInfo = lst.get(i);
            switch (comRegisterPositionInfo.getDuty()) {
                case "1":
                    if (!TextUtils.isEmpty(sb)) sb.append("、");
                    sb.append(comRegisterPositionInfo.getName());
                    break;
                case "7":
                    if (!TextUtils.isEmpty(sb)) sb.append("、");
                    sb.append(comRegisterPositionInfo.getName());
                    break;
            }
        }

        return sb.toString();
    }

    /**
     * Reads mBaseInfo rather than its argument. Company types "2", "3", "4" and "7" use
     * DOC_COM_REG_TABLE_ONE. Every other type, "8" included, chooses among four templates by
     * whether setDsh and setJsh are "1".
     */
    private DocTypeConfig.DocInfo getDocInfo(ComRegisterBaseInfo baseInfo) {
        DocTypeConfig.DocInfo info = null;
        if (mBaseInfo != null) {
            if (TextUtils.equals(mBaseInfo.getComType(), "2") || TextUtils.equals(mBaseInfo.getComType(), "3")
                    || TextUtils.equals(mBaseInfo.getComType(), "4") || TextUtils.equals(mBaseInfo.getComType(), "7")) {
                info = DocTypeConfig.DOC_COM_REG_TABLE_ONE;
            } else {
                boolean isDsh = TextUtils.equals(mBaseInfo.getSetDsh(), "1");
                boolean isJsh = TextUtils.equals(mBaseInfo.getSetJsh(), "1");
                if (!isDsh && !isJsh) {
                    info = DocTypeConfig.DOC_COM_REG_TABLE;
                } else if (isDsh && isJsh) {
                    info = DocTypeConfig.DOC_COM_REG_TABLE_DSH_JSH;
                } else if (isDsh && !isJsh) {
                    info = DocTypeConfig.DOC_COM_REG_TABLE_DSH;
                } else if (!isDsh && isJsh) {
                    info = DocTypeConfig.DOC_COM_REG_TABLE_JSH;
                }
            }
        }

        return info;
    }



}
