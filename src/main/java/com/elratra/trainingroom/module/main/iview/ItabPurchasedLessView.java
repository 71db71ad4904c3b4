package com.elratra.trainingroom.module.main.iview;

import com.elratra.trainingroom.baseclass.iview.BaseViewInterface;

/**
 *我的《课程列表》接口
 */

public interface ItabPurchasedLessView extends BaseViewInterface {
}
