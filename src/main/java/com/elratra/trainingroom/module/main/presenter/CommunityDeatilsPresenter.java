/*
 * Drives the community post detail screen. Each public method fills a request body, signs it for
 * one edu/zy-app/card endpoint at service version 7, and sends it as a GET or a POST. Results come
 * back keyed by that endpoint path. Detail, status change, like and unlike map to their own
 * ICommunityDetailsView methods, while comment list, comment add, collect and comment like or
 * unlike share getDatasSuccess and getDatasFails. Successes are handled only in onRequestNoParse
 * as raw JSON strings; onRequestSuccess is empty.
 */
package com.elratra.trainingroom.module.main.presenter;

import android.app.Activity;

import com.elratra.trainingroom.baseclass.presenter.BassPresenter;
import com.elratra.trainingroom.helper.UserHelper;
import com.elratra.trainingroom.module.main.entity.CommunityCommentListModel;
import com.elratra.trainingroom.module.main.entity.CommunityCommentRequestModel;
import com.elratra.trainingroom.module.main.iview.ICommunityDetailsView;
import com.elratra.trainingroom.module.mine.model.DespositBean;
import com.elratra.trainingroom.network.BaseResponse;
import com.elratra.trainingroom.network.RequestPackage;
import com.elratra.trainingroom.utils.LogUtil;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;

/**
 * 社区详情
 */
public class CommunityDeatilsPresenter extends BassPresenter {
    /**
     * Set only through setActivity; the constructor passes its Activity to the superclass without
     * storing it here.
     */
    private Activity activity;
    private ICommunityDetailsView iCommunityDetailsView;
    public Activity getActivity() {
        return activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public CommunityDeatilsPresenter(ICommunityDetailsView view, Activity activity) {
        super(view, activity);
        this.iCommunityDetailsView = view;
    }

    /**
     * 获取帖子详情
     */
    public void getCommunityDetails(int type) {
        // DespositBean serves as a general request body, and only the fields set here are filled.
        // The type argument is sent as the post id.
        DespositBean despositBean = new DespositBean();
        despositBean.setId(type);
        // The phone is read from UserHelper's current user info, whereas the like, collect and
        // watch methods take student_mobile as a parameter.
        despositBean.setStudent_mobile(UserHelper.getInstance().getUserInfo().getPhone());
        RequestPackage rp = RequestPackage.newSign("edu/zy-app/card/card-get",despositBean,null);
        rp.setLoading(false);
        rp.setServiceVersion(7);
        newRequestNetworkDataGet(rp);
    }
    /**
     * 修改帖子状态（如删除）
     */
    public void delectCommunityDetails(int id, int status,String status_explain) {
        // Sends id, status and status_explain as given; status values are not checked here.
        DespositBean despositBean = new DespositBean();
        despositBean.setId(id);
        despositBean.setStatus(status);
        despositBean.setStatus_explain(status_explain);
        RequestPackage rp = RequestPackage.newSign("edu/zy-app/card/card-save-status",despositBean,null);
        rp.setLoading(false);
        rp.setServiceVersion(7);
        newRequestNetworkDataPost(rp);
    }
    /**
     * 社区点赞，isLike为0时点赞，否则取消点赞
     */
    public void likeCommunityDetails(int cid, String student_mobile, int isLike) {
        DespositBean despositBean = new DespositBean();
        despositBean.setCid(cid);
        despositBean.setStudent_mobile(student_mobile);
        // The url carries the action: isLike 0 picks card-like-add, and any other value, such as
        // 1, picks card-like-del. The callbacks switch on that same url to choose
        // communityLikeSuccess or cancelCommunityLikeSuccess.
        RequestPackage rp = RequestPackage.newSign( isLike == 0? "edu/zy-app/card/card-like-add":"edu/zy-app/card/card-like-del",despositBean,null);
        // Like, collect, comment like and comment add set loading to true; detail, status change,
        // comment list and watch set it to false.
        rp.setLoading(true);
        rp.setServiceVersion(7);
        newRequestNetworkDataPost(rp);
    }

    /**
     * 社区收藏
     */
    public void colletCommunityDetails(int cid, String student_mobile) {
        DespositBean despositBean = new DespositBean();
        despositBean.setCid(cid);
        despositBean.setStudent_mobile(student_mobile);
        RequestPackage rp = RequestPackage.newSign("edu/zy-app/card/card-collect-add",despositBean,null);
        rp.setLoading(true);
        rp.setServiceVersion(7);
        newRequestNetworkDataPost(rp);
    }

    /**
     * 评论点赞，isLike为0时点赞，否则取消点赞
     */
    public void commentLike(int id, String student_mobile, int isLike) {
        DespositBean despositBean = new DespositBean();
        // The comment id travels in cid, the same field the post like uses for the post id.
        despositBean.setCid(id);
        despositBean.setStudent_mobile(student_mobile);
        // This uses the same 0-or-other switch as the post like, but both urls are answered
        // through getDatasSuccess or getDatasFails rather than through dedicated methods.
        RequestPackage rp = RequestPackage.newSign(isLike == 0 ? "edu/zy-app/card/card-comment-like-add" : "edu/zy-app/card/card-comment-like-del",despositBean,null);
        rp.setLoading(true);
        rp.setServiceVersion(7);
        newRequestNetworkDataPost(rp);
    }


    /**
     * 评论列表
     */
    public void commutityCommentList(CommunityCommentListModel requestModel) {
        // The caller-built model is signed and sent unchanged as a GET.
        RequestPackage rp = RequestPackage.newSign("edu/zy-app/card/card-comment-list",requestModel,null);
        rp.setLoading(false);
        rp.setServiceVersion(7);
        newRequestNetworkDataGet(rp);
    }

    /**
     * 添加评论
     */
    public void commutityAddComment(CommunityCommentRequestModel requestModel) {
        // Posted as given; its success reaches the view through getDatasSuccess, tagged with this
        // url.
        RequestPackage rp = RequestPackage.newSign("edu/zy-app/card/card-comment-add",requestModel,null);
        rp.setLoading(true);
        rp.setServiceVersion(7);
        newRequestNetworkDataPost(rp);
    }
    /**
     * 观看记录添加
     */
    public void addCommutityWatch(int id ,String student_mobile) {
        DespositBean despositBean = new DespositBean();
        // cid holds the post id. card-watch-add matches no case in either callback below, so the
        // view receives no result for it.
        despositBean.setCid(id);
        despositBean.setStudent_mobile(student_mobile);
        RequestPackage rp = RequestPackage.newSign("edu/zy-app/card/card-watch-add",despositBean,null);
        rp.setLoading(false);
        rp.setServiceVersion(7);
        newRequestNetworkDataPost(rp);
    }


    @Override
    protected void onRequestSuccess(BaseResponse response, String url, Object attathData) {
    }

    @Override
    protected void onRequestFail(Response response, String url, Call call, Object attathData, String message) {
        // Case labels must equal the exact paths passed to newSign. A path changed above but not
        // here falls to default, and the view never hears of the failure.
        switch (url) {
            case "edu/zy-app/card/card-get":
                iCommunityDetailsView.getCommunityDetailsFails(message);
                break;
                case "edu/zy-app/card/card-save-status":
                iCommunityDetailsView.communityDelectFails(message);
                break;
                case "edu/zy-app/card/card-like-add":
                iCommunityDetailsView.communityLikeFails(message);
                break;
                case "edu/zy-app/card/card-like-del":
                iCommunityDetailsView.cancelCommunityLikeFails(message);
                break;
            // These five endpoints share one failure callback that gets only the message, so the
            // view cannot tell which of them failed.
            case "edu/zy-app/card/card-comment-list":
                case "edu/zy-app/card/card-comment-add":
                case "edu/zy-app/card/card-collect-add":
                case "edu/zy-app/card/card-comment-like-add":
                case "edu/zy-app/card/card-comment-like-del":
                iCommunityDetailsView.getDatasFails(message);
                break;
            default:
                break;

        }
    }

    @Override
    protected void onRequestNoParse(String response, String url, Object attathData) throws JSONException {
        // Each success is passed on as the raw string; the view does its own parsing.
        switch (url) {
            case "edu/zy-app/card/card-get":
                iCommunityDetailsView.getCommunityDetailsSuccess(response);
                break;
            case "edu/zy-app/card/card-save-status":
                iCommunityDetailsView.communityDelectSuccess(response);
                break;
                case "edu/zy-app/card/card-like-add":
                iCommunityDetailsView.communityLikeSuccess(response);
                break;
                case "edu/zy-app/card/card-like-del":
                iCommunityDetailsView.cancelCommunityLikeSuccess(response);
                break;
            case "edu/zy-app/card/card-comment-list":
                LogUtil.e("评论列表",response);
            // The view receives (url, body), for example ("edu/zy-app/card/card-comment-list",
            // json), and switches on response[0]; the same shape is used for collect, comment add
            // and comment like or unlike.
            iCommunityDetailsView.getDatasSuccess("edu/zy-app/card/card-comment-list",response);
                break;
            case "edu/zy-app/card/card-collect-add":
                LogUtil.e("收藏帖子",response);
                iCommunityDetailsView.getDatasSuccess("edu/zy-app/card/card-collect-add",response);

                break;
            case "edu/zy-app/card/card-comment-add":
                LogUtil.e("添加评论",response);
                iCommunityDetailsView.getDatasSuccess("edu/zy-app/card/card-comment-add",response);
                break;
            case "edu/zy-app/card/card-comment-like-add":
                LogUtil.e("评论点赞",response);
                iCommunityDetailsView.getDatasSuccess("edu/zy-app/card/card-comment-like-add",response);
                break;
            case "edu/zy-app/card/card-comment-like-del":
                LogUtil.e("评论取消点赞",response);
                iCommunityDetailsView.getDatasSuccess("edu/zy-app/card/card-comment-like-del",response);
                break;
            default:
                break;
        }
    }
}
