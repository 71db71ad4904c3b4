/*
 * Shows one community post with its replies: a header with the post's text, pictures, badges and
 * an optional video player, and below it a paged reply list that supports sorting, a poster-only
 * filter, liking, reporting and posting replies with pictures. Every network result comes back
 * through seriesCursesSuccess, which branches on the request path in value[0] and parses the JSON
 * body in value[1]. The header is built only after a detail response has filled postModel, so
 * anything that reads postModel assumes that response has already arrived. A reply with pictures
 * is sent in two steps: the upload result in fileUpLoadSuccess supplies the picture URLs, and the
 * reply text saved earlier in commentContent goes with them. The paging fields pageNo, maxPager
 * and datas are reset together whenever the list is reloaded from its first page.
 */
package com.elratra.trainingroom.module.xiaoke;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.kproduce.roundcorners.util.DensityUtil;
import com.elratra.trainingroom.R;
import com.elratra.trainingroom.baseclass.BaseActivity;
import com.elratra.trainingroom.baseclass.adapter.base.CommonAdapter;
import com.elratra.trainingroom.baseclass.adapter.base.HeaderAndFooterWrapper;
import com.elratra.trainingroom.baseclass.adapter.base.LoadMoreWrapper;
import com.elratra.trainingroom.baseclass.adapter.base.ViewHolder;
import com.elratra.trainingroom.dialog.LoadingDialog;
import com.elratra.trainingroom.dialog.SmallShellCommentDiolog;
import com.elratra.trainingroom.dialog.ToastDialog;
import com.elratra.trainingroom.module.main.activity.PicActivity;
import com.elratra.trainingroom.module.main.entity.CommunityPostModel;
import com.elratra.trainingroom.module.main.iview.SeriesCursesInterface;
import com.elratra.trainingroom.module.main.presenter.SeriesCursesPresenter;
import com.elratra.trainingroom.module.mine.iview.IHUploadFileView;
import com.elratra.trainingroom.module.mine.model.FeekBackModel;
import com.elratra.trainingroom.module.mine.presenter.HLUpLoadFilePresenter;
import com.elratra.trainingroom.receiver.WifiReceiver;
import com.elratra.trainingroom.utils.GsonUtils;
import com.elratra.trainingroom.utils.PermissionUtils;
import com.elratra.trainingroom.utils.SPUtil;
import com.elratra.trainingroom.utils.StringUtils;
import com.elratra.trainingroom.utils.ToastUtils;
import com.elratra.trainingroom.utils.Utils;
import com.elratra.trainingroom.utils.ViewTitleBar;
import com.elratra.trainingroom.utils.glide.GlideUtils;
import com.elratra.trainingroom.utils.glide.PicImageLoader;
import com.elratra.trainingroom.view.GridDecoration;
import com.elratra.trainingroom.view.VideoSpeedSelectPopWindow;
import com.tencent.liteav.demo.play.SuperPlayerView;
import com.yancy.gallerypick.config.GalleryConfig;
import com.yancy.gallerypick.config.GalleryPick;
import com.yancy.gallerypick.inter.IHandlerCallBack;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 作用：小壳视频帖子详情
 */
public class SmallShellVideoActivityNew extends BaseActivity implements PermissionUtils.PermissionCallback , SeriesCursesInterface , IHUploadFileView {

    /**
     * Set to this in initialize and then used for inflation, image loading, dialogs and intents,
     * so it must not be read before initialize runs.
     */
    private Context mContext;

    //请求所需的权限
    private final int  PERMISSIONS_REQUEST_READ_CONTACTS = 8;
    /**
     * The storage permissions that PermissionUtils requests when the comment dialog's add-picture
     * button is tapped. The parameter of onRequestPermissionsResult has the same name and hides
     * this field inside that method.
     */
    private String[] permissions = {Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Sends the post detail, reply list, like and add-reply requests, and reports back through
     * seriesCursesSuccess or seriesCursesFail because this activity is passed as its view.
     */
    private SeriesCursesPresenter cursesPresenter;
    /**
     * Uploads the picked pictures and reports back through fileUpLoadSuccess or fileUpLoadFail.
     */
    private HLUpLoadFilePresenter upLoadFilePresenter;
    private ViewTitleBar titleview;        //标题
    /**
     * Stays null until a detail response for a post with a video builds the header, which is why
     * onKeyDown, onKeyUp and onDestroy check it first.
     */
    public SuperPlayerView superPlayerView; //播放器
    private FrameLayout centerPlayerLayout; //播放器中间按钮
    private ImageView fristPlayBtn;         //开始播放按钮
    private ImageView resetPlayBtn;            //重播按钮
    /**
     * Played on the player's audioPlayerStatus view when playback starts; mStopNeedleAnim is its
     * counterpart for stop and finish.
     */
    private Animation mPlayNeedleAnim;         //针头动画
    private Animation mStopNeedleAnim;         //针头动画
    /**
     * Rotates the player's centre image for audio playback. It is created once in
     * initAudioImageAnimator and then started and ended by the player callbacks.
     */
    private ObjectAnimator mAudioUiAnimator;   //语音动画
    /**
     * Created in initialize, shown by playVideo, dismissed by the preparedPlay or startVideo
     * callback, and set to null in onDestroy.
     */
    private LoadingDialog loadingDialog;
    /**
     * Registered in initEnvent and unregistered in onDestroy. playVideo reads its tips flag to
     * decide whether to warn before streaming.
     */
    private WifiReceiver wifiReceiver;         //WIFI 广播接收者

    private GalleryConfig galleryConfig;       //相册配置
    private IHandlerCallBack iHandlerCallBack; //相册返回

    /**
     * playFinsh takes the audio branch, which stops the needle and the rotation, only when this
     * equals 1; any other value shows the video thumbnail instead.
     */
    private int mVideoType = 0;                                    //播放类型
    /**
     * Set to true by onStartFullScreenPlay and to false by onStopFullScreenPlay. showSpeedToast
     * uses it to pick which player height sizes the speed popup.
     */
    public boolean fulleScreeState=false;                          //当前播放是否全屏
    /**
     * Both change flags are set to true on every switch into or out of full screen. This one tells
     * showSpeedToast to build a new popup for the new layout.
     */
    public boolean fullstateSpeedChange =false;                    //全屏播放时倍速弹出框的位置是否改变过
    public boolean fullstateBuyChange =false;                      //全屏播放时购买弹框的位置是否改变过

    /**
     * Labels shown in the speed popup. Each index is also passed to Utils.getSpeedFromIndex, so
     * this array and that helper must stay in the same order.
     */
    private String[] speedDatas = new String[]{"1x", "1.25x", "1.5x", "2x"};      //倍速播放选择
    /**
     * The index of the current speed in speedDatas. It is handed to the popup as the preselected
     * item and changes only when a different item is chosen.
     */
    private int currentSpeedIndex = 0;                     //倍速选择的Item
    private VideoSpeedSelectPopWindow speedSelectPopWindow;    //速度显示

    /**
     * Set to true when playVideo starts a stream and to false when the player reports that
     * playback finished.
     */
    private boolean playIng=false;                             //播放标记

    /**
     * Read from the "communityId" extra, defaulting to 0, in findView and again in onNewIntent.
     * Every request for this screen is keyed by it.
     */
    private int communityId;                              //社区帖子Id
    /**
     * Null until the first detail response arrives. The report button returns early while it is
     * null, and the poster-only filter reads its student id.
     */
    private CommunityPostModel postModel;                 //社区帖子详情
    /**
     * The view that the speed popup is anchored to.
     */
    private View postiontv;                                //倍速弹框定位视图

    private CheckBox communityDetailLike;                  //点赞按钮
    private SwipeRefreshLayout swiperefreshlayout;         //刷新控件
    private RecyclerView detailsRV;                        //评论列表
    private SmallShellCommentDiolog commentDiolog;         //评论弹框
    private View commentEdit;                              //评论编辑框
    private CommonAdapter commonAdapter;                   //帖子评论列表适配器
    private LoadMoreWrapper loadMoreWrapper;               //加载更多
    private HeaderAndFooterWrapper headerAndFooterWrapper; //头部布局适配器

    /**
     * Holds the reply text while pictures upload, because the reply is only sent from
     * fileUpLoadSuccess once the picture URLs are known.
     */
    private String commentContent;                         //上传图片成功需要发起的评论内容
    private int orderType = 1;                             //1-正序 2-倒序
    /**
     * The page number of the next reply page. Setting it back to 1 makes the next reply-list
     * response replace datas instead of adding to it; it goes up only when a non-empty page
     * arrives.
     */
    private int pageNo = 1;                                //分页数
    private int pageSize = 10;                             //每页条数
    /**
     * The number of reply pages, recomputed from total_count on every reply-list response.
     * Load-more stops once pageNo goes past it.
     */
    private int maxPager = 1;                              //最大页数
    /**
     * The replies backing commonAdapter. The load-more cursor is the id of the last item in this
     * list.
     */
    private List<CommunityPostModel> datas = new ArrayList<>(); //评论列表
    private View headView;                                 //帖子列表头部布局
    private View emptyLayout;                              //默认图
    /**
     * Local paths of the pictures picked for the next reply. It is also passed to the gallery as
     * pathList so earlier picks show as selected, and it is cleared after a reply succeeds or the
     * dialog is closed.
     */
    private List<String> mImageList = new ArrayList<>();   //当前选中的图片集合
    /**
     * The reply-list filter. It starts as null, becomes "" when "all" is selected, and becomes the
     * poster's student id when "poster only" is selected.
     */
    private String studentId;                              //学员Id

    @Override
    protected void onNewIntent(Intent intent) {
        // setIntent is needed because the reload below reads getIntent(); without it the old post
        // id would be read again.
        super.onNewIntent(intent);
        setIntent(intent);
        // A new intent without a "communityId" extra keeps the current post and its list
        // unchanged.
        if (intent.hasExtra("communityId")) {
            communityId = getIntent().getIntExtra("communityId", 0);
            pageNo = 1;  //重新获取第一页数据
            refreshData(0);
        }
    }

    /**
     * The keep-screen-on flag is set before super.onCreate so the window has it from the start.
     * The navigation bar colour is set only on Lollipop and later, where setNavigationBarColor
     * exists.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //保持屏幕常亮
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.font_000000));
        }

    }

    /**
     * Ignores the layoutResID argument and always inflates activity_small_shell_video. It then
     * creates both presenters with this activity as their callback view.
     */
    @Override
    protected void initialize(int layoutResID) {
        super.initialize(R.layout.activity_small_shell_video);
        mContext=this;
        cursesPresenter = new SeriesCursesPresenter(this, this);
        upLoadFilePresenter = new HLUpLoadFilePresenter(this, this);
        if (loadingDialog==null) {
            loadingDialog = new LoadingDialog(mContext);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * Wires the title bar, the comment dialog, the reply list and its header, and the
     * pull-to-refresh, and then fires the first detail and reply-list requests.
     */
    @Override
    protected void findView() {
        setCanFullScereen(true);
        //设置界面
        communityId = getIntent().getIntExtra("communityId", 0);

        titleview = (ViewTitleBar) findViewById(R.id.recharge_viewtitle);
        titleview.setTitle("互动中心");
        // Returns result code 10007 to the caller before closing.
        titleview.setBackClickListener(view ->{
            setResult(10007);
            finish();
        } );
        titleview.setBottomLineVisibility(View.GONE);
        TextView titleRightText = titleview.getTitleRightText();
        titleRightText.setText("举报");
        titleRightText.setTextColor(getResources().getColor(R.color.font_666666));
        titleRightText.setBackgroundResource(R.drawable.gray_border_bg_50_c3c3c3);
        titleRightText.setPadding(DensityUtil.dp2px(9), DensityUtil.dp2px(2), DensityUtil.dp2px(9), DensityUtil.dp2px(2));
        // Reports the post itself, sending communityType 1 and replyId 0; a report from a reply
        // row sends type 2 and that reply's id. Taps do nothing until postModel has loaded.
        titleRightText.setOnClickListener(view -> {    //举报
            if (postModel==null)return;
            Intent intent=new Intent(SmallShellVideoActivityNew.this,ReportActivity.class);
            intent.putExtra("communityId",postModel.getId());
            intent.putExtra("replyId",0);
            intent.putExtra("communityType",1);
            startActivity(intent);
        });

        postiontv = findViewById(R.id.top_right_postiontv);
        detailsRV = (RecyclerView) findViewById(R.id.interaction_details_recycler);
        commentEdit = findViewById(R.id.comment_edit);
        swiperefreshlayout = (SwipeRefreshLayout) findViewById(R.id.swiperefreshlayout);

        communityDetailLike = (CheckBox) findViewById(R.id.communityDetailLike);
        // Only sends the like request. The checkbox's text and checked state are rewritten from
        // postModel when the like response arrives in seriesCursesSuccess.
        communityDetailLike.setOnClickListener(view -> { //点赞
            cursesPresenter.getCommunityLike(communityId);
        });

        //评论
        commentDiolog = new SmallShellCommentDiolog(this, new SmallShellCommentDiolog.OnSmallShellCommentDiologCallback() {
            @Override
            public void onAddCallback() {
                // Asks for the storage permissions with request code 10003. When they are granted,
                // onPermissionGranted goes on to open the gallery through initPermissions.
                PermissionUtils.with(SmallShellVideoActivityNew.this)
                        .addRequestCode(10003)
                        .permissions(permissions)
                        .rationale("没有相机或存储权限,请授权!")
                        .setOnCancelClickListener(() -> ToastUtils.showToast(SmallShellVideoActivityNew.this, getResources().getString(R.string.str_permission_tips)))
                        .request();
            }

            @Override
            public void onPushCallback(String conetnt) {
                // An empty reply is rejected here and the dialog stays open, so the user's picked
                // pictures are kept.
                if (StringUtils.isEmpty(conetnt)) {
                    ToastUtils.showToast(SmallShellVideoActivityNew.this, "评论内容不能为空!");
                    return;
                }
                // The text is saved before any upload starts, because fileUpLoadSuccess sends it
                // later, after this callback has returned.
                commentDiolog.dismiss();
                commentContent = conetnt;

                // With pictures selected, the paths are turned into File objects and uploaded
                // first; the reply itself is sent from fileUpLoadSuccess.
                if (mImageList != null && mImageList.size() > 0) {  // 先上传图片，然后发起评论
                    List<File> postFileList = new ArrayList<>();
                    for (int i = 0; i < mImageList.size(); i++) {
                        postFileList.add(new File(mImageList.get(i)));
                    }
                    upLoadFilePresenter.upLoadImage(postFileList);
                } else {   //直接发起评论请求
                    // Without pictures, the reply goes out straight away with an empty picture
                    // string.
                    cursesPresenter.getPostCommunity(communityId, "", conetnt);
                }
            }

            @Override
            public void onLookOverCallback(int position) {  //查看大图
                Intent intent = new Intent(mContext, PicActivity.class);
                // The position indexes mImageList, so the dialog's images must stay in step with
                // that list.
                intent.putExtra("url", mImageList.get(position));
                startActivity(intent);
            }

            @Override
            public void onColseCallback() {
                // Closing throws away the picked pictures and the dialog's contents, so reopening
                // starts from nothing.
                mImageList.clear();
                commentDiolog.clearData();
                commentDiolog.dismiss();
            }

            @Override
            public void onRemmoveCallback(int position) {
                // Removes the picture at that position from the shared list and then pushes the
                // shortened list back to the dialog so both show the same pictures.
                mImageList.remove(position);
                commentDiolog.setImageData(mImageList);
            }
        });
        // Tapping outside and pressing back cannot close the dialog; it goes away only through the
        // close or push callbacks.
        commentDiolog.setCanceledOnTouchOutside(false);
        commentDiolog.setCancelable(false);
        commentEdit.setOnClickListener(view -> {
            commentDiolog.show();
        });

        initGallery();  //选择图片

        // The header is inflated without a parent, so full-width, wrap-content layout params are
        // set on it explicitly.
        headView = LayoutInflater.from(this).inflate(R.layout.activity_small_shell_video_head, null);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        headView.setLayoutParams(params);
        // The empty-state view sits inside the header, so it stays visible above the list; the
        // reply callbacks show or hide it.
        emptyLayout = headView.findViewById(R.id.emptyLayout);

        //设置列表
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        // A vertical linear layout for the reply list, with overscroll glow turned off.
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        manager.setSmoothScrollbarEnabled(true);
        manager.setAutoMeasureEnabled(true);
        detailsRV.setOverScrollMode(View.OVER_SCROLL_NEVER);
        detailsRV.setLayoutManager(manager);

        //创建适配器
        commonAdapter = new CommonAdapter(mContext, R.layout.item_small_shell_video, datas) {
            // Binding is done here rather than in the empty convert method: the position is used
            // directly as an index into datas and handed to setConvert.
            @Override
            public void onBindViewHolder(ViewHolder viewHolder, int postion) {  //展示数据
                setConvert(viewHolder, datas.get(postion), postion);
            }

            @Override
            protected void convert(ViewHolder viewHolder, Object item, int position) {

            }

        };

        //设置头部布局
        headerAndFooterWrapper = new HeaderAndFooterWrapper(commonAdapter);
        if (headerAndFooterWrapper.getHeadersCount() == 0) {
            headerAndFooterWrapper.addHeaderView(headView);
        }

        // The reply adapter is wrapped by the header wrapper, which in turn is wrapped by the
        // load-more wrapper. Only the outermost wrapper is set on the RecyclerView, so change
        // notifications are sent to loadMoreWrapper.
        loadMoreWrapper = new LoadMoreWrapper(headerAndFooterWrapper);   //加载更多
        loadMoreWrapper.setLoadMoreView(R.layout.layout_load_more);
        loadMoreWrapper.setOnLoadMoreListener(new LoadMoreWrapper.OnLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {  //加载数据
                // No load-more request is made while the list is empty, because the cursor is
                // taken from the last reply.
                if (datas.isEmpty()) return;
                // Pages are fetched by cursor, using the last reply's id. For example, with
                // maxPager 3 a request goes out while pageNo is 1 to 3; after page 3 arrives
                // pageNo becomes 4 and the footer switches to no more data.
                if (pageNo <= maxPager) {
                    cursesPresenter.getCommunityCommentList(communityId, datas.get(datas.size() - 1).getId(), pageSize, orderType, studentId);
                } else {
                    loadMoreWrapper.setNoMoreData(pageSize);
                }
            }
        });
        detailsRV.setAdapter(loadMoreWrapper);    //设置适配器

        //设置刷新
        swiperefreshlayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull-to-refresh goes back to page 1 so the reply response replaces the list,
                // and it also reloads the post detail.
                pageNo = 1;  //重新获取第一页数据
                refreshData(0);
            }
        });

        // The first load of the post detail and of the first reply page.
        refreshData(0);
    }

    /**
     * Sends two independent requests, whose responses may arrive in either order and are told
     * apart by path in seriesCursesSuccess. Every caller passes 0 together with pageNo = 1 to
     * fetch the first reply page.
     */
    private void refreshData(int lastId) {
        cursesPresenter.getCommunityDetail(communityId);  //帖子详情
        cursesPresenter.getCommunityCommentList(communityId, lastId, pageSize, orderType, studentId);  //评论列表
    }

    /**
     * 数据列表展示单个帖子
     *
     * @param viewHolder
     * @param courseModel
     * @param postion
     */
    private void setConvert(ViewHolder viewHolder, CommunityPostModel courseModel, int postion) {
        // Shows the floor number followed by "楼·" and the creation time, so floor 3 reads "3楼·"
        // plus the time.
        viewHolder.setText(R.id.details_item_time, courseModel.getFloor()+"楼·" + courseModel.getCtime());
        viewHolder.setText(R.id.details_item_user_name, courseModel.getStudent_nickname());
        viewHolder.setText(R.id.details_item_content, courseModel.getContent());
        ImageView view = viewHolder.getView(R.id.details_item_user_image);
        // The avatar is requested only when the URL is not empty.
        if (!StringUtils.isEmpty(courseModel.getStudent_avatar())) {
            GlideUtils.setHttpImg(mContext, courseModel.getStudent_avatar(), view, R.mipmap.default_user_icon, 1);
        }

        TextView  reportBtn = (TextView) viewHolder.getView(R.id.reportBtn);  //评论  举报
        // Reports a single reply: communityType 2 with this reply's id, under the current post id.
        reportBtn.setOnClickListener(view1 -> {
            Intent intent=new Intent(SmallShellVideoActivityNew.this,ReportActivity.class);
            intent.putExtra("communityId",communityId);
            intent.putExtra("replyId",courseModel.getId());
            intent.putExtra("communityType",2);
            startActivity(intent);
        });

        RecyclerView view1 = viewHolder.getView(R.id.details_item_images);
        // The reply's picture field is a JSON array of URLs. A null or empty result hides the
        // picture grid.
        List<String> finalImageLists = GsonUtils.jsonToList(courseModel.getPicture(), String.class);
        if (finalImageLists != null && finalImageLists.size() > 0) {
            view1.setVisibility(View.VISIBLE);
            GridLayoutManager manager = new GridLayoutManager(mContext, 3);
            manager.setSmoothScrollbarEnabled(true);
            manager.setAutoMeasureEnabled(true);
            view1.setLayoutManager(manager);
            // A recycled row reuses the same inner RecyclerView, so the spacing decoration is
            // added only the first time; adding it again would stack the gaps on every bind.
            if (view1.getItemDecorationCount() == 0) {
                view1.addItemDecoration(new GridDecoration(3, Utils.dip2px(mContext, 10), 0));
            }
            view1.setOverScrollMode(View.OVER_SCROLL_NEVER);
            // A new three-column picture adapter is built on every bind, holding this reply's URL
            // list.
            view1.setAdapter(new CommonAdapter(mContext, R.layout.common_imageview, finalImageLists) {
                @Override
                public void onBindViewHolder(ViewHolder viewHolder, int postion) {
                    ImageView view = viewHolder.getView(R.id.imageView);
                    // Each picture cell is fixed at 98 by 98 dp, no matter how wide the grid is.
                    view.setLayoutParams(new ViewGroup.LayoutParams(DensityUtil.dp2px(98), DensityUtil.dp2px(98)));
                    GlideUtils.setHttpImg(mContext, finalImageLists.get(postion), view, R.mipmap.default_image, 2, 8);
                }

                @Override
                protected void convert(ViewHolder viewHolder, Object item, int position) {

                }
            });
        } else {
            view1.setVisibility(View.GONE);
        }
    }

    /**
     * 设置头部基本信息
     */
    private void initHeadView() {

        //评论排序选择
        RadioGroup group = (RadioGroup) headView.findViewById(R.id.comment_details_sort);
        RadioButton comment_details_asce = (RadioButton) headView.findViewById(R.id.comment_details_asce); //正序
        RadioButton comment_details_desc = (RadioButton) headView.findViewById(R.id.comment_details_desc); //倒序
        // Changing the sort sets orderType to 1 or 2, moves the highlight background to the
        // checked button, and reloads from the first page with cursor 0.
        group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                if (i == R.id.comment_details_asce) { //正序
                    orderType = 1;
                    comment_details_asce.setBackgroundResource(R.drawable.white_fillet_bg);
                    comment_details_desc.setBackground(null);
                } else {      //倒序
                    orderType = 2;
                    comment_details_desc.setBackgroundResource(R.drawable.white_fillet_bg);
                    comment_details_asce.setBackground(null);
                }
                pageNo = 1;  //重新获取第一页数据
                cursesPresenter.getCommunityCommentList(communityId, 0, pageSize, orderType, studentId);
            }
        });

        //筛选查看全部评论或发帖人的评论
        RadioGroup radioGroup = (RadioGroup) headView.findViewById(R.id.course_radio_group);
        RadioButton course_outline_btn = (RadioButton) headView.findViewById(R.id.course_outline_btn);
        RadioButton course_introduce_btn = (RadioButton) headView.findViewById(R.id.course_introduce_btn);
        // The "all" button clears studentId and the other button filters by the poster's id. Both
        // reload from page 1; this reads postModel, which is already set whenever this listener
        // exists.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                if (i == R.id.course_introduce_btn) {  //查看所有
                    studentId = "";
                } else {     //只看发帖人
                    studentId = postModel.getStudent_id();//发帖人id
                }
                pageNo = 1;  //重新获取第一页数据
                cursesPresenter.getCommunityCommentList(communityId, 0, pageSize, orderType, studentId);
            }
        });


        //话题
        TextView top_right_question_content = (TextView) headView.findViewById(R.id.comment_details_content);
        top_right_question_content.setText(postModel.getContent());
        //标题
        TextView top_right_question_title = (TextView) headView.findViewById(R.id.comment_details_title);
        top_right_question_title.setText(postModel.getTitle());
        //头像
        ImageView details_item_user_image = (ImageView) headView.findViewById(R.id.Interaction_details_user_image);
        GlideUtils.setHttpImg(mContext, postModel.getStudent_avatar(), details_item_user_image, R.mipmap.default_user_icon, 1);
        //姓名
        TextView top_right_question_user_name = (TextView) headView.findViewById(R.id.comment_details_name);
        top_right_question_user_name.setText(postModel.getStudent_name());
        //时间
        TextView top_left_question_name = (TextView) headView.findViewById(R.id.comment_details_time);
        top_left_question_name.setText(postModel.getCtime());
        ImageView communityTopic = (ImageView) headView.findViewById(R.id.communityTopic);
        ImageView communityHot = (ImageView) headView.findViewById(R.id.communityHot);
        ImageView communityTop = (ImageView) headView.findViewById(R.id.communityTop);
        // Each badge is shown only when its flag equals 1 and is hidden for any other value.
        communityTopic.setVisibility(postModel.getIs_official() == 1 ? View.VISIBLE : View.GONE);  //官方
        communityHot.setVisibility(postModel.getIs_hot() == 1 ? View.VISIBLE : View.GONE);       //热门
        communityTop.setVisibility(postModel.getIs_topping() == 1 ? View.VISIBLE : View.GONE);   //置顶

        //帖子相关图片
        RecyclerView detailsImage = (RecyclerView) headView.findViewById(R.id.comment_details_images);
        detailsImage.setFocusable(false);
        // The post's picture field is parsed the same way as a reply's, into a JSON list of URLs
        // shown in a three-column grid.
        final List<String> finalImageLists = GsonUtils.jsonToList(postModel.getPicture(), String.class);
        if (finalImageLists != null && finalImageLists.size() > 0) {
            detailsImage.setVisibility(View.VISIBLE);
            GridLayoutManager manager = new GridLayoutManager(mContext, 3);
            manager.setSmoothScrollbarEnabled(true);
            manager.setAutoMeasureEnabled(true);
            detailsImage.setLayoutManager(manager);
            if (detailsImage.getItemDecorationCount() == 0) {
                // The spacing decoration is added only once, using 8 dp gaps both ways, unlike the
                // reply grid's 10 dp and 0.
                detailsImage.addItemDecoration(new GridDecoration(3, Utils.dip2px(mContext, 8), Utils.dip2px(mContext, 8)));
            }
            detailsImage.setOverScrollMode(View.OVER_SCROLL_NEVER);
            detailsImage.setAdapter(new CommonAdapter(mContext, R.layout.common_imageview, finalImageLists) {
                @Override
                public void onBindViewHolder(ViewHolder viewHolder, int postion) {
                    ImageView view = viewHolder.getView(R.id.imageView);
                    view.setLayoutParams(new ViewGroup.LayoutParams(DensityUtil.dp2px(98), DensityUtil.dp2px(98)));
                    GlideUtils.setHttpImg(mContext, finalImageLists.get(postion), view, R.mipmap.default_image, 2, 8);
                }

                @Override
                protected void convert(ViewHolder viewHolder, Object item, int position) {

                }
            });
        } else {
            detailsImage.setVisibility(View.GONE);
        }

        //播放器
        View rvet_video_player_parent = headView.findViewById(R.id.rvet_video_player_parentlayout);
        setWindowStatusTran();

        // The player is set up only when the post has a video URL; otherwise its container is
        // hidden and superPlayerView is not assigned here.
        if (!StringUtils.isEmpty(postModel.getVideo())) {

            rvet_video_player_parent.setVisibility(View.VISIBLE);

            superPlayerView = (SuperPlayerView) headView.findViewById(R.id.rvet_video_player);
            // Sets up the on-demand player and its back image before the callbacks are attached.
            superPlayerView.initVodPlayer(mContext);
            superPlayerView.showBackImg();
            superPlayerView.setBackVisibility();

            centerPlayerLayout = headView.findViewById(R.id.center_playerlayout);
            fristPlayBtn = headView.findViewById(R.id.startfirstplay);
            resetPlayBtn = headView.findViewById(R.id.restart);
            // The needle animations are loaded once per header build and then played by the
            // startVideo, stopVideo and playFinsh callbacks.
            mPlayNeedleAnim = AnimationUtils.loadAnimation(mContext, R.anim.play_needle_down);
            mStopNeedleAnim = AnimationUtils.loadAnimation(mContext, R.anim.play_needle_up);
            fristPlayBtn.setOnClickListener(new View.OnClickListener() {              //点击播放视频
                @Override
                public void onClick(View view) {
                    playVideo();
                }
            });
            // Setting the start time to 0 before playVideo makes a replay begin at the start of
            // the video.
            resetPlayBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {                            //点击重新播放

                    superPlayerView.setStartPlayTime(0);
                    playVideo();
                }
            });
            // 默认显示屏
            Display display = getWindowManager().getDefaultDisplay();
            // These callbacks keep the full-screen flags in step with the player's mode and resize
            // the audio view for each orientation.
            superPlayerView.setPlayerViewCallback(new SuperPlayerView.OnSuperPlayerViewCallback() {
                @Override
                public void onStartFullScreenPlay() {                       //开始全屏播放

                    // Both change flags are set to true so the next speed popup is rebuilt for the
                    // new layout.
                    fulleScreeState = true;
                    fullstateSpeedChange = true;
                    fullstateBuyChange = true;
                    superPlayerView.setFocusable(true);

                    Toast.makeText(getApplicationContext(), "横屏", Toast.LENGTH_SHORT).show();
                    // Landscape passes the display's width and height plus 100, 85 and -35, each
                    // through Utils.dip2px. Portrait further down passes 120, 90, 80, 60 and -25
                    // instead.
                    superPlayerView.setAudioViewlayoutParam(Utils.dip2px(mContext, display.getWidth()),
                            Utils.dip2px(mContext, display.getHeight()),
                            Utils.dip2px(mContext, 100),
                            Utils.dip2px(mContext, 85),
                            Utils.dip2px(mContext, -35));
                }

                @Override
                public void onStopFullScreenPlay() {                        //停止全屏播放

                    fulleScreeState = false;
                    fullstateSpeedChange = true;
                    fullstateBuyChange = true;
                    superPlayerView.setFocusable(false);

                    Toast.makeText(getApplicationContext(), "竖屏", Toast.LENGTH_SHORT).show();
                    superPlayerView.setAudioViewlayoutParam(Utils.dip2px(mContext, 120),
                            Utils.dip2px(mContext, 90),
                            Utils.dip2px(mContext, 80),
                            Utils.dip2px(mContext, 60),
                            Utils.dip2px(mContext, -25));
                }

                @Override
                public void onClickFloatCloseBtn() {                        //点击浮窗关闭按钮

                }

                @Override
                public void onClickSmallReturnBtn() {                        //点击回退按钮

                }

                @Override
                public void onStartFloatWindowPlay() {                       //开始浮窗播放

                }
            });
            // 播放控制器回调
            superPlayerView.setOnclickPlayerControllerListener(new SuperPlayerView.OnclickPlayerControllerListener() {
                @Override
                public void onclickChangePlayerType() {                       //切换播放类型

                }

                @Override
                public void onclickClarity() {                                //选择清晰度

                }

                @Override
                public void onclickBack() {                                   //点击按钮，回退

                    // Returns result code 2001 and closes this activity, the same one that
                    // mContext refers to.
                    setResult(2001);
                    ((Activity) mContext).finish();
                }

                @Override
                public void trySeeEndCallBack() {                            //试看结束回调

                }

                // Marks playback as stopped. It then either stops the audio needle and rotation,
                // or shows the thumbnail again, and brings back the centre buttons.
                @Override
                public void playFinsh() {                                    //播放结束

                    playIng = false;
                    if (mVideoType == 1) {
                        superPlayerView.audioPlayerStatus.startAnimation(mStopNeedleAnim);
                        if (mAudioUiAnimator != null) {
                            mAudioUiAnimator.end();
                        }
                    } else {
                        superPlayerView.bgThumb.setVisibility(View.VISIBLE);
                    }
                    centerPlayerLayout.setVisibility(View.VISIBLE);
                }

                // The centre overlay and the thumbnail are hidden only if the overlay is still
                // showing. The loading dialog that playVideo showed is dismissed.
                @Override
                public void preparedPlay() {                        //初始化准备完成播放

                    if (centerPlayerLayout != null && centerPlayerLayout.isShown()) {
                        centerPlayerLayout.setVisibility(View.GONE);
                        superPlayerView.bgThumb.setVisibility(View.GONE);
                    }
                    superPlayerView.setLayoutBottomVisibility(false);
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                }

                @Override
                public void startVideo() {                          //开始播放

                    // The needle and rotation animations start only while the audio layout is on
                    // screen.
                    if (superPlayerView.audioLayout.isShown()) {
                        superPlayerView.audioPlayerStatus.startAnimation(mPlayNeedleAnim);
                        if (mAudioUiAnimator != null) {
                            mAudioUiAnimator.start();
                        }
                    }

                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                }

                @Override
                public void stopVideo() {                           //停止播放

                    // Plays the needle-up animation and ends the rotation whenever playback stops.
                    superPlayerView.audioPlayerStatus.startAnimation(mStopNeedleAnim);
                    if (mAudioUiAnimator != null) {
                        mAudioUiAnimator.end();
                    }
                }

                @Override
                public void fullSelectNodeVideo() {                 //全屏点击节点弹框播放该视频

                }

                @Override
                public void onclickShare() {                         //点击分享

                }

                @Override
                public void videoStart() {                          //视频是返回重新开始播放
                }

                @Override
                public void learnCourseCallback() {                 //播放完成，显示重播按钮
                    if (resetPlayBtn != null) {
                        // The swap is posted to the replay button's message queue, so it runs on
                        // the UI thread after any work already waiting there. It hides the
                        // first-play button and shows the replay button.
                        resetPlayBtn.post(new Runnable() {
                            @Override
                            public void run() {
                                resetPlayBtn.setVisibility(View.VISIBLE);
                                fristPlayBtn.setVisibility(View.GONE);
                            }
                        });
                    }

                }
            });
            //语音资源，设置旋转的封面
            initAudioImageAnimator();
            // Starts playback automatically once the header is ready, through loadData and then
            // playVideo.
            loadData();         //加载数据
        } else {
            rvet_video_player_parent.setVisibility(View.GONE);
        }

    }

    /**
     * 播放视频
     */
    private void playVideo() {
        if (wifiReceiver != null) {
            // When the receiver has raised its tips flag and the "showWifi" preference is false,
            // the network warning dialog is shown and nothing is played.
            if (wifiReceiver.tips && !SPUtil.getBoolean("showWifi")) {        //用户使用的流量网络,给出提醒
                wifiReceiver.showWifiDialog(mContext);
                return;
            }
        }
        playIng = true;
        // The loading dialog shown here is dismissed by the preparedPlay or startVideo callback.
        loadingDialog.show();
        superPlayerView.playVodURL(postModel.getVideo());
    }

    /**
     * 加载数据
     */
    private void loadData() {
        // 设置缩略图
        GlideUtils.setVideoImg(this, postModel.getVideo(), superPlayerView.bgThumb, R.mipmap.default_image, 0);
        // 隐藏播放类型、分享和选集按钮
        superPlayerView.playTypeIcon.setVisibility(View.GONE);
        superPlayerView.fullPlayTypeIcon.setVisibility(View.GONE);

        superPlayerView.share_icon.setVisibility(View.GONE);

        superPlayerView.mControllerFullScreen.selectChildVideo.setVisibility(View.GONE);
        playVideo();
    }

    //语音资源，设置旋转的封面
    public void initAudioImageAnimator() {
        if (mAudioUiAnimator == null) {
            mAudioUiAnimator = ObjectAnimator.ofFloat(superPlayerView.centerImg, "rotation", 0f, 360f);
            mAudioUiAnimator.setDuration(6000);
            mAudioUiAnimator.setInterpolator(new LinearInterpolator());
            mAudioUiAnimator.setRepeatCount(ValueAnimator.INFINITE);
            mAudioUiAnimator.setRepeatMode(ValueAnimator.RESTART);
        }
    }

    @Override
    protected void initEnvent() {
        //注册WIFI变化监听广播
        wifiReceiver = new WifiReceiver();
        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        mFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        mFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(wifiReceiver, mFilter);
    }



    /**
     * 可选择的视频播放速度
     */
    private void showSpeedToast() {
        if (speedSelectPopWindow == null || fullstateSpeedChange) {
            fullstateSpeedChange = false;
            VideoSpeedSelectPopWindow selectPopWindow=new VideoSpeedSelectPopWindow(mContext, speedDatas, postiontv, fulleScreeState ? superPlayerView.getTCControllerFullScreenHeight() : superPlayerView.getHeight(), currentSpeedIndex);
            speedSelectPopWindow=selectPopWindow;
            speedSelectPopWindow.setSelectclickListener(new VideoSpeedSelectPopWindow.SelectclickListener(){
                @Override
                public void selectCode(String className, int postion){
                    // A speed is applied only when a different item is chosen. For example,
                    // picking item 2 passes Utils.getSpeedFromIndex(2) to the player and shows the
                    // label "1.5x".
                    if(currentSpeedIndex!=postion){
                        currentSpeedIndex=postion;
                        superPlayerView.setSpeed(Utils.getSpeedFromIndex(postion));
                        superPlayerView.setSpeedShowTv(speedDatas[postion]);
                    }
                }
            });
        }
        speedSelectPopWindow.show();
    }


    /**
     * 打开相册
     */
    private void initGallery() {
        iHandlerCallBack = new IHandlerCallBack() {
            @Override
            public void onStart() {
                Log.i("ly", "onStart: 开启");
            }

            @Override
            public void onSuccess(List<String> photoList) {
                Log.i("ly", "onSuccess: 返回数据");
                // Cleared before adding, so the picker's list is the full new selection and
                // earlier picks are not doubled.
                mImageList.clear();
                mImageList.addAll(photoList);
                commentDiolog.setImageData(mImageList);
            }

            @Override
            public void onCancel() {
                Log.i("ly", "onCancel: 取消");
            }

            @Override
            public void onFinish() {
                Log.i("ly", "onFinish: 结束");
            }

            @Override
            public void onError() {
                Log.i("ly", "onError: 出错");
            }
        };
    }

    /**
     * 权限同意
     *
     * @param requestCode
     * @param perms
     */
    @Override
    public void onPermissionGranted(int requestCode, List<String> perms) {
        initPermissions();
    }

    /**
     * 权限拒绝
     *
     * @param requestCode
     * @param perms
     */
    @Override
    public void onPermissionDenied(int requestCode, List<String> perms) {
        PermissionUtils.checkDeniedPermissionsNeverAskAgain(this,
                getResources().getString(R.string.str_permission_tips),
                perms);
    }


    /**
     * 版本适配 - 权限处理 - 读取相机
     */
    private void initPermissions() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) { //没有权限
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                Toast.makeText(mContext, getResources().getString(R.string.str_permission_tips), Toast.LENGTH_SHORT).show();
            } else {
                requestPermissionsDialog();
            }
        } else {
            // A fresh config is built each time. pathList passes in the current selection,
            // selection is capped at 9 pictures, cropping is off, the camera button is shown, and
            // the file provider authority must match the app's manifest.
            galleryConfig = new GalleryConfig.Builder()
                    .imageLoader(new PicImageLoader())               // ImageLoader 加载框架（必填）
                    .iHandlerCallBack(iHandlerCallBack)              // 监听接口（必填）
                    .provider("com.elratra.trainingroom.fileprovider")  // provider(必填)
                    .pathList(mImageList)                            // 记录已选的图片
                    .multiSelect(true)                               // 是否多选   默认：false
                    .multiSelect(true, 9)                            // 配置是否多选的同时 配置多选数量   默认：false ， 9
                    .maxSize(9)                                      // 配置多选时 的多选数量。    默认：9
                    .crop(false)                                     // 快捷开启裁剪功能，仅当单选 或直接开启相机时有效
                    .crop(false, 1, 1, 500, 500)             // 配置裁剪功能的参数，   默认裁剪比例 1:1
                    .isShowCamera(true)                              // 是否现实相机按钮  默认：false
                    .filePath("/trainingRoom")          // 图片存放路径
                    .build();

            GalleryPick.getInstance().setGalleryConfig(galleryConfig).open(this);
        }
    }


    /**
     * Explains why the permission is wanted, then on OK asks for the write permission with request
     * code 8, which onRequestPermissionsResult checks for.
     */
    private void requestPermissionsDialog() {
        ToastDialog dialog = new ToastDialog(this, "温馨提示", "拍摄或读取图片，可以在修改头像、身份认证、论坛交流、反馈问题时使用");
        dialog.setTitleBoldText();
        dialog.addOkBtn(R.string.chines_ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                ActivityCompat.requestPermissions(SmallShellVideoActivityNew.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSIONS_REQUEST_READ_CONTACTS);
            }
        });
        dialog.addCancelBtn(R.string.chines_no, null);
        dialog.show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSIONS_REQUEST_READ_CONTACTS) {   //调用相册
            // Only the first result is checked, because this request asks for a single permission.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                initPermissions();
            }
        }
    }

    /**
     * When the player's full-screen status is 2, the back key skips super, so the default back
     * handling that would close the screen never starts. The return to portrait happens on the
     * key's up event.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (superPlayerView != null && superPlayerView.getFullScreenStatus() == 2) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {  //全屏下按下返回按钮
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    if (speedSelectPopWindow != null) {
                        speedSelectPopWindow.hidePopWindow();
                    }
                    //竖屏
                    if (superPlayerView != null) {
                        superPlayerView.backNormalVideo();
                        superPlayerView.setPlayMode(1);
                    }
                }
                return false;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // This is where the back key leaves full screen: it hides the speed popup, goes back to
        // normal video and sets play mode 1, then returns false without calling super. Skipping
        // super keeps the key-up from closing the activity.
        if (superPlayerView != null && superPlayerView.getFullScreenStatus() == 2) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    if (speedSelectPopWindow != null) {
                        speedSelectPopWindow.hidePopWindow();
                    }
                    //竖屏
                    if (superPlayerView != null) {
                        superPlayerView.backNormalVideo();
                        superPlayerView.setPlayMode(1);
                    }
                }
                return false;
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Always stops the refresh spinner first. Results with fewer than two values are ignored, and
     * any parsing error is printed and swallowed, leaving the screen as it was.
     */
    @Override
    public void seriesCursesSuccess(String... value) {
        swiperefreshlayout.setRefreshing(false);
        try {
            if (value.length > 1) {
                JSONObject object = new JSONObject(value[1]);
                String url = value[0];
                if (url == "edu/zy-app/card/card-post-reply-list") {  //评论列表
                    int total_count = object.getInt("total_count");
                    // Rounds up, so a total_count of 23 with pageSize 10 gives 2 + 1 = 3 pages,
                    // and a total of 20 gives 2.
                    maxPager = total_count / pageSize + (total_count % pageSize > 0 ? 1 : 0);
                    if (object.has("details") && !StringUtils.isEmpty(object.getString("details"))) {
                        List<CommunityPostModel> list = GsonUtils.jsonToList(object.getString("details"), CommunityPostModel.class);
                        // On page 1 the old replies are cleared before the new page is added, so a
                        // refresh, sort change or filter change replaces the list rather than
                        // extending it.
                        if (pageNo == 1) {
                            datas.clear();
                            loadMoreWrapper.notifyDataSetChanged();
                        }
                        if (list != null && list.size() > 0) {  //加载更多
                            // pageNo goes up only when a page brings replies, so an empty page
                            // leaves it where it was.
                            pageNo += 1;
                            datas.addAll(list);
                            loadMoreWrapper.notifyDataSetChanged();
                        }
                    }
                    emptyLayout.setVisibility(datas.size() > 0 ? View.GONE : View.VISIBLE);
                } else if (url == "edu/zy-app/card/card-post-like-add") {  //帖子点赞
                    // Flips the local like state without reading the response body. The flag is
                    // flipped first and the count follows the new flag: is_like 0 with 5 likes
                    // becomes 1 with 6, and tapping again goes back to 0 with 5.
                    postModel.setIs_like(postModel.getIs_like() == 0 ? 1 : 0);
                    postModel.setLike(postModel.getIs_like() == 0 ? postModel.getLike() - 1 : postModel.getLike() + 1);
                    setLikeDate();
                } else if (url == "edu/zy-app/card/card-post-info") {     //帖子信息
                    if (object.has("details") && !StringUtils.isEmpty(object.getString("details"))) {
                        // Replaces postModel and rebuilds the like button and the whole header
                        // from the new detail.
                        postModel = GsonUtils.fromJson(object.getString("details"), CommunityPostModel.class);
                        setLikeDate();
                        initHeadView();
                    }
                } else if (url == "edu/zy-app/card/card-post-reply-add") {   //评论返回
                    // After a reply is accepted, the picked pictures and the dialog contents are
                    // cleared and the list reloads from page 1 using the current sort and filter.
                    ToastUtils.showToast(this, "回复成功，请等待审核通过");
                    mImageList.clear();
                    commentDiolog.clearData();
                    pageNo = 1;  //重新获取第一页数据
                    cursesPresenter.getCommunityCommentList(communityId, 0, pageSize, orderType, studentId);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stops the spinner and shows the empty-state view only when no replies are loaded, so replies
     * already on screen stay visible after a failed request.
     */
    @Override
    public void seriesCursesFail(String msg) {
        swiperefreshlayout.setRefreshing(false);
        emptyLayout.setVisibility(datas.size() > 0 ? View.GONE : View.VISIBLE);
    }

    /**
     * Copies postModel's like count and flag onto the checkbox, overriding whatever state the tap
     * left it in.
     */
    private void setLikeDate() {
        communityDetailLike.setText(String.valueOf(postModel.getLike()));
        communityDetailLike.setChecked(postModel.getIs_like() == 1);
    }

    @Override
    public void fileUpLoadFail(String msg) {
        ToastUtils.showToast(this, msg);
    }

    /**
     * Reads the details array of upload results, collects each url into a list, and sends the
     * reply with that list as a JSON string together with the saved commentContent. Two uploads,
     * for example, give a two-element JSON array. If parsing fails, no reply is sent.
     */
    @Override
    public void fileUpLoadSuccess(String result) {
        try {
            JSONObject object = new JSONObject(result);
            List<FeekBackModel> models = GsonUtils.jsonToList(object.optString("details"), FeekBackModel.class);

            List<String> models1 = new ArrayList<>();
            for (int i = 0; i < models.size(); i++) {
                models1.add(models.get(i).getUrl());
            }
            cursesPresenter.getPostCommunity(communityId, GsonUtils.getJsonString(models1), commentContent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Dismisses the loading dialog and sets it to null, unregisters the receiver, then releases
     * the player and clears its handler. The player is also reset unless its play mode is 3.
     * super.onDestroy runs last.
     */
    @Override
    protected void onDestroy() {
        if(loadingDialog!=null){
            loadingDialog.dismiss();
            loadingDialog=null;
        }

        if (wifiReceiver != null) {
            unregisterReceiver(wifiReceiver);
        }
        if (superPlayerView != null) {
            superPlayerView.release();
            superPlayerView.clearHandler();
            if (superPlayerView.getPlayMode() != 3) {
                superPlayerView.resetPlayer();
            }
        }
        super.onDestroy();
    }
}
