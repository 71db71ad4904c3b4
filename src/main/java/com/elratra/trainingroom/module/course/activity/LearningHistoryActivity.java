/*
 * Shows the user's learning history as time groups. Each group is a card holding a nested,
 * non-scrolling list of records labelled live, course or article. SeriesCursesPresenter fetches
 * history pages and the identity-switch check. Both replies arrive in seriesCursesSuccess, which
 * branches on the request path in value[0]. selectLearnModel carries the tapped record across the
 * check's round trip. Paging is driven by pull-to-refresh, by the load-more footer, and by
 * EventBus event type 100013. The EventBus registration made in initialize is undone in onDestroy.
 */
package com.elratra.trainingroom.module.course.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.elratra.trainingroom.R;
import com.elratra.trainingroom.baseclass.BaseActivity;
import com.elratra.trainingroom.baseclass.BaseWebViewActivity;
import com.elratra.trainingroom.baseclass.adapter.base.CommonAdapter;
import com.elratra.trainingroom.baseclass.adapter.base.LoadMoreWrapper;
import com.elratra.trainingroom.baseclass.adapter.base.MultiItemTypeAdapter;
import com.elratra.trainingroom.baseclass.adapter.base.ViewHolder;
import com.elratra.trainingroom.module.article.activity.ArticleNewDetailActivity;
import com.elratra.trainingroom.module.main.entity.LearningHistoryModel;
import com.elratra.trainingroom.module.main.iview.SeriesCursesInterface;
import com.elratra.trainingroom.module.main.presenter.SeriesCursesPresenter;
import com.elratra.trainingroom.module.xiaoke.SmallShellVideoCourseActivity;
import com.elratra.trainingroom.receiver.MessageEvent;
import com.elratra.trainingroom.utils.ActivityNaviUtils;
import com.elratra.trainingroom.utils.GsonUtils;
import com.elratra.trainingroom.utils.StringUtils;
import com.elratra.trainingroom.utils.TimeUtils;
import com.elratra.trainingroom.utils.ToastUtils;
import com.elratra.trainingroom.utils.ViewTitleBar;
import com.elratra.trainingroom.widget.MyLayoutManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 *
 *记录最近阅读的内容
 */
public class LearningHistoryActivity extends BaseActivity implements SeriesCursesInterface {

    private RecyclerView learning_history_rl;
    private SwipeRefreshLayout refreshLayout;
    private ViewTitleBar title_bar;
    private List<LearningHistoryModel> tabSeriesCourseModels = new ArrayList<>();
    private CommonAdapter commonAdapter;
    private LoadMoreWrapper loadMoreWrapper;
    private SeriesCursesPresenter presenter;
    /**
     * Next page to request, counted from 1; it only moves forward when a page returns rows.
     */
    private int pageNo = 1;
    private int pageSize = 10;
    /**
     * Highest page number the footer may still request; it is 0 until the first reply arrives.
     */
    private int maxPager = 0;
    /**
     * The live or course record tapped most recently, read when the identity-switch reply arrives;
     * it is not cleared afterwards.
     */
    private LearningHistoryModel.LearningHistory selectLearnModel =null;

    @Override
    protected void initialize(int layoutResID) {
        super.initialize(R.layout.activity_learning_history);
        presenter = new SeriesCursesPresenter(this, this);
        // The check stops a second register call for the same subscriber, which EventBus rejects
        // with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void findView() {
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.tab_learning_history_srt);
        learning_history_rl = (RecyclerView) findViewById(R.id.tab_learning_history_recycleview);
        title_bar = (ViewTitleBar) findViewById(R.id.title_bar);
    }

    @Override
    protected void initView() {
        title_bar.setBackFinish(this);
        title_bar.setTitle("学习历史");
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // With pageNo reset to 1, the reply handler clears the list before adding rows.
                pageNo = 1;
                getListData();
            }
        });
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        learning_history_rl.setLayoutManager(manager);
        commonAdapter = new CommonAdapter(this, R.layout.item_learning_history, tabSeriesCourseModels) {
            @Override
            public void onBindViewHolder(ViewHolder holder, int position) {
                // Binds straight from tabSeriesCourseModels and overrides the base binding, so
                // convert stays empty.
                setConverView(holder, tabSeriesCourseModels.get(position), position);
            }

            @Override
            protected void convert(ViewHolder holder, Object o, int position) {

            }
        };
        loadMoreWrapper = new LoadMoreWrapper(commonAdapter);
        loadMoreWrapper.setLoadMoreView(R.layout.layout_load_more);
        loadMoreWrapper.setOnLoadMoreListener(new LoadMoreWrapper.OnLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Compares against maxPager, which is worked out in seriesCursesSuccess from how
                // full the last page was.
                if (pageNo <= maxPager) {
                    getListData();
                } else {
                    loadMoreWrapper.setNoMoreData();
                }
            }
        });
        learning_history_rl.setAdapter(loadMoreWrapper);
        getListData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        switch (event.getEventType()) {
            // This event type reloads the history from page 1, replacing what is shown.
            case 100013:
                pageNo = 1;
                getListData();
                break;
            default:
                break;
        }
    }

    private void setConverView(ViewHolder holder, LearningHistoryModel model, int position) {
        // group_time is a numeric string of seconds; multiplying by 1000 gives the milliseconds
        // TimeUtils receives.
        holder.setText(R.id.learning_history_time, TimeUtils.getFriendlyReplyTime(Long.parseLong(model.getGroup_time()) * 1000));
        RecyclerView recycleView = holder.getView(R.id.item_course_learn_rv);
        // Every bind builds a new layout manager and adapter for the nested list. Scrolling is
        // turned off with setScrollEnabled(false), so the inner list does not scroll inside the
        // outer one.
        MyLayoutManager layoutManager = new MyLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        layoutManager.setScrollEnabled(false);
        recycleView.setLayoutManager(layoutManager);

        // Only groups that have records get a nested adapter and a click handler.
        if (model.getRecord() != null && model.getRecord().size() > 0) {
            CommonAdapter adapter = new CommonAdapter(this, R.layout.activity_learning_history_child, model.getRecord()) {

                @Override
                public void onBindViewHolder(ViewHolder holder, int position) {
                    itemData(holder, model.getRecord().get(position), position);
                }

                @Override
                protected void convert(ViewHolder holder, Object o, int position) {

                }
            };
            adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                    LearningHistoryModel.LearningHistory learningHistory = model.getRecord().get(position);
                    // Types "1" and "4" are first checked with the server through the
                    // identity-switch request. Any other type opens as an article: a web view when
                    // href is set, otherwise the article detail screen by id.
                    if (learningHistory.getType().equals("1") || learningHistory.getType().equals("4")) {
                        // Stored so the identity-switch reply knows which record to open.
                        selectLearnModel = learningHistory;
                        presenter.getCourseIdentitySwitch(learningHistory.getId());
                    } else {
                        if (!StringUtils.isEmpty(learningHistory.getHref())) {
                            Intent intent = new Intent(LearningHistoryActivity.this, BaseWebViewActivity.class);
                            intent.putExtra("webUrl", learningHistory.getHref());
                            startActivity(intent);
                        } else {
                            Bundle bundle = new Bundle();
                            bundle.putString("id_article", learningHistory.getId() + "");
                            ActivityNaviUtils.forward(ArticleNewDetailActivity.class, bundle);
                        }
                    }
                }

                @Override
                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                    return false;
                }
            });
            recycleView.setAdapter(adapter);
        }
    }

    private void itemData(ViewHolder holder, LearningHistoryModel.LearningHistory learningHistory, int position) {
        try {
            // The record time is also in seconds. Any exception here, such as a non-numeric time,
            // is caught and printed, so the row may be left partly bound.
            holder.setText(R.id.learning_history_time, TimeUtils.getTimeYue(Long.parseLong(learningHistory.getTime()) * 1000));
            TextView tvTitle = (TextView) holder.getView(R.id.learning_history_title);
            holder.setText(R.id.learning_history_content, learningHistory.getTitle());
            setLearningHistoryType(tvTitle, learningHistory.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps type "1" to a blue live label and "4" to an orange course label. Every other type gets
     * a green article label.
     */
    private void setLearningHistoryType(TextView tvTitle, String type) {
        if (type.equals("1")) {
            tvTitle.setText("直播｜");
            tvTitle.setTextColor(Color.parseColor("#4C9AFF"));
        } else if (type.equals("4")) {
            tvTitle.setText("课程｜");
            tvTitle.setTextColor(Color.parseColor("#FE9717"));
        } else {
            tvTitle.setText("文章｜");
            tvTitle.setTextColor(Color.parseColor("#0BBD5F"));
        }

    }

    private void getListData() {
        presenter.getLearnHistoryData(pageNo, pageSize);
    }

    @Override
    public void seriesCursesSuccess(String... value) {
        // The spinner stops before parsing, so it stops even when parsing fails.
        refreshLayout.setRefreshing(false);
        try {
            // value[0] is the request path and value[1] the JSON body; with fewer than two values
            // nothing else happens.
            if (value.length > 1) {
                JSONObject jsonObject = new JSONObject(value[1]);
                String url = value[0];
                switch (url) {
                    case "edu/zy-app/course/get-my-record":
                        if (jsonObject.has("details") && !StringUtils.isEmpty(jsonObject.getString("details"))) {
                            String details = jsonObject.optString("details");
                            List<LearningHistoryModel> learningHistoryModels = GsonUtils.jsonToList(details, LearningHistoryModel.class);
                            // Unlike the paging in JoinCoursePersonActivity, page 1 clears the
                            // list even when the page is empty, so refreshing to no history
                            // empties it.
                            if (pageNo == 1) {
                                tabSeriesCourseModels.clear();
                            }
                            if (learningHistoryModels.size() > 0) {
                                tabSeriesCourseModels.addAll(learningHistoryModels);
                                pageNo = pageNo + 1;
                            }
                            // A full page means another page may exist. With page size 10: page 1
                            // returns 10, so pageNo becomes 2 and maxPager 2, and the footer
                            // requests page 2. Page 2 returns 4, so pageNo becomes 3 and maxPager
                            // 2, and 3 <= 2 ends loading. An empty page leaves pageNo as it is,
                            // and maxPager becomes pageNo - 1.
                            maxPager = learningHistoryModels.size() < pageSize ? pageNo - 1 : pageNo;
                            if (tabSeriesCourseModels.size() == 0) {
                                switchDefaultView(0);
                            } else {
                                hideDefaultView();
                            }
                            loadMoreWrapper.notifyDataSetChanged();
                        } else {
                            // Without details the list is left unchanged, and only the default
                            // view is shown or hidden.
                            if (tabSeriesCourseModels.size() == 0) {
                                switchDefaultView(0);
                            } else {
                                hideDefaultView();
                            }
                        }
                        break;
                    case "edu/zy-app/course/get-course-identity-switch":
                        if (jsonObject.has("details") && !StringUtils.isEmpty(jsonObject.getString("details"))) {
                            // getJSONObject throws if details is not an object; the catch below
                            // handles that.
                            JSONObject datjasonObject = jsonObject.getJSONObject("details");
                            String status = datjasonObject.optString("status");
                            // Only status "1" with a tapped record continues. Any other status
                            // shows the not-available toast.
                            if(selectLearnModel!=null && status.equals("1")){
                                if (selectLearnModel.getType().equals("1")) {
                                    // A live record is not opened; this only shows a hint.
                                    ToastUtils.showToast(this, this.getString(R.string.live_video_no_data_hint));
                                } else if (selectLearnModel.getType().equals("4")) {
                                    // A partner_type of 0 opens VideoCourseActivity, and any other
                                    // value opens SmallShellVideoCourseActivity. Both get the
                                    // course id and autoplay set to true.
                                    if (selectLearnModel.getPartner_type()==0){
                                        Intent intent = new Intent(this, VideoCourseActivity.class);
                                        intent.putExtra("id_course", selectLearnModel.getId());
                                        intent.putExtra("autoplay", true);
                                        startActivity(intent);
                                    }else{
                                        Intent intent = new Intent(this, SmallShellVideoCourseActivity.class);
                                        intent.putExtra("id_course", selectLearnModel.getId());
                                        intent.putExtra("autoplay", true);
                                        startActivity(intent);
                                    }
                                }
                            }else{
                                ToastUtils.showToast(this, "该课程在此产品端不存在，如有疑问请联系客服");
                            }
                        }
                        break;
                }

            }
        } catch (Exception e) {
            // JSON and parse errors from either branch end up here and are only printed.
            e.printStackTrace();
        }
    }

    @Override
    public void seriesCursesFail(String message) {
        // Only stops the spinner. pageNo is unchanged, so the next refresh or load-more asks for
        // the same page again.
        refreshLayout.setRefreshing(false);
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy means no further events reach this screen once it
        // is being destroyed.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
