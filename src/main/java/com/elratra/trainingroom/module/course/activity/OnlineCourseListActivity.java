/*
 * Shows a paged, filterable list of online courses and opens the matching video screen when a
 * course is tapped. initView wires a category popup, a sort popup, pull-to-refresh and a load-more
 * footer. Each of these asks the presenter for a page using the shared fields categorId, classId,
 * sort and pageCurrent. Results return through the IHTrainRoomListView callbacks:
 * getTrainRoomListSuccess replaces the list on page 1 and appends on later pages, then advances
 * pageCurrent and recomputes maxPager. getDataSuccess adds categories to the category popup.
 */
package com.elratra.trainingroom.module.course.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.elratra.trainingroom.R;
import com.elratra.trainingroom.baseclass.BaseActivity;
import com.elratra.trainingroom.baseclass.adapter.base.CommonAdapter;
import com.elratra.trainingroom.baseclass.adapter.base.LoadMoreWrapper;
import com.elratra.trainingroom.baseclass.adapter.base.MultiItemTypeAdapter;
import com.elratra.trainingroom.baseclass.adapter.base.ViewHolder;
import com.elratra.trainingroom.module.course.entity.SortBean;
import com.elratra.trainingroom.module.course.iview.IHTrainRoomListView;
import com.elratra.trainingroom.module.course.presenter.HLCourseListPresenter;
import com.elratra.trainingroom.module.main.entity.TabClassifyModel;
import com.elratra.trainingroom.module.xiaoke.SmallShellVideoCourseActivity;
import com.elratra.trainingroom.network.course.response.CourseListResponse;
import com.elratra.trainingroom.network.course.response.CourseModel;
import com.elratra.trainingroom.utils.GlideRoundTransform;
import com.elratra.trainingroom.utils.GsonUtils;
import com.elratra.trainingroom.utils.StringToast;
import com.elratra.trainingroom.utils.StringUtils;
import com.elratra.trainingroom.utils.Utils;
import com.elratra.trainingroom.utils.ViewTitleBar;
import com.elratra.trainingroom.utils.glide.GlideUtils;
import com.elratra.trainingroom.view.DrawableRightCenterTextView;
import com.elratra.trainingroom.view.PopOnlineCourseSelectWindow;
import com.elratra.trainingroom.view.PopOnlineCourseSortWindow;
import com.elratra.trainingroom.view.VipOriginalPriceView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OnlineCourseListActivity extends BaseActivity implements IHTrainRoomListView {

    @BindView(R.id.online_courselist_title)
    ViewTitleBar onlineCourselistTitle;
    @BindView(R.id.online_courselist_choice_class)
    DrawableRightCenterTextView onlineCourselistChoiceClass;
    @BindView(R.id.online_courselist_choice_more)
    DrawableRightCenterTextView onlineCourselistChoiceMore;
    @BindView(R.id.online_courselist_choicelayout)
    LinearLayout onlineCourselistChoicelayout;
    @BindView(R.id.online_courselist_recycleview)
    RecyclerView onlineCourselistRecycleview;
    @BindView(R.id.online_courselist_swiperelayout)
    SwipeRefreshLayout onlineCourselistSwiperelayout;
    @BindView(R.id.toast_gravity_postion)
    TextView toastGravityPostion;
    @BindView(R.id.toast_grayview)
    View toastGrayview;

    private Context mContext;
    private ArrayList<SortBean> sortBeans;
    /**
     * Arrow drawn beside a filter label while that label's popup is open; the dismiss listeners
     * swap it back to normalTopDrawable.
     */
    private Drawable upTopDrawable;
    private Drawable normalTopDrawable;
    /**
     * The list handed to the category popup. Entry 0 is the local "all" item; getDataSuccess
     * appends the server categories to this same list and then asks the popup to refresh.
     */
    private ArrayList<TabClassifyModel> classEntityList;
    private CommonAdapter commonAdapter;
    private LoadMoreWrapper loadMoreWrapper;
    /**
     * Backing list shared with the adapter. It is cleared when page 1 arrives and appended to for
     * later pages, so every change must be followed by a notify on loadMoreWrapper.
     */
    private List<CourseModel> modeList;
    /**
     * Parent category id sent with every list request; it starts as "0" from classSelectPopView
     * and is replaced by the category popup's selection.
     */
    private String categorId;
    /**
     * Sort id sent with every list request, taken from the chosen SortBean ("1" or "2").
     */
    private String sort;
    /**
     * Child category id paired with categorId; it also starts as "0".
     */
    private String classId;

    private PopOnlineCourseSelectWindow courseSelectWindow;
    private PopOnlineCourseSortWindow sortWindow;
    private HLCourseListPresenter mCourseListPresenter;

    /**
     * Kept as a string because the presenter takes strings; it is parsed back to 15 when maxPager
     * is computed.
     */
    private String pageSize="15";
    /**
     * Next page to request. Refresh and filter changes reset it to 1, and each successful
     * non-empty load increments it.
     */
    private int pageCurrent=1;
    /**
     * Last page number, computed on each successful load. While it is still 0, a load-more request
     * finds pageCurrent above it and marks the list as having no more data.
     */
    private int maxPager=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void initialize(int layoutResID) {
        // The argument is ignored; this screen always inflates online_courselist_activity.
        super.initialize(R.layout.online_courselist_activity);
    }

    @Override
    protected void initView() {
        mContext=this;
        // Must run before any bound view is touched, since the rest of initView uses the title
        // bar, swipe layout and recycler view.
        ButterKnife.bind(this);
        mCourseListPresenter=new HLCourseListPresenter(this,this);

        normalTopDrawable=ContextCompat.getDrawable(mContext, R.drawable.icon_up_more);
        // setCompoundDrawables draws a drawable at its own bounds, so each arrow is given a 10dp
        // square here before it is used.
        normalTopDrawable.setBounds(0, 0, Utils.dip2px(mContext,10), Utils.dip2px(mContext,10));

        upTopDrawable=ContextCompat.getDrawable(mContext, R.drawable.icon_down_more);
        upTopDrawable.setBounds(0, 0, Utils.dip2px(mContext,10), Utils.dip2px(mContext,10));

        // The popups are built before the first request because building them sets categorId,
        // classId and sort to their starting values "0", "0" and "1".
        classSelectPopView();
        sortSelectPopView();

        onlineCourselistTitle.setBackFinish(this);
        onlineCourselistTitle.setBottomLineVisibility(View.GONE);
        onlineCourselistTitle.setTitle("线上课程");
        onlineCourselistSwiperelayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Going back to page 1 makes getTrainRoomListSuccess clear the old rows instead of
                // appending.
                pageCurrent = 1;
                mCourseListPresenter.getCourseListDatas(String.valueOf(pageCurrent),pageSize,categorId,classId,sort);
            }
        });

        modeList = new ArrayList<>();
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(RecyclerView.VERTICAL);
        onlineCourselistRecycleview.setLayoutManager(manager);
        (commonAdapter = new CommonAdapter(mContext, R.layout.online_course_item, modeList) {
            @Override
            public void onBindViewHolder(final ViewHolder holder, int position) {
                // Binding goes through setConvertView with the item from modeList; convert is left
                // empty because onBindViewHolder is overridden.
                setConvertView(holder, modeList.get(position), position);
            }

            @Override
            protected void convert(ViewHolder holder, Object item, int position) {

            }
        }).setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Ignores taps whose position no longer falls inside modeList, such as the
                // load-more footer row.
                if (position < 0 || modeList.size() <= position) {
                    return;
                }
                Intent intent;
                // partner_type 0 opens VideoCourseActivity and any other value opens
                // SmallShellVideoCourseActivity. Both receive the course id under "id_course".
                if (modeList.get(position).getPartner_type() == 0) {
                    intent = new Intent(mContext, VideoCourseActivity.class);
                } else {
                    intent = new Intent(mContext, SmallShellVideoCourseActivity.class);
                }
                intent.putExtra("id_course", modeList.get(position).getId());
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        // The wrapper adds a footer row for loading more pages. The recycler view is given the
        // wrapper rather than commonAdapter, so data changes are announced through
        // loadMoreWrapper.
        loadMoreWrapper = new LoadMoreWrapper(commonAdapter);
        loadMoreWrapper.setLoadMoreView(R.layout.layout_load_more);
        loadMoreWrapper.setOnLoadMoreListener(new LoadMoreWrapper.OnLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Example: a pageCount of 40 gives maxPager 3. After page 1 arrives, pageCurrent
                // is 2, so pages 2 and 3 are requested. At 4 the footer switches to no more data.
                if (pageCurrent<=maxPager){
                    mCourseListPresenter.getCourseListDatas(String.valueOf(pageCurrent),pageSize,categorId,classId,sort);
                }else {
                    loadMoreWrapper.setNoMoreData();
                }
            }
        });

        onlineCourselistRecycleview.setAdapter(loadMoreWrapper);

        // Requests the first page with the default filters, then the category list for the popup.
        mCourseListPresenter.getCourseListDatas("1",pageSize,categorId,classId,sort);
        mCourseListPresenter.getDataList();
    }

    private void setConvertView(ViewHolder holder, final CourseModel courseModel, int position) {
        // tag_type 1 shows the "new" badge and 2 shows the "hot" badge; null or any other value
        // hides it. The null check runs before the comparison so that unboxing a null cannot
        // throw.
        if (courseModel.getTag_type() != null && courseModel.getTag_type() == 1) {
            holder.setVisibility(R.id.onlinecourse_item_neworhot, View.VISIBLE);
            holder.setImageRes(R.id.onlinecourse_item_neworhot, R.mipmap.img_new_icon);
        }else if (courseModel.getTag_type() != null && courseModel.getTag_type() == 2) {
            holder.setVisibility(R.id.onlinecourse_item_neworhot, View.VISIBLE);
            holder.setImageRes(R.id.onlinecourse_item_neworhot, R.mipmap.img_hot_icon);
        } else {
            holder.setVisibility(R.id.onlinecourse_item_neworhot, View.GONE);
        }

        ImageView imageView = holder.getView(R.id.onlinecourse_item_leftimg);
        holder.setText(R.id.onlinecourse_item_tilte, courseModel.getName());
        // Loads the cover with corners rounded by 5 and the no_banner placeholder shown while
        // loading.
        Glide.with(mContext)
                .load(courseModel.getCover())
                .placeholder(R.drawable.no_banner)
                .placeholder(R.drawable.no_banner)
                .transform(new GlideRoundTransform(mContext, 5))
                .into(imageView);

        // Only the first teacher's name and portrait are shown. When the list is null or empty,
        // these views are not touched.
        if (courseModel.getTeacher_arr() != null && courseModel.getTeacher_arr().size() > 0) {
            holder.setText(R.id.onlinecourse_item_author, courseModel.getTeacher_arr().get(0).getName());
            ImageView authorview = holder.getView(R.id.onlinecourse_item_authorimg);
            GlideUtils.setHttpImg(mContext, courseModel.getTeacher_arr().get(0).getPortrait(),
                    authorview, R.mipmap.head_default_image, 1);
        }


        //判断是否为vip或会员课程
        TextView priceTextView = holder.getView(R.id.onlinecourse_item_price);
        VipOriginalPriceView vipOriginalPriceView = holder.getView(R.id.vipOriginalPrice);
        TextView tvVipLogo = holder.getView(R.id.tvVipLogo);
        // is_member_watch 1 shows the member badge and hides both prices. INVISIBLE rather than
        // GONE keeps their space in the row layout.
        if (courseModel.getIs_member_watch() == 1) {
            tvVipLogo.setVisibility(View.VISIBLE);
            vipOriginalPriceView.setVisibility(View.INVISIBLE);
            priceTextView.setVisibility(View.INVISIBLE);
        }else {
            tvVipLogo.setVisibility(View.GONE);
            priceTextView.setVisibility(View.VISIBLE);
            // An empty price string is treated as "0" before being parsed to a double for
            // coloring.
            StringUtils.getPriceColor(priceTextView, Double.valueOf(TextUtils.isEmpty(courseModel.getDoublePrice()) ?
                    "0" : courseModel.getDoublePrice()));
            //是否开启了vip
            if (courseModel.getIs_show() == 1) {
                vipOriginalPriceView.setVisibility(View.VISIBLE);
                vipOriginalPriceView.setVipOriginalPrice(courseModel.getMember_price());
            } else {
                vipOriginalPriceView.setVisibility(View.INVISIBLE);
            }
        }

        // visit_num must be an integer string, because Integer.parseInt throws on anything else
        // before the count is formatted.
        holder.setText(R.id.onlinecourse_item_seenum, Utils.getFilterNum(Integer.parseInt(courseModel.getVisit_num())));
    }

    @OnClick({R.id.online_courselist_choice_class, R.id.online_courselist_choice_more})
    public void onViewClicked(View view) {
        // The arrow and gray overlay are switched only if the popup is not already showing, but
        // show() is called in either case.
        switch (view.getId()) {
            case R.id.online_courselist_choice_class:
                if (courseSelectWindow != null) {
                    if (!courseSelectWindow.isShowing()) {
                        onlineCourselistChoiceClass.setCompoundDrawables(null, null, upTopDrawable, null);
                        onlineCourselistChoiceClass.setCompoundDrawablePadding(Utils.dip2px(mContext, 5));
                        toastGrayview.setVisibility(View.VISIBLE);
                    }
                    courseSelectWindow.show();
                }
                break;
            case R.id.online_courselist_choice_more:
                if (sortWindow != null) {
                    if (!sortWindow.isShowing()) {
                        onlineCourselistChoiceMore.setCompoundDrawables(null, null, upTopDrawable, null);
                        onlineCourselistChoiceMore.setCompoundDrawablePadding(Utils.dip2px(mContext, 5));
                        toastGrayview.setVisibility(View.VISIBLE);
                    }
                    sortWindow.show();
                }
                break;
        }
    }

    /**
     * Runs once, guarded by the null check. It seeds the category list with a selected "all" entry
     * (id 0, no children) and sets both category ids to "0".
     */
    private void classSelectPopView() {
        if (courseSelectWindow == null) {
            classEntityList = new ArrayList<>();
            TabClassifyModel entity = new TabClassifyModel();
            entity.setId(0);
            entity.setSelcted(true);
            entity.setName("全部");
            classId="0";
            categorId="0";
            entity.setSon(new ArrayList<>());
            classEntityList.add(entity);
            courseSelectWindow = new PopOnlineCourseSelectWindow(mContext,classEntityList,toastGravityPostion);
            courseSelectWindow.setSDismissListener(new PopOnlineCourseSelectWindow.OnSDismissListener() {
                // Dismissing the popup restores the normal arrow and hides the gray overlay that
                // the open click showed.
                @Override
                public void OnDismissListener() {
                    onlineCourselistChoiceClass.setCompoundDrawables(null, null, normalTopDrawable, null);
                    onlineCourselistChoiceClass.setCompoundDrawablePadding(Utils.dip2px(mContext, 5));
                    toastGrayview.setVisibility(View.GONE);
                }
            });

            courseSelectWindow.setClassCourseOnclickListener(new PopOnlineCourseSelectWindow.SelectClassCourseclickListener() {

                @Override
                public void selectClassCourseCode(String className, String parentId, String childId) {
                    courseSelectWindow.show();
                    categorId=parentId;
                    classId=childId;
                    pageCurrent=1;
                    mCourseListPresenter.getCourseListDatas(String.valueOf(pageCurrent),pageSize,categorId,classId,sort);
                    onlineCourselistChoiceClass.setText(className);
                    onlineCourselistChoiceClass.setTextColor(ContextCompat.getColor(mContext, R.color.font_72B18B));
                    onlineCourselistChoiceClass.setCompoundDrawables(null, null, normalTopDrawable, null);
                    onlineCourselistChoiceClass.setCompoundDrawablePadding(Utils.dip2px(mContext, 5));
                }
            });
        }
    }

    /**
     * Builds the two sort options once: id "1" (most studied) starts selected and id "2" (newest
     * listed) does not. sort is set to "1" to match the preselected entry.
     */
    private void sortSelectPopView() {
        if (sortWindow == null) {
            sortBeans = new ArrayList<>();
            SortBean bean = new SortBean();
            bean.setId("1");
            bean.setSelectCurrent(true);
            bean.setName("最多学习");
            sortBeans.add(bean);

            SortBean sortBean = new SortBean();
            sortBean.setId("2");
            sortBean.setSelectCurrent(false);
            sortBean.setName("最新上架");
            sort="1";
            sortBeans.add(sortBean);

            sortWindow = new PopOnlineCourseSortWindow(mContext, sortBeans, toastGravityPostion);
            sortWindow.setSDismissListener(new PopOnlineCourseSortWindow.OnSDismissListener() {
                // Mirrors the category popup: dismissal hides the overlay and restores the normal
                // arrow on the sort label.
                @Override
                public void OnDismissListener() {
                    toastGrayview.setVisibility(View.GONE);
                    onlineCourselistChoiceMore.setCompoundDrawables(null, null, normalTopDrawable, null);
                    onlineCourselistChoiceMore.setCompoundDrawablePadding(Utils.dip2px(mContext, 5));
                }
            });

            sortWindow.setSortChangeListener(new PopOnlineCourseSortWindow.SelectSortCourseclickListener() {
                @Override
                public void sortChangeCode(String id, String name) {
                    sortWindow.show();
                    sort=id;
                    pageCurrent=1;
                    mCourseListPresenter.getCourseListDatas(String.valueOf(pageCurrent),pageSize,categorId,classId,sort);
                    onlineCourselistChoiceMore.setText(name);
                    onlineCourselistChoiceMore.setTextColor(ContextCompat.getColor(mContext, R.color.font_72B18B));
                    onlineCourselistChoiceMore.setCompoundDrawables(null, null, normalTopDrawable, null);
                    onlineCourselistChoiceMore.setCompoundDrawablePadding(Utils.dip2px(mContext, 5));
                }
            });
        }
    }



    @Override
    public void getTrainRoomListSuccess(CourseListResponse courseResponse) {
        // On page 1 the list is cleared and the refresh spinner is stopped. An empty or null
        // result shows default view 0 and returns before pageCurrent and maxPager change.
        if (pageCurrent==1) {
            if (modeList != null && modeList.size() > 0) {
                modeList.clear();
            }

            if (onlineCourselistSwiperelayout!=null)
                onlineCourselistSwiperelayout.setRefreshing(false);
            if (courseResponse.getList()==null || (courseResponse.getList()!=null && courseResponse.getList().size()==0)) {
                switchDefaultView(0);
                loadMoreWrapper.notifyDataSetChanged();
                return;
            }else if(courseResponse.getList()!=null && courseResponse.getList().size()>0){
                hideDefaultView();
            }
        }
            // For later pages the rows are appended after the existing ones.
            modeList.addAll(courseResponse.getList());
            loadMoreWrapper.notifyDataSetChanged();
            // Ceiling division of pageCount by the page size. Example: 31 gives 31/15 = 2, and the
            // remainder 1 adds 1, so maxPager is 3.
            maxPager = courseResponse.getPageCount() / Integer.valueOf(pageSize) +
                    (courseResponse.getPageCount() % Integer.valueOf(pageSize) > 0 ? 1 : 0);
            // Advances only after a successful non-empty load, so the next load-more request asks
            // for the following page.
            pageCurrent++;
    }

    @Override
    public void getTrainRoomListFail(String failStr) {
        // Only a failed first page shows error view 1; a failed later page keeps the rows already
        // shown. pageCurrent is not advanced, so the next load-more request asks for the same page
        // again.
        if (pageCurrent==1)
            switchDefaultView(1);
        StringToast.alert(mContext, failStr);
        onlineCourselistSwiperelayout.setRefreshing(false);
    }

    @Override
    public void getDataSuccess(Object object) {
        try {
            // The result is parsed from its toString form. Its "details" array is mapped to
            // TabClassifyModel items, which are appended after the local "all" entry. A
            // JSONException is only printed, and the popup keeps what it already has.
            JSONObject jsonObject = new JSONObject(object.toString());
            JSONArray details_jsonArray=jsonObject.optJSONArray("details");
            if (jsonObject.has("details") && details_jsonArray!=null) {
                List<TabClassifyModel> list = GsonUtils.jsonToList(details_jsonArray.toString(), TabClassifyModel.class);
                classEntityList.addAll(list);
                if (courseSelectWindow!=null)
                    courseSelectWindow.setUpdateUi();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void getDataFail(String failStr) {
        StringToast.alert(mContext, "获取分类数据失败");
    }

    @Override
    public void getPayInfo(String string) {

    }

    @Override
    public void getPayInfoFail(String failStr) {

    }

    @Override
    public void queryOrderStatusInfo(String string) {

    }

    @Override
    public void queryOrderStatusInfoFail(String failStr) {

    }

    @Override
    public void postJoinCourseSuccess() {

    }

    @Override
    public void postJoinCourseFail(String failStr) {

    }

    @Override
    public void createPayOrderSuccess(String createPayOrderJson) throws JSONException {

    }

    @Override
    public void createPayOrderFail(String failstr) {

    }


}
