package com.elratra.trainingroom.module.course.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.RelativeLayout;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;
import cn.sharesdk.wework.Wework;
import com.gyf.immersionbar.ImmersionBar;
import com.elratra.trainingroom.R;
import com.elratra.trainingroom.baseclass.BaseActivity;
import com.elratra.trainingroom.dialog.LoadingDialog;
import com.elratra.trainingroom.dialog.ToastDialog;
import com.elratra.trainingroom.helper.UserHelper;
import com.elratra.trainingroom.module.course.iview.IHFragmentCourseDeatilsView;
import com.elratra.trainingroom.module.course.iview.IHTrainRoomDeatilsView;
import com.elratra.trainingroom.module.course.presenter.HLFragmentCourseDeatilsPresenter;
import com.elratra.trainingroom.module.course.presenter.HLTrainingRoomDeatilsPresenter;
import com.elratra.trainingroom.module.main.iview.SeriesCursesInterface;
import com.elratra.trainingroom.module.main.presenter.SeriesCursesPresenter;
import com.elratra.trainingroom.module.mine.info.VipCenterActivity;
import com.elratra.trainingroom.module.mine.iview.SetMyCertUserNameIface;
import com.elratra.trainingroom.network.course.response.CourseModel;
import com.elratra.trainingroom.network.course.response.VideoCourseItemModel;
import com.elratra.trainingroom.receiver.WifiReceiver;
import com.elratra.trainingroom.share.ShareTypeManager;
import com.elratra.trainingroom.share.ShareUtils;
import com.elratra.trainingroom.utils.PermissionUtils;
import com.elratra.trainingroom.utils.SPUtil;
import com.elratra.trainingroom.utils.ToastUtils;
import com.elratra.trainingroom.view.SelectChildeVideoToast;
import com.elratra.trainingroom.view.SharePopWindow;
import com.elratra.trainingroom.view.VideoSpeedSelectPopWindow;
import com.elratra.trainingroom.windows.HLApplicationManage;
import com.tencent.liteav.demo.play.SuperPlayerView;

import java.util.ArrayList;

/**
 * 课程
 */
public class VideoCourseActivity extends BaseActivity implements View.OnClickListener, IHTrainRoomDeatilsView, PermissionUtils.PermissionCallback,
        PlatformActionListener, IHFragmentCourseDeatilsView, SeriesCursesInterface, SetMyCertUserNameIface {
    private CourseModel mCourseModel;                                               //当前课程
    private ArrayList<VideoCourseItemModel> childModels = new ArrayList<>();   //当前课程小节
    private String courseId = "";
    private HLTrainingRoomDeatilsPresenter mTrainingRoomDeatilsPresenter;
    private LoadingDialog loadingDialog;
    private Context mContext;
    private ToastDialog mLoginToast, mBuyToast;                        //登录弹出框、未购买/过期提示框
    private ShareTypeManager shareTypeManager = new ShareTypeManager(this);
    private String curCollectState = "";
    private HLFragmentCourseDeatilsPresenter mFragmentCourseDeatilsPresenter;//收藏课程
    /**
     * Defaults to 3, the normal display path, until course data sets it otherwise.
     */
    private int mBuyCourseType = 3;                          //当前课程购买状态 1:未购买 2:已过期 3:正常显示 4:已免费 5:VIP再免费
    private SeriesCursesPresenter presenter;
    private WifiReceiver wifiReceiver;
    private String sharaUrl = "";           //分享地址
    public SuperPlayerView superPlayerView;
    private RelativeLayout rootView;
    public boolean fulleScreeState;     //全屏转状态
    private SelectChildeVideoToast selectChildeVideoToast;  //选择课时弹框
    private VideoSpeedSelectPopWindow speedSelectPopWindow;     //设置倍速播放
    private SharePopWindow sharePopWindow;
    /**
     * Sent with the unlock requests in showBuyToast.
     */
    private int curLessonId;    //当前课时ID
    private boolean mContinuePlay;      //VIP是否5秒后继续播放
    private int activity_status;        //限时拼单活动状态

    /**
     * Read by the buy dialog at build time and again when its buttons are pressed. showBuyToast
     * resets it to 0 outside the member-watch case.
     */
    private int unLockType; //0:默认 1:每日免费解锁 2:分享解锁 3:分享解锁已达上限

    private String urlStr, codeStr;
    /**
     * Set to 1 by the share-unlock button in showBuyToast. It changes the behaviour of every share
     * button in onClick.
     */
    private int shareTypeInt; //0:分享链接 1:分享图片
    private boolean freePlayVideoFlag;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvIndividualShopping:       //个人购买
                startPayPage(false);
                break;
            case R.id.tvInitiateGroupBuying:      //团体购买
                // Only activity_status 0 blocks group buying. Any other value opens the group
                // payment page.
                if (activity_status == 0) {
                    ToastUtils.showToast(this, "活动还未开始，请耐心等待");
                    return;
                }
                startPayPage(true);
                break;
            case R.id.tvCourseVipTips:      //VIP再免费
                // unLockType 3 means the daily share-unlock limit is reached, so the VIP center
                // opens. Any other value plays the video as free.
                if (unLockType == 3) {
                    Intent intent = new Intent(mContext, VipCenterActivity.class);
                    intent.putExtra("fromType", 1);
                    // Every VIP-center launch in this class uses request code 5001 with fromType
                    // 1.
                    startActivityForResult(intent, 5001);
                } else {
                    freePlayVideoFlag = true;
                    playVideo();
                }
                break;
            case R.id.tv_course_collect://收藏课程
                if (!tipUserUnLogin())
                    return;
                // Toggle: "0" requests state "1", any other value requests "0". The model's own
                // flag is not changed here.
                String is_collected = mCourseModel.getIs_collected();
                if (is_collected.equals("0"))
                    curCollectState = "1";
                else
                    curCollectState = "0";
                mFragmentCourseDeatilsPresenter.postCollectCourseRequest(courseId, curCollectState);
                break;

            case R.id.tvJoinCourse: //加入学习
                if (!tipUserUnLogin())
                    return;
                // Codes as in mBuyCourseType. Case 2 sends a join request instead of opening
                // payment. Case 5 plays only when mContinuePlay is set, otherwise it opens the VIP
                // center.
                switch (mBuyCourseType) {
                    case 1:     //未购买 显示立即报名
                        startPayPage(false);
                        break;
                    case 2:     //已过期 显示再次报名
                        mTrainingRoomDeatilsPresenter.postJoinCourseRequest(mCourseModel.getId());
                        break;
                    case 4:     //已免费
                        freePlayVideoFlag = true;
                        playVideo();
                        break;
                    case 5:
                        //VIP免费观看
                        if (mContinuePlay) {
                            freePlayVideoFlag = true;
                            playVideo();
                        } else {
                            Intent intent = new Intent(mContext, VipCenterActivity.class);
                            intent.putExtra("fromType", 1);
                            startActivityForResult(intent, 5001);
                        }
                        break;
                    case 3:  //正常显示
                        // The Wi-Fi dialog appears only when the receiver exists, its tips flag is
                        // set, and the "showWifi" preference is false. Otherwise the first video
                        // starts.
                        if (wifiReceiver != null && wifiReceiver.tips && !SPUtil.getBoolean("showWifi")) {
                            wifiReceiver.showWifiDialog(mContext);
                        } else {
                            setFirstVideoPlay();
                        }
                        break;
                }
                break;
            case R.id.share_friends_link:   //复制链接
                // shareTypeInt 0 copies the share link. 1 saves the image through the permission
                // flow. Any other value does nothing.
                if (shareTypeInt == 0) {
                    ShareUtils.getInstance().copyText(this, sharaUrl);
                    ToastUtils.showToast(this, "复制成功");
                } else if (shareTypeInt == 1) {
                    initSharePermission(urlStr, codeStr, "savePicture");
                }

                break;
            case R.id.share_wx:         //微信
                // The popup is cancelled and this activity is set as the platform listener before
                // sharing, so share results come back to this class.
                if (sharePopWindow != null)
                    sharePopWindow.cancel();
                shareTypeManager.setPlatFormActionListener(this);
                if (shareTypeInt == 0) {
                    if (mCourseModel != null) {
                        shareTypeManager.shareWebPage(Wechat.NAME, "知跃独家课程:"+mCourseModel.getName(), getIntroduction()
                                , sharaUrl, mCourseModel.getCover());
                    } else {
                        toastMsg(R.string.share_error);
                    }
                } else if (shareTypeInt == 1) {
                    initSharePermission(urlStr, codeStr, Wechat.NAME);
                }
                break;
            case R.id.share_wxfriends:  //微信朋友圈
                if (sharePopWindow != null)
                    sharePopWindow.cancel();
                shareTypeManager.setPlatFormActionListener(this);
                if (shareTypeInt == 0) {
                    if (mCourseModel != null) {
                        shareTypeManager.shareWebPage(WechatMoments.NAME, "知跃独家课程:"+mCourseModel.getName(), getIntroduction()
                                , sharaUrl, mCourseModel.getCover());
                    } else {
                        toastMsg(R.string.share_error);
                    }
                } else if (shareTypeInt == 1) {
                    initSharePermission(urlStr, codeStr, WechatMoments.NAME);
                }
                break;
            case R.id.share_qq:         //QQ
                if (sharePopWindow != null)
                    sharePopWindow.cancel();
                shareTypeManager.setPlatFormActionListener(this);
                if (shareTypeInt == 0) {
                    if (mCourseModel != null) {
                        shareTypeManager.shareWebPage(QQ.NAME, "知跃独家课程:"+mCourseModel.getName(), getIntroduction()
                                , sharaUrl, mCourseModel.getCover());
                    } else {
                        toastMsg(R.string.share_error);
                    }
                } else if (shareTypeInt == 1) {
                    initSharePermission(urlStr, codeStr, QQ.NAME);
                }
                break;
            case R.id.share_qzone:      //QQ空间
                if (sharePopWindow != null)
                    sharePopWindow.cancel();
                shareTypeManager.setPlatFormActionListener(this);
                if (shareTypeInt == 0) {
                    if (mCourseModel != null) {
                        shareTypeManager.shareWebPage(QZone.NAME, "知跃独家课程:"+mCourseModel.getName(), getIntroduction()
                                , sharaUrl, mCourseModel.getCover());
                    } else {
                        toastMsg(R.string.share_error);
                    }
                } else if (shareTypeInt == 1) {
                    initSharePermission(urlStr, codeStr, QZone.NAME);
                }
                break;
            case R.id.share_wb:         //微博
                if (sharePopWindow != null)
                    sharePopWindow.cancel();
                // Here the listener is set only when the model is present, unlike the other
                // platforms.
                if (shareTypeInt == 0) {
                    if (mCourseModel != null) {
                        shareTypeManager.setPlatFormActionListener(this);
                        shareTypeManager.shareWebPage(SinaWeibo.NAME, "知跃独家课程:"+mCourseModel.getName(), getIntroduction()
                                , sharaUrl, mCourseModel.getCover());
                    } else {
                        toastMsg(R.string.share_error);
                    }
                } else if (shareTypeInt == 1) {
                    initSharePermission(urlStr, codeStr, SinaWeibo.NAME);
                }
                break;
            case R.id.share_qy_wx:      //企业微信
                // This case ignores shareTypeInt and always shares the web page, without
                // cancelling the popup.
                if (mCourseModel != null) {
                    shareTypeManager.setPlatFormActionListener(this);
                    shareTypeManager.shareWebPage(Wework.NAME, "知跃独家课程:"+mCourseModel.getName(), getIntroduction()
                            , sharaUrl, mCourseModel.getCover());
                } else {
                    toastMsg(R.string.share_error);
                }
                break;
            case R.id.txv_receive_vip:
                showVipDrainageDialog();
                break;
        }
    }

    /**
     * 再次解锁当前视频toast
     */
    public void showAgainLockToast() {
        if (!tipUserUnLogin()) {
            return;
        }
        ToastDialog newDialog;
        // Dialog style 1 is used in full screen and 0 otherwise, so the prompt matches the
        // player's current orientation.
        if (fulleScreeState) {
            newDialog = new ToastDialog(this, 1);
        } else {
            newDialog = new ToastDialog(this, 0);
        }
        newDialog.setMessage("解锁失败，此小节已解锁过，不能再解锁");
        newDialog.addCancelBtn("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        newDialog.addOkBtn("开通会员无限学", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Full-screen status 2: the player's popups are hidden and the player returns to
                // normal layout before another screen opens.
                if (superPlayerView.getFullScreenStatus() == 2) {  //全屏点时点击进入
                    if (selectChildeVideoToast != null) {
                        selectChildeVideoToast.hidePopWindow();
                    }
                    if (speedSelectPopWindow != null) {
                        speedSelectPopWindow.hidePopWindow();
                    }
                    superPlayerView.backNormalVideo();
                    superPlayerView.setPlayMode(1);
                }
                Intent intent = new Intent(mContext, VipCenterActivity.class);
                intent.putExtra("fromType", 1);
                startActivityForResult(intent, 5001);
            }
        });
        newDialog.show();
    }

    /**
     * 当前课时未购买或需解锁时的提示框
     */
    public void showBuyToast() {
        if (!tipUserUnLogin()) {
            return;
        }
        if (fulleScreeState) {
            mBuyToast = new ToastDialog(this, 1);
        } else {
            mBuyToast = new ToastDialog(this, 0);
        }
        String message = "", ok = "", cancel = "";
        // A member-watch course viewed by a non-VIP user gets the unlock dialog. Any other case
        // gets the purchase prompt. With unLockType 0 in this branch, message and button labels
        // stay empty.
        if (1 == mCourseModel.getIs_member_watch() && UserHelper.getInstance().getUserInfo().getIs_vip() == 0) {
            mBuyToast.setTitleString(getString(R.string.warm_tips));
            // Unlock dialogs can be dismissed by back or by touching outside. The purchase prompt
            // below cannot.
            mBuyToast.setCanceledOnTouchOutside(true);
            mBuyToast.setCancelable(true);
            switch (unLockType) {
                case 1:
                    ok = "确定解锁";
                    cancel = "取消";
                    message = "您每天可免费学习一节课时，是否确定解锁该课时";
                    // The unlock-data request goes out while the dialog is still being built,
                    // before the user has pressed either button.
                    presenter.courseVideotapeUnlockData(curLessonId, mCourseModel.getId(), 1);
                    break;
                case 2:
                    ok = "开通会员无限学";
                    cancel = "分享解锁";
                    message = "您尚未购买知跃会员，若想解锁该章节可开通会员或分享好友进行解锁";
                    break;
                case 3:
                    ok = "开通会员无限学";
                    cancel = "取消";
                    message = "您今天分享解锁课时已达到上限若想继续观看课程则需开通会员";
                    break;
            }
        } else {
            mBuyToast.setCancelable(false);
            mBuyToast.setCanceledOnTouchOutside(false);
            // Resetting to 0 sends both buttons down their default path: cancel only dismisses and
            // OK opens the purchase page.
            unLockType = 0;
            ok = "前往";
            cancel = "取消";
            message = "你尚未购买本节课程，是否前往购买?";
        }
        mBuyToast.setMessage(message);

        mBuyToast.addCancelBtn(cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // unLockType is read when the button is pressed, not when the dialog was built, so
                // a change in between changes what cancel does.
                switch (unLockType) {
                    case 1:
                        dialog.dismiss();
                        break;
                    case 2:
                        if (superPlayerView.getFullScreenStatus() == 2) {  //全屏点时点击进入
                            if (selectChildeVideoToast != null) {
                                selectChildeVideoToast.hidePopWindow();
                            }
                            if (speedSelectPopWindow != null) {
                                speedSelectPopWindow.hidePopWindow();
                            }
                            superPlayerView.backNormalVideo();
                            superPlayerView.setPlayMode(1);
                        }
                        dialog.dismiss();
                        // Switches the share popup to image mode. Share buttons then go through
                        // initSharePermission, and the copy button saves a picture.
                        shareTypeInt = 1;
                        sharePopWindow = new SharePopWindow(mContext, rootView,
                                VideoCourseActivity.this, ImmersionBar.getNavigationBarHeight((Activity) mContext), 1);
                        sharePopWindow.setCopyText("保存图片");
                        sharePopWindow.show();
                        break;
                    case 3:
                    default:
                        dialog.dismiss();
                        break;
                }
            }
        });

        mBuyToast.addOkBtn(ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (superPlayerView.getFullScreenStatus() == 2) {  //全屏点时点击进入
                    if (selectChildeVideoToast != null) {
                        selectChildeVideoToast.hidePopWindow();
                    }
                    if (speedSelectPopWindow != null) {
                        speedSelectPopWindow.hidePopWindow();
                    }
                    superPlayerView.backNormalVideo();
                    superPlayerView.setPlayMode(1);
                }
                // The member-watch and non-VIP check runs again at click time, so a user who
                // became VIP after the dialog opened is sent to the purchase page instead.
                if (1 == mCourseModel.getIs_member_watch() && UserHelper.getInstance().getUserInfo().getIs_vip() == 0) {
                    switch (unLockType) {
                        case 1:
                            presenter.unlockCourseVideotape(curLessonId);
                            break;
                        case 2:
                        case 3:
                            Intent intent = new Intent(mContext, VipCenterActivity.class);
                            intent.putExtra("fromType", 1);
                            startActivityForResult(intent, 5001);
                            break;
                    }
                } else {
                    Intent intent = new Intent(mContext, BuyTrainRoomActivity.class);
                    // The course travels as a Parcelable extra, and the lesson list goes in a
                    // separate Bundle under "courseChildModeList".
                    intent.putExtra("courseModel", (Parcelable) mCourseModel);
                    Bundle bundle = new Bundle();
                    bundle.putParcelableArrayList("courseChildModeList", childModels);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });
        mBuyToast.show();
    }


    /**
     * 验证当前用户状态
     */
    private Boolean tipUserUnLogin() {
        // Login type 0 counts as not logged in. The prompt is created once and reused, and is not
        // shown again while already visible. Callers must stop when this returns false.
        if (HLApplicationManage.getInstance().getLoginType() == 0) {
            if (mLoginToast == null) {
                mLoginToast = new ToastDialog(this);
                mLoginToast.setTitleString("温馨提示:");
                mLoginToast.setMessage("您尚未登录，暂时无法使用此功能，请前往登录");
                mLoginToast.addCancelBtn("取消", null);
                // The dialog is built only once, so the OK button keeps whatever listener this
                // field held at first creation.
                mLoginToast.addOkBtn(R.string.chines_ok, onclickLoginListene);
            }
            if (!mLoginToast.isShowing()) {
                mLoginToast.show();
            }
            return false;
        } else {
            return true;
        }
    }

    private DialogInterface.OnClickListener onclickLoginListene;  //登录监听

    /**
     * 训练详情数据获取成功
     *
     * @param courseDeatilsModel
     */
    @Override
    public void getTrainingRoomDeatilsSucess(CourseModel courseDeatilsModel) {
        // If the activity is already finishing, this returns before the loading dialog is
        // dismissed.
        if (((Activity) mContext).isFinishing()) {
            return;
        }
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        // Checked after the loading dialog is dismissed, so a null result still clears the
        // spinner.
        if (courseDeatilsModel == null || isFinishing()) {
            return;
        }
        // The model is stored before the follow-up requests and initData, which read it.
        mCourseModel = courseDeatilsModel;
        mTrainingRoomDeatilsPresenter.getVideoCourseListData(courseId);   //获取目录数据
        mFragmentCourseDeatilsPresenter.getCourseClass(courseDeatilsModel.getId());
        presenter.getCourseRecommend();           //获取推荐课程
        initData();
    }

}
