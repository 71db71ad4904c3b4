/*
 * Shows the comment list for one content item, identified by id_object, with a header block
 * holding the signed-in user's own comments and a sort toggle. HLActvitiesCommentPresenter does
 * the network work and calls back into the view methods here, which refill modelList or
 * mMyCommentResponse and refresh the adapter chain ReplyAdapter, HeaderAndFooterWrapper,
 * LoadMoreWrapper. Paging state (offset, offsetCount, sortCommentType) is shared by
 * pull-to-refresh, load-more, sort, the EventBus reload and setId_object. Like and reply actions
 * first record their target in mCurrentReponseModel, mReplyType and a position field, where -1
 * means the header, and the success callbacks read these back. Users with login type 0 get a login
 * prompt instead of any like or reply action.
 */
package com.elratra.trainingroom.module.activities.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.elratra.trainingroom.R;
import com.elratra.trainingroom.baseclass.adapter.ReplyAdapter;
import com.elratra.trainingroom.baseclass.adapter.base.HeaderAndFooterWrapper;
import com.elratra.trainingroom.baseclass.adapter.base.LoadMoreWrapper;
import com.elratra.trainingroom.dialog.EditTextDialog;
import com.elratra.trainingroom.dialog.ToastDialog;
import com.elratra.trainingroom.helper.UserHelper;
import com.elratra.trainingroom.module.activities.iview.IHActivitiesCommentView;
import com.elratra.trainingroom.module.activities.presenter.HLActvitiesCommentPresenter;
import com.elratra.trainingroom.module.login.activity.TRLoginActivity;
import com.elratra.trainingroom.network.activities.request.HLPostReplyMessageRequest;
import com.elratra.trainingroom.network.activities.response.CommentChildModelResponse;
import com.elratra.trainingroom.network.activities.response.CommentListResponse;
import com.elratra.trainingroom.network.activities.response.CommentModeReponse;
import com.elratra.trainingroom.network.course.response.MyCommentResponse;
import com.elratra.trainingroom.network.message.response.ActivitiesComentResponse;
import com.elratra.trainingroom.utils.MyEvent;
import com.elratra.trainingroom.utils.StringToast;
import com.elratra.trainingroom.utils.glide.GlideUtils;
import com.elratra.trainingroom.view.ViewPageSwipeRefreshLayout;
import com.elratra.trainingroom.windows.HLApplicationManage;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 活动评论Fragment
 *
 */
public class ActivitiesReplyFragment extends Fragment implements
        IHActivitiesCommentView, ReplyAdapter.OnLikeClickListener,
        ReplyAdapter.OnReplyClickListener, View.OnClickListener {

    /**
     * Cached root view: onCreateView inflates and initialises only while this is null, so initView
     * and EventBus registration run once per fragment instance even if the view is requested
     * again.
     */
    private View mRootView;
    /**
     * Supplied by the host through setSwipeRefreshLayout. Both list callbacks call setRefreshing
     * on it, so it must be set before the first comment-list response arrives.
     */
    private ViewPageSwipeRefreshLayout mSwipeRefreshLayout;

    private RecyclerView mRecyclerView;
    /**
     * Backing list shared with ReplyAdapter. It is cleared and refilled when page 1 arrives and
     * appended to for later pages, so the adapter always sees the same list instance.
     */
    private List<CommentModeReponse> modelList;
    private ReplyAdapter mReplyAdapter;
    /**
     * Holds the my-comment header. It is wrapped by mLoadMoreWrapper, which is the adapter
     * actually set on the RecyclerView, so change notifications go through the outer wrapper.
     */
    private HeaderAndFooterWrapper headerAndFooterWrapper;

    /**
     * mMyCommentlyout is the block hidden when the user has no own comments. mItemMyCommentlyout
     * receives one inflated row per own comment and is emptied before each rebind.
     */
    private LinearLayout mMyCommentlyout, mItemMyCommentlyout;
    /**
     * Header view, inflated lazily on the first initTopView call and reused on every later
     * rebuild.
     */
    private View myCommentView;

    private LoadMoreWrapper mLoadMoreWrapper;
    private Context mContext;
    private HLActvitiesCommentPresenter mActvitiesCommentPresenter;
    //当前页
    private int offset = 1;
    /**
     * Total page count, read only from the page-1 response. The load-more listener compares offset
     * against it.
     */
    private int offsetCount = 0;
    /**
     * Page size is kept as a string because the presenter takes every paging argument as a string.
     */
    private String mPageSize = "15";
    //内容ID
    private String id_object = "";
    //当前评论类型
    private int mReplyType = 1;
    private int mSelectPostion = 0;
    //输入框内容
    private String mCurrentContent = "";
    //当前要点赞的对象
    private CommentModeReponse mCurrentReponseModel;
    //我的评论数据
    private MyCommentResponse mMyCommentResponse;
    //评论内容输入框
    private EditTextDialog mEditextDialog;
    //回复对象名称
    private String mReplyName = "";
    //点赞状态
    private String mCurrentLikeStatus = "0";
    //点赞当前位置
    private int likePostion = 0;
    //回复当前位置
    private int mRePlyPostion = -1;
    /**
     * Login prompt, built lazily once and shared by every login-gated action. The isShowing check
     * keeps repeated taps from opening it more than once.
     */
    private ToastDialog mLoginToast;

    //排序类型
    private String sortCommentType = "1";
    /**
     * Sort toggle inside the header view. Its label is rewritten in onClick each time
     * sortCommentType flips between "1" and "2".
     */
    private TextView sortTv;
    //ViewPager
    private ViewPager mViewPager;


    /**
     * Inflates with a null parent and registers on EventBus only on the first call; later calls
     * return the cached view. Because unregistering happens in onDestroy, the subscription lasts
     * for the fragment's life, not only for the view's.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_activities_deatils_reply, null);
            mContext = getContext();
            EventBus.getDefault().register(this);
            initView();
        }
        return mRootView;
    }

    public void setViewPager(ViewPager viewPager) {
        mViewPager = viewPager;
    }

    /**
     * Always stores the id. Only when reloadData is true does it reset to page 1 and fire
     * requests, which needs the presenter that initView creates. An id set before the view exists
     * is instead loaded by initView, which fetches whenever id_object is non-empty.
     */
    public void setId_object(String id, boolean reloadData) {
        this.id_object = id;

        if (reloadData) {
            offset = 1;
            // The my-comment request is sent only for a non-zero login type. For logged-out users
            // the header is never built on reload.
            if (HLApplicationManage.getInstance().getLoginType() != 0) {
                mActvitiesCommentPresenter.getActivitiesMyComment(id_object);
            }
            mActvitiesCommentPresenter.getCommentListDatas(id_object, offset + "", mPageSize, sortCommentType);
        }

    }

    /**
     * Pull-to-refresh repeats the reload that setReloadDatas does: back to page 1, my comments if
     * logged in, then the list. The spinner is cleared in postCommentListSuccess or
     * postCommentListFail.
     */
    public void setSwipeRefreshLayout(final ViewPageSwipeRefreshLayout swipeRefreshLayout) {
        mSwipeRefreshLayout = swipeRefreshLayout;
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                offset = 1;
                if (HLApplicationManage.getInstance().getLoginType() != 0) {
                    mActvitiesCommentPresenter.getActivitiesMyComment(id_object);
                }
                mActvitiesCommentPresenter.getCommentListDatas(id_object, offset + "", mPageSize, sortCommentType);
            }
        });
    }

    @Override
    public void onDestroy() {
        // Pairs with the register call in onCreateView.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * EventBus subscriber. An event with code 700 carries a content id, and the fragment switches
     * to it with a full reload; other codes are ignored.
     */
    @Subscribe
    public void upReplyAllView(MyEvent<String> myEvent) {
        if (myEvent.getCode() == 700) {
            setId_object(myEvent.getData(), true);
        }
    }

    /**
     * Creates the presenter first, because every later request goes through it. It then builds the
     * adapter chain and sends the first load only if an id was set before the view existed.
     */
    private void initView() {
        mActvitiesCommentPresenter = new HLActvitiesCommentPresenter(this, getActivity());
        mRecyclerView = mRootView.findViewById(R.id.fragment_activitiesdeatils_reply_recycleview);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        modelList = new ArrayList<>();
        mReplyAdapter = new ReplyAdapter(mContext, modelList);
        mReplyAdapter.setmOnLikeClickListener(this);
        mReplyAdapter.setmReplyClickListener(this);
        // ReplyAdapter sits inside the header wrapper, which sits inside the load-more wrapper.
        // The header therefore shows above the comments and the load-more footer below them.
        headerAndFooterWrapper = new HeaderAndFooterWrapper(mReplyAdapter);
        mLoadMoreWrapper = new LoadMoreWrapper<>(headerAndFooterWrapper);
        mLoadMoreWrapper.setLoadMoreView(R.layout.layout_load_more);
        mLoadMoreWrapper.setOnLoadMoreListener(new LoadMoreWrapper.OnLoadMoreListener() {

            @Override
            public void onLoadMoreRequested() {
                // offsetCount is taken only from the first page's response, and offset already
                // points at the next page, so load-more sends a request only while offset does not
                // exceed offsetCount. Otherwise the footer is switched to its no-more-data state.
                if (offset <= offsetCount) {
                    mActvitiesCommentPresenter.getCommentListDatas(id_object, offset + "", mPageSize, sortCommentType);
                } else {
                    mLoadMoreWrapper.setNoMoreData();
                }
            }
        });
        // The outermost wrapper is the adapter the RecyclerView uses, and every
        // notifyDataSetChanged in this class is sent to it.
        mRecyclerView.setAdapter(mLoadMoreWrapper);
        // id_object starts as "", so a fragment created before setId_object sends no request here.
        if (!TextUtils.isEmpty(id_object)) {
            mActvitiesCommentPresenter.getCommentListDatas(id_object, offset + "", mPageSize, sortCommentType);
            if (HLApplicationManage.getInstance().getLoginType() != 0) {
                mActvitiesCommentPresenter.getActivitiesMyComment(id_object);
            }
        }

    }

    /**
     * 初始化我的评论UI
     *
     * @param model
     */
    private void initTopView(final MyCommentResponse model) {
        // Header rows are rebuilt on every call. The view itself is inflated and wired only once,
        // so the sort listener is attached a single time.
        if (myCommentView == null) {
            myCommentView = LayoutInflater.from(mContext).inflate(R.layout.item_comment_top, mRecyclerView, false);
            mMyCommentlyout = myCommentView.findViewById(R.id.mycomment_layout);
            mItemMyCommentlyout = myCommentView.findViewById(R.id.mycomentlayout_item);
            sortTv = myCommentView.findViewById(R.id.comment_sort);
            sortTv.setOnClickListener(this);
        }
        // With an empty list only the my-comment block is hidden. The header is still added below,
        // so the sort toggle stays reachable.
        if (model.getList().size() > 0) {
            bindTopView(model);
        } else {
            mMyCommentlyout.setVisibility(View.GONE);
        }
        // This guard stops repeated rebuilds (after reloads, likes or replies) from adding the
        // header twice. Because the header is added only here, the sort toggle appears only after
        // a my-comment response or a header-row action.
        if (headerAndFooterWrapper.getHeadersCount() == 0) {
            headerAndFooterWrapper.addHeaderView(myCommentView);
        }
    }

    /**
     * Empties the old rows, then inflates one row per own comment, skipping null entries and
     * entries without a username. Each row's listeners capture their own entry (modeReponse), so
     * like and reply results change that same object inside mMyCommentResponse, and the next
     * rebind shows the change.
     */
    private void bindTopView(MyCommentResponse model) {
        if (mItemMyCommentlyout.getChildCount() > 0) {
            mItemMyCommentlyout.removeAllViews();
        }
        mMyCommentlyout.setVisibility(View.VISIBLE);
        for (int i = 0; i < model.getList().size(); i++) {
            final CommentModeReponse modeReponse = model.getList().get(i);
            if (modeReponse != null && !TextUtils.isEmpty(modeReponse.getUsername())) {
                View item_myComment = LayoutInflater.from(mContext).inflate(
                        R.layout.reply_details_bottom_item, mRecyclerView, false);
                ImageView iconimg = item_myComment.findViewById(R.id.reply_btmlayout_iconimg);
                final TextView nametv = item_myComment.findViewById(R.id.reply_btmlayout_nametv);
                TextView timetv = item_myComment.findViewById(R.id.reply_btmlayout_timetv);
                final TextView replytv = item_myComment.findViewById(R.id.reply_btmlayout_replytv);
                TextView contexttv = item_myComment.findViewById(R.id.reply_btmlayout_contexttv);
                final TextView mMoreTv = item_myComment.findViewById(R.id.reply_btmlayout_more);
                final TextView liketv = item_myComment.findViewById(R.id.reply_btmlayout_liketv);
                final LinearLayout childShowLayout = item_myComment.findViewById(R.id.reply_btmlayout_childshowcontent);
                final LinearLayout mchildMoreContentLayout = item_myComment.findViewById(R.id.reply_btmlayout_childmorecontent);
                LinearLayout childLayout = item_myComment.findViewById(R.id.reply_btmlayout_item_childcontent);
                View bottomLine = item_myComment.findViewById(R.id.bottom_line);
                // The separator line is hidden on the row whose index is the last in the list.
                if (i == (model.getList().size() - 1)) {
                    bottomLine.setVisibility(View.GONE);
                }

                // Reply to a top-level own comment (type 2). mRePlyPostion -1 marks the action as
                // coming from the header, so SendMessageSuccessUIchange rebuilds the header rather
                // than notifying the list.
                replytv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (HLApplicationManage.getInstance().getLoginType() == 0) {
                            if (mLoginToast == null) {
                                mLoginToast = new ToastDialog(mContext);
                                mLoginToast.setTitleString("温馨提示:");
                                mLoginToast.setMessage("您尚未登录，暂时无法使用此功能，请前往登录");
                                mLoginToast.addCancelBtn("取消", null);
                                mLoginToast.addOkBtn(R.string.chines_ok, onclickLoginListene);
                            }
                            if (!mLoginToast.isShowing()) {
                                mLoginToast.show();
                            }
                        } else {
                            mRePlyPostion = -1;
                            CommentChildModelResponse childModelResponse = (CommentChildModelResponse) v.getTag();
                            replyMessageToast(2, modeReponse, childModelResponse);
                        }

                    }
                });
                // Like toggle for a header row. likePostion -1 tells likeSuccessUIchange to
                // rebuild the header instead of notifying the list.
                liketv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (HLApplicationManage.getInstance().getLoginType() == 0) {
                            if (mLoginToast == null) {
                                mLoginToast = new ToastDialog(mContext);
                                mLoginToast.setTitleString("温馨提示:");
                                mLoginToast.setMessage("您尚未登录，暂时无法使用此功能，请前往登录");
                                mLoginToast.addCancelBtn("取消", null);
                                mLoginToast.addOkBtn(R.string.chines_ok, onclickLoginListene);
                            }
                            if (!mLoginToast.isShowing()) {
                                mLoginToast.show();
                            }
                        } else {
                            likePostion = -1;
                            mCurrentReponseModel = modeReponse;
                            // The status sent is the inverse of the current one: is_like "0" sends
                            // "1", and any other value sends "0".
                            mCurrentLikeStatus = mCurrentReponseModel.getIs_like().equals("0") ? "1" : "0";
                            mActvitiesCommentPresenter.PostActivitiesLike(mCurrentReponseModel.getId_comment(), mCurrentLikeStatus);
                        }
                    }
                });

                contexttv.setText(modeReponse.getContent());
                nametv.setText(modeReponse.getUsername());
                timetv.setText(modeReponse.getCreated_at());
                // The reply and like counts are shown as the raw strings from the response. The
                // success handlers later rewrite them in place as strings.
                replytv.setText(modeReponse.getComment_num());
                liketv.setText(modeReponse.getLike_num());
                // The icon is chosen by is_like. A value other than "1" or "0" leaves the drawable
                // defined in the row layout.
                if ("1".equals(modeReponse.getIs_like())) {

                    Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.img_like);
                    // setCompoundDrawables draws using the drawable's own bounds, unlike the
                    // WithIntrinsicBounds variant, so the bounds must be set first or the icon has
                    // no size.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    liketv.setCompoundDrawables(drawable, null, null, null);
                } else if ("0".equals(modeReponse.getIs_like())) {

                    Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.img_nolike);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    liketv.setCompoundDrawables(drawable, null, null, null);
                }

                // Child replies are split: indexes 0 and 1 go into the always-visible layout and
                // the rest into the collapsible one. For example, 5 children put j=0,1 on show and
                // j=2..4 behind the "more" toggle, which appears only when there are more than 2.
                List<CommentChildModelResponse> childrens = modeReponse.getChildrens();
                if (childrens != null && childrens.size() > 0) {
                    childLayout.setVisibility(View.VISIBLE);
                    childShowLayout.setVisibility(View.VISIBLE);
                    if (childrens.size() > 2) {
                        mMoreTv.setVisibility(View.VISIBLE);
                    } else {
                        mMoreTv.setVisibility(View.GONE);
                    }

                    // The expanded state is stored on the model (setUnfold), not on the view, so a
                    // later rebuild of the header restores it at the end of this branch.
                    mMoreTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (modeReponse.isUnfold()) {
                                modeReponse.setUnfold(false);
                                mMoreTv.setText("查看更多");
                                mchildMoreContentLayout.setVisibility(View.GONE);
                            } else {
                                modeReponse.setUnfold(true);
                                mMoreTv.setText("收起");
                                mchildMoreContentLayout.setVisibility(View.VISIBLE);
                            }

                        }
                    });

                    // Both child containers are emptied before refilling, so a rebind does not
                    // duplicate child rows.
                    childShowLayout.removeAllViews();
                    mchildMoreContentLayout.removeAllViews();
                    for (int j = 0; j < childrens.size(); j++) {
                        // Inflated without a parent, so the layout parameters of the child
                        // layout's root element are not applied.
                        View view = LayoutInflater.from(mContext).inflate(R.layout.reply_details_childitem, null);
                        TextView mContentTv = view.findViewById(R.id.reply_child_context);
                        LinearLayout reply_child_layout = view.findViewById(R.id.reply_child_layout);
                        // The tag carries the child reply, so the click handler knows which one
                        // the user is answering.
                        reply_child_layout.setTag(modeReponse.getChildrens().get(j));
                        reply_child_layout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (HLApplicationManage.getInstance().getLoginType() == 0) {
                                    if (mLoginToast == null) {
                                        mLoginToast = new ToastDialog(mContext);
                                        mLoginToast.setTitleString("温馨提示:");
                                        mLoginToast.setMessage("您尚未登录，暂时无法使用此功能，请前往登录");
                                        mLoginToast.addCancelBtn("取消", null);
                                        mLoginToast.addOkBtn(R.string.chines_ok, onclickLoginListene);
                                    }
                                    if (!mLoginToast.isShowing()) {
                                        mLoginToast.show();
                                    }
                                } else {
                                    mRePlyPostion = -1;
                                    CommentChildModelResponse childModelResponses = (CommentChildModelResponse) v.getTag();
                                    // Reply to a child reply (type 3). The hint and reply_id then
                                    // come from the child, not from the top-level comment.
                                    replyMessageToast(3, modeReponse, childModelResponses);
                                }
                            }
                        });


                        // Builds "user回复parent:  content". When a user replies to themself, or
                        // there is no parent name, it becomes "user:  content" and parentName is
                        // cleared on the model, which also stops getClickableSpanableString from
                        // adding the second color span. Example: username "Li" with parentName
                        // "Li" gives "Li:  hi".
                        String string = childrens.get(j).getUsername() + "回复" + childrens.get(j).getParentName()
                                + ":  " + childrens.get(j).getContent();
                        if (childrens.get(j).getUsername().equals(childrens.get(j).getParentName()) || TextUtils.isEmpty(childrens.get(j).getParentName())) {
                            childrens.get(j).setParentName("");
                            string = childrens.get(j).getUsername() + ":  " + childrens.get(j).getContent();
                        }
                        SpannableStringBuilder stringBuilder = getClickableSpanableString(
                                childrens.get(j).getUsername(), childrens.get(j).getParentName(),
                                string, true, childrens.get(j), j);

                        mContentTv.setText(stringBuilder);
                        if (j <= 1) {
                            childShowLayout.addView(view);
                        } else {
                            mchildMoreContentLayout.addView(view);
                        }
                    }

                    // Reapplies the stored expanded state after rebuilding, so a rebind keeps the
                    // section open or closed as it was.
                    if (modeReponse.isUnfold()) {
                        mMoreTv.setText("收起");
                        mchildMoreContentLayout.setVisibility(View.VISIBLE);
                    } else {
                        mMoreTv.setText("查看更多");
                        mchildMoreContentLayout.setVisibility(View.GONE);
                    }
                } else {
                    childLayout.setVisibility(View.GONE);
                }
                // Loads the avatar through GlideUtils, with the default user icon as placeholder.
                GlideUtils.setHttpImg(mContext, modeReponse.getAvatar(), iconimg,
                        R.mipmap.default_user_icon, 1);
                mItemMyCommentlyout.addView(item_myComment);
            }
        }
    }

    /**
     * OK action of the shared login prompt: closes the dialog and opens the login screen.
     */
    private DialogInterface.OnClickListener onclickLoginListene = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            Intent intent = new Intent(mContext, TRLoginActivity.class);
            startActivity(intent);
        }
    };

    /**
     * 回复弹框
     *
     * @param replyType
     */
    private void replyMessageToast(int replyType, final CommentModeReponse model, final CommentChildModelResponse childModelResponse) {
        // Header-row reply. It stores the type and target for SendMessageSuccessUIchange and opens
        // a new input dialog. parent_id is always the top-level comment. reply_id and mReplyName
        // are the top-level author's for type 2 and the child's for type 3.
        mReplyType = replyType;
        mCurrentReponseModel = model;
        String editTextHint = "回复 ：" + model.getUsername();
        if (mReplyType == 3) {
            editTextHint = "回复 ：" + childModelResponse.getUsername();
        }
        final String parent_id = model.getId_comment();
        // A new dialog is built on every call, so each one's callback captures this call's model
        // and child.
        mEditextDialog = new EditTextDialog(mContext);
        mEditextDialog.setmEditTextHint(editTextHint);
        mEditextDialog.setOnTextInputFinishCallback(new EditTextDialog.OnTextInputFinishCallback() {
            @Override
            public void onFinish(final String comment) {
                // The text is kept so the success handler can show the new reply locally without
                // fetching the list again.
                mCurrentContent = comment;
                HLPostReplyMessageRequest request = new HLPostReplyMessageRequest();
                request.setId_object(id_object);
                request.setContent(comment);
                request.setParent_id(parent_id);
                String replyId = model.getId_comment();
                if (mReplyType == 2) {
                    mReplyName = model.getUsername();
                } else if (mReplyType == 3) {
                    mReplyName = childModelResponse.getUsername();
                    replyId = childModelResponse.getId_comment();
                }
                request.setReply_id(replyId);
                mActvitiesCommentPresenter.PostActivitiesComment(request);
            }
        });
        mEditextDialog.show();
    }


    /**
     * Colors the username span with font_FFA11A and, when tips2 is non-empty, the parent name with
     * font_333333. Each is placed at the first occurrence of its text in string. Every caller
     * builds string starting with the username, so posi[0] is 0. With SPAN_EXCLUSIVE_INCLUSIVE,
     * text inserted at a span's end would extend the span.
     */
    private SpannableStringBuilder getClickableSpanableString(final String tips1,
                                                              final String tips2, String string, boolean ischange, final CommentChildModelResponse replyContext,
                                                              final int postion) {


        SpannableStringBuilder stringBuilder;
        int[] posi = new int[3];
        posi[0] = string.indexOf(tips1);

        posi[1] = string.indexOf(tips2);

        stringBuilder = new SpannableStringBuilder(string);
        // 设置颜色
        final int color = ContextCompat.getColor(mContext, R.color.font_FFA11A);
        stringBuilder.setSpan(new ForegroundColorSpan(color), posi[0],
                posi[0] + tips1.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        // An empty parent name gets no span. string.indexOf("") would return 0 and color from the
        // start.
        if (!TextUtils.isEmpty(tips2)) {
            final int colorBlack = ContextCompat.getColor(mContext, R.color.font_333333);
            stringBuilder.setSpan(new ForegroundColorSpan(colorBlack), posi[1], posi[1] + tips2.length(),
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }


        return stringBuilder;
    }

    /**
     * Lets the presenter obtain a Context through the view interface.
     */
    @Override
    public Context getCurrentContext() {
        return mContext;
    }

    @Override
    public void postSendMessageSuccess(ActivitiesComentResponse response) {
        SendMessageSuccessUIchange(response);
    }

    /**
     * Updates data locally after a successful post. Type 1 inserts a new top-level comment at the
     * head of mMyCommentResponse's list. Types 2 and 3 append a child to mCurrentReponseModel and
     * raise its count. The header is rebuilt when the action came from it (position -1); otherwise
     * the list is notified.
     */
    private void SendMessageSuccessUIchange(ActivitiesComentResponse response) {
        // Computed before branching, so mCurrentReponseModel must be set for every type. Example:
        // comment_num "4" gives "5".
        String replyNum = Integer.valueOf(mCurrentReponseModel.getComment_num()) + 1 + "";
        //用户回复
        if (mReplyType == 1) {
            CommentModeReponse modeReponse = new CommentModeReponse();
            modeReponse.setId_comment(response.getId_comment());
            List<CommentChildModelResponse> childrens = new ArrayList<>();
            modeReponse.setAvatar(UserHelper.getInstance().getUserInfo().getImgUrl());
            modeReponse.setContent(mCurrentContent);
            modeReponse.setUsername(UserHelper.getInstance().getUserInfo().getName());
            modeReponse.setCreated_at(response.getCreated_at());
            modeReponse.setChildrens(childrens);
            // Inserted at index 0 so the new comment appears first among the user's own comments.
            mMyCommentResponse.getList().add(0, modeReponse);

        } else if (mReplyType == 2) {
            CommentChildModelResponse childModelResponse = new CommentChildModelResponse();
            childModelResponse.setId_comment(response.getId_comment());
            childModelResponse.setContent(mCurrentContent);
            // A direct reply to a top-level comment carries no parent name. The type-3 branch
            // below sets has_parent "1" and names the user being answered.
            childModelResponse.setHas_parent("0");
            childModelResponse.setParentName("");
            childModelResponse.setUsername(UserHelper.getInstance().getUserInfo().getName());
            mCurrentReponseModel.getChildrens().add(childModelResponse);
            mCurrentReponseModel.setComment_num(replyNum);
            mLoadMoreWrapper.notifyDataSetChanged();


        } else if (mReplyType == 3) {
            CommentChildModelResponse childModelResponse = new CommentChildModelResponse();
            childModelResponse.setId_comment(response.getId_comment());
            childModelResponse.setContent(mCurrentContent);
            childModelResponse.setHas_parent("1");
            String name = UserHelper.getInstance().getUserInfo().getName();
            // Replying to oneself leaves parentName empty, so bindTopView renders "name:
            // content".
            childModelResponse.setParentName(name.equals(mReplyName) ? "" : mReplyName);
            childModelResponse.setUsername(name);
            mCurrentReponseModel.getChildrens().add(childModelResponse);
            mCurrentReponseModel.setComment_num(replyNum);
            mLoadMoreWrapper.notifyDataSetChanged();
        }

        if (mRePlyPostion == -1) {
            initTopView(mMyCommentResponse);
        } else {
            mLoadMoreWrapper.notifyDataSetChanged();
        }


    }

    /**
     * Public reload entry for the host, identical to the pull-to-refresh action.
     */
    public void setReloadDatas() {
        offset = 1;
        if (HLApplicationManage.getInstance().getLoginType() != 0) {
            mActvitiesCommentPresenter.getActivitiesMyComment(id_object);
        }
        mActvitiesCommentPresenter.getCommentListDatas(id_object, offset + "", mPageSize, sortCommentType);
    }

    /**
     * Nothing changes on failure, because local data is updated only in postSendMessageSuccess, so
     * there is nothing to undo.
     */
    @Override
    public void postSendMessageFail(String msg) {

    }

    @Override
    public void updateNetworkData(Object... obj) {
    }

    @Override
    public void postCommentListSuccess(CommentListResponse response) {
        // offset 1 (first load, refresh, sort or new id) replaces the list and reads the page
        // count. Any later page is appended.
        if (offset == 1) {
            if (modelList != null && modelList.size() > 0) {
                modelList.clear();
            }
            modelList.addAll(response.getCommentList());
            offsetCount = response.getPageCount();
            mLoadMoreWrapper.notifyDataSetChanged();

        } else {
            int starPostion = modelList.size();
            int endPostion = response.getCommentList().size();
            modelList.addAll(response.getCommentList());
            mLoadMoreWrapper.notifyDataSetChanged();

        }
        // offset then names the next page. Example with pageCount 3: after page 1 offset is 2, and
        // load-more requests 2 and then 3. Once offset is 4, load-more shows no-more-data.
        offset++;
        mSwipeRefreshLayout.setRefreshing(false);

    }

    /**
     * offset is not advanced on failure, so the next load-more asks for the same page again.
     */
    @Override
    public void postCommentListFail(String msg) {
        StringToast.alert(mContext, msg);
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void postCommentLikeSuccess() {
        likeSuccessUIchange();
    }

    @Override
    public void postCommentLikeFail(String msg) {
        StringToast.alert(mContext, msg);
    }

    /**
     * Keeps the response object because like and reply success handlers change its entries in
     * place before rebuilding the header from it.
     */
    @Override
    public void getMyCommentSuccess(MyCommentResponse response) {
        mMyCommentResponse = response;
        initTopView(response);

    }

    @Override
    public void getMyCommentFail(String msg) {
        StringToast.alert(mContext, msg);
    }

    /**
     * 点赞UI变化
     */
    private void likeSuccessUIchange() {
        // Applies the toggled status to the stored target and moves its count by one. Example:
        // like_num "7" becomes "8" on like and "6" on unlike. Since the target is the same object
        // held by the list or the header data, the refresh below shows the change.
        if (mCurrentLikeStatus.equals("1")) {
            mCurrentReponseModel.setIs_like(mCurrentLikeStatus);
            String likeNum = Integer.valueOf(mCurrentReponseModel.getLike_num()) + 1 + "";
            mCurrentReponseModel.setLike_num(likeNum);
        } else if (mCurrentLikeStatus.equals("0")) {
            String likeNum = Integer.valueOf(mCurrentReponseModel.getLike_num()) - 1 + "";
            mCurrentReponseModel.setLike_num(likeNum);
            mCurrentReponseModel.setIs_like(mCurrentLikeStatus);
        }

        if (likePostion == -1) {
            initTopView(mMyCommentResponse);
        } else {
            mLoadMoreWrapper.notifyDataSetChanged();
        }
    }

    /**
     * item回复评论
     *
     * @param position
     * @param replyType
     */
    @Override
    public void OnReplyClick(final int position, final CommentModeReponse model, final int replyType) {
        // Reply from a list item, through ReplyAdapter. It records the position so success
        // notifies the list instead of rebuilding the header. For type 3, position is used as an
        // index into model's children to get the hint, reply_id and mReplyName. Other types send
        // only parent_id.
        if (HLApplicationManage.getInstance().getLoginType() == 0) {
            if (mLoginToast == null) {
                mLoginToast = new ToastDialog(mContext);
                mLoginToast.setTitleString("温馨提示:");
                mLoginToast.setMessage("您尚未登录，暂时无法使用此功能，请前往登录");
                mLoginToast.addCancelBtn("取消", null);
                mLoginToast.addOkBtn(R.string.chines_ok, onclickLoginListene);
            }
            if (!mLoginToast.isShowing()) {
                mLoginToast.show();
            }
        } else {
            mReplyType = replyType;
            mRePlyPostion = position;
            mCurrentReponseModel = model;
            // Types other than 2 and 3 keep this generic prompt as the hint.
            String editTextHint = "请输入回复内容";
            if (replyType == 2) {
                editTextHint = "回复 ：" + model.getUsername();
            } else if (replyType == 3) {
                editTextHint = "回复 ：" + model.getChildrens().get(position).getUsername();
            }
            final String parent_id = model.getId_comment();
            mEditextDialog = new EditTextDialog(mContext);
            mEditextDialog.setmEditTextHint(editTextHint);
            mEditextDialog.setOnTextInputFinishCallback(new EditTextDialog.OnTextInputFinishCallback() {
                @Override
                public void onFinish(final String comment) {
                    mCurrentContent = comment;
                    HLPostReplyMessageRequest request = new HLPostReplyMessageRequest();
                    request.setId_object(id_object);
                    request.setContent(comment);
                    request.setParent_id(parent_id);
                    if (mReplyType == 3) {
                        CommentChildModelResponse childModelResponse = model.getChildrens().get(position);
                        mReplyName = childModelResponse.getUsername();
                        request.setReply_id(childModelResponse.getId_comment());
                    }
                    mActvitiesCommentPresenter.PostActivitiesComment(request);

                }
            });
            mEditextDialog.show();
        }


    }

    /**
     * item顶赞
     *
     * @param position
     */
    @Override
    public void onLikeClickListener(int position, CommentModeReponse model) {
        // Like from a list item. Same toggle rule as the header rows, but likePostion keeps the
        // item's position, so likeSuccessUIchange notifies the list.
        if (HLApplicationManage.getInstance().getLoginType() == 0) {
            if (mLoginToast == null) {
                mLoginToast = new ToastDialog(mContext);
                mLoginToast.setTitleString("温馨提示:");
                mLoginToast.setMessage("您尚未登录，暂时无法使用此功能，请前往登录");
                mLoginToast.addCancelBtn("取消", null);
                mLoginToast.addOkBtn(R.string.chines_ok, onclickLoginListene);
            }
            if (!mLoginToast.isShowing()) {
                mLoginToast.show();
            }
        } else {
            likePostion = position;
            mCurrentReponseModel = model;
            mCurrentLikeStatus = mCurrentReponseModel.getIs_like().equals("0") ? "1" : "0";
            mActvitiesCommentPresenter.PostActivitiesLike(model.getId_comment(), mCurrentLikeStatus);
        }

    }

    @Override
    public void onClick(View v) {
        // Only the header's sort toggle is handled. It flips sortCommentType between "1" and "2",
        // resets to page 1 so the response replaces the list, and leaves the my-comment header
        // unchanged.
        if (v.getId() == R.id.comment_sort) {
            offset = 1;
            if (sortCommentType.equals("1")) {
                sortCommentType = "2";
                sortTv.setText("按时间");
            } else if (sortCommentType.equals("2")) {
                sortCommentType = "1";
                sortTv.setText("按热度");
            }
            mActvitiesCommentPresenter.getCommentListDatas(id_object, offset + "", mPageSize, sortCommentType);
        }
    }
}
