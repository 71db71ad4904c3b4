/*
 * Sends one share-statistics report per call and logs the outcome. getSharaStatistics hands the
 * share type to a presenter that was built with this object as its view. The view callbacks here
 * only write to the log, so callers of getSharaStatistics get no result back and cannot tell
 * success from failure.
 */
package com.elratra.trainingroom.windows;

import android.content.Context;

import com.elratra.trainingroom.baseclass.BaseActivity;
import com.elratra.trainingroom.module.main.iview.BuriedPointView;
import com.elratra.trainingroom.module.main.presenter.BuriedPointPresenter;
import com.elratra.trainingroom.utils.LogUtil;

/**
 * Reports which share target the user picked on a screen (the "user/track-share" statistics):
 * 1 WeChat, 2 Moments, 3 Weibo, 4 QZone, 5 QQ, 6 WeWork, 7 saved image.
 */
public class BuriedPointManage implements BuriedPointView {

    private static final String TAG = "BuriedPointManage";

    private final BaseActivity activity;
    private final BuriedPointPresenter presenter;

    public BuriedPointManage(BaseActivity activity) {
        this.activity = activity;
        // The presenter gets both this view and the activity. Building it here means it exists
        // before getSharaStatistics can be called.
        this.presenter = new BuriedPointPresenter(this, activity);
    }

    /** Sends the statistics for one share of the given type, in the background. */
    public void getSharaStatistics(int shareType) {
        presenter.getBuriedPointRequest(shareType);
    }

    @Override
    public void getSuccess() {
        LogUtil.i(TAG, "share statistics reported");
    }

    @Override
    public void getFail(String message) {
        LogUtil.e(TAG, "share statistics failed: " + message);
    }

    @Override
    public void updateNetworkData(Object... data) {
    }

    @Override
    public Context getCurrentContext() {
        return activity;
    }
}
