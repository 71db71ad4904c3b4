/*
 * Shows the user's purchased training items as a searchable list that loads page by page, and
 * opens a web detail page when a row is tapped. initView builds the title bar, pull-to-refresh,
 * adapter and load-more wrapper, then calls requestFirst. requestFirst and the load-more listener
 * ask SeriesCursesPresenter for a page, and the presenter answers through seriesCursesSuccess or
 * seriesCursesFail. Those callbacks and the listeners share pagerCurrent, maxPager, keyword and
 * the backing list. initialize registers with EventBus and onDestroy unregisters, so a matching
 * event can trigger a reload while the activity is alive.
 */
package com.elratra.trainingroom.module.course.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.elratra.trainingroom.R;
import com.elratra.trainingroom.baseclass.BaseActivity;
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
import com.elratra.trainingroom.utils.ViewTitleBar;
import com.elratra.trainingroom.utils.glide.GlideUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

public class MineStudyCourseActivity extends BaseActivity implements SeriesCursesInterface {
    RecyclerView tabPurchasedCourselayoutRecycleview;
    SwipeRefreshLayout tabPurchasedCourselayoutSwiperelayout;
    private ViewTitleBar titleBar;
    private CommonAdapter commonAdapter;
    private LoadingDialog loadingDialog;
    private LoadMoreWrapper loadMoreWrapper;
    private SeriesCursesPresenter presenter;
    /**
     * Next page to request: requestFirst resets it to 1, and it advances only after a non-empty
     * page arrives.
     */
    private int pagerCurrent = 1;
    private int pagerSize = 15;
    /**
     * Page count derived from total_count in seriesCursesSuccess. It stays 0 until the first
     * response, so an earlier load-more sees 1 > 0 and marks no more data.
     */
    private int maxPager = 0;
    /**
     * The adapter is given this same list, so rows change only by clearing or appending to it and
     * then notifying the wrapper.
     */
    private ArrayList<XetongUserGoodsModel> purchasedCourseEntities = new ArrayList<>();
    /**
     * Sent unchanged with every request; nothing here changes it.
     */
    private int type = 1;
    private EditText etTopSearch;
    /**
     * Null until the first search action, so requests before then pass null as the keyword.
     */
    private String keyword;

    @Override
    protected void initialize(int resourceId) {
        // The resourceId argument is ignored; the layout passed up is always
        // activity_mine_off_course.
        super.initialize(R.layout.activity_mine_off_course);
        //注册EventBus
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    //接受通知
    @Subscribe
    public void upNoreadMessage(MyEvent<String> objectMyEvent) {
        // Only events with code 500 reload the list, starting again at page 1 with the current
        // keyword.
        if (objectMyEvent.getCode() == 500) {
            requestFirst();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //销毁EventBus
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initView() {
        titleBar = (ViewTitleBar) findViewById(R.id.viewtitle);
        titleBar.setBackFinish(this);
        titleBar.setTitle("训练营");
        titleBar.setTitleBoldText();
        titleBar.setBottomLineVisibility(View.GONE);
        etTopSearch = (EditText) findViewById(R.id.et_top_search);
        loadingDialog = new LoadingDialog(this);
        tabPurchasedCourselayoutRecycleview = (RecyclerView) findViewById(R.id.tab_purchased_courselayout_recycleview);
        tabPurchasedCourselayoutSwiperelayout = (SwipeRefreshLayout) findViewById(R.id.tab_purchased_courselayout_swiperelayout);
        presenter = new SeriesCursesPresenter(this, this);
        tabPurchasedCourselayoutSwiperelayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Reloads from page 1; the spinner is stopped in both the success and fail
                // callbacks.
                requestFirst();
            }
        });
        //布局
        LinearLayoutManager tabJoinlayoutLinearLayoutManager = new LinearLayoutManager(this);
        tabJoinlayoutLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        tabPurchasedCourselayoutRecycleview.setLayoutManager(tabJoinlayoutLinearLayoutManager);
        //适配器
        commonAdapter = new CommonAdapter(MineStudyCourseActivity.this, R.layout.item_curses_drill, purchasedCourseEntities) {
            @Override
            public void onBindViewHolder(ViewHolder holder, int position) {
                // Binds straight from purchasedCourseEntities by position, which is why convert is
                // left empty.
                setConverView(holder, purchasedCourseEntities.get(position), position);
            }

            @Override
            protected void convert(ViewHolder holder, Object item, int position) {

            }
        };
        //增加点击事件
        commonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Skips any position beyond the current list size, so a tap never reads past the
                // end of the list.
                if (purchasedCourseEntities != null && purchasedCourseEntities.size() > position) {
                    // For a resource id of 42, the URL ends in
                    // index/xetTrainDetail?id=42&comeFrom=1 after the H5 course domain.
                    String path = HLServerRootPath.getH5courseDomain() + "index/xetTrainDetail?id=" + purchasedCourseEntities.get(position).getResource_id() + "&comeFrom=1";
                    Intent userIntent = new Intent(MineStudyCourseActivity.this, BaseWebViewActivity.class);
                    userIntent.putExtra("webUrl", path);
                    userIntent.putExtra("isXetongDetailFlag", true);
                    userIntent.putExtra("xetongType", 1);
                    startActivity(userIntent);
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        //增加加载更多
        loadMoreWrapper = new LoadMoreWrapper<>(commonAdapter);
        loadMoreWrapper.setLoadMoreView(R.layout.layout_load_more);
        loadMoreWrapper.setOnLoadMoreListener(new LoadMoreWrapper.OnLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Example: total_count 31 gives maxPager 3. After pages 1 to 3 arrive,
                // pagerCurrent is 4, which exceeds 3, so the footer switches to no more data
                // instead of requesting.
                if (pagerCurrent <= maxPager) {
                    presenter.getXetongUserGoods(pagerCurrent, pagerSize, type, keyword);
                } else {
                    loadMoreWrapper.setNoMoreData();
                }
            }
        });
        // The wrapper, not commonAdapter, is attached, so the footer and notifyDataSetChanged both
        // go through it.
        tabPurchasedCourselayoutRecycleview.setAdapter(loadMoreWrapper);
        //请求第一页
        requestFirst();
        //点击软键盘操作
        etTopSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Only the keyboard search action reloads; returning false for other actions
                // leaves them to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // A search made only of spaces sends an empty keyword rather than null.
                    keyword = etTopSearch.getText().toString().trim();
                    MineStudyCourseActivity.this.requestFirst();
                    MineStudyCourseActivity.this.hideSoftKeyboard();
                    return true;
                }
                return false;
            }
        });
    }

    //设置要显示的信息
    private void setConverView(ViewHolder holder, XetongUserGoodsModel model, int position) {
        //展示图片
        GlideUtils.setHttpImgAuto(MineStudyCourseActivity.this, model.getCover(),
                ((ImageView) holder.getView(R.id.item_series_courses_image)), R.drawable.no_banner, 2, 8);
        holder.setText(R.id.txv_name, model.getName());
        holder.setText(R.id.txv_content, model.getIntroduction());
        TextView txvPrice = ((TextView) holder.getView(R.id.txv_price));
        TextView txvPriceLine = ((TextView) holder.getView(R.id.txv_price_line));
        // Sale type 2 shows the price in orange, with the struck-through line price when it is
        // above 0. Any other value shows the green free label and hides the line price.
        if (model.getSale_type() == 2) {
            txvPrice.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.font_fc9402));
            txvPrice.setText(StringUtils.getVipPriceOne(model.getPrice()));
            if (model.getPrice_line() > 0) {
                // setFlags replaces the paint's whole flag set with strike-through plus
                // anti-aliasing.
                txvPriceLine.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG); //中划线
                txvPriceLine.setText(StringUtils.getVipPriceOne(model.getPrice_line()));
            } else {
                txvPriceLine.setVisibility(View.GONE);
            }
        } else {
            txvPrice.setText("免费");
            txvPrice.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.font_green));
            txvPriceLine.setVisibility(View.GONE);
        }
    }

    //请求第一页
    private void requestFirst() {
        // Resetting to 1 first makes the success callback clear the old rows and lets the fail
        // callback show the default view.
        pagerCurrent = 1;
        presenter.getXetongUserGoods(pagerCurrent, pagerSize, type, keyword);
    }


    @Override
    public void seriesCursesSuccess(String... result) {
        if (tabPurchasedCourselayoutSwiperelayout != null)
            tabPurchasedCourselayoutSwiperelayout.setRefreshing(false);
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        try {
            // result[0] is the request path used to pick the case below, and result[1] is the JSON
            // body.
            if (result.length > 0) {
                JSONObject object = new JSONObject(result[1]);
                switch (result[0]) {
                    case "edu/zy-app/operate/xiaoetech-user-goods":
                        // Only the first page clears the list; later pages append to it.
                        if (pagerCurrent == 1 && purchasedCourseEntities != null)
                            purchasedCourseEntities.clear();
                        int maxPageSize = object.optInt("total_count");
                        // Integer division plus one for any remainder rounds up: 30 items give 2
                        // pages, and 31 give 3.
                        maxPager = maxPageSize / pagerSize;
                        if (maxPageSize % pagerSize > 0) maxPager = maxPager + 1;
                        if (object.has("details") && !StringUtils.isEmpty(object.getString("details"))) {
                            List<XetongUserGoodsModel> lists = GsonUtils.jsonToList(object.optString("details"), XetongUserGoodsModel.class);
                            // pagerCurrent advances only when rows arrived, so after an empty page
                            // the next load-more asks for the same page again.
                            if (lists.size() > 0) {
                                hideDefaultView();
                                purchasedCourseEntities.addAll(lists);
                                pagerCurrent++;
                            } else {
                                // The empty view is shown whenever the parsed list is empty, on
                                // any page.
                                switchDefaultView(0);
                            }
                        } else {
                            // When details is missing or empty, the empty view appears only for
                            // the first page; later pages keep the rows already loaded.
                            if (pagerCurrent == 1) {
                                switchDefaultView(0);
                            }
                        }
                        loadMoreWrapper.notifyDataSetChanged();
                        break;
                }
            }
        } catch (Exception e) {
            // A parse error is printed and swallowed, so the wrapper is not notified for that
            // response.
            e.printStackTrace();
        }
    }

    @Override
    public void seriesCursesFail(String code) {
        if (loadingDialog != null)
            loadingDialog.dismiss();
        // A failure on the first page shows default view 1; a failed later page keeps the rows
        // already shown.
        if (pagerCurrent == 1) {
            switchDefaultView(1);
        }
        // The failure code string is shown to the user as a toast.
        StringToast.alert(this, code);
        if (tabPurchasedCourselayoutSwiperelayout != null)
            tabPurchasedCourselayoutSwiperelayout.setRefreshing(false);
    }

}
