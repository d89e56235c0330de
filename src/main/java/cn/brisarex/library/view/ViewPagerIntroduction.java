/*
 * Shows a row of page indicator dots, centered in a LinearLayout. The constructor reads the dot
 * gap, the two dot drawables and the initial count from XML attributes. If a drawable attribute is
 * missing, a bundled resource is used instead. setSize rebuilds the children with the first dot
 * marked as selected. select then swaps drawables so that only the given index uses the selected
 * image.
 */
package cn.brisarex.library.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.brisarex.library.R;

/**
 * ViewPager的引导视图
 */
public class ViewPagerIntroduction extends LinearLayout {

    /**
     * Gap in pixels left of every dot except the first. The constructor overwrites it with the XML
     * value, whose fallback is also 15 px, not 15 dp.
     */
    private int contentMargin = 15;

    private Drawable normalBG;
    private Drawable selectBG;

    public ViewPagerIntroduction(Context context) {
        this(context, null);
    }

    public ViewPagerIntroduction(Context context, AttributeSet attrs) {
        super(context, attrs);

        setGravity(Gravity.CENTER);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ViewPagerIntroduction);
        contentMargin = typedArray.getDimensionPixelSize(R.styleable.ViewPagerIntroduction_introduction_margin, 15);

        normalBG = typedArray.getDrawable(R.styleable.ViewPagerIntroduction_introduction_normal);
        if (normalBG == null) {
            normalBG = getResources().getDrawable(R.drawable.viewpager_introduction_normal);
        }

        selectBG = typedArray.getDrawable(R.styleable.ViewPagerIntroduction_introduction_checked);
        if (selectBG == null) {
            selectBG = getResources().getDrawable(R.drawable.viewpager_introduction_checked);
        }

        // A count of 0 creates no dots, so the view stays empty until setSize is called from code.
        int size = typedArray.getInt(R.styleable.ViewPagerIntroduction_introduction_count, 0);
        setSize(size);

        // The TypedArray must not be read after this line, so recycle has to stay after every
        // attribute lookup.
        typedArray.recycle();
    }

    /**
     * 设置指示点数量
     *
     * @param size
     */
    public void setSize(int size) {
        // Clearing first makes repeated calls replace the dots rather than append to them; a size
        // of 0 or below leaves no children.
        removeAllViews();

        for (int i = 0; i < size; i++) {
            ImageView imageView = new ImageView(getContext());
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            imageView.setScaleType(ImageView.ScaleType.CENTER);
            // Only the first dot skips the left margin, so spacing falls between dots: size 3
            // gives margins 0, 15 and 15 px, with dot 0 shown selected.
            if (i == 0) {
                imageView.setImageDrawable(selectBG);
            } else {
                params.leftMargin = contentMargin;
                imageView.setImageDrawable(normalBG);
            }

            addView(imageView, params);
        }
    }

    public void select(int select) {

        // An index at or above the dot count changes nothing. A negative index passes this check
        // but matches no child, so every dot is set to the normal drawable.
        if (select < getChildCount()) {
            for (int i = 0; i < getChildCount(); i++) {
                if (i == select) {
                    // The cast holds as long as setSize is the only code that adds children, since
                    // it adds only ImageViews.
                    ImageView current = (ImageView) getChildAt(select);
                    if (current != null) {
                        current.setImageDrawable(selectBG);
                    }
                } else {
                    ImageView pre = (ImageView) getChildAt(i);
                    if (pre != null) {
                        pre.setImageDrawable(normalBG);
                    }
                }
            }
        }
    }

}
