/*
 * Shows the user's own series courses as a paged, pull-to-refresh list that can be filtered by
 * completion state and by compulsory or elective status. Every reload goes through
 * setColorDecorationData, which asks SeriesCursesPresenter for a page using the current filter
 * fields. The presenter answers through seriesCursesSuccess or seriesCursesFail, and the request
 * path in the answer decides which branch runs. The filter fields and the page cursor are shared
 * by the refresh listener, the load-more listener, the filter controls and the EventBus handler,
 * and every reset sets the page back to 1 before fetching. Tapping a course first checks with the
 * server whether it is still offered, and only then opens its detail screen.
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
import com.elratra.trainingroom.baseclass.adapter.base.ViewHolder;
import com.elratra.trainingroom.dialog.LoadingDialog;
import com.elratra.trainingroom.helper.UserHelper;
import com.elratra.trainingroom.module.main.activity.SeriesCursesDetailsActivity;
import com.elratra.trainingroom.module.main.entity.TabLearnModel;
import com.elratra.trainingroom.module.main.iview.SeriesCursesInterface;
import com.elratra.trainingroom.module.main.presenter.SeriesCursesPresenter;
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
 * Acts as the view for SeriesCursesPresenter, which reports results back through the interface
 * callbacks below.
 */
public class TabSeriesCourseFragment extends BaseFragment implements SeriesCursesInterface {
    private SeriesCursesPresenter presenter;
    /**
     * Kept between view recreations, so the layout is inflated and initView runs only on the first
     * onCreateView.
     */
    private View mRootView; //缓存Fragment view

    RecyclerView tabPurchasedCourselayoutRecycleview;//课程列表
    private Context mContext;
    private List<TabLearnModel> tabSeriesCourseModels;
    private CommonAdapter commonAdapter;
    /**
     * Next page to request, 1-based. It moves forward only when a page returns at least one item,
     * and every reset puts it back to 1.
     */
    private int pagerCurrent=1;
    private int pagerSize=10;
    /**
     * Completion filter sent with each request: -1 for all, 1 for the unfinished choice and 2 for
     * the finished choice in the popup.
     */
    private int is_end=-1;
    /**
     * Course-kind filter: -1 for all, 2 for compulsory and 1 for elective, as set by the radio
     * group.
     */
    private int is_must=-1;
    private int course_type=5;
    /**
     * Page count worked out from the server's total_count. Load-more keeps fetching while
     * pagerCurrent is at most this value.
     */
    private int maxPager=0;
    /**
     * Course whose row was tapped last. The identity-switch response reads it to decide whether to
     * open the details screen.
     */
    private TabLearnModel selectLearnModel=null;
    private CustomPopWindow popWindow;
    private RadioButton pop_newest,pop_hottest,pop_completed;
    private TextView tab_filter;
    private View tab_filter_line;
    private LoadingDialog loadingDialog;

    SwipeRefreshLayout tabPurchasedCourselayoutSwiperelayout;//刷新控件

    private LoadMoreWrapper loadMoreWrapper;

    public TabSeriesCourseFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is built once and reused. EventBus registration is checked on every call
        // because onDestroyView unregisters while the cached view survives.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.tab_frament_learn, container, false);
            mContext = getContext();
            initView();
        }
        //注册事件
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return mRootView;
    }
    /**
     * Lets a parent turn pull-to-refresh on or off. Calls made before initView has found the
     * layout are ignored.
     */
    public void setSwipeRefreshLayoutEnabled(boolean enabled){
        if(tabPurchasedCourselayoutSwiperelayout!=null){
            tabPurchasedCourselayoutSwiperelayout.setEnabled(enabled);
        }
    }

    @Subscribe
    public void upNoreadMessage(MyEvent<String> myEvent) {
        // Only these two event codes cause a reload from the first page. Any other code leaves the
        // list unchanged.
        if (myEvent.getCode() == 500 || myEvent.getCode() == 100010) {
            pagerCurrent = 1;
            setColorDecorationData();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        //注销事件
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Finds the views, creates the presenter, and wires refresh and load-more to the shared fetch.
     * It then requests the first page and sets up the filters, so the presenter has to exist
     * before setColorDecorationData runs.
     */
    private void initView() {
        tab_filter=(TextView) mRootView.findViewById(R.id.tab_filter);
        Drawable drawableRight = mContext.getResources().getDrawable(R.mipmap.image_on);
        // The arrow icon sits 2dp lower than the collapsed-state icon set later, which uses a 1dp
        // top.
        drawableRight.setBounds(0, Utils.dip2px(mContext,2),Utils.dip2px(mContext,12),Utils.dip2px(mContext,12));
        tab_filter.setCompoundDrawables(null, null, drawableRight, null);
        tab_filter_line=mRootView.findViewById(R.id.tab_filter_line);
        loadingDialog = new LoadingDialog(mContext);
        tabPurchasedCourselayoutRecycleview=(RecyclerView) mRootView.findViewById(R.id.tab_purchased_courselayout_recycleview);
        tabPurchasedCourselayoutSwiperelayout=(SwipeRefreshLayout) mRootView.findViewById(R.id.tab_purchased_courselayout_swiperelayout);
        presenter = new SeriesCursesPresenter(this,getActivity());
        tabPurchasedCourselayoutSwiperelayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pagerCurrent=1;
                setColorDecorationData();
            }
        });
        tabSeriesCourseModels=new ArrayList<>();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        tabPurchasedCourselayoutRecycleview.setLayoutManager(linearLayoutManager);
        // Rows are bound through setConverView with the item taken straight from
        // tabSeriesCourseModels. That list is the adapter's backing list, so changing it followed
        // by a notify on the wrapper updates the screen.
        commonAdapter = new CommonAdapter(mContext, R.layout.item_course_learn, tabSeriesCourseModels) {
            @Override
            public void onBindViewHolder(ViewHolder holder, int position) {
                setConverView(holder, tabSeriesCourseModels.get(position), position);
            }

            @Override
            protected void convert(ViewHolder holder, Object item, int position) {
            }
        };
        // Wraps the adapter to add a footer that loads more rows. The RecyclerView gets the
        // wrapper, so notifications have to go through loadMoreWrapper.
        loadMoreWrapper = new LoadMoreWrapper(commonAdapter);
        loadMoreWrapper.setLoadMoreView(R.layout.layout_load_more);
        loadMoreWrapper.setOnLoadMoreListener(new LoadMoreWrapper.OnLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // With 23 items in total the limit is 3 pages. After page 3 loads, pagerCurrent
                // becomes 4, and the next request shows the no-more-data footer.
                if(pagerCurrent <= maxPager){
                    setColorDecorationData();
                }else {
                    loadMoreWrapper.setNoMoreData();
                }
            }
        });
        tabPurchasedCourselayoutRecycleview.setAdapter(loadMoreWrapper);
        // The first page loads as soon as the views are ready, with both filters at -1.
        setColorDecorationData();
        setBtnfilterData();
    }


     /**
      * Fills one course row. Any exception from bad data, such as a progress value that cannot be
      * parsed, is caught, so that row just keeps whatever was already bound.
      */
     private void setConverView(ViewHolder holder, TabLearnModel model, int position){
        try {
            ImageView mPhoto = (ImageView) holder.getView(R.id.course_learn_image);
            GlideUtils.setHttpImg(mContext,model.getCommon_cover(),mPhoto,R.drawable.no_banner,2,8);
            TextView course_learn_time = (TextView) holder.getView(R.id.course_learn_time);
            holder.setText(R.id.course_learn_title,model.getCommon_title());
            TextView course_learn_course_num = (TextView) holder.getView(R.id.course_learn_course_num);
            TextView course_learn_progress = (TextView) holder.getView(R.id.course_learn_progress);
            course_learn_course_num.setVisibility(View.VISIBLE);
            course_learn_progress.setVisibility(View.VISIBLE);
            course_learn_course_num.setText(String.format( "包含%s门课程",model.getSeries_bar_total()));
             // Progress comes as a fraction string. For example "0.456" gives 45 after the int
             // cast and shows as 45%, "1" or more shows as finished, and an empty value or 0 shows
             // as not started.
             int percsent = StringUtils.isEmpty(model.getSeries_watch_progress()) ? 0 :(int) (Double.parseDouble(model.getSeries_watch_progress())*100);
             if(percsent==0){
                 course_learn_progress.setText("未学习");
             }else{
                 course_learn_progress.setText(percsent>=100? "已学完" :"已学"+percsent+"%");
             }
             course_learn_time.setText("课程有效期："+model.getSeries_watch_surplus());
            holder.getView(R.id.course_learn_child_layout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The course is remembered before the availability check, because the response
                    // callback carries no reference to which row was tapped.
                    selectLearnModel=model;
                    presenter.getCourseIdentitySwitch(model.getCommon_id());//是否下架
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
    /**
     *刷新，分页
     */
    private void setColorDecorationData() {
        // The cast assumes the RecyclerView sits inside a LinearLayout, otherwise it throws
        // ClassCastException.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)tabPurchasedCourselayoutRecycleview.getLayoutParams();
        // Sends the current page, page size and both filters together, so callers only have to
        // change fields before calling this method.
        presenter.getLearnData(pagerCurrent, pagerSize, is_end, is_must, course_type);
        // Only a first-page load sets the 5dp top margin. Later pages keep whatever margin is
        // already there.
        if(pagerCurrent==1){
            params.topMargin = DensityUtil.dp2px(5f);
        }
        tabPurchasedCourselayoutRecycleview.setLayoutParams(params);
    }

    /**
     * Sets up both filter controls. The radio group changes is_must and keeps is_end, and the
     * popup changes is_end and keeps is_must, so the two filters add to each other.
     */
    private void setBtnfilterData() {
        RadioGroup radioGroup = (RadioGroup)mRootView.findViewById(R.id.learn_radio_group);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.learn_radio_but_all) {
                    setFilterData(is_end,-1);
                } else if (checkedId == R.id.learn_radio_but_compulsory) {
                    setFilterData(is_end,2);
                } else if (checkedId == R.id.learn_radio_but_elective) {
                    setFilterData(is_end,1);
                }
            }
        });
        // The compulsory/elective choice is hidden for users whose identity is 1. Their is_must
        // then stays at -1.
        radioGroup.setVisibility(UserHelper.getInstance().getUserInfo().getIdentity()==1?View.GONE :View.VISIBLE);
        // The popup content is inflated once and shared by every popup built later. Its default
        // checked option is the all choice.
        View view = LayoutInflater.from(mContext).inflate(R.layout.popwindow_layout,null);
        Drawable drawableRight = getResources().getDrawable(R.mipmap.green_check_icon);
        drawableRight.setBounds(0, 0, Utils.dip2px(mContext,16),Utils.dip2px(mContext,16));
        pop_newest=(RadioButton) view.findViewById(R.id.pop_newest);
        pop_newest.setCompoundDrawables(null, null,drawableRight, null);
        // A tap on the popup's background area closes it.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(popWindow.isShowing()){
                    popWindow.dissmiss();
                }
            }
        });
        pop_newest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each option resets to page 1, moves the green check to itself, clears the other
                // two, renames the filter tab and closes the popup.
                setFilterData(-1,is_must);
                Drawable drawableRight = getResources().getDrawable(R.mipmap.green_check_icon);
                drawableRight.setBounds(0, 0, Utils.dip2px(mContext,16),Utils.dip2px(mContext,16));
                pop_newest.setCompoundDrawables(null, null,drawableRight, null);
                pop_hottest.setCompoundDrawables(null, null,null, null);
                pop_completed.setCompoundDrawables(null, null,null, null);
                tab_filter.setText("是否完成");
                popWindow.dissmiss();
            }
        });
        pop_hottest=(RadioButton) view.findViewById(R.id.pop_hottest);
        pop_hottest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Drawable drawableRight = getResources().getDrawable(R.mipmap.green_check_icon);
                drawableRight.setBounds(0, 0, Utils.dip2px(mContext,16),Utils.dip2px(mContext,16));
                pop_hottest.setCompoundDrawables(null, null,drawableRight, null);
                pop_newest.setCompoundDrawables(null, null,null, null);
                pop_completed.setCompoundDrawables(null, null,null, null);
                setFilterData(1,is_must);
                tab_filter.setText("未完成");
                popWindow.dissmiss();
            }
        });
        pop_completed=(RadioButton) view.findViewById(R.id.pop_completed);
        pop_completed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Drawable drawableRight = getResources().getDrawable(R.mipmap.green_check_icon);
                drawableRight.setBounds(0, 0, Utils.dip2px(mContext,16),Utils.dip2px(mContext,16));
                pop_completed.setCompoundDrawables(null, null,drawableRight, null);
                pop_newest.setCompoundDrawables(null, null,null, null);
                pop_hottest.setCompoundDrawables(null, null,null, null);
                setFilterData(2,is_must);
                tab_filter.setText("已完成");
                popWindow.dissmiss();
            }
        });
        // Screen metrics are read once here and used later to size the popup.
        DisplayMetrics outMetrics = new DisplayMetrics();
        //获取窗口信息
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        tab_filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posting waits until the divider has been laid out, so getLocationOnScreen gives
                // its real position.
                tab_filter_line.post(new Runnable() {
                    @Override
                    public void run() {
                        int[] location = new int[2];
                        tab_filter_line.getLocationOnScreen(location);
                        // The popup fills the space from the divider down to the bottom of the
                        // screen. On a screen taller than 16:9 the status-bar height is added, for
                        // example a height of 2340 with the divider at 400 gives 1940 plus the
                        // status bar.
                        int heightPixels = outMetrics.heightPixels-location[1]+(isFullScreen()?Utils.getCurrentStateHeight(getActivity()) :0);
                        // Each tap builds a new popup, and closing it puts the collapsed arrow
                        // back on the filter tab.
                        popWindow = new CustomPopWindow.PopupWindowBuilder(mContext)
                                .setView(view )
                                .enableBackgroundDark(false)
                                .size(ViewGroup.LayoutParams.MATCH_PARENT, heightPixels)
                                .setBgDarkAlpha(0.7f)
                                .setOutsideTouchable(true)
                                .setOnDissmissListener(new PopupWindow.OnDismissListener() {
                                    @Override
                                    public void onDismiss() {
                                        Drawable drawableRight = mContext.getResources().getDrawable(R.mipmap.image_on);
                                        drawableRight.setBounds(0, Utils.dip2px(mContext,2),Utils.dip2px(mContext,12),Utils.dip2px(mContext,12));
                                        tab_filter.setCompoundDrawables(null, null, drawableRight, null);
                                    }
                                })
                                .create();
                        Drawable drawableRight = mContext.getResources().getDrawable(R.mipmap.image_under);
                        drawableRight.setBounds(0, Utils.dip2px(mContext,1),Utils.dip2px(mContext,12),Utils.dip2px(mContext,12));
                        tab_filter.setCompoundDrawables(null, null, drawableRight, null);
                        // The popup is created just above, so it is normally not yet showing and
                        // this branch opens it below the filter tab.
                        if(!popWindow.isShowing()){
                            popWindow.showAsDropDown(tab_filter);
                        }else{
                            popWindow.dissmiss();
                        }
                    }
                });

            }
        });
    }
    /**
     * Counts a screen as tall when height divided by width is more than 1.778. For example
     * 2340/1080 is about 2.17 and returns true, while 1920/1080 is about 1.7778 and returns false.
     */
    public boolean isFullScreen(){
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int width = metrics.widthPixels;
        int height = metrics.heightPixels;
        float scale = (float) height / width;
        return scale>1.778;
    }

    /**
     * Sets both filters at once and reloads from page 1, with the loading dialog showing until a
     * callback dismisses it.
     */
    public void setFilterData(int is_end,int is_must) {
        this.is_end=is_end;
        this.is_must=is_must;
        this.pagerCurrent=1;
        if(loadingDialog!=null){
            loadingDialog.show();
        }
        setColorDecorationData();
    }

    // http请求成功后的回调
    @Override
    public void seriesCursesSuccess(String... res) {
        // Clears the refresh spinner and the loading dialog before parsing, so they close even
        // when the response turns out to be bad.
        if(tabPurchasedCourselayoutSwiperelayout!=null){
            tabPurchasedCourselayoutSwiperelayout.setRefreshing(false);//停止刷新
        }
        if(loadingDialog!=null){loadingDialog.dismiss();}
        try {
            if(res.length > 0){
                // Expects the request path in res[0] and the JSON body in res[1]. Any parsing or
                // index error ends up in the catch below.
                JSONObject jsonObject = new JSONObject(res[1]);
             switch (res[0]){
                 case "edu/zy-app/course/get-my-course-list":
                     // A first-page answer replaces the list, while later pages are appended to
                     // it.
                     if (pagerCurrent == 1 && tabSeriesCourseModels != null) {
                         tabSeriesCourseModels.clear();
                         tabPurchasedCourselayoutRecycleview.smoothScrollBy(0,0);
                     }
                     int total_count=jsonObject.optInt("total_count");
                     // Rounds up to whole pages, for example total_count 23 with a page size of 10
                     // gives 2 + 1 = 3.
                     maxPager=total_count/pagerSize+(total_count%pagerSize > 0 ? 1 :0);
                     if(jsonObject.has("details")&&!StringUtils.isEmpty(jsonObject.getString("details"))){
                         List<TabLearnModel> list= GsonUtils.jsonToList(jsonObject.optString("details"),TabLearnModel.class);
                         // Only a page with items moves the cursor forward. An empty list shows
                         // the empty-state view whichever page was asked for.
                         if(list.size()>0){
                             hideDefaultView(mRootView);
                             tabSeriesCourseModels.addAll(list);
                             pagerCurrent++;
                         }else{
                             switchDefaultView(0, mRootView);
                         }
                     }else{
                         // If details is missing, the empty state is shown only on page 1, so rows
                         // already loaded stay on screen.
                         if (pagerCurrent == 1){ switchDefaultView(0, mRootView);}
                     }
                     // Goes through the wrapper so the load-more footer can update along with the
                     // rows.
                     loadMoreWrapper.notifyDataSetChanged();
                     break;
                 case "edu/zy-app/course/get-course-identity-switch":
                     if (jsonObject.has("details")&&!StringUtils.isEmpty(jsonObject.getString("details"))) {
                         // A status of "1" means the course is available on this client. Anything
                         // else, or no selected row, shows the not-available toast.
                         String  status=jsonObject.getJSONObject("details").optString("status");
                         if(selectLearnModel!=null&&status.equals("1")){
                             // A course that is available here also needs its own series status to
                             // be "1" to open. Otherwise the off-shelf toast is shown.
                             if(selectLearnModel.getSeries_status().equals("1")) {
                                 Intent intent=new Intent(mContext,SeriesCursesDetailsActivity.class);
                                 intent.putExtra("courseId",String.valueOf(selectLearnModel.getCommon_id()));
                                 startActivity(intent);
                             }else{
                                 ToastUtils.showToast(mContext, "该课程已下架");
                             }
                         }else{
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

    // http请求失败后的回调
    @Override
    public void seriesCursesFail(String res) {
        // On failure the page cursor stays where it is, so pulling to refresh or scrolling again
        // asks for the same page. The error view is shown only if the first page failed.
        if(loadingDialog!=null){loadingDialog.dismiss();}
        if (pagerCurrent == 1){ switchDefaultView(1, mRootView);}
        StringToast.alert(mContext, res);
        if(tabPurchasedCourselayoutSwiperelayout!=null){
            tabPurchasedCourselayoutSwiperelayout.setRefreshing(false);
        }
    }

    /**
     * The presenter may call this, but this screen does nothing with it.
     */
    @Override
    public void updateNetworkData(Object... obj) {
    }
}
