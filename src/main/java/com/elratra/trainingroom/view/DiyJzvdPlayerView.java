/*
 * Extends the JzvdStd player for course rows. clickStart is intercepted when the player is normal,
 * idle or in error, a PlayClickLisenter is set and canPlay is still false: the listener is asked
 * instead. setCanPlay then sets the flag and replays the click. setUp resets the flag for each new
 * source, and startVideo reports courseId to RequestVisitNum. The state callbacks hide the row's
 * info view while preparing or playing and show it again in the normal, completed and error
 * states.
 */
package com.elratra.trainingroom.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.jzvd.JZDataSource;
import cn.jzvd.JzvdStd;

/**
 * List video player. When a PlayClickLisenter is set, pressing play first asks the screen (for
 * example to check the course may be watched) and playback starts only when the screen calls
 * setCanPlay. Each time playback starts the course's visit is reported through RequestVisitNum,
 * and an info bar of the row (setHideBtmInfoView) is hidden while the video plays.
 */
public class DiyJzvdPlayerView extends JzvdStd {

    /** Asked before playback starts; answer with setCanPlay(view). */
    public interface PlayClickLisenter {
        void playClick(View view);
    }

    /** Told the course id each time playback starts, to count the visit. */
    public interface RequestVisitNum {
        void callBackRequestVisitNum(String id_course);
    }

    /** The cover image of the row (the player's poster view). */
    public ImageView thumbImageView;

    private PlayClickLisenter playClickLisenter;
    private RequestVisitNum requestVisitNum;
    private RelativeLayout hideBtmInfoView;
    private String courseId;
    /**
     * False after each setUp. Once true it stays true for that source, so later starts skip the
     * listener.
     */
    private boolean canPlay = false;

    public DiyJzvdPlayerView(Context context) {
        super(context);
        thumbImageView = posterImageView;
    }

    public DiyJzvdPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        thumbImageView = posterImageView;
    }

    public void setPlayClickLisenter(PlayClickLisenter playClickLisenter) {
        this.playClickLisenter = playClickLisenter;
    }

    public void setRequestVisitNum(RequestVisitNum requestVisitNum) {
        this.requestVisitNum = requestVisitNum;
    }

    public void setHideBtmInfoView(RelativeLayout hideBtmInfoView) {
        this.hideBtmInfoView = hideBtmInfoView;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    /** The screen allows playback: the play press that was held back goes through now. */
    public void setCanPlay(View view) {
        canPlay = true;
        // canPlay is already true, so the replayed press passes the intercept. A given view goes
        // through onClick; otherwise clickStart is called directly.
        if (view != null) {
            onClick(view);
        } else {
            clickStart();
        }
    }

    /** A new video (rows are recycled) has to be allowed again. */
    @Override
    public void setUp(JZDataSource jzDataSource, int screen, Class mediaInterfaceClass) {
        canPlay = false;
        super.setUp(jzDataSource, screen, mediaInterfaceClass);
    }

    @Override
    protected void clickStart() {
        // Only these states start playback, so pausing or resuming a running video is never held
        // back.
        boolean starting = state == STATE_NORMAL || state == STATE_ERROR || state == STATE_IDLE;
        if (starting && playClickLisenter != null && !canPlay) {
            playClickLisenter.playClick(startButton);
            return;
        }
        super.clickStart();
    }

    @Override
    public void startVideo() {
        super.startVideo();
        // Reported on every start, including restarts of the same video. courseId is null when
        // setCourseId was never called.
        if (requestVisitNum != null) {
            requestVisitNum.callBackRequestVisitNum(courseId);
        }
    }

    @Override
    public void onStatePreparing() {
        super.onStatePreparing();
        showBtmInfo(false);
    }

    @Override
    public void onStatePlaying() {
        super.onStatePlaying();
        showBtmInfo(false);
    }

    @Override
    public void onStateNormal() {
        super.onStateNormal();
        showBtmInfo(true);
    }

    @Override
    public void onStateAutoComplete() {
        super.onStateAutoComplete();
        showBtmInfo(true);
    }

    @Override
    public void onStateError() {
        super.onStateError();
        showBtmInfo(true);
    }

    private void showBtmInfo(boolean show) {
        if (hideBtmInfoView != null) {
            hideBtmInfoView.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }
}
