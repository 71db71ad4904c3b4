package com.elratra.trainingroom.module.course.iview;

import com.elratra.trainingroom.network.course.response.VideoCourseItemModel;

/**
 * 功能： 选择课程接口<p>
 */

public interface SelectChildeVideoInterface {
    /**
     * @param childeModel 播放课程
     * @param topIndex    组Index
     * @param childeIndex 子课程Index
     */

    boolean ChildeVideoInterface(VideoCourseItemModel childeModel, int topIndex, int childeIndex, boolean isCountData);
}
