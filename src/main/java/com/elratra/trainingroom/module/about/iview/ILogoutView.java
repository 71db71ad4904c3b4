/*
 * Callbacks for the deactivate request: a no-argument call when a reply arrives, and an error
 * message on failure.
 */
package com.elratra.trainingroom.module.about.iview;

import com.elratra.trainingroom.baseclass.iview.BaseViewInterface;

/*
    退出登录ILogoutView
   */
public interface ILogoutView extends BaseViewInterface {
    void showNewVersionProgress();
    void VersionComplete(String msg);
}
