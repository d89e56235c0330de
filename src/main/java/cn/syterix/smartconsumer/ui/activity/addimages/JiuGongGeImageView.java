/*
 * A ViewGroup that lays its children out in a fixed grid of equal square-or-scaled cells, filled
 * left to right and then line by line. onMeasure and onLayout both derive cell width from the
 * available width, the padding, the horizontal gap and the cells-per-line count. Cell height is
 * that width times scale. setImages fills the grid with URL images whose taps report their index
 * through OnImageClickListener.
 */
package cn.syterix.smartconsumer.ui.activity.addimages;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import cn.brisarex.library.imageloader.view.AsyncImageView;
import cn.syterix.smartconsumer.R;

import java.util.List;

public class JiuGongGeImageView extends ViewGroup {

    public JiuGongGeImageView(Context context) {
        this(context, null, 0);
    }

    /**
     * Shared with subclasses so their tiles can report clicks and deletes; null means taps are
     * ignored.
     */
    protected OnImageClickListener onImageClickListener;

    public JiuGongGeImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public void setContentHorizontalPadding(int contentHorizontalPadding) {
        this.contentHorizontalPadding = contentHorizontalPadding;
        requestLayout();
    }

    public void setContentVerticalPadding(int contentVerticalPadding) {
        this.contentVerticalPadding = contentVerticalPadding;
        requestLayout();
    }

    private int contentHorizontalPadding;

    private int contentVerticalPadding;

    /**
     * Despite its name this is the number of cells per line (columns). It divides widths, so it
     * must be at least 1.
     */
    private int rows = 3;

    /**
     * Height-to-width ratio of each cell; 1 gives square cells.
     */
    private float scale = 1F;

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Uses the current width, not the measure spec, so this matches onMeasure only when the
        // parent honoured the measured width.
        int chileWidth = getItemWidth(getWidth());
        int chileHeight = (int) (chileWidth * scale);
        //一共n行
        double lines = Math.ceil(getChildCount() / (float) rows);
        for (int line = 0; line < lines; line++) {
            // Each line starts one cell height plus one vertical gap below the previous one.
            int top = line * chileHeight + getPaddingTop() + contentVerticalPadding * line;
            for (int row = 0; row < rows; row++) {
                int chileIndex = rows * line + row;
                if (chileIndex < getChildCount()) {
                    View childView = getChildAt(chileIndex);
                    // Left edge is the left padding plus one cell width and one horizontal gap per
                    // preceding column. The index check skips empty cells on a partial last line.
                    int left = getPaddingLeft() + row * chileWidth + contentHorizontalPadding * row;
                    childView.layout(left, top, left + chileWidth, top + chileHeight);
                }
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width is taken from the spec size whatever its mode; height is always computed from the
        // children.
        int width = MeasureSpec.getSize(widthMeasureSpec);

        //每个子视图
        int itemWidth = getItemWidth(width);
        int itemHeight = (int) (itemWidth * scale);
        for (int i = 0; i < getChildCount(); i++) {
            View childView = getChildAt(i);
            int widthMeasuerSpec = MeasureSpec.makeMeasureSpec(itemWidth, MeasureSpec.EXACTLY);
            int childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(itemHeight, MeasureSpec.EXACTLY);
            childView.measure(widthMeasuerSpec, childHeightMeasureSpec);
        }
        int height;
        // Line count, rounded up so a partial line still gets a full row height.
        int lines = (int) Math.ceil((float) getChildCount() / (float) rows);
        if (lines > 0) {
            // Gaps sit only between lines, hence lines - 1. Example: cell height 313, 2 lines, 10
            // px gap and no padding gives 313*2 + 10 = 636.
            height = (int) ((itemHeight) * lines + getPaddingTop() + getPaddingBottom() + contentVerticalPadding * (lines - 1));
        } else {
            // With no children the view is only as tall as its vertical padding.
            height = getPaddingTop() + getPaddingBottom();
        }
        setMeasuredDimension(width, height);
    }

    private int getItemWidth(int witdh) {
        // Integer division drops the remainder. Example: width 1000, padding 20 on each side, gap
        // 10 and 3 per line gives (1000-40-20)/3 = 313.
        return (witdh - getPaddingLeft() - getPaddingRight() - (rows - 1) * contentHorizontalPadding) / rows;
    }

    public JiuGongGeImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The indexes below read the styleable's attributes by position, so they must follow the
        // order declared in the styleable. Missing attributes fall back to 0 gaps, 3 per line and
        // scale 1.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.JiuGongGeImageView);
        setContentHorizontalPadding(typedArray.getDimensionPixelSize(0, 0));
        setContentVerticalPadding(typedArray.getDimensionPixelSize(1, 0));
        rows = typedArray.getInt(2, 3);
        scale = typedArray.getFloat(3, 1);
        // The TypedArray must be recycled once read and not used afterwards.
        typedArray.recycle();
    }

    public void setOnImageClickListener(OnImageClickListener onImageClickListener) {
        this.onImageClickListener = onImageClickListener;
    }

    /**
     * Replaces all children with one URL image per entry. These tiles have no delete button, so
     * onImageDelete is never called from here.
     */
    public void setImages(List<String> urls) {
        removeAllViews();
        for (int i = 0; i < urls.size(); i++) {
            final int index = i;
            AsyncImageView imageView = new AsyncImageView(getContext());

            imageView.loadUrlImage(urls.get(i));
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
            addView(imageView);
        }
    }

    public interface OnImageClickListener {
        public void onImageClick(int index);

        public void onImageDelete(int index);
    }
}
