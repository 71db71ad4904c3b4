/*
 * A fragment that shows a paged, pull-to-refresh list of live courses, filtered by a horizontal
 * row of status tabs. initView builds the tab strip and the vertical list, wraps the list adapter
 * in a LoadMoreWrapper, and asks SearchMainPresenter for the first page; the presenter answers
 * through getCourseLiveListSucess or getCourseLiveListFail. The fields pagerIndex, maxPager and
 * status are shared by the refresh listener, the tab click handler, the load-more listener and
 * those callbacks. Every request is first registered with the LateReplies instance, and both
 * callbacks return early when it reports the reply as stale.
 */
package com.elratra.trainingroom.module.main.activity.home;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.elratra.trainingroom.R;
import com.elratra.trainingroom.baseclass.BaseFragment;
import com.elratra.trainingroom.baseclass.adapter.base.CommonAdapter;
import com.elratra.trainingroom.baseclass.adapter.base.LoadMoreWrapper;
import com.elratra.trainingroom.baseclass.adapter.base.MultiItemTypeAdapter;
import com.elratra.trainingroom.baseclass.adapter.base.ViewHolder;
import com.elratra.trainingroom.module.main.widget.CoureLiveView;
import com.elratra.trainingroom.module.mine.model.WorkTypeModel;
import com.elratra.trainingroom.module.search.entity.SearchLiveCourseEntity;
import com.elratra.trainingroom.module.search.iview.ISearchMainView;
import com.elratra.trainingroom.module.search.presenter.SearchMainPresenter;
import com.elratra.trainingroom.utils.ColorDecoration;
import com.elratra.trainingroom.utils.GsonUtils;
import com.elratra.trainingroom.utils.LateReplies;
import com.elratra.trainingroom.utils.StringUtils;
import com.elratra.trainingroom.utils.ToastUtils;
import com.elratra.trainingroom.utils.Utils;
import com.elratra.trainingroom.utils.glide.GlideUtils;
import com.elratra.trainingroom.view.VipOriginalPriceView;
import com.elratra.trainingroom.widget.ZhiYueLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class HomeCourseLiveListFragment extends BaseFragment implements ISearchMainView {
    private Context mContext;
    private View mRootView;
    private SearchMainPresenter presenter;
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView,mFlowLayout;
    /**
     * Created before the list adapter. onBindViewHolder reads this field directly, and the success
     * callback clears and refills it in place rather than replacing it.
     */
    private List<SearchLiveCourseEntity> searchLiveCourseEntities;//数据列表
    private CommonAdapter commonAdapter;//适配器
    private CommonAdapter horizontalAdapter;
    private LoadMoreWrapper loadMoreWrapper;
    /**
     * Next page to request, not the last page loaded. It is reset to 1 on refresh or tab change
     * and raised by one after each parsed response.
     */
    private int pagerIndex = 1;//起始
    private int pagerSize = 15;//分页个数
    /**
     * Stays 0 until the first successful response, so a load-more request made before then reaches
     * the no-more-data branch.
     */
    private int maxPager = 0;//最大页数
    private final LateReplies replies = new LateReplies();
    private List<WorkTypeModel> titles = new ArrayList<>();
    private int status = 0;// 类型 0 全部 1 未开始 2 已结束 3 直播中

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is cached, so initView and the presenter setup run only once per
        // fragment instance, even if the view is requested again.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.home_onlinecourse_fragment, null);
            mContext = getContext();
            presenter = new SearchMainPresenter(this, getActivity());//进行绑定
            initView();
        }
        return mRootView;
    }

    private void initView() {
        // The tabs are ordered 0, 1, 3, 2, so the live tab sits before the ended tab. Requests use
        // each tab's id, not its position, as the status value.
        titles.add(new WorkTypeModel(0,"全部",true ));
        titles.add(new WorkTypeModel(1,"未开始",false ));
        titles.add(new WorkTypeModel(3,"直播中",false ));
        titles.add(new WorkTypeModel(2,"已结束",false ));

        swipeRefreshLayout = mRootView.findViewById(R.id.search_online_swiperelayout);
        recyclerView = mRootView.findViewById(R.id.search_online_recycleview);
        mFlowLayout = mRootView.findViewById(R.id.tabflowlayout);
        //设置下拉刷新
        swipeRefreshLayout.setColorSchemeResources(android.R.color.black,
                android.R.color.holo_blue_light,
                android.R.color.holo_red_light,
                android.R.color.holo_orange_light);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh keeps the current status filter and only restarts paging from page 1.
                pagerIndex = 1;
                replies.pageOneSent();
                presenter.getCourseLiveListDatas(pagerSize,pagerIndex,status);
            }
        });

        if(searchLiveCourseEntities==null){
            searchLiveCourseEntities = new ArrayList<>();
        }
        ZhiYueLayoutManager zhiYueLayoutManager = new ZhiYueLayoutManager(mContext);
        zhiYueLayoutManager.setOrientation(ZhiYueLayoutManager.HORIZONTAL);

        mFlowLayout.setLayoutManager(zhiYueLayoutManager);
        mFlowLayout.setOverScrollMode(View.OVER_SCROLL_NEVER);//去掉水纹
        horizontalAdapter = new CommonAdapter<WorkTypeModel>(mContext, R.layout.item_worktype_select, titles) {

            @Override
            public void onBindViewHolder(ViewHolder holder, int position) {
                // Binding is done here from titles rather than in convert, which is left empty.
                setBindViewHolderData(holder, titles.get(position));
            }

            @Override
            protected void convert(ViewHolder holder, WorkTypeModel workTypeModel, int position) {
            }
        };
        mFlowLayout.setAdapter(horizontalAdapter);

        horizontalAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
               // Runs on every tap, even on the tab that is already selected.
               moveToMiddle(view);

                // Tapping the selected tab does nothing more, so it neither refetches nor redraws.
                // Otherwise only the tapped tab stays selected, and its id becomes the new status.
                if(!titles.get(position).isSelected()){
                    pagerIndex = 1;//切换时，永远从第一页开始请求
                    titles.get(position).setSelected(true);
                    status = titles.get(position).getId();//获取点击的类型
                    for (int i = 0; i < titles.size(); i++) {
                        if (position != i){
                            if(titles.get(i).isSelected()){
                                titles.get(i).setSelected(false);
                            }
                        }
                    }
                    replies.pageOneSent();
                    presenter.getCourseLiveListDatas(pagerSize,pagerIndex,status);//进行请求
                    // Redraws every tab so that the old selection loses its highlighted style.
                    horizontalAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        LinearLayoutManager layoutManager1 = new LinearLayoutManager(mContext);
        layoutManager1.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager1);
        //分割线（未添加到列表）
        ColorDecoration decoration = new ColorDecoration();
        decoration.setColor(ContextCompat.getColor(mContext, R.color.font_ebebeb)).setDividerHeight( Utils.dip2px(mContext,1));
        commonAdapter = new CommonAdapter<SearchLiveCourseEntity>(mContext, R.layout.fragment_searchlive_course_item, searchLiveCourseEntities) {


            @Override
            public void onBindViewHolder(ViewHolder holder, int position) {
                // As with the tabs, binding reads the field list directly and convert stays empty.
                setConvertView(holder, searchLiveCourseEntities.get(position),position);
            }

            @Override
            protected void convert(ViewHolder holder, SearchLiveCourseEntity homeLiveCourseEntity, int position) {
            }
        };

        commonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Every row shows the same hint toast, whichever item is tapped.
                ToastUtils.showToast(getContext(),getContext().getString(R.string.live_video_no_data_hint));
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
                // Example: 31 results with pagerSize 15 give maxPager 3. Pages 1 to 3 load while
                // pagerIndex goes 2, 3, 4, and then 4 > 3 calls setNoMoreData.
                if (pagerIndex <= maxPager) {
                    replies.sent();
                    presenter.getCourseLiveListDatas(pagerSize,pagerIndex,status);
                } else {
                    loadMoreWrapper.setNoMoreData(pagerSize);
                }
            }
        });
        // The wrapper, not commonAdapter, is attached and notified, so it can append the load-more
        // footer row.
        recyclerView.setAdapter(loadMoreWrapper);//设置数据适配器

        //数据初始化
        replies.sent();
        presenter.getCourseLiveListDatas(pagerSize,pagerIndex,status);
    }


    //绑定标题的数据
    private void setBindViewHolderData(ViewHolder holder, WorkTypeModel workTypeModel) {
        TextView text = (TextView) holder.getView(R.id.item_worktype_select);
        text.setText(workTypeModel.getTitle());
        if (workTypeModel.isSelected()) {
            text.setBackground(ContextCompat.getDrawable(mContext, R.drawable.item_work_type_select_bg));
            text.setTextColor(ContextCompat.getColor(mContext, R.color.white));
        } else {
            text.setBackground(ContextCompat.getDrawable(mContext, R.drawable.item_work_type_bg));
            text.setTextColor(ContextCompat.getColor(mContext, R.color.font_666666));
        }
    }

    //移动RecyclerView item到中间
    public void moveToMiddle(View clkView) {
        // Example: screen 1080 px wide, item 200 px wide with left edge at 700. Then middle is
        // 540, the target left edge is 540 - 100 = 440, and t = 260, so the strip scrolls 260 px
        // and centres the item against the screen width.
        int s = clkView.getWidth();
        DisplayMetrics dm =  getResources().getDisplayMetrics();
        int screenWidth = dm.widthPixels;
        int itemLeft = clkView.getLeft() ;
        int middle = screenWidth/2;
        int t = itemLeft - (middle - s/2);
        mFlowLayout.scrollBy(t,0);
    }

    private void setConvertView(ViewHolder holder, SearchLiveCourseEntity courseEntity,int position) {
        holder.setText(R.id.searchitem_course_live_time, courseEntity.getStarted_at());

        CoureLiveView coureLiveView = holder.getView(R.id.searchitem_coureLiveView);
        coureLiveView.setCourseLiveData(courseEntity.getStatus());

        TextView price = (TextView) holder.getView(R.id.searchitem_course_live_price);
        VipOriginalPriceView vipOriginalPrice = (VipOriginalPriceView) holder.getView(R.id.vipOriginalPrice);
        final TextView tvVipLogo = (TextView) holder.getView(R.id.tvVipLogo);//会员可见标志
        // When is_member_watch is 1, only the member badge shows. Both price views use INVISIBLE,
        // so they keep their layout space and rows stay aligned.
        if (courseEntity.getIs_member_watch() == 1) {
            tvVipLogo.setVisibility(View.VISIBLE);
            //logo显示 价格不显示
            vipOriginalPrice.setVisibility(View.INVISIBLE);
            price.setVisibility(View.INVISIBLE);
        }else{
            tvVipLogo.setVisibility(View.GONE);
            price.setVisibility(View.VISIBLE);
            String get_price = courseEntity.getPrice();
            // A null or empty price counts as "0", and the value is divided by 100, so "1990" is
            // shown as 19.9. Double.parseDouble throws on non-numeric text.
            StringUtils.getPriceColor(price, Double.parseDouble(TextUtils.isEmpty(get_price)? "0" : get_price)/100);

            // The member price is shown only for non-member-watch courses whose is_show is 1.
            if(courseEntity.getIs_show()==1){
                vipOriginalPrice.setVisibility(View.VISIBLE);
                vipOriginalPrice.setVipOriginalPrice(courseEntity.getMember_price());
            }else{
                vipOriginalPrice.setVisibility(View.INVISIBLE);
            }
        }
        ((TextView) holder.getView(R.id.searchitem_course_live_title)).setText(courseEntity.getName());

        ImageView img = holder.getView(R.id.searchitem_course_live_image);
        String getcover = courseEntity.getCover();
        GlideUtils.setHttpImg(mContext, getcover, ( img ),   R.drawable.no_banner, 2, 8);
    }

    @Override
    public Context getCurrentContext() {
        // Returns the context taken in onCreateView, so it is null before the view is first
        // created.
        return mContext;
    }

    @Override
    public void getSearchMainDatasSucess(Object data, int TotalCount) {
    }

    @Override
    public void getSearchMainDatasFail(String msg) {

    }

    @Override
    public void getCourseLiveListSucess(String data, int TotalCount) {
        // The refresh spinner stops before the stale check, so it also stops when a stale reply is
        // dropped.
        if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
        if (replies.isStale()) {
            return;
        }
        //将字符串转换为课程列表
        if (searchLiveCourseEntities == null) {
            searchLiveCourseEntities = new ArrayList<>();
        }
        // Page 1 replaces the list, whether it came from the first load, a refresh or a tab
        // change, while later pages append to it.
        if (pagerIndex == 1 && searchLiveCourseEntities.size() > 0) {
            searchLiveCourseEntities.clear();
        }

        //总条数 + (1或0)
        maxPager = TotalCount / Integer.valueOf(pagerSize) + (TotalCount % Integer.valueOf(pagerSize) > 0 ? 1 : 0);//最大页数
        List<SearchLiveCourseEntity> object = GsonUtils.jsonToList(data, SearchLiveCourseEntity.class);
        if (object != null) {
            if (recyclerView != null) {
                // An empty page shows the default view only while the list is on screen. A
                // non-empty page hides it, and existing rows stay either way.
                if (object.size() == 0 && recyclerView.isShown()) {
                    switchDefaultView(0, mRootView);
                } else if (object.size() > 0) {
                    hideDefaultView(mRootView);
                }
                // pagerIndex advances for any parsed list, even an empty one, and nothing is added
                // when recyclerView is null.
                pagerIndex++;
                searchLiveCourseEntities.addAll(object);
                loadMoreWrapper.notifyDataSetChanged();
            }
        } else {
            // A response that does not parse into a list shows the default view, but pagerIndex
            // and the current rows stay unchanged.
            switchDefaultView(0, mRootView);
            loadMoreWrapper.notifyDataSetChanged();
        }
    }

    @Override
    public void getCourseLiveListFail(String msg) {
        // Unlike the success path, a stale failure returns before the refresh spinner is stopped.
        if (replies.isStale()) {
            return;
        }
        // The default view replaces the list only when nothing has loaded yet, so a failed later
        // page keeps the rows already shown.
        if (searchLiveCourseEntities.size() == 0) {   //网络请求失败 数据为空时处理界面显示
            switchDefaultView(0, mRootView);
        }
        if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void updateNetworkData(Object... obj) {
    }

}
