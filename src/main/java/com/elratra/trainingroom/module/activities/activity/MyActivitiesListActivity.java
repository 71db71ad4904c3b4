/*
 * Lists the user's own activities page by page and opens a detail screen for a tapped entry.
 * findView sets up the title bar, pull-to-refresh and a RecyclerView whose adapter is wrapped by
 * LoadMoreWrapper, then asks HLMyActivitiesListPresenter for the first page. Results come back
 * through getMyActivitiesListSuccess or getMyActivitiesListFail. Those callbacks share modelList
 * and the page counters offset and offsetCount with the refresh and load-more listeners. When the
 * detail screen returns with the result code RESULT_MYACTIVITIES, the list reloads from the first
 * page.
 */
package com.elratra.trainingroom.module.activities.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.elratra.trainingroom.R;
import com.elratra.trainingroom.baseclass.BaseActivity;
import com.elratra.trainingroom.baseclass.adapter.base.CommonAdapter;
import com.elratra.trainingroom.baseclass.adapter.base.LoadMoreWrapper;
import com.elratra.trainingroom.baseclass.adapter.base.MultiItemTypeAdapter;
import com.elratra.trainingroom.baseclass.adapter.base.ViewHolder;
import com.elratra.trainingroom.module.activities.iview.IHMyActivitiesListView;
import com.elratra.trainingroom.module.activities.presenter.HLMyActivitiesListPresenter;
import com.elratra.trainingroom.network.activities.response.ActivitiesModel;
import com.elratra.trainingroom.network.activities.response.MyActivitiesListModelResponse;
import com.elratra.trainingroom.utils.StringToast;
import com.elratra.trainingroom.utils.ViewTitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的活动列表
 */
public class MyActivitiesListActivity extends BaseActivity implements IHMyActivitiesListView {

    private Context mContext;
    private ViewTitleBar mViewTitle;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;
    private View mEmptyViwe;

    private LoadMoreWrapper mLoadMoreWrapper;
    private CommonAdapter mCommonAdapter;
    private List<ActivitiesModel> modelList;
    private String mPageSize = "15";//每页数量
    private int offset = 1;//起始页
    /**
     * Total number of pages, set only from the first page's response. Until then, load-more shows
     * no-more-data.
     */
    private int offsetCount = 0;

    private HLMyActivitiesListPresenter mMyActivitiesListPresenter;

    /**
     * Used both as the request code when the detail screen is opened and as the result code that
     * onActivityResult checks.
     */
    public static final int RESULT_MYACTIVITIES = 140;// 我的活动编辑请求响应

    @Override
    protected void initialize(int layoutResID) {
        // The passed layout id is ignored, and this screen always uses its own layout.
        super.initialize(R.layout.activity_my_activities);
    }

    @Override
    protected void findView() {
        mContext = this;
        // Created before the listeners and the first request, all of which call it.
        mMyActivitiesListPresenter = new HLMyActivitiesListPresenter(this, this);

        mViewTitle = (ViewTitleBar) findViewById(R.id.my_activities_viewtitle);
        mViewTitle.setBackFinish(this);
        mViewTitle.setTitle("我的活动");
        //刷新
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.my_activities_swiperefreshlayout);
        mRecyclerView = (RecyclerView) findViewById(R.id.my_activities_recyclerview);
        mEmptyViwe = findViewById(R.id.my_activities_load_empty);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting to 1 makes the next success replace the list rather than append to it.
                offset = 1;
                mMyActivitiesListPresenter.getMyActivitiesList(offset + "", mPageSize);
            }
        });

        modelList = new ArrayList<>();
        // convert stays empty because the onBindViewHolder override below sends every row to
        // setConvert instead.
        mCommonAdapter = new CommonAdapter<ActivitiesModel>(mContext, R.layout.main_recyclerview_item_exercise,
                modelList) {

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                setConvert((ViewHolder) holder, modelList.get(position), position);
            }

            @Override
            protected void convert(ViewHolder holder, ActivitiesModel activitiesModel, int position) {

            }
        };
        mCommonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Intent intent=new Intent(mContext,ActivitiesDeatilsActivity.class);
                // position indexes modelList directly, and the tapped entry's id_activity is
                // passed as the "id_activity" extra.
                intent.putExtra("id_activity",modelList.get(position).getId_activity());
                startActivityForResult(intent,RESULT_MYACTIVITIES);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        // The wrapper, not mCommonAdapter, is attached to the RecyclerView and notified after data
        // changes.
        mLoadMoreWrapper = new LoadMoreWrapper(mCommonAdapter);
        mLoadMoreWrapper.setLoadMoreView( R.layout.layout_load_more);
        mLoadMoreWrapper.setOnLoadMoreListener(new LoadMoreWrapper.OnLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Pull-to-refresh is off until the page's response arrives.
                if (offset <= offsetCount) {
                    mSwipeRefreshLayout.setEnabled(false);
                    mMyActivitiesListPresenter.getMyActivitiesList(offset + "", mPageSize);
                } else {
                    mLoadMoreWrapper.setNoMoreData();
                }

            }
        });
        mRecyclerView.setAdapter(mLoadMoreWrapper);

        // First page request, made after the adapter is attached so the success callback can
        // refresh the list.
        mMyActivitiesListPresenter.getMyActivitiesList(offset + "", mPageSize);
    }

    /**
     * 属性设值
     *
     * @param holder
     * @param o
     */
    private void setConvert(ViewHolder holder, Object o, int position) {
        ActivitiesModel model = (ActivitiesModel) o;
        // With no banner entry a null address is loaded, which shows the fallback image.
        String banner = model.getBanner() != null && !model.getBanner().isEmpty() ? model.getBanner().get(0) : null;
        holder.setImageRes(mContext, R.id.exercise_img, banner, 0, 0);
        holder.setText(R.id.exercise_title, model.getTitle());
        holder.setText(R.id.exercise_time, model.getActivity_time());
        holder.setText(R.id.exercise_locale, model.getAddress());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the result code is compared, so any screen that returns 140 triggers a reload.
        // Resetting offset makes the reply replace the list.
        if (resultCode==RESULT_MYACTIVITIES){
            offset = 1;
            mMyActivitiesListPresenter.getMyActivitiesList(offset + "", mPageSize);
        }
    }

    @Override
    public void updateNetworkData(Object... obj) {

    }

    @Override
    public Context getCurrentContext() {
        // Null until findView has run.
        return mContext;
    }

    @Override
    public void getMyActivitiesListSuccess(MyActivitiesListModelResponse response) {
        // An offset of 1 covers the initial load, pull-to-refresh and the reload after the detail
        // screen. Only this branch toggles the empty view and reads offsetCount.
        if (offset == 1) {
            if (modelList != null && modelList.size() > 0) {
                modelList.clear();
            }
            modelList.addAll(response.getList());
            if (modelList.size() > 0) {
                mEmptyViwe.setVisibility(View.INVISIBLE);
                mRecyclerView.setVisibility(View.VISIBLE);
            } else {
                mEmptyViwe.setVisibility(View.VISIBLE);
                mRecyclerView.setVisibility(View.INVISIBLE);
            }

            // For example, a page count of 2 leaves offset at 2 after this call. Page 2 then loads
            // on scroll, offset becomes 3, and the next load-more shows no-more-data.
            offsetCount = response.getPageCount();
            mLoadMoreWrapper.notifyDataSetChanged();

        } else {
            List<ActivitiesModel> lightModeArrayList = response.getList();
            int startIndex = modelList.size();
            int count = lightModeArrayList.size();

            modelList.addAll(response.getList());
            mLoadMoreWrapper.notifyDataSetChanged();
        }
        // Advanced after either branch, so it always names the page still to be fetched.
        offset++;
        // Turns pull-to-refresh back on after load-more disabled it, and stops the spinner.
        mSwipeRefreshLayout.setEnabled(true);
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void getMyActivitiesListFail(String message) {
        // A failure leaves the empty view, the list visibility and offset as they are, so the next
        // load-more retries the same page.
        StringToast.alert(mContext, message);
        mSwipeRefreshLayout.setEnabled(true);
        mSwipeRefreshLayout.setRefreshing(false);
    }
}
