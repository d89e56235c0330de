/*
 * Shows one administrative document passed in the launching Intent: its image pages in a
 * three-column grid, its name as the title, and a button that opens the document URL in another
 * app. onCreate reads the Serializable FooddrugFileInfo extra. initView then either builds the
 * grid from the document's comma-separated image URLs or shows a no-image message. Tapping an
 * image opens the image browser at that position.
 */
package cn.syterix.smartconsumer.ui.activity.supervisedynamicsnew;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.brisarex.library.util.StringUtils;
import cn.brisarex.library.viewinject.FindViewById;
import cn.brisarex.library.viewinject.OnClick;
import cn.brisarex.library.viewinject.ViewInjecter;
import cn.syterix.smartconsumer.R;
import cn.syterix.smartconsumer.ui.activity.BaseActivity;
import cn.syterix.smartconsumer.ui.activity.image.ImageBrowserActivity;
import cn.syterix.smartconsumer.ui.customview.MyActionBar;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 日常监管行政文书file详情页面
 */
public class FooddrugDailyFileDetailActivity extends BaseActivity {

    /**
     * Key used by startActivity to write the extra and by onCreate to read it.
     */
    private static final String EXTRA_FOODDRUG_FILE = "extra_fooddrug_file";
    @FindViewById(R.id.actionbar)
    private MyActionBar actionBar;
    @FindViewById(R.id.doc_image_rv)
    private RecyclerView docImageRv;
    private CreateImportantEventAdapter imageAdapter;
    @FindViewById(R.id.sv_container)
    private ScrollView containerSv;
    @FindViewById(R.id.tv_no_image)
    private TextView noImageTv;

    private FooddrugFileInfo docFile;
    private final String TAG = this.getClass().getSimpleName();
    /**
     * pics feeds the adapter and imageUrls feeds the browser. They are filled in the same order,
     * so a click position picks the same URL from both.
     */
    private List<CreateImportantEventAdapterItem> pics = new ArrayList<>();
    private List<String> imageUrls = new ArrayList<>();

    public static void startActivity(Activity activity, FooddrugFileInfo file) {
        Intent intent = new Intent(activity, FooddrugDailyFileDetailActivity.class);
        intent.putExtra(EXTRA_FOODDRUG_FILE, file);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fooddrug_daily_file_detail);
        ViewInjecter.inject(this);
        // Null when the extra is missing; initView handles that case.
        docFile = (FooddrugFileInfo) getIntent().getSerializableExtra(EXTRA_FOODDRUG_FILE);

        initView();
    }

    private void initView() {
        // Without a document the screen shows a toast and closes before any view is set up.
        if (docFile == null) {
            showToast("文书不存在！");
            finish();
            return;
        }
        // The grid has three columns and turns off its own vertical scrolling.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }

        };
        if (!StringUtils.isTrimEmpty(docFile.getImgUrl())) {
            // Clearing first keeps a repeated call from duplicating cells.
            pics.clear();
            imageUrls.clear();
            // Each comma-separated URL becomes one cell, so "a,b" yields two cells and two browser
            // entries.
            String[] ss = docFile.getImgUrl().split(",");
            for (String url : ss) {
                // type 2: display-only image item
                pics.add(new CreateImportantEventAdapterItem(2, "", url));
                imageUrls.add(url);
            }
            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            imageAdapter = new CreateImportantEventAdapter(this, pics);
            docImageRv.setLayoutManager(layoutManager);
            docImageRv.setAdapter(imageAdapter);
            // The adapter position is also the index into imageUrls, because both lists were built
            // in the same loop.
            imageAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    ImageBrowserActivity.startActivity(getActivity(), imageUrls, position, true);
                }
            });
        } else {
            // A blank or null image string hides the scroll container and shows the no-image text
            // instead.
            noImageTv.setVisibility(View.VISIBLE);
            containerSv.setVisibility(View.GONE);
        }
        actionBar.setTitle(docFile.getDocName());
    }


    @OnClick({R.id.download_btn})
    private void OnClick(View v) {
        switch (v.getId()) {
            case R.id.download_btn:
                // An empty or null docUrl only shows a toast. Otherwise a VIEW intent with the
                // BROWSABLE category asks the system for an app that can open the URL, and if none
                // exists the ActivityNotFoundException is caught and a toast is shown.
                if (!StringUtils.isEmpty(docFile.getDocUrl())) {
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.setData(Uri.parse(docFile.getDocUrl()));
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        showToast("无法打开该文书！");
                    }
                } else {
                    showToast("该任务没有文书！");
                }
                break;
        }
    }
}
