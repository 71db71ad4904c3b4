/*
 * Shows a paged, vertically scrolling list of offline courses, filtered by a horizontal row of
 * three type tabs with ids 0, 4 and 5. Pages are loaded through HomeOfflineCoursePresenter and
 * come back through the HomeOfflineCourseInterface callbacks. pagerIndex, maxPager and status are
 * shared by the tab click, pull-to-refresh, load-more and result handlers, and every request sends
 * the current page, size and status. getDataSuccess replaces the list when the page is 1, appends
 * to it otherwise, and then advances pagerIndex. Tapping a course opens ActivitiesListActivity for
 * that course's id.
 */
package com.elratra.trainingroom.module.main.activity.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.elratra.trainingroom.R;
import com.elratra.trainingroom.baseclass.BaseFragment;
import com.elratra.trainingroom.baseclass.adapter.base.CommonAdapter;
import com.elratra.trainingroom.baseclass.adapter.base.LoadMoreWrapper;
import com.elratra.trainingroom.baseclass.adapter.base.MultiItemTypeAdapter;
import com.elratra.trainingroom.baseclass.adapter.base.ViewHolder;
import com.elratra.trainingroom.module.activities.activity.ActivitiesListActivity;
import com.elratra.trainingroom.module.main.widget.CoureLiveView;
import com.elratra.trainingroom.module.mine.model.WorkTypeModel;
import com.elratra.trainingroom.module.search.entity.SearchOfflineCourseEntity;
import com.elratra.trainingroom.utils.GsonUtils;
import com.elratra.trainingroom.utils.StringUtils;
import com.elratra.trainingroom.utils.glide.GlideUtils;
import com.elratra.trainingroom.widget.ZhiYueLayoutManager;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class HomeOfflineCourseFragment extends BaseFragment implements HomeOfflineCourseInterface {

    /**
     * 1-based index of the next page to request; it is reset to 1 on refresh or tab change and
     * incremented after every non-null response.
     */
    private int pagerIndex = 1;
    private int pagerSize = 15;
    /**
     * Page count derived from the server's total in getDataSuccess; it stays 0 until the first
     * response arrives, so a load-more request before then goes straight to setNoMoreData.
     */
    private int maxPager = 0;
    /**
     * Request code passed to startActivityForResult when a course is opened, and the value
     * onActivityResult matches against.
     */
    public final int RESULT_ACTIVITIES_LIST = 141;
    /**
     * Backing list shared by commonAdapter and loadMoreWrapper; it is changed in place and not
     * reassigned once initView has created it, so the adapter keeps seeing the same list.
     */
    private List<SearchOfflineCourseEntity> searchOfflineCourseEntities;
    private CommonAdapter commonAdapter;
    private LoadMoreWrapper loadMoreWrapper;
    private HomeOfflineCoursePresenter presenter;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Tab models for the horizontal row; the click handler keeps exactly one selected, and the
     * selected one's id becomes status.
     */
    private List<WorkTypeModel> titles = new ArrayList<>();
    private CommonAdapter horizontalAdapter;
    private RecyclerView mFlowLayout;
    /**
     * Type id sent with every request; it starts at 0 to match the first tab, which initView
     * creates selected.
     */
    private int status = 0;
    private Context mContext;
    private View mRootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated root is cached, so when the view is recreated for the same fragment
        // instance, initView does not run again and the tabs are not added twice.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.search_offlinecourse_fragment, null);
            mContext = getContext();
            presenter = new HomeOfflineCoursePresenter(this, getActivity());
            initView();
        }

        return mRootView;
    }


    private void initView() {
        // The first argument of each model is the id sent as the request type; only the first tab
        // starts selected, which matches status = 0.
        titles.add(new WorkTypeModel(0, "线下课", true));
        titles.add(new WorkTypeModel(4, "峰会", false));
        titles.add(new WorkTypeModel(5, "论坛", false));

        swipeRefreshLayout = (SwipeRefreshLayout) mRootView.findViewById(R.id.search_offline_swiperelayout);
        recyclerView = (RecyclerView) mRootView.findViewById(R.id.search_offline_recycleview);
        mFlowLayout = (RecyclerView) mRootView.findViewById(R.id.tabflowlayout);
        swipeRefreshLayout.setColorSchemeResources(android.R.color.black,
                android.R.color.holo_blue_light, android.R.color.holo_red_light,
                android.R.color.holo_orange_light);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            public void onRefresh() {
                // Pull-to-refresh restarts at page 1, so getDataSuccess clears the old items
                // before adding the new page.
                pagerIndex = 1;
                presenter.getOfflineCourseDatas(pagerSize, pagerIndex, status);
            }// 处理下拉刷新
        });
        ZhiYueLayoutManager zhiYueLayoutManager = new ZhiYueLayoutManager(mContext);
        zhiYueLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mFlowLayout.setLayoutManager(zhiYueLayoutManager);
        mFlowLayout.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
        // Tabs are bound in onBindViewHolder directly from titles, so convert is left empty.
        horizontalAdapter = new CommonAdapter(mContext, R.layout.item_worktype_select, titles) {
            @Override
            public void onBindViewHolder(ViewHolder holder, int position) {
                //设置默认数据
                setBindViewHolderData(holder, titles.get(position));
            }

            @Override
            protected void convert(ViewHolder holder, Object o, int position) {

            }
        };
        mFlowLayout.setAdapter(horizontalAdapter);
        horizontalAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Tapping the already selected tab does nothing. Otherwise the tapped tab becomes
                // the only selected one, paging restarts at 1, and the list reloads for its id.
                if (!titles.get(position).isSelected()) {
                    pagerIndex = 1;
                    titles.get(position).setSelected(true);
                    status = titles.get(position).getId();
                    for (int i = 0; i < titles.size(); i++) {
                        if (position != i) {
                            if (titles.get(i).isSelected()) {
                                titles.get(i).setSelected(false);
                            }
                        }
                    }
                    presenter.getOfflineCourseDatas(pagerSize, pagerIndex, status);
                    // Redraws all tabs so the backgrounds and colors set in setBindViewHolderData
                    // follow the new selection.
                    horizontalAdapter.notifyDataSetChanged();
                }

            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        if (searchOfflineCourseEntities == null) {
            searchOfflineCourseEntities = new ArrayList<>();
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // Rows are drawn by setConvertView from searchOfflineCourseEntities, so convert is left
        // empty here as well.
        commonAdapter = new CommonAdapter(mContext, R.layout.search_offline_item, searchOfflineCourseEntities) {

            @Override
            public void onBindViewHolder(ViewHolder holder, int position) {
                setConvertView(holder, searchOfflineCourseEntities.get(position), position);
            }

            @Override
            protected void convert(ViewHolder viewHolder, Object item, int position) {
            }
        };
        commonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                SearchOfflineCourseEntity data = searchOfflineCourseEntities.get(position);
                Intent intent = new Intent(mContext, ActivitiesListActivity.class);
                intent.putExtra("id_course", data.getId());
                // The outcome comes back through onActivityResult.
                startActivityForResult(intent, RESULT_ACTIVITIES_LIST);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        // The wrapper adds a load-more footer around commonAdapter and is the adapter the
        // RecyclerView shows, so list changes are announced on the wrapper.
        loadMoreWrapper = new LoadMoreWrapper(commonAdapter);
        loadMoreWrapper.setLoadMoreView(R.layout.layout_load_more);
        loadMoreWrapper.setOnLoadMoreListener(new LoadMoreWrapper.OnLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Example: a totalCount of 31 gives a maxPager of 3. After pages 1 to 3 have
                // loaded, pagerIndex is 4, so the next request ends in setNoMoreData instead of
                // another call.
                if (pagerIndex <= maxPager) {
                    presenter.getOfflineCourseDatas(pagerSize, pagerIndex, status);
                } else {
                    loadMoreWrapper.setNoMoreData(pagerSize);
                }
            }
        });
        recyclerView.setAdapter(loadMoreWrapper);
        // Initial load of page 1 for the default status 0.
        presenter.getOfflineCourseDatas(pagerSize, pagerIndex, status);
    }

    private void setConvertView(ViewHolder holder, SearchOfflineCourseEntity offlineCourseEntity, int position) {
        ((TextView) holder.getView(R.id.offlinecourse_item_tilte)).setText(offlineCourseEntity.getName());
        TextView priceTv = holder.getView(R.id.offlinecourse_item_price);
        CoureLiveView coureLiveView = holder.getView(R.id.searchitem_coureLiveView);
        //设置默认值
        coureLiveView.setCourseOfflineData(offlineCourseEntity.getStatus());

        // An empty or null price is treated as "0"; any other text must be numeric, or
        // Double.parseDouble throws.
        String price = TextUtils.isEmpty(offlineCourseEntity.getPrice()) ? "0" : offlineCourseEntity.getPrice();
        double priceNew = Double.parseDouble(price);
        // The value is divided by 100 and rounded to two decimals, and US symbols keep '.' as the
        // separator so Double.parseDouble can read the text back. For example, "1999" becomes
        // 19.99 and "5" becomes 0.05.
        DecimalFormat df = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
        double result = Double.parseDouble(df.format(priceNew / 100));
        StringUtils.getPriceColor(priceTv, result);
        holder.setText(R.id.offlinecourse_item_time, offlineCourseEntity.getTime_range());
        // Time and location rows are hidden when empty, so no blank line is left in the item.
        if (TextUtils.isEmpty(offlineCourseEntity.getTime_range())) {
            holder.setVisibility(R.id.offlinecourse_item_time, View.GONE);
        } else {
            holder.setVisibility(R.id.offlinecourse_item_time, View.VISIBLE);
        }
        holder.setText(R.id.offlinecourse_item_address, offlineCourseEntity.getLocation());
        if (TextUtils.isEmpty(offlineCourseEntity.getLocation())) {
            holder.setVisibility(R.id.offlinecourse_item_address, View.GONE);
        } else {
            holder.setVisibility(R.id.offlinecourse_item_address, View.VISIBLE);
        }
        ImageView carsLiftIv = holder.getView(R.id.offlinecourse_item_leftimg);
        GlideUtils.setHttpImg(mContext, offlineCourseEntity.getCover(), carsLiftIv,
                R.drawable.no_banner, 2, 8);

    }

    /**
     * Styles one tab from its selected flag: the selected background with white text, or the plain
     * background with font_666666 text.
     */
    private void setBindViewHolderData(ViewHolder holder, WorkTypeModel model) {
        TextView textView = holder.getView(R.id.item_worktype_select);
        textView.setText(model.getTitle());
        if (model.isSelected()) {
            textView.setBackground(ContextCompat.getDrawable(mContext, R.drawable.item_work_type_select_bg));
            textView.setTextColor(ContextCompat.getColor(mContext, R.color.white));
        } else {
            textView.setBackground(ContextCompat.getDrawable(mContext, R.drawable.item_work_type_bg));
            textView.setTextColor(ContextCompat.getColor(mContext, R.color.font_666666));

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When the result code equals RESULT_ACTIVITIES_LIST, the request is repeated with the
        // current pagerSize, pagerIndex and status.
        switch (resultCode) {
            case RESULT_ACTIVITIES_LIST:
                presenter.getOfflineCourseDatas(pagerSize, pagerIndex, status);
                break;
        }
    }


    @Override
    public void updateNetworkData(Object... obj) {

    }

    @Override
    public Context getCurrentContext() {
        return mContext;
    }

    @Override
    public void getDataSuccess(Object arrayList, int totalCount) {
        // Stops the pull-to-refresh spinner whether or not this response came from a refresh.
        if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
        // The result is turned back into text and parsed as a JSON list of course entities; a null
        // list falls through to the default-view branch.
        List<SearchOfflineCourseEntity> list = GsonUtils.jsonToList(
                arrayList.toString(), SearchOfflineCourseEntity.class);
        // Ceiling division: a totalCount of 31 with a pagerSize of 15 gives 2, plus 1 for the
        // remainder, so maxPager is 3; a totalCount of 30 gives exactly 2.
        maxPager = totalCount / pagerSize;
        maxPager += totalCount % pagerSize > 0 ? 1 : 0;
        if (list != null) {
            if (searchOfflineCourseEntities == null) {
                searchOfflineCourseEntities = new ArrayList<>();
            }
            // An empty page switches to the default view only while the list is on screen; a
            // non-empty page hides it.
            if (list.size() == 0 && recyclerView.isShown()) {
                switchDefaultView(0, mRootView);
            } else if (list.size() > 0) {
                hideDefaultView(mRootView);
            }

            // Page 1 replaces the current items, so a refresh or tab change never mixes old
            // results with new ones; later pages are appended.
            if (pagerIndex == 1) {
                if (searchOfflineCourseEntities.size() > 0) {
                    searchOfflineCourseEntities.clear();
                }
            }
            searchOfflineCourseEntities.addAll(list);
            // Advances to the next page even when the returned page was empty.
            pagerIndex++;
            loadMoreWrapper.notifyDataSetChanged();
        } else {
            switchDefaultView(0, mRootView);
        }
    }

    @Override
    public void getDataFail(String msg) {
        // On failure the default view is used only if nothing is listed, so items already loaded
        // stay visible after a failed load-more.
        if (searchOfflineCourseEntities.size() == 0) {
            switchDefaultView(0, mRootView);
        }
        if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }
}
