/*
 * Shows a two-column grid of tools, fetched one page at a time through SeriesCursesPresenter, with
 * pull-to-refresh and load-more paging. initialize sets the layout and creates the presenter.
 * findView binds the views, and initView then builds the adapter chain and asks for page 1. Each
 * response comes back through seriesCursesSuccess, which computes maxPager, merges the page into
 * groupBuyingList, advances pagerIndex and redraws through loadMoreWrapper. The share callbacks
 * only show toasts.
 */
package com.elratra.trainingroom.module.main.activity.tool;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.elratra.trainingroom.R;
import com.elratra.trainingroom.baseclass.BaseActivity;
import com.elratra.trainingroom.baseclass.BaseWebViewActivity;
import com.elratra.trainingroom.baseclass.adapter.base.CommonAdapter;
import com.elratra.trainingroom.baseclass.adapter.base.LoadMoreWrapper;
import com.elratra.trainingroom.baseclass.adapter.base.MultiItemTypeAdapter;
import com.elratra.trainingroom.baseclass.adapter.base.ViewHolder;
import com.elratra.trainingroom.module.main.entity.DoctorsUtilityModel;
import com.elratra.trainingroom.module.main.iview.SeriesCursesInterface;
import com.elratra.trainingroom.module.main.presenter.SeriesCursesPresenter;
import com.elratra.trainingroom.network.HLServerRootPath;
import com.elratra.trainingroom.utils.BuriedPointUtil;
import com.elratra.trainingroom.utils.GsonUtils;
import com.elratra.trainingroom.utils.StringUtils;
import com.elratra.trainingroom.utils.ToastUtils;
import com.elratra.trainingroom.utils.Utils;
import com.elratra.trainingroom.utils.ViewTitleBar;
import com.elratra.trainingroom.utils.glide.GlideUtils;
import com.elratra.trainingroom.view.GridDecoration;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DoctorsUtilityActivity extends BaseActivity implements PlatformActionListener, SeriesCursesInterface {
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    ViewTitleBar titleview;
    /**
     * Backing list shared by the adapter and the success handler; it is mutated in place, so the
     * adapter must keep this same instance.
     */
    private List<DoctorsUtilityModel> groupBuyingList;  //工具列表数据
    private CommonAdapter commonAdapter;
    private LoadMoreWrapper loadMoreWrapper;
    private SeriesCursesPresenter cursesPresenter;     //课程接口逻辑层
    /**
     * Next page to request, starting at 1; it advances only when a page returns items and is reset
     * to 1 on refresh.
     */
    private int pagerIndex = 1;
    private int pagerSize = 15;   //初始化一屏幕条数
    /**
     * Stays 0 until the first successful response, so a load-more request before then takes the
     * no-more-data branch.
     */
    private int maxPager = 0;     //最大页数

    @Override
    protected void initialize(int layoutResID) {
        // The layoutResID argument is ignored and this activity's own layout is always used; the
        // presenter reports back to this activity through SeriesCursesInterface.
        super.initialize(R.layout.activity_doctors_utility);
        cursesPresenter = new SeriesCursesPresenter(this, this);
    }

    @Override
    protected void findView() {
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.group_buying_swiperefreshlayout);
        recyclerView = (RecyclerView) findViewById(R.id.group_buying_recyclerview);
        titleview = (ViewTitleBar) findViewById(R.id.group_buying_titleview);
        titleview.setTitle("常用工具");
        titleview.setBackFinish(this);
    }

    @Override
    protected void initView() {
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Going back to page 1 makes seriesCursesSuccess clear the old items before adding
                // the new ones, so a refresh replaces the list.
                pagerIndex = 1;   //重置页码
                cursesPresenter.getToolsList(pagerIndex, pagerSize);  //刷新数据
            }
        });
        if (groupBuyingList == null) {//初始化列表数据
            groupBuyingList = new ArrayList<>();
        }
        GridLayoutManager layoutManager = new GridLayoutManager(DoctorsUtilityActivity.this, 2);
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);
        recyclerView.setLayoutManager(layoutManager);
        // The column count 2 matches the layout manager's span count; both spacings are given in
        // dp and converted to pixels for the screen density.
        recyclerView.addItemDecoration(new GridDecoration(2, Utils.dip2px(this, 20), Utils.dip2px(this, 10)));
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);

        (commonAdapter = new CommonAdapter(DoctorsUtilityActivity.this, R.layout.item_doctors_utility, groupBuyingList) {
            @Override
            public void onBindViewHolder(com.elratra.trainingroom.baseclass.adapter.base.ViewHolder holder, int position) {
                // Binding reads straight from groupBuyingList, so convert is never reached and is
                // left empty.
                setConvertView(holder, groupBuyingList.get(position), position);
            }

            @Override
            protected void convert(com.elratra.trainingroom.baseclass.adapter.base.ViewHolder holder, Object liveCourseEntity, int position) {
            }
        }).setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                BuriedPointUtil.buriedPoint("click_gj");
                Intent intent = null;
                // Tools of type 2 open the detail screen with the model passed as a Serializable
                // extra; any other type opens a web page, e.g. id 7 gives the H5 course domain
                // followed by "displayTools/index?id=7".
                if (groupBuyingList.get(position).getTools_type() == 2) {
                    intent = new Intent(DoctorsUtilityActivity.this, DoctorsUtilityDetailActivty.class);
                    intent.putExtra("mDoctorsUtilityModel", (Serializable) groupBuyingList.get(position));
                } else {
                    intent = new Intent(DoctorsUtilityActivity.this, BaseWebViewActivity.class);
                    intent.putExtra("webUrl", HLServerRootPath.getH5courseDomain() + "displayTools/index?id=" + groupBuyingList.get(position).getId());
                    intent.putExtra("title", groupBuyingList.get(position).getTools_name());

                }
                startActivity(intent);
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
                // Example: with maxPager 3, pages 1–3 load and pagerIndex becomes 4, so the next
                // request shows the no-more-data footer.
                if (pagerIndex <= maxPager) {
                    cursesPresenter.getToolsList(pagerIndex, pagerSize);
                } else {
                    loadMoreWrapper.setNoMoreData();
                }
            }
        });
        recyclerView.setAdapter(loadMoreWrapper);
        // Initial load of page 1; all later loads come from refresh or load-more.
        cursesPresenter.getToolsList(pagerIndex, pagerSize);
    }


    /**
     * 设置列表项的封面图片
     */
    private void setConvertView(final com.elratra.trainingroom.baseclass.adapter.base.ViewHolder holder, final DoctorsUtilityModel liveCourseEntity, int position) {
        //工具封面
        GlideUtils.setHttpImageTopLeftRight(this, liveCourseEntity.getTools_cover(),
                (ImageView) holder.getView(R.id.item_doctors_util_image), R.drawable.no_banner, 8);
    }


    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        ToastUtils.showToast(this, "分享成功~~~~");
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        ToastUtils.showToast(this, "分享失败~~~~");
    }

    @Override
    public void onCancel(Platform platform, int i) {
        ToastUtils.showToast(this, "取消分享~~~~");
    }

    @Override
    public void seriesCursesSuccess(String... id) {
        swipeRefreshLayout.setRefreshing(false);
        // id[0] is the request path and id[1] the response JSON; only the tools-list path is
        // handled here.
        if (id[0].equals("edu/zy-app/operate/get-veterinary-tools-list")) {
            try {
                JSONObject object = new JSONObject(id[1]);
                // A response with no "details", or empty "details", changes nothing: the list is
                // not cleared and no redraw happens.
                if (object.has("details") && !StringUtils.isEmpty(object.getString("details"))) {
                    int total = object.optInt("total_count");
                    List<DoctorsUtilityModel> dataCurses = GsonUtils.jsonToList(object.optString("details"), DoctorsUtilityModel.class);
                    // Ceiling division, e.g. total_count 31 with pagerSize 15 gives 2 + 1 = 3
                    // pages.
                    maxPager = (total / pagerSize) + (total % pagerSize > 0 ? 1 : 0);  //接口每次没有给最大页数，给的是总数需要计算得到页数
                    if (pagerIndex == 1) {  //首次加载数据
                        groupBuyingList.clear();
                    }
                    // An empty page leaves pagerIndex unchanged, so the same page is requested
                    // again next time.
                    if (dataCurses.size() > 0) {
                        hideDefaultView();
                        pagerIndex++;
                        groupBuyingList.addAll(dataCurses);
                    }
                    // Shows the empty-state view only when nothing at all is loaded, including
                    // after a refresh that returns no items.
                    if (groupBuyingList.size() == 0) {
                        switchDefaultView(0);
                    }
                    loadMoreWrapper.notifyDataSetChanged();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }


    @Override
    public void seriesCursesFail(String error_message) {
        // Only stops the spinner and shows the message; pagerIndex is unchanged, so a retry asks
        // for the same page.
        swipeRefreshLayout.setRefreshing(false);
        ToastUtils.showToast(this, error_message);
    }
}
