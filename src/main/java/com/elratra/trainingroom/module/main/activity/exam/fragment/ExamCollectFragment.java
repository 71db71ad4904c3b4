/*
 * Shows a paged list of collected exam categories and opens a practice web page for whichever one
 * the user picks. The presenter fetches pages, and each successful response comes back through
 * seriesCursesSuccess. That method replaces the list on page 1 or appends to it, then moves pageNo
 * forward. Pull-to-refresh and the event bus both reset pageNo to 1 before asking again. The
 * load-more footer compares pageNo with the page count stored in total_count to decide whether
 * another request is needed.
 */
package com.elratra.trainingroom.module.main.activity.exam.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.elratra.trainingroom.R;
import com.elratra.trainingroom.baseclass.BaseFragment;
import com.elratra.trainingroom.baseclass.BaseWebViewActivity;
import com.elratra.trainingroom.baseclass.adapter.base.CommonAdapter;
import com.elratra.trainingroom.baseclass.adapter.base.LoadMoreWrapper;
import com.elratra.trainingroom.baseclass.adapter.base.ViewHolder;
import com.elratra.trainingroom.helper.UserHelper;
import com.elratra.trainingroom.module.main.activity.exam.model.ExamWrongBookModel;
import com.elratra.trainingroom.module.main.iview.SeriesCursesInterface;
import com.elratra.trainingroom.module.main.presenter.SeriesCursesPresenter;
import com.elratra.trainingroom.network.HLServerRootPath;
import com.elratra.trainingroom.receiver.MessageEvent;
import com.elratra.trainingroom.utils.GsonUtils;
import com.elratra.trainingroom.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class ExamCollectFragment extends BaseFragment implements SeriesCursesInterface {

    private View baseView;
    private Context mContext;
    private SeriesCursesPresenter cursesPresenter;
    private RecyclerView mRecyclerView;
    /**
     * Backing data for commonAdapter. It is cleared when page 1 arrives and grows by one page per
     * successful response.
     */
    private List<ExamWrongBookModel> examPractiseModel = new ArrayList<>();
    private CommonAdapter commonAdapter;
    private LoadMoreWrapper loadMoreWrapper;
    /**
     * Next page to request. It only advances after a response with non-empty details.
     */
    private int pageNo = 1;
    private int pageSize = 10;
    /**
     * Holds the number of pages, not items, as computed in seriesCursesSuccess.
     */
    private int total_count = 0;
    private SwipeRefreshLayout swiperefreshlayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        baseView = inflater.inflate(R.layout.fragment_exam_collect, container, false);
        cursesPresenter = new SeriesCursesPresenter(this, getActivity());
        mContext = getContext();
        // The guard keeps a second onCreateView on the same instance from registering twice.
        // Registration is paired with the unregister in onDestroyView.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initView();
        return baseView;
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent messageEvent) {
        switch (messageEvent.getEventType()) {
            // Event type 100014 reloads from page 1, so the next success handler clears the list
            // before adding rows.
            case 100014:
                pageNo = 1;
                cursesPresenter.getExamCollectionList(pageNo, pageSize);
                break;
        }
    }

    private void initView() {
        mRecyclerView = baseView.findViewById(R.id.mRecyclerView);
        swiperefreshlayout = baseView.findViewById(R.id.swiperefreshlayout);
        swiperefreshlayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting pageNo makes the response replace the list instead of appending to it.
                pageNo = 1;
                cursesPresenter.getExamCollectionList(pageNo, pageSize);
            }
        });

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // Rows are bound in the onBindViewHolder override, which reads the item at the same
        // position in examPractiseModel, so convert is left empty.
        commonAdapter = new CommonAdapter(mContext, R.layout.item_exam_real_text_pager, examPractiseModel) {
            @Override
            public void onBindViewHolder(ViewHolder holder, int position) {
                setConverView(holder, examPractiseModel.get(position), position);
            }

            @Override
            protected void convert(ViewHolder holder, Object o, int position) {

            }
        };

        // The RecyclerView is given this wrapper, which adds the load-more footer, so change
        // notifications go through loadMoreWrapper.
        loadMoreWrapper = new LoadMoreWrapper(commonAdapter);
        loadMoreWrapper.setLoadMoreView(R.layout.layout_load_more);
        loadMoreWrapper.setOnLoadMoreListener(new LoadMoreWrapper.OnLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Example: total_count 3 and pageNo 4 after three loaded pages, so 4 <= 3 fails
                // and the footer switches to no-more-data.
                if (pageNo <= total_count) {
                    cursesPresenter.getExamCollectionList(pageNo, pageSize);
                } else {
                    loadMoreWrapper.setNoMoreData(pageSize);
                }
            }
        });
        mRecyclerView.setAdapter(loadMoreWrapper);
        // First load, with pageNo still 1.
        cursesPresenter.getExamCollectionList(pageNo, pageSize);
    }

    private void setConverView(ViewHolder holder, final ExamWrongBookModel model, int position) {
        holder.setText(R.id.exam_practise_correct_rate, model.getCategory_name() + "(" + model.getStatistics() + ")");
        TextView button = holder.getView(R.id.exam_practise_btn);
        button.setText("练习");
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, BaseWebViewActivity.class);
                // Builds the practice URL from the category name and id, type 3, and the current
                // user's identity, filled in by %s, %d and %d.
                intent.putExtra("webUrl", String.format(HLServerRootPath.getWenRuoDomain() + "wrZYSY/practiceExams?paperName=%s&subject_id=%d" +
                        "&type=3&identity=%d", model.getCategory_name(), model.getCategory_id(), UserHelper.getInstance().getUserInfo().getIdentity()));
                intent.putExtra("isExamPage", true);
                startActivity(intent);
            }
        });
    }

    @Override
    public Context getCurrentContext() {
        return getContext();
    }

    @Override
    public void seriesCursesSuccess(String... result) {
        try {
            // Stops the refresh spinner before parsing, so a parse failure does not leave it
            // spinning.
            swiperefreshlayout.setRefreshing(false);
            JSONObject jsonObject = new JSONObject(result[1]);
            int allCount = jsonObject.getInt("total_count");
            // Page count by ceiling division. With 25 items and pageSize 10, 25 / 10 = 2 and 25 %
            // 10 = 5, which adds 1, giving 3 pages.
            total_count = allCount / pageSize;
            total_count += allCount % pageSize > 0 ? 1 : 0;
            // Clearing and notifying at once keeps the adapter's item count in step with the
            // emptied list.
            if (pageNo == 1) {
                examPractiseModel.clear();
                loadMoreWrapper.notifyDataSetChanged();
            }
            // A missing or empty details field leaves pageNo unchanged, so the same page is
            // requested next time.
            if (jsonObject.has("details") && !StringUtils.isEmpty(jsonObject.getString("details"))) {
                String jsonArray = jsonObject.optString("details");
                List<ExamWrongBookModel> examModels = GsonUtils.jsonToList(jsonArray, ExamWrongBookModel.class);
                examPractiseModel.addAll(examModels);
                loadMoreWrapper.notifyDataSetChanged();
                pageNo++;
            }

            // Hands the empty case to switchDefaultView and otherwise calls hideDefaultView on the
            // same root view.
            if (examPractiseModel.size() == 0) {
                switchDefaultView(0, baseView);
            } else {
                hideDefaultView(baseView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void seriesCursesFail(String result) {
        // pageNo is not touched on failure, so the next refresh or load-more asks for the same
        // page again.
        swiperefreshlayout.setRefreshing(false);
    }

    @Override
    public void updateNetworkData(Object... networkInfo) {

    }
}
