/*
 * Shows community posts that match a search key in a paged, pull-to-refresh list, and opens a
 * post's detail screen when a row is tapped. A caller passes the key to initDatas, which sends the
 * first page request through SearchMainPresenter. The presenter answers through
 * getSearchMainDatasSucess or getSearchMainDatasFail, which append rows or show an empty or error
 * view. Refresh, load-more and both callbacks share pagerIndex: it is reset to 1 before a
 * first-page request and advanced only after a successful page. onCreateView must run before
 * initDatas, because initDatas uses the context and presenter that onCreateView sets up.
 */
package com.elratra.trainingroom.module.search.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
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
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.elratra.trainingroom.R;
import com.elratra.trainingroom.baseclass.BaseFragment;
import com.elratra.trainingroom.baseclass.adapter.base.CommonAdapter;
import com.elratra.trainingroom.baseclass.adapter.base.LoadMoreWrapper;
import com.elratra.trainingroom.baseclass.adapter.base.MultiItemTypeAdapter;
import com.elratra.trainingroom.baseclass.adapter.base.ViewHolder;
import com.elratra.trainingroom.dialog.LoadingDialog;
import com.elratra.trainingroom.helper.UserHelper;
import com.elratra.trainingroom.module.main.activity.CommunityDetailsActivity;
import com.elratra.trainingroom.module.main.entity.CommunityEntity;
import com.elratra.trainingroom.module.main.entity.CommunityModel;
import com.elratra.trainingroom.module.search.iview.ISearchMainView;
import com.elratra.trainingroom.module.search.presenter.SearchMainPresenter;
import com.elratra.trainingroom.utils.GlideRoundTransform;
import com.elratra.trainingroom.utils.StringToast;
import com.elratra.trainingroom.utils.StringUtils;
import com.elratra.trainingroom.utils.TimeCountUtil;
import com.elratra.trainingroom.utils.glide.GlideUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchCaseFragment extends BaseFragment implements ISearchMainView {

    /**
     * 1-based page to request next. It is reset to 1 for a new search or a refresh and incremented
     * after each page that returns details.
     */
    private int pagerIndex = 1;
    private int pagerSize = 15;
    /**
     * Upper bound that load-more checks pagerIndex against, taken from the first page's
     * total_count as the server returns it. It stays 0 until then, so a load-more before any
     * response (1 <= 0 is false) reports no more data.
     */
    private int maxPager = 0;
    private Context mContext;
    private View mRootView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    /**
     * Backing list shared by the adapter, the click listener and the response callback. Rows are
     * cleared only when a page-1 reply arrives, so the old results stay visible until the new ones
     * come in.
     */
    private List<CommunityEntity> searchCaseEntities;
    private CommonAdapter commonAdapter;
    private LoadMoreWrapper loadMoreWrapper;
    private LoadingDialog loadingDialog;
    private SearchMainPresenter presenter;
    /**
     * Guard for initDatas: once a search has been sent, repeat calls are ignored until
     * setLoadDataSuccessTag(false) re-arms it.
     */
    private boolean loadDataSuccess = false;
    /**
     * Key used for every request and for highlighting titles; it is null until initDatas sets it.
     */
    private String searchKey;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is inflated only once and then reused, so the presenter, the adapter and
        // the loaded rows survive when the view is asked for again.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.search_onlinecourse_fragment, null);
            mContext = getContext();
            presenter = new SearchMainPresenter(this, getActivity());
            initView();
        }
        return mRootView;
    }

    @Override
    public Context getCurrentContext() {
        return mContext;
    }

    /**
     * Lets the host re-arm initDatas, for example by passing false before a new key so that the
     * next initDatas call searches again.
     */
    public void setLoadDataSuccessTag(boolean mLoadDataSuccess) {
        loadDataSuccess = mLoadDataSuccess;
    }

    private void initView() {
        swipeRefreshLayout = (SwipeRefreshLayout) mRootView.findViewById(R.id.search_online_swiperelayout);
        recyclerView = (RecyclerView) mRootView.findViewById(R.id.search_online_recycleview);
        swipeRefreshLayout.setColorSchemeResources(android.R.color.black,
                android.R.color.holo_blue_light,
                android.R.color.holo_red_light,
                android.R.color.holo_orange_light);
        // Pull-to-refresh asks for page 1 with the current key. The old rows are replaced only
        // when the response arrives.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pagerIndex = 1;
                presenter.getSearchListCommunityDatas(pagerIndex, pagerSize, UserHelper.getInstance().getUserInfo().getPhone(),
                        "0", -1 , searchKey);
            }
        });

        // Created once, so the adapter below and every later response work on this same list
        // instance.
        if (searchCaseEntities == null) {
            searchCaseEntities = new ArrayList<>();
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        commonAdapter = new CommonAdapter(mContext, R.layout.search_case_item, searchCaseEntities) {
            @Override
            protected void convert(ViewHolder holder, Object searchCaseEntity, int position) {

            }

            // Binding happens here rather than in convert, reading the typed entity straight from
            // searchCaseEntities by position.
            @Override
            public void onBindViewHolder(ViewHolder holder, int position) {
                CommunityEntity searchCaseEntity = searchCaseEntities.get(position);
                setConvertView(holder, searchCaseEntity, position);
            }

        };
        // position indexes searchCaseEntities directly, and the entity's id goes to the detail
        // screen as the "communityId" extra.
        commonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                CommunityEntity searchCaseEntity_item = searchCaseEntities.get(position);
                startActivity(new Intent(getContext(), CommunityDetailsActivity.class)
                        .putExtra("communityId", searchCaseEntity_item.getId()));
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        // Wrapping the adapter adds a footer row that triggers the next page, so data changes are
        // notified on the wrapper and not on commonAdapter.
        loadMoreWrapper = new LoadMoreWrapper(commonAdapter);
        loadMoreWrapper.setLoadMoreView(R.layout.layout_load_more);
        loadMoreWrapper.setOnLoadMoreListener(new LoadMoreWrapper.OnLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Example: after page 1 succeeds, pagerIndex is 2, so another page is requested
                // while maxPager is 2 or more; otherwise the footer switches to no more data.
                if(pagerIndex <= maxPager){
                    presenter.getSearchListCommunityDatas(pagerIndex, pagerSize, UserHelper.getInstance().getUserInfo().getPhone(),
                            "0", -1 , searchKey);
                }else{
                    loadMoreWrapper.setNoMoreData(pagerSize);
                }
            }
        });
        recyclerView.setAdapter(loadMoreWrapper);
    }

    /**
     * The flag is set before the request is sent, so a failed request does not re-enable this
     * method; only setLoadDataSuccessTag can. The loading dialog is created lazily the first time
     * it is needed.
     */
    public void initDatas(String search_keys) {
        if (!loadDataSuccess) {
            loadDataSuccess = true;
            searchKey = search_keys;
            if (loadingDialog == null) {
                loadingDialog = new LoadingDialog(mContext);
            }
            loadingDialog.show();
            pagerIndex = 1;
            presenter.getSearchListCommunityDatas(pagerIndex, pagerSize, UserHelper.getInstance().getUserInfo().getPhone(),
                    "0", -1 , searchKey);
        }
    }

    /**
     * Runs on every bind, so each branch sets visibility explicitly to undo what a recycled holder
     * may still show.
     */
    private void setConvertView(ViewHolder holder, CommunityEntity searchCaseEntity, int possinon) {
        holder.setText(R.id.searchitem_community_username, searchCaseEntity.getStudent_name());
        holder.setText(R.id.searchitem_community_time, new TimeCountUtil().timeCount(searchCaseEntity.getCreate_time()));
        TextView course_title = holder.getView(R.id.searchitem_community_title);
        // With a non-empty key, matches in the title are coloured through
        // StringUtils.matcherSearchTitle; with no key, the plain title is shown.
        course_title.setText(TextUtils.isEmpty(searchKey) ? searchCaseEntity.getTitle() :
                StringUtils.matcherSearchTitle(ContextCompat.getColor(mContext, R.color.font_72B18B), searchCaseEntity.getTitle(), searchKey));
        holder.setText(R.id.searchitem_community_context,searchCaseEntity.getSummary());
        if (!TextUtils.isEmpty(searchCaseEntity.getThumbnail())) {
            holder.setVisibility(R.id.searchitem_community_img, View.VISIBLE);
            // A URL containing ".gif" is loaded as an animated GIF with 8-radius rounded corners,
            // full disk caching and no memory cache. Every other URL goes through
            // GlideUtils.setHttpImg.
            if (searchCaseEntity.getThumbnail().contains(".gif")) {
                RequestOptions options = RequestOptions.bitmapTransform(new GlideRoundTransform(mContext, 8))
                        .placeholder(R.drawable.no_banner)
                        .error(R.drawable.no_banner)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .skipMemoryCache(true);

                Glide.with(mContext)
                        .asGif()
                        .apply(options)
                        .load(searchCaseEntity.getThumbnail())
                        .listener(listener)
                        .into(((ImageView) holder.getView(R.id.searchitem_community_img)));
            } else {
                GlideUtils.setHttpImg(mContext, searchCaseEntity.getThumbnail(),
                        ((ImageView) holder.getView(R.id.searchitem_community_img)), R.drawable.no_banner, 2, 8);
            }
        } else {
            holder.setVisibility(R.id.searchitem_community_img, View.GONE);
        }
        GlideUtils.LoadCircleImage(mContext, searchCaseEntity.getStudent_avatar(), ((ImageView) holder.getView(R.id.searchitem_community_userimg)), false);
    }

    /**
     * Both callbacks return false, which lets Glide carry on with its default handling and put the
     * image or the error drawable into the target.
     */
    private RequestListener listener = new RequestListener<Drawable>() {
        @Override
        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
            return false;
        }

        @Override
        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
            return false;
        }
    };

    /**
     * Paging advances only when details is non-null. On page 1 the old rows are cleared, maxPager
     * is taken from total_count, and an empty page shows default view 0. If details is null on a
     * later page, the list is marked as having no more data.
     */
    @Override
    public void getSearchMainDatasSucess(Object listJSON, int TotalCount) {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        CommunityModel communityModel = (CommunityModel) listJSON;
        if (communityModel.getDetails() != null) {
            if (pagerIndex == 1 && searchCaseEntities.size() > 0) {
                searchCaseEntities.clear();
            }
            if (pagerIndex == 1 ) {
                maxPager = communityModel.getTotal_count();
                if(communityModel.getDetails().size() > 0){
                    hideDefaultView(mRootView);
                }else{
                    switchDefaultView(0,mRootView);
                }
            }
            searchCaseEntities.addAll(communityModel.getDetails());
            loadMoreWrapper.notifyDataSetChanged();
            // The index is raised after the rows are appended, so the next load-more asks for the
            // following page.
            pagerIndex++;
        } else {
            if (pagerIndex == 1) {
                switchDefaultView(0, mRootView);
            } else {
                loadMoreWrapper.setNoMoreData();
            }
        }
    }

    /**
     * pagerIndex is left unchanged, so the next refresh or load-more retries the same page. Only a
     * failure on the first page swaps the list for default view 1.
     */
    @Override
    public void getSearchMainDatasFail(String errMsg) {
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
    public void getCourseLiveListSucess(String response, int count) {

    }

    @Override
    public void getCourseLiveListFail(String errMsg) {

    }

    @Override
    public void updateNetworkData(Object... obj) {

    }

}
