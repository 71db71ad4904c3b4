/*
 * Shows a vertical, paged list of courses and fetches each page through CourseRecommendPresenter
 * using a title name and a component id. The caller sets those two values before the view is
 * created, because initView sends the first request at once. The presenter answers through
 * updateCourseList or getDatasFail. The shared pageIndex names the next page to request and moves
 * forward only on success. Pull-to-refresh sets it back to 1, and load-more compares it with
 * maxPager, which comes from the reported total. Tapping a row opens VideoCourseActivity with that
 * course's id.
 */
package com.elratra.trainingroom.module.main.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.elratra.trainingroom.R;
import com.elratra.trainingroom.baseclass.BaseFragment;
import com.elratra.trainingroom.baseclass.adapter.base.CommonAdapter;
import com.elratra.trainingroom.baseclass.adapter.base.LoadMoreWrapper;
import com.elratra.trainingroom.baseclass.adapter.base.MultiItemTypeAdapter;
import com.elratra.trainingroom.baseclass.adapter.base.ViewHolder;
import com.elratra.trainingroom.module.course.activity.VideoCourseActivity;
import com.elratra.trainingroom.module.main.entity.TabHomeCourseClassModel;
import com.elratra.trainingroom.module.main.iview.ICourseRecommendView;
import com.elratra.trainingroom.module.main.presenter.CourseRecommendPresenter;
import com.elratra.trainingroom.utils.GlideRoundTransform;
import com.elratra.trainingroom.utils.SpaceItemDecoration;
import com.elratra.trainingroom.utils.StringUtils;
import com.elratra.trainingroom.utils.Utils;
import com.elratra.trainingroom.view.VipOriginalPriceView;

import java.util.ArrayList;
import java.util.List;

/**
 * 精选中各个子分类列表
 */
public class SelectClassListFragment extends BaseFragment implements ICourseRecommendView<List<TabHomeCourseClassModel>> {

    /**
     * Cached root view, so a second onCreateView reuses it and does not rebuild the list or repeat
     * the first request.
     */
    private View mRootView;
    private Context mContext;
    private RecyclerView tabHomeCourseLabalRcyleView;
    private CourseRecommendPresenter tabHomePresenter;
    private List<TabHomeCourseClassModel> courseClassModels;
    private CommonAdapter courseClassCommonAdapter;
    private int componentsId;
    private LoadMoreWrapper loadMoreWrapper;
    /**
     * Next page to fetch, not the last one shown; only updateCourseList advances it.
     */
    private int pageIndex = 1;  //列表当前页码
    private int pageSize = 15;  //每页数据
    private SwipeRefreshLayout refreshLayout;
    private String titleName = "";
    /**
     * Page count derived from the server total; it stays 0 until the first success, so an earlier
     * load-more call goes straight to setNoMoreData.
     */
    private int maxPager = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mRootView == null){
            mRootView = inflater.inflate(R.layout.tabhome_class_layout, container, false);
            mContext = getContext();
            tabHomePresenter = new CourseRecommendPresenter(this, getActivity());
            initView();
        }

        return mRootView;
    }

    private void initView() {
        tabHomeCourseLabalRcyleView = mRootView.findViewById(R.id.tabhome_class_recycleview);
        refreshLayout = mRootView.findViewById(R.id.tabhome_class_swipeview);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Going back to page 1 makes updateCourseList clear the old rows before adding the
                // fresh ones.
                pageIndex = 1;
                tabHomePresenter.getCourseLableDatas(pageIndex, pageSize, titleName, componentsId);
            }
        });
        tabHomeCourseLabalRcyleView.addItemDecoration(new SpaceItemDecoration(true, Utils.dip2px(mContext, 10)));
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        tabHomeCourseLabalRcyleView.setLayoutManager(layoutManager);
        courseClassModels = new ArrayList<>();
        // The adapter holds this same list object, so changes to courseClassModels appear after
        // the wrapper is notified.
        courseClassCommonAdapter = new CommonAdapter(mContext, R.layout.online_course_item, (ArrayList) courseClassModels) {
            @Override
            protected void convert(ViewHolder holders, Object o, int position) {

            }

            // Binding is done here through setConvertView with the typed model, which is why
            // convert is left empty.
            @Override
            public void onBindViewHolder(ViewHolder viewHolder, int i) {
                //绑定ViewHolder
                setConvertView(viewHolder, courseClassModels.get(i), i);
            }
        };
        courseClassCommonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                //课程列表item监听
                Intent intent = new Intent(mContext, VideoCourseActivity.class);
                intent.putExtra("id_course", courseClassModels.get(position).getId());
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        loadMoreWrapper = new LoadMoreWrapper(courseClassCommonAdapter);
        loadMoreWrapper.setNoMoreData(5);
        loadMoreWrapper.setLoadMoreView(R.layout.layout_load_more);
        loadMoreWrapper.setOnLoadMoreListener(new LoadMoreWrapper.OnLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                //回调加载更多
                if (pageIndex <= maxPager){
                    //加载下一页
                    tabHomePresenter.getCourseLableDatas(pageIndex, pageSize, titleName, componentsId);
                }else {
                    //没有更多数据
                    loadMoreWrapper.setNoMoreData();
                }
            }
        });
        tabHomeCourseLabalRcyleView.setAdapter(loadMoreWrapper);
        Log.e("titleName", titleName);
        // The first request reads titleName and componentsId as they are now, so both setters must
        // run before onCreateView.
        tabHomePresenter.getCourseLableDatas(pageIndex, pageSize, titleName, componentsId);
    }

    /**
     * Takes effect only for requests made after it is called.
     */
    public void setCourseTitleName(String courseTitleName){
        //设置分类名称
        this.titleName = courseTitleName;
    }

    public void setComponentsId(int componentsId){
        //主组件ID
        this.componentsId = componentsId;
    }

    /**
     * Stops the refresh spinner, then shows the message if there is one.
     */
    @Override
    public void getDatasFail(String msg, String url) {
        if (refreshLayout != null && refreshLayout.isRefreshing())
            refreshLayout.setRefreshing(false);
        // With pageIndex above 1, at least one page is already shown, so the footer switches to
        // no-more-data instead of retrying.
        if (pageIndex > 1 && loadMoreWrapper != null)
            loadMoreWrapper.setNoMoreData();
        if (mContext != null && !TextUtils.isEmpty(msg))
            Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }

    private void setConvertView(ViewHolder holder, final TabHomeCourseClassModel model, int position) {
        TextView onlinecourse_item_title = (TextView) holder.getView(R.id.onlinecourse_item_tilte); //标题
        onlinecourse_item_title.setText(model.getName());
        holder.setVisibility(R.id.onlinecourse_item_neworhot, View.GONE);

        ImageView onlinecourse_item_leftimg = holder.getView(R.id.onlinecourse_item_leftimg);

        holder.setVisibility(R.id.onlinecourse_item_seenum, View.GONE);
        Glide.with(mContext)
                .load(model.getCover())
                .placeholder(R.drawable.no_banner)
                .placeholder(R.drawable.no_banner)
                .transform(new GlideRoundTransform(mContext, 8))
                .into(onlinecourse_item_leftimg);
        holder.setText(R.id.onlinecourse_item_author, model.getTeacher_name());

        TextView onlinecourse_item_price = holder.getView(R.id.onlinecourse_item_price); //价格
        VipOriginalPriceView vipOriginalPriceView = holder.getView(R.id.vipOriginalPrice);//会员原价
        TextView tvVipLogo = holder.getView(R.id.tvVipLogo);//会员标记
        // Member-watch courses show only the member mark; the price views become INVISIBLE, which
        // keeps their space in the layout.
        if (model.getIs_member_watch() == 1){
            tvVipLogo.setVisibility(View.VISIBLE);
            vipOriginalPriceView.setVisibility(View.INVISIBLE);
            onlinecourse_item_price.setVisibility(View.INVISIBLE);
        }else {
            tvVipLogo.setVisibility(View.GONE);
            onlinecourse_item_price.setVisibility(View.VISIBLE);
            // An empty price counts as "0" and so shows as free; a non-numeric string makes
            // parseDouble throw NumberFormatException.
            String price = TextUtils.isEmpty(model.getTotal_price())?"0":model.getTotal_price();
            double prices = Double.parseDouble(price);
            if (prices <= 0.0) {
                onlinecourse_item_price.setText("免费");
                onlinecourse_item_price.setTextColor(ContextCompat.getColor(mContext, R.color.font_72B18B));
            } else {
                // The stored price is in hundredths, so 1990 is shown as 19.9.
                StringUtils.getPriceColor(onlinecourse_item_price, prices/100);
            }
            // The member price appears only for paid-view courses whose is_show is 1.
            if (model.getIs_show() == 1) {
                vipOriginalPriceView.setVisibility(View.VISIBLE);
                vipOriginalPriceView.setVipOriginalPrice(model.getMember_price());
            }else {
                vipOriginalPriceView.setVisibility(View.INVISIBLE);
            }
        }

    }

    @Override
    public void updateCourseList(List<TabHomeCourseClassModel> list, int count, String msg) {
        //更新精选中分类列表
        if (refreshLayout != null && refreshLayout.isRefreshing())
            refreshLayout.setRefreshing(false);
        // Clearing only on page 1 lets a refresh replace the rows while later pages append.
        if (pageIndex == 1 && courseClassModels.size()>0){
            courseClassModels.clear();
        }
        // Rounds up: a total of 31 with pageSize 15 gives 2 + 1 = 3 pages, and a total of 0 gives
        // 0.
        maxPager = count/pageSize + (count%pageSize > 0?1:0);
        courseClassModels.addAll(list);
        // The increment happens even when the list is empty, so the next load-more compares
        // against the new maxPager.
        pageIndex +=1;  //本次加载成功后，将页码+1
        // The empty-state view is shown only while the refresh layout is on screen; any rows hide
        // it again.
        if (courseClassModels.size() == 0 && refreshLayout.isShown()){
            switchDefaultView(0, mRootView);
        }else if(courseClassModels.size() > 0){
            hideDefaultView(mRootView);
        }
        // Notifies the wrapper, which owns the load-more footer, instead of the inner adapter.
        loadMoreWrapper.notifyDataSetChanged();
    }

    @Override
    public void updateNetworkData(Object... objects) {

    }

    @Override
    public Context getCurrentContext() {
        // Returns null, so callers of getCurrentContext get no context from this view.
        return null;
    }
}
