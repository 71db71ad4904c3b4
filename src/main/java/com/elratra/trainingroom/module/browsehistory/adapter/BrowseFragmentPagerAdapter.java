/*
 * Supplies the three browse history pages (course, article and activity) to a ViewPager. Each
 * fragment is created on its first request and reused afterwards. Tab titles come from string
 * resources in the same order as the page positions, and the length of the title array sets the
 * page count.
 */
package com.elratra.trainingroom.module.browsehistory.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.elratra.trainingroom.R;
import com.elratra.trainingroom.module.browsehistory.fragment.BrowseArticleFragment;
import com.elratra.trainingroom.module.browsehistory.fragment.BrowseCourseFragment;
import com.elratra.trainingroom.module.browsehistory.fragment.BrowseExerciseFragment;

public class BrowseFragmentPagerAdapter extends FragmentPagerAdapter {

    private String[] mTitles;
    private Context mcontext;

    private BrowseCourseFragment browseCourseFragment = null;
    private BrowseArticleFragment browseArticleFragment = null;
    private BrowseExerciseFragment browseExerciseFragment = null;


    public BrowseFragmentPagerAdapter(FragmentManager fm , Context context) {
        super(fm);
        mcontext = context;
        // Order here must match getItem: index 0 titles the course page, 1 the article page and 2
        // the activity page.
        mTitles = new String[]{context.getResources().getString(R.string.read_history_course), mcontext.getResources().getString(R.string.read_history_article), mcontext.getResources().getString(R.string.read_history_exercise)};
    }

    /**
     * Positions 0 to 2 map to the course, article and activity fragments, each cached in its
     * field; any other position returns null.
     */
    @Override
    public Fragment getItem(int position) {

        if (position == 0) {
            if (browseCourseFragment == null) {
            browseCourseFragment = new BrowseCourseFragment();
        }
            return browseCourseFragment;
        } else if (position == 1) {
            if (browseArticleFragment == null) {
            browseArticleFragment = new BrowseArticleFragment();
        }
            return browseArticleFragment;
        } else if (position ==2) {
            if (browseExerciseFragment == null) {
            browseExerciseFragment = new BrowseExerciseFragment();
        }
            return browseExerciseFragment;
        }
        return null;
    }

    @Override
    public int getCount() {
        return mTitles.length;
    }

    /**
     * Indexes the title array directly, so valid positions are 0 to 2.
     */
    @Override
    public CharSequence getPageTitle(int position) {

        return mTitles[position];
    }
}
