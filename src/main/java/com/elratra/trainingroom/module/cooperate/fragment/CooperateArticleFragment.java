/*
 * Shows a cooperation section as a horizontal strip of categories, taken from a serialized
 * CooperateModel, above a vertical paged article list whose header is an image banner.
 * onCreateView creates the two presenters and calls initView. initView reads the arguments,
 * selects the first category, wires the adapters and sends both the page-one article request and
 * the banner request. Article pages come back through updateui or updateuiFail, which share
 * pageNo, totalCount and the LateReplies tracker with setFilterData and the load-more listener;
 * banner data comes back through seriesCursesSuccess. Tapping a category recenters it and reloads
 * page one, and tapping an article or a banner opens the matching screen.
 */
package com.elratra.trainingroom.module.cooperate.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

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
import com.elratra.trainingroom.module.article.entity.ArticleListModel;
import com.elratra.trainingroom.module.article.iview.ArticleListIview;
import com.elratra.trainingroom.module.article.presenter.ArticleListPresenter;
import com.elratra.trainingroom.module.cooperate.model.CooperateBannerModel;
import com.elratra.trainingroom.module.cooperate.model.CooperateChilModel;
import com.elratra.trainingroom.module.cooperate.model.CooperateModel;
import com.elratra.trainingroom.module.course.activity.VideoCourseActivity;
import com.elratra.trainingroom.module.main.iview.SeriesCursesInterface;
import com.elratra.trainingroom.module.main.presenter.SeriesCursesPresenter;
import com.elratra.trainingroom.module.main.widget.WrapContentLinearLayoutManager;
import com.elratra.trainingroom.module.mine.model.ArticleClassModel;
import com.elratra.trainingroom.utils.ActivityNaviUtils;
import com.elratra.trainingroom.utils.BuriedPointUtil;
import com.elratra.trainingroom.utils.GsonUtils;
import com.elratra.trainingroom.utils.LateReplies;
import com.elratra.trainingroom.utils.ResourceUtils;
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

import org.json.JSONException;
import org.json.JSONObject;

public class CooperateArticleFragment extends BaseFragment implements ArticleListIview, SeriesCursesInterface {
    private static final String ARG_POSITION = "position";
    @BindView(R.id.tab_classify_left_recyclerview)
    RecyclerView leftRecyclerview;
    @BindView(R.id.tab_classify_right_recyclerview)
    RecyclerView rightRecyclerview;
    @BindView(R.id.tab_classify_swiperefreshlayout)
    SwipeRefreshLayout swiperefreshlayout;
    private Unbinder unbinder;
    /**
     * Root view inflated once and reused by later onCreateView calls, so the same layout outlives
     * onDestroyView.
     */
    private View tabClassifyView;
    private Context mContext;
    /**
     * leftCommonAdapter feeds the horizontal category strip in leftRecyclerview;
     * rightCommonAdapter feeds the vertical article list.
     */
    private CommonAdapter leftCommonAdapter, rightCommonAdapter;
    private LoadMoreWrapper moreWrapper;
    private int index;
    private String classId;

    private ZhiYueBanner cooperate_banner;
    private List<CooperateBannerModel> bannerList = new ArrayList<>();
    private String cooperateTid;

    /**
     * Next page to request, starting at 1. setFilterData resets it to 1 and updateui advances it
     * by one after each accepted reply.
     */
    private int pageNo = 1;
    private int pageSize = 10;
    /**
     * Notified of every article request, so updateui and updateuiFail can drop replies it reports
     * as stale.
     */
    private final LateReplies replies = new LateReplies();
    /**
     * Number of pages, not items, derived from the count in the last accepted reply.
     */
    private int totalCount = 0;

    private ArticleListPresenter mCourseListPresenter;
    private List<ArticleListModel> rightMediacalInfoModels;
    /**
     * Categories shown in the strip; their selected flags decide which entry is highlighted, and
     * classId holds the id whose articles are loaded.
     */
    private List<CooperateChilModel> topMediacalInfoModels = new ArrayList<>();
    private SeriesCursesPresenter cursesPresenter;

    private CooperateModel cooperateModel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (tabClassifyView == null) {
            tabClassifyView = inflater.inflate(R.layout.fragment_item_cooperate, container, false);
        }
        // Binding runs on every call because onDestroyView unbinds while the cached root view is
        // kept.
        unbinder = ButterKnife.bind(this, tabClassifyView);
        mContext = getContext();
        mCourseListPresenter = new ArticleListPresenter(this, getActivity());
        cursesPresenter = new SeriesCursesPresenter(this, getActivity());
        initView();
        return tabClassifyView;
    }


    /**
     * Packs the model, tab position and banner tid into the arguments that initView reads back;
     * the model goes in as a Serializable.
     */
    public static CooperateArticleFragment newInstance(CooperateModel cooperateModel, int position, String tid) {
        CooperateArticleFragment fragment = new CooperateArticleFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("cooperateModel", cooperateModel);
        bundle.putInt(ARG_POSITION, position);
        bundle.putString("tid", tid);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Restarts the list from page one for the current classId. The old items stay on screen until
     * updateui clears them on the page-one reply.
     */
    public void setFilterData() {
        pageNo = 1;
        replies.pageOneSent();
        mCourseListPresenter.ArticleList(pageNo + "", classId, pageSize + "");
    }

    private void initView() {
        index = getArguments().getInt(ARG_POSITION);
        // getInt yields 0 when the key is absent. When categories exist, this value is replaced
        // below by the first category's id.
        classId = getArguments().getInt("selectId") + "";
        cooperateModel = (CooperateModel) getArguments().getSerializable("cooperateModel");
        cooperateTid = getArguments().getString("tid");

        // Without categories there is nothing to filter by, so the default view is shown and no
        // adapter, listener or request is set up.
        if (cooperateModel == null || (cooperateModel.getChildren() == null || cooperateModel.getChildren().size() == 0)) {
            switchDefaultView(0, tabClassifyView);
            return;
        }
        hideDefaultView(tabClassifyView);

        topMediacalInfoModels.clear();
        List<CooperateChilModel> childrenList = cooperateModel.getChildren();
        if (childrenList != null && childrenList.size() > 0) {
            // The first category starts selected; the loop flags it and any other entry with the
            // same id, and clears the rest.
            classId = childrenList.get(0).getClass_id();
            for (int i = 0; i < childrenList.size(); i++) {
                if (classId.equals(childrenList.get(i).getClass_id())) {
                    childrenList.get(i).setSelcted(true);
                    leftRecyclerview.scrollToPosition(i);
                } else {
                    childrenList.get(i).setSelcted(false);
                }
            }
            topMediacalInfoModels.addAll(childrenList);
        }
        LinearLayoutManager leftlinearLayoutManager = new LinearLayoutManager(mContext);
        leftlinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        WrapContentLinearLayoutManager rightlinearLayoutManager = new WrapContentLinearLayoutManager(mContext);
        rightlinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        // The strip in leftRecyclerview scrolls horizontally and the article list in
        // rightRecyclerview vertically, whatever the local variable names say.
        leftRecyclerview.setLayoutManager(rightlinearLayoutManager);
        rightRecyclerview.setLayoutManager(leftlinearLayoutManager);

        rightMediacalInfoModels = new ArrayList<>();
        leftCommonAdapter = new CommonAdapter(mContext, R.layout.item_cooperate_top, topMediacalInfoModels) {
            @Override
            protected void convert(ViewHolder holder, Object o, int position) {
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                // Binding goes straight to setParentConvert with the typed model, which is why
                // convert above is left empty.
                setParentConvert((ViewHolder) holder, topMediacalInfoModels.get(position), position);
            }
        };
        leftCommonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Recentering happens even when the tapped category is already selected; only the
                // reload and the tracking event are skipped then.
                moveToMiddle(view);
                classId = topMediacalInfoModels.get(position).getClass_id();
                if (topMediacalInfoModels.get(position).isSelcted()) {
                    return;
                }
                for (int i = 0; i < topMediacalInfoModels.size(); i++) {
                    if (classId.equals(topMediacalInfoModels.get(i).getClass_id())) {
                        classId = topMediacalInfoModels.get(i).getClass_id();
                        topMediacalInfoModels.get(i).setSelcted(true);
                    } else {
                        topMediacalInfoModels.get(i).setSelcted(false);
                    }
                }
                leftCommonAdapter.notifyDataSetChanged();
                BuriedPointUtil.buriedPoint("click_mkxy_mkwz");
                setFilterData();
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
        rightCommonAdapter = new CommonAdapter(mContext, R.layout.item_comon_cooperate_article, rightMediacalInfoModels) {
            @Override
            protected void convert(ViewHolder holder, Object item, int position) {
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                // Same pattern as the strip: setChildConvert does all binding and convert stays
                // empty.
                setChildConvert((ViewHolder) holder, rightMediacalInfoModels.get(position), position);
            }

        };
        rightCommonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // position - 1 steps back over the single banner header added below. An article
                // with an href opens in the web view; otherwise its detail screen starts with
                // request code 2001 and the play event is tracked.
                if (!StringUtils.isEmpty(rightMediacalInfoModels.get(position - 1).getHref())) {
                    Intent intent = new Intent(mContext, BaseWebViewActivity.class);
                    intent.putExtra("webUrl", rightMediacalInfoModels.get(position - 1).getHref());
                    startActivity(intent);
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("id_article", rightMediacalInfoModels.get(position - 1).getId());
                ActivityNaviUtils.forwardReturnData(ArticleNewDetailActivity.class, bundle, 2001);
                BuriedPointUtil.buriedPoint("play_mkxy_article");
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        leftRecyclerview.setAdapter(leftCommonAdapter);
        // The article list gets the banner as header and a load-more footer
        HeaderAndFooterWrapper mHeaderAndFooterWrapper = new HeaderAndFooterWrapper(rightCommonAdapter);
        mHeaderAndFooterWrapper.addHeaderView(getHearderView());
        // LoadMoreWrapper wraps the header wrapper, so the footer follows the banner and all
        // articles; updateui notifies this outermost adapter.
        moreWrapper = new LoadMoreWrapper(mHeaderAndFooterWrapper);
        moreWrapper.setLoadMoreView(R.layout.layout_load_more);
        moreWrapper.setOnLoadMoreListener(new LoadMoreWrapper.OnLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Pages remain while pageNo has not passed totalCount. With 23 items and pageSize
                // 10, totalCount is 3, so after page 3 loads pageNo becomes 4 and the footer
                // switches to no-more-data.
                if (pageNo <= totalCount) {
                    replies.sent();
                    mCourseListPresenter.ArticleList(pageNo + "", classId, pageSize + "");
                } else {
                    moreWrapper.setNoMoreData(Integer.valueOf(pageSize));
                }
            }
        });
        rightRecyclerview.setAdapter(moreWrapper);
        // Both requests are sent only after every adapter and listener exists, because their
        // replies update these adapters and the banner view.
        setFilterData();
        cursesPresenter.getAppBanner(cooperateTid);
    }

    private View getHearderView() {
        // The banner is inflated with no parent, so its full width and 114dp height are set here
        // in code.
        cooperate_banner = (ZhiYueBanner) getLayoutInflater().inflate(R.layout.common_banner, null);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dp2px(114));
        cooperate_banner.setLayoutParams(layoutParams);
        return cooperate_banner;
    }


    private void setParentConvert(ViewHolder viewHolder, CooperateChilModel mediacalInfoModel, int position) {
        // The divider line is hidden on the first tab so that none appears before the strip's
        // start.
        viewHolder.getView(R.id.vertical_line).setVisibility(position == 0 ? View.INVISIBLE : View.VISIBLE);
        TextView medical_parent_item_context = viewHolder.getView(R.id.medical_parent_item_context);
        if (mediacalInfoModel.isSelcted()) {
            medical_parent_item_context.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            medical_parent_item_context.setTextColor(ResourceUtils.getColor(R.color.font_72B18B));
        } else {
            medical_parent_item_context.setTextColor(ResourceUtils.getColor(R.color.font_333333));
            medical_parent_item_context.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
        medical_parent_item_context.setText(mediacalInfoModel.getClass_name());
    }

    private void setChildConvert(ViewHolder holder, ArticleListModel mediacalInfoModel, int position) {
        TextView userName = holder.getView(R.id.item_cooperate_author);
        userName.setText(mediacalInfoModel.getAuthor());
        ImageView headImg = holder.getView(R.id.item_cooperate_headimage);
        GlideUtils.setHttpImg(mContext, mediacalInfoModel.getPortrait(), headImg, R.mipmap.head_default_image, 1);
        TextView number = holder.getView(R.id.item_cooperate_people_number);
        // The visit count is formatted by Utils.getFilterNum and gets a suffix meaning people
        // watching.
        number.setText(Utils.getFilterNum(mediacalInfoModel.getVisit_num()) + "人观看");
        ImageView img = holder.getView(R.id.item_cooperate_image);
        GlideUtils.setHttpImg(mContext, mediacalInfoModel.getPictur(), img, R.drawable.no_banner, 2);
        TextView title = holder.getView(R.id.item_cooperate_title);
        title.setText(mediacalInfoModel.getTitle());
    }

    @Override
    public Context getCurrentContext() {
        return mContext;
    }

    /**
     * desc   : 移动item到屏幕中央
     * param  : [clkView]
     * return : void
     */
    public void moveToMiddle(View clkView) {
        // Scrolls the strip so that the tapped item's center sits at the screen's horizontal
        // center. For a 1080px screen, a 200px item and a left edge of 700px: halfPager = 540 -
        // 100 = 440, so dx = 260. getLeft is relative to the strip, so the result is exact when
        // the strip starts at the screen's left edge.
        int halfPager;
        int dx;
        int itemWidth = clkView.getWidth();
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        int itemLeft = clkView.getLeft();
        halfPager = screenWidth / 2 - itemWidth / 2;
        dx = itemLeft - halfPager;
        leftRecyclerview.scrollBy(dx, 0);
    }

    /**
     * Banner clicks index into bannerList, which updataBanner fills in the same order as the image
     * URLs it hands to the banner.
     */
    private OnBannerListener onBannerListener = new OnBannerListener() {
        @Override
        public void OnBannerClick(int position) {
            onItemOnClick(bannerList.get(position));
        }
    };

    /**
     * A null list leaves the current banner as it is. Otherwise bannerList is replaced and one
     * image URL is taken from each model, in order.
     */
    private void updataBanner(List<CooperateBannerModel> list) {
        if (list == null) {
            return;
        }
        if (bannerList != null && bannerList.size() > 0) {
            bannerList.clear();
        }
        bannerList.addAll(list);

        List<String> strings = new ArrayList<>();
        for (CooperateBannerModel banner : list) {
            strings.add(banner.getBanner());
        }
        try {
            // Each URL is loaded with Glide using no_banner as the placeholder. Any exception from
            // configuring or starting the banner is printed and swallowed.
            cooperate_banner.setImages(strings).setImageLoader(new ImageLoader() {
                @Override
                public void displayImage(Context context, Object path, ImageView imageView) {
                    String baseImgUr = (String) path;
                    Glide.with(getContext())
                            .load(baseImgUr)
                            .placeholder(R.drawable.no_banner)
                            .into(imageView);
                }
            }).setOnBannerListener(onBannerListener).setBannerAnimation(Transformer.Default).start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Type 2 passes object_id as id_article to the article detail screen, and types 4 and 3 pass
     * it as id_course to the activity list and video course screens. Type 1 only shows a toast,
     * type 0 opens href in the web view, and type 6 starts a mini program with wxapp_id and href.
     * Any other type does nothing.
     */
    public void onItemOnClick(CooperateBannerModel info) {
        //2：文章 3：课程 4：套课(活动) 1直播间 0表示 web  6小程序
        if (info.getType().equals("2")) {
            Bundle bundle = new Bundle();
            bundle.putString("id_article", String.valueOf(info.getObject_id()));
            ActivityNaviUtils.forward(ArticleNewDetailActivity.class, bundle);
        } else if (info.getType().equals("4")) {
            Intent intentTaoKe = new Intent(getContext(), ActivitiesListActivity.class);
            intentTaoKe.putExtra("id_course", String.valueOf(info.getObject_id()));
            startActivity(intentTaoKe);
        } else if (info.getType().equals("3")) {
            Intent intentKecheng = new Intent(getContext(), VideoCourseActivity.class);
            intentKecheng.putExtra("id_course", String.valueOf(info.getObject_id()));
            startActivity(intentKecheng);
        } else if (info.getType().equals("1")) {
            ToastUtils.showToast(getContext(), getContext().getString(R.string.live_video_no_data_hint));
        } else if (info.getType().equals("0")) {
            //打开H5
            Intent intent = new Intent(getContext(), BaseWebViewActivity.class);
            intent.putExtra("webUrl", info.getHref());
            startActivity(intent);
        } else if (info.getType().equals("6")) {
            String webUrlStr = info.getHref();
            WXAppletsUtil.startAppletsNew(info.getWxapp_id(), webUrlStr);
        }
    }

    @Override
    public void onDestroyView() {
        // unbinder is null if onCreateView never ran. The cached root view survives, so a later
        // onCreateView binds it again.
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroyView();
    }

    @Override
    public void updateui(List<ArticleListModel> listModels, int count) {
        // The refresh spinner stops even for stale replies, before they are dropped.
        swiperefreshlayout.setRefreshing(false);
        if (replies.isStale()) {
            return;
        }
        if (pageNo == 1) {
            rightMediacalInfoModels.clear();
        }
        // Rounds up to whole pages: count 23 with pageSize 10 gives 2 + 1 = 3, and count 20 gives
        // 2 + 0 = 2.
        totalCount = count / pageSize + (count % pageSize > 0 ? 1 : 0);
        rightMediacalInfoModels.addAll(listModels);
        // Only an empty page one shows the default view; an empty later page just leaves the
        // loaded items visible.
        if (pageNo == 1 && rightMediacalInfoModels.size() == 0) {
            switchDefaultView(0, tabClassifyView);
        } else {
            hideDefaultView(tabClassifyView);
        }
        // Advanced after every accepted reply, so the next load-more asks for the following page.
        pageNo = pageNo + 1;
        moreWrapper.notifyDataSetChanged();
    }


    @Override
    public void updateuiFail(String message) {
        swiperefreshlayout.setRefreshing(false);
        if (replies.isStale()) {
            return;
        }
        // The default view appears only when nothing is listed, so loaded pages stay visible.
        // pageNo is not advanced, so the next load-more asks for the same page again.
        if (rightMediacalInfoModels.size() == 0) {
            switchDefaultView(0, tabClassifyView);
        }
        // The server message is shown with a suffix meaning failed.
        ToastUtils.showToast(getContext(), message + "失败");
    }

    /**
     * This screen does nothing in this callback or in the next two.
     */
    @Override
    public void updateNetworkData(Object... data) {

    }

    @Override
    public void onFailMessge(String message) {

    }

    @Override
    public void onSuccessData(ArticleClassModel classModels) {

    }

    @Override
    public void seriesCursesSuccess(String... data) {
        try {
            // data[0] names the endpoint and data[1] holds its JSON body; only the banner endpoint
            // is handled. A missing or empty details string leaves the banner's visibility
            // unchanged.
            if (data[0].equals("edu/zy-app/operate/get-app-picture")) {
                JSONObject object = new JSONObject(data[1]);
                if (object.has("details") && !StringUtils.isEmpty(object.getString("details"))) {
                    List<CooperateBannerModel> bannerModels = GsonUtils.jsonToList(object.optString("details"), CooperateBannerModel.class);
                    if (bannerModels != null && bannerModels.size() > 0) {
                        cooperate_banner.setVisibility(View.VISIBLE);
                        updataBanner(bannerModels);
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
    public void seriesCursesFail(String message) {
        // A failed banner request hides the header, leaving the article list at the top.
        cooperate_banner.setVisibility(View.GONE);
    }
}
