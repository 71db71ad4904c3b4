package com.elratra.trainingroom.module.course.activity;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import cn.sharesdk.framework.PlatformActionListener;
import com.elratra.trainingroom.R;
import com.elratra.trainingroom.baseclass.BaseActivity;
import com.elratra.trainingroom.dialog.SetUserNameMyCertificateDialog;
import com.elratra.trainingroom.helper.UserHelper;
import com.elratra.trainingroom.module.course.iview.IHFragmentCourseDeatilsView;
import com.elratra.trainingroom.module.course.iview.IHTrainRoomDeatilsView;
import com.elratra.trainingroom.module.course.presenter.HLFragmentCourseDeatilsPresenter;
import com.elratra.trainingroom.module.course.presenter.HLTrainingRoomDeatilsPresenter;
import com.elratra.trainingroom.module.login.activity.TRLoginActivity;
import com.elratra.trainingroom.module.main.activity.TRHomeActivity;
import com.elratra.trainingroom.module.main.iview.SeriesCursesInterface;
import com.elratra.trainingroom.module.mine.iview.SetMyCertUserNameIface;
import com.elratra.trainingroom.module.mine.model.ShowCertModel;
import com.elratra.trainingroom.network.course.response.CourseModel;
import com.elratra.trainingroom.network.course.response.VideoCourseItemModel;
import com.elratra.trainingroom.network.course.response.VideoUrlModel;
import com.elratra.trainingroom.receiver.MessageEvent;
import com.elratra.trainingroom.utils.GsonUtils;
import com.elratra.trainingroom.utils.LogUtil;
import com.elratra.trainingroom.utils.PermissionUtils;
import com.elratra.trainingroom.utils.StringUtils;
import com.elratra.trainingroom.utils.ToastCustom;
import com.elratra.trainingroom.utils.glide.GlideUtils;
import com.elratra.trainingroom.view.PlayStatusView;
import com.elratra.trainingroom.view.SelectChildeVideoToast;
import com.elratra.trainingroom.view.VideoSpeedSelectPopWindow;
import com.tencent.liteav.demo.play.SuperPlayerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class VideoCourseActivity extends BaseActivity  implements
        View.OnClickListener, IHTrainRoomDeatilsView, PermissionUtils.PermissionCallback, PlatformActionListener, IHFragmentCourseDeatilsView, SeriesCursesInterface, SetMyCertUserNameIface {

    public SuperPlayerView superPlayerView;

    private TextView tvJoinCourse;

    private FrameLayout centerPlayerLayout;

    private Context mContext;
    private ObjectAnimator mAudioUiAnimator;
    private ImageView fristPlayBtn;
    private HLTrainingRoomDeatilsPresenter mTrainingRoomDeatilsPresenter;
    private HLFragmentCourseDeatilsPresenter mFragmentCourseDeatilsPresenter;
    private boolean buyFLag;
    private boolean freeFlag;
    private TextView tv_course_collect;

    private CourseModel mCourseModel;
    private VideoCourseItemModel mCourseChildResponse;
    private VideoCourseItemModel handleModel;
    private VideoUrlModel mCurrentUrlModel;
    private SelectChildeVideoToast selectChildeVideoToast;
    private VideoSpeedSelectPopWindow speedSelectPopWindow;
    private ArrayList<VideoCourseItemModel> childModels = new ArrayList<>();

    private String courseId = "";
    private int currentPosition = 0;
    private int currentParentPostion = 0;
    private String id_Lession = "";
    private long currentPlaybackTime;

    private int mBuyCourseType = 3;//1 代表购买课程 2 代表加入学习
    // 3 代表开始学习 4 代表免费学习 5 代表开通会员
    private boolean isWelcome;
    private TextView tvPrice;
    private String classId = "";

    private RecyclerView courseRecyclerView;
    private String curCollectState = "";
    private int mVideoType;
    private Animation mStopNeedleAnim;
    private boolean mContinuePlay;
    private boolean playChild;
    private boolean playIng;
    private boolean isInit;

    private int unlockNum;
    
    private Handler handler;


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //isWelcome 时点击返回键跳转到首页或登录页
        if (isWelcome && keyCode == KeyEvent.KEYCODE_BACK) {
            // An empty user id means no one is logged in, so the login page opens instead of home.
            startActivity(TextUtils.isEmpty(UserHelper.getInstance().getUserInfo().getId()) ? new Intent(mContext, TRLoginActivity.class) : new Intent(mContext, TRHomeActivity.class));
            finish();
            return true;
        }
        // Fullscreen status 2 sends back to the normal view. Super is not called here, so back
        // leaves fullscreen instead of finishing the activity.
        if (superPlayerView.getFullScreenStatus() == 2 && keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                //全屏的情况下返回就取消全屏
                if (selectChildeVideoToast != null) {
                    selectChildeVideoToast.hidePopWindow();
                }
                if(speedSelectPopWindow!=null){
                    speedSelectPopWindow.hidePopWindow();
                }
                superPlayerView.backNormalVideo();
                superPlayerView.setPlayMode(1);
            }

            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    //根据课程的价格、购买、会员状态设置按钮和价格显示
    private void initWidgetData() {
        int collectIcon = mCourseModel.getIs_collected().equals("0") ? R.mipmap.comment_no_collectio : R.mipmap.comment_collectio;
        tv_course_collect.setCompoundDrawablesRelativeWithIntrinsicBounds(0, collectIcon, 0, 0);
        fristPlayBtn.setImageResource(R.mipmap.img_nodevideostart);
        // The blocks below run in order and each later match overwrites mBuyCourseType and the
        // button text, so the last one wins. The priority is: price and purchase state, then
        // is_show, then member-watch, then is_money_buy, and finally buyFLag. A price below 0.001
        // counts as free; for example "0.00" leads to join or start, never to buy.
        if (!TextUtils.isEmpty(mCourseModel.getDoublePrice()) && Float.parseFloat(mCourseModel.getDoublePrice()) < 0.001) {
            if ("0".equals(mCourseModel.getIs_join())) {
                mBuyCourseType = 2;
                tvJoinCourse.setText("加入学习");
            } else {
                mBuyCourseType = 3;
                tvJoinCourse.setText("开始学习");
            }
        } else if (!"1".equals(mCourseModel.getIs_buy())) {
            mBuyCourseType = 1;
            tvJoinCourse.setText("购买课程");
        } else {
            mBuyCourseType = 3;
            tvJoinCourse.setText("开始学习");
        }
        if (mCourseModel.getIs_show() == 1) {
            if (UserHelper.getInstance().getUserInfo().getIs_vip() == 1) {
                if (mCourseModel.getMember_price() <= 0) {
                    mBuyCourseType = 2;
                    tvJoinCourse.setText("加入学习");
                } else {
                    mBuyCourseType = 1;
                    tvJoinCourse.setText("购买课程");
                }
            } else {
                mBuyCourseType = 1;
                tvJoinCourse.setText("购买课程");
            }
        }
        if (mCourseModel.getIs_member_watch() == 1) {
            if (UserHelper.getInstance().getUserInfo().getIs_vip() == 0) {
                if (unlockNum == 0) {
                    mBuyCourseType = 5;
                    tvJoinCourse.setText("开通会员获取会员权益");
                    fristPlayBtn.setImageResource(R.mipmap.ic_video_open_vip);
                } else {
                    mBuyCourseType = 4;
                    tvJoinCourse.setText("免费学习");
                    fristPlayBtn.setImageResource(R.mipmap.ic_video_free);
                }
            } else if ("0".equals(mCourseModel.getIs_join())) {
                mBuyCourseType = 2;
                tvJoinCourse.setText("加入学习");
            } else {
                mBuyCourseType = 3;
                tvJoinCourse.setText("开始学习");
            }
        }
        if (mCourseModel.getIs_money_buy() == 1) {
            mBuyCourseType = 3;
            tvJoinCourse.setText("开始学习");
            fristPlayBtn.setImageResource(R.mipmap.img_nodevideostart);
        }
        if (buyFLag) {
            if ("0".equals(mCourseModel.getIs_join())) {
                mBuyCourseType = 2;
                tvJoinCourse.setText("加入学习");
            } else {
                mBuyCourseType = 3;
                tvJoinCourse.setText("开始学习");
            }
            fristPlayBtn.setImageResource(R.mipmap.img_nodevideostart);
        }
        if (buyFLag) {
            tvPrice.setText("已购买");
            tvPrice.setTextSize(18.0F);
            setTextViewColor(tvPrice, R.color.font_72B18B);
            return;
        }
        // The price label is skipped when buyFLag is set, because of the early return above. With
        // is_show == 1 the price gets the "原价:" prefix at 12sp, so "9.90" shows as "原价:¥9.90".
        // Otherwise it shows "¥9.90" at 18sp. Empty or non-positive prices show "免费".
        if (!TextUtils.isEmpty(mCourseModel.getDoublePrice()) && !(Float.parseFloat(mCourseModel.getDoublePrice()) <= 0.0)) {
            tvPrice.setText(String.format("%s¥%s", mCourseModel.getIs_show() == 1 ? "原价:" : "",
                    !TextUtils.isEmpty(mCourseModel.getDoublePrice()) ? mCourseModel.getDoublePrice() : "0"));
            tvPrice.setTextSize(mCourseModel.getIs_show() == 1 ? 12.0F : 18.0F);
            setTextViewColor(tvPrice, R.color.font_fc9402);
        } else {
            tvPrice.setText("免费");
            setTextViewColor(tvPrice, R.color.font_72B18B);
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Same handling as in onKeyDown. Super is skipped in fullscreen so the release of the back
        // key cannot close the activity.
        if (superPlayerView.getFullScreenStatus() == 2 && keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                //全屏的情况下返回就取消全屏
                if (selectChildeVideoToast != null) {
                    selectChildeVideoToast.hidePopWindow();
                }
                if(speedSelectPopWindow!=null){
                    speedSelectPopWindow.hidePopWindow();
                }
                superPlayerView.backNormalVideo();
                superPlayerView.setPlayMode(1);
            }

            return false;
        }
        return super.onKeyUp(keyCode, event);
    }

    private void childViewChangeUi(VideoCourseItemModel normalModel, int i) {
        // Rows that are scrolled off screen have no view here and are skipped.
        View view = courseRecyclerView.getLayoutManager().findViewByPosition(i);
        if (view != null) {
            final PlayStatusView playView = view.findViewById(R.id.mp4_play);
            TextView tv_learned_progress = view.findViewById(R.id.tv_learned_progress);
            updataAllListUI(normalModel, playView, i, tv_learned_progress);
        }
    }



    /**
     * A member-watch course plays for money buyers, VIP users, trailers and unlocked items. Any
     * other course plays for unlocked items, trailers, or when freeFlag or buyFLag is set. When
     * playback is refused, the centre overlay and the buy prompt are shown instead.
     */
    public void childVideoUichange(VideoCourseItemModel courseChildResponse, int itemPosition, boolean chlid) {
        boolean canPlay = false;
        if (mCourseModel != null && mCourseModel.getIs_member_watch() == 1) {
            if (mCourseModel.getIs_money_buy() == 1 || UserHelper.getInstance().getUserInfo().getIs_vip() == 1 || "1".equals(courseChildResponse.getTrailers()) || "1".equals(courseChildResponse.getIs_unlock())) {
                canPlay = true;
            }
        } else {
            if ("1".equals(courseChildResponse.getIs_unlock()) || "1".equals(courseChildResponse.getTrailers()) || freeFlag || buyFLag) {
                canPlay = true;
            }
        }

        if (canPlay) {
            if (mCourseModel != null && !TextUtils.isEmpty(mCourseModel.getSchool_course_id())) {
                mFragmentCourseDeatilsPresenter.postVisitCourseRequest(mCourseModel.getId());
            }
            playChild = chlid;
            // For a top-level item, currentPosition is set to -1 so that no child row is treated
            // as the current one.
            if (chlid) {
                currentPosition = itemPosition;
            } else {
                currentParentPostion = itemPosition;
                currentPosition = -1;
            }
            //进行切换最近播放的视频
            getCurrentNodeDatas(courseChildResponse);
            this.mCourseChildResponse = courseChildResponse;
            mCurrentUrlModel = GsonUtils.fromJson(courseChildResponse.getContent(), VideoUrlModel.class);
            if (mCurrentUrlModel != null) {
                if (TextUtils.isEmpty(mCurrentUrlModel.getAudio())) {
                    superPlayerView.hideVideoChangeAudioImg();
                } else {
                    superPlayerView.showVideoChangeAudioImg();
                }
            }
            id_Lession = (this.mCourseChildResponse.getVid()) + "";
            handleModel = courseChildResponse;
            if (this.mCourseChildResponse != null) {
                // Type 1, and type 3 while mVideoType is 1, use the audio UI with the course
                // cover. Any other type 3 uses the video UI.
                if ((this.mCourseChildResponse.getType() == 1 || (this.mCourseChildResponse.getType() == 3 && mVideoType == 1))) {
                    GlideUtils.LoadCircleImage(mContext, mCourseModel.getCover(), superPlayerView.centerImg, true);
                    superPlayerView.bgThumb.setVisibility(View.GONE);
                    superPlayerView.centerImg.setVisibility(View.VISIBLE);
                    superPlayerView.audioLayout.setVisibility(View.VISIBLE);
                    superPlayerView.audioPlayerStatus.startAnimation(mStopNeedleAnim);
                    centerPlayerLayout.setVisibility(View.GONE);
                    superPlayerView.hideClartiyView();
                    superPlayerView.setVideoAndAutoTypeChangeUI(mVideoType);
                    LogUtil.i("yulg", "playVodURL");
                    // The position is captured before playVodURL replaces the current source.
                    currentPlaybackTime = superPlayerView.getCurrentPlaybackTime();
                    // Audio mode for type 3 plays the audio URL parsed from the content JSON. Type
                    // 1 passes the raw content string as the URL.
                    if (this.mCourseChildResponse.getType() == 3 && mVideoType == 1) {
                        superPlayerView.playVodURL(mCurrentUrlModel.getAudio());
                    } else {
                        superPlayerView.playVodURL(this.mCourseChildResponse.getContent());
                    }
                } else if (this.mCourseChildResponse.getType() == 3) {
                    if (mAudioUiAnimator != null) {
                        mAudioUiAnimator.end();
                    }
                    superPlayerView.showClartiyView();
                    superPlayerView.bgThumb.setVisibility(View.GONE);
                    superPlayerView.audioLayout.setVisibility(View.GONE);
                    centerPlayerLayout.setVisibility(View.GONE);
                    superPlayerView.centerImg.setVisibility(View.GONE);
                    superPlayerView.setVideoAndAutoTypeChangeUI(mVideoType);
                    videoPlay(true, mCurrentUrlModel);
                }
                playIng = true;
                // Every row is refreshed so that the play state of the previously playing item is
                // updated as well.
                for (int i = 0; i < childModels.size(); i++) {
                    childViewChangeUi(childModels.get(i), i);
                }
            }
        } else {
            centerPlayerLayout.setVisibility(View.VISIBLE);
            showBuyToast();
        }
    }

    //获取最近播放的视频的进度时间数据
    private void getCurrentNodeDatas(VideoCourseItemModel courseChildResponse) {
        // An empty or non-positive watched_at starts playback from 0. The text must be an integer,
        // because Integer.valueOf throws NumberFormatException on anything else.
        if (courseChildResponse != null) {
            String watched_at = courseChildResponse.getWatched_at();
            if (!TextUtils.isEmpty(watched_at)) {
                int intValue = Integer.valueOf(watched_at);
                if (intValue > 0) {
                    superPlayerView.setStartPlayTime((long) intValue);
                } else {
                    superPlayerView.setStartPlayTime(0.0F);
                }
            } else {
                superPlayerView.setStartPlayTime(0.0F);
            }
            String progress = courseChildResponse.getProgress();
            if (!TextUtils.isEmpty(progress)) {
                // mContinuePlay is only ever set to true here and is never cleared.
                if (Integer.valueOf(progress) > 0) {
                    mContinuePlay = true;
                }
            }
        }
    }

    //有学习进度时按钮显示为继续学习
    public void setPlayContinue() {
        // The update is posted so it runs on the UI thread after the current layout pass. A "加入学习"
        // label is kept, because the user has not joined yet.
        tvJoinCourse.post(new Runnable() {
            @Override
            public void run() {
                if (!"加入学习".equals(tvJoinCourse.getText().toString().trim())) {
                    tvJoinCourse.setText("继续学习");
                }
                fristPlayBtn.setImageResource(R.drawable.img_videocontinue);
            }
        });
    }


    private void setTextViewColor(TextView textView, int color) {
        textView.setTextColor(ContextCompat.getColor(getCurrentContext(), color));
    }

    @Override
    public void postMessageFail(String message) {
        toastMsg(message);
    }

    @Override
    public void getCourseChildListFail(String message) {
        toastMsg(message);
    }

    @Override
    public void postLikeSuccess() {
        if(isFinishing()){
            return;
        }
    }

    @Override
    public void postLikectFail(String messaeg) {
        toastMsg(messaeg);
    }

    @Override
    public void postColletSuccess() {
        if(isFinishing()){
            return;
        }
        // curCollectState holds the state that was just requested, where "0" means uncollected.
        // The count moves by one in that direction, so 12 becomes 11 on uncollect and 13 on
        // collect. Collect_num must be integer text.
        int collectIcon = curCollectState.equals("0") ? R.mipmap.comment_no_collectio : R.mipmap.comment_collectio;
        tv_course_collect.setCompoundDrawablesRelativeWithIntrinsicBounds(0, collectIcon, 0, 0);
        int collect_num = Integer.parseInt(mCourseModel.getCollect_num());
        if (curCollectState.equals("0")) {
            collect_num -= 1;
        } else {
            collect_num += 1;
        }
        tv_course_collect.setText("收藏");
        mCourseModel.setIs_collected(curCollectState);
        mCourseModel.setCollect_num(collect_num + "");

    }

    @Override
    public void postCollectFail(String messaeg) {
        if(isFinishing()){
            return;
        }
        toastMsg(messaeg);
    }

    @Override
    public void getCourseClass(String result) {
        try {
            JSONObject root = new JSONObject(result);
            JSONObject details = root.optJSONObject("details");
            // optString returns an empty string when class_id is absent.
            classId = details.optString("class_id");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void postPayTimeSuccess(String result) {
        // The list is reloaded with isInit reset before the response body is parsed, so the
        // refresh starts even if the JSON turns out to be malformed.
        EventBus.getDefault().post(new MessageEvent(100008, null));
        EventBus.getDefault().post(new MessageEvent(100009, null));
        handler.sendEmptyMessage(1);
        if(!isDestroyed()){
            isInit = false;
            mTrainingRoomDeatilsPresenter.getVideoCourseListData(courseId);
        }
        try {
            JSONObject object = new JSONObject(result);
            if(object.has("details")){
                if(!StringUtils.isEmpty(object.getString("details"))){
                     // The details field arrives as a JSON string and is parsed a second time.
                     // Each certificate in cert_list opens its own dialog, so several certificates
                     // stack up several dialogs.
                     JSONObject details = new JSONObject(object.getString("details"));
                    if(details.has("cert_list")){
                        if(!StringUtils.isEmpty(details.getString("cert_list"))){
                            List<ShowCertModel> list = GsonUtils.jsonToList(details.getString("cert_list"), ShowCertModel.class);
                            if(list!=null&&list.size()>0){
                                for (ShowCertModel model: list){
                                    SetUserNameMyCertificateDialog certificateDialog = new SetUserNameMyCertificateDialog(VideoCourseActivity.this, model.getStudent_cert_id(), model.getCert_url(),VideoCourseActivity.this);
                                    certificateDialog.show();
                                }
                            }
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void postPayTimeFail(String message) {
        if(isFinishing()){
            return;
        }
        toastMsg(message);
    }

    @Override
    public void postJoinCourseSuccess() {
        ToastCustom.show("加入成功");
        if (mCourseModel != null) {
            // is_join is set locally so the refreshed button logic shows the joined state without
            // waiting for a reload.
            mCourseModel.setIs_join("1");
        }
        buySuccessReshView();
    }

    @Override
    public void postJoinCourseFail(String messaeg) {
        toastMsg(messaeg);
    }
}
