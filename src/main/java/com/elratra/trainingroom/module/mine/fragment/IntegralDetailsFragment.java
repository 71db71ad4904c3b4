/*
 * Shows a paged list of points records with pull-to-refresh and load-more. Pages are requested
 * through presenter.getDataList(pageNo, pageSize), and results come back in getDataSuccess or
 * getDataFail. These update the shared state pageNo, isLoadData and getDatasSuccess, which the
 * refresh, load-more and visibility paths read. The first load starts when the fragment becomes
 * visible. EventBus events with code 101 or 4 reload from page 1 while the view is registered.
 */
package com.elratra.trainingroom.module.mine.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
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
import com.elratra.trainingroom.baseclass.adapter.base.ViewHolder;
import com.elratra.trainingroom.module.main.widget.WrapContentLinearLayoutManager;
import com.elratra.trainingroom.module.mine.iview.IntegralCenterInterface;
import com.elratra.trainingroom.module.mine.model.DespositBean;
import com.elratra.trainingroom.module.mine.model.IntegralDetailsEntity;
import com.elratra.trainingroom.module.mine.model.SignInDialogModel;
import com.elratra.trainingroom.module.mine.presenter.HLIntegralDetailsPresenter;
import com.elratra.trainingroom.network.https.HttpGo;
import com.elratra.trainingroom.utils.MyEvent;
import com.elratra.trainingroom.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class IntegralDetailsFragment extends BaseFragment implements IntegralCenterInterface<List<IntegralDetailsEntity>> {

    @BindView(R.id.mine_coupon_swiperefreshlayout)
    SwipeRefreshLayout swiperefreshlayout;
    @BindView(R.id.mine_coupon_recyclerview)
    RecyclerView recyclerview;
    private CommonAdapter mCommonAdapter;
    private View taskView;
    private Unbinder unbinder;
    private Context mContext;/* 页数 */
    private int pageNo = 1;/* 每页显示的条数 */
    private int pageSize = 10;/* 数据集合 */
    private List<IntegralDetailsEntity> modeList = new ArrayList<>();
    private HLIntegralDetailsPresenter presenter;
    private LoadMoreWrapper moreWrapper;
    /**
     * True only when the last page came back full, meaning another page may exist.
     */
    private boolean isLoadData = false;
    /**
     * Whether the latest request succeeded; it gates both the first load and the page increment on
     * load-more.
     */
    private boolean getDatasSuccess = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated, bound and wired only once; later onCreateView calls return the
        // same cached view.
        if (taskView == null) {
            taskView = inflater.inflate(R.layout.fragment_integral_details, container, false);
            unbinder = ButterKnife.bind(this, taskView);
            mContext = getContext();
            presenter = new HLIntegralDetailsPresenter(this, getActivity());
            initView();
        }
        // Registration happens on every onCreateView because onDestroyView unregisters; the check
        // avoids registering twice.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        return taskView;
    }

    @Subscribe
    public void finshUserInfo(MyEvent<String> myEvent) {
        // EventBus delivers each MyEvent to both subscriber methods here, so each filters by its
        // own code. Resetting pageNo to 1 makes getDataSuccess replace the list rather than
        // append.
        if (myEvent.getCode() == 101) {
            pageNo = 1;
            presenter.getDataList(pageNo, pageSize);
        }
    }

    /**
     * 监听邀请朋友完成事件
     *
     * @param data
     */
    @Subscribe
    public void finshInviteFirendsFinsh(MyEvent<String> data) {
        if (data.getCode() == 4) {
            pageNo = 1;
            presenter.getDataList(pageNo, pageSize);
        }
    }

    public void initView() {
        swiperefreshlayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pageNo = 1;
                // The spinner is stopped right away, before the request finishes.
                swiperefreshlayout.setRefreshing(false);
                presenter.getDataList(pageNo, pageSize);
            }
        });
        WrapContentLinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview.setLayoutManager(layoutManager);
        mCommonAdapter = new CommonAdapter<IntegralDetailsEntity>(getContext(), R.layout.item_integral_details, modeList) {
            @Override
            protected void convert(ViewHolder holder, IntegralDetailsEntity entity, int position) {
                setConvert(holder, entity, position);
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                // Binds straight from modeList by position through the same setConvert used by
                // convert.
                setConvert((ViewHolder) holder, modeList.get(position), position);
            }
        };
        // The list adapter is wrapped for the load-more footer, so change notifications go to
        // moreWrapper.
        moreWrapper = new LoadMoreWrapper(mCommonAdapter);
        moreWrapper.setLoadMoreView(R.layout.layout_load_more);
        moreWrapper.setOnLoadMoreListener(new LoadMoreWrapper.OnLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Example: page 1 returns 10 items, so the next request asks for page 2. If page 2
                // returns 4, isLoadData turns false and the following request only marks no more
                // data.
                if (isLoadData) {
                    // after a failed page pageNo still names it, so it is asked for again
                    if (getDatasSuccess)
                        pageNo++;
                    presenter.getDataList(pageNo, pageSize);
                } else {
                    moreWrapper.setNoMoreData();
                }

            }
        });
        recyclerview.setAdapter(moreWrapper);
    }

    /**
     * 填充数据
     */
    private void setConvert(ViewHolder viewHolder, IntegralDetailsEntity mModel, int position) {
        viewHolder.setText(R.id.title, mModel.getTitle());
        viewHolder.setText(R.id.time, mModel.getTime());
        TextView integral = viewHolder.getView(R.id.integral);
        // Action 1 is shown as a green gain with "+"; any other action is shown as a grey
        // deduction with "-".
        if (mModel.getAction() == 1) {
            integral.setText("+" + mModel.getPoints());
            integral.setTextColor(mContext.getResources().getColor(R.color.font_72B18B));
        } else {
            integral.setText("-" + mModel.getPoints());
            integral.setTextColor(mContext.getResources().getColor(R.color.font_999999));
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // Loads only while no request has succeeded yet and a JWT is stored; after a success,
            // becoming visible again does not reload.
            if (!getDatasSuccess) {
                if (!TextUtils.isEmpty(HttpGo.getJWT(getContext()))) {
                    presenter.getDataList(pageNo, pageSize);
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }

    @Override
    public Context getCurrentContext() {
        return mContext;
    }

    @Override
    public void getDataSuccess(List<IntegralDetailsEntity> modelList) {
        // A response of exactly pageSize items keeps load-more open. Page 1 replaces the list, and
        // later pages append to it.
        getDatasSuccess = true;
        if (modelList.size() == pageSize) {
            isLoadData = true;
        } else {
            isLoadData = false;
        }
        if (pageNo == 1) {
            modeList.clear();
        }
        modeList.addAll(modelList);
        moreWrapper.notifyDataSetChanged();
    }

    @Override
    public void getDataFail(String errorString) {
        // The list and pageNo are left as they are, so the next time the fragment becomes visible
        // it will request again.
        getDatasSuccess = false;
        ToastUtils.showToast(mContext, errorString);
    }

    @Override
    public void goDepositData(List<IntegralDetailsEntity> modelList) {

    }

    @Override
    public void getSignInDialog(SignInDialogModel data) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void updateNetworkData(Object... obj) {

    }

    @Override
    public void queryAllCereerResult(String requestType) {

    }

    @Override
    public void queryAllCereerResultFail(String requestType) {

    }

    @Override
    public void getDepositListData(List<DespositBean> data) {

    }

    @Override
    public void queryPayResult(int stateType) {

    }
}
