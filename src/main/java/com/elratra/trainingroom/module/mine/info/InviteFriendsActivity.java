/*
 * Shows the invite-reward screen: it loads invite details and a poster through
 * InviteFriendsPresenter, draws a QR code of the invite link, and shares or saves a snapshot of
 * the poster layout. A button click stores a target in type and asks for storage permissions.
 * onPermissionGranted then calls resetQCode with the invite URL plus a channel suffix. resetQCode
 * redraws the QR code, saves the layout as an image into sharaUrl, and passes it with the poster
 * model to ShareTypeManager. inviteUrl, coupon_price and model are filled by the presenter
 * callbacks, so a share started before they arrive uses their defaults.
 */
package com.elratra.trainingroom.module.mine.info;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;
import cn.sharesdk.wework.Wework;

import com.elratra.trainingroom.R;
import com.elratra.trainingroom.baseclass.BaseActivity;
import com.elratra.trainingroom.dialog.RuleInviteDialog;
import com.elratra.trainingroom.helper.UserHelper;
import com.elratra.trainingroom.module.mine.iview.IHInviteShareView;
import com.elratra.trainingroom.module.mine.model.InviteFriendsDetailsModel;
import com.elratra.trainingroom.module.mine.model.PosteModel;
import com.elratra.trainingroom.module.mine.presenter.InviteFriendsPresenter;
import com.elratra.trainingroom.module.mine.util.ImageSaveUtil;
import com.elratra.trainingroom.share.ShareTypeManager;
import com.elratra.trainingroom.utils.MyEvent;
import com.elratra.trainingroom.utils.PermissionUtils;
import com.elratra.trainingroom.utils.StringToast;
import com.elratra.trainingroom.utils.ToastUtils;
import com.elratra.trainingroom.utils.ViewTitleBar;
import com.elratra.trainingroom.utils.ZXingCodeUtil;
import com.elratra.trainingroom.utils.glide.GlideUtils;
import com.elratra.trainingroom.windows.BuriedPointManage;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 邀请有奖
 */
public class InviteFriendsActivity extends BaseActivity implements View.OnClickListener, IHInviteShareView, PlatformActionListener, PermissionUtils.PermissionCallback {

    /**
     * ButterKnife fills these fields during initialize and sets them to null again in onDestroy,
     * which is why resetQCode checks the QR view for null.
     */
    @BindView(R.id.invite_friends_titleview)
    ViewTitleBar titleview;
    @BindView(R.id.invite_friends_layout)
    RelativeLayout invite_friends_layout;
    @BindView(R.id.invite_friends_qrimage)
    ImageView invite_friends_qrimage;
    @BindView(R.id.invite_friends_share_image)
    ImageView invite_friends_share_image;
    @BindView(R.id.invite_friends_share_remark)
    TextView invite_friends_share_remark;


    /**
     * Snapshot of invite_friends_layout; layoutToBitmap replaces it on each share or save.
     */
    private Bitmap mBitmap = null;
    private RuleInviteDialog ruleInviteDialog;

    /**
     * Result of ImageSaveUtil.saveBitmap for the latest snapshot, passed to every shareImage call;
     * it stays null until the first snapshot.
     */
    private String sharaUrl = null;
    private BuriedPointManage buriedPointManage;
    /**
     * Empty until sucShareDetail supplies the follow URL, so a share before that encodes only the
     * channel suffix, such as "&channel=1".
     */
    private String inviteUrl = "";
    /**
     * Parsed as a double and cut to an int for the rule dialog, so "12.50" gives 12 and the
     * default gives 0.
     */
    private String coupon_price = "0.00";
    private PosteModel model = null;
    /**
     * Read from the "formTask" intent extra; when true, a completed share also posts MyEvent(4).
     */
    private boolean formTask = false;
    /**
     * Requested before every share or save, because each of those paths writes the layout snapshot
     * through ImageSaveUtil.saveBitmap.
     */
    private String[] permissions = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    /**
     * Set by saveUrlToPictur and read later in onPermissionGranted, so the chosen button survives
     * the asynchronous permission request.
     */
    private int type = 1;//1是微信，2是朋友圈 3是存储
    private InviteFriendsPresenter mineCouponPresenter;
    private ShareTypeManager shareTypeManager = new ShareTypeManager(this);

    private Unbinder unbinder;

    /**
     * Ignores layoutResID and always inflates activity_invite_friends; views are bound before the
     * presenter is created, so the callbacks below can reach them. Both presenter requests start
     * here.
     */
    @Override
    protected void initialize(int layoutResID) {
        super.initialize(R.layout.activity_invite_friends);
        unbinder = ButterKnife.bind(this);
        mineCouponPresenter = new InviteFriendsPresenter(this, this);
        mineCouponPresenter.getDataList();
        buriedPointManage = new BuriedPointManage(this);
        mineCouponPresenter.getPoste();
    }

    @Override
    protected void initView() {
        super.initView();
        formTask = getIntent().getBooleanExtra("formTask", false);
        titleview.setBackFinish(this);
        titleview.setTitle("邀请有奖");
        titleview.setRightText("活动规则");
        // The title bar's right text reports clicks to this activity's onClick.
        titleview.setRightClickedLisener(this);


    }

    /**
     * The dialog is built only once, so it keeps whatever coupon_price held at the first tap, 0 if
     * invite details had not yet arrived.
     */
    private void showRuleView() {
        if (null == ruleInviteDialog) {
            ruleInviteDialog = new RuleInviteDialog(this, (int) Double.parseDouble(coupon_price));
        }
        ruleInviteDialog.show();
    }


    /**
     * ButterKnife wires only the four listed ids; the tv_right and tv_right_two cases are reached
     * only through other listeners that use this activity, such as the title bar.
     */
    @OnClick({R.id.invite_friends_wx, R.id.invite_friends_wx_q, R.id.invite_friends_save, R.id.tvRule})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.invite_friends_wx:
                saveUrlToPictur(1);
                break;
            case R.id.invite_friends_wx_q:
                saveUrlToPictur(2);
                break;
            case R.id.invite_friends_save:
                saveUrlToPictur(3);
                break;
            case R.id.tv_right_two:
                startActivity(new Intent(this, LeaderboardActivity.class));
                break;
            case R.id.tv_right:
            case R.id.tvRule:
                showRuleView();
                break;


        }
    }


    /**
     * Runs after 100 ms on the QR view's queue and draws a 200×200 QR code of path_url. An empty
     * type only redraws it, which is how sucShareDetail uses it. Any other type also snapshots the
     * layout and sends it to the matching platform.
     */
    private void resetQCode(String path_url, String type) {
        if (invite_friends_qrimage == null) {
            return;
        }
        invite_friends_qrimage.postDelayed(() -> {
            // Checked again inside the runnable because the activity can be destroyed and unbound
            // during the delay.
            if (invite_friends_qrimage == null) {
                return;
            }
            invite_friends_qrimage.setImageBitmap(ZXingCodeUtil.createQRImage(path_url, 200, 200));
            if (!TextUtils.isEmpty(type)) {
                // The snapshot is taken after setImageBitmap, so the saved image holds the QR code
                // for this channel's URL.
                layoutToBitmap();
            }
            // Set before each share so the platform result comes back through onComplete, onError
            // or onCancel.
            shareTypeManager.setPlatFormActionListener(this);
            if (type == Wechat.NAME) {
                //微信聊天
                shareTypeManager.shareImage(Wechat.NAME, sharaUrl, model);
                // Each target reports its own number to getSharaStatistics: Wechat 1,
                // WechatMoments 2, SinaWeibo 3, QZone 4, QQ 5, Wework 6, save 7.
                buriedPointManage.getSharaStatistics(1);
            } else if (type == WechatMoments.NAME) {
                //微信朋友圈
                shareTypeManager.shareImage(WechatMoments.NAME, sharaUrl, model);
                buriedPointManage.getSharaStatistics(2);
            } else if (type == Wework.NAME) {
                shareTypeManager.shareImage(Wework.NAME, sharaUrl, model);
                buriedPointManage.getSharaStatistics(6);
            } else if (type == QQ.NAME) {
                shareTypeManager.shareImage(QQ.NAME, sharaUrl, model);
                buriedPointManage.getSharaStatistics(5);
            } else if (type == SinaWeibo.NAME) {
                shareTypeManager.shareImage(SinaWeibo.NAME, sharaUrl, model);
                buriedPointManage.getSharaStatistics(3);
            } else if (type == QZone.NAME) {
                shareTypeManager.shareImage(QZone.NAME, sharaUrl, model);
                buriedPointManage.getSharaStatistics(4);
            } else if (type == "save") {
                // Nothing is shared for "save"; the image was already written by layoutToBitmap,
                // so only the toast and statistic remain.
                ToastUtils.showToast(InviteFriendsActivity.this, "保存成功!");
                buriedPointManage.getSharaStatistics(7);
            }

        }, 100);
    }

    private void layoutToBitmap() {
        mBitmap = ImageSaveUtil.getViewBitmap(invite_friends_layout);
        // The current time in milliseconds goes into the name, so each save gets a new file name.
        sharaUrl = ImageSaveUtil.saveBitmap(this, mBitmap, String.format("zhiyue_integral_%s", System.currentTimeMillis()), false, true);


    }


    @Override
    protected void onDestroy() {
        // Unbinding sets the view fields to null; a pending resetQCode runnable then returns
        // early.
        if (unbinder != null) {
            unbinder.unbind();
        }
        if (null != ruleInviteDialog) {
            ruleInviteDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void sucPosteDetail(Object object) {
        // The poster model is kept for shareImage even when its image is not loaded; the image
        // view is filled only when the URL contains "http".
        model = (PosteModel) object;
        if (model != null && model.getImgUrl().contains("http")) {
            GlideUtils.setHttpImg(this, model.getImgUrl(), invite_friends_share_image, R.drawable.no_banner, 2, 0);
        }
    }


    @Override
    public void sucShareDetail(Object object) {
        InviteFriendsDetailsModel model = (InviteFriendsDetailsModel) object;
        if (model != null) {
            // Passes an empty type, so this only draws the QR code on screen without saving or
            // sharing.
            resetQCode(model.getFollow_url(), "");
            inviteUrl = model.getFollow_url();
            coupon_price = model.getShare_points();
            // The remark shows the user's name in bold, two line breaks, then the server content,
            // all parsed as HTML.
            invite_friends_share_remark.setText(Html.fromHtml("<b><tt>" + UserHelper.getInstance().getUserInfo().getName() + "</tt></b><br/><br/>" + model.getContent()));
        }

    }

    @Override
    public void getDataFail(String error) {
        StringToast.alert(this, error);
    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        // Every completed share is reported through the presenter; onError and onCancel do
        // nothing.
        mineCouponPresenter.postInviteFriendsFinsh();
        if (formTask) {
            EventBus.getDefault().post(new MyEvent(4));
        }

    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {

    }

    @Override
    public void onCancel(Platform platform, int i) {

    }


    private void saveUrlToPictur(int _type) {
        // Remembers the target before requesting, since the result arrives later in
        // onPermissionGranted or onPermissionDenied under request code 10003.
        type = _type;
        PermissionUtils.with(this)
                .addRequestCode(10003)
                .permissions(permissions)
                .rationale("没有存储权限,请授权!")    //提示用户授权规则
                .setOnCancelClickListener(new PermissionUtils.OnCancelClickListener() {
                    @Override
                    public void cancel() {
                        com.utils.ToastUtils.showToast(InviteFriendsActivity.this, getResources().getString(R.string.h5_str_permission_tips));
                    }
                })
                .request();
    }

    @Override
    public void onPermissionGranted(int requestCode, List<String> perms) {
        // Rechecks the whole permission set, so nothing is shared unless both storage permissions
        // are held.
        if (PermissionUtils.hasPermissions(this, permissions)) {
            // The suffix is appended with "&" as-is, so it joins a query that inviteUrl already
            // carries; type 3 saves with the bare URL.
            if (type == 1) {
                //微信聊天
                resetQCode(inviteUrl + "&channel=1", Wechat.NAME);
            } else if (type == 2) {

                //微信朋友圈
                resetQCode(inviteUrl + "&channel=2", WechatMoments.NAME);
            } else if (type == 3) {
                resetQCode(inviteUrl, "save");
            }
        }
    }

    @Override
    public void onPermissionDenied(int requestCode, List<String> perms) {
        // Same message as the cancel path in saveUrlToPictur.
        ToastUtils.showToast(InviteFriendsActivity.this, getResources().getString(R.string.h5_str_permission_tips));
    }
}
