/*
 * A single-callback listener that receives the change type string chosen by a click.
 */
package com.elratra.trainingroom.module.main.iview;

public interface HomeTopClickchangeItem {

    void onChangeListener(String chageType);//监听Tab顶部点击按钮回调
}
