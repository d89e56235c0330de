// Stand-in for com.landptf.view.BannerM (landptf banner), written from the app's callers: only the
// members the app uses. Its views are built in code; pictures load with Glide.
package com.landptf.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.landptf.bean.BannerBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Banner that shows its pictures one at a time, turning to the next every few seconds (and by
 * swiping), with the current caption and a dot per page along the bottom. Taps on a picture are
 * reported with its position.
 */
public class BannerM extends FrameLayout {

    /**
     * Time each page stays before the banner turns to the next.
     */
    private static final long INTERVAL_MS = 3000;

    private final ViewPager viewPager;
    private final TextView titleView;
    private final LinearLayout dotsLayout;

    private List<BannerBean> bannerBeanList = new ArrayList<>();
    private OnItemClickListener onItemClickListener;
    private boolean shown;

    private final Runnable turnPage = new Runnable() {
        @Override
        public void run() {
            int count = bannerBeanList.size();
            if (count > 1) {
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % count, true);
            }
            scheduleTurn();
        }
    };

    public BannerM(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        LinearLayout bottomBar = new LinearLayout(context);
        bottomBar.setOrientation(LinearLayout.HORIZONTAL);
        bottomBar.setGravity(Gravity.CENTER_VERTICAL);
        bottomBar.setBackgroundColor(0x66000000);
        bottomBar.setPadding(dp(10), dp(4), dp(10), dp(4));
        addView(bottomBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        titleView.setSingleLine(true);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        bottomBar.addView(titleView, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        dotsLayout = new LinearLayout(context);
        dotsLayout.setOrientation(LinearLayout.HORIZONTAL);
        bottomBar.addView(dotsLayout);

        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPageInfo(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // A page the person is dragging is not turned under their finger.
                if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                    removeCallbacks(turnPage);
                } else if (state == ViewPager.SCROLL_STATE_IDLE) {
                    scheduleTurn();
                }
            }
        });
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    /**
     * Pages to show, in order.
     */
    public BannerM setBannerBeanList(List<BannerBean> bannerBeanList) {
        this.bannerBeanList = bannerBeanList;
        return this;
    }

    public BannerM setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
        return this;
    }

    /**
     * Builds the pages from the list and starts turning them.
     */
    public void show() {
        dotsLayout.removeAllViews();
        for (int i = 0; i < bannerBeanList.size(); i++) {
            View dot = new View(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dp(6), dp(6));
            params.leftMargin = dp(4);
            dotsLayout.addView(dot, params);
        }
        viewPager.setAdapter(new BannerAdapter());
        viewPager.setCurrentItem(0, false);
        showPageInfo(0);
        shown = true;
        scheduleTurn();
    }

    private void showPageInfo(int position) {
        if (position < bannerBeanList.size()) {
            titleView.setText(bannerBeanList.get(position).getTitle());
        }
        for (int i = 0; i < dotsLayout.getChildCount(); i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(i == position ? Color.WHITE : 0xFF9E9E9E);
            dotsLayout.getChildAt(i).setBackground(dot);
        }
    }

    private void scheduleTurn() {
        removeCallbacks(turnPage);
        if (shown && bannerBeanList.size() > 1 && isAttachedToWindow()) {
            postDelayed(turnPage, INTERVAL_MS);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        scheduleTurn();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(turnPage);
        super.onDetachedFromWindow();
    }

    /**
     * Told which page was tapped.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private class BannerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return bannerBeanList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setBackgroundColor(0xFFE0E0E0);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(position);
                    }
                }
            });
            container.addView(imageView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            Glide.with(container.getContext()).load(bannerBeanList.get(position).getImageUrl()).into(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            View view = (View) object;
            Glide.clear(view);
            container.removeView(view);
        }
    }
}
