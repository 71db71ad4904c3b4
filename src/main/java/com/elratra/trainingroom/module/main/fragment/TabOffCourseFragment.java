/*
 * Shows a paged list of purchased offline courses, with a sort filter that switches between two
 * presenter queries. TabPurchasePresenter requests start from initial setup, pull-to-refresh,
 * load-more, the filter popup and an EventBus event. Results come back through the
 * ItabPurchasedView callbacks, mainly getOrderHistory, which parses the JSON, maps each record to
 * PurchasedCourseEntity and adds it to the list the adapter reads. Every request path shares
 * pagerCurrent, maxPager and sortSelect: pagerCurrent is the next page to ask for and is set to 1
 * before any fresh load, and sortSelect picks the query and how each row's time line is drawn.
 */
package com.elratra.trainingroom.module.main.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.kproduce.roundcorners.util.DensityUtil;
import com.elratra.trainingroom.R;
import com.elratra.trainingroom.baseclass.BaseFragment;
import com.elratra.trainingroom.baseclass.adapter.base.CommonAdapter;
import com.elratra.trainingroom.baseclass.adapter.base.LoadMoreWrapper;
import com.elratra.trainingroom.baseclass.adapter.base.MultiItemTypeAdapter;
import com.elratra.trainingroom.baseclass.adapter.base.ViewHolder;
import com.elratra.trainingroom.dialog.LoadingDialog;
import com.elratra.trainingroom.module.activities.activity.ActivitiesListActivity;
import com.elratra.trainingroom.module.course.entity.LearningQuerybean;
import com.elratra.trainingroom.module.course.entity.OrderHistoryBean;
import com.elratra.trainingroom.module.main.entity.PurchasedCourseEntity;
import com.elratra.trainingroom.module.main.iview.ItabPurchasedView;
import com.elratra.trainingroom.module.main.presenter.TabPurchasePresenter;
import com.elratra.trainingroom.module.main.widget.CoureLiveView;
import com.elratra.trainingroom.utils.GsonUtils;
import com.elratra.trainingroom.utils.MyEvent;
import com.elratra.trainingroom.utils.StringToast;
import com.elratra.trainingroom.utils.glide.GlideUtils;
import com.elratra.trainingroom.widget.CustomPopWindow;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 已购的线下课程
 */
@Deprecated
public class TabOffCourseFragment extends BaseFragment implements ItabPurchasedView {
    /**
     * Bound with findViewById in initView, so it stays null until the first onCreateView; the
     * callbacks null-check the refresh layout for that reason.
     */
    RecyclerView tabPurchasedCourselayoutRecycleview;
    SwipeRefreshLayout tabPurchasedCourselayoutSwiperelayout;
    /**
     * 根View,用来缓存
     */
    private View mRootView;
    private Context mContext;
    private LoadMoreWrapper loadMoreWrapper;
    private TabPurchasePresenter tabPurchasePresenter;
    /**
     * Backing list shared with commonAdapter and read by the click listener; response handlers
     * clear it for page 1, append later pages, then notify loadMoreWrapper.
     */
    private ArrayList<PurchasedCourseEntity> purchasedCourseEntities;
    private CommonAdapter commonAdapter;
    /**
     * 分页属性
     */
    private int pagerCurrent = 1;
    /**
     * Kept as a string because it is passed straight to the presenter; the page-count math parses
     * it back with Integer.valueOf.
     */
    private String pagerSize = "15";
    /**
     * Total pages known from the last response. It starts at 0, so a load-more before any reply
     * finds 1 <= 0 false and calls setNoMoreData.
     */
    private int maxPager = 0;
    private LoadingDialog loadingDialog;
    private TextView tab_filter;
    /**
     * Created once in setBtnfilterData and reused for every tap on tab_filter.
     */
    private CustomPopWindow popWindow;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is cached, so inflation and initView run only on this instance's first
        // onCreateView; later calls return the same view and keep the list and paging state.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.tab_purchased_courselayout, container, false);
            mContext = getContext();
            initView();
        }
        // Registration is repeated on each onCreateView because onDestroyView unregisters; the
        // isRegistered guard prevents a double registration.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        return mRootView;
    }

    /**
     * Only event code 500 acts: it resets to page 1 and reloads order history with third argument
     * "1", whatever sortSelect currently holds.
     */
    @Subscribe
    public void upNoreadMessage(MyEvent<String> event) {
        switch (event.getCode()) {
            case 500://跟新已购列表数据
                pagerCurrent = 1;
                tabPurchasePresenter.getOrderHistory(pagerSize, String.valueOf(pagerCurrent), "1");
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    private void initView() {

        tab_filter = (TextView) mRootView.findViewById(R.id.tab_filter );
        loadingDialog = new LoadingDialog(mContext);
        tabPurchasedCourselayoutRecycleview = (RecyclerView) mRootView.findViewById(R.id.tab_purchased_courselayout_recycleview);
        tabPurchasedCourselayoutSwiperelayout = (SwipeRefreshLayout) mRootView.findViewById(R.id.tab_purchased_courselayout_swiperelayout);
        tabPurchasePresenter = new TabPurchasePresenter(this, getActivity());
        tabPurchasedCourselayoutSwiperelayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pagerCurrent = 1;
                // sortSelect "0" means the order-history query, and any other value the live
                // query; the same choice is made in load-more, initLoadDatas and setFilterData.
                if ("0".equals(sortSelect)) {
                    tabPurchasePresenter.getOrderHistory(pagerSize, String.valueOf(pagerCurrent), "2");
                } else {
                    tabPurchasePresenter.getLiveQuery(pagerSize, String.valueOf(pagerCurrent), "3");
                }
            }
        });
        purchasedCourseEntities = new ArrayList<>();
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(RecyclerView.VERTICAL);
        tabPurchasedCourselayoutRecycleview.setLayoutManager(manager);
        // convert is left empty because onBindViewHolder is overridden to pass the entity at that
        // position straight to setConverView.
        commonAdapter = new CommonAdapter(mContext, R.layout.tab_purchased_live_course_item, purchasedCourseEntities) {
            @Override
            protected void convert(ViewHolder holder, Object o, int position) {

            }

            @Override
            public void onBindViewHolder(ViewHolder holder, int position) {
                setConverView(holder, purchasedCourseEntities.get(position), position);
            }
        };
        commonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // A status of "4" only shows the expired toast; any other status opens
                // ActivitiesListActivity with the course id as a string extra named "id_course".
                // getStatus must not be null here.
                if (purchasedCourseEntities.get(position).getStatus().equals("4")) {
                    StringToast.alert(mContext, "线下课程已过期");
                } else {
                    Intent intent;
                    intent = new Intent(mContext, ActivitiesListActivity.class);
                    intent.putExtra("id_course", "" + purchasedCourseEntities.get(position).getId_course());
                    startActivity(intent);
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        // The wrapper adds the load-more footer around commonAdapter and is the adapter set on the
        // RecyclerView, so data changes are notified through it.
        loadMoreWrapper = new LoadMoreWrapper<>(commonAdapter);
        loadMoreWrapper.setLoadMoreView(R.layout.layout_load_more);
        loadMoreWrapper.setOnLoadMoreListener(new LoadMoreWrapper.OnLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // pagerCurrent is the next page to fetch. With maxPager 3, after page 1 it is 2,
                // and 2 <= 3 requests page 2; after page 3 it is 4, so setNoMoreData is called.
                if (pagerCurrent <= maxPager) {
                    if ("0".equals(sortSelect)) {
                        tabPurchasePresenter.getOrderHistory(pagerSize, String.valueOf(pagerCurrent), "2");
                    }else {
                        tabPurchasePresenter.getLiveQuery(pagerSize, String.valueOf(pagerCurrent), "3");
                    }
                } else {
                    loadMoreWrapper.setNoMoreData();
                }
            }
        });
        tabPurchasedCourselayoutRecycleview.setAdapter(loadMoreWrapper);
        // The first load is always order history, matching sortSelect's starting value "0"; the
        // filter popup is built only after the adapter is set up.
        tabPurchasePresenter.getOrderHistory(pagerSize, String.valueOf(pagerCurrent), "2");
        setBtnfilterData();
    }

    /**
     * Fills one row; it reads tab_filter-independent entity fields plus the current sortSelect.
     */
    private void setConverView(ViewHolder holder, PurchasedCourseEntity purchasedCourseEntity, int position) {
        CoureLiveView tab_purchased_course_item_type = holder.getView(R.id.tab_purchased_course_item_type);
        View tab_purchased_course_item_gary = holder.getView(R.id.tab_purchased_course_item_gary);
        // An empty status hides the badge. Otherwise the status string is parsed as an integer and
        // passed, with the grey overlay view, to CoureLiveView.
        if (!TextUtils.isEmpty(purchasedCourseEntity.getStatus())) {
            tab_purchased_course_item_type.setVisibility(View.VISIBLE);
            tab_purchased_course_item_type.setCourseLiveType(Integer.valueOf(purchasedCourseEntity.getStatus()), tab_purchased_course_item_gary);
        } else
            tab_purchased_course_item_type.setVisibility(View.GONE);
        TextView tab_purchased_course_item_price = holder.getView(R.id.tab_purchased_course_item_price);
        ImageView tab_purchased_course_item_leftimg = holder.getView(R.id.tab_purchased_course_item_leftimg);
        // The banner loads with no_banner as the placeholder; the trailing 2 and 6 are passed
        // through to GlideUtils unchanged.
        GlideUtils.setHttpImg(mContext, purchasedCourseEntity.getBanner(), tab_purchased_course_item_leftimg, R.drawable.no_banner, 2, 6);
        holder.setText(R.id.tab_purchased_course_item_tilte, purchasedCourseEntity.getTitle());

        // The time text follows the current sortSelect, not the query that produced the row: "0"
        // shows time_range, and anything else shows "start~end".
        if (sortSelect.equals("0")) {
            holder.setText(R.id.tab_purchased_course_item_time, purchasedCourseEntity.getTime_range());

        } else {
            holder.setText(R.id.tab_purchased_course_item_time, purchasedCourseEntity.getStart_date() + "~" + purchasedCourseEntity.getEnd_date());

        }

    }

    /**
     * Handles a PurchasedCourseEntity reply whose getData holds the page rows and getPageCount the
     * page total. A null reply only shows a toast.
     */
    @Override
    public void getDatas(Object datas) {
        if (tabPurchasedCourselayoutSwiperelayout != null)
            tabPurchasedCourselayoutSwiperelayout.setRefreshing(false);
        if (datas != null) {
            PurchasedCourseEntity purchasedCourseEntityList = (PurchasedCourseEntity) datas;
            // An empty first page hides the RecyclerView and returns before maxPager is updated
            // and before the list is cleared, so earlier rows stay in the list behind the hidden
            // view.
            if (pagerCurrent == 1) {
                if (purchasedCourseEntityList.getData() != null && purchasedCourseEntityList.getData().size() == 0) {
                    tabPurchasedCourselayoutRecycleview.setVisibility(View.GONE);
                    return;
                } else {
                    tabPurchasedCourselayoutRecycleview.setVisibility(View.VISIBLE);
                }
            }
            // Here maxPager comes directly from the server's page count, unlike getOrderHistory,
            // which derives it from total_count.
            maxPager = purchasedCourseEntityList.getPageCount();
            ArrayList<PurchasedCourseEntity> purchasedCourseEntityArrayList = purchasedCourseEntityList.getData();
            if (purchasedCourseEntityArrayList != null && purchasedCourseEntityArrayList.size() > 0) {
                // Clearing waits until a non-empty first page arrives, so a refresh swaps old rows
                // for new ones in one notify.
                if (pagerCurrent == 1) {
                    if (purchasedCourseEntities != null && purchasedCourseEntities.size() > 0)
                        purchasedCourseEntities.clear();
                }
                purchasedCourseEntities.addAll(purchasedCourseEntityArrayList);
                // The page advances only after rows were added, so an empty later page leaves
                // pagerCurrent unchanged.
                pagerCurrent++;
                loadMoreWrapper.notifyDataSetChanged();
            }
        } else
            StringToast.alert(mContext, "暂无已购课程数据哦");
    }

    @Override
    public void getVisitCourseSuccess() {

    }

    @Override
    public void updateNetworkData(Object... params) {

    }


    /**
     * 筛选加载全部数据
     */
    public void initLoadDatas() {
        // Resets to page 1 and reloads under the current filter. The presenter exists only after
        // initView, so a call before the view is created does nothing except reset the page.
        pagerCurrent = 1;
        if (tabPurchasePresenter != null) {
            if ("0".equals(sortSelect))
                tabPurchasePresenter.getOrderHistory(pagerSize, String.valueOf(pagerCurrent), "2");
            else
                tabPurchasePresenter.getLiveQuery(pagerSize, String.valueOf(pagerCurrent), "3");
        }
    }

    @Override
    public void getDatasFail(String message) {
        // Shows the message and stops the refresh spinner; the list and the paging state are left
        // as they were.
        StringToast.alert(mContext, message);
        if (tabPurchasedCourselayoutSwiperelayout != null)
            tabPurchasedCourselayoutSwiperelayout.setRefreshing(false);
    }

    @Override
    public void getOrderHistory(String... dates) {
        if (tabPurchasedCourselayoutSwiperelayout != null)
            tabPurchasedCourselayoutSwiperelayout.setRefreshing(false);
        if (loadingDialog != null)
            loadingDialog.dismiss();
        if (dates.length > 1) {
            try {
                JSONObject jsonObject = new JSONObject(dates[0]);
                switch (dates[1]) {
                    case "learn/order-history":

                        // On page 1 the list is cleared before parsing, so an empty first page
                        // leaves it empty and falls through to switchDefaultView(0, ...).
                        if (pagerCurrent == 1) {
                            if (purchasedCourseEntities != null)
                                purchasedCourseEntities.clear();
                        }
                        int count1 = jsonObject.optInt("total_count"); //获得总的条目
                        // Rounds the page count up. For total_count 31 and page size 15, 31 / 15 =
                        // 2 and 31 % 15 = 1, so maxPager = 3; for 30 it is 2 + 0 = 2; for 0 it is
                        // 0.
                        int availableCount1 = count1 % Integer.valueOf(pagerSize) > 0 ? 1 : 0;
                        maxPager = count1 / Integer.valueOf(pagerSize) + availableCount1;
                        // For order-history, "details" is an array of records; the learning/query
                        // branch instead reads the "list" array inside a "details" object.
                        List<OrderHistoryBean> orderHistoryBeans = GsonUtils.jsonToList(jsonObject.optJSONArray("details").toString(), OrderHistoryBean.class);
                        // A non-empty page hides the default view and appends the mapped rows. An
                        // empty page calls switchDefaultView(0, ...) and does not advance
                        // pagerCurrent.
                        if (orderHistoryBeans.size() > 0) {
                            hideDefaultView(mRootView);
                            for (OrderHistoryBean orderHistoryBean : orderHistoryBeans) {
                                PurchasedCourseEntity purchasedCourseEntity = new PurchasedCourseEntity();
                                purchasedCourseEntity.setBanner(orderHistoryBean.getCover());
                                // The numeric status is stored as courses_type, and the raw status
                                // string is kept too, for the badge and the expired check.
                                purchasedCourseEntity.setCourses_type(Integer.valueOf(orderHistoryBean.getStatus()));
                                purchasedCourseEntity.setId_course(orderHistoryBean.getCourse_id());
                                purchasedCourseEntity.setTitle(orderHistoryBean.getName());
                                purchasedCourseEntity.setStatus(orderHistoryBean.getStatus());
                                // In this branch study_time takes time_range; the learning/query
                                // branch sets it from start_date.
                                purchasedCourseEntity.setStudy_time(orderHistoryBean.getTime_range());
                                purchasedCourseEntity.setStart_date(orderHistoryBean.getStart_date());
                                purchasedCourseEntity.setEnd_date(orderHistoryBean.getEnd_date());
                                purchasedCourseEntity.setTime_range(orderHistoryBean.getTime_range());
                                purchasedCourseEntities.add(purchasedCourseEntity);
                            }
                            // Advances only after a page with rows, so load-more asks for the
                            // following page next time.
                            pagerCurrent++;
                            loadMoreWrapper.notifyDataSetChanged();
                        } else
                            switchDefaultView(0, mRootView);
                        break;
                    case "learning/query":

                        if (pagerCurrent == 1) {
                            if (purchasedCourseEntities != null)
                                purchasedCourseEntities.clear();
                        }
                        int count = jsonObject.optInt("total_count"); //获得总的条目
                        int availableCount = count % Integer.valueOf(pagerSize) > 0 ? 1 : 0;
                        maxPager = count / Integer.valueOf(pagerSize) + availableCount;
                        // The learning/query payload nests the rows one level deeper, under
                        // details.list.
                        List<LearningQuerybean> learningQuerybeans = GsonUtils.jsonToList(jsonObject.optJSONObject("details").optJSONArray("list").toString(), LearningQuerybean.class);
                        if (learningQuerybeans.size() > 0) {
                            hideDefaultView(mRootView);
                            for (LearningQuerybean learningQuerybeanTemp : learningQuerybeans) {
                                PurchasedCourseEntity purchasedCourseEntity = new PurchasedCourseEntity();
                                purchasedCourseEntity.setBanner(learningQuerybeanTemp.getCover());
                                purchasedCourseEntity.setCourses_type(Integer.valueOf(learningQuerybeanTemp.getStatus()));
                                purchasedCourseEntity.setId_course(learningQuerybeanTemp.getId());
                                purchasedCourseEntity.setTitle(learningQuerybeanTemp.getName());
                                purchasedCourseEntity.setStudy_time(learningQuerybeanTemp.getStart_date());
                                purchasedCourseEntity.setStatus(learningQuerybeanTemp.getStatus());
                                purchasedCourseEntity.setStart_date(learningQuerybeanTemp.getStart_date());
                                purchasedCourseEntity.setEnd_date(learningQuerybeanTemp.getEnd_date());
                                purchasedCourseEntity.setTime_range(learningQuerybeanTemp.getTime_range());
                                purchasedCourseEntities.add(purchasedCourseEntity);
                            }
                            pagerCurrent++;
                            loadMoreWrapper.notifyDataSetChanged();
                        } else
                            switchDefaultView(0, mRootView);
                        break;
                }

            } catch (JSONException e) {
                // A JSON parse failure is only logged. The spinner and loading dialog were already
                // dismissed above, and the list is left as it was, possibly cleared by page-1
                // handling.
                e.printStackTrace();
            }
        }

    }

    @Override
    public void getOrderHistoryFail(String message) {
        // Only a failed first page switches to the default view (argument 1); a failed later page
        // keeps the rows already shown.
        if (pagerCurrent == 1) {
            switchDefaultView(1, mRootView);
        }
        if (loadingDialog != null)
            loadingDialog.dismiss();
        StringToast.alert(mContext, message);
        if (tabPurchasedCourselayoutSwiperelayout != null)
            tabPurchasedCourselayoutSwiperelayout.setRefreshing(false);

    }

    @Override
    public Context getCurrentContext() {
        return mContext;
    }

    /**
     * 排序筛选弹窗
     */
    private void setBtnfilterData() {
        // The popup content is inflated with no parent; its two options call setFilterData with
        // "0" or "1" and relabel tab_filter.
        final View view = LayoutInflater.from(mContext).inflate(R.layout.popwindow_layout, null);
        view.findViewById(R.id.pop_newest).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setFilterData("0");
                tab_filter.setText("最近购买");
                popWindow.dissmiss();
            }
        });
        view.findViewById(R.id.pop_hottest).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setFilterData("1");
                tab_filter.setText("最近学习");
                popWindow.dissmiss();

            }
        });

        // The popup is built once. Its dismiss listener restores the image_on arrow, and tapping
        // tab_filter shows the image_under arrow and drops the popup below the filter.
        popWindow = new CustomPopWindow.PopupWindowBuilder(mContext)
                .setView(view)
                .enableBackgroundDark(false)
                .size(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dp2px(160))
                .setBgDarkAlpha(0.7f)
                .setOutsideTouchable(true)
                .setOnDissmissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        Drawable drawable = mContext.getResources().getDrawable(R.mipmap.image_on);
                        // setBounds is required because setCompoundDrawables uses whatever bounds
                        // the drawable already has.
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        tab_filter.setCompoundDrawables(null, null, drawable, null);
                    }
                })
                .create();
        tab_filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //切换掉图片
                Drawable drawable = mContext.getResources().getDrawable(R.mipmap.image_under);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tab_filter.setCompoundDrawables(null, null, drawable, null);
                popWindow.showAsDropDown(tab_filter);
            }
        });
    }

    /**
     * Field initializers run when the fragment is constructed, so "0" is already set before
     * initView's listeners first read it, even though the declaration comes last.
     */
    private String sortSelect = "0";

    /**
     * Stores the filter, restarts at page 1 and shows the loading dialog, which getOrderHistory or
     * getOrderHistoryFail dismisses. Both branches pass "3" as the third argument.
     */
    public void setFilterData(String filterIndex) {
        sortSelect = filterIndex;
        pagerCurrent = 1;
        if (loadingDialog != null)
            loadingDialog.show();
        if (sortSelect.equals("0"))
            tabPurchasePresenter.getOrderHistory(pagerSize, String.valueOf(pagerCurrent), "3");
        else tabPurchasePresenter.getLiveQuery(pagerSize, String.valueOf(pagerCurrent), "3");

    }
}
