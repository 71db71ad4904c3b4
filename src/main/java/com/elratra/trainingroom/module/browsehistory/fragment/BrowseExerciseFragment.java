/*
 * Shows the exercise browse history, following the same setup as the article and course tabs. The
 * layout, presenter and adapter are built once, and page 1 of 20 is requested. Unlike those tabs,
 * the load request does not clear Exerciselists first. updateExerciseui sets the visibility of
 * both the list and the empty view in either branch, then appends the results to the list the
 * adapter already holds. A tap opens ActivitiesDeatilsActivity using the tapped entry's
 * id_activity. The article and course callbacks are left empty.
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
import com.elratra.trainingroom.module.activities.activity.ActivitiesDeatilsActivity;
import com.elratra.trainingroom.module.article.entity.ArticleEntity;
import com.elratra.trainingroom.module.browsehistory.adapter.BrowseExerciseAdapter;
import com.elratra.trainingroom.module.browsehistory.entity.BrowseCourseEntity;
import com.elratra.trainingroom.module.browsehistory.entity.BrowseExerciseEntity;
import com.elratra.trainingroom.module.browsehistory.iview.BrowseHistoryIview;
import com.elratra.trainingroom.module.browsehistory.presenter.BrowseHistoryPresenter;
import com.elratra.trainingroom.utils.MyItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * 练习的Fragment
 */
public class BrowseExerciseFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, BrowseHistoryIview, BrowseExerciseAdapter.MyItemOnClickListener {
    private View mRootView;
    private Context mContext;
    private BrowseHistoryPresenter browseHistoryPresenter;
    private RecyclerView browse_exercise_recycleview;
    private SwipeRefreshLayout browse_exercise_refreshlayout;
    private View activitieslist_load_empty;

    private BrowseExerciseEntity articleEntity;
    private BrowseExerciseAdapter browseExerciseAdapter;
    /**
     * The adapter holds this same list object. onItemOnClick reads entries from it by position, so
     * appends here are what the taps see.
     */
    private List<BrowseExerciseEntity> Exerciselists = new ArrayList<BrowseExerciseEntity>();
    /**
     * Paging values never change here, so each request is for page 1 with 20 entries.
     */
    private int page = 1, pageSize = 20;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // When the view is created again, the inflated tree is reused, so the request below runs
        // once per fragment instance.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.browse_exercise_fragment, container, false);
            mContext = getContext();
            browseHistoryPresenter = new BrowseHistoryPresenter(this, getActivity());
            activitieslist_load_empty = mRootView.findViewById(R.id.activitieslist_load_empty);
            browse_exercise_refreshlayout = (SwipeRefreshLayout) mRootView.findViewById(R.id.browse_exercise_refreshlayout);
            browse_exercise_recycleview = (RecyclerView) mRootView.findViewById(R.id.browse_exercise_recycleview);
            initview();
            initExerciseData(1);
        }
        return mRootView;
    }

    private void initExerciseData(int type) {
        if (type == 1) {
            // Asks the presenter for page, a fixed 0 and pageSize. The list is not cleared
            // beforehand, and any type other than 1 does nothing.
            browseHistoryPresenter.ExerciseList(page + "", 0 + "", pageSize + "");
        }
    }

    private void initview() {
        browse_exercise_refreshlayout.setOnRefreshListener(this);
        browseExerciseAdapter = new BrowseExerciseAdapter(getActivity());
        browseExerciseAdapter.setItemOnClickListener(this);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        browse_exercise_recycleview.setLayoutManager(manager);
        browse_exercise_recycleview.addItemDecoration(new MyItemDecoration());
        // The adapter is attached before the list is bound, and both steps finish before the first
        // request is made.
        browse_exercise_recycleview.setAdapter(browseExerciseAdapter);
        //适配器赋值数据
        browseExerciseAdapter.setArticleList(Exerciselists);
    }

    @Override
    public void onRefresh() {
//刷新
        browse_exercise_refreshlayout.setRefreshing(false);
    }

    @Override
    public Context getCurrentContext() {
        return mContext;
    }

    @Override
    public void updateExerciseui(List<BrowseExerciseEntity> entityArrayList, int totalcount) {
//习题
        if (entityArrayList.size() == 0) {
            // An empty result hides the list and shows the empty view; nothing is appended.
            browse_exercise_recycleview.setVisibility(View.GONE);
            activitieslist_load_empty.setVisibility(View.VISIBLE);
        } else {
            // A non-empty result switches back to the list and hides the empty view, even if an
            // earlier result had shown it.
            browse_exercise_recycleview.setVisibility(View.VISIBLE);
            activitieslist_load_empty.setVisibility(View.GONE);
            // Results are appended to the existing entries, and totalcount is not read.
            Exerciselists.addAll(entityArrayList);
            //适配器赋值数据
            browseExerciseAdapter.setArticleList(Exerciselists);
        }
    }

    @Override
    public void updateCouseui(List<BrowseCourseEntity> entityArrayList, int totalcount) {
        //课程

    }

    @Override
    public void updateNetworkData(Object... objects) {

    }

    @Override
    public void updatearticleui(List<ArticleEntity> articleEntity, int totalcount) {
//文章

    }

    @Override
    public void onItemOnClick(View view, int postion) {
        Intent intent = new Intent(mContext, ActivitiesDeatilsActivity.class);
        // postion indexes straight into Exerciselists, and that entry's id_activity is passed
        // under the id_activity key.
        intent.putExtra("id_activity", Exerciselists.get(postion).getId_activity());
        startActivity(intent);
    }
}
