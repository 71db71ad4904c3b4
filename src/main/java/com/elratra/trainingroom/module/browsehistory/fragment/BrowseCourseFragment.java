/*
 * Shows the course browse history in the same pattern as the article tab. View setup runs once,
 * guarded by mRootView; a presenter is created with this fragment as its view; and the first
 * request asks for page 1 of 20. updateCouseui either shows the empty view or appends the courses
 * to browselists, the list the adapter was given in initview. A tap looks up the course by
 * position in browselists and opens VideoCourseActivity with its int id. The article and exercise
 * callbacks are left empty.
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
import com.elratra.trainingroom.module.article.entity.ArticleEntity;
import com.elratra.trainingroom.module.browsehistory.adapter.BrowseCourseAdapter;
import com.elratra.trainingroom.module.browsehistory.entity.BrowseCourseEntity;
import com.elratra.trainingroom.module.browsehistory.entity.BrowseExerciseEntity;
import com.elratra.trainingroom.module.browsehistory.iview.BrowseHistoryIview;
import com.elratra.trainingroom.module.browsehistory.presenter.BrowseHistoryPresenter;
import com.elratra.trainingroom.module.course.activity.VideoCourseActivity;
import com.elratra.trainingroom.utils.MyItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程Fragment
 */
public class BrowseCourseFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, BrowseHistoryIview, BrowseCourseAdapter.MyItemOnClickListener {
    private View mRootView;
    private Context mContext;
    private BrowseHistoryPresenter browseHistoryPresenter;
    private RecyclerView browse_course_recycleview;
    private View activitieslist_load_empty;
    private SwipeRefreshLayout browse_course_refreshlayout;

    private BrowseCourseEntity browseEntity;
    private BrowseCourseAdapter browseCourseAdapter;
    /**
     * This list is shared with the adapter. onItemOnClick indexes into it, so its order must match
     * the order the adapter displays.
     */
    private List<BrowseCourseEntity> browselists = new ArrayList<BrowseCourseEntity>();
    private int page = 1, pageSize = 20;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // When the view is created again, the inflated tree is reused without re-running setup or
        // the request.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.browse_course_fragment, container, false);
            mContext = getContext();
            browseHistoryPresenter = new BrowseHistoryPresenter(this, getActivity());
            activitieslist_load_empty = mRootView.findViewById(R.id.activitieslist_load_empty);
            browse_course_refreshlayout = (SwipeRefreshLayout) mRootView.findViewById(R.id.browse_course_refreshlayout);
            browse_course_recycleview = (RecyclerView) mRootView.findViewById(R.id.browse_course_recycleview);
            initview();
            initCourseData(1);
        }
        return mRootView;
    }

    /**
     * Type 1 clears browselists before requesting, so the entries that arrive start a fresh list.
     * Other types do nothing.
     */
    private void initCourseData(int type) {
        if (type == 1) {
            browselists.clear();
            browseHistoryPresenter.CourseList(page + "", 0 + "", pageSize + "");
        }
    }

    private void initview() {
        browse_course_refreshlayout.setOnRefreshListener(this);
        browseCourseAdapter = new BrowseCourseAdapter(getActivity());
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        browseCourseAdapter.setItemOnClickListener(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        browse_course_recycleview.setLayoutManager(manager);
        browse_course_recycleview.addItemDecoration(new MyItemDecoration());
        browse_course_recycleview.setAdapter(browseCourseAdapter);
        //适配器赋值数据
        browseCourseAdapter.setArticleList(browselists);
    }

    @Override
    public void onRefresh() {
        //刷新
        browse_course_refreshlayout.setRefreshing(false);
    }

    @Override
    public Context getCurrentContext() {
        return mContext;
    }

    @Override
    public void updateCouseui(List<BrowseCourseEntity> entityArrayList, int totalcount) {
//课程
        if (entityArrayList.size() == 0) {
            // An empty result hides the list and shows the empty view; nothing is appended.
            browse_course_recycleview.setVisibility(View.GONE);
            activitieslist_load_empty.setVisibility(View.VISIBLE);
        } else {
            // Courses are appended to the shared list, and the same object is passed to the
            // adapter again.
            browselists.addAll(entityArrayList);
            //适配器赋值数据
            browseCourseAdapter.setArticleList(browselists);
        }
    }

    @Override
    public void updateExerciseui(List<BrowseExerciseEntity> entityArrayList, int totalcount) {
//练习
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
        Intent intent = new Intent(mContext, VideoCourseActivity.class);
        // postion is used directly as an index into browselists. The int from getId, not
        // id_course, is sent under the id_course key.
        intent.putExtra("id_course", browselists.get(postion).getId());
        startActivity(intent);
    }
}
