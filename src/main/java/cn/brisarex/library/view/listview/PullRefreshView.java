package cn.brisarex.library.view.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 下拉刷新列表：列表在顶部时向下拉出头部，超过头部高度后松开即开始刷新。
 * 头部是唯一的 header，不可选中，所以数据行的 position 比数据下标大 1
 */
public class PullRefreshView extends ListView {

    /**
     * The finger moves this many pixels for each pixel the header opens.
     */
    private static final int PULL_RATIO = 2;

    private static final int STATE_DONE = 0;
    private static final int STATE_PULL_TO_REFRESH = 1;
    private static final int STATE_RELEASE_TO_REFRESH = 2;
    private static final int STATE_REFRESHING = 3;

    private LinearLayout headerView;
    private TextView headerText;
    private ProgressBar headerProgress;
    private int headerHeight;

    private int state = STATE_DONE;
    private boolean pulling;
    private float startY;

    private OnPullRefreshListener onPullRefreshListener;

    public PullRefreshView(Context context) {
        this(context, null);
    }

    public PullRefreshView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public PullRefreshView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initHeader(context);
    }

    private void initHeader(Context context) {
        float density = getResources().getDisplayMetrics().density;
        headerHeight = (int) (60 * density + 0.5f);

        headerView = new LinearLayout(context);
        headerView.setGravity(Gravity.CENTER);

        headerProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        headerProgress.setVisibility(View.GONE);
        headerView.addView(headerProgress, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        headerText = new TextView(context);
        headerText.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, headerHeight);
        textParams.leftMargin = (int) (8 * density + 0.5f);
        headerView.addView(headerText, textParams);

        // The header is the only one, and it cannot be selected, so a tap on it never reaches the
        // item click listener.
        addHeaderView(headerView, null, false);
        setHeaderPadding(-headerHeight);
        updateHeader();
    }

    /**
     * 设置下拉刷新监听
     */
    public void setOnPullRefreshListener(OnPullRefreshListener onPullRefreshListener) {
        this.onPullRefreshListener = onPullRefreshListener;
    }

    /**
     * 刷新完成，收起头部
     */
    public void stopPullRefresh() {
        state = STATE_DONE;
        setHeaderPadding(-headerHeight);
        updateHeader();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // A press on a clickable row reaches the row first, so the start of the gesture is taken
        // here as well.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            pulling = false;
            startY = ev.getY();
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (state == STATE_REFRESHING) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                pulling = false;
                startY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (!pulling) {
                    if (!isAtTop() || ev.getY() <= startY) {
                        // The pull is measured from where the list reached its top.
                        startY = ev.getY();
                        break;
                    }
                    pulling = true;
                    // The list's own press and scroll handling is cancelled, so the pull neither
                    // scrolls nor ends in an item click.
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancel);
                    cancel.recycle();
                }
                int distance = (int) ((ev.getY() - startY) / PULL_RATIO);
                if (distance <= 0) {
                    pulling = false;
                    state = STATE_DONE;
                    setHeaderPadding(-headerHeight);
                    updateHeader();
                    startY = ev.getY();
                    break;
                }
                state = distance >= headerHeight ? STATE_RELEASE_TO_REFRESH : STATE_PULL_TO_REFRESH;
                setHeaderPadding(distance - headerHeight);
                updateHeader();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pulling) {
                    pulling = false;
                    if (state == STATE_RELEASE_TO_REFRESH && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                        state = STATE_REFRESHING;
                        setHeaderPadding(0);
                        updateHeader();
                        if (onPullRefreshListener != null) {
                            onPullRefreshListener.onPullDownRefresh(this);
                        }
                    } else {
                        stopPullRefresh();
                    }
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * The header is position 0, so the list is at its top when that row is shown at the top edge.
     */
    private boolean isAtTop() {
        if (getFirstVisiblePosition() != 0) {
            return false;
        }
        return getChildCount() == 0 || getChildAt(0).getTop() >= getListPaddingTop();
    }

    private void setHeaderPadding(int top) {
        headerView.setPadding(headerView.getPaddingLeft(), top, headerView.getPaddingRight(),
                headerView.getPaddingBottom());
    }

    private void updateHeader() {
        switch (state) {
            case STATE_RELEASE_TO_REFRESH:
                headerProgress.setVisibility(View.GONE);
                headerText.setText("松开刷新");
                break;
            case STATE_REFRESHING:
                headerProgress.setVisibility(View.VISIBLE);
                headerText.setText("正在刷新...");
                break;
            default:
                headerProgress.setVisibility(View.GONE);
                headerText.setText("下拉刷新");
                break;
        }
    }
}
