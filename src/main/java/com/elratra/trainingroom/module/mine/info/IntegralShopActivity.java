/*
 * Shows the points shop as a paged two-column staggered grid and opens a goods detail screen on
 * tap. initView wires pull to refresh, the grid and a LoadMoreWrapper around the adapter, then
 * requests page 1; the presenter answers in seriesCursesSuccess or seriesCursesFail. pagerIndex,
 * maxPager and groupBuyingList are shared by the refresh listener, the load-more listener and the
 * response handler. A response on page 1 clears the list, each non-empty page is appended and
 * advances pagerIndex, and load-more stops once pagerIndex passes maxPager.
 */
package com.elratra.trainingroom.module.mine.info;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.elratra.trainingroom.R;
import com.elratra.trainingroom.baseclass.BaseActivity;
import com.elratra.trainingroom.baseclass.adapter.base.CommonAdapter;
import com.elratra.trainingroom.baseclass.adapter.base.LoadMoreWrapper;
import com.elratra.trainingroom.baseclass.adapter.base.MultiItemTypeAdapter;
import com.elratra.trainingroom.baseclass.adapter.base.ViewHolder;
import com.elratra.trainingroom.module.main.iview.SeriesCursesInterface;
import com.elratra.trainingroom.module.main.presenter.SeriesCursesPresenter;
import com.elratra.trainingroom.module.mine.model.IntegralShopModel;
import com.elratra.trainingroom.utils.BuriedPointUtil;
import com.elratra.trainingroom.utils.GsonUtils;
import com.elratra.trainingroom.utils.StringUtils;
import com.elratra.trainingroom.utils.ToastUtils;
import com.elratra.trainingroom.utils.ViewTitleBar;
import com.elratra.trainingroom.utils.glide.GlideUtils;
import com.elratra.trainingroom.view.SpacesItemDecoration;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class IntegralShopActivity extends BaseActivity implements SeriesCursesInterface {

    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    private SeriesCursesPresenter cursesPresenter;
    private CommonAdapter commonAdapter;
    private LoadMoreWrapper loadMoreWrapper;
    private List<IntegralShopModel> groupBuyingList;
    /**
     * pagerIndex is the next page to request and starts at 1. pagerSize is sent with every request
     * and is also used to derive maxPager. maxPager stays 0 until a successful response sets it,
     * so a load-more request before then ends in setNoMoreData.
     */
    private int pagerIndex = 1;
    private int pagerSize = 15;
    private int maxPager = 0;
    ViewTitleBar titleview;

    @Override
    protected void initialize(int layoutResID) {
        super.initialize(R.layout.activity_integral_shop);
        cursesPresenter = new SeriesCursesPresenter(this, this);
    }

    @Override
    protected void findView() {
        swipeRefreshLayout = findViewById(R.id.group_buying_swiperefreshlayout);
        recyclerView = findViewById(R.id.group_buying_recyclerview);
        titleview = findViewById(R.id.group_buying_titleview);
        titleview.setTitle("积分商城");
        titleview.setBackFinish(this);
        titleview.setRightText("兑换记录");
        titleview.setRightClickedLisener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(IntegralShopActivity.this,ExchangeRecordActivity.class));
            }
        });
    }

    @Override
    protected void initView() {
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts from page 1. The old items stay on screen until the response
                // arrives, and seriesCursesSuccess then clears the list because pagerIndex is 1.
                pagerIndex = 1;
                cursesPresenter.getIntergralShopList(pagerIndex, pagerSize);
            }
        });
        if (groupBuyingList == null) {
            groupBuyingList = new ArrayList<>();
        }
        StaggeredGridLayoutManager gridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        // A gap strategy of 0 is GAP_HANDLING_NONE, so the layout does not rebalance columns on
        // its own. Calling invalidateSpanAssignments on each scroll state change makes it
        // recompute item spans instead.
        gridLayoutManager.setGapStrategy(0);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.addItemDecoration(new SpacesItemDecoration(10));
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                gridLayoutManager.invalidateSpanAssignments();
            }
        });
        // Binding goes from onBindViewHolder straight to setConvertView with the item at that
        // position in groupBuyingList, which is why convert is left empty.
        commonAdapter = new CommonAdapter(this, R.layout.item_integer_shop, groupBuyingList) {
            @Override
            public void onBindViewHolder(ViewHolder holder, final int position) {
                setConvertView(holder, groupBuyingList.get(position), position);
            }

            @Override
            protected void convert(ViewHolder viewHolder, Object item, int position) {

            }

        };
        commonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                BuriedPointUtil.buriedPoint("click_gj");
                Intent intent = new Intent(IntegralShopActivity.this, IntegralShopDetailsActivity.class);
                // The clicked position indexes groupBuyingList, and that item's id is passed as
                // the shopId extra.
                intent.putExtra("shopId",groupBuyingList.get(position).getId());
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        loadMoreWrapper = new LoadMoreWrapper<IntegralShopModel>(commonAdapter);
        loadMoreWrapper.setLoadMoreView(R.layout.layout_load_more);
        loadMoreWrapper.setOnLoadMoreListener(new LoadMoreWrapper.OnLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // For example, total_count 31 with pagerSize 15 gives maxPager 3. After pages 1 to
                // 3 have loaded, pagerIndex is 4, so the next request is replaced by
                // setNoMoreData.
                if (pagerIndex <= maxPager) {
                    cursesPresenter.getIntergralShopList(pagerIndex, pagerSize);
                } else {
                    loadMoreWrapper.setNoMoreData();
                }
            }
        });
        recyclerView.setAdapter(loadMoreWrapper);
        cursesPresenter.getIntergralShopList(pagerIndex, pagerSize);
    }


    private void setConvertView(ViewHolder holder, IntegralShopModel liveCourseEntity, int position) {


        holder.setText(R.id.item_shop_name, liveCourseEntity.getTitle());
        // The price is shown with the points suffix appended.
        holder.setText(R.id.item_shop_price, liveCourseEntity.getPrice() + "积分");

        GlideUtils.loadTopleftAndRight(this, liveCourseEntity.getImg(), (ImageView) holder.getView(R.id.item_shop_image), 4f, R.drawable.no_banner);
    }

    @Override
    public void seriesCursesSuccess(String... value) {
        swipeRefreshLayout.setRefreshing(false);
        // Only the points goods list path is handled; any other response just stops the spinner.
        if (value[0].equals("edu/zy-app/course/points-goods-list")) {
            try {
                JSONObject object = new JSONObject(value[1]);
                if (object.has("details") && !StringUtils.isEmpty(object.getString("details"))) {
                    int total = object.optInt("total_count");
                    List<IntegralShopModel> offLineCourseResult = GsonUtils.jsonToList(object.optString("details"), IntegralShopModel.class);
                    // The total is divided by pagerSize and rounded up, so 30 gives 2, 31 gives 3
                    // and 0 gives 0.
                    maxPager = total / pagerSize + (total % pagerSize > 0 ? 1 : 0);
                    if (pagerIndex == 1) {
                        groupBuyingList.clear();
                    }
                    // An empty page appends nothing and leaves pagerIndex unchanged. The wrapper
                    // is the adapter set on the RecyclerView, so it is the one notified.
                    if (offLineCourseResult.size() > 0) {
                        hideDefaultView();
                        pagerIndex++;
                        groupBuyingList.addAll(offLineCourseResult);
                    }
                    if (groupBuyingList.size() == 0) {
                        switchDefaultView(0);
                    }
                    loadMoreWrapper.notifyDataSetChanged();
                } else {
                    // A missing or empty details field keeps the current items and shows the
                    // default view only when nothing has been loaded.
                    if (groupBuyingList.size() == 0) {
                        switchDefaultView(0);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void seriesCursesFail(String message) {
        swipeRefreshLayout.setRefreshing(false);
        // Pages loaded earlier stay visible after a failure. The default view appears only when
        // the list is empty, and the message is toasted in every case.
        if (groupBuyingList.size() == 0) {
            switchDefaultView(0);
        }
        ToastUtils.showToast(this, message);
    }
}
