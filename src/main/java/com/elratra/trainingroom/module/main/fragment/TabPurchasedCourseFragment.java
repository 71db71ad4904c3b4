/*
 * Shows the signed-in user's purchased courses in a paged list with pull-to-refresh, load-more and
 * two filters: a radio group for required or elective courses and a popup for finished or
 * unfinished ones. Every reload goes through setColorDecorationData, which asks
 * SeriesCursesPresenter for a page using the shared fields pagerCurrent, pagerSize, is_end,
 * is_must and course_type. The presenter answers through seriesCursesSuccess or seriesCursesFail,
 * keyed by API path, and these fill tabSeriesCourseModels and refresh the wrapped adapter. Tapping
 * a course stores it in selectLearnModel and asks the presenter whether it still exists; the
 * answer decides whether a player activity opens.
 */
package com.elratra.trainingroom.module.main.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.kproduce.roundcorners.util.DensityUtil;
import com.elratra.trainingroom.R;
import com.elratra.trainingroom.baseclass.BaseFragment;
import com.elratra.trainingroom.baseclass.adapter.base.CommonAdapter;
import com.elratra.trainingroom.baseclass.adapter.base.LoadMoreWrapper;
import com.elratra.trainingroom.dialog.LoadingDialog;
import com.elratra.trainingroom.helper.UserHelper;
import com.elratra.trainingroom.module.course.activity.VideoCourseActivity;
import com.elratra.trainingroom.module.main.entity.TabLearnModel;
import com.elratra.trainingroom.module.main.iview.SeriesCursesInterface;
import com.elratra.trainingroom.module.main.presenter.SeriesCursesPresenter;
import com.elratra.trainingroom.module.xiaoke.SmallShellVideoCourseActivity;
import com.elratra.trainingroom.utils.GsonUtils;
import com.elratra.trainingroom.utils.MyEvent;
import com.elratra.trainingroom.utils.StringToast;
import com.elratra.trainingroom.utils.StringUtils;
import com.elratra.trainingroom.utils.ToastUtils;
import com.elratra.trainingroom.utils.Utils;
import com.elratra.trainingroom.utils.glide.GlideUtils;
import com.elratra.trainingroom.widget.CustomPopWindow;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

/**
 * Acts as the presenter's view: the presenter calls back into getCurrentContext,
 * seriesCursesSuccess and seriesCursesFail with the results of the requests made here.
 */
public class TabPurchasedCourseFragment extends BaseFragment implements SeriesCursesInterface {

    RecyclerView tabPurchasedCourselayoutRecycleview;
    SwipeRefreshLayout tabPurchasedCourselayoutSwiperelayout;

    private LoadingDialog loadingDialog;
   private CommonAdapter commonAdapter;
   private LoadMoreWrapper loadMoreWrapper;
    //分页当前页码
    private int pagerCurrent = 1;
    //分页每页显示行数
    private int pagerSize = 10;
    //是否学完
    private int is_end = -1;
    //1 选修 2 必修
    private int is_must = -1;
    //课程类型
    private int course_type = 4;
    /**
     * Page count worked out from total_count in the list response; it stays 0 until the first
     * response, so a load-more request before then marks the list as having no more data.
     */
    private int maxPager = 0;
    /**
     * The adapter is built over this same list instance, so clearing or adding here and then
     * notifying loadMoreWrapper is what changes the rows on screen.
     */
    private List<TabLearnModel> tabSeriesCourseModels = new ArrayList<>();

    private View mRootView;

    private Context mContext;

    /**
     * Set when a row is tapped and read later when the identity-switch response arrives, so it
     * decides which course a late response opens.
     */
    private TabLearnModel selectLearnModel = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept across view re-creation, so initView and all listener setup
        // run only once per fragment instance.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.tab_frament_learn, container, false);
            this.mContext =getContext();
            // 初始化布局
            initView();
        }
        // Registered on every view creation and unregistered in onDestroyView; the guard stops a
        // second registration, which EventBus would reject.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return mRootView;
    }

    /**
     * 是否启用下拉刷新
     */
    public void setSwipeRefreshLayoutEnabled(boolean enabled) {
        // The field is null until initView has run, so callers may use this early without a crash.
        if (tabPurchasedCourselayoutSwiperelayout != null) {
            tabPurchasedCourselayoutSwiperelayout.setEnabled(enabled);
        }
    }
    //学习消息读取
    @Subscribe
    public void upNoreadMessage(MyEvent<String> event) {
        // Either of these two event codes reloads the list from the first page with the current
        // filters kept.
        if (event.getCode() == 500 || event.getCode() == 100010) {
            pagerCurrent = 1;
            setColorDecorationData();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    private SeriesCursesPresenter presenter ;
    private void initView() {
        tab_filter= (TextView) mRootView.findViewById(R.id.tab_filter);
        Drawable imageDown;  //图标
        // Down-arrow icon for the closed filter popup; the onDismiss handler sets the same bounds
        // again so the arrow does not shift when the popup closes.
        imageDown = mContext.getResources().getDrawable(R.mipmap.image_on);
        imageDown.setBounds(0, Utils.dip2px(mContext,2), Utils.dip2px(mContext,12), Utils.dip2px(mContext,12));
        tab_filter.setCompoundDrawables(null, null, imageDown, null);
        tab_filter_line= mRootView.findViewById(R.id.tab_filter_line);
        loadingDialog=new LoadingDialog(mContext);
        tabPurchasedCourselayoutRecycleview = (RecyclerView) mRootView.findViewById(R.id.tab_purchased_courselayout_recycleview);
        tabPurchasedCourselayoutSwiperelayout = (SwipeRefreshLayout) mRootView.findViewById(R.id.tab_purchased_courselayout_swiperelayout);
        // Must exist before the refresh, load-more and filter listeners below can call it.
        presenter = new SeriesCursesPresenter(this,getActivity());
        //刷新
        tabPurchasedCourselayoutSwiperelayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pagerCurrent = 1;
                setColorDecorationData();
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        tabPurchasedCourselayoutRecycleview.setLayoutManager(layoutManager);
        // Binding is done in onBindViewHolder with the item taken straight from
        // tabSeriesCourseModels, so convert is left empty.
        commonAdapter = new CommonAdapter(mContext,R.layout.item_course_learn,tabSeriesCourseModels) {
            @Override
            public void onBindViewHolder(com.elratra.trainingroom.baseclass.adapter.base.ViewHolder holder, int position) {
                setConverView(holder, tabSeriesCourseModels.get(position), position);
            }

            @Override
            protected void convert(com.elratra.trainingroom.baseclass.adapter.base.ViewHolder holder, Object o, int position) {

            }
        };
         // The RecyclerView gets the wrapper, not commonAdapter, so every data change has to be
         // notified on loadMoreWrapper.
         loadMoreWrapper=new LoadMoreWrapper(commonAdapter);
         loadMoreWrapper.setLoadMoreView(R.layout.layout_load_more);
         loadMoreWrapper.setOnLoadMoreListener(new LoadMoreWrapper.OnLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // pagerCurrent already points at the next page to fetch. With maxPager 3, pages 1
                // to 3 load, and after the third one pagerCurrent is 4, so the wrapper is told
                // there is no more data.
                if (pagerCurrent <= maxPager) {
                    setColorDecorationData();
                } else {
                    loadMoreWrapper.setNoMoreData();
                }
            }
        });
        tabPurchasedCourselayoutRecycleview.setAdapter(loadMoreWrapper);
        // Needs tab_filter, tab_filter_line and mRootView, which are set earlier in this method.
        setBtnfilterData();
    }
  private TextView tab_filter;
  private View tab_filter_line;
    //请求学习数据
    private void setColorDecorationData() {
        // The cast only works while the RecyclerView's parent in the layout is a LinearLayout.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tabPurchasedCourselayoutRecycleview.getLayoutParams();
        presenter.getLearnData(pagerCurrent,pagerSize,is_end,is_must,course_type);
        // Only a first-page request sets the 5dp top gap; later pages put back the same params
        // unchanged.
        if (pagerCurrent == 1) {
            //设置间距
            layoutParams.topMargin = DensityUtil.dp2px(5.0F);
        }
        tabPurchasedCourselayoutRecycleview.setLayoutParams(layoutParams);
    }

    private void setConverView(com.elratra.trainingroom.baseclass.adapter.base.ViewHolder holder, TabLearnModel courseModel, int position) {
        try {
            ImageView mImageView = (ImageView) holder.getView(R.id.course_learn_image);
            GlideUtils.setHttpImg(mContext, courseModel.getCommon_cover(),mImageView , R.drawable.no_banner, 2, 8);

            TextView tabteachername = (TextView) holder.getView(R.id.course_learn_time);
            holder.setText(R.id.course_learn_title,courseModel.getCommon_title());
            TextView tabTextView = (TextView) holder.getView(R.id.course_learn_course_num);
            TextView tabtextviewprogress = (TextView) holder.getView(R.id.course_learn_progress);
            tabTextView.setVisibility(View.VISIBLE);
            tabtextviewprogress.setVisibility(View.VISIBLE);
            tabTextView.setText(String.format("共%s课时", courseModel.getRecording_bar_total()));
            // The progress string is a fraction, and the cast truncates it: "0.456" gives 45 and
            // shows as 已学45%, while "1" gives 100 and shows as 已学完. An empty value, or one below
            // 0.01 such as "0.005", gives 0 and shows as 未学习.
            int percentNum = (StringUtils.isEmpty(courseModel.getRecording_watch_progress())) ? 0 : (int) (Double.parseDouble(courseModel.getRecording_watch_progress()) * 100);
            if (percentNum == 0) {//未开始学习
                tabtextviewprogress.setText("未学习");
            } else {
                tabtextviewprogress.setText(percentNum >= 100 ? "已学完" : "已学" + percentNum + "%");
            }
            tabteachername.setText("课程有效期：" + courseModel.getRecording_watch_surplus());
            holder.getView(R.id.course_learn_child_layout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The course is stored before the request so that seriesCursesSuccess knows
                    // which course to check and open.
                    selectLearnModel = courseModel;
                    presenter.getCourseIdentitySwitch(courseModel.getCommon_id());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    @Override
    public Context getCurrentContext() {
        return mContext;
    }

    private RadioButton pop_newest;
    private RadioButton pop_hottest;
    private RadioButton  pop_completed;
    private CustomPopWindow popWindow;
    /**设置筛选的数据*/
    private void setBtnfilterData() {
        RadioGroup radioGroup = (RadioGroup) mRootView.findViewById(R.id.learn_radio_group);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.learn_radio_but_all) {//所有课程
                    setFilterData(is_end, -1);
                } else if (checkedId == R.id.learn_radio_but_compulsory) {//必修课程
                    setFilterData(is_end, 2);
                } else if (checkedId == R.id.learn_radio_but_elective) {//选修课程
                    setFilterData(is_end, 1);
                }
            }
        });
        // The whole required/elective filter is hidden for users whose identity value is 1;
        // is_must then stays -1 unless the group was used earlier.
        radioGroup.setVisibility(UserHelper.getInstance().getUserInfo().getIdentity() == 1 ? View.GONE : View.VISIBLE);

        // The popup content is inflated once here and reused by each popup built on later taps, so
        // the check marks set by the handlers below carry over between openings.
        View popLayout = LayoutInflater.from(mContext).inflate( com.elratra.trainingroom.R.layout.popwindow_layout,null);
        Drawable threeIcon=getResources().getDrawable(R.mipmap.green_check_icon);
        threeIcon.setBounds(0, 0, Utils.dip2px(mContext,16), Utils.dip2px(mContext,16));
        pop_newest=  (RadioButton) popLayout.findViewById(R.id.pop_newest);
        pop_newest.setCompoundDrawables(null, null, threeIcon, null);
        // A tap on the popup's own background, outside the three options, closes it.
        popLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popWindow.isShowing()){
                    popWindow.dissmiss();
                }
            }
        });
        pop_newest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An is_end of -1 drops the completion filter and shows every course, keeping the
                // current is_must value.
                setFilterData(-1, is_must);

                Drawable threeIcon=getResources().getDrawable(R.mipmap.green_check_icon);
                threeIcon.setBounds(0, 0, Utils.dip2px(mContext,16), Utils.dip2px(mContext,16));
                pop_newest.setCompoundDrawables(null, null, threeIcon, null);
                pop_hottest.setCompoundDrawables(null, null,null, null);
                pop_completed.setCompoundDrawables(null, null, null, null);
                tab_filter.setText("是否完成");
                popWindow.dissmiss();
            }
        });
        pop_hottest=  (RadioButton) popLayout.findViewById(R.id.pop_hottest);
        pop_hottest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Drawable threeIcon=getResources().getDrawable(R.mipmap.green_check_icon);
                threeIcon.setBounds(0, 0, Utils.dip2px(mContext,16), Utils.dip2px(mContext,16));
                pop_hottest.setCompoundDrawables(null, null, threeIcon, null);
                pop_newest.setCompoundDrawables(null, null,null, null);
                pop_completed.setCompoundDrawables(null, null, null, null);
                // Value 1 asks for unfinished courses, matching the 未完成 label set below; it keeps
                // the required/elective choice.
                setFilterData(1, is_must);
                tab_filter.setText("未完成");

                popWindow.dissmiss();
            }
        });
        pop_completed=(RadioButton) popLayout.findViewById(R.id.pop_completed);
        pop_completed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Drawable threeIcon=getResources().getDrawable(R.mipmap.green_check_icon);
                threeIcon.setBounds(0, 0, Utils.dip2px(mContext,16), Utils.dip2px(mContext,16));
                pop_completed.setCompoundDrawables(null, null,threeIcon, null);
                pop_newest.setCompoundDrawables(null, null,null, null);
                pop_hottest.setCompoundDrawables(null, null, null, null);
                // Value 2 asks for finished courses, matching the 已完成 label.
                setFilterData(2, is_must);
                tab_filter.setText("已完成");

                popWindow.dissmiss();
            }
        });
        // Screen metrics are read once, at setup, and used by every later popup size calculation.
        DisplayMetrics outMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        tab_filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               //下面线的位置
                    tab_filter_line.post(new Runnable() {
                        @Override
                        public void run() {
                            int[] location = new int[2];
                            tab_filter_line.getLocationOnScreen(location);

                            int status_height = 0;
                            if(isFullScreen()) {
                                status_height = Utils.getCurrentStateHeight(getActivity());
                            }
                            // The popup fills the screen from the line down to the bottom. With
                            // heightPixels 2200 and the line at y 400 this gives 1800, and the
                            // status-bar height is added when isFullScreen is true.
                            int lheadHeight=outMetrics.heightPixels-location[1]+status_height;
                            // A new popup is built on every tap, reusing popLayout, and its
                            // dismiss listener puts the down arrow back.
                            popWindow = new CustomPopWindow.PopupWindowBuilder(mContext)
                                    .setView(popLayout)
                                    .enableBackgroundDark(false)
                                    .size(ViewGroup.LayoutParams.MATCH_PARENT, lheadHeight)
                                    .setBgDarkAlpha(0.7f)
                                    .setOutsideTouchable(true)
                                    .setOnDissmissListener(new PopupWindow.OnDismissListener() {
                                        @Override
                                        public void onDismiss() {
                                            Drawable imageDown;  //图标
                                            imageDown = mContext.getResources().getDrawable(R.mipmap.image_on);
                                            imageDown.setBounds(0, Utils.dip2px(mContext,2), Utils.dip2px(mContext,12), Utils.dip2px(mContext,12));
                                            tab_filter.setCompoundDrawables(null, null, imageDown, null);
                                        }
                                    })
                                    .create();
                            Drawable imageUp;  //图标
                            imageUp = mContext.getResources().getDrawable(R.mipmap.image_under);
                            imageUp.setBounds(0, Utils.dip2px(mContext,1), Utils.dip2px(mContext,12), Utils.dip2px(mContext,12));
                            tab_filter.setCompoundDrawables(null, null, imageUp, null);
                            // This branch works on the popup just created above, not on one shown
                            // earlier.
                            if (!popWindow.isShowing()) {
                                popWindow.showAsDropDown(tab_filter);
                            } else {
                                popWindow.dissmiss();
                            }
                        }
                    });

            }
        });
    }
    public boolean isFullScreen() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        float scale = (float) height / (float) width;
        // Compares height to width against about 16:9. A 1080x2340 screen gives 2.17 and returns
        // true; a 1080x1920 screen gives 1.7778, just under 1.778, and returns false.
        if (scale > 1.778) {
            return true;
        }
        return false;
    }

    /**
     * Used by both filter controls: it stores both values, restarts at page 1 and shows the
     * loading dialog, which the success or fail callback closes.
     */
    public void setFilterData(int end, int must) {
        is_end = end;
        is_must = must;
        pagerCurrent = 1;
        if(loadingDialog!=null){
            loadingDialog.show();
        }
        setColorDecorationData();
    }


    @Override
    public void seriesCursesSuccess(String... obj) {
        if (tabPurchasedCourselayoutSwiperelayout != null) {
            tabPurchasedCourselayoutSwiperelayout.setRefreshing(false);
        }
        if(loadingDialog!=null){
            loadingDialog.dismiss();
        }
        try {
            if (obj.length > 0) {
                // obj[0] is the API path and obj[1] is the JSON response body; the switch below
                // picks the handling by path.
                JSONObject jsonObject = new JSONObject(obj[1]);
                String apiURL = obj[0];
                switch (apiURL) {
                    case "edu/zy-app/course/get-my-course-list"://获取我的课程
                        // The first page replaces the list, and later pages add to it.
                        if (pagerCurrent == 1) {
                            tabSeriesCourseModels.clear();
                        }
                        int totalCount = jsonObject.optInt("total_count");
                        // Rounds up: a total_count of 23 with pagerSize 10 gives 2 + 1 = 3 pages,
                        // while 20 gives exactly 2.
                        maxPager = totalCount / pagerSize + (totalCount % pagerSize > 0 ? 1 : 0);
                        if (jsonObject.has("details") && !StringUtils.isEmpty(jsonObject.getString("details"))) {
                            List<TabLearnModel> tabLearnModels = GsonUtils.jsonToList(jsonObject.optString("details"), TabLearnModel.class);
                            if (tabLearnModels.size() > 0) {
                                hideDefaultView(mRootView);
                                tabSeriesCourseModels.addAll(tabLearnModels);
                                // The page number only moves on after a non-empty page, so an
                                // empty response leaves it on the same page.
                                pagerCurrent++;
                            }else {
                                switchDefaultView(0, mRootView);
                            }

                        } else {
                            // If details is missing, only a first-page request shows the
                            // empty-state view with 0; for a later page the existing rows stay.
                            if (pagerCurrent == 1) {
                                switchDefaultView(0, mRootView);
                            }
                        }
                        loadMoreWrapper.notifyDataSetChanged();
                        break;
                    case "edu/zy-app/course/get-course-identity-switch"://判断课程是否存在
                        if (jsonObject.has("details") && !StringUtils.isEmpty(jsonObject.getString("details"))) {
                            JSONObject jsonDetails = jsonObject.getJSONObject("details");
                            String isEffective = jsonDetails.optString("status");
                            // Status "1" means the course is valid here. After that, a deleted
                            // flag of "1" or a recording status of "0" shows a toast instead of
                            // opening the course, in that order.
                            if (selectLearnModel != null && isEffective.equals("1")) {//课程有效
                                if(selectLearnModel.getRecording_is_del().equals("1")){//1 删除
                                    ToastUtils.showToast(mContext, "该课程已删除");
                                }else{
                                    if(selectLearnModel.getRecording_status().equals("0")){//0 已下架
                                        ToastUtils.showToast(mContext, "该课程已下架");
                                    }else{
                                        Intent intent;
                                        // Partner type 0 opens VideoCourseActivity and any other
                                        // value opens SmallShellVideoCourseActivity; both get the
                                        // course id as a string.
                                        if (selectLearnModel.getPartner_type() == 0) {
                                            intent = new Intent(mContext, VideoCourseActivity.class);
                                        } else {
                                            intent = new Intent(mContext, SmallShellVideoCourseActivity.class);
                                        }
                                        intent.putExtra("id_course", String.valueOf(selectLearnModel.getCommon_id()));
                                        startActivity(intent);
                                    }
                                }

                            } else {
                                ToastUtils.showToast(mContext, "该课程在此产品端不存在，如有疑问请联系客服");

                            }
                        }
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void seriesCursesFail(String error) {
        if(loadingDialog!=null){
            loadingDialog.dismiss();
        }
        // The failure state, with 1, is only shown for a first-page request; a failed load-more
        // keeps the rows already listed and only shows the error toast.
        if (pagerCurrent == 1) {
            switchDefaultView(1, mRootView);
        }
        StringToast.alert(mContext, error);
        if (tabPurchasedCourselayoutSwiperelayout != null) {
            tabPurchasedCourselayoutSwiperelayout.setRefreshing(false);
        }
    }


    @Override
    public void updateNetworkData(Object... obj) {

    }
}
