/*
 * Generic view callbacks where T is shared by the invite leaderboard result and a general data
 * result, with one failure callback.
 */
package com.elratra.trainingroom.module.mine.iview;

import com.elratra.trainingroom.baseclass.iview.BaseViewInterface;

public interface LeaderboardInterface<T> extends BaseViewInterface {

    void getInviteLeaderboardSuccess(T data);

    void getDataSuccess(T data);

    void getDataFail(String message);
}
