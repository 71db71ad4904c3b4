/*
 * Shows a paged, pull-to-refresh coupon list for the category given as type, without item actions.
 * onCreateView builds the layout, presenter, adapter and load-more listener once, and initView
 * requests page 1. Refresh, load-more and becoming visible move pageIndex and call
 * getAppCouponList. seriesCursesSuccess handles only the coupon-list reply, replacing or appending
 * items by pageIndex. seriesCursesFail rolls a later page back for retry.
 */
package com.elratra.trainingroom.module.mine.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.elratra.trainingroom.R;
import com.elratra.trainingroom.baseclass.BaseFragment;
import com.elratra.trainingroom.module.main.iview.SeriesCursesInterface;
import com.elratra.trainingroom.module.main.presenter.SeriesCursesPresenter;
import com.elratra.trainingroom.module.mine.adapter.MyGouponUsedAdapter;
import com.elratra.trainingroom.module.mine.model.MyCouponListModel;
import com.elratra.trainingroom.utils.GsonUtils;
import com.elratra.trainingroom.utils.LogUtil;
import com.elratra.trainingroom.utils.StringUtils;
import com.elratra.trainingroom.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class IntegralMyGouponUsedFragment extends BaseFragment implements SeriesCursesInterface {

    private View mRootView;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;
    private List<MyCouponListModel> mList = new ArrayList<MyCouponListModel>();
    private MyGouponUsedAdapter mMyGouponUsedAdapter;
    /**
     * Category from the arguments; sent with each request and also passed to the adapter.
     */
    private int type;
    private int pageIndex = 1;
    private int pageSize = 15;
    private Context mContext;
    private SeriesCursesPresenter mPresenter;
    /**
     * Set by initItemBgHeight and given to the adapter in initView.
     */
    private int itemBugHeight = 0;

    /**
     * Stores type in the arguments bundle that initView reads; without it getArguments() would
     * return null there.
     */
    public static IntegralMyGouponUsedFragment newInstance(int type) {
        IntegralMyGouponUsedFragment fragment = new IntegralMyGouponUsedFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The cached root view means a recreated view reuses the same presenter and listeners and
        // triggers no second initial request.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_my_coupon, null);
            mPresenter = new SeriesCursesPresenter(this, getActivity());
            mContext = getContext();
            initView();
            initListener();
        }
        return mRootView;
    }

    private void initView() {
        type = getArguments().getInt("type");
        mSwipeRefreshLayout = (SwipeRefreshLayout) mRootView.findViewById(R.id.courseorder_list_swiperefreshlayout);
        mRecyclerView = (RecyclerView) mRootView.findViewById(R.id.courseorder_list_recyclerview);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pageIndex = 1;
                mSwipeRefreshLayout.setRefreshing(true);
                mPresenter.getAppCouponList(type, pageIndex, pageSize);
            }
        });
        // Computed before the adapter receives the height in setItemBgHeightOrWidht below.
        initItemBgHeight();
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(mContext);
        mLinearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mMyGouponUsedAdapter = new MyGouponUsedAdapter(mList);
        // Type is set on the adapter before it is attached to the RecyclerView.
        mMyGouponUsedAdapter.setType(type);
        mRecyclerView.setAdapter(mMyGouponUsedAdapter);
        mMyGouponUsedAdapter.setItemBgHeightOrWidht(itemBugHeight);
        // First page request; the reply comes back in seriesCursesSuccess.
        mPresenter.getAppCouponList(type, pageIndex, pageSize);
    }

    // Item background height follows the 1340:316 ratio of the usable width
    private void initItemBgHeight() {
        int w = Utils.getMaxWidth(getActivity()) - Utils.dip2px(getActivity(), 40);
        // Integer division truncates. For example, a max width of 720 minus 80 for the margin
        // gives 640, and 640 * 316 / 1340 = 150.
        itemBugHeight = w * 316 / 1340;
        LogUtil.i("coupon_ui", "itemBugHeight = " + itemBugHeight);
    }

    private void initListener() {
        mMyGouponUsedAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Advanced before requesting; seriesCursesFail undoes this if the request fails.
                pageIndex += 1;
                mPresenter.getAppCouponList(type, pageIndex, pageSize);
            }
        });
    }

    @Override
    public void seriesCursesSuccess(String... value) {
        // Stopped before parsing, so a malformed body still ends the refresh spinner.
        mSwipeRefreshLayout.setRefreshing(false);
        try {
            // value[0] is the request path and value[1] the JSON body; replies for any other path
            // are ignored.
            if (value[0].equals("edu/zy-app/operate/app-coupons-list")) {
                JSONObject object = new JSONObject(value[1]);
                if (object.has("details") && !StringUtils.isEmpty(object.getString("details"))) {
                    List<MyCouponListModel> list = GsonUtils.jsonToList(object.getString("details"), MyCouponListModel.class);
                    if (list != null && list.size() > 0) {
                        // Page 1 replaces the items; later pages append to them.
                        if (pageIndex == 1) {
                            mList.clear();
                        }
                        mList.addAll(list);
                        mMyGouponUsedAdapter.notifyDataSetChanged();
                        // A full page of 15 may have more behind it; fewer items, such as 4, mark
                        // the last page.
                        if (list.size() < pageSize) {
                            mMyGouponUsedAdapter.getLoadMoreModule().loadMoreEnd();
                        } else {
                            mMyGouponUsedAdapter.getLoadMoreModule().loadMoreComplete();
                        }
                    } else {
                        // An empty first page replaces the items already displayed and shows the
                        // empty-state view.
                        if (pageIndex == 1) {
                            mList.clear();
                            mMyGouponUsedAdapter.notifyDataSetChanged();
                            if (mList == null || mList.size() == 0) {
                                switchDefaultView(0, mRootView);
                            }
                        }
                        mMyGouponUsedAdapter.getLoadMoreModule().loadMoreEnd();
                    }
                } else {
                    // A missing or empty details field is handled like an empty page.
                    if (pageIndex == 1) {
                        mList.clear();
                        mMyGouponUsedAdapter.notifyDataSetChanged();
                        if (mList == null || mList.size() == 0) {
                            switchDefaultView(0, mRootView);
                        }
                    }
                    mMyGouponUsedAdapter.getLoadMoreModule().loadMoreEnd();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void seriesCursesFail(String message) {
        mSwipeRefreshLayout.setRefreshing(false);
        // A failure after page 1 steps the page back and marks load-more failed so it can be
        // retried. A failure on page 1 leaves the index alone.
        if (pageIndex > 1) {
            pageIndex -= 1;
            mMyGouponUsedAdapter.getLoadMoreModule().loadMoreFail();
        }
        // With nothing loaded, the empty-state view replaces the list.
        if (mList == null || mList.size() == 0) {
            switchDefaultView(0, mRootView);
        }
    }

    @Override
    public void updateNetworkData(Object... obj) {

    }

    public void updateList() {
        // Skips the reload when called before onCreateView has created the views and presenter.
        if (mSwipeRefreshLayout != null) {
            pageIndex = 1;
            mPresenter.getAppCouponList(type, pageIndex, pageSize);
        }
    }

    @Override
    public Context getCurrentContext() {
        return null;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each time the fragment becomes visible, page 1 is requested again.
        if (isVisibleToUser) {
            updateList();
        }
    }
}
