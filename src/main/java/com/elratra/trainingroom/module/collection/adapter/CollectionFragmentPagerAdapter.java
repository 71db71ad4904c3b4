/*
 * Supplies the three pages of the collection screen: courses, articles, and a third page titled
 * with a fixed string. Each page fragment is created on its first request and the same instance is
 * returned after that. The page count comes from the titles array, so the titles and the branches
 * of getItem must stay in step.
 */
package com.elratra.trainingroom.module.collection.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.elratra.trainingroom.R;
import com.elratra.trainingroom.module.collection.fragment.CollectionArticleFragment;
import com.elratra.trainingroom.module.collection.fragment.CollectionCourseFragment;
import com.elratra.trainingroom.module.collection.fragment.ColletCommunityFragment;

public class CollectionFragmentPagerAdapter extends FragmentPagerAdapter {
    private Context mcontext;
    private String[] mTitles;
    private CollectionCourseFragment browseCourseFragment = null;//创建课程的fragment
    private CollectionArticleFragment browseArticleFragment = null;//创建type中的fragment
    private ColletCommunityFragment communityFragment = null;//创建type中的fragment
    public CollectionFragmentPagerAdapter(FragmentManager fm, Context context) {
        super(fm);
        mcontext = context;
        // The first two titles come from string resources and the third is a literal. Adding an
        // entry here adds a page, and getItem would return null for that page.
        mTitles = new String[]{context.getResources().getString(R.string.online_course), mcontext.getResources().getString(R.string.read_history_article), "病例"};
    }

    @Override
    public Fragment getItem(int position) {
        // Each fragment is cached in its field, so repeated calls for one position return the same
        // instance.
        if (position == 0) {
            if (browseCourseFragment == null) {
                browseCourseFragment = new CollectionCourseFragment();
            }
            return browseCourseFragment;
        } else if (position == 1) {
            if (browseArticleFragment == null) {
                browseArticleFragment = new CollectionArticleFragment();
            }
            return browseArticleFragment;
        } else if (position == 2) {
            if (communityFragment == null) {
                communityFragment = new ColletCommunityFragment();
            }
            return communityFragment;
        }
        // Positions outside 0–2 return null, and getCount keeps the pager inside that range.
        return null;
    }

    @Override
    public int getCount() {
        return mTitles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles[position];
    }
}
