/*
 * Shows a paged, pull-to-refresh list of courses filtered by one of three category tabs, fetched
 * through HomeOfflineCoursePresenter and answered through getDataSuccess and getDataFail. The tab
 * clicks, refresh, load-more and both callbacks share pagerIndex, maxPager and status. Each
 * request asks for the page in pagerIndex, and a non-null reply appends its rows and advances
 * pagerIndex. Every request is preceded by a call on replies, and both callbacks drop a reply that
 * replies reports as stale. Tapping a course opens ActivitiesListActivity with that course's id.
 */
package com.elratra.trainingroom.module.template;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.elratra.trainingroom.R;
import com.elratra.trainingroom.baseclass.BaseFragment;
import com.elratra.trainingroom.baseclass.adapter.base.CommonAdapter;
import com.elratra.trainingroom.baseclass.adapter.base.LoadMoreWrapper;
import com.elratra.trainingroom.baseclass.adapter.base.MultiItemTypeAdapter;
import com.elratra.trainingroom.baseclass.adapter.base.ViewHolder;
import com.elratra.trainingroom.module.activities.activity.ActivitiesListActivity;
import com.elratra.trainingroom.module.cooperate.model.CooperateModel;
import com.elratra.trainingroom.module.main.activity.home.HomeOfflineCourseInterface;
import com.elratra.trainingroom.module.main.activity.home.HomeOfflineCoursePresenter;
import com.elratra.trainingroom.module.mine.model.WorkTypeModel;
import com.elratra.trainingroom.module.search.entity.SearchOfflineCourseEntity;
import com.elratra.trainingroom.utils.GsonUtils;
import com.elratra.trainingroom.utils.LateReplies;
import com.elratra.trainingroom.utils.ResourceUtils;
import com.elratra.trainingroom.utils.StringUtils;
import com.elratra.trainingroom.utils.glide.GlideUtils;
import com.elratra.trainingroom.widget.ZhiYueLayoutManager;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class PublicTemplateOfflineCourseFragment extends BaseFragment implements HomeOfflineCourseInterface {
  private View baseView;
  private Unbinder unbinder;
  private Context mContext;
  /**
   * One-based page to request next; reset to 1 on refresh and tab change, and incremented after
   * each non-null reply.
   */
  private int pagerIndex = 1;
  private int pagerSize = 15;
  /**
   * Page count taken from the last reply's total; it stays 0 until a reply arrives, so a load-more
   * before then marks the list as ended.
   */
  private int maxPager = 0;
  private final LateReplies replies = new LateReplies();
  private HomeOfflineCoursePresenter presenter;
  private List<SearchOfflineCourseEntity> searchOfflineCourseEntities = new ArrayList<>();
  private CommonAdapter commonAdapter;
  private LoadMoreWrapper loadMoreWrapper;
  /**
   * Request code used when opening the course screen; onActivityResult only hands the result to
   * the superclass.
   */
  public final int RESULT_ACTIVITIES_LIST=141;
  @BindView(R.id.search_offline_swiperelayout)
  SwipeRefreshLayout swipeRefreshLayout;
  @BindView(R.id.search_offline_recycleview)
  RecyclerView recyclerView;
  @BindView(R.id.tabflowlayout)
  RecyclerView mFlowLayout;

  private CommonAdapter horizontalAdapter;
  private List<WorkTypeModel> titles = new ArrayList<>();
  private int status = 0; //0.线下课 4.峰会 5.论坛

  public static PublicTemplateOfflineCourseFragment newInstance(CooperateModel cooperateModel, int position, String tid){
    PublicTemplateOfflineCourseFragment fragment = new PublicTemplateOfflineCourseFragment();
    Bundle args = new Bundle();
    args.putSerializable("cooperateModel", cooperateModel);
    args.putInt("position", position);
    args.putString("tid", tid);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // The inflated view is kept across view recreation, but binding, a new presenter and initView
    // run every time.
    if (baseView == null) {
      baseView = inflater.inflate(R.layout.search_offlinecourse_fragment, container, false);
    }
    unbinder = ButterKnife.bind(this, baseView);
    this.mContext = getContext();
    presenter = new HomeOfflineCoursePresenter(this, getActivity());
    initView();
    return baseView;
  }


  public void initView() {
    // Rebuilds the tabs with the first one selected; the course list is not cleared here, because
    // the page-1 reply clears it.
    titles.clear();
    status = 0;
    pagerIndex = 1;
    titles.add(new WorkTypeModel(0, "线下课", true));
    titles.add(new WorkTypeModel(4, "峰会", false));
    titles.add(new WorkTypeModel(5, "论坛", false));
    swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
      @Override
      public void onRefresh() {
        // Refresh reloads page 1 of the currently selected tab's status.
        pagerIndex = 1;
        replies.pageOneSent();
        presenter.getOfflineCourseDatas(pagerSize, pagerIndex,status);
      }
    });
    ZhiYueLayoutManager manager =  new ZhiYueLayoutManager(mContext);
    manager.setOrientation(LinearLayoutManager.HORIZONTAL);
    mFlowLayout.setLayoutManager(manager);
    mFlowLayout.setOverScrollMode(View.OVER_SCROLL_NEVER);
    horizontalAdapter = new CommonAdapter(mContext, R.layout.item_cooperate_top, titles) {
      @Override
      protected void convert(ViewHolder holder, Object o, int position) {

      }

      @Override
      public void onBindViewHolder(ViewHolder holder, int positon) {
        setBindViewHolderData(holder, titles.get(positon), positon);
      }
    };
    mFlowLayout.setAdapter(horizontalAdapter);
    horizontalAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        // Tapping the tab that is already selected sends no request.
        if(titles.get(position).isSelected()){
          return;
        }
        pagerIndex = 1;
        titles.get(position).setSelected(true);
        status = titles.get(position).getId();
        // Deselects every other tab so that only the tapped one stays selected.
        for (int i = 0; i < titles.size(); i++) {
          if (position != i && titles.get(i).isSelected()) {
            titles.get(i).setSelected(false);
          }
        }
        replies.pageOneSent();
        presenter.getOfflineCourseDatas(pagerSize, pagerIndex,status);
        horizontalAdapter.notifyDataSetChanged();
      }

      @Override
      public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        return false;
      }
    });


    LinearLayoutManager manager1 = new LinearLayoutManager(mContext);
    manager1.setOrientation(LinearLayoutManager.VERTICAL);
    recyclerView.setLayoutManager(manager1);
    commonAdapter = new CommonAdapter(mContext, R.layout.item_public_offline_course, searchOfflineCourseEntities) {
      @Override
      protected void convert(ViewHolder holder, Object o, int position) {

      }

      @Override
      public void onBindViewHolder(ViewHolder holder, int positon) {
        setConvertView(holder, searchOfflineCourseEntities.get(positon), positon);
      }
    };
    commonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        SearchOfflineCourseEntity courseData = searchOfflineCourseEntities.get(position);
        Intent intent = new Intent(mContext, ActivitiesListActivity.class);
        intent.putExtra("id_course",courseData.getId());
        startActivityForResult(intent, RESULT_ACTIVITIES_LIST);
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
        // With maxPager 3, pages 1 to 3 are requested; once pagerIndex reaches 4 the wrapper shows
        // its no-more-data state instead.
        if (pagerIndex <= maxPager) {
          replies.sent();
          presenter.getOfflineCourseDatas(pagerSize, pagerIndex,status);
        } else {
          loadMoreWrapper.setNoMoreData(pagerSize);
        }
      }
    });
    recyclerView.setAdapter(loadMoreWrapper);
    // Initial load: page 1 of status 0, the first tab.
    replies.sent();
    presenter.getOfflineCourseDatas(pagerSize, pagerIndex,status);
  }

  private void setConvertView(ViewHolder holder, SearchOfflineCourseEntity offlineCourseEntities, int positon) {
    TextView course_item_tite = (TextView) holder.getView(R.id.offlinecourse_item_tilte);
    course_item_tite.setText(offlineCourseEntities.getName());
    TextView priceText = (TextView) holder.getView(R.id.offlinecourse_item_price);
    TextView courseLivets = (TextView) holder.getView(R.id.searchitem_coureLiveView);
    this.setCourseOfflineData(offlineCourseEntities.getStatus(), courseLivets);
    // An empty price counts as "0". The value is divided by 100 and rounded to two places with a
    // US-locale point, so "1999" gives 19.99 before it goes to getPriceColor.
    String before_price = TextUtils.isEmpty(offlineCourseEntities.getPrice()) ? "0" : offlineCourseEntities.getPrice();
    double d = Double.parseDouble(before_price);
    DecimalFormat df = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));
    StringUtils.getPriceColor(priceText, Double.parseDouble(df.format(d / 100)));
    holder.setText(R.id.offlinecourse_item_time, offlineCourseEntities.getTime_range());
    holder.setText(R.id.offlinecourse_item_address, offlineCourseEntities.getLocation());
    GlideUtils.setHttpImg(mContext, offlineCourseEntities.getCover(), (ImageView) holder.getView(R.id.offlinecourse_item_leftimg), R.drawable.no_banner, 2, 12);
  }

  private void setBindViewHolderData(ViewHolder holder, WorkTypeModel workTypeModel, int positon) {
    // Hides the divider before the first tab only.
    holder.getView(R.id.vertical_line).setVisibility(positon == 0 ? View.INVISIBLE : View.VISIBLE);
    TextView tvName = holder.getView(R.id.medical_parent_item_context);
    if (workTypeModel.isSelected()) {
      tvName.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
      tvName.setTextColor(ResourceUtils.getColor(R.color.font_72B18B));
    } else {
      tvName.setTextColor(ResourceUtils.getColor(R.color.font_333333));
      tvName.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
    }
    tvName.setText(workTypeModel.getTitle());
  }

  public void setCourseOfflineData(int status, TextView courseLivets) {
    // Status 1, 2 and 3 each get their own label; 4 and every other value share one label.
    if (status == 1) {
      courseLivets.setText("未开课");
    } else if (status == 2) {
      courseLivets.setText("已结课");
    } else if (status == 3) {
      courseLivets.setText("开课中");
    } else if (status == 4) {
      courseLivets.setText("已过期");
    } else {
      courseLivets.setText("已过期");
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
  }

  @Override
  public void getDataSuccess(Object arrayList, int total_count) {
    // The spinner is stopped before the stale check, so even a dropped reply ends the refresh
    // animation.
    if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
      swipeRefreshLayout.setRefreshing(false);
    }
    if (replies.isStale()) {
      return;
    }
    List<SearchOfflineCourseEntity> offlineCourseEntities = GsonUtils.jsonToList(arrayList.toString(), SearchOfflineCourseEntity.class);
    // Rounds up: total_count 31 with pagerSize 15 gives 2 full pages plus 1 for the remainder, so
    // 3.
    maxPager = total_count / pagerSize + (total_count % pagerSize > 0 ? 1 : 0);
    if (offlineCourseEntities != null) {
      // A page-1 reply replaces the old rows, which covers refresh and tab switches; later pages
      // append.
      if (pagerIndex == 1 && searchOfflineCourseEntities.size() > 0) {
        searchOfflineCourseEntities.clear();
      }
      searchOfflineCourseEntities.addAll(offlineCourseEntities);
      pagerIndex++;
      // An empty page shows the placeholder only while the list is visible; a non-empty page hides
      // it.
      if (offlineCourseEntities.size() == 0 && recyclerView.isShown()) {
        switchDefaultView(0, baseView);
      } else if (offlineCourseEntities.size() > 0) {
        hideDefaultView(baseView);
      }
      loadMoreWrapper.notifyDataSetChanged();
    } else {
      //无数据
      switchDefaultView(0, baseView);
    }
  }

  @Override
  public void getDataFail(String tip) {
    if (replies.isStale()) {
      return;
    }
    // Rows that are already loaded stay on failure, and the placeholder appears only when nothing
    // is loaded. Unlike the success path, a stale failure returns before the spinner is touched.
    if(searchOfflineCourseEntities.size()==0){
      switchDefaultView(0, baseView);
    }
    if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
      swipeRefreshLayout.setRefreshing(false);
    }
  }

  @Override
  public Context getCurrentContext() {
    return getContext();
  }

  @Override
  public void updateNetworkData(Object... args) {

  }
}
