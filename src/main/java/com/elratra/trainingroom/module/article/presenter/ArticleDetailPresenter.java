/*
 * Builds signed network requests for one article screen (detail, related list, comments, likes,
 * collection and view counts) and routes each reply back to the view by matching its request path.
 * Each public method fills a request object, wraps it with RequestPackage.newSign under a path,
 * sets whether a loading indicator shows, and hands it to a base-class send method. The
 * article/... paths use the plain send methods, while the edu/zy-app/... paths set service version
 * 7 and use the new* variants. onRequestSuccess casts parsed replies for paths that name a
 * response class, and onRequestNoParse handles the like, collection and comment-like paths that
 * name none, so each path string must match its case label exactly.
 */
package com.elratra.trainingroom.module.article.presenter;

import android.app.Activity;
import android.view.View;

import com.elratra.trainingroom.baseclass.presenter.BassPresenter;
import com.elratra.trainingroom.helper.UserHelper;
import com.elratra.trainingroom.module.article.iview.ArticleDetailIview;
import com.elratra.trainingroom.module.article.model.ArticleDetailModel;
import com.elratra.trainingroom.network.BaseResponse;
import com.elratra.trainingroom.network.RequestPackage;
import com.elratra.trainingroom.network.article.request.ArticleAddCommentRequest;
import com.elratra.trainingroom.network.article.request.ArticleCommentLikeRequest;
import com.elratra.trainingroom.network.article.request.ArticleCommentRequest;
import com.elratra.trainingroom.network.article.request.ArticleDetailRequest;
import com.elratra.trainingroom.network.article.request.ArticleLikeRequest;
import com.elratra.trainingroom.network.article.request.ArticleListRequest;
import com.elratra.trainingroom.network.article.request.ArticleMyCommentRequest;
import com.elratra.trainingroom.network.article.request.NewArticleDetailRequest;
import com.elratra.trainingroom.network.article.response.ArticleAddCommentResponse;
import com.elratra.trainingroom.network.article.response.ArticleCommentResponse;
import com.elratra.trainingroom.network.article.response.ArticleDetailReponse;
import com.elratra.trainingroom.network.article.response.ArticleListReponse;
import com.elratra.trainingroom.network.article.response.ArticleMyCommentRespsnse;
import com.elratra.trainingroom.network.course.request.HLPageviewsRequest;

public class ArticleDetailPresenter extends BassPresenter implements View.OnClickListener{

    /**
     * The same object passed to the base constructor, kept under its screen-specific type so the
     * callbacks can call its update methods without casting.
     */
    private ArticleDetailIview articleDetailIview;
    /**
     * Created empty in the constructor and filled only by a successful article/view reply;
     * setModel can replace it.
     */
    private ArticleDetailModel model;

    public ArticleDetailPresenter(ArticleDetailIview iview, Activity mActivity) {
        super(iview, mActivity);
        model = new ArticleDetailModel();
        this.articleDetailIview = iview;
    }
    /**
     * 文章详情
     * @param id_article 文章Id
     */
    public void ArticleDetail(String id_article){
        ArticleDetail(id_article, true);
    }

    /**
     * Requests the article from the older article/view endpoint; passing false for isLoding sends
     * it without the loading indicator. On success the reply is stored in the model and triggers
     * ArticleVisit.
     */
    public void ArticleDetail(String id_article, boolean isLoding){
        ArticleDetailRequest request = new ArticleDetailRequest();
        request.setId_article(id_article);
        RequestPackage rp = RequestPackage.newSign("article/view",request,ArticleDetailReponse.class);
        rp.setLoading(isLoding);
        requestNetworkDataGet(rp);
    }

    /**
     * 新文章详情
     * @param id_article 文章Id
     */
    public void NewArticleDetail(String id_article){
        NewArticleDetailRequest request = new NewArticleDetailRequest();
        request.setId(id_article);
        request.setStudent_id(UserHelper.getInstance().getUserInfo().getId());
        RequestPackage rp = RequestPackage.newSign("edu/zy-app/course/course-article-get",request,ArticleDetailReponse.class);
        rp.setLoading(true);
        rp.setServiceVersion(7);
        newRequestNetworkDataGet(rp);
    }

    /**
     * 增加文章浏览量
     * @param id_article 文章Id
     */
    public void addNewArticleDetail(int id_article){
        ArticleLikeRequest request = new ArticleLikeRequest();
        request.setArticle_id(id_article);
        request.setUser_id(UserHelper.getInstance().getUserInfo().getId());
        request.setIdentity(UserHelper.getInstance().getUserInfo().getIdentity());
        RequestPackage rp = RequestPackage.newSign("edu/zy-app/course/course-article-student-visit-add",request,ArticleDetailReponse.class);
        rp.setLoading(false);
        rp.setServiceVersion(7);
        newRequestNetworkDataPost(rp);
    }

    /**
     * 文章列表
     * @param page 页
     * @param choice
     * @param pageSize 每页长度
     * @param id
     */
    public void ArticleList(String page, String choice, String pageSize, String id){
        ArticleListRequest request = new ArticleListRequest();
        request.setPage(page);
        request.setChoice(choice);
        request.setId_course(id);
        request.setPageSize(pageSize);
        requestNetworkDataGet(RequestPackage.newSign("article/list",request,ArticleListReponse.class));
    }

    /**
     * 文章点赞
     * @param articleId
     */
    public void ArticleLike(String articleId){
        ArticleLikeRequest request = new ArticleLikeRequest();
        // Integer.parseInt throws NumberFormatException if articleId is null or not a plain
        // integer, before any request is built; ArticleCollect has the same precondition.
        request.setArticle_id(Integer.parseInt(articleId));
        request.setUser_id(UserHelper.getInstance().getUserInfo().getId());
        // A null response class is passed here; onRequestNoParse reacts to this path by calling
        // updataLikeState, which takes no arguments, so the view must already know which article
        // was liked.
        RequestPackage rp = RequestPackage.newSign("edu/zy-app/course/course-article-like",request,null);
        rp.setLoading(true);
        rp.setServiceVersion(7);
        newRequestNetworkDataPost(rp);
    }

    /**
     * 文章浏览
     * @param articleId
     */
    public void ArticleVisit(String articleId){
        // Records a content click of type 2 for this article on the version-2 service, with no
        // loading indicator. It is called automatically after each successful article/view reply,
        // and no callback case handles its reply.
        HLPageviewsRequest request = new HLPageviewsRequest();
        request.setCourses_id(articleId);
        request.setUser_id(UserHelper.getInstance().getUserInfo().getId());
        request.setType(2);
        RequestPackage rp = RequestPackage.newSign("conntent/click",request,null);
        rp.setLoading(false);
        rp.setServiceVersion(2);
        newRequestNetworkDataGet(rp);
    }

    /**
     * 収藏文章
     * @param articleId
     */
    public void ArticleCollect(String articleId){
        ArticleLikeRequest request = new ArticleLikeRequest();
        request.setArticle_id(Integer.parseInt(articleId));
        request.setUser_id(UserHelper.getInstance().getUserInfo().getId());
        // Identity is fixed at 1 here, whereas addNewArticleDetail copies the user's own identity.
        request.setIdentity(1);
        RequestPackage rp = RequestPackage.newSign("edu/zy-app/course/course-article-student-collection",request,null);
        rp.setLoading(true);
        rp.setServiceVersion(7);
        newRequestNetworkDataPost(rp);
    }

    /**
     * 评论点赞
     * @param id_comment
     * @param status
     */
    public void CommentLike(String id_comment, int status){
        // Sends the comment id and the status value unchanged; the reply is handled in
        // onRequestNoParse, which calls updataCommentLikeState without arguments.
        ArticleCommentLikeRequest request = new ArticleCommentLikeRequest();
        request.setId_comment(id_comment);
        request.setStatus(status);
        RequestPackage rp = RequestPackage.newSign("article/like-comment",request,null);
        rp.setLoading(false);
        // Uses requestNetworkData rather than the Get variant used by the list and detail reads;
        // AddComment does the same.
        requestNetworkData(rp);
    }

    /**
     * 评论列表
     * @param Page
     * @param pageSize
     * @param articleId
     * @param orderby
     */
    public void ArticleComment(int Page, int pageSize, String articleId, int orderby){
        // The short form always shows the loading indicator.
        ArticleComment(Page, pageSize, articleId, orderby, true);
    }

    /**
     * Requests one page of comments for the article in the given order; the reply's page count is
     * passed to the view together with the comment list.
     */
    public void ArticleComment(int Page, int pageSize, String articleId, int orderby, boolean isLoding){
        ArticleCommentRequest request = new ArticleCommentRequest();
        request.setPage(Page);
        request.setPageSize(pageSize);
        request.setId_object(articleId);
        request.setOrderby(orderby);
        RequestPackage rp = RequestPackage.newSign("article/comment",request,ArticleCommentResponse.class);
        rp.setLoading(isLoding);
        requestNetworkDataGet(rp);
    }

    /**
     * 添加文章评论
     * @param id_comment
     * @param content
     * @param parent_id
     * @param reply_id
     */
    public void AddComment(String id_comment, String content, String parent_id, String reply_id){
        // The first argument is sent as the object id, and parent_id and reply_id are passed
        // through unchanged. The parsed reply goes to the single-argument updataCommentList
        // overload, separate from the paged list refresh.
        ArticleAddCommentRequest request = new ArticleAddCommentRequest();
        request.setId_object(id_comment);
        request.setContent(content);
        request.setParent_id(parent_id);
        request.setReply_id(reply_id);
        requestNetworkData(RequestPackage.newSign("article/add-comment",request, ArticleAddCommentResponse.class));
    }

    /**
     * 我的评论
     * @param id_article 文章Id
     */
    public void MyComment(String id_article){
        MyComment(id_article, true);
    }

    /**
     * Loads the current user's comments on the given article; the reply reaches
     * updataMyCommentList.
     */
    public void MyComment(String ArticleID, boolean isLoding){
        ArticleMyCommentRequest request = new ArticleMyCommentRequest();
        request.setId_object(ArticleID);
        RequestPackage rp = RequestPackage.newSign("article/my-comment",request,ArticleMyCommentRespsnse.class);
        rp.setLoading(isLoding);
        requestNetworkDataGet(rp);
    }

    @Override
    protected void onRequestSuccess(BaseResponse response, String url, Object attathData) {
        switch (url){
            case "article/view":
                // The cast relies on article/view having been registered with
                // ArticleDetailReponse.class in ArticleDetail.
                ArticleDetailReponse reponse = (ArticleDetailReponse) response;
                // The reply is stored first, so getModel already returns it while the view is
                // updated; the view-count request is then sent for the id carried in the reply.
                model.setArticleDetailReponse(reponse);
                ArticleVisit(reponse.getId_article());
                articleDetailIview.updataArticleContent(reponse);
                break;
            case "article/list":
                ArticleListReponse reponse1 = (ArticleListReponse) response;
                articleDetailIview.updataSelectList(reponse1.getList());
                break;
            case "article/comment":
                ArticleCommentResponse response2 = (ArticleCommentResponse) response;
                // The page count is converted with Integer.valueOf and handed over with the
                // comment list.
                articleDetailIview.updataCommentList(response2.getCommentList(),Integer.valueOf(response2.getPageCount()));
                break;
            case "article/add-comment":
                ArticleAddCommentResponse response3 = (ArticleAddCommentResponse) response;
                articleDetailIview.updataCommentList(response3);
                break;
            case "article/my-comment":
                ArticleMyCommentRespsnse respsnse2 = (ArticleMyCommentRespsnse) response;
                articleDetailIview.updataMyCommentList(respsnse2.getCommentList());
                break;
            // The newer detail endpoint reuses the same view update as article/view but skips
            // storing the model and recording a visit.
            case "edu/zy-app/course/course-article-get":
                ArticleDetailReponse reponse5 = (ArticleDetailReponse) response;
                articleDetailIview.updataArticleContent(reponse5);
                break;
        }
    }

    @Override
    protected void onRequestNoParse(String response, String url, Object attathData) {

        // Each case only tells the view to update its like, collection or comment-like state; the
        // raw response text is not read.
        switch (url){
            case "edu/zy-app/course/course-article-like":
                articleDetailIview.updataLikeState();
                break;
            case "edu/zy-app/course/course-article-student-collection":
                articleDetailIview.updataCollectState();
                break;
            case "article/like-comment":
                articleDetailIview.updataCommentLikeState();
                break;
        }
    }

    /**
     * Returns the model holding the last article/view reply, or whatever setModel last supplied.
     */
    public ArticleDetailModel getModel() {
        return model;
    }

    public void setModel(ArticleDetailModel model) {
        this.model = model;
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){

        }
    }
}
