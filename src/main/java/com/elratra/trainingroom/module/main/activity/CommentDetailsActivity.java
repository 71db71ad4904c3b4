/*
 * Shows one comment with the paged list of replies under it, and lets the user like the comment or
 * a reply and post a new reply. initView reads the parent comment and cid from the launching
 * Intent. It then builds an adapter chain (the item adapter, wrapped to add a header for the
 * parent comment, wrapped again for load-more) and asks the presenter for page 1. The presenter
 * answers through getDatasSuccess with an API path and a body, and the path decides whether a page
 * of replies is added, a posted reply is inserted, or a like count goes up or down. pageIndex,
 * maxPageCount and selectPostion carry state from a request to its response. changeDatas makes the
 * activity return result code 10100 when it is left after any change.
 */
package com.elratra.trainingroom.module.main.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elratra.trainingroom.R;
import com.elratra.trainingroom.baseclass.BaseActivity;
import com.elratra.trainingroom.baseclass.adapter.base.CommonAdapter;
import com.elratra.trainingroom.baseclass.adapter.base.HeaderAndFooterWrapper;
import com.elratra.trainingroom.baseclass.adapter.base.LoadMoreWrapper;
import com.elratra.trainingroom.baseclass.adapter.base.ViewHolder;
import com.elratra.trainingroom.dialog.EditTextDialog;
import com.elratra.trainingroom.dialog.ToastDialog;
import com.elratra.trainingroom.helper.UserHelper;
import com.elratra.trainingroom.module.login.activity.TRLoginActivity;
import com.elratra.trainingroom.module.main.entity.CommunityCommentListModel;
import com.elratra.trainingroom.module.main.entity.CommunityCommentRequestModel;
import com.elratra.trainingroom.module.main.entity.commentDetailsEntiy;
import com.elratra.trainingroom.module.main.iview.ICommunityDetailsView;
import com.elratra.trainingroom.module.main.presenter.CommunityDeatilsPresenter;
import com.elratra.trainingroom.utils.GsonUtils;
import com.elratra.trainingroom.utils.StringToast;
import com.elratra.trainingroom.utils.ViewTitleBar;
import com.elratra.trainingroom.utils.glide.GlideUtils;
import com.elratra.trainingroom.view.empty.StatefulLayout;
import com.elratra.trainingroom.windows.HLApplicationManage;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Decicription : 回复详情
 */
public class CommentDetailsActivity extends BaseActivity implements ICommunityDetailsView, View.OnClickListener {


    /**
     * These fields are filled by ButterKnife.bind in initView, so they are null before that call
     * and are set back to null when the binding is unbound.
     */
    @BindView(R.id.comment_details_titleview)
    ViewTitleBar commentDetailsTitleview;
    @BindView(R.id.comment_details_recycleview)
    RecyclerView commentDetailsRecycleview;
    @BindView(R.id.state_ful_view)
    StatefulLayout stateFulView;
    @BindView(R.id.comment_details_swipeview)
    SwipeRefreshLayout commentDetailsSwipeview;
    @BindView(R.id.comment_details_input_comment)
    TextView commentDetailsInputComment;
    /**
     * Set to this activity in initView, after the refresh listener is registered but before the
     * adapter, drawables and header are built from it.
     */
    private Context mContext;

    /**
     * Holds the reply rows that the adapter reads by position. It is cleared only when a non-empty
     * page 1 arrives, grows when later pages are appended, and gets a posted reply inserted at
     * index 0.
     */
    private ArrayList<commentDetailsEntiy> commentDetailsEntiys;
    /**
     * The parent comment passed under "parentModel". Its id is the pid of every list and reply
     * request, and its like and reply counts are changed in place after like and reply responses.
     */
    private commentDetailsEntiy detailsEntiy;
    /**
     * likeTv, replyTv and replyNumTv belong to the header and are assigned only in getHeaderView,
     * and only when a parent comment was passed.
     */
    private TextView likeTv;
    private TextView replyTv;
    /**
     * Loaded once and given bounds in initView, then shared by the header and every reply row.
     */
    private Drawable likeSelect;
    private Drawable likeNoSelect;
    private TextView replyNumTv;
    private CommonAdapter commonAdapter;
    private LoadMoreWrapper loadMoreWrapper;
    /**
     * The next page to request, counting from 1. Refresh sets it back to 1, and it moves forward
     * only after a non-empty page has been added.
     */
    private int pageIndex = 1;
    /**
     * The page count, recomputed from total_count on every list response. It stays 0 until the
     * first response arrives.
     */
    private int maxPageCount = 0;
    /**
     * Kept as a string because the request model takes strings. It is parsed with Integer.valueOf
     * when maxPageCount is computed.
     */
    private String pageSize = "15";
    private CommunityDeatilsPresenter presenter;
    private EditTextDialog mEditextDialog;
    /**
     * The last reply that was sent. Its text is reused to build the local row when the add
     * response arrives.
     */
    private CommunityCommentRequestModel replyModel;
    /**
     * The target of a like request: -1 means the parent comment in the header, any other value is
     * an index into commentDetailsEntiys. It is read when the like response arrives, so the last
     * tap decides which entry that response updates.
     */
    private int selectPostion = -1;
    /**
     * The cid from the Intent, or -1 if the extra is missing. It is sent unchanged with list and
     * reply requests.
     */
    private int cid = -1;
    private HeaderAndFooterWrapper headerAndFooterWrapper;
    /**
     * Becomes true after any reply or like response, so that both back paths report result code
     * 10100.
     */
    private boolean changeDatas = false;
    private ToastDialog mLoginToast;
    /**
     * The login dialog's OK button dismisses the dialog and opens the login screen.
     */
    private DialogInterface.OnClickListener onclickLoginListene = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            Intent intent = new Intent(mContext, TRLoginActivity.class);
            startActivity(intent);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    /**
     * Ignores the id it is given and always hands this screen's layout to the base class.
     */
    @Override
    protected void initialize(int layoutResID) {
        super.initialize(R.layout.activity_comment_detalis_layout);
    }

    @Override
    protected void initView() {
        // Binding must come first, because the @BindView fields are used in the lines that follow.
        ButterKnife.bind(this);
        presenter = new CommunityDeatilsPresenter(this, this);
        // detailsEntiy may be null here. The code that calls its methods in this method checks it
        // first.
        detailsEntiy = (commentDetailsEntiy) getIntent().getSerializableExtra("parentModel");
        cid = getIntent().getIntExtra("cid", -1);
        commentDetailsSwipeview.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh reloads page 1 only when a parent comment with a positive id was
                // passed.
                if (detailsEntiy != null && detailsEntiy.getId() > 0) {
                    // Setting this back to 1 makes getDatasSuccess clear the old rows before it
                    // adds the new first page.
                    pageIndex = 1;
                    CommunityCommentListModel model = new CommunityCommentListModel();
                    model.setCid("" + cid);
                    model.setPage_index("" + pageIndex);
                    model.setPage_size(pageSize);
                    model.setChildren("");
                    model.setPid("" + detailsEntiy.getId());
                    model.setStudent_mobile(UserHelper.getInstance().getUserInfo().getPhone());
                    model.setStatus("1");
                    presenter.commutityCommentList(model);
                }
            }
        });
        mContext = this;
        commentDetailsEntiys = new ArrayList<>();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        commentDetailsRecycleview.setLayoutManager(linearLayoutManager);
        // The base convert is left empty. onBindViewHolder is overridden to bind straight from
        // commentDetailsEntiys through setConvert.
        commonAdapter = new CommonAdapter(mContext, R.layout.comment_details_item_layout, commentDetailsEntiys) {
            @Override
            protected void convert(ViewHolder holder, Object o, int position) {

            }

            @Override
            public void onBindViewHolder(ViewHolder holder, int position) {
                setConvert(holder, commentDetailsEntiys.get(position), position);
            }
        };
        commentDetailsTitleview.setTitle("评论详情");
        commentDetailsTitleview.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Mirrors onBackPressed, so the title-bar back button reports changes in the same
                // way.
                if (changeDatas) {
                    CommentDetailsActivity.this.setResult(10100);
                }
                finish();
            }
        });
        likeSelect = ContextCompat.getDrawable(mContext, R.mipmap.like_icon);
        // The bounds are needed because setCompoundDrawables draws nothing for a drawable without
        // bounds.
        likeSelect.setBounds(0, 0, likeSelect.getMinimumWidth(), likeSelect.getMinimumHeight());
        likeNoSelect = ContextCompat.getDrawable(mContext, R.mipmap.no_like_icon);
        likeNoSelect.setBounds(0, 0, likeNoSelect.getMinimumWidth(), likeNoSelect.getMinimumHeight());
        // The order matters: the drawables are loaded before getHeaderView, which applies them to
        // the header's like view. The header wrapper goes around the item adapter and the
        // load-more wrapper goes around both, so every notify goes through loadMoreWrapper.
        headerAndFooterWrapper = new HeaderAndFooterWrapper(commonAdapter);
        headerAndFooterWrapper.addHeaderView(getHeaderView());
        loadMoreWrapper = new LoadMoreWrapper(headerAndFooterWrapper);
        loadMoreWrapper.setLoadMoreView(R.layout.layout_load_more);
        loadMoreWrapper.setOnLoadMoreListener(new LoadMoreWrapper.OnLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // With pageSize 15 and total_count 31, maxPageCount is 3, so pages 1 to 3 are
                // requested and the fourth call marks no more data. Before any response
                // maxPageCount is 0, so the check fails at once.
                if (pageIndex <= maxPageCount) {
                    CommunityCommentListModel model = new CommunityCommentListModel();
                    model.setCid("" + cid);
                    model.setPage_index("" + pageIndex);
                    model.setPage_size(pageSize);
                    model.setChildren("");
                    model.setPid("" + detailsEntiy.getId());
                    model.setStudent_mobile(UserHelper.getInstance().getUserInfo().getPhone());
                    model.setStatus("1");
                    presenter.commutityCommentList(model);
                } else {
                    loadMoreWrapper.setNoMoreData();
                }

            }
        });
        commentDetailsRecycleview.setAdapter(loadMoreWrapper);
        // The first load, built the same way as a refresh, with pageIndex still 1.
        if (detailsEntiy != null && detailsEntiy.getId() > 0) {
            CommunityCommentListModel model = new CommunityCommentListModel();
            model.setCid("" + cid);
            model.setPage_index("" + pageIndex);
            model.setPage_size(pageSize);
            model.setChildren("");
            model.setPid("" + detailsEntiy.getId());
            model.setStudent_mobile(UserHelper.getInstance().getUserInfo().getPhone());
            model.setStatus("1");
            presenter.commutityCommentList(model);
        }


    }

    private View getHeaderView() {
        // The view is inflated without a parent, so its layout params from XML are dropped. The
        // params are then set here by hand to fill the width.
        View view = getLayoutInflater().inflate(R.layout.commentdetails_toplayout, null);
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(param);
        if (detailsEntiy != null) {
            GlideUtils.LoadCircleImage(mContext, detailsEntiy.getStudent_avatar(), (ImageView) view.findViewById(R.id.comment_detailstop_user_icon), false);
            ((TextView) view.findViewById(R.id.comment_detailstop_user_name)).setText(detailsEntiy.getStudent_name());
            ((TextView) view.findViewById(R.id.comment_detailstop_comment_content)).setText(detailsEntiy.getContext());
            ((TextView) view.findViewById(R.id.comment_detailstop_time)).setText(detailsEntiy.getCreate_time());
            likeTv = (TextView) view.findViewById(R.id.comment_detailstop_like);
            replyTv = (TextView) view.findViewById(R.id.comment_detailstop_reply);
            // The reply count is shown raw here. Later updates cap the display at "99+".
            replyTv.setText("" + detailsEntiy.getReply_number());
            replyTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showInputDiaLog();
                }
            });
            replyNumTv = (TextView) view.findViewById(R.id.comment_detailstop_reply_titlenum);
            replyNumTv.setText("回复 (" + detailsEntiy.getReply_number() + ")");
            likeTv.setText("" + detailsEntiy.getLike_number());
            // An is_like of 1 shows the liked icon, and any other value shows the not-liked icon.
            if (detailsEntiy.getIs_like() == 1) {
                likeTv.setCompoundDrawables(likeSelect, null, null, null);
            } else {
                likeTv.setCompoundDrawables(likeNoSelect, null, null, null);
            }
            likeTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // -1 tells getDatasSuccess that this like response belongs to the header
                    // comment and not to a row.
                    selectPostion = -1;
                    // The current is_like is passed on. The response path, like-add or like-del,
                    // then decides whether the count rises or falls.
                    presenter.commentLike(detailsEntiy.getId(), UserHelper.getInstance().getUserInfo().getPhone(), detailsEntiy.getIs_like());
                }
            });

        }
        return view;
    }


    /**
     * Binds one reply row. Every view is set on every bind, so a recycled row never keeps the
     * previous reply's text or icon.
     */
    private void setConvert(ViewHolder holder, commentDetailsEntiy commentDetailsEntiy, final int postion) {
        GlideUtils.LoadCircleImage(mContext, commentDetailsEntiy.getStudent_avatar(), (ImageView) holder.getView(R.id.community_childitme_user_icon), false);
        ((TextView) holder.getView(R.id.community_childitme_user_name)).setText(commentDetailsEntiy.getStudent_name());
        ((TextView) holder.getView(R.id.community_childitme_comment_content)).setText(commentDetailsEntiy.getContext());
        ((TextView) holder.getView(R.id.community_childitme_time)).setText(commentDetailsEntiy.getCreate_time());
        TextView liketv = (TextView) holder.getView(R.id.community_childitme_like);
        liketv.setText("" + commentDetailsEntiy.getLike_number());
        // The position is stored as a tag so that the listener reads the row index at click time.
        liketv.setTag(postion);
        liketv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectPostion = (int) view.getTag();
                // The index is used both to pick the reply to like and, through selectPostion, to
                // pick the row the response updates.
                presenter.commentLike(commentDetailsEntiys.get(selectPostion).getId(), UserHelper.getInstance().getUserInfo().getPhone(), commentDetailsEntiys.get(selectPostion).getIs_like());
            }
        });
        // Both branches set a drawable, because a recycled row would otherwise keep the previous
        // reply's icon.
        if (commentDetailsEntiy.getIs_like() == 1) {
            liketv.setCompoundDrawables(likeSelect, null, null, null);
        } else {
            liketv.setCompoundDrawables(likeNoSelect, null, null, null);
        }

    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void communityDelectSuccess(String result) {
    }

    @Override
    public void communityDelectFails(String result) {

    }

    /**
     * Bound by the view binding to the input bar. It opens the same dialog as the header's reply
     * button.
     */
    @OnClick(R.id.comment_details_input_comment)
    public void onViewClicked() {
        showInputDiaLog();
    }

    //弹框输入
    private void showInputDiaLog() {
        // A login type of 0 shows the login prompt instead of the input dialog.
        if (HLApplicationManage.getInstance().getLoginType() == 0) { //未登录状态
            // The prompt is built once and reused. The isShowing check keeps a second tap from
            // showing it again.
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
            // The input dialog and its callback are created once. The callback reads cid and
            // detailsEntiy when it runs, not when it is created.
            if (mEditextDialog == null) {
                mEditextDialog = new EditTextDialog(mContext);
                mEditextDialog.setOnTextInputFinishCallback(new EditTextDialog.OnTextInputFinishCallback() {
                    @Override
                    public void onFinish(String value) {
                        // A new model is made for each submission and kept in replyModel so that
                        // the add response can rebuild the row.
                        replyModel = new CommunityCommentRequestModel();
                        replyModel.setCid(cid);
                        replyModel.setContext(value);
                        replyModel.setPid(detailsEntiy.getId());
                        replyModel.setStudent_mobile(UserHelper.getInstance().getUserInfo().getPhone());
                        presenter.commutityAddComment(replyModel);
                    }
                });
            }
            mEditextDialog.show();
        }

    }


    @Override
    public void getCommunityDetailsSuccess(String result) {

    }

    @Override
    public void getCommunityDetailsFails(String result) {

    }

    @Override
    public void getDatasSuccess(String... resulet) {
        // Every response stops the refresh spinner first, whatever its path.
        if (commentDetailsSwipeview != null && commentDetailsSwipeview.isRefreshing()) {
            commentDetailsSwipeview.setRefreshing(false);
        }
        // By position, resulet[0] is the API path and resulet[1] is the body. Paths not listed in
        // the switch are ignored.
        String body = resulet[1];
        String apiUrl = resulet[0];
        switch (apiUrl) {
            case "edu/zy-app/card/card-comment-list"://获取二级回复列表
                if (!TextUtils.isEmpty(body)) {
                    try {
                        JSONObject object = new JSONObject(body);
                        int mTotalCount = object.optInt("total_count");
                        // Rounds up: a total of 31 gives 31/15 = 2, plus 1 for the remainder, so 3
                        // pages. A total of 30 gives 2 pages, and a total of 0 gives 0.
                        maxPageCount = mTotalCount / Integer.valueOf(pageSize) + (mTotalCount % Integer.valueOf(pageSize) > 0 ? 1 : 0);
                        JSONArray jsonArray = object.optJSONArray("details");
                        if (jsonArray != null) {
                            List<commentDetailsEntiy> datas = GsonUtils.jsonToList(jsonArray.toString(), commentDetailsEntiy.class);
                            // An empty or unparsable page leaves the list, the counts and
                            // pageIndex unchanged.
                            if (datas != null && datas.size() > 0) {
                                // The list is cleared only after new data has parsed, so a refresh
                                // that returns nothing keeps the old rows.
                                if (pageIndex == 1 && commentDetailsEntiys.size() > 0) {
                                    commentDetailsEntiys.clear();
                                }
                                replyNumTv.setText("回复 (" + mTotalCount + ")");
                                // For example, 120 is shown as "99+" and 42 as "42".
                                replyTv.setText(mTotalCount <= 99 ? "" + mTotalCount : "99+");
                                commentDetailsEntiys.addAll(datas);
                                loadMoreWrapper.notifyDataSetChanged();
                                pageIndex++;
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case "edu/zy-app/card/card-comment-add": //回复成功
                // Set before parsing, so it stays true even if the body fails to parse.
                changeDatas = true;
                try {
                    JSONObject object = new JSONObject(body);
                    // The new row is built locally from replyModel and the current user instead of
                    // reloading the list. Only its id comes from details.id in the response.
                    commentDetailsEntiy detailsEntiyNew = new commentDetailsEntiy();
                    detailsEntiyNew.setIs_like(0);
                    detailsEntiyNew.setChildren(new ArrayList<>());
                    detailsEntiyNew.setContext(replyModel.getContext());
                    detailsEntiyNew.setCreate_time(getCurrentDatas());
                    detailsEntiyNew.setLike_number(0);
                    detailsEntiyNew.setReply_number(0);
                    detailsEntiyNew.setStatus(1);
                    detailsEntiyNew.setId(object.optJSONObject("details").optInt("id"));
                    detailsEntiyNew.setStudent_avatar(UserHelper.getInstance().getUserInfo().getImgUrl());
                    detailsEntiyNew.setStudent_name(UserHelper.getInstance().getUserInfo().getName());
                    detailsEntiyNew.setStudent_mobile(UserHelper.getInstance().getUserInfo().getPhone());
                    // Placed at index 0 so that the new reply appears first.
                    commentDetailsEntiys.add(0, detailsEntiyNew);
                    loadMoreWrapper.notifyDataSetChanged();
                    // For example, a reply count of 5 becomes 6, and from 100 upward the display
                    // shows "99+".
                    int temsReListCount = detailsEntiy.getReply_number() + 1;
                    detailsEntiy.setReply_number(temsReListCount);
                    replyNumTv.setText("回复 (" + temsReListCount + ")");
                    replyTv.setText(temsReListCount <= 99 ? "" + temsReListCount : "99+");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case "edu/zy-app/card/card-comment-like-add": //点赞
                changeDatas = true;
                // selectPostion was set by the tap that sent the request: -1 for the header,
                // otherwise a row index.
                if (selectPostion == -1) {
                    int likeNumber = detailsEntiy.getLike_number();
                    detailsEntiy.setLike_number(likeNumber + 1);
                    detailsEntiy.setIs_like(1);
                    likeTv.setText("" + detailsEntiy.getLike_number());
                    likeTv.setCompoundDrawables(likeSelect, null, null, null);
                } else {
                    int likeNumber = commentDetailsEntiys.get(selectPostion).getLike_number();
                    commentDetailsEntiys.get(selectPostion).setLike_number(likeNumber + 1);
                    commentDetailsEntiys.get(selectPostion).setIs_like(1);
                    loadMoreWrapper.notifyDataSetChanged();
                }
                break;
            case "edu/zy-app/card/card-comment-like-del": //取消点赞
                changeDatas = true;
                if (selectPostion == -1) {
                    int likeNumber = detailsEntiy.getLike_number();
                    detailsEntiy.setLike_number(likeNumber - 1);
                    detailsEntiy.setIs_like(0);
                    likeTv.setText("" + detailsEntiy.getLike_number());
                    likeTv.setCompoundDrawables(likeNoSelect, null, null, null);
                } else {
                    int likeNumber = commentDetailsEntiys.get(selectPostion).getLike_number();
                    commentDetailsEntiys.get(selectPostion).setLike_number(likeNumber - 1);
                    commentDetailsEntiys.get(selectPostion).setIs_like(0);
                    loadMoreWrapper.notifyDataSetChanged();
                }
                break;

        }
    }

    /**
     * Reports result code 10100 to the caller only if something changed here.
     */
    @Override
    public void onBackPressed() {
        if (changeDatas) {
            setResult(10100);
        }
        super.onBackPressed();
    }

    /**
     * A failure also stops the refresh spinner and shows the message it received.
     */
    @Override
    public void getDatasFails(String result) {
        if (commentDetailsSwipeview != null && commentDetailsSwipeview.isRefreshing()) {
            commentDetailsSwipeview.setRefreshing(false);
        }
        StringToast.alert(mContext, result);
    }

    @Override
    public void communityLikeFails(String result) {
    }

    @Override
    public void communityLikeSuccess(String result) {
    }

    @Override
    public void cancelCommunityLikeFails(String result) {

    }

    @Override
    public void cancelCommunityLikeSuccess(String result) {

    }

    /**
     * 获取当前时间
     */
    private String getCurrentDatas() {
        // Uses a 24-hour pattern with seconds in the default time zone. The result becomes
        // create_time of a locally added reply.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//设置日期格式
        return df.format(new Date(System.currentTimeMillis()));

    }

}
