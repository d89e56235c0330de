// Stand-in for com.bigkoo.pickerview.listener.OnOptionsSelectListener (Android-PickerView),
// written from the app's callers: only the members the app uses.
package com.bigkoo.pickerview.listener;

import android.view.View;

/**
 * Told the chosen positions when the options picker is confirmed.
 */
public interface OnOptionsSelectListener {

    /**
     * @param options1 position in the first level
     * @param options2 position in the second level (within the first level's choice)
     * @param options3 position in the third level (within the second level's choice)
     * @param v        the view that confirmed
     */
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
