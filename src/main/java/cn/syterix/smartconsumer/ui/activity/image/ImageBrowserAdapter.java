/*
 * PagerAdapter that builds one page per ImageBrowserInfo. Each page inflates a PhotoView with a
 * circular progress bar and starts an image load from the item's file path and URL, bounded by
 * twice the screen size. The running ImageLoadTask is kept as the PhotoView's tag, so destroyItem
 * can cancel it when the page leaves the pager. A successful load clears the tag, shows the bitmap
 * and hides the progress bar. Photo taps go to the listener given to setOnPhotoTapListener.
 */
package cn.syterix.smartconsumer.ui.activity.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.brisarex.library.imageloader.ImageLoadListener;
import cn.brisarex.library.imageloader.ImageLoadOptions;
import cn.brisarex.library.imageloader.ImageLoadSize;
import cn.brisarex.library.imageloader.ImageLoadTask;
import cn.brisarex.library.imageloader.ImageLoader;
import cn.brisarex.library.imageloader.ImageScaleType;
import cn.syterix.smartconsumer.R;

import com.dinuscxj.progressbar.CircleProgressBar;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class ImageBrowserAdapter extends PagerAdapter {

    private ImageLoader imageLoader = ImageLoader.getInstance();
    private Context context;
    private List<ImageBrowserInfo> data;
    /**
     * Applied only to pages instantiated after it is set.
     */
    private PhotoViewAttacher.OnPhotoTapListener onPhotoTapListener;
    public ImageBrowserAdapter(Context context,ArrayList<ImageBrowserInfo> data) {
        this.context = context;
        this.data = data;

    }

    public void setOnPhotoTapListener(PhotoViewAttacher.OnPhotoTapListener onPhotoTapListener) {
        this.onPhotoTapListener = onPhotoTapListener;
    }
    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key object, so an identity
        // comparison is enough.
        return view==object;
    }

    @Override
    public View instantiateItem(ViewGroup container, int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_image_browser, container,false);
        final PhotoView photoView = (PhotoView) view.findViewById(R.id.adapter_imageView);
        final CircleProgressBar circleProgressBar = (CircleProgressBar) view.findViewById(R.id.adapter_progressbar);
        ImageLoadTask task = (ImageLoadTask) photoView.getTag();
        if (task!=null) {
            task.cancel();
        }
        ImageBrowserInfo info = data.get(position);
        ImageLoadOptions.Builder builder = new ImageLoadOptions.Builder(info.filePath, info.url);
        //不缓存原始图片
        builder.setDiskCacheEnable(false);
        builder.setMemoryCacheEnable(false);

        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Example: a 1080x1920 screen gives a 2160x3840 bound for the decoded image.
        int width = metrics.widthPixels * 2;
        int height = metrics.heightPixels * 2;
        builder.setImageLoadSize(new ImageLoadSize(width, height, ImageScaleType.CENTER_INSIDE));
        File file = new File(info.getFilePath());
        // The progress bar is shown only when no local file exists yet; both load outcomes hide it
        // again.
        if (!file.exists()) {
            circleProgressBar.setVisibility(View.VISIBLE);
        }
        task = imageLoader.loadImage(builder.build(), new ImageLoadListener.SimpleImageLoadListener() {
            @Override
            public void onLoadFailed(String errMsg) {
                circleProgressBar.setVisibility(View.GONE);
            }

            @Override
            public void onLoadSuccessful(ImageLoadListener.BitmapSource source, Bitmap bitmap) {
                photoView.setEnabled(true);
                photoView.setTag(null);
                photoView.setImageBitmap(bitmap);
                circleProgressBar.setVisibility(View.GONE);
            }

            @Override
            public void onLoadProgressChange(int totalSize, int transferredSize) {
                super.onLoadProgressChange(totalSize, transferredSize);
                // Example: 250 of 1000 bytes gives 0.25 * 100 = 25. Multiplying by 1D first forces
                // floating-point division, since integer division would stay 0 until the end. With
                // a totalSize of 0, the result is Infinity or NaN, which the int cast turns into
                // Integer.MAX_VALUE or 0.
                circleProgressBar.setProgress((int) (transferredSize * 1D / totalSize * 100));
            }
        });
        // Until a successful load re-enables it, the view is disabled and shows the default
        // picture.
        photoView.setEnabled(false);
        photoView.setImageResource(R.drawable.ic_default_pic);
        // The tag lets destroyItem find and cancel this task; onLoadSuccessful sets it back to
        // null.
        photoView.setTag(task);
        if (onPhotoTapListener != null) {
            photoView.setOnPhotoTapListener(onPhotoTapListener);
        }
        // The two -1 values are MATCH_PARENT for width and height.
        container.addView(view,-1,-1);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The task is reached through the page's PhotoView tag, which is null after a successful
        // load, so only loads still running are cancelled.
        ImageLoadTask task = (ImageLoadTask) ((View) object).findViewById(R.id.adapter_imageView).getTag();
        if (task != null) {
            task.cancel();
        }
        container.removeView((View)object);
    }
}
