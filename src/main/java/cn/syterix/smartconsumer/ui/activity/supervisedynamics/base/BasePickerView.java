/*
 * Shows a bottom picker by adding a full-size overlay to the activity's content view and animating
 * the content in. dismiss animates it out and removes the overlay once the animation's duration
 * has passed. isShowing reads the overlay's parent, so repeated show calls are ignored. The
 * dismissing flag drops repeated dismiss calls while the exit runs.
 */
package cn.syterix.smartconsumer.ui.activity.supervisedynamics.base;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import cn.syterix.smartconsumer.R;
import cn.syterix.smartconsumer.ui.activity.supervisedynamics.PickerViewAnimateUtil;

/**
 * 底部弹出的选择器：盖在 Activity 内容之上的一层半透明背景，选择器内容在底部。
 * 子类把自己的布局放进 {@link #contentContainer}。点击内容以外的背景也会关闭。
 */
public class BasePickerView {

    private final ViewGroup decorView;
    private final ViewGroup rootView;
    /**
     * 选择器内容的容器，子类把布局填到这里
     */
    protected ViewGroup contentContainer;

    private final Animation inAnim;
    private final Animation outAnim;
    private boolean dismissing;

    /**
     * Runs after the exit animation; it removes the overlay and clears the flag so the picker can
     * be shown and dismissed again.
     */
    private final Runnable removeRoot = new Runnable() {
        @Override
        public void run() {
            decorView.removeView(rootView);
            dismissing = false;
        }
    };

    public BasePickerView(Context context) {
        // The context must be an Activity, or the cast fails; the overlay goes over the activity's
        // own layout in android.R.id.content.
        decorView = (ViewGroup) ((Activity) context).getWindow().getDecorView().findViewById(android.R.id.content);
        // Inflated with the content view as parent only for layout params and not attached; show
        // attaches it.
        rootView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.layout_basepickerview, decorView, false);
        contentContainer = (ViewGroup) rootView.findViewById(R.id.content_container);
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        inAnim = AnimationUtils.loadAnimation(context, PickerViewAnimateUtil.getAnimationResource(Gravity.BOTTOM, true));
        outAnim = AnimationUtils.loadAnimation(context, PickerViewAnimateUtil.getAnimationResource(Gravity.BOTTOM, false));
    }

    public View findViewById(int id) {
        return contentContainer.findViewById(id);
    }

    public void show() {
        // Adding a view that already has a parent throws, so a second show is dropped.
        if (isShowing()) {
            return;
        }
        // While the exit animation runs the overlay is still attached, so a show in that window is
        // ignored and the picker closes anyway.
        decorView.addView(rootView);
        contentContainer.startAnimation(inAnim);
    }

    private boolean isShowing() {
        return rootView.getParent() != null;
    }

    /**
     * 播放退出动画，动画结束后移除选择器
     */
    public void dismiss() {
        if (dismissing || !isShowing()) {
            return;
        }
        // Set before the removal is posted, so a second dismiss, such as a double tap on the
        // overlay, posts no second removal.
        dismissing = true;
        contentContainer.startAnimation(outAnim);
        // Removed on a timer rather than from the animation's end callback, which only comes
        // while the view is being drawn.
        decorView.postDelayed(removeRoot, outAnim.getDuration());
    }
}
