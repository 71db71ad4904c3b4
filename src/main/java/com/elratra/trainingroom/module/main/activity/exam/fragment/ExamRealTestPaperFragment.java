/*
 * Loads a list of named items page by page through SeriesCursesPresenter.getExamAnimalTestList and
 * shows them in a three-column grid; tapping an item opens RealTestPaperActivity. onCreateView
 * creates the presenter and registers on EventBus, then initView wires pull-to-refresh, the
 * adapter and a load-more wrapper and sends the first request. Pull-to-refresh, the 100014 event
 * and load-more all share pageNo and total_count. Each response arrives in seriesCursesSuccess,
 * which turns the item total into a page count, replaces the list on page 1 or appends to it, and
 * advances pageNo.
 */
package com.elratra.trainingroom.module.main.activity.exam.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.elratra.trainingroom.R;
import com.elratra.trainingroom.baseclass.BaseFragment;
import com.elratra.trainingroom.baseclass.adapter.base.CommonAdapter;
import com.elratra.trainingroom.baseclass.adapter.base.LoadMoreWrapper;
import com.elratra.trainingroom.baseclass.adapter.base.MultiItemTypeAdapter;
import com.elratra.trainingroom.baseclass.adapter.base.ViewHolder;
import com.elratra.trainingroom.module.main.activity.exam.RealTestPaperActivity;
import com.elratra.trainingroom.module.main.activity.exam.model.ExamRealTestPaperModel;
import com.elratra.trainingroom.module.main.iview.SeriesCursesInterface;
import com.elratra.trainingroom.module.main.presenter.SeriesCursesPresenter;
import com.elratra.trainingroom.receiver.MessageEvent;
import com.elratra.trainingroom.utils.GsonUtils;
import com.elratra.trainingroom.utils.StringUtils;
import com.elratra.trainingroom.utils.Utils;
import com.elratra.trainingroom.view.GridDecoration;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * 历年试卷
 */

public class ExamRealTestPaperFragment extends BaseFragment implements SeriesCursesInterface {

    private SeriesCursesPresenter cursesPresenter;
    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout swiperefreshlayout;
    private CommonAdapter commonAdapter;
    private LoadMoreWrapper loadMoreWrapper;
    private Context mContext;
    private List<ExamRealTestPaperModel> examPractiseModel = new ArrayList<>();

    /**
     * pageNo is the next page to request, starting at 1. total_count holds a number of pages, not
     * items, and stays 0 until the first response arrives. With pageSize 100, a list of up to 100
     * items needs one request.
     */
    private int pageNo = 1, pageSize = 100, total_count = 0;
    private View baseView;

    public ExamRealTestPaperFragment() {
        super();
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        baseView = inflater.inflate(R.layout.fragment_exam_collect, container, false);
        mContext = getContext();
        cursesPresenter = new SeriesCursesPresenter(this, getActivity());

        // The isRegistered check keeps a second onCreateView on the same instance from registering
        // again, which EventBus refuses with an exception.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        initView();
        return baseView;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        // Only event type 100014 reloads; resetting pageNo to 1 makes the response clear the list
        // instead of appending.
        if (event.getEventType() == 100014) {
            //刷新接口
            pageNo = 1;
            cursesPresenter.getExamAnimalTestList(1, pageSize);
        }
    }

    private void initView() {
        mRecyclerView = baseView.findViewById(R.id.mRecyclerView);

        swiperefreshlayout = baseView.findViewById(R.id.swiperefreshlayout);
        swiperefreshlayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            public void onRefresh() {
                pageNo = 1;
                cursesPresenter.getExamAnimalTestList(pageNo, pageSize);
            }
        });

        GridLayoutManager manager = new GridLayoutManager(mContext, 3);
        manager.setSmoothScrollbarEnabled(true);
        manager.setAutoMeasureEnabled(true);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.addItemDecoration(new GridDecoration(3, Utils.dip2px(mContext, 10), 0));
        mRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);

        // The adapter is built over examPractiseModel itself, so appending to that list and
        // notifying the wrapper is enough to redraw the grid.
        commonAdapter = new CommonAdapter(mContext, R.layout.item_exam_wrong_book, examPractiseModel) {
            @Override
            protected void convert(ViewHolder holder, Object o, int position) {

            }

            // Binding goes straight to setConverView here without calling super, so the empty
            // convert above is not used on this path.
            @Override
            public void onBindViewHolder(ViewHolder holder, int position) {
                setConverView(holder, examPractiseModel.get(position), position);
            }
        };
        commonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Intent intent = new Intent(mContext, RealTestPaperActivity.class);
                // The tapped item's id and name travel as the category_id and category_name
                // extras.
                intent.putExtra("category_id",examPractiseModel.get(position).getId());
                intent.putExtra("category_name",examPractiseModel.get(position).getName());
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        loadMoreWrapper = new LoadMoreWrapper<>(commonAdapter);
        loadMoreWrapper.setLoadMoreView(R.layout.layout_load_more);
        loadMoreWrapper.setOnLoadMoreListener(new LoadMoreWrapper.OnLoadMoreListener() {
            public void onLoadMoreRequested() {
                // Example: 250 items give 3 pages, and after page 3 loads pageNo is 4, so
                // setNoMoreData runs instead of a request. Before the first response total_count
                // is 0, so a load-more call at that point also ends in setNoMoreData.
                if (pageNo <= total_count) {
                    cursesPresenter.getExamAnimalTestList(pageNo, pageSize);
                } else {
                    loadMoreWrapper.setNoMoreData(pageSize);
                }
            }
        });
        mRecyclerView.setAdapter(loadMoreWrapper);
        cursesPresenter.getExamAnimalTestList(pageNo,pageSize);
    }

    private void setConverView(ViewHolder holder, ExamRealTestPaperModel model, int position) {
        holder.setText(R.id.exam_wrong_book_title,model.getName());
    }



    @Override
    public Context getCurrentContext() {
        return getContext();
    }

    @Override
    public void seriesCursesSuccess(String... value) {
        try {
            swiperefreshlayout.setRefreshing(false);
            // value[1] carries the JSON body. A missing or non-numeric total_count throws, and the
            // catch below leaves the list unchanged.
            JSONObject jsonObject = new JSONObject(value[1]);
            int size = jsonObject.getInt("total_count");
            // Ceiling division: 250 items over 100 per page gives 2 + 1 = 3 pages, 200 gives 2,
            // and 0 gives 0.
            total_count = size / pageSize + (size % pageSize > 0 ? 1 : 0);
            // Clearing only for page 1 lets a refresh replace the list while load-more appends to
            // it.
            if (pageNo == 1) {
                examPractiseModel.clear();
            }
            if (jsonObject.has("details") && !StringUtils.isEmpty(jsonObject.getString("details"))) {
                String details = jsonObject.optString("details");
                List<ExamRealTestPaperModel> dataList = GsonUtils.jsonToList(details, ExamRealTestPaperModel.class);
                examPractiseModel.addAll(dataList);
                loadMoreWrapper.notifyDataSetChanged();
                // pageNo advances only when details is non-empty, so an empty page leaves the same
                // page to be requested next time.
                pageNo++;
            }
            // switchDefaultView shows the base class's empty view with 0 when nothing is loaded;
            // otherwise that view is hidden.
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
        // A failure only stops the refresh spinner; pageNo is unchanged, so the next attempt asks
        // for the same page.
        swiperefreshlayout.setRefreshing(false);
    }


    @Override
    public void updateNetworkData(Object... value) {
    }

    @Override
    public void onDestroy() {
        // This unregister pairs with the registration in onCreateView, so events stop reaching the
        // fragment once it is destroyed.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


}
