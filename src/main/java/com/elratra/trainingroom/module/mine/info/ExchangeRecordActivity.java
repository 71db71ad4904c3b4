/*
 * Lists the user's points-exchange records in a paged, pull-to-refresh list with keyword search.
 * Refresh, the Enter-key search, load-more and the first load all call
 * getIntergralExchangeRecordList(keyword, page, size) on the presenter. Replies arrive in
 * seriesCursesSuccess tagged with the endpoint path; page 1 replaces the rows and later pages
 * append. pageCurrent and maxPager are shared by all these paths. Views are bound by ButterKnife
 * in findView, which must run before initView touches them.
 */
package com.elratra.trainingroom.module.mine.info;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elratra.trainingroom.R;
import com.elratra.trainingroom.baseclass.BaseActivity;
import com.elratra.trainingroom.baseclass.adapter.base.CommonAdapter;
import com.elratra.trainingroom.baseclass.adapter.base.LoadMoreWrapper;
import com.elratra.trainingroom.baseclass.adapter.base.ViewHolder;
import com.elratra.trainingroom.module.main.iview.SeriesCursesInterface;
import com.elratra.trainingroom.module.main.presenter.SeriesCursesPresenter;
import com.elratra.trainingroom.module.mine.model.ExchangeRecordModel;
import com.elratra.trainingroom.utils.GsonUtils;
import com.elratra.trainingroom.utils.ResourceUtils;
import com.elratra.trainingroom.utils.StringUtils;
import com.elratra.trainingroom.utils.ToastUtils;
import com.elratra.trainingroom.utils.ViewTitleBar;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ExchangeRecordActivity extends BaseActivity implements SeriesCursesInterface {

    private SeriesCursesPresenter cursesPresenter;

    @BindView(R.id.etKeyword)
    EditText etKeyword;

    /**
     * pageCurrent is the next 1-based page to request. maxPager starts at 0, so a load-more before
     * the first reply reports no more data at once (1 <= 0 is false).
     */
    private int pageCurrent = 1, pageSize = 15, maxPager = 0;
    /**
     * This list is given to the adapter by reference; it is changed in place and then the wrapper
     * is notified.
     */
    private ArrayList<ExchangeRecordModel> addressManageList;
    private Context mContext;
    @BindView(R.id.titleview)
    ViewTitleBar titleview;
    @BindView(R.id.list_recycler)
    RecyclerView listRecycler;
    @BindView(R.id.swiperefreshlayout)
    SwipeRefreshLayout swipeRefreshLayout;
    private LoadMoreWrapper loadMoreWrapper;
    private CommonAdapter commonAdapter;

    @Override
    protected void initialize(int layoutResID) {
        super.initialize(R.layout.activity_exchange_record);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Pressing Enter starts a new search from page 1 with the current keyword; returning true
        // consumes the key-down.
        if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
            hideSoftKeyboard();
            pageCurrent = 1;
            cursesPresenter.getIntergralExchangeRecordList(etKeyword.getText().toString(), pageCurrent, pageSize);
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void findView() {
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
        mContext = this;
        titleview.setTitle("兑换记录");
        titleview.setBackFinish(this);
        cursesPresenter = new SeriesCursesPresenter(this, this);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh returns to page 1 but keeps whatever keyword is typed.
                pageCurrent = 1;
                cursesPresenter.getIntergralExchangeRecordList(etKeyword.getText().toString(), pageCurrent, pageSize);
            }
        });
        addressManageList = new ArrayList<ExchangeRecordModel>();
        LinearLayoutManager layoutmanager = new LinearLayoutManager(mContext);
        layoutmanager.setOrientation(LinearLayoutManager.VERTICAL);
        listRecycler.setLayoutManager(layoutmanager);
        /**
         * 设置滚动模式为 OVER_SCROLL_NEVER 则不会有边缘的蓝色渐变或橙色渐变效果：
         */
        listRecycler.setOverScrollMode(View.OVER_SCROLL_NEVER);

        commonAdapter = new CommonAdapter(mContext, R.layout.item_exchange_record, addressManageList) {

            @Override
            public void onBindViewHolder(ViewHolder holder, int position) {
                // Binding reads straight from the list, so convert is never used and stays empty.
                setConvertView(holder, addressManageList.get(position), position);
            }

            @Override
            protected void convert(ViewHolder viewHolder, Object item, int position) {

            }
        };
        // The wrapper adds the load-more footer. It is the adapter actually set on the
        // RecyclerView, so changes must be notified through it.
        loadMoreWrapper = new LoadMoreWrapper(commonAdapter);
        loadMoreWrapper.setLoadMoreView(R.layout.layout_load_more);
        loadMoreWrapper.setOnLoadMoreListener(new LoadMoreWrapper.OnLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // With total_count 40 and size 15, maxPager is 3; after pages 1 to 3 load,
                // pageCurrent is 4, so the footer switches to no more data.
                if (pageCurrent <= maxPager) {
                    cursesPresenter.getIntergralExchangeRecordList(etKeyword.getText().toString(), pageCurrent, pageSize);
                } else {
                    loadMoreWrapper.setNoMoreData();
                }
            }
        });
        listRecycler.setAdapter(loadMoreWrapper);
        // The first load always uses an empty keyword.
        cursesPresenter.getIntergralExchangeRecordList("", pageCurrent, pageSize);
    }

    private void setConvertView(ViewHolder helper, ExchangeRecordModel item, int postion) {
        helper.setText(R.id.itemExchangerecordTime, item.getCreated_at());
        helper.setText(R.id.itemExchangerecordPrice, String.format("%s积分", item.getTotal()));
        // Shown as title*quantity, for example "Mug*2".
        helper.setText(R.id.itemExchangerecordTitle, String.format("%s*%s", item.getGoods_title(), item.getQuantity()));

        View view = helper.getView(R.id.goodsTypeLayout);
        // Type 0 shows the consignee block; any other type hides it.
        if (item.getType() == 0) {
            view.setVisibility(View.VISIBLE);
            helper.setText(R.id.itemExchangerecordName, String.format("收货人：%s", item.getCnee_name()));
            helper.setText(R.id.itemExchangerecordAddress, item.getCnee_address());
            // The mobile number needs at least 11 characters: characters 0 to 2 and 7 to 10 are
            // kept, so "12345678901" shows as "123****8901".
            helper.setText(R.id.itemExchangerecordMobile, String.format("联系方式：%s****%s",
                    item.getCnee_mobile().substring(0, 3), item.getCnee_mobile().substring(7, 11)));
        } else {
            view.setVisibility(View.GONE);
        }

        TextView textView = (TextView) helper.getView(R.id.itemExchangerecordStatus);
        // 0 means waiting for delivery; any other value is shown as delivered, each with its own
        // colour.
        if (item.getIs_delivered() == 0) {
            textView.setText("等待发货");
            textView.setTextColor(ResourceUtils.getColor(R.color.font_fc9402));
        } else {
            textView.setText("已发货");
            textView.setTextColor(ResourceUtils.getColor(R.color.font_06C585));
        }
    }

    @Override
    public void seriesCursesSuccess(String... value) {
        swipeRefreshLayout.setRefreshing(false);
        // The presenter shares this callback across endpoints: value[0] is the request path and
        // value[1] the body, and replies from other paths are ignored.
        if (value[0].equals("edu/zy-app/course/points-goods-exchange-list")) {
            try {
                JSONObject jsonObject = new JSONObject(value[1]);
                if (jsonObject.has("details") && !StringUtils.isEmpty(jsonObject.getString("details"))) {
                    int datas = jsonObject.optInt("total_count", 0);
                    List<ExchangeRecordModel> exchangeRecordModelArrayList = GsonUtils.jsonToList(jsonObject.optString("details"), ExchangeRecordModel.class);
                    // Ceiling division: 31 records at size 15 give 2 full pages plus a remainder,
                    // so maxPager is 3.
                    maxPager = datas / pageSize + (datas % pageSize > 0 ? 1 : 0);
                    if (pageCurrent == 1) {
                        addressManageList.clear();
                    }
                    // pageCurrent advances only when rows arrived, so an empty page is requested
                    // again on the next load-more.
                    if (exchangeRecordModelArrayList.size() > 0) {
                        hideDefaultView();
                        pageCurrent++;
                        addressManageList.addAll(exchangeRecordModelArrayList);
                    }
                    // The empty-state view is shown only when no rows are listed after merging.
                    if (addressManageList.size() == 0) {
                        switchDefaultView(0);
                    }

                    loadMoreWrapper.notifyDataSetChanged();
                } else {
                    if (addressManageList.size() == 0) {
                        switchDefaultView(0);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void seriesCursesFail(String message) {
        // A failure stops the spinner and keeps existing rows. The empty state appears only if the
        // list is empty, and the message is shown as a toast.
        swipeRefreshLayout.setRefreshing(false);
        if (addressManageList.size() == 0) {
            switchDefaultView(0);
        }
        ToastUtils.showToast(this, message);
    }
}
