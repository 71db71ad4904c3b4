/*
 * Shows the article tabs of one cooperation template: a horizontal strip of category tabs built
 * from the CooperateModel's children, and below it a paged vertical list of articles for the
 * selected category. Tapping an unselected tab, pulling to refresh and the first setup all go
 * through setFilterData, which resets to page 1 and asks ArticleListPresenter for articles of
 * classId. The load-more footer asks for later pages while pageNo is within the page count. The
 * presenter answers through updateui or updateuiFail, which replace or append rows, store the page
 * count and advance pageNo. initView needs the bound views, so it runs only after
 * ButterKnife.bind.
 */
package com.elratra.trainingroom.module.template;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.DisplayMetrics;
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

import com.elratra.trainingroom.R;
import com.elratra.trainingroom.baseclass.BaseFragment;
import com.elratra.trainingroom.baseclass.BaseWebViewActivity;
import com.elratra.trainingroom.baseclass.adapter.base.CommonAdapter;
import com.elratra.trainingroom.baseclass.adapter.base.LoadMoreWrapper;
import com.elratra.trainingroom.baseclass.adapter.base.MultiItemTypeAdapter;
import com.elratra.trainingroom.baseclass.adapter.base.ViewHolder;
import com.elratra.trainingroom.module.article.activity.ArticleNewDetailActivity;
import com.elratra.trainingroom.module.article.entity.ArticleListModel;
import com.elratra.trainingroom.module.article.iview.ArticleListIview;
import com.elratra.trainingroom.module.article.presenter.ArticleListPresenter;
import com.elratra.trainingroom.module.cooperate.model.CooperateBannerModel;
import com.elratra.trainingroom.module.cooperate.model.CooperateChilModel;
import com.elratra.trainingroom.module.cooperate.model.CooperateModel;
import com.elratra.trainingroom.module.main.widget.WrapContentLinearLayoutManager;
import com.elratra.trainingroom.module.mine.model.ArticleClassModel;
import com.elratra.trainingroom.utils.ActivityNaviUtils;
import com.elratra.trainingroom.utils.LateReplies;
import com.elratra.trainingroom.utils.ResourceUtils;
import com.elratra.trainingroom.utils.StringUtils;
import com.elratra.trainingroom.utils.ToastUtils;
import com.elratra.trainingroom.utils.Utils;
import com.elratra.trainingroom.utils.glide.GlideUtils;

import java.util.ArrayList;
import java.util.List;

public class PublicTemplateArticleFragment extends BaseFragment implements ArticleListIview {
    private static final String ARG_POSITION = "position";
    @BindView(R.id.tab_classify_left_recyclerview)
    RecyclerView leftRecyclerview;
    @BindView(R.id.tab_classify_right_recyclerview)
    RecyclerView rightRecyclerview;
    @BindView(R.id.tab_classify_swiperefreshlayout)
    SwipeRefreshLayout swiperefreshlayout;
    /**
     * Next page to request; reset to 1 by setFilterData and advanced once per accepted reply.
     */
    private int pageNo = 1;
    private int pageSize = 10;
    /**
     * Tracks outstanding article requests so that a reply for which replies.isStale() reports true
     * is dropped in updateui and updateuiFail.
     */
    private final LateReplies replies = new LateReplies();
    private int index;
    private View tabClassifyView;
    private Context mContext;
    private CommonAdapter leftCommonAdapter;
    private CommonAdapter rightCommonAdapter;
    private LoadMoreWrapper moreWrapper;
    private ArticleListPresenter mCourseListPresenter;
    private List<ArticleListModel> rightMediacalInfoModels;
    private List<CooperateBannerModel> bannerList = new ArrayList<>();
    /**
     * Holds the number of pages, not items, as computed in updateui; it stays 0 until the first
     * reply is accepted.
     */
    private int totalCount = 0;
    private List<CooperateChilModel> topMediacalInfoModels = new ArrayList<>();
    /**
     * Category whose articles are requested; changed by initView and by tab clicks before
     * setFilterData reads it.
     */
    private String classId;
    private Unbinder unbinder;
    private CooperateModel cooperateModel;


    private String cooperateTid;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated root is kept, so a recreated view reuses it, but binding, the presenter and
        // initView are redone on every call.
        if (tabClassifyView == null) {
            tabClassifyView = inflater.inflate(R.layout.fragment_public_template_article, container, false);
        }
        unbinder = ButterKnife.bind(this, tabClassifyView);
        this.mContext = getContext();
        mCourseListPresenter = new ArticleListPresenter(this, getActivity());
        initView();

        return tabClassifyView;
    }

    /**
     * Arguments are read back in initView under the same keys.
     */
    public static PublicTemplateArticleFragment newInstance(CooperateModel cooperateModel, int index, String tid) {
        PublicTemplateArticleFragment articleFragment = new PublicTemplateArticleFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("cooperateModel", cooperateModel);
        bundle.putInt(ARG_POSITION, index);
        bundle.putString("tid", tid);
        articleFragment.setArguments(bundle);
        return articleFragment;
    }

    /**
     * Starts a first-page load; updateui clears the list when pageNo is 1.
     */
    public void setFilterData() {
        pageNo = 1;
        replies.pageOneSent();

        mCourseListPresenter.ArticleList(pageNo + "", classId, pageSize + "");
    }

    private void initView() {
        index = getArguments().getInt(ARG_POSITION);
        // Bundle.getInt gives 0 when the key is absent; when children exist the value is replaced
        // by the first child's class_id below.
        classId = getArguments().getInt("selectId") + "";
        cooperateModel = (CooperateModel) getArguments().getSerializable("cooperateModel");
        cooperateTid = getArguments().getString("tid");
        // With no model or no children the empty view is shown and setup stops, so no adapters,
        // listeners or request are set up.
        if (cooperateModel == null || (cooperateModel.getChildren() == null || cooperateModel.getChildren().size() == 0)) {
            switchDefaultView(0, tabClassifyView);
            return;
        } else {
            hideDefaultView(tabClassifyView);
        }

        topMediacalInfoModels.clear();


        List<CooperateChilModel> list = cooperateModel.getChildren();
        if (list != null && list.size() > 0) {
            // The first tab is always the initial selection, so the loop marks only the entries
            // with that class_id as selected.
            classId = list.get(0).getClass_id();
            for (int i = 0; i < list.size(); i++) {
                if (classId.equals(list.get(i).getClass_id())) {
                    list.get(i).setSelcted(true);
                    leftRecyclerview.scrollToPosition(i);
                } else {
                    list.get(i).setSelcted(false);
                }


            }
            topMediacalInfoModels.addAll(list);
        }

        final LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rightRecyclerview.setLayoutManager(manager);

        WrapContentLinearLayoutManager managerleft = new WrapContentLinearLayoutManager(mContext);
        managerleft.setOrientation(RecyclerView.HORIZONTAL);
        leftRecyclerview.setLayoutManager(managerleft);

        rightMediacalInfoModels = new ArrayList<>();
        // Binding goes straight to setParentConvert with the shared topMediacalInfoModels list, so
        // convert is left empty.
        leftCommonAdapter = new CommonAdapter(mContext, R.layout.item_cooperate_top, topMediacalInfoModels) {
            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                setParentConvert((ViewHolder) holder, topMediacalInfoModels.get(position), position);
            }

            @Override
            protected void convert(ViewHolder holder, Object item, int position) {

            }
        };
        leftCommonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, final int position) {

                // Scrolls the strip so the tapped tab sits near the horizontal centre.
                moveToMiddle(view);

                classId = topMediacalInfoModels.get(position).getClass_id();
                // A tap on the already selected tab does nothing, so it never reloads page 1.
                if (!topMediacalInfoModels.get(position).isSelcted()) {

                    for (int i = 0; i < topMediacalInfoModels.size(); i++) {
                        if (classId.equals(topMediacalInfoModels.get(i).getClass_id())) {
                            classId = topMediacalInfoModels.get(i).getClass_id();
                            topMediacalInfoModels.get(i).setSelcted(true);
                        } else {
                            topMediacalInfoModels.get(i).setSelcted(false);
                        }
                    }
                    leftCommonAdapter.notifyDataSetChanged();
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
        // Like the tab adapter, rows are bound by setChildConvert from rightMediacalInfoModels,
        // the list updateui fills.
        rightCommonAdapter = new CommonAdapter(mContext, R.layout.item_public_template_article, rightMediacalInfoModels) {
            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                setChildConvert((ViewHolder) holder, rightMediacalInfoModels.get(position), position);
            }

            @Override
            protected void convert(ViewHolder holder, Object item, int position) {

            }
        };
        rightCommonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // An article with a non-empty href opens in a web view; otherwise its id is passed
                // to the detail screen, started with request code 2001.
                if (!StringUtils.isEmpty(rightMediacalInfoModels.get(position).getHref())) {
                    Intent intent = new Intent(mContext, BaseWebViewActivity.class);
                    intent.putExtra("webUrl", rightMediacalInfoModels.get(position).getHref());
                    startActivity(intent);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("id_article", rightMediacalInfoModels.get(position).getId());
                    ActivityNaviUtils.forwardReturnData(ArticleNewDetailActivity.class, bundle, 2001);
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        leftRecyclerview.setAdapter(leftCommonAdapter);
        // Wraps the article adapter to add the load-more footer; the right list uses this wrapper,
        // so updateui notifies it, not rightCommonAdapter.
        moreWrapper = new LoadMoreWrapper<>(rightCommonAdapter);
        //设置加载更多视图
        moreWrapper.setLoadMoreView(R.layout.layout_load_more);
        moreWrapper.setOnLoadMoreListener(new LoadMoreWrapper.OnLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // totalCount is a page count: with 3 pages, pageNo 2 and 3 are requested and
                // pageNo 4 ends loading. Before any reply it is 0, so this branch reports no more
                // data.
                if (pageNo <= totalCount) {
                    replies.sent();
                    mCourseListPresenter.ArticleList(pageNo + "", classId, pageSize + "");
                } else {
                    moreWrapper.setNoMoreData(pageSize);
                }
            }
        });
        rightRecyclerview.setAdapter(moreWrapper);
        // First load for the initially selected category.
        setFilterData();
    }

    private void setParentConvert(ViewHolder holder, CooperateChilModel item, int positon) {
        View view = holder.getView(R.id.vertical_line);

        // Hides the separator before the first tab only.
        view.setVisibility(positon == 0 ? View.INVISIBLE : View.VISIBLE);

        TextView content = (TextView) holder.getView(R.id.medical_parent_item_context);
        // 判断是否被选中
        if (item.isSelcted()) {
            content.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            content.setTextColor(ResourceUtils.getColor(R.color.font_72B18B));
        } else {
            content.setTextColor(ResourceUtils.getColor(R.color.font_333333));
            content.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }

        content.setText(item.getClass_name());
    }

    /**
     * Fills an article row: author, avatar, visit count with its suffix, cover picture and title;
     * both images fall back to local placeholders.
     */
    private void setChildConvert(ViewHolder holder, ArticleListModel item, int postion) {

        TextView name = holder.getView(R.id.item_cooperate_author);
        name.setText(item.getAuthor());
        GlideUtils.setHttpImg(mContext, item.getPortrait(), (ImageView) holder.getView(R.id.item_cooperate_headimage), R.mipmap.head_default_image, 1);
        TextView peoplenumber = (TextView) holder.getView(R.id.item_cooperate_people_number);
        peoplenumber.setText(Utils.getFilterNum(item.getVisit_num()) + "人观看");

        ImageView imgview = holder.getView(R.id.item_cooperate_image);

        GlideUtils.setHttpImg(mContext, item.getPictur(), imgview, R.drawable.no_banner, 2);

        TextView title = holder.getView(R.id.item_cooperate_title);
        title.setText(item.getTitle());

    }

    @Override
    public Context getCurrentContext() {
        return mContext;
    }

    /**
     * Scroll distance is the tab's left edge minus where its left edge would be if centred.
     * Example: screen 1080, tab width 200 at left 700 gives 700 - (540 - 100) = 260, moving the
     * tab left to 440 so its centre is at 540.
     */
    public void moveToMiddle(View clkView) {

        int clkViewpadding = clkView.getWidth();
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int scrWidth = dm.widthPixels; // 屏幕宽度

        int childLeft = clkView.getLeft();

        // 计算需要移动的距离
        int s = childLeft - (scrWidth / 2 - clkViewpadding / 2);

        leftRecyclerview.scrollBy(s, 0); // 向左 或者 向右移动 S
    }

    @Override
    public void onDestroyView() {
        // Releases the bound view fields; unbinder is null only if onCreateView never ran.
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroyView();
    }


    @Override
    public void onSuccessData(ArticleClassModel responseData) {

    }

    @Override
    public void updateui(List<ArticleListModel> data, int totalCount) {
        // The refresh spinner is stopped even for a stale reply.
        swiperefreshlayout.setRefreshing(false);
        if (replies.isStale()) {
            return;
        }

        if (pageNo == 1) {
            rightMediacalInfoModels.clear();
        }
        // Rounds the item total up to whole pages: 25 items with pageSize 10 gives 2 + 1 = 3.
        this.totalCount = totalCount / pageSize + (totalCount % pageSize > 0 ? 1 : 0);
        rightMediacalInfoModels.addAll(data);

        // The empty view appears only when the first page itself is empty.
        if (pageNo == 1 && rightMediacalInfoModels.size() == 0) {
            switchDefaultView(0, tabClassifyView);
        } else {
            hideDefaultView(tabClassifyView);
        }

        // Advancing only after an accepted reply makes the next load-more ask for the following
        // page.
        pageNo++;

        moreWrapper.notifyDataSetChanged();
    }

    @Override
    public void updateuiFail(String massage) {
        swiperefreshlayout.setRefreshing(false);
        if (replies.isStale()) {
            return;
        }
        // Rows already shown stay visible after a failure; the empty view is used only when
        // nothing is loaded.
        if (rightMediacalInfoModels.size() == 0) {
            switchDefaultView(0, tabClassifyView);
        }
        // Shows the presenter's message with a fixed suffix appended.
        ToastUtils.showToast(getContext(), massage + "失败");
    }

    @Override
    public void onFailMessge(String message) {

    }


    @Override
    public void updateNetworkData(Object... dataInfo) {

    }

}
