/*
 * Shows offline-course search results as a paged list beneath a horizontal row of three filter
 * tabs. Every request passes the page number, pagerSize, the search key and status, the id of the
 * selected tab, to HomeOfflineCoursePresenter. The answer comes back as a JSON string in
 * getDataSuccess, which parses it, clears the list on page 1, appends the page and advances
 * pagerIndex. initDatas starts the first search once, tab clicks and pull-to-refresh restart at
 * page 1, and load-more continues while pagerIndex has not passed maxPager; onCreateView must run
 * first, since the presenter is created there.
 */
package com.elratra.trainingroom.module.search.fragment;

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
import com.elratra.trainingroom.dialog.LoadingDialog;
import com.elratra.trainingroom.module.activities.activity.ActivitiesListActivity;
import com.elratra.trainingroom.module.main.activity.home.HomeOfflineCourseInterface;
import com.elratra.trainingroom.module.main.activity.home.HomeOfflineCoursePresenter;
import com.elratra.trainingroom.module.main.widget.CoureLiveView;
import com.elratra.trainingroom.module.mine.model.WorkTypeModel;
import com.elratra.trainingroom.module.search.entity.SearchOfflineCourseEntity;
import com.elratra.trainingroom.utils.GsonUtils;
import com.elratra.trainingroom.utils.StringToast;
import com.elratra.trainingroom.utils.StringUtils;
import com.elratra.trainingroom.utils.glide.GlideUtils;
import com.elratra.trainingroom.widget.ZhiYueLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class OfflineCourseFragment extends BaseFragment implements HomeOfflineCourseInterface {
    private View mRootView;
    private Context mContext;
    private LoadingDialog loadingDialog;
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    private HomeOfflineCoursePresenter presenter;
    /**
     * The results adapter is built over this list, so responses change it in place and it is never
     * reassigned.
     */
    private List<SearchOfflineCourseEntity> searchOfflineCourseEntities = new ArrayList<>();
    //加载相关属性
    private int pagerIndex = 1;
    private int pagerSize = 15;
    /**
     * Stays 0 until the first response, so a load-more before then ends the list at once.
     */
    private int maxPager = 0;
    private CommonAdapter commonAdapter;
    private LoadMoreWrapper loadMoreWrapper;
    /**
     * Used as the request code when opening the activities list, and compared against the result
     * code when that screen returns.
     */
    public final int RESULT_ACTIVITIES_LIST = 141;
    private String searchKey;
    /**
     * Blocks initDatas from searching again until setLoadDataSuccessTag(false) clears it.
     */
    private boolean loadDataSuccess = false;
    private List<WorkTypeModel> titles = new ArrayList<>();
    private RecyclerView mFlowLayout;
    private CommonAdapter horizontalAdapter;
    /**
     * Id of the selected tab; its start value 0 matches the first tab, which is selected by
     * default.
     */
    private int status = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated once and kept, so a recreated fragment view reuses it and initView,
        // which adds the tabs, does not run a second time.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.search_offlinecourse_fragment, null);
            mContext = getContext();
            if (loadingDialog == null) {
                loadingDialog = new LoadingDialog(mContext);
            }
            presenter = new HomeOfflineCoursePresenter(this, getActivity());
            initView();
        }
        return mRootView;
    }

    /**
     * Passing false lets the next initDatas call search again.
     */
    public void setLoadDataSuccessTag(boolean loadDataSuccessTag) {
        this.loadDataSuccess = loadDataSuccessTag;
    }

    private void initView() {
        // The first tab's id 0 and its selected flag match the initial status, so the first search
        // is for that tab.
        titles.add(new WorkTypeModel(0, "线下课", true));
        titles.add(new WorkTypeModel(4, "峰会", false));
        titles.add(new WorkTypeModel(5, "论坛", false));
        swipeRefreshLayout = mRootView.findViewById(R.id.search_offline_swiperelayout);
        recyclerView = mRootView.findViewById(R.id.search_offline_recycleview);
        swipeRefreshLayout.setColorSchemeResources(android.R.color.black, android.R.color.holo_blue_light,
                android.R.color.holo_red_light, android.R.color.holo_orange_light);
        mFlowLayout = mRootView.findViewById(R.id.tabflowlayout);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            public void onRefresh() {
                // Refresh keeps the current tab's status and goes back to page 1, so the response
                // replaces the list.
                pagerIndex = 1;
                presenter.getSearchOfflineCourseDatas(pagerIndex, pagerSize, searchKey, status);
            }
        });

        ZhiYueLayoutManager zhiYueLayoutManager = new ZhiYueLayoutManager(mContext);
        zhiYueLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mFlowLayout.setLayoutManager(zhiYueLayoutManager);
        mFlowLayout.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
        // Tab strip adapter; items are bound through setBindViewHolderData, so convert is left
        // empty.
        horizontalAdapter = new CommonAdapter(mContext, R.layout.item_worktype_select, titles) {
            @Override
            public void onBindViewHolder(ViewHolder holder, int position) {
                setBindViewHolderData(holder, titles.get(position));
            }

            @Override
            protected void convert(ViewHolder holder, Object o, int i) {

            }
        };
        mFlowLayout.setAdapter(horizontalAdapter);
        horizontalAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Clicking the tab that is already selected sends no request.
                if (titles.get(position).isSelected()) {
                    return;
                }
                // Resetting to page 1 makes the response replace the current list with the new
                // tab's results.
                pagerIndex = 1;
                titles.get(position).setSelected(true);
                status = titles.get(position).getId();
                // Keeps exactly one tab selected: the clicked tab was just set, and every other
                // selected tab is cleared.
                for (int i = 0; i < titles.size(); i++) {
                    if (position != i && titles.get(i).isSelected()) {
                        titles.get(i).setSelected(false);
                    }
                }
                presenter.getSearchOfflineCourseDatas(pagerIndex, pagerSize, searchKey, status);
                // Redraws all tabs so the selected and unselected styles follow the new state.
                horizontalAdapter.notifyDataSetChanged();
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
        commonAdapter = new CommonAdapter(mContext, R.layout.search_offline_item,
                searchOfflineCourseEntities) {
            @Override
            public void onBindViewHolder(ViewHolder holder, int position) {
                setConvertView(holder, searchOfflineCourseEntities.get(position), position);
            }

            @Override
            protected void convert(ViewHolder holder, Object o, int position) {
            }
        };
        commonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Opens the activities list for the tapped course, passing its id as "id_course".
                SearchOfflineCourseEntity offlineCourseEntity = searchOfflineCourseEntities.get(position);
                Intent intent = new Intent(mContext, ActivitiesListActivity.class);
                intent.putExtra("id_course", offlineCourseEntity.getId());
                startActivityForResult(intent, RESULT_ACTIVITIES_LIST);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        loadMoreWrapper = new LoadMoreWrapper<>(commonAdapter);
        loadMoreWrapper.setLoadMoreView(R.layout.layout_load_more);
        loadMoreWrapper.setOnLoadMoreListener(new LoadMoreWrapper.OnLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Example: total_count 31 gives maxPager 3; once three pages have arrived
                // pagerIndex is 4 and the wrapper is told there is no more data.
                if (pagerIndex <= maxPager) {
                    presenter.getSearchOfflineCourseDatas(pagerIndex, pagerSize, searchKey, status);
                } else {
                    loadMoreWrapper.setNoMoreData();
                }
            }
        });
        recyclerView.setAdapter(loadMoreWrapper);
    }

    private void setConvertView(ViewHolder holder, SearchOfflineCourseEntity offlineCourseEntity, int position) {
        CoureLiveView pmCoureLiveView = holder.getView(R.id.searchitem_coureLiveView);
        // The course status decides what the CoureLiveView shows.
        pmCoureLiveView.setCourseOfflineData(offlineCourseEntity.getStatus());
        TextView tilte = holder.getView(R.id.offlinecourse_item_tilte);
        tilte.setText(TextUtils.isEmpty(searchKey) ? offlineCourseEntity.getName() :
                StringUtils.matcherSearchTitle(ContextCompat.getColor(mContext, R.color.font_72B18B),
                        offlineCourseEntity.getName(), searchKey));
        TextView  payPrice=  holder.getView(R.id.offlinecourse_item_price);
        // The price string is divided by 100 for display, so "1990" becomes 19.9; an empty string
        // shows 0.00, while a non-numeric one makes parseDouble throw.
        double price = TextUtils.isEmpty(offlineCourseEntity.getPrice()) ? 0.00 : Double.parseDouble(offlineCourseEntity.getPrice()) / 100;
        StringUtils.getPriceColor(payPrice, price);
        holder.setText(R.id.offlinecourse_item_time, offlineCourseEntity.getTime_range());
        holder.setText(R.id.offlinecourse_item_address, offlineCourseEntity.getLocation());
        ImageView iconImg = holder.getView(R.id.offlinecourse_item_leftimg);
        GlideUtils.setHttpImg(mContext, offlineCourseEntity.getCover(), iconImg, R.drawable.no_banner, 2, 6);
    }

    private void setBindViewHolderData(ViewHolder holder, WorkTypeModel model) {
        TextView textView = holder.getView(R.id.item_worktype_select);
        textView.setText(model.getTitle());
        // The selected tab gets the highlighted background and white text; the others get the
        // plain background and gray text.
        if (model.isSelected()) {
            textView.setBackground(ContextCompat.getDrawable(mContext, R.drawable.item_work_type_select_bg));
            textView.setTextColor(ContextCompat.getColor(mContext, R.color.white));
        } else {
            textView.setBackground(ContextCompat.getDrawable(mContext, R.drawable.item_work_type_bg));
            textView.setTextColor(ContextCompat.getColor(mContext, R.color.font_666666));
        }
    }

    public void initDatas(String key) {
        // Runs only once until the flag is cleared, and the flag is set even if the request later
        // fails.
        if (!loadDataSuccess) {
            pagerIndex = 1;
            loadDataSuccess = true;
            searchKey = key;
            if (loadingDialog == null) {
                loadingDialog = new LoadingDialog(mContext);
            }
            loadingDialog.show();
            presenter.getSearchOfflineCourseDatas(pagerIndex, pagerSize, searchKey, status);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only when the opened activity returns result code 141. The request uses the
        // current pagerIndex, which after a successful load is the next page, so its results are
        // appended rather than replacing the list.
        if (resultCode == RESULT_ACTIVITIES_LIST) {
            presenter.getSearchOfflineCourseDatas(pagerIndex, pagerSize, searchKey, status);
        }
    }


    @Override
    public Context getCurrentContext() {
        return mContext;
    }

    @Override
    public void getDataSuccess(Object listJSON, int total_count) {
        if (null != loadingDialog) {
            loadingDialog.dismiss();
        }
        if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
        // The presenter delivers the page as a JSON string, which is parsed here into entities.
        final List<SearchOfflineCourseEntity> datas = GsonUtils.jsonToList((String) listJSON,
                SearchOfflineCourseEntity.class);
        // Rounds up to whole pages: 31 items give 3 pages, and 0 items give 0.
        maxPager = (total_count / pagerSize) + ((total_count % pagerSize) > 0 ? 1 : 0);
        if (null != datas) {
            if (datas.size() == 0 && recyclerView.isShown()) {
                switchDefaultView(0, mRootView);
            } else if (datas.size() > 0) {
                hideDefaultView(mRootView);
            }
            // Page 1, from initDatas, refresh or a tab click, replaces the old results.
            if (pagerIndex == 1) {
                searchOfflineCourseEntities.clear();
            }
            searchOfflineCourseEntities.addAll(datas);
            loadMoreWrapper.notifyDataSetChanged();
            // pagerIndex advances even after an empty page: an empty first page with total_count 0
            // leaves pagerIndex 2 and maxPager 0, so load-more then reports no more data.
            pagerIndex++;
        } else {
            // A reply that cannot be parsed into a list shows the default view and leaves
            // pagerIndex and the list as they were.
            switchDefaultView(0, mRootView);
        }
    }

    @Override
    public void getDataFail(String tips) {
        // Only a failure while on the first page swaps in the default view; later-page failures
        // keep the loaded items.
        if (pagerIndex == 1) {
            switchDefaultView(1, mRootView);
        }
        StringToast.alert(mContext, tips);
        if (null != loadingDialog) {
            loadingDialog.dismiss();
        }
        swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Callback of the presenter's interface that this fragment leaves empty.
     */
    @Override
    public void updateNetworkData(Object... obj) {

    }
}
