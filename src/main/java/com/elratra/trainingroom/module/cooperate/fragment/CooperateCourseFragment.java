/*
 * Shows one partner section as a horizontal row of category tabs above a vertical, paged course
 * list whose first row is an image banner. newInstance stores the section model, a child index and
 * a tid in the arguments, and onCreateView reads them back through initView. initView builds both
 * adapters and then requests page 1 and the banner. Tab taps and swipe-to-refresh both call
 * setFilterData, which resets pageNo to 1. getTrainRoomListSuccess replaces or appends rows and
 * advances pageNo, and load-more keeps fetching while pageNo has not passed totalCount. Banner
 * data arrives separately through seriesCursesSuccess, which feeds updataBanner; a banner tap then
 * opens a screen chosen by the item's type.
 */
package com.elratra.trainingroom.module.cooperate.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.kproduce.roundcorners.util.DensityUtil;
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
import com.elratra.trainingroom.module.course.iview.IHTrainRoomListView;
import com.elratra.trainingroom.module.course.presenter.HLCourseListPresenter;
import com.elratra.trainingroom.module.main.iview.SeriesCursesInterface;
import com.elratra.trainingroom.module.main.presenter.SeriesCursesPresenter;
import com.elratra.trainingroom.module.main.widget.WrapContentLinearLayoutManager;
import com.elratra.trainingroom.module.xiaoke.SmallShellVideoCourseActivity;
import com.elratra.trainingroom.network.course.response.CourseListResponse;
import com.elratra.trainingroom.network.course.response.CourseModel;
import com.elratra.trainingroom.utils.ActivityNaviUtils;
import com.elratra.trainingroom.utils.BuriedPointUtil;
import com.elratra.trainingroom.utils.GsonUtils;
import com.elratra.trainingroom.utils.ResourceUtils;
import com.elratra.trainingroom.utils.StringUtils;
import com.elratra.trainingroom.utils.ToastUtils;
import com.elratra.trainingroom.utils.Utils;
import com.elratra.trainingroom.utils.WXAppletsUtil;
import com.elratra.trainingroom.utils.glide.GlideUtils;
import com.elratra.trainingroom.view.VipOriginalPriceView;
import com.elratra.trainingroom.view.ZhiYueBanner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CooperateCourseFragment extends BaseFragment implements IHTrainRoomListView, SeriesCursesInterface {
    private HLCourseListPresenter mCourseListPresenter;
    private Context mContext;
    private ZhiYueBanner cooperate_banner;
    private View tabClassifyView;
    private CommonAdapter leftCommonAdapter;
    private CommonAdapter rightCommonAdapter;
    private LoadMoreWrapper moreWrapper;
    private CooperateModel cooperateModel;
    private String cooperateTid;

    @BindView(R.id.tab_classify_left_recyclerview)
    RecyclerView leftRecyclerview;
    @BindView(R.id.tab_classify_right_recyclerview)
    RecyclerView rightRecyclerview;
    @BindView(R.id.tab_classify_swiperefreshlayout)
    SwipeRefreshLayout swiperefreshlayout;
    private SeriesCursesPresenter cursesPresenter;

    /**
     * Kept in the same order as the banner images, so a banner click position indexes straight
     * into it.
     */
    private List<CooperateBannerModel> bannerList = new ArrayList<>();


    private static final String ARG_POSITION = "position";

    private int index;
    private int classId;
    private int categorId;
    private Unbinder unbinder;

    /**
     * pageNo is the 1-based number of the next page to request, and it is advanced only after a
     * page loads; totalCount is the number of pages, not of items.
     */
    private int pageNo = 1;
    private int pageSize = 10;
    private int totalCount = 0;

    /**
     * Tab models taken from the section's children; each one's selected flag drives how its tab is
     * drawn.
     */
    private List<CooperateChilModel> topMediacalInfoModels = new ArrayList<>();
    /**
     * Course rows in the order they were loaded; adapter positions are offset by one because of
     * the banner header.
     */
    private List<CourseModel> rightMediacalInfoModels = new ArrayList<>();

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root view is inflated once and kept, so a recreated fragment view reuses it;
        // binding, the presenters and initView still run again on every call.
        if (tabClassifyView == null) {
            tabClassifyView = inflater.inflate(R.layout.fragment_item_cooperate, container, false);
        }
        unbinder = ButterKnife.bind(this, tabClassifyView);
        mContext = getContext();
        mCourseListPresenter = new HLCourseListPresenter(this, getActivity());
        cursesPresenter = new SeriesCursesPresenter(this, getActivity());
        pageNo = 1;
        initView();
        return tabClassifyView;
    }

    /**
     * position selects the child whose categor_id filters the course list, so it must be below the
     * child count; tid is later passed to the banner request.
     */
    public static CooperateCourseFragment newInstance(CooperateModel cooperateModel, int position, String tid) {
        CooperateCourseFragment fragment = new CooperateCourseFragment();
        Bundle args = new Bundle();
        args.putSerializable("cooperateModel", cooperateModel);
        args.putInt(ARG_POSITION, position);
        args.putString("tid", tid);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Only sends the request for page 1; the old rows are cleared when that page arrives in
     * getTrainRoomListSuccess.
     */
    public void setFilterData() {
        pageNo = 1;
        mCourseListPresenter.getDataList(pageNo + "", pageSize + "", categorId, classId, 0);
    }

    @SuppressLint("WrongConstant")
    private void initView() {
        index = getArguments().getInt(ARG_POSITION);
        classId = getArguments().getInt("selectId");
        cooperateModel = (CooperateModel) getArguments().getSerializable("cooperateModel");
        cooperateTid = getArguments().getString("tid");
        // With no children, the empty view is shown and no adapters are built, so no course or
        // banner request is ever sent.
        if (cooperateModel == null || cooperateModel.getChildren() == null || cooperateModel.getChildren().size() == 0) {
            switchDefaultView(0, tabClassifyView);
            return;
        } else {
            hideDefaultView(tabClassifyView);
        }
        topMediacalInfoModels.clear();
        topMediacalInfoModels.addAll(cooperateModel.getChildren());
        // The category comes from the child at the passed index, but the initially selected class
        // is always the first child's; both ids must parse as integers or parseInt throws.
        categorId = Integer.parseInt(topMediacalInfoModels.get(index).getCategor_id());
        classId = Integer.parseInt(topMediacalInfoModels.get(0).getClass_id());

        for (int i = 0; i < topMediacalInfoModels.size(); i++) {
            if (classId == Integer.parseInt(topMediacalInfoModels.get(i).getClass_id())) {
                topMediacalInfoModels.get(i).setSelcted(true);
                leftRecyclerview.scrollToPosition(i);
            } else {
                topMediacalInfoModels.get(i).setSelcted(false);
            }
        }
        // The course list scrolls vertically, and the tabs use the wrap-content manager laid out
        // horizontally.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        WrapContentLinearLayoutManager wrapContentLinearLayoutManager = new WrapContentLinearLayoutManager(mContext);
        wrapContentLinearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        leftRecyclerview.setLayoutManager(wrapContentLinearLayoutManager);
        rightRecyclerview.setLayoutManager(linearLayoutManager);
        // onBindViewHolder is overridden to draw through setParentConvert, so the empty convert is
        // never used for binding.
        leftCommonAdapter = new CommonAdapter(mContext, R.layout.item_cooperate_top, topMediacalInfoModels) {

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                setParentConvert((ViewHolder) holder, topMediacalInfoModels.get(position), position);
            }

            @Override
            protected void convert(ViewHolder holder, Object t, int position) {

            }
        };
        leftCommonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The tapped tab is scrolled toward the screen centre even if it is already
                // selected; a reload happens only when the selection actually changes.
                moveToMiddle(view);
                classId = Integer.parseInt(topMediacalInfoModels.get(position).getClass_id());
                if (!topMediacalInfoModels.get(position).isSelcted()) {
                    for (int i = 0; i < topMediacalInfoModels.size(); i++) {
                        if (classId == Integer.parseInt(topMediacalInfoModels.get(i).getClass_id())) {
                            classId = Integer.parseInt(topMediacalInfoModels.get(i).getClass_id());
                            topMediacalInfoModels.get(i).setSelcted(true);
                        } else {
                            topMediacalInfoModels.get(i).setSelcted(false);
                        }
                    }
                    leftCommonAdapter.notifyDataSetChanged();

                    BuriedPointUtil.buriedPoint("click_mkxy_mkkc");

                    // Resets paging and fetches page 1 for the new class id and the unchanged
                    // category.
                    setFilterData();
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        swiperefreshlayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                setFilterData();
            }
        });
        rightCommonAdapter = new CommonAdapter(mContext, R.layout.item_comon_cooperate, rightMediacalInfoModels) {
            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                setChildConvert((ViewHolder) holder, rightMediacalInfoModels.get(position), position);
            }

            @Override
            protected void convert(ViewHolder holder, Object t, int position) {

            }
        };
        rightCommonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // position - 1 skips the banner header
                Intent intent = null;
                // partner_type 0 opens the standard course screen and any other value opens the
                // small-shell course screen; both receive the course id under "id_course".
                if (rightMediacalInfoModels.get(position - 1).getPartner_type() == 0) {
                    intent = new Intent(mContext, VideoCourseActivity.class);
                } else {
                    intent = new Intent(mContext, SmallShellVideoCourseActivity.class);
                }
                intent.putExtra("id_course", rightMediacalInfoModels.get(position - 1).getId());
                startActivity(intent);
                BuriedPointUtil.buriedPoint("play_mkxy_video");

            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        leftRecyclerview.setAdapter(leftCommonAdapter);
        // The adapters nest as course adapter inside header wrapper inside load-more wrapper, and
        // only the outer one is attached, so data changes must be notified on moreWrapper.
        HeaderAndFooterWrapper headerAndFooterWrapper = new HeaderAndFooterWrapper(rightCommonAdapter);
        headerAndFooterWrapper.addHeaderView(getHearderView());
        //加载更多
        moreWrapper = new LoadMoreWrapper(headerAndFooterWrapper);
        moreWrapper.setLoadMoreView(R.layout.layout_load_more);
        moreWrapper.setOnLoadMoreListener(new LoadMoreWrapper.OnLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Example: a total of 25 items with pageSize 10 gives totalCount 3, so pages 1 to
                // 3 are fetched and at pageNo 4 load-more stops. Before the first response
                // totalCount is 0, so a load-more at that point reports no more data.
                if (pageNo <= totalCount) {
                    mCourseListPresenter.getDataList(pageNo + "", pageSize + "", categorId, classId, 0);
                } else {
                    moreWrapper.setNoMoreData(pageSize);
                }
            }
        });

        rightRecyclerview.setAdapter(moreWrapper);
        setFilterData();
        // Sent only after the banner header exists, because the banner callbacks write to
        // cooperate_banner.
        cursesPresenter.getAppBanner(cooperateTid);
    }

    /**
     * The banner is inflated without a parent, so it is given explicit params: full width and a
     * height of 114 dp converted to pixels.
     */
    private View getHearderView() {
        cooperate_banner = (ZhiYueBanner) getLayoutInflater().inflate(R.layout.common_banner, null);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                DensityUtil.dp2px(114));
        cooperate_banner.setLayoutParams(layoutParams);
        return cooperate_banner;
    }

    /**
     * The first tab hides its divider; the selected tab is drawn bold in the accent colour and the
     * others in normal weight and dark grey.
     */
    private void setParentConvert(ViewHolder holder, CooperateChilModel mediacalInfoModel, int positon) {
        View vline = holder.getView(R.id.vertical_line);
        vline.setVisibility(positon == 0 ? View.INVISIBLE : View.VISIBLE);
        TextView cardContainerTotle = holder.getView(R.id.medical_parent_item_context);
        if (mediacalInfoModel.isSelcted()) {
            cardContainerTotle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            cardContainerTotle.setTextColor(ResourceUtils.getColor(R.color.font_72B18B));
        } else {
            cardContainerTotle.setTextColor(ResourceUtils.getColor(R.color.font_333333));
            cardContainerTotle.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
        cardContainerTotle.setText(mediacalInfoModel.getClass_name());
    }

    private void setChildConvert(ViewHolder holder, CourseModel infoModel, int positon) {
        TextView cooperate_author = holder.getView(R.id.item_cooperate_author);
        // Only the first teacher is shown, and the name and portrait are set only when the teacher
        // list is non-empty.
        if (infoModel.getTeacher_arr() != null && infoModel.getTeacher_arr().size() > 0) {
            cooperate_author.setText(infoModel.getTeacher_arr().get(0).getName());
            GlideUtils.setHttpImg(mContext, infoModel.getTeacher_arr().get(0).getPortrait(), (ImageView) holder.getView(R.id.item_cooperate_headimage),
                    R.mipmap.head_default_image, 1);
        }
        TextView cooperate_view_num = holder.getView(R.id.item_cooperate_people_number);
        // visit_num must be a numeric string, or parseInt throws during binding.
        cooperate_view_num.setText(Utils.getFilterNum(Integer.parseInt(infoModel.getVisit_num()))+"人观看");
        TextView cooperate_course_price = holder.getView(R.id.item_cooperate_price);
        VipOriginalPriceView vipOriginalPriceView = holder.getView(R.id.vipOriginalPrice);
        TextView itemCourseVipTag = holder.getView(R.id.tvVipLogo);
        // For member-viewable courses the price views are made INVISIBLE rather than GONE, so they
        // keep their space in the row.
        if (infoModel.getIs_member_watch() == 1) {
            itemCourseVipTag.setVisibility(View.VISIBLE);
            vipOriginalPriceView.setVisibility(View.INVISIBLE);
            cooperate_course_price.setVisibility(View.INVISIBLE);
        } else {
            itemCourseVipTag.setVisibility(View.GONE);
            cooperate_course_price.setVisibility(View.VISIBLE);

            // An empty price counts as 0; otherwise the decimal string is truncated to an int, so
            // "19.9" passes 19.
            StringUtils.getPriceColor(cooperate_course_price,
                    TextUtils.isEmpty(infoModel.getDoublePrice()) ? 0 : Double.valueOf(infoModel.getDoublePrice()).intValue());

            // is_show 1 reveals the member price, which is passed with the value 13.
            if (infoModel.getIs_show() == 1) {
                vipOriginalPriceView.setVisibility(View.VISIBLE);
                vipOriginalPriceView.setVipOriginalPrice(infoModel.getMember_price(), 13);
            } else {
                vipOriginalPriceView.setVisibility(View.INVISIBLE);
            }
        }
        ImageView cooperate_course_image = holder.getView(R.id.item_cooperate_image);
        GlideUtils.setHttpImg(mContext, infoModel.getCover(), cooperate_course_image, R.drawable.no_banner, 2);
        TextView cooperate_course_name = holder.getView(R.id.item_cooperate_title);
        cooperate_course_name.setText(infoModel.getName());

    }

    @Override
    public Context getCurrentContext() {
        return mContext;
    }


    /**
     * Scrolls the tab row so the clicked tab sits at the horizontal centre of the display.
     * Example: display 1080 px, tab 200 px wide with left edge 700: 540 - 100 = 440, so the offset
     * is 260 and scrolling by 260 moves its left edge to 440.
     */
    public void moveToMiddle(View clkView) {
        int itemWidth = clkView.getWidth();
        int sWidth = getResources().getDisplayMetrics().widthPixels;
        int offset = clkView.getLeft() - (sWidth / 2 - itemWidth / 2);
        leftRecyclerview.scrollBy(offset, 0);
    }

    /**
     * A null list is ignored. Otherwise bannerList is replaced with the new items, so that click
     * positions match the image order, and the URL list is handed to the banner with a Glide
     * loader.
     */
    private void updataBanner(List<CooperateBannerModel> infos) {
        if (infos != null) {
            if (bannerList != null && bannerList.size() > 0) {
                bannerList.clear();
            }
            bannerList.addAll(infos);
            List<String> images = new ArrayList<>();
            for (CooperateBannerModel info : infos) {
                images.add(info.getBanner());
            }
            try {
                cooperate_banner.setImages(images).setImageLoader(new ImageLoader() {
                    @Override
                    public void displayImage(Context context, Object path, ImageView imageView) {
                        // Each path is one of the String banner URLs collected above, so the cast
                        // holds.
                        String url = (String)path;
                        Glide.with(getContext())
                                .load(url)
                                .placeholder(R.drawable.no_banner)
                                .into(imageView);
                    }
                }).setOnBannerListener(onBannerListener).setBannerAnimation(Transformer.Default).start();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private OnBannerListener onBannerListener = new OnBannerListener() {
        @Override
        public void OnBannerClick(int position) {
            onItemOnClick(bannerList.get(position));
        }
    };

    public void onItemOnClick(CooperateBannerModel info) {
        // The action depends on the type string: "2" opens an article, "4" the activities list,
        // "3" a course, "1" shows a no-data toast, "0" opens href in a web view, and "6" launches
        // a WeChat mini program. Any other type does nothing, and a null type throws.
        if (info.getType().equals("2")) {
            //文章详情
            Bundle bundle = new Bundle();
            bundle.putString("id_article", String.valueOf(info.getObject_id()));
            ActivityNaviUtils.forward(ArticleNewDetailActivity.class, bundle);

        } else if (info.getType().equals("4")) {
            //跳转到活动页
            Intent ii = new Intent(getContext(), ActivitiesListActivity.class);
            ii.putExtra("id_course", String.valueOf(info.getObject_id()));
            startActivity(ii);
        } else if (info.getType().equals("3")) {
            //课程详情
            Intent ii = new Intent(getContext(), VideoCourseActivity.class);
            ii.putExtra("id_course", String.valueOf(info.getObject_id()));
            startActivity(ii);
        } else if (info.getType().equals("1")) {
            ToastUtils.showToast(getContext(),getContext().getString(R.string.live_video_no_data_hint));
        } else if (info.getType().equals("0")) {
            Intent ii = new Intent(getContext(), BaseWebViewActivity.class);
            ii.putExtra("webUrl", info.getHref());
            startActivity(ii);
        } else if (info.getType().equals("6")) {
            //跳转到微信小程序
            String id = info.getHref();
            WXAppletsUtil.startAppletsNew(info.getWxapp_id(),id);
        }
    }

    @Override
    public void getDataSuccess(Object response) {

    }

    @Override
    public void getDataFail(String message) {
        // The tab row is hidden and error view 1 is shown only when page 1 fails; a toast is shown
        // and the refresh spinner stopped in every case.
        if (pageNo == 1) {
            leftRecyclerview.setVisibility(View.GONE);
            switchDefaultView(1, tabClassifyView);
        }
        ToastUtils.showToast(mContext, "获取数据失败");
        swiperefreshlayout.setRefreshing(false);


    }

    @Override
    public void getTrainRoomListSuccess(CourseListResponse response) {
        try {
            // Page 1 means a refresh or a tab change, so the earlier rows are discarded instead of
            // being appended to.
            if (pageNo == 1) {
                rightMediacalInfoModels.clear();
                leftRecyclerview.setVisibility(View.VISIBLE);
            }
            int pageCount = response.getPageCount();
            // getPageCount is used as the total number of items and divided by pageSize with
            // rounding up.
            totalCount = pageCount / pageSize + (pageCount % pageSize > 0 ? 1 : 0);
            rightMediacalInfoModels.addAll(response.getList());
            if (rightMediacalInfoModels.size() == 0) {
                rightRecyclerview.setVisibility(View.GONE);
                switchDefaultView(0, tabClassifyView);
            } else {
                rightRecyclerview.setVisibility(View.VISIBLE);
                hideDefaultView(tabClassifyView);
            }
            // RecyclerView throws if it is notified while computing a layout, so in that case the
            // notify is posted to run after the current pass.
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
            // Incremented only after a successful page, so a failed or throwing response leaves
            // the same page to be requested again.
            pageNo++;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void getTrainRoomListFail(String errMessage) {
        // The empty view replaces the list only if nothing has loaded yet; rows already shown are
        // kept.
        if (rightMediacalInfoModels.size() == 0) {
            switchDefaultView(0, tabClassifyView);
        }
        ToastUtils.showToast(getContext(), errMessage + "失败");

    }


    @Override
    public void onDestroyView() {
        // Unbinding nulls the three bound view fields; the kept root view is bound again in
        // onCreateView.
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroyView();
    }

    /**
     * The callbacks for network data, joining courses, payment and order status are all left
     * empty, so this screen acts on none of them.
     */
    @Override
    public void updateNetworkData(Object... values) {

    }

    @Override
    public void postJoinCourseSuccess() {

    }

    @Override
    public void postJoinCourseFail(String cause) {

    }

    @Override
    public void seriesCursesSuccess(String... values) {
        JSONObject jsonObject = null;
        try {
            // values[0] is the request path and values[1] the response body; only the app-picture
            // response is handled here.
            if (values[0].equals("edu/zy-app/operate/get-app-picture")) {
                jsonObject = new JSONObject(values[1]);
                // If "details" is missing or empty, the banner's visibility is left untouched; a
                // parsed but empty list hides it.
                if (jsonObject.has("details") && !StringUtils.isEmpty(jsonObject.getString("details"))) {
                    List<CooperateBannerModel> cooperateModelList = GsonUtils.jsonToList(jsonObject.optString("details"), CooperateBannerModel.class);
                    if (cooperateModelList != null && cooperateModelList.size() > 0) {
                        cooperate_banner.setVisibility(View.VISIBLE);
                        updataBanner(cooperateModelList);
                    } else {
                        cooperate_banner.setVisibility(View.GONE);
                    }


                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void seriesCursesFail(String errorMessage) {
        // Any banner request failure hides the header, leaving only the course rows visible.
        cooperate_banner.setVisibility(View.GONE);
    }

    @Override
    public void createPayOrderSuccess(String orderNo) throws JSONException {

    }

    @Override
    public void createPayOrderFail(String errorMessage) {

    }

    @Override
    public void getPayInfo(String s) {

    }

    @Override
    public void getPayInfoFail(String errMessage) {

    }

    @Override
    public void queryOrderStatusInfo(String response) {

    }

    @Override
    public void queryOrderStatusInfoFail(String errMessage) {

    }
}
