/*
 * An ImageView that shows a placeholder, asks the shared ImageLoader for a bitmap sized to the
 * view, and then shows the result or a failure drawable. The state moves from idle to waiting when
 * a load is requested, to loading once the view has a size and the request is submitted, and to
 * success or failed when the listener runs. Each new request cancels the previous task, so a
 * recycled view in a list shows only its latest image.
 */
package cn.brisarex.library.imageloader.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import java.io.File;

import cn.brisarex.library.imageloader.ImageLoadListener;
import cn.brisarex.library.imageloader.ImageLoadOptions;
import cn.brisarex.library.imageloader.ImageLoadSize;
import cn.brisarex.library.imageloader.ImageLoadTask;
import cn.brisarex.library.imageloader.ImageLoader;
import cn.brisarex.library.imageloader.ImageScaleType;

/**
 * 异步加载图片的 ImageView：加载本地文件，或把网络图片下载到指定文件后显示。
 * 在列表中复用时，最后一次加载的图片才会显示
 */
public class AsyncImageView extends ImageView {

    /**
     * The namespace used to check whether the layout XML set android:scaleType.
     */
    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

    private static final int STATE_IDLE = 0;
    private static final int STATE_WAITING = 1;
    private static final int STATE_LOADING = 2;
    private static final int STATE_SUCCESS = 3;
    private static final int STATE_FAILED = 4;

    private Drawable imageLoadingDrawable;
    private Drawable imageLoadFailedDrawable;
    private ImageScaleType imageScaleType = ImageScaleType.CENTER_CROP;

    private int state = STATE_IDLE;
    private String filePath;
    private String url;
    private ImageLoadTask task;
    /**
     * The bitmap last delivered. It is compared with the displayed drawable to tell whether the
     * view still shows it.
     */
    private Bitmap loadedBitmap;

    public AsyncImageView(Context context) {
        this(context, null);
    }

    public AsyncImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AsyncImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The default crops, unless the layout chose its own scale type.
        if (attrs == null || attrs.getAttributeValue(ANDROID_NS, "scaleType") == null) {
            setScaleType(ScaleType.CENTER_CROP);
        }
    }

    /**
     * 加载图片：filePath 的文件存在时显示文件，否则把 url 下载到 filePath 再显示
     *
     * @param filePath 图片文件路径，也是下载保存的位置
     * @param url      图片地址，空串表示只加载本地文件
     */
    public void loadImage(String filePath, String url) {
        // A rebind of the image this view already shows keeps it, so a list refresh does not
        // flash the placeholder.
        if (state == STATE_SUCCESS && equals(filePath, this.filePath) && equals(url, this.url)
                && getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) getDrawable()).getBitmap() == loadedBitmap) {
            // Because of the drawable check, the shortcut fails when other code has replaced the
            // image, and the load runs again.
            return;
        }
        // Cancelling first stops the old task's callbacks from overwriting the new placeholder.
        cancelTask();
        this.filePath = filePath;
        this.url = url;
        loadedBitmap = null;
        // Waiting means a load is still owed. If the view has no size yet, onLayout starts it.
        state = STATE_WAITING;
        setImageDrawable(imageLoadingDrawable);
        // The decode size comes from the view, so the load waits for the first layout.
        if (getWidth() > 0 && getHeight() > 0) {
            startLoad();
        }
    }

    /**
     * 加载本地图片
     */
    public void loadLocalImage(String path) {
        loadImage(path, "");
    }

    /**
     * 加载网络图片，下载的文件保存在应用缓存目录的 image 文件夹中
     */
    public void loadUrlImage(String url) {
        // The file name is the URL's hash code with a minus turned into an underscore, so -12345
        // becomes _12345. Equal URLs therefore share one downloaded file.
        String name = String.valueOf(url.hashCode()).replace('-', '_');
        File file = new File(new File(getContext().getCacheDir(), "image"), name);
        loadImage(file.getAbsolutePath(), url);
    }

    /**
     * 设置加载中显示的图片，加载已经开始时立即显示
     */
    public void setImageLoadingDrawable(Drawable drawable) {
        imageLoadingDrawable = drawable;
        // Only a pending load shows the placeholder. A view already showing its image or failure
        // drawable keeps it.
        if (state == STATE_WAITING || state == STATE_LOADING) {
            setImageDrawable(drawable);
        }
    }

    /**
     * 设置加载失败时显示的图片，加载已经失败时立即显示
     */
    public void setImageLoadFailedDrawable(Drawable drawable) {
        imageLoadFailedDrawable = drawable;
        if (state == STATE_FAILED) {
            setImageDrawable(drawable);
        }
    }

    /**
     * 设置图片缩放方式，用于之后的解码，也用于当前显示的图片
     */
    public void setImageScaleType(ImageScaleType imageScaleType) {
        this.imageScaleType = imageScaleType;
        // Keeps the view's displayed scaling in step with how the next decode reduces the image.
        setScaleType(imageScaleType == ImageScaleType.CENTER_INSIDE ? ScaleType.CENTER_INSIDE : ScaleType.CENTER_CROP);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // startLoad moves the state to loading, so later layout passes do not submit the load
        // again.
        if (state == STATE_WAITING) {
            startLoad();
        }
    }

    private void startLoad() {
        // A side the layout left at 0 (wrap_content with nothing shown yet) is bounded by the
        // screen instead.
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int width = getWidth() > 0 ? getWidth() : metrics.widthPixels;
        int height = getHeight() > 0 ? getHeight() : metrics.heightPixels;
        ImageLoadOptions.Builder builder = new ImageLoadOptions.Builder(filePath, url);
        builder.setImageLoadSize(new ImageLoadSize(width, height, imageScaleType));
        state = STATE_LOADING;
        // A cancelled task delivers nothing, so only the newest load can change this view.
        task = ImageLoader.getInstance().loadImage(builder.build(), new ImageLoadListener.SimpleImageLoadListener() {
            @Override
            public void onLoadFailed(String errMsg) {
                // Clearing task leaves cancelTask nothing to cancel once this load has finished.
                task = null;
                state = STATE_FAILED;
                // Without a failure drawable, the placeholder stays on screen.
                if (imageLoadFailedDrawable != null) {
                    setImageDrawable(imageLoadFailedDrawable);
                }
            }

            @Override
            public void onLoadSuccessful(ImageLoadListener.BitmapSource source, Bitmap bitmap) {
                task = null;
                state = STATE_SUCCESS;
                loadedBitmap = bitmap;
                setImageBitmap(bitmap);
            }
        });
    }

    private void cancelTask() {
        if (task != null) {
            task.cancel();
            task = null;
        }
    }

    private static boolean equals(String a, String b) {
        // Null-safe string equality: two nulls count as equal.
        return a == null ? b == null : a.equals(b);
    }
}
