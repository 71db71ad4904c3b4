/*
 * Shows the list of exam papers in one category, passed in by id and name through the intent
 * extras. The presenter loads the whole list once at start and again on each pull-to-refresh. Each
 * success replaces the list contents, redraws the wrapper, and toggles the empty view. Tapping a
 * paper opens it in a web view, with the category, paper and user identity in the query, and then
 * reports the visit through the presenter.
 */
package com.elratra.trainingroom.module.main.activity.exam;

import android.content.Intent;
import android.view.View;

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
import com.elratra.trainingroom.helper.UserHelper;
import com.elratra.trainingroom.module.main.activity.exam.model.ExamRealTestPaperModel;
import com.elratra.trainingroom.module.main.iview.SeriesCursesInterface;
import com.elratra.trainingroom.module.main.presenter.SeriesCursesPresenter;
import com.elratra.trainingroom.network.HLServerRootPath;
import com.elratra.trainingroom.utils.BeautyCircleSpaceItemDecoration;
import com.elratra.trainingroom.utils.GsonUtils;
import com.elratra.trainingroom.utils.StringUtils;
import com.elratra.trainingroom.utils.ToastUtils;
import com.elratra.trainingroom.utils.Utils;
import com.elratra.trainingroom.utils.ViewTitleBar;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 执兽试卷列表
 */
public class RealTestPaperActivity extends BaseActivity implements SeriesCursesInterface {

    private ViewTitleBar mViewTitleBar;
    private RecyclerView mRecyclerView;
    /**
     * This single list backs the adapter. It is cleared and refilled in place on each load, so the
     * adapter keeps the same reference.
     */
    private List<ExamRealTestPaperModel> examPractiseModel = new ArrayList<>();
    private CommonAdapter commonAdapter;
    private LoadMoreWrapper loadMoreWrapper;
    private SwipeRefreshLayout swiperefreshlayout;

    private SeriesCursesPresenter cursesPresenter;
    /**
     * The -1 fallback is still sent to the presenter when the extra is missing.
     */
    private int category_id = -1;
    private String category_name;

    @Override
    protected void initialize(int resourceId) {
        super.initialize(R.layout.activity_real_test_paper);
        cursesPresenter = new SeriesCursesPresenter(this, this);
    }

    @Override
    protected void findView() {
        category_id = getIntent().getIntExtra("category_id", -1);
        category_name = getIntent().getStringExtra("category_name");
        mViewTitleBar = findViewById(R.id.titleview);
        mViewTitleBar.setTitle("执兽考试");
        mViewTitleBar.setBackFinish(this);
        mViewTitleBar.setBottomLineVisibility(View.GONE);
        mRecyclerView = findViewById(R.id.mRecyclerView);
        swiperefreshlayout = findViewById(R.id.swiperefreshlayout);
        swiperefreshlayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                cursesPresenter.getExamAnimalTestCategoryList(category_id);
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        BeautyCircleSpaceItemDecoration itemDecoration = new BeautyCircleSpaceItemDecoration(0,
                Utils.dip2px(this, 20));
        mRecyclerView.addItemDecoration(itemDecoration);
        mRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // onBindViewHolder is overridden to bind straight from the list, which leaves convert
        // unused.
        commonAdapter = new CommonAdapter(this, R.layout.item_real_test_paper, examPractiseModel) {
            @Override
            public void onBindViewHolder(ViewHolder holder, int position) {
                setConverView(holder, examPractiseModel.get(position), position);
            }

            @Override
            protected void convert(ViewHolder viewHolder, Object item, int position) {

            }
        };
        commonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Intent intent = new Intent(RealTestPaperActivity.this, BaseWebViewActivity.class);
                // The paper name sent in the URL is the category name and the item name joined by
                // a hyphen. The identity value is read from the current user at tap time.
                intent.putExtra("webUrl", String.format(HLServerRootPath.getWenRuoDomain() + "wrZYSY/index?paperName=%s&paper_id=%d&category_id=%d&identity=%d",
                        category_name + "-" + examPractiseModel.get(position).getName(), category_id,
                        examPractiseModel.get(position).getId(), UserHelper.getInstance().getUserInfo().getIdentity()));
                intent.putExtra("isExamPage", true);
                startActivity(intent);
                // The visit is reported after the web page is started, and its result arrives
                // through the same success callback, where a path other than the category list is
                // ignored.
                cursesPresenter.getExamAntmalTestVisit(examPractiseModel.get(position).getId());
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        loadMoreWrapper = new LoadMoreWrapper<>(commonAdapter);
        loadMoreWrapper.setLoadMoreView(R.layout.layout_load_more);
        loadMoreWrapper.setOnLoadMoreListener(new LoadMoreWrapper.OnLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The whole category comes back in one response, so a load-more request just marks
                // the end of the data instead of fetching a page.
                loadMoreWrapper.setNoMoreData();
            }
        });
        mRecyclerView.setAdapter(loadMoreWrapper);
        cursesPresenter.getExamAnimalTestCategoryList(category_id);
    }

    private void setConverView(ViewHolder holder, ExamRealTestPaperModel model, int position) {
        holder.setText(R.id.real_test_paper_title, model.getName());
        holder.setText(R.id.real_test_paper_practise_num, "练习人数：" + model.getPractise_num());
        holder.setText(R.id.real_test_paper_total_num, "题目总数：" + model.getTotal_num() + "题");
        // The stored score is divided by ten and shown with exactly one decimal place, so a stored
        // 1000 displays as 100.0分.
        holder.setText(R.id.real_test_paper_total_score, "总         分：" + new DecimalFormat("0.0").format(model.getTotal_score() / 10 ) + "分");
    }

    @Override
    public void seriesCursesSuccess(String... result) {
        // The spinner is stopped before parsing, so it stops even when the body fails to parse.
        swiperefreshlayout.setRefreshing(false);
        try {
            if (result.length > 1) {
                if (result[0].equals("edu/zy-app/promote/animal-test-category")) {

                    JSONObject object = new JSONObject(result[1]);
                    // getInt throws when total_count is absent, and that happens before the clear.
                    // A malformed reply therefore leaves the previous list on screen.
                    int total_count = object.getInt("total_count");
                    examPractiseModel.clear();
                    if (object.has("details") && !StringUtils.isEmpty(object.getString("details"))) {
                        String details = object.optString("details");
                        // A missing or empty details field leaves the list empty after the clear,
                        // which then brings up the empty view below.
                        examPractiseModel.addAll(GsonUtils.jsonToList(details, ExamRealTestPaperModel.class));
                    }
                    // The wrapper is notified rather than the inner adapter, so the load-more
                    // footer positions are recomputed along with the items.
                    loadMoreWrapper.notifyDataSetChanged();
                    if (examPractiseModel.size() == 0) {
                        switchDefaultView(0);
                    } else {
                        hideDefaultView();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void seriesCursesFail(String message) {
        swiperefreshlayout.setRefreshing(false);
        // A failed load keeps whatever list was already shown and only toasts the message.
        ToastUtils.showToast(this, message);
    }
}
