/*
 * Shows the invitation leaderboard as a paged, ranked list capped at five pages. onCreateView
 * inflates and binds the layout once, creates the presenter and calls initView. initView wraps a
 * CommonAdapter in a LoadMoreWrapper and requests page 1. The presenter replies through
 * getDataSuccess or getDataFail; a success caps maxPager, parses the details into a
 * LeaderboardResponse, adds its list to modeList and advances pagerNo. Rows in the first three
 * positions get a medal image and a coloured count, while later rows get a plain rank number.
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
import com.elratra.trainingroom.module.mine.model.LeaderboardModel;
import com.elratra.trainingroom.module.mine.model.LeaderboardResponse;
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
 * 邀请排行榜页面
 *
 **/
public class LeaderboardFragment extends BaseFragment implements LeaderboardInterface {

    private CommonAdapter mCommonAdapter;
    private LoadMoreWrapper moreWrapper;
    /**
     * Backing list for the adapter; pages are appended in order and cleared only when a non-empty
     * page 1 arrives.
     */
    private  List<LeaderboardModel> modeList = new ArrayList<LeaderboardModel>();
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    private Context mContext;
    @BindView(R.id.empty_view)
    View emptyview;
    private int scrolledHeight = 0;
    private RefreshingInterface refreshingInterface;
    private HLLeaderboardPresenter leaderboardPresenter;
    private LeaderboardResponse leaderboardResponse;
    /**
     * The next page to request; it only advances after a non-empty page is added.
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
            taskView = inflater.inflate(R.layout.fragment_leaderboard, container,  false);
            unbinder = ButterKnife.bind(this, taskView);
            mContext = getContext();
            leaderboardPresenter = new HLLeaderboardPresenter(this, getActivity());
            initView();
        }
        return taskView;
    }

    /**
     * Must run after onCreateView, which creates the presenter; the listener is told to stop
     * refreshing once a reply or failure arrives.
     */
    public void  onRefresh(RefreshingInterface refreshingInterface){
        this.refreshingInterface = refreshingInterface;
        pagerNo = 1;
        leaderboardPresenter.getLeaderboardData(pagerNo, pagerSize);
    }

    protected void initView() {
        LinearLayoutManager linearLayoutManage = new LinearLayoutManager(mContext);
        linearLayoutManage.setOrientation(RecyclerView.VERTICAL);
        recyclerview.setLayoutManager(linearLayoutManage);
        mCommonAdapter = new CommonAdapter(mContext, R.layout.item_leaderboard, modeList){
            @Override
            protected void convert(ViewHolder holder, Object item, int position) {
                setConvert(holder, (LeaderboardModel)item, position);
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
                // With maxPager capped at 5, at most pages 1 to 5 (100 rows at 20 per page) are
                // fetched before setNoMoreData is called.
                if (pagerNo <= maxPager) {
                    leaderboardPresenter.getLeaderboardData(pagerNo, pagerSize);
                }else{
                    moreWrapper.setNoMoreData();
                }
            }
        });
        recyclerview.setAdapter(moreWrapper);
        leaderboardPresenter.getLeaderboardData(pagerNo, pagerSize);
    }

    /**
     * Position decides the look: positions 0 to 2 show the first, second and third medal images
     * with empty rank text and a coloured count. Later positions hide the image, show position + 1
     * as the rank, clear any compound drawables and show the count uncoloured.
     */
    private void setConvert(ViewHolder holder, LeaderboardModel modelList, int position) {
        TextView item_leaderboard_my = (TextView) holder.getView(R.id.item_leaderboard_my);
        TextView item_leaderboard_num = (TextView) holder.getView(R.id.item_leaderboard_num);
        ImageView item_leaderboard_image = (ImageView) holder.getView(R.id.item_leaderboard_image);
        // Visibility is set on every bind because rows are recycled, so a medal row reused further
        // down would otherwise keep its image.
        item_leaderboard_image.setVisibility(position < 3 ? View.VISIBLE : View.GONE);
        if (position == 0){
            item_leaderboard_my.setText("");
            item_leaderboard_image.setImageResource(R.mipmap.ranking_first_place);
            setTextKeaderBoardNum(item_leaderboard_num, modelList.getNum());
        }else if (position == 1) {
            item_leaderboard_image.setImageResource(R.mipmap.ranking_second_place);
            item_leaderboard_my.setText("");
            setTextKeaderBoardNum(item_leaderboard_num, modelList.getNum());
        } else if (position == 2){
            item_leaderboard_image.setImageResource(R.mipmap.ranking_third_place);
            item_leaderboard_my.setText("");
            setTextKeaderBoardNum(item_leaderboard_num, modelList.getNum());
        }else{
            item_leaderboard_my.setText(String.valueOf(position + 1));
            item_leaderboard_my.setCompoundDrawables(null,null,null,null);
            item_leaderboard_num.setText(String.format("邀请%d人", modelList.getNum()));
        }

        holder.setText(R.id.item_leaderboard_name, modelList.getUsername());
        ImageView leaderboard_icon =((ImageView) holder.getView(R.id.item_leaderboard_icon));
        GlideUtils.setHttpImg(mContext, modelList.getAvatar_base_url() + modelList.getAvatar_path(), leaderboard_icon, R.mipmap.default_user_icon, 1);
    }

    /**
     * The span starts at index 2, the length of the text before the number, and covers the digits;
     * for num 12 the text has the number at indexes 2 to 4, which are coloured.
     */
    private void setTextKeaderBoardNum(TextView item_leaderboard_num, int num) {
        String str = String.format("邀请%d人", num);//控件加文本显示
        SpannableString spannableString = new SpannableString(str);
        spannableString.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.font_79B18A)), 2, String.valueOf(num).length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        item_leaderboard_num.setText(spannableString);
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
        // The refresh indicator is stopped before parsing, so it also stops when the JSON cannot
        // be parsed.
        if (refreshingInterface != null){
            refreshingInterface.onRefresh(false);
        }
        try {
            JSONObject jsonObject = new JSONObject(data.toString());
            int total_count = jsonObject.optInt("total_count");
            // Ceiling division capped at 5: 45 records give 3 pages, 250 records give 13 but are
            // limited to 5; a missing total_count gives 0.
            maxPager = Math.min(total_count / pagerSize + ((total_count % pagerSize > 0) ? 1 : 0), 5);
            if (jsonObject.has("details") && !StringUtils.isEmpty(jsonObject.getString("details"))) {
                // Unlike the invitation records, details here is an object whose list holds the
                // rows, and the parsed response is kept in a field.
                leaderboardResponse = GsonUtils.fromJson(jsonObject.getString("details"), LeaderboardResponse.class);
                // A null response, null list or empty list leaves modeList, pagerNo and the
                // adapter unchanged.
                if (leaderboardResponse != null && leaderboardResponse.getList() != null && leaderboardResponse.getList().size() > 0) {
                    if (pagerNo == 1) {
                        modeList.clear();
                    }
                    modeList.addAll(leaderboardResponse.getList());
                    setEmptyview();
                    // Advanced only after a non-empty page, so an empty reply retries the same
                    // page on the next load-more.
                    pagerNo++;
                    moreWrapper.notifyDataSetChanged();
                }
            }else {
                setEmptyview();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Switches between the empty view and the list according to whether modeList has any rows.
     */
    private void setEmptyview() {
        if (modeList.size() == 0){
            emptyview.setVisibility(View.VISIBLE);
            recyclerview.setVisibility(View.GONE);
        }else{
            emptyview.setVisibility(View.GONE);
            recyclerview.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void getInviteLeaderboardSuccess(Object data) {

    }

    /**
     * Existing rows stay on screen; the empty view shows only when nothing has been loaded yet.
     */
    @Override
    public void getDataFail(String msg) {
        if (refreshingInterface != null){
            refreshingInterface.onRefresh(false);
        }
        setEmptyview();
    }

    @Override
    public Context getCurrentContext() {
        return mContext;
    }

}
