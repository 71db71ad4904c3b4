/*
 * Builds signed GET requests for course search, live-course lists, article search and community
 * cards, then routes each raw JSON reply to ISearchMainView by its request path. Each request
 * method fills a request object, wraps it with RequestPackage.newSign under an endpoint path and
 * sends it through newRequestNetworkDataGet. onRequestNoParse and onRequestFail switch on those
 * same path strings to pick the view callback. The mType field links the two halves:
 * getSearchMainDatas records the category, and the search reply is later read from the JSON key
 * for that category.
 */
package com.elratra.trainingroom.module.search.presenter;

import android.app.Activity;

import com.elratra.trainingroom.baseclass.presenter.BassPresenter;
import com.elratra.trainingroom.module.article.entity.ArticleListModel;
import com.elratra.trainingroom.module.main.entity.CommunityModel;
import com.elratra.trainingroom.module.main.entity.HomeCourseLiveListRequest;
import com.elratra.trainingroom.module.main.entity.PublicTemplateCourseLiveListRequest;
import com.elratra.trainingroom.module.search.iview.ISearchMainView;
import com.elratra.trainingroom.network.BaseResponse;
import com.elratra.trainingroom.network.RequestPackage;
import com.elratra.trainingroom.network.article.request.NewArticleListRequest;
import com.elratra.trainingroom.network.article.response.ArticleListModelReponse;
import com.elratra.trainingroom.network.main.request.MainCourseRequest;
import com.elratra.trainingroom.network.search.request.SearchMainRequest;
import com.elratra.trainingroom.utils.GsonUtils;
import com.elratra.trainingroom.utils.LogUtil;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchMainPresenter extends BassPresenter {
    private Activity activity;
    private ISearchMainView searchMainView;
    /**
     * Category of the most recent getSearchMainDatas call, read when the search reply arrives to
     * choose which array of "details" to pass on; if searches overlap, every reply is read with
     * the latest category.
     */
    private int mType = 0;


    public SearchMainPresenter(ISearchMainView view, Activity activity) {
        super(view, activity);
        this.searchMainView = view;
    }


    public Activity getActivity() {
        return activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }


    /**
     * 搜索接口
     *
     * @param type      0=线上课程,1=线下课程,2=直播课程,3=文章资讯,4=案例分析
     */
    public void getSearchMainDatas(String keyVule, int type, int page_size, int page_index) {
        // Saved before sending because the reply handler has no other record of which category was
        // asked for.
        mType = type;
        SearchMainRequest request = new SearchMainRequest();
        request.setKeyword(keyVule);
        request.setType(type);

        // The page size goes to the page_count field here, whereas the live-room search sets
        // page_size.
        request.setPage_count(page_size);
        request.setPage_index(page_index);
        RequestPackage requestPackage = RequestPackage.newSign("edu/zy-app/course/search/v1", request, null);
        requestPackage.setLoading(false);
        requestPackage.setServiceVersion(7);
        newRequestNetworkDataGet(requestPackage);
    }

    /**
     * 获取超级模板系列课直播列表
     */
    public void getPublicTemplateCourseLiveListDatas
    (final int page_size, final int page_index, String status, String categor_id) {
        PublicTemplateCourseLiveListRequest request = new PublicTemplateCourseLiveListRequest();
        request.setPage_size(page_size);
        request.setPage_index(page_index);
        request.setStatus(status);
        request.setCategor_id(categor_id);
        // Shares the "live-course/list" path with getCourseLiveListDatas and
        // getSearchCourseLiveListDatas, so all three replies land in the same branch of
        // onRequestNoParse and reach getCourseLiveListSucess.
        RequestPackage requestPackage = RequestPackage.newSign("live-course/list", request, null);
        requestPackage.setLoading(false);
        requestPackage.setServiceVersion(5);
        newRequestNetworkDataGet(requestPackage);
    }

    /**
     * 系列课直播列表
     */
    public void getCourseLiveListDatas(final int page_size, final int page_index, int status) {
        HomeCourseLiveListRequest request = new HomeCourseLiveListRequest();

        request.setPage_size(page_size);
        request.setPage_index(page_index);
        request.setStatus(String.valueOf(status));
        RequestPackage requestPackage = RequestPackage.newSign("live-course/list", request, null);
        requestPackage.setLoading(false);
        requestPackage.setServiceVersion(5);
        newRequestNetworkDataGet(requestPackage);
    }

    /**
     * 搜索直播间
     */
    public void getSearchCourseLiveListDatas(int page_size, int page_index, String keyword) {
        // Reuses SearchMainRequest but sets only paging and keyword, with no type, and sends to
        // the live-course path rather than the search path.
        SearchMainRequest request = new SearchMainRequest();
        request.setPage_size(page_size);
        request.setPage_index(page_index);
        request.setKeyword(keyword);
        //请求
        RequestPackage requestPackage = RequestPackage.newSign("live-course/list", request, null);
        requestPackage.setLoading(false);
        requestPackage.setServiceVersion(5);
        newRequestNetworkDataGet(requestPackage);
    }


    /**
     * 文章列表
     */
    public void searchArticleList(String page_index, String class_id, String page_size, String keyword) {
        NewArticleListRequest request = new NewArticleListRequest();
        request.setPage_index(page_index);
        request.setClass_id(class_id);
        request.setPage_size(page_size);
        request.setKeyword(keyword);
        RequestPackage requestPackage = RequestPackage.newSign("edu/zy-app/course/course-article-list", request, null);
        // Unlike the other requests, setLoading(false) is not called here, so the package keeps
        // its default loading setting.
        requestPackage.setServiceVersion(7);
        newRequestNetworkDataGet(requestPackage);
    }

    /**
     * "社区列表"
     */
    public void getSearchListCommunityDatas(final int page_index, int page_size, String student_mobile, String is_personal, int stage_id, String key_word) {
        MainCourseRequest request = new MainCourseRequest();
        // MainCourseRequest takes the page numbers as strings, so both ints are converted;
        // stage_id stays an int.
        request.setPage_size(String.valueOf(page_size));
        request.setPage_index(String.valueOf(page_index));
        request.setStudent_mobile(student_mobile);
        request.setKeyword(key_word);// 关键词搜索
        request.setIs_personal(is_personal);
        request.setStage_id(stage_id);
        RequestPackage requestPackage = RequestPackage.newSign("edu/zy-app/card/card-list", request, null);
        requestPackage.setLoading(false);
        requestPackage.setServiceVersion(7);
        newRequestNetworkDataGet(requestPackage);
    }


    @Override
    protected void onRequestSuccess(BaseResponse successResponse, String requestName, Object object) {

    }

    @Override
    protected void onRequestNoParse(String successResponse, String requestName, Object obj) throws JSONException {
        JSONArray jsonArray;
        switch (requestName) {
            case "live-course/list":
                // A missing "details" array is passed on as the text "[]", so the view always gets
                // a parseable array string; total_count falls back to 0 when absent.
                jsonArray = new JSONObject(successResponse).optJSONArray("details");
                searchMainView.getCourseLiveListSucess(jsonArray == null ? "[]" : jsonArray.toString(), new JSONObject(successResponse).optInt("total_count"));
                break;
            case "edu/zy-app/course/search/v1":
                JSONObject details = new JSONObject(successResponse).optJSONObject("details");
                jsonArray = null;
                // Picks the array for the saved category, e.g. mType 3 reads details.article. A
                // category outside 0 to 4 leaves jsonArray null, and null is passed to the view.
                switch (mType) {
                    case 0://0=线上课程
                        jsonArray = details.optJSONArray("online_course");
                        break;
                    case 1://1=线下课程
                        jsonArray = details.optJSONArray("offline_course");
                        break;
                    case 2://2=直播课程
                        jsonArray = details.optJSONArray("live_course");
                        break;
                    case 3://3=文章资讯
                        jsonArray = details.optJSONArray("article");
                        break;
                    case 4://4=案例分析
                        jsonArray = details.optJSONArray("case");
                        break;
                }
                // total_count is read from inside "details" here, whereas the live-course branch
                // reads it from the top level.
                searchMainView.getSearchMainDatasSucess(jsonArray, details.optInt("total_count"));
                break;
            case "edu/zy-app/course/course-article-list":
                ArticleListModelReponse reponse = GsonUtils.fromJson(successResponse, ArticleListModelReponse.class);
                // Every article is marked with type 0 before the list goes to the view, and the
                // page count is passed where the other branches pass a total count.
                for (int i = 0; i < reponse.getDetails().size(); i++) {
                    reponse.getDetails().get(i).setType(0);
                }
                searchMainView.getSearchMainDatasSucess(reponse.getDetails(), reponse.getPageCount());
                break;

            case "edu/zy-app/card/card-list":
                LogUtil.e("社区", successResponse + "");
                CommunityModel communityModel = GsonUtils.fromJson(successResponse, CommunityModel.class);
                // The whole parsed model is passed, with -1 as the count since this reply is not
                // read for one.
                searchMainView.getSearchMainDatasSucess(communityModel, -1);
                break;
        }
    }

    @Override
    protected void onRequestFail(Response errorResponse, String requestName, Call call, Object errorObj, String url) {
        switch (requestName) {
            case "live-course/list":
                searchMainView.getCourseLiveListFail(url);
                break;
            case "edu/zy-app/course/search/v1":
                searchMainView.getSearchMainDatasFail(url);
                break;
            case "edu/zy-app/course/course-article-list":
                searchMainView.getSearchMainDatasFail(url);
                break;
            case "edu/zy-app/card/card-list":
                searchMainView.getSearchMainDatasFail(url);
                break;
        }

    }
}
