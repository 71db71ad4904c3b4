/*
 * Shows the user's collected exercises in a paged, pull-to-refresh list and opens the activity
 * detail screen when a row is tapped. onCreateView builds the view once, creates the
 * CollectionPresenter and asks for page 1. initview registers the fragment on the event bus and
 * wraps the adapter in a LoadMoreWrapper. The presenter answers through updateExerciseui, which
 * shares the page counter with the refresh, load-more and bus paths: page 1 replaces the list and
 * any other page appends to it.
 */
package com.elratra.trainingroom.module.collection.fragment;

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

import com.project.busEvent.BaseEvent;
import com.project.busEvent.BusManagerUtils;
import com.project.busEvent.IBusReceiver;
import com.elratra.trainingroom.R;
import com.elratra.trainingroom.baseclass.adapter.base.LoadMoreWrapper;
import com.elratra.trainingroom.module.activities.activity.ActivitiesDeatilsActivity;
import com.elratra.trainingroom.module.article.entity.ArticleEntity;
import com.elratra.trainingroom.module.browsehistory.entity.BrowseCourseEntity;
import com.elratra.trainingroom.module.browsehistory.entity.BrowseExerciseEntity;
import com.elratra.trainingroom.module.collection.adapter.CollectionExerciseAdapter;
import com.elratra.trainingroom.module.collection.event.CollectionExerciseEvent;
import com.elratra.trainingroom.module.collection.iview.CollectionIview;
import com.elratra.trainingroom.module.collection.presenter.CollectionPresenter;
import com.elratra.trainingroom.utils.MyItemDecoration;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class CollectionExerciseFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, CollectionIview
        , CollectionExerciseAdapter.MyItemOnClickListener,IBusReceiver{

    private View mRootView;
    private Context mContext;
    private RecyclerView browse_exercise_recycleview;
    private SwipeRefreshLayout browse_exercise_refreshlayout;
    /**
     * Backing list handed to the adapter; updateExerciseui changes it in place and onItemOnClick
     * reads ids from it by position.
     */
    private List<BrowseExerciseEntity> Exerciselists = new ArrayList<>();
    private CollectionExerciseAdapter browseExerciseAdapter;

    private BrowseExerciseEntity articleEntity;
    private CollectionPresenter browseHistoryPresenter;
    private LoadMoreWrapper moreWrapper;
    /**
     * Page currently requested, starting at 1; updateExerciseui treats page 1 as a fresh load and
     * clears the list.
     */
    private int page = 1;
    private int pageSize = 10;
    /**
     * Upper page bound for load more, taken from the second argument of updateExerciseui; it stays
     * 0 until the first answer, so a load-more request before then goes straight to setNoMoreData.
     */
    private int maxPage =0;
    private View activitieslist_load_empty;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The inflated view is cached, so when the view is recreated the same root is returned and
        // the presenter, adapter and first request are not set up again.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.browse_exercise_fragment, container, false);
            mContext = getContext();
            browseHistoryPresenter = new CollectionPresenter(this, getActivity());
            activitieslist_load_empty = mRootView.findViewById(R.id.activitieslist_load_empty);
            browse_exercise_refreshlayout = (SwipeRefreshLayout) mRootView.findViewById(R.id.browse_exercise_refreshlayout);
            browse_exercise_recycleview = (RecyclerView) mRootView.findViewById(R.id.browse_exercise_recycleview);
            initview();
            initExerciseData(1);
        }


        return mRootView;
    }


    @Override
    public void onDestroy() {
        BusManagerUtils.unregister(this);
        super.onDestroy();
    }


    /**
     * Only type 1 sends a request, using the current page, a fixed "0" argument and pageSize, all
     * as strings.
     */
    private void initExerciseData(int type) { //1正常加载
        if (type == 1) {
            browseHistoryPresenter.ExerciseList(""+page, "0", ""+pageSize);
        }
    }


    private void initview() {
        // Registration must come before any CollectionExerciseEvent for onSaveCourseZone to
        // receive it; onDestroy undoes it.
        BusManagerUtils.register(this);
        browse_exercise_refreshlayout.setOnRefreshListener(this);
        browseExerciseAdapter = new CollectionExerciseAdapter(getActivity());
        browseExerciseAdapter.setItemOnClickListener(this);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        browse_exercise_recycleview.setLayoutManager(manager);
        browse_exercise_recycleview.addItemDecoration(new MyItemDecoration());
        moreWrapper = new LoadMoreWrapper<>(browseExerciseAdapter);
        moreWrapper.setLoadMoreView(R.layout.layout_load_more);
        moreWrapper.setOnLoadMoreListener(new LoadMoreWrapper.OnLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Page is advanced before the request so updateExerciseui sees a page other than 1
                // and appends. With maxPage 3, pages 2 and 3 are requested, then the next scroll
                // to the end calls setNoMoreData.
                if (page < maxPage) {
                    page++;
                    browseHistoryPresenter.ExerciseList(""+page, "0", ""+pageSize);
                } else {
                    moreWrapper.setNoMoreData();
                }
            }
        });
        browse_exercise_recycleview.setAdapter(moreWrapper);
        browseExerciseAdapter.setArticleList(Exerciselists);
    }


    @Override
    public void onRefresh() {
        // Resetting to 1 makes updateExerciseui clear the old rows instead of appending the fresh
        // first page to them.
        page =1;
        browseHistoryPresenter.ExerciseList(""+page, "0", ""+pageSize);
    }


    @Override
    public Context getCurrentContext() {
        return mContext;
    }

    @Override
    public void updateNetworkData(Object... obj) {

    }

    @Override
    public void updateCouseui(List<BrowseCourseEntity> list,int type) {

    }

    @Override
    public void updateExerciseui(List<BrowseExerciseEntity> list,int pageSize) {
        // Stops the spinner whether the answer came from a pull, a load more or a bus-triggered
        // reload.
        browse_exercise_refreshlayout.setRefreshing(false);
        if (page == 1) {
            Exerciselists.clear();
        }
        // The second argument becomes the load-more bound and is overwritten on every answer.
        maxPage = pageSize;
        Exerciselists.addAll(list);
        browseExerciseAdapter.setArticleList(Exerciselists);
        // An empty list swaps the RecyclerView for the empty-state view; any rows bring the list
        // back.
        if (Exerciselists.size()==0){
            browse_exercise_recycleview.setVisibility(View.GONE);
            activitieslist_load_empty.setVisibility(View.VISIBLE);
        }
        else {
            browse_exercise_recycleview.setVisibility(View.VISIBLE);
            activitieslist_load_empty.setVisibility(View.GONE);
        }
        // The wrapper is notified rather than the inner adapter because the RecyclerView holds the
        // wrapper.
        moreWrapper.notifyDataSetChanged();
    }

    @Override
    public void updatearticleui(List<ArticleEntity> list,int pagesize) {

    }

    @Override
    public void onItemOnClick(View view, int postion) {
        Intent intent = new Intent(mContext, ActivitiesDeatilsActivity.class);
        intent.putExtra("id_activity", Exerciselists.get(postion).getId_activity());
        startActivity(intent);
    }

    @Override
    public void failResponse(String failCode) {

    }

    @Override
    public BaseEvent getBaseEvent(String filterType) {
        return null;
    }

    @Override
    public BaseEvent getBaseEvent() {
        return null;
    }
    @Subscribe
    public void onSaveCourseZone(CollectionExerciseEvent event) {
        // The adapter check skips the reload if the event arrives before initview has run;
        // otherwise the list restarts at page 1.
        if (browseExerciseAdapter != null) {
            page = 1;
            initExerciseData(1);
        }
    }
}
