/*
 * Shows a paged two-column grid of group-buy courses and lets the user share the page to social
 * platforms. Requests go out through SeriesCursesPresenter, and replies come back to
 * seriesCursesSuccess. That method parses the JSON, works out the page count and appends rows to
 * groupBuyingList, which the adapter reads directly. Swipe refresh and the load-more footer both
 * ask for pages from pagerIndex, and initView relies on the presenter made in initialize and the
 * componentsId read in findView. The share buttons use the share fields of the last parsed
 * response, and the platform callbacks toast the outcome.
 */
package com.elratra.trainingroom.module.groupbuying;

import android.content.Intent;
import android.graphics.Paint;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.gyf.immersionbar.ImmersionBar;
import com.elratra.trainingroom.R;
import com.elratra.trainingroom.baseclass.BaseActivity;
import com.elratra.trainingroom.baseclass.adapter.base.CommonAdapter;
import com.elratra.trainingroom.baseclass.adapter.base.LoadMoreWrapper;
import com.elratra.trainingroom.baseclass.adapter.base.MultiItemTypeAdapter;
import com.elratra.trainingroom.baseclass.adapter.base.ViewHolder;
import com.elratra.trainingroom.module.course.activity.VideoCourseActivity;
import com.elratra.trainingroom.module.groupbuying.model.GroupBuyingListModel;
import com.elratra.trainingroom.module.groupbuying.model.GroupBuyingListResponse;
import com.elratra.trainingroom.module.main.iview.SeriesCursesInterface;
import com.elratra.trainingroom.module.main.presenter.SeriesCursesPresenter;
import com.elratra.trainingroom.share.ShareTypeManager;
import com.elratra.trainingroom.utils.GsonUtils;
import com.elratra.trainingroom.utils.StringUtils;
import com.elratra.trainingroom.utils.ToastUtils;
import com.elratra.trainingroom.utils.Utils;
import com.elratra.trainingroom.utils.ViewTitleBar;
import com.elratra.trainingroom.utils.glide.GlideUtils;
import com.elratra.trainingroom.view.GridDecoration;
import com.elratra.trainingroom.view.SharePopWindow;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @描述 团购列表页面
 */
public class GroupBuyingListActivity extends BaseActivity implements View.OnClickListener, PlatformActionListener, SeriesCursesInterface {

    ViewTitleBar titleview;
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    /**
     * Backing list shared with commonAdapter; each page is appended to it, and it is cleared when
     * page 1 arrives.
     */
    private List<GroupBuyingListModel> groupBuyingList;
    private CommonAdapter commonAdapter;
    private LoadMoreWrapper loadMoreWrapper;
    /**
     * Next page to request, starting at 1. It advances only after a non-empty page is parsed, so a
     * failed request leaves it unchanged and the next load-more asks for the same page.
     */
    private int pagerIndex = 1;
    private int pagerSize = 15;
    /**
     * Total page count from the last successful reply. It is 0 before any data, so a load-more at
     * that point finds 1 > 0 and marks no more data.
     */
    private int maxPager = 0;
    private SeriesCursesPresenter cursesPresenter;
    /**
     * Sent with every list request; -1 when the launching intent carries no "componentsId" extra.
     */
    private int componentsId;
    /**
     * Last parsed reply, null until the first page with data. Besides the rows, it supplies the
     * share title, text, url and picture.
     */
    private GroupBuyingListResponse listResponse;

    //分享window
    private SharePopWindow sharePopWindow;
    private ShareTypeManager shareTypeManager = new ShareTypeManager(this);

    @Override
    protected void initialize(int layoutResID) {
        // The fixed group-buying layout is passed up whatever layoutResID holds.
        super.initialize(R.layout.activity_group_buying);
        // The presenter reports back through this activity as its SeriesCursesInterface.
        cursesPresenter = new SeriesCursesPresenter(this, this);
    }

    @Override
    protected void findView() {
        swipeRefreshLayout = findViewById(R.id.group_buying_swiperefreshlayout);
        recyclerView = findViewById(R.id.group_buying_recyclerview);
        titleview = findViewById(R.id.group_buying_titleview);
        titleview.setTitle("拼团专区");
        titleview.setBackFinish(this);
        titleview.setBottomLineVisibility(View.GONE);
        titleview.setRightImageRes(R.mipmap.img_coure_live_share);
        titleview.setRightImgOnlickListener(this);
        componentsId = getIntent().getIntExtra("componentsId", -1);
    }

    @Override
    protected void initView() {
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting to page 1 makes the page requested here replace the list; the
                // spinner is hidden at once.
                pagerIndex = 1;
                swipeRefreshLayout.setRefreshing(false);
                cursesPresenter.getHomeGroupCourseList(pagerIndex, pagerSize, componentsId);
            }
        });
        // Keeps an existing list, and the adapter's reference to it, if initView runs again.
        if (groupBuyingList == null)
            groupBuyingList = new ArrayList<>();
        // Two columns, with 10dp spacing set by the decoration below.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        gridLayoutManager.setSmoothScrollbarEnabled(true);
        gridLayoutManager.setAutoMeasureEnabled(true);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.addItemDecoration(new GridDecoration(2, Utils.dip2px(this, 10), Utils.dip2px(this, 10)));
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // convert is left empty because onBindViewHolder is overridden to bind straight from
        // groupBuyingList by position.
        commonAdapter = new CommonAdapter(this, R.layout.item_group_buying, groupBuyingList) {
            @Override
            protected void convert(ViewHolder holder, Object o, int position) {

            }

            @Override
            public void onBindViewHolder(ViewHolder holder, final int position) {
                setConvertView(holder, groupBuyingList.get(position), position);
            }

        };
        commonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                //视频课程详情
                startActivity(new Intent(GroupBuyingListActivity.this, VideoCourseActivity.class).putExtra("id_course", String.valueOf(groupBuyingList.get(position).getId())));
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        // The RecyclerView gets the wrapper, not commonAdapter, so data-change notifications go to
        // the wrapper.
        loadMoreWrapper = new LoadMoreWrapper(commonAdapter);
        loadMoreWrapper.setLoadMoreView(R.layout.layout_load_more);
        loadMoreWrapper.setOnLoadMoreListener(new LoadMoreWrapper.OnLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Example: total_count 40 and pagerSize 15 give maxPager 3. After pages 1 to 3
                // load, pagerIndex is 4, which fails this test and shows the no-more-data footer.
                if (pagerIndex <= maxPager) {
                    cursesPresenter.getHomeGroupCourseList(pagerIndex, pagerSize, componentsId);
                } else {
                    loadMoreWrapper.setNoMoreData();
                }
            }
        });
        recyclerView.setAdapter(loadMoreWrapper);
        // First request, for page 1, made once the grid and adapters are in place.
        cursesPresenter.getHomeGroupCourseList(pagerIndex, pagerSize, componentsId);
    }

    private void setConvertView(ViewHolder holder, GroupBuyingListModel liveCourseEntity, int position) {
        TextView numTv = holder.getView(R.id.item_series_courses_count);
        // Two fixed decimals. For example, 12.5 from changeF2Y shows as 12.50.
        DecimalFormat df = new DecimalFormat("0.00");
        String form = df.format(Double.valueOf(Utils.changeF2Y(liveCourseEntity.getPrice())));
        Spannable span = new SpannableString("¥" + form);
        // Only the currency sign, character 0, is shrunk to 70%, leaving the digits full size.
        span.setSpan(new RelativeSizeSpan(0.7f), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        numTv.setText(span);
        // The original price is drawn struck through, beside the group price below.
        numTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        TextView priceTv = holder.getView(R.id.item_series_courses_price);
        String tuanForm = df.format(Double.valueOf(Utils.changeF2Y(liveCourseEntity.getPrice_group())));
        Spannable tuanSpan = new SpannableString("拼团价:" + "¥" + tuanForm);
        // Range 0 to 5 covers "拼团价:¥": three characters, the colon and the sign. Only the label is
        // shrunk, not the amount.
        tuanSpan.setSpan(new RelativeSizeSpan(0.7f), 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        priceTv.setText(tuanSpan);
        TextView itemTitleTV = holder.getView(R.id.item_series_courses_title);
        itemTitleTV.setText(liveCourseEntity.getName());
        ImageView imageView = holder.getView(R.id.item_series_courses_image);
        // Cover image with 8-unit top-left and top-right rounding, and no_banner as the
        // placeholder.
        GlideUtils.setHttpImageTopLeftRight(this, liveCourseEntity.getCover(), imageView, R.drawable.no_banner, 8);
    }

    @Override
    public void onClick(View v) {
        // Platform buttons read share fields from listResponse, so before any data arrives, only
        // the title-bar share icon gets past this check.
        if (listResponse == null && v.getId() != R.id.img_right) {
            return;
        }
        switch (v.getId()) {
            case R.id.img_right:
                //点击分享
                OpenOrDissShareView();
                break;
            case R.id.share_qq:
                //点击qq分享
                if (sharePopWindow != null) {
                    sharePopWindow.cancel();
                }
                // The listener is set before each share so the result callbacks reach this
                // activity's toasts.
                shareTypeManager.setPlatFormActionListener(this);
                shareTypeManager.shareWebPage(QQ.NAME, listResponse.getShare_title(), listResponse.getShare_content(), listResponse.getShare_url(), listResponse.getShare_pic());
                break;
            case R.id.share_qzone:
                //点击qq空间分享
                if (sharePopWindow != null) {
                    sharePopWindow.cancel();
                }
                shareTypeManager.setPlatFormActionListener(this);
                shareTypeManager.shareWebPage(QZone.NAME, listResponse.getShare_title(), listResponse.getShare_content(), listResponse.getShare_url(), listResponse.getShare_pic());
                break;
            case R.id.share_wb:
                //点击微博分享
                if (sharePopWindow != null) {
                    sharePopWindow.cancel();
                }
                shareTypeManager.setPlatFormActionListener(this);
                shareTypeManager.shareWebPage(SinaWeibo.NAME, listResponse.getShare_title(), listResponse.getShare_content(), listResponse.getShare_url(), listResponse.getShare_pic());
                break;
            case R.id.share_wx:
                //点击微信分享
                if (sharePopWindow != null) {
                    sharePopWindow.cancel();
                }
                shareTypeManager.setPlatFormActionListener(this);
                shareTypeManager.shareWebPage(Wechat.NAME, listResponse.getShare_title(), listResponse.getShare_content(), listResponse.getShare_url(), listResponse.getShare_pic());
                break;
            case R.id.share_wxfriends:
                //点击朋友圈分享
                if (sharePopWindow != null) {
                    sharePopWindow.cancel();
                }
                shareTypeManager.setPlatFormActionListener(this);
                shareTypeManager.shareWebPage(WechatMoments.NAME, listResponse.getShare_title(), listResponse.getShare_content(), listResponse.getShare_url(), listResponse.getShare_pic());

                break;
            default:
                break;
        }
    }

    /**
     * 开启或关闭分享界面
     */
    private void OpenOrDissShareView() {
        if (sharePopWindow == null) {
            // Built on first use only, anchored to the blwtv view and given the navigation bar
            // height. Later taps just toggle it.
            sharePopWindow = new SharePopWindow(this, findViewById(R.id.blwtv), this, ImmersionBar.getNavigationBarHeight(this));
        }
        if (sharePopWindow.isShowing()) {
            sharePopWindow.dismiss();
        } else {
            sharePopWindow.show();
        }
    }

    /**
     * The three ShareSDK callbacks only toast the outcome; the platform, action code and result
     * map are not used.
     */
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
    public void seriesCursesSuccess(String... str) {
        // str[0] is the request path and str[1] the JSON body; replies for other paths are
        // ignored.
        if (str[0].equals("edu/zy-app/operate/index-group-course")) {
            try {
                JSONObject jObj = new JSONObject(str[1]);
                // "details" must be present and non-empty. Otherwise the list, pager and footer
                // stay as they were.
                if (jObj.has("details") && !StringUtils.isEmpty(jObj.getString("details"))) {
                    // optInt yields 0 when total_count is absent.
                    int totalCount = jObj.optInt("total_count");
                    listResponse = GsonUtils.fromJson(jObj.optString("details"), GroupBuyingListResponse.class);
                    // An empty page returns here without clearing the list, advancing pagerIndex
                    // or notifying the adapter.
                    if (listResponse.getData() == null || listResponse.getData().size() <= 0)
                        return;
                    if (listResponse.getData().size() > 0) {
                        hideDefaultView();
                        // Ceiling division: total_count 31 with pagerSize 15 gives 2 + 1 = 3
                        // pages.
                        maxPager = totalCount / pagerSize + (totalCount % pagerSize > 0 ? 1 : 0);
                        // Page 1, either first load or swipe refresh, replaces the rows instead of
                        // appending.
                        if (pagerIndex == 1) {
                            groupBuyingList.clear();
                        }
                        // Advanced before appending, so the next load-more asks for the following
                        // page.
                        pagerIndex++;
                        groupBuyingList.addAll(listResponse.getData());
                    }
                    //数据是空
                    if (groupBuyingList.size() == 0) {
                        switchDefaultView(0);
                    }
                    // Notifies the wrapper so both the rows and the load-more footer redraw.
                    loadMoreWrapper.notifyDataSetChanged();
                }
            } catch (JSONException e) {
                // Malformed JSON is only logged; the list and paging state stay unchanged.
                e.printStackTrace();
            }
        }
    }

    @Override
    public void seriesCursesFail(String str) {
        // The failure message from the presenter is shown as is; pagerIndex is not advanced.
        ToastUtils.showToast(this, str);
    }
}
