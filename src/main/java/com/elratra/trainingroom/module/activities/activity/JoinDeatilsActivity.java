/*
 * Shows a paged list of the users who joined one activity, whose id arrives as the "activities_id"
 * intent extra. findView wires the title bar, pull-to-refresh and a RecyclerView whose adapter is
 * wrapped by LoadMoreWrapper, then requests the first page through HLJoinActivitiesPresenter. The
 * presenter answers through getJoinActivitiesListSuccess or getJoinActivitiesListFail. Those
 * callbacks update the shared modeList, the page counters offset and offsetCount, the refresh
 * state and the empty view, and the refresh and load-more listeners read the same fields.
 */
package com.elratra.trainingroom.module.activities.activity;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.elratra.trainingroom.R;
import com.elratra.trainingroom.baseclass.BaseActivity;
import com.elratra.trainingroom.baseclass.adapter.base.CommonAdapter;
import com.elratra.trainingroom.baseclass.adapter.base.LoadMoreWrapper;
import com.elratra.trainingroom.baseclass.adapter.base.ViewHolder;
import com.elratra.trainingroom.module.activities.iview.IHJoinActivitiesView;
import com.elratra.trainingroom.module.activities.presenter.HLJoinActivitiesPresenter;
import com.elratra.trainingroom.network.activities.response.JoinActivitiesMode;
import com.elratra.trainingroom.network.activities.response.JoinActivitiesModelResponse;
import com.elratra.trainingroom.utils.StringToast;
import com.elratra.trainingroom.utils.ViewTitleBar;
import com.elratra.trainingroom.utils.glide.GlideUtils;

import java.util.ArrayList;
import java.util.List;

public class JoinDeatilsActivity extends BaseActivity implements IHJoinActivitiesView {

    private Context mContext;

    private ViewTitleBar mViewTitleBar;

    /**
     * 下拉刷新
     */
    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * 空数据视图
     */
    private View mEmptyView;
    /**
     * 列表
     */
    private RecyclerView mRecyclerView;


    /**
     * Page number of the next request, starting at 1. It advances only in
     * getJoinActivitiesListSuccess, so after a failure the same page is asked for again.
     */
    private int offset = 1;
    /**
     * Total number of pages, read only from the first page's response. While it is 0, a load-more
     * request shows no-more-data instead of fetching.
     */
    private int offsetCount = 0;
    /**
     * Fixed string passed as the second argument of every list request.
     */
    private String mPageCount = "15";


    /**
     * Read once in findView; getStringExtra yields null if the extra is missing.
     */
    private String mActivities_id;

    private HLJoinActivitiesPresenter mJoinActivitiesPresenter;

    /**
     * Backing list for the adapter. onBindViewHolder reads entries from this field directly, so
     * the list must be filled before the wrapper is notified.
     */
    private List<JoinActivitiesMode> modeList;

    private CommonAdapter mCommonAdapter;
    private LoadMoreWrapper mLoadMoreWrapper;

    @Override
    protected void initialize(int layoutResID) {
        // The passed layout id is ignored, and this screen always uses its own layout.
        super.initialize(R.layout.activity_join_deatils);
    }

    @Override
    protected void findView() {
        mContext = this;

        // Created first because the refresh listener, the load-more listener and the last request
        // in this method all call it.
        mJoinActivitiesPresenter = new HLJoinActivitiesPresenter(this, this);

        mViewTitleBar = (ViewTitleBar) findViewById(R.id.activities_join_deatils_titlebar);
        mViewTitleBar.setBackFinish(this);
        mViewTitleBar.setTitle("参与活动者列表");

        mActivities_id = getIntent().getStringExtra("activities_id");

        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.activities_join_deatils_swiperefresh);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting to 1 makes the next success clear and replace the list instead of
                // appending to it.
                offset = 1;
                mJoinActivitiesPresenter.getJoinActivitiesListDatas("" + offset, mPageCount, mActivities_id);
            }
        });

        mEmptyView = findViewById(R.id.activities_join_deatils_load_empty);
        mRecyclerView = (RecyclerView) findViewById(R.id.activities_join_deatils_recyclerview);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);

        modeList = new ArrayList<>();
        mCommonAdapter = new CommonAdapter(mContext, R.layout.item_activities_join_layout, modeList) {

            @Override
            protected void convert(ViewHolder holder, Object o, int position) {
                setConvert(holder, o, position);
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                setConvert((ViewHolder) holder, modeList.get(position), position);
            }
        };

        // The wrapper, not mCommonAdapter, is set on the RecyclerView, and it is the one notified
        // after data changes.
        mLoadMoreWrapper = new LoadMoreWrapper(mCommonAdapter);
        mLoadMoreWrapper.setLoadMoreView( R.layout.layout_load_more);
        mLoadMoreWrapper.setOnLoadMoreListener(new LoadMoreWrapper.OnLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // More pages are requested only while offset <= offsetCount. With offsetCount 3,
                // pages 2 and 3 are requested; once offset passes 3, no-more-data is shown.
                // Pull-to-refresh is off until the page's response arrives.
                if (offset <= offsetCount) {
                    mSwipeRefreshLayout.setEnabled(false);
                    mJoinActivitiesPresenter.getJoinActivitiesListDatas("" + offset, mPageCount, mActivities_id);
                } else {
                    mLoadMoreWrapper.setNoMoreData();
                }

            }
        });
        mRecyclerView.setAdapter(mLoadMoreWrapper);

        // First page request. It runs after the adapter is attached, so the success callback can
        // refresh the list.
        mJoinActivitiesPresenter.getJoinActivitiesListDatas("" + offset, mPageCount, mActivities_id);

    }

    /**
     * 属性设值
     *
     * @param holder
     * @param o
     */
    private void setConvert(ViewHolder holder, Object o, int position) {
        JoinActivitiesMode model = (JoinActivitiesMode) o;
        // Only the first row shows top_line. INVISIBLE keeps its space on the other rows, so all
        // rows stay the same height.
        if (position == 0) {
            holder.getView(R.id.top_line).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.top_line).setVisibility(View.INVISIBLE);
        }
        GlideUtils.setHttpImg(mContext, model.getAvatar(), (ImageView) holder.getView(R.id.item_activities_join_leftimg),
                R.mipmap.default_user_icon, 1);
        holder.setText(R.id.item_activities_join_name, model.getUsername());
        holder.setText(R.id.item_activities_join_time, model.getJoin_time());
    }

    @Override
    public void getJoinActivitiesListSuccess(JoinActivitiesModelResponse response) {
        // An offset of 1 means an initial load or a pull-to-refresh: the list is replaced, the
        // empty view is toggled and offsetCount is read. Later pages are only appended.
        if (offset == 1) {
            if (modeList != null && modeList.size() > 0) {
                modeList.clear();
            }
            modeList.addAll(response.getUserList());
            if (modeList.size() > 0) {
                mEmptyView.setVisibility(View.INVISIBLE);
                mRecyclerView.setVisibility(View.VISIBLE);
            } else {
                mEmptyView.setVisibility(View.VISIBLE);
                mRecyclerView.setVisibility(View.INVISIBLE);
            }
            // If the first response is empty with a page count of 0, offset still becomes 2, and
            // load-more then shows no-more-data.
            offsetCount = response.getPageCount();
            mLoadMoreWrapper.notifyDataSetChanged();

        } else {
            List<JoinActivitiesMode> lightModeArrayList = response.getUserList();
            int startIndex = modeList.size();
            int count = lightModeArrayList.size();

            modeList.addAll(response.getUserList());
            mLoadMoreWrapper.notifyDataSetChanged();
        }
        // Advanced after either branch, so it always names the page still to be fetched.
        offset++;
        // Turns pull-to-refresh back on after load-more disabled it, and stops the spinner.
        mSwipeRefreshLayout.setEnabled(true);
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void getJoinActivitiesListFail(String message) {
        // offset is left unchanged, so the next load-more asks for the same page.
        StringToast.alert(mContext, message);
        // A failure hides the list and shows the empty view only when no entries are loaded.
        if (modeList.isEmpty()) {
            mEmptyView.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.INVISIBLE);
        }
        mSwipeRefreshLayout.setEnabled(true);
        mSwipeRefreshLayout.setRefreshing(false);
    }
}
