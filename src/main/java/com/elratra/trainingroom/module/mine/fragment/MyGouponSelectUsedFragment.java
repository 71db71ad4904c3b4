/*
 * Loads the coupons available for an id and type with the availability flag 1, and lets the user
 * pick at most one. The coupon id passed in decides which coupon is marked when the list arrives;
 * if it is missing or not positive, the first coupon is used. Taps switch each item's select flag
 * inside mList, and the host reads the result through getSelectCouponId. Every response replaces
 * the whole list, and an empty result shows the base class's empty view 0 only when nothing is
 * displayed.
 */
package com.elratra.trainingroom.module.mine.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.elratra.trainingroom.R;
import com.elratra.trainingroom.baseclass.BaseFragment;
import com.elratra.trainingroom.module.main.iview.SeriesCursesInterface;
import com.elratra.trainingroom.module.main.presenter.SeriesCursesPresenter;
import com.elratra.trainingroom.module.mine.adapter.MyGouponSelectUsedAdapter;
import com.elratra.trainingroom.module.mine.model.MyCouponListModel;
import com.elratra.trainingroom.utils.GsonUtils;
import com.elratra.trainingroom.utils.LogUtil;
import com.elratra.trainingroom.utils.StringUtils;
import com.elratra.trainingroom.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MyGouponSelectUsedFragment extends BaseFragment implements SeriesCursesInterface
{
    private View mRootView;
    private Context mContext;
    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private MyGouponSelectUsedAdapter mMyGouponSelectUsedAdapter;
    private int type;
    private int id;
    private List<MyCouponListModel> mList = new ArrayList<MyCouponListModel>();

    private int is_available = 1;
    private int itemBugHeight = 0;
    private SeriesCursesPresenter mPresenter;

    /**
     * The coupon to preselect; once the first response arrives it holds a real id, and taps do not
     * change it.
     */
    private long curCouponId;

    public MyGouponSelectUsedFragment()
    {

    }

    public static MyGouponSelectUsedFragment newInstance(int id, int type, long curCouponId) {
        MyGouponSelectUsedFragment fragment = new MyGouponSelectUsedFragment();
        Bundle bundle =new Bundle();
        bundle.putInt("id", id);
        bundle.putInt("type", type);
        bundle.putLong("couponId", curCouponId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if(mRootView == null)
        {
            mRootView = inflater.inflate(R.layout.fragment_my_coupon, null);
            mContext = getContext();
            mPresenter = new SeriesCursesPresenter(this,getActivity());
            initView();
            initListener();
        }
        return mRootView;
    }

    private void initView()
    {
        id = getArguments().getInt("id");
        type = getArguments().getInt("type");
        // A missing "couponId" argument becomes -1, which leads to the first coupon being
        // preselected.
        curCouponId = getArguments().getLong("couponId", -1);
        mSwipeRefreshLayout = (SwipeRefreshLayout)mRootView.findViewById(R.id.courseorder_list_swiperefreshlayout);
        mRecyclerView = (RecyclerView)mRootView.findViewById(R.id.courseorder_list_recyclerview);

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner keeps running until seriesCursesSuccess or seriesCursesFail stops
                // it.
                mSwipeRefreshLayout.setRefreshing(true);
                mPresenter.getAppUseCouponList(id, type, is_available);
            }
        });
        initItemBgHeight();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);

        mMyGouponSelectUsedAdapter = new MyGouponSelectUsedAdapter(mList);
        mRecyclerView.setAdapter(mMyGouponSelectUsedAdapter);
        mMyGouponSelectUsedAdapter.setItemBgHeightOrWidht(itemBugHeight);
        mPresenter.getAppUseCouponList(id, type, is_available);
    }
    /**
     * 设置item框的高度或者宽度
     */
    private void initItemBgHeight()
    {
        itemBugHeight = (Utils.getMaxWidth(getActivity()) - Utils.dip2px(getActivity(), 40))*316/1340;
        LogUtil.i("yulg","itemBugHeight = " + itemBugHeight);
    }

    private void initListener()
    {
        mMyGouponSelectUsedAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                if(mList != null && mList.size() > position)
                {
                    // Tapping the selected coupon clears every flag, so nothing is selected and
                    // getSelectCouponId returns -1.
                    if(mList.get(position).isSelectFlag())
                    {
                        for(MyCouponListModel bean:mList)
                        {
                            bean.setSelectFlag(false);
                        }
                    }
                    else
                    {
                        // All flags are cleared first so that only the tapped coupon ends up
                        // selected.
                        for(MyCouponListModel bean:mList)
                        {
                            bean.setSelectFlag(false);
                        }
                        mList.get(position).setSelectFlag(true);
                    }
                    mMyGouponSelectUsedAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void seriesCursesSuccess(String... value) {
        mSwipeRefreshLayout.setRefreshing(false);
        if(value[0].equals("edu/zy-app/operate/coupons-list-use"))//可用优惠券列表 如果没有就会提示没有本地自带的暂无数据图片
        {
            try {
                JSONObject mJSONObject = new JSONObject(value[1]);
                if(mJSONObject.has("details") && !StringUtils.isEmpty(mJSONObject.getString("details")))
                {
                    List<MyCouponListModel> list = GsonUtils.jsonToList(mJSONObject.getString("details"),MyCouponListModel.class);
                    if(list != null && list.size() > 0)
                    {
                        int position = 0;
                        // Stored in the field, so a later refresh selects this same coupon again
                        // instead of the last one tapped.
                        if(curCouponId <= 0)
                        {
                            curCouponId = list.get(0).getId();//默认选中第一个优惠券
                        }
                        // For ids [11, 12, 13] and curCouponId 12, the flags become false, true,
                        // false and position is 1; if the id is not in the list, nothing is
                        // flagged and position stays 0.
                        for(int i = 0 ; i< list.size() ; i++)
                        {
                            if(list.get(i).getId() == curCouponId)
                            {
                                list.get(i).setSelectFlag(true);
                                position = i;
                            }
                            else
                            {
                                list.get(i).setSelectFlag(false);
                            }
                        }
                        mList.clear();
                        mList.addAll(list);
                        // Scrolls the preselected coupon into view; this happens before
                        // notifyDataSetChanged tells the adapter about the new list.
                        mRecyclerView.scrollToPosition(position);
                        mMyGouponSelectUsedAdapter.notifyDataSetChanged();
                    }
                    else
                    {
                        // An empty result keeps whatever list is already shown; the empty view is
                        // used only when nothing has been loaded.
                        if(mList == null || mList.size() == 0)
                        {
                            switchDefaultView(0, mRootView);
                        }
                    }
                }
                else
                {
                    if(mList == null || mList.size() == 0)
                    {
                        switchDefaultView(0, mRootView);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void seriesCursesFail(String value) {
        mSwipeRefreshLayout.setRefreshing(false);
        if(mList == null || mList.size() == 0)
        {
            switchDefaultView(0, mRootView);
        }
    }

    @Override
    public Context getCurrentContext()
    {
        return null;
    }

    @Override
    public void updateNetworkData(Object... obj) {

    }

    /**
     * Returns the id of the first flagged coupon, or -1 when the list is empty or no coupon is
     * selected.
     */
    public int getSelectCouponId()
    {
        if(mList != null && mList.size() > 0)
        {
            for(MyCouponListModel bean:mList)
            {
                if(bean.isSelectFlag())
                {
                    return bean.getId();
                }
            }
        }
        return -1;
    }
}
