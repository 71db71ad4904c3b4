package com.elratra.trainingroom.module.course.activity;
import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.RecyclerView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import com.elratra.trainingroom.baseclass.BaseActivity;
import com.elratra.trainingroom.baseclass.BaseWebViewActivity;
import com.elratra.trainingroom.baseclass.adapter.base.CommonAdapter;
import com.elratra.trainingroom.module.course.iview.IHFragmentCourseDeatilsView;
import com.elratra.trainingroom.module.course.iview.IHTrainRoomDeatilsView;
import com.elratra.trainingroom.module.course.presenter.HLFragmentCourseDeatilsPresenter;
import com.elratra.trainingroom.module.course.presenter.HLTrainingRoomDeatilsPresenter;
import com.elratra.trainingroom.module.main.iview.SeriesCursesInterface;
import com.elratra.trainingroom.module.mine.info.ExaminationWebviewActivity;
import com.elratra.trainingroom.module.mine.iview.SetMyCertUserNameIface;
import com.elratra.trainingroom.network.HLServerRootPath;
import com.elratra.trainingroom.network.course.response.CourseModel;
import com.elratra.trainingroom.network.course.response.VideoCourseItemModel;
import com.elratra.trainingroom.network.course.response.VideoUrlModel;
import com.elratra.trainingroom.utils.GsonUtils;
import com.elratra.trainingroom.utils.LogUtil;
import com.elratra.trainingroom.utils.MyEvent;
import com.elratra.trainingroom.utils.PermissionUtils;
import com.elratra.trainingroom.utils.StringToast;
import com.elratra.trainingroom.utils.StringUtils;
import com.elratra.trainingroom.utils.ToastUtils;
import com.tencent.liteav.demo.play.SuperPlayerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class VideoCourseActivity extends BaseActivity implements View.OnClickListener, IHTrainRoomDeatilsView, PermissionUtils.PermissionCallback, PlatformActionListener, IHFragmentCourseDeatilsView , SeriesCursesInterface, SetMyCertUserNameIface {

    private Context mContext;
    // 运行时权限 要用到的权限
    private String[] permissions = {Manifest.permission.ACCESS_NETWORK_STATE};

    private HLTrainingRoomDeatilsPresenter mTrainingRoomDeatilsPresenter;
    private HLFragmentCourseDeatilsPresenter mFragmentCourseDeatilsPresenter;
    private CourseModel mCourseModel;

    public SuperPlayerView superPlayerView;
    private ArrayList<VideoCourseItemModel> childModels = new ArrayList();
    private RecyclerView courseRecyclerView;
    private View layout_introduce;
    private TextView tvCourseCount, tvCourseCountPre;
    private CommonAdapter mCommonAdapter;
    private String courseId = "";
    private VideoCourseItemModel mCourseChildResponse;//标记当前课程，非常重要，用于继续播放等等
    /**
     * Detached copy of the current lesson, used to report its play time through the handler.
     */
    private VideoCourseItemModel mHistoryCourseChildResponse;//标记当前课程，非常重要，用于继续播放等等
    /**
     * -1 means the current lesson is a top-level row, not a chapter child.
     */
    private int currentPosition = 0;//孩子位置
    private int nextCurrentPosition = 0;//孩子位置
    private int currentParentPostion = 0;//父亲位置
    /**
     * Starts at -1 until getNextVideoFlag finds a next lesson.
     */
    private int nextCurrentParentPostion = -1;//父亲位置

    private int series_videotape_id;//系列课id
    private int videotape_id;//子视频课id
    private String id_Lession = "";//当前正在播放的课程，主要用于调接口的课程ID

    private long currentPlaybackTime = 0;//当前播放时间

    /**
     * 1 video, 0 audio, -1 anything else, as set in findNextVideoModel.
     */
    private int mVideoType;//视频类型，用于更新nextVideo 时的视频类型
    private int mNextVideoType;//视频类型，用于更新nextVideo 时的视频类型

    private VideoCourseItemModel handleModel;

    private int curLessonId;// 需要购买或是试听提示信息的课程id
    private boolean mContinuePlay;//是否是继续播放状态
    private boolean playChild;//是否播放孩子
    private boolean nextPlayChild;//是否播放孩子
    private boolean playIng = false;//视频已经开始播放
    private boolean buyFLag = false;//是否已经购买了
    private boolean freeFlag = false;//是否免费了
    private VideoUrlModel mCurrentUrlModel;
    private boolean autoplay;//自动播放
    private boolean isInit;
    private int shareTypeInt;//0 分享课程 1-分享证书
    private boolean freePlayVideoFlag;//是否播放了免费视频
    private Handler handler;

    /**
     * 播放顺延
     *
     * @param tag false:向后；true:视频有问题或者结束了
     */
    private void saveCurrentNodeDatas(boolean tag) {
        LogUtil.i("yulg","saveCurrentNodeDatas tag = "+tag);
        if (TextUtils.isEmpty(this.courseId) || TextUtils.isEmpty(this.id_Lession)) {
            LogUtil.i("yulg","saveCurrentNodeDatas null = ");
            return;
        }
        if(!StringUtils.isEmpty(mCourseModel.getLast_lession_id())){
            LogUtil.i("yulg","getLast_lession_id  = "+mCourseModel.getLast_lession_id());
            if (tag) {
                mCourseChildResponse.setWatched_at("");
                if(childModels != null){
                    if (currentPosition != -1) {
                        childModels.get(currentParentPostion).getChild().get(currentPosition).setWatched_at("");
                    } else {
                        childModels.get(currentParentPostion).setWatched_at("");
                    }
                }
            }else if (playIng) {
                if(mHistoryCourseChildResponse == null){
                    // The Gson round trip builds a separate copy, so later changes to
                    // mCourseChildResponse do not alter the snapshot handed to the handler.
                    mHistoryCourseChildResponse = GsonUtils.fromJson(GsonUtils.getJsonString(mCourseChildResponse),VideoCourseItemModel.class );
                }
                mHistoryCourseChildResponse.setWatched_at("" + currentPlaybackTime);
                LogUtil.i("yulg","Message1  mHistoryCourseChildResponse = "+mHistoryCourseChildResponse.getWatched_at()+",小结id = "+mHistoryCourseChildResponse.getVid());
                Message message = new Message();
                message.what = 2;
                message.obj = mHistoryCourseChildResponse;
                handler.sendMessage(message);
                // Re-copy right after sending, so the next call stamps a fresh object and never
                // changes the one already queued with what = 2.
                mHistoryCourseChildResponse = GsonUtils.fromJson(GsonUtils.getJsonString(mCourseChildResponse), VideoCourseItemModel.class);
                if(childModels != null){
                    if (currentPosition != -1) {
                        childModels.get(currentParentPostion).getChild().get(currentPosition).setWatched_at("" + superPlayerView.getCurrentPlaybackTime());
                    } else {
                        childModels.get(currentParentPostion).setWatched_at("" + superPlayerView.getCurrentPlaybackTime());
                    }
                }
            }
        }else{
            if (tag) {
                mCourseChildResponse.setWatched_at("");
                if(childModels != null){
                    if (currentPosition != -1) {
                        childModels.get(currentParentPostion).getChild().get(currentPosition).setWatched_at("");
                    } else {
                        childModels.get(currentParentPostion).setWatched_at("");
                    }
                }
            }else if (playIng) {
                if(mHistoryCourseChildResponse == null){
                    mHistoryCourseChildResponse = GsonUtils.fromJson(GsonUtils.getJsonString(mCourseChildResponse), VideoCourseItemModel.class);
                }
                mHistoryCourseChildResponse.setWatched_at("" + currentPlaybackTime);
                LogUtil.i("yulg","Message2  mHistoryCourseChildResponse = "+mHistoryCourseChildResponse.getWatched_at());
                Message message = new Message();
                message.what = 2;
                message.obj = mHistoryCourseChildResponse;
                handler.sendMessage(message);
                mHistoryCourseChildResponse = GsonUtils.fromJson(GsonUtils.getJsonString(mCourseChildResponse), VideoCourseItemModel.class);
                if(childModels != null){
                    if (currentPosition != -1) {
                        childModels.get(currentParentPostion).getChild().get(currentPosition).setWatched_at("" + superPlayerView.getCurrentPlaybackTime());
                    } else {
                        childModels.get(currentParentPostion).setWatched_at("" + superPlayerView.getCurrentPlaybackTime());
                    }
                }
            }
        }
    }

    @Override
    public void getVideoCourseListData(String details) {
        if(isFinishing()){
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(details);

            String course_detaills = jsonObject.getString("details");
            int ccounts = jsonObject.getInt("total_count");
            // The count is shown before the empty-details check, so it updates even when no rows
            // arrive.
            tvCourseCount.setText(ccounts + "");
            tvCourseCountPre.setText("总讲数");
            ArrayList<VideoCourseItemModel> dataModels = new ArrayList<>();
            if (StringUtils.isEmpty(course_detaills)) {
                return ;
            }
            /* 解析数据 */
            dataModels = (ArrayList<VideoCourseItemModel>)GsonUtils.jsonToList(course_detaills, VideoCourseItemModel.class);
            // Merges in place only when both lists hold exactly 6 rows. Chapter rows take the new
            // child list; leaf rows copy only progress and watched_at; each row is refreshed
            // separately. Any other size replaces the whole list.
            if (null != dataModels && dataModels.size() == 6 && childModels != null && childModels.size() == dataModels.size()) {
                for (int j = 0; j < childModels.size(); j++) {
                    if (childModels.get(j).getChild() != null && childModels.get(j).getChild().size() > 0) {
                        childModels.get(j).setChild(dataModels.get(j).getChild());
                    } else {
                        childModels.get(j).setProgress(dataModels.get(j).getProgress());
                        childModels.get(j).setWatched_at(dataModels.get(j).getWatched_at());
                    }
                    mCommonAdapter.notifyItemChanged(j);
                }
            } else {
                childModels.clear();
                childModels.addAll(dataModels);
                mCommonAdapter.updateUi(childModels);
            }
            if (isInit) {
                // One-shot listener: it removes itself after the first layout pass, so the list is
                // hidden and the introduction shown only once per load.
                courseRecyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                    @Override
                    public void onGlobalLayout() {
                        courseRecyclerView.setVisibility(View.GONE);
                        layout_introduce.setVisibility(View.VISIBLE);
                        courseRecyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                });
            }
            // The resume lesson is chosen only while nothing is playing, so a refresh during
            // playback does not move the current lesson.
            if(!playIng){//更新播放状态课时
                if(!StringUtils.isEmpty(mCourseModel.getLast_lession_id())){
                    id_Lession=mCourseModel.getLast_lession_id();
                    lessionFromIndex(id_Lession);
                    if(!playChild){
                        // With an empty list this get() throws and is caught below, so nothing is
                        // selected or played. If the id was not found, lessionFromIndex left 0/0
                        // and playChild keeps its earlier value.
                        mCourseChildResponse =childModels.get(currentParentPostion);
                    }else{
                        mCourseChildResponse =childModels.get(currentParentPostion).getChild().get(currentPosition);
                    }
                    String watched_at = mCourseChildResponse.getWatched_at();
                    if(!TextUtils.isEmpty(watched_at)){
                        // watched_at is whole seconds as text, e.g. "90" starts playback at 90.
                        // Non-numeric text throws, and the catch below skips the rest of the
                        // setup.
                        int watchTime = Integer.parseInt(watched_at);
                        if(watchTime > 0){
                            superPlayerView.setStartPlayTime((long) watchTime);
                        }else{
                            mContinuePlay = false;
                            superPlayerView.setStartPlayTime(0f);
                        }
                    }else{
                        mContinuePlay = false;
                        superPlayerView.setStartPlayTime(0f);
                    }
                    String progress = mCourseChildResponse.getProgress();
                    // Any progress above 0 switches to continue-play, even when watched_at was
                    // empty or zero.
                    if(!TextUtils.isEmpty(progress)&&Integer.valueOf(progress)>0){
                        mContinuePlay = true;
                    }
                    handleModel = mCourseChildResponse;
                }else{
                    playChild = false;
                    currentPosition = 0;
                    currentParentPostion = 0;
                    mContinuePlay = false;
                    findNextVideoModel();
                }
                if(mContinuePlay){
                    setPlayContinue();
                }

                mCurrentUrlModel = GsonUtils.fromJson(mCourseChildResponse.getContent(), VideoUrlModel.class);
                if (mCurrentUrlModel != null) {
                    if (TextUtils.isEmpty(mCurrentUrlModel.getAudio())) {
                        superPlayerView.hideVideoChangeAudioImg();
                    } else {
                        superPlayerView.showVideoChangeAudioImg();
                    }
                }
                // autoplay is read when the 200 ms delay ends, not now, so a change made before
                // then still applies.
                superPlayerView.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        if (autoplay) {
                            playVideo();
                        }

                    }
                }, 200);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * A top-level vid match wins over child matches in the same row. A top-level hit sets
     * currentPosition to -1. With no match, both positions stay 0 and playChild is not touched.
     */
    private void lessionFromIndex(String lession) {
        currentParentPostion=0;
        currentPosition=0;
        for (int i = 0; i < childModels.size(); i++) {
            if (lession.equals("" + childModels.get(i).getVid())) {
                playChild = false;
                currentParentPostion=i;
                currentPosition=-1;
                return;
            }
            if (childModels.get(i).getChild() != null) {
                for (int j=0;j< childModels.get(i).getChild().size();j++) {
                    if (lession.equals("" + childModels.get(i).getChild().get(j).getVid())) {
                        playChild = true;
                        currentParentPostion=i;
                        currentPosition=j;
                        return;
                    }
                }
            }
        }
    }

    /*  播放第一个页面的视频*/
    public void setFirstVideoPlay() {
        if(playIng){
            return;
        }
        if (childModels == null || currentParentPostion >= childModels.size()) {
            StringToast.alert(mContext, "该课程还没添加任何课时");
            autoplay=false;
            return;
        }
        VideoCourseItemModel courseChildResponse = null;
        if (playChild) {
            if (currentPosition != -1) {
                courseChildResponse = childModels.get(currentParentPostion).getChild().get(currentPosition);
            }
        } else {
            courseChildResponse = childModels.get(currentParentPostion);
        }
        videotape_id = courseChildResponse.getVid();
        // Playable when the lesson is unlocked, is a trailer, or the course is bought or free.
        if ("1".equals(courseChildResponse.getIs_unlock())
                || "1".equals(courseChildResponse.getTrailers()) || buyFLag || freeFlag) {
            // type 1 视频 2 文档 3 音频 4 测试卷 5电子书 6 章节
            if(courseChildResponse.getType()==3|| courseChildResponse.getType()==1){//视频 音频
                // The index passed is the child index inside a chapter, otherwise the top-level
                // index.
                childVideoUichange(courseChildResponse, playChild ? currentPosition : currentParentPostion, playChild);
                superPlayerView.setLayoutBottomVisibility(false);
                // One-shot: the first play after a free video saves the progress once, then the
                // flag is cleared.
                if(freePlayVideoFlag){
                    freePlayVideoFlag=false;
                    saveCurrentNodeDatas(false);
                }
            } else {
                // Only chapters (type 6) keep their own vid as videotape_id. Other non-media items
                // send 0.
                if (courseChildResponse.getType() == 6) {
                    videotape_id = courseChildResponse.getVid();
                } else {
                    videotape_id = 0;
                }
                if (courseChildResponse.getType() == 2) {
                    Intent intent = new Intent(mContext, BaseWebViewActivity.class);
                    intent.putExtra("title", courseChildResponse.getTitle());
                    intent.putExtra("webUrl", HLServerRootPath.getH5courseDomain()+ "documentPreview/index?wordUrl=" + courseChildResponse.getContent());
                    startActivity(intent);
                    mFragmentCourseDeatilsPresenter.postPayTime(mCourseModel.getId(), courseChildResponse.getVid() + "", 0, 1L, courseChildResponse.getType(), videotape_id, series_videotape_id);
                }else if (courseChildResponse.getType() == 4) {
                    try {
                        Intent intent = new Intent(mContext, ExaminationWebviewActivity.class);
                        intent.putExtra("titleName", courseChildResponse.getTitle());
                        intent.putExtra("summaryId", courseChildResponse.getVid() + "");
                        intent.putExtra("courseId", mCourseModel.getId());
                        intent.putExtra("videotape_id", videotape_id);
                        intent.putExtra("series_videotape_id", series_videotape_id);
                        JSONObject jsonObject = new JSONObject(courseChildResponse.getContent());
                        // The paper URL is added only when the content JSON has an "Id". Content
                        // that is not JSON throws, is caught, and no screen opens.
                        if (jsonObject.has("Id")) {
                            intent.putExtra("url", HLServerRootPath.getWenRuoDomain() + "wrPaperStatus/index?paperDetail_id=" + jsonObject.getString("Id"));
                        }
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if(courseChildResponse.getType()==5){
                    Intent intent = new Intent(mContext,BaseWebViewActivity.class);
                    intent.putExtra("title", courseChildResponse.getTitle());
                    intent.putExtra("series_videotape_id", series_videotape_id);
                    intent.putExtra("videotape_id", videotape_id);
                    intent.putExtra("webUrl", HLServerRootPath.getH5courseDomain() +
                            "documentPreview/index?vid=" + courseChildResponse.getVid());
                    startActivity(intent);
                    mFragmentCourseDeatilsPresenter.postPayTime(mCourseModel.getId(), courseChildResponse.getVid() + "", 0, 1L, courseChildResponse.getType(), videotape_id, series_videotape_id);
                }
            }
            // Cleared after any unlocked item, so later list refreshes do not start playback again
            // by themselves.
            autoplay = false;

        } else {
            // A re-locked lesson stays silent during autoplay and only shows its toast when the
            // user asked for it.
            if (courseChildResponse.getAgain_lock() == 1) {
                if (autoplay) {
                    autoplay = false;
                } else {
                    showAgainLockToast();
                }
                return;
            }
            // Remembered so the buy prompt refers to this lesson.
            curLessonId = courseChildResponse.getVid();
            showBuyToast();
            autoplay = false;//1已经提示过了，不用在提示了。
        }
    }


    /*  定位第一个课时：无子节点的课时或第一个章节的首个子课时 */
    private void findNextVideoModel() {
        for (int i = 0; i < childModels.size(); i++) {
            VideoCourseItemModel courseChildResponse = childModels.get(i);
            if (courseChildResponse.getChild() == null) {
                currentPosition = -1;
                currentParentPostion = i;
                playChild = false;
                if (courseChildResponse.getType() == 1) {
                    mVideoType = 1;
                } else if (courseChildResponse.getType() == 3) {
                    mVideoType = 0;
                } else {
                    mVideoType = -1;
                }
                mCourseChildResponse = childModels.get(currentParentPostion);
                handleModel = mCourseChildResponse;
                mCurrentUrlModel = GsonUtils.fromJson(mCourseChildResponse.getContent(), VideoUrlModel.class);
                id_Lession = mCourseChildResponse.getVid() + "";
                return;
            }
            if (courseChildResponse.getType() == 6) {
                if (courseChildResponse != null && courseChildResponse.getChild() != null && courseChildResponse.getChild().size() > 0) {
                    if (courseChildResponse.getChild().size() > 0) {
                        VideoCourseItemModel courseChildResponse2 = courseChildResponse.getChild().get(0);
                        currentPosition = 0;
                        currentParentPostion = i;
                        playChild = true;
                        if (courseChildResponse2.getType() == 1) {
                            mVideoType = 1;
                        } else if (courseChildResponse2.getType() == 3) {
                            mVideoType = 0;
                        } else {
                            mVideoType = -1;
                        }
                    }
                    mCourseChildResponse = childModels.get(currentParentPostion).getChild().get(currentPosition);
                    handleModel = mCourseChildResponse;
                    mCurrentUrlModel = GsonUtils.fromJson(mCourseChildResponse.getContent(), VideoUrlModel.class);
                    id_Lession = mCourseChildResponse.getVid() + "";
                    return;
                }
            }
        }
    }

    /**
     * Finds the next video or audio after the current position. That is either a childless
     * top-level row with a higher index, or a chapter child in a later row, or in the same row
     * with a higher child index. Returns false and leaves the next* fields untouched when there is
     * none.
     */
    private boolean getNextVideoFlag() {
        boolean flag =  false;
        outer:
        for (int i = 0; i < childModels.size(); i++) {
            VideoCourseItemModel courseChildResponse = childModels.get(i);
            if ((courseChildResponse.getType() == 1 || courseChildResponse.getType() == 3) && courseChildResponse.getChild() == null) {
                if (currentParentPostion < i) {
                    nextCurrentPosition = -1;
                    nextCurrentParentPostion = i;
                    flag = true;
                    nextPlayChild = false;
                    if (courseChildResponse.getType() == 1) {
                        mNextVideoType = 1;
                    } else {
                        mNextVideoType = 0;
                    }
                    // Stops at the first later top-level match; chapter matches leave through
                    // break outer.
                    break;
                }
            }
            if (courseChildResponse.getType() == 6) {
                if (courseChildResponse.getChild() != null && courseChildResponse.getChild().size() > 0) {
                    for (int j = 0; j < courseChildResponse.getChild().size(); j++) {
                        VideoCourseItemModel courseChildResponse2 = courseChildResponse.getChild().get(j);
                        if (courseChildResponse2.getType() == 1 || courseChildResponse2.getType() == 3) {
                            if (currentParentPostion < i || (currentParentPostion == i && j > currentPosition)) {
                                nextCurrentPosition = j;
                                nextCurrentParentPostion = i;
                                flag =  true;
                                nextPlayChild = true;
                                if (courseChildResponse2.getType() == 1) {
                                    mNextVideoType = 1;
                                } else {
                                    mNextVideoType = 0;
                                }
                                break outer;
                            }
                        }
                    }
                }
            }
        }

        return flag;
    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        LogUtil.i("platform","分享成功");
        // Only course shares report completion and post event 2. Certificate shares do nothing
        // here.
        if(shareTypeInt==0){//0 分享课程 1-分享证书
            mTrainingRoomDeatilsPresenter.postOnlineCourseFinsh();
            EventBus.getDefault().post(new MyEvent<>(2));
        }
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        LogUtil.e("platform",  platform.toString());
    }

    @Override
    public void onCancel(Platform platform, int i) {
        LogUtil.e("platform",  platform.toString());
    }

    private String getIntroduction() {
        String name = mCourseModel.getForward_txt();
        if (!TextUtils.isEmpty(name)) {
            return name;
        }
        // Fallback share text when the course has no forward_txt.
        return "这节课程真精彩，和我一起来学吧！";
    }

    /**
     * 视频播放
     */
    private void videoPlay(boolean autoPlay, VideoUrlModel urlModel) {
        // 判断是否已经赋予权限
        if (PermissionUtils.hasPermissions(VideoCourseActivity.this, permissions)) {
            // Playback starts only if the permission is already held. Otherwise only request 10003
            // is sent.
            startPlayVideo(autoPlay, urlModel);
        } else {
            // 没有权限时请求权限
            ActivityCompat.requestPermissions(this, permissions, 10003);
        }

    }

    /**
     * 6.0权限管理
     */
    @Override
    public void onPermissionGranted(int requestCode, List<String> perms) {
        // This callback only shows a toast with the request code.
        ToastUtils.showToast(this, "onPermissionGranted" + requestCode);
    }

    @Override
    public void onPermissionDenied(int requestCode, List<String> perms) {
        ToastUtils.showToast(this, "onPermissionDenied" + requestCode);
    }

}
