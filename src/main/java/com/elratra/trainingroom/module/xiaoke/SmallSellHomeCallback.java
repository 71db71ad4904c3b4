/*
 * Callback telling a listener which tab index has been selected.
 */
package com.elratra.trainingroom.module.xiaoke;

public interface SmallSellHomeCallback {
    /**
     * 选中tab
     *
     * @param tabIndex
     */
    void changCallback(final int tabIndex);

}
