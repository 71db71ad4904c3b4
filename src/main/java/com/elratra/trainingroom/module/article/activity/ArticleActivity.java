/*
 * Article screen with a horizontal category tab strip above a vertical, paged article list that
 * supports pull-to-refresh and load-more. initView wires both lists, then requests the first page
 * and the category list. The presenter answers through updateui or updateuiFail for articles and
 * onSuccessData for categories. The fields page, maxPager and class_Id shape every list request.
 * Refresh, a tab switch and a return result of 2001 reset page to 1, while each successful
 * updateui advances it. Tapping an article opens either a web page or a native detail screen.
 */
package com.elratra.trainingroom.module.article.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.elratra.trainingroom.R;
import com.elratra.trainingroom.baseclass.BaseActivity;
import com.elratra.trainingroom.baseclass.BaseWebViewActivity;
import com.elratra.trainingroom.baseclass.adapter.base.CommonAdapter;
import com.elratra.trainingroom.baseclass.adapter.base.LoadMoreWrapper;
import com.elratra.trainingroom.baseclass.adapter.base.MultiItemTypeAdapter;
import com.elratra.trainingroom.baseclass.adapter.base.ViewHolder;
import com.elratra.trainingroom.module.article.entity.ArticleListModel;
import com.elratra.trainingroom.module.article.iview.ArticleListIview;
import com.elratra.trainingroom.module.article.presenter.ArticleListPresenter;
import com.elratra.trainingroom.module.mine.model.ArticleClassModel;
import com.elratra.trainingroom.module.mine.model.WorkTypeModel;
import com.elratra.trainingroom.utils.ActivityNaviUtils;
import com.elratra.trainingroom.utils.GlideRoundTransform;
import com.elratra.trainingroom.utils.MyItemDecoration;
import com.elratra.trainingroom.utils.StringUtils;
import com.elratra.trainingroom.utils.Utils;
import com.elratra.trainingroom.widget.ZhiYueLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class ArticleActivity extends BaseActivity implements ArticleListIview {
    private SwipeRefreshLayout article_refresh;
    private RecyclerView article_recycleview;
    private RecyclerView mFlowLayout;
    private ArticleListPresenter articleListPresenter;
    /**
     * This list backs the article adapter. updateui clears it on page 1 and appends to it on later
     * pages.
     */
    private List<ArticleListModel> articleEntities = new ArrayList<>();

    private CommonAdapter articleListAdapter;
    private CommonAdapter horizontalAdapter;
    private LoadMoreWrapper loadMoreWrapper;


    private ImageView user_icon;
    private TextView top_center;

    /**
     * This is the next page to request. It is reset to 1 to restart the list and incremented only
     * after a non-null result.
     */
    private int page = 1;
    private int pageSize = 15;
    /**
     * Page count derived from the server total. It stays 0 until the first result, so a load-more
     * before then finds 1 > 0 and marks no more data.
     */
    private int maxPager = 0;

    private List<WorkTypeModel> titles = new ArrayList<>();

    /**
     * An empty value means all categories. Every list request sends the current value.
     */
    private String class_Id = "";

    @Override
    protected void initialize(int layoutResID) {
        // The article layout is always passed up in place of the layoutResID argument. The
        // presenter is created here so it already exists when initView issues requests.
        super.initialize(R.layout.article_activity);
        articleListPresenter = new ArticleListPresenter(this, this);

    }

    private void initTitle(){
        user_icon = (ImageView) findViewById(R.id.title_left);
        top_center = (TextView) findViewById(R.id.top_center);
        top_center.setText(R.string.article_title);
        user_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void findView() {
        super.findView();
        initTitle();
        article_refresh = (SwipeRefreshLayout) findViewById(R.id.article_refresh);
        article_recycleview = (RecyclerView) findViewById(R.id.article_recycleview);
        mFlowLayout = (RecyclerView) findViewById(R.id.tabflowlayout);
    }

    @Override
    protected void initView() {
        super.initView();

        article_refresh.setColorSchemeResources(android.R.color.black, android.R.color.holo_blue_light,
                android.R.color.holo_red_light, android.R.color.holo_orange_light);
        article_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting to page 1 makes updateui clear the old rows before adding the fresh
                // page.
                page = 1;
                articleListPresenter.ArticleList(page + "", class_Id, pageSize + "");
            }
        });

        ZhiYueLayoutManager zhiYueLayoutManager = new ZhiYueLayoutManager(this);
        zhiYueLayoutManager.setOrientation(ZhiYueLayoutManager.HORIZONTAL);
        mFlowLayout.setLayoutManager(zhiYueLayoutManager);
        mFlowLayout.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // Binding happens in the onBindViewHolder override, reading titles by position; convert is
        // left empty.
        horizontalAdapter = new CommonAdapter(this, R.layout.item_worktype_select, titles) {
            @Override
            public void onBindViewHolder(ViewHolder holder, int position) {
                setBindViewHolderData(holder, titles.get(position));
            }

            @Override
            protected void convert(ViewHolder holder, Object t, int position) {

            }
        };
        mFlowLayout.setAdapter(horizontalAdapter);

        horizontalAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The tapped tab is centred even when it is already selected.
                moveToMiddle(view);
                // Tapping the already-selected tab triggers no reload and no redraw.
                if (!titles.get(position).isSelected()) {
                    page = 1;
                    titles.get(position).setSelected(true);
                    // Id 0 is the "全部" tab built in onSuccessData and maps to an empty filter. For
                    // example, a tab with id 7 gives class_Id "7".
                    class_Id = titles.get(position).getId() == 0 ? "" : titles.get(position).getId() + "";

                    // Every other tab is unselected, so only the tapped tab draws with the
                    // selected style.
                    for (int i = 0; i < titles.size(); i++) {
                        if (position != i && titles.get(i).isSelected()) {
                            titles.get(i).setSelected(false);
                        }
                    }
                    articleListPresenter.ArticleList(page + "", class_Id, pageSize + "");
                    // All tabs are redrawn because the old selection's colours must be reset too.
                    horizontalAdapter.notifyDataSetChanged();
                }


            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        ZhiYueLayoutManager layoutManager = new ZhiYueLayoutManager(this);
        layoutManager.setOrientation(ZhiYueLayoutManager.VERTICAL);
        article_recycleview.setLayoutManager(layoutManager);
        article_recycleview.addItemDecoration(new MyItemDecoration());
        // This follows the same pattern as the tab adapter: rows are bound in onBindViewHolder
        // from articleEntities by position.
        articleListAdapter = new CommonAdapter(this, R.layout.main_recyclerview_item_course, articleEntities) {
            @Override
            public void onBindViewHolder(ViewHolder holder, int position) {
                setConvertView(holder, articleEntities.get(position), position);
            }

            @Override
            protected void convert(ViewHolder holder, Object t, int position) {

            }
        };
        loadMoreWrapper = new LoadMoreWrapper<ArticleListModel>(articleListAdapter);
        loadMoreWrapper.setNoMoreData(5);
        loadMoreWrapper.setLoadMoreView(R.layout.layout_load_more);
        loadMoreWrapper.setOnLoadMoreListener(new LoadMoreWrapper.OnLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Example: with a total of 31 and pageSize 15, maxPager is 3. After three
                // successful loads page is 4, and 4 > 3 stops further requests.
                if (page <= maxPager) {
                    articleListPresenter.ArticleList(page + "", class_Id, pageSize + "");
                } else {
                    loadMoreWrapper.setNoMoreData();
                }
            }
        });
        // The wrapper, not articleListAdapter, is the recycler's adapter, so list refreshes must
        // notify the wrapper.
        article_recycleview.setAdapter(loadMoreWrapper);
        articleListAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // An article with a non-empty href opens in the web view; otherwise its id opens
                // the native detail screen.
                if (!StringUtils.isEmpty(articleEntities.get(position).getHref())) {
                    Intent intent = new Intent(ArticleActivity.this, BaseWebViewActivity.class);
                    intent.putExtra("webUrl", articleEntities.get(position).getHref());
                    startActivity(intent);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("id_article", articleEntities.get(position).getId());
                    // The detail screen is started with request code 2001.
                    ActivityNaviUtils.forwardReturnData(ArticleNewDetailActivity.class, bundle, 2001);
                }

            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        articleListPresenter.ArticleList(page + "", class_Id, pageSize + "");
        articleListPresenter.ArticleClassList();
    }

    // Scrolls the tab strip so the clicked tab ends up centred on screen
    public void moveToMiddle(View clkView) {
        int clkViewW = clkView.getWidth();
        int screenW = getResources().getDisplayMetrics().widthPixels;
        int clkViewX = clkView.getLeft();
        // Example: with a 1080px screen and a 200px tab whose left edge is at 700, dis = 700 -
        // (540 - 100) = 260, so the strip scrolls 260px left to centre the tab.
        int dis = clkViewX - (screenW / 2 - clkViewW / 2);
        mFlowLayout.scrollBy(dis, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The check is on the result code, not the request code, so any returning screen that sets
        // 2001 reloads page 1 for the current category.
        if (resultCode == 2001) {
            page = 1;
            articleListPresenter.ArticleList(page + "", class_Id, pageSize + "");
        }
    }

    private void setBindViewHolderData(ViewHolder holder, WorkTypeModel model) {
        TextView mTextView = holder.getView(R.id.item_worktype_select);
        mTextView.setText(model.getTitle());

        if (model.isSelected()) {
            mTextView.setBackground(ContextCompat.getDrawable(this, R.drawable.item_work_type_select_bg));
            mTextView.setTextColor(ContextCompat.getColor(this, R.color.white));
        } else {
            mTextView.setBackground(ContextCompat.getDrawable(this, R.drawable.item_work_type_bg));
            mTextView.setTextColor(ContextCompat.getColor(this, R.color.font_666666));
        }
    }

    private void setConvertView(ViewHolder holder, ArticleListModel articleEntity, int position) {
        // setCompoundDrawables draws with the drawable's own bounds, so the 12dp size must be set
        // first or the icon does not appear.
        Drawable drawable = ContextCompat.getDrawable(this, R.mipmap.author_list);
        drawable.setBounds(0, 0, Utils.dip2px(this, 12), Utils.dip2px(this, 12));

        Drawable time_drawable = ContextCompat.getDrawable(this, R.mipmap.time);
        time_drawable.setBounds(0, 0, Utils.dip2px(this, 10), Utils.dip2px(this, 10));
        ImageView view = holder.getView(R.id.course_img);
        // The no_banner image shows both while loading and on error. The picture is centre-cropped
        // before the rounded transform is applied.
        Glide.with(this)
                .load(articleEntity.getPictur())
                .error(R.drawable.no_banner)
                .placeholder(R.drawable.no_banner)
                .dontAnimate()
                .transform(new CenterCrop(), new GlideRoundTransform(this, 5))
                .into(view);
        TextView course_author = holder.getView(R.id.course_author);
        holder.setText(R.id.course_title, articleEntity.getTitle());
        course_author.setText(articleEntity.getAuthor());
        course_author.setCompoundDrawables(drawable, null, null, null);
        course_author.setCompoundDrawablePadding(Utils.dip2px(this, 2));

        // The row's time slot shows the visit count followed by "人看过".
        holder.setText(R.id.course_time, articleEntity.getVisit_num() + "人看过");
    }

    @Override
    public void updateui(List<ArticleListModel> articleEntities1, int countpage) {
        // The spinner is stopped before the null check, so a null result still ends the refresh.
        article_refresh.setRefreshing(false);
        if (articleEntities1 == null) {
            return;
        }

        if (page == 1) {
            articleEntities.clear();
        }
        // This is ceiling division: a total of 31 gives 2 + 1 = 3 pages, 30 gives exactly 2, and 0
        // gives 0.
        maxPager = countpage / pageSize + ((countpage % pageSize > 0) ? 1 : 0);
        articleEntities.addAll(articleEntities1);

        // Only an empty first page switches to default view 0; any content hides the default view.
        if (page == 1 && articleEntities.size() == 0) {
            switchDefaultView(0);
        } else {
            hideDefaultView();
        }

        // The page advances only here, so after a failure the next request retries the same page.
        page++;

        loadMoreWrapper.notifyDataSetChanged();
    }

    @Override
    public void updateuiFail(String error) {
        article_refresh.setRefreshing(false);
        // On failure the current page and rows are kept, and default view 1 is shown.
        switchDefaultView(1);
    }


    /**
     * Category-load failures are ignored, so the tab strip keeps whatever titles it already has.
     */
    @Override
    public void onFailMessge(String error) {

    }

    @Override
    public void onSuccessData(ArticleClassModel model) {
        // The tab list is rebuilt from scratch, with "全部" (id 0) first and selected, followed by
        // the server categories in the order given.
        titles.clear();
        titles.add(new WorkTypeModel(0, "全部", true));
        // A null model or null details leaves only the "全部" tab.
        if (model != null && model.getDetails() != null) {
            titles.addAll(model.getDetails());
        }
        horizontalAdapter.notifyDataSetChanged();

    }
}
