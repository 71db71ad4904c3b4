/*
 * Fetches collected articles, courses and exercises page by page and hands each result to a
 * CollectionIview. Each list method fills a request object, signs it into a RequestPackage under
 * an endpoint path and sends it through a base-presenter helper. The same path string is the
 * switch key in the callbacks. Article and course replies are handled as raw JSON in
 * onRequestNoParse, exercise replies as a parsed BrowseExerciseListResponse in onRequestSuccess,
 * and failures on any of the three paths go to failResponse.
 */
package com.elratra.trainingroom.module.collection.presenter;

import android.app.Activity;

import com.elratra.trainingroom.baseclass.presenter.BassPresenter;
import com.elratra.trainingroom.helper.UserHelper;
import com.elratra.trainingroom.module.article.entity.ArticleEntity;
import com.elratra.trainingroom.module.browsehistory.entity.BrowseCourseEntity;
import com.elratra.trainingroom.module.browsehistory.entity.BrowseExerciseEntity;
import com.elratra.trainingroom.module.collection.iview.CollectionIview;
import com.elratra.trainingroom.module.main.entity.CommunityCommentListModel;
import com.elratra.trainingroom.network.BaseResponse;
import com.elratra.trainingroom.network.RequestPackage;
import com.elratra.trainingroom.network.article.response.ArticleListReponse;
import com.elratra.trainingroom.network.browsehistory.request.BrowseExerciseRequest;
import com.elratra.trainingroom.network.browsehistory.response.BrowseCourseListResponse;
import com.elratra.trainingroom.network.browsehistory.response.BrowseExerciseListResponse;
import com.elratra.trainingroom.network.course.request.HLGetCourseListRequest;
import com.elratra.trainingroom.utils.GsonUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @描述 ：个人中心 - 收藏
 * @包名 ：com.elratra.trainingroom.module.collection.presenter
 */
public class CollectionPresenter extends BassPresenter {

    /**
     * Same object as the view given to the base class, kept with its CollectionIview type so the
     * callbacks can call its update methods.
     */
    private CollectionIview browseHistoryIview;

    public CollectionPresenter(CollectionIview view, Activity activity) {
        super(view, activity);
        browseHistoryIview = view;
    }


    /**
     * 收藏文章
     *
     * @param page
     */
    public void ArticleList(String page, String size) {
        CommunityCommentListModel communityCommentListModel = new CommunityCommentListModel();
        communityCommentListModel.setPage_index(page);
        communityCommentListModel.setPage_size(size);
        // The user id from UserHelper is sent along with the paging values.
        communityCommentListModel.setUser_id(UserHelper.getInstance().getUserInfo().getId());

        // No response class is passed, and the reply is handled in onRequestNoParse under this
        // exact path string, so the two must change together.
        RequestPackage requestPackage = RequestPackage.newSign("edu/zy-app/course/course-article-student-collection-list",
                communityCommentListModel, null);
        requestPackage.setLoading(true);
        requestPackage.setServiceVersion(7);
        newRequestNetworkDataGet(requestPackage);

    }

    /**
     * 课程请求
     *
     * @param page
     */
    public void CourseList(String page, String type, String pageSize) {
        HLGetCourseListRequest request = new HLGetCourseListRequest();
        // Both strings must be numeric: Integer.valueOf throws NumberFormatException for input
        // such as "" or "1a".
        request.setPage(Integer.valueOf(page));
        request.setPage_size(Integer.valueOf(pageSize));
        RequestPackage requestPackage = RequestPackage.newSign("edu/zy-app/course/online-collect-list", request, null);
        requestPackage.setLoading(true);
        requestPackage.setServiceVersion(7);
        newRequestNetworkDataPost(requestPackage);
    }

    /**
     * 练习请求
     *
     * @param page
     * @param type
     */
    public void ExerciseList(String page, String type, String pageSize) {
        BrowseExerciseRequest request = new BrowseExerciseRequest();
        request.setPage(page);
        request.setChoice(type);
        request.setPageSize(pageSize);

        // Unlike the other two, a response class is passed and the reply is handled in
        // onRequestSuccess; loading and service version are not set here.
        RequestPackage requestPackage = RequestPackage.newSign("activity/collect-list", request, BrowseExerciseListResponse.class);
        requestNetworkData(requestPackage);
    }


    @Override
    protected void onRequestNoParse(String response, String url, Object attathData) throws JSONException {
        // Only the article and course paths are handled here; any other path falls through
        // untouched.
        switch (url) {
            case "edu/zy-app/course/course-article-student-collection-list": //文章
                ArticleListReponse respones = GsonUtils.fromJson(response, ArticleListReponse.class);

                // Each article is tagged type 0 before display; when details is null the view
                // still gets an empty list together with total_count.
                if (respones.getDetails() != null) {
                    for (int i = 0; i < respones.getDetails().size(); i++) {
                        respones.getDetails().get(i).setType(0);
                    }
                    browseHistoryIview.updatearticleui(respones.getDetails(), respones.getTotal_count());
                } else {
                    List datas = new ArrayList();
                    browseHistoryIview.updatearticleui(datas, respones.getTotal_count());
                }

                break;
            case "edu/zy-app/course/online-collect-list": //课程

                // Read by hand: details as an array, and total_count with optInt, which yields 0
                // when the key is absent.
                JSONObject obj = new JSONObject(response);
                JSONArray jsonArray = obj.optJSONArray("details");
                // optJSONArray returns null when details is missing or not an array, and then no
                // view callback is made. Example: 3 courses and total_count 12 give updateCouseui
                // with 3 items, each dataType 0, and count 12.
                if (obj.has("details") && jsonArray != null) {

                    List<BrowseCourseEntity> row = GsonUtils.jsonToList(jsonArray.toString(), BrowseCourseEntity.class);
                    BrowseCourseListResponse brower = new BrowseCourseListResponse();

                    brower.setPageCount(obj.optInt("total_count"));
                    brower.setList(row);
                    for (int i = 0; i < brower.getList().size(); i++) {
                        brower.getList().get(i).setDataType(0);
                    }
                    browseHistoryIview.updateCouseui(brower.getList(), brower.getPageCount());
                }

                break;
        }
    }

    @Override
    protected void onRequestSuccess(BaseResponse response, String url, Object attathData) {
        switch (url) {
            case "activity/collect-list": //练习
                BrowseExerciseListResponse entity = (BrowseExerciseListResponse) response;
                // Each exercise item gets itemtype 0 before the list and its page count go to the
                // view.
                for (int i = 0; i < entity.getList().size(); i++) {
                    entity.getList().get(i).setItemtype(0);
                }
                browseHistoryIview.updateExerciseui(entity.getList(), entity.getPageCount());
                break;

            default:
                break;
        }
    }

    @Override
    protected void onRequestFail(Response response, String url, Call call, Object attathData, String message) {
        // The three collection paths share one failResponse call with the message text; other
        // paths are dropped.
        switch (url) {
            case "activity/collect-list": //练习
            case "edu/zy-app/course/online-collect-list": //课程
            case "edu/zy-app/course/course-article-student-collection-list": //文章
                browseHistoryIview.failResponse(message);
                break;

            default:
                break;
        }
    }


}
