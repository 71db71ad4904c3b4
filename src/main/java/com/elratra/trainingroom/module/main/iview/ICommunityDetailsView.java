/*
 * View callbacks for a community post detail screen, paired as success and failure, all carrying
 * raw strings.
 */
package com.elratra.trainingroom.module.main.iview;

import com.elratra.trainingroom.baseclass.iview.BaseViewInterface;

/**
 * 社区详情
*/

public interface ICommunityDetailsView extends BaseViewInterface {
    void getCommunityDetailsSuccess(String response);
    void getCommunityDetailsFails(String message);
    void communityDelectSuccess(String response);
    void communityDelectFails(String message);
    void communityLikeSuccess(String response);
    void communityLikeFails(String message);
    void cancelCommunityLikeSuccess(String response);
    void cancelCommunityLikeFails(String message);
    /**
     * CommunityDeatilsPresenter passes the endpoint path first and the raw body second, so
     * implementers switch on response[0] to tell comment, collect and comment-like results apart.
     */
    void getDatasSuccess(String... response);
    void getDatasFails(String message);


}
