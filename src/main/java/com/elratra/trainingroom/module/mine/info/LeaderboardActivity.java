/*
 * Shows a full invitation leaderboard in one RecyclerView whose header holds the current user's
 * avatar, name, invite count and rank. The item adapter is wrapped first by a header wrapper and
 * then by a load-more wrapper. Only the outermost wrapper is set on the list and notified. One
 * presenter request for page 1 with size 1000 fills the list on open and on pull-to-refresh, so
 * load-more is immediately marked as exhausted. getDataSuccess parses the "details" JSON into a
 * LeaderboardResponse, refills the shared modeList and updates the header. A scroll listener
 * switches the title bar between a transparent and a white style.
 */
package com.elratra.trainingroom.module.mine.info;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.elratra.trainingroom.R;
import com.elratra.trainingroom.baseclass.BaseActivity;
import com.elratra.trainingroom.baseclass.adapter.base.CommonAdapter;
import com.elratra.trainingroom.baseclass.adapter.base.HeaderAndFooterWrapper;
import com.elratra.trainingroom.baseclass.adapter.base.LoadMoreWrapper;
import com.elratra.trainingroom.baseclass.adapter.base.ViewHolder;
import com.elratra.trainingroom.helper.UserHelper;
import com.elratra.trainingroom.module.mine.iview.LeaderboardInterface;
import com.elratra.trainingroom.module.mine.model.LeaderboardModel;
import com.elratra.trainingroom.module.mine.model.LeaderboardResponse;
import com.elratra.trainingroom.module.mine.presenter.HLLeaderboardPresenter;
import com.elratra.trainingroom.utils.GsonUtils;
import com.elratra.trainingroom.utils.glide.GlideUtils;
import com.utils.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 排行榜
 */
public class LeaderboardActivity extends BaseActivity implements LeaderboardInterface {
  private Unbinder unbinder;
  @BindView(R.id.recyclerview)
  RecyclerView recyclerview;
  @BindView(R.id.swiperefreshlayout)
  SwipeRefreshLayout swiperefreshlayout;
  @BindView(R.id.empty_view)
  View emptyview;
  @BindView(R.id.img_back)
  ImageView img_back;
  @BindView(R.id.tv_title)
  TextView tv_title;
  @BindView(R.id.title_context_bg)
  View title_context_bg;

  /**
   * This list backs the item adapter directly; it is cleared and refilled in place on each
   * successful load so the adapter's reference stays valid.
   */
  private List<LeaderboardModel> modeList = new ArrayList<>();
  private CommonAdapter mCommonAdapter;
  private HLLeaderboardPresenter leaderboardPresenter;
  private LeaderboardResponse leaderboardResponse;

  //头部布局
  private TextView item_leaderboard_ranking, item_leaderboard_name, item_leaderboard_num;
  private ImageView item_leaderboard_icon;
  private HeaderAndFooterWrapper headerAndFooterWrapper;
  private LoadMoreWrapper moreWrapper;

  /**
   * Running total of vertical scroll in pixels, built from onScrolled deltas rather than read from
   * the list.
   */
  private int scrolledHeight = 0;


  @Override
  protected void initialize(int layoutResID) {
    super.initialize(R.layout.leaderboard_activity);
    // Binding here fills the @BindView fields that findView, initView and the callbacks use.
    unbinder = ButterKnife.bind(this);
    leaderboardPresenter = new HLLeaderboardPresenter(this, this);
  }

  @Override
  protected void initView() {
    recyclerview.setOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override
      public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
      }

      @Override
      public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Scrolling down adds positive dy and scrolling back subtracts it. Past 390dp the bar
        // turns white with the title and a dark back icon; at or below 390dp it returns to
        // transparent with a white icon.
        scrolledHeight = scrolledHeight+dy;
        if(scrolledHeight>DisplayUtil.dip2px(390)){
          setWindowStatusBarColor(LeaderboardActivity.this, R.color.white);
          title_context_bg.setBackgroundResource(R.color.white);
          tv_title.setText("排行榜");
          img_back.setImageResource(R.drawable.image_back);
        }else {
          setWindowStatusBarColor(LeaderboardActivity.this, R.color.transparent);
          title_context_bg.setBackgroundResource(R.color.transparent);
          tv_title.setText("");
          img_back.setImageResource(R.drawable.image_back_white);
        }
      }
    });
    img_back.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        finish();
      }
    });
  }

  @Override
  protected void findView() {
    swiperefreshlayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
      @Override
      public void onRefresh() {
        // A refresh asks again for page 1 with size 1000, replacing the whole list rather than
        // appending to it.
        leaderboardPresenter.getLeaderboardData(1, 1000);
      }
    });

    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
    linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
    recyclerview.setLayoutManager(linearLayoutManager);

    mCommonAdapter = new CommonAdapter(LeaderboardActivity.this, R.layout.item_leaderboard, modeList) {
      @Override
      protected void convert(ViewHolder holder, Object item, int position) {
        setConvert(holder, (LeaderboardModel) item, position);
      }

      // Overriding onBindViewHolder binds every row from modeList by its position, bypassing
      // convert.
      @Override
      public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        setConvert((ViewHolder) holder, modeList.get(position), position);
      }
    };

    headerAndFooterWrapper = new HeaderAndFooterWrapper(mCommonAdapter);
    headerAndFooterWrapper.addHeaderView(getHearderView());
    // The adapter is wrapped twice, header first and load-more outside it, so the outer wrapper is
    // the one the list uses and the one to notify.
    moreWrapper = new LoadMoreWrapper<>(headerAndFooterWrapper);
    moreWrapper.setLoadMoreView(R.layout.layout_load_more);
    moreWrapper.setOnLoadMoreListener(new LoadMoreWrapper.OnLoadMoreListener() {
      @Override
      public void onLoadMoreRequested() {
        // Everything arrives in one request, so a load-more request is answered at once with no
        // more data.
        moreWrapper.setNoMoreData();
      }
    });
    recyclerview.setAdapter(moreWrapper);

    leaderboardPresenter.getLeaderboardData(1, 1000);

  }

  private void setConvert(ViewHolder holder, LeaderboardModel leaderboardModel, int position) {
    // The shown rank is position plus one, so the first row reads "1".
    holder.setText(R.id.item_leaderboard_my, String.valueOf(position + 1));

    holder.setText(R.id.item_leaderboard_name, leaderboardModel.getUsername());

    holder.setText(R.id.item_leaderboard_num, String.valueOf(leaderboardModel.getNum()));

    ImageView item_leaderboard_icon = (ImageView) holder.getView(R.id.item_leaderboard_icon);
    // The avatar URL is the base URL joined directly to the path, with no separator added.
    GlideUtils.setHttpImg(LeaderboardActivity.this, leaderboardModel.getAvatar_base_url() + leaderboardModel.getAvatar_path(), item_leaderboard_icon, R.mipmap.default_user_icon, 1);
  }


  /**
   * 获得头部布局
   */
  private View getHearderView() {
    View hearderView = getLayoutInflater().inflate(R.layout.leaderboard_headview, null);
    item_leaderboard_icon = (ImageView) hearderView.findViewById(R.id.item_leaderboard_icon);
    item_leaderboard_name = (TextView) hearderView.findViewById(R.id.item_leaderboard_name);
    item_leaderboard_num = (TextView) hearderView.findViewById(R.id.item_leaderboard_num);
    item_leaderboard_ranking = (TextView) hearderView.findViewById(R.id.item_leaderboard_ranking);

    // The header is filled once from the locally stored user; only the count and ranking are
    // updated later from the response.
    GlideUtils.setHttpImg(LeaderboardActivity.this, UserHelper.getInstance().getUserInfo().getImgUrl(), item_leaderboard_icon, R.mipmap.default_user_icon, 1);

    item_leaderboard_name.setText(UserHelper.getInstance().getUserInfo().getName());
    return hearderView;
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
    if (swiperefreshlayout != null)
      swiperefreshlayout.setRefreshing(false);
    try {
      JSONObject json = new JSONObject(object.toString());
      // Only a present, non-empty "details" string updates the screen; otherwise the list and
      // header keep their previous content.
      if (json.has("details") && !TextUtils.isEmpty(json.getString("details"))) {
        leaderboardResponse = GsonUtils.fromJson(json.getString("details"), LeaderboardResponse.class);
        // The list is cleared even when the new response has no entries, so an empty result
        // empties the leaderboard.
        modeList.clear();
        if (leaderboardResponse != null && leaderboardResponse.getList() != null && leaderboardResponse.getList().size() > 0) {
          modeList.addAll(leaderboardResponse.getList());
          moreWrapper.setNoMoreData();
        }
        moreWrapper.notifyDataSetChanged();

        if(leaderboardResponse!=null){
          item_leaderboard_num.setText(String.valueOf(leaderboardResponse.getNum()));
          // Only ranks from 1 to 100 are shown as "第N名"; zero, negatives and ranks above 100 show
          // "暂无排名".
          if(leaderboardResponse.getRank()>0&&leaderboardResponse.getRank()<=100){
            item_leaderboard_ranking.setText("第" + leaderboardResponse.getRank() + "名");
          }else {
            item_leaderboard_ranking.setText("暂无排名");
          }

        }

      }
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  @Override
  public void getDataFail(String errorMsg) {
    // A failed load only stops the spinner; the current list is kept.
    if (swiperefreshlayout != null)
      swiperefreshlayout.setRefreshing(false);
  }

  @Override
  public void getInviteLeaderboardSuccess(Object object) {

  }

}
