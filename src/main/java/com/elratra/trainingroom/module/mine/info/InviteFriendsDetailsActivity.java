/*
 * Shows a paged list of invited friends with a progress summary, loaded through
 * InviteFriendsDetailsPresenter. pageNo, totalCount and modeList are shared by the pull-to-refresh
 * listener, the load-more listener and getDataSuccess. Refresh resets pageNo to 1, and load-more
 * asks for pageNo only while it does not exceed totalCount. getDataSuccess clears the list on page
 * 1, appends the page, stores the page count, and advances pageNo.
 */
package com.elratra.trainingroom.module.mine.info;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.elratra.trainingroom.R;
import com.elratra.trainingroom.baseclass.BaseActivity;
import com.elratra.trainingroom.baseclass.adapter.base.CommonAdapter;
import com.elratra.trainingroom.baseclass.adapter.base.LoadMoreWrapper;
import com.elratra.trainingroom.baseclass.adapter.base.ViewHolder;
import com.elratra.trainingroom.module.main.iview.BaseModelInterface;
import com.elratra.trainingroom.module.mine.model.InviteFriendsDetailsModel;
import com.elratra.trainingroom.module.mine.model.InviteFriendsModel;
import com.elratra.trainingroom.module.mine.presenter.InviteFriendsDetailsPresenter;
import com.elratra.trainingroom.utils.StringToast;
import com.elratra.trainingroom.utils.ViewTitleBar;
import com.elratra.trainingroom.utils.glide.GlideUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 邀请详情
 */
public class InviteFriendsDetailsActivity extends BaseActivity implements BaseModelInterface {

    @BindView(R.id.invite_friends_details_titleview)
    ViewTitleBar titleview;
    @BindView(R.id.invite_friends_details_swiperefreshlayout)
    SwipeRefreshLayout swiperefreshlayout;
    @BindView(R.id.invite_friends_details_recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.invite_friends_details_emptyview)
    View emptyview;
    @BindView(R.id.invite_friends_number)
    TextView invite_friends_number;

    /**
     * Number of the next page to request; it advances only in getDataSuccess, so a failed request
     * is retried with the same number.
     */
    private int pageNo = 1;
    /**
     * Kept as a string because the presenter takes strings; it is parsed back to an int for
     * setNoMoreData.
     */
    private String pageSize = "10";
    private List<InviteFriendsModel> modeList = new ArrayList<>();
    private CommonAdapter mCommonAdapter;
    private Unbinder unbinder;
    private LoadMoreWrapper moreWrapper;
    private InviteFriendsDetailsPresenter mineCouponPresenter;
    /**
     * Starts at 1 so load-more may ask for page 1 before any response gives the real page count.
     */
    private int totalCount = 1;

    @Override
    protected void initialize(int layoutResID) {
        super.initialize(R.layout.activity_invite_friends_details);
        unbinder = ButterKnife.bind(this);
        mineCouponPresenter = new InviteFriendsDetailsPresenter(this, this);
    }

    @Override
    protected void initView() {
        super.initView();
        titleview.setTitle("邀请详情");
        titleview.setBackFinish(this);
        swiperefreshlayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting to 1 makes getDataSuccess clear the list, so a refresh replaces it
                // instead of appending.
                pageNo = 1;
                mineCouponPresenter.getDataList(pageNo + "", pageSize);
            }
        });
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview.setLayoutManager(manager);
        mCommonAdapter = new CommonAdapter<InviteFriendsModel>(this, R.layout.item_invite_friends_details, modeList) {
            @Override
            protected void convert(ViewHolder holder, InviteFriendsModel model, int position) {
                setConvert(holder, model, position);
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                // Binds straight from modeList at the given position, so both binding paths go
                // through setConvert.
                setConvert((ViewHolder) holder, modeList.get(position), position);
            }
        };
        moreWrapper = new LoadMoreWrapper<>(mCommonAdapter);
        moreWrapper.setLoadMoreView(R.layout.layout_load_more);
        moreWrapper.setOnLoadMoreListener(new LoadMoreWrapper.OnLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // With a page count of 3, after pages 1, 2 and 3 pageNo is 4, so the next request
                // becomes setNoMoreData(10) instead.
                if (pageNo <= totalCount) {
                    mineCouponPresenter.getDataList(pageNo + "", pageSize);
                } else {
                    moreWrapper.setNoMoreData(Integer.valueOf(pageSize));
                }
            }
        });
        recyclerview.setAdapter(moreWrapper);

        mineCouponPresenter.getDataList(pageNo + "", pageSize);
    }

    private void setConvert(ViewHolder holder, InviteFriendsModel model, int position) {
        // Status "1" shows half progress in grey as claimed but not registered; any other status
        // shows full progress in green as registered.
        holder.setText(R.id.invite_friends_details_name, model.getMobile());
        TextView type = holder.getView(R.id.invite_friends_details_type);
        ProgressBar progressbar = holder.getView(R.id.invite_friends_details_progressbar);
        ImageView header = holder.getView(R.id.item_invite_friends_details_header);

        GlideUtils.setHttpImg(this, model.getAvatar(), header, R.mipmap.default_user_icon, 1);
        if (model.getStatus().equals("1")) {
            progressbar.setProgress(50);
            type.setText("已领取，未注册");
            type.setTextColor(getResources().getColor(R.color.font_666666));
        } else {
            type.setText("已注册");
            progressbar.setProgress(100);
            type.setTextColor(getResources().getColor(R.color.font_72B18B));
        }
    }


    @Override
    protected void onDestroy() {
        if (unbinder != null) {
            unbinder.unbind();
        }

        super.onDestroy();
    }

    @Override
    public void getDataSuccess(Object object) {
        // Refresh and the first load both arrive with pageNo 1, so the old rows are dropped before
        // the new page is added.
        if (pageNo == 1) {
            modeList.clear();
        }
        InviteFriendsDetailsModel model = (InviteFriendsDetailsModel) object;
        totalCount = model.getPageCount();
        modeList.addAll(model.getList());

        //将“/”之前的部分设为高亮色
        Spannable spannable = new SpannableString(model.getProgress());
        // Colours the text before the first "/"; for "3/10" the span covers 0 to 1, so only "3" is
        // highlighted.
        spannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.font_72B18B)), 0, model.getProgress().indexOf("/"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        invite_friends_number.setText(spannable);

        pageNo++;
        // The empty view is shown only when no rows are loaded, both after a success and after a
        // failure.
        emptyview.setVisibility(modeList.size() == 0 ? View.VISIBLE : View.GONE);
        // The wrapper is notified, not the inner adapter, because the RecyclerView holds the
        // wrapper.
        moreWrapper.notifyDataSetChanged();
        swiperefreshlayout.setRefreshing(false);
    }

    @Override
    public void getDataFail(String error) {
        StringToast.alert(this, error);
        // pageNo is left unchanged here, so the next load-more asks for the same page again.
        emptyview.setVisibility(modeList.size() == 0 ? View.VISIBLE : View.GONE);

        swiperefreshlayout.setRefreshing(false);
    }

}
