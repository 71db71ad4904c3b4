/*
 * Single-method callback that passes an int index back to its caller.
 */
package com.elratra.trainingroom.module.mine.iview;

public interface MyCertIface {
    void backNum(int index);
}
