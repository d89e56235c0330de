/*
 * Maps a gravity to a slide animation resource: only Gravity.BOTTOM is handled, giving slide-in or
 * slide-out from isInAnim, and any other gravity returns -1.
 */
package cn.syterix.smartconsumer.ui.activity.supervisedynamics;

import android.view.Gravity;

import cn.syterix.smartconsumer.R;

/**
 * 底部对话框动画辅助类
 */
public class PickerViewAnimateUtil {

    private static final int INVALID = -1;

    public static int getAnimationResource(int gravity, boolean isInAnim) {
        int aniValue = INVALID;
        switch (gravity) {
            case Gravity.BOTTOM:
                aniValue = isInAnim ? R.anim.slide_in_bottom : R.anim.slide_out_bottom;
                break;
        }
        return aniValue;
    }
}
