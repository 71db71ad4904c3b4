/*
 * Callback that receives the share entry a user tapped in a share dialog.
 */
package com.elratra.trainingroom.dialog;

import com.elratra.trainingroom.dialog.model.GroupBuyingShareModel;

public interface GroupBuyingShareDialogInterface {

    void onGroupBuyingShareDialogListener(GroupBuyingShareModel model);
}
