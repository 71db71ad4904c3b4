/*
 * Shows a two-pane category browser for one tab position: the left list holds the subcategories of
 * one top-level category, and the right list holds a paged list of courses filtered by the chosen
 * subcategory. initView reads the tab position, creates both presenters and requests the category
 * tree. getDataSuccess picks the branch at that position and puts an id-0 entry first in every
 * branch. It then marks the selected entry and asks for the first course page through
 * setFilterData. getTrainRoomListSuccess fills the right list, recomputes the page count and
 * advances pageNo, which load-more and pull-to-refresh both reuse. Tapping a course opens one of
 * two video screens.
 */
package com.elratra.trainingroom.module.firstlesson.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.elratra.trainingroom.R;
import com.elratra.trainingroom.baseclass.BaseFragment;
import com.elratra.trainingroom.baseclass.adapter.base.CommonAdapter;
import com.elratra.trainingroom.baseclass.adapter.base.LoadMoreWrapper;
import com.elratra.trainingroom.baseclass.adapter.base.MultiItemTypeAdapter;
import com.elratra.trainingroom.baseclass.adapter.base.ViewHolder;
import com.elratra.trainingroom.module.course.activity.VideoCourseActivity;
import com.elratra.trainingroom.module.course.iview.IHTrainRoomListView;
import com.elratra.trainingroom.module.course.presenter.HLCourseListPresenter;
import com.elratra.trainingroom.module.main.entity.TabClassifyModel;
import com.elratra.trainingroom.module.main.iview.BaseModelInterface;
import com.elratra.trainingroom.module.main.presenter.HLTabClassifyPresenter;
import com.elratra.trainingroom.module.main.widget.CoureLiveView;
import com.elratra.trainingroom.module.main.widget.WrapContentLinearLayoutManager;
import com.elratra.trainingroom.module.xiaoke.SmallShellVideoCourseActivity;
import com.elratra.trainingroom.network.course.response.CourseListResponse;
import com.elratra.trainingroom.network.course.response.CourseModel;
import com.elratra.trainingroom.utils.GsonUtils;
import com.elratra.trainingroom.utils.StringUtils;
import com.elratra.trainingroom.utils.ToastUtils;
import com.elratra.trainingroom.utils.Utils;
import com.elratra.trainingroom.utils.glide.GlideUtils;
import com.elratra.trainingroom.widget.CustomPopWindow;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 分类列表
 */

public class GoodCourseCourierFragment extends BaseFragment implements BaseModelInterface, IHTrainRoomListView {
    /**
     * Rows of the left pane: the children of the branch at index, with the synthetic id-0 entry
     * first. The adapter holds this same list, so any change needs a notify call.
     */
    private List<TabClassifyModel> topMediacalInfoModels;
    /**
     * Courses shown on the right, shared by reference with rightCommonAdapter. The list is cleared
     * when page 1 arrives and appended to on later pages.
     */
    private List<CourseModel> rightMediacalInfoModels;

    private static final String ARG_POSITION = "position";
    private int index;//标签栏对应的位置

    private CommonAdapter leftCommonAdapter;
    private CommonAdapter rightCommonAdapter;

    private HLTabClassifyPresenter presenter;

    private LoadMoreWrapper moreWrapper;//加载更多

    private CustomPopWindow popWindow;

    /**
     * Next page to request, counting from 1. setFilterData resets it to 1, and it is incremented
     * only after a course page loads.
     */
    private int pageNo = 1;
    private int pageSize = 10;
    /**
     * Number of pages, not items, set in getTrainRoomListSuccess. Load-more requests another page
     * only while pageNo is at most this value.
     */
    private int totalCount = 0;
    private int curentSelected = -1;

    /**
     * Id of the top-level category at index, sent with every course request. It stays 0 until the
     * category tree arrives.
     */
    private int categorId;//分类Id
    private HLCourseListPresenter mCourseListPresenter;
    /**
     * Subcategory filter sent with course requests; 0 is the id of the synthetic first entry.
     */
    private int classId;

    /**
     * Id of the last tapped subcategory. It survives a category reload so the same entry is marked
     * again, and it falls back to 0 when the reloaded branch lacks it.
     */
    private int selectId = 0;

    public GoodCourseCourierFragment() {
    }

    /**
     * initView reads the position back from these arguments, so the fragment must be created
     * through this method.
     */
    public static GoodCourseCourierFragment newInstance(int index) {
        GoodCourseCourierFragment fragment = new GoodCourseCourierFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_POSITION, index);
        fragment.setArguments(args);
        return fragment;
    }

    @BindView(R.id.tab_classify_left_recyclerview)
    RecyclerView leftRecyclerview;
    @BindView(R.id.tab_classify_right_recyclerview)
    RecyclerView rightRecyclerview;
    @BindView(R.id.tab_classify_swiperefreshlayout)
    SwipeRefreshLayout swiperefreshlayout;

    private View tabClassifyView;
    private Context mContext;
    private Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The inflated view is cached and reused when the view is recreated, while bindings and
        // initView run again on every call.
        if (tabClassifyView == null) {
            tabClassifyView = inflater.inflate(R.layout.fragment_good_course_courier, container, false);
        }
        unbinder = ButterKnife.bind(this, tabClassifyView);
        mContext = getContext();
        initView();
        return tabClassifyView;
    }

    @Override
    public void onDestroyView() {
        // Only the bindings are released; the cached tabClassifyView is kept for the next
        // onCreateView.
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroyView();
    }

    /**
     * Restarts paging with the current categorId and classId. Because pageNo is 1, the success
     * handler replaces the right list instead of appending to it.
     */
    public void setFilterData() {
        pageNo = 1;
        mCourseListPresenter.getDataList("" + pageNo,
                "" + pageSize,
                categorId,
                classId, 0);
    }

    private void initView() {
        // index selects the branch in getDataSuccess, so it must lie within the size of the
        // category list returned there.
        index = getArguments().getInt(ARG_POSITION);

        presenter = new HLTabClassifyPresenter(this, getActivity());
        mCourseListPresenter = new HLCourseListPresenter(this, getActivity());
        // The reply arrives in getDataSuccess or getDataFail, and both use the views and adapters
        // set up below.
        presenter.getDataList();

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        final LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(mContext);
        linearLayoutManager2.setOrientation(OrientationHelper.VERTICAL);

        WrapContentLinearLayoutManager wrapContentLinearLayoutManager = new WrapContentLinearLayoutManager(mContext);
        wrapContentLinearLayoutManager.setOrientation(OrientationHelper.HORIZONTAL);

        leftRecyclerview.setLayoutManager(linearLayoutManager);//线性展示
        rightRecyclerview.setLayoutManager(linearLayoutManager2);//线性展示

        rightMediacalInfoModels = new ArrayList<>();
        topMediacalInfoModels = new ArrayList<>();

        // Both overrides bind through setParentConvert, taking the model from the backing list at
        // the given position rather than from the argument.
        leftCommonAdapter = new CommonAdapter<TabClassifyModel>(mContext, R.layout.item_tab_classify, topMediacalInfoModels) {
            @Override
            protected void convert(ViewHolder holder, TabClassifyModel tabClassifyModel, int position) {
                setParentConvert(holder, topMediacalInfoModels.get(position), position);
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                setParentConvert((ViewHolder) holder, topMediacalInfoModels.get(position), position);
            }
        };
        leftCommonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // A tap on an entry that is already selected does nothing. Otherwise every entry
                // with the tapped id is marked, the rest are cleared, and page 1 is reloaded with
                // classId set to that id; tapping the id-0 entry sends classId 0.
                selectId = topMediacalInfoModels.get(position)
                        .getId();

                if (!topMediacalInfoModels.get(position).isSelcted()) {
                    for (int i = 0; i < topMediacalInfoModels.size(); i++) {

                        if (selectId == topMediacalInfoModels.get(i).getId()) {
                            selectId = topMediacalInfoModels.get(i)
                                    .getId();
                            topMediacalInfoModels.get(i).setSelcted(true);
                        } else {
                            topMediacalInfoModels.get(i).setSelcted(false);
                        }
                    }
                    leftCommonAdapter.notifyDataSetChanged();
                    // An empty result may have hidden the right list, so it is shown again before
                    // the reload.
                    if (!rightRecyclerview.isShown()) {
                        rightRecyclerview.setVisibility(View.VISIBLE);
                    }

                    classId = topMediacalInfoModels.get(position)
                            .getId();

                    setFilterData();
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        // Pull-to-refresh reloads page 1; the spinner is stopped in the success and fail
        // callbacks.
        swiperefreshlayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                setFilterData();
            }
        });


        rightCommonAdapter = new CommonAdapter<CourseModel>(mContext, R.layout.item_tab_classify_right, rightMediacalInfoModels) {
            @Override
            protected void convert(ViewHolder holder, CourseModel trainRoomModel, int position) {
                setChildConvert(holder, rightMediacalInfoModels.get(position), position);
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                setChildConvert((ViewHolder) holder, rightMediacalInfoModels.get(position), position);
            }
        };
        //二级item点击事件
        rightCommonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Intent intent = null;
                // partner_type 0 opens VideoCourseActivity and any other value opens
                // SmallShellVideoCourseActivity. Both receive the course id under "id_course".
                if (rightMediacalInfoModels.get(position).getPartner_type() == 0) {
                    intent = new Intent(mContext, VideoCourseActivity.class);
                } else {
                    intent = new Intent(mContext, SmallShellVideoCourseActivity.class);
                }
                intent.putExtra("id_course", rightMediacalInfoModels.get(position).getId());
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        leftRecyclerview.setAdapter(leftCommonAdapter);

        // The right RecyclerView is given this wrapper instead of the plain adapter, so data
        // changes must be signalled through moreWrapper.
        moreWrapper = new LoadMoreWrapper<>(rightCommonAdapter);

        moreWrapper.setLoadMoreView(R.layout.layout_load_more);
        moreWrapper.setOnLoadMoreListener(new LoadMoreWrapper.OnLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // pageNo already names the next page. With 23 courses and pageSize 10, totalCount
                // is 3, and after page 3 loads pageNo is 4, so the next request ends in
                // setNoMoreData.
                if (pageNo <= totalCount) {

                    mCourseListPresenter.getDataList("" + pageNo,
                            "" + pageSize,
                            categorId,
                            classId, 0);
                } else {
                    moreWrapper.setNoMoreData(pageSize);
                }
            }
        });
        rightRecyclerview.setAdapter(moreWrapper);

    }


    /**
     * Scales dp by screen density and rounds to the nearest pixel by adding 0.5 before truncating:
     * 10dp at density 2.75 gives 27.5 + 0.5, which truncates to 28.
     */
    public int dip2px(float dpValue) {
        final float scale = this.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * A selected row gets a white background, bold text and an INVISIBLE marker that keeps its
     * space. An unselected row gets a grey background, normal text and a GONE marker. The bottom
     * line is hidden in both branches.
     */
    private void setParentConvert(ViewHolder holder, final TabClassifyModel mediacalInfoModel, int positon) {
        if (mediacalInfoModel.isSelcted()) {
            holder.getView(R.id.medical_parent_item_curentselect).setVisibility(View.INVISIBLE);
            holder.getView(R.id.item_tab_classify_layout).setBackgroundColor(getResources().getColor(R.color.white));
            ((TextView) holder.getView(R.id.medical_parent_item_context)).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            holder.getView(R.id.medical_parent_item_curentselect).setVisibility(View.GONE);
            holder.getView(R.id.item_tab_classify_layout).setBackgroundColor(getResources().getColor(R.color.font_F6F6F6));
            ((TextView) holder.getView(R.id.medical_parent_item_context)).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
        holder.setText(R.id.medical_parent_item_context, mediacalInfoModel.getName());
        if (positon == topMediacalInfoModels.size() - 1) {
            holder.getView(R.id.medical_parent_item_btmline).setVisibility(View.GONE);
        } else {
            holder.getView(R.id.medical_parent_item_btmline).setVisibility(View.GONE);

        }
    }

    private void setChildConvert(ViewHolder holder, final CourseModel trainRoomModel, int positon) {
        // Only courses_type 1 shows the live badge, driven by the webcast status. A null or any
        // other type hides it.
        if (trainRoomModel.getCourses_type() != null && trainRoomModel.getCourses_type() == 1) {
            CoureLiveView courseLiveType = holder.getView(R.id.item_classify_right_type);
            courseLiveType.setVisibility(View.VISIBLE);
            courseLiveType.setCourseLiveType(trainRoomModel.getWebcast_status(), holder.getView(R.id.item_classify_right_gary));
        } else {
            holder.setVisibility(R.id.item_classify_right_type, View.GONE);
        }

        holder.getView(R.id.item_classify_right_btmline).setVisibility(View.VISIBLE);
        TextView tabhomeCourseAuthor = holder.getView(R.id.item_classify_right_author);
        if (trainRoomModel.getTeacher_arr() != null && trainRoomModel.getTeacher_arr().size() > 0) {
            // Name and portrait come from the first teacher only; the row is left untouched when
            // the teacher list is null or empty.
            String authorName = trainRoomModel.getTeacher_arr().get(0).getName(); //作者
            tabhomeCourseAuthor.setText(authorName);
            GlideUtils.setHttpImg(mContext, trainRoomModel.getTeacher_arr().get(0).getPortrait(),
                    (ImageView) holder.getView(R.id.tabhome_course_headimage),
                    R.mipmap.head_default_image, 1);
        }
        ImageView authorheadImg = holder.getView(R.id.tabhome_course_headimage);//作者头像
        TextView watchPeopleNum = holder.getView(R.id.watch_see_people_number);
        // visit_num arrives as a string and is parsed as an int, so a non-numeric value throws
        // NumberFormatException here.
        String peopleNum = Utils.getFilterNum(Integer.parseInt(trainRoomModel.getVisit_num()));
        watchPeopleNum.setText(peopleNum + "人观看");

        TextView trainRoomPrice = holder.getView(R.id.item_classify_right_price);
        ImageView coursImg = holder.getView(R.id.item_classify_right_image);

        // An empty price counts as 0; otherwise the parsed double is truncated toward zero, so
        // "19.9" becomes 19.
        StringUtils.getPriceColor(trainRoomPrice, TextUtils.isEmpty(trainRoomModel.getDoublePrice()) ? 0 : Double.valueOf(trainRoomModel.getDoublePrice()).intValue());
        GlideUtils.setHttpImg(mContext, trainRoomModel.getCover(), coursImg, R.drawable.no_banner, 2);
        //标签
        ImageSpan tagspan = null;
        // tag_type 1 and 2 choose an icon; null or any other value leaves tagspan null, and the
        // plain name is shown.
        if (trainRoomModel.getTag_type() != null) {
            if (trainRoomModel.getTag_type() == 1) {
                tagspan = new ImageSpan(mContext, R.mipmap.img_big_new_icon);
            } else if (trainRoomModel.getTag_type() == 2) {
                tagspan = new ImageSpan(mContext, R.mipmap.img_big_hot_icon);
            }
        }

        TextView rightContext = holder.getView(R.id.item_classify_right_context);
        if (tagspan != null) {
            // The leading spaces give the span characters to sit on. The ImageSpan replaces only
            // the first one, leaving two spaces as a gap before the name.
            SpannableString spannableString = new SpannableString("   " + trainRoomModel.getName());
            spannableString.setSpan(tagspan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            rightContext.setText(spannableString);
        } else {
            rightContext.setText(trainRoomModel.getName());

        }
    }

    /**
     * 获取上下文
     */
    @Override
    public Context getCurrentContext() {
        return this.mContext;
    }

    /**
     * 分类数据请求成功
     *
     * @param response
     */
    @Override
    public void getDataSuccess(Object response) {
        try {
            // The "details" array of the JSON reply is mapped to TabClassifyModel objects. A
            // JSONException is only logged and leaves both lists unchanged.
            List<TabClassifyModel> list = GsonUtils.jsonToList(new JSONObject(response.toString())
                    .getJSONArray("details")
                    .toString(), TabClassifyModel.class);
            // An empty tree returns before anything is changed.
            if (list.size() == 0) {
                return;
            }

            categorId = list.get(index).getId();
            curentSelected = 0;
            // Stops when the host activity is gone or the bindings were cleared, though categorId
            // has already been updated by then.
            if (getActivity() == null || getActivity().isDestroyed() ||
                    rightRecyclerview == null) {
                return;
            }
            if (rightRecyclerview != null && !rightRecyclerview.isShown()) {
                rightRecyclerview.setVisibility(View.VISIBLE);
            }

            if (list.get(index).getSon() == null) {
                list.get(index).setSon(new ArrayList<>());
            }
            boolean isHave = false;
            // Marks the child whose id equals the remembered selectId and clears every other
            // child. isHave records whether a match was found.
            for (int j = 0; j < list.get(index).getSon().size(); j++) {
                if (selectId == list.get(index).getSon().get(j).getId()) {
                    isHave = true;

                    list.get(index).getSon().get(j).setSelcted(true);
                    leftRecyclerview.scrollToPosition(j);
                } else {
                    list.get(index).getSon().get(j).setSelcted(false);

                }
            }

            // No match means the previous selection no longer exists, so selection falls back to
            // the id-0 entry.
            if (!isHave) {
                selectId = 0;
            }

            // Every branch, not only the one at index, gets a synthetic first entry with id 0. It
            // starts selected only when no real child matched.
            for (int i = 0; i < list.size(); i++) {
                TabClassifyModel model = new TabClassifyModel();
                model.setSelcted(!isHave);
                model.setName("全部");
                model.setId(0);
                if (list.get(i).getSon() == null) {
                    list.get(i).setSon(new ArrayList<>());
                }

                list.get(i).getSon().add(0, model);
            }

            // The left list takes the chosen branch's children. classId then adopts selectId, and
            // the first course page is requested with it.
            topMediacalInfoModels.addAll(list.get(index).getSon());
            classId = selectId;
            setFilterData();


            if (list.size() == 0) {
                leftRecyclerview.setVisibility(View.GONE);
                switchDefaultView(0, tabClassifyView);
            } else {
                leftRecyclerview.setVisibility(View.VISIBLE);
                hideDefaultView(tabClassifyView);
            }

            leftCommonAdapter.notifyDataSetChanged();


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    public void moveToMiddle(View view) {
        int itemWidth = view.getHeight();//item的高度
        int winWidth = getResources().getDisplayMetrics().heightPixels;//屏幕的高度

        //最后的移动位置
        int x = view.getLeft() - (winWidth / 2 - itemWidth / 2);

        //让点击的item显示在中间
        leftRecyclerview.scrollBy(x, 0);
    }

    @Override
    public void getDataFail(String errorCode) {
        // The left list is replaced by the type-1 default view only while still on page 1. A toast
        // is shown and the spinner is stopped either way.
        if (pageNo == 1 && leftRecyclerview != null) {
            leftRecyclerview.setVisibility(View.GONE);
            switchDefaultView(1, tabClassifyView);
        }
        ToastUtils.showToast(mContext, "获取数据失败");
        if (swiperefreshlayout != null) {
            swiperefreshlayout.setRefreshing(false);
        }
    }


    /**
     * 课程列表数据请求成功
     *
     * @param obj
     */
    @Override
    public void getTrainRoomListSuccess(CourseListResponse obj) {
        try {
            // Page 1 replaces existing rows, and later pages are appended.
            if (pageNo == 1) {
                rightMediacalInfoModels.clear();
            }

            int pageCount = obj.getPageCount();

            // Rounds the item count up to whole pages: pageCount 23 with pageSize 10 gives 2 plus
            // 1 for the remainder, so 3 pages.
            totalCount = pageCount / pageSize + (pageCount % pageSize > 0 ? 1 : 0);
            rightMediacalInfoModels.addAll(obj.getList());

            if (rightMediacalInfoModels.size() == 0) {
                rightRecyclerview.setVisibility(View.GONE);
                switchDefaultView(0, tabClassifyView);
            } else {
                rightRecyclerview.setVisibility(View.VISIBLE);
                hideDefaultView(tabClassifyView);
            }
            // Notifying during a layout pass is deferred with post, so it runs after that pass
            // ends.
            if (rightRecyclerview.isComputingLayout()) {
                rightRecyclerview.post(new Runnable() {
                    @Override
                    public void run() {
                        moreWrapper.notifyDataSetChanged();
                    }
                });
            } else {
                moreWrapper.notifyDataSetChanged();
            }
            swiperefreshlayout.setRefreshing(false);

            // pageNo advances only after a page is shown, so after a failure the next load-more
            // asks for the same page again.
            pageNo++;
        } catch (Exception e) {
            e.printStackTrace();

        }

    }

    @Override
    public void getTrainRoomListFail(String errorCode) {
        // The default view appears only when nothing is listed; rows already shown stay after a
        // later page fails.
        if (rightMediacalInfoModels.size() == 0) {
            switchDefaultView(0, tabClassifyView);
        }
        ToastUtils.showToast(getContext(), errorCode + "失败");
        if (swiperefreshlayout != null) {
            swiperefreshlayout.setRefreshing(false);
        }

    }

    /**
     * The remaining interface callbacks are no-ops in this screen.
     */
    @Override
    public void getPayInfo(String content) {

    }

    @Override
    public void getPayInfoFail(String errorCode) {

    }

    @Override
    public void postJoinCourseSuccess() {

    }

    @Override
    public void postJoinCourseFail(String errorCode) {

    }

    @Override
    public void createPayOrderFail(String d) {

    }

    @Override
    public void createPayOrderSuccess(String order_number) throws JSONException {

    }

    @Override
    public void queryOrderStatusInfo(String order_number_array) {

    }

    @Override
    public void queryOrderStatusInfoFail(String errorCode) {

    }

    @Override
    public void updateNetworkData(Object... args) {

    }

}
