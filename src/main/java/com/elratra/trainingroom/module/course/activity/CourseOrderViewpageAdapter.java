package com.elratra.trainingroom.module.course.activity;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.elratra.trainingroom.R;
import com.elratra.trainingroom.module.groupbuying.CourseOrderFragment;

/*
    我的课程订单列表数据
 */
public class CourseOrderViewpageAdapter extends FragmentPagerAdapter {

    private String[] mTitles;
    private Context mcontext;
    public CourseOrderViewpageAdapter(@NonNull FragmentManager fm, Context context) {
        super(fm);
        mcontext=context;
        // Title order must match the cases in getItem: all, unpaid, completed, expired orders.
        // getCount is this array's length, so adding a title needs a matching case.
        mTitles = new String[]{context.getResources().getString(R.string.myorder_online_course),
                mcontext.getResources().getString(R.string.myorder_live_title),
                mcontext.getResources().getString(R.string.myorder_course),
        mcontext.getResources().getString(R.string.series_course)};
    }
    @NonNull
    @Override
    public Fragment getItem(int position) {
        // tab position -> order type passed to the fragment
        int type = -1;
        // Tab positions map to order types: 0 gives -1, 1 gives 1, 2 gives 2, 3 gives 0. Any
        // position without a case keeps -1.
        switch (position) {
            case 0:
                type = -1;
                break;
            case 1:
                type = 1;
                break;
            case 2:
                type = 2;
                break;
            case 3:
                type = 0;
                break;
        }
        return CourseOrderFragment.newInstance(type);
    }

    @Override
    public int getCount() {
        return mTitles.length;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // Position must be 0..3. Anything else throws ArrayIndexOutOfBoundsException.
        return mTitles[position];
    }

}
