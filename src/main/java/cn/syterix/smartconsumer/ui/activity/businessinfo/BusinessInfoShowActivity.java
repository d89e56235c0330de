/*
 * Shows the descriptive entries of one business in a ListView. The key arrives as a String extra.
 * getShowList clears imageArray, requests the entries for that key, copies them into imageArray,
 * and only then builds the PullRefreshViewAdapter over that list and notifies it. When the extra
 * is missing, no request is sent and the list stays empty.
 */
package cn.syterix.smartconsumer.ui.activity.businessinfo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.widget.ListView;

import cn.brisarex.library.viewinject.FindViewById;
import cn.brisarex.library.viewinject.ViewInjecter;
import cn.syterix.smartconsumer.R;
import cn.syterix.smartconsumer.core.requester.OnResultListener;
import cn.syterix.smartconsumer.core.requester.entity.BusinessShowImg;
import cn.syterix.smartconsumer.core.requester.entity.BusinessShowList;
import cn.syterix.smartconsumer.ui.activity.BaseActivity;
import cn.syterix.smartconsumer.ui.activity.businessshow.PullRefreshViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class BusinessInfoShowActivity extends BaseActivity {
    @FindViewById(R.id.business_show_list_recycleview)
    private ListView mRecyclerView;
    private PullRefreshViewAdapter mAdapter;
    private LinearLayoutManager linearLayoutManager;
    private List<BusinessShowImg> imageArray = new ArrayList<>();
    private String xydm;
    private static final String EXTRA_DATA_KEY_XYDM = "extra_data_key_xydm";

    /**
     * The value is stored under the xydm key; BusinessInfoListActivity passes an item's id here.
     */
    public static void startActivity(Activity activity, String xydm) {
        Intent intent = new Intent(activity, BusinessInfoShowActivity.class);
        intent.putExtra(EXTRA_DATA_KEY_XYDM, xydm);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business_show);
        ViewInjecter.inject(this);
        // The String is read back through getSerializableExtra and cast; it is null when the extra
        // was not set.
        xydm = (String) getIntent().getSerializableExtra(EXTRA_DATA_KEY_XYDM);
        getShowList();
    }


    private void initView() {
        linearLayoutManager = new LinearLayoutManager(this);
        mAdapter = new PullRefreshViewAdapter(getActivity(), imageArray);
        mRecyclerView.setAdapter(mAdapter);

    }

    private void getShowList() {
        imageArray.clear();
        GetBusinessComDescInfoRequest request = new GetBusinessComDescInfoRequest(new OnResultListener<BusinessShowList>() {
            @Override
            public void onResult(int code, String message, BusinessShowList businessList) {
                if (code == 200) {
                    if (businessList != null && businessList.getBusinessShowList() != null) {
                        for (int i = 0; i < businessList.getBusinessShowList().size(); i++) {
                            imageArray.add(businessList.getBusinessShowList().get(i));
                        }
                        // The adapter is created here, after the data has been copied, so each
                        // successful response builds a new adapter over the same imageArray.
                        initView();
                        mAdapter.notifyDataSetChanged();
                    } else {
                        // Shown when the call succeeds but carries no list, so no adapter is
                        // created.
                        showToast("此商家暂未上传信息...");
                    }
                } else {
                    showToast(message);
                }
            }
        });
        // Without a key, nothing is sent and no toast appears.
        if (xydm != null) {
            request.xydm = xydm;
            request.doGet();
        }
    }
}
