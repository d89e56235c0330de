/*
 * Shows the merchant self-display layout and has no logic of its own.
 */
package cn.syterix.smartconsumer.ui.activity.main;

import android.app.Activity;
import android.os.Bundle;

import cn.syterix.smartconsumer.R;

//商家自我展示界面
public class MerchantSelfShowActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only sets the layout; no views are injected and no listeners are bound.
        setContentView(R.layout.activity_merchant_self_show);
    }
}
