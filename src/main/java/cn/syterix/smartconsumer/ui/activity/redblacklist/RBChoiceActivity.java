/*
 * Lets the user pick the red or black list and opens the article list with type 1 or 2. View
 * injection binds both items to onClick, which maps the tapped view id to the type.
 */
package cn.syterix.smartconsumer.ui.activity.redblacklist;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.brisarex.library.viewinject.OnClick;
import cn.brisarex.library.viewinject.ViewInjecter;
import cn.syterix.smartconsumer.R;
import cn.syterix.smartconsumer.ui.activity.BaseActivity;

/**
 * 红黑榜选择页面
 */
public class RBChoiceActivity extends BaseActivity {


    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, RBChoiceActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rb_choice);
        ViewInjecter.inject(this);
    }

    @OnClick({R.id.rb_choice_red_item, R.id.rb_choice_black_item})
    public void onClick(View view) {
        // Starts at 0, so an unmatched id passes 0, which matches none of the article list's title
        // or category branches.
        int rbType = 0;
        switch (view.getId()) {
            case R.id.rb_choice_red_item:
                rbType = 1;
                break;

            case R.id.rb_choice_black_item:
                rbType = 2;
                break;
        }
        RBArticleListActivity.startActivity(this, rbType);
    }

}
