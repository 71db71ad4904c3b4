/*
 * Callback that receives an available points count as an int.
 */
package com.elratra.trainingroom.module.mine.presenter;

public interface PointsAvailableInterface {
    void getPointsAvailableNum(int num);
}
