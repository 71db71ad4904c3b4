/*
 * Shows a paged list of courses for one cooperate category, with a horizontal row of child tabs
 * above it that picks the class and category ids sent with each request. The serialized
 * CooperateModel from the intent supplies the title and the tabs, and initView takes the selected
 * child, or else the first, as the starting filter. Each page request goes through
 * HLCourseListPresenter.getDataList, and the reply lands in getTrainRoomListSuccess or
 * getTrainRoomListFail, which replace or append rows in datas and advance pageNo. Pull-to-refresh,
 * a tab change and a return from another activity restart at page one, while the load-more footer
 * asks for the next page until maxPager is passed.
 */
package com.elratra.trainingroom.module.xiaoke;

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
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.elratra.trainingroom.R;
import com.elratra.trainingroom.baseclass.BaseActivity;
import com.elratra.trainingroom.baseclass.adapter.base.CommonAdapter;
import com.elratra.trainingroom.baseclass.adapter.base.LoadMoreWrapper;
import com.elratra.trainingroom.baseclass.adapter.base.MultiItemTypeAdapter;
import com.elratra.trainingroom.baseclass.adapter.base.ViewHolder;
import com.elratra.trainingroom.module.cooperate.model.CooperateChilModel;
import com.elratra.trainingroom.module.cooperate.model.CooperateModel;
import com.elratra.trainingroom.module.course.entity.TeacherEntity;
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

/**
 * Acts as the view that HLCourseListPresenter reports back to; the course-list success and failure
 * callbacks are what drive this screen.
 */
public class SmallShellComponentCourseActivity extends BaseActivity implements IHTrainRoomListView , SeriesCursesInterface {

    @BindView(R.id.titleview)
    ViewTitleBar titleview;
    @BindView(R.id.examination_list_recycler)
    RecyclerView examinationListRecycler;
    /**
     * The adapter's onBindViewHolder and the item click both read this list by position, so rows
     * change by mutating it and then notifying loadMoreWrapper.
     */
    private ArrayList<CourseModel> datas;    //课程列表数据源
    private Context mContext;
    @BindView(R.id.tabflowlayout)
    RecyclerView mFlowLayout;
    private CommonAdapter commonAdapter;
    private CommonAdapter horizontalAdapter;//分类标签Adapter
    /**
     * Holds the next page to request rather than the last one shown: it is set to 1 before a fresh
     * load and incremented after each successful reply.
     */
    private int pageNo = 1;           //用于记录加载到那一页
    private int pageSize = 10;        //每页展示多少条数据
    /**
     * Because it starts at 0, a load-more before the first reply sees pageNo 1 > 0 and marks the
     * list as having no more data.
     */
    private int maxPager = 0; //接口返回的最大页数（根据数据总数和每页展示的数量计算得出）
    @BindView(R.id.swiperefreshlayout)
    SwipeRefreshLayout swiperefreshlayout;
    private LoadMoreWrapper loadMoreWrapper;

    private HLCourseListPresenter mCourseListPresenter;

    /**
     * Sent with every list request together with class_Id; both stay 0 when the model has no
     * children.
     */
    private int categorId; //分类id
    private int class_Id; //一及菜单id
    private CooperateModel cooperateModel;

    @Override
    protected void initialize(int layoutResID) {
        // The argument is ignored and this screen's own layout is inflated instead.
        super.initialize(R.layout.activity_xiaoke_article_list);
    }

    @Override
    protected void initView() {
        // Must run before any of the bound fields (titleview, the two RecyclerViews,
        // swiperefreshlayout) are touched below.
        ButterKnife.bind(this);
        mCourseListPresenter = new HLCourseListPresenter(this, this);

        mContext = this;
        // The launching intent must carry a CooperateModel under this key, since it is
        // dereferenced on the next line.
        cooperateModel = (CooperateModel) getIntent().getSerializableExtra("cooperateModel");
        if(cooperateModel.getChildren() != null && cooperateModel.getChildren().size() > 0){
            // Starts from the first child, then the loop lets the first child flagged as selected
            // override it; with children A and B where only B is selected, B's ids win.
            // Integer.parseInt throws on a non-numeric id string.
            class_Id = Integer.parseInt(cooperateModel.getChildren().get(0).getClass_id());
            categorId = Integer.parseInt(cooperateModel.getChildren().get(0).getCategor_id());
            for(CooperateChilModel cooperateChilModel : cooperateModel.getChildren()){
                if(cooperateChilModel.isSelcted()){
                    class_Id = Integer.parseInt(cooperateChilModel.getClass_id());
                    categorId = Integer.parseInt(cooperateChilModel.getCategor_id());
                    break;
                }
            }
        }else{
            // An empty list lets the tab adapter and the tab click handler read getChildren
            // without null checks.
            cooperateModel.setChildren(new ArrayList<>());
        }
        titleview.setTitle(cooperateModel.getName());
        titleview.setBackFinish(this);
        swiperefreshlayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull reloads from page one with the current tab's ids.
                setFilterData();
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);
        examinationListRecycler.setLayoutManager(layoutManager);

        datas = new ArrayList<>();
        // onBindViewHolder is overridden to hand setConvert the typed CourseModel, so convert has
        // nothing to do.
        commonAdapter = new CommonAdapter(mContext, R.layout.item_xiaoke_article, datas) {
            @Override
            public void onBindViewHolder(ViewHolder holder, int position) {
                setConvert(holder,datas.get(position),position);
            }

            @Override
            protected void convert(ViewHolder holder, Object o, int positon) {

            }
        };
        commonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Intent intent = new Intent(mContext, SmallShellVideoCourseActivity.class);
                // The video screen receives only the course id and loads the rest itself.
                intent.putExtra("id_course",datas.get(position).getId());
                startActivity(intent);
                BuriedPointUtil.buriedPoint("play_xk_video");
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        loadMoreWrapper=new LoadMoreWrapper(commonAdapter);
        loadMoreWrapper.setLoadMoreView(R.layout.layout_load_more);
        loadMoreWrapper.setOnLoadMoreListener(new LoadMoreWrapper.OnLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // With 25 courses maxPager is 3: after page 1 pageNo is 2, pages 2 and 3 are
                // fetched, and once pageNo reaches 4 the footer switches to no more data.
                if(pageNo<=maxPager){
                    mCourseListPresenter.getDataList(pageNo + "", pageSize + "", categorId,
                            class_Id,0);

                }else{
                    loadMoreWrapper.setNoMoreData(pageSize);
                }
            }
        });
        examinationListRecycler.setAdapter(loadMoreWrapper);
        // Issues the first page request using the ids chosen above.
        setFilterData();

        ZhiYueLayoutManager rowsLayoutManager = new ZhiYueLayoutManager(mContext);
        rowsLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        mFlowLayout.setLayoutManager(rowsLayoutManager);
        mFlowLayout.setOverScrollMode(View.OVER_SCROLL_NEVER);

        // Backed by the model's children list itself, which is why initView ensures that list is
        // never null.
        horizontalAdapter=new CommonAdapter(mContext,R.layout.item_worktype_select,cooperateModel.getChildren()) {
            @Override
            public void onBindViewHolder(ViewHolder holder, int position) {
                setBindViewHolderData(holder,cooperateModel.getChildren().get(position),position);
            }

            @Override
            protected void convert(ViewHolder holder, Object o, int positon) {

            }
        };
        mFlowLayout.setAdapter(horizontalAdapter);
        horizontalAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Scrolls the tapped tab toward the centre of the screen before the selection is
                // handled.
                moveToMiddle(view);
                // Tapping the tab that is already selected only scrolls; no reload happens.
                if(!cooperateModel.getChildren().get(position).isSelcted()){
                    pageNo = 1;//重置到第一页再加载
                    cooperateModel.getChildren().get(position).setSelcted(true);
                    class_Id = Integer.parseInt(cooperateModel.getChildren().get(position).getClass_id());
                    categorId = Integer.parseInt(cooperateModel.getChildren().get(position).getCategor_id());
                    // Clears every other flag so at most one tab stays selected, which the
                    // highlight in setBindViewHolderData depends on.
                    for (int i=0;i<cooperateModel.getChildren().size();i++){
                        if(position != i && cooperateModel.getChildren().get(i).isSelcted()){
                            cooperateModel.getChildren().get(i).setSelcted(false);
                        }
                    }
                    setFilterData();
                    // Rebinds every tab so the previously selected one loses its highlight and the
                    // new one gains it.
                    horizontalAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    // 获取过滤条件
    public void setFilterData() {
        // Resetting to page 1 makes getTrainRoomListSuccess clear datas instead of appending to
        // it.
        pageNo = 1;//重置到第一页再加载
        mCourseListPresenter.getDataList(pageNo + "", pageSize + "", categorId,
                class_Id,0);
    }
    /**
     * 移动跳转
     * @param v
     */
    public void moveToMiddle(View v){
        int itemWidth = v.getWidth();     //每个item的宽度
        int windowWidth = getResources().getDisplayMetrics().widthPixels; //获取屏幕的宽度
        int left = v.getLeft();     //获取child到recycleview左侧的距离
        // Example: screen 1080 px and tab 200 px wide give space 540 - 100 = 440; a tab whose left
        // edge is at 600 scrolls by 160, placing its left edge at 440 and its centre at 540.
        int space = (windowWidth / 2) - (itemWidth / 2);//需要移动的距离
        int needToScrillX = left - space;   //移动的位置
        // scrollBy is relative, so a negative value moves the row the other way when the tab lies
        // left of centre.
        mFlowLayout.scrollBy(needToScrillX, 0);      //移动到中间
    }
    private void setConvert(ViewHolder holder, CourseModel courseModel,int postion) {
        ImageView imgavar = holder.getView(R.id.xioake_article_img);
        ImageView headView = holder.getView(R.id.xioake_course_headimage);
        // The cover is cropped to fill the view and then passed through GlideRoundTransform; the
        // same drawable stands in while loading and on failure.
        Glide.with(this).load(courseModel.getCover())
                .error(R.drawable.no_banner)
                .placeholder(R.drawable.no_banner)
                .dontAnimate()
                .transform(new CenterCrop(), new GlideRoundTransform(this, 5))
                .into(imgavar);
        holder.setText(R.id.xioake_article_title,courseModel.getName());
        // Shows only the first teacher's name and portrait.
        if(courseModel.getTeacher_arr() != null && courseModel.getTeacher_arr().size() > 0){
            holder.setText(R.id.xioake_course_name,courseModel.getTeacher_arr().get(0).getName());
            GlideUtils.setHttpImg(mContext, courseModel.getTeacher_arr().get(0).getPortrait(),headView,R.mipmap.head_default_image,1);
        }else{
            holder.setText(R.id.xioake_course_name,"");
            // Clearing Glide first cancels any load still pending on this recycled holder so it
            // cannot replace the default head image set next.
            Glide.with(this).clear(headView);
            headView.setImageResource(R.mipmap.head_default_image);
        }
        // visit_num arrives as a string; Integer.parseInt throws if it is null or not a number.
        holder.setText(R.id.xioake_article_browse_num,Utils.getFilterNum(Integer.parseInt(courseModel.getVisit_num())));
    }
    private void setBindViewHolderData(ViewHolder holder, CooperateChilModel mediacalInfoModel,int positon) {
        TextView textView = holder.getView(R.id.item_worktype_select);
        textView.setText(mediacalInfoModel.getClass_name());
        // The selected tab gets the highlighted background with white text; every other tab gets
        // the plain background and grey text.
        if (mediacalInfoModel.isSelcted()) {
            textView.setBackground(ContextCompat.getDrawable(mContext, R.drawable.item_xiaoke_type_select_bg));
            textView.setTextColor(ContextCompat.getColor(mContext, R.color.white));
        }else{
            textView.setBackground(ContextCompat.getDrawable(mContext, R.drawable.item_work_type_bg));
            textView.setTextColor(ContextCompat.getColor(mContext, R.color.font_666666));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        setFilterData();
    }

    @Override
    public void getTrainRoomListSuccess(CourseListResponse response) {
        try {
            // Page 1 replaces the list (fresh load or refresh); any later page is appended.
            if(pageNo==1){
                datas.clear();
            }
            int count = response.getPageCount();
            // getPageCount is treated as a total item count and rounded up to pages: 25 gives 2 +
            // 1 = 3, 20 gives 2, 0 gives 0.
            maxPager = count / pageSize + (count % pageSize > 0 ? 1 : 0);
            datas.addAll(response.getList());
            // An empty result hides the list and shows the default empty view.
            if (datas.size() == 0) {
                examinationListRecycler.setVisibility(View.GONE);
                switchDefaultView(0);
            } else {
                examinationListRecycler.setVisibility(View.VISIBLE);
                hideDefaultView();
            }
            // RecyclerView rejects adapter notifications while it is computing layout, so the
            // refresh is posted to run after the current pass.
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
            // Advanced only after a successful reply, so the next load-more asks for the following
            // page.
            pageNo++;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void getTrainRoomListFail(String message) {
        // The empty view appears only when nothing is loaded; rows already shown stay when a later
        // page fails.
        if (datas.size() == 0) {
            switchDefaultView(0);
        }
        swiperefreshlayout.setRefreshing(false);
        ToastUtils.showToast(this, message + "失败");
    }

    @Override
    public void postJoinCourseSuccess() {

    }

    @Override
    public void postJoinCourseFail(String message) {

    }

    @Override
    public void getDataSuccess(Object data) {

    }

    @Override
    public void getDataFail(String message) {

    }

    @Override
    public void createPayOrderSuccess(String data) throws JSONException {

    }

    @Override
    public void createPayOrderFail(String message) {

    }

    @Override
    public void getPayInfo(String payInfo) {

    }

    @Override
    public void getPayInfoFail(String msg) {

    }

    @Override
    public void queryOrderStatusInfo(String payinfo) {

    }

    @Override
    public void queryOrderStatusInfoFail(String message) {

    }

    @Override
    public void seriesCursesSuccess(String... url) {

    }

    @Override
    public void seriesCursesFail(String message) {

    }
}
