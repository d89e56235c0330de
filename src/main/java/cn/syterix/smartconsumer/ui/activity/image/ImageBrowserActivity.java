/*
 * Full-screen image viewer. The static startActivity overloads pack a list of ImageBrowserInfo, a
 * start index and a save flag into the Intent. onCreate unpacks them, gives the list to an
 * ImageBrowserAdapter inside a ViewPager and jumps to the start page. currentSelect tracks the
 * page on screen and is updated on each page selection, which rebuilds the title counter. With the
 * save flag on, a right-hand 保存 button decodes the current page's local file and saves it to the
 * album.
 */
package cn.syterix.smartconsumer.ui.activity.image;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import cn.brisarex.library.viewinject.FindViewById;
import cn.brisarex.library.viewinject.ViewInjecter;
import cn.syterix.smartconsumer.R;
import cn.syterix.smartconsumer.ui.activity.BaseActivity;
import cn.syterix.smartconsumer.ui.customview.MyActionBar;
import cn.syterix.smartconsumer.utils.ImgUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoViewAttacher;

public class ImageBrowserActivity extends BaseActivity implements ViewPager.OnPageChangeListener, PhotoViewAttacher.OnPhotoTapListener {

    @FindViewById(R.id.image_chooser_viewpager)
    private ViewPager viewPager;
    @FindViewById(R.id.image_chooser_action_bar)
    private MyActionBar actionBar;


    private ImageBrowserAdapter adapter;
    private int currentSelect;
    private ArrayList<ImageBrowserInfo> urls;
    private boolean showSave;

    /**
     * The URL-list overloads turn each URL into an ImageBrowserInfo with a cache file path through
     * createFromUrlList; the save button stays off unless requested.
     */
    public static void startActivity(Context context, List<String> urls, int defaultPosition) {
        startActivity(context, urls, defaultPosition, false);
    }

    public static void startActivity(Context context, List<String> urls, int defaultPosition, boolean showSave) {
        startActivity(context, ImageBrowserInfo.createFromUrlList(urls), defaultPosition, showSave);
    }

    public static void startActivity(Context context, ArrayList<ImageBrowserInfo> urls, int defaultPosition) {
        startActivity(context, urls, defaultPosition, false);
    }

    public static void startActivity(Context context, ArrayList<ImageBrowserInfo> urls, int defaultPosition, boolean showSave) {
        Intent intent = new Intent(context, ImageBrowserActivity.class);
        intent.putExtra("defaultPosition", defaultPosition);
        // ArrayList and ImageBrowserInfo are both Serializable, so the whole list travels as one
        // serializable extra.
        intent.putExtra("urls", urls);
        intent.putExtra("showSave", showSave);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_browser);
        ViewInjecter.inject(this);

        int defaultPosition = getIntent().getIntExtra("defaultPosition", 0);
        // Casts back to the ArrayList type that startActivity put in under the same key.
        urls = (ArrayList<ImageBrowserInfo>) getIntent().getSerializableExtra("urls");
        showSave = getIntent().getBooleanExtra("showSave", false);
        adapter = new ImageBrowserAdapter(this, urls);
        adapter.setOnPhotoTapListener(this);
        viewPager.setAdapter(adapter);
        // currentSelect is set directly because the page-change listener is added only after
        // setCurrentItem, so this first jump never reaches onPageSelected; initTitle needs the
        // value for the first counter.
        currentSelect = defaultPosition;
        viewPager.setCurrentItem(defaultPosition);
        viewPager.addOnPageChangeListener(this);
        initTitle();
    }


    private void initTitle() {
        String title;
        if (adapter.getCount() == 1) {
            title = "图片预览";
        } else {
            // Example: the second of five images gives "图片预览(2/5)", since currentSelect is
            // zero-based.
            title = String.format("图片预览(%d/%d)", currentSelect + 1, adapter.getCount());
        }
        actionBar.setTitle(title);
        if (showSave) {
            actionBar.addFunction(4);
            actionBar.setRightText("保存");
            // The listener reads currentSelect when clicked, so it always acts on the page shown
            // at that moment.
            actionBar.setRightTextOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String filePath = urls.get(currentSelect).filePath;
                    File file = new File(filePath);
                    // Saving works only from the local file; if nothing exists yet at filePath, a
                    // not-yet-loaded message is shown instead.
                    if (file.exists()) {
                        Bitmap bitmap = BitmapFactory.decodeFile(filePath);
                        ImgUtils.savePictureToAlbum(ImageBrowserActivity.this,bitmap);
                        showToast("图片保存成功");
                    } else {
                        showToast("图片尚未加载完成");
                    }
                }
            });
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        currentSelect = position;
        // Rebuilds the title so the counter follows the newly selected page.
        initTitle();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Photo taps reach this activity through the adapter but trigger nothing; the empty scroll
     * callbacks exist only because the listener interface requires them.
     */
    @Override
    public void onPhotoTap(View view, float x, float y) {

    }
}
