/*
 * Shows the user's reply messages in a paged list with pull-to-refresh, and lets the user reply to
 * each one or open the item it belongs to. initView connects ReplyMessageAdapter, wrapped in
 * LoadMoreWrapper, to the RecyclerView and asks HLMessagePresenter for page 1. Results come back
 * through the IHLMessageView callbacks, which fill the shared list and advance the page counter.
 * Tapping a message row opens a text dialog, and the finished text is sent as a reply. Tapping the
 * quoted parent line opens an activity, course or article screen. Both taps store the row index in
 * mClickItemPostion, which the reply-success callback and onActivityResult later use to set that
 * row's status to "1" and post a MyEvent.
 */
package com.elratra.trainingroom.module.message.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.elratra.trainingroom.R;
import com.elratra.trainingroom.baseclass.BaseActivity;
import com.elratra.trainingroom.baseclass.adapter.base.LoadMoreWrapper;
import com.elratra.trainingroom.dialog.EditTextDialog;
import com.elratra.trainingroom.module.activities.activity.ActivitiesDeatilsActivity;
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
import com.elratra.trainingroom.utils.ViewTitleBar;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MineMessageActivity extends BaseActivity implements IHLMessageView , ReplyMessageAdapter.ItemParentOnclickListener, ReplyMessageAdapter.onItemChildReplyListenter{

    private Context mContext;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;
    private ViewTitleBar mTitleView;


    private LoadMoreWrapper mLoadMoreWrapper;
    private ReplyMessageAdapter mCommonAdapter;
    /**
     * The page size goes to the presenter as text, like the page number.
     */
    private String mPageSize = "15";
    /**
     * This is the same list object handed to the adapter, so adding rows or changing a status here
     * shows up after a notify call on the wrapper.
     */
    private List<MessageListItmeModeResponse> mCommentModelDatas;

    private HLMessagePresenter mMessagePresenter;
    /**
     * This stays -1 until a row is tapped. ReplyMessageSuccess and onActivityResult index the list
     * with it, so they depend on an earlier tap setting it.
     */
    private int  mClickItemPostion = -1;

    @Override
    protected void initialize(int layoutResID) {
        // The layoutResID argument is ignored; the activity_mine_coupon layout is always used, and
        // initView looks up its view ids.
        super.initialize(R.layout.activity_mine_coupon);
    }

    @Override
    protected void findView() {
        super.findView();
        mContext = this;
    }

    @Override
    public void initView() {
        // The presenter is created first because the refresh listener, the load-more listener and
        // the initial fetch all call it.
        mMessagePresenter = new HLMessagePresenter(this, this);

        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.mine_coupon_swiperefreshlayout);
        mRecyclerView = (RecyclerView) findViewById(R.id.mine_coupon_recyclerview);
        mTitleView = (ViewTitleBar)findViewById(R.id.mine_coupon_title);
        mTitleView.setBackFinish(this);
        mTitleView.setTitle("消息");
        mCommentModelDatas = new ArrayList<>();
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Going back to page 1 makes getReplyListsSucess replace the list instead of
                // appending to it.
                page = 1;
                mMessagePresenter.getMessageDatas(page + "", mPageSize);
            }
        });

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mCommonAdapter = new ReplyMessageAdapter(mContext, mCommentModelDatas);
        mCommonAdapter.setItemOnclickListener(this);
        mCommonAdapter.setItemParentOnclickListener(this);
        mLoadMoreWrapper = new LoadMoreWrapper<>(mCommonAdapter);
        mLoadMoreWrapper.setLoadMoreView(R.layout.layout_load_more);
        mLoadMoreWrapper.setOnLoadMoreListener(new LoadMoreWrapper.OnLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {

                // For example, if the first response reports pageCount 3, page becomes 2 after it.
                // Load-more then fetches pages 2 and 3, after which page is 4, and the next
                // request calls setNoMoreData. Before any first-page response, offsetCount is 0,
                // so load-more stops at once.
                if (page <= offsetCount) {
                   mMessagePresenter.getMessageDatas(page + "", mPageSize);
                }else{
                    mLoadMoreWrapper.setNoMoreData();
                }
            }
        });
        mRecyclerView.setAdapter(mLoadMoreWrapper);

        // This is the first fetch; page is still 1, so its result takes the replacing branch.
        mMessagePresenter.getMessageDatas( page+"",mPageSize);
    }

    @Override
    public Context getCurrentContext() {
        return mContext;
    }

    /**
     * page is the next page to request. offsetCount is the total page count, taken only from
     * page-1 responses.
     */
    private int page = 1;
    private int offsetCount = 0;

    /*清除用户评论状态*/
    public void setClearMessage() {
        // Setting every loaded row to "1" hides each row's indicator; the adapter only shows it
        // for status 0.
        for (int i = 0; i < mCommentModelDatas.size(); i++) {
            MessageListItmeModeResponse mtem = mCommentModelDatas.get(i);
            mtem.setStatus("1");
        }
        mLoadMoreWrapper.notifyDataSetChanged();
    }

    @Override
    public void updateNetworkData(Object... params) {

    }

    @Override
    public void getReplyListsSucess(MessageListResponse responseModel) {
        if (page == 1) {
            if (mCommentModelDatas != null && mCommentModelDatas.size() > 0) {
                mCommentModelDatas.clear();
            }
            mCommentModelDatas.addAll(responseModel.getList());
            if (mCommentModelDatas.size() > 0) {
                mRecyclerView.setVisibility(View.VISIBLE);
            } else {
                mRecyclerView.setVisibility(View.INVISIBLE);
            }
            // Only a first-page response updates the total, so a later change in page count is
            // picked up only on refresh.
            offsetCount = responseModel.getPageCount();
            mLoadMoreWrapper.notifyDataSetChanged();
        } else {
            int mSize = mCommentModelDatas.size();
            int moreSize = responseModel.getList().size();
            mCommentModelDatas.addAll(responseModel.getList());

            mLoadMoreWrapper.notifyDataSetChanged();
        }
        // The counter advances after every success, refresh included. A failure leaves it
        // unchanged, so the next load-more asks for the same page again.
        page++;
        mSwipeRefreshLayout.setRefreshing(false);

    }

    @Override
    public void getReplyListsFail(String errormsg) {
        StringToast.alert(mContext, errormsg);
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void ReplyMessageSuccess() {
        StringToast.alert(mContext, "回复成功");

        // The event is posted only when the row changes from "0" to "1", so replying again to an
        // already-read row posts nothing. The row's id_reply is then passed to clearItemMessage.
        if(mCommentModelDatas.get(mClickItemPostion).getStatus().equals("0"))
        {
            EventBus.getDefault().post(new MyEvent(190, "1"));
        }
        mCommentModelDatas.get(mClickItemPostion).setStatus("1");
        mLoadMoreWrapper.notifyItemChanged(mClickItemPostion);
        mMessagePresenter.clearItemMessage(mCommentModelDatas.get(mClickItemPostion).getId_reply());

    }

    @Override
    public void ReplyMessageFail(String errormsg) {
        StringToast.alert(mContext,errormsg);
    }

    @Override
    public void clearComentItemSuccess() {

    }

    @Override
    public void clearCommentItemFail(String errormsg) {

    }

    @Override
    public void clearCommentMessageSuccess() {

    }

    @Override
    public void clearCommentMessageFail(String errormsg) {
        StringToast.alert(mContext,errormsg);
    }

    @Override
    public void onParentClickListener(final MessageListItmeModeResponse mModel, int postion) {

        // The reply callbacks receive no position, so they read this field; a later tap on another
        // row overwrites it.
        mClickItemPostion = postion;

        EditTextDialog mEditDialog = new EditTextDialog(mContext);
        mEditDialog.setOnTextInputFinishCallback(new EditTextDialog.OnTextInputFinishCallback() {
            @Override
            public void onFinish(String text) {
                // A request is built each time input finishes, using the tapped row's id_reply and
                // the typed text.
                HLReplyMessageRequest mRequset = new HLReplyMessageRequest();
                mRequset.setId_reply(mModel.getId_reply());
                mRequset.setContent(text);
                mMessagePresenter.replyMessage(mRequset);
            }
        });
        mEditDialog.show();
    }

    @Override
    public void onItemChildeReplyClickListener(MessageListItmeModeResponse mModel, int postion) {
        //跳转到回复详情页面
        mClickItemPostion = postion;
        // clearItemMessage is sent before the type is checked, so it also happens when no screen
        // opens.
        mMessagePresenter.clearItemMessage(mCommentModelDatas.get(postion).getId_reply());
        Intent intent = null;
        String type = mModel.getObject_type();
        //1：活动，2：课程3资讯
        if (type.equals("1")) {
            intent = new Intent(mContext, ActivitiesDeatilsActivity.class);
            intent.putExtra("id_activity", mModel.getObject_id());
        } else if (type.equals("2")) {
            intent = new Intent(mContext, VideoCourseActivity.class);
            // The course screen receives edu_id, while the other two types use object_id.
            intent.putExtra("id_course", mModel.getEdu_id());
        } else if (type.equals("3")) {
            intent = new Intent(mContext, ArticleNewDetailActivity.class);
            Bundle mBundle = new Bundle();
            mBundle.putString("id_article", mModel.getObject_id());
            // The article screen expects its id inside a Bundle stored under "paramsdata", not as
            // a direct extra.
            intent.putExtra("paramsdata", mBundle);
        }
        // Any type other than "1", "2" or "3" leaves intent null, so nothing opens.
        if (intent != null) {
            startActivityForResult(intent, 180);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This runs on return from any of the three screens, whatever the resultCode. The status
        // is set and the event posted only when the row was not already "1".
        if (requestCode == 180) {//消息阅读未阅读状态刷新
            if (!mCommentModelDatas.get(mClickItemPostion).getStatus().equals("1")) {
                mCommentModelDatas.get(mClickItemPostion).setStatus("1");
                mLoadMoreWrapper.notifyItemChanged(mClickItemPostion);
                EventBus.getDefault().post(new MyEvent(190, "1"));
            }
        }
    }
}
