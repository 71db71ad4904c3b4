package com.elratra.trainingroom.module.course.activity;
import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import cn.sharesdk.framework.PlatformActionListener;
import com.permissionx.guolindev.PermissionX;
import com.permissionx.guolindev.callback.RequestCallback;
import com.elratra.trainingroom.R;
import com.elratra.trainingroom.baseclass.BaseActivity;
import com.elratra.trainingroom.dialog.VipDrainageDialog;
import com.elratra.trainingroom.helper.UserHelper;
import com.elratra.trainingroom.module.course.entity.ConductionEntity;
import com.elratra.trainingroom.module.course.entity.UnlockDataEntity;
import com.elratra.trainingroom.module.course.iview.IHFragmentCourseDeatilsView;
import com.elratra.trainingroom.module.course.iview.IHTrainRoomDeatilsView;
import com.elratra.trainingroom.module.main.iview.SeriesCursesInterface;
import com.elratra.trainingroom.module.main.presenter.SeriesCursesPresenter;
import com.elratra.trainingroom.module.mine.iview.SetMyCertUserNameIface;
import com.elratra.trainingroom.module.mine.model.PosteModel;
import com.elratra.trainingroom.module.mine.util.ImageSaveUtil;
import com.elratra.trainingroom.network.course.response.CourseJoinUser;
import com.elratra.trainingroom.network.message.response.ActivitiesComentResponse;
import com.elratra.trainingroom.share.ShareTypeManager;
import com.elratra.trainingroom.utils.PermissionUtils;
import com.elratra.trainingroom.utils.ToastUtils;
import com.elratra.trainingroom.utils.ZXingCodeUtil;
import com.elratra.trainingroom.utils.glide.GlideUtils;
import com.elratra.trainingroom.view.SharePopWindow;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import java.util.List;
import org.json.JSONException;

/**
 * 视频
 */
public class VideoCourseActivity extends BaseActivity implements View.OnClickListener, IHTrainRoomDeatilsView,
        PermissionUtils.PermissionCallback, PlatformActionListener, IHFragmentCourseDeatilsView, SeriesCursesInterface, SetMyCertUserNameIface {
    private Context mContext;
    private SharePopWindow sharePopWindow;
    private VipDrainageDialog mVipDrainageDialog;
    private ConductionEntity mConductionEntity;
    private UnlockDataEntity mUnlockDataEntity;
    private ShareTypeManager shareTypeManager = new ShareTypeManager(this);
    private TextView txvRefund;
    private SeriesCursesPresenter presenter;
    private int curLessonId;
    private String[] permissions = {"android.permission.ACCESS_NETWORK_STATE"};

    public void getVisitCourseSuccess() {

    }

    public void getVisitCourseFail() {

    }

    public void getJoinCountSuccess(CourseJoinUser model) {

    }

    public void postMessageSuccess(ActivitiesComentResponse data) {

    }

    /**
     * 动态申请权限
     *
     * @param dialog
     * @param view
     */
    private void initPermission(Dialog dialog, View view) {
        // Runtime permissions exist only from API 23. On older versions storage access is granted
        // at install, so the image is saved straight away.
        if (Build.VERSION.SDK_INT >= 23) {
            isPermissionCallBackFlag = false;
            PermissionX.init(VideoCourseActivity.this).permissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE).request(new RequestCallback() {
                @Override
                public void onResult(boolean allGranted, @NonNull List<String> grantedList, @NonNull List<String> deniedList) {
                    if (allGranted) {
                        ImageSaveUtil.layoutToBitmap(dialog, view, VideoCourseActivity.this);
                    } else {
                        ToastUtils.showToast(mContext, mContext.getResources().getString(R.string.h5_str_permission_tips));
                    }
                }
            });
        } else {
            ImageSaveUtil.layoutToBitmap(dialog, view, VideoCourseActivity.this);
        }
    }

    /**
     * 显示Vip引流弹窗
     */
    private void showVipDrainageDialog() {
        // A conduction code id of 0 means there is nothing to show.
        if (null != mConductionEntity && 0 != mConductionEntity.getConduction_code_id()) {
            // The dialog is built once and reused, so it keeps the id, words and QR code from the
            // first time it was shown.
            if (mVipDrainageDialog == null) {
                mVipDrainageDialog = new VipDrainageDialog(VideoCourseActivity.this, mConductionEntity.getConduction_code_id(), mConductionEntity.getConduct_words(), mConductionEntity.getQr_code(), VideoCourseActivity.this);
            }
            // The isShowing check keeps repeated calls from showing the dialog twice.
            if (!mVipDrainageDialog.isShowing()) {
                mVipDrainageDialog.show();
            }
        }
    }

    @Override
    public void setUserNameSuccess() {

    }

    /**
     * 请求动态申请权限
     *
     * @param urlStr
     * @param codeStr
     * @param name
     */
    private void initSharePermission(final String urlStr, final String codeStr, final String name) {
        // Same API 23 check as initPermission. A denied storage permission ends in a toast and no
        // image is generated.
        if (Build.VERSION.SDK_INT >= 23) {
            isPermissionCallBackFlag = false;
            PermissionX.init(VideoCourseActivity.this).permissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE).request(new RequestCallback() {
                @Override
                public void onResult(boolean allGranted, @NonNull List<String> grantedList, @NonNull List<String> deniedList) {
                    if (allGranted) {
                        shareBitmap(urlStr, codeStr, name);
                    } else {
                        ToastUtils.showToast(mContext, mContext.getResources().getString(R.string.h5_str_permission_tips));
                    }
                }
            });
        } else {
            shareBitmap(urlStr, codeStr, name);
        }

    }

    /**
     * 分享bitmap
     *
     * @param urlStr
     * @param codeStr
     * @param name
     */
    private void shareBitmap(final String urlStr, final String codeStr, final String name) {
        // Both the avatar URL and the QR content are required. Without either, the user gets a
        // toast and no image work starts.
        if (!TextUtils.isEmpty(urlStr) && !TextUtils.isEmpty(codeStr)) {
            final View codeContain = View.inflate(this, R.layout.layout_share_img, null);
            TextView txvName = codeContain.findViewById(R.id.txv_user_name);
            TextView txvHint = codeContain.findViewById(R.id.txv_hint);
            // The user name is filled in only when user info exists; otherwise the layout's own
            // text stays.
            if (UserHelper.getInstance().getUserInfo() != null) {
                if (null != txvName) {
                    txvName.setText(UserHelper.getInstance().getUserInfo().getName());
                }
            }
            if (null != mUnlockDataEntity) {
                // The hint is replaced only by non-empty unlock content.
                if (!TextUtils.isEmpty(mUnlockDataEntity.getContent())) {
                    txvHint.setText(mUnlockDataEntity.getContent());
                }
            }
            // GlideUtils.getBitmapSyncCircle loads synchronously, so the work runs on
            // Schedulers.io; the results come back on the main thread, where sharing and toasts
            // happen.
            Observable.create(new ObservableOnSubscribe<Object>() {
                @Override
                public void subscribe(ObservableEmitter<Object> emitter) throws Exception {
                    ImageView imgBg = codeContain.findViewById(R.id.img_bg);
                    final Bitmap bgBitmap = GlideUtils.getBitmapSyncCircle(VideoCourseActivity.this, urlStr);
                    if (null != bgBitmap) {
                        imgBg.setImageBitmap(bgBitmap);
                    }
                    ImageView imgCode = codeContain.findViewById(R.id.img_code);
                    // The QR code is drawn at 200 by 200 pixels.
                    Bitmap codeBit = ZXingCodeUtil.createQRImage(codeStr, 200, 200);
                    if (null != codeBit) {
                        imgCode.setImageBitmap(codeBit);
                    }
                    Bitmap bitmap = ImageSaveUtil.getViewBitmapFromView(codeContain.findViewById(R.id.rl_base_layout));
                    // The picture is only saved when the avatar, the QR code and the rendered
                    // layout all exist; if any is null the stream errors and sharePicture(null, …)
                    // shows the failure toast.
                    if (null != bgBitmap && null != codeBit && null != bitmap) {
                        String picPath;
                        // "savePicture" gets a timestamped file name, so every save makes a new
                        // file. Sharing always writes the same fixed name, so each share replaces
                        // the last image. The final flag also differs between the two calls.
                        if ("savePicture".equals(name)) {
                            picPath = ImageSaveUtil.saveBitmap(mContext, bitmap, "zhiyue_share_picture", String.format("zhiyue_share_%s", System.currentTimeMillis()), true);
                        } else {
                            picPath = ImageSaveUtil.saveBitmap(mContext, bitmap, "zhiyue_share_picture", "zhiyue_share_picture", false);
                        }
                        emitter.onNext(picPath);
                        emitter.onComplete();
                    } else {
                        emitter.onError(new Exception("bitmap null"));
                    }

                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Object>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(Object obj) {
                    // A null or non-String value falls through to sharePicture(null, …), which
                    // shows the failure toast.
                    if (null != obj && obj instanceof String) {
                        sharePicture(obj.toString(), name);
                    } else {
                        sharePicture(null, name);
                    }

                }

                @Override
                public void onError(Throwable e) {
                    sharePicture(null, name);
                }

                @Override
                public void onComplete() {

                }
            });

        } else {
            ToastUtils.showToast(this, "生成图片失败，请重试！");
        }
    }

    /**
     * 分享图片
     *
     * @param path
     * @param name
     */
    private void sharePicture(String path, String name) {
        // An empty name fails the same way as an empty path, because name chooses between saving
        // and the share target.
        if (TextUtils.isEmpty(path) || TextUtils.isEmpty(name)) {
            ToastUtils.showToast(this, "生成图片失败，请重试!");
            return;
        }
        // Saving unlocks the video at once and closes the share window. Sharing hands the image to
        // the share manager and unlocks 2000 ms later, and only when txvRefund is non-null,
        // because the delay is posted through that view.
        if ("savePicture".equals(name)) {
            //图片保存成功
            ToastUtils.showToast(this, "保存图片成功!");
            presenter.unlockCourseVideotape(curLessonId);
            if (null != sharePopWindow) {
                sharePopWindow.cancel();
            }
        } else {
            shareTypeManager.shareImage(name, path, new PosteModel());
            if (null != txvRefund) {
                txvRefund.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //点击分享，回调接口解锁视频
                        presenter.unlockCourseVideotape(curLessonId);
                    }
                }, 2000);
            }

        }

    }

    @Override
    public void getCourseChildListSuccess(String str) throws JSONException {

    }


}
