/*
 * Callbacks for a dialog flow: permission setup given the dialog and a view, saving an int code,
 * cancelling, and success after setting the name.
 */
package com.elratra.trainingroom.module.mine.iview;

import android.app.Dialog;
import android.view.View;

public interface SetMyCertUserNameIface {
    void initStoragePermission(Dialog alertDialogLoading, View vChangeView);

    void saveCodeConduction(int codeConduction);

    void cancelDialog();

    void setUserNameSuccess();
}
