/*
 * Loads a paged list of user goods through SeriesCursesPresenter, always asking for type 2, and
 * shows each row with cover, title, time, view count and price. A tap on a row opens
 * BaseWebViewActivity on a live-detail page. Requests go out through setColorDecorationData and
 * come back asynchronously in seriesCursesSuccess or seriesCursesFail, which fill the shared
 * tabSeriesCourseModels list and advance pagerCurrent. A reset to page 1 can come from three
 * places: pull-to-refresh, the first load in initView, or an EventBus event with code 500 or
 * 100010. The fragment registers with EventBus in onCreateView and unregisters in onDestroyView,
 * so events only arrive while its view exists.
 */
package com.elratra.trainingroom.module.main.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.kproduce.roundcorners.util.DensityUtil;
import com.elratra.trainingroom.R;
import com.elratra.trainingroom.baseclass.BaseFragment;
import com.elratra.trainingroom.baseclass.BaseWebViewActivity;
import com.elratra.trainingroom.baseclass.adapter.base.CommonAdapter;
import com.elratra.trainingroom.baseclass.adapter.base.LoadMoreWrapper;
import com.elratra.trainingroom.baseclass.adapter.base.MultiItemTypeAdapter;
import com.elratra.trainingroom.baseclass.adapter.base.ViewHolder;
import com.elratra.trainingroom.dialog.LoadingDialog;
import com.elratra.trainingroom.module.main.entity.XetongUserGoodsModel;
import com.elratra.trainingroom.module.main.iview.SeriesCursesInterface;
import com.elratra.trainingroom.module.main.presenter.SeriesCursesPresenter;
import com.elratra.trainingroom.network.HLServerRootPath;
import com.elratra.trainingroom.utils.GsonUtils;
import com.elratra.trainingroom.utils.MyEvent;
import com.elratra.trainingroom.utils.StringToast;
import com.elratra.trainingroom.utils.StringUtils;
import com.elratra.trainingroom.utils.ToastUtils;
import com.elratra.trainingroom.utils.Utils;
import com.elratra.trainingroom.utils.glide.GlideUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

public class TabLiveCourseFragment extends BaseFragment implements SeriesCursesInterface {

    private Context mContext;
    private View mRootView;
    private CommonAdapter commonAdapter;
    private List<XetongUserGoodsModel> tabSeriesCourseModels;
    /**
     * pagerCurrent is the 1-based number of the next page to request, and pagerSize is the page
     * length sent with every request.
     */
    private int pagerCurrent = 1, pagerSize = 10;
    /**
     * maxPager is the page count worked out from the last total_count, and it is checked before
     * loading more.
     */
    private int maxPager = 0;
    private XetongUserGoodsModel selectLearnModel = null;
    private LoadMoreWrapper loadMoreWrapper;
    private LoadingDialog loadingDialog;
    private SeriesCursesPresenter presenter;
    private View tab_filter_line;
    RecyclerView tabPurchasedCourselayoutRecycleview;
    SwipeRefreshLayout tabPurchasedCourselayoutSwiperelayout;


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated root is kept across view re-creation, so initView and the first load run
        // once per fragment instance. EventBus registration is checked every time because
        // onDestroyView unregisters it.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.tab_frament_learn, container, false);
            mContext = getContext();
            initView();
        }
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return mRootView;
    }


    /**
     * The null check allows the host to call this before onCreateView has found the
     * SwipeRefreshLayout.
     */
    public void setSwipeRefreshLayoutEnabled(boolean isFresh) {
        if (tabPurchasedCourselayoutSwiperelayout != null) {
            tabPurchasedCourselayoutSwiperelayout.setEnabled(isFresh);
        }
    }

    @Subscribe
    public void upNoreadMessage(MyEvent<String> myEvent) {
        // Only these two event codes cause a reload from page 1; any other code is ignored.
        if (myEvent.getCode() == 500 || myEvent.getCode() == 100010) {
            pagerCurrent = 1;
            setColorDecorationData();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }


    private void initView() {
        mRootView.findViewById(R.id.learn_top_view).setVisibility(View.GONE);
        mContext.getResources().getDrawable(R.mipmap.image_on);
        tab_filter_line = mRootView.findViewById(R.id.tab_filter_line);
        loadingDialog = new LoadingDialog(mContext);
        tabPurchasedCourselayoutRecycleview = mRootView.findViewById(R.id.tab_purchased_courselayout_recycleview);
        tabPurchasedCourselayoutSwiperelayout = mRootView.findViewById(R.id.tab_purchased_courselayout_swiperelayout);
        // The presenter must exist before the setColorDecorationData call at the end of initView,
        // and this fragment receives its callbacks.
        presenter = new SeriesCursesPresenter(this, getActivity());
        tabPurchasedCourselayoutSwiperelayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pagerCurrent = 1;
                setColorDecorationData();
            }
        });

        tabSeriesCourseModels = new ArrayList<XetongUserGoodsModel>();
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        tabPurchasedCourselayoutRecycleview.setLayoutManager(layoutManager);

        // convert is left empty and onBindViewHolder binds straight from tabSeriesCourseModels.
        // This is the same list passed to the constructor, so clear and addAll in
        // seriesCursesSuccess show up after notifyDataSetChanged.
        commonAdapter = new CommonAdapter(mContext, R.layout.item_course_learn_live, tabSeriesCourseModels) {
            @Override
            protected void convert(ViewHolder holder, Object o, int position) {

            }

            @Override
            public void onBindViewHolder(ViewHolder holder, int position) {
                setConverView(holder, tabSeriesCourseModels.get(position), position);
            }
        };
        commonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The size check ignores positions outside the data list.
                if (null != tabSeriesCourseModels && tabSeriesCourseModels.size() > position) {
                    // The detail URL is the H5 course domain plus the row's resource_id, with
                    // comeFrom=1 appended.
                    String url = HLServerRootPath.getH5courseDomain() + "index/xetLivingDetail?id=" + tabSeriesCourseModels.get(position).getResource_id()+"&comeFrom=1";
                    Intent intent = new Intent(getContext(), BaseWebViewActivity.class);
                    intent.putExtra("webUrl", url);
                    intent.putExtra("isXetongDetailFlag", true);
                    intent.putExtra("xetongType", 2);
                    startActivity(intent);
                }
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
                // Example: with total_count 23, maxPager is 3. After pages 1 to 3 have each added
                // rows, pagerCurrent is 4, which is greater than 3, so the footer switches to
                // no-more-data instead of requesting again.
                if (pagerCurrent <= maxPager) {
                    setColorDecorationData();
                } else {
                    loadMoreWrapper.setNoMoreData();
                }
            }
        });
        tabPurchasedCourselayoutRecycleview.setAdapter(loadMoreWrapper);

        setColorDecorationData();
    }

    /**
     * This only starts the request, and the list changes later in the presenter callbacks. The
     * cast requires the RecyclerView's parent to give it LinearLayout.LayoutParams.
     */
    private void setColorDecorationData() {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tabPurchasedCourselayoutRecycleview.getLayoutParams();
        presenter.getXetongUserGoods(pagerCurrent, pagerSize, 2, "");

        if (pagerCurrent == 1) {
            // The 5dp top margin is applied only when page 1 is requested.
            layoutParams.topMargin = DensityUtil.dp2px(5);
        }
        tabPurchasedCourselayoutRecycleview.setLayoutParams(layoutParams);
    }

    /**
     * 设置item数据
     */
    private void setConverView(ViewHolder holder, XetongUserGoodsModel tabSeriesCourseModels, int position) {
        // Any exception during binding is caught and logged, so one bad item leaves its row partly
        // bound instead of crashing the list.
        try {
            ImageView coverImg = holder.getView(R.id.tab_course_learn_image);
            GlideUtils.setHttpImgAuto(mContext, tabSeriesCourseModels.getCover(), coverImg, R.drawable.no_banner, 2, 8);
            TextView tv_d = holder.getView(R.id.tab_course_item_time);
            holder.setText(R.id.tab_course_item_tilte, tabSeriesCourseModels.getName());
            tv_d.setText(tabSeriesCourseModels.getShow_time_text());
            // The view count is formatted through Utils.getFilterNum and followed by a "people
            // watching" suffix.
            holder.setText(R.id.txv_num, String.format("%s人观看", Utils.getFilterNum(tabSeriesCourseModels.getView_count())));
            TextView tvPrice = holder.getView(R.id.txv_price);
            TextView tvOldPrice = holder.getView(R.id.txv_price_line);
            // A sale_type of 2 shows the formatted price in orange. Any other value shows the free
            // label in green and hides the old price.
            if (tabSeriesCourseModels.getSale_type() == 2) {
                tvPrice.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.font_fc9402));
                tvPrice.setText(StringUtils.getVipPriceOne(tabSeriesCourseModels.getPrice()));
                // The old price is shown struck through only when price_line is above zero.
                if (tabSeriesCourseModels.getPrice_line() > 0) {
                    tvOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                    tvOldPrice.setText(StringUtils.getVipPriceOne(tabSeriesCourseModels.getPrice_line()));
                } else {
                    tvOldPrice.setVisibility(View.GONE);
                }

            } else {
                tvPrice.setText("免费");
                tvPrice.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.font_green));
                tvOldPrice.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void updateNetworkData(Object... obj) {

    }

    @Override
    public Context getCurrentContext() {
        return mContext;
    }

    /**
     * This compares height to width against 1.778. Example: 1080x2340 gives 2.167, which returns
     * true, while 1080x1920 gives 1.7778, which returns false.
     */
    public boolean isFullScreen() {
        DisplayMetrics dm2 = getResources().getDisplayMetrics();
        int w_screen = dm2.widthPixels;
        int h_screen = dm2.heightPixels;
        return ((float) h_screen / w_screen) > 1.778;
    }

    @Override
    public void seriesCursesSuccess(String... json) {
        if (tabPurchasedCourselayoutSwiperelayout != null)
            tabPurchasedCourselayoutSwiperelayout.setRefreshing(false);
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        try {
            if (json.length > 0) {
                JSONObject object = new JSONObject(json[1]);
                switch (json[0]) {
                    case "edu/zy-app/operate/xiaoetech-user-goods":
                        // 拿到数据
                        if (pagerCurrent == 1) {
                            if (tabSeriesCourseModels != null) {
                                tabSeriesCourseModels.clear();
                            }
                        }

                        int totalCount = object.optInt("total_count");

                        // This is a ceiling division. Example: total_count 23 gives 23 / 10 = 2,
                        // and the remainder 3 adds one, giving 3.
                        maxPager = totalCount / pagerSize + (totalCount % pagerSize > 0 ? 1 : 0);

                        if (object.has("details") && !StringUtils.isEmpty(object.getString("details"))) {
                            List<XetongUserGoodsModel> seriesDatas = GsonUtils.jsonToList(object.optString("details"), XetongUserGoodsModel.class);
                            // An empty details array calls switchDefaultView with 0 on any page,
                            // while a missing or empty details field does so only on page 1.
                            if (seriesDatas.size() > 0) {
                                hideDefaultView(mRootView);
                                tabSeriesCourseModels.addAll(seriesDatas);
                                // The page number moves on only when rows were added, so an empty
                                // or failed page is requested again with the same number.
                                pagerCurrent++;
                            } else {
                                switchDefaultView(0, mRootView);
                            }
                        } else {
                            if (pagerCurrent == 1) {
                                switchDefaultView(0, mRootView);
                            }
                        }
                        loadMoreWrapper.notifyDataSetChanged();
                        break;
                    case "edu/zy-app/course/get-course-identity-switch":
                        if (object.has("details") && !StringUtils.isEmpty(object.getString("details"))) {
                            JSONObject details = object.getJSONObject("details");
                            String type = details.optString("status");
                            // The resource hint is shown only when status is "1" and
                            // selectLearnModel is set. Every other combination shows the fixed
                            // message saying the course does not exist on this client.
                            if (selectLearnModel != null && type.equals("1")) {
                                ToastUtils.showToast(getContext(), getContext().getString(R.string.live_video_no_data_hint));

                            } else {
                                ToastUtils.showToast(mContext, "该课程在此产品端不存在，如有疑问请联系客服");
                            }
                        }
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void seriesCursesFail(String msg) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }

        // Only a failure on page 1 calls switchDefaultView with 1, so rows already loaded stay
        // visible when a later page fails.
        if (pagerCurrent == 1) {
            switchDefaultView(1, mRootView);
        }
        StringToast.alert(mContext, msg);
        if (tabPurchasedCourselayoutSwiperelayout != null)
            tabPurchasedCourselayoutSwiperelayout.setRefreshing(false);
    }
}
