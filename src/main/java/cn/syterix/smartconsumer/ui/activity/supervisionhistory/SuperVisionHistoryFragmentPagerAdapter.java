/*
 * Maps pager positions to supervision history fragments, passing the stored company id to each one
 * built for positions 0 to 3, and takes page titles from the array given at construction.
 */
package cn.syterix.smartconsumer.ui.activity.supervisionhistory;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.text.TextUtils;

public class SuperVisionHistoryFragmentPagerAdapter extends FragmentPagerAdapter
{
    private String [] mTitles;
    private String comId;

    public SuperVisionHistoryFragmentPagerAdapter(FragmentManager fm, String[] mTitles, String comId)
    {
        super(fm);
        this.mTitles = mTitles;
        // An empty or null id is not stored, so comId stays null and the fragments receive null
        // rather than an empty string.
        if(!TextUtils.isEmpty(comId))
        {
            this.comId = comId;
        }
    }



    @Override
    public Fragment getItem(int position)
    {
        Fragment mFragment;

        switch (position)
        {
            case 0:
                mFragment = FragmentNormalVision.newInstance(comId);
                break;
            case 1:
                mFragment = FragmentFoodRiskRating.newInstance(comId);
                break;
            case 2:
                mFragment = FragmentFoodSafe.newInstance(comId);
                break;
            case 3:
                mFragment = FragmentMagnitudeDifferentiation.newInstance(comId);
                break;
            case 4:
                mFragment = FragmentSupervisionInformation.newInstance();
                break;
            // Out-of-range positions fall back to the first page's fragment instead of failing.
            default:
                mFragment = FragmentNormalVision.newInstance(comId);
                break;
        }
        return mFragment;
    }

    @Override
    public int getCount()
    {
        // One fewer than the title count; with five titles this gives four pages, positions 0 to
        // 3.
        return mTitles.length-1;
    }

    @Override
    public CharSequence getPageTitle(int position)
    {
        return mTitles[position];
    }
}
