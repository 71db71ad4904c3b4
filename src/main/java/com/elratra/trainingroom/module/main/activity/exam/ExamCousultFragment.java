/*
 * Shows a searchable, paged list of articles under a header that holds a banner carousel. Article
 * pages come from ArticleListPresenter through updateui or updateuiFail, and banner data comes
 * from SeriesCursesPresenter through seriesCursesSuccess. Three triggers request page 1: the first
 * load, pull-to-refresh and every search-text change. Scrolling to the end requests the next page.
 * pageNo, maxPager and pendingFirstPage are shared by all of these paths and decide whether a
 * response replaces the list or is appended to it. Tapping a row or a banner opens a web page or a
 * native screen, depending on the item's data.
 */
package com.elratra.trainingroom.module.main.activity.exam;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.elratra.trainingroom.R;
import com.elratra.trainingroom.baseclass.BaseFragment;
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
import com.elratra.trainingroom.module.cooperate.model.CooperateModel;
import com.elratra.trainingroom.module.main.iview.SeriesCursesInterface;
import com.elratra.trainingroom.module.main.presenter.SeriesCursesPresenter;
import com.elratra.trainingroom.module.mine.model.ArticleClassModel;
import com.elratra.trainingroom.module.xiaoke.SmallShellVideoCourseActivity;
import com.elratra.trainingroom.utils.ActivityNaviUtils;
import com.elratra.trainingroom.utils.GlideRoundTransform;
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

public class ExamCousultFragment extends BaseFragment implements ArticleListIview, SeriesCursesInterface {

    @BindView(R.id.course_recycleview)
    RecyclerView onlineCourselistRecycleview;
    @BindView(R.id.swiperelayout)
    SwipeRefreshLayout onlineCourselistSwiperelayout;
    private View baseView;
    private Context mContext;
    private CommonAdapter commonAdapter;
    private HeaderAndFooterWrapper headerAndFooterWrapper;
    private LoadMoreWrapper loadMoreWrapper;
    private View headviewExam;
    ZhiYueBanner xiaoke_topbanner;
    private List<CooperateBannerModel> bannerList = new ArrayList<>();
    /**
     * Page number sent with the next request; it starts at 1 and updateui moves it forward after
     * each successful response.
     */
    private int pageNo = 1;
    // Number of page-1 requests still waiting for a response.
    private int pendingFirstPage = 0;
    private int pageSize = 10;
    /**
     * Total page count from the last response; it stays 0 until the first response arrives.
     */
    private int maxPager = 0;
    /**
     * Class and category filters sent with every list request; both stay 0 unless the model has at
     * least one child.
     */
    private int class_Id = 0;
    private int categorId = 0;
    private CooperateModel cooperateModel;
    private String cooperateTid;
    /**
     * Backing list shared by the inner adapter and the click handler, so it must be cleared or
     * appended in place and never reassigned.
     */
    private List<ArticleListModel> modeList;
    private ArticleListPresenter mCourseListPresenter;
    private SeriesCursesPresenter presenter;
    @BindView(R.id.examSearchTv)
    EditText examSearchTv;

    /**
     * The model is passed as a Serializable and the tid as a String; initView reads both back
     * under these same keys.
     */
    public static ExamCousultFragment newInstance(CooperateModel cooperateModel, String tid) {
        ExamCousultFragment fragment = new ExamCousultFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("cooperateModel", cooperateModel);
        bundle.putString("tid", tid);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        baseView = inflater.inflate(R.layout.fragment_exam_cousult, container, false);
        mContext = getContext();
        mCourseListPresenter = new ArticleListPresenter(this, getActivity());
        presenter = new SeriesCursesPresenter(this, getActivity());
        // Binding has to happen before initView, which reads the bound recycler view, refresh
        // layout and search field.
        ButterKnife.bind(this, baseView);
        initView();
        return baseView;
    }

    private void initView() {
        cooperateModel = (CooperateModel) getArguments().getSerializable("cooperateModel");
        cooperateTid = getArguments().getString("tid");
        // The header is inflated without a parent, so its layout params are set explicitly to fill
        // the width and wrap the height.
        headviewExam = LayoutInflater.from(mContext).inflate(R.layout.headview_exam, null);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        headviewExam.setLayoutParams(layoutParams);
        xiaoke_topbanner = (ZhiYueBanner) headviewExam.findViewById(R.id.xiaoke_topbanner);
        TextView examDes = headviewExam.findViewById(R.id.examDes);
        examDes.setText("文章");
        // The refresh listener is registered before the null-model early return, so
        // pull-to-refresh can still dismiss its spinner when there is no model.
        onlineCourselistSwiperelayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (cooperateModel == null) {
                    onlineCourselistSwiperelayout.setRefreshing(false);
                    return;
                }
                // A refresh always restarts at page 1, and the counter makes updateui treat the
                // matching response as a first page.
                pageNo = 1;
                pendingFirstPage++;
                mCourseListPresenter.ArticleList("" + pageNo, "" + pageSize, class_Id, categorId, examSearchTv.getText().toString());
            }
        });
        // With no model, the empty view is shown and the adapter, the search listener and both
        // requests are skipped entirely.
        if (cooperateModel == null) {
            switchDefaultView(0, baseView);
            return;
        }
        if (cooperateModel.getChildren() != null) {
            if (cooperateModel.getChildren().size() > 0) {
                // The child's ids must be integer strings, because parseInt throws
                // NumberFormatException on anything else.
                class_Id = Integer.parseInt(cooperateModel.getChildren().get(0).getClass_id());
                categorId = Integer.parseInt(cooperateModel.getChildren().get(0).getCategor_id());
            }
        }
        modeList = new ArrayList<>();
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(RecyclerView.VERTICAL);
        onlineCourselistRecycleview.setLayoutManager(manager);
        // onBindViewHolder is overridden to bind rows straight from modeList through
        // setConvertView, so the empty convert is never relied on.
        commonAdapter = new CommonAdapter(mContext, R.layout.item_exam_article, modeList) {
            @Override
            public void onBindViewHolder(ViewHolder holder, final int position) {
                setConvertView(holder, modeList.get(position), position);
            }

            @Override
            protected void convert(ViewHolder holder, Object o, int position) {
            }
        };
        //item点击事件
        commonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                //外链
                if (!StringUtils.isEmpty(modeList.get(position - 1).getHref())) {
                    Intent mIntent = new Intent(mContext, com.elratra.trainingroom.baseclass.BaseWebViewActivity.class);
                    mIntent.putExtra("webUrl", modeList.get(position - 1).getHref());
                    startActivity(mIntent);
                } else { //原生
                    Bundle bundle = new Bundle();
                    bundle.putString("id_article", String.valueOf(modeList.get(position - 1).getId()));
                    ActivityNaviUtils.forwardReturnData(ArticleNewDetailActivity.class, bundle, 2001);
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                return false;
            }
        });
        // Adapter chain from inside to outside: the article adapter, then the header wrapper, then
        // the load-more wrapper. The recycler view and notifyDataSetChanged both use the outermost
        // wrapper.
        headerAndFooterWrapper = new HeaderAndFooterWrapper(commonAdapter);
        if (headerAndFooterWrapper.getHeadersCount() == 0) {
            headerAndFooterWrapper.addHeaderView(headviewExam);
        }
        loadMoreWrapper = new LoadMoreWrapper<>(headerAndFooterWrapper);
        loadMoreWrapper.setLoadMoreView(R.layout.layout_load_more);
        loadMoreWrapper.setOnLoadMoreListener(new LoadMoreWrapper.OnLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // pageNo was already advanced past the last loaded page. Example: totalCount 25
                // gives maxPager 3, so pages 2 and 3 are requested, and when pageNo reaches 4 the
                // footer switches to no more data.
                if (pageNo <= maxPager) {
                    mCourseListPresenter.ArticleList("" + pageNo, "" + pageSize, class_Id, categorId, examSearchTv.getText().toString());
                } else {
                    loadMoreWrapper.setNoMoreData();
                }
            }
        });
        onlineCourselistRecycleview.setAdapter(loadMoreWrapper);
        examSearchTv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each character change starts a fresh page-1 search with the full current text.
                // Several quick edits can leave several page-1 requests in flight at once.
                pageNo = 1;
                pendingFirstPage++;
                mCourseListPresenter.ArticleList("" + pageNo, "" + pageSize, class_Id, categorId, examSearchTv.getText().toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        //获取文章列表数据
        pendingFirstPage++;
        // First page request with an empty search; the banner request follows right after it.
        mCourseListPresenter.ArticleList("" + pageNo, "" + pageSize, class_Id, categorId, examSearchTv.getText().toString());
        //请求banner数据
        presenter.getAppBanner(cooperateTid);//请banner接口
    }

    /**
     * 每个文章列表
     *
     * @param holder
     * @param data
     * @param position
     */
    private void setConvertView(ViewHolder holder, final ArticleListModel data, int position) {
        // Padding is given in raw pixels, not dp.
        holder.getView(R.id.baseLayout).setPadding(0, 8, 0, 8);
        ImageView imageView = (ImageView) holder.getView(R.id.xioake_article_img);
        // The image is center-cropped and then rounded with radius 5. The same placeholder
        // drawable is shown while loading and on error.
        Glide.with(this)
                .load(data.getPictur())
                .error(R.drawable.no_banner)
                .placeholder(R.drawable.no_banner)
                .dontAnimate()
                .transform(new CenterCrop(), new GlideRoundTransform(mContext, 5))
                .into(imageView);
        holder.setText(R.id.xioake_article_title, data.getTitle());
        // The visit count is formatted by Utils.getFilterNum and given a fixed suffix.
        holder.setText(R.id.xioake_article_browse_num, Utils.getFilterNum(data.getVisit_num()) + "人观看");
    }

    @Override
    public void updateui(List<ArticleListModel> list, int totalCount) {
        onlineCourselistSwiperelayout.setRefreshing(false);
        // A pending page-1 request forces this response to count as page 1, even if an earlier
        // response already moved pageNo on. Example: two quick edits make the count 2. Each of the
        // two responses then drops it by one, resets pageNo to 1 and replaces the list, so only
        // the last search's results remain.
        if (pendingFirstPage > 0) {
            pendingFirstPage--;
            pageNo = 1;
        }
        if (pageNo == 1) {
            modeList.clear();
        }
        // Ceiling division: totalCount 20 gives 2 pages, and 21 gives 3. A totalCount of 0 gives
        // 0, so no later page is ever requested.
        maxPager = totalCount / pageSize + ((totalCount % pageSize) > 0 ? 1 : 0);
        modeList.addAll(list);
        // The empty view appears only when a first page comes back with no items; an empty later
        // page keeps the existing rows.
        if (pageNo == 1 && modeList.size() == 0) {
            switchDefaultView(0, baseView);
        } else {
            hideDefaultView(baseView);
        }
        pageNo++;
        loadMoreWrapper.notifyDataSetChanged();
    }

    @Override
    public void updateuiFail(String msg) {
        onlineCourselistSwiperelayout.setRefreshing(false);
        if (pendingFirstPage > 0) {
            pendingFirstPage--;
        }
        // The empty view replaces the list only if nothing is loaded yet; otherwise the rows
        // already shown stay visible.
        if (modeList.size() == 0) {
            switchDefaultView(0, baseView);
        }
        // The server message is shown with a fixed suffix added.
        ToastUtils.showToast(mContext, msg + "失败");
    }

    @Override
    public Context getCurrentContext() {
        return getContext();
    }

    @Override
    public void updateNetworkData(Object... objects) {

    }

    @Override
    public void onSuccessData(ArticleClassModel articleClassModel) {

    }

    @Override
    public void onFailMessge(String message) {

    }

    @Override
    public void seriesCursesSuccess(String... params) {
        // params[0] is expected to be the endpoint path and params[1] the JSON body. A missing
        // second element, bad JSON or a parse failure is caught and printed, and the banner is
        // left as it was.
        try {
            if (params.length > 0) {
                JSONObject jo = new JSONObject(params[1]);
                if (params[0].equals("edu/zy-app/operate/get-app-picture")) {
                    // The banner is hidden when "details" is missing, empty, or parses to an empty
                    // or null list.
                    if (jo.has("details") && !StringUtils.isEmpty(jo.getString("details"))) {
                        List<CooperateBannerModel> infos = GsonUtils.jsonToList(jo.optString("details"), CooperateBannerModel.class);
                        if (infos != null && infos.size() > 0) {
                            xiaoke_topbanner.setVisibility(View.VISIBLE);
                            updataBanner(infos);
                        } else {
                            xiaoke_topbanner.setVisibility(View.GONE);
                        }
                    } else {
                        xiaoke_topbanner.setVisibility(View.GONE);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void seriesCursesFail(String message) {

    }

    //设置banner的数据跟图片以及点击事件
    private void updataBanner(List<CooperateBannerModel> infos) {
        // bannerList is refilled in place so that banner click positions line up with the newest
        // data.
        if (infos != null) {
            if (bannerList != null && bannerList.size() > 0) {
                bannerList.clear();
            }
            bannerList.addAll(infos);
            // Only the image URLs go to the banner widget; the full models stay in bannerList for
            // click handling.
            ArrayList<String> urls = new ArrayList<>();
            for (CooperateBannerModel info : infos) {
                urls.add(info.getBanner());
            }
            try {
                xiaoke_topbanner.setImages(urls)
                        .setRadius(0)
                        .setImageLoader(new ImageLoader() {
                            @Override
                            public void displayImage(final Context context, final Object path, final ImageView imageView) {
                                String mImg = (String) path;
                                // The same fallback drawable as the list rows is used; the last
                                // two numbers are passed straight through to
                                // GlideUtils.setHttpImg.
                                GlideUtils.setHttpImg(mContext, mImg, imageView, R.drawable.no_banner, 2, 8);
                            }
                        })
                        .setOnBannerListener(onBannerListener)
                        .setBannerAnimation(Transformer.Default)
                        .start();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private OnBannerListener onBannerListener = new OnBannerListener() {
        @Override
        public void OnBannerClick(int position) {
            // The banner reports a 0-based position, which indexes directly into bannerList.
            CooperateBannerModel info = bannerList.get(position);
            onItemOnClick(info);
        }
    };

    /**
     * Routes a banner by its type code: 2 opens an article, 4 opens an activities list, 3 opens a
     * short video course, 1 shows a toast only, 0 opens a web view, and 6 starts a WeChat mini
     * program with href as its id. Any other code does nothing.
     */
    public void onItemOnClick(CooperateBannerModel info) {
        if (info.getType().equals("2")) {//文章
            Bundle bundle = new Bundle();
            bundle.putString("id_article", String.valueOf(info.getObject_id()));
            ActivityNaviUtils.forward(ArticleNewDetailActivity.class, bundle);
        } else if (info.getType().equals("4")) {//产品
            Intent intent = new Intent(mContext, ActivitiesListActivity.class);
            intent.putExtra("id_course", String.valueOf(info.getObject_id()));
            startActivity(intent);
        } else if (info.getType().equals("3")) {//小课
            Intent intent = new Intent(mContext, SmallShellVideoCourseActivity.class);
            intent.putExtra("id_course", String.valueOf(info.getObject_id()));
            startActivity(intent);
        } else if (info.getType().equals("1")) {//直播
            ToastUtils.showToast(getContext(), getContext().getString(R.string.live_video_no_data_hint));
        } else if (info.getType().equals("0")) {//外链
            Intent mIntent = new Intent(mContext, com.elratra.trainingroom.baseclass.BaseWebViewActivity.class);
            mIntent.putExtra("webUrl", info.getHref());
            startActivity(mIntent);
        } else if (info.getType().equals("6")) {//小程序
            String originalId = info.getHref();
            WXAppletsUtil.startAppletsNew(info.getWxapp_id(), originalId);
        }
    }
}
