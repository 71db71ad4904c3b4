/*
 * Builds a home screen for the "tid" passed in the intent by firing three presenter requests (tab
 * categories, component entries, banner pictures) and routing each JSON reply, tagged by its
 * request path, to code that builds a tabbed ViewPager of SmallShellFragment pages, a strip of
 * component shortcuts, or a banner carousel. Clicks on shortcuts and banners start other screens
 * chosen by a type code in the model. Each fragment reports its content height back through
 * changCallback, which decides whether the app bar may collapse. When opened with "isWelcome",
 * leaving the screen goes to login or the main home instead of just finishing.
 */
package com.elratra.trainingroom.module.xiaoke;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.material.appbar.AppBarLayout;
import com.elratra.trainingroom.R;
import com.elratra.trainingroom.baseclass.BaseActivity;
import com.elratra.trainingroom.baseclass.BaseWebViewActivity;
import com.elratra.trainingroom.baseclass.adapter.base.CommonAdapter;
import com.elratra.trainingroom.baseclass.adapter.base.MultiItemTypeAdapter;
import com.elratra.trainingroom.baseclass.adapter.base.ViewHolder;
import com.elratra.trainingroom.helper.UserHelper;
import com.elratra.trainingroom.module.activities.activity.ActivitiesListActivity;
import com.elratra.trainingroom.module.article.activity.ArticleNewDetailActivity;
import com.elratra.trainingroom.module.cooperate.model.CooperateBannerModel;
import com.elratra.trainingroom.module.cooperate.model.CooperateChilModel;
import com.elratra.trainingroom.module.cooperate.model.CooperateModel;
import com.elratra.trainingroom.module.learn.adapter.LearnFragmentPagerAdapter;
import com.elratra.trainingroom.module.login.activity.TRLoginActivity;
import com.elratra.trainingroom.module.main.activity.TRHomeActivity;
import com.elratra.trainingroom.module.main.iview.SeriesCursesInterface;
import com.elratra.trainingroom.module.main.presenter.SeriesCursesPresenter;
import com.elratra.trainingroom.module.main.widget.WrapContentLinearLayoutManager;
import com.elratra.trainingroom.utils.ActivityNaviUtils;
import com.elratra.trainingroom.utils.BuriedPointUtil;
import com.elratra.trainingroom.utils.GsonUtils;
import com.elratra.trainingroom.utils.StringUtils;
import com.elratra.trainingroom.utils.ToastUtils;
import com.elratra.trainingroom.utils.Utils;
import com.elratra.trainingroom.utils.ViewTitleBar;
import com.elratra.trainingroom.utils.WXAppletsUtil;
import com.elratra.trainingroom.utils.glide.GlideUtils;
import com.elratra.trainingroom.version.DeviceUtils;
import com.elratra.trainingroom.view.GridDecoration;
import com.elratra.trainingroom.view.ZhiYueBanner;
import com.elratra.trainingroom.view.tablayout.TabLayout;
import com.elratra.trainingroom.widget.MAppBarLayout;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

/**
 * Acts both as the presenter's result sink (SeriesCursesInterface) and as the height callback
 * handed to every tab fragment (SmallSellHomeCallback).
 */
public class SmallShellHomeActivity extends BaseActivity implements SeriesCursesInterface, SmallSellHomeCallback {
    private SeriesCursesPresenter presenter;
    @BindView(R.id.recharge_viewtitle)
    ViewTitleBar titleview;
    @BindView(R.id.xiaoke_topbanner)
    ZhiYueBanner xiaoke_topbanner;
    @BindView(R.id.bar_layout)
    MAppBarLayout bar_layout;
    /**
     * Holds the banner models in display order so a banner click position can index straight into
     * it; refilled on each banner reply.
     */
    private List<CooperateBannerModel> bannerList = new ArrayList();
    /**
     * Records which layout manager initDatas chose: true for the fixed grid used with four or
     * fewer entries.
     */
    private boolean isFullScreen = false;
    Unbinder unbinder;
    @BindView(R.id.xiaoke_component)
    RecyclerView xiaoke_component;
    @BindView(R.id.tabLayout)
    TabLayout mTabLayout;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;

    private LearnFragmentPagerAdapter fragmentAdapter;

    /**
     * Built together with mTitles, one entry per category, so index i in both lists describes the
     * same tab.
     */
    private ArrayList<Fragment> fragments;
    private List<String> mTitles;

    /**
     * Read from the intent in findView and reused for all three requests, for every fragment, and
     * as an extra for component screens.
     */
    private String tid;

    private List<CooperateModel> cooperateModels = new ArrayList<>();

    private boolean isWelcome = false;

    /**
     * Initial tab icons; getTabView clamps the position, so every tab past the first gets the last
     * image.
     */
    private List<Integer> imageList = new ArrayList<>(Arrays.asList(
            R.mipmap.dog_selected_true,
            R.mipmap.cat_selected_false
    ));

    @Override
    protected void initialize(int layoutResID) {
        // The layoutResID argument is ignored and this layout is always used; binding follows
        // super so the views exist, and the presenter is created here because findView already
        // issues requests through it.
        super.initialize(R.layout.activity_xiaoke_home);
        unbinder = ButterKnife.bind( this);
        presenter = new SeriesCursesPresenter(this, this);
    }

    @Override
    protected void findView() {
        isWelcome = getIntent().getBooleanExtra("isWelcome", false);

        String title = getIntent().getStringExtra("title");
        // A missing or empty title shows as blank text instead of null.
        titleview.setTitle(StringUtils.isEmpty(title) ? "" : title);
        titleview.setBackFinish(this);

        tid = getIntent().getStringExtra("tid");
        // Each reply returns to seriesCursesSuccess with the request path as its first string,
        // which is how the three results are told apart.
        presenter.getXiaoKeSort(tid);
        presenter.getAppAssembly(tid);
        presenter.getAppBanner(tid);
    }

    @Override
    protected void initView() {
        findViewById(R.id.img_back).setOnClickListener(v -> {
            welcomeStartActivity();
        });
    }

    /**
     * Only a welcome launch opens another screen: login when the stored user has no id, otherwise
     * the main home; the screen finishes in both cases.
     */
    private void welcomeStartActivity() {
        if (isWelcome) {
            Intent intent = null;
            if (TextUtils.isEmpty(UserHelper.getInstance().getUserInfo().getId()))
                intent = new Intent(SmallShellHomeActivity.this, TRLoginActivity.class);
            else
                intent = new Intent(SmallShellHomeActivity.this, TRHomeActivity.class);
            startActivity(intent);
        }
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed only for a welcome launch so it takes the same route as the
        // back button; otherwise default handling applies.
        if (isWelcome) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                welcomeStartActivity();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void seriesCursesSuccess( final String... obj) {
        try {
            if (obj.length > 0){
                JSONObject jsonObject = new JSONObject(obj[1]);
                // Category reply: each SmallShellModel becomes one tab title and one fragment,
                // both lists rebuilt from scratch.
                if (obj[0].equals("edu/zy-app/operate/get-app-position-class")){
                    if (jsonObject.has("details")) {
                        String details = jsonObject.getString("details");
                        if (!StringUtils.isEmpty(details)) {
                            List<SmallShellModel> models = GsonUtils.jsonToList(jsonObject.optString( "details"), SmallShellModel.class);
                            mTitles = new ArrayList<>();
                            fragments = new ArrayList<>();
                            for (SmallShellModel model : models) {
                                mTitles.add(model.getName());
                                SmallShellFragment fragment = SmallShellFragment.newInstance(model, tid);
                                // Registers this activity as the fragment's height callback, which
                                // drives changCallback.
                                fragment.setRootViewHeight(this);
                                fragments.add(fragment);
                            }
                            fragmentAdapter = new LearnFragmentPagerAdapter(getSupportFragmentManager(), mTitles, fragments);
                            mViewPager.setAdapter(fragmentAdapter);
                            // Keeping as many offscreen pages as there are tabs keeps every
                            // fragment alive while swiping between them.
                            mViewPager.setOffscreenPageLimit(mTitles.size());

                            mTabLayout.setSelectedTabIndicatorWidth(15);
                            mTabLayout.setNeedSwitchAnimation(true);
                            // Tabs are created from the adapter titles here, so custom views can
                            // only be attached afterwards in the loop below.
                            mTabLayout.setupWithViewPager(mViewPager);

                            for (int i = 0; i < mTabLayout.getTabCount(); i++) {
                                TabLayout.Tab tab = mTabLayout.getTabAt(i);
                                tab.setCustomView(getTabView(i));
                            }
                            // Swaps tab icons on selection change: position 0 uses the dog pair,
                            // any other position the cat pair; the text color is the same in both
                            // states.
                            mTabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

                                @Override
                                public void onTabSelected(TabLayout.Tab tab) {
                                    Drawable drawable = null;
                                    TextView textView = tab.getCustomView().findViewById(R.id.tabtext);
                                    switch (tab.getPosition()) {
                                        case 0:
                                            drawable = getResources().getDrawable(R.mipmap.dog_selected_true);
                                            break;
                                        case 1:
                                        default:
                                            drawable = getResources().getDrawable(R.mipmap.cat_selected_true);
                                            break;
                                    }
                                    // setCompoundDrawables draws with the bounds already set, so
                                    // every icon is sized to 16 dp square before it is attached.
                                    drawable.setBounds(0,0, Utils.dip2px(SmallShellHomeActivity.this, 16), Utils.dip2px(SmallShellHomeActivity.this, 16));
                                    textView.setCompoundDrawables(drawable, null, null, null);
                                    textView.setTextColor(getResources().getColor(R.color.font_333333));
                                }

                                @Override
                                public void onTabUnselected(TabLayout.Tab tab) {
                                    Drawable drawable = null;
                                    switch (tab.getPosition()) {
                                        case 0:
                                            drawable = getResources().getDrawable(R.mipmap.dog_selected_false);
                                            break;
                                        case 1:
                                        default:
                                            drawable = getResources().getDrawable(R.mipmap.cat_selected_false);
                                            break;
                                    }
                                    TextView textView = tab.getCustomView().findViewById(R.id.tabtext);
                                    drawable.setBounds(0,0, Utils.dip2px(SmallShellHomeActivity.this, 16), Utils.dip2px(SmallShellHomeActivity.this, 16));
                                    textView.setCompoundDrawables(drawable, null, null, null);
                                    textView.setTextColor(getResources().getColor(R.color.font_333333));
                                }

                                @Override
                                public void onTabReselected(TabLayout.Tab tab) {

                                }
                            });
                        }
                    }
                } else if (obj[0].equals("edu/zy-app/operate/get-app-assembly")){
                    if (jsonObject.has("details")) {
                        String details = jsonObject.getString("details");
                        if (!StringUtils.isEmpty(details)) {
                            // Component reply: the list replaces cooperateModels and the strip is
                            // built only when non-empty, which also keeps GridLayoutManager from
                            // getting a span count of zero.
                            cooperateModels = GsonUtils.jsonToList(jsonObject.optJSONArray( "details").toString(), CooperateModel.class);
                            if (cooperateModels.size() > 0){
                                initDatas();
                            }
                        }
                    }
                } else if (obj[0].equals("edu/zy-app/operate/get-app-picture")){
                    if (jsonObject.has("details")) {
                        String details = jsonObject.getString("details");
                        if (!StringUtils.isEmpty(details)) {
                            // Picture reply: the banner is shown and refilled when the list has
                            // entries and hidden when it is empty or null.
                            List<CooperateBannerModel> models = GsonUtils.jsonToList(jsonObject.optString( "details"), CooperateBannerModel.class);
                            if (models != null && models.size() > 0){
                                xiaoke_topbanner.setVisibility(View.VISIBLE);
                                updataBanner(models);
                            } else
                                xiaoke_topbanner.setVisibility(View.GONE);

                        }
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Failed requests change nothing on screen.
     */
    @Override
    public void seriesCursesFail(String obj) {

    }

    /**
     * 带图标的标签视图
     */
    public View getTabView(int position) {
        View view = LayoutInflater.from(this).inflate(R.layout.tab_layout_item, null);
        TextView textView = view.findViewById(R.id.tabtext);
        // Clamped index, e.g. with two images position 3 uses index 1.
        Drawable drawable = getResources().getDrawable(imageList.get(Math.min(position, imageList.size() - 1)));
        drawable.setBounds(0,0, Utils.dip2px(this, 16), Utils.dip2px(this, 16));
        textView.setCompoundDrawables(drawable, null, null, null);
        textView.setText(mTitles.get(position));
        // Only the first tab starts in the selected color because it is the tab shown first; the
        // others keep the layout's default until the listener recolors them.
        if (position == 0) {
            textView.setTextColor(view.getResources().getColor(R.color.font_333333));
        }
        return view;
    }

    private void initDatas() {
        // Four or fewer entries share one grid row with one column each (three entries give three
        // columns); more entries scroll horizontally in a linear list.
        if (cooperateModels.size() <= 4) {
            GridLayoutManager mGridLayoutManager = new GridLayoutManager(this, cooperateModels.size());
            mGridLayoutManager.setSmoothScrollbarEnabled(true);
            xiaoke_component.setLayoutManager(mGridLayoutManager);
            isFullScreen = true;
        } else {
            WrapContentLinearLayoutManager linearLayoutManager = new WrapContentLinearLayoutManager(this);
            linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
            xiaoke_component.setLayoutManager(linearLayoutManager);
            isFullScreen = false;
        }
        // Adds spacing of 0 dp and 2 dp between entries; initDatas runs on every component reply.
        xiaoke_component.addItemDecoration(new GridDecoration(cooperateModels.size(), Utils.dip2px(this, 0), Utils.dip2px(this, 2)));
        xiaoke_component.setOverScrollMode(View.OVER_SCROLL_NEVER);

        // convert is left empty because onBindViewHolder is overridden to bind through setConvert
        // with the item taken from cooperateModels.
        CommonAdapter commonAdapter = new CommonAdapter<CooperateModel>(this, R.layout.item_xiaoke_component, cooperateModels) {
            @Override
            protected void convert(ViewHolder holder, CooperateModel s, int position) {

            }

            @Override
            public long getItemId(int position) {
                // Item ids equal positions, paired with setHasStableIds below.
                return position;
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder vh, int position) {
                setConvert((ViewHolder) vh, cooperateModels.get(position), position);
            }
        };
        commonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener<CooperateModel>() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Marks the first child selected before the model is put in the intent, so the
                // next screen receives it in that state.
                if (cooperateModels.get(position) == null) return;
                if (cooperateModels.get(position).getChildren() != null && cooperateModels.get(position).getChildren().size() > 0)
                    cooperateModels.get(position).getChildren().get(0).setSelcted(true);
                Intent intent = null;
                // Type codes pick the target screen and some also record an analytics event; any
                // other code leaves intent null and the click does nothing.
                if (cooperateModels.get(position).getType().equals( "1")) {
                    intent = new Intent(SmallShellHomeActivity.this, SmallShellComponentCourseActivity.class);
                    BuriedPointUtil.buriedPoint("click_hlyss");
                } else if (cooperateModels.get(position).getType().equals( "3")) {
                    intent = new Intent(SmallShellHomeActivity.this, SmallShellComponentToolActivity.class);
                } else if (cooperateModels.get(position).getType().equals( "7")) {
                    intent = new Intent(SmallShellHomeActivity.this, SmallShellInteractionCenterActivity.class);
                    BuriedPointUtil.buriedPoint("click_xk_hdzx");
                } else if (cooperateModels.get(position).getType().equals( "8")) {
                    intent = new Intent(SmallShellHomeActivity.this, SmallShellInternalLiteratureActivity.class);
                    BuriedPointUtil.buriedPoint("click_xk_wxnk");
                } else if (cooperateModels.get(position).getType().equals( "2")) {
                    intent = new Intent(SmallShellHomeActivity.this, SmallShellComponentArticleActivity.class);
                    BuriedPointUtil.buriedPoint("click_xk_zxzx");
                }
                if (intent == null) {
                    return;
                }
                intent.putExtra("tid", tid);
                // The whole model is passed as a Serializable extra together with tid.
                intent.putExtra("cooperateModel", (Serializable) cooperateModels.get(position));
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        commonAdapter.setHasStableIds(true);
        xiaoke_component.setAdapter(commonAdapter);
    }
    /**
     * Fills one strip cell: name at 14 sp text and the icon loaded from its URL through
     * GlideUtils.
     */
    private void setConvert(ViewHolder viewHolder, CooperateModel model, int positon) {
        ImageView classImg = viewHolder.getView(R.id.item_cooperate_image);
        TextView classTitle = viewHolder.getView(R.id.item_cooperate_name);
        classTitle.setText(model.getName());
        classTitle.setTextSize(14);
        GlideUtils.setHttpImg(this, model.getIcon(), classImg, 0, 2, 0);
    }

    private void updataBanner(List<CooperateBannerModel> models) {
        if (models != null) {
            // Old entries are cleared before adding so bannerList matches the images now shown,
            // one for one by position.
            if (bannerList != null && bannerList.size() > 0)
                bannerList.clear();
            bannerList.addAll(models);

            ArrayList<String> bannerArr = new ArrayList<>();
            // Image URLs are taken in the same order as bannerList, keeping click positions
            // aligned.
            for (CooperateBannerModel model : models) {
                bannerArr.add(model.getBanner());
            }
            try {
                xiaoke_topbanner.setImages(bannerArr)
                        .setRadius(0)
                        .setImageLoader(new ImageLoader() {
                            @Override
                            public void displayImage(Context context, Object path, ImageView imageView) {
                                // The paths come from bannerArr, so each is a String; no_banner is
                                // passed as the placeholder.
                                String temp = (String) path;
                                GlideUtils.setHttpImg(SmallShellHomeActivity.this, temp, imageView, R.drawable.no_banner, 2, 8);
                            }
                        })
                        .setOnBannerListener(onBannerListener)//轮播图点击
                        .setBannerAnimation(Transformer.Default)
                        .start();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private OnBannerListener onBannerListener = new OnBannerListener() {
        @Override
        public void OnBannerClick(int position) {
            // The carousel position indexes bannerList, filled in the same order as the images.
            onItemOnClick(bannerList.get(position));
        }
    };

    /**
     * Records a banner click event, then dispatches on the banner type: articles and videos get
     * the object id as a string extra, type 0 opens a web view at href, type 6 opens a WeChat mini
     * program by its app id and href path, type 1 only shows a toast, and unknown types do nothing
     * more.
     */
    public void onItemOnClick(CooperateBannerModel model) {
        BuriedPointUtil.buriedPoint("click_xk_banner");
        if (model.getType().equals("2")) {
            Bundle bundle = new Bundle();
            bundle.putString("id_article", String.valueOf(model.getObject_id()));
            ActivityNaviUtils.forward(ArticleNewDetailActivity.class, bundle);
        } else if (model.getType().equals("4")) {
            Intent startLive = new Intent(this, ActivitiesListActivity.class);
            startLive.putExtra("id_course", String.valueOf(model.getObject_id()));
            startActivity(startLive);
        } else if (model.getType().equals("3")) {
            Intent intent = new Intent(this, SmallShellVideoCourseActivity.class);
            intent.putExtra( "id_course", String.valueOf(model.getObject_id()));
            startActivity(intent);
        } else if (model.getType().equals("1")) {
            ToastUtils.showToast(this, getString(R.string.live_video_no_data_hint));
        } else if (model.getType().equals("0") ) {
            Intent intent = new Intent(this, BaseWebViewActivity.class);
            intent.putExtra("webUrl", model.getHref());
            startActivity(intent);
        } else if (model.getType().equals("6")) {//小程序
            String application_path = model.getHref();
            WXAppletsUtil.startAppletsNew(model.getWxapp_id(), application_path);
        }
    }

    @Override
    public void changCallback(int height) {
        mViewPager.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Space below the title, e.g. screen 1920 px, bar top 200 px and title 150 px give
                // 1570 px.
                int contentHeight = DeviceUtils.getScreenHeight(SmallShellHomeActivity.this) - bar_layout.getTop() - titleview.getHeight();
                // Total height needed, e.g. 1200 px of content plus a 500 px bar gives 1700 px,
                // more than 1570 px, so the bar is made collapsible.
                int visiableHeight = height + bar_layout.getHeight();
                View actionBarLayout = bar_layout.getChildAt(0);
                AppBarLayout.LayoutParams lp = (AppBarLayout.LayoutParams) actionBarLayout.getLayoutParams();
                // If everything fits, zero flags pin the app bar so it does not scroll away over
                // short content.
                if (visiableHeight > contentHeight) {
                    lp.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL | AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED);
                } else {
                    lp.setScrollFlags(0);
                }
                // The params are set back on the view so the changed scroll flags take effect.
                actionBarLayout.setLayoutParams(lp);
            }
        }, 200);
    }
}
