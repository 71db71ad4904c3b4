/*
 * Supplies the bottom-tab configuration as parallel static arrays indexed by tab position 0 to 4.
 * Each position gives a normal icon, a selected icon, a title and a fragment. getFragments and
 * getTabView must use the same order for a tab's view to match its page.
 */
package com.elratra.trainingroom.module.main.entity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.elratra.trainingroom.R;
import com.elratra.trainingroom.module.main.fragment.TabCourseFragment;
import com.elratra.trainingroom.module.main.fragment.TabHomeCommunityFragment;
import com.elratra.trainingroom.module.main.fragment.TabHomeFragment;
import com.elratra.trainingroom.module.main.fragment.TabMineFragment;
import com.elratra.trainingroom.module.main.fragment.TabPurchasedFragment;

public class DataGenerator {

    /**
     * All four arrays must keep the same length and order, since one position indexes all of them.
     */
    public static final int[] mTabRes = new int[]{R.drawable.icon_tab_home_normal, R.drawable.icon_tab_cource_normal,R.drawable.icon_tab_home_community,
            R.drawable.icon_tabbuy_normal, R.drawable.icon_tabmine_normal};
    /**
     * Selected-state icons. getTabView does not read them, so any switch to the pressed icon
     * happens in the caller.
     */
    public static final int[] mTabResPressed = new int[]{R.drawable.icon_tab_home_selected, R.drawable.icon_tab_cource_selected,R.drawable.icon_tab_home_community_select,
            R.drawable.icon_tabbuy_selected, R.drawable.icon_tabmine_selected};
    public static final String[] mTabTitle = new String[]{"首页", "课程", "社区","学习", "我的"};

    /**
     * Builds new fragment instances on every call, in the same order as mTabTitle. Calling it
     * twice gives two separate sets of pages.
     */
    public static Fragment[] getFragments() {
        // 管理页面加载
        return new Fragment[]{
                new TabHomeFragment(),
                new TabCourseFragment(),
                new TabHomeCommunityFragment(),
                new TabPurchasedFragment(),
                new TabMineFragment(),


        };
    }

    /**
     * 获取Tab 显示的内容
     */
    public static View getTabView(Context context, int position) {
        // Inflated with a null parent, so the layout's root layout parameters are not applied
        // until the caller attaches the view.
        View view = LayoutInflater.from(context).inflate(R.layout.tab_custom_view, null);
        ImageView tabute = view.findViewById(R.id.tab_content_image);
        // The view starts with the normal icon. A position outside 0 to 4 throws
        // ArrayIndexOutOfBoundsException here, before the title is set.
        tabute.setImageResource(mTabRes[position]);
        TextView tabTextIN = view.findViewById(R.id.tab_content_text);
        tabTextIN.setText(mTabTitle[position]);
        return view;
    }
}
