/*
 * Shows a paged list of users who joined the class named by the "classId" intent extra. Requests
 * go through HLTrainingRoomDeatilsPresenter, and results come back in getJoinCountSuccess. That
 * method appends users to arrayList, advances pageNo and recomputes totalCount. Pull-to-refresh
 * restarts at page 1, and the load-more footer asks for pageNo until it passes totalCount. Most
 * callbacks of the shared view interface do nothing here.
 */
package com.elratra.trainingroom.module.course.activity;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.elratra.trainingroom.R;
import com.elratra.trainingroom.baseclass.BaseActivity;
import com.elratra.trainingroom.baseclass.adapter.base.CommonAdapter;
import com.elratra.trainingroom.baseclass.adapter.base.LoadMoreWrapper;
import com.elratra.trainingroom.baseclass.adapter.base.ViewHolder;
import com.elratra.trainingroom.module.course.iview.IHTrainRoomDeatilsView;
import com.elratra.trainingroom.module.course.presenter.HLTrainingRoomDeatilsPresenter;
import com.elratra.trainingroom.network.course.response.CourseJoinUser;
import com.elratra.trainingroom.network.course.response.CourseModel;
import com.elratra.trainingroom.network.message.response.ActivitiesComentResponse;
import com.elratra.trainingroom.utils.ViewTitleBar;
import com.elratra.trainingroom.utils.glide.GlideUtils;

import java.util.ArrayList;

import org.json.JSONException;

public class JoinCoursePersonActivity extends BaseActivity implements IHTrainRoomDeatilsView {
    private LoadMoreWrapper moreWrapper;

    private CommonAdapter mCommonAdapter;
    private ArrayList<CourseJoinUser.JoinUser> arrayList = new ArrayList<>();

    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView recycleView;
    /**
     * Next page to request, counted from 1; it only moves forward when a page comes back with
     * rows.
     */
    private int pageNo = 1;
    private int pageSize = 20;
    /**
     * A count of pages, not users, and 0 until the first reply. If the footer fires before then, 1
     * <= 0 is false and it shows no more data.
     */
    private int totalCount =0;

    private ViewTitleBar titleBar;
    private HLTrainingRoomDeatilsPresenter mTrainingRoomDeatilsPresenter;
    @Override
    protected void initialize(int layoutResID) {
        super.initialize(R.layout.activity_join_course_list);
        mTrainingRoomDeatilsPresenter = new HLTrainingRoomDeatilsPresenter(this, this);

    }

    @Override
    protected void findView() {
        titleBar=(ViewTitleBar) findViewById(R.id.title_bar);
         titleBar.setTitle("参与详情");
         titleBar.setBackFinish(this);
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.mycourse_list_swiperefreshlayout);
        recycleView = (RecyclerView) findViewById(R.id.recycleView);
        String classId = getIntent().getStringExtra("classId");
        // A missing or empty classId shows the default view and returns before any listener,
        // adapter or request is set up.
        if (TextUtils.isEmpty(classId)) {
            switchDefaultView(0);
            return;
        }
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // Going back to page 1 makes the next successful reply clear the list instead of
                // appending to it.
                pageNo = 1;
                mTrainingRoomDeatilsPresenter.queryJoinCoursePersonal(classId,pageNo,pageSize,true);
            }
        });

        recycleView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mCommonAdapter=new CommonAdapter(this, R.layout.item_join_course_user, arrayList) {
            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                CourseJoinUser.JoinUser user = arrayList.get(position);
                TextView tvName = holder.itemView.findViewById(R.id.tvName);
                ImageView ivHeader = holder.itemView.findViewById(R.id.ivHeader);
                tvName.setText(user.getUser_name());
                GlideUtils.LoadCircleImage(ivHeader.getContext(),user.getUser_avatar(),ivHeader,R.mipmap.default_user_icon);
            }

            @Override
            protected void convert(ViewHolder holder, Object o, int position) {

            }
        };
        moreWrapper = new LoadMoreWrapper(mCommonAdapter);
        moreWrapper.setLoadMoreView(R.layout.layout_load_more);
        moreWrapper.setOnLoadMoreListener(new LoadMoreWrapper.OnLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Example with 45 users and page size 20: totalCount is 3. After pages 1 to 3 have
                // loaded, pageNo is 4 and the footer switches to no more data.
                if (pageNo <= totalCount) {
                    mTrainingRoomDeatilsPresenter.queryJoinCoursePersonal(classId,pageNo,pageSize,true);
                } else {
                    moreWrapper.setNoMoreData();
                }
            }
        });
        recycleView.setAdapter(moreWrapper);
        mTrainingRoomDeatilsPresenter.queryJoinCoursePersonal(classId,pageNo,pageSize,true);
    }

    @Override
    public void getTrainingRoomDeatilsSucess(CourseModel courseModel) {

    }

    @Override
    public void getCourseChildListSuccess(String result) throws JSONException {

    }

    @Override
    public void getCourseChildListFail(String message) {

    }

    @Override
    public void postJoinCourseSuccess() {

    }

    @Override
    public void postJoinCourseFail(String messaeg) {
        // Of the failure callbacks, this is the only one that stops the refresh spinner.
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void getVideoCourseListData(String result) {

    }
    @Override
    public void getTrainingRoomDeatilsFail(String messaeg) {

    }

    @Override
    public void getVisitCourseFail() {

    }

    @Override
    public void getVisitCourseSuccess() {

    }


    @Override
    public void postMessageSuccess(ActivitiesComentResponse reponse) {

    }

    @Override
    public void postMessageFail(String message) {

    }

    @Override
    public void getJoinCountSuccess(CourseJoinUser model) {
        mSwipeRefreshLayout.setRefreshing(false);
        if (model != null) {
            // Ceiling division of the user total by the page size: 45/20 = 2, and 45%20 = 5 > 0
            // adds 1, giving 3 pages. A total of 0 gives 0 pages.
            totalCount = model.getTotal_count() / Integer.valueOf(pageSize) + (model.getTotal_count() % Integer.valueOf(pageSize) > 0 ? 1 : 0);
            if (model.getDetails() != null && model.getDetails().size() > 0) {
                // The list is cleared only on the first page, and only when that page has rows. A
                // refresh that returns nothing keeps the old rows.
                if (pageNo == 1) {
                    arrayList.clear();
                }
                pageNo = pageNo + 1;
                arrayList.addAll(model.getDetails());
            }
            if (arrayList.size() == 0) {
                switchDefaultView(0);
            }
            // The wrapper is notified because it, not mCommonAdapter, is the RecyclerView's
            // adapter.
            moreWrapper.notifyDataSetChanged();
        }

    }
}
