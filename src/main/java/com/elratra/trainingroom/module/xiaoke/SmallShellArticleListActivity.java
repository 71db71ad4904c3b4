/*
 * Shows a paged list of articles for one category, with a horizontal strip of subcategory tabs
 * above it. Setup reads the category from the launching intent, picks the selected subcategory and
 * requests page one through the presenter. Swipe refresh, a tab change, a return from another
 * screen and reaching the list end all send further requests through the same getXiaoKeArticle
 * call. Replies arrive in seriesCursesSuccess or seriesCursesFail, which stop the refresh spinner
 * and then ignore any reply that replies reports as stale. The handlers share pageNo, maxPager,
 * class_Id and the datas list that the article adapter reads.
 */
package com.elratra.trainingroom.module.xiaoke;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import com.elratra.trainingroom.baseclass.BaseWebViewActivity;
import com.elratra.trainingroom.baseclass.adapter.base.CommonAdapter;
import com.elratra.trainingroom.baseclass.adapter.base.LoadMoreWrapper;
import com.elratra.trainingroom.baseclass.adapter.base.MultiItemTypeAdapter;
import com.elratra.trainingroom.baseclass.adapter.base.ViewHolder;
import com.elratra.trainingroom.module.cooperate.model.CooperateChilModel;
import com.elratra.trainingroom.module.cooperate.model.CooperateModel;
import com.elratra.trainingroom.module.main.iview.SeriesCursesInterface;
import com.elratra.trainingroom.module.main.presenter.SeriesCursesPresenter;
import com.elratra.trainingroom.utils.ActivityNaviUtils;
import com.elratra.trainingroom.utils.GlideRoundTransform;
import com.elratra.trainingroom.utils.GsonUtils;
import com.elratra.trainingroom.utils.LateReplies;
import com.elratra.trainingroom.utils.StringUtils;
import com.elratra.trainingroom.utils.Utils;
import com.elratra.trainingroom.utils.ViewTitleBar;
import com.elratra.trainingroom.widget.ZhiYueLayoutManager;

import java.util.ArrayList;

import org.json.JSONObject;

public class SmallShellArticleListActivity extends BaseActivity implements SeriesCursesInterface {
    @BindView(R.id.titleview)
    ViewTitleBar titleview;

    @BindView(R.id.tabflowlayout)
    RecyclerView mFlowLayout;
    @BindView(R.id.examination_list_recycler)
    RecyclerView examinationListRecycler;

    @BindView(R.id.swiperefreshlayout)
    SwipeRefreshLayout swiperefreshlayout;

    private SeriesCursesPresenter cursesPresenter;

    private CooperateModel cooperateModel;
    private Context mContext;

    /**
     * Next page to request, counted from 1; it is reset to 1 for each full reload and advanced
     * only after a reply that carried details.
     */
    private int pageNo = 1;
    private int pageSize = 10;
    /**
     * Page count taken from the last reply's total_count; it is 0 until a reply arrives, so a
     * load-more before then goes to setNoMoreData.
     */
    private int maxPager = 0;
    /**
     * Each request is registered here before the presenter call, and both callbacks ask it whether
     * the reply is stale before touching the list.
     */
    private final LateReplies replies = new LateReplies();
    private CommonAdapter commonAdapter;
    private ArrayList<SmallShellArticleModel> datas;
    private LoadMoreWrapper loadMoreWrapper;

    private CommonAdapter horizontalAdapter;

    /**
     * Subcategory id sent with every request; it stays empty when no child is marked selected.
     */
    private String class_Id = "";
    private String tid;

    @Override
    protected void initialize(int layoutResID) {
        // The layout argument is ignored; this screen always inflates
        // activity_xiaoke_article_list.
        super.initialize(R.layout.activity_xiaoke_article_list);
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);

        cursesPresenter = new SeriesCursesPresenter(this, this);

        mContext = this;

        // The intent must carry a CooperateModel under the key cooperateModel, because getChildren
        // is called on it right away.
        cooperateModel = (CooperateModel) getIntent().getSerializableExtra("cooperateModel");
        tid = getIntent().getStringExtra("tid");
        // Only the first selected child sets class_Id. With no children an empty list is stored,
        // so the tab adapter below always has a list to bind.
        if (cooperateModel.getChildren() != null && cooperateModel.getChildren().size() > 0) {
            for (CooperateChilModel child : cooperateModel.getChildren()) {
                if (child.isSelcted()) {
                    class_Id = child.getClass_id();
                    break;
                }
            }
        } else {
            cooperateModel.setChildren(new ArrayList<CooperateChilModel>());
        }
        titleview.setTitle(cooperateModel.getName());
        titleview.setBackFinish(this);
        swiperefreshlayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pageNo = 1;
                replies.pageOneSent();
                cursesPresenter.getXiaoKeArticle(tid, class_Id, pageNo + "", pageSize + "");
            }
        });

        final LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(mContext);
        mLinearLayoutManager.setSmoothScrollbarEnabled(true);
        mLinearLayoutManager.setAutoMeasureEnabled(true);

        examinationListRecycler.setLayoutManager(mLinearLayoutManager);
        datas = new ArrayList<>();
        commonAdapter = new CommonAdapter(mContext, R.layout.item_xiaoke_article, datas) {
            @Override
            public void onBindViewHolder(ViewHolder holder, int postion) {
                setConvert(holder, datas.get(postion), postion);
            }

            @Override
            protected void convert(ViewHolder viewHolder, Object o, int postion) {

            }
        };

        commonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                if (!StringUtils.isEmpty(datas.get(position).getHref())) {
                    Intent intent = new Intent(mContext, BaseWebViewActivity.class);
                    intent.putExtra("webUrl", datas.get(position).getHref());
                    startActivity(intent);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("id_article", String.valueOf(datas.get(position).getId()));
                    ActivityNaviUtils.forwardReturnData(SmallShellArticleDetailActivity.class, bundle, 2001);
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        // The wrapper adds the load_more footer and the end-of-list callback; the recycler shows
        // this wrapper, not commonAdapter, and the wrapper is what gets notified.
        loadMoreWrapper = new LoadMoreWrapper(commonAdapter);//上拉加载
        loadMoreWrapper.setLoadMoreView(R.layout.layout_load_more);//显示加载更多
        loadMoreWrapper.setOnLoadMoreListener(new LoadMoreWrapper.OnLoadMoreListener() {

            @Override
            public void onLoadMoreRequested() {
                // Example: total_count 23 gives maxPager 3; after pages 1 to 3 have loaded, pageNo
                // is 4, so the next request is replaced by setNoMoreData.
                if (pageNo <= maxPager) {
                    replies.sent();
                    cursesPresenter.getXiaoKeArticle(tid,class_Id, pageNo + "", pageSize + "");
                } else {
                    loadMoreWrapper.setNoMoreData(pageSize);
                }
            }
        });
        examinationListRecycler.setAdapter(loadMoreWrapper);
        // Initial page-one load, sent once the wrapper is attached to the recycler.
        replies.sent();
        cursesPresenter.getXiaoKeArticle(tid,class_Id, pageNo + "", pageSize + "");

        ZhiYueLayoutManager linearLayoutManager = new ZhiYueLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mFlowLayout.setLayoutManager(linearLayoutManager);
        mFlowLayout.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
        // The tab strip binds the children list itself, so selection flags changed in the click
        // handler show once notifyDataSetChanged runs.
        horizontalAdapter = new CommonAdapter(mContext, R.layout.item_worktype_select, cooperateModel.getChildren()) {
            @Override
            public void onBindViewHolder(ViewHolder holder, int postion) {
                setBindViewHolderData(holder, cooperateModel.getChildren().get(postion), postion);
            }

            @Override
            protected void convert(ViewHolder viewHolder, Object o, int i) {

            }
        };
        mFlowLayout.setAdapter(horizontalAdapter);
        horizontalAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Tapping the selected tab only recenters it. Tapping any other tab makes it the
                // single selected one, puts its class_Id into the filter and reloads page one.
                moveToMiddle(view);
                if (!cooperateModel.getChildren().get(position).isSelcted()) {
                    pageNo = 1;
                    cooperateModel.getChildren().get(position).setSelcted(true);
                    class_Id = cooperateModel.getChildren().get(position).getClass_id();
                    for (int i = 0; i < cooperateModel.getChildren().size(); i++) {
                        if (position != i && cooperateModel.getChildren().get(i).isSelcted()) {
                            cooperateModel.getChildren().get(i).setSelcted(false);
                        }
                    }

                    replies.pageOneSent();
                    cursesPresenter.getXiaoKeArticle(tid,class_Id, pageNo + "", pageSize + "");
                    horizontalAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    /**
     * Scrolls the tab strip by the tapped view's left edge minus half the screen width plus half
     * its own width. Example: screen 1080, a view 200 wide with left 700 gives 700 - (540 - 100) =
     * 260 pixels to the right; a negative result scrolls left.
     */
    public void moveToMiddle(View clkView) {
        int clkViewWidth = clkView.getWidth();    //被点击的view的总宽度
        int dm = getResources().getDisplayMetrics().widthPixels;
        int clickViewPassX = clkView.getLeft();
        int selectIdToMiddle = clickViewPassX - (dm / 2 - clkViewWidth / 2);   //距离中间位置的距离
        mFlowLayout.scrollBy(selectIdToMiddle, 0);
    }

    /**
     * Fills one article row. The picture is center-cropped and passed through GlideRoundTransform
     * with 5, showing no_banner while loading or on error, and the reading count is formatted by
     * Utils.getFilterNum.
     */
    private void setConvert(final ViewHolder convertView, final SmallShellArticleModel mediacalInfoModel, int positon) {
        final ImageView imgURL = convertView.getView(R.id.xioake_article_img);
        Glide.with(this).load(mediacalInfoModel.getPicture())
                .error(R.drawable.no_banner)
                .placeholder(R.drawable.no_banner)
                .dontAnimate()
                .transform(new CenterCrop(),new GlideRoundTransform(this, 5))
                .into(imgURL);
        convertView.setText(R.id.xioake_article_title, mediacalInfoModel.getTitle());
        convertView.setText(R.id.xioake_article_browse_num, Utils.getFilterNum(mediacalInfoModel.getReading_number()));
    }

    /**
     * Selected tabs get the select background with white text, and the others get the plain
     * background with font_666666 text; only the model's flag decides which.
     */
    private void setBindViewHolderData(ViewHolder convertView, CooperateChilModel mediacalInfoModel, int positon) {
        TextView textSelectWorkType = convertView.getView(R.id.item_worktype_select);
        textSelectWorkType.setText(mediacalInfoModel.getClass_name());

        if (mediacalInfoModel.isSelcted()) {
            textSelectWorkType.setBackground(ContextCompat.getDrawable(mContext, R.drawable.item_xiaoke_type_select_bg));
            textSelectWorkType.setTextColor(ContextCompat.getColor(mContext, R.color.white));
        } else {
            textSelectWorkType.setBackground(ContextCompat.getDrawable(mContext, R.drawable.item_work_type_bg));
            textSelectWorkType.setTextColor(ContextCompat.getColor(mContext, R.color.font_666666));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        pageNo=1;
        replies.pageOneSent();
        cursesPresenter.getXiaoKeArticle(tid,class_Id, pageNo + "", pageSize + "");
    }

    @Override
    public void seriesCursesSuccess(String... value) {
        // The spinner stops before the stale check, so an ignored reply still ends the refresh
        // animation.
        swiperefreshlayout.setRefreshing(false);
        if (replies.isStale()) {
            return;
        }
        try {
            // value[1] holds the JSON body with total_count and an optional details array.
            JSONObject jsonObject = new JSONObject(value[1]);
            int total_count = jsonObject.getInt("total_count");
            // Ceiling division: with pageSize 10, 20 items give 2 pages and 21 give 3.
            maxPager = (total_count / pageSize) + (total_count % pageSize > 0 ? 1 : 0);
            // A page-one reply clears the list before adding rows; later pages append.
            if (pageNo == 1) {
                datas.clear();
                loadMoreWrapper.notifyDataSetChanged();
            }
            // pageNo advances only when details is present and not empty, so an empty reply leaves
            // the same page number for the next load-more.
            if (jsonObject.has("details") && !StringUtils.isEmpty(jsonObject.getString("details"))) {

                String details = jsonObject.optString("details");
                datas.addAll(GsonUtils.jsonToList(details, SmallShellArticleModel.class));
                loadMoreWrapper.notifyDataSetChanged();
                pageNo++;
            }

            // An empty list after merging shows the default view; any content hides it.
            if (datas.size() == 0) {
                switchDefaultView(0);
            } else {
                hideDefaultView();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void seriesCursesFail(String message) {
        swiperefreshlayout.setRefreshing(false);
        if (replies.isStale()) {
            return;
        }
        // A failure shows the default view even while rows from earlier pages are still listed.
        switchDefaultView(0);
    }
}
