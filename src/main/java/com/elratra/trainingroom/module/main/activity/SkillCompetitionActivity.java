/*
 * Shows a paged, pull-to-refresh list of community posts for one leaderboard, loaded through
 * TabCommunityPresenter and shown in a RecyclerView whose adapter is wrapped to add a load-more
 * footer. initialize binds the views and creates the presenter, findView sets the title from the
 * intent, and initView wires the refresh, click and load-more handlers before it requests the
 * first page. Paging state lives in pageNo, totalCount and modeList: getDataList reads pageNo, and
 * the presenter callbacks change all three. A non-empty result appends rows and moves to the next
 * page, while an empty or failed result shows the empty view on page one and ends load-more after
 * that. Tapping a row opens CommunityDetailsActivity and marks the post as the user's own when the
 * phone numbers match.
 */
package com.elratra.trainingroom.module.main.activity;

import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.elratra.trainingroom.R;
import com.elratra.trainingroom.baseclass.BaseActivity;
import com.elratra.trainingroom.baseclass.adapter.base.CommonAdapter;
import com.elratra.trainingroom.baseclass.adapter.base.LoadMoreWrapper;
import com.elratra.trainingroom.baseclass.adapter.base.MultiItemTypeAdapter;
import com.elratra.trainingroom.baseclass.adapter.base.ViewHolder;
import com.elratra.trainingroom.helper.UserHelper;
import com.elratra.trainingroom.module.main.entity.CommunityEntity;
import com.elratra.trainingroom.module.main.entity.CommunityModel;
import com.elratra.trainingroom.module.main.iview.ITabCommunityView;
import com.elratra.trainingroom.module.main.presenter.TabCommunityPresenter;
import com.elratra.trainingroom.utils.GlideRoundTransform;
import com.elratra.trainingroom.utils.TimeCountUtil;
import com.elratra.trainingroom.utils.ViewTitleBar;
import com.elratra.trainingroom.utils.glide.GlideUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 技能比赛页面
 */

public class SkillCompetitionActivity extends BaseActivity implements ITabCommunityView {

    @BindView(R.id.title_bar)
    ViewTitleBar titleview;
    @BindView(R.id.swiperefreshlayout)
    SwipeRefreshLayout swiperefreshlayout;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.empty_view)
    View emptyview;
    private Unbinder unbinder;

    private CommonAdapter mCommonAdapter = null;
    /**
     * The wrapper, not mCommonAdapter, is set on the RecyclerView, so data changes are announced
     * through moreWrapper.notifyDataSetChanged.
     */
    private LoadMoreWrapper moreWrapper = null;
    /**
     * pageNo is the next page to request: refresh resets it to 1, and only a success with rows
     * advances it.
     */
    private int pageNo = 1, pageSize = 10;
    /**
     * The adapter holds this same list instance, so the callbacks change it in place with clear
     * and addAll rather than replacing it.
     */
    private List<CommunityEntity> modeList = new ArrayList<>();
    /**
     * Starts at 1 so that the first load-more check, pageNo <= totalCount, passes before any
     * response has set the real value.
     */
    private int totalCount = 1;
    private TabCommunityPresenter communityPresenter;

    @Override
    protected void initialize(int layoutResID) {
        // The layoutResID argument is ignored and this screen's fixed layout is passed instead.
        super.initialize(R.layout.activity_skill_competition);
        // The returned Unbinder is kept so onDestroy can null the bound view fields again.
        unbinder = ButterKnife.bind(this);
        communityPresenter = new TabCommunityPresenter(this, this);
    }

    @Override
    protected void findView() {
        titleview.setTitle(getIntent().getStringExtra("title"));
        titleview.setBackFinish(this);
    }

    @Override
    protected void initView() {
        swiperefreshlayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting to page 1 makes the success callback clear the old rows before it adds
                // the fresh first page.
                pageNo = 1;
                getDataList();
            }
        });
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(RecyclerView.VERTICAL);
        recyclerview.setLayoutManager(manager);

         mCommonAdapter = new CommonAdapter(this, R.layout.item_skill_competition, modeList) {
            @Override
            protected void convert(ViewHolder holder, Object item, int position) {
                setConvert(holder, (CommunityEntity) item, position);
            }
            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
                // This override binds straight from modeList by position, using the same
                // setConvert as convert.
                setConvert((ViewHolder) holder, modeList.get(position), position);
            }
        };
         moreWrapper = new LoadMoreWrapper<CommonAdapter>(mCommonAdapter);
        moreWrapper.setLoadMoreView(R.layout.layout_load_more);
        mCommonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The "mine" extra is sent only when the user has a non-empty phone that equals
                // the row's student_mobile; every other case opens the details without it.
                if (!TextUtils.isEmpty(UserHelper.getInstance().getUserInfo().getPhone())) {
                    if (modeList.get(position).getStudent_mobile().equals(UserHelper.getInstance().getUserInfo().getPhone())) {
                        startActivityForResult(new Intent(SkillCompetitionActivity.this, CommunityDetailsActivity.class)
                                .putExtra("communityId", modeList.get(position).getId()).putExtra("mine", true), 10007);
                    } else {
                        startActivityForResult(new Intent(SkillCompetitionActivity.this, CommunityDetailsActivity.class).putExtra("communityId", modeList.get(position).getId()), 10007);
                    }

                } else {
                    startActivityForResult(new Intent(SkillCompetitionActivity.this, CommunityDetailsActivity.class).putExtra("communityId", modeList.get(position).getId()), 10007);
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        moreWrapper.setOnLoadMoreListener(() -> {
            // Example: after three pages with total_count 3, pageNo is 4, so 4 <= 3 fails and the
            // footer switches to no-more-data without a request.
            if (pageNo <= totalCount) {
                getDataList();
            } else {
                moreWrapper.setNoMoreData();
            }
        });
        recyclerview.setAdapter(moreWrapper);
        getDataList();
    }

    private void setConvert(ViewHolder holder, CommunityEntity model, int position) {
        holder.setText(R.id.item_community_username, model.getStudent_name());
        TimeCountUtil countUtil = new TimeCountUtil();
        String time = countUtil.timeCount(model.getCreate_time());
        holder.setText(R.id.item_community_time, time);
        holder.setText(R.id.item_community_title, model.getTitle());
        holder.setText(R.id.item_community_context, model.getSummary());
        TextView seenum = (TextView) holder.getView(R.id.item_community_seenum);
        if (!TextUtils.isEmpty(model.getComment())) {
            SpannableString spantext = new SpannableString(getString(R.string.str_Comments) + model.getComment());
            // Only characters 0 to 2 of the combined label-plus-count text get the accent colour.
            spantext.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.font_6573ED)), 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            seenum.setText(spantext);
            seenum.setVisibility(View.VISIBLE);
        } else {
            seenum.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(model.getThumbnail())) {
            holder.setVisibility(R.id.item_community_img, View.VISIBLE);
            // Thumbnails whose URL contains ".gif" are loaded as animated GIFs with 8-pixel
            // rounded corners, full disk caching and no memory cache; other URLs go through
            // GlideUtils.setHttpImg.
            if (model.getThumbnail().contains(".gif")) {
                int corner = 8;
                RequestOptions options = RequestOptions
                        .bitmapTransform(new GlideRoundTransform(SkillCompetitionActivity.this, corner))
                        .placeholder(R.drawable.no_banner)
                        .error(R.drawable.no_banner)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)//设置磁盘缓存策略
                        .skipMemoryCache(true);
                Glide.with(this).asGif().apply(options).load(model.getThumbnail())
                        .into((ImageView) holder.getView(R.id.item_community_img));
            } else {
                GlideUtils.setHttpImg(this, model.getThumbnail(), (ImageView) holder.getView(R.id.item_community_img), R.drawable.no_banner, 2, 8);
            }
        } else {
            holder.setVisibility(R.id.item_community_img, View.GONE);
        }
        GlideUtils.LoadCircleImage(this, model.getStudent_avatar(), (ImageView) holder.getView(R.id.item_community_userimg));
    }

    private void getDataList() {
        // Sends the current page, the page size, the user's phone, a fixed "0" and the
        // LeaderboardId extra, which falls back to -1 when the intent lacks it.
        communityPresenter.getHomeListCommunityDatas(pageNo, pageSize, UserHelper.getInstance().getUserInfo().getPhone(), "0",getIntent().getIntExtra("LeaderboardId",-1));
    }

    @Override
    protected void onDestroy() {
        // unbind sets the bound view fields to null, which is why the presenter callbacks check
        // swiperefreshlayout and emptyview for null before using them.
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }

    @Override
    public void getHomeListCommunityDatasSuccess(CommunityModel communityModel) {
        if (swiperefreshlayout != null) {
            swiperefreshlayout.setRefreshing(false);
        }
       // A null or empty details list counts as no data: nothing is added and pageNo stays where
       // it is.
       if (null != communityModel.getDetails() && communityModel.getDetails().size() > 0) {
            // Old rows are cleared only here, when page 1 comes back with rows, so an empty page-1
            // result shows the empty view without clearing the list.
            if (pageNo == 1 && modeList.size() > 0) {
                modeList.clear();
            }
            totalCount = communityModel.getTotal_count();
            modeList.addAll(communityModel.getDetails());
            moreWrapper.notifyDataSetChanged();
            // Example: after page 1 arrives pageNo becomes 2, and the next load-more requests page
            // 2.
            pageNo += 1;
            if (emptyview != null) {
                emptyview.setVisibility(View.GONE);
            }
        } else {
            if (pageNo == 1) {
                if (emptyview != null) {
                    emptyview.setVisibility(View.VISIBLE);
                }
            } else {
                moreWrapper.setNoMoreData();
            }
        }
    }

    @Override
    public void getHomeListCommunityDatasFails(String msg) {
        if (swiperefreshlayout != null) {
            swiperefreshlayout.setRefreshing(false);
        }
        // Failure is handled like an empty result: the empty view on the first page, the
        // no-more-data footer on later pages.
        if (pageNo == 1) {
            if (emptyview != null) {
                emptyview.setVisibility(View.VISIBLE);
            }
        } else {
            moreWrapper.setNoMoreData();
        }
    }

    /**
     * The remaining ITabCommunityView callbacks are not used by this screen, so their bodies are
     * empty.
     */
    @Override
    public void getCardEntryRemindSuccess(String s) {

    }

    @Override
    public void getCardEntryRemindFail(String s) {

    }

    @Override
    public void cancelCommunityLikeFails(String s) {

    }

    @Override
    public void cancelCommunityLikeSuccess(String s) {

    }

    @Override
    public void communityLikeFails(String s) {

    }

    @Override
    public void communityLikeSuccess(String s) {

    }
}
