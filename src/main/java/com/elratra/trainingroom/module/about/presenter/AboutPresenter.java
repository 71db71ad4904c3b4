/*
 * Starts a file download from a URL and forwards its progress and the finished file to an
 * IAboutView. down() hands the URL and the stored activity to the inherited DownNewVersion. The
 * base presenter then reports through onRequestProgress and VersionComplete. The request reply
 * overrides do nothing, so ordinary request replies give the view no update.
 */
package com.elratra.trainingroom.module.about.presenter;

import android.app.Activity;

import com.elratra.trainingroom.baseclass.presenter.BassPresenter;
import com.elratra.trainingroom.module.about.iview.IAboutView;
import com.elratra.trainingroom.network.BaseResponse;

import java.io.File;

public class AboutPresenter extends BassPresenter {
    private IAboutView mainView;
    /**
     * Set by the constructor, so down() has an activity without a setActivity call; setActivity
     * replaces it for later downloads.
     */
    private Activity activity = null;
    public Activity getActivity() {
        return activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public AboutPresenter(IAboutView mainView, Activity activity) {
        super(mainView,activity);
        this.mainView=mainView;
        this.activity=activity;
    }
    @Override
    protected void onRequestNoParse(String s, String url, Object attathData) {
    }
    @Override
    protected void onRequestSuccess(BaseResponse baseResult, String url, Object attachData) {
        switch (url){
        }
    }

    /**
     * Passes the activity supplied to the constructor or set through setActivity.
     */
    public void down(String url) {
       DownNewVersion(url,activity);
    }
    @Override
    protected void onRequestProgress(float progress) {
        // Multiplied by 100 before reaching the view, so a progress of 0.25 arrives as 25.
        mainView.showNewVersionProgress(progress *100);
    }
    @Override
    protected void VersionComplete(File file) {
        mainView.VersionComplete(file);
    }

}
