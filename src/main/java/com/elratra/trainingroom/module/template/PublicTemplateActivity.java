/*
 * Shows a configurable template page: a top banner, a horizontal strip of tabs and a ViewPager of
 * fragments, all built from server data for the template id passed in the intent. findView reads
 * the extras and asks SeriesCursesPresenter for banners and for the tab list. Both replies return
 * through seriesCursesSuccess, which feeds updataBanner or initDatas depending on the request
 * path. The index field ties the tab strip to the pager: page changes update it and rebind the old
 * and new tab rows so only the current one is highlighted. When the page was opened from the
 * welcome screen, back navigation moves on to the login or home screen instead of only closing.
 */
package com.elratra.trainingroom.module.template;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.material.appbar.AppBarLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.elratra.trainingroom.R;
import com.elratra.trainingroom.baseclass.BaseActivity;
import com.elratra.trainingroom.baseclass.BaseWebViewActivity;
import com.elratra.trainingroom.baseclass.adapter.FragmentAdapter;
import com.elratra.trainingroom.baseclass.adapter.base.CommonAdapter;
import com.elratra.trainingroom.baseclass.adapter.base.MultiItemTypeAdapter;
import com.elratra.trainingroom.baseclass.adapter.base.ViewHolder;
import com.elratra.trainingroom.helper.UserHelper;
import com.elratra.trainingroom.module.activities.activity.ActivitiesListActivity;
import com.elratra.trainingroom.module.article.activity.ArticleNewDetailActivity;
import com.elratra.trainingroom.module.cooperate.model.CooperateBannerModel;
import com.elratra.trainingroom.module.cooperate.model.CooperateChilModel;
import com.elratra.trainingroom.module.cooperate.model.CooperateModel;
import com.elratra.trainingroom.module.course.activity.VideoCourseActivity;
import com.elratra.trainingroom.module.login.activity.TRLoginActivity;
import com.elratra.trainingroom.module.main.activity.TRHomeActivity;
import com.elratra.trainingroom.module.main.iview.SeriesCursesInterface;
import com.elratra.trainingroom.module.main.presenter.SeriesCursesPresenter;
import com.elratra.trainingroom.module.main.widget.WrapContentLinearLayoutManager;
import com.elratra.trainingroom.utils.ActivityNaviUtils;
import com.elratra.trainingroom.utils.GsonUtils;
import com.elratra.trainingroom.utils.ResourceUtils;
import com.elratra.trainingroom.utils.StringUtils;
import com.elratra.trainingroom.utils.ToastUtils;
import com.elratra.trainingroom.utils.ViewTitleBar;
import com.elratra.trainingroom.utils.WXAppletsUtil;
import com.elratra.trainingroom.utils.glide.GlideUtils;
import com.elratra.trainingroom.view.ZhiYueBanner;
import com.elratra.trainingroom.widget.MAppBarLayout;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 公用模板
 */
public class PublicTemplateActivity extends BaseActivity implements SeriesCursesInterface {
    @BindView(R.id.xiaoke_component)
    RecyclerView template_component;
    @BindView(R.id.recharge_viewtitle)
    ViewTitleBar titleview;
    @BindView(R.id.topbanner)
    ZhiYueBanner topbanner;
    @BindView(R.id.swipe_target)
    CoordinatorLayout coordinatorLayout;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    Unbinder unbinder;
    @BindView(R.id.bar_layout)
    MAppBarLayout bar_layout;
    @BindView(R.id.load_empty)
    View load_empty;
    /**
     * Holds the models behind the current banner images in the same order, so a banner click
     * position can be looked up here.
     */
    private List<CooperateBannerModel> bannerList = new ArrayList<>();
    private List<Fragment> fragmentList = new ArrayList<>();
    /**
     * Position of the selected tab and page; setConvert compares each row with it to choose the
     * text colour.
     */
    private int index = 0;
    private CommonAdapter mCommonAdapter;
    private Context mContext;
    /**
     * Replaced first by the parsed reply and then by the filtered list from initDatas, after which
     * its positions match the pager pages one to one.
     */
    private List<CooperateModel> cooperateModels = new ArrayList<>();
    private SeriesCursesPresenter presenter;
    private boolean isWelcome = false;//是否是欢迎页跳转过来的
    /**
     * Template id from the intent, sent with both presenter requests and passed to every fragment
     * created.
     */
    private String tid;
    @Override
    protected void initialize(int layoutResID) {
        super.initialize(R.layout.activity_public_template);
        unbinder = ButterKnife.bind(this);
        mContext = this;
        presenter = new SeriesCursesPresenter(this, this);
    }

    @Override
    protected void findView() {
        isWelcome = this.getIntent().getBooleanExtra("isWelcome", false);
        String title = this.getIntent().getStringExtra("title");
        tid = this.getIntent().getStringExtra("tid");
        // A missing title shows as an empty title.
        titleview.setTitle(StringUtils.isEmpty(title) ? "" : title);
        titleview.setBackFinish(this);
        titleview.setBottomLineVisibility(View.GONE);
        initImmersionBar();
        // Both requests go out together and may answer in either order, since each reply updates
        // only its own part of the screen.
        presenter.getAppBanner(tid);
        presenter.getAppAssembly(tid);
        bar_layout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // The title bar's bottom line shows only once the app bar has moved from its fully
                // expanded offset of 0.
                titleview.setBottomLineVisibility(verticalOffset == 0 ? View.GONE : View.VISIBLE);
            }
        });
    }

    @Override
    protected void initView() {
        // This button runs welcomeStartActivity whether or not the page came from the welcome
        // screen; outside that case the call only finishes the activity.
        findViewById(R.id.img_back).setOnClickListener(v -> {
            welcomeStartActivity();
        });
    }
    /**
     * An empty user id is treated as not logged in, so the login screen opens; otherwise the home
     * screen opens. The activity finishes in every case.
     */
    private void welcomeStartActivity() {
        if (isWelcome) {//是欢迎页跳转过来的话
            Intent intent = null;
            if (TextUtils.isEmpty(UserHelper.getInstance().getUserInfo().getId())) {
                intent = new Intent(this, TRLoginActivity.class);
            } else {
                intent = new Intent(this, TRHomeActivity.class);
            }
            startActivity(intent);
        }
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed only when the page was opened from the welcome screen;
        // otherwise normal back handling applies.
        if (isWelcome && keyCode == KeyEvent.KEYCODE_BACK) {
            welcomeStartActivity();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    public void initImmersionBar() {
        // The status bar styling is skipped when the layout has no view_status view.
        View view = findViewById(R.id.view_status);
        if (view != null)
            ImmersionBar.with(this)
                    .statusBarView(view)
                    .statusBarDarkFont(true, 0.5f)
                    .init();
    }

    private void initDatas() {
        if (cooperateModels == null || cooperateModels.size() == 0) {
            return;
        }
        // Type "4" adds no fragment, and types "6" and "3" add one only when they have children.
        // Tab clicks pass their position straight to the pager, so only models that add a
        // fragment are kept as tabs.
        List<CooperateModel> shownModels = new ArrayList<>();
        for (CooperateModel cooperateModel : cooperateModels) {
            int before = fragmentList.size();
            if (cooperateModel.getType().equals("1")) {//直播间列表
                fragmentList.add(PublicTemplateCourseFragment.newInstance(cooperateModel, 0,tid));
            } else if (cooperateModel.getType().equals("2")) {//文章列表
                fragmentList.add(PublicTemplateArticleFragment.newInstance(cooperateModel, 0,tid));
            } else if (cooperateModel.getType().equals("6") || cooperateModel.getType().equals("3")) {//6-课堂列表,3-推荐老师
                if (cooperateModel.getChildren() != null && cooperateModel.getChildren().size() > 0) {
                    // The introduction fragment starts on the first child's class_id.
                    fragmentList.add(PublicTemplateIntroductionFragment.newInstance(cooperateModel, cooperateModel.getChildren().get(0).getClass_id(),tid));
                }
            } else if (cooperateModel.getType().equals("4")) {//系列课列表
            } else if (cooperateModel.getType().equals("5")) {//线下课列表
                fragmentList.add(PublicTemplateOfflineCourseFragment.newInstance(cooperateModel, 0,tid));
            }
            // E.g. for models typed "1", "4", "6" with no children and "2", only the first and
            // last add a fragment, so shownModels holds those two and tab 1 opens the article
            // page.
            if (fragmentList.size() > before) {
                shownModels.add(cooperateModel);
            }
        }
        cooperateModels = shownModels;
        FragmentAdapter fragmentAdapter = new FragmentAdapter(mContext, getSupportFragmentManager(), fragmentList);
        mViewPager.setAdapter(fragmentAdapter);
        // Keeps one page on each side of the current page alive.
        mViewPager.setOffscreenPageLimit(1);
        mViewPager.setCurrentItem(0);
        WrapContentLinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(mContext);
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        template_component.setLayoutManager(layoutManager);
        // Rows are bound through the overridden onBindViewHolder, which passes the model at that
        // position in the cooperateModels field to setConvert; convert is therefore left empty.
        mCommonAdapter = new CommonAdapter(mContext, R.layout.item_template, cooperateModels) {
            @Override
            public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
                setConvert((ViewHolder) holder, cooperateModels.get(position), position);
            }

            @Override
            protected void convert(ViewHolder holder, Object o, int position) {

            }

            @Override
            public long getItemId(int position) {
                // Positions serve as item ids for setHasStableIds(true) below.
                return position;
            }
        };
        mCommonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Centres the clicked tab first, then switches page; the pager's page listener
                // then moves the highlight.
                moveToMiddle(view);
                mViewPager.setCurrentItem(position);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        mCommonAdapter.setHasStableIds(true);
        template_component.setAdapter(mCommonAdapter);

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int prositionOffsetixelsPx) {
            }

            @Override
            public void onPageSelected(int position) {
                // The previous index is kept so both the old and the new row can be redrawn,
                // clearing the old highlight and drawing the new one.
                int old = index;
                index = position;
                mCommonAdapter.notifyItemChanged(old);//此行代码可以更新指定地方
                mViewPager.setCurrentItem(position);
                // Scrolls the strip so the selected tab comes on screen when the page was changed
                // by swiping.
                template_component.smoothScrollToPosition(position);
                mCommonAdapter.notifyItemChanged(index);//此行代码可以更新指定地方
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * 图片中心点跟recyclerview中心点对准
     *
     * @param clkView
     */
    public void moveToMiddle(View clkView) {
        // Distance is measured against the screen centre. E.g. screen 1080 px, tab 200 px wide at
        // left 700: 700 - (540 - 100) = 260, so the strip scrolls 260 px and the tab moves to left
        // 440, centred at 540. A negative result scrolls the other way.
        int viewWitdh = clkView.getWidth();
        int windowWitdh = getResources().getDisplayMetrics().widthPixels;
        int scrollNum = clkView.getLeft() - (windowWitdh / 2 - viewWitdh / 2);//点击的Item中心点到recylerview中心点需要移动的距离
        template_component.scrollBy(scrollNum, 0);//右移scrollNum距离，
    }

    private void setConvert(ViewHolder holder, CooperateModel cooperateModel, int positon) {
        TextView item_cooperate_name = (TextView) holder.getView(R.id.item_cooperate_name);
        ImageView item_cooperate_image = (ImageView) holder.getView(R.id.item_cooperate_image);
        item_cooperate_name.setText(cooperateModel.getName());
        // Every row is reset to the grey colour first, since a recycled row may still carry the
        // highlight colour.
        item_cooperate_name.setTextColor(ResourceUtils.getColor(R.color.font_999999));
        if (positon == index) {
            item_cooperate_name.setTextColor(ResourceUtils.getColor(R.color.font_333333));
        }
        GlideUtils.setHttpImg(this, cooperateModel.getIcon(), item_cooperate_image, R.mipmap.default_image, 2, 0);
    }

    /**
     * 刷新轮播图
     *
     * @param bannerInfos 轮播图集合
     */
    private void updataBanner(List<CooperateBannerModel> bannerInfos) {
        // A null list leaves the current banner untouched.
        if (bannerInfos == null) {
            return;
        }
        if (bannerList != null && bannerList.size() > 0) {
            // The list is cleared and refilled so its order matches the image URLs built below.
            bannerList.clear();
        }
        bannerList.addAll(bannerInfos);
        //设置图片集合
        List<String> banners = new ArrayList<>();
        for (CooperateBannerModel bannerInfo : bannerInfos) {
            banners.add(bannerInfo.getBanner());
        }
        try {
            //设置图片加载器
            topbanner.setImages(banners).setRadius(0f).setImageLoader(new ImageLoader() {
                @Override
                public void displayImage(Context context, final Object path, final ImageView imageView) {
                    GlideUtils.setHttpImg(PublicTemplateActivity.this, (String) path, imageView, R.drawable.no_banner, 2, 8);

                }
            }).setOnBannerListener(onBannerListener).setBannerAnimation(Transformer.Default).start();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private OnBannerListener onBannerListener = new OnBannerListener() {
        @Override
        public void OnBannerClick(int position) {
            // The click position indexes bannerList, which updataBanner keeps aligned with the
            // images.
            onItemOnClick(bannerList.get(position));
        }
    };

    /**
     * 0=链接活动|1=直播间|2=文章|3=推荐网课|4=系列课|6=小程序
     */
    public void onItemOnClick(CooperateBannerModel info) {
        // Routes by the banner's type string. Type "1" only shows a hint toast, and any type not
        // listed here does nothing. Object ids are passed on as strings.
        if (info.getType().equals("2")) {  //文章
            Bundle bundle = new Bundle();
            bundle.putString("id_article", String.valueOf(info.getObject_id()));
            ActivityNaviUtils.forward(ArticleNewDetailActivity.class, bundle);
        } else if (info.getType().equals("4")) { //系列课
            Intent intent = new Intent(this, ActivitiesListActivity.class);
            intent.putExtra("id_course", String.valueOf(info.getObject_id()));
            this.startActivity(intent);
        } else if (info.getType().equals("3")) { //推荐网课
            Intent intent = new Intent(this, VideoCourseActivity.class);
            intent.putExtra("id_course", String.valueOf(info.getObject_id()));
            this.startActivity(intent);
        } else if (info.getType().equals("1")) {  //直播
            ToastUtils.showToast(this, getString(R.string.live_video_no_data_hint));
        } else if (info.getType().equals("0")) {    //网页链接
            Intent intent = new Intent(this, BaseWebViewActivity.class);
            intent.putExtra("webUrl", info.getHref());
            this.startActivity(intent);
        } else if (info.getType().equals("6")) {  //小程序
            String href = info.getHref();
            WXAppletsUtil.startAppletsNew(info.getWxapp_id(), href);
        }
    }

    @Override
    public void seriesCursesSuccess(String... value) {
        // value[0] names the request path and value[1] carries the JSON body. Any exception during
        // parsing is printed and swallowed, and handling stops at that point.
        try {
            if (value.length > 0) {
                JSONObject jsonObject = new JSONObject(value[1]);
                if (value[0].equals("edu/zy-app/operate/get-app-picture")) {
                    // A missing or empty "details" leaves the banner as it is, while an empty
                    // parsed list hides it.
                    if (jsonObject.has("details") && !StringUtils.isEmpty(jsonObject.getString("details"))) {
                        List<CooperateBannerModel> liveListModels = GsonUtils.jsonToList(jsonObject.optString("details"), CooperateBannerModel.class);
                        if (liveListModels != null && liveListModels.size() > 0) {
                            topbanner.setVisibility(View.VISIBLE);
                            updataBanner(liveListModels);
                        } else {
                            topbanner.setVisibility(View.GONE);
                        }
                    }
                } else if (value[0].equals("edu/zy-app/operate/get-app-assembly")) {
                    if (jsonObject.has("details") && !StringUtils.isEmpty(jsonObject.getString("details"))) {
                        // An empty tab list shows the empty view instead of building pages.
                        cooperateModels = GsonUtils.jsonToList(jsonObject.optJSONArray("details").toString(), CooperateModel.class);
                        if (cooperateModels.size() > 0) {
                            load_empty.setVisibility(View.GONE);
                            initDatas();
                        } else {
                            load_empty.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void seriesCursesFail(String error) {
    }
}
