/*
 * Keeps a pixel scroll position, offset, in which row i sits in the center when offset is i *
 * itemHeight, and draws the rows around it. Drags change offset directly through the
 * GestureDetector. Flings and taps start the OverScroller, and the scrollStep runnable copies its
 * position into offset every 16 ms. A fling that runs out starts a second scroll to the nearest
 * row. A settling scroll that runs out calls onSettled, which wraps the row into range, snaps
 * offset to it and reports it. onDraw only reads offset, so every change to it is followed by
 * invalidate.
 */
package cn.syterix.smartconsumer.ui.activity.supervisedynamics.base;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.OverScroller;

import cn.syterix.smartconsumer.R;

/**
 * 滚轮控件：一列条目竖直排开，中间两条分隔线之间的一项为选中项。
 * <p>
 * 上下拖动或抛动后，滚轮停在最近的一项上；点击中间以外的某一行，滚轮滚到那一行。
 * 每次停下后把选中项的序号交给 {@link OnItemSelectedListener}。循环模式下，最后一项之后接着第一项。
 */
public class WheelView extends View {

    /**
     * 可见的行数（奇数，选中行在正中）
     */
    private static final int VISIBLE_ITEMS = 7;
    /**
     * 行高与文字大小之比
     */
    private static final float LINE_SPACING = 2.2f;
    /**
     * 默认文字大小（sp）
     */
    private static final float DEFAULT_TEXT_SIZE = 16;
    /**
     * 停靠到一行的动画时长（毫秒）
     */
    private static final int SETTLE_DURATION = 250;

    /**
     * Null until setAdapter is called; getItemsCount then counts zero items, and with zero items
     * touch, flinging, settling, reporting and row drawing all do nothing.
     */
    private WheelAdapter adapter;
    private OnItemSelectedListener onItemSelectedListener;
    /**
     * Starts true, so offset has no bounds until setCyclic(false); in cyclic mode, rows are
     * wrapped with a positive modulo when drawn and when settled.
     */
    private boolean cyclic = true;

    /**
     * Paints the rows outside the center band; centerPaint is used for the row whose center lies
     * less than half a row from the view's center.
     */
    private final Paint outPaint;
    private final Paint centerPaint;
    private final Paint linePaint;
    /**
     * Row height in pixels, set by setTextSize and kept at least 1; every conversion from offset
     * to a row divides by it.
     */
    private int itemHeight;

    /**
     * 当前滚动位置（像素）：第 i 项居中时为 i * itemHeight
     */
    private int offset;
    /**
     * Holds a row in 0..count-1 after each onSettled; setCurrentItem stores its argument as given.
     */
    private int selectedItem;

    private final OverScroller scroller;
    private final GestureDetector gestureDetector;
    /**
     * true 表示当前的滚动是抛动，停下后还要停靠到最近的一项
     */
    private boolean flinging;

    /**
     * Each run applies the scroller's current Y, clamped when not cyclic, and posts itself again
     * until the scroller finishes; the last run then either settles a fling onto a row or reports
     * the row.
     */
    private final Runnable scrollStep = new Runnable() {
        @Override
        public void run() {
            if (scroller.computeScrollOffset()) {
                offset = clamp(scroller.getCurrY());
                invalidate();
            }
            // computeScrollOffset marks the scroller finished once its time is up, so the run that
            // applies the last position also handles the end.
            if (!scroller.isFinished()) {
                postDelayed(this, 16);
            } else if (flinging) {
                flinging = false;
                // With itemHeight 70 and offset 250, 250 / 70 = 3.57 rounds to row 4, a settle to
                // offset 280.
                settleTo(Math.round(offset / (float) itemHeight));
            } else {
                onSettled();
            }
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        outPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        outPaint.setColor(ContextCompat.getColor(context, R.color.color_999999));
        outPaint.setTextAlign(Paint.Align.CENTER);
        centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        centerPaint.setColor(ContextCompat.getColor(context, R.color.color_333333));
        centerPaint.setTextAlign(Paint.Align.CENTER);
        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setColor(ContextCompat.getColor(context, R.color.views_split_line));
        // A stroke one dp wide, in pixels.
        linePaint.setStrokeWidth(context.getResources().getDisplayMetrics().density);
        // Computes itemHeight, which every conversion from offset to a row divides by; offset
        // starts at 0 here because selectedItem is 0.
        setTextSize(DEFAULT_TEXT_SIZE);

        scroller = new OverScroller(context);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // A new touch stops any fling or settle, so the finger continues from the current
                // offset and no pending onSettled fires.
                scroller.forceFinished(true);
                removeCallbacks(scrollStep);
                flinging = false;
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceY is the previous Y minus the current Y, so moving the finger up by 30
                // px adds 30 to offset and brings later rows toward the center.
                offset = clamp(offset + Math.round(distanceY));
                invalidate();
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (getItemsCount() == 0) {
                    return false;
                }
                flinging = true;
                // In cyclic mode, half the int range keeps the scroller's sums from overflowing;
                // otherwise the fling stops at the first or last row.
                int min = cyclic ? Integer.MIN_VALUE / 2 : 0;
                int max = cyclic ? Integer.MAX_VALUE / 2 : (getItemsCount() - 1) * itemHeight;
                // Velocity is negated because a finger moving down should lower offset.
                scroller.fling(0, offset, 0, Math.round(-velocityY), 0, 0, min, max);
                post(scrollStep);
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // The tapped row, counted from the middle one: rows below are positive.
                int rows = Math.round((e.getY() - getHeight() / 2f) / itemHeight);
                // With height 490, itemHeight 70 and a tap at y 400, (400 - 245) / 70 = 2.2 rounds
                // to 2, a settle two rows past the current one; a tap on the center row settles
                // and reports that same row.
                settleTo(Math.round(offset / (float) itemHeight) + rows);
                return true;
            }
        });
    }

    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        // Keeps selectedItem inside the new adapter; an empty or null adapter gives 0 through
        // Math.max.
        if (selectedItem >= getItemsCount()) {
            selectedItem = Math.max(0, getItemsCount() - 1);
        }
        // Moves to the selected row without notifying the listener.
        offset = selectedItem * itemHeight;
        requestLayout();
        invalidate();
    }

    /**
     * 直接停在这一项上，不通知监听器
     */
    public void setCurrentItem(int currentItem) {
        // Stops any running animation so that it cannot overwrite offset or report a row
        // afterward.
        scroller.forceFinished(true);
        removeCallbacks(scrollStep);
        selectedItem = currentItem;
        offset = currentItem * itemHeight;
        invalidate();
    }

    /**
     * @return 选中项的序号
     */
    public int getCurrentItem() {
        return selectedItem;
    }

    /**
     * @param size 文字大小（sp）
     */
    public void setTextSize(float size) {
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, getResources().getDisplayMetrics());
        outPaint.setTextSize(px);
        centerPaint.setTextSize(px);
        // At 16 sp on a display scaling sp by 2, the text is 32 px and the row is round(70.4) = 70
        // px.
        itemHeight = Math.max(1, Math.round(px * LINE_SPACING));
        // The row height changed, so offset is recomputed from selectedItem; any position between
        // rows is dropped.
        offset = selectedItem * itemHeight;
        requestLayout();
        invalidate();
    }

    /**
     * @param cyclic true 时首尾相接，可以一直朝一个方向滚动
     */
    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        // Turning cyclic off pulls an offset beyond the list back between the first and the last
        // row.
        offset = clamp(offset);
        invalidate();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener onItemSelectedListener) {
        this.onItemSelectedListener = onItemSelectedListener;
    }

    private int getItemsCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    /**
     * 非循环模式下把滚动位置限制在第一项和最后一项之间
     */
    private int clamp(int value) {
        // Cyclic offsets are left unbounded because rows wrap when drawn and when settled.
        if (cyclic) {
            return value;
        }
        // With 5 items and itemHeight 70, the limit is 280; with no items, Math.max makes it 0,
        // which pins offset there.
        int max = Math.max(0, getItemsCount() - 1) * itemHeight;
        return Math.max(0, Math.min(max, value));
    }

    /**
     * 滚动到第 position 行（循环模式下可以超出列表，停下后再折回列表之内）
     */
    private void settleTo(int position) {
        if (getItemsCount() == 0) {
            return;
        }
        // In cyclic mode the target row may lie before 0 or past the end, for example -1, which
        // onSettled wraps to count - 1.
        int target = clamp(position * itemHeight);
        scroller.forceFinished(true);
        scroller.startScroll(0, offset, 0, target - offset, SETTLE_DURATION);
        // Removes any pending run before posting, so only one loop advances the scroller.
        removeCallbacks(scrollStep);
        post(scrollStep);
    }

    /**
     * 滚动停下：记下选中项并通知监听器
     */
    private void onSettled() {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        int position = Math.round(offset / (float) itemHeight);
        // With 10 items, row -1 gives ((-1 % 10) + 10) % 10 = 9, and row 12 gives 2.
        selectedItem = ((position % count) + count) % count;
        // Snaps offset to the wrapped row; in cyclic mode, the same text then stays in the center.
        offset = selectedItem * itemHeight;
        invalidate();
        if (onItemSelectedListener != null) {
            onItemSelectedListener.onItemSelected(selectedItem);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getItemsCount() == 0) {
            return false;
        }
        // Keeps a scrolling parent from taking vertical drags away from the wheel.
        getParent().requestDisallowInterceptTouchEvent(true);
        gestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        // A drag that ended without a fling or a tap still has to come to rest on a row.
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && scroller.isFinished()) {
            settleTo(Math.round(offset / (float) itemHeight));
        }
        // Returns true even when the detector ignored the event, so the rest of the gesture still
        // arrives.
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        // Asks for 7 rows, for example 70 * 7 = 490 px, which resolveSize cuts to the parent's
        // limit when there is one.
        int height = resolveSize(itemHeight * VISIBLE_ITEMS, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the loop after detachment so that no run fires on a view that is gone.
        removeCallbacks(scrollStep);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        // The two dividers lie half a row above and half a row below the center, bounding the
        // selected row.
        canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, linePaint);
        canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, linePaint);
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        // The row at or just above the center; for offset 100 and itemHeight 70, it is row 1.
        int first = (int) Math.floor(offset / (float) itemHeight);
        // Draws 4 rows on each side, one more than the 3 visible, so rows that are only partly in
        // view at the edges are still painted.
        int half = VISIBLE_ITEMS / 2 + 1;
        for (int position = first - half; position <= first + half; position++) {
            int index = position;
            if (cyclic) {
                index = ((position % count) + count) % count;
            } else if (position < 0 || position >= count) {
                continue;
            }
            // With centerY 245, itemHeight 70 and offset 100, row 1 is drawn at 215, which is 30
            // px from the center, less than 35, so it gets centerPaint.
            float y = centerY + position * itemHeight - offset;
            Paint paint = Math.abs(y - centerY) < itemHeight / 2f ? centerPaint : outPaint;
            Paint.FontMetrics metrics = paint.getFontMetrics();
            Object item = adapter.getItem(index);
            // ascent is negative, so subtracting half of ascent plus descent moves the baseline so
            // that the glyphs are centered vertically on y.
            canvas.drawText(item == null ? "" : item.toString(), centerX,
                    y - (metrics.ascent + metrics.descent) / 2f, paint);
        }
    }
}
