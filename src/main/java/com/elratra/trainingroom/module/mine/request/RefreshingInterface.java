/*
 * Single-method callback that passes a boolean refresh flag to implementers.
 */
package com.elratra.trainingroom.module.mine.request;

public interface RefreshingInterface {
    public void onRefresh(boolean isFreshing);
}
