/*
 * Loads a list of categories ten per page through SeriesCursesPresenter.getExamWrongList and shows
 * each as a vertical row with its statistics and a review button that opens BaseWebViewActivity.
 * The paging flow matches the grid fragment: onCreateView registers on EventBus and calls
 * initView, which wires refresh and load-more and sends the first request. Each response goes to
 * seriesCursesSuccess, which recomputes the page count and replaces or appends rows. pageNo and
 * total_count are shared by every request path. The EventBus registration lasts only while the
 * view exists and ends in onDestroyView.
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

/**
 * 错题本
 */

public class ExamWrongBookFragment extends BaseFragment implements SeriesCursesInterface {

    private SeriesCursesPresenter cursesPresenter;
    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout swiperefreshlayout;
    private CommonAdapter commonAdapter;
    private LoadMoreWrapper loadMoreWrapper;
    private Context mContext;
    private List<ExamWrongBookModel> examPractiseModel = new ArrayList<>();

    /**
     * pageSize 10 means load-more pages are requested far more often than in the grid fragment.
     * total_count counts pages, not rows.
     */
    private int pageNo = 1, pageSize = 10, total_count = 0;
    private View baseView;

    public ExamWrongBookFragment() {
        super();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        baseView = inflater.inflate(R.layout.fragment_exam_collect, container, false);
        mContext = getContext();
        cursesPresenter = new SeriesCursesPresenter(this, getActivity());

        // The isRegistered guard prevents a duplicate registration, which EventBus would reject
        // with an exception.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        initView();
        return baseView;
    }

    @Override
    public void onDestroyView() {
        // Unregistering here, with the view, lets a recreated view register again in onCreateView
        // without conflict.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        // Event type 100014 resets pageNo so the page-1 response replaces the current rows.
        if (event.getEventType() == 100014) {
            //刷新接口
            pageNo = 1;
            cursesPresenter.getExamWrongList(1, pageSize);
        }
    }

    private void initView() {
        mRecyclerView = baseView.findViewById(R.id.mRecyclerView);

        swiperefreshlayout = baseView.findViewById(R.id.swiperefreshlayout);
        swiperefreshlayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            public void onRefresh() {
                pageNo = 1;
                cursesPresenter.getExamWrongList(pageNo, pageSize);
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        mRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);

        // The adapter wraps examPractiseModel directly, so appended rows appear after the wrapper
        // is notified.
        commonAdapter = new CommonAdapter(mContext, R.layout.item_exam_real_text_pager, examPractiseModel) {
            @Override
            protected void convert(ViewHolder holder, Object o, int position) {
                // Both convert and the overridden onBindViewHolder route to setConverView, so rows
                // bind the same way whichever path the base adapter takes.
                setConverView(holder, examPractiseModel.get(position), position);
            }

            @Override
            public void onBindViewHolder(ViewHolder holder, int position) {
                setConverView(holder, examPractiseModel.get(position), position);
            }
        };

        loadMoreWrapper = new LoadMoreWrapper<>(commonAdapter);
        loadMoreWrapper.setLoadMoreView(R.layout.layout_load_more);
        loadMoreWrapper.setOnLoadMoreListener(new LoadMoreWrapper.OnLoadMoreListener() {
            public void onLoadMoreRequested() {
                if (pageNo <= total_count) {
                    cursesPresenter.getExamWrongList(pageNo, pageSize);
                } else {
                    loadMoreWrapper.setNoMoreData(pageSize);
                }
            }
        });
        mRecyclerView.setAdapter(loadMoreWrapper);
        cursesPresenter.getExamWrongList(pageNo, pageSize);
    }

    private void setConverView(ViewHolder holder, ExamWrongBookModel model, int position) {
        // The row text is the category name with its statistics in parentheses, for example a name
        // "Unit 1" with statistics 5 shows "Unit 1(5)".
        holder.setText(R.id.exam_practise_correct_rate, model.getCategory_name() + "(" + model.getStatistics() + ")");
        TextView exam_practise_btn = holder.getView(R.id.exam_practise_btn);
        exam_practise_btn.setText("复习");
        // A new listener is set on every bind, so a recycled row always opens the item it
        // currently shows.
        exam_practise_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent(mContext, BaseWebViewActivity.class);
                // The %d slots need integer values for getCategory_id and getIdentity, or
                // String.format throws an IllegalFormatConversionException; paperName is inserted
                // as it stands.
                it.putExtra("webUrl", String.format(HLServerRootPath.getWenRuoDomain()
                                + "wrZYSY/practiceExams?paperName=%s&subject_id=%d&type=2&identity=%d"
                        , model.getCategory_name(), model.getCategory_id(), UserHelper.getInstance().getUserInfo().getIdentity()));
                // isExamPage is passed as true for BaseWebViewActivity to read.
                it.putExtra("isExamPage", true);
                startActivity(it);
            }
        });
    }

    @Override
    public Context getCurrentContext() {
        return getContext();
    }

    @Override
    public void seriesCursesSuccess(String... value) {
        try {
            swiperefreshlayout.setRefreshing(false);
            // value[1] holds the JSON body; any parse failure ends in the catch below after the
            // spinner has already stopped.
            JSONObject jsonObject = new JSONObject(value[1]);
            int size = jsonObject.getInt("total_count");
            // Ceiling division with 10 per page: 25 items give 2 + 1 = 3 pages, and 20 give
            // exactly 2.
            total_count = size / pageSize + (size % pageSize > 0 ? 1 : 0);
            if (pageNo == 1) {
                examPractiseModel.clear();
            }
            if (jsonObject.has("details") && !StringUtils.isEmpty(jsonObject.getString("details"))) {
                String details = jsonObject.optString("details");
                List<ExamWrongBookModel> dataList = GsonUtils.jsonToList(details, ExamWrongBookModel.class);
                examPractiseModel.addAll(dataList);
                loadMoreWrapper.notifyDataSetChanged();
                // pageNo only moves on a non-empty details value, so an empty reply does not skip
                // a page.
                pageNo++;
            }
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
    public void seriesCursesFail(String value) {
        // On failure only the spinner stops; the page number is kept so a retry fetches the same
        // page.
        swiperefreshlayout.setRefreshing(false);
    }


    @Override
    public void updateNetworkData(Object... value) {
    }

}
