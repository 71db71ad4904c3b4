package com.elratra.trainingroom.module.course.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import cn.sharesdk.framework.PlatformActionListener;
import com.elratra.trainingroom.R;
import com.elratra.trainingroom.baseclass.BaseActivity;
import com.elratra.trainingroom.baseclass.adapter.base.CommonAdapter;
import com.elratra.trainingroom.baseclass.adapter.base.MultiItemTypeAdapter;
import com.elratra.trainingroom.dialog.ToastDialog;
import com.elratra.trainingroom.module.activities.activity.ActivitiesListActivity;
import com.elratra.trainingroom.module.activities.activity.H5StudyDetailActivity;
import com.elratra.trainingroom.module.course.adapter.VideoCourseOfflineRecommendAdapter;
import com.elratra.trainingroom.module.course.adapter.VideoCourseOnlineRecommendAdapter;
import com.elratra.trainingroom.module.course.adapter.VideoCourseStudyRecommendAdapter;
import com.elratra.trainingroom.module.course.entity.VideoCourseRecommendResult;
import com.elratra.trainingroom.module.course.iview.IHFragmentCourseDeatilsView;
import com.elratra.trainingroom.module.course.iview.IHTrainRoomDeatilsView;
import com.elratra.trainingroom.module.course.iview.SelectChildeVideoInterface;
import com.elratra.trainingroom.module.course.presenter.HLTrainingRoomDeatilsPresenter;
import com.elratra.trainingroom.module.course.util.VideoCourseUtil;
import com.elratra.trainingroom.module.main.iview.SeriesCursesInterface;
import com.elratra.trainingroom.module.main.presenter.SeriesCursesPresenter;
import com.elratra.trainingroom.module.mine.iview.SetMyCertUserNameIface;
import com.elratra.trainingroom.network.course.response.CourseModel;
import com.elratra.trainingroom.network.course.response.VideoCourseItemModel;
import com.elratra.trainingroom.network.course.response.VideoUrlModel;
import com.elratra.trainingroom.receiver.MessageEvent;
import com.elratra.trainingroom.utils.BeautyCircleSpaceItemDecoration;
import com.elratra.trainingroom.utils.GsonUtils;
import com.elratra.trainingroom.utils.LogUtil;
import com.elratra.trainingroom.utils.MyEvent;
import com.elratra.trainingroom.utils.PermissionUtils;
import com.elratra.trainingroom.utils.StringToast;
import com.elratra.trainingroom.utils.StringUtils;
import com.elratra.trainingroom.utils.Utils;
import com.elratra.trainingroom.view.SelectChildeVideoToast;
import com.elratra.trainingroom.view.VideoSpeedSelectPopWindow;
import com.tencent.liteav.demo.play.SuperPlayerModel;
import com.tencent.liteav.demo.play.SuperPlayerView;

import java.util.ArrayList;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Course video page: hosts the player, the chapter picker, speed selection, per-lesson unlocking
 * and the recommendation tab. It also receives network results for several endpoints through
 * seriesCursesSuccess.
 */
public class VideoCourseActivity extends BaseActivity implements View.OnClickListener, IHTrainRoomDeatilsView, PermissionUtils.PermissionCallback, PlatformActionListener, IHFragmentCourseDeatilsView, SeriesCursesInterface, SetMyCertUserNameIface {
    //视频播放
    public SuperPlayerView superPlayerView;

    private CommonAdapter mCommonAdapter;
    /**
     * Two-level chapter tree. Top-level entries may hold a child list, and both levels carry a vid
     * used to find the lesson being unlocked.
     */
    private ArrayList<VideoCourseItemModel> childModels = new ArrayList<>();


    private RadioGroup courseRadioGroup;
    private RadioButton courseRecommendBtn;
    private RecyclerView rvRecommendLiveCourse;
    private RecyclerView rvRecommendOfflineCourse;
    private RecyclerView rvRecommendOnlineCourse;
    private RecyclerView rvRecommendStudyCourse;
    private VideoCourseOnlineRecommendAdapter onlineAdapter;
    private VideoCourseStudyRecommendAdapter studyAdapter;
    private VideoCourseOfflineRecommendAdapter offlineAdapter;
    private TextView tvRecommendOnlineCourse;
    private TextView tvRecommendOfflineCourse;
    private TextView tvRecommendLiveCourse;
    private TextView tvRecommendStudyCourse;
    private TextView tvCourseVipTips;
    private SeriesCursesPresenter presenter;

    private Context mContext;
    //课程信息
    private CourseModel mCourseModel;

    public boolean fulleScreeState;

    private VideoSpeedSelectPopWindow speedSelectPopWindow;
    private SelectChildeVideoToast selectChildeVideoToast;
    private View postiontv;
    private String[] speedDatas;
    /**
     * Index into speedDatas. It is also the value Utils.getSpeedFromIndex turns into the player
     * speed.
     */
    private int currentSpeedIndex;
    /**
     * Set after a full-screen switch so the next speed popup is rebuilt with the height of the new
     * layout.
     */
    public boolean fullstateSpeedChange;
    /**
     * True when the current video is a child item, false when it is a top-level entry. It decides
     * which level of childModels the unlock search walks.
     */
    private boolean playChild;
    private boolean playIng;
    private boolean buyFLag;
    private boolean freeFlag;

    private String courseId = "";
    private long currentPlaybackTime;
    private int unLockType;
    private int unlockNum;
    private int curLessonId;  //当前节点id
    private VideoCourseItemModel mCourseChildResponse;

    /**
     * Child index within currentParentPostion, or -1 while a top-level entry is playing.
     */
    private int currentPosition = 0;
    private int currentParentPostion = 0;

    private HLTrainingRoomDeatilsPresenter mTrainingRoomDeatilsPresenter;

    private Handler handler;

    private SelectChildeVideoInterface childeVideoInterface;


    /**
     * Rebuilds the player source for a lesson. When changeStauts is true, the playing state is
     * raised first so the chapter picker shows it.
     */
    private void startPlayVideo(boolean changeStauts, VideoUrlModel urlModel) {
        // Resolved before the null check, so getVideoPath is also called with a null model.
        String videoUrl = VideoCourseUtil.getVideoPath(urlModel);
        if (urlModel != null) {
            if (changeStauts) {
                playIng = true;
                if (selectChildeVideoToast != null) {
                    selectChildeVideoToast.setPlayStatus(playIng);
                }

            }
            // Captured before the new model replaces the current one, so the old position is still
            // readable.
            currentPlaybackTime = superPlayerView.getCurrentPlaybackTime();

            SuperPlayerModel superPlayerModel = new SuperPlayerModel();
            superPlayerModel.multiURLs = new ArrayList<>();
            // All three quality entries point at the same URL. Switching clarity therefore only
            // changes the label, and the index is kept from the current clarity position.
            superPlayerModel.multiURLs.add(new SuperPlayerModel.SuperPlayerURL(videoUrl, "超清"));
            superPlayerModel.multiURLs.add(new SuperPlayerModel.SuperPlayerURL(videoUrl, "高清"));
            superPlayerModel.multiURLs.add(new SuperPlayerModel.SuperPlayerURL(videoUrl, "标清"));
            superPlayerModel.playDefaultIndex = superPlayerView.getClartyPostion();
            superPlayerView.setSuperPlayerModel(superPlayerModel, superPlayerView.getClartyPostion(), changeStauts);
        } else {
            StringToast.alert(mContext, "播放数据获取异常");
        }
    }

    /**
     * Reloads course details after a purchase so the lock and buy state is redrawn. Without a
     * course id there is nothing to request.
     */
    public void buySuccessReshView() {
        if (!TextUtils.isEmpty(courseId)) {
            mTrainingRoomDeatilsPresenter.getCourseRoomDeatils(courseId);
        } else {
            toastMsg("CourseId is Null");
        }
    }


    /**
     * Purchase result event. Code 500 schedules message 3 one second later, the same refresh path
     * that event 100011 uses. The null check skips it if no handler has been set up.
     */
    @Subscribe
    public void formWxPaySuccess(MyEvent<Boolean> myEvent) {
        if (myEvent.getCode() == 500) {
            LogUtil.e("buysuccess", "购买成功后刷新数据");
            if (handler != null) {
                handler.sendEmptyMessageDelayed(3, 1000);
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        if (event.getEventType() == 100011) {
            if (handler != null) {
                handler.sendEmptyMessageDelayed(3, 1000);
            }
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request 5001 always triggers a detail refresh, whatever the resultCode.
        if (requestCode == 5001) {
            buySuccessReshView();
        }
    }


    /**
     * The popup is built once and reused. It is rebuilt when none exists or after a full-screen
     * change, because its height is fixed at construction.
     */
    private void showSpeedToast() {
        if (speedSelectPopWindow == null || fullstateSpeedChange) {
            fullstateSpeedChange = false;
            speedSelectPopWindow = new VideoSpeedSelectPopWindow(mContext, speedDatas, postiontv, (fulleScreeState ? superPlayerView.getTCControllerFullScreenHeight() : superPlayerView.getHeight()), currentSpeedIndex);
            speedSelectPopWindow.setSelectclickListener(new VideoSpeedSelectPopWindow.SelectclickListener() {
                @Override
                public void selectCode(String str, int position) {
                    // Reselecting the current speed does nothing, so the player is not reset to
                    // the same value.
                    if (currentSpeedIndex != position) {
                        currentSpeedIndex = position;
                        superPlayerView.setSpeed(Utils.getSpeedFromIndex(position));
                        superPlayerView.setSpeedShowTv(speedDatas[position]);
                    }
                }
            });
        }
        speedSelectPopWindow.show();
    }


    //视频目录选择
    private void showSelectChildVideoToast() {
        if (selectChildeVideoToast == null) {
            selectChildeVideoToast = new SelectChildeVideoToast(VideoCourseActivity.this, mCourseModel, childModels, postiontv, superPlayerView.getTCControllerFullScreenHeight(), currentParentPostion, currentPosition, playChild, freeFlag, buyFLag, playIng, childeVideoInterface);

            selectChildeVideoToast.setSelectclickListener(new SelectChildeVideoToast.SelectclickListener() {
                @Override
                public void selectCode(VideoCourseItemModel videoCourseItemModel, int parentPosition, int childPosition, boolean child) {
                    // A child pick stores both indices. A top-level pick stores -1 as the child
                    // index and passes the parent index as the position. In both cases the chosen
                    // node is saved afterwards.
                    if (videoCourseItemModel != null) {
                        playChild = child;
                        if (playChild) {
                            currentPosition = childPosition;
                            currentParentPostion = parentPosition;
                            childVideoUichange(childModels.get(currentParentPostion).getChild().get(currentPosition), currentPosition, child);
                        } else {
                            currentPosition = -1;
                            currentParentPostion = parentPosition;
                            childVideoUichange(childModels.get(currentParentPostion), currentParentPostion, child);
                        }
                        saveCurrentNodeDatas(false);
                    }
                }
            });
        } else {
            selectChildeVideoToast.updateSelectPostion(currentParentPostion, currentPosition, playIng, freeFlag, buyFLag);
        }
        selectChildeVideoToast.setNotifyDataSetChanged();
        selectChildeVideoToast.show();
    }

    /**
     * result[0] is the endpoint path and result[1] the response body. Any parse or index error is
     * printed and swallowed, leaving the views as they were.
     */
    @Override
    public void seriesCursesSuccess(String... result) {
        try {
            if (result.length > 0) {
                if (result[0].equals("edu/zy-app/course/get-recommend")) {
                    JSONObject responseObj = new JSONObject(result[1]);
                    if (responseObj.has("details") && !StringUtils.isEmpty(responseObj.getString("details"))) {
                        VideoCourseRecommendResult videoCourseRecommendResults = GsonUtils.fromJson(responseObj.optString("details"), VideoCourseRecommendResult.class);

                        // The recommendation tab is hidden, and the group shrinks to two weights,
                        // only when all four lists are null or details is missing. Empty but
                        // non-null lists still show the tab.
                        if (videoCourseRecommendResults.getLive_data() == null && videoCourseRecommendResults.getOffline_data() == null &&
                                videoCourseRecommendResults.getRecording_data() == null && videoCourseRecommendResults.getStudy_data() == null) {
                            courseRadioGroup.setWeightSum(2);
                            courseRecommendBtn.setVisibility(View.GONE);
                        } else {
                            courseRadioGroup.setWeightSum(3);
                            courseRecommendBtn.setVisibility(View.VISIBLE);
                            initRecommendCourse(videoCourseRecommendResults);
                        }
                    } else {
                        courseRadioGroup.setWeightSum(2);
                        courseRecommendBtn.setVisibility(View.GONE);
                    }
                } else if (result[0].equals("edu/zy-app/course/unlock-course-videotape")) {
                    // The finished unlock is matched against curLessonId by vid. The top level is
                    // searched when a parent entry is playing, the child lists otherwise. The
                    // match is marked "1" and becomes the current lesson.
                    if (!playChild) {
                        if (childModels != null) {
                            for (int i = 0; i < childModels.size(); i++) {
                                if (curLessonId == childModels.get(i).getVid()) {
                                    childModels.get(i).setIs_unlock("1");
                                    mCourseChildResponse = childModels.get(i);
                                    break;
                                }
                            }
                        }
                    } else {
                        if (childModels != null) {
                            for (int i = 0; i < childModels.size(); i++) {
                                if (childModels.get(i).getChild() != null) {
                                    for (int j = 0; j < childModels.get(i).getChild().size(); j++) {
                                        if (curLessonId == childModels.get(i).getChild().get(j).getVid()) {
                                            childModels.get(i).getChild().get(j).setIs_unlock("1");
                                            mCourseChildResponse = childModels.get(i).getChild().get(j);
                                            // This break leaves only the inner loop, so the
                                            // remaining parents are still scanned.
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // One unlock has been used. Type 1 moves to 2 after the first use, and at zero
                    // the type becomes 3 and the tip switches to the membership prompt.
                    unlockNum--;
                    if (unLockType == 1) {
                        unLockType = 2;
                    }
                    if (unlockNum == 0) {
                        unLockType = 3;
                        tvCourseVipTips.setText("开通会员即可观看本节课程，点击开通");
                    }
                    updateChildModels();
                } else if (result[0].equals("edu/zy-app/course/course-videotape-unlock-data")) {

                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void updateChildModels() {
        // With exactly six top-level entries each row is notified one by one. Any other size, or a
        // null list, falls back to a full refresh.
        if (childModels != null && childModels.size() == 6) {
            for (int i = 0; i < childModels.size(); i++) {
                mCommonAdapter.notifyItemChanged(i);
            }
        } else {
            mCommonAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void seriesCursesFail(String result) {
        // An empty failure message shows no toast.
        if (!StringUtils.isEmpty(result)) {
            com.utils.ToastUtils.showToast(result);
        }
    }

    /**
     * Fills each recommendation section that has a non-empty list and hides the empty ones. The
     * live section is always hidden here.
     */
    private void initRecommendCourse(VideoCourseRecommendResult videoCourseRecommendResults) {
        if (videoCourseRecommendResults.getRecording_data() != null && videoCourseRecommendResults.getRecording_data().size() > 0) {
            tvRecommendOnlineCourse.setVisibility(View.VISIBLE);
            rvRecommendOnlineCourse.setVisibility(View.VISIBLE);
            rvRecommendOnlineCourse.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            rvRecommendOnlineCourse.setOverScrollMode(View.OVER_SCROLL_NEVER);
            // Adds 10dp spacing per item. addItemDecoration appends, so every call of this method
            // adds another one.
            rvRecommendOnlineCourse.addItemDecoration(new BeautyCircleSpaceItemDecoration(0, Utils.dip2px(mContext, 10)));
            onlineAdapter = new VideoCourseOnlineRecommendAdapter(VideoCourseActivity.this, R.layout.adapter_recommend_online, videoCourseRecommendResults.getRecording_data());
            onlineAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                    // A play state of 1 is toggled off, so the video stops before another page
                    // opens. The same check is repeated in the offline and study handlers.
                    if(superPlayerView.getPlayState()== 1 ){
                        superPlayerView.togglePlayState();
                    }
                    // Opens another instance of this page for the recommended course. The course
                    // id is passed as a string under "id_course".
                    Intent intent = new Intent(mContext, VideoCourseActivity.class);
                    intent.putExtra("id_course", String.valueOf(videoCourseRecommendResults.getRecording_data().get(position).getCourse_id()));
                    VideoCourseActivity.this.startActivity(intent);
                }

                @Override
                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                    return false;
                }
            });
            rvRecommendOnlineCourse.setAdapter(onlineAdapter);
        } else {
            tvRecommendOnlineCourse.setVisibility(View.GONE);
            rvRecommendOnlineCourse.setVisibility(View.GONE);
        }

        tvRecommendLiveCourse.setVisibility(View.GONE);
        rvRecommendLiveCourse.setVisibility(View.GONE);

        if (videoCourseRecommendResults.getOffline_data() != null && videoCourseRecommendResults.getOffline_data().size() > 0) {
            tvRecommendOfflineCourse.setVisibility(View.VISIBLE);
            rvRecommendOfflineCourse.setVisibility(View.VISIBLE);
            rvRecommendOfflineCourse.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            rvRecommendOfflineCourse.setOverScrollMode(View.OVER_SCROLL_NEVER);
            rvRecommendOfflineCourse.addItemDecoration(new BeautyCircleSpaceItemDecoration(0, Utils.dip2px(mContext, 10)));
            offlineAdapter = new VideoCourseOfflineRecommendAdapter(VideoCourseActivity.this, R.layout.adapter_recommend_offline, videoCourseRecommendResults.getOffline_data());
            rvRecommendOfflineCourse.setAdapter(offlineAdapter);
            offlineAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                    if(superPlayerView.getPlayState()== 1){
                        superPlayerView.togglePlayState();
                    }
                    // Offline recommendations open the activities list rather than a video page,
                    // using the same "id_course" extra.
                    Intent intent = new Intent(mContext, ActivitiesListActivity.class);
                    intent.putExtra("id_course", String.valueOf(videoCourseRecommendResults.getOffline_data().get(position).getCourse_id()));
                    mContext.startActivity(intent);
                }

                @Override
                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                    return false;
                }
            });
        } else {
            tvRecommendOfflineCourse.setVisibility(View.GONE);
            rvRecommendOfflineCourse.setVisibility(View.GONE);
        }

        if (videoCourseRecommendResults.getStudy_data() != null && videoCourseRecommendResults.getStudy_data().size() > 0) {
            tvRecommendStudyCourse.setVisibility(View.VISIBLE);
            rvRecommendStudyCourse.setVisibility(View.VISIBLE);
            rvRecommendStudyCourse.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            rvRecommendStudyCourse.setOverScrollMode(View.OVER_SCROLL_NEVER);
            rvRecommendStudyCourse.addItemDecoration(new BeautyCircleSpaceItemDecoration(0, Utils.dip2px(mContext, 10)));
            studyAdapter = new VideoCourseStudyRecommendAdapter(VideoCourseActivity.this, R.layout.adapter_recommend_study, videoCourseRecommendResults.getStudy_data());
            rvRecommendStudyCourse.setAdapter(studyAdapter);
            studyAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                    if(superPlayerView.getPlayState() == 1){
                        superPlayerView.togglePlayState();
                    }
                    // Study recommendations open the H5 study detail page.
                    Intent intent = new Intent(mContext, H5StudyDetailActivity.class);
                    intent.putExtra("id_course", String.valueOf(videoCourseRecommendResults.getStudy_data().get(position).getCourse_id()));
                    mContext.startActivity(intent);
                }

                @Override
                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                    return false;
                }
            });

        } else {
            tvRecommendStudyCourse.setVisibility(View.GONE);
            rvRecommendStudyCourse.setVisibility(View.GONE);
        }
    }

    /**
     * Tells the user about the certificate name with a single OK button.
     */
    @Override
    public void cancelDialog() {
        ToastDialog mEmptyCertNameDialog = new ToastDialog(mContext);
        mEmptyCertNameDialog.setTitleString(getString(R.string.warm_tips));
        mEmptyCertNameDialog.setMessage(getString(R.string.dialog_my_cert_hint));
        mEmptyCertNameDialog.addOkBtn(getString(R.string.i_know), null);
        mEmptyCertNameDialog.show();
    }

    @Override
    public void initStoragePermission(Dialog dialog, View image) {
        initPermission(dialog, image);
    }

    @Override
    public void saveCodeConduction(int codeId) {
        presenter.saveCodeConduction(codeId);
    }
}
