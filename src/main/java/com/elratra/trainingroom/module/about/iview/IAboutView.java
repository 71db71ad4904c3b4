/*
 * Receives download progress, as a value multiplied by 100 by its presenter, and the downloaded
 * file once finished.
 */
package com.elratra.trainingroom.module.about.iview;

import com.elratra.trainingroom.baseclass.iview.BaseViewInterface;

import java.io.File;

/*
    关于我们IAboutView
   */
public interface IAboutView extends BaseViewInterface {
    void showNewVersionProgress(float progress);
    void VersionComplete(File file);
}
