/*
 * Course home tab callbacks, mixing parsed models and lists with raw strings. Unlike the other
 * failure methods, getDatasFail receives the OkHttp Response itself rather than a message, so the
 * implementer reads its status or body directly. The banner and home list callbacks have no paired
 * failure method here.
 */
package com.elratra.trainingroom.module.main.iview;

import com.elratra.trainingroom.baseclass.iview.BaseViewInterface;
import com.elratra.trainingroom.module.main.entity.CourseLableTagsEntity;
import com.elratra.trainingroom.module.main.entity.HomeDatasEntity;
import com.elratra.trainingroom.module.main.entity.MainChoiceCourseEntity;
import com.elratra.trainingroom.module.main.entity.TabHomeCourseClassModel;

import java.util.List;

import okhttp3.Response;

/**
 * 课程界面的页面
*/

public interface ITabHomeView extends BaseViewInterface {
    /**
     * ToastAds is a flag passed alongside the raw banner response, letting the same callback serve
     * two display modes.
     */
    void getBannerData(String response,boolean ToastAds);//获取广告连
    void getHomeCourseClassDatasSuccess(List<TabHomeCourseClassModel> response);
    void getHomeCourseClassDatasFails(String message);
    void updateCourseList(List<MainChoiceCourseEntity> models, int total);//首页课程列表数据
    /**
     * The tag lets one implementer tell which home list request delivered the model.
     */
    void updataHomeDatasList(HomeDatasEntity model,String tag);//首页列表数据
    void getDatasFail(Response response);//首页课程列表数据获取失败
    void upCourseLableTags(List<CourseLableTagsEntity> entityList);//修改课程分类
    void upCourseLableTagsFail(String message);
    /**
     * The save path returns the saved tag list through its own pair, separate from the load pair
     * above.
     */
    void upCourseLableSaveTags(List<CourseLableTagsEntity> entityList);
    void upCourseLableSaveTagsFail(String message);

}
