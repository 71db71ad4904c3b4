/*
 * Shows a paged, pull-to-refresh list of purchased course units, where each row has an inline
 * video player, a cover thumbnail, the duration, the visit count and the price. Pages arrive
 * through getDatas and getDatasFail. getDatas appends the entries to purchasedCourseEntities,
 * advances pagerCurrent and records maxPager, and the load-more footer compares these two to stop
 * paging. pagerCurrent, reloadDatas and hideView are shared by those callbacks, the refresh
 * listener, the EventBus handler and initLoadDatas. Playback is released when a playing row
 * scrolls away or when the fragment stops being visible to the user.
 */
package com.elratra.trainingroom.module.main.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.jzvd.Jzvd;

import com.bumptech.glide.Glide;
import com.elratra.trainingroom.R;
import com.elratra.trainingroom.baseclass.adapter.base.CommonAdapter;
import com.elratra.trainingroom.baseclass.adapter.base.LoadMoreWrapper;
import com.elratra.trainingroom.baseclass.adapter.base.MultiItemTypeAdapter;
import com.elratra.trainingroom.baseclass.adapter.base.ViewHolder;
import com.elratra.trainingroom.module.course.activity.VideoCourseActivity;
import com.elratra.trainingroom.module.main.entity.PurchasedCourseUnitEntity;
import com.elratra.trainingroom.module.main.iview.ItabPurchasedView;
import com.elratra.trainingroom.module.main.presenter.TabPurchasePresenter;
import com.elratra.trainingroom.utils.MyEvent;
import com.elratra.trainingroom.utils.StringToast;
import com.elratra.trainingroom.utils.StringUtils;
import com.elratra.trainingroom.utils.Utils;
import com.elratra.trainingroom.video.JZMediaExo;
import com.elratra.trainingroom.view.DiyJzvdPlayerView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@Deprecated
public class TabPurchasedCourseLessFragment extends Fragment implements ItabPurchasedView {


    /**
     * Built with this fragment as its view interface; here it is only used to post visit requests
     * for a course id.
     */
    private TabPurchasePresenter tabPurchasePresenter;
    /**
     * Taken from getContext once, at the first inflation, and then used for the adapter, intents
     * and toasts.
     */
    private Context mContext;
    private View mRootView;
    @BindView(R.id.tab_purchased_courselayout_recycleview)
    RecyclerView tabPurchasedCourselayoutRecycleview;
    Unbinder unbinder;
    @BindView(R.id.tab_purchased_courselayout_swiperelayout)
    SwipeRefreshLayout tabPurchasedCourselayoutSwiperelayout;
    /**
     * Backing list shared with commonAdapter; binding and item clicks index into it by position,
     * so every change must be followed by a notify on loadMoreWrapper.
     */
    private ArrayList<PurchasedCourseUnitEntity> purchasedCourseEntities;
    /*页数*/
    private int pagerCurrent = 1;
    /*页面条数*/
    private String pagerSize = "15";
    private CommonAdapter commonAdapter;
    private LoadMoreWrapper loadMoreWrapper;
    /**
     * Page count from the latest response; e.g. with pageCount 3, after three non-empty pages
     * pagerCurrent is 4, so 4 > 3 and the footer shows no more data.
     */
    private int maxPager = 0;
    /**
     * Mirrors the user-visible hint, and initLoadDatas forces it to true; getDatas shows the
     * empty-data toast only while it is false.
     */
    private boolean hideView = true; //是否显示在最前端当前最前面即true
    /**
     * Set when the first page fails or comes back null, and cleared when a first-page response
     * arrives; initLoadDatas reads it.
     */
    private boolean reloadDatas = false; //是否重新加载数据


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is inflated only once and bound again on each call. Later calls reuse
        // it, so the list and paging state carry over.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.tab_purchased_courselayout, container,
                    false);
            mContext = getContext();
            tabPurchasePresenter = new TabPurchasePresenter(this, getActivity());
            // Binding must come before initView, which uses the bound RecyclerView and
            // SwipeRefreshLayout.
            unbinder = ButterKnife.bind(this, mRootView);
            initView();
        } else {
            unbinder = ButterKnife.bind(this, mRootView);
        }

        // Guarded because onCreateView can run again on the same instance, and EventBus throws if
        // a subscriber is registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        return mRootView;

    }

    /**
     * Builds the adapter chain: CommonAdapter over purchasedCourseEntities, wrapped by
     * LoadMoreWrapper. The RecyclerView is given the wrapper, so all change notifications go
     * through it.
     */
    private void initView() {
        tabPurchasePresenter = new TabPurchasePresenter(this, getActivity());

        // A pull only rewinds the page counter; the next page then delivered to getDatas replaces
        // the list instead of being appended.
        tabPurchasedCourselayoutSwiperelayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pagerCurrent = 1;
            }
        });

        purchasedCourseEntities = new ArrayList<PurchasedCourseUnitEntity>();

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        tabPurchasedCourselayoutRecycleview.setLayoutManager(linearLayoutManager);
        commonAdapter = new CommonAdapter<PurchasedCourseUnitEntity>(mContext,
                R.layout.hotknowled_list_item, purchasedCourseEntities) {
            @Override
            protected void convert(ViewHolder holder, PurchasedCourseUnitEntity o, int position) {

            }

            // convert is left empty; binding is done here directly from purchasedCourseEntities
            // through setConvertView.
            @Override
            public void onBindViewHolder(ViewHolder holder, int position) {
                setConvertView(holder, purchasedCourseEntities.get(position), position);
            }
        };

        commonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Opens the course that owns the tapped unit, passing its id_course under the
                // "id_course" key.
                Intent intent = new Intent(mContext, VideoCourseActivity.class);
                intent.putExtra("id_course", purchasedCourseEntities.get(position).getId_course());
                startActivity(intent);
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
                // Only marks the end of the data; while more pages remain, this listener requests
                // nothing itself.
                if (pagerCurrent > maxPager) {
                    loadMoreWrapper.setNoMoreData();
                }
            }
        });
        tabPurchasedCourselayoutRecycleview.setAdapter(loadMoreWrapper);

        //播放事件监控
        initVideoPlayer();
    }

    /**
     * getPlaying_time and getVisit_num must hold numeric strings, or parsing throws while the row
     * is being bound.
     */
    private void setConvertView(final ViewHolder viewHolder, PurchasedCourseUnitEntity knowledEntity, int positon) {
        viewHolder.setText(R.id.hotknow_list_item_title, knowledEntity.getUnit_title());
        DiyJzvdPlayerView jzVideoPlayerStandard = viewHolder.getView(R.id.hotknow_list_item_videoplayer);
        // The duration is truncated to whole seconds before formatting, e.g. "125.7" becomes 125.
        viewHolder.setText(R.id.hotknow_list_item_time,
                Utils.secToTime(Double.valueOf(knowledEntity.getPlaying_time()).intValue()));
        jzVideoPlayerStandard.setHideBtmInfoView((RelativeLayout) viewHolder.getView(R.id.hotknow_list_item_btmlayout));

        jzVideoPlayerStandard.setCourseId(knowledEntity.getId_course());

        // When the row's player asks for a visit to be counted, the request goes to the presenter
        // with the player's course id.
        jzVideoPlayerStandard.setRequestVisitNum(new DiyJzvdPlayerView.RequestVisitNum() {

            @Override
            public void callBackRequestVisitNum(String courseId) {
                requestVisit(courseId);

            }
        });


        viewHolder.setText(R.id.hotknow_list_item_visitnum, Utils.getFilterNum(Integer.parseInt(knowledEntity.getVisit_num())));
        // On API 23 and above the player's default media engine is used; on older versions
        // JZMediaExo is passed explicitly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            jzVideoPlayerStandard.setUp(knowledEntity.getVideo_file_path(), "", 0);
        } else {
            jzVideoPlayerStandard.setUp(knowledEntity.getVideo_file_path(), "", 0,
                    JZMediaExo.class);
        }
        jzVideoPlayerStandard.thumbImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Glide.with(jzVideoPlayerStandard.getContext()).load(knowledEntity.getCover_path())
                .into(jzVideoPlayerStandard.thumbImageView);

        TextView priceTextView = (TextView) viewHolder.getView(R.id.hotknow_list_item_price);

        // is_free 2 shows the integer part of unit_price in integral style, e.g. "12.9" shows 12,
        // and an empty price shows 0. is_free 0 shows a fixed label in color font_72B18B. Any
        // other value shows the price style, with an empty price treated as "0".
        if (knowledEntity.getIs_free() == 2) {
            StringUtils.getIntergralColor(priceTextView, TextUtils.isEmpty(knowledEntity.getUnit_price()) ? 0 : Double.valueOf(knowledEntity.getUnit_price()).intValue());
        } else if (knowledEntity.getIs_free() == 0) {
            priceTextView.setText("免费");
            priceTextView.setTextColor(ContextCompat.getColor(mContext, R.color.font_72B18B));
        } else {
            StringUtils.getPriceColor(priceTextView, Double.valueOf(TextUtils.isEmpty(knowledEntity.getUnit_price()) ? "0" : knowledEntity.getUnit_price()));
        }

        viewHolder.setText(R.id.hotknow_list_item_tag, "来源课程: " + knowledEntity.getTitle());
    }

    private void requestVisit(String courseId) {
        tabPurchasePresenter.postVisitCourseRequest(courseId);
    }

    /**
     * Acts only after a failed or null first page: it resets hideView and rewinds to page 1, but
     * loads nothing itself.
     */
    public void initLoadDatas() {
        if (reloadDatas) {
            hideView = true;
            pagerCurrent = 1;
        }
    }

    /**
     * When a row leaves the window and its player holds the URL now playing, all playback is
     * released unless that video is fullscreen.
     */
    private void initVideoPlayer() {
        tabPurchasedCourselayoutRecycleview.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {

            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                Jzvd videoView = view.findViewById(R.id.hotknow_list_item_videoplayer);

                // Rows are recycled, so the detached player is matched to the current one by
                // data-source URL, not by identity.
                if (videoView != null && Jzvd.CURRENT_JZVD != null && videoView.jzDataSource.containsTheUrl(Jzvd.CURRENT_JZVD.jzDataSource.getCurrentUrl())) {
                    if (Jzvd.CURRENT_JZVD != null && Jzvd.CURRENT_JZVD.screen != Jzvd.SCREEN_FULLSCREEN) {
                        Jzvd.releaseAllVideos();

                    }
                }
            }
        });

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Leaving the page stops every video, not just one in this list.
        hideView = isVisibleToUser;
        //视频赞同在主界面切换的时候，释放视频播放相关的
        if (!isVisibleToUser) {
            Jzvd.releaseAllVideos();
        }
    }

    /**
     * A non-null result is cast to PurchasedCourseUnitEntity. On page 1, an empty data list hides
     * the RecyclerView and returns early, leaving maxPager and pagerCurrent unchanged; a null data
     * list does not return. A non-empty page clears the old entries when it is page 1, appends the
     * new ones, advances pagerCurrent and notifies the wrapper. A null result only shows a toast,
     * and only when hideView is false.
     */
    @Override
    public void getDatas(Object datas) {
        if (tabPurchasedCourselayoutSwiperelayout != null) {
            tabPurchasedCourselayoutSwiperelayout.setRefreshing(false);
        }

        if (datas != null) {
            PurchasedCourseUnitEntity purchasedCourseEntity = (PurchasedCourseUnitEntity) datas;
            if (pagerCurrent == 1) {
                reloadDatas = false;
                if (purchasedCourseEntity.getData() != null && purchasedCourseEntity.getData().size() == 0) {
                    tabPurchasedCourselayoutRecycleview.setVisibility(View.GONE);
                    return;
                } else {
                    tabPurchasedCourselayoutRecycleview.setVisibility(View.VISIBLE);
                }
            }
            maxPager = purchasedCourseEntity.getPageCount();

            ArrayList<PurchasedCourseUnitEntity> unitEntities = purchasedCourseEntity.getData();
            if (unitEntities != null && unitEntities.size() > 0) {
                if (pagerCurrent == 1) {
                    if (purchasedCourseEntities != null && purchasedCourseEntities.size() > 0) {
                        purchasedCourseEntities.clear();
                    }
                }
                purchasedCourseEntities.addAll(unitEntities);
                pagerCurrent++;

                loadMoreWrapper.notifyDataSetChanged();

            }
        } else {
            if (!hideView) {
                if (pagerCurrent == 1) {
                    reloadDatas = true;
                }
                StringToast.alert(mContext, "暂无已购课时数据哦");
            }
        }

        if (tabPurchasedCourselayoutSwiperelayout != null) {
            tabPurchasedCourselayoutSwiperelayout.setRefreshing(false);
        }
    }

    /**
     * A failure on page 1 marks the data for reloading; the spinner is stopped and the message is
     * shown.
     */
    @Override
    public void getDatasFail(String errmsg) {
        if (pagerCurrent == 1) {
            reloadDatas = true;
        }
        if (tabPurchasedCourselayoutSwiperelayout != null) {
            tabPurchasedCourselayoutSwiperelayout.setRefreshing(false);
        }

        StringToast.alert(mContext, errmsg);

    }

    @Override
    public void updateNetworkData(Object... object) {

    }

    @Override
    public Context getCurrentContext() {
        return mContext;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    /**
     * Code 500 rewinds paging so that the next delivered page replaces the list.
     */
    @Subscribe
    public void upNoreadMessage(MyEvent<String> message) {
        if (message.getCode() == 500) {
            pagerCurrent = 1;
        }
    }

    /**
     * Unbinding nulls the bound views, which is why getDatas checks the SwipeRefreshLayout for
     * null. Unregistering here pairs with the registration in onCreateView.
     */
    @Override
    public void onDestroyView() {
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroyView();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

    }

    @Override
    public void getOrderHistory(String... json) {

    }

    @Override
    public void getOrderHistoryFail(String errMsg) {

    }

    @Override
    public void getVisitCourseSuccess() {

    }
}
