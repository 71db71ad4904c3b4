/*
 * Loads the case-course article list and its category list from the version-7 course service and
 * passes results or failure messages to the list view. The three ArticleList overloads all hit the
 * same list path with different request shapes, and ArticleClassList fetches the categories
 * without a loading indicator. Replies are handled by path in three callbacks: an already-parsed
 * reply, raw JSON parsed here with GsonUtils, and a failure message. The list path is processed
 * the same way in both success callbacks.
 */
package com.elratra.trainingroom.module.article.presenter;

import android.app.Activity;
import android.view.View;

import com.elratra.trainingroom.baseclass.presenter.BassPresenter;
import com.elratra.trainingroom.module.article.entity.ArticleListModel;
import com.elratra.trainingroom.module.article.iview.ArticleListIview;
import com.elratra.trainingroom.module.mine.model.ArticleClassModel;
import com.elratra.trainingroom.network.BaseRequest;
import com.elratra.trainingroom.network.BaseResponse;
import com.elratra.trainingroom.network.RequestPackage;
import com.elratra.trainingroom.network.article.request.ExamArticleListRequest;
import com.elratra.trainingroom.network.article.request.NewArticleListRequest;
import com.elratra.trainingroom.network.article.response.ArticleListModelReponse;
import com.elratra.trainingroom.utils.GsonUtils;
import com.elratra.trainingroom.utils.StringUtils;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;

/**
 * 文章列表presenter层
 */

public class ArticleListPresenter  extends BassPresenter implements View.OnClickListener{


    /**
     * Kept as the list-specific view type so the callbacks can call updateui and the failure
     * methods directly.
     */
    private ArticleListIview articleListIview;

    public ArticleListPresenter(ArticleListIview articleListIview, Activity activity) {
        super(articleListIview, activity);
        this.articleListIview = articleListIview;
    }

    /**
     * 案例课列表
     * @param page
     */
    public void ArticleList(String page,String pageSize,int class_id,int categor_id,String keyword){
        // Sends the exam-style request, which always carries both integer ids, and sets the
        // keyword as given, without the empty check the string overload applies.
        ExamArticleListRequest request = new ExamArticleListRequest();
        request.setPage_index(page);
        request.setPage_size(pageSize);
        request.setClass_id(class_id);
        request.setCategor_id(categor_id);
        request.setKeyword(keyword);
        RequestPackage rp = RequestPackage.newSign("edu/zy-app/course/course-article-list",request,null);
        rp.setServiceVersion(7);
        rp.setLoading(true);
        newRequestNetworkDataGet(rp);
    }


    /**
     * 案例课列表
     * @param page
     */
    public void ArticleList(String page,String choice,String pageSize){
        // Delegates with a null keyword, so setKeyword is never called.
        ArticleList(page,choice,pageSize,null);

    }

    /**
     * 案例课列表
     * @param page
     */
    public void ArticleList(String page,String choice,String pageSize,String keyword){
        // The choice argument is sent as the class id.
        NewArticleListRequest request = new NewArticleListRequest();
        request.setPage_index(page);
        request.setClass_id(choice);
        request.setPage_size(pageSize);
        // The keyword is set only when StringUtils.isEmpty reports it non-empty, so a null or
        // empty keyword leaves the request without one.
        if (!StringUtils.isEmpty(keyword)){
            request.setKeyword(keyword);
        }

        RequestPackage rp = RequestPackage.newSign("edu/zy-app/course/course-article-list",request,null);
        rp.setServiceVersion(7);
        rp.setLoading(true);
        newRequestNetworkDataGet(rp);
    }

    public void ArticleClassList(){
        // An empty BaseRequest is sent, since the category list takes no parameters.
        RequestPackage rp = RequestPackage.newSign("edu/zy-app/course/course-article-class",new BaseRequest(),null);
        rp.setServiceVersion(7);
        rp.setLoading(false);
        newRequestNetworkDataGet(rp);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){

        }
    }

    @Override
    protected void onRequestSuccess(BaseResponse response, String url, Object attathData) {
        switch (url){
            case "edu/zy-app/course/course-article-list":
                ArticleListModelReponse reponse1  = (ArticleListModelReponse) response;
                // Every returned item gets type 0 before the list and the total count reach the
                // view.
                for (int i = 0;i<reponse1.getDetails().size();i++){
                    reponse1.getDetails().get(i).setType(0);
                }
                articleListIview.updateui(reponse1.getDetails(),reponse1.getTotal_count());
                break;
            case "edu/zy-app/course/course-article-class":
                articleListIview.onSuccessData((ArticleClassModel)response);
                break;
        }
    }

    @Override
    protected void onRequestNoParse(String response, String url, Object attathData) throws JSONException {
        switch (url){
            case "edu/zy-app/course/course-article-list":
                // Same handling as onRequestSuccess, but the raw JSON text is first parsed into
                // ArticleListModelReponse with GsonUtils.
                ArticleListModelReponse reponse1 = GsonUtils.fromJson(response,ArticleListModelReponse.class);
                for (int i=0;i<reponse1.getDetails().size();i++){
                    reponse1.getDetails().get(i).setType(0);
                }
                articleListIview.updateui(reponse1.getDetails(),reponse1.getTotal_count());
                break;
            case "edu/zy-app/course/course-article-class":
                // The category JSON is parsed into ArticleClassModel, the same type the
                // onRequestSuccess branch casts to.
                articleListIview.onSuccessData(GsonUtils.fromJson(response,ArticleClassModel.class));
                break;
        }
    }

    @Override
    protected void onRequestFail(Response response, String url, Call call, Object attathData,String message) {
        // Failures on any other path are ignored; the list and category paths report the message
        // through separate view methods.
        switch (url){
            case "edu/zy-app/course/course-article-list":
                articleListIview.updateuiFail(message);
                break;
            case "edu/zy-app/course/course-article-class":
                articleListIview.onFailMessge(message);
                break;
        }
    }
}
