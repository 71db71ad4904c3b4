/*
 * Builds one tab and one pager page for each entry of the JSON array passed as the "classMenu"
 * extra. Each entry's "name" becomes a tab title, and a SelectClassListFragment is given that name
 * and the componentsId from the Intent. The MagicIndicator tabs and the ViewPager are kept in step
 * both ways: tapping a tab moves the pager, and swiping the pager moves the tab highlight. The
 * page list is filled only after both listeners are in place.
 */
package com.elratra.trainingroom.module.main.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elratra.trainingroom.R;
import com.elratra.trainingroom.baseclass.BaseActivity;
import com.elratra.trainingroom.baseclass.adapter.FragmentAdapter;
import com.elratra.trainingroom.baseclass.adapter.MagicAdapter;
import com.elratra.trainingroom.module.main.fragment.SelectClassListFragment;
import com.elratra.trainingroom.utils.ViewTitleBar;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import org.json.JSONArray;
import org.json.JSONObject;

public class SelectClassListActivity extends BaseActivity {
    @BindView(R.id.view_status)
    View viewStatus;
    @BindView(R.id.titleview)
    ViewTitleBar titleview;
    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.selectclass_autofitviewpage)
    ViewPager selectclassAutofitviewpage;
    private Context mContext;
    private MagicAdapter magicAdapter;
    /**
     * Tab titles, shared by reference with MagicAdapter, so entries added later appear after
     * notifyDataSetChanged.
     */
    private ArrayList<String> mCourseLableTags;
    private List<Fragment> mFragmentList;
    /**
     * Defaults to -1 when the Intent carries no "componentsId"; the same value is passed to every
     * page.
     */
    private int componentsId;//课程id

    @Override
    protected void initialize(int layoutResID) {
        super.initialize(R.layout.activity_select_classlist_layout);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        mContext = this;
        titleview.setTitle("系统化课程");
        titleview.setBackFinish(this);
        componentsId = getIntent().getIntExtra("componentsId", -1);
        mCourseLableTags = new ArrayList<>();
        CommonNavigator commonNavigator = new CommonNavigator(mContext);
        magicAdapter = new MagicAdapter(mContext, mCourseLableTags);
        // Tapping a tab moves both the indicator and the pager to that position.
        magicAdapter.setSelectTitleOnListener(new MagicAdapter.SelectTitleOnListener() {
            @Override
            public void onSelectTitle(int position) {
                magicIndicator.onPageSelected(position);
                selectclassAutofitviewpage.setCurrentItem(position);
            }
        });
        commonNavigator.setAdapter(magicAdapter);
        magicIndicator.setNavigator(commonNavigator);

        selectclassAutofitviewpage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // A swipe updates the indicator; the setCurrentItem call targets the page that is
            // already showing.
            @Override
            public void onPageSelected(int position) {
                magicIndicator.onPageSelected(position);
                selectclassAutofitviewpage.setCurrentItem(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        mFragmentList = new ArrayList<>();
        upCourseLableTags();
    }

    /**
     * Does nothing without a "classMenu" extra. For example, [{"name":"A"},{"name":"B"}] yields
     * tabs A and B with one fragment each. Any JSON error, such as a missing "name", ends the
     * loop. It also skips the adapter setup that follows and is only printed.
     */
    public void upCourseLableTags() {
        try {
            if (getIntent().hasExtra("classMenu")) {

                JSONArray jsonArray = new JSONArray(getIntent().getStringExtra("classMenu"));
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    mCourseLableTags.add(jsonObject.getString("name"));
                    SelectClassListFragment selectClassListFragment = new SelectClassListFragment();
                    selectClassListFragment.setCourseTitleName(jsonObject.getString("name"));
                    selectClassListFragment.setComponentsId(componentsId);
                    mFragmentList.add(selectClassListFragment);
                }
                // The pager adapter is attached only when there is at least one page, while the
                // tab adapter is refreshed in either case.
                if (mFragmentList.size() > 0) {
                    FragmentAdapter fragmentAdapter = new FragmentAdapter(mContext, getSupportFragmentManager(), mFragmentList);
                    selectclassAutofitviewpage.setAdapter(fragmentAdapter);
                }
                magicAdapter.notifyDataSetChanged();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
