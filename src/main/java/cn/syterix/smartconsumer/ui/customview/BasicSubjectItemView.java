/*
 * Compound row with a title, a content field that can show a hint, and a right-side icon. The
 * constructor inflates the layout, injects the three views, then applies XML attributes. Public
 * setters let callers change the title, content, hint, title color and icon later, and getContent
 * reads the current text back.
 */
package cn.syterix.smartconsumer.ui.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brisarex.library.viewinject.FindViewById;
import cn.brisarex.library.viewinject.ViewInjecter;
import cn.syterix.smartconsumer.R;

public class BasicSubjectItemView extends LinearLayout {
    @FindViewById(R.id.item_title)
    private TextView mItemTitle;
    @FindViewById(R.id.item_content)
    private TextView mItemContent;
    @FindViewById(R.id.right_img)
    private ImageView mRightImg;
    /**
     * Set in initView before initData reads the styled attributes through it.
     */
    private Context mContext;

    public BasicSubjectItemView(Context context) {
        this(context, null);
    }

    public BasicSubjectItemView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BasicSubjectItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View view = View.inflate(context, R.layout.view_basic_subject_item, this);
        initView(view, context);
        initData(attrs);
    }

    private void initView(View view, Context context) {
        mContext = context;
        ViewInjecter.inject(this, view);
    }

    private void initData(AttributeSet attrs) {
        TypedArray typedArray = mContext.obtainStyledAttributes(attrs, R.styleable.BasicSubjectItemView);
        String title = typedArray.getString(3);
        setTitle(title);
        String content = typedArray.getString(0);
        setContent(content);
        String hint = typedArray.getString(1);
        setHint(hint);
        // 0 stands for an absent title color. setTitleColor ignores 0, so the layout's own title
        // color stays.
        int titleColor = typedArray.getColor(4, 0);
        setTitleColor(titleColor);
        // The drawable is read before recycle because the typed array cannot be used afterwards.
        // When the attribute is missing, the common right-arrow drawable is used instead.
        Drawable rightIconDrawable = typedArray.getDrawable(2);
        typedArray.recycle();
        if (rightIconDrawable == null) {
            rightIconDrawable = getResources().getDrawable(R.drawable.ic_common_arrow_right);
        }
        setRightIcon(rightIconDrawable);

    }

    public String getContent() {
        // When the field is empty this returns an empty string.
        return mItemContent.getText().toString();
    }

    public void setContent(String content) {
        mItemContent.setText(content);
    }

    public void setHint(String hint) {
        mItemContent.setHint(hint);
    }

    public void setTitleColor(@ColorInt int color) {
        // A color of 0 (fully transparent) is treated as no value and leaves the current color, so
        // transparent cannot be set through this method.
        if (color != 0) {
            mItemTitle.setTextColor(color);
        }
    }

    public void setRightIcon(Drawable drawable) {
        mRightImg.setImageDrawable(drawable);
    }


    public void setTitle(String title) {
        mItemTitle.setText(title);
    }
}
