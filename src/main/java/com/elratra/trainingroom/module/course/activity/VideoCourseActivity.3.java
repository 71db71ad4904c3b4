package com.elratra.trainingroom.module.course.activity;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import cn.sharesdk.framework.PlatformActionListener;
import com.elratra.trainingroom.R;
import com.elratra.trainingroom.baseclass.BaseActivity;
import com.elratra.trainingroom.baseclass.BaseWebViewActivity;
import com.elratra.trainingroom.baseclass.adapter.base.ViewHolder;
import com.elratra.trainingroom.module.course.iview.IHFragmentCourseDeatilsView;
import com.elratra.trainingroom.module.course.iview.IHTrainRoomDeatilsView;
import com.elratra.trainingroom.module.course.presenter.HLFragmentCourseDeatilsPresenter;
import com.elratra.trainingroom.module.course.presenter.HLTrainingRoomDeatilsPresenter;
import com.elratra.trainingroom.module.groupbuying.GroupBuyingPayActivity;
import com.elratra.trainingroom.module.main.iview.SeriesCursesInterface;
import com.elratra.trainingroom.module.mine.info.ExaminationWebviewActivity;
import com.elratra.trainingroom.module.mine.iview.SetMyCertUserNameIface;
import com.elratra.trainingroom.network.HLServerRootPath;
import com.elratra.trainingroom.network.course.response.CourseModel;
import com.elratra.trainingroom.network.course.response.VideoCourseItemModel;
import com.elratra.trainingroom.receiver.WifiReceiver;
import com.elratra.trainingroom.utils.LogUtil;
import com.elratra.trainingroom.utils.PermissionUtils;
import com.elratra.trainingroom.utils.SPUtil;
import com.elratra.trainingroom.utils.ToastUtils;
import com.elratra.trainingroom.utils.Utils;
import com.elratra.trainingroom.view.PlayStatusView;
import com.elratra.trainingroom.view.SelectChildeVideoToast;
import com.tencent.liteav.demo.play.SuperPlayerView;

import java.util.ArrayList;
import org.json.JSONObject;

public class VideoCourseActivity extends BaseActivity implements View.OnClickListener, IHTrainRoomDeatilsView,
        PermissionUtils.PermissionCallback, PlatformActionListener, IHFragmentCourseDeatilsView, SeriesCursesInterface,SetMyCertUserNameIface {

    public SuperPlayerView superPlayerView;
    private boolean playChild, buyFLag, freeFlag, groupMark;//playChild:默认第一级节点播放还是第二级节点
    private boolean autoplay, freePlayVideoFlag;//autoplay:播放下一个小节 freePlayVideoFlag免费播放的第一个视频：保存学习记录
    private Drawable drawableGreen, drawableWhite;
    private int currentPosition = 0, currentParentPostion = 0, videotape_id; //currentPosition 第二级节点  currentParentPostion:第一级节点 默认第一条
    private boolean playIng;//一条小节是否在播放
    private FrameLayout centerPlayerLayout;
    private HLTrainingRoomDeatilsPresenter mTrainingRoomDeatilsPresenter;
    private boolean mContinuePlay;

    private View layout_introduce, layoutRecommendCourse;
    private RadioButton course_introduce_btn, course_outline_btn, courseRecommendBtn;
    private RecyclerView courseRecyclerView;
    private HLFragmentCourseDeatilsPresenter mFragmentCourseDeatilsPresenter;
    private VideoCourseItemModel mCourseChildResponse;
    private int curLessonId;
    private SelectChildeVideoToast selectChildeVideoToast;
    private ArrayList<VideoCourseItemModel> childModels = new ArrayList<>();
    private CourseModel mCourseModel;
    private int series_videotape_id;
    private ObjectAnimator mAudioUiAnimator;
    private int mVideoType;
    private Context mContext;
    private WifiReceiver wifiReceiver;

    /**
     * Tabs are numbered 1 to 3. Any other value hides all three sections and unbolds every button.
     */
    private void selectTabClick(int position) {


        layout_introduce.setVisibility(position == 1 ? View.VISIBLE : View.GONE);
        courseRecyclerView.setVisibility(position == 2 ? View.VISIBLE : View.GONE);
        layoutRecommendCourse.setVisibility(position == 3 ? View.VISIBLE : View.GONE);

        course_introduce_btn.getPaint().setFakeBoldText(position == 1);
        course_outline_btn.getPaint().setFakeBoldText(position == 2);
        courseRecommendBtn.getPaint().setFakeBoldText(position == 3);

        course_introduce_btn.setCompoundDrawables(null, null, null, position == 1 ? drawableGreen : drawableWhite);
        course_outline_btn.setCompoundDrawables(null, null, null, position == 2 ? drawableGreen : drawableWhite);
        courseRecommendBtn.setCompoundDrawables(null, null, null, position == 3 ? drawableGreen : drawableWhite);
    }

    /**
     * 播放视频
     */
    private void playVideo() {

        // Repeated calls while a node is playing do nothing.
        if(playIng){
            return;
        }
        // While the receiver flags tips and "showWifi" is not set, only the network dialog appears
        // and nothing plays.
        if (wifiReceiver != null && wifiReceiver.tips && !SPUtil.getBoolean("showWifi")) {
            wifiReceiver.showWifiDialog(mContext);
            return;
        }

        if (mContinuePlay) {
            // Playback needs one of: a free course, a bought course, an unlocked node, or a
            // trailer node. Both flags compare against "1", so a null value counts as locked.
            if (freeFlag || buyFLag
                    || "1".equals(mCourseChildResponse.getIs_unlock()) || "1".equals(mCourseChildResponse.getTrailers())) {
                superPlayerView.bgThumb.setVisibility(View.GONE);
                centerPlayerLayout.setVisibility(View.GONE);
                playIng = true;

                if (selectChildeVideoToast != null) {
                    selectChildeVideoToast.setPlayStatus(true);
                }
                childVideoUichange(mCourseChildResponse, playChild ? currentPosition : currentParentPostion, playChild);
                superPlayerView.setLayoutBottomVisibility(false);
                // The record for the first free video is saved once; the flag is cleared first so
                // later plays skip it.
                if (freePlayVideoFlag) {
                    freePlayVideoFlag = false;
                    saveCurrentNodeDatas(false);
                }
            } else {

                // A relocked node reached by autoplay stops silently and clears autoplay. A manual
                // request shows the relock toast instead. Either way the return skips the reset
                // below.
                if (mCourseChildResponse.getAgain_lock()==1){
                    if (autoplay){
                        autoplay=false;
                        return;
                    }

                    showAgainLockToast();
                    return;
                }
                // curLessonId is set before the buy toast so it refers to the node that was
                // refused.
                curLessonId = mCourseChildResponse.getVid();
                showBuyToast();
            }
            autoplay = false;
        } else {
            // Without mContinuePlay, playback starts from the first video instead of the current
            // node.
            setFirstVideoPlay();
        }
    }

    /**
     * 初始化封面转动动画
     */
    public void initAudioImageAnimator() {
        // Built only once. One full turn takes 6000 ms at constant speed; a repeat count of -1
        // means it never stops, and each cycle restarts at 0 degrees.
        if (mAudioUiAnimator == null) {
            mAudioUiAnimator = ObjectAnimator.ofFloat(superPlayerView.centerImg, "rotation", 0, 360);
            mAudioUiAnimator.setDuration(6000);
            mAudioUiAnimator.setInterpolator(new LinearInterpolator());
            //无限循环
            mAudioUiAnimator.setRepeatCount(-1);
            //循环方式
            mAudioUiAnimator.setRepeatMode(ObjectAnimator.RESTART);
        }
    }

    private void setItemConvert(final ViewHolder holder, final VideoCourseItemModel item, final int position, final int blodposition) {
        // The divider is hidden under the last child of its parent. position indexes childModels,
        // blodposition the parent's child list.
        if (blodposition == childModels.get(position).getChild().size() - 1) {
            holder.itemView.findViewById(R.id.line).setVisibility(View.GONE);
        }
        setItemDate(holder, item, position, blodposition, true);
    }

    private void setItemDate(final ViewHolder holder, final VideoCourseItemModel item, final int position, final int blodposition, boolean child) {
        TextView tv_title = (TextView) holder.itemView.findViewById(R.id.tv_title);
        ImageView iv_image = (ImageView) holder.itemView.findViewById(R.id.iv_image);
        TextView iv_time = (TextView) holder.itemView.findViewById(R.id.tv_time);
        TextView tv_learned_progress = (TextView) holder.itemView.findViewById(R.id.tv_learned_progress);
        // Titles are cut to 14 characters plus "...". A 20-character title shows its first 14
        // characters, then "...".
        String title = item.getTitle().substring(0, Math.min(item.getTitle().length(), 14)) + (item.getTitle().length() > 14 ? "..." : "");
        tv_title.setText(title);

        // Only audio (1) and video (3) show a duration. The icon is added only when file_time is
        // non-empty, with its top edge 2 px down.
        if (item.getType() == 1 || item.getType() == 3) {
            iv_time.setText(Utils.intoHms(item.getFile_time()));
            if (!TextUtils.isEmpty(item.getFile_time())) {
                Drawable drawable = ContextCompat.getDrawable(mContext, R.mipmap.ic_video_tip);
                drawable.setBounds(0, 2, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                iv_time.setCompoundDrawables(drawable, null, null, null);
            }
        } else {
            iv_time.setText("");
            iv_time.setCompoundDrawables(null, null, null, null);
        }

        // Any other type, 6 included, clears the icon so a reused row keeps no old image.
        if (item.getType() == 1) {
            iv_image.setImageResource(R.mipmap.audio_icon);
        } else if (item.getType() == 2) {
            iv_image.setImageResource(R.mipmap.word_icon);

        } else if (item.getType() == 3) {
            iv_image.setImageResource(R.mipmap.video_icon);

        } else if (item.getType() == 4) {
            iv_image.setImageResource(R.mipmap.examination_icon);

        } else if (item.getType() == 5) {
            iv_image.setImageResource(R.mipmap.graphic_icon);

        } else {
            iv_image.setImageDrawable(null);
        }

        LogUtil.e("progress", item.getTitle() + "??" + item.getVid() + "??" + item.getProgress() + "???" + item.getWatched_at());

        // "100" shows the complete icon at 16x16 dp with no text. Another non-empty value other
        // than "0" shows text, e.g. "35" gives "已看35%". "0" or empty leaves the view unchanged.
        if (item.getProgress().equals("100")) {
            Drawable drawable = ContextCompat.getDrawable(mContext, R.mipmap.complete_icon);
            drawable.setBounds(0, 0, Utils.dip2px(mContext, 16), Utils.dip2px(mContext, 16));
            tv_learned_progress.setCompoundDrawables(drawable, null, null, null);
            tv_learned_progress.setText("");
        } else if (!TextUtils.isEmpty(item.getProgress()) && !item.getProgress().equals("0")) {
            tv_learned_progress.setText(String.format("已看%s%%", item.getProgress()));
            tv_learned_progress.setCompoundDrawables(null, null, null, null);
        }
        // Parent rows of type 6 get no click listener; their child rows handle taps.
        if (child || item.getType() != 6) {
            holder.itemView.findViewById(R.id.ll_content).setOnClickListener(v -> {
                if (!tipUserUnLogin()){
                    return;
                }
                // curLessonId is recorded before the access check, so the buy path also knows
                // which lesson was tapped.
                curLessonId = item.getVid();
                LogUtil.i("devtag", "当前小结curLessonId = " + curLessonId);

                if ("1".equals(item.getIs_unlock())||"1".equals(item.getTrailers())||buyFLag||freeFlag) {
                    // videotape_id is the parent's vid only when the parent row is type 6,
                    // otherwise 0. It goes with the study record and with the exam and graphic
                    // pages.
                    if (childModels.get(position).getType() == 6)
                        videotape_id = childModels.get(position).getVid();
                    else
                        videotape_id = 0;
                    // Types 1 (audio, mVideoType 1) and 3 (video, mVideoType 0) play in the
                    // player. Types 2 and 5 open a web page and post a study record right away,
                    // and type 4 opens the exam.
                    switch (item.getType()) {
                        case 1:
                            if (wifiReceiver != null && wifiReceiver.tips && !SPUtil.getBoolean("showWifi")) {
                                wifiReceiver.showWifiDialog(mContext);
                                return;
                            }
                            mVideoType = 1;
                            if (!child) {
                                // -1 marks that a parent node plays itself, with no child
                                // selected. childVideoUichange then gets the parent index instead
                                // of a child index.
                                currentPosition = -1;
                                currentParentPostion = position;
                                childVideoUichange(childModels.get(position), currentParentPostion, child);
                            } else {
                                currentPosition = blodposition;
                                currentParentPostion = position;
                                childVideoUichange(childModels.get(position).getChild().get(currentPosition), currentPosition, child);
                            }
                            saveCurrentNodeDatas(false);
                            break;
                        case 2:

                            Intent intent2 = new Intent(mContext, BaseWebViewActivity.class);
                            intent2.putExtra("title", item.getTitle());
                            intent2.putExtra("webUrl", HLServerRootPath.getH5courseDomain() + "documentPreview/index?wordUrl=" + item.getContent());
                            startActivity(intent2);

                            //上传学习记录
                            mFragmentCourseDeatilsPresenter.postPayTime(mCourseModel.getId(), item.getVid() + "", 0, 1, item.getType(), videotape_id, series_videotape_id);

                            break;
                        case 3:
                            if (wifiReceiver != null && wifiReceiver.tips && !SPUtil.getBoolean("showWifi")) {
                                wifiReceiver.showWifiDialog(mContext);
                                return;
                            }
                            mVideoType = 0;
                            if (!child) {
                                currentPosition = -1;
                                currentParentPostion = position;
                                childVideoUichange(childModels.get(position), currentParentPostion, child);
                            } else {
                                currentPosition = blodposition;
                                currentParentPostion = position;
                                childVideoUichange(childModels.get(position).getChild().get(currentPosition), currentPosition, child);
                            }
                            saveCurrentNodeDatas(false);

                            break;
                        case 4:
                            //考试
                            try{
                                Intent intent = new Intent(mContext, ExaminationWebviewActivity.class);
                                intent.putExtra("titleName", item.getTitle());
                                intent.putExtra("summaryId", item.getVid() + "");
                                intent.putExtra("courseId", mCourseModel.getId());
                                intent.putExtra("videotape_id", videotape_id);
                                intent.putExtra("series_videotape_id", series_videotape_id);


                                // Content is parsed as JSON, and the url extra is added only when
                                // it holds "Id". Any exception here, parsing included, is
                                // swallowed before startActivity, so the exam page does not open.
                                JSONObject mSshContentObj = new JSONObject(item.getContent());
                                if (mSshContentObj.has("Id")) {
                                    String Id = mSshContentObj.getString("Id");
                                    String url = HLServerRootPath.getWenRuoDomain() + "wrPaperStatus/index?paperDetail_id=" + Id;
                                    intent.putExtra("url", url);
                                }
                                startActivity(intent);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            break;

                        case 5:
                            Intent intent3 = new Intent(mContext, BaseWebViewActivity.class);
                            intent3.putExtra("title", item.getTitle());
                            intent3.putExtra("series_videotape_id", series_videotape_id);
                            intent3.putExtra("videotape_id", videotape_id);
                            intent3.putExtra("webUrl", HLServerRootPath.getH5courseDomain() + "documentPreview/index?vid=" + item.getVid());
                            startActivity(intent3);

                            //上传学习记录
                            mFragmentCourseDeatilsPresenter.postPayTime(mCourseModel.getId(), item.getVid() + "", 0, 1, item.getType(), videotape_id, series_videotape_id);
                            break;

                    }
                } else {
                    if (item.getAgain_lock()==1){
                        showAgainLockToast();
                        return;
                    }
                    // playChild records whether the tapped row was a child. playVideo later uses
                    // it to pick currentPosition or currentParentPostion.
                    playChild = child;
                    showBuyToast();
                }
            });

        }

        updateVideoListUI(item, (PlayStatusView) holder.itemView.findViewById(R.id.mp4_play), blodposition, position, tv_learned_progress, child);

    }

    /**
     * 更新二级节点每个列表播放状态
     */
    private void updataAllListUI(VideoCourseItemModel item, final PlayStatusView playStatusView, int blodposition, TextView tvProgress) {
        // Refreshes the play status of the row at blodposition. A parent with children is reached
        // through its nested RecyclerView, one child row at a time, using only rows the layout
        // managers return. A leaf row follows the same rules as a parent row in updateVideoListUI.
        if (item == null)
            return;
        if (item.getChild() != null && item.getChild().size() > 0) {
            View holdView0 = (View) courseRecyclerView.getLayoutManager().findViewByPosition(blodposition);
            for (int i = 0; i < item.getChild().size(); i++) {
                View holdView1 = (View) ((RecyclerView) holdView0.findViewById(R.id.item_recyclerview)).getLayoutManager().findViewByPosition(i);
                PlayStatusView view1 = holdView1.findViewById(R.id.mp4_play);
                TextView tvProgress1 = holdView1.findViewById(R.id.tv_learned_progress);
                updateVideoListUI(item.getChild().get(i), view1, i, blodposition, tvProgress1, true);
            }

        } else {
            if (!"1".equals(item.getIs_unlock()) && !freeFlag && !buyFLag) {
                if ("0".equals(item.getIs_unlock()) || Float.parseFloat(mCourseModel.getPrice()) <= 0 || "1".equals(mCourseModel.getIs_buy())) {
                    if ("1".equals(item.getTrailers())) {
                        if (blodposition == currentParentPostion && playIng) {
                            tvProgress.setVisibility(View.GONE);
                            playStatusView.setContextShow(1, "播放中");
                        } else {
                            playStatusView.setContextShow(0, "1".equals(item.getTrailers()) && !buyFLag && !freeFlag ? "试学" : "");
                            tvProgress.setVisibility(View.VISIBLE);
                        }
                    } else {
                        playStatusView.setContextShow(2, "");
                        tvProgress.setVisibility(View.GONE);
                    }
                }
            } else {
                if (blodposition == currentParentPostion && playIng) {
                    tvProgress.setVisibility(View.GONE);
                    playStatusView.setContextShow(1, "播放中");
                } else {
                    playStatusView.setContextShow(0, "1".equals(item.getTrailers()) && !buyFLag && !freeFlag ? "试学" : "");
                    tvProgress.setVisibility(View.VISIBLE);
                }
            }
        }
    }


    /**
     * 设置播放状态
     */
    private void updateVideoListUI(final VideoCourseItemModel item, final PlayStatusView playStatusView
            , int position, int blodposition, TextView tvProgress, boolean
                                           child) {

        if (item == null)
            return;
        //true:二级节点 false:一级节点
        int mCurrent = child ? currentPosition : currentParentPostion;

        // Without course-wide access or an unlocked node, the row changes only if is_unlock is
        // "0", the price is 0 or less, or the course is bought. Otherwise the status view and
        // progress are left as they were. A price that is not numeric makes Float.parseFloat
        // throw.
        if (!"1".equals(item.getIs_unlock()) && !freeFlag && !buyFLag) {

            if ("0".equals(item.getIs_unlock()) || Float.parseFloat(mCourseModel.getPrice()) <= 0 || "1".equals(mCourseModel.getIs_buy())) {
                if ("1".equals(item.getTrailers())) {
                    if (!child){
                        if (blodposition == currentParentPostion && playIng) {
                            playStatusView.setContextShow(1, "播放中");
                            tvProgress.setVisibility(View.GONE);
                        } else {
                            playStatusView.setContextShow(0, "1".equals(item.getTrailers()) && !buyFLag && !freeFlag ? "试学" : "");
                            tvProgress.setVisibility(View.VISIBLE);
                        }
                    }else {
                        // A child row counts as playing only when both its own index and its
                        // parent's index match the current ones while playIng is true.
                        if ((position == mCurrent && blodposition == currentParentPostion) && playIng) {
                            playStatusView.setContextShow(1, "播放中");
                            tvProgress.setVisibility(View.GONE);
                        } else {
                            playStatusView.setContextShow(0, "1".equals(item.getTrailers()) && !buyFLag && !freeFlag ? "试学" : "");
                            tvProgress.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    playStatusView.setContextShow(2, "");
                    tvProgress.setVisibility(View.GONE);
                }
            }

        } else {

            if(!child){

                if (blodposition == currentParentPostion && playIng) {
                    tvProgress.setVisibility(View.GONE);
                    playStatusView.setContextShow(1, "播放中");
                } else {
                    tvProgress.setVisibility(View.VISIBLE);
                    playStatusView.setContextShow(0, "1".equals(item.getTrailers()) && !buyFLag && !freeFlag ? "试学" : "");
                }
            }else {

                if ((position == mCurrent && blodposition == currentParentPostion) && playIng) {
                    tvProgress.setVisibility(View.GONE);
                    playStatusView.setContextShow(1, "播放中");
                } else {
                    tvProgress.setVisibility(View.VISIBLE);
                    playStatusView.setContextShow(0, "1".equals(item.getTrailers()) && !buyFLag && !freeFlag ? "试学" : "");
                }
            }


        }
    }


    /**
     * The receiver is registered here for Wi-Fi state and connectivity changes. Both presenters
     * use this activity as their view and exist before loadData() runs.
     */
    @Override
    protected void initEnvent() {

        //实例化WifiReceiver广播接收器并进行注册
        wifiReceiver = new WifiReceiver();
        //初始化并设置WifiReceiver的action
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.net.wifi.STATE_CHANGE");
        filter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(wifiReceiver, filter);

        mTrainingRoomDeatilsPresenter = new HLTrainingRoomDeatilsPresenter(this, this);
        mFragmentCourseDeatilsPresenter = new HLFragmentCourseDeatilsPresenter(this, this);
        loadData();
    }

    /**
     * 开始支付操作
     *
     * @param pageType true:组团 false:购买
     */
    private void startPayPage(boolean pageType) {
        // An active group-buy mark blocks both the group page and the normal purchase page.
        if (groupMark) {
            ToastUtils.showToast(this, "您正在参与拼团活动,不可再次参加");
            return;
        }

        Intent it = null;
        if (pageType) {
            it = new Intent(this, GroupBuyingPayActivity.class);
            it.putExtra("courseModel", (Parcelable) mCourseModel);
            startActivity(it);
        } else {
            // Plain purchase also passes the full node list under "courseChildModeList" along with
            // the course.
            it = new Intent(this, BuyTrainRoomActivity.class);
            it.putExtra("courseModel", (Parcelable) mCourseModel);
            Bundle bundle = new Bundle();
            bundle.putParcelableArrayList("courseChildModeList", childModels);
            it.putExtras(bundle);

            startActivity(it);
        }
    }

}
