/*
 * Shows a paged list of articles for one category taken from the launching intent, with a
 * horizontal strip of sub-category chips above it that sets which class id the list is filtered
 * by. Pages are requested through ArticleListPresenter, and replies are handled in updateui or
 * updateuiFail, which fill datas and advance pageNo. The LoadMoreWrapper asks for the next page
 * while pageNo is within maxPager. Reloads from page 1 go through setFilterData, which is called
 * on swipe-to-refresh, on choosing a chip and on returning from any started activity. The loading
 * and reloadPending flags let only one request run at a time and drop a reply that arrives after a
 * reload was asked for.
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

import com.elratra.trainingroom.R;
import com.elratra.trainingroom.baseclass.BaseActivity;
import com.elratra.trainingroom.baseclass.BaseWebViewActivity;
import com.elratra.trainingroom.baseclass.adapter.base.CommonAdapter;
import com.elratra.trainingroom.baseclass.adapter.base.LoadMoreWrapper;
import com.elratra.trainingroom.baseclass.adapter.base.MultiItemTypeAdapter;
import com.elratra.trainingroom.baseclass.adapter.base.ViewHolder;
import com.elratra.trainingroom.module.article.activity.ArticleNewDetailActivity;
import com.elratra.trainingroom.module.article.entity.ArticleListModel;
import com.elratra.trainingroom.module.article.iview.ArticleListIview;
import com.elratra.trainingroom.module.article.presenter.ArticleListPresenter;
import com.elratra.trainingroom.module.cooperate.model.CooperateChilModel;
import com.elratra.trainingroom.module.cooperate.model.CooperateModel;
import com.elratra.trainingroom.module.mine.model.ArticleClassModel;
import com.elratra.trainingroom.utils.ActivityNaviUtils;
import com.elratra.trainingroom.utils.SpaceItemDecoration;
import com.elratra.trainingroom.utils.StringUtils;
import com.elratra.trainingroom.utils.ToastUtils;
import com.elratra.trainingroom.utils.Utils;
import com.elratra.trainingroom.utils.ViewTitleBar;
import com.elratra.trainingroom.utils.glide.GlideUtils;
import com.elratra.trainingroom.widget.ZhiYueLayoutManager;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SmallShellInternalLiteratureActivity extends BaseActivity implements ArticleListIview {

    @BindView(R.id.titleview)
    ViewTitleBar titleview;

    @BindView(R.id.examination_list_recycler)
    RecyclerView examinationListRecycler;

    @BindView(R.id.tabflowlayout)
    RecyclerView mFlowLayout;

    @BindView(R.id.swiperefreshlayout)
    SwipeRefreshLayout swiperefreshlayout;

    /**
     * commonAdapter binds article rows from datas; horizontalAdapter binds the chips from
     * cooperateModel's children list.
     */
    private CommonAdapter commonAdapter, horizontalAdapter;

    /**
     * Backing list for commonAdapter; it is cleared only when a page-1 reply is accepted, so old
     * rows stay visible while a reload runs.
     */
    private ArrayList<ArticleListModel> datas = new ArrayList<>();

    private LoadMoreWrapper loadMoreWrapper;

    private Context mContext;

    private ArticleListPresenter mCourseListPresenter;

    /**
     * Next page to request, counted from 1; setFilterData resets it and each accepted reply
     * increments it.
     */
    private int pageNo = 1;

    private int pageSize = 10;

    /**
     * Page count derived from the last reply's total; it is 0 until the first reply, so a
     * load-more made earlier falls into the no-more-data branch.
     */
    private int maxPager = 0;

    private String tid;

    private CooperateModel cooperateModel;

    /**
     * Class id sent with every request; it stays empty when no child is marked selected.
     */
    private String class_Id = "";

    /**
     * True while a list request is in flight.
     */
    private boolean loading = false;

    /**
     * Set when a reload from page 1 is asked for while a request is in flight; the reply to that
     * request is dropped and page 1 is requested again.
     */
    private boolean reloadPending = false;

    @Override
    protected void initialize(int contentLayoutId) {
        // The contentLayoutId argument is ignored and this screen's own layout is always used; the
        // presenter is created here so it exists before initView issues the first request.
        super.initialize(R.layout.activity_xiaoke_article_list);
        mCourseListPresenter = new ArticleListPresenter(this, this);
    }

    @Override
    protected void initView() {
        // Binding must happen first; the bound fields used below are null until then.
        ButterKnife.bind(this);

        mContext = this;
        // Expects a CooperateModel extra under "cooperateModel"; the first child already flagged
        // selected supplies the initial class_Id.
        cooperateModel = (CooperateModel) getIntent().getSerializableExtra("cooperateModel");
        tid = getIntent().getStringExtra("tid");
        if (cooperateModel.getChildren() != null && cooperateModel.getChildren().size() > 0) {
            for (CooperateChilModel model : cooperateModel.getChildren()) {
                if (model.isSelcted()) {
                    class_Id = model.getClass_id();
                    break;
                }
            }
        } else {
            // Replacing a null or empty child list with a fresh empty list gives horizontalAdapter
            // and the chip click handler a non-null list.
            cooperateModel.setChildren(new ArrayList<CooperateChilModel>());
        }
        titleview.setTitle(cooperateModel.getName());

        titleview.setBackFinish(this);
        swiperefreshlayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh restarts from page 1; the spinner is stopped by whichever reply
                // handler accepts the result.
                setFilterData();
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setSmoothScrollbarEnabled(true);
        linearLayoutManager.setAutoMeasureEnabled(true);
        examinationListRecycler.setLayoutManager(linearLayoutManager);
        examinationListRecycler.addItemDecoration(new SpaceItemDecoration(Utils.dip2px(mContext, 8)));
        commonAdapter = new CommonAdapter<ArticleListModel>(mContext, R.layout.item_xiaoke_internal_literature, datas) {
            @Override
            public void onBindViewHolder(ViewHolder holder, int position) {
                // Binding is routed through setConvert here, with datas indexed directly, so
                // convert below is left empty.
                setConvert(holder, datas.get(position), position);
            }

            @Override
            protected void convert(ViewHolder holder, ArticleListModel articleListModel, int position) {

            }
        };
        commonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Rows with an href open it in BaseWebViewActivity; others open the article detail
                // by id with request code 2001, and the return lands in onActivityResult, which
                // reloads the list.
                if (!StringUtils.isEmpty(datas.get(position).getHref())) {
                    Intent intent = new Intent(SmallShellInternalLiteratureActivity.this, BaseWebViewActivity.class);
                    intent.putExtra("webUrl", datas.get(position).getHref());
                    startActivity(intent);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("id_article", String.valueOf(datas.get(position).getId()));
                    ActivityNaviUtils.forwardReturnData(ArticleNewDetailActivity.class, bundle, 2001);
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        loadMoreWrapper = new LoadMoreWrapper<>(commonAdapter);
        loadMoreWrapper.setLoadMoreView(R.layout.layout_load_more);
        loadMoreWrapper.setOnLoadMoreListener(new LoadMoreWrapper.OnLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Example: total 25 with pageSize 10 gives maxPager 3; after pages 1 to 3 pageNo
                // is 4, so the wrapper is told there is no more data.
                if (pageNo <= maxPager) {
                    loading = true;
                    mCourseListPresenter.ArticleList(pageNo + "", class_Id, pageSize + "");
                } else {
                    loadMoreWrapper.setNoMoreData(pageSize);
                }
            }
        });
        examinationListRecycler.setAdapter(loadMoreWrapper);
        // First load of page 1, issued after the list adapter is attached.
        setFilterData();

        ZhiYueLayoutManager layoutManager = new ZhiYueLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mFlowLayout.setLayoutManager(layoutManager);
        mFlowLayout.setOverScrollMode(View.OVER_SCROLL_NEVER);
        horizontalAdapter = new CommonAdapter<CooperateChilModel>(mContext, R.layout.item_worktype_select, cooperateModel.getChildren()) {
            @Override
            public void onBindViewHolder(ViewHolder holder, int position) {
                // As with the article list, chips bind through setBindViewHolderData and convert
                // stays empty.
                setBindViewHolderData(holder, cooperateModel.getChildren().get(position), position);

            }

            @Override
            protected void convert(ViewHolder holder, CooperateChilModel cooperateChilModel, int position) {

            }
        };
        mFlowLayout.setAdapter(horizontalAdapter);
        horizontalAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Tapping a chip always scrolls it toward the centre; only an unselected chip
                // changes the filter.
                moveToMiddle(view);
                if (!cooperateModel.getChildren().get(position).isSelcted()) {
                    cooperateModel.getChildren().get(position).setSelcted(true);
                    class_Id = cooperateModel.getChildren().get(position).getClass_id();
                    // Clears every other selected flag so only the tapped chip remains selected,
                    // then reloads page 1 for the new class id and redraws all chips.
                    for (int i = 0; i < cooperateModel.getChildren().size(); i++) {
                        if (position != i && cooperateModel.getChildren().get(i).isSelcted()) {
                            cooperateModel.getChildren().get(i).setSelcted(false);
                        }
                    }
                    setFilterData();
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
     * Restarts the list at page 1 for the current class_Id. If a request is in flight, only
     * reloadPending is set; the reply handler then discards that reply and calls back here.
     */
    public void setFilterData() {
        pageNo = 1;
        if (loading) {
            reloadPending = true;
            return;
        }
        loading = true;
        mCourseListPresenter.ArticleList(pageNo + "", class_Id, pageSize + "");
    }

    /**
     * 把当前View滑动到Flowlayout中间
     *
     * @param clkView 当前点击行列
     */
    public void moveToMiddle(View clkView) {
        // Example: screen 1080 px, chip 200 px wide with left 700 gives space2center 440 and
        // distance 260; scrolling by +260 moves the content left so the chip's left edge lands at
        // 440, centring it. A negative distance scrolls the other way.
        int clickw = clkView.getWidth();
        int screenW = getResources().getDisplayMetrics().widthPixels;
        int left = clkView.getLeft();
        int space2center = screenW / 2 - clickw / 2;
        int distance = left - space2center;
        mFlowLayout.scrollBy(distance, 0); //左正右负
    }

    /**
     * 小壳列表数据处理
     *
     * @param holder
     * @param model
     */
    private void setConvert(ViewHolder holder, ArticleListModel model, int postion) {
        holder.setText(R.id.xioake_article_title, model.getTitle());
        holder.setText(R.id.xioake_content, model.getContent());
        // The visit count is shown through Utils.getFilterNum rather than as the raw number.
        holder.setText(R.id.xioake_article_browse_num, Utils.getFilterNum(model.getVisit_num()));
        ImageView mimg = holder.getView(R.id.xiaoke_thumbnail);
        // An empty thumbnail hides the image view; otherwise the image is loaded with a default
        // placeholder.
        if (StringUtils.isEmpty(model.getThumbnail())) {
            mimg.setVisibility(View.GONE);
        } else {
            mimg.setVisibility(View.VISIBLE);
            GlideUtils.setHttpImg(this, model.getThumbnail(), mimg, R.mipmap.default_image, 2, 2);
        }
        // This local TagFlowLayout shadows the mFlowLayout field, which holds the chip strip; here
        // it is the row's keyword view.
        TagFlowLayout mFlowLayout = holder.getView(R.id.xioake_flowlayout);
        if (!StringUtils.isEmpty(model.getKeywords())) {
            mFlowLayout.setVisibility(View.VISIBLE);
            // Keywords are split on the full-width comma; each piece becomes a tag shown as "# "
            // followed by the text.
            final List<String> mVals = Arrays.asList(model.getKeywords().split("，"));
            mFlowLayout.setAdapter(new TagAdapter<String>(mVals) {
                @Override
                public View getView(FlowLayout parent, int position, String s) {
                    TextView tv = (TextView) getLayoutInflater()
                            .inflate(R.layout.item_worktype_select, mFlowLayout, false);
                    tv.setText("# " + s);
                    tv.setBackground(ContextCompat.getDrawable(mContext, R.drawable.background_blue_5));
                    tv.setTextColor(ContextCompat.getColor(mContext, R.color.font_4E51B9));
                    return tv;
                }

                @Override
                public void onSelected(int position, View view) {
                    notifyDataChanged();
                }
            });
            // At most one tag can be selected at a time; onSelected only redraws the tags.
            mFlowLayout.setMaxSelectCount(1);
        } else {
            mFlowLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 横向适配器绑定数据
     *
     * @param holder
     * @param mediacalInfoModel
     */
    private void setBindViewHolderData(ViewHolder holder, CooperateChilModel mediacalInfoModel, final int positon) {
        TextView tv = holder.getView(R.id.item_worktype_select);
        tv.setText(mediacalInfoModel.getClass_name());
        // A selected chip gets the highlighted background with white text; the others get the
        // plain style.
        if (mediacalInfoModel.isSelcted()) {
            tv.setBackground(ContextCompat.getDrawable(mContext, R.drawable.item_xiaoke_type_select_bg));
            tv.setTextColor(ContextCompat.getColor(mContext, R.color.white));
        } else {
            tv.setBackground(ContextCompat.getDrawable(mContext, R.drawable.item_work_type_bg));
            tv.setTextColor(ContextCompat.getColor(mContext, R.color.font_666666));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any returning activity, whatever its request or result code, reloads the list from page
        // 1.
        setFilterData();
    }

    @Override
    public void onFailMessge(String msg) {

    }

    @Override
    public void onSuccessData(ArticleClassModel articleListModels) {

    }

    @Override
    public void updateui(List<ArticleListModel> models, int total) {
        // A reply clears loading; if a reload was asked for meanwhile, this reply is dropped and a
        // fresh page-1 request is made instead.
        loading = false;
        if (reloadPending) {
            reloadPending = false;
            setFilterData();
            return;
        }
        swiperefreshlayout.setRefreshing(false);
        // Only a page-1 reply replaces the list; later pages append.
        if (pageNo == 1) {
            datas.clear();
        }
        // Rounds total / pageSize up: total 25 gives 2 + 1 = 3, total 20 gives 2, total 0 gives 0.
        maxPager = (total / pageSize) + ((total % pageSize) > 0 ? 1 : 0);
        datas.addAll(models);
        // An empty first page calls switchDefaultView(0); any rows hide the default view.
        if (pageNo == 1 && datas.size() == 0) {
            switchDefaultView(0);
        } else {
            hideDefaultView();
        }
        // Advances even after an empty page, so the next load-more compares pageNo 2 against
        // maxPager.
        pageNo++;
        loadMoreWrapper.notifyDataSetChanged();
    }

    @Override
    public void updateuiFail(String msg) {
        // Mirrors updateui: clear loading, honour a pending reload, stop the spinner. pageNo is
        // not advanced, so the next load-more asks for the same page again, and the default view
        // appears only when nothing has loaded.
        loading = false;
        if (reloadPending) {
            reloadPending = false;
            setFilterData();
            return;
        }
        swiperefreshlayout.setRefreshing(false);
        if (datas.size() == 0) {
            switchDefaultView(0);
        }
        ToastUtils.showToast(this, msg + "失败");
    }
}
