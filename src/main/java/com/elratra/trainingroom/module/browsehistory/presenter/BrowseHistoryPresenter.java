/*
 * Fetches one page of the user's visit history for articles, courses or activities and passes it
 * to the view. Each public method fills a request with the page, choice and page-size strings. It
 * then signs the request with an endpoint path and a response class and sends it as a GET through
 * the base presenter. onRequestSuccess switches on that same path and casts the response to the
 * class registered for it. It resets each item's type field to 0 and forwards the list and page
 * count to the matching view callback.
 */
package com.elratra.trainingroom.module.browsehistory.presenter;

import android.app.Activity;

import com.elratra.trainingroom.baseclass.presenter.BassPresenter;
import com.elratra.trainingroom.module.article.entity.ArticleEntity;
import com.elratra.trainingroom.module.browsehistory.entity.BrowseCourseEntity;
import com.elratra.trainingroom.module.browsehistory.entity.BrowseExerciseEntity;
import com.elratra.trainingroom.module.browsehistory.iview.BrowseHistoryIview;
import com.elratra.trainingroom.network.BaseResponse;
import com.elratra.trainingroom.network.RequestPackage;
import com.elratra.trainingroom.network.article.request.ArticleListRequest;
import com.elratra.trainingroom.network.article.response.ArticleListReponse;
import com.elratra.trainingroom.network.browsehistory.request.BrowseCourseListRequest;
import com.elratra.trainingroom.network.browsehistory.request.BrowseExerciseRequest;
import com.elratra.trainingroom.network.browsehistory.response.BrowseCourseListResponse;
import com.elratra.trainingroom.network.browsehistory.response.BrowseExerciseListResponse;

public class BrowseHistoryPresenter extends BassPresenter {
    /**
     * Same object as the view given to the base presenter, kept with its narrower type so the
     * three update callbacks can be called.
     */
    private BrowseHistoryIview browseHistoryIview;

    public BrowseHistoryPresenter(BrowseHistoryIview iBaseView, Activity activity) {
        super(iBaseView, activity);
        browseHistoryIview = iBaseView;
    }

    public void ArticleList(String pager, String choice, String pagesize) {
        ArticleListRequest articleListRequest = new ArticleListRequest();
        articleListRequest.setPage(pager);
        articleListRequest.setChoice(choice);
        articleListRequest.setPageSize(pagesize);
        // The path string is also the routing key in onRequestSuccess, so renaming it means
        // changing the matching case as well.
        RequestPackage requestPackage = RequestPackage.newSign("article/visit-list", articleListRequest, ArticleListReponse.class);
        requestNetworkDataGet(requestPackage);
    }

    public void CourseList(String pager, String choice, String pagesize) {
        BrowseCourseListRequest browseCourseListRequest = new BrowseCourseListRequest();
        browseCourseListRequest.setPage(pager);
        browseCourseListRequest.setChoice(choice);
        browseCourseListRequest.setPageSize(pagesize);
        RequestPackage requestPackage = RequestPackage.newSign("course/visit-list", browseCourseListRequest, BrowseCourseListResponse.class);
        requestNetworkDataGet(requestPackage);
    }

    public void ExerciseList(String pager, String choice, String pagesize) {
        BrowseExerciseRequest browseExerciseRequest = new BrowseExerciseRequest();
        browseExerciseRequest.setPage(pager);
        browseExerciseRequest.setChoice(choice);
        browseExerciseRequest.setPageSize(pagesize);
        RequestPackage requestPackage = RequestPackage.newSign("activity/visit-list", browseExerciseRequest, BrowseExerciseListResponse.class);
        requestNetworkDataGet(requestPackage);
    }

    /**
     * Paths with no matching case are ignored, and each cast relies on the response class passed
     * to newSign for that path.
     */
    @Override
    protected void onRequestSuccess(BaseResponse response, String url, Object attathData) {
        switch (url) {
            case "article/visit-list":
                ArticleListReponse articleListReponse = (ArticleListReponse) response;
                // CollectionArticleAdapter treats type 0 as a content row and any other value as
                // the footer; an empty list skips the loop and the view still receives zero rows.
                for (int i = 0; i < articleListReponse.getList().size(); i++) {
                    articleListReponse.getList().get(i).setType(0);
                }
                browseHistoryIview.updatearticleui(articleListReponse.getList(), articleListReponse.getPageCount());
                break;
            case "course/visit-list":
                BrowseCourseListResponse browseCourseListResponse = (BrowseCourseListResponse) response;
                for (int i = 0; i < browseCourseListResponse.getList().size(); i++) {
                    // In CollectionCourseAdapter this type field only steers the price display,
                    // where any value other than 1 takes the money branch; row layout there reads
                    // dataType instead.
                    browseCourseListResponse.getList().get(i).setType(0);
                }
                browseHistoryIview.updateCouseui(browseCourseListResponse.getList(), browseCourseListResponse.getPageCount());
                break;
            case "activity/visit-list":
                BrowseExerciseListResponse browseExerciseListResponse = (BrowseExerciseListResponse) response;
                for (int i = 0; i < browseExerciseListResponse.getList().size(); i++) {
                    // Exercise entries call the field itemtype, but the reset to 0 works the same
                    // way.
                    browseExerciseListResponse.getList().get(i).setItemtype(0);
                }
                browseHistoryIview.updateExerciseui(browseExerciseListResponse.getList(), browseExerciseListResponse.getPageCount());
                break;
        }
    }
}
