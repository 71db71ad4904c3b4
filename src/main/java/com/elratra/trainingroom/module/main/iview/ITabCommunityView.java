/*
 * Community tab callbacks for list loading, liking, unliking and the notice banner, each with a
 * success and a failure method; only the list arrives as a parsed CommunityModel, and the rest
 * arrive as raw strings.
 */
package com.elratra.trainingroom.module.main.iview;

import com.elratra.trainingroom.baseclass.iview.BaseViewInterface;
import com.elratra.trainingroom.module.main.entity.CommunityModel;

/**
 *社区的接口
*/

public interface ITabCommunityView extends BaseViewInterface {
    void getHomeListCommunityDatasSuccess(CommunityModel model);
    void getHomeListCommunityDatasFails(String message);
    void communityLikeSuccess(String response);
    void communityLikeFails(String message);
    void cancelCommunityLikeSuccess(String response);
    /**
     * 获取通知banner数据成功
     */
    void getCardEntryRemindSuccess(String response);

    /**
     * 获取通知banner数据失败
     */
    void getCardEntryRemindFail(String message);

    void cancelCommunityLikeFails(String message);

}
