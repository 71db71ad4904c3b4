/*
 * Identity verification screen: it collects a real name, an ID number and photos of the front and
 * reverse of the ID card, then submits them through HLCertificationPresenter. When it is started
 * with a positive "id" extra, it loads the existing record, fills the form, and locks or unlocks
 * editing by approval status. Tapping an empty photo slot opens a consent dialog, checks storage
 * permission and opens the gallery picker. Tapping a filled slot opens a PicActivity preview whose
 * result can delete the photo; isFront records which side is being handled. On submit, local
 * photos are compressed and uploaded one at a time (index 1 front, 2 reverse), the returned URLs
 * collect in verifiedModel, and the request is sent once both are set.
 */
package com.elratra.trainingroom.module.mine.certification;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.elratra.trainingroom.R;
import com.elratra.trainingroom.baseclass.BaseActivity;
import com.elratra.trainingroom.dialog.PersonProtocalDialog;
import com.elratra.trainingroom.dialog.ToastDialog;
import com.elratra.trainingroom.module.main.activity.PicActivity;
import com.elratra.trainingroom.module.mine.iview.IHCertificationView;
import com.elratra.trainingroom.module.mine.model.VerifiedModel;
import com.elratra.trainingroom.module.mine.presenter.HLCertificationPresenter;
import com.elratra.trainingroom.module.mine.request.HLVerifiedRequest;
import com.elratra.trainingroom.module.mine.view.ImageDeleteView;
import com.elratra.trainingroom.network.FileUpLoadResponse;
import com.elratra.trainingroom.utils.GsonUtils;
import com.elratra.trainingroom.utils.LogUtil;
import com.elratra.trainingroom.utils.PermissionUtils;
import com.elratra.trainingroom.utils.StringUtils;
import com.elratra.trainingroom.utils.ToastUtils;
import com.elratra.trainingroom.utils.glide.PicImageLoader;
import com.yancy.gallerypick.config.GalleryConfig;
import com.yancy.gallerypick.config.GalleryPick;
import com.yancy.gallerypick.inter.IHandlerCallBack;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * Acts as the presenter's view: upload results arrive in fileUpLoadSuccess/fileUpLoadFail, and
 * other replies arrive in getSuccess/getFail keyed by endpoint string.
 */
public class VerifiedActivity extends BaseActivity implements PermissionUtils.PermissionCallback,IHCertificationView{

    /**
     * Storage permissions checked before opening the gallery and requested in
     * requestPermissionsDialog.
     */
    private String[] permissions = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private Context mContext;
    private GalleryConfig galleryConfig;
    private IHandlerCallBack iHandlerCallBack;

    /**
     * Set by each photo tap and read later by the gallery callback, the picker's pathList and the
     * preview request, so all three act on the same side.
     */
    private boolean isFront = true;
    private ToastDialog submitToast;
    private final int PERMISSIONS_REQUEST_READ_CONTACTS = 8;

    private ImageDeleteView id_card_front,id_card_reverse;
    /**
     * Each list holds at most the first chosen photo as a local path, or a server URL when a
     * record was loaded; an empty list means no photo for that side.
     */
    private List<String> mFrontList = new ArrayList<>();
    private List<String> mReverseList = new ArrayList<>();
    private EditText actual_name,identity_number;
    /**
     * When true, an already approved record (status "1") stays editable so it can be submitted
     * again.
     */
    private boolean isReReview = false;
    /**
     * Collects the uploaded image URLs (img_a front, img_b reverse); replaced by the server record
     * on load, so the loaded URLs are reused if a side is not re-uploaded.
     */
    private VerifiedModel verifiedModel = new VerifiedModel();
    private HLCertificationPresenter filePresenter;

    /**
     * Used as the preview request code for the front, and also as the result code PicActivity
     * returns to signal deletion.
     */
    public static final int FRONT_PHOTO_DELETE = 201;
    public static final int REVERSE_PHOTO_DELETE = 202;
    @Override
    protected void initialize(int layoutResID) {
        // The passed layout id is not used; this screen always inflates activity_verified.
        super.initialize(R.layout.activity_verified);
        mContext = this;
        // The presenter gets this activity as both context and view, so its results come back
        // through the IHCertificationView methods below.
        filePresenter = new HLCertificationPresenter(this,this);
    }

    @Override
    protected void findView() {
        // Read before the detail request, because getSuccess uses it to decide whether an approved
        // record stays editable.
        isReReview = getIntent().getBooleanExtra("isReReview",false);
        findViewById(R.id.title_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        id_card_front = findViewById(R.id.id_card_front);
        id_card_reverse = findViewById(R.id.id_card_reverse);
        actual_name = findViewById(R.id.actual_name);
        identity_number = findViewById(R.id.identity_number);

        id_card_front.setImageValue(R.mipmap.identity_positive_icon);
        id_card_reverse.setImageValue(R.mipmap.identity_reverse_icon);
        id_card_front.setOnImageClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isFront must be set before imageOnClick, since the picker and preview both
                // branch on it.
                isFront = true;
                imageOnClick(id_card_front);
            }
        });
        id_card_reverse.setOnImageClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isFront = false;
                imageOnClick(id_card_reverse);
            }
        });

        id_card_front.setDeleteListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the list as well as the view makes submit validation treat this side as
                // missing.
                id_card_front.removeImage();
                mFrontList.clear();
            }
        });
        id_card_reverse.setDeleteListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                id_card_reverse.removeImage();
                mReverseList.clear();
            }
        });
        // The callback must exist before initPermissions builds the gallery config, which needs
        // it.
        initGallery();
        int id = getIntent().getIntExtra("id",0);
        // An id of 0 (the default) means a new submission, so the form stays empty and editable.
        if (id>0){
            filePresenter.getVerifiedDetail(id);
        }
    }


    public void onSubmintReviewClick(View v){
        // Checks run in order and only the first failure is shown; the confirm dialog opens only
        // when name, number and both photos are present.
        if (TextUtils.isEmpty(actual_name.getText().toString())){
            ToastUtils.showToast(mContext,"请填写真实姓名");
        }else if (TextUtils.isEmpty(identity_number.getText().toString())){
            ToastUtils.showToast(mContext,"请填写身份证号");
        }else if (mFrontList.size()<=0){
            ToastUtils.showToast(mContext,"请上传身份证正面");
        }else if (mReverseList.size()<=0){
            ToastUtils.showToast(mContext,"请上传身份证反面");
        }else {
            showSubmitToast();
        }
    }
    private void showSubmitToast(){
        // Built once and reused; the OK handler reads the lists at click time, so it always sees
        // the current photos.
        if (submitToast==null){
            submitToast = new ToastDialog(mContext);
            submitToast.setTitleString(getString(R.string.common_tips_context));
            submitToast.setMessage(getString(R.string.verifie_submit_title));
            submitToast.addCancelBtn("取消",null);
            submitToast.addOkBtn("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                    // Entries containing "http" are server URLs that are already uploaded, so with
                    // both remote the request is sent straight from verifiedModel. Otherwise the
                    // upload chain starts with the front if it is an existing local file, else
                    // with the reverse. For example, a remote front and a local reverse skip to
                    // compressJPG(reverse, 2).
                    if (mFrontList.get(0).contains("http")&&mReverseList.get(0).contains("http")) {
                        submitVerified();
                    }else {
                        if (checkFile(mFrontList.get(0))) {
                            compressJPG(mFrontList.get(0), 1);
                        }else if (checkFile(mReverseList.get(0))){
                            compressJPG(mReverseList.get(0), 2);
                        }
                    }
                }
            });
        }
        submitToast.show();
    }

    private void compressJPG(String imageUrl,int index){
        // Luban reads the ignoreBy threshold (5*1024) in kilobytes, so images under it are passed
        // through without compression.
        Luban.with(mContext)
                .load(imageUrl)
                .ignoreBy(5*1024)
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                        // 压缩开始前调用，可以在方法内启动 loading UI
                        LogUtil.e("开始压缩图片");
                    }

                    @Override
                    public void onSuccess(File cFile) {
                        // 压缩成功后调用，返回压缩后的图片文件
                        filePresenter.upLoadImage(cFile,index);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // 当压缩过程出现问题时调用
                        ToastUtils.showToast(mContext,"压缩文件失败，请重试");
                    }
                }).launch();    //启动压缩

    }

    private boolean checkFile(String path) {
        // Remote URLs return false without a toast; a local path only returns false, with the
        // no_file toast, when the file is missing.
        if (path.contains("http")){
            return false;
        }
        File file = new File(path);
        if (file.exists()) {
            return true;
        }
        toastMsg(R.string.no_file);
        return false;
    }


    public void imageOnClick(final ImageDeleteView view){
        // Empty slot: consent dialog, then permission check or request, then gallery. Filled slot:
        // full-screen preview.
        if (!view.isSetImage()) {
            PersonProtocalDialog dialog = new PersonProtocalDialog(this);
            dialog.addOkBtn(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    // With permissions already held, initPermissions opens the gallery directly;
                    // otherwise the explanation dialog leads to the system request.
                    if (PermissionUtils.hasPermissions(mContext, permissions)) {
                        initPermissions();
                    } else {
                        requestPermissionsDialog();
                    }
                    dialogInterface.dismiss();
                }
            });
            dialog.show();
        }else {
            Intent intent = new Intent(mContext, PicActivity.class);
            // The preview gets the stored path or URL of the active side, and the request code
            // tells onActivityResult which side to clear.
            intent.putExtra("url",isFront?mFrontList.get(0):mReverseList.get(0));
            startActivityForResult(intent,isFront?FRONT_PHOTO_DELETE:REVERSE_PHOTO_DELETE);
        }
    }

    private void requestPermissionsDialog() {
        ToastDialog dialog = new ToastDialog(this,"温馨提示","拍摄或读取图片，可以在修改头像、身份认证、论坛交流、反馈问题时使用");
        dialog.setTitleBoldText();
        dialog.addOkBtn(R.string.chines_ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                ActivityCompat.requestPermissions(VerifiedActivity.this, permissions, 10003);
            }
        });
        dialog.addCancelBtn(R.string.chines_no,null);
        dialog.show();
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
                if (isFront){
                    mFrontList.clear();
                    mFrontList.addAll(photoList);
                    if (mFrontList.size()>0){
                        id_card_front.setImageValue(mContext,mFrontList.get(0));
                    }
                }else {
                    mReverseList.clear();
                    mReverseList.addAll(photoList);
                    if (mReverseList.size()>0){
                        id_card_reverse.setImageValue(mContext,mReverseList.get(0));
                    }
                }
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
    public void onPermissionGranted(int requestCode, @NonNull List<String> perms) {
        // After a grant, initPermissions rechecks the write permission and opens the gallery.
        initPermissions();
    }

    @Override
    public void onPermissionDenied(int requestCode, @NonNull List<String> perms) {
        // PermissionUtils handles denial, including the never-ask-again case, showing the
        // permission tips text.
        PermissionUtils.checkDeniedPermissionsNeverAskAgain(this, getResources().getString(R.string.str_permission_tips),
                perms);
    }
    private void initPermissions(){

        // Should we show an explanation?
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // When a rationale is due, only a toast is shown and the user has to tap the photo
            // again; otherwise the explanation dialog requests permission.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                Toast.makeText(this,getResources().getString(R.string.str_permission_tips),Toast.LENGTH_SHORT).show();
            } else {
                requestPermissionsDialog();
            }
        }else {
            galleryConfig = new GalleryConfig.Builder()
                    .imageLoader(new PicImageLoader())    // ImageLoader 加载框架（必填）
                    .iHandlerCallBack(iHandlerCallBack)     // 监听接口（必填）
                    .provider("com.elratra.trainingroom.fileprovider")   // provider(必填)
                    .pathList(isFront?mFrontList:mReverseList)                         // 记录已选的图片
                    .multiSelect(true,1)                      // 是否多选   默认：false
                    .crop(true,1,1,500,500)                   // 快捷开启裁剪功能，仅当单选 或直接开启相机时有效
                    .isShowCamera(true)                      // 是否现实相机按钮  默认：false
                    .filePath("/trainingRoom")             // 图片存放路径
                    .build();
            // The GalleryPick singleton gets a fresh config on each open, so the callback and
            // pathList always match the side being edited.
            GalleryPick.getInstance().setGalleryConfig(galleryConfig).open(this);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // PicActivity returns 201 to request deletion for either side; on a match, both the view
        // and the list for that side are cleared.
        if (requestCode==FRONT_PHOTO_DELETE&&resultCode==FRONT_PHOTO_DELETE){
            id_card_front.removeImage();
            mFrontList.clear();
        }else if (requestCode==REVERSE_PHOTO_DELETE&&resultCode==FRONT_PHOTO_DELETE){
            id_card_reverse.removeImage();
            mReverseList.clear();
        } else if (requestCode == 10000) {
            if (!PermissionUtils.hasPermissions(mContext, permissions)) {
                ToastUtils.showToast(mContext, getResources().getString(R.string.str_permission_tips));
            }
        }
    }

    @Override
    public void fileUpLoadFail(String error){
        toastMsg(error);
    }

    @Override
    public void fileUpLoadSuccess(FileUpLoadResponse response) {
        if (response!=null){
            // After the front URL is stored, a local reverse file is uploaded next and the method
            // returns to wait for that callback. A remote reverse falls through to the check
            // below.
            if (response.getIndex()==1){
                verifiedModel.setImg_a(response.getImageUrl());
                if (checkFile(mReverseList.get(0))) {
                    compressJPG(mReverseList.get(0), 2);
                    return;
                }
            }else if (response.getIndex()==2){
                verifiedModel.setImg_b(response.getImageUrl());
            }
            // Submits only when both URLs are set; one of them may come from the loaded record
            // rather than this upload.
            if (!TextUtils.isEmpty(verifiedModel.getImg_a())&&!TextUtils.isEmpty(verifiedModel.getImg_b())){
                submitVerified();
            }
        }
    }

    private void submitVerified(){
        // Name and number are read from the fields at send time; the images are the server URLs in
        // verifiedModel, never the local paths.
        HLVerifiedRequest request  = new HLVerifiedRequest();
        request.setNo(identity_number.getText().toString());
        request.setName(actual_name.getText().toString());
        request.setImg_a(verifiedModel.getImg_a());
        request.setImg_b(verifiedModel.getImg_b());
        filePresenter.getVerified(request);
    }

    @Override
    public void getSuccess(String... data) {
        // data[0] is the JSON body and data[1] the endpoint; replies with fewer than two elements
        // are ignored.
        if (data.length>1){
            switch (data[1]){
                case "auth/identify-index":
                    // The loaded record replaces verifiedModel, so its img_a/img_b are reused on
                    // resubmission. Its URLs are appended to the lists, which lets the "http"
                    // check skip re-uploading them.
                    verifiedModel = GsonUtils.fromJson(data[0],VerifiedModel.class);
                    if (verifiedModel==null) return;
                    mFrontList.add(verifiedModel.getImg_a());
                    mReverseList.add(verifiedModel.getImg_b());
                    actual_name.setText(verifiedModel.getName());
                    identity_number.setText(verifiedModel.getNo());
                    id_card_front.setImageValue(mContext,verifiedModel.getImg_a());
                    id_card_reverse.setImageValue(mContext,verifiedModel.getImg_b());
                    TextView tv_1 = findViewById(R.id.tv_1);
                    tv_1.setVisibility(View.VISIBLE);
                    // Status "2" shows red with the failure icon and verified_tips, "1" green with
                    // the completed text and icon, "0" orange with the review text, and any other
                    // value orange with verified_tips. Icons are drawn at 13x13.
                    tv_1.setTextColor(getResources().getColor(verifiedModel.getApproval_status().equals("2")?R.color.font_FF3A3A:verifiedModel.getApproval_status().equals("1")?R.color.font_72B18B:R.color.font_fc9402));
                    tv_1.setText(StringUtils.setTextLeftIcon(this,getResources().getString(verifiedModel.getApproval_status().equals("0")?R.string.Information_review_tips:verifiedModel.getApproval_status().equals("1")?R.string.verified_completed_tips:R.string.verified_tips),verifiedModel.getApproval_status().equals("2")? R.mipmap.audit_failure_icon:verifiedModel.getApproval_status().equals("1")?R.mipmap.complete_icon:R.mipmap.message_notification_icon,13,13));

                    // Editable, with the submit button shown, when status is "2" (rejected) or
                    // when it is "1" and isReReview is set. For example, status "0" (under review)
                    // leaves the form read-only and hides submit.
                    if (verifiedModel.getApproval_status().equals("2")||(verifiedModel.getApproval_status().equals("1")&&isReReview)){
                        findViewById(R.id.certification_submint).setVisibility(View.VISIBLE);
                        id_card_front.setViewEnabled(true);
                        id_card_reverse.setViewEnabled(true);
                        actual_name.setFocusable(true);
                        actual_name.setFocusableInTouchMode(true);

                        identity_number.setFocusable(true);
                        identity_number.setFocusableInTouchMode(true);

                    }else {
                        findViewById(R.id.certification_submint).setVisibility(View.GONE);
                        id_card_front.setViewEnabled(false);
                        id_card_reverse.setViewEnabled(false);
                        actual_name.setFocusable(false);
                        actual_name.setFocusableInTouchMode(false);

                        identity_number.setFocusable(false);
                        identity_number.setFocusableInTouchMode(false);
                    }
                    break;
                case "auth/identify-create"://创建
                    // A successful creation opens CompleteCertificationActivity with integral 100
                    // and closes this screen.
                    Intent intent = new Intent(this,CompleteCertificationActivity.class);
                    intent.putExtra("integral",100);
                    startActivity(intent);
                    finish();
                    break;
            }
        }

    }

    @Override
    public void getFail(String msg) {
        // Failures from both detail loading and submission are shown as a toast, with no retry.
        ToastUtils.showToast(this,msg);
    }
}
