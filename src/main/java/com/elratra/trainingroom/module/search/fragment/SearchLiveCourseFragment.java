/*
 * Shows live courses that match a search key in a paged, pull-to-refresh list. initDatas sends the
 * first request through SearchMainPresenter, which answers through getCourseLiveListSucess with a
 * JSON string and a total count, or through getCourseLiveListFail. On success the JSON is parsed
 * into SearchLiveCourseEntity rows, the page count is derived from the total, and the rows are
 * appended. Refresh, load-more and the callbacks share pagerIndex, which holds the next page and
 * advances only after a page is parsed. Tapping a row shows a hint toast and opens nothing.
 */
package com.elratra.trainingroom.module.search.fragment;

import android.content.Context;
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.elratra.trainingroom.R;
import com.elratra.trainingroom.baseclass.BaseFragment;
import com.elratra.trainingroom.baseclass.adapter.base.CommonAdapter;
import com.elratra.trainingroom.baseclass.adapter.base.LoadMoreWrapper;
import com.elratra.trainingroom.baseclass.adapter.base.MultiItemTypeAdapter;
import com.elratra.trainingroom.baseclass.adapter.base.ViewHolder;
import com.elratra.trainingroom.dialog.LoadingDialog;
import com.elratra.trainingroom.module.main.widget.CoureLiveView;
import com.elratra.trainingroom.module.search.entity.SearchLiveCourseEntity;
import com.elratra.trainingroom.module.search.iview.ISearchMainView;
import com.elratra.trainingroom.module.search.presenter.SearchMainPresenter;
import com.elratra.trainingroom.utils.GlideRoundTransform;
import com.elratra.trainingroom.utils.GsonUtils;
import com.elratra.trainingroom.utils.StringToast;
import com.elratra.trainingroom.utils.StringUtils;
import com.elratra.trainingroom.utils.ToastUtils;
import com.elratra.trainingroom.view.VipOriginalPriceView;

import java.util.ArrayList;
import java.util.List;

public class SearchLiveCourseFragment extends BaseFragment implements ISearchMainView {

    /**
     * 1-based page to request next. It is passed after pagerSize, because
     * getSearchCourseLiveListDatas takes the page size first.
     */
    private int pagerIndex = 1;
    private int pagerSize = 15;
    /**
     * Total page count, recomputed from the count in each response. It is 0 before any response,
     * so an early load-more reports no more data.
     */
    private int maxPager = 0;
    private Context mContext;
    private View mRootView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    private List<SearchLiveCourseEntity> searchLiveCourseEntities;
    private CommonAdapter commonAdapter;
    private LoadMoreWrapper loadMoreWrapper;
    private LoadingDialog loadingDialog;
    private SearchMainPresenter presenter;
    /**
     * Set by initDatas before the request is sent, so repeat calls are ignored until
     * setLoadDataSuccessTag(false) is called.
     */
    private boolean loadDataSuccess = false;
    private String searchKey;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated only once and reused. The loading dialog is also created here, so it exists
        // before the first request.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.search_onlinecourse_fragment, null);
            mContext = getContext();
            if (loadingDialog == null) {
                loadingDialog = new LoadingDialog(mContext);
            }
            presenter = new SearchMainPresenter(this, getActivity());
            initView();
        }
        return mRootView;
    }

    @Override
    public Context getCurrentContext() {
        return mContext;
    }

    private void initView() {
        swipeRefreshLayout = (SwipeRefreshLayout) mRootView.findViewById(R.id.search_online_swiperelayout);
        recyclerView = (RecyclerView) mRootView.findViewById(R.id.search_online_recycleview);
        swipeRefreshLayout.setColorSchemeResources(android.R.color.black,
                android.R.color.holo_blue_light,
                android.R.color.holo_red_light,
                android.R.color.holo_orange_light);
        // Refresh starts again at page 1 with the same key; the old rows are cleared only when the
        // reply arrives.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pagerIndex = 1;
                presenter.getSearchCourseLiveListDatas(pagerSize,pagerIndex , searchKey);
            }
        });
        if (searchLiveCourseEntities == null) {
            searchLiveCourseEntities = new ArrayList<>();
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        commonAdapter = new CommonAdapter(mContext, R.layout.fragment_searchlive_course_item, searchLiveCourseEntities) {
            @Override
            protected void convert(ViewHolder holder, Object searchLiveCourseEntity, int position) {

            }

            // Binds from the typed list by position instead of through convert.
            @Override
            public void onBindViewHolder(ViewHolder holder, int position) {
                SearchLiveCourseEntity searchLiveCourseEntity = searchLiveCourseEntities.get(position);
                setConvertView(holder, searchLiveCourseEntity, position);
            }
        };
        // Every tap shows the same hint string and opens no other screen.
        commonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                SearchLiveCourseEntity liveCourseEntity = searchLiveCourseEntities.get(position);
                ToastUtils.showToast(getContext(), getContext().getString(R.string.live_video_no_data_hint));
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        loadMoreWrapper = new LoadMoreWrapper(commonAdapter);
        loadMoreWrapper.setLoadMoreView(R.layout.layout_load_more);
        loadMoreWrapper.setOnLoadMoreListener(new LoadMoreWrapper.OnLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // With count 31 and pagerSize 15, maxPager is 3. Pages 1 to 3 are fetched, then
                // pagerIndex 4 is larger than maxPager and the footer shows no more data.
                if(pagerIndex <= maxPager){
                    presenter.getSearchCourseLiveListDatas(pagerSize,pagerIndex , searchKey);
                }else{
                    loadMoreWrapper.setNoMoreData();
                }
            }
        });
        recyclerView.setAdapter(loadMoreWrapper);
    }

    /**
     * How the price is shown depends on is_member_watch. Courses marked 1 show only the VIP logo,
     * and their price views are made INVISIBLE rather than GONE, so the row keeps its layout.
     */
    private void setConvertView(ViewHolder holder, final SearchLiveCourseEntity liveCourseEntity, int positon) {
        CoureLiveView coureLiveView = holder.getView(R.id.searchitem_coureLiveView);
        coureLiveView.setCourseLiveData(liveCourseEntity.getStatus());
        TextView price_Tv = holder.getView(R.id.searchitem_course_live_price);
        holder.setText(R.id.searchitem_course_live_time, liveCourseEntity.getStarted_at());
        VipOriginalPriceView viewById = holder.getView(R.id.vipOriginalPrice);
        TextView tvVipLogo = holder.getView(R.id.tvVipLogo);



        if (liveCourseEntity.getIs_member_watch() == 1) {
            tvVipLogo.setVisibility(View.VISIBLE);
            viewById.setVisibility(View.INVISIBLE);
            price_Tv.setVisibility(View.INVISIBLE);
        } else {
            tvVipLogo.setVisibility(View.GONE);
        price_Tv.setVisibility(View.VISIBLE);
        // The price string is divided by 100, so "1990" shows as 19.9; an empty string shows as 0.
        StringUtils.getPriceColor(price_Tv, TextUtils.isEmpty(liveCourseEntity.getPrice()) ? 0 :
                (Double.parseDouble(liveCourseEntity.getPrice()) / 100));
            // The original-price view appears only when is_show is 1, and it displays
            // member_price.
            if (liveCourseEntity.getIs_show() == 1) {
                viewById.setVisibility(View.VISIBLE);
                viewById.setVipOriginalPrice(liveCourseEntity.getMember_price());
            } else {
                viewById.setVisibility(View.INVISIBLE);
            }
        }
        TextView course_title = holder.getView(R.id.searchitem_course_live_title);
        course_title.setText(TextUtils.isEmpty(searchKey) ? liveCourseEntity.getName() :
                StringUtils.matcherSearchTitle(ContextCompat.getColor(mContext, R.color.font_72B18B), liveCourseEntity.getName(), searchKey));
        // The cover is scaled with FitCenter first, and the radius-5 rounded corners are then
        // applied to the scaled result.
        Glide.with(mContext).load(liveCourseEntity.getCover())
                .transform(new FitCenter(), new GlideRoundTransform(mContext, 5))
                .into(((ImageView) holder.getView(R.id.searchitem_course_live_image)));
    }

    public void setLoadDataSuccessTag(boolean mLoadDataSuccess) {
        loadDataSuccess = mLoadDataSuccess;
    }

    /**
     * Ignored once loadDataSuccess is true. Otherwise it resets paging and stores the key before
     * the first request.
     */
    public void initDatas(String search_keys) {
        if (!loadDataSuccess) {
            loadDataSuccess = true;
            pagerIndex = 1;
            searchKey = search_keys;
            if (loadingDialog == null) {
                loadingDialog = new LoadingDialog(mContext);
            }
            loadingDialog.show();
            presenter.getSearchCourseLiveListDatas(pagerSize,pagerIndex , searchKey);
        }
    }

    /**
     * The dialog and the refresh spinner are dismissed first, so they close even when the response
     * holds no rows.
     */
    @Override
    public void getCourseLiveListSucess(String response, int count) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
        if (searchLiveCourseEntities == null) {
            searchLiveCourseEntities = new ArrayList<>();
        }
        // Old rows are cleared only for a page-1 reply. For count 31 and pagerSize 15, the page
        // count below is 31 / 15 = 2 plus 1 for the remainder of 1, giving 3.
        if(pagerIndex == 1 && searchLiveCourseEntities.size() > 0){
            searchLiveCourseEntities.clear();
        }
        // number of pages, rounded up
        maxPager = count / Integer.valueOf(pagerSize) + (count % Integer.valueOf(pagerSize) > 0 ? 1 : 0);
        List<SearchLiveCourseEntity> liveCourseEntityList = GsonUtils.jsonToList(response, SearchLiveCourseEntity.class);
        // A null parse result shows default view 0 and leaves pagerIndex unchanged. Rows are added
        // only while recyclerView exists.
        if (liveCourseEntityList != null) {
            if (recyclerView != null) {

                // An empty page shows default view 0 only if the list is on screen, and pagerIndex
                // still advances.
                if (liveCourseEntityList.size() == 0 && recyclerView.isShown()) {
                    switchDefaultView(0, mRootView);
                } else if (liveCourseEntityList.size() > 0) {
                    hideDefaultView(mRootView);
                }
                pagerIndex++;
                searchLiveCourseEntities.addAll(liveCourseEntityList);
                loadMoreWrapper.notifyDataSetChanged();
            }
        } else {
            switchDefaultView(0, mRootView);
        }
    }

    /**
     * pagerIndex stays the same, so the next attempt retries the same page. A failure on the first
     * page shows default view 1.
     */
    @Override
    public void getCourseLiveListFail(String errMsg) {
        if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
        if (pagerIndex == 1) {
            switchDefaultView(1, mRootView);
        }
        StringToast.alert(mContext, errMsg);
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void getSearchMainDatasSucess(Object listJSON, int TotalCount) {

    }

    @Override
    public void getSearchMainDatasFail(String errMsg) {

    }

    @Override
    public void updateNetworkData(Object... obj) {

    }
}
