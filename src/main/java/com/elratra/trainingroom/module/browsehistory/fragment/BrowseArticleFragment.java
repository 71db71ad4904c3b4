/*
 * Shows the user's article browse history as a vertical list inside a swipe-to-refresh layout. On
 * first view creation it inflates the layout, builds a BrowseHistoryPresenter with this fragment
 * as its view, binds the adapter to the Articlelists list and requests the first page. Results
 * arrive through updatearticleui, which either shows the empty view or appends the entries to
 * Articlelists and passes the list to the adapter again. The course and exercise callbacks of the
 * shared view interface do nothing here. Tapping an entry opens its href in a web view when one is
 * present; otherwise it opens the article detail screen by id.
 */
package com.elratra.trainingroom.module.browsehistory.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.elratra.trainingroom.R;
import com.elratra.trainingroom.baseclass.BaseWebViewActivity;
import com.elratra.trainingroom.module.article.activity.ArticleNewDetailActivity;
import com.elratra.trainingroom.module.article.entity.ArticleEntity;
import com.elratra.trainingroom.module.browsehistory.adapter.BrowseArticleAdapter;
import com.elratra.trainingroom.module.browsehistory.entity.BrowseArticleEntity;
import com.elratra.trainingroom.module.browsehistory.entity.BrowseCourseEntity;
import com.elratra.trainingroom.module.browsehistory.entity.BrowseExerciseEntity;
import com.elratra.trainingroom.module.browsehistory.iview.BrowseHistoryIview;
import com.elratra.trainingroom.module.browsehistory.presenter.BrowseHistoryPresenter;
import com.elratra.trainingroom.utils.ActivityNaviUtils;
import com.elratra.trainingroom.utils.MyItemDecoration;
import com.elratra.trainingroom.utils.StringUtils;
import com.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 文章Fragment
 */
public class BrowseArticleFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, BrowseHistoryIview, BrowseArticleAdapter.MyItemOnClickListener {
    /**
     * The root view is kept on the fragment so the layout, presenter and first request are made
     * only once per fragment instance.
     */
    private View mRootView;
    private Context mContext;
    private BrowseHistoryPresenter browseHistoryPresenter;
    private RecyclerView browse_article_recycleview;
    private SwipeRefreshLayout browse_article_refreshlayout;
    private View activitieslist_load_empty;

    private BrowseArticleEntity articleEntity;
    private BrowseArticleAdapter browseArticleAdapter;
    /**
     * The same list object is handed to the adapter in initview and after each load, and loaded
     * entries are appended to it.
     */
    private List<ArticleEntity> Articlelists = new ArrayList<ArticleEntity>();
    /**
     * Paging values are sent as strings. Neither changes anywhere in this class, so each request
     * asks for page 1 with 20 entries.
     */
    private int page = 1, pageSize = 20;

    @Override
    public void onRefresh() {
        //刷新
        ToastUtils.showToast("刷新");
        // A pull only shows a toast and stops the spinner at once; no request is made here.
        browse_article_refreshlayout.setRefreshing(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // When the view is created again, the already inflated tree is returned without a new
        // request.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.browse_article_fragment, container, false);
            mContext = getContext();
            browseHistoryPresenter = new BrowseHistoryPresenter(this, getActivity());
            activitieslist_load_empty = mRootView.findViewById(R.id.activitieslist_load_empty);
            browse_article_refreshlayout = (SwipeRefreshLayout) mRootView.findViewById(R.id.browse_article_refreshlayout);
            browse_article_recycleview = (RecyclerView) mRootView.findViewById(R.id.browse_article_recycleview);
            initview();
            initData(1);
        }
        return mRootView;
    }

    /**
     * Only type 1 has an effect. It clears the list, then asks the presenter for page, a fixed 0
     * and pageSize. Any other type does nothing.
     */
    private void initData(int type) {
        if (type == 1) {
            Articlelists.clear();
            browseHistoryPresenter.ArticleList(page + "", 0 + "", pageSize + "");
        }
    }

    private void initview() {
        browseArticleAdapter = new BrowseArticleAdapter(getActivity());
        browseArticleAdapter.setItemOnClickListener(this);
        browse_article_refreshlayout.setOnRefreshListener(this);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        browse_article_recycleview.setLayoutManager(manager);
        browse_article_recycleview.addItemDecoration(new MyItemDecoration());
        browse_article_recycleview.setAdapter(browseArticleAdapter);
        //适配器赋值数据
        browseArticleAdapter.setArticleList(Articlelists);
    }

    @Override
    public void updateNetworkData(Object... objects) {

    }

    @Override
    public void updatearticleui(List<ArticleEntity> articleEntity, int totalcount) {
        //文章浏览记录
        if (articleEntity.size() == 0) {
            // An empty result shows the empty view in place of the list and adds nothing.
            // totalcount is not read in either branch.
            activitieslist_load_empty.setVisibility(View.VISIBLE);
            browse_article_recycleview.setVisibility(View.GONE);
        } else {
            // New entries are appended rather than replacing the list, so earlier ones stay in
            // place.
            Articlelists.addAll(articleEntity);
            //适配器赋值数据
            browseArticleAdapter.setArticleList(Articlelists);
        }
    }

    @Override
    public void updateCouseui(List<BrowseCourseEntity> course_entity, int course_totalcount) {
        //课程
    }

    @Override
    public void updateExerciseui(List<BrowseExerciseEntity> exercise_entity, int exercise_totalcount) {
//习题

    }

    @Override
    public Context getCurrentContext() {
        return mContext;
    }

    @Override
    public void onItemOnClick(View view, ArticleEntity articleEntity) {
        // An entry with an href opens in BaseWebViewActivity under the webUrl extra. Any other
        // entry goes to ArticleNewDetailActivity with its id_article in a bundle.
        if (!StringUtils.isEmpty(articleEntity.getHref())) {
            Intent intent = new Intent(mContext, BaseWebViewActivity.class);
            intent.putExtra("webUrl", articleEntity.getHref());
            startActivity(intent);
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("id_article", articleEntity.getId_article());
            ActivityNaviUtils.forward(ArticleNewDetailActivity.class, bundle);
        }
    }
}
