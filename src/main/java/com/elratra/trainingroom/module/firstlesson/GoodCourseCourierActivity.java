/*
 * Shows a paged list of video courses for a category passed in the intent as a CooperateModel,
 * with a horizontal row of tabs, one per child category, that picks which categorId/class_Id pair
 * is queried. setFilterData resets pageNo to 1 and asks HLCourseListPresenter for a page, and
 * getTrainRoomListSuccess receives it: it clears datas on page 1, appends the rows, recomputes
 * maxPager and advances pageNo. LoadMoreWrapper's listener requests the following pages until
 * pageNo passes maxPager. Swipe refresh, a tab change and any activity result all restart from
 * page 1, and all of them share the pageNo, maxPager, categorId, class_Id and datas fields.
 */
package com.elratra.trainingroom.module.firstlesson;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.elratra.trainingroom.R;
import com.elratra.trainingroom.baseclass.BaseActivity;
import com.elratra.trainingroom.baseclass.adapter.base.CommonAdapter;
import com.elratra.trainingroom.baseclass.adapter.base.LoadMoreWrapper;
import com.elratra.trainingroom.baseclass.adapter.base.MultiItemTypeAdapter;
import com.elratra.trainingroom.baseclass.adapter.base.ViewHolder;
import com.elratra.trainingroom.module.cooperate.model.CooperateChilModel;
import com.elratra.trainingroom.module.cooperate.model.CooperateModel;
import com.elratra.trainingroom.module.course.activity.VideoCourseActivity;
import com.elratra.trainingroom.module.course.iview.IHTrainRoomListView;
import com.elratra.trainingroom.module.course.presenter.HLCourseListPresenter;
import com.elratra.trainingroom.module.main.iview.SeriesCursesInterface;
import com.elratra.trainingroom.network.course.response.CourseListResponse;
import com.elratra.trainingroom.network.course.response.CourseModel;
import com.elratra.trainingroom.utils.BuriedPointUtil;
import com.elratra.trainingroom.utils.GlideRoundTransform;
import com.elratra.trainingroom.utils.ToastUtils;
import com.elratra.trainingroom.utils.Utils;
import com.elratra.trainingroom.utils.ViewTitleBar;
import com.elratra.trainingroom.utils.glide.GlideUtils;
import com.elratra.trainingroom.widget.ZhiYueLayoutManager;

import java.util.ArrayList;

import org.json.JSONException;

public class GoodCourseCourierActivity extends BaseActivity implements IHTrainRoomListView, SeriesCursesInterface {


    @BindView(R.id.titleview)
    ViewTitleBar titleview;

    /*热门视频 界面*/
    @BindView(R.id.examination_list_recycler)
    RecyclerView examinationListRecycler;

    /**
     * Horizontal row of child-category tabs; the tapped tab is scrolled toward the screen centre
     * by moveToMiddle.
     */
    @BindView(R.id.tabflowlayout)
    RecyclerView mFlowLayout;
    @BindView(R.id.swiperefreshlayout)
    SwipeRefreshLayout swiperefreshlayout;

    /**
     * Read from the intent in initView; its children list backs the tab adapter and holds the
     * isSelcted flags that mark the current tab.
     */
    private CooperateModel cooperateModel;
    private HLCourseListPresenter mCourseListPresenter;

    /**
     * commonAdapter renders datas as course rows, and horizontalAdapter renders cooperateModel's
     * children as tabs.
     */
    private CommonAdapter commonAdapter, horizontalAdapter;

    /**
     * The wrapper, not commonAdapter, is attached to the list, so change notifications for the
     * course list go through it.
     */
    private LoadMoreWrapper loadMoreWrapper;

    private ArrayList<CourseModel> datas;/*列表数据*/
    private Context mContext;
    /**
     * pageNo is the next page to request, starting at 1 and advanced after each successful
     * response; maxPager is derived from the last response; categorId and class_Id are the query
     * filters taken from the selected tab.
     */
    private int pageNo = 1, pageSize = 10, maxPager = 0, categorId, class_Id;

    @Override
    protected void initialize(int id) {
        // The id argument is ignored and the fixed article-list layout is always passed up.
        super.initialize(R.layout.activity_xiaoke_article_list);
    }

    @Override
    protected void initView() {
        // Must run before any bound view field is touched below.
        ButterKnife.bind(this);
        mCourseListPresenter = new HLCourseListPresenter(this, this);

        mContext = this;
        /*- 详情数据 -*/
        cooperateModel = (CooperateModel) getIntent().getSerializableExtra("cooperateModel");
        // Defaults to the first child's ids, then overrides them with the first child flagged
        // selected; for children A, B (selected), C the query uses B's ids. Integer.parseInt
        // throws NumberFormatException on a non-numeric id.
        if (cooperateModel.getChildren() != null && cooperateModel.getChildren().size() > 0) {
            class_Id = Integer.parseInt(cooperateModel.getChildren().get(0).getClass_id());
            categorId = Integer.parseInt(cooperateModel.getChildren().get(0).getCategor_id());
            for (CooperateChilModel workTypeModel : cooperateModel.getChildren()) {
                if (workTypeModel.isSelcted()) {
                    class_Id = Integer.parseInt(workTypeModel.getClass_id());
                    categorId = Integer.parseInt(workTypeModel.getCategor_id());
                    break;
                }
            }

        } else {
            // With no children, categorId and class_Id stay 0, and the empty list gives the tab
            // adapter and the tab click code a non-null list to read.
            cooperateModel.setChildren(new ArrayList<>());
        }

        titleview.setTitle(cooperateModel.getName());
        titleview.setBackFinish(this);

        // Pull-to-refresh reloads from page 1; the spinner is stopped in getTrainRoomListSuccess.
        swiperefreshlayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                setFilterData();
            }
        });

        LinearLayoutManager linearlayoutManager2 = new LinearLayoutManager(mContext);
        linearlayoutManager2.setSmoothScrollbarEnabled(true);
        linearlayoutManager2.setAutoMeasureEnabled(true);

        examinationListRecycler.setLayoutManager(linearlayoutManager2);

        datas = new ArrayList<>();
        // convert is left empty because onBindViewHolder is overridden to read datas directly and
        // delegate to setConvert.
        commonAdapter = new CommonAdapter(mContext, R.layout.item_xiaoke_article, datas) {
            @Override
            protected void convert(ViewHolder holder, Object itemModel, int positon) {
            }

            @Override
            public void onBindViewHolder(ViewHolder holder, final int position) {
                CourseModel itemModel = datas.get(position);
                setConvert(holder, itemModel, position);
            }
        };

        /*条目点击事件*/
        commonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, final int position) {
                // Opens the course player with the course id and a drawable resource id for its
                // button background.
                Intent intent = new Intent(mContext, VideoCourseActivity.class);
                intent.putExtra("id_course", datas.get(position).getId());
                intent.putExtra("btnBgColor", R.drawable.background_yellow_gradient_24);
                startActivity(intent);
                BuriedPointUtil.buriedPoint("play_xk_video");
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                return false;
            }
        });

        loadMoreWrapper = new LoadMoreWrapper<>(commonAdapter);
        loadMoreWrapper.setLoadMoreView(R.layout.layout_load_more);
        loadMoreWrapper.setOnLoadMoreListener(new LoadMoreWrapper.OnLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // pageNo already points one past the last loaded page. For example, with 25
                // results and pageSize 10, maxPager is 3; after pages 1 to 3 load, pageNo is 4, so
                // the wrapper is told there is no more data.
                if (pageNo <= maxPager) {
                    mCourseListPresenter.getDataList(pageNo + "", pageSize + "", categorId, class_Id, 0);
                } else {
                    loadMoreWrapper.setNoMoreData(pageSize);
                }
            }
        });
        examinationListRecycler.setAdapter(loadMoreWrapper);

        /*加载数据*/
        setFilterData();

        // Horizontal layout for the tab row, with the overscroll glow turned off.
        ZhiYueLayoutManager zhiYueLayoutManager = new ZhiYueLayoutManager(mContext);
        zhiYueLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mFlowLayout.setLayoutManager(zhiYueLayoutManager);
        mFlowLayout.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // Backed by the same children list whose flags the click handler changes, so
        // notifyDataSetChanged repaints the selection.
        horizontalAdapter = new CommonAdapter(mContext, R.layout.item_worktype_select, cooperateModel.getChildren()) {
            @Override
            protected void convert(ViewHolder viewHolder, Object o, int i) {
            }

            @Override
            public void onBindViewHolder(ViewHolder holder, int position) {
                setBindViewHolderData(holder, cooperateModel.getChildren().get(position), position);
            }
        };

        mFlowLayout.setAdapter(horizontalAdapter);
        horizontalAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int position) {//点击view
                // Scrolling happens on every tap, including a tap on the already selected tab.
                moveToMiddle(view);
                // Tapping the already selected tab does nothing. class_Id and categorId both
                // follow the tab.
                if (!cooperateModel.getChildren().get(position).isSelcted()) {
                    pageNo = 1;
                    cooperateModel.getChildren().get(position).setSelcted(true);
                    class_Id = Integer.parseInt(cooperateModel.getChildren().get(position).getClass_id());
                    categorId = Integer.parseInt(cooperateModel.getChildren().get(position).getCategor_id());
                    // Clears the flag on every other child, so only the tapped tab stays selected.
                    for (int index = 0; index < cooperateModel.getChildren().size(); index++) {
                        if (position != index) {
                            if (cooperateModel.getChildren().get(index).isSelcted()) {
                                cooperateModel.getChildren().get(index).setSelcted(false);
                            }
                        }
                    }
                    setFilterData();
                    horizontalAdapter.notifyDataSetChanged();

                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder viewHolder, int position) {//长按view
                return false;
            }
        });
    }

    /**
     * 从第一页重新加载列表数据
     */
    public void setFilterData() {
        // Setting pageNo to 1 makes getTrainRoomListSuccess clear datas before appending, so the
        // list is replaced rather than extended.
        pageNo = 1;
        mCourseListPresenter.getDataList(pageNo + "", pageSize + "", categorId, class_Id, 0);
    }


    /**
     * Scrolls the tab row so the tapped view's centre lands at the centre of the display, using
     * the display width rather than the RecyclerView's width. Example: a display 1080 wide and an
     * item 200 wide at left 700 give an itemSpace of 540 - 100 = 440, so the row scrolls by 260
     * and the item's left edge moves to 440.
     */
    public void moveToMiddle(View clkView) {
        int width = clkView.getWidth();//list的Item没有占满屏幕，所以它等于Item的宽度   ，平分布局时Item很长，所以要用它的子View的宽度
        int width1 = getResources().getDisplayMetrics().widthPixels;
        int visiable_half = width1 / 2;
        int item_width_half = width / 2;
        int itemSpace = visiable_half - item_width_half;//屏幕中间到Item左边的距离
        int itemLeft = clkView.getLeft() - itemSpace;
        mFlowLayout.scrollBy(itemLeft, 0);

    }

    private void setConvert(final ViewHolder holder, CourseModel itemModel, final int postion) {
        ImageView xioakeArticleImg = holder.getView(R.id.xioake_article_img);
        ImageView headImg = holder.getView(R.id.xioake_course_headimage);
        // The cover is centre-cropped and then given rounded corners; the no_banner drawable shows
        // while loading and on error.
        Glide.with(this).load(itemModel.getCover()).error(R.drawable.no_banner).placeholder(R.drawable.no_banner).dontAnimate().transform(new CenterCrop(), new GlideRoundTransform(this, 5)).into(xioakeArticleImg);
        holder.setText(R.id.xioake_article_title, itemModel.getName());
        // Only the first teacher's name and portrait are shown; with no teachers these two views
        // keep whatever the holder last displayed.
        if (itemModel.getTeacher_arr() != null && itemModel.getTeacher_arr().size() > 0) {
            holder.setText(R.id.xioake_course_name, itemModel.getTeacher_arr().get(0).getName());
            GlideUtils.setHttpImg(mContext, itemModel.getTeacher_arr().get(0).getPortrait(), headImg, R.mipmap.head_default_image, 1);
        }

        // visit_num arrives as a string and is parsed before formatting, so a non-numeric value
        // throws NumberFormatException here.
        holder.setText(R.id.xioake_article_browse_num, Utils.getFilterNum(Integer.parseInt(itemModel.getVisit_num())));
    }

    private void setBindViewHolderData(ViewHolder viewHolder, CooperateChilModel mediacalInfoModel, final int positon) {
        TextView tvCategory = viewHolder.getView(R.id.item_worktype_select);
        tvCategory.setText(mediacalInfoModel.getClass_name());
        // The selected tab gets the yellow gradient and white text, and other tabs get the plain
        // background and grey text.
        if (mediacalInfoModel.isSelcted()) {

            tvCategory.setBackground(ContextCompat.getDrawable(mContext, R.drawable.background_yellow_gradient_16));
            tvCategory.setTextColor(ContextCompat.getColor(mContext, R.color.white));

        } else {

            tvCategory.setBackground(ContextCompat.getDrawable(mContext, R.drawable.item_work_type_bg));
            tvCategory.setTextColor(ContextCompat.getColor(mContext, R.color.font_666666));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returning from any started activity reloads page 1, whatever the request or result code.
        setFilterData();
    }

    @Override
    public void getTrainRoomListSuccess(CourseListResponse response) {
        try {
            if (pageNo == 1) {
                datas.clear();
            }

            // Ceiling division: a page count of 25 with pageSize 10 gives 2, plus 1 for the
            // remainder, so 3; a page count of 20 gives exactly 2.
            maxPager = (response.getPageCount() / pageSize);

            if (response.getPageCount() % pageSize > 0) {
                maxPager += 1;
            }

            datas.addAll(response.getList());
            // An empty result hides the list and shows the BaseActivity default view instead.
            if (datas.size() == 0) {
                examinationListRecycler.setVisibility(View.GONE);
                switchDefaultView(0);
            } else {
                examinationListRecycler.setVisibility(View.VISIBLE);
                hideDefaultView();
            }

            // Notifying the adapter while the RecyclerView is computing layout throws
            // IllegalStateException, so in that case the notification is posted to run afterwards.
            if (examinationListRecycler.isComputingLayout()) {
                examinationListRecycler.post(new Runnable() {
                    @Override
                    public void run() {
                        loadMoreWrapper.notifyDataSetChanged();
                    }
                });
            } else {
                loadMoreWrapper.notifyDataSetChanged();
            }
            swiperefreshlayout.setRefreshing(false);

            // pageNo advances only after a successful response, so after a failure the next
            // load-more asks for the same page again.
            pageNo++;
        } catch (Exception e) {
            // An exception thrown earlier in the try block skips the pageNo increment and also
            // skips stopping the refresh spinner.
            e.printStackTrace();
        }
    }

    /**
     * Along with the other empty callbacks below, this comes from the implemented interfaces; this
     * screen responds only to list success and failure.
     */
    @Override
    public void getDataSuccess(Object sf) {

    }

    @Override
    public void getPayInfo(String orderInfo) {

    }

    @Override
    public void createPayOrderSuccess(String orderInfo) throws JSONException {

    }

    @Override
    public void queryOrderStatusInfo(String orderStatus) {

    }

    @Override
    public void postJoinCourseSuccess() {

    }

    @Override
    public void seriesCursesSuccess(String... seriesCursesResponses) {

    }

    @Override
    public void getDataFail(String errorMsg) {
    }

    @Override
    public void getTrainRoomListFail(String errorMsg) {
        // Rows already loaded stay visible, and the default view appears only when nothing has
        // loaded yet.
        if (datas.size() == 0) {
            switchDefaultView(0);
        }
        // Shows the server message with a fixed suffix appended.
        ToastUtils.showToast(this, errorMsg + "\u5931\u8d25");
    }

    @Override
    public void getPayInfoFail(String errorMsg) {
    }

    @Override
    public void postJoinCourseFail(String errorMessage) {
    }

    @Override
    public void createPayOrderFail(String errorMessage) {
    }

    @Override
    public void queryOrderStatusInfoFail(String message) {
    }

    @Override
    public void seriesCursesFail(String errorMessage) {
    }
}
