/*
 * Shows the user's collected courses in a list with pull-to-refresh and paging. When a course is
 * tapped, a second presenter checks whether the course is available before the video course screen
 * opens. Unlike the article list, the load-more callback increments page before it requests, so
 * page names the last page asked for. The video screen is started with request code 10007, and a
 * result code of 10007 triggers a refresh. A CollectionCourseEvent reloads from page one.
 */
package com.elratra.trainingroom.module.collection.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.project.busEvent.BaseEvent;
import com.project.busEvent.BusManagerUtils;
import com.project.busEvent.IBusReceiver;
import com.elratra.trainingroom.R;
import com.elratra.trainingroom.baseclass.BaseFragment;
import com.elratra.trainingroom.baseclass.adapter.base.LoadMoreWrapper;
import com.elratra.trainingroom.module.article.entity.ArticleEntity;
import com.elratra.trainingroom.module.browsehistory.entity.BrowseCourseEntity;
import com.elratra.trainingroom.module.browsehistory.entity.BrowseExerciseEntity;
import com.elratra.trainingroom.module.collection.adapter.CollectionCourseAdapter;
import com.elratra.trainingroom.module.collection.event.CollectionCourseEvent;
import com.elratra.trainingroom.module.collection.iview.CollectionIview;
import com.elratra.trainingroom.module.collection.presenter.CollectionPresenter;
import com.elratra.trainingroom.module.course.activity.VideoCourseActivity;
import com.elratra.trainingroom.module.main.iview.SeriesCursesInterface;
import com.elratra.trainingroom.module.main.presenter.SeriesCursesPresenter;
import com.elratra.trainingroom.utils.MyItemDecoration;
import com.elratra.trainingroom.utils.StringToast;
import com.elratra.trainingroom.utils.StringUtils;
import com.elratra.trainingroom.utils.ToastUtils;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class CollectionCourseFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, CollectionIview, CollectionCourseAdapter.MyItemOnClickListener, IBusReceiver, SeriesCursesInterface {
    private SwipeRefreshLayout browse_course_refreshlayout;
    private RecyclerView browse_course_recycleview;
    private View mRootView;
    private CollectionPresenter browseHistoryPresenter;
    private CollectionCourseAdapter browseCourseAdapter;
    private Context mContext;
    private List<BrowseCourseEntity> browselists = new ArrayList<>();
    private int page = 1;
    private int pageSize = 15;
    private int maxPage = 0;
    private LoadMoreWrapper moreWrapper;
    private BrowseCourseEntity selectCourseEntity = null;
    private SeriesCursesPresenter presenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is built once and reused, so paging state survives the fragment being attached
        // again.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.browse_course_fragment, container, false);
            mContext = getContext();
            browseHistoryPresenter = new CollectionPresenter(this, getActivity());
            presenter = new SeriesCursesPresenter(this, getActivity());
            browse_course_refreshlayout = (SwipeRefreshLayout) mRootView.findViewById(R.id.browse_course_refreshlayout);
            browse_course_recycleview = (RecyclerView) mRootView.findViewById(R.id.browse_course_recycleview);
            initview();
            // initview must come first, since the load relies on the adapter and wrapper it sets
            // up.
            initCourseData(1);
        }
        return mRootView;
    }

    /**
     * 获取课程数据
     */
    private void initCourseData(int index) {
        switch (index) {
            case 1://课程
                // The shared list is cleared without notifying the wrapper, so the display catches
                // up when updateCouseui runs. The fixed "0" is passed unchanged to CourseList.
                browselists.clear();
                browseHistoryPresenter.CourseList(page + "", "0", pageSize + "");
                break;
            default:
                break;
        }

    }

    private void initview() {
        BusManagerUtils.register(this);
        browse_course_refreshlayout.setOnRefreshListener(this);
        browseCourseAdapter = new CollectionCourseAdapter(getActivity());
        browseCourseAdapter.setItemOnClickListener(this);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        browse_course_recycleview.setLayoutManager(manager);
        MyItemDecoration myItemDecoration = new MyItemDecoration();
        browse_course_recycleview.addItemDecoration(myItemDecoration);
        moreWrapper = new LoadMoreWrapper(browseCourseAdapter);
        moreWrapper.setLoadMoreView(R.layout.layout_load_more);
        moreWrapper.setOnLoadMoreListener(new LoadMoreWrapper.OnLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // page is moved forward only when more pages remain. With a total of 31 and
                // pageSize 15, maxPage is 3, so pages 2 and 3 are requested and the next call
                // reports no more data.
                if (page < maxPage) {
                    page++;
                    browseHistoryPresenter.CourseList(page + "", "0", pageSize + "");
                } else {
                    moreWrapper.setNoMoreData();
                }
            }
        });
        browse_course_recycleview.setAdapter(moreWrapper);
        browseCourseAdapter.setArticleList(browselists);
    }

    @Override
    public void onRefresh() {
        // Only the page counter is reset. updateCouseui clears the old rows because page is 1.
        page = 1;
        browseHistoryPresenter.CourseList(page + "", "0", pageSize + "");
    }

    @Override
    public Context getCurrentContext() {
        return mContext;
    }

    /**
     * 课程数据
     */
    @Override
    public void updateCouseui(List<BrowseCourseEntity> list, int total) {
        browse_course_refreshlayout.setRefreshing(false);
        // A null result only stops the spinner, and the list, maxPage and default view stay as
        // they were.
        if (list == null) {
            return;
        }
        if (page == 1) {
            browselists.clear();
        }
        // Ceiling of total divided by pageSize: 16 gives 1 + 1 = 2, 15 gives 1, and 0 gives 0,
        // which leads to the empty default view.
        maxPage = total / Integer.valueOf(pageSize) + (total % Integer.valueOf(pageSize) > 0 ? 1 : 0);
        browselists.addAll(list);
        browseCourseAdapter.setArticleList(browselists);
        if (browselists.size() == 0) {
            switchDefaultView(2, mRootView);
        } else {
            hideDefaultView(mRootView);
        }
        moreWrapper.notifyDataSetChanged();
    }

    @Override
    public void updateExerciseui(List<BrowseExerciseEntity> list, int pageSize) {

    }

    @Override
    public void updatearticleui(List<ArticleEntity> list, int pageSize) {

    }

    @Override
    public void failResponse(String resultMessage) {
        StringToast.alert(mContext, resultMessage);
        switchDefaultView(1, mRootView);
        browse_course_refreshlayout.setRefreshing(false);
    }

    @Override
    public void updateNetworkData(Object... obj) {

    }

    /**
     * Only resultCode is checked, so any child returning 10007 refreshes the list from page one.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == 10007) {
            onRefresh();
        }
    }

    @Override
    public BaseEvent getBaseEvent() {
        return null;
    }

    @Override
    public BaseEvent getBaseEvent(String protocolId) {
        return null;
    }

    @Override
    public void onItemOnClick(View view, int postion) {
        // The tapped entity is kept because the availability check answers asynchronously through
        // seriesCursesSuccess, which needs to know which course to open.
        selectCourseEntity = browselists.get(postion);
        presenter.getCourseIdentitySwitch(String.valueOf(selectCourseEntity.getId()));
    }

    @Subscribe
    public void onSaveCourseZone(CollectionCourseEvent downloadEvent) {
        // A non-null adapter shows that initview has run, so the presenter and list exist.
        if (browseCourseAdapter != null) {
            // Clears the list and requests the first page again.
            page = 1;
            initCourseData(1);
        }
    }

    @Override
    public void seriesCursesSuccess(String... Values) {
        try {
            if (Values.length > 0) {
                // The JSON is read from the second value. Any exception here, including a parse
                // error or too few values, is caught and printed, and nothing is opened.
                JSONObject object = new JSONObject(Values[1]);
                // When "details" is missing or empty, nothing happens: no screen opens and no
                // toast is shown.
                if (object.has("details") && !StringUtils.isEmpty(object.getString("details"))) {
                    String status = object.getJSONObject("details").optString("status");
                    // Only a details status of "1" opens the course, and it is started for result
                    // 10007 so onActivityResult can refresh the list. Any other status shows the
                    // not-available toast.
                    if (selectCourseEntity != null && status.equals("1")) {
                        Intent intent = new Intent(mContext, VideoCourseActivity.class);
                        intent.putExtra("id_course", selectCourseEntity.getId() + "");
                        startActivityForResult(intent, 10007);
                    } else {
                        ToastUtils.showToast(mContext, "该课程在此产品端不存在，如有疑问请联系客服");
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Check failures are not handled, so the tap has no visible effect.
     */
    @Override
    public void seriesCursesFail(String msg) {

    }
}
