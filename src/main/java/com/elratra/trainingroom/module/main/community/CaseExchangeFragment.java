/*
 * Shows a case-exchange community tab: a horizontal row of category chips taken from the template
 * model's children, above a paged, pull-to-refresh list of community posts with like buttons and
 * thumbnails. initView builds both lists and fires the first page request through
 * TabCommunityPresenter. The presenter answers through the ITabCommunityView callbacks, which
 * append pages, reset on page 1 and update single rows after a like or unlike. The fields
 * pageCurrent, maxPager and postionPre are shared between the request side and these callbacks.
 * They tell which page comes next and which row a like result applies to.
 */
package com.elratra.trainingroom.module.main.community;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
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
import com.elratra.trainingroom.dialog.LeaderboardNoticeDialog;
import com.elratra.trainingroom.dialog.LoadingDialog;
import com.elratra.trainingroom.dialog.ToastDialog;
import com.elratra.trainingroom.helper.UserHelper;
import com.elratra.trainingroom.module.login.activity.TRLoginActivity;
import com.elratra.trainingroom.module.main.activity.CommunityDetailsActivity;
import com.elratra.trainingroom.module.main.entity.CardEntryRemindResponse;
import com.elratra.trainingroom.module.main.entity.CommunityEntity;
import com.elratra.trainingroom.module.main.entity.CommunityModel;
import com.elratra.trainingroom.module.main.entity.CommunityTemplateModel;
import com.elratra.trainingroom.module.main.iview.ITabCommunityView;
import com.elratra.trainingroom.module.main.presenter.SeriesCursesPresenter;
import com.elratra.trainingroom.module.main.presenter.TabCommunityPresenter;
import com.elratra.trainingroom.utils.GlideRoundTransform;
import com.elratra.trainingroom.utils.GsonUtils;
import com.elratra.trainingroom.utils.StringToast;
import com.elratra.trainingroom.utils.TimeCountUtil;
import com.elratra.trainingroom.utils.glide.GlideUtils;
import com.elratra.trainingroom.view.empty.StatefulLayout;
import com.elratra.trainingroom.widget.ZhiYueLayoutManager;
import com.elratra.trainingroom.windows.HLApplicationManage;

import java.util.ArrayList;
import java.util.List;

/**
 * 病例交流
 */
public class CaseExchangeFragment extends BaseFragment implements ITabCommunityView {

    @BindView(R.id.tab_community)
    RecyclerView tabCommunity;
    @BindView(R.id.state_ful_view)
    StatefulLayout stateFulView;
    @BindView(R.id.tab_community_reshview)
    SwipeRefreshLayout tabCommunityReshview;

    @BindView(R.id.interation_center_top)
    RecyclerView interation_center_top;

    Unbinder unbinder;
    private View rootView;
    private Context mContext;

    private CommonAdapter horizontalAdapter;
    private TabCommunityPresenter tabCommunityPresenter;

    /**
     * Number of the next page to request; a successful page load increments it, and every refresh
     * path resets it to 1 first.
     */
    private int pageCurrent = 1;
    private int pageSize = 15;
    /**
     * Set from the first page's total count; load-more keeps requesting while pageCurrent is not
     * greater than this.
     */
    private int maxPager = 0;
    private int resId_no_like = R.mipmap.comment_no_like;
    private int resId_like = R.mipmap.comment_like;
    private Drawable noLikeDrawable;
    private Drawable likeDrawable;
    private String selectId;
    private ArrayList<CommunityEntity> communityEntityArrayList;
    private CommonAdapter commonAdapter;
    private LoadMoreWrapper loadMoreWrapper;
    /**
     * Adapter position of the post whose like button was last tapped; stays -1 until the first
     * tap, and the like result callbacks index the list with it.
     */
    private int postionPre = -1;
    private List<CommunityTemplateModel> templateModels = new ArrayList<>();
    private LoadingDialog loadingDialog;
    private SeriesCursesPresenter cursesPresenter;
    private ToastDialog mLoginToast;

    public static CaseExchangeFragment newInstance(CommunityTemplateModel templateModel) {
        CaseExchangeFragment videoLessonDetailsFragment = new CaseExchangeFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("templateModel", templateModel);
        videoLessonDetailsFragment.setArguments(bundle);
        return videoLessonDetailsFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept in rootView, so when the fragment's view is requested again
        // the same view is returned and the binding and initView run only once.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_case_exchange, container, false);
            mContext = getContext();
            unbinder = ButterKnife.bind(this, rootView);
            initView();
        }
        return rootView;
    }

    private void initView() {
        // Fails with a NullPointerException if the fragment was not created through newInstance,
        // since getArguments() would then be null.
        CommunityTemplateModel templateModel = getArguments().getParcelable("templateModel");
        // With no children the chip row stays empty and selectId stays null; otherwise the first
        // child starts selected, and an id of 0 maps to an empty selectId.
        if (templateModel != null && templateModel.getChildren() != null && templateModel.getChildren().size() > 0) {
            templateModels.clear();
            templateModels.addAll(templateModel.getChildren());
            selectId = templateModels.get(0).getId() == 0 ? "" : String.valueOf(templateModels.get(0).getId());
            templateModels.get(0).setSelected(true);
        }
        ZhiYueLayoutManager zhiYueLayoutManager = new ZhiYueLayoutManager(mContext);
        zhiYueLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        interation_center_top.setLayoutManager(zhiYueLayoutManager);
        interation_center_top.setOverScrollMode(View.OVER_SCROLL_NEVER);
        horizontalAdapter = new CommonAdapter(mContext, R.layout.item_worktype_select, templateModels) {
            @Override
            protected void convert(ViewHolder holder, Object o, int position) {

            }

            // Binding is done here rather than in convert. A chip uses the selected background
            // with white text when its model is selected, otherwise the plain background with grey
            // text.
            @Override
            public void onBindViewHolder(ViewHolder holder, int position) {
                TextView textView = holder.getView(R.id.item_worktype_select);
                textView.setText(templateModels.get(position).getType_name());
                if (templateModels.get(position).isSelected()) {
                    textView.setBackgroundResource(R.drawable.item_work_type_select_bg);
                    textView.setTextColor(getResources().getColor(R.color.white));
                } else {
                    textView.setBackgroundResource(R.drawable.item_work_type_bg);
                    textView.setTextColor(getResources().getColor(R.color.font_666666));
                }
            }
        };
        interation_center_top.setAdapter(horizontalAdapter);
        horizontalAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                moveToMiddle(view);
                // Tapping the already selected chip only scrolls it to the centre. A new choice
                // marks it selected and clears every other selection, then reloads from page 1 and
                // redraws the chips.
                if (!templateModels.get(position).isSelected()) {
                    pageCurrent = 1;
                    templateModels.get(position).setSelected(true);
                    selectId = templateModels.get(position).getId() == 0 ? "" : String.valueOf(templateModels.get(position).getId());
                    for (int i = 0; i < templateModels.size(); i++) {
                        if (position != i && templateModels.get(i).isSelected()) {
                            templateModels.get(i).setSelected(false);
                        }
                    }
                    tabRefreshdata();
                    horizontalAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        noLikeDrawable = ContextCompat.getDrawable(mContext, resId_no_like);
        likeDrawable = ContextCompat.getDrawable(mContext, resId_like);
        // TextView.setCompoundDrawables uses each drawable's own bounds, so both like icons are
        // given a fixed 50x50 pixel box before use.
        noLikeDrawable.setBounds(0, 0, 50, 50);
        likeDrawable.setBounds(0, 0, 50, 50);
        tabCommunityPresenter = new TabCommunityPresenter(this, getActivity());
        tabCommunityReshview.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                tabRefreshdata();
            }
        });
        communityEntityArrayList = new ArrayList<>();
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        tabCommunity.setLayoutManager(layoutManager);
        commonAdapter = new CommonAdapter(mContext, R.layout.item_community_layout, communityEntityArrayList) {

            @Override
            protected void convert(ViewHolder holder, Object o, int position) {

            }

            @Override
            public void onBindViewHolder(ViewHolder holder, int position) {
                setConvertView(holder, communityEntityArrayList.get(position), position);
            }
        };
        // A post whose student mobile matches the logged-in user's non-empty phone opens the
        // detail screen with mine=true. Both branches start it with request code 10007 so a return
        // can trigger a reload.
        commonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                if (!TextUtils.isEmpty(UserHelper.getInstance().getUserInfo().getPhone())
                        && communityEntityArrayList.get(position).getStudent_mobile().equals(UserHelper.getInstance().getUserInfo().getPhone())) {
                    startActivityForResult(new Intent(mContext, CommunityDetailsActivity.class)
                            .putExtra("communityId", communityEntityArrayList.get(position).getId())
                            .putExtra("mine", true), 10007);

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
        // The post adapter is wrapped so a load-more footer is appended; the wrapper, not
        // commonAdapter, is set on the RecyclerView and receives change notifications.
        loadMoreWrapper = new LoadMoreWrapper(commonAdapter);
        loadMoreWrapper.setLoadMoreView(R.layout.layout_load_more);
        loadMoreWrapper.setOnLoadMoreListener(new LoadMoreWrapper.OnLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Once pageCurrent has passed maxPager, the footer is switched to the no-more-data
                // state instead of issuing another request.
                if (pageCurrent <= maxPager) {
                    tabCommunityPresenter.getHomeListCommunityDatas(pageCurrent, pageSize, UserHelper.getInstance().getUserInfo().getPhone(), "0", -1);
                } else {
                    loadMoreWrapper.setNoMoreData();
                }
            }
        });
        tabCommunity.setAdapter(loadMoreWrapper);
        // Initial request for page 1, made once when the view is first built.
        tabCommunityPresenter.getHomeListCommunityDatas(pageCurrent, pageSize, UserHelper.getInstance().getUserInfo().getPhone(), "0", -1);
    }

    /**
     * Resets paging before the request, so the success callback sees page 1, clears the old rows
     * and re-reads the total count.
     */
    public void tabRefreshdata() {
        pageCurrent = 1;
        tabCommunityPresenter.getHomeListCommunityDatas(1, pageSize, UserHelper.getInstance().getUserInfo().getPhone(), "0", -1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any return whose result code is 10007 reloads from page 1, so changes made on the detail
        // screen show up in the list.
        if (resultCode == 10007) {
            pageCurrent = 1;
            tabCommunityPresenter.getHomeListCommunityDatas(1, pageSize, UserHelper.getInstance().getUserInfo().getPhone(), "0", -1);
        }
    }

    @Override
    public void updateNetworkData(Object... obj) {

    }

    /**
     * Ensures the card-entry reminder is fetched only the first time the tab becomes visible.
     */
    private boolean isFirst = true;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The presenter check skips calls that arrive before initView has run; isFirst then stays
        // true, so the fetch happens on a later visible call.
        if (isFirst && tabCommunityPresenter != null && getUserVisibleHint()) {
            isFirst = false;
            tabCommunityPresenter.getCardEntryRemindData();
        }
    }

    /**
     * Both methods return false, so Glide still applies the loaded GIF or the error drawable to
     * the ImageView itself.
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

    /**
     * Fills one post row. The row position is stored as the like view's tag, so the click handler
     * knows which entry to like and to update when the result arrives.
     */
    private void setConvertView(ViewHolder holder, final CommunityEntity communityEntity, final int postion) {
        holder.setText(R.id.item_community_username, communityEntity.getStudent_name());
        holder.setText(R.id.item_community_time, new TimeCountUtil().timeCount(communityEntity.getCreate_time()));
        holder.setText(R.id.item_community_title, communityEntity.getTitle());
        holder.setText(R.id.item_community_context, communityEntity.getSummary());
        holder.setText(R.id.item_community_seenum, communityEntity.getWatch_number() + "人看过");
        holder.setVisibility(R.id.userVip, communityEntity.isIs_vip() ? View.VISIBLE : View.GONE);
        TextView tvLikeNum = holder.getView(R.id.item_community_like);
        tvLikeNum.setText(communityEntity.getLike_number() + "");
        // An is_like value of 1 shows the filled like icon; any other value shows the empty one.
        if (communityEntity.getIs_like() == 1) {
            tvLikeNum.setCompoundDrawables(likeDrawable, null, null, null);
        } else {
            tvLikeNum.setCompoundDrawables(noLikeDrawable, null, null, null);
        }
        tvLikeNum.setTag(postion);
        tvLikeNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // login type 0: not logged in
                if (HLApplicationManage.getInstance().getLoginType() == 0) {
                    showToastDialog();
                    return;
                }
                // The position is stored before the request because the success callbacks use
                // postionPre to find the row to change.
                postionPre = (int) v.getTag();
                if (loadingDialog == null) {
                    loadingDialog = new LoadingDialog(mContext);
                }
                loadingDialog.show();
                // The entry's current is_like value is sent with the request. The reply comes back
                // through either communityLikeSuccess or cancelCommunityLikeSuccess, each of which
                // dismisses the loading dialog.
                tabCommunityPresenter.likeCommunityDetails(communityEntityArrayList.get(postionPre).getId(), UserHelper.getInstance().getUserInfo().getPhone(), communityEntityArrayList.get(postionPre).getIs_like());
            }
        });
        if (!TextUtils.isEmpty(communityEntity.getThumbnail())) {
            holder.setVisibility(R.id.item_community_img, View.VISIBLE);
            // A thumbnail URL containing ".gif" is loaded as an animated GIF with corners rounded
            // by 8. It skips the memory cache and uses full disk caching. Other URLs go through
            // GlideUtils.setHttpImg.
            if (communityEntity.getThumbnail().contains(".gif")) {
                RequestOptions options = RequestOptions.bitmapTransform(new GlideRoundTransform(mContext, 8))
                        .placeholder(R.drawable.no_banner)
                        .error(R.drawable.no_banner)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .skipMemoryCache(true);
                Glide.with(mContext)
                        .asGif()
                        .apply(options)
                        .load(communityEntity.getThumbnail())
                        .listener(listener)
                        .into((ImageView) holder.getView(R.id.item_community_img));
            } else {
                GlideUtils.setHttpImg(mContext, communityEntity.getThumbnail(), (ImageView) holder.getView(R.id.item_community_img), R.drawable.no_banner, 2, 8);
            }
        } else {
            // Posts with an empty or null thumbnail hide the image view entirely.
            holder.setVisibility(R.id.item_community_img, View.GONE);
        }
        GlideUtils.LoadCircleImage(mContext, communityEntity.getStudent_avatar(), ((ImageView) holder.getView(R.id.item_community_userimg)), false);
    }

    @Override
    public void getHomeListCommunityDatasSuccess(CommunityModel communityModel) {
        if (tabCommunityReshview != null) {
            tabCommunityReshview.setRefreshing(false);
        }
        // With non-null details, page 1 clears the old rows, stores the total count and shows
        // either the list or the empty view. Every page then appends its rows and advances
        // pageCurrent. For example, a refresh returning 15 posts leaves 15 rows and pageCurrent at
        // 2.
        if (communityModel.getDetails() != null) {
            if (pageCurrent == 1 && communityEntityArrayList.size() > 0) {
                communityEntityArrayList.clear();
            }
            if (pageCurrent == 1) {
                maxPager = communityModel.getTotal_count();
                if (communityModel.getDetails().size() > 0) {
                    hideDefaultView(rootView);
                } else {
                    switchDefaultView(0, rootView);
                }
            }
            communityEntityArrayList.addAll(communityModel.getDetails());
            loadMoreWrapper.notifyDataSetChanged();
            pageCurrent++;
        } else {
            // Null details on the first page show the default view of kind 0; on later pages the
            // footer is marked as having no more data.
            if (pageCurrent == 1) {
                switchDefaultView(0, rootView);
            } else {
                loadMoreWrapper.setNoMoreData();
            }
        }
    }

    @Override
    public void getHomeListCommunityDatasFails(String msg) {
        if (tabCommunityReshview != null) {
            tabCommunityReshview.setRefreshing(false);
        }
        // A failed first page shows the default view of kind 1, while a failed later page only
        // ends load-more.
        if (pageCurrent == 1) {
            switchDefaultView(1, rootView);
        } else {
            loadMoreWrapper.setNoMoreData();
        }
    }

    @Override
    public void communityLikeSuccess(String result) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        // Marks the tapped post as liked and adds one to its count, then redraws just that row
        // through the wrapper.
        communityEntityArrayList.get(postionPre).setIs_like(1);
        communityEntityArrayList.get(postionPre).setLike_number(communityEntityArrayList.get(postionPre).getLike_number() + 1);
        loadMoreWrapper.notifyItemChanged(postionPre);
    }

    @Override
    public void communityLikeFails(String message) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        StringToast.alert(mContext, message);
    }

    @Override
    public void cancelCommunityLikeSuccess(String result) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        communityEntityArrayList.get(postionPre).setIs_like(0);
        int num = communityEntityArrayList.get(postionPre).getLike_number() - 1;
        // The count is clamped at zero, so unliking a post shown with 0 likes gives 0 - 1 = -1,
        // which is stored as 0.
        communityEntityArrayList.get(postionPre).setLike_number(num > 0 ? num : 0);
        loadMoreWrapper.notifyItemChanged(postionPre);
    }

    @Override
    public void cancelCommunityLikeFails(String message) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        StringToast.alert(mContext, message);
    }

    @Override
    public void getCardEntryRemindSuccess(String result) {
        // One LeaderboardNoticeDialog is created and shown for each detail entry, so several
        // reminders appear as stacked dialogs.
        CardEntryRemindResponse cardEntryRemindResponse = GsonUtils.fromJson(result, CardEntryRemindResponse.class);
        if (cardEntryRemindResponse.getDetails() != null && cardEntryRemindResponse.getDetails().size() > 0) {
            for (int i = 0; i < cardEntryRemindResponse.getDetails().size(); i++) {
                new LeaderboardNoticeDialog(getContext(), cardEntryRemindResponse.getDetails().get(i)).show();
            }
        }
    }

    @Override
    public void getCardEntryRemindFail(String message) {

    }

    @Override
    public Context getCurrentContext() {
        return null;
    }

    /**
     * The login prompt is built once and reused. Its OK button dismisses it and opens the login
     * screen, and it is only shown when not already on screen.
     */
    private void showToastDialog() {
        if (mLoginToast == null) {
            mLoginToast = new ToastDialog(mContext);
            mLoginToast.setTitleString("温馨提示:");
            mLoginToast.setMessage("您尚未登录，暂时无法使用此功能，请前往登录");
            mLoginToast.addCancelBtn("取消", null);
            mLoginToast.addOkBtn(R.string.chines_ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    Intent intent = new Intent(mContext, TRLoginActivity.class);
                    startActivity(intent);
                }
            });
        }
        if (!mLoginToast.isShowing())
            mLoginToast.show();
    }


    /**
     * 当前选中的处于RecycleView中间
     *
     * @param clkView
     */
    public void moveToMiddle(View clkView) {
        int itemWidth = clkView.getWidth();
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int width = metrics.widthPixels;
        // Scroll distance is the chip's left edge minus where its left edge would sit if centred
        // on the screen. For example, screen 1080, chip 200 and left 700 give 700 - (540 - 100) =
        // 260, so the row scrolls 260 px to the right. The screen width is used, so the chip is
        // only exactly centred when the row spans the full screen.
        int dis = clkView.getLeft() - (width / 2 - itemWidth / 2);
        interation_center_top.scrollBy(dis, 0);
    }
}
