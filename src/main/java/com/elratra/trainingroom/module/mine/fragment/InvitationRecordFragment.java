/*
 * Shows the user's invitation records as a paged list under a header with the total count.
 * onCreateView inflates and binds the layout once, creates the presenter and calls initView.
 * initView wraps a CommonAdapter in a LoadMoreWrapper and requests page 1. The presenter replies
 * through getInviteLeaderboardSuccess or getDataFail; a success sets maxPager from total_count,
 * updates the header, adds the page to modeList and advances pagerNo. The load-more footer asks
 * for further pages until pagerNo passes maxPager, and onRefresh restarts at page 1.
 */
package com.elratra.trainingroom.module.mine.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.elratra.trainingroom.R;
import com.elratra.trainingroom.baseclass.BaseFragment;
import com.elratra.trainingroom.baseclass.adapter.base.CommonAdapter;
import com.elratra.trainingroom.baseclass.adapter.base.LoadMoreWrapper;
import com.elratra.trainingroom.baseclass.adapter.base.ViewHolder;
import com.elratra.trainingroom.module.mine.iview.LeaderboardInterface;
import com.elratra.trainingroom.module.mine.model.InvitationRecordModel;
import com.elratra.trainingroom.module.mine.presenter.HLLeaderboardPresenter;
import com.elratra.trainingroom.module.mine.request.RefreshingInterface;
import com.elratra.trainingroom.utils.GsonUtils;
import com.elratra.trainingroom.utils.ResourceUtils;
import com.elratra.trainingroom.utils.StringUtils;
import com.elratra.trainingroom.utils.glide.GlideUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * InvitationRecordFragment 邀请页面的邀请记录Fragment
 *
 **/
public class InvitationRecordFragment extends BaseFragment implements LeaderboardInterface {

    private CommonAdapter mCommonAdapter;
    private LoadMoreWrapper moreWrapper;
    /**
     * Backing list shared by the adapter and the load-more logic; pages are appended in arrival
     * order and cleared only when a non-empty page 1 arrives.
     */
    private  List<InvitationRecordModel> modeList = new ArrayList<>();
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    private Context mContext;
    @BindView(R.id.empty_view)
    View emptyview;
    private RefreshingInterface refreshingInterface;
    @BindView(R.id.mine_Number_invitations)
    TextView mine_Number_invitations;
    private HLLeaderboardPresenter leaderboardPresenter;
    /**
     * pagerNo is the next page to request, starting at 1; it only advances after a non-empty page
     * is added.
     */
    private int pagerNo = 1;
    private int pagerSize = 20;
    /**
     * Stays 0 until the first response, so a load-more request before then marks the list as
     * having no more data.
     */
    private int maxPager = 0;
    private View taskView;

    private Unbinder unbinder;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is cached, so a later onCreateView returns it without binding again or
        // sending another request.
        if (taskView == null){
            taskView = inflater.inflate(R.layout.fragment_invitation_record, container,  false);
            unbinder = ButterKnife.bind(this, taskView);
            mContext = getContext();
            leaderboardPresenter = new HLLeaderboardPresenter(this, getActivity());
            initView();
        }
        return taskView;
    }

    /**
     * Must run after onCreateView, because the presenter is created there; the listener is told to
     * stop refreshing once a reply or failure arrives.
     */
    public void  onRefresh(RefreshingInterface refreshingInterface){
        this.refreshingInterface = refreshingInterface;
        pagerNo = 1;
        leaderboardPresenter.getInvitationRecordData(pagerNo, pagerSize);
    }

    protected void initView() {
        LinearLayoutManager linearLayoutManage = new LinearLayoutManager(mContext);
        linearLayoutManage.setOrientation(RecyclerView.VERTICAL);
        recyclerview.setLayoutManager(linearLayoutManage);
        mCommonAdapter = new CommonAdapter(mContext, R.layout.item_leaderboard, modeList){
            @Override
            protected void convert(ViewHolder holder, Object item, int position) {
                setConvert(holder, (InvitationRecordModel)item, position);
            }

            // Binds straight from modeList by position, so both this path and convert end in
            // setConvert.
            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                setConvert((ViewHolder) holder, modeList.get(position), position);
            }
        };
        moreWrapper = new LoadMoreWrapper(mCommonAdapter);
        moreWrapper.setLoadMoreView(R.layout.layout_load_more);
        moreWrapper.setOnLoadMoreListener(new LoadMoreWrapper.OnLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // With 45 records and 20 per page, maxPager is 3, so pages 1 to 3 are fetched and
                // a request with pagerNo 4 ends paging.
                if (pagerNo <= maxPager) {
                    leaderboardPresenter.getInvitationRecordData(pagerNo, pagerSize);
                }else{
                    moreWrapper.setNoMoreData();
                }
            }
        });
        recyclerview.setAdapter(moreWrapper);
        leaderboardPresenter.getInvitationRecordData(pagerNo, pagerSize);
    }

    /**
     * Rank text is position + 1, so the first row shows 1.
     */
    private void setConvert(ViewHolder holder, InvitationRecordModel modelList, int position) {
        holder.setText(R.id.item_leaderboard_my, String.valueOf(position + 1));
        holder.setText(R.id.item_leaderboard_name, modelList.getUsername());
        holder.setText(R.id.item_leaderboard_num, StringUtils.settingphone(modelList.getMobile()));
        ImageView leaderboard_icon =((ImageView) holder.getView(R.id.item_leaderboard_icon));
        // The avatar URL is built by joining the base URL and path, with default_user_icon as the
        // fallback image.
        GlideUtils.setHttpImg(mContext, modelList.getAvatar_base_url() + modelList.getAvatar_path(), leaderboard_icon, R.mipmap.default_user_icon, 1);
    }

    @Override
    public void updateNetworkData(Object... obj) {

    }

    /**
     * Unbinding happens only when the fragment is destroyed, matching the cached view that
     * outlives single onCreateView calls.
     */
    @Override
    public void onDestroy() {
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }

    @Override
    public void getDataSuccess(Object data) {

    }

    @Override
    public void getInviteLeaderboardSuccess(Object data) {
        // The refresh indicator is stopped before parsing, so it also stops when the JSON cannot
        // be parsed.
        if (refreshingInterface != null){
            refreshingInterface.onRefresh(false);
        }
        try {
            JSONObject jsonObject = new JSONObject(data.toString());
            int total_count = jsonObject.optInt("total_count");
            // Ceiling division: 40 records give 2 pages, 41 give 3; a missing total_count reads as
            // 0 and gives 0 pages.
            maxPager = total_count / pagerSize + ((total_count % pagerSize > 0) ? 1 : 0);

            String str = String.format("您已成功邀请%d人", total_count);//控件加文本显示
            SpannableString spannableString = new SpannableString(str);
            // The colour span starts at index 6, the length of the text before the number, and
            // covers as many characters as the number has digits; for 12 it covers indexes 6 to 8.
            spannableString.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.font_79B18A)), 6, String.valueOf(total_count).length() + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mine_Number_invitations.setText(spannableString);
            if (jsonObject.has("details") && !StringUtils.isEmpty(jsonObject.getString("details"))) {
                List<InvitationRecordModel> invitationrecordModels = GsonUtils.jsonToList(jsonObject.getString("details"), InvitationRecordModel.class);
                if (invitationrecordModels != null && invitationrecordModels.size() > 0) {
                    // An empty or unparsable details list leaves modeList, pagerNo and the adapter
                    // unchanged.
                    if (pagerNo == 1) {
                        modeList.clear();
                    }
                    modeList.addAll(invitationrecordModels);
                    isEmptyLayout();
                    // Advanced only after a non-empty page, so a failed or empty reply retries the
                    // same page on the next load-more.
                    pagerNo++;
                    moreWrapper.notifyDataSetChanged();
                }

            }else {
                isEmptyLayout();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Existing rows stay on screen; the empty view shows only when nothing has been loaded yet.
     */
    @Override
    public void getDataFail(String msg) {
        if (refreshingInterface != null){
            refreshingInterface.onRefresh(false);
        }
        isEmptyLayout();
    }

    /**
     * Switches between the empty view and the list according to whether modeList has any rows.
     */
    private void isEmptyLayout() {
        if (modeList.size() == 0){
            emptyview.setVisibility(View.VISIBLE);
            recyclerview.setVisibility(View.GONE);
        }else{
            emptyview.setVisibility(View.GONE);
            recyclerview.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public Context getCurrentContext() {
        return mContext;
    }

}
