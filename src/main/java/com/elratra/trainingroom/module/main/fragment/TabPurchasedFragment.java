/*
 * Hosts the purchased-course tabs in a ViewPager under a collapsing app bar, plus shortcut buttons
 * that open other screens. The pager is not built at inflation. onCreateView asks
 * SeriesCursesPresenter for pay statistics, then seriesCursesSuccess rebuilds the tab titles with
 * the counts and calls initView, while seriesCursesFail calls initView with the titles as they
 * are. The same request is repeated when the fragment becomes visible and on sticky events 100007
 * or 100009, so the pager can be rebuilt many times. Binding and EventBus registration are paired
 * between onCreateView and onDestroyView.
 */
package com.elratra.trainingroom.module.main.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.android.material.appbar.AppBarLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.gyf.immersionbar.components.ImmersionFragment;
import com.elratra.trainingroom.R;
import com.elratra.trainingroom.baseclass.BaseWebViewActivity;
import com.elratra.trainingroom.helper.UserHelper;
import com.elratra.trainingroom.module.collection.activity.CollectionActivity;
import com.elratra.trainingroom.module.course.activity.LearningHistoryActivity;
import com.elratra.trainingroom.module.course.activity.MineOffCourseActivity;
import com.elratra.trainingroom.module.course.activity.MineStudyCourseActivity;
import com.elratra.trainingroom.module.learn.adapter.LearnFragmentPagerAdapter;
import com.elratra.trainingroom.module.main.iview.SeriesCursesInterface;
import com.elratra.trainingroom.module.main.presenter.SeriesCursesPresenter;
import com.elratra.trainingroom.module.mine.info.ExaminationActivity;
import com.elratra.trainingroom.receiver.MessageEvent;
import com.elratra.trainingroom.utils.AppBarStateChangeListener;
import com.elratra.trainingroom.utils.MyEvent;
import com.elratra.trainingroom.utils.StringUtils;
import com.elratra.trainingroom.view.tablayout.TabLayout;
import com.elratra.trainingroom.widget.MAppBarLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

public class TabPurchasedFragment extends ImmersionFragment implements SeriesCursesInterface {

    @BindView(R.id.tabLayout)
    TabLayout mTabLayout;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;

    private TabAllCourseFragment allCourseFragment;

    private TabPurchasedCourseFragment tabPurchasedCourseFragment;
    /**
     * Holds a TabSeriesCourseFragment, the third tab; the app bar listener toggles its refresh as
     * well.
     */
    private TabSeriesCourseFragment tabPurchasedCourseLessFragment;
    private TabLiveCourseFragment tabLiveFragment;

    /**
     * Starts with zero-count titles, one per tab. seriesCursesSuccess clears and refills it before
     * initView passes it to the pager adapter; if the response lacks details, the list is left
     * empty when the pager is built.
     */
    private List<String> mTitles = new ArrayList<>(Arrays.asList("全部(0)", "线上课(0)", "系列课(0)"));
    private ArrayList<Fragment> fragments;
    private View rootView;
    Unbinder unbinder;

    private SeriesCursesPresenter presenter;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is reused across calls, so the first statistics request happens only once.
        // Binding and registration are redone on each call, since onDestroyView releases them.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.tab_purchased_fragment, container, false);
            unbinder = ButterKnife.bind(this, rootView);
            presenter = new SeriesCursesPresenter(this, getActivity());
            // Only the statistics are requested here; the pager is built later, in the success or
            // failure callback.
            presenter.getPayStatisticalRequest();
        } else {
            unbinder = ButterKnife.bind(this, rootView);
        }
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return rootView;
    }

    /**
     * Sticky, so an event posted before registration is still delivered. Registration happens
     * after the presenter is created, so the presenter is set when this runs.
     */
    @Subscribe(sticky = true)
    public void onMessageEvent(MessageEvent messageEvent) {
        if (messageEvent.getEventType() == 100007
                || messageEvent.getEventType() == 100009) {
            presenter.getPayStatisticalRequest();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // super is not called; each time the page becomes visible the statistics are fetched
        // again, and initView then runs again through the callbacks.
        if (isVisibleToUser) {
            presenter.getPayStatisticalRequest();
        }
    }

    /**
     * ButterKnife wires these ids to this method; each case opens one screen, and the
     * capability-model case passes a webUrl and a title extra.
     */
    @OnClick({R.id.icon_capability_model, R.id.tab_mine_collection, R.id.tab_mine_communit,
            R.id.tab_mine_study, R.id.tab_mine_examination,R.id.tab_learning_history})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.icon_capability_model: //能力模型
                startActivity(new Intent(getContext(), BaseWebViewActivity.class)
                        .putExtra("webUrl", "https://www.baidu.com/")
                        .putExtra("title", "能力模型"));
                break;
            case R.id.tab_mine_collection: //知识收藏
                startActivity(new Intent(getActivity(), CollectionActivity.class));
                break;
            case R.id.tab_mine_communit: //我的社群
                startActivity(new Intent(getContext(), MineOffCourseActivity.class));
                break;
            case R.id.tab_mine_study: //我的学习
                startActivity(new Intent(getContext(), MineStudyCourseActivity.class));
                break;
            case R.id.tab_mine_examination: //我的考试
                startActivity(new Intent(getContext(), ExaminationActivity.class));
                break;
            case R.id.tab_learning_history: //学习记录
                startActivity(new Intent(getActivity(), LearningHistoryActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * Each run makes new child fragments and a new adapter, so every statistics response replaces
     * the pager's pages and titles.
     */
    private void initView() {
        allCourseFragment = new TabAllCourseFragment();
        tabPurchasedCourseFragment = new TabPurchasedCourseFragment();
        tabPurchasedCourseLessFragment = new TabSeriesCourseFragment();
        tabLiveFragment = new TabLiveCourseFragment();

        fragments = new ArrayList<>();
        fragments.add(allCourseFragment); //全部课
        fragments.add(tabPurchasedCourseFragment); //线上课
        fragments.add(tabPurchasedCourseLessFragment); //系列课

        LearnFragmentPagerAdapter myAdapter = new LearnFragmentPagerAdapter(getChildFragmentManager(), mTitles, fragments);
        mViewPager.setAdapter(myAdapter);
        mViewPager.setOffscreenPageLimit(1);

        mTabLayout.setSelectedTabIndicatorWidth(15);
        mTabLayout.setNeedSwitchAnimation(true);
        mTabLayout.setupWithViewPager(mViewPager);
        ((MAppBarLayout) rootView.findViewById(R.id.bar_layout)).addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {

                Log.d("STATE", state.name());
                if (state == State.EXPANDED) {
                    tabPurchasedCourseFragment.setSwipeRefreshLayoutEnabled(true);
                    tabPurchasedCourseLessFragment.setSwipeRefreshLayoutEnabled(true);
                } else if (state == State.COLLAPSED) {
                    tabPurchasedCourseFragment.setSwipeRefreshLayoutEnabled(false);
                    tabPurchasedCourseLessFragment.setSwipeRefreshLayoutEnabled(false);
                }

            }
        });

        UserHelper.getInstance().getUserInfo().getIdentity();
        // 8 is the value of View.GONE, so the capability-model button is always hidden.
        rootView.findViewById(R.id.icon_capability_model).setVisibility(8);

    }

    @Override
    public void onDestroyView() {
        // Unbinding and unregistering here pair with onCreateView, which binds and registers again
        // on the reused view.
        if (unbinder != null) {
            unbinder.unbind();
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroyView();
    }

    @Override
    public void initImmersionBar() {
        // Applied only once the view exists and contains view_status, which serves as the
        // status-bar spacer.
        if (getView() != null) {
            View ivTitleBar = getView().findViewById(R.id.view_status);
            if (ivTitleBar != null) {
                ImmersionBar.with(this)
                        .statusBarView(ivTitleBar)
                        .statusBarDarkFont(true, 0.5f)
                        .init();
            }
        }
    }

    /**
     * 请求成功
     */
    @Override
    public void seriesCursesSuccess(String... strings) {
        // Only strings[1] is parsed; with fewer than two strings nothing happens, not even
        // initView. For example, details with whole_total 5, recording_total 3 and series_total 2
        // give the titles "全部(5)", "线上课(3)" and "系列课(2)". Any JSON error is printed and skips
        // initView, after the titles may already have been cleared.
        try {
            if (strings.length > 1) {
                mTitles.clear();
                String json = strings[1];
                JSONObject rootObject = new JSONObject(json);
                if (rootObject.has("details")
                        && !StringUtils.isEmpty(rootObject.getString("details"))) {
                    JSONObject dataObject = rootObject.getJSONObject("details");
                    int recording_total = dataObject.optInt("recording_total");
                    dataObject.optInt("live_total");
                    int series_total = dataObject.optInt("series_total");
                    int whole_total = dataObject.optInt("whole_total");

                    mTitles.add(String.format("全部(%d)", whole_total));
                    mTitles.add(String.format("线上课(%d)", recording_total));
                    mTitles.add(String.format("系列课(%d)", series_total));
                }
                EventBus.getDefault().post(new MyEvent<>(100010));

                initView();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void seriesCursesFail(String errMsg) {
        // Builds the pager with the current titles, which are the zero-count ones unless an
        // earlier response replaced them.
        initView();
    }

    @Override
    public void updateNetworkData(Object... object) {

    }

    /**
     * 返回该页面上下文
     */
    @Override
    public Context getCurrentContext() {
        // getContext returns null while the fragment is not attached.
        return getContext();
    }
}
