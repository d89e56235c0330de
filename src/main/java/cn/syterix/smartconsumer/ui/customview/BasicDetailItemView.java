/*
 * Compound row that inflates a title view and a content view into itself, binds them by annotation
 * injection, then applies XML attributes for text, selectability and colors. Construction runs
 * inflate, then injection, then attribute reading in that order, because the setters use the
 * injected fields.
 */
package cn.syterix.smartconsumer.ui.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brisarex.library.viewinject.FindViewById;
import cn.brisarex.library.viewinject.ViewInjecter;
import cn.syterix.smartconsumer.R;

public class BasicDetailItemView extends LinearLayout {
    @FindViewById(R.id.item_title)
    private TextView  mItemTitle;
    @FindViewById(R.id.item_content)
    private TextView  mItemContent;
    /**
     * Set in initView and used by initData to read styled attributes. It holds the constructor's
     * context.
     */
    private Context mContext;

    public BasicDetailItemView(Context context) {
        this(context,null);
    }

    public BasicDetailItemView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public BasicDetailItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View view = inflate(context, R.layout.view_basic_detail_item, this);
        initView(view, context);
        initData(attrs);
    }
    private void initView(View view, Context context) {
        mContext=context;
        ViewInjecter.inject(this,view);

    }

    private void initData(AttributeSet attrs) {
        // The numeric indices are positions in the BasicDetailItemView styleable array and depend
        // on its order: 3 is the title, 0 the content, 2 selectability, 4 the title color and 1
        // the content color.
        TypedArray typedArray = mContext.obtainStyledAttributes(attrs, R.styleable.BasicDetailItemView);
        String title = typedArray.getString(3);
        setTitle(title);
        String contentText = typedArray.getString(0);
        setContentText(contentText);
        // The content stays selectable unless the attribute turns it off.
        boolean isSelectable = typedArray.getBoolean(2, true);
        setContentTextIsSelectable(isSelectable);
        // Both colors fall back to this one resource color when their own attribute is absent.
        int defColor = getResources().getColor(R.color.color_757575);
        setTitleColor(typedArray.getColor(4, defColor));
        setContentColor(typedArray.getColor(1, defColor));
        // Recycled after every value has been read, because the array must not be read after this
        // call.
        typedArray.recycle();

    }

    public void setTitle(String title) {
        mItemTitle.setText(title);
    }

    public void setContentText(String contentText) {
        mItemContent.setText(contentText);
    }

    public void setContentTextIsSelectable(boolean isSelectable) {
        mItemContent.setTextIsSelectable(isSelectable);
    }


    private void setTitleColor(@ColorInt int color) {
        mItemTitle.setTextColor(color);
    }

    private void setContentColor(@ColorInt int color) {
        mItemContent.setTextColor(color);
    }
}
