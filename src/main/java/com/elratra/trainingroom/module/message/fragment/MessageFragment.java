/*
 * Shows a paged list of reply messages that HLMessagePresenter fetches, with pull to refresh and a
 * LoadMoreWrapper footer that requests further pages. The presenter reports back through the
 * IHLMessageView callbacks. The list success callback replaces the list on page 1, appends on
 * later pages, and then advances offset. Tapping a row's parent opens an EditTextDialog and sends
 * the typed text as a reply. Tapping a row's child clears that item through the presenter and
 * opens a course or article screen with request code 180. The shared mClickItemPostion tells
 * ReplyMessageSuccess and onActivityResult which row to set to status "1", and they post EventBus
 * event 190 when that row was not already "1".
 */
package com.elratra.trainingroom.module.message.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.elratra.trainingroom.R;
import com.elratra.trainingroom.baseclass.BaseFragment;
import com.elratra.trainingroom.baseclass.adapter.base.LoadMoreWrapper;
import com.elratra.trainingroom.dialog.EditTextDialog;
import com.elratra.trainingroom.module.article.activity.ArticleNewDetailActivity;
import com.elratra.trainingroom.module.course.activity.VideoCourseActivity;
import com.elratra.trainingroom.module.message.adapter.ReplyMessageAdapter;
import com.elratra.trainingroom.module.message.iview.IHLMessageView;
import com.elratra.trainingroom.module.message.presenter.HLMessagePresenter;
import com.elratra.trainingroom.network.message.request.HLReplyMessageRequest;
import com.elratra.trainingroom.network.message.response.MessageListItmeModeResponse;
import com.elratra.trainingroom.network.message.response.MessageListResponse;
import com.elratra.trainingroom.utils.MyEvent;
import com.elratra.trainingroom.utils.StringToast;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 消息界面
 * 在这里调用网络接口
 */
public class MessageFragment extends BaseFragment implements IHLMessageView, ReplyMessageAdapter.ItemParentOnclickListener,ReplyMessageAdapter.onItemChildReplyListenter{

    private Context mContext;
    /**
     * Cached so that onCreateView inflates and wires the views only once per fragment instance.
     */
    private View mRootView;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;

    /**
     * Kept as a String because getMessageDatas takes its page arguments as strings.
     */
    private String mPageSize="15";
    private List<MessageListItmeModeResponse> mCommentModelDatas;
    private ReplyMessageAdapter mCommonAdapter;
    private LoadMoreWrapper mLoadMoreWrapper;
    private HLMessagePresenter mMessagePresenter;
    /**
     * Holds -1 until a row click sets it, and is then read by ReplyMessageSuccess and
     * onActivityResult to find the row to update.
     */
    private int mClickItemPostion=-1;
    /**
     * Next page number to request, starting at 1, and advanced only after a successful list
     * response.
     */
    private int offset=1;
    /**
     * Page count from the latest page-1 response, and 0 until that response arrives.
     */
    private int offsetCount=0;
    @Override
    public void updateNetworkData(Object... obj) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mRootView == null) {
            // Inflated with a null parent, so the root view gets no layout params from the
            // container.
            mRootView = inflater.inflate(R.layout.fragment_message, null);
            mContext = getContext();
            initView();
        }
        return mRootView;
    }

    private void initView() {
        mMessagePresenter=new HLMessagePresenter(this,getActivity());
        mSwipeRefreshLayout = (SwipeRefreshLayout) mRootView.findViewById(R.id.message_swiperefreshlayout);
        mRecyclerView = (RecyclerView) mRootView.findViewById(R.id.message_recyclerview);
        mCommentModelDatas=new ArrayList<>();
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting to 1 makes getReplyListsSucess take its first-page branch, which
                // replaces the list instead of appending to it.
                offset=1;
                mMessagePresenter.getMessageDatas(offset+"",mPageSize);
            }
        });

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);

        // The adapter holds the same list object that the success callback fills, so changing
        // mCommentModelDatas and notifying the wrapper refreshes the rows.
        mCommonAdapter=new ReplyMessageAdapter(mContext,mCommentModelDatas);
        mCommonAdapter.setItemOnclickListener(this);
        mCommonAdapter.setItemParentOnclickListener(this);
        // All change notifications go to this wrapper because it, not the inner adapter, is set on
        // the RecyclerView.
        mLoadMoreWrapper = new LoadMoreWrapper(mCommonAdapter);
        mLoadMoreWrapper.setLoadMoreView(R.layout.layout_load_more);
        mLoadMoreWrapper.setOnLoadMoreListener(new LoadMoreWrapper.OnLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // More pages are fetched only while offset does not exceed the reported page count.
                if (offset <= offsetCount) {
                    mMessagePresenter.getMessageDatas(offset + "", mPageSize);
                } else {
                    mLoadMoreWrapper.setNoMoreData();
                }
            }
        });
        mRecyclerView.setAdapter(mLoadMoreWrapper);
        mMessagePresenter.getMessageDatas(offset+"",mPageSize);
    }
    @Override
    public Context getCurrentContext() {
        return mContext;
    }


    /**
     * 清除消息
     */
    public void setClearMessage(){
        // Changes only the loaded items in memory and makes no presenter call.
        for(int i=0;i<mCommentModelDatas.size();i++){
            mCommentModelDatas.get(i).setStatus("1");
        }
        mLoadMoreWrapper.notifyDataSetChanged();
    }

    @Override
    public void getReplyListsSucess(MessageListResponse response) {
        if (offset == 1) {
            if (mCommentModelDatas != null && mCommentModelDatas.size() > 0) {
                mCommentModelDatas.clear();
            }
            mCommentModelDatas.addAll(response.getList());
            if (mCommentModelDatas.size() > 0) {
                hideDefaultView(mRootView);
            } else {
                // With an empty first page, switchDefaultView is called with code 3 instead of
                // hiding the default view.
                switchDefaultView(3, mRootView);
            }
            // For example, with pageCount 3, page 1 leaves offset at 2, and load-more fetches
            // pages 2 and 3. Offset then reaches 4, which is above 3, so setNoMoreData is called.
            offsetCount=response.getPageCount();
            mLoadMoreWrapper.notifyDataSetChanged();
        } else {
            int size= mCommentModelDatas.size();
            int responseSize=response.getList().size();
            mCommentModelDatas.addAll(response.getList());
            mLoadMoreWrapper.notifyDataSetChanged();
        }
        // A failed request leaves offset unchanged, so the next refresh or load-more asks for the
        // same page again.
        offset++;
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void getReplyListsFail(String msg) {
        StringToast.alert(mContext, msg);
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void ReplyMessageSuccess() {
        StringToast.alert(mContext,"回复成功");
        // Event 190 is posted only when the replied row's status was "0" before the reply.
        if(mCommentModelDatas.get(mClickItemPostion).getStatus().equals("0")){
            EventBus.getDefault().post(new MyEvent<>(190,"1"));
        }
        mCommentModelDatas.get(mClickItemPostion).setStatus("1");
        mLoadMoreWrapper.notifyItemChanged(mClickItemPostion);

        // The server-side clear runs after the local update, and its result callbacks below do
        // nothing.
        mMessagePresenter.clearItemMessage(mCommentModelDatas.get(mClickItemPostion).getId_reply());
    }

    @Override
    public void ReplyMessageFail(String msg) {
        StringToast.alert(mContext,msg);
    }

    @Override
    public void clearCommentMessageSuccess() {
    }

    @Override
    public void clearCommentMessageFail(String msg) {
        StringToast.alert(mContext,msg);
    }

    @Override
    public void clearComentItemSuccess() {

    }

    @Override
    public void clearCommentItemFail(String msg) {

    }

    @Override
    public void onParentClickListener(final MessageListItmeModeResponse o, int postion) {
        // The position is stored before the dialog opens, so the later reply callback updates this
        // row.
        mClickItemPostion=postion;
        EditTextDialog editTextDialog=new EditTextDialog(mContext);
        editTextDialog.setOnTextInputFinishCallback(new EditTextDialog.OnTextInputFinishCallback() {
            @Override
            public void onFinish(String text) {
                // The request is built only when the dialog reports finished text, using the item
                // captured as final o.
                HLReplyMessageRequest request=new HLReplyMessageRequest();
                request.setId_reply(o.getId_reply());
                request.setContent(text);
                mMessagePresenter.replyMessage(request);
            }
        });
        editTextDialog.show();
    }



    @Override
    public void onItemChildeReplyClickListener(MessageListItmeModeResponse o, int postion) {
        mClickItemPostion=postion;
        // The item is cleared through the presenter before navigation, whatever its object type
        // is.
        mMessagePresenter.clearItemMessage(mCommentModelDatas.get(postion).getId_reply());
        String object_type=o.getObject_type();
        // Only types "2" and "3" open a screen, and any other type is just cleared.
        if(object_type.equals("2")){//课程
            Intent intent1=new Intent(mContext,VideoCourseActivity.class);
            intent1.putExtra("id_course",o.getEdu_id());
            startActivityForResult(intent1,180);
        }else if(object_type.equals("3")){//资讯
            Intent intent=new Intent(mContext, ArticleNewDetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("id_article", o.getObject_id());
            intent.putExtra("paramsdata", bundle);
            startActivityForResult(intent,180);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both screens are launched with request code 180. resultCode and data are ignored, so the
        // row is marked however that screen was closed.
        if(requestCode==180){
            // Skipping rows already at "1" keeps a repeat visit from posting event 190 again.
            if(!mCommentModelDatas.get(mClickItemPostion).getStatus().equals("1")){
                mCommentModelDatas.get(mClickItemPostion).setStatus("1");
                mLoadMoreWrapper.notifyItemChanged(mClickItemPostion);
                EventBus.getDefault().post(new MyEvent<>(190,"1"));
            }
        }
    }
}
