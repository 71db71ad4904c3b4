/*
 * Supplies one SmallShellInteractionCenterFragment per community template, titled by the
 * template's type name, to a ViewPager. It records whichever page the pager makes primary, so
 * callers can act on the visible list. With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the page on
 * screen is resumed, and off-screen pages may be destroyed and later rebuilt from their saved
 * state.
 */
package com.elratra.trainingroom.module.xiaoke.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.elratra.trainingroom.module.main.entity.CommunityTemplateModel;
import com.elratra.trainingroom.module.xiaoke.fagment.SmallShellInteractionCenterFragment;

import java.util.List;

/**
 * Interaction-center tabs: one post list per community template, keyed by the template id.
 * Remembers the page on screen for the screen's refresh and post buttons.
 */
public class InteractionCenterFragmentPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * The caller's own list; after changing it, the caller must call notifyDataSetChanged before
     * the pager sees the change.
     */
    private List<CommunityTemplateModel> mTemplates;
    /**
     * Null until the pager first calls setPrimaryItem, so getCurrentFragment can return null
     * before the first layout.
     */
    private Fragment mCurrentFragment;

    public InteractionCenterFragmentPagerAdapter(FragmentManager fm, List<CommunityTemplateModel> templates) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.mTemplates = templates;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // Creates a fresh fragment for the template id at this position; the pager calls this only
        // when it has no instance for that position.
        return SmallShellInteractionCenterFragment.newInstance(mTemplates.get(position).getId());
    }

    @Override
    public int getCount() {
        // A null template list gives an empty pager, so getItem and getPageTitle are never asked
        // for a position.
        return mTemplates == null ? 0 : mTemplates.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return mTemplates.get(position).getType_name();
    }

    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        mCurrentFragment = (Fragment) object;
        super.setPrimaryItem(container, position, object);
    }

    public Fragment getCurrentFragment() {
        return mCurrentFragment;
    }
}
