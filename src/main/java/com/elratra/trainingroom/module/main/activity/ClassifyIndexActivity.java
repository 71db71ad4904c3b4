/*
 * Category browser: it loads the category tree through HLTabClassifyPresenter and shows one
 * ViewPager page per top-level category, kept in step with a MagicIndicator tab strip. Intent
 * extras pick the first page and set the back behaviour. When the screen was opened from the
 * welcome flow, back goes to the home or login screen, chosen by whether the cached user has an
 * id. The presenter answers through getDataSuccess or getDataFail, and only a non-empty list
 * builds the pager and tabs.
 */
package com.elratra.trainingroom.module.main.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.gyf.immersionbar.ImmersionBar;
import com.elratra.trainingroom.R;
import com.elratra.trainingroom.baseclass.BaseActivity;
import com.elratra.trainingroom.baseclass.adapter.ClassifyIndexMagicAdapter;
import com.elratra.trainingroom.helper.UserHelper;
import com.elratra.trainingroom.module.login.activity.TRLoginActivity;
import com.elratra.trainingroom.module.main.adapter.ClassFragmentPagerAdapter;
import com.elratra.trainingroom.module.main.entity.TabClassifyModel;
import com.elratra.trainingroom.module.main.iview.BaseModelInterface;
import com.elratra.trainingroom.module.main.presenter.HLTabClassifyPresenter;
import com.elratra.trainingroom.utils.GsonUtils;
import com.elratra.trainingroom.utils.ViewTitleBar;
import com.elratra.trainingroom.widget.ViewPagerScroller;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.FragmentContainerHelper;
import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ClassifyIndexActivity extends BaseActivity implements BaseModelInterface {

    private Context mContext;
    @BindView(R.id.recharge_viewtitle)
    ViewTitleBar titleview;
    private int selectId = 0;
    private Unbinder unbinder;
    private TextView tv_tab;
    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;
    private ClassifyIndexMagicAdapter magicAdapter;
    private ClassFragmentPagerAdapter adapter;
    private HLTabClassifyPresenter presenter;
    private List<TabClassifyModel> leftMediacalInfoModels;
    private int categorId;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    private boolean is_free = false;
    private boolean isWelcome = false;

    @Override
    protected void initialize(int resLayout) {
        super.initialize(R.layout.tab_class_index_fragment);
        // ButterKnife binds after the layout is set, so the @BindView fields exist before findView
        // and initView use them.
        unbinder = ButterKnife.bind(this);
        mContext = this;
    }

    @Override
    protected void findView() {
        titleview.setTitle("分类");
        titleview.setBackFinish(this);
        titleview.setBottomLineVisibility(View.GONE);
        initImmersionBar();

        // The back image always goes through welcomeStartActivity, which only finishes unless the
        // screen came from the welcome flow.
        findViewById(R.id.img_back).setOnClickListener(view -> {
            welcomeStartActivity();
        });
    }


    /**
     * 从欢迎页进入时，点击返回按登录状态跳转登录页或首页。
     */
    private void welcomeStartActivity() {
        if (isWelcome) {
            // A user counts as logged in when the cached user info has a non-empty id.
            boolean isLogin = !TextUtils.isEmpty(UserHelper.getInstance().getUserInfo().getId());
            Intent intent;
            if (isLogin) {
                intent = new Intent(this, TRHomeActivity.class);
            } else {
                intent = new Intent(this, TRLoginActivity.class);
            }
            startActivity(intent);
        }
        finish();
    }

    /**
     * 拦截按键，从欢迎页进入时拦截物理返回，跳转登录页或首页。
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the hardware back key in the welcome case is taken over; other keys and normal back
        // keep their default handling.
        if (isWelcome && keyCode == KeyEvent.KEYCODE_BACK) {
            welcomeStartActivity();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 初始化沉浸式
     */
    public void initImmersionBar() {
        View statusView = findViewById(R.id.view_status);
        // The status-bar tint is applied only when the layout has the view_status placeholder.
        if (statusView != null) {
            ImmersionBar.with(this)
                    .statusBarView(statusView)
                    .statusBarDarkFont(true, 0.5f)
                    .init();
        }
    }

    @Override
    protected void initView() {
        isWelcome = getIntent().getBooleanExtra("isWelcome", false);
        selectId = getIntent().getIntExtra("id", 0);
        is_free = getIntent().getBooleanExtra("is_free", false);
        // categorId arrives as a string and must hold an integer for parseInt; if it is absent or
        // empty it becomes 0, which means no category filter.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("categorId"))) {
            categorId = Integer.parseInt(getIntent().getStringExtra("categorId"));
        } else {
            categorId = 0;
        }
        presenter = new HLTabClassifyPresenter(this, this);
        // The result comes back through getDataSuccess or getDataFail, and the pager is built only
        // then.
        presenter.getDataList();
    }

    /**
     * Chooses the first page and builds the pager and tabs. A positive categorId is matched only
     * against top-level ids. Otherwise selectId may match a top-level id or any child id under it.
     * Later matches overwrite earlier ones, and with no match the index is 0. Example: categorId
     * 0, selectId 12, and the tab at position 2 has a child with id 12, so index becomes 2.
     */
    private void initDatas(List<TabClassifyModel> tabClassifyModels) {
        int index = 0;
        leftMediacalInfoModels = new ArrayList<>();
        for (int i = 0; i < tabClassifyModels.size(); i++) {
            // The pager and tab models carry only the category name. selectId and is_free go to
            // the adapter separately.
            leftMediacalInfoModels.add(new TabClassifyModel(tabClassifyModels.get(i).getName()));
            if (categorId > 0) {
                if (categorId == tabClassifyModels.get(i).getId()) {
                    index = i;
                }
            } else {
                if (selectId == tabClassifyModels.get(i).getId()) {
                    index = i;
                } else {
                    if (tabClassifyModels.get(i).getSon() != null && tabClassifyModels.get(i).getSon().size() > 0) {
                        for (int z = 0; z < tabClassifyModels.get(i).getSon().size(); z++) {
                            if (selectId == tabClassifyModels.get(i).getSon().get(z).getId()) {
                                index = i;
                            }
                        }

                    }
                }
            }
        }
        adapter = new ClassFragmentPagerAdapter(getSupportFragmentManager(), leftMediacalInfoModels, selectId, is_free);
        mViewPager.setAdapter(adapter);
        // ViewPager raises limits below 1 to its default of 1, so neighbour pages are still kept.
        mViewPager.setOffscreenPageLimit(0);


        ViewPagerScroller scroller = new ViewPagerScroller(mContext);
        // A zero scroll duration makes tab taps and setCurrentItem switch pages without animation.
        scroller.setScrollDuration(0);
        scroller.initViewPagerScroll(mViewPager);


        mViewPager.setCurrentItem(index);
        CommonNavigator commonNavigator = new CommonNavigator(mContext);
        magicAdapter = new ClassifyIndexMagicAdapter(mContext, leftMediacalInfoModels, 16, 15, index);
        magicAdapter.setSelectTitleOnListener(new ClassifyIndexMagicAdapter.SelectTitleOnListener() {
            @Override
            public void onSelectTitle(int position) {
                magicIndicator.onPageSelected(position);
                mViewPager.setCurrentItem(position);
            }
        });
        // With four tabs or fewer the navigator spreads them over the full width; more tabs
        // scroll.
        if (leftMediacalInfoModels.size() <= 4) {
            commonNavigator.setAdjustMode(true);
        }
        commonNavigator.setAdapter(magicAdapter);
        magicIndicator.setNavigator(commonNavigator);
        mFragmentContainerHelper.attachMagicIndicator(magicIndicator);
        // Marks the chosen start index on the indicator, matching setCurrentItem(index) above.
        mFragmentContainerHelper.handlePageSelected(index);


        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Swipes move the indicator too, so tabs and pages stay in step both ways.
                magicIndicator.onPageSelected(i);
                mViewPager.setCurrentItem(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }


    /**
     * Created with the activity, so it already exists when initDatas attaches the indicator.
     */
    private FragmentContainerHelper mFragmentContainerHelper = new FragmentContainerHelper();

    /**
     * The argument is used as a page position, not as a category id.
     */
    public void selectTabClass(int id) {
        mViewPager.setCurrentItem(id);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }

    @Override
    public void getDataSuccess(Object obj) {
        // Stays null when the response is not valid JSON, and that case then falls to the
        // empty-data view.
        JSONObject dataObj = null;
        try {
            dataObj = new JSONObject(obj.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JSONArray details = dataObj == null ? null : dataObj.optJSONArray("details");
        List<TabClassifyModel> tabClassifyModels = details == null ? null : GsonUtils.jsonToList(details.toString(), TabClassifyModel.class);

        if (tabClassifyModels != null && tabClassifyModels.size() > 0) {
            hideDefaultView();
            initDatas(tabClassifyModels);
        } else {
            // An empty or missing "details" array shows default view 1, while a request failure
            // shows view 0.
            switchDefaultView(1);
        }

    }

    @Override
    public void getDataFail(String msg) {
        switchDefaultView(0);
    }

    @Override
    public void updateNetworkData(Object... var) {

    }

    @Override
    public Context getCurrentContext() {
        return mContext;
    }
}
