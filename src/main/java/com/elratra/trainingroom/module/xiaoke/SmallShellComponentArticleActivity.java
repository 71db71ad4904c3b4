/*
 * Shows a paged, pull-to-refresh list of articles for one category passed in the launching intent,
 * and opens each article either as a web page or in a detail screen. initView reads the intent,
 * takes the class id of the first selected child, wraps the row adapter in a LoadMoreWrapper and
 * requests page 1 through setFilterData. Results arrive through the ArticleListIview callbacks
 * updateui and updateuiFail. pageNo, maxPager and datas are shared by those callbacks and the
 * load-more listener, so any reload must start from setFilterData to reset paging.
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
import com.elratra.trainingroom.module.article.activity.ArticleNewDetailActivity;
import com.elratra.trainingroom.module.article.entity.ArticleListModel;
import com.elratra.trainingroom.module.article.iview.ArticleListIview;
import com.elratra.trainingroom.module.article.presenter.ArticleListPresenter;
import com.elratra.trainingroom.module.cooperate.model.CooperateChilModel;
import com.elratra.trainingroom.module.cooperate.model.CooperateModel;
import com.elratra.trainingroom.module.mine.model.ArticleClassModel;
import com.elratra.trainingroom.utils.ActivityNaviUtils;
import com.elratra.trainingroom.utils.BuriedPointUtil;
import com.elratra.trainingroom.utils.GlideRoundTransform;
import com.elratra.trainingroom.utils.StringUtils;
import com.elratra.trainingroom.utils.ToastUtils;
import com.elratra.trainingroom.utils.Utils;
import com.elratra.trainingroom.utils.ViewTitleBar;

import java.util.ArrayList;
import java.util.List;

public class SmallShellComponentArticleActivity extends BaseActivity implements ArticleListIview {
    @BindView(R.id.titleview)
    ViewTitleBar titleview;
    @BindView(R.id.examination_list_recycler)
    RecyclerView examinationListRecycler;
    @BindView(R.id.tabflowlayout)
    RecyclerView mFlowLayout;
    @BindView(R.id.swiperefreshlayout)
    SwipeRefreshLayout swiperefreshlayout;
    private Context mContext;
    private CooperateModel cooperateModel;

    /**
     * Backing list for the adapter; updateui clears it only when the response is for page 1 and
     * otherwise appends to it.
     */
    private ArrayList<ArticleListModel> datas;
    private CommonAdapter commonAdapter;

    private ArticleListPresenter mCourseListPresenter;
    /**
     * pageNo is the next page to request, starting at 1; maxPager stays 0 until the first
     * successful response, so a load-more before then reports no more data.
     */
    private int pageNo=1,pageSize=10, maxPager = 0;
    private LoadMoreWrapper loadMoreWrapper;
    /**
     * Stays empty when no child is marked selected, and is sent unchanged with every request.
     */
    private String class_Id="";
    private String tid;

    @Override
    protected void initialize(int layoutResID) {
        // The layoutResID argument is ignored, so this layout is always used; the presenter gets
        // this activity both as context and as its view callback.
        super.initialize(R.layout.activity_xiaoke_article_list);
        mCourseListPresenter = new ArticleListPresenter(this, this);
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        mContext=this;
        // The intent must carry cooperateModel, because the next line dereferences it without a
        // null check.
        cooperateModel= (CooperateModel) getIntent().getSerializableExtra("cooperateModel");
        tid=getIntent().getStringExtra("tid");
        if(cooperateModel.getChildren() != null && cooperateModel.getChildren().size()>0) {
            for (CooperateChilModel cooperateChilModel : cooperateModel.getChildren()) {
                if(cooperateChilModel.isSelcted()) {
                    class_Id = cooperateChilModel.getClass_id();
                    break;
                }
            }
        }else {
            // A null or empty child list is replaced with an empty list, so later getChildren
            // calls get a list rather than null.
            cooperateModel.setChildren(new ArrayList<>());
        }
        titleview.setTitle(cooperateModel.getName());
        titleview.setBackFinish(this);
        swiperefreshlayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                setFilterData();
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);
        examinationListRecycler.setLayoutManager(layoutManager);
        datas = new ArrayList<>();

        // onBindViewHolder is overridden to pass the row from datas to setConvert, so the empty
        // convert body is not reached from these calls.
        commonAdapter = new CommonAdapter(mContext, R.layout.item_xiaoke_article, datas) {
            @Override
            protected void convert(ViewHolder holder, Object o, int position) {

            }

            @Override
            public void onBindViewHolder(ViewHolder holder, int position) {
                setConvert(holder, datas.get(position), position);
            }
        };
        commonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // A non-empty href opens the link in the web view. Otherwise the id is sent as a
                // string to the detail screen with request code 2001, and a tracking event is
                // recorded. Any returning result reaches onActivityResult below.
                if(!StringUtils.isEmpty(datas.get(position).getHref())) {
                    Intent intent = new Intent(mContext, BaseWebViewActivity.class);
                    intent.putExtra("webUrl", datas.get(position).getHref());
                    startActivity(intent);
                }else {
                    Bundle data = new Bundle();
                    data.putString("id_article", String.valueOf(datas.get(position).getId()));
                    ActivityNaviUtils.forwardReturnData(ArticleNewDetailActivity.class, data, 2001);
                    BuriedPointUtil.buriedPoint("play_xk_article");
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        loadMoreWrapper = new LoadMoreWrapper(commonAdapter);
        loadMoreWrapper.setLoadMoreView(R.layout.layout_load_more);
        loadMoreWrapper.setOnLoadMoreListener(new LoadMoreWrapper.OnLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Example: with total 25 and pageSize 10, maxPager is 3. After pages 1 to 3 load,
                // pageNo is 4. The next request then calls setNoMoreData instead of the presenter.
                if (pageNo <= maxPager) {
                    mCourseListPresenter.ArticleList(pageNo+"",class_Id,pageSize+"");
                } else {
                    loadMoreWrapper.setNoMoreData(pageSize);
                }
            }
        });
        examinationListRecycler.setAdapter(loadMoreWrapper);
        // Requests the first page. The tab row is hidden because this screen does not fill it.
        setFilterData();
        mFlowLayout.setVisibility(View.GONE);
    }

    public void setFilterData() {
        // Resetting to 1 makes updateui replace the rows instead of appending. Swipe refresh,
        // initView and onActivityResult all reload this way.
        pageNo=1;
        mCourseListPresenter.ArticleList(pageNo+"",class_Id,pageSize+"");
    }

    /**
     * 将焦点条目移动到中间
     */
    public void moveToMiddle(View clkView) {
        int childWidth = clkView.getWidth();
        int widthPixels = getResources().getDisplayMetrics().widthPixels;
        // Example: with a 1080 px screen and a 200 px child whose left edge is at 700, needToMove
        // = 700 - (540 - 100) = 260. Scrolling by 260 puts the child's left edge at 440 and its
        // center at 540.
        int needToMove = clkView.getLeft()- ((widthPixels/ 2) - (childWidth / 2));
        mFlowLayout.scrollBy(needToMove, 0);
    }

    @Override
    public void onSuccessData(ArticleClassModel item) {

    }

    @Override
    public void onFailMessge(String msg) {

    }

    private void setConvert(ViewHolder holder, ArticleListModel infoModel, int pos) {
        ImageView mImageView = holder.getView(R.id.xioake_article_img);
        // The same no_banner drawable is shown while loading and on error. The image is
        // center-cropped and then given rounded corners with argument 5, and dontAnimate skips the
        // fade-in.
        Glide.with(this).load(infoModel.getPictur())
                .error(R.drawable.no_banner)
                .placeholder(R.drawable.no_banner)
                .dontAnimate()
                .transform(new CenterCrop(), new GlideRoundTransform(this, 5))
                .into(mImageView);
        holder.setText(R.id.xioake_article_title, infoModel.getTitle());
        // The raw visit count goes through Utils.getFilterNum before it is shown.
        holder.setText(R.id.xioake_article_browse_num, Utils.getFilterNum(infoModel.getVisit_num()));
    }

    private void setBindViewHolderData(ViewHolder holder, CooperateChilModel mediacalInfoModel, int positon) {
        TextView mTextView = holder.getView(R.id.item_worktype_select);
        mTextView.setText(mediacalInfoModel.getClass_name());
        if (mediacalInfoModel.isSelcted()) {
            mTextView.setBackground(ContextCompat.getDrawable(mContext, R.drawable.item_xiaoke_type_select_bg));
            mTextView.setTextColor(ContextCompat.getColor(mContext, R.color.white));
        } else {
            mTextView.setBackground(ContextCompat.getDrawable(mContext, R.drawable.item_work_type_bg));
            mTextView.setTextColor(ContextCompat.getColor(mContext, R.color.font_666666));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any returning request reloads page 1, whatever the request code or result code.
        setFilterData();
    }

    @Override
    public void updateui(List<ArticleListModel> cooperateEntity, int total) {
        // Stops the refresh spinner whether the data came from a pull, the first load or a
        // load-more.
        swiperefreshlayout.setRefreshing(false);
        if (pageNo == 1) {
            datas.clear();
        }
        // Rounds up: total 25 gives 2 + 1 = 3 pages, and total 20 gives exactly 2. A total of 0
        // makes maxPager 0, which ends load-more.
        maxPager = total / pageSize + (total % pageSize > 0 ? 1 : 0);
        datas.addAll(cooperateEntity);
        // The default view is shown only when the first page comes back empty. An empty later page
        // keeps the rows already loaded.
        if (pageNo == 1 && datas.size() == 0) {
            switchDefaultView(0);
        } else {
            hideDefaultView();
        }
        // pageNo advances only on success, so a page that failed is requested again on the next
        // load-more.
        pageNo++;
        // The wrapper, not commonAdapter, is attached to the RecyclerView, so the wrapper is the
        // one notified.
        loadMoreWrapper.notifyDataSetChanged();
    }

    @Override
    public void updateuiFail(String msg) {
        swiperefreshlayout.setRefreshing(false);
        // Existing rows stay visible after a failure. The default view appears only when nothing
        // has loaded, and the message is shown with a fixed suffix.
        if (datas.size() == 0) {
            switchDefaultView(0);
        }
        ToastUtils.showToast(this, msg+"失败");
    }
}
