/*
 * Hosts the supervision history screen for one company. The company name and id arrive as intent
 * extras, and the id is handed to a fragment pager adapter. A tab strip is bound to that pager, so
 * each tab title comes from the adapter. The action bar's right button opens the favorite
 * companies list.
 */
package cn.syterix.smartconsumer.ui.activity.supervisionhistory;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import cn.brisarex.library.viewinject.FindViewById;
import cn.brisarex.library.viewinject.ViewInjecter;
import cn.syterix.smartconsumer.R;
import cn.syterix.smartconsumer.ui.activity.BaseActivity;
import cn.syterix.smartconsumer.ui.activity.favorite.MyFavoriteCompanyActivity;
import cn.syterix.smartconsumer.ui.customview.MyActionBar;

public class SuperVisionHistory extends BaseActivity
{
    @FindViewById(R.id.super_vision_history_viewpager)
    private ViewPager vp;
    @FindViewById(R.id.super_vision_history_tablayout)
    private TabLayout tab;
    @FindViewById(R.id.super_vision_history_actionbar)
    private MyActionBar actionBar;

    /**
     * Tab titles in page order. The adapter indexes this array by position and reports one page
     * fewer than its length, so only the first four become tabs.
     */
    private String[] mTitles = new String[]{"日常监管","食品风险等级评定","餐饮风险等级评定", "餐饮量化分级","主体业态"};
    private SuperVisionHistoryFragmentPagerAdapter mAdapter;
    private TabLayout.Tab one;
    private TabLayout.Tab two;
    private TabLayout.Tab three;
    private TabLayout.Tab four;
    private TabLayout.Tab five;
    private String comName;
    private String comId;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_super_vision_history);

        // Fills the annotated view fields from the layout just set. It must run after
        // setContentView and before anything touches vp, tab or actionBar.
        ViewInjecter.inject(this);

        initData();

        initViews();

    }

    private void initData()
    {
        comName = getIntent().getStringExtra("comName");

        comId = getIntent().getStringExtra("comId");
    }

    private void initViews()
    {
        actionBar.setRightBtnOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                startActivity(new Intent(getActivity(), MyFavoriteCompanyActivity.class));
            }
        });

        // comId must already have been read by initData, because the adapter takes it at
        // construction and later passes it to each page fragment.
        mAdapter=new SuperVisionHistoryFragmentPagerAdapter(getSupportFragmentManager(),mTitles,comId);

        vp.setAdapter(mAdapter);

        tab.setupWithViewPager(vp);
        one=tab.getTabAt(0);
        two=tab.getTabAt(1);
        three=tab.getTabAt(2);
        four = tab.getTabAt(3);
        five = tab.getTabAt(4);
    }
}
