/*
 * Shows the signed-in user's courses (recorded, series and live) in a paged list, filtered by
 * completion through a drop-down popup and by compulsory or elective through a radio group. Every
 * reload path (swipe refresh, the event bus, a filter change, load-more) sets the paging and
 * filter fields and then calls setColorDecorationData, which passes them to the presenter. The
 * presenter answers through seriesCursesSuccess or seriesCursesFail, which fill the shared list
 * and refresh the wrapper adapter. A row tap stores the chosen course and asks the presenter for
 * its availability; that answer is then matched against the stored course to pick the screen to
 * open.
 */
package com.elratra.trainingroom.module.main.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.elratra.trainingroom.module.course.activity.VideoCourseActivity;
import com.elratra.trainingroom.module.main.activity.SeriesCursesDetailsActivity;
import com.elratra.trainingroom.module.main.entity.TabLearnModel;
import com.elratra.trainingroom.module.main.iview.SeriesCursesInterface;
import com.elratra.trainingroom.module.main.presenter.SeriesCursesPresenter;
import com.elratra.trainingroom.module.main.widget.CoureLiveView;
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
 * 功能描述:所有课程直播和录播学习
 */
public class TabAllCourseFragment extends BaseFragment implements SeriesCursesInterface {
    /**
     * Both views are looked up in initView; the refresh layout may be null before the view exists,
     * so callers check it.
     */
    RecyclerView tabPurchasedCourselayoutRecycleview;
    SwipeRefreshLayout tabPurchasedCourselayoutSwiperelayout;
    private TextView tab_filter;
    private View tab_filter_line;
    private RadioButton pop_newest, pop_hottest, pop_completed;
    private View mRootView;
    private Context mContext;
    private CustomPopWindow popWindow;
    private LoadingDialog loadingDialog;
    //弹框后筛选 is_must 2:必修；1:选修
    private int pagerCurrent = 1, pagerSize = 10, is_end = -1, is_must = -1, course_type = -1, maxPager = 0;
    private CommonAdapter commonAdapter;
    private LoadMoreWrapper loadMoreWrapper;
    private SeriesCursesPresenter presenter;
    /**
     * The adapter is built around this same list, so clear and addAll in the success callback show
     * up once the wrapper is notified.
     */
    private List<TabLearnModel> tabSeriesCourseModels = new ArrayList<>();
    //保存当前点击的课程信息
    private TabLearnModel selectLearnModel = null;

    /**
     * The root view is inflated only once and kept across view recreation, so initView also runs
     * once. EventBus registration is checked on every call because onDestroyView unregisters.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.tab_frament_learn, container, false);
            mContext = getContext();
            initView();
        }
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        return mRootView;
    }

    public void setSwipeRefreshLayoutEnabled(boolean enabled) {
        if (tabPurchasedCourselayoutSwiperelayout != null)
            tabPurchasedCourselayoutSwiperelayout.setEnabled(enabled);
    }


    /**
     * Event codes 500 and 100010 reload from page 1 with the current filters; all other codes are
     * ignored.
     */
    @Subscribe
    public void upNoreadMessage(MyEvent<String> myEvent) {
        if (myEvent.getCode() == 500 ||
                myEvent.getCode() == 100010) {
            pagerCurrent = 1;
            setColorDecorationData();
        }
    }


    /**
     * Unregistering here pairs with the registration in onCreateView, so a re-created view
     * registers again.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    /**
     * The presenter is created before any listener that uses it. initView itself requests no page:
     * loading starts from the refresh, event, filter or load-more triggers.
     */
    private void initView() {
        tab_filter = mRootView.findViewById(R.id.tab_filter);
        // setCompoundDrawables needs explicit bounds. The box runs from 0 to 12dp across and from
        // 2dp to 12dp down, so the arrow is 12dp wide, 10dp tall and shifted 2dp down.
        Drawable mRadioButtonEnableLeft = mContext.getResources().getDrawable(R.mipmap.image_on);
        mRadioButtonEnableLeft.setBounds(0, Utils.dip2px(mContext, 2), Utils.dip2px(mContext, 12), Utils.dip2px(mContext, 12));
        tab_filter.setCompoundDrawables(null, null, mRadioButtonEnableLeft, null);
        tab_filter_line = mRootView.findViewById(R.id.tab_filter_line);
        loadingDialog = new LoadingDialog(mContext);

        tabPurchasedCourselayoutRecycleview = mRootView.findViewById(R.id.tab_purchased_courselayout_recycleview);
        tabPurchasedCourselayoutSwiperelayout = mRootView.findViewById(R.id.tab_purchased_courselayout_swiperelayout);
        presenter = new SeriesCursesPresenter(this, getActivity());

        tabPurchasedCourselayoutSwiperelayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting to page 1 makes the success handler clear the list before adding the
                // new page.
                pagerCurrent = 1;
                setColorDecorationData();
            }
        });


        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        tabPurchasedCourselayoutRecycleview.setLayoutManager(layoutManager);

        // convert is left empty because onBindViewHolder is overridden to bind each row straight
        // from the backing list.
        commonAdapter = new CommonAdapter<TabLearnModel>(mContext, R.layout.item_course_learn, tabSeriesCourseModels) {
            @Override
            protected void convert(ViewHolder holder, TabLearnModel o, int position) {
            }

            @Override
            public void onBindViewHolder(ViewHolder holder, int position) {
                setConverView(holder, tabSeriesCourseModels.get(position), position);
            }
        };

        // The wrapper adds the load-more footer, so it is what the RecyclerView gets and what must
        // be notified after the data changes.
        loadMoreWrapper = new LoadMoreWrapper(commonAdapter);
        loadMoreWrapper.setLoadMoreView(R.layout.layout_load_more);
        loadMoreWrapper.setOnLoadMoreListener(new LoadMoreWrapper.OnLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // With 25 courses and a page size of 10, maxPager is 3, and after three non-empty
                // pages pagerCurrent is 4, so the footer switches to no more data. maxPager is 0
                // until the first list response, so a request made before then also goes to
                // setNoMoreData.
                if (pagerCurrent <= maxPager) {
                    setColorDecorationData();
                } else {
                    loadMoreWrapper.setNoMoreData();
                }
            }
        });

        tabPurchasedCourselayoutRecycleview.setAdapter(loadMoreWrapper);
        setBtnfilterData();
    }


    /**
     * Sends the current page and filters to the presenter, then gives the list a 5dp top margin
     * when loading page 1. The cast assumes the RecyclerView's parent is a LinearLayout.
     */
    private void setColorDecorationData() {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tabPurchasedCourselayoutRecycleview.getLayoutParams();
        presenter.getLearnData(pagerCurrent, pagerSize, is_end, is_must, course_type);
        if (pagerCurrent == 1) {
            layoutParams.topMargin = DensityUtil.dp2px(5.0f);
        }
        tabPurchasedCourselayoutRecycleview.setLayoutParams(layoutParams);
    }

    /**
     * Rows are recycled, so each branch sets the visibility of every changing view itself. Mode
     * "4" and mode "5" show a lesson count, progress and validity, and any other mode shows the
     * live time slot and status. Any exception, such as a null mode or a non-numeric progress, is
     * caught and leaves the row only partly bound.
     */
    private void setConverView(ViewHolder holder, final TabLearnModel model, int position) {
        try {
            ImageView id_img = holder.getView(R.id.course_learn_image);
            GlideUtils.setHttpImg(mContext, model.getCommon_cover(), id_img, R.drawable.no_banner, 2, 8);
            TextView course_learn_time = holder.getView(R.id.course_learn_time);
            TextView tab_course_item_time = holder.getView(R.id.tab_course_item_time);
            holder.setText(R.id.course_learn_title, model.getCommon_title());
            TextView course_learn_course_num = holder.getView(R.id.course_learn_course_num);
            TextView course_learn_progress = holder.getView(R.id.course_learn_progress);
            CoureLiveView tab_course_item_type = holder.getView(R.id.tab_course_item_type);
            View course_learn_child_layout = holder.getView(R.id.course_learn_child_layout);
            //4：录播 5：系列课 其他：直播

            if (model.getCommon_mode().equals("4")) {
                course_learn_course_num.setVisibility(View.VISIBLE);
                course_learn_progress.setVisibility(View.VISIBLE);
                course_learn_time.setVisibility(View.VISIBLE);
                tab_course_item_time.setVisibility(View.GONE);
                tab_course_item_type.setVisibility(View.GONE);
                course_learn_course_num.setText(String.format("共%s课时", model.getRecording_bar_total()));
                // Progress is a fraction that is scaled and truncated: "0.456" becomes 45 and
                // shows 已学45%, "1" becomes 100 and shows 已学完, and an empty value becomes 0 and
                // shows 未学习.
                int recording_watch_progress = !StringUtils.isEmpty(model.getRecording_watch_progress()) ?
                        (int) (Double.parseDouble(model.getRecording_watch_progress()) * 100) : 0;

                if (recording_watch_progress == 0) course_learn_progress.setText("未学习");
                else
                    course_learn_progress.setText(recording_watch_progress < 100 ? "已学" + recording_watch_progress + "%" : "已学完");
                course_learn_time.setText("课程有效期：" + model.getRecording_watch_surplus());
            } else if (model.getCommon_mode().equals("5")) {
                course_learn_course_num.setVisibility(View.VISIBLE);
                course_learn_progress.setVisibility(View.VISIBLE);
                course_learn_time.setVisibility(View.VISIBLE);
                tab_course_item_time.setVisibility(View.GONE);
                tab_course_item_type.setVisibility(View.GONE);
                course_learn_course_num.setText(String.format("共%s课时", model.getSeries_bar_total()));
                // The same scaling is applied to the series progress, so any value of 100 or more
                // reads as finished.
                int series_watch_progress = !StringUtils.isEmpty(model.getSeries_watch_progress()) ?
                        (int) (Double.parseDouble(model.getSeries_watch_progress()) * 100) : 0;
                if (series_watch_progress == 0) course_learn_progress.setText("未学习");
                else
                    course_learn_progress.setText(series_watch_progress < 100 ? "已学" + series_watch_progress + "%" : "已学完");
                course_learn_time.setText("课程有效期：" + model.getSeries_watch_surplus());
            } else {
                course_learn_course_num.setVisibility(View.GONE);
                course_learn_progress.setVisibility(View.GONE);
                course_learn_time.setVisibility(View.GONE);
                tab_course_item_time.setVisibility(View.VISIBLE);
                tab_course_item_time.setText(model.getLive_time_slot());
                // Live status is parsed as an integer, so a non-numeric value throws and is caught
                // below.
                if (!TextUtils.isEmpty(model.getLive_status())) {
                    tab_course_item_type.setVisibility(View.VISIBLE);
                    tab_course_item_type.setCourseLiveType(Integer.valueOf(model.getLive_status()), null);
                } else
                    tab_course_item_type.setVisibility(View.GONE);
            }
            // The model is stored before the request because the availability response carries no
            // row, and seriesCursesSuccess reads selectLearnModel to decide where to go.
            course_learn_child_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectLearnModel = model;
                    presenter.getCourseIdentitySwitch(model.getCommon_id());//检测产品是否下架
                }
            });
        } catch (Exception ee) {
            ee.printStackTrace();
        }
    }

    /**
     * Gives the presenter the context captured in onCreateView.
     */
    @Override
    public Context getCurrentContext() {
        return mContext;
    }

    /**
     * The two filters are independent. The radio group changes only is_must (-1 all, 2 compulsory,
     * 1 elective) and keeps is_end, while the popup options change only is_end and keep is_must.
     */
    private void setBtnfilterData() {
        RadioGroup mRg_filterby = (RadioGroup) mRootView.findViewById(R.id.learn_radio_group);
        mRg_filterby.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.learn_radio_but_all) {
                    setFilterData(is_end, -1);
                } else if (checkedId == R.id.learn_radio_but_compulsory) {
                    setFilterData(is_end, 2);
                } else if (checkedId == R.id.learn_radio_but_elective) {
                    setFilterData(is_end, 1);
                }
            }
        });


        // The compulsory and elective choices are hidden when the user identity is 1.
        boolean visibility = UserHelper.getInstance().getUserInfo().getIdentity() != 1;
        mRg_filterby.setVisibility(visibility ? View.VISIBLE : View.GONE);

        // The popup layout is inflated once and reused, while a new CustomPopWindow is built
        // around it on each tap of tab_filter.
        View popLayout = LayoutInflater.from(mContext).inflate(R.layout.popwindow_layout, null);
        // The first option starts with the check mark, matching the initial is_end of -1.
        Drawable right_right = getResources().getDrawable(R.mipmap.green_check_icon);
        right_right.setBounds(0, 0, Utils.dip2px(mContext, 16), Utils.dip2px(mContext, 16));
        pop_newest = popLayout.findViewById(R.id.pop_newest);
        pop_newest.setCompoundDrawables(null, null, right_right, null);
        // A tap on the popup background dismisses it; popWindow is already built here, since the
        // layout only shows after creation.
        popLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popWindow.isShowing()) popWindow.dissmiss();
            }
        });
        // Each option puts the check icon on itself and clears it from the other two, so only one
        // option is marked at a time; this one sends is_end -1.
        pop_newest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setFilterData(-1, is_must);
                Drawable right_right = getResources().getDrawable(R.mipmap.green_check_icon);
                right_right.setBounds(0, 0, Utils.dip2px(mContext, 16), Utils.dip2px(mContext, 16));
                pop_newest.setCompoundDrawables(null, null, right_right, null);
                pop_hottest.setCompoundDrawables(null, null, null, null);
                pop_completed.setCompoundDrawables(null, null, null, null);
                tab_filter.setText("是否完成");
                popWindow.dissmiss();
            }
        });
        pop_hottest = popLayout.findViewById(R.id.pop_hottest);
        // Sends is_end 1 and labels the filter 未完成.
        pop_hottest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Drawable right_right = getResources().getDrawable(R.mipmap.green_check_icon);
                right_right.setBounds(0, 0, Utils.dip2px(mContext, 16), Utils.dip2px(mContext, 16));
                pop_hottest.setCompoundDrawables(null, null, right_right, null);
                pop_newest.setCompoundDrawables(null, null, null, null);
                pop_completed.setCompoundDrawables(null, null, null, null);
                setFilterData(1, is_must);
                tab_filter.setText("未完成");
                popWindow.dissmiss();
            }
        });
        pop_completed = popLayout.findViewById(R.id.pop_completed);
        // Sends is_end 2 and labels the filter 已完成.
        pop_completed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Drawable right_right = getResources().getDrawable(R.mipmap.green_check_icon);
                right_right.setBounds(0, 0, Utils.dip2px(mContext, 16), Utils.dip2px(mContext, 16));
                pop_completed.setCompoundDrawables(null, null, right_right, null);
                pop_newest.setCompoundDrawables(null, null, null, null);
                pop_hottest.setCompoundDrawables(null, null, null, null);
                setFilterData(2, is_must);
                tab_filter.setText("已完成");
                popWindow.dissmiss();
            }
        });

        // Display metrics are read once at setup and then used by every later popup sizing.
        DisplayMetrics outMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        tab_filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posting to the line view waits until it has been laid out, so
                // getLocationOnScreen returns its real position.
                tab_filter_line.post(new Runnable() {
                    @Override
                    public void run() {
                        int[] location = new int[2];
                        tab_filter_line.getLocationOnScreen(location);
                        // The popup fills from the line to the bottom of the screen. With
                        // heightPixels 2000 and the line at y 400, the height is 1600, plus the
                        // status bar height when isFullScreen is true.
                        int align_height = (outMetrics.heightPixels - location[1]) + (isFullScreen() ? Utils.getCurrentStateHeight(getActivity()) : 0);
                        popWindow = new CustomPopWindow.PopupWindowBuilder(mContext)
                                .setView(popLayout)
                                .enableBackgroundDark(false)
                                .size(ViewGroup.LayoutParams.MATCH_PARENT, align_height)
                                .setBgDarkAlpha(0.7f)
                                .setOutsideTouchable(true)
                                .setOnDissmissListener(new PopupWindow.OnDismissListener() {
                                    @Override
                                    public void onDismiss() {
                                        Drawable mRadioButtonEnableLeft = mContext.getResources().getDrawable(R.mipmap.image_on);
                                        mRadioButtonEnableLeft.setBounds(0, Utils.dip2px(mContext, 2), Utils.dip2px(mContext, 12), Utils.dip2px(mContext, 12));
                                        tab_filter.setCompoundDrawables(null, null, mRadioButtonEnableLeft, null);
                                    }
                                })
                                .create();

                        // The arrow switches to image_under while the popup is open, and the
                        // dismiss listener above restores image_on.
                        Drawable mRadioButtonEnableLeft = mContext.getResources().getDrawable(R.mipmap.image_under);
                        mRadioButtonEnableLeft.setBounds(0, Utils.dip2px(mContext, 1), Utils.dip2px(mContext, 12), Utils.dip2px(mContext, 12));
                        tab_filter.setCompoundDrawables(null, null, mRadioButtonEnableLeft, null);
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


    /**
     * 判断屏幕高宽比是否大于16:9（全面屏）
     */
    public boolean isFullScreen() {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int width = displayMetrics.widthPixels;
        float height = (float) displayMetrics.heightPixels;
        return height / width > 1.778;
    }


    /**
     * 功能描述:弹框后筛选
     */
    public void setFilterData(int is_end, int is_must) {
        this.is_end = is_end;
        this.is_must = is_must;
        pagerCurrent = 1;
        if (loadingDialog != null) loadingDialog.show();
        setColorDecorationData();
    }


    /**
     * args[0] is the request path that picks the branch and args[1] is the JSON body. The spinner
     * and dialog are cleared first, whichever request answered.
     */
    @Override
    public void seriesCursesSuccess(String... args) {
        if (tabPurchasedCourselayoutSwiperelayout != null) {
            tabPurchasedCourselayoutSwiperelayout.setRefreshing(false);
        }
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        try {
            if (args.length > 0) {
                JSONObject jsonObject = new JSONObject(args[1]);
                switch (args[0]) {
                    case "edu/zy-app/course/get-my-course-list"://获取我的课程列表
                        // Only a page-1 response replaces the list; later pages are appended.
                        if (pagerCurrent == 1) {
                            tabSeriesCourseModels.clear();
                        }
                        int totalCount = jsonObject.optInt("total_count");
                        // Rounds the page count up: a total of 25 gives 2 + 1 = 3, a total of 20
                        // gives 2, and a total of 0 gives 0.
                        maxPager = (totalCount / pagerSize) + (totalCount % pagerSize > 0 ? 1 : 0);
                        if (jsonObject.has("details") && !StringUtils.isEmpty(jsonObject.getString("details"))) {
                            List<TabLearnModel> tabMyCourseModels = GsonUtils.jsonToList(jsonObject.optString("details"), TabLearnModel.class);
                            // pagerCurrent advances only here, so an empty page leaves it
                            // unchanged and the next request asks for the same page.
                            if (tabMyCourseModels.size() > 0) {
                                hideDefaultView(mRootView);
                                tabSeriesCourseModels.addAll(tabMyCourseModels);
                                pagerCurrent++;
                            } else {
                                switchDefaultView(0, mRootView);
                            }
                        } else {
                            // A missing or empty details field shows the empty view only on page
                            // 1, so the rows already loaded stay visible.
                            if (pagerCurrent == 1)
                                switchDefaultView(0, mRootView);
                        }
                        // The wrapper is notified rather than the inner adapter, so the footer
                        // positions stay in step.
                        loadMoreWrapper.notifyDataSetChanged();
                        break;
                    case "edu/zy-app/course/get-course-identity-switch"://检测产品是否下架
                        if (jsonObject.has("details") && !StringUtils.isEmpty(jsonObject.getString("details"))) {
                            JSONObject details = jsonObject.getJSONObject("details");
                            String status = details.optString("status");
                            // A status other than "1", or no stored course, gives the
                            // not-available toast. Recorded courses are checked for deletion and
                            // then for being taken down, and then open by partner_type: 0 goes to
                            // VideoCourseActivity and anything else goes to
                            // SmallShellVideoCourseActivity.
                            if (selectLearnModel != null && status.equals("1")) {
                                if (selectLearnModel.getCommon_mode().equals("4")) {
                                    if (selectLearnModel.getRecording_is_del().equals("1")) {
                                        ToastUtils.showToast(mContext, "该课程已删除");
                                    } else if (selectLearnModel.getRecording_status().equals("0")) {
                                        ToastUtils.showToast(mContext, "该课程已下架");
                                    } else if (selectLearnModel.getPartner_type() == 0) {
                                        Intent intent = new Intent(mContext, VideoCourseActivity.class);
                                        intent.putExtra("id_course", String.valueOf(selectLearnModel.getCommon_id()));
                                        startActivity(intent);
                                    } else {
                                        Intent intent = new Intent(mContext, SmallShellVideoCourseActivity.class);
                                        intent.putExtra("id_course", String.valueOf(selectLearnModel.getCommon_id()));
                                        startActivity(intent);
                                    }
                                } else if (selectLearnModel.getCommon_mode().equals("5")) {
                                    if (selectLearnModel.getSeries_status().equals("0")) {
                                        ToastUtils.showToast(mContext, "该课程已下架");
                                    } else {
                                        Intent seriesIntent = new Intent(mContext, SeriesCursesDetailsActivity.class);
                                        seriesIntent.putExtra("courseId", String.valueOf(selectLearnModel.getCommon_id()));
                                        startActivity(seriesIntent);
                                    }
                                } else {
                                    // Live and any other modes only show a hint and open nothing.
                                    ToastUtils.showToast(getContext(), getContext().getString(R.string.live_video_no_data_hint));
                                }

                            } else {
                                ToastUtils.showToast(mContext, "该课程在此产品端不存在，如有疑问请联系客服");

                            }
                        }
                        break;

                }
            }
        } catch (Exception ee) {
            ee.printStackTrace();
        }
    }

    /**
     * A failure on page 1 shows default view 1 in place of the list, while a failure on a later
     * page keeps the loaded rows; either way the message is shown and the spinner stops.
     */
    @Override
    public void seriesCursesFail(String data) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        if (pagerCurrent == 1) switchDefaultView(1, mRootView);
        StringToast.alert(mContext, data);
        if (tabPurchasedCourselayoutSwiperelayout != null) {
            tabPurchasedCourselayoutSwiperelayout.setRefreshing(false);
        }
    }

    @Override
    public void updateNetworkData(Object... args) {
    }
}
