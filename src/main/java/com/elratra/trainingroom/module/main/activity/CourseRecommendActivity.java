/*
 * Shows a paged, pull-to-refresh list of recommended courses for the componentsId passed in the
 * Intent, and opens a detail screen chosen by course mode when a row is tapped. initView binds the
 * views, wires refresh, item click and load-more, then asks the presenter for page 1. The
 * presenter answers through updateCourseList or getDatasFail. pageCurrent and maxPager are the
 * shared paging state: each handled reply advances pageCurrent by one, a refresh resets it to 1,
 * and load-more only asks for another page while pageCurrent is not past maxPager.
 */
package com.elratra.trainingroom.module.main.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.elratra.trainingroom.R;
import com.elratra.trainingroom.baseclass.BaseActivity;
import com.elratra.trainingroom.module.activities.activity.ActivitiesListActivity;
import com.elratra.trainingroom.module.activities.activity.H5StudyDetailActivity;
import com.elratra.trainingroom.module.course.activity.VideoCourseActivity;
import com.elratra.trainingroom.module.main.adapter.CourseRecommendAdapter;
import com.elratra.trainingroom.module.main.entity.MainChoiceCourseEntity;
import com.elratra.trainingroom.module.main.iview.ICourseRecommendView;
import com.elratra.trainingroom.module.main.presenter.CourseRecommendPresenter;
import com.elratra.trainingroom.utils.ToastUtils;
import com.elratra.trainingroom.utils.ViewTitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 *  热门知识
 */
public class CourseRecommendActivity extends BaseActivity implements ICourseRecommendView<List<MainChoiceCourseEntity>> {
    @BindView(R.id.hotknow_list_title)
    ViewTitleBar hotknowListTitle;
    @BindView(R.id.hotknow_list_recycleview)
    RecyclerView hotknowListRecycleview;
    @BindView(R.id.hotknow_list_swiperfreshlayout)
    SwipeRefreshLayout hotknowListSwiperfreshlayout;

    /**
     * Next page to request, starting at 1; it is advanced only in updateCourseList, so a failed
     * request leaves it on the same page.
     */
    private int pageCurrent = 1;
    /**
     * Page count derived from the server total; it is 0 until the first reply, so a load-more
     * before then ends the list at once.
     */
    private  int maxPager = 0;
    private int pageSize=10;
    private ArrayList<MainChoiceCourseEntity> hotKnowledEntityList;
    private CourseRecommendAdapter commonAdapter;
    private Context mContext;
    private CourseRecommendPresenter tabHomePresenter;
/**
 * Read from the Intent, -1 when absent, and sent with every page request.
 */
private int componentsId;
    @Override
    protected void initialize(int layoutResID) {
        // Always inflates this screen's own layout, whatever layoutResID is passed in.
        super.initialize(R.layout.activity_course_recommend);
        mContext=this;
        tabHomePresenter=new CourseRecommendPresenter(this,this);
    }


    @Override
    protected void initView() {
        //初始化沉浸式
        initStatusBar(true);
        // Fills the @BindView fields; it must run before any of them is used below, or they would
        // still be null.
        ButterKnife.bind(this);
        hotKnowledEntityList=new ArrayList<>();

        if (getIntent().hasExtra("headerName")) {
            hotknowListTitle.setTitle(getIntent().getStringExtra("headerName"));
        } else {
            hotknowListTitle.setTitle("热门推荐");
        }
        hotknowListTitle.setBackFinish(this);
        this.componentsId = getIntent().getIntExtra("componentsId",-1);
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        hotknowListRecycleview.setLayoutManager(linearLayoutManager);


        hotknowListSwiperfreshlayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Going back to page 1 makes updateCourseList clear the old rows before adding the
                // new ones.
                pageCurrent = 1;
                tabHomePresenter.CourseList(pageSize,pageCurrent,componentsId);
            }
        });
        commonAdapter=new CourseRecommendAdapter(hotKnowledEntityList);
        hotknowListRecycleview.setAdapter(commonAdapter);
        commonAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int i) {
                // A position outside the current list is ignored.
                if(hotKnowledEntityList!=null && hotKnowledEntityList.size()>i){
                    MainChoiceCourseEntity entity=hotKnowledEntityList.get(i);
                    // Ids of 0 or below never open a screen; they show an error toast instead.
                    if(entity.getId()>0){
                        Intent intent=null;
                        String id_course=String.valueOf(entity.getId());
                        // Mode picks the target: 1 only shows a hint toast, 2, 4 and 6 pass the id
                        // as id_course, 5 passes it as courseId, and any other mode starts
                        // nothing.
                        switch (entity.getMode()){
                            case 1:
                                ToastUtils.showToast(CourseRecommendActivity.this, getString(R.string.live_video_no_data_hint));
                                break;
                            case 2:
                                intent=new Intent(mContext, ActivitiesListActivity.class);
                                intent.putExtra("id_course",id_course);
                                startActivity(intent);
                                break;
                            case 4:
                                intent=new Intent(mContext,VideoCourseActivity.class);
                                intent.putExtra("id_course",id_course);
                                startActivity(intent);
                                break;
                            case 5:
                                intent=new Intent(mContext,SeriesCursesDetailsActivity.class);
                                intent.putExtra("courseId",id_course);
                                startActivity(intent);
                                break;
                            case 6:
                                intent=new Intent(mContext, H5StudyDetailActivity.class);
                                intent.putExtra("id_course",id_course);
                                startActivity(intent);
                                break;
                        }
                    }else{
                        ToastUtils.showToast(CourseRecommendActivity.this,"课程错误，无法跳转相应课程详情！");
                    }
                }
            }
        });


        commonAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // With 23 items and 10 per page maxPager is 3, so pages 2 and 3 are fetched and
                // the call with pageCurrent at 4 ends loading.
                if(pageCurrent<=maxPager){
                    tabHomePresenter.CourseList(pageSize,pageCurrent,componentsId);
                }else{
                    commonAdapter.getLoadMoreModule().loadMoreEnd();
                }
            }
        });
        // First request, made after the adapter and listeners are in place so the reply has a list
        // to fill.
        tabHomePresenter.CourseList(pageSize,pageCurrent,componentsId);
    }

    @Override
    public void updateCourseList(List<MainChoiceCourseEntity> knowledEntityList, int count, String tag) {
        // Only the reply carrying the course-list tag is handled; any other tag is ignored.
        switch (tag){
            case "edu/zy-app/operate/index-online-course":
                if(hotknowListSwiperfreshlayout!=null){
                    hotknowListSwiperfreshlayout.setRefreshing(false);
                }
                // Rounds count up to whole pages: 23 gives 2 + 1 = 3, 20 gives 2 + 0 = 2, 0 gives
                // 0.
                maxPager=count/pageSize+(count%pageSize>0?1:0);
                // Clearing only on page 1 lets a refresh replace the list while later pages are
                // appended.
                if(pageCurrent==1 && hotKnowledEntityList!=null && hotKnowledEntityList.size()>0){
                    hotKnowledEntityList.clear();
                }
                pageCurrent++;

                hotKnowledEntityList.addAll(knowledEntityList);
                // An empty result shows the base class default view, but only while the list is on
                // screen; any rows hide it again.
                if(hotKnowledEntityList.size()==0 && hotknowListRecycleview.isShown()){
                    this.switchDefaultView(0);
                }else if(hotKnowledEntityList.size()>0){
                    this.hideDefaultView();
                }
                commonAdapter.notifyDataSetChanged();
                // Puts the footer back to idle so the next scroll to the end can trigger another
                // load.
                commonAdapter.getLoadMoreModule().loadMoreComplete();
                break;
        }
    }

    @Override
    public void getDatasFail(String msg, String tag) {
        switch (tag){
            case "edu/zy-app/operate/index-online-course":
                ToastUtils.showToast(this,msg);
                if(hotknowListSwiperfreshlayout!=null){
                    hotknowListSwiperfreshlayout.setRefreshing(false);
                }
                // Puts the footer in its failed state; pageCurrent is unchanged, so a retry asks
                // for the same page.
                commonAdapter.getLoadMoreModule().loadMoreFail();
                break;
        }
    }
}
