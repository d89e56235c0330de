/*
 * Builds a titled input row whose hint is a separate TextView laid over the edit field rather than
 * the field's own hint. All constructors end in the three-argument one. It inflates and binds the
 * views and installs a text watcher that hides the hint view whenever the field holds text. Only
 * then does it apply the XML attributes through the public setters. getEditText exposes the field
 * for callers that need more than the setters give.
 */
package cn.syterix.smartconsumer.ui.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.ColorInt;
import android.support.annotation.IntDef;
import android.support.annotation.IntRange;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.brisarex.library.viewinject.FindViewById;
import cn.brisarex.library.viewinject.ViewInjecter;
import cn.syterix.smartconsumer.R;

public class MeEditItem extends FrameLayout {

    /**
     * Matched by equality in setInputType, so they are used one at a time, not combined.
     */
    public static final int INPUT_TYPE_TEXT = 1 << 0;
    public static final int INPUT_TYPE_INT = 1 << 1;
    public static final int INPUT_TYPE_FLOAT = 1 << 2;
    public static final int INPUT_TYPE_PWD = 1 << 3;

    @FindViewById(R.id.view_me_edit_hint)
    private TextView hintView;

    @FindViewById(R.id.view_me_edit_title)
    private TextView titleTv;

    @FindViewById(R.id.view_me_edit_input)
    private EditText inputEt;

    public MeEditItem(Context context) {
        this(context, null);
    }

    public MeEditItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MeEditItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Added and then injected; the injector looks the ids up inside rootView.
        View rootView = LayoutInflater.from(context).inflate(R.layout.view_me_edit, this, false);
        addView(rootView);
        ViewInjecter.inject(this, rootView);
        // Registered before setText runs below, so text preset from XML hides the hint overlay
        // straight away.
        inputEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Null or empty text shows the overlay hint. INVISIBLE keeps the overlay's space,
                // so the layout does not jump while typing.
                if (s!=null&&s.length()!=0){
                    hintView.setVisibility(View.INVISIBLE);
                }else {
                    hintView.setVisibility(View.VISIBLE);
                }
            }
        });
//将属性和控件进行链接
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.MeEditItem);
        int titleDefaultTextColor = getResources().getColor(R.color.color_333333);
        setTitleText(ta.getString(R.styleable.MeEditItem_titleText));
        setTitleColor(ta.getColor(R.styleable.MeEditItem_titleColor, titleDefaultTextColor));
        setText(ta.getString(R.styleable.MeEditItem_text));
        setEditEnable(ta.getBoolean(R.styleable.MeEditItem_editEnable, true));

        final int hintDefaultTextColor = getResources().getColor(R.color.color_999999);
        setHintText(ta.getString(R.styleable.MeEditItem_hintText));
        setHintTextColor(ta.getColor(R.styleable.MeEditItem_hintTextColor, hintDefaultTextColor));

        // The default 1000 equals the upper bound declared on setMaxLength.
        setMaxLength(ta.getInt(R.styleable.MeEditItem_maxLength, 1000));

        // 0 matches no constant, so setInputType leaves the layout's input type in place.
        int inputType = ta.getInt(R.styleable.MeEditItem_inputType, 0);
        setInputType(inputType);


        boolean autocompleteTextStart=ta.getBoolean(R.styleable.MeEditItem_autocompleteTextStart,false);

        // Only when the attribute is true; otherwise the gravity comes from the layout.
        if (autocompleteTextStart){
            inputEt.setGravity(Gravity.START);
            hintView.setGravity(Gravity.START);
        }


        ta.recycle();
    }

    public EditText getEditText(){
        return inputEt;
    }

    public void setTitleText(String titleText) {
        titleTv.setText(titleText);
    }

    public void setTitleColor(@ColorInt int color) {
        titleTv.setTextColor(color);
    }

    /**
     * Clickability and enabled state are switched together; the text is still readable through
     * getText when disabled.
     */
    public void setEditEnable(boolean enable) {
        inputEt.setClickable(enable);
        inputEt.setEnabled(enable);
    }

    public String getText() {
        return inputEt.getText().toString();
    }

    public void setText(String text) {
        inputEt.setText(text);
    }

    public void setHintText(String text) {
        hintView.setText(text);
    }

    public void setHintTextColor(@ColorInt int color) {
        hintView.setTextColor(color);
    }

    /**
     * 输入类型定义注解
     */
    @IntDef(value = {
            INPUT_TYPE_PWD,
            INPUT_TYPE_FLOAT,
            INPUT_TYPE_INT,
            INPUT_TYPE_TEXT
    })
    public @interface InputType {
    }

    /**
     * Compares with == in order, so a combined value such as 3 matches nothing and changes
     * nothing. The password type is the text class plus the password variation.
     */
    public void setInputType(@InputType int inputType) {
        if (inputType == INPUT_TYPE_TEXT)
            inputEt.setInputType(android.text.InputType.TYPE_CLASS_TEXT);
        else if (inputType == INPUT_TYPE_FLOAT)
            inputEt.setInputType(android.text.InputType.TYPE_CLASS_NUMBER | android.text.InputType.TYPE_NUMBER_FLAG_DECIMAL);
        else if (inputType == INPUT_TYPE_INT)
            inputEt.setInputType(android.text.InputType.TYPE_CLASS_NUMBER);
        else if (inputType == INPUT_TYPE_PWD)
            inputEt.setInputType(android.text.InputType.TYPE_CLASS_TEXT | android.text.InputType.TYPE_TEXT_VARIATION_PASSWORD);
    }

    public void setMaxLength(@IntRange(from = 1, to = 1000) int maxLength) {
        // Replaces every existing filter on the field with one length filter, e.g. 11 stops input
        // at 11 characters.
        inputEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
    }
}
