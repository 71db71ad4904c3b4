/*
 * Main screen view callbacks, each handed an already built model or list rather than a raw string;
 * none of them has a failure counterpart, so errors must reach the view some other way.
 */
package com.elratra.trainingroom.module.main.iview;

import com.elratra.trainingroom.baseclass.iview.BaseViewInterface;
import com.elratra.trainingroom.module.main.entity.MainChoiceCourseEntity;
import com.elratra.trainingroom.module.mine.model.MineCouponModel;
import com.elratra.trainingroom.module.mine.model.SignInDialogModel;
import com.elratra.trainingroom.network.main.response.SystemProtocolResponse;
import com.elratra.trainingroom.network.main.response.VersionResponse;

import java.util.List;

public interface IMainView extends BaseViewInterface {
    void unreadCouponList(MineCouponModel model);
    void versionCode(VersionResponse response);
    void updateCourseList(List<MainChoiceCourseEntity> models, int total);
    /**
     * Carries no data and only signals that the event happened.
     */
    void updateAgree();
    void getSystemProtocol(SystemProtocolResponse systemProtocolResponse);

    void getGlobeMsg(SignInDialogModel entity);

}
