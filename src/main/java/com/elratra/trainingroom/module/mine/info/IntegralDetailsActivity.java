/*
 * Shows a paged list of point records, each as a title, a time and a signed amount.
 * HLIntegralDetailsPresenter fetches pages of pageSize items; getDataSuccess replaces the list for
 * page 1 and appends for later pages. A full page sets isLoadData, which lets the load-more footer
 * request the next page. Pull-to-refresh and two EventBus event codes reset pageNo to 1 and
 * reload. The activity registers with EventBus in initialize and unregisters in onDestroy.
 */
package com.elratra.trainingroom.module.mine.info;

import android.content.Context;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.elratra.trainingroom.R;
import com.elratra.trainingroom.baseclass.BaseActivity;
import com.elratra.trainingroom.baseclass.adapter.base.CommonAdapter;
import com.elratra.trainingroom.baseclass.adapter.base.LoadMoreWrapper;
import com.elratra.trainingroom.baseclass.adapter.base.ViewHolder;
import com.elratra.trainingroom.module.main.widget.WrapContentLinearLayoutManager;
import com.elratra.trainingroom.module.mine.iview.IntegralCenterInterface;
import com.elratra.trainingroom.module.mine.model.DespositBean;
import com.elratra.trainingroom.module.mine.model.IntegralDetailsEntity;
import com.elratra.trainingroom.module.mine.model.SignInDialogModel;
import com.elratra.trainingroom.module.mine.presenter.HLIntegralDetailsPresenter;
import com.elratra.trainingroom.utils.MyEvent;
import com.elratra.trainingroom.utils.ToastUtils;
import com.elratra.trainingroom.utils.ViewTitleBar;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * @ClassName IntegralDetailsActivity
 * @Description 积分明细
 */
public class IntegralDetailsActivity extends BaseActivity implements IntegralCenterInterface<List<IntegralDetailsEntity>> {

    /**
     * Filled by ButterKnife.bind in initialize.
     */
    @BindView(R.id.mine_coupon_swiperefreshlayout)
    SwipeRefreshLayout swiperefreshlayout;
    @BindView(R.id.mine_coupon_recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.title_bar)
    ViewTitleBar mViewTitleBar;
    private Unbinder unbinder;
    private Context mContext;
    private LoadMoreWrapper moreWrapper;
    /**
     * One-based page last requested; load-more increments it before asking and getDataFail rolls
     * it back.
     */
    private int pageNo = 1;
    private int pageSize = 10;
    /**
     * List shared with the adapter; changes are followed by notifyDataSetChanged on the wrapper.
     */
    private List<IntegralDetailsEntity> modeList = new ArrayList<>();
    private HLIntegralDetailsPresenter presenter;
    private CommonAdapter mCommonAdapter;
    /**
     * True when the last page came back full, meaning another page may exist.
     */
    private boolean isLoadData = false;


    @Override
    protected void initialize(int layoutResID) {
        super.initialize(R.layout.fragment_integral_details);
        unbinder = ButterKnife.bind(this);
        mContext = this;
        presenter = new HLIntegralDetailsPresenter(this, this);
        // The isRegistered check avoids EventBus rejecting a second registration of the same
        // subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * 完善用户信息完成
     */
    @Subscribe
    public void finshUserInfo(MyEvent<String> myEvent) {
        // Every MyEvent reaches both subscribers; each filters by code, and code 101 reloads from
        // page 1.
        if (myEvent.getCode() == 101) {
            pageNo = 1;
            presenter.getDataList(pageNo, pageSize);
        }
    }

    /**
     * 邀请有礼完成
     */
    @Subscribe
    public void finshInviteFirendsFinsh(MyEvent<String> myEvent) {
        // Code 4 also reloads from page 1.
        if (myEvent.getCode() == 4) {
            pageNo = 1;
            presenter.getDataList(pageNo, pageSize);
        }
    }


    @Override
    protected void findView() {
        mViewTitleBar.setTitle("积分明细");
        mViewTitleBar.setBackFinish(this);
        swiperefreshlayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pageNo = 1;
                // The spinner is hidden at once; the reload runs without it.
                swiperefreshlayout.setRefreshing(false);
                presenter.getDataList(pageNo, pageSize);
            }
        });
        WrapContentLinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(mContext);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerview.setLayoutManager(layoutManager);
        mCommonAdapter = new CommonAdapter(mContext, R.layout.item_integral_details, modeList) {
            @Override
            protected void convert(ViewHolder holder, Object item, int position) {
                setConvert(holder, (IntegralDetailsEntity) item, position);
            }

            /**
             * 另一个处理的方法（任选其一）
             */
            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                // Binds straight from modeList by position, bypassing convert.
                setConvert((ViewHolder) holder, modeList.get(position), position);
            }
        };
        // The footer lives in the wrapper, so the wrapper is the RecyclerView adapter and the one
        // notified.
        moreWrapper = new LoadMoreWrapper<>(mCommonAdapter);
        moreWrapper.setLoadMoreView(R.layout.layout_load_more);
        moreWrapper.setOnLoadMoreListener(new LoadMoreWrapper.OnLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {//加载下一页
                // With pageSize 10, a page of 10 leads to a request for the next page; a page of 7
                // shows "no more data" instead.
                if (isLoadData) {
                    pageNo++;
                    presenter.getDataList(pageNo, pageSize);
                } else {
                    moreWrapper.setNoMoreData();
                }
            }
        });
        recyclerview.setAdapter(moreWrapper);
        presenter.getDataList(pageNo, pageSize);
    }

    private void setConvert(ViewHolder holder, IntegralDetailsEntity item, int position) {
        holder.setText(R.id.title, item.getTitle());
        holder.setText(R.id.time, item.getTime());
        TextView view = holder.getView(R.id.integral);

        // Action 1 shows points as a gain, e.g. "+20"; any other value shows "-20" in grey.
        if (item.getAction() ==1){
            view.setText("+"+item.getPoints());
            view.setTextColor(mContext.getResources().getColor(R.color.font_E6BD67));
        }else {
            view.setText("-"+item.getPoints());
            view.setTextColor(mContext.getResources().getColor(R.color.font_999999));
        }
    }


    @Override
    public void onDestroy() {
        // Unbinds views and unregisters from EventBus before the base class tears down.
        if (unbinder != null) {
            unbinder.unbind();
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Override
    public void updateNetworkData(Object... obj) {

    }

    @Override
    public Context getCurrentContext() {
        return mContext;
    }

    @Override
    public void getDataSuccess(List<IntegralDetailsEntity> response) {
        // Only a full page keeps paging open; an exact multiple of pageSize costs one extra empty
        // request.
        if (response.size() == pageSize) {
            isLoadData = true;
        } else {
            isLoadData = false;
        }
        if (pageNo == 1) {
            modeList.clear();
        }
        modeList.addAll(response);
        moreWrapper.notifyDataSetChanged();

        // Shows the default view only when no records remain after merging.
        if (modeList.size() == 0) {
            switchDefaultView(0);
        } else {
            hideDefaultView();
        }
    }

    @Override
    public void getDataFail(String msg) {
        ToastUtils.showToast(mContext, msg);
        // A failed later page rolls pageNo back so the next load-more retries it; a failed first
        // page shows the default view.
        if (pageNo > 1) {
            pageNo--;
        } else {
            switchDefaultView(0);
        }
    }

    @Override
    public void goDepositData(List<IntegralDetailsEntity> payData) {

    }

    @Override
    public void getDepositListData(List<DespositBean> data) {

    }

    @Override
    public void queryPayResult(int result) {

    }

    @Override
    public void queryAllCereerResult(String data) {

    }

    @Override
    public void queryAllCereerResultFail(String msg) {

    }

    @Override
    public void getSignInDialog(SignInDialogModel data) {

    }
}
