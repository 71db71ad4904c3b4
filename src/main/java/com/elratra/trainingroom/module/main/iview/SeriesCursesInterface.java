/*
 * Series callbacks; BaseWebViewPresenter calls success with the request url first, then the
 * response body as a string.
 */
package com.elratra.trainingroom.module.main.iview;

import com.elratra.trainingroom.baseclass.iview.BaseViewInterface;

/**
 *系列课程的接口
*/

public interface SeriesCursesInterface extends BaseViewInterface {

    void seriesCursesSuccess(String... response);
    void seriesCursesFail(String message);
}
