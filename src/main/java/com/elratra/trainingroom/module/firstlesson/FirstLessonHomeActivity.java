/*
 * Shows a course home screen for one tid: a row of entry tiles, a top image carousel, two exam
 * countdowns and a link to an article. findView sends three presenter requests. Each reply comes
 * back through seriesCursesSuccess, keyed by its request path, and fills the tiles (initDatas),
 * the carousel (updataBanner) or the countdowns (initData). Tile and carousel taps open other
 * screens chosen by a type code, passing along tid or an object id. When the screen is started
 * with isWelcome, leaving it routes to login or home instead of just closing.
 */
package com.elratra.trainingroom.module.firstlesson;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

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
import com.elratra.trainingroom.module.firstlesson.model.FirstLessonHomeModel;
import com.elratra.trainingroom.module.login.activity.TRLoginActivity;
import com.elratra.trainingroom.module.main.activity.TRHomeActivity;
import com.elratra.trainingroom.module.main.iview.SeriesCursesInterface;
import com.elratra.trainingroom.module.main.presenter.SeriesCursesPresenter;
import com.elratra.trainingroom.module.main.widget.WrapContentLinearLayoutManager;
import com.elratra.trainingroom.module.xiaoke.SmallShellVideoCourseActivity;
import com.elratra.trainingroom.utils.ActivityNaviUtils;
import com.elratra.trainingroom.utils.BuriedPointUtil;
import com.elratra.trainingroom.utils.GsonUtils;
import com.elratra.trainingroom.utils.StringUtils;
import com.elratra.trainingroom.utils.TimeUtils;
import com.elratra.trainingroom.utils.Utils;
import com.elratra.trainingroom.utils.ViewTitleBar;
import com.elratra.trainingroom.utils.WXAppletsUtil;
import com.elratra.trainingroom.utils.glide.GlideUtils;
import com.elratra.trainingroom.view.ExamReminderCountdownView;
import com.elratra.trainingroom.view.GridDecoration;
import com.elratra.trainingroom.view.ZhiYueBanner;
import com.utils.ToastUtils;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Receives presenter results through SeriesCursesInterface; ButterKnife.bind in initialize fills
 * the view fields below.
 */
public class FirstLessonHomeActivity extends BaseActivity implements SeriesCursesInterface {
    @BindView(R.id.recharge_viewtitle)
    ViewTitleBar titleview;
    @BindView(R.id.xiaoke_component)
    RecyclerView xiaoke_component;
    @BindView(R.id.xiaoke_topbanner)
    ZhiYueBanner xiaoke_topbanner;
    @BindView(R.id.beastCountdownView)
    ExamReminderCountdownView beastCountdownView;
    @BindView(R.id.tvAnimalTestingTime)
    TextView tvAnimalTestingTime;

    @BindView(R.id.fourSixGradeCountdownView)
    ExamReminderCountdownView fourSixGradeCountdownView;
    @BindView(R.id.tvFourSixGradeTimeOne)
    TextView tvFourSixGradeTimeOne;
    @BindView(R.id.tvFourSixGradeTimeTwo)
    TextView tvFourSixGradeTimeTwo;

    /**
     * Holds the carousel items in display order, so a carousel click position indexes straight
     * into this list.
     */
    private List<CooperateBannerModel> bannerList = new ArrayList<>();
    /**
     * Tile models from the assembly reply; the adapter and its click handler read this list by
     * position.
     */
    private List<CooperateModel> cooperateModels = new ArrayList<CooperateModel>();
    private SeriesCursesPresenter presenter;
    /**
     * True while the CET countdown is still aimed at the first written exam date. initData sets it
     * false when that date has already passed, so the countdown starts directly on the second
     * date.
     */
    private boolean fourTiming = true;
    /**
     * Set from the launching intent; when true, back navigation opens login or home rather than
     * only finishing.
     */
    private boolean isWelcome = false;

    /**
     * Countdown reply. It stays null until that reply arrives, which is why the detail click
     * checks it.
     */
    private FirstLessonHomeModel infos;

    Unbinder unbinder;

    private boolean isFullScreen;

    /**
     * Scope id sent with every presenter request and forwarded to the screens opened from tiles.
     */
    private String tid;

    /**
     * The incoming layout id is ignored; this screen always uses its own layout.
     */
    @Override
    protected void initialize(int layoutResID) {
        super.initialize(R.layout.activity_first_lesson_home);
        // Binding looks views up in the window, so it relies on the layout passed to
        // super.initialize already being in place. The presenter is created afterwards because its
        // callbacks touch the bound views.
        unbinder = ButterKnife.bind(this);
        presenter = new SeriesCursesPresenter(this, this);
    }

    @Override
    protected void findView() {

        isWelcome = getIntent().getBooleanExtra("isWelcome", false);
        String title = getIntent().getStringExtra("title");
        titleview.setTitle(StringUtils.isEmpty(title) ? "" : title);
        titleview.setBackFinish(this);


        tid = getIntent().getStringExtra("tid");

        // All three requests share the same tid. Replies may arrive in any order because each
        // handler touches only its own views; the exception is the detail link, which needs the
        // countdown reply.
        presenter.getAppAssembly(tid);
        //轮播图
        presenter.getAppBanner(tid);
        //首页数据
        presenter.getFirstLessonHomeData(tid);
    }

    @OnClick({R.id.checkDetail})
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            //查看详情
            case R.id.checkDetail:
                // Tapping before the countdown reply has loaded does nothing.
                if (infos == null) {
                    return;
                }
                Intent intent=new Intent(this, BaseWebViewActivity.class);
                intent.putExtra("webUrl",infos.getArticle_href());
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void initView() {
        // The title bar's back image goes through the same routing as the hardware back key.
        findViewById(R.id.img_back).setOnClickListener(v -> welcomeStartActivity());
    }

    /**
     * welcome 页面跳转activity
     */
    private void welcomeStartActivity() {
        // Only the welcome flow opens another screen; otherwise this one simply finishes. An empty
        // user id means no signed-in user, so login is opened; otherwise the home screen is.
        if (isWelcome) {
            //用户存在就直接进入首页,不存在登录
            Intent intent = TextUtils.isEmpty(UserHelper.getInstance().getUserInfo().getId()) ? new Intent(FirstLessonHomeActivity.this, TRLoginActivity.class) :
                    new Intent(FirstLessonHomeActivity.this, TRHomeActivity.class);
            startActivity(intent);
        }
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Outside the welcome flow the key falls through to default handling. Returning true here
        // consumes the back press, so the default finish does not also run.
        if (isWelcome && keyCode == KeyEvent.KEYCODE_BACK) {
            welcomeStartActivity();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Exam and server times are multiplied by 1000 before formatting, so they are stored in
     * seconds. Each countdown receives the gap between an exam time and server_time; it shows 0
     * when the gap is negative and starts only when the gap is positive.
     */
    private void initData() {
        //初始化各种时间

        // 执兽考试
        beastCountdownView.getTimeTitle().setText("距离执兽考试:");
        tvAnimalTestingTime.setText(String.format("%s年执兽考试时间：%s", TimeUtils.getTimeStr(infos.getPvt_time() * 1000, TimeUtils.TimeFormat.YYYY), TimeUtils.getTimeStr(infos.getPvt_time() * 1000, TimeUtils.TimeFormat.YYYY_MM_DD_HH_MM)));

        // 四六级笔试时间
        tvFourSixGradeTimeOne.setText(String.format("四六级考试笔试时间：%s", TimeUtils.getTimeStr(infos.getCet_time1() * 1000, TimeUtils.TimeFormat.YYYY_MM_DD_HH_MM)));
        tvFourSixGradeTimeTwo.setText(String.format("四六级考试笔试时间：%s", TimeUtils.getTimeStr(infos.getCet_time2() * 1000, TimeUtils.TimeFormat.YYYY_MM_DD_HH_MM)));

        //变量临时存放时间
        int time;

        // Example: pvt_time 1000 and server_time 400 give 600. If the exam is past, time is
        // negative, the view shows 0 and no timer starts. The long difference is narrowed to int.
        time = (int)(infos.getPvt_time() - infos.getServer_time());
        beastCountdownView.addTime(Math.max(time, 0));
        beastCountdownView.setOnCountDownListener(new ExamReminderCountdownView.OnCountDownListener() {
            @Override
            public void onCountDownListener(boolean isNextExercises) {

            }
        });
        //如果时间大于0,开启定时器,否则不需要显示
        if (time > 0) {
            beastCountdownView.start();
        }

        // 四六级考试
        //当前时间与考试时间差
        time = (int)(infos.getCet_time1() - infos.getServer_time());
        // Example: cet_time1 1000, cet_time2 5000 and server_time 2000 give -1000. The first date
        // is over, so the view counts the 3000 to the second date instead.
        if (time <= 0) {
            fourTiming = false;
            time = (int)(infos.getCet_time2() - infos.getServer_time());
        }

        fourSixGradeCountdownView.getTimeTitle().setText("距离四六级笔试:");
        fourSixGradeCountdownView.addTime(Math.max(time, 0));
        fourSixGradeCountdownView.setOnCountDownListener(new ExamReminderCountdownView.OnCountDownListener() {
            @Override
            public void onCountDownListener(boolean isNextExercises) {
                //第一次倒计时结束后,还需要开启第二次倒计时
                if (fourTiming) {
                    // When the first countdown ends while fourTiming is still true, the view is
                    // reloaded with the gap to the second date. That gap is measured from the same
                    // server_time snapshot, and the timer restarts through a 200 ms post rather
                    // than from inside this callback.
                    int time2 = (int)(infos.getCet_time2() - infos.getServer_time());
                    fourSixGradeCountdownView.addTime(Math.max(time2, 0));
                    if (time2 > 0) {
                        fourSixGradeCountdownView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                fourSixGradeCountdownView.start();
                            }
                        }, 200);
                    }
                }
            }
        });
        //如果时间大于0,开启定时器,否则不需要显示
        if (time > 0) {
            fourSixGradeCountdownView.start();
        }
    }

    @Override
    protected void onDestroy() {
        // Both countdown timers are stopped so they do not keep ticking after the screen is
        // destroyed.
        super.onDestroy();
        beastCountdownView.stop();
        fourSixGradeCountdownView.stop();
    }

    /**
     * values[0] is the request path and values[1] the JSON reply body. Any parsing or lookup
     * failure is caught and printed, and no view is updated for that reply.
     */
    @Override
    public void seriesCursesSuccess(String... values) {
        try {
            if (values.length > 0) {
                JSONObject jsonObject = new JSONObject(values[1]);
                if (values[0].equals("edu/zy-app/operate/get-app-assembly")) {
                    // A missing or empty details value leaves the current tiles untouched. A
                    // non-empty list replaces cooperateModels before the tiles are built.
                    if (jsonObject.has("details") && !StringUtils.isEmpty(jsonObject.getString("details"))) {
                        JSONArray array=jsonObject.optJSONArray("details");
                        cooperateModels = GsonUtils.jsonToList(array.toString(), CooperateModel.class);
                        if (cooperateModels.size() > 0) {
                            initDatas();
                        }
                    }
                } else if (values[0].equals("edu/zy-app/operate/get-app-picture")) {
                    //获取小壳课堂轮播图数据
                    if (jsonObject.has("details") && !StringUtils.isEmpty(jsonObject.getString("details"))) {
                        // This local list shadows the infos field, which keeps the countdown data.
                        // An empty list hides the carousel.
                        List<CooperateBannerModel> infos = GsonUtils.jsonToList(jsonObject.optString("details"), CooperateBannerModel.class);
                        if (infos != null && infos.size() > 0) {
                            xiaoke_topbanner.setVisibility(View.VISIBLE);
                            updataBanner(infos);
                        } else {
                            xiaoke_topbanner.setVisibility(View.GONE);
                        }
                    }
                } else if (values[0].equals("edu/zy-app/operate/ydj-countdown")) {
                    //获取云督教首页数据
                    if (jsonObject.has("details") && !StringUtils.isEmpty(jsonObject.getString("details"))) {
                        // Replaces any earlier countdown data, then rebuilds the texts and timers
                        // from it.
                        infos = GsonUtils.fromJson(jsonObject.optString("details"), FirstLessonHomeModel.class);
                        initData();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void seriesCursesFail(String error) {
        // Errors are toasted only when the message is non-empty.
        if (!StringUtils.isEmpty(error)) {
            ToastUtils.showToast(error);
        }
    }

    /**
     * Builds the tile row. Up to four tiles use a grid with one column per tile, so they share the
     * width equally; three tiles, for example, get three equal columns. More than four tiles use a
     * horizontal list that scrolls.
     */
    private void initDatas() {
        if (cooperateModels.size() <= 4) {//不超过4个按照个数平分
            GridLayoutManager layoutManager = new GridLayoutManager(this, cooperateModels.size());
            layoutManager.setSmoothScrollbarEnabled(true);
            xiaoke_component.setLayoutManager(layoutManager);
            isFullScreen = true;
        } else {//多余四个才支持左右滑
            WrapContentLinearLayoutManager linearLayoutManager = new WrapContentLinearLayoutManager(this);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            xiaoke_component.setLayoutManager(linearLayoutManager);
            isFullScreen = false;
        }
        //添加间隔
        xiaoke_component.addItemDecoration(new GridDecoration(cooperateModels.size(), Utils.dip2px(this, 0), Utils.dip2px(this, 2)));
        //设置滑动限制
        xiaoke_component.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // Binding is done in onBindViewHolder through setConvert, so convert stays empty. Item ids
        // are positions, matching setHasStableIds below.
        CommonAdapter adapter = new CommonAdapter(this, R.layout.item_xiaoke_component, cooperateModels) {
            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                setConvert((ViewHolder) holder, cooperateModels.get(position), position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            protected void convert(ViewHolder holder, Object o, int position) {

            }
        };
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                //实现子项单击事件
                if (cooperateModels.get(position) != null) {
                    if (cooperateModels.get(position).getChildren() != null && cooperateModels.get(position).getChildren().size() > 0) {
                        // The first child is flagged selected on the model before the model is put
                        // into the intent.
                        cooperateModels.get(position).getChildren().get(0).setSelcted(true);
                    }
                    Intent intent = null;
                    // Type codes map to screens: 1 opens GoodCourseCourierActivity, 2 and 8 both
                    // open TaskCenterActivity, and 9 opens CloudHomeActivity, each logging its own
                    // click event. Any other type leaves intent null and the tap is ignored.
                    if (cooperateModels.get(position).getType().equals("1")) {
                        intent = new Intent(FirstLessonHomeActivity.this, GoodCourseCourierActivity.class);
                        BuriedPointUtil.buriedPoint("click_dyk_hksd");
                    } else if (cooperateModels.get(position).getType().equals("8")) {
                        intent = new Intent(FirstLessonHomeActivity.this, TaskCenterActivity.class);
                        BuriedPointUtil.buriedPoint("click_dyk_hyzx");
                    } else if (cooperateModels.get(position).getType().equals("2")) {
                        intent = new Intent(FirstLessonHomeActivity.this, TaskCenterActivity.class);
                        BuriedPointUtil.buriedPoint("click_dyk_hdzx");
                    } else if (cooperateModels.get(position).getType().equals("9")) {
                        intent = new Intent(FirstLessonHomeActivity.this, CloudHomeActivity.class);
                        BuriedPointUtil.buriedPoint("click_dyk_ydj");
                    }
                    if (intent == null) {
                        return;
                    }
                    intent.putExtra("tid",tid);
                    intent.putExtra("cooperateModel", (Serializable) cooperateModels.get(position));
                    startActivity(intent);
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        adapter.setHasStableIds(true);
        xiaoke_component.setAdapter(adapter);
    }

    /**
     * Fills one tile with its name at 14sp and its icon loaded from model.getIcon(); positon is
     * not used.
     */
    private void setConvert(ViewHolder holder, CooperateModel model, int positon) {
        ImageView image = (ImageView) holder.getView(R.id.item_cooperate_image);
        TextView name = (TextView) holder.getView(R.id.item_cooperate_name);
        name.setText(model.getName());
        name.setTextSize(14);
        GlideUtils.setHttpImg(this, model.getIcon(), image, 0, 2, 0);
    }

    /**
     * Replaces bannerList's contents while keeping the same list object, then builds the image
     * URLs in the same order. Carousel positions therefore match bannerList indexes. Setup errors
     * are caught and printed.
     */
    private void updataBanner(List<CooperateBannerModel> bannerInfos) {
        if (bannerInfos != null) {
            if (bannerList != null && bannerList.size() > 0) {
                bannerList.clear();
            }
            bannerList.addAll(bannerInfos);
            List<String> urlList = new ArrayList<>();
            for (CooperateBannerModel info : bannerInfos) {
                urlList.add(info.getBanner());
            }
            try {
                xiaoke_topbanner.setImages(urlList)
                        .setRadius(0)
                        .setImageLoader(new ImageLoader() {
                            @Override
                            public void displayImage(Context context, Object path, ImageView imageView) {
                                // Each carousel image is loaded from its URL, with the no_banner
                                // drawable passed to the loader.
                                GlideUtils.setHttpImg(FirstLessonHomeActivity.this, (String) path, imageView, R.drawable.no_banner, 2, 8);
                            }
                        }).setOnBannerListener(onBannerListener).setBannerAnimation(Transformer.Default).start();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    private OnBannerListener onBannerListener = new OnBannerListener() {
        @Override
        public void OnBannerClick(int position) {
            // Looks up the tapped item in bannerList by carousel position.
            onItemOnClick(bannerList.get(position));
        }
    };

    //////////////////////////////////////////////////轮播图点击事件 start////////////////////////////////////////////////
    public void onItemOnClick(CooperateBannerModel info) {
        // Every carousel tap logs the same event before the type dispatch below.
        BuriedPointUtil.buriedPoint("click_xk_banner");
        // Type 2 opens an article, 4 the activities list and 3 a video course, each by object id.
        // Type 1 only shows a no-data toast, 0 opens href in a web view, and 6 passes wxapp_id,
        // with href as the path, to WXAppletsUtil.startAppletsNew. Other types do nothing beyond
        // the logged event.
        if (info.getType().equals("2")) {//文章
            Bundle bundle = new Bundle();
            bundle.putString("id_article", String.valueOf(info.getObject_id()));
            ActivityNaviUtils.forward(ArticleNewDetailActivity.class, bundle);
        } else if (info.getType().equals("4")) {
            Intent intent = new Intent(this, ActivitiesListActivity.class);
            intent.putExtra("id_course", String.valueOf(info.getObject_id()));
            startActivity(intent);
        } else if (info.getType().equals("3")) {//视频
            Intent intent = new Intent(this, SmallShellVideoCourseActivity.class);
            intent.putExtra("id_course", String.valueOf(info.getObject_id()));
            startActivity(intent);
        } else if (info.getType().equals("1")) {//回看
            ToastUtils.showToast(this, getString(R.string.live_video_no_data_hint));
        } else if (info.getType().equals("0")) {//网址
            Intent intent = new Intent(this, BaseWebViewActivity.class);
            intent.putExtra("webUrl", info.getHref());
            startActivity(intent);
        } else if (info.getType().equals("6")) {
            String path = info.getHref();
            WXAppletsUtil.startAppletsNew(info.getWxapp_id(), path);
        }
    }
    //////////////////////////////////////////////////轮播图点击事件 end////////////////////////////////////////////////

}
