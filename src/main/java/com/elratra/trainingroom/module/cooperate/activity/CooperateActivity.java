/*
 * Shows tabbed sections for the tid passed in the intent.
 * SeriesCursesPresenter.getAppAssembly(tid) fetches them, seriesCursesSuccess parses the details
 * array into CooperateModel items, and initDatas builds one fragment per item for a ViewPager plus
 * a tab-strip RecyclerView over the same list. The field index holds the selected tab, and page
 * changes rebind the old and new tabs so only the selected name is dark. An unparsable, empty or
 * failed reply shows the default view, and a welcome launch routes back presses to login or home.
 */
package com.elratra.trainingroom.module.cooperate.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.gyf.immersionbar.ImmersionBar;
import com.kproduce.roundcorners.util.DensityUtil;
import com.elratra.trainingroom.R;
import com.elratra.trainingroom.baseclass.BaseActivity;
import com.elratra.trainingroom.baseclass.adapter.base.CommonAdapter;
import com.elratra.trainingroom.baseclass.adapter.base.MultiItemTypeAdapter;
import com.elratra.trainingroom.baseclass.adapter.base.ViewHolder;
import com.elratra.trainingroom.helper.UserHelper;
import com.elratra.trainingroom.module.cooperate.adapter.CooperatePagerAdapter;
import com.elratra.trainingroom.module.cooperate.fragment.CooperateArticleFragment;
import com.elratra.trainingroom.module.cooperate.fragment.CooperateCourseFragment;
import com.elratra.trainingroom.module.cooperate.fragment.CooperateToolFragment;
import com.elratra.trainingroom.module.cooperate.model.CooperateModel;
import com.elratra.trainingroom.module.login.activity.TRLoginActivity;
import com.elratra.trainingroom.module.main.activity.TRHomeActivity;
import com.elratra.trainingroom.module.main.iview.SeriesCursesInterface;
import com.elratra.trainingroom.module.main.presenter.SeriesCursesPresenter;
import com.elratra.trainingroom.module.main.widget.WrapContentLinearLayoutManager;
import com.elratra.trainingroom.utils.GsonUtils;
import com.elratra.trainingroom.utils.ResourceUtils;
import com.elratra.trainingroom.utils.StringUtils;
import com.elratra.trainingroom.utils.ViewTitleBar;
import com.elratra.trainingroom.utils.glide.GlideUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CooperateActivity extends BaseActivity implements SeriesCursesInterface {
    @BindView(R.id.recharge_viewtitle)
    ViewTitleBar titleview;
    @BindView(R.id.cooperate_view)
    RecyclerView cooperate_view;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;

    private Unbinder unbinder;
    private Context mContext;

    private String tid;
    private List<CooperateModel> cooperateModels = new ArrayList<>();
    private List<Fragment> fragmentList = new ArrayList<>();

    private CooperatePagerAdapter adapter;
    private CommonAdapter mCommonAdapter;

    /**
     * Selected tab position; starts at 0 to match setCurrentItem(0) and is compared in setConvert
     * to pick the dark text color.
     */
    private int index = 0;
    /**
     * Set in initDatas before the tab adapter is attached and read by setConvert: true gives
     * equal-width grid tabs, false a scrolling row of wrapped tabs.
     */
    private boolean isFullScreen = false;
    private boolean isWelcome = false;
    private SeriesCursesPresenter presenter;

    @Override
    protected void initialize(int layoutResId) {
        // The layoutResId argument is ignored and activity_cooperate is always used; it must be
        // set before ButterKnife.bind so the @BindView fields resolve.
        super.initialize(R.layout.activity_cooperate);
        unbinder = ButterKnife.bind(this);
        mContext = this;
    }

    @Override
    protected void findView() {
        isWelcome = getIntent().getBooleanExtra("isWelcome", false);
        String title = getIntent().getStringExtra("title");
        tid = getIntent().getStringExtra("tid");
        titleview.setTitle(StringUtils.isEmpty(title) ? "" : title);
        titleview.setBackFinish(this);
        titleview.setBottomLineVisibility(View.GONE);
        initImmersionBar();
        // The back image goes through welcomeStartActivity so the welcome routing applies to it as
        // well as to the back key.
        findViewById(R.id.img_back).setOnClickListener((v) -> {
            welcomeStartActivity();
        });
    }

    private void welcomeStartActivity() {
        // On a welcome launch, a null or empty user id starts TRLoginActivity, otherwise
        // TRHomeActivity; finish runs in both cases.
        if (isWelcome) {
            startActivity(TextUtils.isEmpty(UserHelper.getInstance().getUserInfo().getId()) ? new Intent(this, TRLoginActivity.class) : new Intent(this, TRHomeActivity.class));
        }
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key on a welcome launch is consumed; returning true stops the default back
        // handling so welcomeStartActivity decides where to go.
        if (isWelcome) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                welcomeStartActivity();
                return true;
            } else {
                return super.onKeyDown(keyCode, event);
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    public void initImmersionBar() {
        View view = findViewById(R.id.view_status);
        // Without a status bar spacer view in the layout the immersion bar setup is skipped.
        if (view != null) {
            ImmersionBar.with(this).statusBarView(view)
                    .statusBarDarkFont(true, 0.5f)
                    .init();
        }
    }

    @Override
    protected void initView() {
        // Relies on tid having been read from the intent in findView; the reply arrives in
        // seriesCursesSuccess or seriesCursesFail.
        presenter = new SeriesCursesPresenter(this, this);
        presenter.getAppAssembly(tid);

    }

    private void initDatas() {

        // Type "1" gives a course fragment, "3" a tool fragment, any other value an article
        // fragment. Example: types ["1", "2", "3"] build Course, Article, Tool in tab order.
        for (int i = 0; i < cooperateModels.size(); i++) {
            if (cooperateModels.get(i).getType().equals("1")) {
                fragmentList.add(CooperateCourseFragment.newInstance(cooperateModels.get(i), 0, tid));
            } else if (cooperateModels.get(i).getType().equals("3")) {
                fragmentList.add(CooperateToolFragment.newInstance(cooperateModels.get(i), 0, tid));
            } else {
                fragmentList.add(CooperateArticleFragment.newInstance(cooperateModels.get(i), 0, tid));
            }
        }
        adapter = new CooperatePagerAdapter(getSupportFragmentManager(), cooperateModels, fragmentList);
        mViewPager.setAdapter(adapter);
        mViewPager.setOffscreenPageLimit(cooperateModels.size());
        mViewPager.setCurrentItem(0);

        // Up to 4 tabs share the width in a grid whose span count equals the tab count, so 3 tabs
        // give 3 equal columns; more tabs scroll horizontally. initDatas is only reached with a
        // non-empty list, so the span count is at least 1.
        if (cooperateModels.size() <= 4) {
            GridLayoutManager layoutManager = new GridLayoutManager(mContext, cooperateModels.size());
            layoutManager.setSmoothScrollbarEnabled(true);
            cooperate_view.setLayoutManager(layoutManager);
            isFullScreen = true;
        } else {
            WrapContentLinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(mContext);
            layoutManager.setOrientation(RecyclerView.HORIZONTAL);
            cooperate_view.setLayoutManager(layoutManager);
            isFullScreen = false;
        }
        cooperate_view.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // Binding goes through setConvert with the model at that position, so convert stays empty;
        // the list is the same cooperateModels object the pager uses.
        mCommonAdapter = new CommonAdapter(mContext, R.layout.item_cooperate, cooperateModels) {
            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
                setConvert((ViewHolder) viewHolder, cooperateModels.get(position), position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            protected void convert(ViewHolder holder, Object o, int position) {
            }
        };
        mCommonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Moving the pager triggers onPageSelected below, which updates index and the tab
                // colors.
                mViewPager.setCurrentItem(position);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        mCommonAdapter.setHasStableIds(true);
        cooperate_view.setAdapter(mCommonAdapter);

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {

                // Both the old and the new tab are rebound so setConvert grays one and darkens the
                // other; index must change before the second notify. Example: going from tab 0 to
                // 2 rebinds items 0 and 2 and scrolls the strip to 2.
                int prior = index;
                index = position;

                mCommonAdapter.notifyItemChanged(prior);
                mViewPager.setCurrentItem(position);
                cooperate_view.smoothScrollToPosition(position);
                mCommonAdapter.notifyItemChanged(index);
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
    }

    private void setConvert(ViewHolder holder, CooperateModel info, int positon) {
        // Grid mode fills each cell with MATCH_PARENT; scrolling mode wraps the content and adds
        // an 18dp right margin between tabs.
        LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(isFullScreen ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (!isFullScreen) {
            lp1.rightMargin = DensityUtil.dp2px(18);
        }
        holder.getView(R.id.item_cooperate_layout).setLayoutParams(lp1);

        ImageView item_cooperate_image = holder.getView(R.id.item_cooperate_image);
        TextView item_cooperate_name = holder.getView(R.id.item_cooperate_name);
        item_cooperate_name.setText(info.getName());
        item_cooperate_name.setTextColor(ResourceUtils.getColor(R.color.font_999999));
        // Every name is first set gray and only the tab at index turns dark, so a recycled holder
        // never keeps an old color.
        if (positon == index) {
            item_cooperate_name.setTextColor(ResourceUtils.getColor(R.color.font_333333));
        }
        GlideUtils.setHttpImg(mContext, info.getIcon(), item_cooperate_image, 0, 2, 0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }

    @Override
    public void seriesCursesSuccess(String... tag) {
        JSONObject obj = null;
        try {
            // tag[1] holds the JSON reply; a parse failure leaves obj null and leads to the
            // default view.
            obj = new JSONObject(tag[1]);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // optString yields "" when details is absent, so a missing key also shows the default
        // view; details that is not an array is caught just below.
        if (obj == null || StringUtils.isEmpty(obj.optString("details"))) {
            switchDefaultView(0);
            return;
        }
        JSONArray maybe = obj.optJSONArray("details");
        if (maybe == null) {
            switchDefaultView(0);
            return;
        }

        // The list is replaced before initDatas so the fragments and both adapters are built from
        // the parsed items; an empty array shows the default view.
        cooperateModels = GsonUtils.jsonToList(maybe.toString(), CooperateModel.class);
        if (cooperateModels.size() > 0) {
            hideDefaultView();
            initDatas();
        } else {
            switchDefaultView(0);
            return;
        }
    }

    @Override
    public void seriesCursesFail(String message) {
        // The failure message is not shown; only the default view is switched to.
        switchDefaultView(0);
    }
}
