/*
 * Lets the image picker show local files through Glide. Each path becomes a file Uri that is
 * loaded with a cross-fade into the given view. Both display methods behave the same and ignore
 * the width and height passed in.
 */
package cn.syterix.smartconsumer.ui.activity.image;

import android.app.Activity;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lzy.imagepicker.loader.ImageLoader;

import cn.syterix.smartconsumer.core.app.AppApplication;

import java.io.File;

/**
 * 图片选择器（lzy ImagePicker）用 Glide 显示本地图片
 */
public class GlideImageLoader implements ImageLoader {

    @Override
    public void displayImage(Activity activity, String path, ImageView imageView, int width, int height) {
        Glide.with(activity).load(Uri.fromFile(new File(path))).crossFade().into(imageView);
    }

    // No @Override: only some versions of the picker's ImageLoader declare this method.
    public void displayImagePreview(Activity activity, String path, ImageView imageView, int width, int height) {
        Glide.with(activity).load(Uri.fromFile(new File(path))).crossFade().into(imageView);
    }

    @Override
    public void clearMemoryCache() {
        // The application instance is used, so clearing the memory cache does not depend on any
        // activity.
        Glide.get(AppApplication.getInstance()).clearMemory();
    }
}
