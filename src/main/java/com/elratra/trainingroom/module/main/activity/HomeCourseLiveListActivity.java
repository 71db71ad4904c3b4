/*
 * Shows a paged, pull-to-refresh list of live courses for the componentsId from the Intent,
 * reusing CourseRecommendPresenter and its view interface. initView finds the views by id, builds
 * a CommonAdapter wrapped in a LoadMoreWrapper, and requests page 1; the presenter replies through
 * updateCourseList or getDatasFail. pagerIndex and maxPager are the paging state shared by the
 * refresh listener, the load-more listener and the reply: a reply with rows advances pagerIndex,
 * and a refresh resets it to 1. Rows are filled by setConvertView, which shows either a member
 * badge or the price display.
 */
package com.elratra.trainingroom.module.main.activity;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.elratra.trainingroom.R;
import com.elratra.trainingroom.baseclass.BaseActivity;
import com.elratra.trainingroom.baseclass.adapter.base.CommonAdapter;
import com.elratra.trainingroom.baseclass.adapter.base.LoadMoreWrapper;
import com.elratra.trainingroom.baseclass.adapter.base.MultiItemTypeAdapter;
import com.elratra.trainingroom.baseclass.adapter.base.ViewHolder;
import com.elratra.trainingroom.module.main.iview.ICourseRecommendView;
import com.elratra.trainingroom.module.main.presenter.CourseRecommendPresenter;
import com.elratra.trainingroom.module.main.widget.CoureLiveView;
import com.elratra.trainingroom.module.search.entity.SearchLiveCourseEntity;
import com.elratra.trainingroom.utils.ColorDecoration;
import com.elratra.trainingroom.utils.GlideRoundTransform;
import com.elratra.trainingroom.utils.StringUtils;
import com.elratra.trainingroom.utils.ToastUtils;
import com.elratra.trainingroom.utils.ViewTitleBar;
import com.elratra.trainingroom.view.VipOriginalPriceView;

import java.util.ArrayList;
import java.util.List;

public class HomeCourseLiveListActivity extends BaseActivity implements ICourseRecommendView<List<SearchLiveCourseEntity>> {
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    private List<SearchLiveCourseEntity> searchLiveCourseEntities;
    private CommonAdapter commonAdapter;
    private LoadMoreWrapper loadMoreWrapper;
    private CourseRecommendPresenter presenter;
    private Context mContext;

    /**
     * Next page to request; it advances only when a non-null list reaches updateCourseList.
     */
    private int pagerIndex=1;
    private int pagerSize = 15;
    /**
     * Stays 0 until the first reply, so a load-more before then goes straight to no-more-data.
     */
    private int maxPager = 0;
    private int componentsId;

    @Override
    protected void initialize(int layoutResID) {
        super.initialize(R.layout.activity_home_course_live_list);
        presenter = new CourseRecommendPresenter(this,this);
        mContext = this;
    }

    @Override
    protected void initView() {
        ViewTitleBar viewTitleBar = (ViewTitleBar)findViewById(R.id.forget_pwdtitleview);
        if (getIntent().hasExtra("headerName")) {
            viewTitleBar.setTitle(getIntent().getStringExtra("headerName"));
        } else {
            viewTitleBar.setTitle("直播列表");
        }
        viewTitleBar.setBackFinish(this);
        // -1 when the Intent has no componentsId; passed with every request.
        this.componentsId = getIntent().getIntExtra("componentsId",-1);
        swipeRefreshLayout = (SwipeRefreshLayout)findViewById(R.id.search_online_swiperelayout);
        recyclerView = (RecyclerView) findViewById(R.id.search_online_recycleview);
        swipeRefreshLayout.setColorSchemeResources(android.R.color.black, android.R.color.holo_blue_light,
                android.R.color.holo_red_light, android.R.color.holo_orange_light);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Page 1 makes updateCourseList clear the old rows first.
                pagerIndex=1;
                presenter.getCourseLiveListDatas(pagerSize,pagerIndex,componentsId);
            }
        });

        if(searchLiveCourseEntities == null){
            searchLiveCourseEntities = new ArrayList<>();
        }

        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        ColorDecoration colorDecoration = new ColorDecoration();
        colorDecoration.setColor(ContextCompat.getColor(mContext, R.color.font_ebebeb))
                .setDividerHeight(com.elratra.trainingroom.utils.Utils.dip2px(mContext,1));
        recyclerView.addItemDecoration(colorDecoration);
        // Rows are bound in the overridden onBindViewHolder, which reads the entity from
        // searchLiveCourseEntities by position and hands it to setConvertView; convert has no body
        // because of this.
        commonAdapter = new CommonAdapter(mContext,
                R.layout.fragment_searchlive_course_item,searchLiveCourseEntities) {
            @Override
            public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
                setConvertView(holder, searchLiveCourseEntities.get(position), position);
            }

            @Override
            protected void convert(ViewHolder holder, Object o, int position) {

            }
        };
        // Every tap shows the same hint toast, whatever the row.
        commonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                SearchLiveCourseEntity entity = searchLiveCourseEntities.get(position);
                ToastUtils.showToast(HomeCourseLiveListActivity.this, getString(R.string.live_video_no_data_hint));
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                return false;
            }
        });

        // The wrapper adds a load-more footer around commonAdapter and is the adapter the
        // RecyclerView receives, so data changes are notified on the wrapper.
        loadMoreWrapper = new LoadMoreWrapper(commonAdapter);
        loadMoreWrapper.setLoadMoreView(R.layout.layout_load_more);
        loadMoreWrapper.setOnLoadMoreListener(new LoadMoreWrapper.OnLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // With 40 rows and 15 per page maxPager is 3: pages 2 and 3 are requested, then
                // pagerIndex 4 switches the footer to no-more-data.
                if (pagerIndex <= maxPager) {
                    presenter.getCourseLiveListDatas(pagerSize, pagerIndex, componentsId);
                } else {
                    loadMoreWrapper.setNoMoreData();
                }
            }
        });
        recyclerView.setAdapter(loadMoreWrapper);
        presenter.getCourseLiveListDatas(pagerSize,pagerIndex,componentsId);
    }

    /**
     * Fills one row: start time, live status view, price area, title and cover image.
     */
    private void setConvertView(ViewHolder holder, SearchLiveCourseEntity searchLiveCourseEntity, int position){
        holder.setText(R.id.searchitem_course_live_time, searchLiveCourseEntity.getStarted_at());
        CoureLiveView coureLiveView = holder.getView(R.id.searchitem_coureLiveView);
        coureLiveView.setCourseLiveData(searchLiveCourseEntity.getStatus());
        TextView priceView=holder.getView(R.id.searchitem_course_live_price);
        VipOriginalPriceView vipOriginalPriceView = holder.getView(R.id.vipOriginalPrice);
        TextView tvVipLogo = holder.getView(R.id.tvVipLogo);

        // Member-watchable courses show only the VIP badge; INVISIBLE rather than GONE keeps the
        // price views' space in the row.
        if (searchLiveCourseEntity.getIs_member_watch() == 1) {
            tvVipLogo.setVisibility(View.VISIBLE);
            vipOriginalPriceView.setVisibility(View.INVISIBLE);
            priceView.setVisibility(View.INVISIBLE);
        } else {
            tvVipLogo.setVisibility(View.GONE);
            priceView.setVisibility(View.VISIBLE);
            // An empty price is read as 0, and the value is divided by 100 before display, so
            // "1990" becomes 19.9.
            Double mPrice=Double.parseDouble(TextUtils.isEmpty(searchLiveCourseEntity.getPrice())?"0":searchLiveCourseEntity.getPrice());
            StringUtils.getPriceColor(priceView,mPrice/100);
            // The member price appears only when is_show is 1; otherwise its space is kept but
            // hidden.
            if (searchLiveCourseEntity.getIs_show() == 1) {
                vipOriginalPriceView.setVisibility(View.VISIBLE);
                vipOriginalPriceView.setVipOriginalPrice(searchLiveCourseEntity.getMember_price());
            } else {
                vipOriginalPriceView.setVisibility(View.INVISIBLE);
            }
        }

        TextView textView=holder.getView(R.id.searchitem_course_live_title);
        textView.setText(searchLiveCourseEntity.getName());
        // Transforms apply in order: FitCenter first, then GlideRoundTransform.
        Glide.with(mContext).load(searchLiveCourseEntity.getCover())
                .transform(new FitCenter(), new GlideRoundTransform(mContext,5))
                .into((ImageView) holder.getView(R.id.searchitem_course_live_image));
    }

    @Override
    public Context getCurrentContext() {
        // mContext is set in initialize, so this returns the activity itself.
        return mContext;
    }


    @Override
    public void updateCourseList(List<SearchLiveCourseEntity> courseEntitys, int count, String tag) {
        // The spinner stops whether or not rows came back.
        if(swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()){
            swipeRefreshLayout.setRefreshing(false);
        }
        // Rounds up to whole pages: count 31 gives 2 + 1 = 3, count 30 gives 2, count 0 gives 0.
        maxPager = count / pagerSize + (count % pagerSize > 0 ? 1 : 0);
        // A null list shows the default view and leaves pagerIndex unchanged, so the next
        // load-more asks for the same page.
        if(courseEntitys != null){
            // If recyclerView is null the reply is dropped, and pagerIndex does not advance.
            if(recyclerView != null){
                if (pagerIndex == 1 && searchLiveCourseEntities.size() > 0) {
                    searchLiveCourseEntities.clear();
                }
                searchLiveCourseEntities.addAll(courseEntitys);
                // Empty results show the base class default view only while the list is visible;
                // any rows hide it.
                if(searchLiveCourseEntities.size() == 0 && recyclerView.isShown()){
                    switchDefaultView(0);
                }else if(searchLiveCourseEntities.size() > 0){
                    hideDefaultView();
                }
                // Advancing after the add means the next load-more asks for the following page.
                pagerIndex ++;
                loadMoreWrapper.notifyDataSetChanged();
            }
        }else{
            switchDefaultView(0);
        }
    }

    @Override
    public void updateNetworkData(Object... obj) {

    }

    @Override
    public void getDatasFail(String msg, String tag) {
        // A failure stops the refresh spinner and, on a later page, ends the load-more footer.
        // pagerIndex is unchanged, so a retry asks for the same page.
        if(swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()){
            swipeRefreshLayout.setRefreshing(false);
        }
        if (pagerIndex > 1) loadMoreWrapper.setNoMoreData();
    }
}
