/*
 * Shows the study courses that match a search key as a paged, pull-to-refresh list, and opens a
 * course's detail page when a row is tapped. The host calls initDatas with a key, and
 * HLCourseListPresenter answers through getTrainRoomListSuccess or getTrainRoomListFail. The
 * fields pagerIndex, maxPager, searchKey and the course list are shared by the refresh, load-more
 * and result callbacks. A success appends the page, works out the last page number and moves
 * pagerIndex forward. A failure leaves pagerIndex where it was, so the next request asks for the
 * same page again.
 */
package com.elratra.trainingroom.module.search.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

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
import com.elratra.trainingroom.dialog.LoadingDialog;
import com.elratra.trainingroom.module.activities.activity.H5StudyDetailActivity;
import com.elratra.trainingroom.module.course.presenter.HLCourseListPresenter;
import com.elratra.trainingroom.module.main.entity.CursesStudyModel;
import com.elratra.trainingroom.module.search.iview.IStudyCourseView;
import com.elratra.trainingroom.network.course.response.CourseListStudyResponse;
import com.elratra.trainingroom.utils.StringToast;
import com.elratra.trainingroom.utils.StringUtils;
import com.elratra.trainingroom.utils.Utils;
import com.elratra.trainingroom.utils.glide.GlideUtils;
import com.elratra.trainingroom.view.VipOriginalPriceView;

import java.util.ArrayList;
import java.util.List;

public class StudyCourseFragment extends BaseFragment implements IStudyCourseView {

    private View mRootView;
    private Context mContext;
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    private CommonAdapter commonAdapter;
    private LoadMoreWrapper loadMoreWrapper;
    private HLCourseListPresenter presenter;
    private LoadingDialog loadingDialog;
    /**
     * Next page to request; it starts at 1 and goes up by one after each successful page.
     */
    private int pagerIndex = 1;//当前页
    private int pagerSize = 15;//每页数量
    /**
     * Last page number, worked out from the latest response; while it is 0, load-more reports no
     * more data.
     */
    private int maxPager = 0;//最大页码
    private String searchKey;
    private List<CursesStudyModel> searchOnlineCourseEntities;
    /**
     * Guards initDatas so that one search request is made until the flag is reset.
     */
    private boolean loadDataSuccess = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated only once and then reused, so the presenter, dialog and adapter are
        // not rebuilt when the fragment view is recreated.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.search_onlinecourse_fragment, null);

            mContext = getContext();
            if (loadingDialog == null && mContext != null) {
                loadingDialog = new LoadingDialog(mContext);
            }
            presenter = new HLCourseListPresenter(this, getActivity());
            initView();

        }
        return mRootView;
    }

    /**
     * 设置加载数据完成标识
     */
    public void setLoadDataSuccessTag(boolean loadState){
        // Passing false lets the next initDatas call run a new search; while it is true, initDatas
        // does nothing.
        loadDataSuccess=loadState;
    }


    private void initView(){
        swipeRefreshLayout = (SwipeRefreshLayout)mRootView.findViewById(R.id.search_online_swiperelayout) ;
        recyclerView = (RecyclerView)mRootView.findViewById(R.id.search_online_recycleview);

        //设置刷新圆圈的颜色
        swipeRefreshLayout.setColorSchemeResources(android.R.color.black,
                android.R.color.holo_blue_light, android.R.color.holo_red_light,
                android.R.color.holo_orange_light);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh with no search key makes no request, and the spinner stays as it is
                // until a callback stops it.
                if(!TextUtils.isEmpty(searchKey)) {
                    // Going back to page 1 makes the success callback clear the old rows before
                    // adding new ones.
                    pagerIndex = 1;
                    presenter.getSearchStudyCourseListDatas(pagerIndex,pagerSize,searchKey);
                }
            }
        });

        if (searchOnlineCourseEntities == null) {
            searchOnlineCourseEntities = new ArrayList<>();
        }

        LinearLayoutManager llManager = new LinearLayoutManager(mContext);
        llManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(llManager);
        commonAdapter = new CommonAdapter<CursesStudyModel>(mContext, R.layout.item_curses_study,searchOnlineCourseEntities) {

            @Override
            public void onBindViewHolder(ViewHolder holder, int position) {
                CursesStudyModel t = searchOnlineCourseEntities.get(position);
                setConvertView(holder,t,position);
            }

            @Override
            protected void convert(ViewHolder holder, CursesStudyModel cursesStudyModel, int position) {

            }
        };
        commonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                CursesStudyModel courseinfoEntity = searchOnlineCourseEntities.get(position);
                Intent intent = new Intent(mContext, H5StudyDetailActivity.class);
                // The course id is passed as a string under the "id_course" key.
                intent.putExtra("id_course", String.valueOf(courseinfoEntity.getId()));
                startActivity(intent);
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
                // Example: with a page size of 15 and a total of 31, maxPager is 3, so pages 2 and
                // 3 are requested and then no more data is shown.
                if(pagerIndex <= maxPager) {
                    presenter.getSearchStudyCourseListDatas(pagerIndex,pagerSize,searchKey);
                } else {
                    loadMoreWrapper.setNoMoreData();
                }

            }
        });
        recyclerView.setAdapter(loadMoreWrapper);

    }

    private void setConvertView(ViewHolder holder, final CursesStudyModel item, int position){

        GlideUtils.setHttpImg(mContext,item.getCover(),(ImageView)holder.getView(R.id.item_series_courses_image),
                R.drawable.no_banner,2,8);
        ImageSpan imageSpan = null;
        if (item.getTag_type() == 1) {
            imageSpan = new ImageSpan(mContext, R.mipmap.img_big_new_icon, ImageSpan.ALIGN_CENTER);
        } else if (item.getTag_type() == 2) {
            imageSpan = new ImageSpan(mContext, R.mipmap.img_big_hot_icon, ImageSpan.ALIGN_CENTER);
        }
        TextView nameTxv = (TextView)holder.getView(R.id.txv_name);
        if (imageSpan != null) {
            // Three spaces go in front of the name so that the image span can replace the first
            // character; the search key is highlighted when one is set.
            SpannableString spannableString = new SpannableString(TextUtils.isEmpty(searchKey) ? ("   " + item.getName()) : StringUtils.matcherSearchTitle(ContextCompat.getColor(mContext, R.color.font_72B18B), "   " + item.getName(), searchKey));
            //imageSpan的长度为1
            spannableString.setSpan(imageSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            nameTxv.setText(spannableString);
        } else {
            nameTxv.setText(TextUtils.isEmpty(searchKey) ? item.getName() : StringUtils.matcherSearchTitle(ContextCompat.getColor(mContext, R.color.font_72B18B), item.getName(), searchKey));
        }
        holder.setText(R.id.txv_num,String.format("%s人观看",Utils.getFilterNum(item.getVisit_num())))
                .setText(R.id.txv_open_time,item.getTime_range());

        TextView priceTxv = (TextView)holder.getView(R.id.txv_price);
        VipOriginalPriceView vipOriginalPriceView=(VipOriginalPriceView)holder.getView(R.id.vipOriginalPrice);
        TextView vipLogoTxv = (TextView)holder.getView(R.id.txv_vip_logo);
        //设置价格
        StringUtils.getPriceColorYun(priceTxv,item.getPrice(),true);
        // When members watch for free, only the VIP logo shows and both price views are hidden.
        if(item.getIs_member_watch()==1){//会员免费
            vipLogoTxv.setVisibility(View.VISIBLE);
            vipOriginalPriceView.setVisibility(View.GONE);
            priceTxv.setVisibility(View.GONE);
        }else{//会员不是免费
            vipLogoTxv.setVisibility(View.GONE);
            priceTxv.setVisibility(View.VISIBLE);
            StringUtils.getPriceColorYun(priceTxv,item.getPrice(),true);
            //设置vip原价
            if(item.getIs_show()==1 ){//判断会员价是否显示
                vipOriginalPriceView.setVisibility(View.VISIBLE);
                vipOriginalPriceView.setVipOriginalPrice(item.getMember_price());
            }else{
                vipOriginalPriceView.setVisibility(View.GONE);
            }
        }
        // Status codes 1, 2 and 3 map to sign-up, started and finished labels; any other value
        // leaves the text as it was.
        if(item.getStatus() == 1) {
            holder.setText(R.id.txv_status_name,"报名中");
        } else if(item.getStatus() == 2) {
            holder.setText(R.id.txv_status_name,"已开营");
        } else if(item.getStatus() == 3) {
            holder.setText(R.id.txv_status_name,"已结营");
        }
    }


    @Override
    public void updateNetworkData(Object... obj) {

    }

    public void initDatas(String key){
        // The flag is set before the request is sent, so repeat calls made while a search is
        // running are ignored.
        if(!loadDataSuccess) {
            loadDataSuccess=true;
            pagerIndex = 1;
            this.searchKey = key;
            // The context is read again here because this method can run before onCreateView has
            // set it.
            mContext=getContext();
            if(loadingDialog == null) {
                loadingDialog = new LoadingDialog(mContext);
            }
            loadingDialog.show();
            presenter.getSearchStudyCourseListDatas(pagerIndex,pagerSize,searchKey);
        }
    }

    @Override
    public Context getCurrentContext() {
        return mContext;
    }

    @Override
    public void getTrainRoomListSuccess(CourseListStudyResponse response) {

        if(loadingDialog != null) {
            loadingDialog.dismiss();
        }

        // A first-page response replaces the list, so the old rows are cleared and the refresh
        // spinner is stopped.
        if (pagerIndex == 1){
            if(searchOnlineCourseEntities != null && searchOnlineCourseEntities.size() > 0) {
                searchOnlineCourseEntities.clear();
                loadMoreWrapper.notifyDataSetChanged();
            }
            if(swipeRefreshLayout != null) {
                swipeRefreshLayout.setRefreshing(false);
            }
            // An empty first page shows the empty state (mode 0) and returns before pagerIndex is
            // increased.
            if(response.getList() == null || (response.getList() != null && response.getList().size() == 0)) {
                //没有数据
                switchDefaultView(0, mRootView);
                return;
            }

            if(response.getList() != null && response.getList().size() > 0) {
                hideDefaultView(mRootView);
            }


        }

        searchOnlineCourseEntities.addAll(response.getList());
        loadMoreWrapper.notifyDataSetChanged();
        int maxCount = response.getPageCount();
        // pageCount is used as a total item count and divided rounding up: 31 items with a page
        // size of 15 give 2 + 1 = 3 pages.
        maxPager = (maxCount/Integer.valueOf(pagerSize)) + ((maxCount%Integer.valueOf(pagerSize) > 0) ? 1 : 0);
        // Moving to the next page only after a success means that load-more asks for the page that
        // follows the one just added.
        pagerIndex++;

    }

    @Override
    public void getTrainRoomListFail(String message) {
        // A failure on the first page shows the error state (mode 1); later pages keep the rows
        // already loaded.
        if (pagerIndex == 1){
            switchDefaultView(1, mRootView);
        }

        StringToast.alert(mContext,message);

        if(loadingDialog != null) {
            loadingDialog.dismiss();
        }
        swipeRefreshLayout.setRefreshing(false);

    }


}
