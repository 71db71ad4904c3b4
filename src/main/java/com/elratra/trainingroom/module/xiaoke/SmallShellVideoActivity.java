/*
 * Shows one community post with its text, images, video and like count, and a paged list of
 * replies below it, plus a dialog for writing a reply with up to nine images. findView wires the
 * views and builds the reply list from a CommonAdapter, wrapped first in a HeaderAndFooterWrapper
 * that holds the post header and then in a LoadMoreWrapper. It then asks SeriesCursesPresenter for
 * the post detail and the first reply page. Every presenter result comes back through
 * seriesCursesSuccess, which branches on the request path in value[0] and updates datas, pageNo,
 * maxPager, postModel and the header. A reply with images is sent in two steps:
 * HLUpLoadFilePresenter uploads the files, then fileUpLoadSuccess posts the reply using the
 * returned URLs and the text saved in commentContent.
 */
package com.elratra.trainingroom.module.xiaoke;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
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
import com.elratra.trainingroom.baseclass.adapter.base.MultiItemTypeAdapter;
import com.elratra.trainingroom.baseclass.adapter.base.ViewHolder;
import com.elratra.trainingroom.dialog.SmallShellCommentDiolog;
import com.elratra.trainingroom.dialog.ToastDialog;
import com.elratra.trainingroom.module.main.activity.PicActivity;
import com.elratra.trainingroom.module.main.entity.CommunityPostModel;
import com.elratra.trainingroom.module.main.iview.SeriesCursesInterface;
import com.elratra.trainingroom.module.main.presenter.SeriesCursesPresenter;
import com.elratra.trainingroom.module.mine.iview.IHUploadFileView;
import com.elratra.trainingroom.module.mine.model.FeekBackModel;
import com.elratra.trainingroom.module.mine.presenter.HLUpLoadFilePresenter;
import com.elratra.trainingroom.utils.GsonUtils;
import com.elratra.trainingroom.utils.PermissionUtils;
import com.elratra.trainingroom.utils.StringUtils;
import com.elratra.trainingroom.utils.ToastUtils;
import com.elratra.trainingroom.utils.Utils;
import com.elratra.trainingroom.utils.ViewTitleBar;
import com.elratra.trainingroom.utils.glide.GlideUtils;
import com.elratra.trainingroom.utils.glide.PicImageLoader;
import com.elratra.trainingroom.view.GridDecoration;
import com.yancy.gallerypick.config.GalleryConfig;
import com.yancy.gallerypick.config.GalleryPick;
import com.yancy.gallerypick.inter.IHandlerCallBack;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SmallShellVideoActivity extends BaseActivity implements PermissionUtils.PermissionCallback, SeriesCursesInterface, IHUploadFileView {

    /**
     * Storage permissions requested through PermissionUtils when the reply dialog's add-image
     * button is pressed.
     */
    private String[] permissions = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    /**
     * Post id read from the "communityId" extra, 0 when absent; every presenter call and report
     * intent uses it.
     */
    private int communityId;
    /**
     * Sort order sent with each reply-list request: 1 while the ascending button is checked, 2
     * otherwise, as set in initHeadView.
     */
    private int orderType = 1;
    /**
     * Next reply page to load. It is reset to 1 before any reload from the start and goes up only
     * when a non-empty page arrives; seriesCursesSuccess clears datas while it is 1.
     */
    private int pageNo = 1;
    private int pageSize = 10;
    /**
     * Page count derived from total_count in the reply-list response; load-more stops asking once
     * pageNo is greater than this.
     */
    private int maxPager = 1;
    /**
     * Reply filter: null until a filter is chosen, "" for all replies, or the post author's
     * student id.
     */
    private String studentId;
    /**
     * Reply text kept while the images upload, so that fileUpLoadSuccess can send it with the
     * URLs.
     */
    private String commentContent;
    private SmallShellCommentDiolog commentDiolog;
    private GalleryConfig galleryConfig;
    private IHandlerCallBack iHandlerCallBack;
    private CheckBox communityDetailLike;
    /**
     * Replies currently shown; commonAdapter binds rows straight from this list.
     */
    private List<CommunityPostModel> datas = new ArrayList<>();
    /**
     * Local paths of images picked for the reply being written; the dialog, the gallery callback
     * and the gallery config's pathList all read it.
     */
    private List<String> mImageList = new ArrayList<>();
    private View emptyLayout;
    private View headView;
    private View commentEdit;
    private ViewTitleBar titleview;
    private RecyclerView detailsRV;
    private CommonAdapter commonAdapter;
    private HeaderAndFooterWrapper headerAndFooterWrapper;
    private LoadMoreWrapper loadMoreWrapper;
    private SwipeRefreshLayout swiperefreshlayout;
    private SeriesCursesPresenter cursesPresenter;
    /**
     * Post detail, null until the card-post-info response arrives; a successful like changes it in
     * place.
     */
    private CommunityPostModel postModel;
    private HLUpLoadFilePresenter upLoadFilePresenter;
    private Context mContext;

    @Override
    protected void onNewIntent(Intent intent) {
        // Replaces the stored intent so that later getIntent calls see the new one, then reloads
        // the post and the first reply page for the new id. An intent without the extra changes
        // nothing.
        super.onNewIntent(intent);
        setIntent(intent);
        if (intent.hasExtra("communityId")) {
            communityId = getIntent().getIntExtra("communityId", 0);
            pageNo = 1;
            cursesPresenter.getCommunityDetail(communityId);
            refreshData(0);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Keeps the display on while this activity is in front.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);
        // setNavigationBarColor exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.font_000000));
        }
    }

    @Override
    protected void initialize(int layoutResID) {
        // The passed layout id is ignored and this activity's own layout is always used. Both
        // presenters take this activity as context and as callback view, and findView and the
        // click handlers call them.
        super.initialize(R.layout.activity_small_shell_video);
        mContext = this;
        cursesPresenter = new SeriesCursesPresenter(this, this);
        upLoadFilePresenter = new HLUpLoadFilePresenter(this, this);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    protected void findView() {
        setCanFullScereen(true);
        communityId = getIntent().getIntExtra("communityId", 0);
        titleview = findViewById(R.id.recharge_viewtitle);
        titleview.setTitle("互动中心");
        // Back returns result code 10007 before finishing, so the caller can tell how the screen
        // was left.
        titleview.setBackClickListener((view) -> {
            setResult(10007);
            finish();
        });
        titleview.setBottomLineVisibility(View.GONE);
        //设置举报按钮
        TextView titleRightText = titleview.getTitleRightText();
        titleRightText.setText("举报");
        titleRightText.setTextColor(getResources().getColor(R.color.font_666666));
        titleRightText.setBackgroundResource(R.drawable.gray_border_bg_50_c3c3c3);
        titleRightText.setPadding(DensityUtil.dp2px(9), DensityUtil.dp2px(2), DensityUtil.dp2px(9), DensityUtil.dp2px(2));
        // Reports the whole post: replyId 0 and communityType 1. The click does nothing until the
        // post detail has loaded.
        titleRightText.setOnClickListener(v -> {
            if (postModel == null) {
                return;
            }
            Intent intent = new Intent(SmallShellVideoActivity.this, ReportActivity.class);
            intent.putExtra("communityId", postModel.getId());
            intent.putExtra("replyId", 0);
            intent.putExtra("communityType", 1);
            startActivity(intent);
        });
        detailsRV = findViewById(R.id.interaction_details_recycler);
        commentEdit = findViewById(R.id.comment_edit);
        swiperefreshlayout = findViewById(R.id.swiperefreshlayout);
        communityDetailLike = findViewById(R.id.communityDetailLike);
        // Sends a like request only; the count and checked state are redrawn from postModel when
        // the card-post-like-add response succeeds.
        communityDetailLike.setOnClickListener(v -> {
            cursesPresenter.getCommunityLike(communityId);
        });
        commentDiolog = new SmallShellCommentDiolog(this, new SmallShellCommentDiolog.OnSmallShellCommentDiologCallback() {
            @Override
            public void onAddCallback() {

                // Asks for storage permission under request code 10003; onPermissionGranted
                // continues into initPermissions, which checks again and opens the picker.
                PermissionUtils.with(SmallShellVideoActivity.this)
                        .addRequestCode(10003)
                        .permissions(permissions)
                        .rationale("没有相机或存储权限,请授权!")
                        .setOnCancelClickListener(() ->
                                ToastUtils.showToast(SmallShellVideoActivity.this, getResources().getString(R.string.str_permission_tips)))
                        .request();
            }

            @Override
            public void onColseCallback() {
                // Closing throws away the picked images and whatever the dialog holds, so the next
                // reply starts empty.
                mImageList.clear();
                commentDiolog.clearData();
                commentDiolog.dismiss();
            }

            @Override
            public void onRemmoveCallback(int postion) {
                // Removes the picked image at that position and redraws the dialog's thumbnails
                // from the shortened list.
                mImageList.remove(postion);
                commentDiolog.setImageData(mImageList);
            }

            @Override
            public void onPushCallback(String content) {
                // Empty text is refused with a toast. With images, the files are uploaded first
                // and the reply is posted from fileUpLoadSuccess; without images, the reply is
                // posted at once with "" as the picture value.
                if (StringUtils.isEmpty(content)) {
                    ToastUtils.showToast(SmallShellVideoActivity.this, "评论内容不能为空!");
                    return;
                }
                commentContent = content;
                if (mImageList != null && mImageList.size() > 0) {
                    List<File> images = new ArrayList<>();
                    for (int i = 0; i < mImageList.size(); i++) {
                        images.add(new File(mImageList.get(i)));
                    }
                    upLoadFilePresenter.upLoadImage(images);
                } else {
                    cursesPresenter.getPostCommunity(communityId, "", content);
                }
            }

            @Override
            public void onLookOverCallback(int postion) {
                // Previews one picked local image by its path.
                Intent intent = new Intent(mContext, PicActivity.class);
                intent.putExtra("url", mImageList.get(postion));
                startActivity(intent);
            }
        });
        // Back and outside touches do not close the dialog; only onColseCallback or a successful
        // reply dismisses it.
        commentDiolog.setCanceledOnTouchOutside(false);
        commentDiolog.setCancelable(false);

        //编辑评论
        commentEdit.setOnClickListener(v -> {
            commentDiolog.show();
        });
        //图片选择监听
        initGallery();

        // The header is inflated with no parent, so explicit LayoutParams give it full width.
        // emptyLayout sits inside the header, so the empty-state view shows under the post.
        headView = LayoutInflater.from(this).inflate(R.layout.activity_small_shell_video_head, null);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        headView.setLayoutParams(params);
        emptyLayout = headView.findViewById(R.id.emptyLayout);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        manager.setSmoothScrollbarEnabled(true);
        manager.setAutoMeasureEnabled(true);
        detailsRV.setOverScrollMode(View.OVER_SCROLL_NEVER);
        detailsRV.setLayoutManager(manager);

        detailsRV.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Pull-to-refresh is on only while the first child's top is at or below the list
                // top. For example, a first child at top -120 means the list is scrolled down, so
                // refresh is off and a downward drag scrolls the list instead.
                int topRowVerticalPosition =
                        (recyclerView == null || recyclerView.getChildCount() == 0) ? 0 : recyclerView.getChildAt(0).getTop();
                swiperefreshlayout.setEnabled(topRowVerticalPosition >= 0);
            }
        });

        // Binding goes through setConvert with the item taken from datas; convert is left empty
        // because onBindViewHolder is overridden.
        commonAdapter = new CommonAdapter(mContext, R.layout.item_small_shell_video, datas) {
            @Override
            public void onBindViewHolder(ViewHolder holder, int position) {
                setConvert(holder, datas.get(position), position);
            }

            @Override
            protected void convert(ViewHolder viewHolder, Object o, int position) {
            }
        };
        headerAndFooterWrapper = new HeaderAndFooterWrapper(commonAdapter);
        // The wrapper was just created, so the header is added exactly once here.
        if (headerAndFooterWrapper.getHeadersCount() == 0) {
            headerAndFooterWrapper.addHeaderView(headView);
        }
        loadMoreWrapper = new LoadMoreWrapper(headerAndFooterWrapper);
        loadMoreWrapper.setLoadMoreView(R.layout.layout_load_more);
        loadMoreWrapper.setOnLoadMoreListener(new LoadMoreWrapper.OnLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Requests the next page, passing the last loaded reply's id as the lastID cursor.
                // Example: total_count 25 and pageSize 10 give maxPager 3; after three pages
                // pageNo is 4, so the wrapper is told there is no more data.
                if (pageNo <= maxPager) {
                    cursesPresenter.getCommunityCommentList(communityId, datas.get(datas.size() - 1).getId(), pageSize, orderType, studentId);
                } else {
                    loadMoreWrapper.setNoMoreData(pageSize);
                }
            }
        });
        detailsRV.setAdapter(loadMoreWrapper);
        swiperefreshlayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh reloads from the start: page 1 and lastID 0.
                pageNo = 1;
                refreshData(0);
            }
        });


        // The post detail and the first reply page are requested separately; the header is filled
        // only when the detail arrives, through initHeadView.
        cursesPresenter.getCommunityDetail(communityId);
        refreshData(0);
    }

    /**
     * lastID 0 asks for the list from its start; load-more passes the last reply's id instead.
     */
    private void refreshData(int lastID) {
        cursesPresenter.getCommunityCommentList(communityId, lastID, pageSize, orderType, studentId);
    }

    private void setConvert(ViewHolder viewHolder, CommunityPostModel courseModel, int postion) {
        // Fills one reply row: floor number joined to the time, nickname, text, VIP crown, and the
        // avatar, which is loaded only when the reply has one.
        viewHolder.setText(R.id.details_item_time, courseModel.getFloor() + "楼·" + courseModel.getCtime());
        viewHolder.setText(R.id.details_item_user_name, courseModel.getStudent_nickname());
        viewHolder.setText(R.id.details_item_content, courseModel.getContent());
        viewHolder.setImageRes(R.id.userVip, courseModel.getIs_vip() == 1 ? R.mipmap.vip_crown_true : R.mipmap.vip_crown_false);
        ImageView imageView = (ImageView) viewHolder.getView(R.id.details_item_user_image);
        if (!StringUtils.isEmpty(courseModel.getStudent_avatar())) {
            GlideUtils.setHttpImg(mContext, Utils.getHttpStr(courseModel.getStudent_avatar()), imageView, R.mipmap.default_user_icon, 1);
        }
        //举报按钮
        TextView titleRightText = (TextView) viewHolder.getView(R.id.reportBtn);
        // Reports a single reply: communityType 2 with the reply's own id as replyId.
        titleRightText.setOnClickListener((v) -> {
            Intent intent = new Intent(SmallShellVideoActivity.this, ReportActivity.class);
            intent.putExtra("communityId", communityId);
            intent.putExtra("replyId", courseModel.getId());
            intent.putExtra("communityType", 2);
            startActivity(intent);
        });
        RecyclerView imageRecycler = (RecyclerView) viewHolder.getView(R.id.details_item_images);
        // The picture field is a JSON array of URLs; a non-empty list shows as a three-column grid
        // and an empty one hides the grid.
        List<String> imageLists = GsonUtils.jsonToList(courseModel.getPicture(), String.class);
        if (imageLists.size() > 0) {
            imageRecycler.setVisibility(View.VISIBLE);
            GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 3);
            gridLayoutManager.setSmoothScrollbarEnabled(true);
            gridLayoutManager.setAutoMeasureEnabled(true);
            imageRecycler.setLayoutManager(gridLayoutManager);
            // Grid spacing is added only when the list has no decoration yet, so binding a
            // recycled row again does not stack a second one.
            if (imageRecycler.getItemDecorationCount() > 0) {
                if (imageRecycler.getItemDecorationAt(0) == null) {
                    imageRecycler.addItemDecoration(new GridDecoration(3, Utils.dip2px(mContext, 8), Utils.dip2px(mContext, 10)));
                }
            } else {
                imageRecycler.addItemDecoration(new GridDecoration(3, Utils.dip2px(mContext, 8), Utils.dip2px(mContext, 10)));
            }
            imageRecycler.setOverScrollMode(View.OVER_SCROLL_NEVER);
            CommonAdapter dataCommonAdapter = new CommonAdapter(mContext, R.layout.item_community_imageview, imageLists) {
                @Override
                protected void convert(ViewHolder viewHolder, Object item, int postion) {

                }

                @Override
                public void onBindViewHolder(ViewHolder holder, int position) {
                    ImageView imageInfo = (ImageView) holder.getView(R.id.imageView);
                    // Each cell loads its URL through GlideUtils with a default placeholder image.
                    GlideUtils.setHttpImg(mContext, imageLists.get(position), imageInfo, R.mipmap.default_image, 2, 0);
                }
            };
            dataCommonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                    // Opens the full-size viewer with the reply's whole URL list and the tapped
                    // index.
                    Intent intent = new Intent(SmallShellVideoActivity.this, PicActivity.class);
                    intent.putExtra("urlList", (ArrayList<String>) imageLists);
                    intent.putExtra("position", position);
                    startActivity(intent);
                }

                @Override
                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                    return false;
                }
            });
            imageRecycler.setAdapter(dataCommonAdapter);
        } else {
            imageRecycler.setVisibility(View.GONE);
        }
    }


    /**
     * Needs postModel loaded; seriesCursesSuccess calls it after each card-post-info response. It
     * fills the header from the post and wires the sort and filter groups, and a change in either
     * resets pageNo and reloads replies from lastID 0.
     */
    private void initHeadView() {
        //评论排序
        RadioGroup radioGroup = headView.findViewById(R.id.comment_details_sort);
        //按时间顺序
        RadioButton comment_details_asce = headView.findViewById(R.id.comment_details_asce);
        //按时间倒序
        RadioButton comment_details_desc = headView.findViewById(R.id.comment_details_desc);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkid) {
                // The checked button gets the white rounded background and the other loses its
                // background, so only one looks selected.
                if (checkid == R.id.comment_details_asce) {
                    orderType = 1;
                    comment_details_asce.setBackgroundResource(R.drawable.white_fillet_bg);
                    comment_details_desc.setBackground(null);
                } else {
                    orderType = 2;
                    comment_details_desc.setBackgroundResource(R.drawable.white_fillet_bg);
                    comment_details_asce.setBackground(null);
                }
                pageNo = 1;
                cursesPresenter.getCommunityCommentList(communityId, 0, pageSize, orderType, studentId);
            }
        });
        //评论筛选：全部评论或只看发帖人
        RadioGroup radioGroup1 = headView.findViewById(R.id.course_radio_group);
        RadioButton course_outline_btn = headView.findViewById(R.id.course_outline_btn);
        RadioButton course_introduce_btn = headView.findViewById(R.id.course_introduce_btn);
        radioGroup1.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkid) {
                // course_introduce_btn shows all replies (empty studentId); the other button
                // limits the list to the post author's replies.
                if (checkid == R.id.course_introduce_btn) {
                    studentId = "";
                } else {
                    studentId = postModel.getStudent_id();
                }
                pageNo = 1;
                cursesPresenter.getCommunityCommentList(communityId, 0, pageSize, orderType, studentId);

            }
        });
        //设置内容
        ((TextView) headView.findViewById(R.id.comment_details_content)).setText(postModel.getContent());
        //设置标题
        ((TextView) headView.findViewById(R.id.comment_details_title)).setText(postModel.getTitle());
        //头像
        ImageView imageUserHead = headView.findViewById(R.id.Interaction_details_user_image);
        GlideUtils.setHttpImg(mContext, Utils.getHttpStr(postModel.getStudent_avatar()), imageUserHead, R.mipmap.default_user_icon, 1);
        //用户名称
        ((TextView) headView.findViewById(R.id.comment_details_name)).setText(postModel.getStudent_nickname());
        //发帖时间
        ((TextView) headView.findViewById(R.id.comment_details_time)).setText(postModel.getCtime());
        //VIP图标
        ((ImageView) headView.findViewById(R.id.userVip)).setImageResource(postModel.getIs_vip() == 1 ? R.mipmap.vip_crown_true : R.mipmap.vip_crown_false);
        //官方
        ImageView communityTopic = headView.findViewById(R.id.communityTopic);
        //热门
        ImageView communityHot = headView.findViewById(R.id.communityHot);
        //置顶
        ImageView communityTop = headView.findViewById(R.id.communityTop);
        // Each badge is shown only when its flag equals 1.
        communityTopic.setVisibility(postModel.getIs_official() == 1 ? View.VISIBLE : View.GONE);
        communityHot.setVisibility(postModel.getIs_hot() == 1 ? View.VISIBLE : View.GONE);
        communityTop.setVisibility(postModel.getIs_topping() == 1 ? View.VISIBLE : View.GONE);
        //图片
        RecyclerView imageRecycler = headView.findViewById(R.id.comment_details_images);
        imageRecycler.setFocusable(false);
        List<String> imageLists = GsonUtils.jsonToList(postModel.getPicture(), String.class);
        // Unlike reply rows, this also checks the parsed list for null before reading its size.
        if (imageLists != null && imageLists.size() > 0) {
            imageRecycler.setVisibility(View.VISIBLE);
            GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 3);
            gridLayoutManager.setSmoothScrollbarEnabled(true);
            gridLayoutManager.setAutoMeasureEnabled(true);
            imageRecycler.setLayoutManager(gridLayoutManager);
            // Grid spacing is added only when no decoration exists, so rebuilding the header after
            // a new intent does not add another.
            if (imageRecycler.getItemDecorationCount() > 0) {
                if (imageRecycler.getItemDecorationAt(0) == null) {
                    imageRecycler.addItemDecoration(new GridDecoration(3, Utils.dip2px(mContext, 8), Utils.dip2px(mContext, 10)));
                }
            } else {
                imageRecycler.addItemDecoration(new GridDecoration(3, Utils.dip2px(mContext, 8), Utils.dip2px(mContext, 10)));
            }
            imageRecycler.setOverScrollMode(View.OVER_SCROLL_NEVER);
            CommonAdapter dataCommonAdapter = new CommonAdapter(mContext, R.layout.item_community_imageview, imageLists) {
                @Override
                public void onBindViewHolder(ViewHolder holder, int position) {
                    ImageView imageInfo = (ImageView) holder.getView(R.id.imageView);
                    GlideUtils.setHttpImg(mContext, imageLists.get(position), imageInfo, R.mipmap.default_image, 2, 0);
                }

                @Override
                protected void convert(ViewHolder viewHolder, Object item, int postion) {
                }
            };
            dataCommonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                    Intent intent = new Intent(SmallShellVideoActivity.this, PicActivity.class);
                    intent.putExtra("urlList", (ArrayList<String>) imageLists);
                    intent.putExtra("position", position);
                    startActivity(intent);
                }

                @Override
                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                    return false;
                }
            });
            imageRecycler.setAdapter(dataCommonAdapter);
        } else {
            imageRecycler.setVisibility(View.GONE);
        }
        //视频
        View video_layout = headView.findViewById(R.id.interation_center_video_layout);
        setWindowStatusTran();
        // A video is shown as a thumbnail made from its URL; tapping it opens
        // VideoBrowsingActivity with that URL. A post without video hides the block.
        if (!StringUtils.isEmpty(postModel.getVideo())) {
            video_layout.setVisibility(View.VISIBLE);
            video_layout.setFocusable(false);
            ImageView imageVideo = headView.findViewById(R.id.interation_center_video);
            GlideUtils.setVideoImg(this, postModel.getVideo(), imageVideo, R.mipmap.default_image,0);
            video_layout.setOnClickListener(v -> {
                Intent intent = new Intent(mContext, VideoBrowsingActivity.class);
                intent.putExtra("url", postModel.getVideo());
                startActivity(intent);
            });
        } else {
            video_layout.setVisibility(View.GONE);
        }
    }

    //图片选择监听
    private void initGallery() {
        // Only onSuccess changes state: it replaces mImageList with the picker's returned
        // selection and redraws the dialog's thumbnails. The other callbacks only log.
        iHandlerCallBack = new IHandlerCallBack() {
            @Override
            public void onStart() {
                Log.i("ly", "onStart: 开启");
            }

            @Override
            public void onSuccess(List<String> photoList) {
                Log.i("ly", "onSuccess: 返回数据");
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
     * Request code for the system permission request made in requestPermissionsDialog and matched
     * in onRequestPermissionsResult.
     */
    private final int PERMISSIONS_REQUEST_READ_CONTACTS = 8;

    @Override
    public void onPermissionGranted(int requestCode, @NonNull List<String> perms) {
        // Every PermissionUtils grant leads to initPermissions, which rechecks write permission
        // before opening the picker.
        initPermissions();
    }

    @Override
    public void onPermissionDenied(int requestCode, @NonNull List<String> perms) {
        // Denials go to PermissionUtils, which handles the case where the user has chosen not to
        // be asked again.
        PermissionUtils.checkDeniedPermissionsNeverAskAgain(this, getResources().getString(R.string.str_permission_tips),
                perms);
    }

    /**
     * Three outcomes. Not granted with a rationale due: only a toast. Not granted otherwise: an
     * explanation dialog that can start the system request. Granted: the picker config is built
     * and the gallery opens.
     */
    private void initPermissions() {
        int permissionCheck = ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                Toast.makeText(mContext, getResources().getString(R.string.str_permission_tips),
                        Toast.LENGTH_SHORT).show();
            } else {
                requestPermissionsDialog();
            }
        } else {
            //图片选择器
            galleryConfig = new GalleryConfig.Builder()
                    .imageLoader(new PicImageLoader()) // ImageLoader 实现类
                    .iHandlerCallBack(iHandlerCallBack) // 监听器实现类
                    .provider("com.elratra.trainingroom.fileprovider")
                    .pathList(mImageList)
                    .multiSelect(true) // 多选
                    .multiSelect(true, 9) // 多选并限制数量
                    .maxSize(9)
                    .crop(false)
                    .crop(false, 1, 1, 500, 500)
                    .isShowCamera(true) // 显示相机按钮
                    .filePath("/trainingRoom") // 图片存放路径
                    .build();
            GalleryPick.getInstance().setGalleryConfig(galleryConfig).open(this);
        }
    }

    private void requestPermissionsDialog() {
        // Explains why image access is needed. OK dismisses it and asks the system for write
        // permission under code 8; cancel does nothing.
        ToastDialog dia = new ToastDialog(this, "温馨提示",
                "拍摄或读取图片，可以在修改头像、身份认证、论坛交流、反馈问题时使用");
        dia.setTitleBoldText();
        dia.addOkBtn(R.string.chines_ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                ActivityCompat.requestPermissions(SmallShellVideoActivity.this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        PERMISSIONS_REQUEST_READ_CONTACTS);
            }
        });
        dia.addCancelBtn(R.string.chines_no, null);
        dia.show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only code 8 is handled here; the gallery opens when the first result is a grant.
        switch (requestCode) {
            case PERMISSIONS_REQUEST_READ_CONTACTS:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    GalleryPick.getInstance().setGalleryConfig(galleryConfig).open(this);
                }
                break;
        }
    }

    @Override
    public void seriesCursesSuccess(String... value) {
        swiperefreshlayout.setRefreshing(false);
        try {
            if (value.length > 1) {
                JSONObject obj = new JSONObject(value[1]);
                if (value[0] == "edu/zy-app/card/card-post-reply-list") {
                    int total = obj.getInt("total_count");
                    // Ceiling division: total 25 with pageSize 10 gives 2 + 1 = 3; total 20 gives
                    // 2; total 0 gives 0.
                    maxPager = (total / pageSize) + (total % pageSize > 0 ? 1 : 0);
                    //判断评论列表是否为空
                    if (!obj.has("details") || StringUtils.isEmpty(obj.getString("details"))) {
                        // A missing or empty details field clears the list only on page 1, for
                        // example when a filter matches no replies; on a later page the loaded
                        // replies stay.
                        if (pageNo == 1) {
                            datas.clear();
                            loadMoreWrapper.notifyDataSetChanged();
                        }
                    } else {
                        List<CommunityPostModel> list = GsonUtils.jsonToList(obj.getString("details"), CommunityPostModel.class);
                        // Page 1 clears first, so refresh, sort and filter replace the list
                        // instead of adding to it. pageNo goes up only when the page had items.
                        if (pageNo == 1) {
                            datas.clear();
                            loadMoreWrapper.notifyDataSetChanged();
                        }
                        if (list != null && list.size() > 0) {
                            pageNo++;
                            datas.addAll(list);
                            loadMoreWrapper.notifyDataSetChanged();
                        }
                    }
                    // The empty-state view shows exactly when no replies are loaded.
                    emptyLayout.setVisibility(datas.size() > 0 ? View.GONE : View.VISIBLE);
                } else if (value[0] == "edu/zy-app/card/card-post-like-add") {
                    // Toggles the like locally: is_like flips first, then the count moves by the
                    // new value. Example: is_like 0 with like 5 becomes is_like 1 with like 6. The
                    // response body is not read.
                    postModel.setIs_like(postModel.getIs_like() == 0 ? 1 : 0);
                    postModel.setLike(postModel.getIs_like() == 0 ? postModel.getLike() - 1 : postModel.getLike() + 1);
                    setLikeDate();
                } else if (value[0] == "edu/zy-app/card/card-post-info") {
                    if (obj.has("details") && !StringUtils.isEmpty(obj.getString("details"))) {
                        // Replaces the post and redraws both the like control and the whole
                        // header.
                        postModel = GsonUtils.fromJson(obj.getString("details"), CommunityPostModel.class);
                        setLikeDate();
                        initHeadView();
                    }
                } else if (value[0] == "edu/zy-app/card/card-post-reply-add") {
                    // Tells the user the reply awaits review, empties the dialog and picked
                    // images, and reloads replies from page 1.
                    ToastUtils.showToast(this, "回复成功，请等待审核通过", Gravity.CENTER);
                    commentDiolog.dismiss();
                    mImageList.clear();
                    commentDiolog.clearData();
                    pageNo = 1;
                    cursesPresenter.getCommunityCommentList(communityId, 0, pageSize, orderType, studentId);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取失败
     */
    @Override
    public void seriesCursesFail(String msg) {
        // Shows the server message when there is one, stops the spinner, and shows the empty view
        // when no replies are loaded.
        if (!StringUtils.isEmpty(msg)) {
            ToastUtils.showToast(this, msg, Gravity.CENTER);
        }
        swiperefreshlayout.setRefreshing(false);
        emptyLayout.setVisibility(datas.size() > 0 ? View.GONE : View.VISIBLE);
    }

    private void setLikeDate() {
        // Redraws the like count and checked state from postModel, which must already be loaded.
        communityDetailLike.setText(String.valueOf(postModel.getLike()));
        communityDetailLike.setChecked(postModel.getIs_like() == 1);
    }

    @Override
    public void fileUpLoadFail(String msg) {
        // Only a toast; the dialog and picked images stay, so the user can send again.
        ToastUtils.showToast(this, msg);
    }

    @Override
    public void fileUpLoadSuccess(String json) {
        // The details array holds one entry per uploaded file. Their URLs are collected in order,
        // turned into a JSON array string for the picture value, and posted with commentContent. A
        // parse error is printed and no reply is posted.
        try {
            JSONObject obj = new JSONObject(json);
            List<FeekBackModel> imageLists = GsonUtils.jsonToList(obj.optString("details"), FeekBackModel.class);
            List<String> urlLists = new ArrayList<>();
            for (int i = 0; i < imageLists.size(); i++) {
                urlLists.add(imageLists.get(i).getUrl());
            }
            cursesPresenter.getPostCommunity(communityId, GsonUtils.getJsonString(urlLists), commentContent);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
