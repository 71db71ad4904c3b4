/*
 * Composes a community post with a title, a body and either up to nine images or one video, then
 * publishes it. findView reads the target id from the intent, asks the series presenter for an
 * upload token, and builds the pick menu and the Qiniu upload manager. initView sets up a grid
 * whose list mixes picked file paths with an Integer drawable id that acts as the add button.
 * Picking runs through a permission request into the gallery picker, whose callback refills both
 * lists. Publishing checks the text, then uploads a video to Qiniu, uploads images through the
 * file presenter, or posts directly; a successful upload then calls publishCommunityPost, whose
 * success ends the screen with result 10007.
 */
package com.elratra.trainingroom.module.xiaoke;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.kproduce.roundcorners.util.DensityUtil;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.elratra.trainingroom.R;
import com.elratra.trainingroom.baseclass.BaseActivity;
import com.elratra.trainingroom.baseclass.adapter.base.CommonAdapter;
import com.elratra.trainingroom.baseclass.adapter.base.ViewHolder;
import com.elratra.trainingroom.dialog.LoadingDialog;
import com.elratra.trainingroom.dialog.ToastDialog;
import com.elratra.trainingroom.module.main.activity.PicActivity;
import com.elratra.trainingroom.module.main.iview.SeriesCursesInterface;
import com.elratra.trainingroom.module.main.presenter.SeriesCursesPresenter;
import com.elratra.trainingroom.module.mine.iview.IHUploadFileView;
import com.elratra.trainingroom.module.mine.model.FeekBackModel;
import com.elratra.trainingroom.module.mine.presenter.HLUpLoadFilePresenter;
import com.elratra.trainingroom.network.HLServerRootPath;
import com.elratra.trainingroom.utils.GsonUtils;
import com.elratra.trainingroom.utils.LogUtil;
import com.elratra.trainingroom.utils.PermissionUtils;
import com.elratra.trainingroom.utils.StringUtils;
import com.elratra.trainingroom.utils.ToastUtils;
import com.elratra.trainingroom.utils.Utils;
import com.elratra.trainingroom.utils.ViewTitleBar;
import com.elratra.trainingroom.utils.glide.PicImageLoader;
import com.elratra.trainingroom.view.GridDecoration;
import com.elratra.trainingroom.view.Popview;
import com.elratra.trainingroom.widget.DeleteImageView;
import com.yancy.gallerypick.config.GalleryConfig;
import com.yancy.gallerypick.config.GalleryPick;
import com.yancy.gallerypick.inter.IHandlerCallBack;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PublishCommunityPostActivity extends BaseActivity implements PermissionUtils.PermissionCallback, SeriesCursesInterface, IHUploadFileView {
    @BindView(R.id.title_bar)
    ViewTitleBar titleview;
    @BindView(R.id.commentRV)
    RecyclerView commentRV;
    @BindView(R.id.etTitle)
    EditText etTitle;
    @BindView(R.id.etComment)
    EditText etComment;
    private String[] permissions = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    /**
     * Backing list of the grid: String entries are picked file paths shown as thumbnails, and an
     * Integer entry is the add-image drawable that works as the picker button; path entries sit at
     * the same indexes as in mImageList.
     */
    private List<Object> datas = new ArrayList<>();
    private CommonAdapter commonAdapter;
    private Popview mPopview;
    /**
     * Paths returned by the gallery; also passed as pathList so the picker shows them as already
     * chosen, and read at publish time to build the upload.
     */
    private List<String> mImageList = new ArrayList<>();
    private IHandlerCallBack iHandlerCallBack;
    private GalleryConfig galleryConfig;
    /**
     * Only request code handled in onRequestPermissionsResult; the PermissionUtils request uses
     * 10003 instead.
     */
    private final int PERMISSIONS_REQUEST_READ_CONTACTS = 8;
    Unbinder unbinder;
    private SeriesCursesPresenter cursesPresenter;
    private HLUpLoadFilePresenter upLoadFilePresenter;
    /**
     * Target id from the intent, -1 when the extra is missing, in which case findView closes the
     * screen.
     */
    private int tid;
    private UploadManager uploadManager;
    /**
     * Filled asynchronously by seriesCursesSuccess after getQiNiuToken returns; updateVideo passes
     * it on as it stands.
     */
    private String qiNiuToken;
    private UploadOptions opt;
    private LoadingDialog loadingDialog;
    /**
     * isVideo decides picker mode, thumbnail size, which browser opens and which upload path runs;
     * it goes back to false when the last item is deleted.
     */
    private boolean isVideo = false,isSmallShell = false;

    @Override
    protected void initialize(int layoutResID) {
        super.initialize(R.layout.activity_publish_community_post);
        // Binding follows super.initialize with the fixed layout (the layoutResID argument is
        // ignored), so the @BindView fields are set before findView and initView use them.
        unbinder= ButterKnife.bind(this);
        cursesPresenter = new SeriesCursesPresenter(this,this);
        upLoadFilePresenter = new HLUpLoadFilePresenter(this,this);
    }

    @Override
    protected void findView() {
        titleview.setTitle("发帖");
        titleview.setBackFinish(this);
        titleview.setBottomLineVisibility(View.GONE);

        tid = getIntent().getIntExtra("tid",-1);
        isSmallShell = getIntent().getBooleanExtra("isSmallShell",false);

        TextView tvSave = titleview.getTitleRightText();
        tvSave.setText("发布");
        // Text colour and background follow the isSmallShell extra: purple when true, green
        // otherwise.
        tvSave.setTextColor(getResources().getColor(isSmallShell?R.color.font_3E43BA:R.color.font_72B18B));
        tvSave.setBackgroundResource(isSmallShell?R.drawable.background_purple_40:R.drawable.background_green_40);
        tvSave.setPadding(DensityUtil.dp2px(9),DensityUtil.dp2px(2),DensityUtil.dp2px(9),
                DensityUtil.dp2px(2));
        tvSave.setOnClickListener(v -> onPublishPostClick());

        Log.e("msg","tid==222="+tid);
        // A missing tid stops here, before the token request, the menu and the upload manager are
        // created.
        if(tid<0){
            finish();
            return;
        }

        // The token is requested up front so it is usually stored before the user publishes a
        // video.
        cursesPresenter.getQiNiuToken();

        mPopview = new Popview(this);
        // Each menu item sets isVideo before initPermission so the picker later opens in the
        // matching mode.
        mPopview.addItem("视频", Gravity.CENTER, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isVideo = true;
                mPopview.dismiss();
                initPermission();
            }
        });
        mPopview.addItem("图片", Gravity.CENTER, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopview.dismiss();
                isVideo = false;
                initPermission();
            }
        });
        // Third item carries a null listener and only works as the cancel entry.
        mPopview.addItem(getString(R.string.chines_no), 34, null);
        // The urlConverter sends upload URLs through HLServerRootPath.getQiniuUpUrl instead of the
        // default hosts.
        Configuration configuration = new Configuration.Builder()
                .connectTimeout(10)           // 连接超时
                .zone(FixedZone.zone2)        // 设置上传区域
                .responseTimeout(60)          // 服务器响应超时
                .urlConverter(HLServerRootPath::getQiniuUpUrl)
                .build();
        if (uploadManager == null) {
            uploadManager = new UploadManager(configuration);
        }
        // Options with null params and mime type, CRC checking on, and a progress handler that
        // only logs the percentage.
        opt = new UploadOptions(null,
                null, true, new UpProgressHandler() {
            @Override
            public void progress(String key, double percent) {
                Log.i("qiniutest", "percent:" + percent);
            }
        }, null);
    }

    private void updateVideo(String uploadFilePath) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        // The loading dialog is dismissed as soon as the completion callback runs, whatever the
        // outcome.
        loadingDialog.show();
        File file = new File(uploadFilePath);
        // On an OK response the returned key is appended to the Qiniu domain to form the video
        // URL, which is published with an empty image field; a JSON error is only logged, and a
        // failed response shows a toast.
        uploadManager.put(file, null, qiNiuToken,
                new UpCompletionHandler()
                {public void complete(String key, ResponseInfo respInfo, JSONObject jsonData)
                {loadingDialog.dismiss();
                    long time = System.currentTimeMillis();
                    if (respInfo.isOK())
                    {try
                        {
                            String Key = jsonData.getString("key");
                            String Hash = jsonData.getString("hash");
                            String url = HLServerRootPath.getQiniuDomain() + Key;
                            cursesPresenter.publishCommunityPost(tid,etTitle.getText().toString(),etComment.getText().toString(),"",url);
                        }
                    catch (JSONException e)
                    {
                        LogUtil.e("----------------11111----------------\n上传失败");
                    }
                }
                else
                {
                    LogUtil.e("---------------22222-----------------\n上传失败");
                    ToastUtils.showToast(PublishCommunityPostActivity.this,"视频上传失败！");
                }}
        }, opt);
    }

    private void
    initPermission() {
        // On grant, PermissionUtils calls onPermissionGranted, which goes on to initPermissions;
        // cancelling the rationale only shows a toast.
        PermissionUtils.with(this).addRequestCode(10003).permissions(permissions).rationale("没有相机或存储权限,请授权!").
                setOnCancelClickListener(() -> {
                    ToastUtils.showToast(PublishCommunityPostActivity.this, getResources().getString(R.string.str_permission_tips));
                }).request();
    }

    @Override
    protected void initView() {
        // Three columns with 10dp spacing in both directions.
        GridLayoutManager manager = new GridLayoutManager(this, 3);
        manager.setSmoothScrollbarEnabled(true);
        manager.setAutoMeasureEnabled(true);
        commentRV.setLayoutManager(manager);
        commentRV.addItemDecoration(new GridDecoration(3, Utils.dip2px(this, 10), Utils.dip2px(this, 10)));
        commentRV.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // The list starts with only the add button, so an empty post shows one tappable tile.
        datas.add(R.mipmap.add_image);
        commonAdapter = new CommonAdapter(this, R.layout.item_dialog_smallshell_comment, datas)
        {
            // Left empty because all binding is done in the onBindViewHolder override below.
            protected void convert(ViewHolder holder, Object o, int position) {

            }

            @Override
            public void onBindViewHolder(ViewHolder holder, final int position) {
                DeleteImageView view = (DeleteImageView) holder.getView(R.id.deceleImage);
                // Video tiles are 190dp square and image tiles 98dp, so a single video fills more
                // of the grid.
                view.setLayoutParams(isVideo?new ViewGroup.LayoutParams(DensityUtil.dp2px(190), DensityUtil.dp2px(190)):new ViewGroup.LayoutParams(DensityUtil.dp2px(98), DensityUtil.dp2px(98)));
                view.setImageValue(PublishCommunityPostActivity.this, datas.get(position),isVideo);
                view.setOnImageClickListener((new View.OnClickListener() {
                    public void onClick(View v) {
                        // A String entry opens the matching browser with its path; the Integer add
                        // button instead either reopens the image picker directly when images are
                        // already chosen, or shows the video/image menu.
                        if(datas.get(position) instanceof String){
                            Intent intent;
                            if(isVideo){
                                intent = new Intent(mContext, VideoBrowsingActivity.class);
                            }else {
                                intent = new Intent(mContext, PicActivity.class);
                            }
                            intent.putExtra("url", datas.get(position).toString());
                            startActivity(intent);
                        }else {
                            if (mPopview != null && !mPopview.isShowing()) {
                                if(!isVideo && mImageList.size()>0){
                                    isVideo = false;
                                    initPermission();
                                }else {
                                    mPopview.show();
                                }

                            }
                        }
                    }
                }));
                view.setDeleteListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        // Both lists lose the same index, which depends on path entries staying
                        // aligned. If nothing is left, mode resets to images and the button comes
                        // back; in image mode the button is appended when the last entry is not an
                        // Integer, e.g. nine images with no button, delete one, leaving eight plus
                        // the button.
                        datas.remove(position);
                        mImageList.remove(position);
                        if(datas.size() == 0){
                            isVideo = false;
                            datas.add(R.mipmap.add_image);
                        }else if(!isVideo && !(datas.get(datas.size() - 1) instanceof Integer)){
                            datas.add(R.mipmap.add_image);
                        }
                        commonAdapter.notifyDataSetChanged();
                    }
                });
            }
        };
        commentRV.setAdapter(commonAdapter);
        initGallery();
    }

    public void onPublishPostClick() {
        // Checks run in order and stop at the first failure, e.g. a 151-character title is
        // rejected before the body is looked at.
        if (StringUtils.isEmpty(etTitle.getText().toString())) {
            ToastUtils.showToast(this,"请输入标题!");
            return;
        }
        if (etTitle.getText().toString().length() > 150) {
            ToastUtils.showToast(this,"标题字数不能大于150个字符!");
            return;
        }
        if (StringUtils.isEmpty(etComment.getText().toString())) {
            ToastUtils.showToast(this,"请输入帖子内容!");
            return;
        }
        if (etComment.getText().toString().length() > 2000) {
            ToastUtils.showToast(this,"帖子内容不能超过2000个字符!");
            return;
        }
        // Video mode uploads only the first path; image mode uploads every path in one presenter
        // call, and with no media the post is sent at once with both media fields empty.
        if(mImageList.size()>0){
            if(isVideo){
                updateVideo(mImageList.get(0));
            }else {
                List<File> list = new ArrayList<>();
                for (int x=0;x<mImageList.size();x++) {
                    list.add(new File(mImageList.get(x)));
                }
                upLoadFilePresenter.upLoadImage(list);
            }
        }else {
            cursesPresenter.publishCommunityPost(tid,etTitle.getText().toString(),etComment.getText().toString(),"","");
        }
    }

    private void initGallery() {
        iHandlerCallBack = new IHandlerCallBack() {
            @Override
            public void onStart() {
                Log.i("ly", "onStart: 开启");
            }

            @Override
            public void onSuccess(List<String> photoList) {
                Log.i("ly", "onSuccess: 返回数据");
                // The picker result replaces both lists rather than adding to them, since the
                // previous selection was passed in as pathList.
                mImageList.clear();
                mImageList.addAll(photoList);
                datas.clear();
                datas.addAll(photoList);
                // Video mode adds the button only when nothing came back; image mode adds it while
                // under nine, e.g. picking nine leaves no button and picking eight appends one.
                if(isVideo){
                    if(datas.size()==0){
                        datas.add(R.mipmap.add_image);
                    }
                }else {
                    if (datas.size() < 9) {
                        datas.add(R.mipmap.add_image);
                    }
                }
                commonAdapter.notifyDataSetChanged();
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

    @Override
    public void onPermissionGranted(int requestCode, List<String> perms) {
        initPermissions();
    }

    @Override
    public void onPermissionDenied(int requestCode, List<String> perms) {
        PermissionUtils.checkDeniedPermissionsNeverAskAgain(this, getResources().getString(R.string.str_permission_tips), perms);
    }

    private void initPermissions() {
        // Only WRITE_EXTERNAL_STORAGE is rechecked here; when a rationale is due just a toast is
        // shown, otherwise the explanatory dialog offers to run initPermission again.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                Toast.makeText(this, getResources().getString(R.string.str_permission_tips), Toast.LENGTH_SHORT).show();
            } else {
                requestPermissionsDialog();
            }
        } else {
            // Maximum selection is 1 in video mode and 9 for images, matching the grid's button
            // rule; cropping is off and the camera button is shown.
            galleryConfig = new GalleryConfig.Builder()
                    .imageLoader(new PicImageLoader())    // ImageLoader 加载框架
                    .iHandlerCallBack(iHandlerCallBack)     // 监听接口
                    .provider("com.elratra.trainingroom.fileprovider")   // provider
                    .pathList(mImageList)                         // 记录已选的图片
                    .multiSelect(true)
                    .multiSelect(true, isVideo ? 1 : 9)   // 配置是否多选的同时 配置多选数量
                    .maxSize(isVideo ? 1 : 9)
                    .crop(false)                             // 不开启裁剪
                    .crop(false, 1, 1, 500, 500)             // 配置裁剪功能的参数, 裁剪比例 1:1
                    .isShowCamera(true)                     // 显示相机按钮
                    .filePath("/trainingRoom")          // 图片存放路径
                    .build();
            Log.e("msg","isVideo===2"+isVideo);
            // openVideo and open pick videos or images with the same config, chosen by isVideo.
            if(isVideo){
                GalleryPick.getInstance().setGalleryConfig(galleryConfig).openVideo(PublishCommunityPostActivity.this);
            }else {
                GalleryPick.getInstance().setGalleryConfig(galleryConfig).open(PublishCommunityPostActivity.this);
            }
        }
    }

    private void requestPermissionsDialog() {
        ToastDialog mDialog = new ToastDialog(this, "温馨提示", "拍摄或读取图片，可以在修改头像、身份认证、论坛交流、反馈问题时使用");
        mDialog.setTitleBoldText();
        mDialog.addOkBtn(R.string.chines_ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                initPermission();
            }
        });
        mDialog.addCancelBtn(R.string.chines_no, null);
        mDialog.show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case PERMISSIONS_REQUEST_READ_CONTACTS: {
                // Reuses the galleryConfig last built in initPermissions, and only when the first
                // result is a grant.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Log.e("msg","isVideo===3"+isVideo);
                    if(isVideo){
                        GalleryPick.getInstance().setGalleryConfig(galleryConfig).openVideo(PublishCommunityPostActivity.this);
                    }else {
                        GalleryPick.getInstance().setGalleryConfig(galleryConfig).open(PublishCommunityPostActivity.this);
                    }
                }
            }
        }
    }

    @Override
    public void seriesCursesSuccess(String... value) {
        try {
            // value[0] carries the request path and value[1] the response JSON; responses with
            // fewer than two values are ignored, and any parse error is only printed.
            if (value.length > 1) {
                JSONObject object = new JSONObject(value[1]);
                if (value[0] == "edu/zy-app/qiniu/get-access-token") {
                    // The token is kept only when details is present and non-empty, so an empty
                    // answer leaves any earlier token in place.
                    if (object.has("details") && !StringUtils.isEmpty(object.getString("details"))) {
                        qiNiuToken = object.getString("details");
                    }
                }else if(value[0]=="edu/zy-app/card/card-post-add"){
                    ToastUtils.showToast(PublishCommunityPostActivity.this,"发帖成功，请等待审核通过",Gravity.CENTER);
                    // Result code 10007 tells the caller a post was submitted; the post still
                    // awaits review, as the toast says.
                    setResult(10007);
                    finish();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void seriesCursesFail(String value) {
        // Empty failure messages produce no toast.
        if (!StringUtils.isEmpty(value)) {
            ToastUtils.showToast(PublishCommunityPostActivity.this, value, Gravity.CENTER);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding releases the ButterKnife view references once the screen is destroyed.
        if(unbinder!=null){
            unbinder.unbind();
        }
    }

    @Override
    public void fileUpLoadFail(String msg) {
        ToastUtils.showToast(this, msg);
    }

    @Override
    public void fileUpLoadSuccess(String response) {

        try {
            // details is parsed as a list of FeekBackModel, their URLs are collected in order and
            // sent as a JSON array string in the image field with an empty video field; any
            // exception is only printed, so nothing is published.
            JSONObject obj = new JSONObject(response);
            List<FeekBackModel> models = GsonUtils.jsonToList(obj.optString("details"), FeekBackModel.class);
            List<String> stringList = new ArrayList<>();
            for(int x=0;x<models.size();x++){
                stringList.add(models.get(x).getUrl());
            }

            cursesPresenter.publishCommunityPost(tid,etTitle.getText().toString(),etComment.getText().toString(),GsonUtils.getJsonString(stringList),"");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
