/*
 * Adds a clear icon in the right compound drawable slot of an AppCompat edit text. updateClearIcon
 * shows the icon only with focus and non-empty text. It runs after every text change, on each
 * focus change, and once when the view is built. onTouchEvent treats an ACTION_UP within the
 * icon's width of the inner right edge as a tap on the icon and empties the text, which runs the
 * watcher again and hides the icon.
 */
package cn.syterix.smartconsumer.ui.customview;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

import cn.syterix.smartconsumer.R;

/**
 * 带清除按钮的输入框：获得焦点且有内容时右侧显示清除图标，点击图标清空内容。
 */
public class ClearEditText extends AppCompatEditText {

    private Drawable clearDrawable;

    /**
     * Delegates to the two-argument constructor, which calls init.
     */
    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        clearDrawable = ContextCompat.getDrawable(context, R.drawable.ic_clear_edit_text);
        // Bounds are set once, because setCompoundDrawables uses a drawable's existing bounds
        // rather than its intrinsic size.
        clearDrawable.setBounds(0, 0, clearDrawable.getIntrinsicWidth(), clearDrawable.getIntrinsicHeight());
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateClearIcon();
            }
        });
        // Applies the rule once at construction, before any text change or focus change has
        // happened.
        updateClearIcon();
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        updateClearIcon();
    }

    /**
     * 只在有焦点且内容不为空时显示清除图标，其余三个方向的 drawable 保持不变
     */
    private void updateClearIcon() {
        boolean visible = hasFocus() && getText() != null && getText().length() > 0;
        Drawable[] drawables = getCompoundDrawables();
        // Slots are left, top, right, bottom; only the right one, index 2, is replaced.
        setCompoundDrawables(drawables[0], drawables[1], visible ? clearDrawable : null, drawables[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Slot 2 is filled only while the icon is visible, so a hidden icon never clears the text.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null) {
            // The icon occupies the right edge inside the padding.
            int right = getWidth() - getPaddingRight();
            // Only x is tested: with width 600, right padding 20 and a 48 px icon, a release at
            // any height with x between 532 and 580 clears.
            boolean touchIcon = event.getX() <= right && event.getX() >= right - clearDrawable.getBounds().width();
            if (touchIcon) {
                setText("");
            }
        }
        // The event always reaches the superclass, so the cursor and focus handling still run
        // after a clear.
        return super.onTouchEvent(event);
    }
}
