package com.elratra.trainingroom.module.course.iview;

import com.elratra.trainingroom.baseclass.iview.BaseViewInterface;
import com.elratra.trainingroom.network.course.response.CourseModel;

/**
 * 功能： 视频课程view<p>
 */

public interface IHVideoCourseView extends BaseViewInterface {
    /**
     * 获取数据成功
     */
    void getTrainingRoomDeatilsSucess(CourseModel vo);

    /**
     * 获取数据失败
     */
    void getTrainingRoomDeatilsFail(String msg);
}
