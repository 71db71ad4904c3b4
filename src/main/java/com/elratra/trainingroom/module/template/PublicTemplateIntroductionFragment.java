/*
 * Shows one component's classes as a horizontal tab row and, under it, a paged list of the
 * selected class's introduction entries, fetched through ArticleListPresenter. onCreateView builds
 * the view once, and initView reads the arguments, marks the selected class, wires both adapters
 * and requests page 1. The presenter answers through updateui or updateuiFail. pageNo, totalCount
 * and classId are the shared state: setFilterData resets pageNo to 1, each successful reply
 * advances it, and the load-more listener requests only while pageNo does not exceed the page
 * count.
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

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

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
import com.elratra.trainingroom.module.cooperate.model.CooperateChilModel;
import com.elratra.trainingroom.module.cooperate.model.CooperateModel;
import com.elratra.trainingroom.module.main.widget.WrapContentLinearLayoutManager;
import com.elratra.trainingroom.module.mine.model.ArticleClassModel;
import com.elratra.trainingroom.utils.ActivityNaviUtils;
import com.elratra.trainingroom.utils.ResourceUtils;
import com.elratra.trainingroom.utils.StringUtils;
import com.elratra.trainingroom.utils.ToastUtils;
import com.elratra.trainingroom.utils.Utils;
import com.elratra.trainingroom.utils.glide.GlideUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 公示模板 课堂介绍 / 推荐老师 页
 * <p>
 * Component types "6" (课堂列表) and "3" (推荐老师). The component's children are the classes shown
 * as a tab row; the page starts on the class id it is built with (the first child's) and lists
 * that class's introduction entries (author, portrait, cover and title) from the article list,
 * page by page. A tap opens the entry's link in the web view, or the article detail when it has
 * no link.
 */
public class PublicTemplateIntroductionFragment extends BaseFragment implements ArticleListIview {

    private RecyclerView topRecyclerview;
    private RecyclerView listRecyclerview;
    private SwipeRefreshLayout swiperefreshlayout;
    /**
     * Inflated only once and then reused, so when the fragment's view is created again it keeps
     * its views, presenter and loaded lists instead of rebuilding them.
     */
    private View rootView;
    private Context mContext;

    /**
     * 1-based number of the next page to request.
     */
    private int pageNo = 1;
    /**
     * Items per request, and also the divisor that turns the server's item total into the page
     * count kept in totalCount.
     */
    private int pageSize = 10;
    /**
     * Page count worked out from the item total in updateui.
     */
    private int totalCount = 0;
    /**
     * Class whose entries are listed: taken from the "selectId" argument or the first child, and
     * replaced when another tab is tapped.
     */
    private String classId;
    private String cooperateTid;
    private CooperateModel cooperateModel;
    private ArticleListPresenter mArticleListPresenter;
    private CommonAdapter topCommonAdapter;
    private CommonAdapter listCommonAdapter;
    /**
     * Wraps listCommonAdapter to add the load-more footer; this wrapper is the adapter set on the
     * list, so changes are notified through it.
     */
    private LoadMoreWrapper moreWrapper;
    /**
     * Backing list of topCommonAdapter; the selected flag is kept on these models themselves.
     */
    private final List<CooperateChilModel> classModels = new ArrayList<>();
    /**
     * Backing list of listCommonAdapter; a page-1 reply clears it and each later page is appended
     * to it.
     */
    private final List<ArticleListModel> introductionModels = new ArrayList<>();

    /**
     * Packs the component, the class to start on and the tid into the arguments that initView
     * reads. A null or empty classId makes the page start on the first child.
     */
    public static Fragment newInstance(CooperateModel cooperateModel, String classId, String tid) {
        PublicTemplateIntroductionFragment fragment = new PublicTemplateIntroductionFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("cooperateModel", cooperateModel);
        bundle.putString("selectId", classId);
        bundle.putString("tid", tid);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            // Same layout as the article tab: a class row above a refreshable list.
            rootView = inflater.inflate(R.layout.fragment_public_template_article, container, false);
            mContext = getContext();
            // The presenter reports back through the ArticleListIview methods of this class.
            mArticleListPresenter = new ArticleListPresenter(this, getActivity());
            initView();
        }
        return rootView;
    }

    private void initView() {
        topRecyclerview = rootView.findViewById(R.id.tab_classify_left_recyclerview);
        listRecyclerview = rootView.findViewById(R.id.tab_classify_right_recyclerview);
        swiperefreshlayout = rootView.findViewById(R.id.tab_classify_swiperefreshlayout);

        // getArguments() is used without a null check, so the fragment has to be created through
        // newInstance.
        cooperateModel = (CooperateModel) getArguments().getSerializable("cooperateModel");
        classId = getArguments().getString("selectId");
        cooperateTid = getArguments().getString("tid");
        // With no children there is nothing to list: the empty view is shown, no request is made,
        // and no adapters or listeners are set.
        if (cooperateModel == null || cooperateModel.getChildren() == null || cooperateModel.getChildren().size() == 0) {
            switchDefaultView(0, rootView);
            return;
        }
        hideDefaultView(rootView);

        List<CooperateChilModel> list = cooperateModel.getChildren();
        if (StringUtils.isEmpty(classId)) {
            classId = list.get(0).getClass_id();
        }
        // Exactly the class the page was built with starts highlighted.
        for (CooperateChilModel model : list) {
            model.setSelcted(classId.equals(model.getClass_id()));
        }
        // Adds the same model objects, so selection flags set through classModels are also set on
        // the component's own children.
        classModels.addAll(list);

        WrapContentLinearLayoutManager topManager = new WrapContentLinearLayoutManager(mContext);
        topManager.setOrientation(RecyclerView.HORIZONTAL);
        topRecyclerview.setLayoutManager(topManager);
        // One class needs no tab row.
        topRecyclerview.setVisibility(classModels.size() > 1 ? View.VISIBLE : View.GONE);
        topCommonAdapter = new CommonAdapter<CooperateChilModel>(mContext, R.layout.item_cooperate_top, classModels) {
            @Override
            protected void convert(ViewHolder holder, CooperateChilModel item, int position) {
                setClassConvert(holder, item, position);
            }
        };
        topCommonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                moveToMiddle(view);
                CooperateChilModel clicked = classModels.get(position);
                // Tapping the class already shown only re-centres it.
                if (clicked.isSelcted()) {
                    return;
                }
                // Selection moves by identity, so exactly one tab is marked. The row is redrawn
                // and the list reloads from page 1; old entries stay visible until that reply
                // clears them.
                classId = clicked.getClass_id();
                for (CooperateChilModel model : classModels) {
                    model.setSelcted(model == clicked);
                }
                topCommonAdapter.notifyDataSetChanged();
                setFilterData();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        topRecyclerview.setAdapter(topCommonAdapter);
        // Brings the selected tab into view when the start class lies beyond the visible width. If
        // several children share the id, the row ends on the last selected one.
        for (int i = 0; i < classModels.size(); i++) {
            if (classModels.get(i).isSelcted()) {
                topRecyclerview.scrollToPosition(i);
            }
        }

        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        listRecyclerview.setLayoutManager(manager);
        listCommonAdapter = new CommonAdapter<ArticleListModel>(mContext, R.layout.item_public_template_article, introductionModels) {
            @Override
            protected void convert(ViewHolder holder, ArticleListModel item, int position) {
                setIntroductionConvert(holder, item);
            }
        };
        listCommonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                ArticleListModel model = introductionModels.get(position);
                // An entry with an href opens in BaseWebViewActivity under its title; otherwise
                // the article detail is started for a result by id, with request code 2001.
                if (!StringUtils.isEmpty(model.getHref())) {
                    Intent intent = new Intent(mContext, BaseWebViewActivity.class);
                    intent.putExtra("webUrl", model.getHref());
                    intent.putExtra("title", model.getTitle());
                    startActivity(intent);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("id_article", model.getId());
                    ActivityNaviUtils.forwardReturnData(ArticleNewDetailActivity.class, bundle, 2001);
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        moreWrapper = new LoadMoreWrapper<>(listCommonAdapter);
        moreWrapper.setLoadMoreView(R.layout.layout_load_more);
        moreWrapper.setOnLoadMoreListener(new LoadMoreWrapper.OnLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // totalCount holds pages, and pageNo is already one past the last loaded page. For
                // example, 23 items give 3 pages; after pages 1 to 3 have loaded, pageNo is 4 and
                // the footer switches to no-more.
                if (pageNo <= totalCount) {
                    mArticleListPresenter.ArticleList(pageNo + "", classId, pageSize + "");
                } else {
                    moreWrapper.setNoMoreData(pageSize);
                }
            }
        });
        listRecyclerview.setAdapter(moreWrapper);
        // Pull-to-refresh reloads from page 1; updateui or updateuiFail stops the spinner.
        swiperefreshlayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                setFilterData();
            }
        });
        // First request; its reply fills the list through updateui.
        setFilterData();
    }

    /**
     * Reloads the selected class from page 1.
     */
    private void setFilterData() {
        // Reset before the request so updateui treats the reply as page 1 and clears the old
        // entries.
        pageNo = 1;
        mArticleListPresenter.ArticleList(pageNo + "", classId, pageSize + "");
    }

    private void setClassConvert(ViewHolder holder, CooperateChilModel item, int position) {
        // The divider sits left of each tab, so the first one hides it.
        holder.getView(R.id.vertical_line).setVisibility(position == 0 ? View.INVISIBLE : View.VISIBLE);
        TextView content = holder.getView(R.id.medical_parent_item_context);
        // convert runs on every rebind of a recycled view, so both branches set both the typeface
        // and the colour; otherwise a reused tab could keep the bold style.
        if (item.isSelcted()) {
            content.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            content.setTextColor(ResourceUtils.getColor(R.color.font_72B18B));
        } else {
            content.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            content.setTextColor(ResourceUtils.getColor(R.color.font_333333));
        }
        content.setText(item.getClass_name());
    }

    private void setIntroductionConvert(ViewHolder holder, ArticleListModel item) {
        ((TextView) holder.getView(R.id.item_cooperate_author)).setText(item.getAuthor());
        // Missing images fall back to head_default_image for the portrait and to no_banner for the
        // cover.
        GlideUtils.setHttpImg(mContext, item.getPortrait(), (ImageView) holder.getView(R.id.item_cooperate_headimage), R.mipmap.head_default_image, 1);
        ((TextView) holder.getView(R.id.item_cooperate_people_number)).setText(Utils.getFilterNum(item.getVisit_num()) + "人观看");
        GlideUtils.setHttpImg(mContext, item.getPictur(), (ImageView) holder.getView(R.id.item_cooperate_image), R.drawable.no_banner, 2);
        ((TextView) holder.getView(R.id.item_cooperate_title)).setText(item.getTitle());
    }

    /**
     * Scrolls the class row so the tapped tab ends up centred on the screen.
     */
    private void moveToMiddle(View clkView) {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // The offset is the tab's left edge in the row minus the left edge it would have when
        // centred on the screen. For example, on a 1080 px screen a 200 px tab at left 900 gives
        // 900 − (540 − 100) = 460 px to the right; a negative result scrolls left.
        int s = clkView.getLeft() - (dm.widthPixels / 2 - clkView.getWidth() / 2);
        topRecyclerview.scrollBy(s, 0);
    }

    @Override
    public void updateui(List<ArticleListModel> data, int totalCount) {
        // Stops the pull-to-refresh spinner, whichever request this reply answers.
        swiperefreshlayout.setRefreshing(false);
        // A page-1 reply replaces the list; later pages are appended.
        if (pageNo == 1) {
            introductionModels.clear();
        }
        // The presenter passes an item count; it is kept as pages, rounded up.
        this.totalCount = totalCount / pageSize + (totalCount % pageSize > 0 ? 1 : 0);
        if (data != null) {
            introductionModels.addAll(data);
        }
        // The empty view appears only when the first page comes back empty; a short or empty later
        // page keeps the entries already shown.
        if (pageNo == 1 && introductionModels.size() == 0) {
            switchDefaultView(0, rootView);
        } else {
            hideDefaultView(rootView);
        }
        // Advanced after every successful reply, even an empty one, so the next load-more asks for
        // the following page.
        pageNo++;
        // Notifying the wrapper redraws the entries together with the load-more footer.
        moreWrapper.notifyDataSetChanged();
    }

    /**
     * On failure pageNo is not advanced, so the next load-more asks for the same page again. The
     * empty view appears only if nothing is loaded, and the message is always shown as a toast.
     */
    @Override
    public void updateuiFail(String message) {
        swiperefreshlayout.setRefreshing(false);
        if (introductionModels.size() == 0) {
            switchDefaultView(0, rootView);
        }
        ToastUtils.showToast(mContext, message);
    }

    /**
     * This page requests only the article list, so the class-list callbacks have nothing to
     * handle.
     */
    @Override
    public void onSuccessData(ArticleClassModel articleClassModel) {
    }

    @Override
    public void onFailMessge(String message) {
    }

    /**
     * Returns the context captured in onCreateView, which is null before the view is first built.
     */
    @Override
    public Context getCurrentContext() {
        return mContext;
    }

    @Override
    public void updateNetworkData(Object... dataInfo) {
    }
}
