/*
 * Shows the online-course results of a search as a paged list that supports pull-to-refresh and
 * load-more. A caller passes a keyword to initDatas, which asks HLCourseListPresenter for page 1.
 * The presenter calls back getTrainRoomListSuccess or getTrainRoomListFail, and these fill or
 * reset the shared course list. The page counters pagerIndex and maxPager decide what the refresh
 * and load-more listeners request next. Each row is bound in setConvertView, which highlights the
 * keyword, adds a tag icon and chooses between the VIP badge and a price display.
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
import com.elratra.trainingroom.module.course.activity.VideoCourseActivity;
import com.elratra.trainingroom.module.course.entity.TeacherEntity;
import com.elratra.trainingroom.module.course.presenter.HLCourseListPresenter;
import com.elratra.trainingroom.module.search.iview.IOnlineCourseView;
import com.elratra.trainingroom.module.xiaoke.SmallShellVideoCourseActivity;
import com.elratra.trainingroom.network.course.response.CourseListResponse;
import com.elratra.trainingroom.network.course.response.CourseModel;
import com.elratra.trainingroom.utils.StringToast;
import com.elratra.trainingroom.utils.StringUtils;
import com.elratra.trainingroom.utils.Utils;
import com.elratra.trainingroom.utils.glide.GlideUtils;
import com.elratra.trainingroom.view.VipOriginalPriceView;

import java.util.ArrayList;
import java.util.List;

public class OnlineCourseFragment extends BaseFragment implements IOnlineCourseView {
    private View mRootView;
    private LoadingDialog loadingDialog;
    private RecyclerView recyclerView;
    private Context mContext;
    private SwipeRefreshLayout swipeRefreshLayout;
    private HLCourseListPresenter presenter;

    private CommonAdapter commonAdapter;
    private List<CourseModel> searchOnlineCourseEntities;
    private LoadMoreWrapper loadMoreWrapper;
    /**
     * Next page to request. It starts at 1, goes back to 1 for a new search or a refresh, and
     * moves forward only after a successful response.
     */
    private int pagerIndex = 1;
    private String pagerSize = "15";//条数
    /**
     * Number of pages taken from the last successful response. It stays 0 until then, so a
     * load-more request before the first success only marks the list as having no more data.
     */
    private int maxPager = 0;
    private String categorId="0";//二级目录id
    private String classId="0";//单品下分类id
    private String searchKey;//搜索关键字
    private String sort="1";//排序
    /**
     * Guard that stops initDatas from searching again until setLoadDataSuccessTag(false) clears
     * it.
     */
    private boolean loadDataSuccess = false;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view and everything built in initView are created once and reused when the
        // fragment's view is created again.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.search_onlinecourse_fragment,null);
            mContext = getContext();
            if (loadingDialog == null) {
                if (mContext != null) {
                    loadingDialog = new LoadingDialog(mContext);
                }
            }
            // The presenter is assigned only here, so initDatas and the listeners depend on
            // onCreateView having run first.
            presenter = new HLCourseListPresenter(this,getActivity());
            initView();
        }
        return mRootView;
    }
    //设置是否已加载数据
    public void setLoadDataSuccessTag(boolean loadDataSuccess){
        this.loadDataSuccess = loadDataSuccess;
    }
    private void initView(){
        swipeRefreshLayout = mRootView.findViewById(R.id.search_online_swiperelayout);
        recyclerView = mRootView.findViewById(R.id.search_online_recycleview);
        swipeRefreshLayout.setColorSchemeResources(android.R.color.black, android.R.color.holo_blue_light,
                android.R.color.holo_red_light, android.R.color.holo_orange_light);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh runs only once a keyword exists. Going back to page 1 makes the
                // success callback clear the old rows before adding new ones.
                if(!TextUtils.isEmpty(searchKey)){
                    pagerIndex = 1;
                    presenter.getSearchCourseListDatas(String.valueOf(pagerIndex),pagerSize,searchKey,categorId,classId,sort);
                }
            }
        });
        if (searchOnlineCourseEntities == null) {
            searchOnlineCourseEntities = new ArrayList<>();
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // Rows are bound through setConvertView by overriding onBindViewHolder, so the convert
        // method is left empty.
        commonAdapter = new CommonAdapter(mContext,R.layout.item_online_course_frament_search,searchOnlineCourseEntities) {
            @Override
            public void onBindViewHolder(ViewHolder holder, int position) {
                setConvertView(holder,searchOnlineCourseEntities.get(position),position);
            }

            @Override
            protected void convert(ViewHolder holder, Object o, int position) {

            }
        };
        commonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // A partner_type of 0 opens VideoCourseActivity and any other value opens
                // SmallShellVideoCourseActivity. Both receive the course id under "id_course".
                CourseModel choiceCourseEntity = searchOnlineCourseEntities.get(position);
                Intent intent;
                if (choiceCourseEntity.getPartner_type() == 0) {
                    intent = new Intent(mContext, VideoCourseActivity.class);
                } else {
                    intent = new Intent(mContext, SmallShellVideoCourseActivity.class);
                }
                intent.putExtra("id_course",choiceCourseEntity.getId());
                startActivity(intent);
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
                // Example: after page 1 of a 32-item result, pagerIndex is 2 and maxPager is 3, so
                // pages 2 and 3 are fetched. At pagerIndex 4 the wrapper is told there is no more
                // data.
                if(pagerIndex<=maxPager){
                    presenter.getSearchCourseListDatas(String.valueOf(pagerIndex),pagerSize,searchKey,categorId,classId,sort);
                }else {
                    loadMoreWrapper.setNoMoreData();
                }
            }
        });
        recyclerView.setAdapter(loadMoreWrapper);
    }
    private void setConvertView(ViewHolder holder, final CourseModel choiceCourseEntity, int position) {
        TextView titleTv = (TextView) holder.getView(R.id.tabhome_course_titletv);
        TextView content = (TextView) holder.getView(R.id.tabhome_course_lessions_name);
        ImageSpan imageSpan = null;
        // A tag_type of 1 gets the new icon and 2 gets the hot icon. Any other value shows a plain
        // title.
        if(choiceCourseEntity.getTag_type() == 1){
            imageSpan = new ImageSpan(mContext, R.mipmap.img_big_new_icon, 2);
        } else if (choiceCourseEntity.getTag_type() == 2){
            imageSpan = new ImageSpan(mContext, R.mipmap.img_big_hot_icon, 2);
        }
        if(imageSpan != null){
            // The title is padded with three spaces before highlighting. The span then covers only
            // index 0, so the icon replaces the first space and the other two keep a gap before
            // the name.
            String title = "   "+choiceCourseEntity.getName();
            SpannableString spannableString;
            if(TextUtils.isEmpty(searchKey)){
                spannableString = new SpannableString(title);
            }else {
                spannableString = new SpannableString(StringUtils.matcherSearchTitle(ContextCompat.getColor(mContext, R.color.font_72B18B),title,searchKey));
            }
            spannableString.setSpan(imageSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            titleTv.setText(spannableString);
        } else {
            titleTv.setText(TextUtils.isEmpty(searchKey)?choiceCourseEntity.getName():StringUtils.matcherSearchTitle(ContextCompat.getColor(mContext, R.color.font_72B18B),choiceCourseEntity.getName(),searchKey));
        }
        content.setText(TextUtils.isEmpty(searchKey)?choiceCourseEntity.getLessions_name():StringUtils.matcherSearchTitle(ContextCompat.getColor(mContext, R.color.font_72B18B),choiceCourseEntity.getLessions_name(),searchKey));
        // The divider is hidden on the last row and shown again on the others, because recycled
        // holders keep whatever visibility they had before.
        if (position == searchOnlineCourseEntities.size() - 1) {
            View lineView = holder.getView(R.id.line_view);
            lineView.setVisibility(View.INVISIBLE);
        } else {
            View lineView = holder.getView(R.id.line_view);
            lineView.setVisibility(View.VISIBLE);
        }
        ImageView imageView = (ImageView) holder.getView(R.id.tabhome_course_img);
        GlideUtils.setHttpImg(mContext, choiceCourseEntity.getCover(), imageView, R.drawable.no_banner,
                2, 8);
        // Only the first teacher's name and portrait are shown. With no teachers these views are
        // left as they are.
        if (choiceCourseEntity.getTeacher_arr() != null && choiceCourseEntity.getTeacher_arr().size() > 0) {
            ImageView teacherHeadimage = (ImageView) holder.getView(R.id.tabhome_course_headimage);
            holder.setText(R.id.tabhome_course_contexttv, choiceCourseEntity.getTeacher_arr().get(0).getName());
            GlideUtils.setHttpImg(mContext, choiceCourseEntity.getTeacher_arr().get(0).getPortrait(), teacherHeadimage, R.mipmap.head_default_image, 1);
        }

        TextView tabhome_course_pricetv = (TextView) holder.getView(R.id.tabhome_course_pricetv);
        VipOriginalPriceView vipOriginalPrice = (VipOriginalPriceView) holder.getView(R.id.vipOriginalPrice);
        TextView tvVipLogo = (TextView) holder.getView(R.id.tvVipLogo);
        // For member-watch courses only the VIP badge is shown. The price and VIP price views
        // become INVISIBLE, so they keep their space in the row.
        if (choiceCourseEntity.getIs_member_watch() == 1) {
            tvVipLogo.setVisibility(View.VISIBLE);//会员vip显示 其他隐藏
            vipOriginalPrice.setVisibility(View.INVISIBLE);
            tabhome_course_pricetv.setVisibility(View.INVISIBLE);
        } else {
            tvVipLogo.setVisibility(View.GONE);
            tabhome_course_pricetv.setVisibility(View.VISIBLE);
            // The price string is divided by 100 before it is formatted, and an empty string
            // counts as 0. For example, "1990" becomes 19.9.
            StringUtils.getPriceColor(tabhome_course_pricetv, Double.parseDouble(TextUtils.isEmpty(choiceCourseEntity.getPrice())?"0":choiceCourseEntity.getPrice()) / 100);
            if (choiceCourseEntity.getIs_show() == 1) {
                vipOriginalPrice.setVisibility(View.VISIBLE);
                vipOriginalPrice.setVipOriginalPrice(choiceCourseEntity.getMember_price());
            } else {
                vipOriginalPrice.setVisibility(View.INVISIBLE);
            }
        }
        // The visit count is parsed as an integer, formatted by Utils.getFilterNum and followed by
        // the viewer suffix.
        holder.setText(R.id.onlinecourse_item_seenum, Utils.getFilterNum(Integer.parseInt(choiceCourseEntity.getVisit_num())) + "人观看");
    }
    public void initDatas(String searchKey){
        // The flag is set before the request, so repeated calls while it is set do nothing.
        if(!loadDataSuccess){
            loadDataSuccess = true;
            pagerIndex = 1;
            this.searchKey = searchKey;
            mContext = getContext();
            // A null context means the fragment is not attached. The flag is cleared again so a
            // later call can retry.
            if (mContext == null) {
                loadDataSuccess = false;
                return;
            }
            if (loadingDialog == null) {
                loadingDialog = new LoadingDialog(mContext);
            }
            loadingDialog.show();
            presenter.getSearchCourseListDatas(String.valueOf(pagerIndex),pagerSize,searchKey,categorId,classId,sort);
        }
    }
    @Override
    public void updateNetworkData(Object... objects) {

    }

    @Override
    public Context getCurrentContext() {
        return mContext;
    }

    @Override
    public void getTrainRoomListSuccess(CourseListResponse courseListResponse) {
        if(loadingDialog!=null){
            loadingDialog.dismiss();
        }
        // Page 1 means a new search or a refresh, so the old rows are dropped and the refresh
        // spinner is stopped.
        if(pagerIndex == 1){
            if(searchOnlineCourseEntities!=null && searchOnlineCourseEntities.size()>0){
                searchOnlineCourseEntities.clear();
            }
            if(swipeRefreshLayout!=null){
                swipeRefreshLayout.setRefreshing(false);
            }
            //第一页为0数据时显示默认页
            if(courseListResponse.getList() == null ||(courseListResponse.getList() != null && courseListResponse.getList().size() == 0)){
                // An empty first page shows default view 0 and returns early, leaving maxPager and
                // pagerIndex unchanged.
                loadMoreWrapper.notifyDataSetChanged();
                switchDefaultView(0,mRootView);
                return;
            }else if(courseListResponse.getList() != null && courseListResponse.getList().size() > 0){
                hideDefaultView(mRootView);
            }
        }
        searchOnlineCourseEntities.addAll(courseListResponse.getList());
        loadMoreWrapper.notifyDataSetChanged();
        // Per the field's own note, this value is the total number of items, not a page count.
        int pageCount = courseListResponse.getPageCount();//总条数
        // Ceiling division by the page size: 32 items at 15 per page gives 2 + 1 = 3 pages, and 30
        // items gives exactly 2.
        maxPager = (pageCount/Integer.valueOf(pagerSize)) + (pageCount%Integer.valueOf(pagerSize)>0?1:0);
        pagerIndex = pagerIndex+1;
    }

    @Override
    public void getTrainRoomListFail(String msg) {
        // A failure on the first page shows default view 1. pagerIndex is not advanced, so the
        // next load-more asks for the same page again.
        if(pagerIndex == 1){
            switchDefaultView(1,mRootView);
        }
        StringToast.alert(mContext,msg);
        if(loadingDialog!=null){
            loadingDialog.dismiss();
        }
        swipeRefreshLayout.setRefreshing(false);
    }
}
