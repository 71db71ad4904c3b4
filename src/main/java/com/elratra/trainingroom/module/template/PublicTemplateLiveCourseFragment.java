/*
 * Shows one category's live courses in a paged vertical list, filtered by a horizontal strip of
 * status tabs. onCreateView binds the layout, creates the presenter and calls initView, which
 * builds both adapters and requests page 1. The presenter answers through getCourseLiveListSucess
 * or getCourseLiveListFail. pagerIndex, maxPager, status and categor_id are shared by the initial
 * load, pull-to-refresh, tab clicks and load-more, so each request uses the filter picked last,
 * and the success callback moves to the next page. setConvertView fills course rows and
 * setBindViewHolderData fills tab cells.
 */
package com.elratra.trainingroom.module.template;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.elratra.trainingroom.R;
import com.elratra.trainingroom.baseclass.BaseFragment;
import com.elratra.trainingroom.baseclass.adapter.base.CommonAdapter;
import com.elratra.trainingroom.baseclass.adapter.base.LoadMoreWrapper;
import com.elratra.trainingroom.baseclass.adapter.base.MultiItemTypeAdapter;
import com.elratra.trainingroom.baseclass.adapter.base.ViewHolder;
import com.elratra.trainingroom.module.cooperate.model.CooperateChilModel;
import com.elratra.trainingroom.module.cooperate.model.CooperateModel;
import com.elratra.trainingroom.module.search.entity.SearchLiveCourseEntity;
import com.elratra.trainingroom.module.search.iview.ISearchMainView;
import com.elratra.trainingroom.module.search.presenter.SearchMainPresenter;
import com.elratra.trainingroom.utils.ColorDecoration;
import com.elratra.trainingroom.utils.GlideRoundTransform;
import com.elratra.trainingroom.utils.GsonUtils;
import com.elratra.trainingroom.utils.ResourceUtils;
import com.elratra.trainingroom.utils.StringUtils;
import com.elratra.trainingroom.utils.ToastUtils;
import com.elratra.trainingroom.utils.Utils;
import com.elratra.trainingroom.view.VipOriginalPriceView;
import com.elratra.trainingroom.widget.ZhiYueLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class PublicTemplateLiveCourseFragment extends BaseFragment implements ISearchMainView {
    private View tabClassifyView;
    private Unbinder unbinder;
    private Context mContext;
    @BindView(R.id.tab_classify_left_recyclerview)
    RecyclerView leftRecyclerview;
    @BindView(R.id.tab_classify_right_recyclerview)
    RecyclerView rightRecyclerview;
    @BindView(R.id.tab_classify_swiperefreshlayout)
    SwipeRefreshLayout swipeRefreshLayout;

    private CommonAdapter commonAdapter;
    private LoadMoreWrapper loadMoreWrapper;
    /**
     * Next page to request, counted from 1. It is reset to 1 on the initial load, on refresh and
     * on a tab change, and it goes up only after a successful response is appended.
     */
    private int pagerIndex = 1;
    private int pagerSize = 15;
    /**
     * Page count worked out from the total in the last response. Load-more stops requesting once
     * pagerIndex passes it. It starts at 0 until the first response arrives.
     */
    private int maxPager = 0;
    private List<SearchLiveCourseEntity> searchLiveCourseEntities;
    private SearchMainPresenter presenter;
    private CommonAdapter horizontalAdapter;
    private List<CooperateChilModel> titles = new ArrayList<>();
    /**
     * Status filter sent with every request. It is null until a tab is clicked, and then holds
     * that tab's class id: "0", "1", "3" or "2".
     */
    private String status;
    /**
     * Category sent with every request, taken from the first child of the passed CooperateModel.
     * It stays null when the model is null or has no children.
     */
    private String categor_id;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is kept across view recreation, so inflation happens only once, while
        // binding, presenter creation and initView run on every call.
        if (tabClassifyView == null) {
            tabClassifyView = inflater.inflate(R.layout.fragment_public_template_article, container, false);
        }
        unbinder = ButterKnife.bind(this, tabClassifyView);
        mContext = getContext();
        presenter = new SearchMainPresenter(this, getActivity());
        initView();
        return tabClassifyView;
    }


    /**
     * Stores the category model under "cooperateModel" and the tid under "tid"; initView reads the
     * model back from its key.
     */
    public static PublicTemplateLiveCourseFragment newInstance(CooperateModel categorEntity, int center, String mTid) {
        PublicTemplateLiveCourseFragment recommendSmallRingFragment = new PublicTemplateLiveCourseFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("cooperateModel", categorEntity);
        bundle.putString("tid", mTid);
        recommendSmallRingFragment.setArguments(bundle);
        return recommendSmallRingFragment;
    }


    private void initView() {
        // Arguments must have been set, as newInstance does; with no arguments this call throws.
        CooperateModel aSerializable = (CooperateModel) getArguments().getSerializable("cooperateModel");
        // Cleared because initView runs again each time the view is created, while this field
        // keeps the tabs added before.
        titles.clear();
        status = null;
        if (aSerializable != null) {
            if (aSerializable.getChildren() != null && aSerializable.getChildren().size() > 0) {
                categor_id = aSerializable.getChildren().get(0).getCategor_id();
            }
        }
        // The class ids "1", "2" and "3" are the same status codes that setCourseLiveData labels.
        // The first tab ("0") starts selected, while status is reset to null, so the first load
        // sends a null status.
        titles.add(new CooperateChilModel(categor_id,"0", "全部", true));
        titles.add(new CooperateChilModel(categor_id,"1", "未开始", false));
        titles.add(new CooperateChilModel(categor_id,"3", "直播中", false));
        titles.add(new CooperateChilModel(categor_id,"2", "已结束", false));

        swipeRefreshLayout.setColorSchemeResources(android.R.color.black,
                android.R.color.holo_blue_light, android.R.color.holo_red_light,
                android.R.color.holo_orange_light);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts at page 1 with the current filter; getCourseLiveListSucess then
                // clears the old rows before adding the new ones.
                pagerIndex = 1;
                presenter.getPublicTemplateCourseLiveListDatas(pagerSize, pagerIndex, status, categor_id);
            }
        });
        // The list outlives view recreation, and the adapter below wraps this same list object, so
        // later clear and addAll calls show up in it.
        if (searchLiveCourseEntities == null) {
            searchLiveCourseEntities = new ArrayList<>();
        }

        ZhiYueLayoutManager layoutManager = new ZhiYueLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        leftRecyclerview.setLayoutManager(layoutManager);
        leftRecyclerview.setOverScrollMode(View.OVER_SCROLL_NEVER);

        // onBindViewHolder is overridden to draw each tab through setBindViewHolderData, so
        // convert is left empty.
        horizontalAdapter = new CommonAdapter<CooperateChilModel>(mContext, R.layout.item_cooperate_top, titles) {
            @Override
            public void onBindViewHolder(ViewHolder holder, int position) {
                setBindViewHolderData(holder, titles.get(position), position);
            }

            @Override
            protected void convert(ViewHolder holder, CooperateChilModel cooperateChilModel, int position) {
            }
        };
        leftRecyclerview.setAdapter(horizontalAdapter);
        horizontalAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                moveToMiddle(view);
                // Clicking the tab that is already selected only scrolls it. Otherwise that tab
                // becomes the only selected one, its class id and category become the filter, and
                // page 1 is requested.
                if (!titles.get(position).isSelcted()) {
                    pagerIndex = 1;
                    titles.get(position).setSelcted(true);
                    status = titles.get(position).getClass_id();
                    categor_id = titles.get(position).getCategor_id();
                    for (int i = 0; i < titles.size(); i++) {
                        if (position != i) {
                            if (titles.get(i).isSelcted()) {
                                titles.get(i).setSelcted(false);
                            }
                        }
                    }
                    presenter.getPublicTemplateCourseLiveListDatas(pagerSize, pagerIndex, status, categor_id);
                    horizontalAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rightRecyclerview.setLayoutManager(linearLayoutManager);
        ColorDecoration decoration = new ColorDecoration();
        decoration.setColor(ContextCompat.getColor(mContext, R.color.font_ebebeb))
                .setDividerHeight(Utils.dip2px(mContext, 1));
        // Keeps the divider from being added a second time when initView runs again on the same
        // retained view.
        if (rightRecyclerview.getItemDecorationCount() == 0) {
            rightRecyclerview.addItemDecoration(decoration);
        }
        commonAdapter = new CommonAdapter<SearchLiveCourseEntity>(mContext, R.layout.item_fragment_public_template_live, searchLiveCourseEntities) {
            @Override
            public void onBindViewHolder(ViewHolder holder, int position) {
                setConvertView(holder, searchLiveCourseEntities.get(position), position);

            }

            @Override
            protected void convert(ViewHolder holder, SearchLiveCourseEntity liveCourseEntity, int position) {

            }
        };
        commonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Tapping a course only shows a hint toast; nothing opens from here.
                ToastUtils.showToast(getContext(), getContext().getString(R.string.live_video_no_data_hint));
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
                // Example: a TotalCount of 31 with pagerSize 15 gives maxPager 3. After pages 1 to
                // 3 load, pagerIndex is 4, so the wrapper is marked as having no more data.
                if (pagerIndex <= maxPager) {
                    presenter.getPublicTemplateCourseLiveListDatas(pagerSize, pagerIndex, status, categor_id);
                } else {
                    loadMoreWrapper.setNoMoreData(Integer.valueOf(pagerSize));
                }
            }
        });
        rightRecyclerview.setAdapter(loadMoreWrapper);
        pagerIndex = 1;
        presenter.getPublicTemplateCourseLiveListDatas(pagerSize, pagerIndex, status, categor_id);

    }

    private void setBindViewHolderData(ViewHolder holder, CooperateChilModel searchCourseTitleEntity, int position) {

        // The separator line is hidden for the first tab only; INVISIBLE keeps its space in the
        // layout.
        holder.getView(R.id.vertical_line).setVisibility(position == 0 ? View.INVISIBLE : View.VISIBLE);

        TextView tv = (TextView) holder.getView(R.id.medical_parent_item_context);
        if (searchCourseTitleEntity.isSelcted()) {
            int blodType = Typeface.BOLD;
            tv.setTypeface(Typeface.defaultFromStyle(blodType));
            tv.setTextColor(ResourceUtils.getColor(R.color.font_72B18B));
        } else {
            tv.setTextColor(ResourceUtils.getColor(R.color.font_333333));
            int blodType = Typeface.NORMAL;
            tv.setTypeface(Typeface.defaultFromStyle(blodType));
        }
        tv.setText(searchCourseTitleEntity.getClass_name());
    }

    // Scrolls the tab strip so that the clicked tab ends up centred on screen.
    public void moveToMiddle(View clkView) {
        // Example: a tab 200px wide whose left edge is at 700 in a strip on a 1080px screen gives
        // 700 - (540 - 100) = 260. The strip scrolls 260px, which puts the tab's centre at 540
        // when the strip starts at the screen's left edge.
        int left = clkView.getWidth();
        int width = getResources().getDisplayMetrics().widthPixels;
        int scroll_x = clkView.getLeft() - (width / 2 - left / 2);
        leftRecyclerview.scrollBy(scroll_x, 0);
    }

    private void setConvertView(ViewHolder holder, SearchLiveCourseEntity liveCourseEntity, int position) {
        holder.getView(R.id.searchitem_course_live_interval_time).setVisibility(View.INVISIBLE);
        holder.setText(R.id.searchitem_course_live_time, liveCourseEntity.getStarted_at());
        TextView view = (TextView) holder.getView(R.id.searchitem_coureLiveView);
        setCourseLiveData(liveCourseEntity.getStatus(), view);
        TextView priceView = (TextView) holder.getView(R.id.searchitem_course_live_price);
        VipOriginalPriceView viewById = (VipOriginalPriceView) holder.getView(R.id.vipOriginalPrice);
        TextView tvVipLogo = (TextView) holder.getView(R.id.tvVipLogo);
        // Courses members can watch show only the VIP badge. The price views are made INVISIBLE
        // rather than GONE, so the row keeps its layout.
        if (liveCourseEntity.getIs_member_watch() == 1) {
            tvVipLogo.setVisibility(View.VISIBLE);
            viewById.setVisibility(View.INVISIBLE);
            priceView.setVisibility(View.INVISIBLE);
        } else {
            tvVipLogo.setVisibility(View.GONE);
            priceView.setVisibility(View.VISIBLE);
            // The price string is divided by 100, so "1990" shows as 19.9, and an empty or null
            // price becomes 0. A string that is not a number makes parseDouble throw
            // NumberFormatException.
            double price = Double.parseDouble(TextUtils.isEmpty(liveCourseEntity.getPrice()) ? "0" : liveCourseEntity.getPrice()) / 100.0;
            StringUtils.getPriceColor(priceView, price);
            if (liveCourseEntity.getIs_show() == 1) {
                viewById.setVisibility(View.VISIBLE);
                viewById.setVipOriginalPrice(liveCourseEntity.getMember_price());
            } else {
                viewById.setVisibility(View.INVISIBLE);
            }
        }
        TextView tv = (TextView) holder.getView(R.id.searchitem_course_live_title);
        tv.setText(liveCourseEntity.getName());
        GlideRoundTransform roundTransform = new GlideRoundTransform(mContext, 8);
        // The cover is fitted with FitCenter first and then passed through the project's
        // GlideRoundTransform.
        Glide.with(mContext).load(liveCourseEntity.getCover()).transform(new FitCenter(), roundTransform).
                into((ImageView) holder.getView(R.id.searchitem_course_live_image));
    }

    /**
     * Only codes 1 to 4 set a label. Any other code leaves the text unchanged, which in a recycled
     * row can be the previous course's label.
     */
    public void setCourseLiveData(int status, TextView textView) {
        if (status == 1) {
            textView.setText("未开始");
        } else if (status == 2) {
            textView.setText("已结束");
        } else if (status == 3) {
            textView.setText("直播中");
        } else if (status == 4) {
            textView.setText("已过期");
        }
    }

    @Override
    public void updateNetworkData(Object... obj) {

    }

    @Override
    public Context getCurrentContext() {
        return mContext;
    }

    @Override
    public void getSearchMainDatasSucess(Object arrayList, int TotalCount) {


    }

    @Override
    public void getCourseLiveListSucess(String liveCourseEntityList, int TotalCount) {
        // Stops the refresh spinner whether this response came from a refresh, a tab change or
        // load-more.
        if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
        if (searchLiveCourseEntities == null) {
            searchLiveCourseEntities = new ArrayList<>();
        }

        // A page-1 response replaces the rows and later pages append to them.
        if (pagerIndex == 1 && searchLiveCourseEntities.size() > 0) {
            searchLiveCourseEntities.clear();
        }
        // Ceiling division: a TotalCount of 30 gives 2 pages, 31 gives 3 and 0 gives 0.
        int sizeRemainder = TotalCount % Integer.valueOf(pagerSize) > 0 ? 1 : 0;
        maxPager = TotalCount / Integer.valueOf(pagerSize) + sizeRemainder;
        List<SearchLiveCourseEntity> liveCourseEntities = GsonUtils.jsonToList(liveCourseEntityList, SearchLiveCourseEntity.class);
        if (liveCourseEntities != null) {
            if (rightRecyclerview != null) {
                // The empty-state view appears for an empty page only while the list is on screen,
                // and any page with rows hides it.
                if (liveCourseEntities.size() == 0 && rightRecyclerview.isShown()) {
                    switchDefaultView(0, tabClassifyView);
                } else if (liveCourseEntities.size() > 0) {
                    hideDefaultView(tabClassifyView);
                }
                // The page moves forward only when the JSON parsed and the view still exists.
                pagerIndex = pagerIndex + 1;
                searchLiveCourseEntities.addAll(liveCourseEntities);
                loadMoreWrapper.notifyDataSetChanged();
            }
        } else {
            // Unparseable JSON shows the empty state and leaves pagerIndex and the rows unchanged.
            switchDefaultView(0, tabClassifyView);
        }
    }


    @Override
    public void getSearchMainDatasFail(String tips) {

    }

    @Override
    public void getCourseLiveListFail(String tips) {
        // The empty state appears only if nothing has loaded so far; rows already shown stay
        // visible when a later request fails.
        if (searchLiveCourseEntities.size() == 0) {
            switchDefaultView(0, tabClassifyView);
        }
        if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }
}
