/*
 * Lists the courses a coupon can be exchanged for and lets the user redeem the coupon. findView
 * reads the coupon id from the intent, and initView attaches five category lists to their adapters
 * and asks the presenter for the exchange course list. The presenter answers through
 * seriesCursesSuccess or seriesCursesFail, and the success handler tells the two request kinds
 * apart by their request path. A list response fills the sections through initCourse. A successful
 * exchange hands the coupon id back to the caller under result code 10 and closes the screen.
 */
package com.elratra.trainingroom.module.mine.info;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.elratra.trainingroom.R;
import com.elratra.trainingroom.baseclass.BaseActivity;
import com.elratra.trainingroom.dialog.ToastDialog;
import com.elratra.trainingroom.module.course.entity.ChangeCourseResult;
import com.elratra.trainingroom.module.main.iview.SeriesCursesInterface;
import com.elratra.trainingroom.module.main.presenter.SeriesCursesPresenter;
import com.elratra.trainingroom.module.mine.adapter.MyCouponCourseLiveAdapter;
import com.elratra.trainingroom.module.mine.adapter.MyCouponCourseOfflineAdapter;
import com.elratra.trainingroom.module.mine.adapter.MyCouponCourseOnlineAdapter;
import com.elratra.trainingroom.module.mine.adapter.MyCouponCourseSeriesAdapter;
import com.elratra.trainingroom.module.mine.adapter.MyCouponCourseStudyAdapter;
import com.elratra.trainingroom.utils.BeautyCircleSpaceItemDecoration;
import com.elratra.trainingroom.utils.GsonUtils;
import com.elratra.trainingroom.utils.StringUtils;
import com.elratra.trainingroom.utils.ToastUtils;
import com.elratra.trainingroom.utils.Utils;
import com.elratra.trainingroom.utils.ViewTitleBar;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class IntegralMyCouponCourseActivity extends BaseActivity implements SeriesCursesInterface {

    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * There is one vertical list per course category (online, live, offline, series and study
     * route), each paired below with a title text view and an adapter.
     */
    private RecyclerView rvOnline, rvLive, rvOffline, rvSeries, rvStudy;
    private MyCouponCourseOnlineAdapter mMyCouponCourseOnlineAdapter;
    private MyCouponCourseOfflineAdapter mMyCouponCourseOfflineAdapter;
    private MyCouponCourseLiveAdapter mMyCouponCourseLiveAdapter;
    private MyCouponCourseSeriesAdapter mMyCouponCourseSeriesAdapter;
    private MyCouponCourseStudyAdapter mMyCouponCourseStudyAdapter;
    /**
     * txvChange is the redeem button. It is hidden whenever the list request fails or returns no
     * category data.
     */
    private TextView txvOnlineTitle, txvLiveTitle, txvOfflineTitle, txvSeriesTitle, txvStudyTitle, txvChange;
    private ViewTitleBar mViewTitleBar;
    private SeriesCursesPresenter mPresenter;
    /**
     * These are the same list instances handed to the adapters in initView. initCourse refills
     * them in place with clear and addAll and never reassigns them.
     */
    private List<ChangeCourseResult.OfflineDataDTO> offline_data = new ArrayList<>();
    private List<ChangeCourseResult.LiveDataDTO> live_data = new ArrayList<>();
    private List<ChangeCourseResult.OnlineDataDTO> online_data = new ArrayList<>();
    private List<ChangeCourseResult.SeriesDataDTO> series_data = new ArrayList<>();
    private List<ChangeCourseResult.StudyDataDTO> study_data = new ArrayList<>();
    private ToastDialog toastDialog;
    /**
     * Read from the couponId extra, with -1 when the extra is absent. It is sent unchanged with
     * both the list request and the exchange request.
     */
    private int couponId;

    @Override
    protected void initialize(int layoutResID) {
        // The layoutResID argument is not used; this screen always sets its own layout. The
        // presenter is built here so that it exists before initView sends the first request.
        super.initialize(R.layout.activity_my_coupon_course);
        mPresenter = new SeriesCursesPresenter(this,this);
    }

    @Override
    protected void findView() {
        super.findView();
        couponId = getIntent().getIntExtra("couponId",-1);
        mViewTitleBar = findViewById(R.id.courseorder_list_titleview);
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        rvOnline = (RecyclerView) findViewById(R.id.rv_online);
        rvLive = (RecyclerView) findViewById(R.id.rv_live);
        rvOffline = (RecyclerView) findViewById(R.id.rv_offline);
        rvSeries = (RecyclerView) findViewById(R.id.rv_series);
        rvStudy = (RecyclerView) findViewById(R.id.rv_study);
        txvOnlineTitle = (TextView) findViewById(R.id.txv_online_title);
        txvLiveTitle = (TextView) findViewById(R.id.txv_live_title);
        txvOfflineTitle = (TextView) findViewById(R.id.txv_offline_title);
        txvSeriesTitle = (TextView) findViewById(R.id.txv_series_title);
        txvStudyTitle = (TextView) findViewById(R.id.txv_study_title);
        txvChange = (TextView) findViewById(R.id.txv_change);
        initListener();
    }

    private void initListener() {
        // Tapping redeem only opens a confirmation dialog, which asks whether to exchange for this
        // course and says it will be opened automatically. The exchange request is sent from the
        // OK listener; Cancel has no listener.
        txvChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toastDialog = new ToastDialog(IntegralMyCouponCourseActivity.this, "温馨提示", "是否确定兑换该课程？\n兑换后，将自动为您开通对应课程");
                toastDialog.addOkBtn(R.string.chines_ok, exitloginOnclicklistener);
                toastDialog.addCancelBtn(R.string.chines_no, null);
                toastDialog.show();

            }
        });
    }

    /**
     * OK handler of the confirmation dialog. It dismisses the dialog before asking the presenter
     * to exchange the coupon, and the answer arrives in seriesCursesSuccess under the
     * coupons-exchange path.
     */
    private DialogInterface.OnClickListener exitloginOnclicklistener = new DialogInterface.OnClickListener() {

        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            //兑换课程
            mPresenter.changeCoupons(couponId);
        }
    };

    @Override
    protected void initView() {
        mViewTitleBar.setTitle("包含兑换课程");
        mViewTitleBar.setBackFinish(this);
        mViewTitleBar.setTitleBoldText();
        mViewTitleBar.setBottomLineVisibility(View.GONE);
        //线上课程
        rvOnline.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        rvOnline.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // Each list gets the same spacing decoration, built from 0 and 10 dp converted to pixels
        // by Utils.dip2px. The four lists below repeat this setup.
        rvOnline.addItemDecoration(new BeautyCircleSpaceItemDecoration(0, Utils.dip2px(this, 10)));
        mMyCouponCourseOnlineAdapter = new MyCouponCourseOnlineAdapter(online_data);
        rvOnline.setAdapter(mMyCouponCourseOnlineAdapter);
        //直播课程
        rvLive.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        rvLive.setOverScrollMode(View.OVER_SCROLL_NEVER);
        rvLive.addItemDecoration(new BeautyCircleSpaceItemDecoration(0, Utils.dip2px(this, 10)));
        mMyCouponCourseLiveAdapter = new MyCouponCourseLiveAdapter(live_data);
        rvLive.setAdapter(mMyCouponCourseLiveAdapter);
        //线下课程
        rvOffline.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        rvOffline.setOverScrollMode(View.OVER_SCROLL_NEVER);
        rvOffline.addItemDecoration(new BeautyCircleSpaceItemDecoration(0, Utils.dip2px(this, 10)));
        mMyCouponCourseOfflineAdapter = new MyCouponCourseOfflineAdapter(offline_data);
        rvOffline.setAdapter(mMyCouponCourseOfflineAdapter);
        //系列课程
        rvSeries.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        rvSeries.setOverScrollMode(View.OVER_SCROLL_NEVER);
        rvSeries.addItemDecoration(new BeautyCircleSpaceItemDecoration(0, Utils.dip2px(this, 10)));
        mMyCouponCourseSeriesAdapter = new MyCouponCourseSeriesAdapter(series_data);
        rvSeries.setAdapter(mMyCouponCourseSeriesAdapter);
        //学习路线
        rvStudy.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        rvStudy.setOverScrollMode(View.OVER_SCROLL_NEVER);
        rvStudy.addItemDecoration(new BeautyCircleSpaceItemDecoration(0, Utils.dip2px(this, 10)));
        mMyCouponCourseStudyAdapter = new MyCouponCourseStudyAdapter(study_data);
        rvStudy.setAdapter(mMyCouponCourseStudyAdapter);

        // The first load starts only after every adapter is attached, so initCourse can notify
        // them. The spinner is switched on by hand because setRefreshing(true) does not fire the
        // refresh listener.
        mPresenter.getExchangeCourseList(couponId);
        mSwipeRefreshLayout.setRefreshing(true);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // On pull to refresh the spinner is stopped at once and the list is requested
                // again. Sections with new data are replaced.
                mSwipeRefreshLayout.setRefreshing(false);
                mPresenter.getExchangeCourseList(couponId);
            }
        });
    }

    @Override
    public void seriesCursesSuccess(String... value) {
        // The spinner is stopped first for every response. value[0] is the request path and
        // value[1] the raw JSON body. Any exception while indexing or parsing is caught and only
        // printed, which leaves the screen as it was.
        mSwipeRefreshLayout.setRefreshing(false);
        try {
            if (value.length > 0) {
                JSONObject object = new JSONObject(value[1]);
                if (value[0].equals("edu/zy-app/operate/exchange-course-list")) {
                    // A missing or empty details field is treated like a list with no courses: the
                    // redeem button is hidden and the default view is shown with argument 0.
                    if (object.has("details") && !StringUtils.isEmpty(object.getString("details"))){
                        ChangeCourseResult changeCourseResult = GsonUtils.fromJson(object.optString("details"), ChangeCourseResult.class);
                        // Only null categories count as absent here. When at least one category is
                        // non-null, the button is shown and initCourse decides each section on its
                        // own, hiding any that are empty.
                        if (changeCourseResult.getLive_data() == null && changeCourseResult.getOffline_data() == null && changeCourseResult.getOnline_data() == null && changeCourseResult.getStudy_data() == null && changeCourseResult.getSeries_data() == null) {
                            //课程都没数据
                            txvChange.setVisibility(View.GONE);
                            switchDefaultView(0);
                        } else {
                            txvChange.setVisibility(View.VISIBLE);
                            initCourse(changeCourseResult);
                        }
                    }else {
                        //课程都没数据
                        txvChange.setVisibility(View.GONE);
                        switchDefaultView(0);
                    }
                }else if (value[0].equals("edu/zy-app/operate/coupons-exchange")){
                    JSONObject obj = new JSONObject(value[1]);
                    String message = obj.optString("message");
                    // Success requires a code field equal to HttpURLConnection.HTTP_OK (200). Any
                    // other outcome shows the body's message field as a toast and keeps the screen
                    // open.
                    if (obj.has("code") && HttpURLConnection.HTTP_OK == obj.optInt("code")){
                        ToastUtils.showToast(this,"兑换成功");
                        Intent intent = new Intent();
                        intent.putExtra("couponId",couponId);
                        // The coupon id goes back to the caller in the result intent under result
                        // code 10, just before the activity finishes.
                        setResult(10,intent);
                        finish();
                    }else {
                        ToastUtils.showToast(this,message);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void seriesCursesFail(String message) {
        // Any failed request, including a failed exchange, hides the redeem button and shows the
        // default view. The message argument is not displayed.
        mSwipeRefreshLayout.setRefreshing(false);
        txvChange.setVisibility(View.GONE);
        switchDefaultView(0);
    }

    /**
     * 初始化页面
     *
     * @param recommendResult
     */
    private void initCourse(ChangeCourseResult recommendResult) {
        // Each of the five categories follows one rule. A non-null, non-empty list shows its title
        // and list, replaces the backing list, notifies its adapter and writes the item count into
        // the title through a format string; three online courses, for example, give
        // getString(R.string.my_coupon_course_online_title, 3). Otherwise both views are hidden
        // and the backing list is left untouched.
        if (recommendResult.getOnline_data() != null && recommendResult.getOnline_data().size() > 0) {
            txvOnlineTitle.setVisibility(View.VISIBLE);
            rvOnline.setVisibility(View.VISIBLE);
            online_data.clear();
            online_data.addAll(recommendResult.getOnline_data());
            mMyCouponCourseOnlineAdapter.notifyDataSetChanged();
            txvOnlineTitle.setText(getString(R.string.my_coupon_course_online_title, online_data.size()));
        } else {
            txvOnlineTitle.setVisibility(View.GONE);
            rvOnline.setVisibility(View.GONE);
        }

        if (recommendResult.getLive_data() != null && recommendResult.getLive_data().size() > 0) {
            txvLiveTitle.setVisibility(View.VISIBLE);
            rvLive.setVisibility(View.VISIBLE);
            live_data.clear();
            live_data.addAll(recommendResult.getLive_data());
            mMyCouponCourseLiveAdapter.notifyDataSetChanged();
            txvLiveTitle.setText(getString(R.string.my_coupon_course_live_title, live_data.size()));

        } else {
            txvLiveTitle.setVisibility(View.GONE);
            rvLive.setVisibility(View.GONE);
        }

        if (recommendResult.getOffline_data() != null && recommendResult.getOffline_data().size() > 0) {
            txvOfflineTitle.setVisibility(View.VISIBLE);
            rvOffline.setVisibility(View.VISIBLE);
            offline_data.clear();
            offline_data.addAll(recommendResult.getOffline_data());
            mMyCouponCourseOfflineAdapter.notifyDataSetChanged();
            txvOfflineTitle.setText(getString(R.string.my_coupon_course_offline_title, offline_data.size()));
        } else {
            txvOfflineTitle.setVisibility(View.GONE);
            rvOffline.setVisibility(View.GONE);
        }
        if (recommendResult.getSeries_data() != null && recommendResult.getSeries_data().size() > 0) {
            txvSeriesTitle.setVisibility(View.VISIBLE);
            rvSeries.setVisibility(View.VISIBLE);
            series_data.clear();
            series_data.addAll(recommendResult.getSeries_data());
            mMyCouponCourseSeriesAdapter.notifyDataSetChanged();
            txvSeriesTitle.setText(getString(R.string.my_coupon_course_serise_title, series_data.size()));
        } else {
            txvSeriesTitle.setVisibility(View.GONE);
            rvSeries.setVisibility(View.GONE);
        }
        if (recommendResult.getStudy_data() != null && recommendResult.getStudy_data().size() > 0) {
            txvStudyTitle.setVisibility(View.VISIBLE);
            rvStudy.setVisibility(View.VISIBLE);
            study_data.clear();
            study_data.addAll(recommendResult.getStudy_data());
            mMyCouponCourseStudyAdapter.notifyDataSetChanged();
            txvStudyTitle.setText(getString(R.string.my_coupon_course_study_title, study_data.size()));
        } else {
            txvStudyTitle.setVisibility(View.GONE);
            rvStudy.setVisibility(View.GONE);
        }

    }
}
