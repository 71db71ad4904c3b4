/*
 * Collects a practice licence form (real name, licence number and one photo) and submits it
 * through HLCertificationPresenter, which reports back through the IHCertificationView callbacks
 * below. A tap on the empty image slot shows an agreement dialog, then checks storage permissions
 * and opens GalleryPick for a single cropped pick; the chosen path lands in mImageList, and only
 * its first entry is ever read. On submit, a path containing "http" or an image already uploaded
 * goes straight to submitVerified. Otherwise the local file is compressed with Luban and uploaded,
 * and fileUpLoadSuccess then calls submitVerified. A one-value getSuccess opens
 * CompleteCertificationActivity and closes this screen.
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
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.elratra.trainingroom.R;
import com.elratra.trainingroom.baseclass.BaseActivity;
import com.elratra.trainingroom.dialog.PersonProtocalDialog;
import com.elratra.trainingroom.dialog.ToastDialog;
import com.elratra.trainingroom.module.main.activity.PicActivity;
import com.elratra.trainingroom.module.mine.iview.IHCertificationView;
import com.elratra.trainingroom.module.mine.presenter.HLCertificationPresenter;
import com.elratra.trainingroom.module.mine.request.HLPracticeCertificationRequest;
import com.elratra.trainingroom.module.mine.view.ImageDeleteView;
import com.elratra.trainingroom.network.FileUpLoadResponse;
import com.elratra.trainingroom.utils.PermissionUtils;
import com.elratra.trainingroom.utils.StringToast;
import com.elratra.trainingroom.utils.ToastUtils;
import com.elratra.trainingroom.utils.ViewTitleBar;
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
 * 执业证认证
 */
public class PracticeCertificationActivity extends BaseActivity implements PermissionUtils.PermissionCallback, IHCertificationView {

    private Context mContext;
    private ViewTitleBar title_bar;

    private ImageDeleteView mPhotoChooseTv;
    //权限
    private String[] permissions = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private final int PERMISSIONS_REQUEST_READ_CONTACTS = 8;

    /**
     * Index 0 is the photo shown in the slot and sent with the form; the same list is handed to
     * the gallery as its preselected paths.
     */
    private List<String> mImageList;

    private EditText actual_name,license_number;
    private HLCertificationPresenter filePresenter;
    private ToastDialog submitToast;
    /**
     * Set when an upload succeeds and reset to null when a new photo is picked, so a second submit
     * after a failed certification call reuses the uploaded URL instead of uploading again.
     */
    private FileUpLoadResponse loadResponse = null;
    /**
     * Sent as the request id; nothing here assigns it any value but 0.
     */
    private int certificationId = 0;
    private GalleryConfig galleryConfig;
    private IHandlerCallBack iHandlerCallBack;

    /**
     * Used as the request code when opening PicActivity, while onActivityResult compares it
     * against the result code to decide that the photo was deleted.
     */
    public static final int PHOTO_DELETE = 0xc9;

    @Override
    protected void initialize(int layoutResID) {
        super.initialize(R.layout.activity_practice_certification);
        mContext = this;
        filePresenter = new HLCertificationPresenter(this,this);
    }

    @Override
    protected void findView() {
        title_bar = findViewById(R.id.title_bar);
        title_bar.setTitle("执业资格认证");
        title_bar.setBackFinish(this);
        mPhotoChooseTv = findViewById(R.id.practice_certification_image);
        actual_name = (EditText) findViewById(R.id.actual_name);
        license_number =  findViewById(R.id.license_number);
        mImageList = new ArrayList<>();
        mPhotoChooseTv.setOnImageClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty slot starts the pick flow; a filled slot opens mImageList.get(0) full
                // screen, which relies on the slot state and the list staying in step.
                if (!mPhotoChooseTv.isSetImage()) {
                    PersonProtocalDialog personProtocalDialog = new PersonProtocalDialog(PracticeCertificationActivity.this);
                    personProtocalDialog.addOkBtn(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // With permissions already held, initPermissions checks write access
                            // again and opens the gallery; without them the explanatory dialog is
                            // shown first.
                            if (PermissionUtils.hasPermissions(mContext, permissions)) {
                                initPermissions();
                            }else {
                                requestPermissionsDialog();
                            }
                            dialog.dismiss();

                        }
                    });
                    personProtocalDialog.show();

                }else {
                    Intent intent=new Intent(PracticeCertificationActivity.this, PicActivity.class);
                    intent.putExtra("url",mImageList.get(0));
                    startActivityForResult(intent,PHOTO_DELETE);
                }
            }
        });

        mPhotoChooseTv.setDeleteListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPhotoChooseTv.removeImage();
                // The list is cleared together with the view so that the submit check (size <= 0)
                // rejects a form that has no photo.
                mImageList.clear();
            }
        });
        filePresenter.getVerifiedDetail(1);

        // Must run before any pick, because initPermissions puts iHandlerCallBack into the gallery
        // config, and the callback is only created here.
        initGallery();

    }
    private void requestPermissionsDialog() {
        ToastDialog toastDialog = new ToastDialog(PracticeCertificationActivity.this,
               "温馨提示", "拍摄或读取图片，可以在修改头像、身份认证、论坛交流、反馈问题时使用");
        toastDialog.setTitleBoldText();
        toastDialog.addOkBtn(R.string.chines_ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                ActivityCompat.requestPermissions(PracticeCertificationActivity.this, permissions, 10003);
            }
        });
        toastDialog.addCancelBtn(R.string.chines_no, null);
        toastDialog.show();
    }

    //提交审核
    public void onSubmintReviewClick(View view){
        // The checks run in the order name, licence number, photo, and stop at the first gap with
        // its own toast; text is not trimmed, so a field holding only spaces passes.
        if (TextUtils.isEmpty(actual_name.getText().toString())){
            ToastUtils.showToast(mContext,"请填写真实姓名");
            return;
        }
        if (TextUtils.isEmpty(license_number.getText().toString())){
            ToastUtils.showToast(mContext,"请填写执证编号");
            return;
        }
        if (mImageList.size()<=0){
            ToastUtils.showToast(mContext,"请上传执业兽医资格证照");
            return;
        }
        // Example: when the certification call failed after a successful upload, loadResponse is
        // still set, so a second tap resubmits without uploading again; a path containing "http"
        // counts as already remote.
        if (loadResponse!=null||mImageList.get(0).contains("http")){
            submitVerified();
        }else {
            File file = new File(mImageList.get(0));
            // A picked file that no longer exists is reported here rather than passed to the
            // compressor.
            if (!file.exists()) {
                StringToast.alert(mContext, R.string.no_file);
                return;
            }
            // ignoreBy takes kilobytes, so 5*1024 leaves files of about 5 MB or less uncompressed;
            // the upload result then arrives in fileUpLoadSuccess or fileUpLoadFail.
            Luban.with(this)
                    .load(file)
                    .ignoreBy(5*1024)
                    .setCompressListener(new OnCompressListener() {
                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onSuccess(File file) {
                            filePresenter.upLoadImage(file);
                        }

                        @Override
                        public void onError(Throwable e) {
                            ToastUtils.showToast(mContext,"压缩文件失败，请重试");
                        }
                    }).launch();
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
                // The list is replaced rather than appended to, so only one photo is held, and
                // loadResponse is cleared so that the new local file gets uploaded on the next
                // submit.
                mImageList.clear();
                mImageList.addAll(photoList);
                loadResponse = null;
                if (mImageList.size()>0){
                    mPhotoChooseTv.setImageValue(PracticeCertificationActivity.this,mImageList.get(0));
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
    public void onPermissionGranted(int requestCode, List<String> perms) {
        initPermissions();
    }

    @Override
    public void onPermissionDenied(int requestCode, List<String> perms) {
        PermissionUtils.checkDeniedPermissionsNeverAskAgain(PracticeCertificationActivity.this,
                getResources().getString(R.string.str_permission_tips),
                perms);
    }

    private void initPermissions() {
        // Only write access is checked. When it is granted, the gallery opens; otherwise a
        // settings hint is toasted if a rationale should be shown, and if not, the explanatory
        // dialog asks again.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
                PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                Toast.makeText(this, "请在 设置-应用管理 中开启此应用的储存授权。", Toast.LENGTH_SHORT).show();
            } else {
                requestPermissionsDialog();
            }
        } else {
            // multiSelect(true, 1) caps the pick at one image, pathList marks the current choice
            // as selected, and the crop settings give a 1:1 square of 500 by 500.
            galleryConfig = new GalleryConfig.Builder()
                    .imageLoader(new PicImageLoader())
                    .iHandlerCallBack(iHandlerCallBack)
                    .provider("com.elratra.trainingroom.fileprovider")   // provider(必填)
                    .pathList(mImageList)                         // 记录已选的图片
                    .multiSelect(true, 1)                   // 是否多选   默认：false
                    .crop(true, 1, 1, 500, 500)          // 快捷开启裁剪功能，仅当单选 或直接开启相机时有效
                    .isShowCamera(true)                      // 是否现实相机按钮  默认：false
                    .filePath("/trainingRoom")          // 图片存放路径
                    .build();
            GalleryPick.getInstance().setGalleryConfig(galleryConfig).open(this);

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is tested before the request code, so any child activity that returns
        // 0xc9 clears the photo.
        if (resultCode==PHOTO_DELETE){
                mPhotoChooseTv.removeImage();
                mImageList.clear();
        }else {
            // On return with request code 10000, the permission tip is toasted again if the
            // storage permissions are still missing.
            if (requestCode == 10000) {
                if (!PermissionUtils.hasPermissions(mContext, permissions)) {
                    ToastUtils.showToast(mContext, getResources().getString(R.string.str_permission_tips));
                }
            }
        }
    }

    @Override
    public void fileUpLoadFail(String msg) {
        ToastUtils.showToast(this,msg);
    }

    @Override
    public void fileUpLoadSuccess(FileUpLoadResponse fileUpLoadResponse) {
        // Stored before submitVerified runs, because that method reads the uploaded URL whenever
        // the local path has no "http".
        loadResponse = fileUpLoadResponse;
        submitVerified();
    }

    private void submitVerified(){
        HLPracticeCertificationRequest certificationRequest = new HLPracticeCertificationRequest();
       certificationRequest.setId(certificationId);
       certificationRequest.setCert_no(license_number.getText().toString());
       certificationRequest.setName(actual_name.getText().toString());
       // A path containing "http" is sent as it is; any other path is replaced by the uploaded
       // URL, and both shown callers reach this line with loadResponse set in that case.
       certificationRequest.setImg(mImageList.get(0).contains("http")?mImageList.get(0):loadResponse.getImageUrl());
       filePresenter.getPracticeCertification(certificationRequest);
    }

    @Override
    public void getSuccess(String... msg) {
        // The user/auth-practise submit answers with its message alone; the auth/identify-index
        // reply comes with its path as a second value.
        if (msg.length == 1) {
            Intent intent = new Intent(this,CompleteCertificationActivity.class);
            // Passes 100 points and no isReReview extra, so the next screen shows its first-time
            // tip.
            intent.putExtra("integral",100);
            startActivity(intent);
            // Closes the form so that Back does not return to it after a successful submit.
            finish();
        }
    }

    @Override
    public void getFail(String msg) {
        // The presenter's failure message is only toasted; the form keeps its fields and photo, so
        // the user can tap submit again.
        ToastUtils.showToast(this,msg);
    }


}
