/*
 * A grid of photo tiles for picking images, built on the parent's grid layout. setLocalPath
 * rebuilds all children from a list of paths: one tile with a delete button per path, plus an add
 * tile while fewer than three are shown. Taps on a tile report its index through the inherited
 * image listener. The add tile reports through OnAddImageClickListener. The caller keeps the list
 * and must call setLocalPath again after any change.
 */
package cn.syterix.smartconsumer.ui.activity.addimages;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import cn.brisarex.library.imageloader.ImageScaleType;
import cn.brisarex.library.imageloader.view.AsyncImageView;
import cn.syterix.smartconsumer.R;

import java.util.List;

public class AddPhotoImageGridView extends JiuGongGeImageView {

    public AddPhotoImageGridView(Context context) {
        super(context);
    }

    public AddPhotoImageGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AddPhotoImageGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Clears the old children first, so each call fully replaces the grid. An empty list leaves
     * only the add tile.
     */
    public void setLocalPath(List<String> paths) {
        removeAllViews();
        for (int i = 0; i < paths.size(); i++) {
            // Copied into a final local so each listener reports the position it had in this list.
            // The indexes go stale if the list changes without another setLocalPath call.
            final int index = i;
            String path = paths.get(i);

            View containView = View.inflate(getContext(), R.layout.view_photo_item, null);
            AsyncImageView imageView = (AsyncImageView) containView.findViewById(R.id.photo_image);
            ImageView deleteBtn = (ImageView) containView.findViewById(R.id.delete_btn);

            if (path.startsWith("http")){
                imageView.loadUrlImage(path);
            }else {
                imageView.loadLocalImage(path);
            }
            imageView.setImageLoadingDrawable(new ColorDrawable(Color.GRAY));
            imageView.setImageLoadFailedDrawable(new ColorDrawable(Color.GRAY));


            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onImageClickListener != null) {
                        onImageClickListener.onImageClick(index);
                    }
                }
            });
            deleteBtn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onImageClickListener != null) {
                        onImageClickListener.onImageDelete(index);
                    }
                }
            });
            addView(containView);
        }

        // With 0, 1 or 2 paths an add tile is appended as the last child. It counts toward the
        // parent's row math, so 2 photos plus the add tile fill one row of 3.
        if (paths.size() < 3) {
            AsyncImageView imageView = new AsyncImageView(getContext());
            //设置添加图片
            Drawable drawable = getResources().getDrawable(R.drawable.ic_add_image1);
            imageView.setImageDrawable(drawable);
            //设置默认图片显示样式
            imageView.setImageScaleType(ImageScaleType.CENTER_INSIDE);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onAddImageClickListener != null) {
                        onAddImageClickListener.onAddClick();
                    }
                }
            });
            addView(imageView);
            requestLayout();
        }

    }

    public OnAddImageClickListener getOnAddImageClickListener() {
        return onAddImageClickListener;
    }

    public void setOnAddImageClickListener(OnAddImageClickListener onAddImageClickListener) {
        this.onAddImageClickListener = onAddImageClickListener;
    }

    /**
     * May be null; the add tile's click then does nothing.
     */
    public OnAddImageClickListener onAddImageClickListener;

    public interface OnAddImageClickListener {
        public void onAddClick();
    }
}
