/*
 * Shows one community post: a web page with the post body sits at the top of a comment list, and a
 * bottom bar handles like, collect, reply and share. initView asks the presenter for the post.
 * getCommunityDetailsSuccess then fills the entity and counters, builds the WebView header and the
 * three-layer adapter, and requests the first comment page. Every later presenter reply arrives in
 * getDatasSuccess under an action path. There it is matched against state saved by the click
 * handlers, such as selectPostion, childPositon, parentId and replyModel, which tells it which
 * comment to update. Edit and delete results finish the activity with result code 10007.
 */
package com.elratra.trainingroom.module.main.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.gyf.immersionbar.ImmersionBar;
import com.just.agentweb.AgentWebConfig;
import com.elratra.trainingroom.R;
import com.elratra.trainingroom.baseclass.BaseActivity;
import com.elratra.trainingroom.baseclass.TopLinearSmoothScroller;
import com.elratra.trainingroom.baseclass.adapter.base.CommonAdapter;
import com.elratra.trainingroom.baseclass.adapter.base.HeaderAndFooterWrapper;
import com.elratra.trainingroom.baseclass.adapter.base.LoadMoreWrapper;
import com.elratra.trainingroom.baseclass.adapter.base.ViewHolder;
import com.elratra.trainingroom.dialog.EditTextDialog;
import com.elratra.trainingroom.dialog.LoadingDialog;
import com.elratra.trainingroom.dialog.ToastDialog;
import com.elratra.trainingroom.helper.UserHelper;
import com.elratra.trainingroom.module.login.activity.TRLoginActivity;
import com.elratra.trainingroom.module.main.entity.CommunityCommentListModel;
import com.elratra.trainingroom.module.main.entity.CommunityCommentRequestModel;
import com.elratra.trainingroom.module.main.entity.CommunityRepModel;
import com.elratra.trainingroom.module.main.entity.commentDetailsEntiy;
import com.elratra.trainingroom.module.main.iview.ICommunityDetailsView;
import com.elratra.trainingroom.module.main.presenter.CommunityDeatilsPresenter;
import com.elratra.trainingroom.module.message.activity.MessageActivity;
import com.elratra.trainingroom.module.mine.info.CreatCommunityActivity;
import com.elratra.trainingroom.network.HLServerRootPath;
import com.elratra.trainingroom.network.https.HttpGo;
import com.elratra.trainingroom.share.ShareTypeManager;
import com.elratra.trainingroom.share.ShareUtils;
import com.elratra.trainingroom.utils.GsonUtils;
import com.elratra.trainingroom.utils.StringToast;
import com.elratra.trainingroom.utils.ToastUtils;
import com.elratra.trainingroom.utils.Utils;
import com.elratra.trainingroom.utils.ViewTitleBar;
import com.elratra.trainingroom.utils.glide.GlideUtils;
import com.elratra.trainingroom.view.PopCommunityBtmView;
import com.elratra.trainingroom.view.SharePopWindow;
import com.elratra.trainingroom.windows.HLApplicationManage;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the presenter's view callback, the click target for the title bar, popups and share
 * buttons, and the share SDK listener, so every share result comes back to onComplete, onError or
 * onCancel here.
 */
public class CommunityDetailsActivity extends BaseActivity implements ICommunityDetailsView, View.OnClickListener, PlatformActionListener {
    private WebView agentWeb;
    private ImageView comment_like,colletTv;
    private RecyclerView commentReclew;
    private CommonAdapter commonAdapter;
    private HeaderAndFooterWrapper headerAndFooterWrapper;
    private PopCommunityBtmView popCommunityView;
    private SharePopWindow sharePopWindow;
    private ViewTitleBar titlebar;
    /**
     * Created together with the activity. It gets this activity as its listener again before each
     * share.
     */
    private ShareTypeManager shareTypeManager = new ShareTypeManager(this);
    /**
     * Holds only the H5 base domain at first. getCommunityDetailsSuccess appends the detail path
     * and id before the WebView header is built, so the header loads the post page rather than the
     * bare domain.
     */
    private String WEBH5URL = HLServerRootPath.getH5courseDomain();
    /**
     * Base of every shared and copied link. The onClick cases append the id, mobile and identity
     * query parameters to it.
     */
    private String sharaUrl = HLServerRootPath.getH5courseDomain() + "index/academicShare?";

    private CommunityDeatilsPresenter presenter;
    private CommunityRepModel communityEntity;
    private ImageView commentBtnReply;
    private boolean mShouldScroll;
    private int mToPosition;
    private LoadingDialog loadingDialog;
    /**
     * True when the caller passed the "mine" extra. The title bar's right button then opens the
     * edit/delete menu instead of the share panel.
     */
    private boolean mineForm = false;
    private TextView item_time, item_people_numbe, likeNumTv, replyNumTv;
    /**
     * Thumbnail taken from the detail response and passed to every share. When it is null or
     * empty, an empty string is sent instead.
     */
    private String shareThumbnail = "";
    private LoadMoreWrapper loadMoreWrapper;
    //分页加载
    private SwipeRefreshLayout swipeRefreshLayout;
    private TextView commentTitleTv;
    /**
     * Next comment page to request, starting at 1. It advances only when a response brings at
     * least one comment, and refresh or a return from the comment detail screen sets it back to 1.
     */
    private int pageIndex = 1;
    /**
     * Total page count worked out from total_count on each list response. The load-more listener
     * stops asking once pageIndex goes past it.
     */
    private int maxPageCount = 0;
    /**
     * Kept as a string because the request model takes strings. The page math parses it with
     * Integer.valueOf.
     */
    private String pageSize = "15";

    private EditTextDialog mEditextDialog;
    /**
     * Pid sent with the next new comment: 0 for a top-level comment, or the id of the comment
     * whose reply button was tapped.
     */
    private int parentId = 0;
    /**
     * Index into commentDetailsEntiys of the comment being replied to or liked. A value of -1
     * makes the add-comment result insert a new top-level comment.
     */
    private int selectPostion = -1;
    /**
     * Index of the liked reply inside the selected comment's children. A value of -1 means the
     * like was on the top-level comment itself.
     */
    private int childPositon = -1;
    /**
     * Total top-level comments shown in the list title and the badge. It is set from total_count
     * and goes up by one for each locally added top-level comment, but not for replies.
     */
    private int commentCount = 0;
    private TextView colletNumTv;
    private DialogInterface.OnClickListener onclickLoginListene = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            Intent intent = new Intent(mContext, TRLoginActivity.class);
            startActivity(intent);
        }
    };

    @Override
    public void onDestroy() {
        // The AgentWeb disk cache is cleared before the superclass teardown, so nothing from this
        // page stays on disk after the activity closes.
        AgentWebConfig.clearDiskCache(this);
        super.onDestroy();
    }

    @Override
    protected void initialize(int layout) {
        Window window = getWindow();
        // Lets the layout extend under the status bar. On Lollipop and later the bar is then drawn
        // transparent over the content.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //设置该标志符位真，表示今后系统负责绘制状态栏的背景
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.transparent));
        }
        // The layout argument passed in is ignored. This screen always inflates
        // activity_community_details.
        super.initialize(R.layout.activity_community_details);
    }

    @Override
    protected void findView() {
        titlebar = findViewById(R.id.title);
        colletNumTv = findViewById(R.id.comment_collet_numtv);
        colletTv = findViewById(R.id.comment_collet);
        swipeRefreshLayout = findViewById(R.id.community_swiperesh);
        //下拉刷新
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh is skipped until the detail response has produced an entity with a
                // positive id. In that case the spinner is stopped only by a later presenter
                // callback.
                if (communityEntity != null && communityEntity.getId() > 0) {
                    pageIndex = 1;
                    CommunityCommentListModel communityCommentList = new CommunityCommentListModel();
                    communityCommentList.setCid("" + communityEntity.getId());
                    communityCommentList.setPage_index("" + pageIndex);
                    communityCommentList.setPage_size(pageSize);
                    communityCommentList.setChildren("2");
                    communityCommentList.setPid("0");
                    communityCommentList.setStudent_mobile(UserHelper.getInstance().getUserInfo().getPhone());
                    communityCommentList.setStatus("1");
                    presenter.commutityCommentList(communityCommentList);
                }
            }
        });
        commentReclew = findViewById(R.id.comment_recleview);
        comment_like = findViewById(R.id.comment_like);
        commentBtnReply = findViewById(R.id.comment_reply);
        findViewById(R.id.input_comment).setOnClickListener(this);
        //进入默认非置顶状态
        commentBtnReply.setSelected(false);
        likeNumTv = findViewById(R.id.comment_like_numtv);
        replyNumTv = findViewById(R.id.comment_reply_numtv);
        mContext = this;
        // setCompoundDrawables uses whatever bounds the drawable already has, so each of these
        // four icons gets its intrinsic size here once. They are then reused for every comment
        // row.
        likeSelect = ContextCompat.getDrawable(this, R.mipmap.img_coment_btm_like);
        likeSelect.setBounds(0, 0, likeSelect.getMinimumWidth(), likeSelect.getMinimumHeight());
        likeNoSelect = ContextCompat.getDrawable(mContext, R.mipmap.img_coment_btm_nolike);
        likeNoSelect.setBounds(0, 0, likeNoSelect.getMinimumWidth(), likeNoSelect.getMinimumHeight());
        commentNoLikeSelect = ContextCompat.getDrawable(mContext, R.mipmap.no_like_icon);
        commentNoLikeSelect.setBounds(0, 0, commentNoLikeSelect.getMinimumWidth(), commentNoLikeSelect.getMinimumHeight());
        commentLikeSelect = ContextCompat.getDrawable(mContext, R.mipmap.like_icon);
        commentLikeSelect.setBounds(0, 0, commentLikeSelect.getMinimumWidth(), commentLikeSelect.getMinimumHeight());
        // Toggles the collect state of the post. Login type 0 gets the login prompt instead. The
        // card-collect-add branch of getDatasSuccess flips the icon and count by itself, based on
        // the old is_collect.
        colletTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (HLApplicationManage.getInstance().getLoginType() == 0) {
                    showToastDialog();
                } else if (communityEntity != null) {
                    presenter.colletCommunityDetails(communityEntity.getId(), UserHelper.getInstance().getUserInfo().getPhone());
                }
            }
        });
        comment_like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (HLApplicationManage.getInstance().getLoginType() == 0) {
                    showToastDialog();
                } else if (communityEntity != null) {
                    // Sends the post's current is_like along with its id. The state flips back
                    // only in communityLikeSuccess, which sets it to 1, or in
                    // cancelCommunityLikeSuccess, which sets it to 0.
                    presenter.likeCommunityDetails(communityEntity.getId(), UserHelper.getInstance().getUserInfo().getPhone(), communityEntity.getIs_like());
                }

            }
        });
        // The selected state tracks where the list is. Unselected jumps to position 1, the
        // comments below the header; selected jumps back to 0. The scroll listener in initView
        // keeps the state right after a manual scroll too.
        commentBtnReply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (commentBtnReply.isSelected()) {
                    commentBtnReply.setSelected(false);
                    smoothMoveToPosition(commentReclew, 0);
                    commentBtnReply.setImageResource(R.mipmap.img_down_reply);
                    replyNumTv.setVisibility(View.VISIBLE);
                } else {
                    commentBtnReply.setSelected(true);
                    //获取评论
                    smoothMoveToPosition(commentReclew, 1);
                    commentBtnReply.setImageResource(R.mipmap.img_up_top);
                    replyNumTv.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    private Context mContext;
    private View commentEmptyView;

    /**
     * 设置头部显示的内容
     */
    private View getHearderView() {
        // Built only after the detail response, because initWebViewConfig loads WEBH5URL, which by
        // then carries the post id.
        View view_header = getLayoutInflater().inflate(R.layout.community_details_toplayout, null);
        LinearLayout.LayoutParams headerViewParmas = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        view_header.setLayoutParams(headerViewParmas);
        agentWeb = (WebView) view_header.findViewById(R.id.webview);
        agentWeb.setLayoutParams(headerViewParmas);
        item_time = view_header.findViewById(R.id.item_time);
        item_people_numbe = view_header.findViewById(R.id.item_people_numbe);
        commentEmptyView = view_header.findViewById(R.id.commuity_empty_layout);
        commentTitleTv = view_header.findViewById(R.id.comment_title);
        // Settings are applied first. Then the cookie setup and loadUrl in initWebViewConfig run
        // against an already configured WebView.
        setWebViewSetting(agentWeb.getSettings());
        initWebViewConfig();
        return view_header;
    }

    /**
     * The reply object whose like button was tapped last. The like result handler reads its old
     * count from here.
     */
    private commentDetailsEntiy childLikeEntity;
    private Drawable likeSelect, likeNoSelect, commentNoLikeSelect, commentLikeSelect;
    /**
     * The list shown by commonAdapter. It is replaced by a new empty list each time the detail
     * response builds the adapter. It may hold one placeholder with id -1 when the server sends no
     * details array.
     */
    private ArrayList<commentDetailsEntiy> commentDetailsEntiys;

    /**
     * Binds one top-level comment row. Each button stores its position as a tag, so the shared
     * click handlers know which element of commentDetailsEntiys to act on when the server reply
     * arrives.
     */
    private void setConvert(ViewHolder holder, commentDetailsEntiy appAcademicTopic, int position) {
        // The id -1 placeholder, added for an empty comment list, is bound as a hidden row.
        if (appAcademicTopic.getId() == -1) {
            holder.getConvertView().setVisibility(View.GONE);
            return;
        }
        holder.getConvertView().setVisibility(View.VISIBLE);
        GlideUtils.LoadCircleImage(mContext, Utils.getHttpStr(appAcademicTopic.getStudent_avatar()), (ImageView) holder.getView(R.id.community_itme_user_icon), false);
        holder.setText(R.id.community_itme_user_name, appAcademicTopic.getStudent_name());
        holder.setText(R.id.community_item_comment_content, appAcademicTopic.getContext());
        holder.setText(R.id.community_item_time, appAcademicTopic.getCreate_time());
        holder.setVisibility(R.id.userVip, appAcademicTopic.isIs_vip() ? View.VISIBLE : View.GONE);
        TextView like = holder.getView(R.id.community_item_like);
        TextView reply = holder.getView(R.id.community_item_reply);
        reply.setTag(position);
        reply.setText("" + appAcademicTopic.getReply_number());
        reply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectPostion = (int) v.getTag();
                // The tapped comment's id becomes the pid of the next submitted text. The selected
                // position tells the add handler where to attach the new reply.
                parentId = commentDetailsEntiys.get(selectPostion).getId();
                showInputDiaLog();
            }
        });
        like.setTag(position);
        like.setText("" + appAcademicTopic.getLike_number());

        // Only an is_like of exactly 1 counts as liked. Any other value shows the hollow icon.
        if (appAcademicTopic.getIs_like() == 1) {
            like.setCompoundDrawables(commentLikeSelect, null, null, null);
        } else {
            like.setCompoundDrawables(commentNoLikeSelect, null, null, null);
        }
        like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (HLApplicationManage.getInstance().getLoginType() == 0) {
                    showToastDialog();
                } else {
                    selectPostion = (int) v.getTag();
                    // Reset to -1 so the like result updates the top-level comment and not a reply
                    // left over from an earlier tap.
                    childPositon = -1;
                    presenter.commentLike(commentDetailsEntiys.get(selectPostion).getId(), UserHelper.getInstance().getUserInfo().getPhone(), commentDetailsEntiys.get(selectPostion).getIs_like());
                }
            }
        });
        if (appAcademicTopic.getChildren() != null && appAcademicTopic.getChildren().size() > 0) {
            holder.setVisibility(R.id.more_commentlayout, View.VISIBLE);
            LinearLayout child_commentlayout = holder.getView(R.id.child_commentlayout);
            // Recycled holders keep the reply views of the last comment bound to them, so those
            // are removed before this comment's reply is added.
            if (child_commentlayout.getChildCount() > 0) {
                child_commentlayout.removeAllViews();
            }
            for (int k = 0; k < appAcademicTopic.getChildren().size(); k++) {
                commentDetailsEntiy entiy = appAcademicTopic.getChildren().get(k);
                View view_item = getLayoutInflater().inflate(R.layout.community_reply_child_itemlayout, null);
                GlideUtils.LoadCircleImage(mContext, entiy.getStudent_avatar(), (ImageView) view_item.findViewById(R.id.community_childitme_user_icon), false);
                TextView userName = view_item.findViewById(R.id.community_childitme_user_name);
                userName.setText(entiy.getStudent_name());
                TextView comment_content = view_item.findViewById(R.id.community_childitme_comment_content);
                comment_content.setText(entiy.getContext());
                TextView time = view_item.findViewById(R.id.community_childitme_time);
                time.setText(entiy.getCreate_time());
                TextView item_like = view_item.findViewById(R.id.community_childitme_like);
                item_like.setText("" + entiy.getLike_number());
                item_like.setTag(k);
                item_like.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        childPositon = (int) v.getTag();
                        // The row position is captured here, while the reply index comes from the
                        // tag. Both are needed to find the reply again in getDatasSuccess.
                        selectPostion = position;
                        childLikeEntity = appAcademicTopic.getChildren().get(childPositon);
                        presenter.commentLike(childLikeEntity.getId(), UserHelper.getInstance().getUserInfo().getPhone(), childLikeEntity.getIs_like());
                    }
                });
                if (entiy.getIs_like() == 1) {
                    item_like.setCompoundDrawables(commentLikeSelect, null, null, null);
                } else {
                    item_like.setCompoundDrawables(commentNoLikeSelect, null, null, null);
                }
                // Every reply is inflated and bound, but only the first one (k = 0) is attached.
                // With three replies, one is shown and the "more" link opens the rest.
                if (k < 1) {
                    child_commentlayout.addView(view_item);
                }
            }
            TextView community_item_more_comment = holder.getView(R.id.community_item_more_comment);
            // The link appears only with two or more replies. It opens the full thread with
            // request code 10100, and onActivityResult reloads page 1 for that code whatever the
            // result.
            if (appAcademicTopic.getChildren().size() > 1) {
                community_item_more_comment.setVisibility(View.VISIBLE);
                community_item_more_comment.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Sends the whole comment object and the post id, so the detail screen can
                        // show the thread without fetching the parent again.
                        startActivityForResult(new Intent(mContext, CommentDetailsActivity.class).putExtra("parentModel", appAcademicTopic).putExtra("cid", communityEntity.getId()), 10100);
                    }
                });
            } else {
                community_item_more_comment.setVisibility(View.GONE);
            }
        } else {
            holder.setVisibility(R.id.more_commentlayout, View.GONE);
        }
    }

    @Override
    protected void initView() {
        // When scrolling stops, the reply button is set from the first fully visible item. Any
        // position above 0 means the header is scrolled away, so the button offers a jump back to
        // the top.
        commentReclew.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (newState == recyclerView.SCROLL_STATE_IDLE) {
                    int firstItem = manager.findFirstCompletelyVisibleItemPosition();
                    if (firstItem > 0) {
                        commentBtnReply.setSelected(true);
                        commentBtnReply.setImageResource(R.mipmap.img_up_top);
                        replyNumTv.setVisibility(View.INVISIBLE);
                    } else {
                        commentBtnReply.setSelected(false);
                        commentBtnReply.setImageResource(R.mipmap.img_down_reply);
                        replyNumTv.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        // With no extra given, id 0 is requested. The later steps that depend on the post then run
        // only when the response holds a positive id.
        int communityId = getIntent().getIntExtra("communityId", 0);
        presenter = new CommunityDeatilsPresenter(this, this);
        presenter.getCommunityDetails(communityId);
        titlebar.setBackFinish(this);
        mContext = this;
        // The back arrow sets the same result code 10007 as the hardware back key and the delete
        // and edit paths. This gives the caller one signal for leaving this screen.
        titlebar.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommunityDetailsActivity.this.setResult(10007);
                CommunityDetailsActivity.this.finish();
            }
        });
        titlebar.setRightImageRes(R.mipmap.img_coure_live_share);
        titlebar.setRightImgOnlickListener(this);
        // Read after the share icon is set, so for the owner's own post the icon is replaced by
        // the "more" icon.
        mineForm = getIntent().getBooleanExtra("mine", false);
        if (mineForm) {
            titlebar.setRightImageRes(R.mipmap.img_more_top);
        }
    }

    /**
     * 滑动到指定位置
     */
    private void smoothMoveToPosition(RecyclerView mRecyclerView, final int position) {
        // 第一个可见位子
        int firstItem = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(0));
        // 最后一个可见位子
        int lastItem = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(mRecyclerView.getChildCount() - 1));
        // Position lies above the first item in view: the default smooth scroll is used, done
        // through the layout manager's TopLinearSmoothScroller override.
        if (position < firstItem) {
            // 第一种可能:跳转位置在第一个可见位置之前
            mRecyclerView.smoothScrollToPosition(position);
        } else if (position <= lastItem) {
            // 第二种可能:跳转位置在第一个可见位置之后
            int movePosition = position - firstItem;
            // The target is already laid out, so the list scrolls by that child's top offset.
            // Example: first visible item 0, target 1, child 1 at top 800 px gives a scroll of 800
            // px.
            if (movePosition >= 0 && movePosition < mRecyclerView.getChildCount()) {
                int top = mRecyclerView.getChildAt(movePosition).getTop();
                mRecyclerView.smoothScrollBy(0, top);
            }
        } else {
            // 第三种可能:跳转位置在最后可见项之后
            mRecyclerView.smoothScrollToPosition(position);
            // Position lies past the last item in view. After starting the scroll, the target is
            // stored and a flag is raised.
            mToPosition = position;
            mShouldScroll = true;
        }
    }

    /**
     * Writes the user's avatar, name, JWT and identity as cookies for WEBH5URL, then loads that
     * URL behind a loading dialog. The cookie target is the full URL, including the detail path,
     * as it stands at call time.
     */
    private void initWebViewConfig() {
        String headerImg = "HEAD_IMAGE=" + UserHelper.getInstance().getUserInfo().getImgUrl();
        String nickName = "NICK_NAME=" + UserHelper.getInstance().getUserInfo().getName();
        // The JWT is sent as a bearer value in the zhiyue_jwt cookie, so the H5 page can
        // authenticate as the signed-in user.
        String token = "zhiyue_jwt=" + "Bearer " + HttpGo.getJWT(mContext);
        String indentity = "identity=" + UserHelper.getInstance().getUserInfo().getIdentity();
        String domain = WEBH5URL;
        CookieManager cookieManager = CookieManager.getInstance();
        if (cookieManager != null) {
            cookieManager.setCookie(domain, headerImg);
            cookieManager.setCookie(domain, nickName);
            cookieManager.setCookie(domain, token);
            cookieManager.setCookie(domain, indentity);
            // Below Lollipop the cookies are synced and the method returns here. The loading
            // dialog, the WebViewClient and loadUrl that follow run only on Lollipop and later, or
            // when no CookieManager is returned.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                CookieSyncManager.getInstance().sync();
                return;
            } else {
                // flush writes the cookie store to disk. It runs on a pool thread, off the main
                // thread.
                AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
                    @Override
                    public void run() {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            CookieManager.getInstance().flush();
                        }
                    }
                });
            }
        }
        // The dialog is closed by either onPageFinished or onReceivedError, so a failed load does
        // not leave it on screen.
        loadingDialog = new LoadingDialog(mContext);
        loadingDialog.show();
        WebViewClient webViewClient = new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
            }
        };
        agentWeb.setWebViewClient(webViewClient);
        agentWeb.loadUrl(WEBH5URL);
    }

    private void showInputDiaLog() {
        if (HLApplicationManage.getInstance().getLoginType() == 0) {
            showToastDialog();
        } else {
            // Created once and kept. The callback reads parentId and communityEntity only when
            // text is submitted, so it always uses the reply target chosen last.
            if (mEditextDialog == null) {
                mEditextDialog = new EditTextDialog(mContext);
                mEditextDialog.setOnTextInputFinishCallback(new EditTextDialog.OnTextInputFinishCallback() {
                    @Override
                    public void onFinish(String content) {
                        // Any character outside the accepted ranges blocks the submission with a
                        // toast. The dialog's text is not sent.
                        if (containsEmoji(content)) {
                            Toast.makeText(mContext, "不能输入表情", Toast.LENGTH_LONG).show();
                            return;
                        }
                        // Kept in a field because the card-comment-add result builds the local
                        // comment from this model's text.
                        replyModel = new CommunityCommentRequestModel();
                        replyModel.setCid(communityEntity.getId());
                        replyModel.setContext(content);
                        replyModel.setPid(parentId);
                        replyModel.setStudent_mobile(UserHelper.getInstance().getUserInfo().getPhone());
                        presenter.commutityAddComment(replyModel);
                    }
                });
            }
            mEditextDialog.show();
        }

    }

    private CommunityCommentRequestModel replyModel;

    private ToastDialog mLoginToast;

    /**
     * The prompt is built once and reused. OK opens the login screen, and a second call while it
     * is open does nothing.
     */
    private void showToastDialog() {
        if (mLoginToast == null) {
            mLoginToast = new ToastDialog(mContext);
            mLoginToast.setTitleString("温馨提示:");
            mLoginToast.setMessage("您尚未登录，暂时无法使用此功能，请前往登录");
            mLoginToast.addCancelBtn("取消", null);
            mLoginToast.addOkBtn(R.string.chines_ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    Intent intent = new Intent(mContext, TRLoginActivity.class);
                    startActivity(intent);
                }
            });
        }
        if (!mLoginToast.isShowing()) {
            mLoginToast.show();
        }
    }

    /**
     * 检测是否有emoji表情
     */
    public static boolean containsEmoji(String source) {
        // Returns true at the first character that isEmojiCharacter rejects, and false for an
        // empty string.
        int len = source.length();
        for (int i = 0; i < len; i++) {
            char codePoint = source.charAt(i);
            if (!isEmojiCharacter(codePoint)) { //如果不能匹配,则该字符是Emoji表情
                return true;
            }
        }
        return false;
    }

    /**
     * 判断是否是非Emoji的普通字符
     *
     * @param codePoint 比较的单个字符
     */
    private static boolean isEmojiCharacter(char codePoint) {
        // Returns true for NUL, tab, line feed, carriage return, and the char ranges 0x20 to
        // 0xD7FF and 0xE000 to 0xFFFD. A Java char holds at most 0xFFFF, so characters above that
        // arrive as surrogate halves (0xD800 to 0xDFFF). Those match no range, so any such
        // character makes containsEmoji return true.
        return (codePoint == 0x0) || (codePoint == 0x9) || (codePoint == 0xA) ||
                (codePoint == 0xD) || ((codePoint >= 0x20) && (codePoint <= 0xD7FF)) ||
                ((codePoint >= 0xE000) && (codePoint <= 0xFFFD)) || ((codePoint >= 0x10000)
                && (codePoint <= 0x10FFFF));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the page has history, a back press navigates the WebView back and the activity
        // stays open.
        if (keyCode == KeyEvent.KEYCODE_BACK && agentWeb != null && agentWeb.canGoBack()) {
            agentWeb.goBack(); // goBack()表示返回WebView的上一页面
            // Returning false here keeps the key press from reaching the default back handling, so
            // only the page goes back.
            return false;
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            // With no page history, back sets result 10007 and finishes. The event is then still
            // passed to super.
            this.setResult(10007);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Created once, anchored to the blwtv view with the navigation bar height. Each call toggles
     * it between shown and dismissed.
     */
    private void OpenOrDissShareView() {
        if (sharePopWindow == null) {
            sharePopWindow = new SharePopWindow(CommunityDetailsActivity.this, findViewById(R.id.blwtv), this, ImmersionBar.getNavigationBarHeight(CommunityDetailsActivity.this), 1);
        }
        if (sharePopWindow.isShowing()) {
            sharePopWindow.dismiss();
        } else {
            sharePopWindow.show();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The title bar's right image opens the share panel for other users' posts and the
            // owner's menu when mineForm is set.
            case R.id.img_right:
                if (!mineForm) {
                    OpenOrDissShareView();
                } else {
                    OpenMoreBtmView();
                }
                break;
            case R.id.commnuity_btm_share:
                if (popCommunityView != null)
                    popCommunityView.cancel();
                OpenOrDissShareView();
                break;
            // Opens the editor with the current entity and request code 10008. onActivityResult
            // closes this screen when the editor returns result code 10008.
            case R.id.commnuity_btm_alter://编辑
                if (popCommunityView != null)
                    popCommunityView.cancel();
                Intent alter_intent = new Intent(mContext, CreatCommunityActivity.class);
                alter_intent.putExtra("alterCommunityTag", true);
                alter_intent.putExtra("CommunityEntity", communityEntity);
                startActivityForResult(alter_intent, 10008);
                break;
            case R.id.commnuity_btm_delect://删除
                if (popCommunityView != null)
                    popCommunityView.cancel();
                // A fresh confirmation is built on each tap. Only OK shows the loading dialog and
                // sends the delete. communityDelectSuccess or communityDelectFails dismisses the
                // loading dialog again.
                ToastDialog toastDialog = new ToastDialog(CommunityDetailsActivity.this);
                toastDialog.setTitleString("提示");
                toastDialog.setMessage("是否删除本帖?");
                toastDialog.addCancelBtn("取消", null);
                toastDialog.addOkBtn("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (loadingDialog == null) {
                            loadingDialog = new LoadingDialog(mContext);
                        }
                        loadingDialog.show();
                        // The post id goes with the fixed values 2 and an empty string.
                        presenter.delectCommunityDetails(communityEntity.getId(), 2,"");
                    }
                });
                toastDialog.show();
                break;
            case R.id.share_wx:
                if (popCommunityView != null)
                    popCommunityView.cancel();
                if (sharePopWindow != null) {
                    sharePopWindow.cancel();
                }
                // Re-registering this activity before each share sends the SDK's outcome to the
                // onComplete, onError and onCancel toasts below. The other share buttons do the
                // same.
                shareTypeManager.setPlatFormActionListener(this);
                // The link is built as sharaUrl + "id=" + id + "&mobile=" + author mobile +
                // "&identity=" + the user's identity, so post 42 gives
                // "...index/academicShare?id=42&mobile=...&identity=...". The other share buttons
                // send the same link to QQ, QZone, WeChat Moments and Weibo.
                shareTypeManager.shareWebPage(Wechat.NAME, communityEntity.getTitle(), communityEntity.getSummary(), sharaUrl + "id=" + communityEntity.getId() + "&mobile=" + communityEntity.getStudent_mobile() + "&identity=" + UserHelper.getInstance().getUserInfo().getIdentity(), TextUtils.isEmpty(shareThumbnail) ? "" : shareThumbnail);
                break;
            case R.id.share_wxfriends:
                if (popCommunityView != null)
                    popCommunityView.cancel();
                if (sharePopWindow != null) {
                    sharePopWindow.cancel();
                }
                shareTypeManager.setPlatFormActionListener(this);
                shareTypeManager.shareWebPage(WechatMoments.NAME, communityEntity.getTitle(), communityEntity.getSummary(), sharaUrl + "id=" + communityEntity.getId() + "&mobile=" + communityEntity.getStudent_mobile() + "&identity=" + UserHelper.getInstance().getUserInfo().getIdentity(), TextUtils.isEmpty(shareThumbnail) ? "" : shareThumbnail);
                break;
            case R.id.share_qzone:
                if (popCommunityView != null)
                    popCommunityView.cancel();
                if (sharePopWindow != null)
                    sharePopWindow.cancel();
                shareTypeManager.setPlatFormActionListener(this);
                shareTypeManager.shareWebPage(QZone.NAME, communityEntity.getTitle(), communityEntity.getSummary(), sharaUrl + "id=" + communityEntity.getId() + "&mobile=" + communityEntity.getStudent_mobile() + "&identity=" + UserHelper.getInstance().getUserInfo().getIdentity(), TextUtils.isEmpty(shareThumbnail) ? "" : shareThumbnail);
                break;
            case R.id.share_qq:
                if (popCommunityView != null) {
                    popCommunityView.cancel();
                }
                if (sharePopWindow != null)
                    sharePopWindow.cancel();
                shareTypeManager.setPlatFormActionListener(this);
                shareTypeManager.shareWebPage(QQ.NAME, communityEntity.getTitle(), communityEntity.getSummary(), sharaUrl + "id=" + communityEntity.getId() + "&mobile=" + communityEntity.getStudent_mobile() + "&identity=" + UserHelper.getInstance().getUserInfo().getIdentity(), TextUtils.isEmpty(shareThumbnail) ? "" : shareThumbnail);
                break;
            case R.id.share_wb:
                if (popCommunityView != null) {
                    popCommunityView.cancel();
                }
                if (sharePopWindow != null)
                    sharePopWindow.cancel();
                shareTypeManager.setPlatFormActionListener(this);
                shareTypeManager.shareWebPage(SinaWeibo.NAME, communityEntity.getTitle(), communityEntity.getSummary(), sharaUrl + "id=" + communityEntity.getId() + "&mobile=" + communityEntity.getStudent_mobile() + "&identity=" + UserHelper.getInstance().getUserInfo().getIdentity(), TextUtils.isEmpty(shareThumbnail) ? "" : shareThumbnail);
                break;
            case R.id.share_friends_link:
                // Copies the same share link to the clipboard instead of sending it to a platform.
                // Neither popup is dismissed here.
                ShareUtils.getInstance().copyText(CommunityDetailsActivity.this, sharaUrl + "id=" + communityEntity.getId() + "&mobile=" + communityEntity.getStudent_mobile() + "&identity=" + UserHelper.getInstance().getUserInfo().getIdentity());
                ToastUtils.showToast(CommunityDetailsActivity.this, "复制成功");
                break;
            // The bottom input always starts a top-level comment: selectPostion -1 and parentId 0
            // reset any earlier reply target.
            case R.id.input_comment:
                selectPostion = -1;
                parentId = 0;
                showInputDiaLog();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Checked on the result code alone, so a 10008 from any child screen finishes this one
        // with 10007.
        if (resultCode == 10008) {
            this.setResult(10007);
            finish();
        }
        // Back from the reply thread, comments are reloaded from page 1 with the same parameters
        // as pull-to-refresh.
        if (requestCode == 10100) {
            pageIndex = 1;
            CommunityCommentListModel communityCommentList = new CommunityCommentListModel();
            communityCommentList.setCid("" + communityEntity.getId());
            communityCommentList.setPage_index("" + pageIndex);
            communityCommentList.setPage_size(pageSize);
            communityCommentList.setChildren("2");
            communityCommentList.setPid("0");
            communityCommentList.setStudent_mobile(UserHelper.getInstance().getUserInfo().getPhone());
            communityCommentList.setStatus("1");
            presenter.commutityCommentList(communityCommentList);
        }
    }

    /**
     * The owner's bottom menu (share, edit, delete) is created once and toggles on each call. Its
     * buttons reach onClick through this activity.
     */
    private void OpenMoreBtmView() {
        if (popCommunityView == null) {
            popCommunityView = new PopCommunityBtmView(CommunityDetailsActivity.this, findViewById(R.id.blwtv), this, ImmersionBar.getNavigationBarHeight(CommunityDetailsActivity.this));
        }
        if (popCommunityView.isShowing()) {
            popCommunityView.dismiss();
        } else {
            popCommunityView.show();
        }
    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        ToastUtils.showToast(CommunityDetailsActivity.this, "分享成功~~~~");
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        ToastUtils.showToast(CommunityDetailsActivity.this, "分享失败~~~~");
    }

    @Override
    public void onCancel(Platform platform, int i) {
        ToastUtils.showToast(CommunityDetailsActivity.this, "取消分享~~~~");
    }

    /**
     * Parses the detail payload and sets up everything that depends on the post. That covers the
     * counters and collect icon, the title, the detail URL, the watch report, the first comment
     * request, and the list and adapters, which are created here and not in initView.
     */
    @Override
    public void getCommunityDetailsSuccess(String message) {
        try {
            JSONObject json = new JSONObject(message);
            // Statistics sit under details.statistics. When statistics is missing, the like,
            // collect and view counters are left unchanged.
            JSONObject statistics = json.optJSONObject("details").optJSONObject("statistics");
            communityEntity = GsonUtils.fromJson(json.optJSONObject("details").toString(), CommunityRepModel.class);
            // optString returns an empty string when thumbnail is missing, so sharing falls back
            // to no image.
            shareThumbnail = json.optJSONObject("details").optString("thumbnail");
            if (statistics != null) {
                int view_count = statistics.optInt("watch_number");//浏览
                int like_count = statistics.optInt("like_number");//点赞
                likeNumTv.setText("" + like_count);
                communityEntity.setLike_number(like_count);
                int colletCount = statistics.optInt("collect_number");//收藏数量
                colletNumTv.setText(""+colletCount);
                communityEntity.setColletNum(colletCount);
                int is_collect = json.optJSONObject("details").optInt("is_collect");
                communityEntity.setIs_collect(is_collect);
                if (is_collect == 1) {
                    colletTv.setImageResource(R.mipmap.img_collet);
                } else {
                    colletTv.setImageResource(R.mipmap.img_no_collet);
                }
                if (item_time != null) {
                    item_time.setText(communityEntity.getCreate_time());
                    item_people_numbe.setText(view_count + "人看过");
                }
            }
            titlebar.setTitle(communityEntity.getTitle());
            if (communityEntity.getId() > 0) {
                // Appended before getHearderView runs below, which is what makes the WebView load
                // the caseDetail page for this id.
                WEBH5URL += "index/caseDetail?id=" + communityEntity.getId();
                if (communityEntity.getIs_like() == 1) {
                    comment_like.setSelected(true);
                }
                if (communityEntity.getIs_like() == 1) {
                    comment_like.setImageResource(R.mipmap.img_coment_btm_like);
                } else {
                    comment_like.setImageResource(R.mipmap.img_coment_btm_nolike);
                }
                // Reports a view of this post for the current user. The comment list request
                // follows, starting at pageIndex 1.
                presenter.addCommutityWatch(communityEntity.getId(), UserHelper.getInstance().getUserInfo().getPhone());
                CommunityCommentListModel communityCommentList = new CommunityCommentListModel();
                communityCommentList.setCid("" + communityEntity.getId());
                communityCommentList.setPage_index("" + pageIndex);
                communityCommentList.setPage_size(pageSize);
                communityCommentList.setChildren("2");
                communityCommentList.setPid("0");
                communityCommentList.setStudent_mobile(UserHelper.getInstance().getUserInfo().getPhone());
                communityCommentList.setStatus("1");
                presenter.commutityCommentList(communityCommentList);
            }
            if (communityEntity.getCheck() == 2) {//未审核通过
                findViewById(R.id.show_no_pass).setVisibility(View.VISIBLE);
                findViewById(R.id.show_no_pass).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, MessageActivity.class);
                        intent.putExtra("indexPostion", 1);
                        startActivity(intent);
                    }
                });
            }
            // Sends smoothScrollToPosition calls, including those from smoothMoveToPosition,
            // through TopLinearSmoothScroller instead of the default scroller.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext){
                @Override
                public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
                    TopLinearSmoothScroller smoothScroller = new TopLinearSmoothScroller(recyclerView.getContext());
                    smoothScroller.setTargetPosition(position);
                    startSmoothScroll(smoothScroller);
                }
            };
            linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
            commentReclew.setLayoutManager(linearLayoutManager);
            commentDetailsEntiys = new ArrayList<>();
            // convert is left empty because onBindViewHolder is overridden to call setConvert
            // straight from commentDetailsEntiys.
            commonAdapter = new CommonAdapter(mContext, R.layout.community_item_layout, commentDetailsEntiys) {
                @Override
                protected void convert(ViewHolder holder, Object s, int position) {

                }

                @Override
                public void onBindViewHolder(ViewHolder holder, int position) {
                    // The position given here indexes commentDetailsEntiys directly and is also
                    // stored in the row's button tags.
                    setConvert(holder, commentDetailsEntiys.get(position), position);
                }
            };
            // The adapter chain is CommonAdapter, then HeaderAndFooterWrapper with the WebView
            // header, then LoadMoreWrapper. Data changes are signalled on the outermost
            // loadMoreWrapper.
            headerAndFooterWrapper = new HeaderAndFooterWrapper(commonAdapter);
            headerAndFooterWrapper.addHeaderView(getHearderView());
            loadMoreWrapper = new LoadMoreWrapper(headerAndFooterWrapper);
            loadMoreWrapper.setLoadMoreView(R.layout.layout_load_more);
            loadMoreWrapper.setOnLoadMoreListener(new LoadMoreWrapper.OnLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    // Requests pageIndex while it is within maxPageCount. Example: total_count 31
                    // gives 3 pages, so pages 2 and 3 are fetched and the next request marks no
                    // more data.
                    if (pageIndex <= maxPageCount) {
                        CommunityCommentListModel communityCommentList = new CommunityCommentListModel();
                        communityCommentList.setCid("" + communityEntity.getId());
                        communityCommentList.setPage_index("" + pageIndex);
                        communityCommentList.setPage_size(pageSize);
                        communityCommentList.setChildren("2");
                        communityCommentList.setPid("0");
                        communityCommentList.setStudent_mobile(UserHelper.getInstance().getUserInfo().getPhone());
                        communityCommentList.setStatus("1");
                        presenter.commutityCommentList(communityCommentList);
                    } else {
                        loadMoreWrapper.setNoMoreData();
                    }
                }
            });
            commentReclew.setAdapter(loadMoreWrapper);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Left empty: a failed detail request leaves the screen as it was laid out, with no header or
     * comment list attached.
     */
    @Override
    public void getCommunityDetailsFails(String message) {

    }

    /**
     * Closes the loading dialog from the delete confirmation, shows a toast and leaves with result
     * 10007.
     */
    @Override
    public void communityDelectSuccess(String message) {
        if (loadingDialog != null) loadingDialog.dismiss();
        StringToast.alert(mContext, "已成功删除该贴");
        setResult(10007);
        finish();
    }

    @Override
    public void communityDelectFails(String message) {
        if (loadingDialog != null) loadingDialog.dismiss();
        StringToast.alert(mContext, message);
    }

    /**
     * Updates the post's like count locally by one, with no new fetch.
     */
    @Override
    public void communityLikeSuccess(String message) {
        communityEntity.setIs_like(1);
        int likeCount = communityEntity.getLike_number();
        likeCount += 1;
        communityEntity.setLike_number(likeCount);

        // Counts of 10000 and up are shown in units of 万 with one truncated decimal. Example:
        // 12345 gives 1 + "." + 2345/1000 = "1.2万"; 9999 stays "9999".
        String messgae_statistics = likeCount >= 10000 ? (likeCount / 10000) + "." + ((likeCount % 10000) / 1000) + "万" : "" + likeCount;
        likeNumTv.setText(messgae_statistics);
        comment_like.setImageResource(R.mipmap.img_coment_btm_like);
    }

    @Override
    public void communityLikeFails(String message) {

        StringToast.alert(mContext, message);
    }

    /**
     * Reverses communityLikeSuccess. The count is lowered by one and shown with the same 万 format,
     * used here for counts above 10000, e.g. 15000 shows "1.5万".
     */
    @Override
    public void cancelCommunityLikeSuccess(String message) {
        comment_like.setSelected(false);
        communityEntity.setIs_like(0);
        int likeCount = communityEntity.getLike_number();
        likeCount -= 1;
        communityEntity.setLike_number(likeCount);
        String messgae_statistics = likeCount > 10000 ? (likeCount / 10000) + "." + ((likeCount % 10000) / 1000) + "万" : "" + likeCount;
        likeNumTv.setText(messgae_statistics);
        comment_like.setImageResource(R.mipmap.img_coment_btm_nolike);
    }

    @Override
    public void cancelCommunityLikeFails(String message) {

        StringToast.alert(mContext, message);
    }

    /**
     * Single reply point for all the presenter's list, comment, collect and comment-like calls.
     * message[0] is the action path that picks the branch and message[1] is the raw response body.
     */
    @Override
    public void getDatasSuccess(String... message) {
        // Any reply ends a pull-to-refresh in progress, whichever request it answers.
        if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
        String action = message[0];
        String datas = message[1];
        switch (action) {
            // The new collect state is derived from the old one. Example: is_collect 1 with 8
            // collects becomes 0 with 7, and the icon switches to hollow.
            case "edu/zy-app/card/card-collect-add":
                int collCount = communityEntity.getColletNum();
                if (communityEntity.getIs_collect() == 1) {
                    communityEntity.setIs_collect(0);
                    communityEntity.setColletNum(collCount - 1);
                    colletNumTv.setText(""+(collCount-1));
                    colletTv.setImageResource(R.mipmap.img_no_collet);
                } else {
                    communityEntity.setIs_collect(1);
                    communityEntity.setColletNum(collCount + 1);
                    colletNumTv.setText(""+(collCount+1));
                    colletTv.setImageResource(R.mipmap.img_collet);
                }
                break;
            // Builds the new comment locally from replyModel and the user's own profile, so it
            // shows without reloading the list. Only the id comes from the response.
            case "edu/zy-app/card/card-comment-add":

                try {
                    JSONObject jsonObject = new JSONObject(datas);
                    commentDetailsEntiy commentDetailsEntiy = new commentDetailsEntiy();
                    commentDetailsEntiy.setIs_like(0);
                    commentDetailsEntiy.setChildren(new ArrayList<commentDetailsEntiy>());
                    commentDetailsEntiy.setContext(replyModel.getContext());
                    commentDetailsEntiy.setCreate_time(getCurrentDatas());
                    commentDetailsEntiy.setLike_number(0);
                    commentDetailsEntiy.setReply_number(0);
                    commentDetailsEntiy.setStatus(1);
                    // The server's id for the new comment comes from details.id. With it, likes
                    // and replies on the new row work at once.
                    commentDetailsEntiy.setId(jsonObject.optJSONObject("details").optInt("id"));
                    commentDetailsEntiy.setStudent_avatar(UserHelper.getInstance().getUserInfo().getImgUrl());
                    commentDetailsEntiy.setStudent_name(UserHelper.getInstance().getUserInfo().getName());
                    commentDetailsEntiy.setStudent_mobile(UserHelper.getInstance().getUserInfo().getPhone());
                    // A reply to an existing comment goes to the front of that comment's children,
                    // so it is the one reply setConvert shows. The parent's reply count goes up by
                    // one.
                    if (selectPostion != -1) {
                        int reply_num = commentDetailsEntiys.get(selectPostion).getReply_number();
                        commentDetailsEntiys.get(selectPostion).setReply_number(reply_num + 1);
                        if (commentDetailsEntiys.get(selectPostion).getChildren() == null || commentDetailsEntiys.get(selectPostion).getChildren().size() == 0) {
                            List<commentDetailsEntiy> commentDetailsEntiys1 = new ArrayList<>();
                            commentDetailsEntiys1.add(commentDetailsEntiy);
                            commentDetailsEntiys.get(selectPostion).setChildren(commentDetailsEntiys1);
                        }else {
                            commentDetailsEntiys.get(selectPostion).getChildren().add(0, commentDetailsEntiy);
                        }
                        loadMoreWrapper.notifyDataSetChanged();
                    } else {
                        // Hides the empty-list view when the first comment arrives. The header
                        // stays in place.
                        if (commentEmptyView.isShown()) {
                            commentEmptyView.setVisibility(View.GONE);
                        }
                        // If the list holds only the id -1 placeholder, it is replaced instead of
                        // having the new comment placed before it.
                        if (commentDetailsEntiys.size() == 1 && commentDetailsEntiys.get(0).getId() == -1) {
                            commentDetailsEntiys.clear();
                            commentDetailsEntiys.add(commentDetailsEntiy);
                        } else {
                            commentDetailsEntiys.add(0, commentDetailsEntiy);
                        }
                        loadMoreWrapper.notifyDataSetChanged();
                        // Scrolls to position 1 so the new top-level comment, now first in the
                        // list, comes into view below the header.
                        smoothMoveToPosition(commentReclew, 1);
                        commentCount += 1;
                        commentTitleTv.setText("全部评论 (" + commentCount + ")");
                        replyNumTv.setText(commentCount > 99 ? "99+" : "" + commentCount);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            // Handles both first loads and further pages. On page 1, rows already in the list are
            // cleared, so a refresh replaces the list and does not append a duplicate page.
            case "edu/zy-app/card/card-comment-list":
                if (!TextUtils.isEmpty(datas)) {
                    try {
                        JSONObject jsonObject = new JSONObject(datas);
                        commentCount = jsonObject.optInt("total_count");
                        if (commentTitleTv != null) {
                            commentTitleTv.setText("全部评论 (" + commentCount + ")");
                        }
                        replyNumTv.setText(commentCount > 99 ? "99+" : "" + commentCount);
                        // Ceiling division of total_count by the page size. Example: 30 comments
                        // give 2 pages, 31 give 3, and 0 gives 0.
                        int allpages = commentCount / Integer.valueOf(pageSize) + (commentCount % Integer.valueOf(pageSize) > 0 ? 1 : 0);
                        maxPageCount = allpages;
                        if (jsonObject.optJSONArray("details") != null) {
                            List<commentDetailsEntiy> commentDetailsEntiys1 = GsonUtils.jsonToList(jsonObject.optJSONArray("details").toString(), commentDetailsEntiy.class);
                            if (commentDetailsEntiys1 != null && commentDetailsEntiys1.size() > 0) {
                                commentEmptyView.setVisibility(View.GONE);
                                // Page 1 replaces the list. Later pages are appended after what is
                                // already there.
                                if (pageIndex == 1 && commentDetailsEntiys.size() > 0) {
                                    commentDetailsEntiys.clear();
                                }
                                commentDetailsEntiys.addAll(commentDetailsEntiys1);
                                loadMoreWrapper.notifyDataSetChanged();
                                // Moves to the next page only after a non-empty page. An empty
                                // page leaves pageIndex as it was.
                                pageIndex += 1;
                            } else {
                                // An empty first page shows the empty view. An empty later page
                                // changes nothing on screen.
                                if (pageIndex == 1) {
                                    commentEmptyView.setVisibility(View.VISIBLE);
                                }
                            }
                        } else {
                            // With no details array, a hidden id -1 placeholder is added, after
                            // the list is cleared if this was page 1. The add-comment branch later
                            // checks for this placeholder.
                            if (pageIndex == 1) {
                                commentDetailsEntiys.clear();
                            }
                            // The placeholder keeps the list non-empty while setConvert hides its
                            // row.
                            commentDetailsEntiy commentDetailsEntiy = new commentDetailsEntiy();
                            commentDetailsEntiy.setId(-1);
                            commentEmptyView.setVisibility(View.VISIBLE);
                            commentDetailsEntiys.add(commentDetailsEntiy);
                            loadMoreWrapper.notifyDataSetChanged();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
            // Adds one like to the item the click handler recorded. childPositon above -1 means a
            // reply of the comment at selectPostion; otherwise it is the comment itself.
            case "edu/zy-app/card/card-comment-like-add":
                if (childPositon > -1) {
                    // The new count is based on childLikeEntity, the reply captured at tap time.
                    int childLikeCount=childLikeEntity.getLike_number();
                    commentDetailsEntiys.get(selectPostion).getChildren().get(childPositon).setLike_number(childLikeCount + 1);
                    commentDetailsEntiys.get(selectPostion).getChildren().get(childPositon).setIs_like(1);
                } else {
                   int parentCommentLikeCount = commentDetailsEntiys.get(selectPostion).getLike_number();
                   commentDetailsEntiys.get(selectPostion).setLike_number(parentCommentLikeCount + 1);
                   commentDetailsEntiys.get(selectPostion).setIs_like(1);
                }
                loadMoreWrapper.notifyDataSetChanged();
                break;
            // Mirror of the like-add branch. The same saved positions pick the target, whose count
            // goes down by one and whose is_like becomes 0.
            case "edu/zy-app/card/card-comment-like-del":
                if (childPositon > -1) {
                    int childLikeCount=childLikeEntity.getLike_number();
                    commentDetailsEntiys.get(selectPostion).getChildren().get(childPositon).setLike_number(childLikeCount - 1);
                    commentDetailsEntiys.get(selectPostion).getChildren().get(childPositon).setIs_like(0);
                } else {
                    int parentCommentLikeCount = commentDetailsEntiys.get(selectPostion).getLike_number();
                    commentDetailsEntiys.get(selectPostion).setLike_number(parentCommentLikeCount - 1);
                    commentDetailsEntiys.get(selectPostion).setIs_like(0);
                }
                loadMoreWrapper.notifyDataSetChanged();
                break;
        }

    }

    /**
     * Local time in yyyy-MM-dd HH:mm:ss form, used as the create time of a locally added comment.
     */
    private String getCurrentDatas() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return simpleDateFormat.format(new Date(System.currentTimeMillis()));
    }

    /**
     * Ends a refresh in progress and shows the server's message as it came.
     */
    @Override
    public void getDatasFails(String message) {
        if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
        StringToast.alert(mContext, message);
    }

    //--------------------------------------WEBVIEW----------------------------------------------------
    private void setWebViewSetting(WebSettings settings) {
        // JavaScript, and windows opened from script, are enabled for the H5 detail page.
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        // The wide viewport with overview mode lays the page out at its own viewport width and
        // zooms out to fit the WebView width.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // No passwords or form data are stored by the WebView. The form-data flag is set to false
        // again a few lines below.
        settings.setSavePassword(false);
        settings.setSaveFormData(false);
        // setNavDump is looked up by reflection. It is called only on HTC devices below Honeycomb.
        // When the method does not exist, the exception is caught and a line is printed.
        Method m1 = null;
        try {
            m1 = WebSettings.class.getMethod("setNavDump", boolean.class);
            String manufacturer = android.os.Build.MANUFACTURER;
            System.out.println("CordovaWebView is running on device made by: " + manufacturer);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB && Build.MANUFACTURER.contains("HTC")) {
                m1.invoke(settings, true);
            }
        } catch (NoSuchMethodException e) {
            System.out.println("We are on a modern version of Android, we will deprecate HTC 2.3 devices in 2.8");
        } catch (IllegalArgumentException e) {
            System.out.println("Doing the NavDump failed with bad arguments");
        } catch (IllegalAccessException e) {
            System.out.println("This should never happen: IllegalAccessException means this isn't Android anymore");
        }catch (InvocationTargetException e) {
            System.out.println("This should never happen: InvocationTargetException means this isn't Android anymore.");
        }

        // Pages loaded from file URLs may not reach other origins. The same flag is set again,
        // without the version check, below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            settings.setAllowUniversalAccessFromFileURLs(false);
        }
        settings.setSaveFormData(false);

        // Media may start without a user gesture on API 17 and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            settings.setMediaPlaybackRequiresUserGesture(false);
        }
        getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
        // Database and DOM storage are on, so the page's scripts can keep local data.
        settings.setDatabaseEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setGeolocationEnabled(true);
        settings.setAllowContentAccess(true);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        // Each load comes from the network rather than the WebView cache.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        //实现网页放大缩小功能
        settings.setSupportZoom(true);
        // Pinch zoom works, while the on-screen zoom buttons stay hidden.
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);

    }
}
