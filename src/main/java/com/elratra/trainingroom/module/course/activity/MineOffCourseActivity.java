/*
 * Shows the user's offline courses as a paged list with pull-to-refresh and a load-more footer.
 * Each request goes through TabPurchasePresenter.getOrderHistory with the page size, the current
 * page and "3". The presenter answers through the ItabPurchasedView callbacks, and getOrderHistory
 * is the one that turns JSON into PurchasedCourseEntity rows. Those rows are appended to
 * purchasedCourseEntities, the list the adapter reads. pagerCurrent and maxPager are shared across
 * the swipe-refresh handler, the EventBus handler, the load-more listener and the callbacks, so
 * any path that restarts loading sets pagerCurrent back to 1 before it calls the presenter.
 * Tapping a row opens ActivitiesListActivity unless its status is "4".
 */
package com.elratra.trainingroom.module.course.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.kproduce.roundcorners.util.DensityUtil;
import com.elratra.trainingroom.R;
import com.elratra.trainingroom.baseclass.BaseActivity;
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
import com.elratra.trainingroom.utils.ViewTitleBar;
import com.elratra.trainingroom.utils.glide.GlideUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 线下课程
 */
public class MineOffCourseActivity extends BaseActivity implements  ItabPurchasedView {

    /**
     * Next page to request, counted from 1. Refresh and event code 500 reset it to 1, and it goes
     * up by one only after a response adds rows.
     */
    private int pagerCurrent = 1;
    /**
     * Kept as text because the presenter takes a string. The page-count arithmetic parses it with
     * Integer.valueOf.
     */
    private String pagerSize = "15";
    /**
     * Total page count from the last response, and the bound the load-more listener checks. It
     * stays 0 until a response arrives.
     */
    private int maxPager = 0;
    private ViewTitleBar titleBar;
    private LoadingDialog loadingDialog;
    RecyclerView tabPurchasedCourselayoutRecycleview;
    SwipeRefreshLayout tabPurchasedCourselayoutSwiperelayout;
    private TabPurchasePresenter tabPurchasePresenter;
    private CommonAdapter commonAdapter;
    /**
     * The one list shared by the adapter and every callback. It is cleared and refilled in place,
     * so the adapter keeps pointing at the same instance.
     */
    private ArrayList<PurchasedCourseEntity> purchasedCourseEntities;
    private LoadMoreWrapper loadMoreWrapper;
    @Override
    public void updateNetworkData(Object... obj) {

    }

    /**
     * Inflates the fixed offline-course layout whatever layoutResID is passed in. The isRegistered
     * check is there because EventBus throws if the same subscriber registers twice.
     */
    @Override
    protected void initialize(int layoutResID) {
        super.initialize(R.layout.activity_mine_off_course);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * 更新线下课通知
     */
    @Subscribe
    public void upNoreadMessage(MyEvent<String> event) {
        // Code 500 reloads from the first page. pagerCurrent must be 1 before the request so the
        // response handler clears the old rows instead of appending to them.
        int code = event.getCode();
        if (code == 500) {
            pagerCurrent=1;
            tabPurchasePresenter.getOrderHistory(pagerSize, String.valueOf(pagerCurrent), "3");
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here pairs with the register call in initialize, so the bus holds no
        // reference to a destroyed activity.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected void initView() {
        titleBar =  findViewById(R.id.viewtitle);
        titleBar.setBackFinish(this);
        titleBar.setTitle("我的线下课");
        loadingDialog = new LoadingDialog(this);
        tabPurchasedCourselayoutRecycleview = findViewById(R.id.tab_purchased_courselayout_recycleview);
        tabPurchasedCourselayoutSwiperelayout = findViewById(R.id.tab_purchased_courselayout_swiperelayout);
        tabPurchasePresenter = new TabPurchasePresenter(this,this);
        // A pull-to-refresh starts again at page 1, and the response callback then replaces the
        // list.
        tabPurchasedCourselayoutSwiperelayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pagerCurrent=1;
                tabPurchasePresenter.getOrderHistory(pagerSize, String.valueOf(pagerCurrent), "3");
            }
        });
        purchasedCourseEntities = new ArrayList<>();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        tabPurchasedCourselayoutRecycleview.setLayoutManager(layoutManager);
        // onBindViewHolder is overridden to bind straight from purchasedCourseEntities through
        // setConverView, which is why convert is left empty.
        commonAdapter = new CommonAdapter(this, R.layout.tab_purchased_live_course_item, purchasedCourseEntities) {

            @Override
            protected void convert(ViewHolder holder, Object o, int position) {

            }


            @Override
            public void onBindViewHolder(ViewHolder holder, int position) {
                setConverView(holder,purchasedCourseEntities.get(position),position);
            }
        };
        commonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Status "4" only shows an expired toast. Any other status opens the activities
                // list, with the course id passed as a string in the "id_course" extra.
                if (purchasedCourseEntities.get(position).getStatus().equals("4")) {
                    StringToast.alert(MineOffCourseActivity.this, "线下课程已过期");
                } else {
                    Intent intent = new Intent(MineOffCourseActivity.this, ActivitiesListActivity.class);
                    intent.putExtra("id_course", purchasedCourseEntities.get(position).getId_course() + "");
                    startActivity(intent);
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        // The RecyclerView is given this wrapper, not commonAdapter, so every refresh calls
        // loadMoreWrapper.notifyDataSetChanged to redraw both the rows and the footer.
        loadMoreWrapper = new LoadMoreWrapper<>(commonAdapter);
        loadMoreWrapper.setLoadMoreView(R.layout.layout_load_more);
        loadMoreWrapper.setOnLoadMoreListener(new LoadMoreWrapper.OnLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {

                // For example, with total_count 31 and page size 15, maxPager is 3. After pages 1
                // to 3 load, pagerCurrent is 4, so the footer switches to no-more-data.
                if (pagerCurrent <= maxPager) {
                    tabPurchasePresenter.getOrderHistory(pagerSize, String.valueOf(pagerCurrent), "3");
                } else {
                    loadMoreWrapper.setNoMoreData();
                }

            }
        });
        tabPurchasedCourselayoutRecycleview.setAdapter(loadMoreWrapper);
        // First load; pagerCurrent is still 1 at this point.
        tabPurchasePresenter.getOrderHistory(pagerSize, String.valueOf(pagerCurrent), "3");
    }

    private void setConverView(ViewHolder holder, PurchasedCourseEntity purchasedCourseEntity, int position) {
        CoureLiveView typeView = holder.getView(R.id.tab_purchased_course_item_type);
        View garyView = holder.getView(R.id.tab_purchased_course_item_gary);

        // A blank status hides the badge. Otherwise the status text is parsed as an int and passed
        // to CoureLiveView along with the grey overlay view.
        if (!TextUtils.isEmpty(purchasedCourseEntity.getStatus())) {
            typeView.setVisibility(View.VISIBLE);

            typeView.setCourseOfflineData(Integer.parseInt(purchasedCourseEntity.getStatus()), garyView);
        } else {
            typeView.setVisibility(View.GONE);
        }

        TextView priceView = holder.getView(R.id.tab_purchased_course_item_price);
        ImageView iamgeView = holder.getView(R.id.tab_purchased_course_item_leftimg);
        GlideUtils.setHttpImg(this,purchasedCourseEntity.getBanner() ,iamgeView,R.drawable.no_banner,2,6);
        TextView title = holder.getView(R.id.tab_purchased_course_item_tilte);
        title.setMaxLines(2);
        title.setText(purchasedCourseEntity.getTitle());
        TextView time = holder.getView(R.id.tab_purchased_course_item_time);
        time.setText(purchasedCourseEntity.getTime_range());
        // setCompoundDrawables draws the drawable at its current bounds, so it is sized to 12dp
        // square before it is attached to the left of the time text.
        Drawable drawable = ContextCompat.getDrawable(this, R.mipmap.img_times_new);
        drawable.setBounds(0, 0, DensityUtil.dp2px(12), DensityUtil.dp2px(12));
        time.setCompoundDrawables(drawable, null, null, null);
    }


    /**
     * 获取购买的课程数据
     */
    @Override
    public void getDatas(Object datas) {
        // The spinner is stopped before any early return below.
        if (tabPurchasedCourselayoutSwiperelayout != null) {
            tabPurchasedCourselayoutSwiperelayout.setRefreshing(false);
        }

        if (datas != null) {
            PurchasedCourseEntity purchasedCourseEntity = (PurchasedCourseEntity) datas;
            if (pagerCurrent==1){
                // On the first page, a non-null but empty list hides the RecyclerView and returns
                // before maxPager is updated.
                if (null!=purchasedCourseEntity.getData()&&purchasedCourseEntity.getData().size()==0){
                    tabPurchasedCourselayoutRecycleview.setVisibility(View.GONE);
                    return;
                }else{
                    tabPurchasedCourselayoutRecycleview.setVisibility(View.VISIBLE);
                }

            }
            maxPager = purchasedCourseEntity.getPageCount();
            ArrayList<PurchasedCourseEntity> temp = purchasedCourseEntity.getData();
            if (temp != null && temp.size() > 0) {
                // Old rows are cleared only when a first page brings new rows. A page with no rows
                // leaves the list and pagerCurrent as they are.
                if (pagerCurrent==1){
                    if (purchasedCourseEntities!=null&&purchasedCourseEntities.size()>0){
                        purchasedCourseEntities.clear();
                    }
                }

                purchasedCourseEntities.addAll(temp);
                pagerCurrent++;
                loadMoreWrapper.notifyDataSetChanged();
            }

        } else {
            // A null response only shows a toast and leaves the list unchanged.
            StringToast.alert(this,"暂无已购课程数据哦");
        }
    }

    @Override
    public void getDatasFail(String message) {
        StringToast.alert(this,message);
        if (tabPurchasedCourselayoutSwiperelayout != null) {
            tabPurchasedCourselayoutSwiperelayout.setRefreshing(false);
        }
    }

    @Override
    public void getOrderHistory(String... json) {
        // The spinner and loading dialog are closed first, so they go away even if parsing fails
        // below.
        if (tabPurchasedCourselayoutSwiperelayout != null) {
            tabPurchasedCourselayoutSwiperelayout.setRefreshing(false);
        }
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        // json[0] must be the response body and json[1] the API name, which picks how the body is
        // read. A call with fewer than two strings is ignored.
        if (json.length > 1) {
            try {
                JSONObject jsonObject = new JSONObject(json[0]);
                String apiName = json[1];
                switch (apiName) {
                    case "learn/order-history":
                        //已购课程
                        if (pagerCurrent == 1) {
                            if (null != purchasedCourseEntities) {
                                purchasedCourseEntities.clear();
                            }
                        }
                        int totalCount = jsonObject.optInt("total_count");
                        // Rounds the page count up. Total 30 gives 30/15 + 0 = 2, and total 31
                        // gives 2 + 1 = 3.
                        maxPager = totalCount / (Integer.valueOf(pagerSize)) + ((totalCount % Integer.valueOf(pagerSize)) > 0 ? 1 : 0);
                        JSONArray history = jsonObject.optJSONArray("details");
                        // A missing "details" array becomes an empty list, which leads to default
                        // view 0 rather than an exception.
                        List<OrderHistoryBean> jsonToList = null != history ? GsonUtils.jsonToList(history.toString(), OrderHistoryBean.class) : new ArrayList<OrderHistoryBean>();
                        if (jsonToList.size() > 0) {
                            hideDefaultView();
                            PurchasedCourseEntity entity;
                            for (OrderHistoryBean bean : jsonToList) {
                                entity = new PurchasedCourseEntity();
                                entity.setBanner(bean.getCover());
                                // The status string also becomes the course type, so it has to be
                                // integer text here.
                                entity.setCourses_type(Integer.valueOf(bean.getStatus()));
                                entity.setId_course(bean.getCourse_id());
                                entity.setTitle(bean.getName());
                                entity.setStatus(bean.getStatus());
                                // For order history the study time is the time range, while the
                                // learning/query branch uses the start date.
                                entity.setStudy_time(bean.getTime_range());
                                entity.setStart_date(bean.getStart_date());
                                entity.setEnd_date(bean.getEnd_date());
                                entity.setTime_range(bean.getTime_range());
                                purchasedCourseEntities.add(entity);
                            }
                            pagerCurrent++;
                            loadMoreWrapper.notifyDataSetChanged();
                        } else {
                            switchDefaultView(0);
                            loadMoreWrapper.notifyDataSetChanged();
                        }

                        break;
                    case "learning/query":
                        //学习记录
                        if (pagerCurrent == 1) {
                            if (null != purchasedCourseEntities) {
                                purchasedCourseEntities.clear();
                            }
                        }
                        totalCount = jsonObject.optInt("total_count");
                        maxPager = totalCount / (Integer.valueOf(pagerSize)) + ((totalCount % Integer.valueOf(pagerSize)) > 0 ? 1 : 0);
                        // Learning records sit one level deeper, under details.list, than order
                        // history, which uses a flat details array.
                        String listarr = jsonObject.optJSONObject("details").optJSONArray("list").toString();
                        List<LearningQuerybean> jsonToList1 = GsonUtils.jsonToList(listarr, LearningQuerybean.class);
                        if (jsonToList1.size() > 0) {
                            hideDefaultView();
                            PurchasedCourseEntity entity;
                            for (LearningQuerybean bean : jsonToList1) {
                                entity = new PurchasedCourseEntity();
                                entity.setBanner(bean.getCover());
                                entity.setCourses_type(Integer.valueOf(bean.getStatus()));
                                entity.setId_course(bean.getId());
                                entity.setTitle(bean.getName());
                                entity.setStudy_time(bean.getStart_date());
                                entity.setStatus(bean.getStatus());
                                entity.setStart_date(bean.getStart_date());
                                entity.setEnd_date(bean.getEnd_date());
                                entity.setTime_range(bean.getTime_range());
                                purchasedCourseEntities.add(entity);
                            }
                            // pagerCurrent goes up only when rows were added, so an empty page
                            // never moves the pager forward.
                            pagerCurrent++;
                            loadMoreWrapper.notifyDataSetChanged();
                        } else {
                            switchDefaultView(0);
                            loadMoreWrapper.notifyDataSetChanged();
                        }
                        break;
                    default:
                        break;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    public void getOrderHistoryFail(String message) {
        // A failure on the first page shows default view 1. A failure on a later page keeps the
        // rows already loaded and only shows a toast.
        if (pagerCurrent == 1) {
            switchDefaultView(1);
        }
        StringToast.alert(this,message);
        if (tabPurchasedCourselayoutSwiperelayout != null) {
            tabPurchasedCourselayoutSwiperelayout.setRefreshing(false);
        }
    }

    @Override
    public void getVisitCourseSuccess() {

    }

    @Override
    public Context getCurrentContext() {
        return this;
    }
}
