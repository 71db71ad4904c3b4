/*
 * Shows a paged, pull-to-refresh list of the user's coupons and lets the user redeem them. The
 * layout, presenter, adapter and listeners are built once in onCreateView, and the first page is
 * requested from initView. Swipe refresh, load-more and becoming visible all set pageIndex and
 * call getAppCouponList. Replies come back through seriesCursesSuccess, which reads pageIndex to
 * decide whether to replace or append items and whether paging has ended. Tapping an item's change
 * button either opens a confirm dialog that calls changeCoupons, or opens a course screen. A
 * successful exchange reloads page 1 and removes the coupon whose id was saved in curGouponId at
 * tap time.
 */
package com.elratra.trainingroom.module.mine.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.elratra.trainingroom.R;
import com.elratra.trainingroom.baseclass.BaseFragment;
import com.elratra.trainingroom.dialog.ToastDialog;
import com.elratra.trainingroom.module.main.iview.SeriesCursesInterface;
import com.elratra.trainingroom.module.main.presenter.SeriesCursesPresenter;
import com.elratra.trainingroom.module.mine.adapter.MyGouponAdapter;
import com.elratra.trainingroom.module.mine.info.IntegralMyCouponCourseActivity;
import com.elratra.trainingroom.module.mine.model.MyCouponListModel;
import com.elratra.trainingroom.utils.GsonUtils;
import com.elratra.trainingroom.utils.LogUtil;
import com.elratra.trainingroom.utils.StringUtils;
import com.elratra.trainingroom.utils.ToastUtils;
import com.elratra.trainingroom.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class IntegralMyGouponFragment extends BaseFragment implements SeriesCursesInterface {

    private View mRootView;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;
    /**
     * Handed to the adapter at construction; the fragment clears and appends to this list, then
     * calls notifyDataSetChanged so the adapter redraws.
     */
    private List<MyCouponListModel> mList = new ArrayList<MyCouponListModel>();
    private MyGouponAdapter mMyGouponAdapter;
    /**
     * Coupon list category, read from the "type" argument and sent with every list request.
     */
    private int type;
    /**
     * 1-based page of the latest request. Load-more increments it before requesting; refresh,
     * visibility and a successful exchange reset it to 1. The success handler reads it to choose
     * between replacing and appending.
     */
    private int pageIndex = 1;
    /**
     * Also the last-page threshold: a reply with fewer than 15 items ends paging.
     */
    private int pageSize = 15;
    private Context mContext;
    private SeriesCursesPresenter mPresenter;
    /**
     * Pixel height computed by initItemBgHeight and given to the adapter once; it stays 0 until
     * then.
     */
    private int itemBugHeight = 0;
    /**
     * Id of the last tapped coupon, kept so the exchange reply, which arrives later in
     * seriesCursesSuccess, knows which item to remove.
     */
    private int curGouponId;
    private ToastDialog toastDialog;

    /**
     * Stores type in the arguments bundle, which initView reads back; without this getArguments()
     * would return null there.
     */
    public static IntegralMyGouponFragment newInstance(int type) {
        IntegralMyGouponFragment fragment = new IntegralMyGouponFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root view is cached, so a recreated view returns the same layout, presenter and
        // listeners. Nothing is registered twice, and no new first-page request is made.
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
        // Must run before the adapter receives the height in setItemBgHeightOrWidht below.
        initItemBgHeight();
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
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(mContext);
        mLinearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mMyGouponAdapter = new MyGouponAdapter(mList);
        mRecyclerView.setAdapter(mMyGouponAdapter);
        mMyGouponAdapter.setItemBgHeightOrWidht(itemBugHeight);

        // First page request; the reply arrives in seriesCursesSuccess.
        mPresenter.getAppCouponList(type, pageIndex, pageSize);
    }

    // Item background height follows the 1340:316 ratio of the usable width
    private void initItemBgHeight() {
        int w = Utils.getMaxWidth(getActivity()) - Utils.dip2px(getActivity(), 40);
        // Integer division truncates. For example, a max width of 1080 minus 120 for the 40 dp
        // margin gives 960, and 960 * 316 / 1340 = 226.
        itemBugHeight = w * 316 / 1340;
        LogUtil.i("coupon_ui", "itemBugHeight = " + itemBugHeight);
    }

    private void initListener() {
        mMyGouponAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Advanced before requesting; if the request fails, seriesCursesFail steps it back
                // so the same page is asked for again.
                pageIndex ++;
                mPresenter.getAppCouponList(type, pageIndex, pageSize);
            }
        });

        // Only clicks on this child view reach the listener below.
        mMyGouponAdapter.addChildClickViewIds(R.id.txv_change);
        mMyGouponAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The bounds check skips a position that no longer exists in the list.
                if (mList != null && mList.size() > position) {
                    MyCouponListModel mMyCouponListModel = mList.get(position);
                    // Saved before branching so a later exchange reply can find the item.
                    curGouponId = mMyCouponListModel.getId();
                    if (view.getId() == R.id.txv_change) {
                        // Coupons whose object value is 2 are exchanged directly after
                        // confirmation. Any other value opens the course screen with the coupon id
                        // and request code 10.
                        if (mMyCouponListModel.getCoupons_object() == 2) {
                            showChangeDialoag(mMyCouponListModel);
                        } else {
                            Intent intentCourse = new Intent(mContext, IntegralMyCouponCourseActivity.class);
                            intentCourse.putExtra("couponId", mMyCouponListModel.getId());
                            startActivityForResult(intentCourse, 10);
                        }
                    }
                }
            }
        });
    }

    @Override
    public void seriesCursesSuccess(String... value) {
        // Stopped before any parsing, so the spinner ends even when the body fails to parse.
        mSwipeRefreshLayout.setRefreshing(false);
        try {
            // value[0] is the request path and value[1] the JSON body. The path picks which reply
            // is handled; other paths are ignored.
            if (value[0].equals("edu/zy-app/operate/app-coupons-list")) {
                JSONObject object = new JSONObject(value[1]);
                if (object.has("details") && !StringUtils.isEmpty(object.getString("details"))) {
                    List<MyCouponListModel> list = GsonUtils.jsonToList(object.getString("details"), MyCouponListModel.class);
                    if (list != null && list.size() > 0) {
                        // Page 1 replaces the current items; later pages append. A first reply of
                        // 15 shows 15 items. A second reply of 6 makes 21 and ends paging, since 6
                        // < 15.
                        if (pageIndex == 1) {
                            mList.clear();
                        }
                        mList.addAll(list);
                        mMyGouponAdapter.notifyDataSetChanged();
                        if (list.size() < pageSize) {
                            mMyGouponAdapter.getLoadMoreModule().loadMoreEnd();
                        } else {
                            mMyGouponAdapter.getLoadMoreModule().loadMoreComplete();
                        }
                    } else {
                        // An empty first page clears the list and shows the empty-state view. An
                        // empty later page just ends paging.
                        if (pageIndex == 1) {
                            mList.clear();
                            mMyGouponAdapter.notifyDataSetChanged();
                            if (mList == null || mList.size() == 0) {
                                switchDefaultView(0, mRootView);
                            }
                        }
                        mMyGouponAdapter.getLoadMoreModule().loadMoreEnd();
                    }
                } else {
                    // A missing or empty details field is handled like an empty page.
                    if (pageIndex == 1) {
                        mList.clear();
                        mMyGouponAdapter.notifyDataSetChanged();
                        if (mList == null || mList.size() == 0) {
                            switchDefaultView(0, mRootView);
                        }
                    }
                    mMyGouponAdapter.getLoadMoreModule().loadMoreEnd();
                }
            } else if (value[0].equals("edu/zy-app/operate/coupons-exchange")) {
                JSONObject object = new JSONObject(value[1]);
                String msg = object.optString("message");
                // Only a code of 200 counts as success; any other reply shows its message field as
                // a toast.
                if (object.has("code") && 200 == object.optInt("code")) {
                    // On success the list reloads from page 1, and the exchanged coupon is also
                    // removed locally by the id saved when it was tapped.
                    pageIndex = 1;
                    mPresenter.getAppCouponList(type, pageIndex, pageSize);

                    ToastUtils.showToast(getActivity(), "兑换成功");
                    removeListItem(curGouponId);
                } else {
                    ToastUtils.showToast(getActivity(), msg);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes the first item whose id matches. The loop breaks right after removing, because
     * continuing a for-each over a list just modified would throw ConcurrentModificationException.
     */
    public void removeListItem(int curGouponId) {
        if (mList != null) {
            if (mList.size() > 0) {
                for (MyCouponListModel mMyCouponListModel : mList) {
                    if (curGouponId == mMyCouponListModel.getId()) {
                        mList.remove(mMyCouponListModel);
                        mMyGouponAdapter.remove(mMyCouponListModel);
                        break;
                    }
                }
                mMyGouponAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void seriesCursesFail(String message) {
        mSwipeRefreshLayout.setRefreshing(false);
        // Only a failed load-more steps the page back and marks the footer failed so it can be
        // retried. A failed refresh leaves pageIndex at 1.
        if (mMyGouponAdapter.getLoadMoreModule().isLoading()) {
            pageIndex--;
            mMyGouponAdapter.getLoadMoreModule().loadMoreFail();
        }
        if (mList == null || mList.size() == 0) {
            switchDefaultView(0, mRootView);
        }
    }

    /**
     * Shows the coupon's VIP validity period in the message. Only the OK button sends
     * changeCoupons, and its reply returns through seriesCursesSuccess.
     */
    private void showChangeDialoag(MyCouponListModel mMyCouponListModel) {
        toastDialog = new ToastDialog(getActivity(), "温馨提示",
                getString(R.string.item_coupon_chage_level_hint,String.valueOf(mMyCouponListModel.getVip_valid_period())));
        toastDialog.addOkBtn(R.string.chines_ok, new
                DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        mPresenter.changeCoupons(mMyCouponListModel.getId());
                    }
                });
        toastDialog.addCancelBtn(R.string.chines_no, null);
        toastDialog.show();
    }

    @Override
    public void updateNetworkData(Object... obj) {

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each time the fragment becomes visible, page 1 is requested again.
        if (isVisibleToUser) {
            updateList();
        }
    }

    public void updateList() {
        // The null check skips the reload when this runs before onCreateView has built the views
        // and presenter.
        if (mSwipeRefreshLayout != null) {
            pageIndex = 1;
            mPresenter.getAppCouponList(type, pageIndex, pageSize);
        }
    }

    @Override
    public Context getCurrentContext() {
        return null;
    }
}
