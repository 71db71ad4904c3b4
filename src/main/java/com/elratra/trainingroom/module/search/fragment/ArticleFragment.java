/*
 * Shows the article results of a search as a paged list with pull-to-refresh and load-more. The
 * host calls initDatas with the search key, which shows a loading dialog and asks
 * SearchMainPresenter for page 1. The presenter answers through getSearchMainDatasSucess or
 * getSearchMainDatasFail, which fill or empty the shared articleEntities list, advance pagerIndex
 * and redraw the LoadMoreWrapper. Refresh restarts at page 1, and load-more asks for pagerIndex
 * while it has not passed maxPager. onCreateView must run before initDatas, because the presenter
 * and context are set only there.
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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.elratra.trainingroom.R;
import com.elratra.trainingroom.baseclass.BaseFragment;
import com.elratra.trainingroom.baseclass.BaseWebViewActivity;
import com.elratra.trainingroom.baseclass.adapter.base.CommonAdapter;
import com.elratra.trainingroom.baseclass.adapter.base.LoadMoreWrapper;
import com.elratra.trainingroom.baseclass.adapter.base.MultiItemTypeAdapter;
import com.elratra.trainingroom.baseclass.adapter.base.ViewHolder;
import com.elratra.trainingroom.dialog.LoadingDialog;
import com.elratra.trainingroom.module.article.activity.ArticleNewDetailActivity;
import com.elratra.trainingroom.module.article.entity.ArticleListModel;
import com.elratra.trainingroom.module.search.iview.ISearchMainView;
import com.elratra.trainingroom.module.search.presenter.SearchMainPresenter;
import com.elratra.trainingroom.utils.ActivityNaviUtils;
import com.elratra.trainingroom.utils.GlideRoundTransform;
import com.elratra.trainingroom.utils.StringToast;
import com.elratra.trainingroom.utils.StringUtils;
import com.elratra.trainingroom.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class ArticleFragment extends BaseFragment implements ISearchMainView {
    private View mRootView;
    private Context mContext;
    private LoadingDialog loadingDialog;
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    private SearchMainPresenter presenter;
    //加载相关属性
    private int pagerIndex = 1;
    /**
     * pagerIndex is the next page to request: it starts at 1, is reset to 1 by refresh and
     * initDatas, and is advanced only after a non-empty page arrives. pagerSize is sent as the
     * page length and also divides the total into maxPager.
     */
    private int pagerSize = 15;
    /**
     * Stays 0 until the first response arrives, so a load-more before then finds pagerIndex 1 past
     * maxPager and ends the list at once.
     */
    private int maxPager = 0;
    private CommonAdapter commonAdapter;
    private LoadMoreWrapper loadMoreWrapper;
    /**
     * The adapter is built over this exact list, so results are cleared and added in place rather
     * than by assigning a new list.
     */
    private List<ArticleListModel> articleEntities;
    /**
     * Set only by initDatas; it is sent with every request and used to highlight matches in
     * titles.
     */
    private String searchKey;
    //用于判断是否执行过initDatas，是否获取过网络数据
    private boolean loadDataSuccess = false;

    /**
     * The view is inflated once and kept in mRootView, so when the fragment's view is recreated
     * the same view, adapters and list are returned and initView does not run again.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.search_article_fragment, null);
            mContext = getContext();
            if (loadingDialog == null) {
                loadingDialog = new LoadingDialog(mContext);
            }
            presenter = new SearchMainPresenter(this, getActivity());
            initView();
        }
        return mRootView;
    }

    private void initView() {
        swipeRefreshLayout = mRootView.findViewById(R.id.search_article_swiperelayout);
        recyclerView = mRootView.findViewById(R.id.search_article_recycleview);
        swipeRefreshLayout.setColorSchemeResources(android.R.color.black, android.R.color.holo_blue_light,
                android.R.color.holo_red_light, android.R.color.holo_orange_light);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            public void onRefresh() {
                // Going back to page 1 makes the success handler clear the old list before adding
                // the fresh results.
                pagerIndex = 1;
                presenter.searchArticleList(pagerIndex + "","",pagerSize + "",searchKey);
            }
        });

        if (articleEntities == null) {
            articleEntities = new ArrayList<>();
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        commonAdapter = new CommonAdapter(mContext, R.layout.search_article_item,
                articleEntities) {
            @Override
            public void onBindViewHolder(ViewHolder holder, int position) {
                setConvertView(holder, articleEntities.get(position), position);
            }

            @Override
            protected void convert(ViewHolder holder, Object o, int position) {
            }
        };
        commonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // An item with a non-empty href opens in the web view under the "webUrl" extra;
                // otherwise its id is passed as "id_article" to the article detail screen.
                if(!StringUtils.isEmpty(articleEntities.get(position).getHref())){//组件中标识--->网页
                    Intent intent = new Intent(mContext, BaseWebViewActivity.class);
                    intent.putExtra("webUrl",articleEntities.get(position).getHref());
                    startActivity(intent);
                }else{//组件中标识-文章
                    Bundle bundle = new Bundle();
                    bundle.putString("id_article",articleEntities.get(position).getId());
                    ActivityNaviUtils.forward(ArticleNewDetailActivity.class,bundle);
                }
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
                // Example: pageTotal 31 gives maxPager 3; after pages 1 to 3 arrive pagerIndex is
                // 4, past maxPager, so the wrapper is told there is no more data.
                if (pagerIndex <= maxPager) {
                    // Later pages go through getSearchMainDatas, with its arguments in a different
                    // order from the searchArticleList call used for page 1 and refresh.
                    presenter.getSearchMainDatas(searchKey, 3, pagerSize, pagerIndex);
                } else {
                    loadMoreWrapper.setNoMoreData(pagerSize);
                }
            }
        });
        recyclerView.setAdapter(loadMoreWrapper);
    }

    private void setConvertView(ViewHolder holder, ArticleListModel articleEntity, int position) {
        TextView tilte = holder.getView(R.id.search_article_item_tilte);
        // With a search key the title goes through matcherSearchTitle with the highlight color;
        // with an empty key the plain title is shown.
        tilte.setText(TextUtils.isEmpty(searchKey) ? articleEntity.getTitle() :
                StringUtils.matcherSearchTitle(getContext().getResources().getColor(R.color.font_72B18B),
                articleEntity.getTitle(), searchKey));
        holder.setText(R.id.search_article_item_author, articleEntity.getAuthor());
        // The visit count is formatted by getFilterNum and followed by the "人观看" suffix.
        holder.setText(R.id.search_article_item_time, Utils.getFilterNum(articleEntity.getVisit_num()) + "人观看");
        ImageView iconImg = holder.getView(R.id.search_article_item_leftimg);
        // An empty picture falls back to the default mipmap image; the image is center-cropped
        // first, then the rounded transform is applied.
        Glide.with(mContext).load(!StringUtils.isEmpty(articleEntity.getPictur()) ? articleEntity.getPictur() :
                R.mipmap.default_image ).
                transform(new CenterCrop(), new GlideRoundTransform(mContext, 5)).into(iconImg);
    }

    public void initDatas(String key) {
        // The flag is set before the request is sent, so it stays set even if the request fails,
        // and later calls, with the same or a new key, do nothing until
        // setLoadDataSuccessTag(false) clears it.
        if (!loadDataSuccess){
            loadDataSuccess = true;
            pagerIndex = 1;
            searchKey = key;
            if (loadingDialog == null){
                loadingDialog = new LoadingDialog(mContext);
            }
            loadingDialog.show();
            presenter.searchArticleList(pagerIndex + "","",pagerSize + "",searchKey);
        }
    }

    @Override
    public Context getCurrentContext() {
        return mContext;
    }

    @Override
    public void getSearchMainDatasSucess(Object arrayList, int pageTotal) {
        if (null != loadingDialog) {
            loadingDialog.dismiss();
        }
        final List<ArticleListModel> datas = (List<ArticleListModel>) arrayList;
        // Rounds the total up to whole pages: pageTotal 31 with pagerSize 15 gives 2 + 1 = 3,
        // while 30 gives exactly 2.
        maxPager = (pageTotal / pagerSize) + ((pageTotal % pagerSize) > 0 ? 1 : 0);
        if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
        if (articleEntities == null) {
            articleEntities = new ArrayList<>();
        }
        // A page-1 response, from initDatas or refresh, replaces the old results instead of adding
        // to them.
        if (pagerIndex == 1 && articleEntities.size() > 0) {
            articleEntities.clear();
        }
        if (null != datas && datas.size() > 0) {
            articleEntities.addAll(datas);
            // An empty or null page leaves pagerIndex unchanged, so the next load-more asks for
            // the same page again.
            pagerIndex++;
        }
        if (articleEntities != null) {
            // The empty view is shown only while the list is on screen; any non-empty list hides
            // it again.
            if (articleEntities.size() == 0 && recyclerView.isShown()) {
                switchDefaultView(0, mRootView);
            } else if (articleEntities.size() > 0) {
                hideDefaultView(mRootView);
            }
            loadMoreWrapper.notifyDataSetChanged();
        } else {
            switchDefaultView(0, mRootView);
        }
    }

    @Override
    public void getSearchMainDatasFail(String tips) {
        if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
        // Only a failure while on the first page swaps in the default view; failures on later
        // pages keep the loaded items and just show the toast.
        if (pagerIndex == 1) {
            switchDefaultView(1, mRootView);
        }
        StringToast.alert(mContext, tips);
        if (null != loadingDialog) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Passing false lets the next initDatas call search again with a new key.
     */
    public void setLoadDataSuccessTag(boolean loadDataSuccessTag){
        this.loadDataSuccess = loadDataSuccessTag;
    }
    //******************************************无用方法****************************************************//

    @Override
    public void updateNetworkData(Object... obj) {

    }

    @Override
    public void getCourseLiveListSucess(String arrayList, int pageTotal) {

    }

    @Override
    public void getCourseLiveListFail(String tips) {

    }
}
