/*
 * Collects feedback text and up to five picked images, then submits them in two network stages.
 * The GalleryPick callback replaces mImageList and redraws thumbnails into three rows. A thumbnail
 * is removed either by its delete icon or through the PicActivity result. On submit the text must
 * be non-empty; with images, Luban compresses each one, and once the compressed count equals the
 * list size the files go to HLUpLoadFilePresenter, whose returned URLs are joined and posted with
 * the text through HLFeekBackPresenter. The mSubmitIng flag and the loading dialog span from the
 * submit tap until a failure callback resets them or success finishes the activity.
 */
package com.elratra.trainingroom.module.mine.info;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.elratra.trainingroom.R;
import com.elratra.trainingroom.baseclass.BaseActivity;
import com.elratra.trainingroom.dialog.ToastDialog;
import com.elratra.trainingroom.helper.PermissionsHeplerOnResultListener;
import com.elratra.trainingroom.module.main.activity.PicActivity;
import com.elratra.trainingroom.module.mine.iview.IHFeedBackView;
import com.elratra.trainingroom.module.mine.iview.IHUploadFileView;
import com.elratra.trainingroom.module.mine.model.FeekBackModel;
import com.elratra.trainingroom.module.mine.presenter.HLFeekBackPresenter;
import com.elratra.trainingroom.module.mine.presenter.HLUpLoadFilePresenter;
import com.elratra.trainingroom.module.mine.request.FeedBackRequest;
import com.elratra.trainingroom.utils.GsonUtils;
import com.elratra.trainingroom.utils.PermissionUtils;
import com.elratra.trainingroom.utils.StringUtils;
import com.elratra.trainingroom.utils.Utils;
import com.elratra.trainingroom.utils.ViewTitleBar;
import com.elratra.trainingroom.utils.glide.PicImageLoader;
import com.elratra.trainingroom.widget.DeleteImageView;
import com.elratra.trainingroom.widget.HLShowInfomationDialog;
import com.utils.ToastUtils;
import com.yancy.gallerypick.config.GalleryConfig;
import com.yancy.gallerypick.config.GalleryPick;
import com.yancy.gallerypick.inter.IHandlerCallBack;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * @ClassName FeedBackActivity
 * @Description 意见反馈
 */
public class FeedBackActivity extends BaseActivity implements View.OnClickListener, PermissionsHeplerOnResultListener,
        PermissionUtils.PermissionCallback, IHFeedBackView, IHUploadFileView {

    /**
     * Add-photo button; loadImage hides it when it lays out the thumbnail at index 4 and shows it
     * again for lower indices.
     */
    private ImageView mPhotoChooseTv;

    /**
     * Compared against resultCode in onActivityResult; PHOTO_DELETE is also the request code used
     * when opening PicActivity.
     */
    public static final int PHOTO_CHOOSE_RESULT = 200;
    public static final int PHOTO_DELETE = 201;
    private ViewTitleBar mViewTitleBar;
    private Context mContext;
    private Activity mActivity;
    /**
     * Thumbnail rows: loadImage puts indices 0 to 3 in the first, 4 to 7 in the second and 8
     * upward in the third.
     */
    private LinearLayout mPhotoContainer, mPhotoContainer2, mPhotoContainer3;
    /**
     * Screen width in pixels, set in initView; each thumbnail is a square one fifth of it, e.g.
     * 1080 px gives 216 px.
     */
    private int mScreenWidth;
    /**
     * Picker callback created in initGallery; it must exist before a GalleryConfig is built,
     * because the builder receives this reference.
     */
    private IHandlerCallBack iHandlerCallBack;


    /**
     * 选择之后的图片路径
     */
    private List<String> mImageList;
    /**
     * 点击的当前图片的位置
     */
    private int currentClick;
    /**
     * Built in initView and rebuilt in initPermissions; onRequestPermissionsResult opens the
     * picker with whichever config was built last.
     */
    private GalleryConfig galleryConfig;
    private HLFeekBackPresenter presenter;
    private AppCompatEditText mContextEdtext;
    private HLUpLoadFilePresenter filePresenter;

    /**
     * Ignores the passed layout id and always uses activity_postmessage; both presenters get this
     * activity as their view.
     */
    @Override
    protected void initialize(int layoutResID) {
        super.initialize(R.layout.activity_postmessage);
        presenter = new HLFeekBackPresenter(this, this);
        filePresenter = new HLUpLoadFilePresenter(this, this);
    }

    @Override
    protected void findView() {
        mActivity = this;
        mContext = this;
        mPhotoChooseTv = (ImageView) findViewById(R.id.postmessage_photo_choose);
        mViewTitleBar = (ViewTitleBar) findViewById(R.id.postmessage_titleview);
        mPhotoContainer = (LinearLayout) findViewById(R.id.photo_container);
        mPhotoContainer2 = (LinearLayout) findViewById(R.id.photo_container2);
        mPhotoContainer3 = (LinearLayout) findViewById(R.id.photo_container3);
        mContextEdtext = (AppCompatEditText) findViewById(R.id.postmessage_contentedtext);
        // initView later replaces this list with a new one before handing it to the gallery
        // config.
        mImageList = new ArrayList<>();
        initGallery();
    }

    /**
     * Only onSuccess changes state; the other picker callbacks just log.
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
                // Clearing first makes the list hold exactly the paths the picker returned, not
                // those plus the previous ones.
                mImageList.clear();
                for (String s : photoList) {
                    Log.i("ly", s);
                    mImageList.add(s);
                }
                loadImage(mImageList);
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
     * Built once in initView; showLoading does nothing while it is still null.
     */
    protected HLShowInfomationDialog loadingDialog = null;

    @Override
    protected void initView() {
        if (loadingDialog == null) {
            loadingDialog = new HLShowInfomationDialog.Builder(this)
                    .setLayoutID(R.layout.network_loading_layout)
                    .setActionCallback(new HLShowInfomationDialog.CustomActionCallback() {
                        @Override
                        public void onLayoutViewCompleted(View customLayoutView) {
                            Utils.startAnimation(customLayoutView);
                        }
                    })
                    .create();
        }
        mImageList = new ArrayList<>();
        // Multi-select capped at five, no cropping, camera tile shown; pathList passes the current
        // list to the picker.
        galleryConfig = new GalleryConfig.Builder()
                .imageLoader(new PicImageLoader())
                .iHandlerCallBack(iHandlerCallBack)
                .provider("com.elratra.trainingroom.fileprovider")
                .pathList(mImageList)
                .multiSelect(true)
                .multiSelect(true, 5)
                .maxSize(5)
                .crop(false)
                .crop(false, 1.0f, 1.0f, 500, 500)
                .isShowCamera(true)
                .filePath("/trainingRoom")
                .build();
        // The right-hand text acts as the submit button; its clicks reach onClick under
        // R.id.tv_right.
        mViewTitleBar.setBackFinish(this);
        mViewTitleBar.setTitle("意见反馈");
        mViewTitleBar.setRightText("提交");
        mViewTitleBar.setRightTextColor(getResources().getColor(R.color.font_72B18B));
        mViewTitleBar.setRightClickedLisener(this);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        mScreenWidth = dm.widthPixels;

        mPhotoChooseTv.setOnClickListener(this);
        // This listener replaces the one set just above, so tapping the add-photo button starts
        // the permission request, not onClick.
        mPhotoChooseTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This activity implements PermissionUtils.PermissionCallback; a grant continues
                // in onPermissionGranted, which calls initPermissions.
                PermissionUtils.with(mActivity)
                        .addRequestCode(10003)
                        .permissions(permissions)
                        .rationale("没有相机或存储权限,请授权!")
                        .setOnCancelClickListener(new PermissionUtils.OnCancelClickListener() {
                            @Override
                            public void cancel() {
                                ToastUtils.showToast(FeedBackActivity.this, getResources().getString(R.string.str_permission_tips));
                            }
                        })
                        .request();
            }
        });
    }

    /**
     * Passed to PermissionUtils.with and to hasPermissions in onActivityResult.
     */
    private String[] permissions = new String[]{};

    @Override
    public void onPermissionGranted(int i, List<String> list) {
        initPermissions();
    }

    @Override
    public void onPermissionDenied(int i, List<String> list) {
        // Hands the denied list and the tip text to the helper for permissions the user blocked
        // from being asked again.
        PermissionUtils.checkDeniedPermissionsNeverAskAgain(this, getResources().getString(R.string.str_permission_tips), list);
    }


    @Override
    public void onPermissionSuccess(String PermissionType) {

    }

    @Override
    public void onPermissionFail(String PermissionType) {

    }

    /**
     * 判断动态权限是否成功
     */
    private void initPermissions() {
        // Opening the gallery needs WRITE_EXTERNAL_STORAGE. When the system wants a rationale,
        // a toast is shown before the request dialog.
        int checkSelfPermission = ContextCompat.checkSelfPermission(mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Both branches end in the same explanation dialog; only the rationale branch adds the
        // toast first.
        if (checkSelfPermission != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                Toast.makeText(mContext, getResources().getString(R.string.str_permission_tips), Toast.LENGTH_SHORT).show();
                requestPermissionsDialog();
            } else {
                requestPermissionsDialog();
            }
        } else {
            // Already granted: rebuilds the config with the current mImageList and opens the
            // picker at once.
            galleryConfig = new GalleryConfig.Builder()
                    .imageLoader(new PicImageLoader())
                    .iHandlerCallBack(iHandlerCallBack)
                    .provider("com.elratra.trainingroom.fileprovider")
                    .pathList(mImageList)
                    .multiSelect(true)
                    .multiSelect(true, 5)
                    .maxSize(5)
                    .crop(false)
                    .crop(false, 1.0f, 1.0f, 500, 500)
                    .isShowCamera(true)
                    .filePath("/trainingRoom")
                    .build();
            GalleryPick.getInstance().setGalleryConfig(galleryConfig).open(this);
        }
    }


    /**
     * 请求存储权限 dialog
     */
    private void requestPermissionsDialog() {
        // Explains the storage use before the system prompt; OK raises the system request with
        // PERMISSIONS_REQUEST_READ_CONTACTS, whose answer arrives in onRequestPermissionsResult.
        ToastDialog dialog = new ToastDialog(this,
                "温馨提示", "拍摄或读取图片，可以在修改头像、身份认证、论坛交流、反馈问题时使用");
        dialog.setTitleBoldText();
        dialog.addOkBtn(R.string.chines_ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                ActivityCompat.requestPermissions(mActivity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        PERMISSIONS_REQUEST_READ_CONTACTS);
            }
        });
        // Cancel passes no listener, so the picker is not opened.
        dialog.addCancelBtn(R.string.chines_no, null);
        dialog.show();
    }

    /**
     * Request code 8, matched in onRequestPermissionsResult.
     */
    private final int PERMISSIONS_REQUEST_READ_CONTACTS = 8;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_right://提交

                // Trimming first means text of only spaces is also rejected.
                if (TextUtils.isEmpty(mContextEdtext.getText().toString().trim())) {
                    ToastUtils.showToast(this, "内容不能为空");
                    return;
                }
                // Guards against a second tap while an upload or post is still in flight.
                if (!mSubmitIng) {
                    showLoadingDialog();
                    mSubmitIng = true;
                    // Compressed files for this submission only; resetting mCompressCount restarts
                    // the count for each tap.
                    final List<File> mSubmitFiles = new ArrayList<>();
                    mCompressCount = 0;
                    if (mImageList.size() > 0) {
                        // ignoreBy(100) sets Luban's size threshold below which a file is passed
                        // through uncompressed.
                        Luban.with(mContext)
                                .load(this.mImageList)
                                .ignoreBy(100)
                                .setCompressListener(new OnCompressListener() {
                                    @Override
                                    public void onStart() {

                                    }

                                    @Override
                                    public void onSuccess(File file) {

                                        // Files are added in completion order; e.g. with three
                                        // images the upload starts on the third onSuccess, when
                                        // mCompressCount reaches 3.
                                        mSubmitFiles.add(file);
                                        mCompressCount++;
                                        if (mCompressCount == mImageList.size()) {
                                            filePresenter.upLoadImage(mSubmitFiles);
                                        }
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        // Resets the flag and the dialog so the user can tap
                                        // submit again.
                                        ToastUtils.showToast("压缩文件失败，请重试");
                                        mSubmitIng = false;
                                        cancelLoadingDialog();
                                    }
                                }).launch();

                    } else {
                        // No images: posts straight away with null, so submitFeekBack leaves
                        // image_list unset.
                        submitFeekBack(null);
                    }
                }

                break;
        }
    }

    /**
     * 压缩计数
     **/
    private int mCompressCount;
    /**
     * True from the submit tap until a failure callback clears it.
     */
    private boolean mSubmitIng = false;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // choseNum records the list size before appending; loadImage starts its loop at that
        // index.
        if (resultCode == PHOTO_CHOOSE_RESULT && data != null) {
            if (!PermissionUtils.hasPermissions(mActivity, permissions)) {
                Toast.makeText(mActivity, "获取相机或存储权限失败", Toast.LENGTH_SHORT).show();
            } else {
                choseNum = mImageList.size();
                mImageList.addAll(data.getStringArrayListExtra("list"));
                loadImage(mImageList);
            }

        } else if (resultCode == PHOTO_DELETE) {
            // PicActivity returned PHOTO_DELETE: removes the image recorded in currentClick.
            removeImageItem();
        } else if (requestCode == 10000 && !PermissionUtils.hasPermissions(mContext, permissions)) {
            ToastUtils.showToast(mContext, getResources().getString(R.string.str_permission_tips));
        }
    }


    /**
     * The bounds check skips removal when currentClick is out of range. Resetting choseNum to 0
     * redraws every remaining image; e.g. four images with index 1 deleted leaves three, drawn at
     * 0 to 2 in the first row.
     */
    public void removeImageItem() {
        if (currentClick < mImageList.size()) {
            mImageList.remove(currentClick);
        }
        mPhotoContainer.removeAllViews();
        mPhotoContainer2.removeAllViews();
        mPhotoContainer3.removeAllViews();
        choseNum = 0;
        loadImage(mImageList);
    }

    /**
     * First index loadImage draws from.
     */
    private int choseNum = 0;


    private void loadImage(List<String> temp) {
        mPhotoContainer.removeAllViews();
        mPhotoContainer2.removeAllViews();
        mPhotoContainer3.removeAllViews();
        if (temp.size() == 0) {
            return;
        }
        // cur and finalI capture this iteration's index, so each listener refers to its own image.
        for (int i = choseNum; i < temp.size(); i++) {
            int cur = i;
            DeleteImageView imageView = new DeleteImageView(this);
            final LinearLayout.LayoutParams cardViewLP = new LinearLayout.LayoutParams(mScreenWidth / 5, mScreenWidth / 5);
            cardViewLP.rightMargin = Utils.dip2px(mContext, 10);
            imageView.setLayoutParams(cardViewLP);
            String url = temp.get(i);
            imageView.setImageValue(this, url);
            int finalI = i;
            imageView.setOnImageClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mContext, PicActivity.class);
                    intent.putExtra("url", url);
                    startActivityForResult(intent, PHOTO_DELETE);
                    // Set after starting PicActivity; read when the PHOTO_DELETE result comes
                    // back.
                    currentClick = finalI;
                }
            });
            imageView.setDeleteListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The delete icon removes the image directly, without opening PicActivity.
                    currentClick = finalI;
                    removeImageItem();
                }
            });
            if (cur >= 0 && cur < 4) {
                mPhotoContainer.addView(imageView);
            } else if (cur >= 4 && cur < 8) {
                mPhotoContainer2.addView(imageView);
            } else if (cur >= 8) {
                mPhotoContainer3.addView(imageView);
            }
            // Returning at index 4 stops the loop, so thumbnails past index 4 are not added.
            if (cur == 4) {
                mPhotoChooseTv.setVisibility(View.GONE);
                return;
            } else {
                mPhotoChooseTv.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Only request code 8 is handled; the picker opens when the first grant result is granted.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == PERMISSIONS_REQUEST_READ_CONTACTS) {
            if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {//grantResults[0] 通常只有一个
                GalleryPick.getInstance().setGalleryConfig(galleryConfig).open(this);
            }
        }
    }


    protected void showLoadingDialog() {
        showLoading(true);
    }

    protected void cancelLoadingDialog() {
        showLoading(false);
    }

    /**
     * false dismisses the dialog only if it is showing.
     */
    private void showLoading(boolean isShow) {
        if (loadingDialog == null) {
            return;
        }

        if (isShow && !loadingDialog.isShowing()) {
            loadingDialog.show();
        } else if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void getSuccess(String... obj) {
        // The feedback post succeeded, so the screen closes.
        finish();
    }

    @Override
    public void getFail(String msg) {
        // The post failed: clears the flag and the dialog so submit can run again.
        ToastUtils.showToast(msg);
        mSubmitIng = false;
        cancelLoadingDialog();
    }

    @Override
    public void fileUpLoadFail(String msg) {
        // Upload failed: same reset as getFail, and the feedback itself is not posted.
        ToastUtils.showToast(msg);
        mSubmitIng = false;
        cancelLoadingDialog();
    }

    /**
     * Reads the details array as FeekBackModel items and joins their URLs with commas, e.g. URLs a
     * and b give "a,b". A parse exception is only printed and nothing is posted.
     */
    @Override
    public void fileUpLoadSuccess(String response) {
        cancelLoadingDialog();
        StringBuilder sb = new StringBuilder();
        try {
            JSONObject jsonObject = new JSONObject(response);
            String details = jsonObject.optString("details");
            List<FeekBackModel> feekBackModels = GsonUtils.jsonToList(details, FeekBackModel.class);

            for (int i = 0; i < feekBackModels.size(); i++) {
                sb.append(feekBackModels.get(i).getUrl());
                if (i < feekBackModels.size() - 1) {
                    sb.append(",");
                }
            }

            submitFeekBack(sb.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 提交意见反馈
     *
     * @param imageUrl
     */
    private void submitFeekBack(String imageUrl) {
        FeedBackRequest feedBackRequest = new FeedBackRequest();
        // Client is fixed to 1; client_version is the Android release and device_model the build
        // model.
        feedBackRequest.setClient(1);
        feedBackRequest.setClient_version(Build.VERSION.RELEASE);
        feedBackRequest.setContent(mContextEdtext.getText().toString().trim());
        feedBackRequest.setDevice_model(Build.MODEL);
        // Skips image_list for null or empty input, which covers the no-image path.
        if (!StringUtils.isEmpty(imageUrl)) {
            feedBackRequest.setImage_list(imageUrl);
        }
        // If the package lookup fails, app_version stays unset but the request is still posted.
        try {
            PackageManager packageManager = getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
            String localVerison = packageInfo.versionName;
            feedBackRequest.setApp_version(localVerison);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        presenter.postFeekBack(feedBackRequest);
    }
}
