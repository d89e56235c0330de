/*
 * A small chooser screen that lets the user get images from the gallery picker or the camera, or
 * cancel. It receives the maximum image count in its intent and passes it on to the gallery
 * screen. It collects the resulting file paths into one list and returns it to its caller under
 * KEY_IMAGE_LIST with RESULT_OK before finishing.
 */
package cn.syterix.smartconsumer.ui.activity.addimages;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import cn.brisarex.library.viewinject.FindViewById;
import cn.brisarex.library.viewinject.OnClick;
import cn.brisarex.library.viewinject.ViewInjecter;
import cn.syterix.smartconsumer.R;
import cn.syterix.smartconsumer.ui.activity.BaseActivity;
import cn.syterix.smartconsumer.utils.AlbumUtils;
import cn.syterix.smartconsumer.utils.FileUtils;

import java.io.File;
import java.util.ArrayList;

public class SelectImageTypeActivity extends BaseActivity {

    /**
     * Request code callers should check in their onActivityResult; REQUEST_SELECT_AVATAR_IMAGE is
     * used only between this screen and the gallery.
     */
    public static final int REQUEST_SELECT_IMAGE = 1001;
    public static final int REQUEST_SELECT_AVATAR_IMAGE = 1000;

    public static final String KEY_MAX_COUNT = "key_max_count";
    public static final String KEY_IMAGE_LIST = "key_image_list";

    @FindViewById(R.id.photo_item)
    private TextView photoItem;
    @FindViewById(R.id.camera_item)
    private TextView cameraItem;
    @FindViewById(R.id.cancel_item)
    private TextView cancelItem;

    private int maxCount;

    /**
     * Entry point: starts this screen for a result under REQUEST_SELECT_IMAGE with the given
     * limit.
     */
    public static void startActivityForResult(Activity context, int maxCount) {
        Intent intent = new Intent();
        intent.putExtra(KEY_MAX_COUNT, maxCount);
        intent.setClass(context, SelectImageTypeActivity.class);
        context.startActivityForResult(intent, REQUEST_SELECT_IMAGE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_image_type);
        ViewInjecter.injectView(this);
        // Defaults to a single image when the caller sets no limit.
        maxCount = getIntent().getIntExtra(KEY_MAX_COUNT, 1);
        photoItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectImageUI.startActivityForResult(SelectImageTypeActivity.this, maxCount, REQUEST_SELECT_AVATAR_IMAGE);
            }
        });
        cameraItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request code 1 must match the camera branch in onActivityResult.
                AlbumUtils.openCamera(SelectImageTypeActivity.this, 1);
            }
        });
        cancelItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Handlers bound by id through OnClick annotations; each does the same as the listener set in
     * onCreate for that item.
     */
    @OnClick(R.id.photo_item)
    private void onPhotoClick(View view) {
        SelectImageUI.startActivityForResult(SelectImageTypeActivity.this, maxCount, REQUEST_SELECT_AVATAR_IMAGE);
    }

    @OnClick(R.id.camera_item)
    private void onCameraClick(View view) {
        AlbumUtils.openCamera(this, 1);
    }

    @OnClick(R.id.cancel_item)
    private void onCancelClick(View view) {
        finish();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result code leaves this screen open. A successful result with an unknown
        // request code returns an empty list.
        if (resultCode == Activity.RESULT_OK) {
            ArrayList<String> pathList = new ArrayList<>();
            if (requestCode == REQUEST_SELECT_AVATAR_IMAGE) {
                // The gallery screen returns its chosen paths under this key.
                ArrayList<String> filePathList = data.getStringArrayListExtra("key_select_image");
                pathList.addAll(filePathList);
            } else if (requestCode == 1) {
                // 相机拍照结果
                File file = new File(Environment.getExternalStorageDirectory(), "img_temp");
                // The capture in img_temp is copied to a timestamped file so the next camera
                // capture does not overwrite the returned image.
                File saveFile = new File(Environment.getExternalStorageDirectory(), "select_img_" + System.currentTimeMillis());
                FileUtils.copyFile(file.getAbsolutePath(), saveFile.getAbsolutePath());
                pathList.add(saveFile.getAbsolutePath());
            }
            // The list is returned and the screen closes, so the caller gets the paths in one
            // step.
            Intent intent = new Intent();
            intent.putExtra(KEY_IMAGE_LIST, pathList);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }
}
