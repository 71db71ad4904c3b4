/*
 * Shows the signed-in user's own posts in a paged, pull-to-refresh list and lets them like or
 * unlike each post. onCreate binds the views, then bindView sets up the title bar, a
 * TabCommunityPresenter, and an adapter wrapped in a LoadMoreWrapper, and asks for page one. The
 * presenter answers through the ITabCommunityView callbacks below. pageCurrent is shared by
 * refresh, load-more and the success handler: refresh resets it to 1, and each non-empty page
 * response advances it. A like tap stores the row index in postionPre, and the like and unlike
 * callbacks read it back to update that row.
 */
package com.elratra.trainingroom.module.mine.info;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elratra.trainingroom.R;
import com.elratra.trainingroom.baseclass.BaseActivity;
import com.elratra.trainingroom.baseclass.adapter.base.CommonAdapter;
import com.elratra.trainingroom.baseclass.adapter.base.LoadMoreWrapper;
import com.elratra.trainingroom.baseclass.adapter.base.MultiItemTypeAdapter;
import com.elratra.trainingroom.baseclass.adapter.base.ViewHolder;
import com.elratra.trainingroom.dialog.LoadingDialog;
import com.elratra.trainingroom.helper.UserHelper;
import com.elratra.trainingroom.module.main.activity.CommunityDetailsActivity;
import com.elratra.trainingroom.module.main.entity.CommunityEntity;
import com.elratra.trainingroom.module.main.entity.CommunityModel;
import com.elratra.trainingroom.module.main.iview.ITabCommunityView;
import com.elratra.trainingroom.module.main.presenter.TabCommunityPresenter;
import com.elratra.trainingroom.utils.StringToast;
import com.elratra.trainingroom.utils.TimeCountUtil;
import com.elratra.trainingroom.utils.ViewTitleBar;
import com.elratra.trainingroom.utils.glide.GlideUtils;

import java.util.ArrayList;

/**
 * 我的帖子
 */
public class MineCommunityActivity extends BaseActivity implements ITabCommunityView {
    private Context mContext;
    private TabCommunityPresenter tabCommunityPresenter;//网络请求
    /**
     * Backing list that the adapter reads directly, so every change to it must be followed by a
     * notify call on loadMoreWrapper.
     */
    private ArrayList<CommunityEntity> communityEntityArrayList;//adapter集合
    private CommonAdapter commonAdapter;//adapter
    private LoadMoreWrapper loadMoreWrapper;

    /**
     * Next page to request; starts at 1 and is incremented only by a non-empty page response.
     */
    private int pageCurrent = 1;//当前页
    private int pageSize = 15;//每页条数
    @BindView(R.id.mine_community_viewtitle)
    ViewTitleBar mineCommunityViewtitle;
    @BindView(R.id.mine_community_recycleview)
    RecyclerView mineCommunityRecycleview;
    @BindView(R.id.mine_community_swipeview)
    SwipeRefreshLayout mineCommunitySwipeview;
    /**
     * Upper bound for load-more: a page is requested only while pageCurrent is at most this value,
     * which is taken from a page-one response's total count. It stays 0 until then, so a load-more
     * before page one arrives marks the list as finished.
     */
    private int maxPager = 0;
    /**点赞**/
    private Drawable noLikeDrawable;//未点赞
    private Drawable likeDrawable;//已点赞
    private int resId_no_like = R.mipmap.comment_no_like;
    private int resId_like = R.mipmap.comment_like;
    private LoadingDialog loadingDialog;
    /**
     * Index of the row whose like button was tapped last; -1 until the first tap. A second tap
     * before the reply arrives overwrites it.
     */
    private int postionPre=-1;//点赞功能,记录当前的位置
    @Override
    protected void initialize(int layoutResID) {
        // The passed layout id is ignored; this screen always uses activity_mine_community.
        super.initialize(R.layout.activity_mine_community);
    }

    private void bindView(){
        mContext = this;
        noLikeDrawable = ContextCompat.getDrawable(this,resId_no_like);
        likeDrawable = ContextCompat.getDrawable(mContext,resId_like);
        // setCompoundDrawables draws nothing unless bounds are set, so both icons get a fixed 50
        // by 50 pixel box here.
        noLikeDrawable.setBounds(0,0,50,50);
        likeDrawable.setBounds(0,0,50,50);
        mineCommunityViewtitle.setTitle("我的帖子");
        mineCommunityViewtitle.setBackFinish(this);
        /**网络请求**/
        tabCommunityPresenter = new TabCommunityPresenter(this,this);
        /**下拉刷新**/
        mineCommunitySwipeview.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh restarts from page one; the success handler clears the list when it
                // sees pageCurrent equal to 1.
                pageCurrent = 1;
                tabCommunityPresenter.getMineCommunityDatas(pageCurrent,pageSize, UserHelper.getInstance().getUserInfo().getPhone());
            }
        });
        /**进行recylerview基础配置配置**/
        communityEntityArrayList = new ArrayList<>();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mineCommunityRecycleview.setLayoutManager(linearLayoutManager);
        /**配置adapter**/
        commonAdapter = new CommonAdapter(mContext, R.layout.item_mine_community,communityEntityArrayList) {
            @Override
            protected void convert(ViewHolder holder, Object o, int position) {

            }
            // Rows are filled here rather than in convert, which is left empty, by reading the
            // entity straight from communityEntityArrayList.
            @Override
            public void onBindViewHolder(ViewHolder holder, int position) {
                setConvertView(holder,communityEntityArrayList.get(position),position);
            }
        };
        commonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Status 2 marks a deleted post: tapping it only shows a toast and opens no
                // details.
                if (communityEntityArrayList.get(position).getStatus() == 2){
                    StringToast.alert(mContext,"该帖已删除");
                    return;
                }
                Intent intent = new Intent(mContext, CommunityDetailsActivity.class);
                intent.putExtra("communityId", communityEntityArrayList.get(position).getId());
                intent.putExtra("mine", true);//标识,是否来自我的帖子
                // Details is started for a result; onActivityResult reloads page one when the
                // result code is 10007.
                startActivityForResult(intent,10007);
            }
            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        /**配置加载更多item*/
        loadMoreWrapper = new LoadMoreWrapper(commonAdapter);
        loadMoreWrapper.setLoadMoreView(R.layout.layout_load_more);
        loadMoreWrapper.setOnLoadMoreListener(new LoadMoreWrapper.OnLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Example: after page one with a total count of 40, pageCurrent is 2 and 2 <= 40,
                // so page 2 is requested; once the check fails, the wrapper shows its no-more
                // footer.
                if( pageCurrent <= maxPager ){
                    tabCommunityPresenter.getMineCommunityDatas(pageCurrent,pageSize, UserHelper.getInstance().getUserInfo().getPhone());
                }else{
                    loadMoreWrapper.setNoMoreData();
                }
            }
        });
        /**配置setAdapter**/
        mineCommunityRecycleview.setAdapter(loadMoreWrapper);
        /**加载网络数据**/
        tabCommunityPresenter.getMineCommunityDatas(pageCurrent,pageSize, UserHelper.getInstance().getUserInfo().getPhone());

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result with code 10007 resets paging and reloads page one, so the list is rebuilt
        // from the server.
        if (resultCode == 10007){
            pageCurrent = 1;
            tabCommunityPresenter.getMineCommunityDatas(1, pageSize, UserHelper.getInstance().getUserInfo().getPhone());
        }
    }

    /**
     * 设置itemview数据并实现点赞功能
     * @param holder
     * @param communityEntity
     * @param postion
     */
    private void setConvertView(ViewHolder holder, CommunityEntity communityEntity,int postion){
        holder.setText(R.id.item_mine_community_username,communityEntity.getStudent_name());
        holder.setText(R.id.item_mine_community_title,communityEntity.getTitle());
        holder.setText(R.id.item_mine_community_context,communityEntity.getContent());
        holder.setText(R.id.item_mine_community_seenum,communityEntity.getWatch_number()+"人看过");
        TextView likeView = (TextView) holder.getView(R.id.item_mine_community_like);
        // The image is shown only when a thumbnail URL is present; holders are recycled, so the
        // GONE branch is needed to hide an image left over from another post.
        if (!TextUtils.isEmpty(communityEntity.getThumbnail())){
            holder.setVisibility(R.id.item_mine_community_img, View.VISIBLE);
            GlideUtils.setHttpImg(mContext, communityEntity.getThumbnail()
                    , (ImageView) holder.getView(R.id.item_mine_community_img), R.drawable.no_banner, 2,10);
        }else {
            holder.setVisibility(R.id.item_mine_community_img, View.GONE);
        }
        likeView.setText(""+communityEntity.getLike_number());
        // is_like 1 shows the liked icon; any other value shows the empty icon.
        if (communityEntity.getIs_like()==1){//点赞的时候
            likeView.setCompoundDrawables(likeDrawable,null,null,null);
        }else {
            likeView.setCompoundDrawables(noLikeDrawable,null,null,null);
        }

        View delectstatus_view  = holder.getView(R.id.delectstatus_view);
        TextView itemMineCommunityTimev = (TextView) holder.getView(R.id.item_mine_community_time);
        // Deleted posts lose the like listener, because a recycled holder may still carry one from
        // a live post, and they show a red label and an overlay instead of the time.
        if (communityEntity.getStatus() == 2){//已删除
            likeView.setOnClickListener(null);
            itemMineCommunityTimev.setText("已删除");
            itemMineCommunityTimev.setTextColor(ContextCompat.getColor(mContext,R.color.font_FF574E));
            delectstatus_view.setVisibility(View.VISIBLE);
        }else {//未删除
            // The row index is stored in the view's tag and read back on click, then kept in
            // postionPre for the reply.
            likeView.setTag(postion);
            likeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = (int) v.getTag();
                    postionPre = position;
                    if (loadingDialog ==null){
                        loadingDialog = new LoadingDialog(mContext);
                    }
                    loadingDialog.show();
                    // The current is_like value goes along with the post id and phone. The reply
                    // arrives through the like or cancel callbacks below, which use postionPre to
                    // find the row.
                    tabCommunityPresenter.likeCommunityDetails(communityEntityArrayList.get(postionPre).getId(), UserHelper.getInstance().getUserInfo().getPhone(),communityEntityArrayList.get(postionPre).getIs_like());
                }
            });

            // Live posts show the creation time formatted by TimeCountUtil, in grey.
            itemMineCommunityTimev.setText(new TimeCountUtil().timeCount(communityEntity.getCreate_time()));
            itemMineCommunityTimev.setTextColor(ContextCompat.getColor(mContext,R.color.font_999999));
            delectstatus_view.setVisibility(View.GONE);
        }
        GlideUtils.LoadCircleImage(mContext,communityEntity.getStudent_avatar(),(ImageView) holder.getView(R.id.item_mine_community_userimg));
    }



    @Override
    public void getHomeListCommunityDatasSuccess(CommunityModel communityModel) {
        // The spinner is stopped first, whatever the outcome.
        if (mineCommunitySwipeview != null)
            mineCommunitySwipeview.setRefreshing(false);
        if (communityModel.getDetails() !=null){
            // On page one the old rows are dropped before new ones are added, so a refresh
            // replaces rather than appends, even when the new page is empty.
            if (pageCurrent ==1 && communityEntityArrayList.size() > 0){
                communityEntityArrayList.clear();
            }
            if (pageCurrent == 1){
                if (communityModel.getDetails().size() >0){
                    hideDefaultView();
                    // maxPager is set only from a non-empty page-one response.
                    maxPager = communityModel.getTotal_count();
                    communityEntityArrayList.addAll(communityModel.getDetails());
                    loadMoreWrapper.notifyDataSetChanged();
                    // Example: page one returns 15 posts, so pageCurrent becomes 2 and the next
                    // load-more asks for page 2.
                    pageCurrent++;
                }else {
                    loadMoreWrapper.notifyDataSetChanged();
                    // An empty page one redraws the cleared list and shows default view 0.
                    switchDefaultView(0);
                }
            }else {
                if (communityModel.getDetails().size() >0){
                    communityEntityArrayList.addAll(communityModel.getDetails());
                    loadMoreWrapper.notifyDataSetChanged();
                    pageCurrent++;
                }else {
                    // An empty later page ends loading without moving pageCurrent.
                    loadMoreWrapper.setNoMoreData();
                }
            }
        }else {//加载返回为空的时候
            // With no detail list at all, page one shows default view 0 and later pages end
            // loading; the list is not cleared in this branch.
            if (pageCurrent ==1){
                switchDefaultView(0);
            }else {
                loadMoreWrapper.setNoMoreData();
            }
        }
    }

    @Override
    public void getHomeListCommunityDatasFails(String message) {
        if (mineCommunitySwipeview != null)
            mineCommunitySwipeview.setRefreshing(false);
        // A failure on page one shows default view 1; a later failure only stops load-more and
        // keeps the rows already shown.
        if (pageCurrent ==1){
            switchDefaultView(1);//加载失败
        }else {
            loadMoreWrapper.setNoMoreData();
        }
    }

    @Override
    public void communityLikeSuccess(String message) {
        if (loadingDialog!=null)
            loadingDialog.dismiss();
        // The row at postionPre is updated locally instead of reloaded: it is marked liked and its
        // count is raised by one.
        communityEntityArrayList.get(postionPre).setIs_like(1);
        communityEntityArrayList.get(postionPre).setLike_number(communityEntityArrayList.get(postionPre).getLike_number()+1);
        loadMoreWrapper.notifyItemChanged(postionPre);
    }

    @Override
    public void communityLikeFails(String message) {
        if (loadingDialog!=null)
            loadingDialog.dismiss();
        StringToast.alert(mContext, message);
    }

    @Override
    public void cancelCommunityLikeSuccess(String message) {
        if (loadingDialog!=null)
            loadingDialog.dismiss();
        communityEntityArrayList.get(postionPre).setIs_like(0);
        int like_number = communityEntityArrayList.get(postionPre).getLike_number()-1;
        // The count is clamped at zero: a count of 0 would become -1 and is stored as 0.
        communityEntityArrayList.get(postionPre).setLike_number(like_number>0?like_number:0);
        loadMoreWrapper.notifyItemChanged(postionPre);
    }

    @Override
    public void cancelCommunityLikeFails(String message) {
        if (loadingDialog!=null)
            loadingDialog.dismiss();
        StringToast.alert(mContext, message);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be bound before bindView, which uses the title bar, list and refresh layout.
        ButterKnife.bind(this);
        bindView();
    }

    @Override
    public void getCardEntryRemindFail(String message) {

    }

    @Override
    public void getCardEntryRemindSuccess(String result) {

    }
}
