package com.elratra.trainingroom.baseclass;

/**
 * 是否可以上拉下拉的接口
 */
public interface Pullable {
    /**
     * 判断是否可以下拉，如果不需要下拉功能可以直接return false
     * return true 如果控件可以向下滑动了
     * return false 如果无法下拉刷新
     */
    boolean canPullDown();

    /**
     * 判断是否可以上拉，如果不需要上拉功能可以直接return false
     * return true 如果控件可以向上滑动了
     * return false 如果无法上拉刷新
     */
    boolean canPullUp();
}
