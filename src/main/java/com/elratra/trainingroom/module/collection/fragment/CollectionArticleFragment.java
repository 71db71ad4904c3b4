/*
 * Shows the user's collected articles in a list with pull-to-refresh and paging. The presenter
 * fetches a page and calls back updatearticleui, which appends the results, moves page forward and
 * works out maxPage from the total count. The load-more wrapper then asks for the current page
 * until page passes maxPage. A CollectionArticleEvent on the bus resets to page one and reloads.
 * Tapping an article opens its href in a web view when it has one, and otherwise opens the native
 * detail screen.
 */
package com.elratra.trainingroom.module.collection.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.project.busEvent.BaseEvent;
import com.project.busEvent.BusManagerUtils;
import com.project.busEvent.IBusReceiver;
import com.elratra.trainingroom.R;
import com.elratra.trainingroom.baseclass.BaseFragment;
import com.elratra.trainingroom.baseclass.BaseWebViewActivity;
import com.elratra.trainingroom.baseclass.adapter.base.LoadMoreWrapper;
import com.elratra.trainingroom.module.article.activity.ArticleNewDetailActivity;
import com.elratra.trainingroom.module.article.entity.ArticleEntity;
import com.elratra.trainingroom.module.browsehistory.entity.BrowseCourseEntity;
import com.elratra.trainingroom.module.browsehistory.entity.BrowseExerciseEntity;
import com.elratra.trainingroom.module.collection.adapter.CollectionArticleAdapter;
import com.elratra.trainingroom.module.collection.event.CollectionArticleEvent;
import com.elratra.trainingroom.module.collection.iview.CollectionIview;
import com.elratra.trainingroom.module.collection.presenter.CollectionPresenter;
import com.elratra.trainingroom.utils.ActivityNaviUtils;
import com.elratra.trainingroom.utils.MyItemDecoration;
import com.elratra.trainingroom.utils.StringToast;
import com.elratra.trainingroom.utils.StringUtils;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class CollectionArticleFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, CollectionIview, CollectionArticleAdapter.MyItemOnClickListener, IBusReceiver {
    private SwipeRefreshLayout browse_article_refreshlayout;
    private RecyclerView browse_article_recycleview;
    private View mRootView;
    private CollectionPresenter browseHistoryPresenter;
    private CollectionArticleAdapter browseArticleAdapter;
    private Context mContext;
    private List<ArticleEntity> Articlelists = new ArrayList<>();
    private int page = 1;
    private int pageSize = 15;
    private int maxPage = 0;
    private LoadMoreWrapper moreWrapper;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is built once and then reused, so attaching the fragment again keeps the list
        // and paging state and does not fetch again.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.browse_article_fragment, container, false);
            mContext = getContext();
            browseHistoryPresenter = new CollectionPresenter(this, getActivity());
            browse_article_refreshlayout = (SwipeRefreshLayout) mRootView.findViewById(R.id.browse_article_refreshlayout);
            browse_article_recycleview = (RecyclerView) mRootView.findViewById(R.id.browse_article_recycleview);
            // initview must run before initData, because initData notifies moreWrapper, which
            // initview creates.
            initview();
            initData(1);
        }
        return mRootView;
    }

    /**
     * 获取收藏的文章数据
     */
    private void initData(int index) {
        switch (index) {
            case 1://文章列表
                // The list is emptied and the display refreshed before the request, so stale rows
                // disappear while the page loads. page must already be set by the caller.
                Articlelists.clear();
                moreWrapper.notifyDataSetChanged();
                browseHistoryPresenter.ArticleList(page + "", pageSize + "");
                break;
            default:
                break;
        }

    }

    private void initview() {
        BusManagerUtils.register(this);
        browseArticleAdapter = new CollectionArticleAdapter(getActivity());
        browseArticleAdapter.setItemOnClickListener(this);
        browse_article_refreshlayout.setOnRefreshListener(this);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        browse_article_recycleview.setLayoutManager(manager);
        MyItemDecoration myItemDecoration = new MyItemDecoration();
        browse_article_recycleview.addItemDecoration(myItemDecoration);
        moreWrapper = new LoadMoreWrapper(browseArticleAdapter);
        moreWrapper.setLoadMoreView(R.layout.layout_load_more);
        moreWrapper.setOnLoadMoreListener(new LoadMoreWrapper.OnLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // page already names the next page to fetch, since updatearticleui increments it
                // after each response, so the test uses <=. With count 31 and pageSize 15, maxPage
                // is 3, and after page 3 arrives page becomes 4 and no more data is shown.
                if (page <= maxPage) {
                    browseHistoryPresenter.ArticleList(page + "", pageSize + "");
                } else {
                    moreWrapper.setNoMoreData();
                }
            }
        });
        browse_article_recycleview.setAdapter(moreWrapper);
        // The adapter and this fragment share the Articlelists instance, so later addAll calls
        // change what the adapter shows.
        browseArticleAdapter.setArticleList(Articlelists);
    }

    @Override
    public void onRefresh() {
        // Only the page counter is reset here. The old rows are cleared when the response arrives
        // with page still 1.
        page = 1;
        browseHistoryPresenter.ArticleList(page + "", pageSize + "");
    }

    @Override
    public Context getCurrentContext() {
        return mContext;
    }

    @Override
    public void updateCouseui(List<BrowseCourseEntity> list, int pageSize) {

    }

    @Override
    public void updateExerciseui(List<BrowseExerciseEntity> list, int pageSize) {

    }

    /**
     * 收藏的文章
     */
    @Override
    public void updatearticleui(List<ArticleEntity> list, int count) {
        browse_article_refreshlayout.setRefreshing(false);
        // A null result is treated as empty, so paging still moves forward and the empty view can
        // still appear.
        if (list == null) {
            list = new ArrayList<>();
        }
        if (page == 1) {
            Articlelists.clear();
        }
        page = page + 1;
        // Ceiling of count divided by pageSize: 31 gives 2 + 1 = 3, 30 gives 2, and 0 gives 0.
        maxPage = count / Integer.valueOf(pageSize) + (count % Integer.valueOf(pageSize) > 0 ? 1 : 0);
        Articlelists.addAll(list);
        browseArticleAdapter.setArticleList(Articlelists);
        // An empty total list switches the default view to 2 and a non-empty one hides it.
        // failResponse uses default view 1 instead.
        if (Articlelists.size() == 0) {
            switchDefaultView(2, mRootView);
        } else {
            hideDefaultView(mRootView);
        }
        moreWrapper.notifyDataSetChanged();
    }

    @Override
    public void failResponse(String resultMessage) {
        // On failure the spinner stops, the message is shown and default view 1 is switched in,
        // even if earlier pages are on screen.
        browse_article_refreshlayout.setRefreshing(false);
        StringToast.alert(mContext, resultMessage);
        switchDefaultView(1, mRootView);
    }

    @Override
    public void updateNetworkData(Object... obj) {

    }

    @Override
    public void onItemOnClick(View view, ArticleEntity entity) {
        // A non-empty href opens the web view with the "webUrl" extra. Otherwise the article id is
        // passed as a string under "id_article".
        if (!StringUtils.isEmpty(entity.getHref())) {
            Intent intent = new Intent(mContext, BaseWebViewActivity.class);
            intent.putExtra("webUrl", entity.getHref());
            startActivity(intent);
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("id_article", entity.getId() + "");
            ActivityNaviUtils.forward(ArticleNewDetailActivity.class, bundle);
        }
    }

    @Subscribe
    public void onSaveCourseZone(CollectionArticleEvent downloadEvent) {
        // A null adapter means onCreateView has not run yet, and initData would then find no
        // presenter or wrapper.
        if (browseArticleAdapter != null) {
            page = 1;
            initData(1);
        }
    }


    /**
     * Both getBaseEvent variants return null.
     */
    @Override
    public BaseEvent getBaseEvent() {
        return null;
    }

    @Override
    public BaseEvent getBaseEvent(String protocolId) {
        return null;
    }
}
