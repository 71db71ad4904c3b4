/*
 * Callback pair through which a photo request reports its outcome.
 */
package com.elratra.trainingroom.view;

/**
 * Result of PhotoGetWay: the path of the photo taken or chosen, or a cancel.
 */
public interface OnGetPhotoListener {

    void onGetPhoto(String path);

    void onCanel();
}
