/*
 * Shows a paged list of notifications that HLNotificationPresenter fetches, using the same pattern
 * of pull to refresh, a load-more footer, a pageIndex counter and a page count taken from the
 * first page. Rows are bound by setConvert through an overridden onBindViewHolder. Tapping a row
 * asks the presenter to mark it read and hides its unread marker at once. The presenter then calls
 * getNotiItemData, which shows a single reused TipNotificaDialog filled with that notification.
 * The dialog is dismissed in onDestroy.
 */
package com.elratra.trainingroom.module.message.fragment;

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
import com.elratra.trainingroom.baseclass.adapter.base.CommonAdapter;
import com.elratra.trainingroom.baseclass.adapter.base.LoadMoreWrapper;
import com.elratra.trainingroom.baseclass.adapter.base.MultiItemTypeAdapter;
import com.elratra.trainingroom.baseclass.adapter.base.ViewHolder;
import com.elratra.trainingroom.dialog.TipNotificaDialog;
import com.elratra.trainingroom.module.message.iview.IHLNotificationView;
import com.elratra.trainingroom.module.message.presenter.HLNotificationPresenter;
import com.elratra.trainingroom.network.message.response.NotificationModel;
import com.elratra.trainingroom.utils.SpaceItemDecoration;
import com.elratra.trainingroom.utils.StringToast;
import com.elratra.trainingroom.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 通知界面
 * 在这里调用网络接口
 */
public class NotificationFragment extends BaseFragment implements IHLNotificationView {

    private Context mContext;
    private View mRootView;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;

    /**
     * Kept as an int because getNotificationDatas takes int arguments.
     */
    private int mPageSize = 15;
    private List<NotificationModel> mNotificationModelDatas;
    private CommonAdapter mCommonAdapter;
    private LoadMoreWrapper mLoadMoreWrapper;
    private HLNotificationPresenter mNotificationPresenter;

    /**
     * Next page to request, starting at 1, and advanced only after a successful response.
     */
    private int pageIndex = 1;
    /**
     * Holds the page count reported with page 1, not a size, and stays 0 until that response
     * arrives.
     */
    private int maxPageSize = 0;

    /**
     * Created lazily on the first item tap and reused after that.
     */
    private TipNotificaDialog notificaDialog;

    @Override
    public void updateNetworkData(Object... obj) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_notification, null);
            mContext = getContext();
            initView();
        }
        return mRootView;
    }

    private void showItemView(){
        if(notificaDialog==null){
            notificaDialog=new TipNotificaDialog(mContext);
        }
        notificaDialog.show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The dialog exists only if a notification was opened, hence the null check.
        if(notificaDialog!=null){
            notificaDialog.dismiss();
        }
    }

    private void initView() {
        mNotificationPresenter = new HLNotificationPresenter(this, getActivity());
        mSwipeRefreshLayout = (SwipeRefreshLayout) mRootView.findViewById(R.id.notification_swiperefreshlayout);
        mRecyclerView = (RecyclerView) mRootView.findViewById(R.id.notification_recyclerview);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // Adds 8 dp of spacing, converted to pixels, between rows.
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(Utils.dip2px(mContext, 8)));
        mRecyclerView.setLayoutManager(linearLayoutManager);

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pageIndex = 1;
                mNotificationPresenter.getNotificationDatas(pageIndex, mPageSize);
            }
        });

        mNotificationModelDatas = new ArrayList<>();

        mCommonAdapter = new CommonAdapter(mContext, R.layout.item_notification_fragment, mNotificationModelDatas) {
            @Override
            protected void convert(ViewHolder holder, Object o, int position) {

            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                // The override does not call the base binding, so the empty convert above is
                // bypassed and setConvert binds each row from mNotificationModelDatas.
                setConvert((ViewHolder) holder, mNotificationModelDatas.get(position), position);
            }

        };

        mCommonAdapter
                .setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                        // The presenter receives both the model and its position, and the result
                        // returns through getNotiItemData.
                        mNotificationPresenter.readNewsItem(mNotificationModelDatas.get(position), position);
                        // Only the visible view is changed here and the model is not. A later
                        // rebind shows whatever getIs_read returns.
                        holder.itemView.findViewById(R.id.tv_un_red).setVisibility(View.INVISIBLE);
                    }

                    @Override
                    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                        // Returning false leaves long presses unconsumed.
                        return false;
                    }
                });

        mLoadMoreWrapper = new LoadMoreWrapper(mCommonAdapter);
        mLoadMoreWrapper.setLoadMoreView(R.layout.layout_load_more);
        mLoadMoreWrapper.setOnLoadMoreListener(new LoadMoreWrapper.OnLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // More pages are requested only while pageIndex does not exceed the reported page count.
                if (pageIndex <= maxPageSize) {
                    mNotificationPresenter.getNotificationDatas(pageIndex, mPageSize);
                } else {
                    mLoadMoreWrapper.setNoMoreData();
                }
            }
        });

        mRecyclerView.setAdapter(mLoadMoreWrapper);

        // The initial load requests page 1.
        mNotificationPresenter.getNotificationDatas(pageIndex, mPageSize);
    }

    private void setConvert(ViewHolder holder, Object o, int position) {
        NotificationModel model = (NotificationModel) o;
        holder.setText(R.id.item_notification_title, model.getTitle());
        holder.setText(R.id.item_notification_context, model.getContent());
        holder.setText(R.id.item_notification_time, model.getCreated_at());
        // An is_read value of 1 hides the unread marker, and any other value shows it.
        if (model.getIs_read() == 1) {
            holder.setVisibility(R.id.tv_un_red, View.INVISIBLE);
        } else {
            holder.setVisibility(R.id.tv_un_red, View.VISIBLE);
        }
    }

    @Override
    public Context getCurrentContext() {
        return mContext;
    }

    @Override
    public void getNotificationListSucesss(List<NotificationModel> list, int pageCount) {
        // Page 1, from the first load or a refresh, replaces the list and the page count. Later
        // pages are only appended.
        if (pageIndex == 1) {
            if (mNotificationModelDatas != null && mNotificationModelDatas.size() > 0) {
                mNotificationModelDatas.clear();
            }

            // For example, with pageCount 2, pageIndex becomes 2 and load-more fetches page 2.
            // pageIndex then reaches 3, which is above 2, so setNoMoreData is called.
            maxPageSize = pageCount;
            mNotificationModelDatas.addAll(list);
            if (mNotificationModelDatas.size() > 0) {
                hideDefaultView(mRootView);
            } else {
                switchDefaultView(3, mRootView);
            }
            mLoadMoreWrapper.notifyDataSetChanged();
        } else {
            mNotificationModelDatas.addAll(list);
            mLoadMoreWrapper.notifyDataSetChanged();
        }

        pageIndex++;
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void getNotificationListFail(String msg) {
        StringToast.alert(mContext, msg);
        // Only the refresh spinner is stopped, and pageIndex stays as it was, so the same page is
        // requested again next time.
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void getNotiItemData(NotificationModel data,int itemPosition) {
        // showItemView runs first so the dialog is created before resetView fills it.
        showItemView();
        notificaDialog.resetView(data);
    }
}
