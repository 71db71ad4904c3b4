/*
 * Single-method callback that reports a selected string value together with an int type.
 */
package com.elratra.trainingroom.module.mine.iview;

public interface OneWaySelectorInterface {
    void selectValue(String selectValue,int type);
}
