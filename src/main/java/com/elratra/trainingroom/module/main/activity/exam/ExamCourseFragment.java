/*
 * Shows a paged, searchable course list for one cooperate category, with a banner in the list
 * header. onCreateView binds the views and creates the two presenters. initView then reads the
 * arguments and takes the class and category ids from the first child. It stacks the item adapter
 * inside a header wrapper and a load-more wrapper, and requests the banner and the first page.
 * Pull-to-refresh, search typing and load-more all go through the course presenter; its success
 * callback either replaces or extends the list and advances pageNo. Banner clicks open an article,
 * activity, video, web page or mini program depending on the banner type.
 */
package com.elratra.trainingroom.module.main.activity.exam;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elratra.trainingroom.R;
import com.elratra.trainingroom.baseclass.BaseFragment;
import com.elratra.trainingroom.baseclass.BaseWebViewActivity;
import com.elratra.trainingroom.baseclass.adapter.base.CommonAdapter;
import com.elratra.trainingroom.baseclass.adapter.base.HeaderAndFooterWrapper;
import com.elratra.trainingroom.baseclass.adapter.base.LoadMoreWrapper;
import com.elratra.trainingroom.baseclass.adapter.base.MultiItemTypeAdapter;
import com.elratra.trainingroom.baseclass.adapter.base.ViewHolder;
import com.elratra.trainingroom.module.activities.activity.ActivitiesListActivity;
import com.elratra.trainingroom.module.article.activity.ArticleNewDetailActivity;
import com.elratra.trainingroom.module.cooperate.model.CooperateBannerModel;
import com.elratra.trainingroom.module.cooperate.model.CooperateChilModel;
import com.elratra.trainingroom.module.cooperate.model.CooperateModel;
import com.elratra.trainingroom.module.course.activity.VideoCourseActivity;
import com.elratra.trainingroom.module.course.entity.TeacherEntity;
import com.elratra.trainingroom.module.course.presenter.HLCourseListPresenter;
import com.elratra.trainingroom.module.main.iview.SeriesCursesInterface;
import com.elratra.trainingroom.module.main.presenter.SeriesCursesPresenter;
import com.elratra.trainingroom.module.search.iview.IOnlineCourseView;
import com.elratra.trainingroom.module.xiaoke.SmallShellVideoCourseActivity;
import com.elratra.trainingroom.network.course.response.CourseListResponse;
import com.elratra.trainingroom.network.course.response.CourseModel;
import com.elratra.trainingroom.utils.ActivityNaviUtils;
import com.elratra.trainingroom.utils.GsonUtils;
import com.elratra.trainingroom.utils.StringUtils;
import com.elratra.trainingroom.utils.ToastUtils;
import com.elratra.trainingroom.utils.Utils;
import com.elratra.trainingroom.utils.WXAppletsUtil;
import com.elratra.trainingroom.utils.glide.GlideUtils;
import com.elratra.trainingroom.view.ZhiYueBanner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ExamCourseFragment extends BaseFragment implements IOnlineCourseView, SeriesCursesInterface{
    private View baseView;
    private Context mContext;
    private HLCourseListPresenter mCourseListPresenter;
    /**
     * Banner inside the separately inflated header view, so it is looked up in initView instead of
     * being bound by ButterKnife.
     */
    ZhiYueBanner xiaoke_topbanner;
    @BindView(R.id.examSearchTv)
    EditText examSearchTv;
    private View headviewExam;
    private CommonAdapter commonAdapter;
    private HeaderAndFooterWrapper headerAndFooterWrapper;
    private LoadMoreWrapper loadMoreWrapper;
    private List<CourseModel> modeList;
    private SeriesCursesPresenter presenter;
    /**
     * Models behind the banner images, kept in the same order as the image paths so a click
     * position indexes the matching model.
     */
    private List<CooperateBannerModel> bannerList = new ArrayList<>();
    /**
     * Next page to request; setFilterData resets it to 1 and each successful response increments
     * it.
     */
    private int pageNo = 1;
    private int pageSize = 10;
    /**
     * Page total derived from the last response; load-more only requests while pageNo is at most
     * this value.
     */
    private int maxPager = 0;
    /**
     * First-page requests still awaiting an answer; while positive, the next success or failure
     * consumes one, and a success then replaces the list instead of appending.
     */
    private int pendingFirstPage = 0;
    private CooperateModel cooperateModel;
    private String cooperateTid;
    /**
     * Filled from the first child of cooperateModel; both stay 0 when it has no children.
     */
    private int class_Id = 0;
    private int categorId = 0;

    @BindView(R.id.course_recycleview)
    RecyclerView onlineCourselistRecycleview;

    @BindView(R.id.swiperelayout)
    SwipeRefreshLayout onlineCourselistSwiperelayout;

    /**
     * Stores the model as a Serializable and the tid as arguments; initView reads them back under
     * the same keys.
     */
    public static ExamCourseFragment newInstance(CooperateModel cooperateModel, String tid) {
        ExamCourseFragment fragment = new ExamCourseFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("cooperateModel",cooperateModel);
        bundle.putString("tid",tid);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        baseView = inflater.inflate(R.layout.fragment_exam_course, container, false);
        mContext = getContext();
        ButterKnife.bind(this, baseView);
        mCourseListPresenter = new HLCourseListPresenter(this, getActivity());
        presenter = new SeriesCursesPresenter(this, getActivity());
        initView();
        return baseView;
    }


    private void initView(){
        cooperateModel = (CooperateModel) getArguments().getSerializable("cooperateModel");
        cooperateTid = getArguments().getString("tid");
        // Inflated with no parent, so explicit layout params are set to make the header full width
        // with wrapped height.
        headviewExam = LayoutInflater.from(mContext).inflate(R.layout.headview_exam, null);
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        headviewExam.setLayoutParams(lp);
        xiaoke_topbanner = headviewExam.findViewById(R.id.xiaoke_topbanner);
        TextView tvExamDes = headviewExam.findViewById(R.id.examDes);
        tvExamDes.setText("课程");
        // Registered before the null check, so pulling on the empty state just stops the spinner
        // instead of requesting data.
        onlineCourselistSwiperelayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (cooperateModel == null){
                    onlineCourselistSwiperelayout.setRefreshing(false);
                    return;
                }
                setFilterData();
            }
        });
        // Without a model only the empty view is shown: no adapter is attached and no request is
        // made.
        if (cooperateModel == null){
            switchDefaultView(0,baseView);
            return;
        }
        if (cooperateModel.getChildren() != null && cooperateModel.getChildren().size() > 0){
            // Both ids are parsed with Integer.parseInt, which throws NumberFormatException on a
            // non-numeric value.
            class_Id = Integer.parseInt(cooperateModel.getChildren().get(0).getClass_id());
            categorId = Integer.parseInt(cooperateModel.getChildren().get(0).getCategor_id());
        }

        modeList = new ArrayList<>();
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        onlineCourselistRecycleview.setLayoutManager(layoutManager);
        // Rows are bound in the overridden onBindViewHolder, which reads modeList directly, so
        // convert is left empty.
        commonAdapter = new CommonAdapter(mContext, R.layout.exam_course_item, modeList) {
            @Override
            public void onBindViewHolder(ViewHolder holder, int position) {
                setConvertView(holder, modeList.get(position),position);
            }
            @Override
            protected void convert(ViewHolder holder, Object o, int position) {

            }
        };
        commonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The code subtracts one for the single header row. The header then yields -1, and
                // positions past the list end are ignored.
                position = position-1;
                if (position >= 0 && modeList.size() > position){
                    Intent intent = new Intent(mContext, VideoCourseActivity.class);
                    intent.putExtra("id_course", modeList.get(position).getId());
                    startActivity(intent);
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        headerAndFooterWrapper = new HeaderAndFooterWrapper<CommonAdapter>(commonAdapter);
        if(headerAndFooterWrapper.getHeadersCount()==0) {
            headerAndFooterWrapper.addHeaderView(headviewExam);
        }
        // Adapter chain is load-more outside, header wrapper in the middle, item adapter inside;
        // notifications are sent to the outermost wrapper.
        loadMoreWrapper = new LoadMoreWrapper<HeaderAndFooterWrapper>(headerAndFooterWrapper);
        loadMoreWrapper.setLoadMoreView(R.layout.layout_load_more);
        loadMoreWrapper.setOnLoadMoreListener(new LoadMoreWrapper.OnLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Example: with 25 records and pageSize 10, maxPager is 3. After pages 1 to 3 have
                // loaded, pageNo is 4, so the footer switches to no-more-data.
                if (pageNo <= maxPager){
                    mCourseListPresenter.getDataList(""+pageNo, ""+pageSize, categorId, class_Id, true, 0, examSearchTv.getText().toString());
                }else{
                    loadMoreWrapper.setNoMoreData();
                }
            }
        });
        onlineCourselistRecycleview.setAdapter(loadMoreWrapper);
        // Every text change restarts from page 1 through setFilterData, so fast typing issues
        // several first-page requests; pendingFirstPage counts them.
        examSearchTv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                setFilterData();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // The banner and first-page requests run independently; the banner result arrives in
        // seriesCursesSuccess.
        presenter.getAppBanner(cooperateTid);
        setFilterData();
    }

    /**
     * Tag type 1 or 2 prefixes the title with three spaces and places a new or hot icon span over
     * the first character; other types get no icon.
     */
    private void setConvertView(ViewHolder holder, final CourseModel courseModel, int position) {
        ImageSpan imageSpan = null;
        if (courseModel.getTag_type() == 1) {
            imageSpan = new ImageSpan(mContext, R.mipmap.img_big_new_icon);
        } else if (courseModel.getTag_type() == 2) {
            imageSpan = new ImageSpan(mContext, R.mipmap.img_big_hot_icon);
        }
        SpannableString sp = new SpannableString(((imageSpan != null) ? "   " : "") + courseModel.getName());
        sp.setSpan(imageSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ((TextView) holder.getView(R.id.tabhome_course_titletv)).setText(sp);

        // 图片
        ImageView onlineCourseImg = holder.getView(R.id.tabhome_course_img);
        // Course cover is loaded with the no_banner drawable as placeholder.
        GlideUtils.setHttpImg(mContext, courseModel.getCover(), onlineCourseImg, R.drawable.no_banner, 2, 8);

        // Only the first teacher's name and portrait are shown.
        if (courseModel.getTeacher_arr() != null && courseModel.getTeacher_arr().size() > 0) {
            holder.setText(R.id.tabhome_course_contexttv, courseModel.getTeacher_arr().get(0).getName());
            ImageView onlinecourse_item_teacher_img = holder.getView(R.id.tabhome_course_headimage);
            GlideUtils.setHttpImg(mContext, courseModel.getTeacher_arr().get(0).getPortrait(), onlinecourse_item_teacher_img, R.mipmap.head_default_image, 1);
        }
        // 设置价格
        final TextView priceTecTv = (TextView) holder.getView(R.id.tabhome_course_pricetv);
        // An empty price is treated as 0 before StringUtils.getPriceColor formats it.
        StringUtils.getPriceColor(priceTecTv, Double.valueOf(TextUtils.isEmpty(courseModel.getDoublePrice()) ? "0" : courseModel.getDoublePrice()));
        // 设置观看数量
        holder.setText(R.id.onlinecourse_item_seenum, Utils.getFilterNum(Integer.parseInt(courseModel.getVisit_num())) + "人观看");
    }
    /**
     * Resets to page 1 and marks one first-page request as pending, so its response replaces the
     * list. The current search text is sent as the keyword.
     */
    public void setFilterData() {
        pageNo = 1;
        pendingFirstPage++;
        mCourseListPresenter.getDataList(""+pageNo, ""+pageSize, categorId, class_Id, true, 0,examSearchTv.getText().toString());
    }
    @Override
    public void getTrainRoomListSuccess(CourseListResponse courseListResponse) {
        try{
            // A pending first-page request means this response starts a fresh list, so old rows
            // are cleared before appending.
            if (pendingFirstPage > 0){
                pendingFirstPage--;
                pageNo = 1;
                modeList.clear();
            }
            // getPageCount is treated as a record count and divided by pageSize, rounding up.
            // Example: 21 gives 2 full pages plus 1 for the remainder, so maxPager is 3.
            int recordCount = courseListResponse.getPageCount();
            maxPager = recordCount / pageSize + (recordCount % pageSize > 0 ? 1 : 0);
            modeList.addAll(courseListResponse.getList());
            if (modeList.size() == 0){
                switchDefaultView(0,baseView);
            }else {
                hideDefaultView(baseView);
            }
            // Notifying while the RecyclerView computes layout raises IllegalStateException, so
            // the refresh is posted until after layout.
            if (onlineCourselistRecycleview.isComputingLayout()){
                onlineCourselistRecycleview.post(new Runnable() {
                    @Override
                    public void run() {
                            loadMoreWrapper.notifyDataSetChanged();
                    }
                });
            }else{
                loadMoreWrapper.notifyDataSetChanged();
            }
            onlineCourselistSwiperelayout.setRefreshing(false);
            // After a first page this becomes 2, ready for load-more.
            pageNo++;
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void getTrainRoomListFail(String str) {
        // A failure also consumes a pending first-page request, so a later response is not wrongly
        // treated as a fresh list.
        if (pendingFirstPage > 0){
            pendingFirstPage--;
        }
        // The empty view is shown only if nothing has loaded; rows already loaded stay on screen.
        if (modeList.size() == 0){
            switchDefaultView(0,baseView);
        }
        ToastUtils.showToast(mContext, str + "失败");
    }

    @Override
    public Context getCurrentContext() {
        return getContext();
    }

    @Override
    public void seriesCursesSuccess(String... value) {
        JSONObject obj = null;
        try{
            if(value.length > 0) {
                obj = new JSONObject(value[1]);
                if (value[0].equals("edu/zy-app/operate/get-app-picture")) {//获取轮播图
                    // A missing or empty details field hides the banner.
                    if (!obj.has("details") || StringUtils.isEmpty(obj.getString("details"))) {
                        xiaoke_topbanner.setVisibility(View.GONE);
                        return;
                    }
                    List<CooperateBannerModel> topData = GsonUtils.jsonToList(obj.optString("details"), CooperateBannerModel.class);
                    if (topData != null && topData.size() > 0) {
                        xiaoke_topbanner.setVisibility(View.VISIBLE);
                        updataBanner(topData);
                    } else {
                        xiaoke_topbanner.setVisibility(View.GONE);
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Replaces bannerList with infos and builds the image URL list in the same order, then
     * restarts the banner. Returns early on null.
     */
    private void updataBanner(List<CooperateBannerModel> infos) {

        if (infos == null) {
            return;
        }
        if (bannerList != null && bannerList.size() > 0){
            bannerList.clear();
        }
        bannerList.addAll(infos);
        List<String> list_path = new ArrayList<>();
        for (CooperateBannerModel model : infos) {
            list_path.add(model.getBanner());
        }
        try {
            xiaoke_topbanner.setImages(list_path)
                    .setRadius(0)
                    .setImageLoader(new ImageLoader() {
                        @Override
                        public void displayImage(Context context, final Object path, ImageView imageView) {
                            String padurl = (String) path;
                            GlideUtils.setHttpImg(mContext, padurl, imageView, R.drawable.no_banner, 2, 8);
                        }
                    })
                    .setOnBannerListener(onBannerListener)
                    .setBannerAnimation(Transformer.Default)
                    .start();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }



    /**
     * The click position indexes bannerList, which updataBanner keeps aligned with the image list.
     */
    private OnBannerListener onBannerListener = new OnBannerListener() {
        @Override
        public void OnBannerClick(int position) {
            onItemOnClick(bannerList.get(position));
        }

    };
    /**
     * Dispatches on the banner's type string; types not listed here do nothing.
     */
    public void onItemOnClick(CooperateBannerModel info) {

        if (info.getType().equals("2")) {
            // type=2,文章类型
            Bundle bundleArticl = new Bundle();
            bundleArticl.putString("id_article", String.valueOf(info.getObject_id()));
            ActivityNaviUtils.forward(ArticleNewDetailActivity.class, bundleArticl);
        }
        else if (info.getType().equals("4")) {
            // type=4,活动类型
            Intent activiityintent = new Intent(mContext, ActivitiesListActivity.class);
            activiityintent.putExtra("id_course", String.valueOf(info.getObject_id()));
            startActivity(activiityintent);
        }
        else if (info.getType().equals("3")) {
            // type=3,小壳视频
            Intent intent = new Intent(mContext, SmallShellVideoCourseActivity.class);
            intent.putExtra("id_course", String.valueOf(info.getObject_id()));
            startActivity(intent);
        }
        else if (info.getType().equals("1")) {
            // Type 1 shows a hint instead of opening a screen.
            ToastUtils.showToast(getContext(), getContext().getString(R.string.live_video_no_data_hint));
        }
        else if (info.getType().equals("0")) {
            // type=0,外部h5页面
            Intent webintent = new Intent(mContext, BaseWebViewActivity.class);
            webintent.putExtra("webUrl", info.getHref());
            startActivity(webintent);
        }else if (info.getType().equals("6")){
            // Type 6 opens a mini program using the banner's wxapp id, with href passed as the
            // URL.
            String url = info.getHref();
            WXAppletsUtil.startAppletsNew(info.getWxapp_id(),url);
        }
    }

    @Override
    public void seriesCursesFail(String value) {

    }

    @Override
    public void updateNetworkData(Object... obj) {

    }
}
