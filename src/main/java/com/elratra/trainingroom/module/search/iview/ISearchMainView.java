/*
 * Callback contract for the main search screen: typed results and live lists, each with its page
 * index or a failure message.
 */
package com.elratra.trainingroom.module.search.iview;

import com.elratra.trainingroom.baseclass.iview.BaseViewInterface;

public interface ISearchMainView<T> extends BaseViewInterface {

    void getSearchMainDatasSucess(T datas,int pagerIndex);
    void getSearchMainDatasFail(String message);
    void getCourseLiveListSucess(String datas,int pagerIndex);
    void getCourseLiveListFail(String message);
}
