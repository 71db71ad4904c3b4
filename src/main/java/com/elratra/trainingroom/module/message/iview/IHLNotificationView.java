/*
 * Callbacks for a notification list screen: a page of notifications with the total page count, a
 * load failure, and a notification just marked read with its list index.
 */
package com.elratra.trainingroom.module.message.iview;

import com.elratra.trainingroom.baseclass.iview.BaseViewInterface;
import com.elratra.trainingroom.network.message.response.NotificationModel;

import java.util.List;

public interface IHLNotificationView extends BaseViewInterface {

    void getNotificationListSucesss(List<NotificationModel> NotificationModelList,int total_page);

    void getNotificationListFail(String msg);

    void getNotiItemData(NotificationModel news,int index);
}
