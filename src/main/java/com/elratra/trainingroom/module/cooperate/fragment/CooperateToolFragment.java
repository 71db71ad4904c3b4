/*
 * Shows a pull-to-refresh list of cooperation tools under a banner header, both loaded through
 * SeriesCursesPresenter. initData, run from onCreateView, reads the model and tid arguments set by
 * newInstance, chains CommonAdapter into HeaderAndFooterWrapper into LoadMoreWrapper, and sends
 * the tool and banner requests. Both replies arrive at seriesCursesSuccess, which tells them apart
 * by the endpoint path in the first string and parses the JSON in the second. Tool rows fill
 * toolModels, the list the adapter reads; banner entries fill bannerList, whose order matches the
 * banner images so a click position finds its entry.
 */
package com.elratra.trainingroom.module.cooperate.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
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
import com.elratra.trainingroom.module.cooperate.model.CooperateModel;
import com.elratra.trainingroom.module.cooperate.model.CooperateToolModel;
import com.elratra.trainingroom.module.course.activity.VideoCourseActivity;
import com.elratra.trainingroom.module.main.iview.SeriesCursesInterface;
import com.elratra.trainingroom.module.main.presenter.SeriesCursesPresenter;
import com.elratra.trainingroom.utils.ActivityNaviUtils;
import com.elratra.trainingroom.utils.GsonUtils;
import com.elratra.trainingroom.utils.StringUtils;
import com.elratra.trainingroom.utils.ToastUtils;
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

public class CooperateToolFragment extends BaseFragment implements SeriesCursesInterface {
    private static final String ARG_POSITION = "position";

    @BindView(R.id.tool_recyclerview)
    RecyclerView toolRecyclerview;
    @BindView(R.id.tool_swiperefreshlayout)
    SwipeRefreshLayout swiperefreshlayout;
    private Unbinder unbinder;

    private View toolView;
    private SeriesCursesPresenter cursesPresenter;
    private CooperateModel cooperateModel;
    private String cooperateTid;
    /**
     * Outermost adapter set on the RecyclerView; notifying it redraws the header and tool rows
     * beneath it.
     */
    private LoadMoreWrapper moreWrapper;
    private CommonAdapter mCommonAdapter;
    private ZhiYueBanner cooperate_banner;
    private Context mContext;


    /**
     * Reset to 1 by pull-to-refresh so the next tool reply replaces the list instead of appending,
     * and advanced after each reply that carried details.
     */
    private int pageNo = 1;
    private int pageSize = 10;
    /**
     * Ceiling of total_count over pageSize, e.g. 23 tools at 10 per page gives 2 + 1 = 3.
     */
    private int totalCount = 0; //全部的页码数
    /**
     * The same list instance is handed to mCommonAdapter, so it is changed in place and followed
     * by a notify rather than replaced.
     */
    private List<CooperateToolModel> toolModels = new ArrayList<>();
    /**
     * Kept in the same order as the banner's image list so a banner click position indexes
     * straight into it.
     */
    private List<CooperateBannerModel> bannerList = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept across view recreation, but binding, the presenter and
        // initData still run on every call, and onDestroyView unbinds each time.
        if(toolView == null){
            toolView = inflater.inflate(R.layout.fragment_item_cooperate_tool, container,false);
        }
        mContext = getContext();
        unbinder = ButterKnife.bind(this,toolView);
        cursesPresenter = new SeriesCursesPresenter(this,getActivity());
        initData();
        return toolView;
    }

    /**
     * Packs the arguments initData reads; initData assumes they are present and fails on a
     * fragment created without this factory.
     */
    public static CooperateToolFragment newInstance(CooperateModel cooperateModel, int position,String tid) {
        CooperateToolFragment fragment = new CooperateToolFragment();
        Bundle args = new Bundle();
        args.putSerializable("cooperateModel", cooperateModel);
        args.putInt(ARG_POSITION, position);
        args.putString("tid", tid);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Tools are requested by the model's id and banners by the tid, so two requests are in flight
     * at once and both answer through seriesCursesSuccess.
     */
    private void initData(){
        cooperateModel = (CooperateModel) getArguments().getSerializable("cooperateModel");
        cooperateTid = getArguments().getString("tid");
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);   //设置为垂直布局
        toolRecyclerview.setLayoutManager(linearLayoutManager);
        toolRecyclerview.setOverScrollMode(View.OVER_SCROLL_NEVER);     //去除第一条数据上的阴影

        swiperefreshlayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pageNo = 1;
                cursesPresenter.getAppTool(cooperateModel.getId());
            }
        });

        // convert is left empty because onBindViewHolder below is overridden to bind from
        // toolModels directly through setConvert.
        mCommonAdapter = new CommonAdapter(mContext, R.layout.item_comon_cooperate_tool, toolModels) {
            @Override
            protected void convert(ViewHolder viewHolder, Object item, int position) {

            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position){
                // Position is used as a plain toolModels index here, with no header offset.
                setConvert((ViewHolder) holder,toolModels.get(position ),position);
            }

        };


        mCommonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Intent toPublicCourse = new Intent(mContext, BaseWebViewActivity.class);
                // The clicked position is treated as counting the single banner header ahead of
                // the tool rows, so position n maps to toolModels index n - 1.
                toPublicCourse.putExtra( "title", toolModels.get(position-1).getName());
                toPublicCourse.putExtra("webUrl", toolModels.get(position-1).getUrl());
                startActivity(toPublicCourse);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // 处理长按点击事件
                return false;
            }
        });
        HeaderAndFooterWrapper headerAndFooterWrapper = new HeaderAndFooterWrapper(mCommonAdapter);

        // The banner is the only header, which is why tool clicks shift their position by one.
        headerAndFooterWrapper.addHeaderView(getHearderView());
        moreWrapper = new LoadMoreWrapper(headerAndFooterWrapper);
        moreWrapper.setLoadMoreView(R.layout.layout_load_more);
        moreWrapper.setOnLoadMoreListener(new LoadMoreWrapper.OnLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // get-app-tools takes no page: the first reply already holds every tool, so
                // asking again would only append duplicates.
                moreWrapper.setNoMoreData(pageSize);
            }
        });
        toolRecyclerview.setAdapter(moreWrapper);
        cursesPresenter.getAppTool(cooperateModel.getId());
        cursesPresenter.getAppBanner(cooperateTid);
    }

    private View getHearderView() {
        // Inflated with no parent, so the full width and 114 dp height are set explicitly; the
        // layout's root view is the banner itself, hence the cast.
        View headView = getLayoutInflater().inflate(R.layout.common_banner, null);
        cooperate_banner = (ZhiYueBanner) headView;
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dp2px( 114));
        headView.setLayoutParams(layoutParams);
        return headView;
    }
    /**
     * 设置数据
     * @param viewHolder
     * @param item
     */
    private void setConvert(ViewHolder viewHolder, CooperateToolModel item, int postion) {
        ImageView toolImage = viewHolder.getView(R.id.cooperate_tool_image);
        viewHolder.setText(R.id.cooperate_tool_name, item.getName());
        // Loads the tool icon from its URL into the row's image view.
        GlideUtils.setHttpImg(mContext,item.getIcon(),toolImage,0,2,0);
    }


    @Override
    public void onDestroyView() {
        if(unbinder!=null){
            unbinder.unbind();
        }
        super.onDestroyView();
    }

    @Override
    public void updateNetworkData(Object... obj) {

    }

    @Override
    public void seriesCursesSuccess(String... string) {
        // Stops the refresh spinner first, so it ends even when parsing later throws.
        swiperefreshlayout.setRefreshing(false);
        try {
            // string[0] is the endpoint path and string[1] the JSON body; any path other than the
            // tools one is handled as the banner reply.
            if(string[0].equals("edu/zy-app/operate/get-app-tools")){
                JSONObject jsonObject = new JSONObject(string[1]);
                int tcount = jsonObject.getInt("total_count");
                totalCount = tcount/pageSize+(tcount%pageSize>0?1:0);
                // A missing or empty details field leaves the list and pageNo unchanged, though
                // the empty-state check below still runs.
                if (jsonObject.has("details") && !StringUtils.isEmpty(jsonObject.getString("details"))) {
                    String newsStr = jsonObject.optString("details");
                    if (pageNo == 1) {
                        toolModels.clear();
                    }
                    toolModels.addAll(GsonUtils.jsonToList(newsStr, CooperateToolModel.class));
                    moreWrapper.notifyDataSetChanged();
                    pageNo++;
                }

                // An empty list after this reply shows the default empty view over the fragment's
                // layout.
                if(toolModels.size() == 0){
                    switchDefaultView(0,toolView);
                }else {
                    hideDefaultView(toolView);
                }
            }else {
                JSONObject jsonObject = new JSONObject(string[1]);
                // Without details the banner keeps whatever visibility it already had.
                if (jsonObject.has("details") && !StringUtils.isEmpty(jsonObject.getString("details"))) {
                    String cooperateBanner = jsonObject.optString("details");
                    List<CooperateBannerModel> cooperateBanners = GsonUtils.jsonToList(cooperateBanner, CooperateBannerModel.class);
                    // A parsed list with no entries hides the banner header so no empty strip
                    // remains above the tools.
                    if(cooperateBanners != null && cooperateBanners.size() > 0){
                        cooperate_banner.setVisibility(View.VISIBLE);
                        updataBanner(cooperateBanners);
                    }else {
                        cooperate_banner.setVisibility(View.GONE);
                    }
                }

            }
        } catch (JSONException e) {
            // A malformed reply is only printed; the list and banner keep their previous contents.
            e.printStackTrace();
        }
    }

    /**
     * Replaces bannerList with the new entries and builds the image URL list in the same order,
     * then restarts the banner with a Glide loader that shows a placeholder while each image
     * loads.
     */
    private void updataBanner(List<CooperateBannerModel> cooperateBanners) {
        if (cooperateBanners != null) {
            if(bannerList!=null && bannerList.size()>0){
                bannerList.clear();
            }
            bannerList.addAll(cooperateBanners);
            final ArrayList<String> images = new ArrayList<>();
            for (CooperateBannerModel ad : cooperateBanners) {
                images.add(ad.getBanner());
            }
            try {
                cooperate_banner.setImages(images).setImageLoader(new ImageLoader() {
                    @Override
                    public void displayImage(Context context, Object path, ImageView imageView) {
                        Glide.with(getContext())
                                .load(((String) path))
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
            // Works because bannerList and the banner images were filled from the same list in the
            // same order.
            onItemOnClick(bannerList.get(position));
        }
    };

    /**
     * Opens the screen matching the entry's type string; a type not listed here leaves the click
     * with no effect.
     */
    public void onItemOnClick(CooperateBannerModel bulletin) {
        if (bulletin.getType().equals("2")) {//资讯
            Bundle bundle = new Bundle();
            bundle.putString("id_article", String.valueOf(bulletin.getObject_id()));
            ActivityNaviUtils.forward(ArticleNewDetailActivity.class, bundle);
        } else if (bulletin.getType().equals("4")) {//活动
            Intent toPublicCourse = new Intent(getContext(), ActivitiesListActivity.class);
            toPublicCourse.putExtra("id_course", String.valueOf(bulletin.getObject_id()));
            startActivity(toPublicCourse);
        } else if (bulletin.getType().equals("3")) {//视频课程
            Intent toPublicCourse = new Intent(getContext(), VideoCourseActivity.class);
            toPublicCourse.putExtra("id_course", String.valueOf(bulletin.getObject_id()));
            startActivity(toPublicCourse);
        } else if (bulletin.getType().equals("1")) {
            // Type 1 opens nothing and only shows a hint toast.
            ToastUtils.showToast(getContext(), getContext().getString(R.string.live_video_no_data_hint));
        } else if (bulletin.getType().equals("0")) {//链接
            Intent toPublicCourse = new Intent(getContext(), BaseWebViewActivity.class);
            toPublicCourse.putExtra( "webUrl", bulletin.getHref());
            startActivity(toPublicCourse);
        }else if(bulletin.getType().equals("6")){
            String href = bulletin.getHref();
            // Starts the entry's app id with its href through WXAppletsUtil.
            WXAppletsUtil.startAppletsNew(bulletin.getWxapp_id(),href);
        }
    }

    @Override
    public void seriesCursesFail(String fail) {
        swiperefreshlayout.setRefreshing(false);
        switchDefaultView(0,toolView);
    }

    @Override
    public Context getCurrentContext() {
        return getContext();
    }
}
