/*
 * Compound row view that inflates a layout holding a title text view and a value text view, binds
 * both through ViewInjecter, and fills their text and colors from XML attributes during
 * construction. After that, callers change text and colors through the public setters, which write
 * straight to the two injected text views.
 */
package cn.syterix.smartconsumer.ui.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brisarex.library.viewinject.FindViewById;
import cn.brisarex.library.viewinject.ViewInjecter;
import cn.syterix.smartconsumer.R;

public class TitleAndValueItem extends LinearLayout {
    @FindViewById(R.id.title_and_value_item_title)
    private TextView titleView;
    @FindViewById(R.id.title_and_value_item_value)
    private TextView valueView;

    public TitleAndValueItem(Context context) {
        this(context, null);
    }

    public TitleAndValueItem(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The one- and two-argument constructors both end here, passing a null attribute set and style
     * 0 where needed. Inflating with attachToRoot false and then calling addView adds the layout
     * as a single child. Injection has to run before the setters below because they dereference
     * the injected fields.
     */
    public TitleAndValueItem(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.view_title_and_value_item, this, false);
        ViewInjecter.inject(this, view);
        addView(view);
        // Values are read by position in the styleable array: first the title and value text, then
        // two colors. Both colors fall back to the same grey resource when the attribute is
        // absent.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TittleAndValueItem);
        setTitle(typedArray.getString(0));
        setValue(typedArray.getString(1));
        int defColor = getResources().getColor(R.color.color_757575);
        setTitleColor(typedArray.getColor(2, defColor));
        setValueLabelColor(typedArray.getColor(3, defColor));
        typedArray.recycle();
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setValue(String value) {
        valueView.setText(value);
    }

    public void setValue(SpannableString value) {
        valueView.setText(value);
    }

    private void setTitleColor(@ColorInt int color) {
        titleView.setTextColor(color);
    }

    public void setValueColor(@ColorInt int color) {
        valueView.setTextColor(color);
    }

    private void setValueLabelColor(@ColorInt int color) {
        valueView.setTextColor(color);
    }

    /**
     * Makes the title wrap its content in both directions. The cast assumes the title view sits
     * inside a LinearLayout in the inflated layout.
     */
    public void setTitleWrapContent() {
        LayoutParams layoutParams = (LayoutParams) titleView.getLayoutParams();
        layoutParams.width = LayoutParams.WRAP_CONTENT;
        layoutParams.height = LayoutParams.WRAP_CONTENT;
        titleView.setLayoutParams(layoutParams);
    }
}
