/*
 * Form row that pairs a title with an editable field and a secondary text view, where a mode
 * decides which of the two value views is visible. The constructor inflates the layout, injects
 * the views, then reads XML attributes for the title, hints, mode, input type and line mode. It
 * also installs a touch listener that lets the edit field take focus. Callers read and write the
 * edit field and the text view separately, and can attach text watchers, a click listener and
 * input filters.
 */
package cn.syterix.smartconsumer.ui.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brisarex.library.viewinject.FindViewById;
import cn.brisarex.library.viewinject.ViewInjecter;
import cn.syterix.smartconsumer.R;

public class CustomItemView extends LinearLayout {
    /**
     * Mode values accepted by setMode and read from the mode attribute: normal shows only the edit
     * field, TV only the text view, and ALL shows both.
     */
    public static final int MODE_NORMAL = 1;
    public static final int MODE_TV = 2;
    public static final int MODE_ALL = 3;
    @FindViewById(R.id.item_title)
    private TextView mItemTitle;
    @FindViewById(R.id.item_content)
    private EditText mItemContent;
    @FindViewById(R.id.item_content_tv)
    private TextView mItemContentTv;
    /**
     * Set in initView, and used by initData to obtain the styled attributes.
     */
    private Context mContext;
    public CustomItemView(Context context) {
        this(context, null);
    }

    public CustomItemView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View view = inflate(context, R.layout.view_custom_item, this);
        ViewInjecter.inject(this, view);//通过注解注入
        initView(view, context);
        initData(attrs);
    }

    private void initView(View view, Context context) {
        mContext = context;
        ViewInjecter.inject(this, view);
    }

    private void initData(AttributeSet attrs) {
        TypedArray typedArray = mContext.obtainStyledAttributes(attrs, R.styleable.CustomItemView);
        // Attribute index 0 supplies both the edit field hint and the argument for the touch
        // listener. Index 2 is the text view hint, 3 the input type, 4 the mode, 5 single-line and
        // 6 the title.
        String title = typedArray.getString(6);
        setTitle(title);
        String contentText = typedArray.getString(0);
        setHintText(contentText);
        String contentTextClick = typedArray.getString(0);
        setOnClickListener(contentTextClick);
        // The mode defaults to MODE_NORMAL when the attribute is absent.
        setMode(typedArray.getInt(4, MODE_NORMAL));
//        设置hint
        setHintTv(typedArray.getString(2));
//        设置键盘类型
        setInputType(typedArray.getInt(3, InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE));
//        设置是否是单行模式,默认为false,多行
        setSingleLineMod(typedArray.getBoolean(5,false));
        // Recycled only after every attribute has been read.
        typedArray.recycle();

        mItemContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void setSingleLineMod(boolean singleLine) {
        mItemContent.setSingleLine(singleLine);
    }

    private void setHintTv(String hint) {
        mItemContentTv.setHint(hint);
    }

    public void setMode(int mode) {
        // Any other value matches no case and leaves both visibilities as they were.
        switch (mode) {
            case MODE_NORMAL:
                mItemContentTv.setVisibility(GONE);
                mItemContent.setVisibility(VISIBLE);
                break;
            case MODE_TV:
                mItemContent.setVisibility(GONE);
                mItemContentTv.setVisibility(VISIBLE);
                break;
            case MODE_ALL:
                mItemContent.setVisibility(VISIBLE);
                mItemContentTv.setVisibility(VISIBLE);
                break;
        }
    }

    private void setOnClickListener(String contentTextClick) {
        mItemContent.setOnTouchListener(new OnTouchListener() {
                        // Counts every touch event delivered to the field, not taps. A tap usually
                        // brings a down event and an up event, so the first tap reaches 2 on its
                        // up event.
                        int touch_flag = 0;
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            touch_flag++;
                            // Only the second event makes the field focusable and requests focus.
                            // Later events leave it as it is, since the count moves past 2.
                            if(touch_flag == 2){
                                mItemContent.setFocusable(true);
                                mItemContent.setFocusableInTouchMode(true);
                                mItemContent.requestFocus();
                            }
                            // Returning false lets the EditText run its own touch handling for the
                            // event as well.
                            return false;
                        }
                    });

    }

    public void setTitle(String title) {
        mItemTitle.setText(title);
    }

    public void setHintText(String contentText) {
        // A null hint is replaced by a fixed default hint, so the field always shows some hint.
        if (contentText == null) {
            mItemContent.setHint("在此输入");
        } else {
            mItemContent.setHint(contentText);
        }
    }

    public String getContentText() {
        return mItemContent.getText().toString();
    }

    public void setContentText(String contentText) {
        mItemContent.setText(contentText);
    }

    public void setContentTextColor(@ColorInt int color) {
        mItemContent.setTextColor(color);
    }

    public void addOnContentChangedListener(TextWatcher watcher) {
        // Watchers accumulate: each call adds one more rather than replacing the earlier ones.
        mItemContent.addTextChangedListener(watcher);
    }

    public String getTvContent() {
        return mItemContentTv.getText().toString();
    }

    public void setTvContent(String content) {
        mItemContentTv.setText(content);
    }
    /**
     * Overload that clears the text view.
     */
    public void setTvContent() {
        mItemContentTv.setText("");
    }

    public void setTvOnClickListener(OnClickListener listener) {
        mItemContentTv.setOnClickListener(listener);
    }

    private void setInputType(int inputType) {
        mItemContent.setInputType(inputType);
    }

    /**
     * These filters replace any filters set earlier on the edit field.
     */
    public void setFilters(InputFilter[] filters) {
        mItemContent.setFilters(filters);
    }
}
