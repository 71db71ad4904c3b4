/*
 * Shows a paged list of hot-knowledge videos with pull-to-refresh, inline playback and a
 * tap-through to the course. initView wires the RecyclerView to a CommonAdapter wrapped in a
 * LoadMoreWrapper and asks IHotKnowledListPresenter for the first page. The presenter answers
 * through the IHotKnowledListView callbacks, which fill the shared hotKnowledEntityList and
 * refresh the wrapper. Pressing play on a row stores that row's player and view, then asks the
 * presenter for the course class, and getCourseClass later enables playback on the stored player.
 * Videos are released on pause and when the playing row scrolls off screen.
 */
package com.elratra.trainingroom.module.hotknowled.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jzvd.Jzvd;

import com.bumptech.glide.Glide;
import com.elratra.trainingroom.R;
import com.elratra.trainingroom.baseclass.BaseActivity;
import com.elratra.trainingroom.baseclass.adapter.base.CommonAdapter;
import com.elratra.trainingroom.baseclass.adapter.base.LoadMoreWrapper;
import com.elratra.trainingroom.baseclass.adapter.base.MultiItemTypeAdapter;
import com.elratra.trainingroom.baseclass.adapter.base.ViewHolder;
import com.elratra.trainingroom.module.course.activity.VideoCourseActivity;
import com.elratra.trainingroom.module.hotknowled.iview.IHotKnowledListView;
import com.elratra.trainingroom.module.hotknowled.presenter.IHotKnowledListPresenter;
import com.elratra.trainingroom.module.main.entity.MainHotKnowledEntity;
import com.elratra.trainingroom.utils.StringToast;
import com.elratra.trainingroom.utils.Utils;
import com.elratra.trainingroom.utils.ViewTitleBar;
import com.elratra.trainingroom.video.JZMediaExo;
import com.elratra.trainingroom.view.DiyJzvdPlayerView;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class HotKnowledListActivity extends BaseActivity implements IHotKnowledListView {

    @BindView(R.id.hotknow_list_title)
    ViewTitleBar hotknowListTitle;
    @BindView(R.id.hotknow_list_recycleview)
    RecyclerView hotknowListRecycleview;
    @BindView(R.id.hotknow_list_swiperfreshlayout)
    SwipeRefreshLayout hotknowListSwiperfreshlayout;

    private IHotKnowledListPresenter iHotKnowledListPresenter;
    private ArrayList<MainHotKnowledEntity> hotKnowledEntityList;
    private CommonAdapter commonAdapter;

    /**
     * Set by a row's play click and read by getCourseClass, so only the last row clicked before a
     * reply arrives gets enabled.
     */
    private DiyJzvdPlayerView currentPlayView;

    //共享当前 view用于播放视频
    private View curentView;

    //分页
    private int pageCurrent = 1;
    private int maxPager = 0;
    private String pagerSize = "15";
    private Context mContext;
    private LoadMoreWrapper loadMoreWrapper;

    /**
     * Releases every Jzvd player when the activity leaves the foreground, so no video keeps
     * playing behind another screen.
     */
    @Override
    protected void onPause() {
        super.onPause();
        Jzvd.releaseAllVideos();
    }

    /**
     * Ignores the passed layout id and always inflates hotknowled_list_activity.
     */
    @Override
    protected void initialize(int layoutResID) {
        super.initialize(R.layout.hotknowled_list_activity);
    }

    @Override
    protected void initView() {
        mContext = this;
        initStatusBar(true);
        ButterKnife.bind(this);
        iHotKnowledListPresenter = new IHotKnowledListPresenter(this, this);
        hotKnowledEntityList = new ArrayList<>();
        hotKnowledEntityList = new ArrayList<>();
        hotknowListTitle.setTitle("热门知识");
        hotknowListTitle.setBackFinish(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        hotknowListRecycleview.setLayoutManager(linearLayoutManager);
        // A pull-down resets to page 1, so the reply clears the old entries in updateknoweldgList
        // instead of appending to them.
        hotknowListSwiperfreshlayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pageCurrent = 1;
                iHotKnowledListPresenter.getHotKnowledgeList(pagerSize, String.valueOf(pageCurrent), false);
            }
        });

        // onBindViewHolder is overridden to read the entity by position from hotKnowledEntityList
        // and bind it through setConvertView, so convert is never reached and is left empty.
        commonAdapter = new CommonAdapter(mContext, R.layout.hotknowled_list_item, hotKnowledEntityList) {
            @Override
            public void onBindViewHolder(ViewHolder holder, int position) {
                MainHotKnowledEntity knowledEntity = hotKnowledEntityList.get(position);
                setConvertView(holder, knowledEntity, position);
            }

            @Override
            protected void convert(ViewHolder holder, Object o, int position) {

            }

        };

        commonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Opens the course screen, passing the entity's edu_id under the "id_course"
                // extra.
                Intent intent = new Intent(mContext, VideoCourseActivity.class);
                intent.putExtra("id_course", hotKnowledEntityList.get(position).getEdu_id());
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        loadMoreWrapper = new LoadMoreWrapper(commonAdapter);
        loadMoreWrapper.setLoadMoreView(R.layout.layout_load_more);
        loadMoreWrapper.setOnLoadMoreListener(new LoadMoreWrapper.OnLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                if (pageCurrent < maxPager) {
                    iHotKnowledListPresenter.getHotKnowledgeList(pagerSize, String.valueOf(pageCurrent), false);
                } else {
                    loadMoreWrapper.setNoMoreData();
                }
            }
        });
        // The wrapper, not commonAdapter, is set on the RecyclerView, so refreshes must go through
        // loadMoreWrapper for the load-more footer to stay in step.
        hotknowListRecycleview.setAdapter(loadMoreWrapper);
        iHotKnowledListPresenter.getHotKnowledgeList(pagerSize, String.valueOf(pageCurrent), true);

        //监听控制播放器播放
        initVideoPlayer();
    }

    private void initVideoPlayer() {
        hotknowListRecycleview.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewDetachedFromWindow(View view) {
                // The player is released only when the detached row holds the URL that is
                // currently playing and that player's screen is not 1, so a row scrolling away
                // stops its own video but leaves a player in screen 1 running.
                Jzvd jzvd = view.findViewById(R.id.hotknow_list_item_videoplayer);
                if (jzvd != null && Jzvd.CURRENT_JZVD != null &&
                        jzvd.jzDataSource.containsTheUrl(Jzvd.CURRENT_JZVD.jzDataSource.getCurrentUrl())) {
                    if (Jzvd.CURRENT_JZVD != null && Jzvd.CURRENT_JZVD.screen != 1) {
                        Jzvd.releaseAllVideos();
                    }
                }
            }

            @Override
            public void onChildViewAttachedToWindow(View view) {

            }
        });
    }

    /**
     * Binds one row. It sets the title, duration, visit count, source tag and cover, and registers
     * the play and visit callbacks that capture this row's entity and player. For example, a
     * playing time of "95.7" is parsed as a double and cut to 95 before Utils.secToTime formats
     * it.
     */
    private void setConvertView(ViewHolder viewHolder, final MainHotKnowledEntity knowledEntity, int position) {
        viewHolder.setText(R.id.hotknow_list_item_title, knowledEntity.getUnit_title());
        final DiyJzvdPlayerView jzvdStd = (DiyJzvdPlayerView) viewHolder.getView(R.id.hotknow_list_item_videoplayer);
        viewHolder.setText(R.id.hotknow_list_item_time, Utils.secToTime(Double.valueOf(knowledEntity.getPlaying_time()).intValue()));
        jzvdStd.setHideBtmInfoView((RelativeLayout) viewHolder.getView(R.id.hotknow_list_item_btmlayout));
        jzvdStd.setCourseId(knowledEntity.getId_course());
        // The play click only records this view and player and asks the presenter for the course
        // class. Playback starts later, in getCourseClass.
        jzvdStd.setPlayClickLisenter(new DiyJzvdPlayerView.PlayClickLisenter() {
            @Override
            public void playClick(View view) {
                curentView = view;
                currentPlayView = jzvdStd;
                iHotKnowledListPresenter.getCourseClass(knowledEntity.getEdu_id());
            }
        });
        jzvdStd.setRequestVisitNum(new DiyJzvdPlayerView.RequestVisitNum() {
            @Override
            public void callBackRequestVisitNum(String id_course) {
                requestVisit(id_course);
                // Bumps the entity's visit count in memory after posting the visit, so "12"
                // becomes "13". A non-numeric count here or at setText below throws
                // NumberFormatException.
                int number = Integer.valueOf(knowledEntity.getVisit_num()) + 1;
                knowledEntity.setVisit_num(String.valueOf(number));
            }
        });
        viewHolder.setText(R.id.hotknow_list_item_visitnum, Utils.getFilterNum(Integer.parseInt(knowledEntity.getVisit_num())));

        // Below API level M the player is set up with the JZMediaExo engine, and from M upward it
        // uses the player's default engine.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            jzvdStd.setUp(knowledEntity.getVideo_file_path(), "", 0);
        } else {
            jzvdStd.setUp(knowledEntity.getVideo_file_path(), "", 0, JZMediaExo.class);
        }

        jzvdStd.thumbImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Glide.with(jzvdStd.getContext())
                .load(knowledEntity.getCover_path())
                .into(jzvdStd.thumbImageView);
        viewHolder.setText(R.id.hotknow_list_item_tag, "来源课程: " + knowledEntity.getTitle());
    }

    @Override
    public void onBackPressed() {
        // If Jzvd consumes the back press, the activity stays open; otherwise normal back handling
        // finishes it.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    private void requestVisit(String id_course) {
        iHotKnowledListPresenter.postVisitCourseRequest(id_course);
    }

    /**
     * Presenter callback for a page of entities. It always stops the refresh spinner. An empty or
     * null page hides the list only when it is page 1, and later empty pages change nothing.
     */
    @Override
    public void updateknoweldgList(Object datas) {
        if (hotknowListSwiperfreshlayout != null)
            hotknowListSwiperfreshlayout.setRefreshing(false);
        ArrayList<MainHotKnowledEntity> dataList = (ArrayList<MainHotKnowledEntity>) datas;
        if (dataList == null || dataList.size() == 0) {
            if (pageCurrent == 1 && hotknowListRecycleview.isShown())
                hotknowListRecycleview.setVisibility(View.GONE);
            return;
        }
        // On page 1 the old entries are cleared before the new ones are added, so a refresh
        // replaces the list rather than duplicating it.
        if (pageCurrent == 1 && hotKnowledEntityList != null && hotKnowledEntityList.size() > 0) {
            hotKnowledEntityList.clear();
        }
        hotKnowledEntityList.addAll(dataList);
        // Notifies the wrapper so the load-more footer and the items are redrawn together.
        loadMoreWrapper.notifyDataSetChanged();
    }


    /**
     * Stops the refresh spinner and shows the failure message, which is cast to String, so any
     * other type would throw ClassCastException.
     */
    @Override
    public void updateknoweldgListFail(Object failMessage) {
        if (hotknowListSwiperfreshlayout != null)
            hotknowListSwiperfreshlayout.setRefreshing(false);
        StringToast.alert(mContext, (String) failMessage);
    }

    @Override
    public void getCourseClass(String courseClass) {
        // The reply is parsed only to check that it is valid JSON. On success the last clicked
        // player is allowed to play; on a JSONException the stack trace is printed and playback is
        // not enabled.
        try {
            new JSONObject(courseClass);
            currentPlayView.setCanPlay(curentView);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void getVisitCourseSuccess() {

    }
}
