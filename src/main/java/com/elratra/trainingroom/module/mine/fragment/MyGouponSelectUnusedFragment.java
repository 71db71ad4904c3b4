/*
 * Loads, in a single request, the coupon list for an id and type passed as arguments, with the
 * availability flag fixed at 0, and shows it in a list without selection or paging.
 * SeriesCursesPresenter delivers results through seriesCursesSuccess, which accepts only the
 * coupon-list endpoint and replaces the whole list. Pull-to-refresh repeats the same request. When
 * nothing has been loaded, the base class's empty view 0 is shown.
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

import com.elratra.trainingroom.R;
import com.elratra.trainingroom.baseclass.BaseFragment;
import com.elratra.trainingroom.module.main.iview.SeriesCursesInterface;
import com.elratra.trainingroom.module.main.presenter.SeriesCursesPresenter;
import com.elratra.trainingroom.module.mine.adapter.MyGouponSelectUnusedAdapter;
import com.elratra.trainingroom.module.mine.model.MyCouponListModel;
import com.elratra.trainingroom.utils.GsonUtils;
import com.elratra.trainingroom.utils.LogUtil;
import com.elratra.trainingroom.utils.StringUtils;
import com.elratra.trainingroom.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

//我的优惠券未使用
public class MyGouponSelectUnusedFragment extends BaseFragment implements SeriesCursesInterface
{
    private View mRootView;
    private Context mContext;
    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private int type;
    private int id;
    private List<MyCouponListModel> mList = new ArrayList<>();
    private MyGouponSelectUnusedAdapter mMyGouponSelectUnusedAdapter;
    /**
     * Fixed at 0 and sent with every request; the used-list fragment sends 1.
     */
    private int is_available = 0;
    private int itemBugHeight = 0;
    private SeriesCursesPresenter mPresenter;

    public MyGouponSelectUnusedFragment()
    {

    }

    public static MyGouponSelectUnusedFragment newInstance(int id, int type) {
        MyGouponSelectUnusedFragment fragment = new MyGouponSelectUnusedFragment();
        Bundle bundle =new Bundle();
        bundle.putInt("id", id);
        bundle.putInt("type", type);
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
        // getArguments must be non-null, so the fragment has to be created through newInstance.
        id = getArguments().getInt("id");
        type = getArguments().getInt("type");
        mSwipeRefreshLayout = (SwipeRefreshLayout)mRootView.findViewById(R.id.courseorder_list_swiperefreshlayout);
        mRecyclerView = (RecyclerView)mRootView.findViewById(R.id.courseorder_list_recyclerview);

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner is stopped at once rather than when the response arrives.
                mSwipeRefreshLayout.setRefreshing(false);
                mPresenter.getAppUseCouponList(id, type, is_available);
            }
        });
        // This runs before the adapter is created, so the adapter receives the computed height.
        initItemBgHeight();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);

        mMyGouponSelectUnusedAdapter = new MyGouponSelectUnusedAdapter(mList);
        mRecyclerView.setAdapter(mMyGouponSelectUnusedAdapter);
        mMyGouponSelectUnusedAdapter.setItemBgHeightOrWidht(itemBugHeight);
        mPresenter.getAppUseCouponList(id, type, is_available);
    }

    private void initListener()
    {

    }

    /**
     * 设置item框的高度或者宽度
     */
    private void initItemBgHeight()
    {
        // Multiplying before dividing keeps integer precision; for a width of 1080 px and 40 dp at
        // density 3 (120 px), (1080 - 120) * 316 / 1340 = 226.
        itemBugHeight = (Utils.getMaxWidth(getActivity()) - Utils.dip2px(getActivity(), 40))*316/1340;
        LogUtil.i("yulg","itemBugHeight = " + itemBugHeight);
    }

    @Override
    public void seriesCursesSuccess(String... value)
    {
        // value[0] names the request that answered and value[1] holds its JSON body; responses to
        // any other request are ignored.
        if(value[0].equals("edu/zy-app/operate/coupons-list-use"))//不可用优惠券列表 如果没有就会提示没有本地自带的暂无数据图片
        {
            try {
                JSONObject mJSONObject = new JSONObject(value[1]);
                if(mJSONObject.has("details") && !StringUtils.isEmpty(mJSONObject.getString("details")))
                {
                    List<MyCouponListModel> list = GsonUtils.jsonToList(mJSONObject.getString("details"),MyCouponListModel.class);
                    if(list != null && list.size() > 0)
                    {
                        // The list is not paged, so each successful response replaces everything.
                        mList.clear();
                        mList.addAll(list);
                        mMyGouponSelectUnusedAdapter.notifyDataSetChanged();
                    }
                    else
                    {
                        // An empty result leaves any earlier list on screen; the empty view
                        // appears only when nothing has been shown yet.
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
        // Failures work the same way: items already shown stay, and the empty view is used only
        // when the list is empty.
        if(mList == null || mList.size() == 0)
        {
            switchDefaultView(0, mRootView);
        }
    }

    @Override
    public Context getCurrentContext() {
        return null;
    }

    @Override
    public void updateNetworkData(Object... obj) {

    }
}
