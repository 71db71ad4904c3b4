/*
 * Lists the community posts the current user has collected, with pull-to-refresh, paging, like
 * toggling and a detail screen per post. initView prepares the like icons, the
 * TabCommunityPresenter and a CommonAdapter wrapped in a LoadMoreWrapper, then requests page 1 for
 * the logged-in user's phone. Results come back through the ITabCommunityView callbacks: the list
 * callback fills rows and advances pageCurrent, and the like callbacks update the one row held in
 * postionPre. Refresh, load more and the detail-screen result all share pageCurrent, each
 * resetting or reading it before calling the presenter.
 */
package com.elratra.trainingroom.module.collection.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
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
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.elratra.trainingroom.R;
import com.elratra.trainingroom.baseclass.BaseFragment;
import com.elratra.trainingroom.baseclass.adapter.base.CommonAdapter;
import com.elratra.trainingroom.baseclass.adapter.base.LoadMoreWrapper;
import com.elratra.trainingroom.baseclass.adapter.base.MultiItemTypeAdapter;
import com.elratra.trainingroom.baseclass.adapter.base.ViewHolder;
import com.elratra.trainingroom.helper.UserHelper;
import com.elratra.trainingroom.module.main.activity.CommunityDetailsActivity;
import com.elratra.trainingroom.module.main.entity.CommunityEntity;
import com.elratra.trainingroom.module.main.entity.CommunityModel;
import com.elratra.trainingroom.module.main.iview.ITabCommunityView;
import com.elratra.trainingroom.module.main.presenter.TabCommunityPresenter;
import com.elratra.trainingroom.utils.GlideRoundTransform;
import com.elratra.trainingroom.utils.StringToast;
import com.elratra.trainingroom.utils.TimeCountUtil;
import com.elratra.trainingroom.utils.glide.GlideUtils;
import com.elratra.trainingroom.view.empty.StatefulLayout;

import java.util.ArrayList;

/**
 *  收藏之社区
 * */
public class ColletCommunityFragment extends BaseFragment implements ITabCommunityView {
    private View rootView;
    private Context mContext;
    /**
     * Reassigned by every ButterKnife.bind call in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;

    @BindView(R.id.tab_community)
    RecyclerView tabCommunity;
    @BindView(R.id.state_ful_view)
    StatefulLayout stateFulView;
    @BindView(R.id.tab_community_reshview)
    SwipeRefreshLayout tabCommunityReshview;

    /**
     * Next page to request; it is incremented only after a successful answer with a non-null
     * details list, so after page 1 loads it holds 2.
     */
    private int pageCurrent = 1;
    private int pageSize = 15;
    /**
     * Set from total_count of the first page's answer and compared with pageCurrent by the
     * load-more listener.
     */
    private int maxPager = 0;

    private TabCommunityPresenter tabCommunityPresenter;
    private CommonAdapter commonAdapter;
    private ArrayList<CommunityEntity> communityEntityArrayList;
    private LoadMoreWrapper loadMoreWrapper;

    private int resId_no_like = R.mipmap.comment_no_like;
    private int resId_like = R.mipmap.comment_like;
    private Drawable drawablenolike;
    private Drawable drawablelike;
    /**
     * Position of the row whose like button was tapped last; the like and cancel callbacks update
     * that row, so a second tap before the first answer retargets them.
     */
    private int postionPre = -1;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root is inflated and initialised only once; later calls reuse it.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.collet_community_layout, container, false);
            mContext = getContext();
            unbinder = ButterKnife.bind(this, rootView);
            initView();
        }
        // Binding on each call points the fields at the cached root again after onDestroyView has
        // unbound them.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
    private void initView() {
        //点赞控件
        drawablenolike = ContextCompat.getDrawable(mContext, resId_no_like);
        drawablelike = ContextCompat.getDrawable(mContext, resId_like);
        // setCompoundDrawables draws with the drawable's own bounds, so both icons are fixed here
        // to 50 by 50 pixels; unset bounds would be empty.
        drawablenolike.setBounds(0, 0, 50, 50);
        drawablelike.setBounds(0, 0, 50, 50);

        tabCommunityPresenter = new TabCommunityPresenter(this, getActivity());
        tabCommunityReshview.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting to page 1 lets the success callback clear the old rows and read
                // total_count again.
                pageCurrent = 1;
                tabCommunityPresenter.colletCommunityDetails(pageCurrent, pageSize + "",
                        UserHelper.getInstance().getUserInfo().getPhone());
            }
        });
        communityEntityArrayList = new ArrayList<>();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        tabCommunity.setLayoutManager(linearLayoutManager);
        // onBindViewHolder is overridden to call setConvertView directly, so convert is left
        // empty.
        commonAdapter = new CommonAdapter<CommunityEntity>(mContext, R.layout.item_community_layout, communityEntityArrayList) {
            @Override
            public void onBindViewHolder(ViewHolder holder, int position) {
                setConvertView(holder, communityEntityArrayList.get(position), position);
            }

            @Override
            protected void convert(ViewHolder holder, CommunityEntity t, int position) {

            }
        };
        commonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The "mine" extra is added only when the user's phone is non-empty and equals the
                // post's student_mobile; every branch uses request code 10007.
                if (!TextUtils.isEmpty(UserHelper.getInstance().getUserInfo().getPhone())) {
                    if (communityEntityArrayList.get(position).getStudent_mobile().equals(UserHelper.getInstance().getUserInfo().getPhone())) {
                        startActivityForResult(new Intent(mContext, CommunityDetailsActivity.class)
                                        .putExtra("communityId", communityEntityArrayList.get(position).getId())
                                        .putExtra("mine", true),
                                10007);
                    } else {
                        startActivityForResult(new Intent(getContext(), CommunityDetailsActivity.class)
                                .putExtra("communityId", communityEntityArrayList.get(position).getId()), 10007);
                    }
                } else {
                    startActivityForResult(new Intent(getContext(), CommunityDetailsActivity.class)
                            .putExtra("communityId", communityEntityArrayList.get(position).getId()), 10007);
                }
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
                // pageCurrent already points at the next page, so it is sent as is. With
                // total_count 2: after page 1 it is 2, page 2 is requested, then 3 exceeds 2 and
                // setNoMoreData is called.
                if (pageCurrent <= maxPager) {
                    tabCommunityPresenter.colletCommunityDetails(pageCurrent, pageSize + "",
                            UserHelper.getInstance().getUserInfo().getPhone());
                } else {
                    loadMoreWrapper.setNoMoreData();
                }
            }
        });
        tabCommunity.setAdapter(loadMoreWrapper);
        // First load; it runs once because initView runs only when the root is first created.
        tabCommunityPresenter.colletCommunityDetails(pageCurrent, pageSize + "",
                UserHelper.getInstance().getUserInfo().getPhone());

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The reload is keyed on result code 10007, not on the request code, and restarts at page
        // 1.
        if (resultCode == 10007) {
            pageCurrent = 1;
            tabCommunityPresenter.colletCommunityDetails(1, pageSize + "",
                    UserHelper.getInstance().getUserInfo().getPhone());
        }
    }



    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }


    private void setConvertView(ViewHolder holder, CommunityEntity communityEntity,
                                int postion) {
        holder.setText(R.id.item_community_username, communityEntity.getStudent_name());
        holder.setText(R.id.item_community_time, new TimeCountUtil().timeCount(communityEntity.getCreate_time()));
        holder.setText(R.id.item_community_title, communityEntity.getTitle());
        holder.setText(R.id.item_community_context, communityEntity.getSummary());
        holder.setText(R.id.item_community_seenum, communityEntity.getWatch_number() + "人看过");
        TextView tvLike = (TextView) holder.getView(R.id.item_community_like);
        tvLike.setText(communityEntity.getLike_number() + "");
        // is_like 1 shows the filled icon; any other value shows the empty one.
        if (communityEntity.getIs_like() == 1) {
            tvLike.setCompoundDrawables(drawablelike, null, null, null);
        } else {
            tvLike.setCompoundDrawables(drawablenolike, null, null, null);
        }
        // The position is stored as a tag so the click handler reads which row was tapped.
        tvLike.setTag(postion);
        tvLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                postionPre = (int) v.getTag();
                // Sends the row's current is_like with its id and the user's phone; the answer
                // arrives at either the like or the cancel callback.
                tabCommunityPresenter.likeCommunityDetails(communityEntityArrayList.get(postionPre).getId(),
                        UserHelper.getInstance().getUserInfo().getPhone(), communityEntityArrayList.get(postionPre).getIs_like());
            }
        });
        if (!TextUtils.isEmpty(communityEntity.getThumbnail())) {
            holder.setVisibility(R.id.item_community_img, View.VISIBLE);
            // Thumbnails whose URL contains ".gif" load as animated GIFs with rounded corners of
            // radius 8, the no_banner placeholder and error image, and no memory caching; others
            // go through GlideUtils.setHttpImg.
            if (communityEntity.getThumbnail().contains(".gif")) {
                RequestOptions options = RequestOptions.bitmapTransform(new GlideRoundTransform(mContext, 8))
                        .placeholder(R.drawable.no_banner)
                        .error(R.drawable.no_banner)
                        .diskCacheStrategy(DiskCacheStrategy.ALL) //缓存所有版本的图像
                        .skipMemoryCache(true); //跳过内存缓存
                Glide.with(mContext)
                        .asGif()
                        .apply(options)
                        .load(communityEntity.getThumbnail())
                        .listener(listener)
                        .into((ImageView) holder.getView(R.id.item_community_img));
            } else {
                GlideUtils.setHttpImg(mContext, communityEntity.getThumbnail(), (ImageView) holder.getView(R.id.item_community_img), R.drawable.no_banner,
                        2, 8);
            }
        } else {
            holder.setVisibility(R.id.item_community_img, View.GONE);
        }

        GlideUtils.LoadCircleImage(mContext, communityEntity.getStudent_avatar(), (ImageView) holder.getView(R.id.item_community_userimg),
                false);
    }

    /**
     * Returning false from both methods leaves Glide's normal handling in place, so this listener
     * changes nothing.
     */
    private RequestListener listener = new RequestListener<Drawable>() {

        @Override
        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
            return false;
        }

        @Override
        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
            return false;
        }
    };


    @Override
    public void getHomeListCommunityDatasSuccess(CommunityModel communityModel) {
        if (tabCommunityReshview != null) {
            tabCommunityReshview.setRefreshing(false);
        }
        // A null details list means no data: page 1 shows the state view with code 2 and later
        // pages close load more.
        if (communityModel.getDetails() != null) {
            // Clearing only on page 1 makes refresh and the post-detail reload replace rows, while
            // later pages append.
            if (pageCurrent == 1 && communityEntityArrayList.size() > 0) {
                communityEntityArrayList.clear();
            }
            // maxPager and the choice between content and empty view are decided only on the first
            // page.
            if (pageCurrent == 1) {
                maxPager = communityModel.getTotal_count();
                if (communityModel.getDetails().size() > 0) {
                    hideDefaultView(rootView);
                } else {
                    switchDefaultView(2, rootView);
                }
            }
            communityEntityArrayList.addAll(communityModel.getDetails());
            loadMoreWrapper.notifyDataSetChanged();
            // Advancing here, after a successful answer, is what moves load more to the next page.
            pageCurrent++;
        } else {
            if (pageCurrent == 1) {
                switchDefaultView(2, rootView);
            } else {
                loadMoreWrapper.setNoMoreData();
            }
        }
    }

    @Override
    public void getHomeListCommunityDatasFails(String message) {
        if (tabCommunityReshview != null) {
            tabCommunityReshview.setRefreshing(false);
        }
        // A failed first page shows the state view with code 1; a failed later page only ends load
        // more.
        if (pageCurrent == 1) {
            switchDefaultView(1, rootView);
        } else {
            loadMoreWrapper.setNoMoreData();
        }
    }

    @Override
    public void communityLikeSuccess(String result) {
        // Marks the tapped row liked, adds one to its count, and redraws only that row through the
        // wrapper.
        communityEntityArrayList.get(postionPre).setIs_like(1);
        communityEntityArrayList.get(postionPre).setLike_number(communityEntityArrayList.get(postionPre).getLike_number() + 1);
        loadMoreWrapper.notifyItemChanged(postionPre);
    }

    @Override
    public void communityLikeFails(String message) {
        StringToast.alert(mContext, message);
    }

    @Override
    public void cancelCommunityLikeSuccess(String result) {
        communityEntityArrayList.get(postionPre).setIs_like(0);
        int like = communityEntityArrayList.get(postionPre).getLike_number() - 1;
        // The count is clamped at zero, so cancelling a like on a row showing 0 leaves 0 instead
        // of -1.
        like = like > 0 ? like : 0;
        communityEntityArrayList.get(postionPre).setLike_number(like);
        loadMoreWrapper.notifyItemChanged(postionPre);
    }

    @Override
    public void cancelCommunityLikeFails(String message) {
        StringToast.alert(mContext, message);
    }

    @Override
    public void getCardEntryRemindSuccess(String attendanceModel) {
    }

    @Override
    public void getCardEntryRemindFail(String message) {
    }

    @Override
    public void updateNetworkData(Object... obj) {

    }

    @Override
    public Context getCurrentContext() {
        return null;
    }
}
