/*
 * Drives a task-centre screen that lists articles, filtered by a horizontal row of category tabs
 * and a search keyword, and loaded page by page through ArticleListPresenter, which calls back
 * into updateui or updateuiFail. Search (Enter key), pull-to-refresh, tab selection and the
 * load-more footer all share pageNo, class_Id and the keyword box, and each sends the same
 * four-argument request. updateui advances pageNo after each page and recomputes maxPager, which
 * load-more uses to decide whether to ask again. When a CloudHomeModel extra is present, it also
 * shows customer-service and register buttons; the service dialog's QR image can be saved after a
 * storage-permission request.
 */
package com.elratra.trainingroom.module.firstlesson;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.elratra.trainingroom.R;
import com.elratra.trainingroom.baseclass.BaseActivity;
import com.elratra.trainingroom.baseclass.BaseWebViewActivity;
import com.elratra.trainingroom.baseclass.adapter.base.CommonAdapter;
import com.elratra.trainingroom.baseclass.adapter.base.LoadMoreWrapper;
import com.elratra.trainingroom.baseclass.adapter.base.MultiItemTypeAdapter;
import com.elratra.trainingroom.baseclass.adapter.base.ViewHolder;
import com.elratra.trainingroom.dialog.ToastDialog;
import com.elratra.trainingroom.module.article.entity.ArticleListModel;
import com.elratra.trainingroom.module.article.iview.ArticleListIview;
import com.elratra.trainingroom.module.article.presenter.ArticleListPresenter;
import com.elratra.trainingroom.module.cooperate.model.CooperateChilModel;
import com.elratra.trainingroom.module.cooperate.model.CooperateModel;
import com.elratra.trainingroom.module.firstlesson.model.CloudHomeModel;
import com.elratra.trainingroom.module.mine.model.ArticleClassModel;
import com.elratra.trainingroom.module.xiaoke.SmallShellArticleDetailActivity;
import com.elratra.trainingroom.utils.ActivityNaviUtils;
import com.elratra.trainingroom.utils.FileUtils;
import com.elratra.trainingroom.utils.GlideRoundTransform;
import com.elratra.trainingroom.utils.PermissionUtils;
import com.elratra.trainingroom.utils.StringToast;
import com.elratra.trainingroom.utils.StringUtils;
import com.elratra.trainingroom.utils.Utils;
import com.elratra.trainingroom.utils.ViewTitleBar;
import com.elratra.trainingroom.utils.glide.GlideUtils;
import com.elratra.trainingroom.view.Popview;
import com.elratra.trainingroom.widget.ZhiYueLayoutManager;
import com.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

//任务中心
public class TaskCenterActivity extends BaseActivity implements PermissionUtils.PermissionCallback, ArticleListIview {
    @BindView(R.id.titleview)
    ViewTitleBar titleview;
    @BindView(R.id.examination_list_recycler)
    RecyclerView examinationListRecycler;
    @BindView(R.id.tabflowlayout)
    RecyclerView mFlowLayout;
    @BindView(R.id.swiperefreshlayout)
    SwipeRefreshLayout swiperefreshlayout;
    @BindView(R.id.etKeyword)
    EditText etKeyword;
    @BindView(R.id.ivContactCustomerService)
    ImageView ivContactCustomerService;
    @BindView(R.id.cloudHomeRegisterNow)
    TextView cloudHomeRegisterNow;
    private Context mContext;
    /**
     * Read from the "tid" intent extra in findView.
     */
    private String tid;
    private ArticleListPresenter mCourseListPresenter;
    private ArrayList<ArticleListModel> datas;
    private LoadMoreWrapper loadMoreWrapper;
    private CommonAdapter commonAdapter;
    private CommonAdapter horizontalAdapter;
    /**
     * Requested on long-press of the service dialog; onPermissionGranted saves only when all of
     * these are held.
     */
    private String[] permissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Set each time the service dialog is built, so saveImage can read its drawable; null until
     * then.
     */
    private ImageView imgErCode;
    /**
     * Page to request next: reset to 1 for a new query and incremented in updateui after every
     * successful load.
     */
    private int pageNo = 1;
    private int pageSize = 10;
    /**
     * Page count from the last response; 0 before any response arrives.
     */
    private int maxPager = 0;
    /**
     * Category sent with every request; stays empty when no tab is preselected.
     */
    private String class_Id = "";

    private CooperateModel cooperateModel;

    private CloudHomeModel homeModel;

    @Override
    protected void initialize(int resourceId) {
        super.initialize(R.layout.activity_task_center);
    }


    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the key-down half of Enter triggers a search, so one press sends one request;
        // returning true stops the Enter key from reaching the focused view.
        if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
            hideSoftKeyboard();
            // A new keyword starts from the first page, which makes updateui replace the list
            // instead of appending to it.
            pageNo = 1;
            mCourseListPresenter.ArticleList(pageNo + "", class_Id, pageSize + "", etKeyword.getText().toString());
            return true;
        }
        return super.dispatchKeyEvent(event);
    }


    @Override
    protected void findView() {
        ButterKnife.bind(this);
        mCourseListPresenter = new ArticleListPresenter(this, this);
        mContext = this;
        // May be null; initView then substitutes an empty model.
        cooperateModel = (CooperateModel) getIntent().getSerializableExtra("cooperateModel");
        tid = getIntent().getStringExtra("tid");

        homeModel = (CloudHomeModel) getIntent().getSerializableExtra("CloudHomeModel");
        // The extra that decides whether both cloud-home buttons show; it is also forwarded to the
        // pages opened from list items.
        if (homeModel != null) {
            ivContactCustomerService.setVisibility(View.VISIBLE);
            cloudHomeRegisterNow.setVisibility(View.VISIBLE);
            ivContactCustomerService.setOnClickListener(v -> contactCustomerServiceDialog());
            cloudHomeRegisterNow.setOnClickListener(v -> {
                Intent intent = new Intent(this, BaseWebViewActivity.class);
                intent.putExtra("webUrl", homeModel.getRegistration_url());
                startActivity(intent);
            });
        } else {
            ivContactCustomerService.setVisibility(View.GONE);
            cloudHomeRegisterNow.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initView() {
        // Takes the class_id of the first child flagged as selected, so the first request already
        // uses that tab's category.
        if (cooperateModel != null && cooperateModel.getChildren() != null && cooperateModel.getChildren().size() > 0) {
            for (CooperateChilModel model : cooperateModel.getChildren()) {
                if (model.isSelcted()) {
                    class_Id = model.getClass_id();
                    break;
                }
            }
        } else {
            // A missing model, or one with no children, is replaced by a new model with an empty
            // child list, so getName, the tab adapter and the tab click handler below all have a
            // list to read.
            cooperateModel = new CooperateModel();
            cooperateModel.setChildren(new ArrayList<>());
        }

        titleview.setTitle(cooperateModel.getName());
        titleview.setBackFinish(this);
        swiperefreshlayout.setOnRefreshListener(() -> {
            pageNo = 1;
            mCourseListPresenter.ArticleList(pageNo + "", class_Id, pageSize + "", etKeyword.getText().toString());

        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setSmoothScrollbarEnabled(true);
        linearLayoutManager.setAutoMeasureEnabled(true);
        examinationListRecycler.setLayoutManager(linearLayoutManager);
        datas = new ArrayList<>();
        // convert is left empty and onBindViewHolder is overridden, so every row is bound by
        // setConvert from datas.
        commonAdapter = new CommonAdapter(mContext, R.layout.item_xiaoke_article, datas) {
            @Override
            protected void convert(ViewHolder holder, Object o, int position) {

            }

            @Override
            public void onBindViewHolder(final ViewHolder holder, final int position) {
                setConvert(holder, datas.get(position), position);
            }
        };

        commonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Items with a link open in the web view; the others open the article detail page
                // by id, with request code 2001.
                if (!StringUtils.isEmpty(datas.get(position).getHref())) {
                    Intent intent = new Intent(mContext, BaseWebViewActivity.class);
                    intent.putExtra("webUrl", datas.get(position).getHref());
                    intent.putExtra("CloudHomeModel", homeModel);
                    startActivity(intent);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("id_article", String.valueOf(datas.get(position).getId()));
                    bundle.putSerializable("CloudHomeModel", homeModel);
                    ActivityNaviUtils.forwardReturnData(SmallShellArticleDetailActivity.class, bundle, 2001);
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        // The RecyclerView gets the wrapper, not commonAdapter, so refreshes must be notified on
        // loadMoreWrapper.
        loadMoreWrapper = new LoadMoreWrapper(commonAdapter);
        loadMoreWrapper.setLoadMoreView(R.layout.layout_load_more);
        loadMoreWrapper.setOnLoadMoreListener(new LoadMoreWrapper.OnLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // pageNo has already been advanced past the last loaded page, so with maxPager 3
                // pages 1 to 3 are requested and the footer switches to no-more-data when pageNo
                // reaches 4.
                if (pageNo <= maxPager) {
                    mCourseListPresenter.ArticleList(pageNo + "", class_Id, pageSize + "", etKeyword.getText().toString());
                } else {
                    loadMoreWrapper.setNoMoreData(pageSize);
                }
            }
        });

        examinationListRecycler.setAdapter(loadMoreWrapper);
        // First load, using page 1, the preselected class_Id and the keyword box as it stands.
        mCourseListPresenter.ArticleList(pageNo + "", class_Id, pageSize + "", etKeyword.getText().toString());

        ZhiYueLayoutManager mLayoutManager = new ZhiYueLayoutManager(mContext);
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mFlowLayout.setLayoutManager(mLayoutManager);
        mFlowLayout.setOverScrollMode(View.OVER_SCROLL_NEVER);

        // Backed directly by the children list, so changing selection flags on its items and
        // notifying this adapter redraws the tabs.
        horizontalAdapter = new CommonAdapter(mContext, R.layout.item_worktype_select, cooperateModel.getChildren()) {
            @Override
            protected void convert(ViewHolder holder, Object o, int position) {

            }

            @Override
            public void onBindViewHolder(final ViewHolder holder, final int position) {
                setBindViewHolderData(holder, cooperateModel.getChildren().get(position), position);
            }
        };
        mFlowLayout.setAdapter(horizontalAdapter);
        horizontalAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                moveToMiddle(view);
                // Tapping the tab that is already selected only re-centres it and sends no
                // request.
                if (!cooperateModel.getChildren().get(position).isSelcted()) {
                    pageNo = 1;
                    cooperateModel.getChildren().get(position).setSelcted(true);
                    class_Id = cooperateModel.getChildren().get(position).getClass_id();
                    // Clears the flag on every other tab, so at most one stays selected.
                    for (int i = 0; i < cooperateModel.getChildren().size(); i++) {
                        if (position != i) {
                            if (cooperateModel.getChildren().get(i).isSelcted()) {
                                cooperateModel.getChildren().get(i).setSelcted(false);
                            }
                        }
                    }
                    mCourseListPresenter.ArticleList(pageNo + "", class_Id, pageSize + "", etKeyword.getText().toString());
                    horizontalAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    /**
     * 指定位置居中显示
     */
    public void moveToMiddle(View clkView) {
        // Example: a 200 px item on a 1080 px screen needs its left edge at 540 - 100 = 440; with
        // getLeft 700 the list scrolls 260 px to the right.
        int itemWidth = clkView.getWidth();                   //item 的宽度
        int windowWidth = getResources().getDisplayMetrics().widthPixels;  //屏幕宽度
        int itemRelative = windowWidth / 2 - itemWidth / 2;   //相对于recyclerView中间需要移动的距离
        // Measured inside the RecyclerView but compared with the screen width, so the item lands
        // on the screen centre when the list starts at the screen's left edge.
        int itemLeft = clkView.getLeft();                     //点击时相对于父容器的位置
        int itemDist = itemLeft - itemRelative;               //需要recyclerView移动的距离
        mFlowLayout.scrollBy(itemDist, 0);
    }


    private void setConvert(ViewHolder holder, final ArticleListModel model, int postion) {
        ImageView img = (ImageView) holder.getView(R.id.xioake_article_img);
        // The no_banner image is shown while loading and on failure; the picture is centre-cropped
        // before the rounding transform is applied.
        Glide.with(this)
                .load(model.getPictur())
                .error(R.drawable.no_banner)
                .placeholder(R.drawable.no_banner)
                .dontAnimate()
                .transform(new CenterCrop(), new GlideRoundTransform(this, 5))
                .into(img);
        holder.setText(R.id.xioake_article_title, model.getTitle());
        // The visit count is passed through Utils.getFilterNum before display rather than shown
        // raw.
        holder.setText(R.id.xioake_article_browse_num, Utils.getFilterNum(model.getVisit_num()));
    }


    private void setBindViewHolderData(ViewHolder holder, CooperateChilModel mediacalInfoModel, int positon) {
        TextView content = (TextView) holder.getView(R.id.item_worktype_select);
        content.setText(mediacalInfoModel.getClass_name());

        // Selected tabs use the yellow gradient with white text; all others use the plain
        // background with grey text.
        if (mediacalInfoModel.isSelcted()) {
            content.setBackground(ContextCompat.getDrawable(mContext, R.drawable.background_yellow_gradient_13));
            content.setTextColor(ContextCompat.getColor(mContext, R.color.white));
        } else {
            content.setBackground(ContextCompat.getDrawable(mContext, R.drawable.item_work_type_bg));
            content.setTextColor(ContextCompat.getColor(mContext, R.color.font_666666));
        }
    }

    @Override
    public void onSuccessData(ArticleClassModel articleClassModel) {

    }

    @Override
    public void updateui(List<ArticleListModel> tempdatas, int totalCount) {
        swiperefreshlayout.setRefreshing(false);
        if (pageNo == 1) {
            datas.clear();
        }
        // Rounds up: totalCount 23 with pageSize 10 gives 2 + 1 = 3 pages; totalCount 0 gives 0.
        maxPager = totalCount / pageSize + (totalCount % pageSize > 0 ? 1 : 0);
        datas.addAll(tempdatas);
        // The empty view appears only when the first page comes back empty; a short later page
        // keeps the list visible.
        if (pageNo == 1 && datas.size() == 0) {
            switchDefaultView(0);
        } else {
            hideDefaultView();
        }
        // Advanced here rather than when requesting, so a failed request leaves pageNo unchanged
        // and the next load-more asks for the same page again.
        pageNo++;
        loadMoreWrapper.notifyDataSetChanged();
    }


    @Override
    public void updateuiFail(String message) {
        swiperefreshlayout.setRefreshing(false);
        // Existing items stay on screen after a failed request; the empty view is shown only when
        // nothing has been loaded.
        if (datas.size() == 0) {
            switchDefaultView(0);
        }
        com.elratra.trainingroom.utils.ToastUtils.showToast(this, message + "失败");
    }

    @Override
    public void onFailMessge(String message) {

    }

    /**
     * 联系客服
     */
    private void contactCustomerServiceDialog() {
        ToastDialog toastDialog = new ToastDialog(this);
        View view = getLayoutInflater().inflate(R.layout.dialog_contact_customer_service, null);
        imgErCode = (ImageView) view.findViewById(R.id.img_ercode);

        // Reads the QR code URL from homeModel, which is non-null here because the button that
        // opens this dialog is only wired when homeModel is set.
        GlideUtils.setHttpImg(this, homeModel.getQr_code_url(), imgErCode, R.mipmap.default_image, 2, 0);

        view.findViewById(R.id.closeImage).setOnClickListener((view1) -> toastDialog.dismiss());

        // Long-pressing anywhere in the dialog content asks for the storage permissions under
        // request code 10003; saving happens in the onPermissionGranted callback, not here.
        view.setOnLongClickListener((v) -> {
            PermissionUtils.with(this)
                    .addRequestCode(10003)
                    .permissions(permissions)
                    .rationale("没有相机或存储权限,请授权!")
                    .setOnCancelClickListener(() -> ToastUtils.showToast(this, this.getResources().getString(R.string.str_permission_tips)))
                    .request();

            return true;
        });

        // Fixes the content height at 289 dp converted to pixels.
        view.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, Utils.dip2px(this, 289)));
        toastDialog.addContentView(view);
        toastDialog.setTopHide();
        toastDialog.setContextHide();
        toastDialog.show();
    }

    private void saveImage() {
        // Returns without effect if the service dialog has never been opened.
        if (imgErCode == null) {
            return;
        }
        Popview popview = new Popview(this, false);
        popview.addItem("保存", 17, (view) -> {
            popview.dismiss();
            // Only the "保存" item saves; the second item is given no action.
            Bitmap bitmap = ((BitmapDrawable) imgErCode.getDrawable()).getBitmap();
            if (bitmap != null) {
                FileUtils.saveImageToGallery(this, bitmap);
            } else {
                StringToast.alert(this, "二维码图片获取失败");
            }
        });
        popview.addItem(getString(R.string.chines_no), 34, null);
        popview.show();
    }

    @Override
    public void onPermissionGranted(int requestCode, List<String> perms) {
        // perms may list only part of the request, so all of the permissions array is checked
        // again before saving; the request code is not examined.
        if (PermissionUtils.hasPermissions(this, permissions)) {
            saveImage();
        }
    }

    @Override
    public void onPermissionDenied(int requestCode, List<String> perms) {
        // Delegates the denial to PermissionUtils, passing the shared permission tip text along
        // with the denied permissions.
        PermissionUtils.checkDeniedPermissionsNeverAskAgain(this, this.getResources().getString(R.string.str_permission_tips), perms);
    }
}
