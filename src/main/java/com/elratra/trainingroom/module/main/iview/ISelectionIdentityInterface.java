/*
 * A click callback that passes both the showing Dialog and the chosen WorkTypeModel to the
 * handler.
 */
package com.elratra.trainingroom.module.main.iview;

import android.app.Dialog;

import com.elratra.trainingroom.module.mine.model.WorkTypeModel;

public interface ISelectionIdentityInterface {
    void onSelectIdentityClick(Dialog itemView, WorkTypeModel model);
}
