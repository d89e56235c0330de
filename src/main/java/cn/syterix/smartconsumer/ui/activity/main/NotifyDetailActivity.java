/*
 * Shows a single notice fetched by the id passed through `startActivity`. It sets the action-bar
 * title to the notice type and fills in the title, author, date and body. The id is read and
 * checked before any request; the views are filled only after a non-null reply.
 */
package cn.syterix.smartconsumer.ui.activity.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import cn.brisarex.library.util.StringUtils;
import cn.brisarex.library.viewinject.FindViewById;
import cn.brisarex.library.viewinject.ViewInjecter;
import cn.syterix.smartconsumer.R;
import cn.syterix.smartconsumer.core.app.AppApplication;
import cn.syterix.smartconsumer.core.manager.user.UserManager;
import cn.syterix.smartconsumer.core.requester.OnResultListener;
import cn.syterix.smartconsumer.core.requester.entity.NotifyInfo;
import cn.syterix.smartconsumer.core.requester.notify.GetNotifyInfoRequester;
import cn.syterix.smartconsumer.ui.activity.BaseActivity;
import cn.syterix.smartconsumer.ui.customview.MyActionBar;

public class NotifyDetailActivity extends BaseActivity {


    @FindViewById(R.id.action_bar)
    private MyActionBar myActionBar;
    @FindViewById(R.id.tv_title)
    private TextView titleTv;
    @FindViewById(R.id.tv_create_user)
    private TextView createUser;
    @FindViewById(R.id.tv_date)
    private TextView dateTv;
    @FindViewById(R.id.tv_content)
    private TextView contentTv;
    @AppApplication.Manager
    private UserManager userManager;
    private static final String EXTRA_DATA_KEY_ID = "extra_data_key_id";
    private String id;
    private NotifyInfo notifyInfo;

    /**
     * Callers must go through this method, since getNotifylist finishes the activity when the id
     * extra is missing or blank.
     */
    public static void startActivity(Activity activity,String id){
        Intent intent = new Intent(activity,NotifyDetailActivity.class);
        intent.putExtra(EXTRA_DATA_KEY_ID,id);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notify_detail);
        ViewInjecter.inject(this);
        getNotifylist();
    }

    /**
     * Called only from the request callback, after notifyInfo is set; the body is prefixed with
     * four tabs as indentation.
     */
    private void initView(){
        myActionBar.setTitle(notifyInfo.getType());
        titleTv.setText(notifyInfo.getTitle());
        createUser.setText(String.format("发布者:%s",notifyInfo.getCreateName()));
        dateTv.setText(String.format("发布时间:%s",notifyInfo.getCreateDate()));
        contentTv.setText(String.format("\t\t\t\t%s",notifyInfo.getContent()));
    }

    private void getNotifylist(){
        id = getIntent().getStringExtra(EXTRA_DATA_KEY_ID);
        if (StringUtils.isTrimEmpty(id)){
            showToast("参数错误");
            finish();
            return;
        }
        GetNotifyInfoRequester requester = new GetNotifyInfoRequester(new OnResultListener<NotifyInfo>() {
            @Override
            public void onResult(int result, String resultMsg, NotifyInfo notifyInfo1) {
                // The result code is not checked here; a null payload leaves the views empty with
                // no message.
                if (notifyInfo1 != null){
                    notifyInfo = notifyInfo1;
                    initView();
                }
            }
        });

        requester.notifyId = id;
        requester.userId = userManager.getCurrentUserInfo().getUserId();
        requester.doGet();
    }
}
