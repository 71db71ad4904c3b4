/*
 * Shows exercise groups that expand into subject rows, and each subject opens a practice web page.
 * The presenter fetches groups in pages of 100, and seriesCursesSuccess handles only responses
 * tagged with the exercise-list path. Tapping a group flips its isSelect flag, and rebinding then
 * rotates its arrow and shows or hides a nested list of subjects. Pressing a subject's button
 * launches the web page and also reports the start to the presenter. Refresh, the event bus and
 * load-more share the pageNo and total_count paging state.
 */
package com.elratra.trainingroom.module.main.activity.exam.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.elratra.trainingroom.R;
import com.elratra.trainingroom.baseclass.BaseFragment;
import com.elratra.trainingroom.baseclass.BaseWebViewActivity;
import com.elratra.trainingroom.baseclass.adapter.base.CommonAdapter;
import com.elratra.trainingroom.baseclass.adapter.base.LoadMoreWrapper;
import com.elratra.trainingroom.baseclass.adapter.base.MultiItemTypeAdapter;
import com.elratra.trainingroom.baseclass.adapter.base.ViewHolder;
import com.elratra.trainingroom.helper.UserHelper;
import com.elratra.trainingroom.module.main.activity.exam.model.ExamPractiseModel;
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

public class ExamPractiseFragment extends BaseFragment implements SeriesCursesInterface {
    private View baseView;
    private Context mContext;
    private SeriesCursesPresenter cursesPresenter;
    private RecyclerView mRecyclerView;
    /**
     * Group list backing commonAdapter. Each item carries its own subject_list and an isSelect
     * flag that controls expansion.
     */
    private List<ExamPractiseModel> examPractiseModel = new ArrayList<>();
    private CommonAdapter commonAdapter;
    private LoadMoreWrapper loadMoreWrapper;
    private int pageNo = 1;
    /**
     * Uses pages of 100, so total_count is usually small. For example, 150 groups make 2 pages.
     */
    private int pageSize = 100;
    private int total_count = 0;
    private SwipeRefreshLayout swiperefreshlayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        baseView = inflater.inflate(R.layout.fragment_exam_collect, container, false);
        mContext = this.getContext();
        cursesPresenter = new SeriesCursesPresenter(this, this.getActivity());
        // The guard stops duplicate registration if the view is rebuilt on the same fragment. It
        // is paired with the unregister in onDestroyView.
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
            // Event type 100014 restarts paging at 1, so the next exercise-list response replaces
            // the list.
            case 100014:
                pageNo = 1;
                cursesPresenter.getExamExerciseList(pageNo, pageSize);
                break;
        }
    }

    private void initView() {
        mRecyclerView = baseView.findViewById(R.id.mRecyclerView);
        swiperefreshlayout = baseView.findViewById(R.id.swiperefreshlayout);
        swiperefreshlayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // With pageNo at 1, the success handler clears the groups before adding the fresh
                // page.
                pageNo = 1;
                cursesPresenter.getExamExerciseList(pageNo, pageSize);
            }
        });

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // Both bind paths read the item directly from examPractiseModel by position, so rows
        // always reflect that list.
        commonAdapter = new CommonAdapter(mContext, R.layout.item_exam_practise, examPractiseModel) {
            @Override
            public void onBindViewHolder(ViewHolder holder, int position) {
                setConverView(holder, examPractiseModel.get(position), position);
            }

            @Override
            protected void convert(ViewHolder holder, Object o, int position) {
                setConverView(holder, examPractiseModel.get(position), position);
            }
        };

        commonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Toggles expansion and refreshes only this row through the wrapper. The position
                // is valid because the wrapper's footer comes after all data rows.
                examPractiseModel.get(position).setSelect(!examPractiseModel.get(position).isSelect());
                loadMoreWrapper.notifyItemChanged(position);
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
                // Example: with 150 groups, total_count is 2. After two pages pageNo is 3, so 3 <=
                // 2 fails and no-more-data is set.
                if (pageNo <= total_count) {
                    cursesPresenter.getExamExerciseList(pageNo, pageSize);
                } else {
                    loadMoreWrapper.setNoMoreData(pageSize);
                }
            }
        });
        mRecyclerView.setAdapter(loadMoreWrapper);
        // Initial request for page 1.
        cursesPresenter.getExamExerciseList(pageNo, pageSize);
    }

    private void setConverView(ViewHolder holder, ExamPractiseModel model, int position) {
        holder.setText(R.id.exam_practise_title, model.getTitle() + "(" + model.getNum() + ")");
        ImageView arrowImage = holder.getView(R.id.exam_practise_image);
        RecyclerView childList = holder.getView(R.id.childRecyclerView);
        // Replaces a null subject_list with an empty list so the child adapter and its bind code
        // always see a list.
        if(model.getSubject_list()==null){
            model.setSubject_list(new ArrayList<ExamPractiseModel.ExamPractiseModelChild>());
        }
        // Sets the arrow to 0 degrees when expanded and -90 degrees when collapsed, matching the
        // child list's visibility below.
        arrowImage.setRotation(model.isSelect() ? 0 : -90);

        childList.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        childList.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // Each bind creates a new child adapter over this group's subject_list, so recycled rows
        // never keep another group's subjects.
        childList.setAdapter(new CommonAdapter(mContext, R.layout.item_exam_practise_child, model.getSubject_list()) {
            @Override
            public void onBindViewHolder(ViewHolder holder, int position) {
                setChildConverView(holder, model.getSubject_list().get(position), position);
            }

            @Override
            protected void convert(ViewHolder holder, Object o, int position) {
            }
        });
        // Collapsed groups use GONE, so the hidden child list takes no space.
        childList.setVisibility(model.isSelect() ? View.VISIBLE : View.GONE);
    }

    private void setChildConverView(ViewHolder holder, final ExamPractiseModel.ExamPractiseModelChild model, int position) {
        holder.setText(R.id.exam_practise_title, model.getSubject_title() + "(" + model.getSubject_num() + ")");
        // Shows the percent value with a % sign after it.
        holder.setText(R.id.exam_practise_correct_rate, "综合正答率：" + model.getPercent() + "%");
        TextView button = holder.getView(R.id.exam_practise_btn);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(mContext,BaseWebViewActivity.class);
                // Builds the practice URL from the subject title and id, type 1, and the current
                // user's identity.
                intent.putExtra("webUrl",String.format(HLServerRootPath.getWenRuoDomain()+"wrZYSY/practiceExams?paperName=%s&subject_id=%d" +
                        "&type=1&identity=%d",model.getSubject_title(),model.getSubject_id(),UserHelper.getInstance().getUserInfo().getIdentity()));
                intent.putExtra("isExamPage",true);
                startActivity(intent);
                // Reports the start for this subject id after launching the page, and the report's
                // result does not affect the launch.
                cursesPresenter.getExamExerciseStart(model.getSubject_id());
            }
        });
    }

    @Override
    public Context getCurrentContext() {
        return getContext();
    }

    @Override
    public void seriesCursesSuccess(String... result) {
        // Runs before the path check, so the spinner stops on any success callback.
        swiperefreshlayout.setRefreshing(false);
        try {
            // Only exercise-list responses with a payload in result[1] change the list. Any other
            // result leaves the groups and paging untouched.
            if (result.length > 1 && result[0].equals("edu/zy-app/promote/app-animal-test/exercise-list")) {
                JSONObject jsonObject = new JSONObject(result[1]);
                int allCount = jsonObject.getInt("total_count");
                // Ceiling division gives the page count. For example, 250 groups give 2 full pages
                // plus 50 left over, so 3 pages.
                total_count = allCount / pageSize;
                total_count += allCount % pageSize > 0 ? 1 : 0;
                if (pageNo == 1) {
                    examPractiseModel.clear();
                }
                // An empty or missing details field leaves pageNo in place, so the same page is
                // asked for again.
                if (jsonObject.has("details") && !StringUtils.isEmpty(jsonObject.getString("details"))) {
                    String jsonArray = jsonObject.optString("details");
                    List<ExamPractiseModel> examModels = GsonUtils.jsonToList(jsonArray, ExamPractiseModel.class);
                    examPractiseModel.addAll(examModels);
                    loadMoreWrapper.notifyDataSetChanged();
                    pageNo++;
                }

                // Hands the empty case to switchDefaultView and otherwise calls hideDefaultView on
                // the root view.
                if (examPractiseModel.size() == 0) {
                    switchDefaultView(0, baseView);
                } else {
                    hideDefaultView(baseView);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void seriesCursesFail(String result) {
        // pageNo is left alone on failure, so the next attempt requests the same page.
        swiperefreshlayout.setRefreshing(false);
    }

    @Override
    public void updateNetworkData(Object... networkInfo) {

    }
}
