/*
 * Loads a course's detail, lesson list and encrypted lesson data, handles buying the course,
 * posting a course comment and listing its learners, and passes results to the course-detail view.
 * Requests built with a reply class, such as CourseModel for "edu/zy-app/course/online-view", come
 * back typed in onRequestSuccess. Requests built with a null reply class come back as raw strings
 * in onRequestNoParse. Failures for every requested path except "missions/finished" go through
 * onRequestFail. The url argument of each callback is matched against the same path strings passed
 * to newSign.
 */
package com.elratra.trainingroom.module.course.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.elratra.trainingroom.baseclass.presenter.BassPresenter;
import com.elratra.trainingroom.module.course.iview.IHTrainRoomDeatilsView;
import com.elratra.trainingroom.network.BaseResponse;
import com.elratra.trainingroom.network.RequestPackage;
import com.elratra.trainingroom.network.activities.request.HLPostReplyMessageRequest;
import com.elratra.trainingroom.network.course.request.HLCourseJoin;
import com.elratra.trainingroom.network.course.request.HLCreatePayOrder;
import com.elratra.trainingroom.network.course.request.HLGetCourseListRequest;
import com.elratra.trainingroom.network.course.response.CourseJoinUser;
import com.elratra.trainingroom.network.course.response.CourseModel;
import com.elratra.trainingroom.network.message.response.ActivitiesComentResponse;
import com.elratra.trainingroom.network.mine.request.HLAlterUseInfoRequest;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;

public class HLTrainingRoomDeatilsPresenter extends BassPresenter {

    /**
     * Same object given to the super constructor, kept under its course-detail view type so the
     * callbacks can call its methods without casting.
     */
    private IHTrainRoomDeatilsView mTrainRoomDeatilsView;

    public HLTrainingRoomDeatilsPresenter(IHTrainRoomDeatilsView loadView,
                                          Activity activity) {
        super(loadView, activity);
        mTrainRoomDeatilsView = loadView;
    }


    public void getCourseRoomDeatils(String id_course) {
        // A null or empty id skips the request silently, so the view gets no callback at all.
        if (!TextUtils.isEmpty(id_course)) {
            HLGetCourseListRequest request = new HLGetCourseListRequest();
            // The id must be a decimal integer string: "42" becomes 42, while any other non-empty
            // text such as "4a" makes parseInt throw NumberFormatException before any request is
            // sent.
            request.setCourse_id(Integer.parseInt(id_course));
            RequestPackage rp = RequestPackage.newSign("edu/zy-app/course/online-view", request, CourseModel.class);
            rp.setLoading(true);
            rp.setServiceVersion(7);
            newRequestNetworkDataPost(rp, true);
        }
    }

    /**
     * Sends "missions/finished" with jump_to "2" and is_add_credit 1, without a loading indicator.
     * No callback case matches this path, so its outcome never reaches the view.
     */
    public void postOnlineCourseFinsh() {
        HLAlterUseInfoRequest request = new HLAlterUseInfoRequest();
        request.setJump_to("2");
        request.setIs_add_credit(1);
        RequestPackage rp = RequestPackage.newSign("missions/finished", request, null);
        rp.setServiceVersion(2);
        rp.setLoading(false);
        newRequestNetworkDataPost(rp);
    }

    public void getCourseChildListDeatils(String id_course) {
        HLGetCourseListRequest request = new HLGetCourseListRequest();
        // There is no empty check here, unlike getCourseRoomDeatils, so a null, empty or
        // non-numeric id throws NumberFormatException.
        request.setCourse_id(Integer.valueOf(id_course));
        // The reply class is null, so the lesson list arrives as raw text in onRequestNoParse.
        RequestPackage rp = RequestPackage.newSign("edu/zy-app/course/online-lession-list", request, null);
        rp.setLoading(false);
        rp.setServiceVersion(7);
        newRequestNetworkDataPost(rp,true);
    }

    public void getVideoCourseListData(String id_course) {
        HLGetCourseListRequest request = new HLGetCourseListRequest();
        // The id goes into cid rather than course_id, and this call uses the GET request method.
        // The raw reply text is passed unchanged to getVideoCourseListData.
        request.setCid(Integer.valueOf(id_course));
        RequestPackage rp = RequestPackage.newSign("edu/zy-app/course/online-lession-encrypt", request, null);
        rp.setLoading(false);
        rp.setServiceVersion(7);
        newRequestNetworkDataGet(rp);
    }

    /**
     * 在线课程购买接口
     */
    public void postJoinCourseRequest(String id_activities) {
        HLCreatePayOrder order = new HLCreatePayOrder();
        // The id must parse as an integer; payment_type is always sent as 0 from this method.
        order.setCourse_id(Integer.parseInt(id_activities));
        order.setPayment_type(0);
        RequestPackage rp = RequestPackage.newSign("edu/zy-app/order/buy-course/v1", order, null);
        rp.setLoading(false);
        rp.setServiceVersion(7);
        newRequestNetworkDataPost(rp);
    }


    /**
     * 课程评论
     */
    public void PostCourseComment(HLPostReplyMessageRequest replyMessageREquest) {
        // Uses the activities variant of HLPostReplyMessageRequest; the reply is parsed as
        // ActivitiesComentResponse and routed to postMessageSuccess.
        requestNetworkData(RequestPackage.newSign("course/add-comment", replyMessageREquest, ActivitiesComentResponse.class));
    }


    /**
     * Convenience overload that sends the learner query without a loading indicator.
     */
    public void queryJoinCoursePersonal(String id_course, int pageNo, int pageSize) {
        queryJoinCoursePersonal(id_course, pageNo, pageSize, false);
    }

    /**
     * 查询课程参与人员
     */
    public void queryJoinCoursePersonal(String id_course, int pageNo, int pageSize, boolean isLoading) {

        // The course id is passed as a string here, with no integer parsing.
        HLCourseJoin join = new HLCourseJoin();
        join.setCid(id_course);
        join.setPage_index(pageNo);
        join.setPage_size(pageSize);
        RequestPackage rp = RequestPackage.newSign("course/learner-list", join, null);
        rp.setLoading(isLoading);
        rp.setServiceVersion(6);
        newRequestNetworkDataGet(rp);
    }


    @Override
    protected void onRequestSuccess(BaseResponse response, String url, Object attathData) {
        // Only the comment and course-detail paths have typed replies; all other paths are handled
        // in onRequestNoParse.
        switch (url) {
            case "course/add-comment":
                ActivitiesComentResponse postCommentresponse = (ActivitiesComentResponse) response;
                mTrainRoomDeatilsView.postMessageSuccess(postCommentresponse);
                break;
            case "edu/zy-app/course/online-view":
                CourseModel courseModel = (CourseModel) response;
                mTrainRoomDeatilsView.getTrainingRoomDeatilsSucess(courseModel);
                break;
        }
    }

    @Override
    protected void onRequestNoParse(String response, String url, Object attathData) {
        switch (url) {
            case "edu/zy-app/order/buy-course/v1":
                mTrainRoomDeatilsView.postJoinCourseSuccess();
                break;
            case "edu/zy-app/course/online-lession-list":
                // getCourseChildListSuccess can throw JSONException. It is caught and printed
                // here, so when it happens the view receives neither a success nor a failure call.
                try {
                    mTrainRoomDeatilsView.getCourseChildListSuccess(response);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case "course/learner-list":
                // Gson returns null for an empty body; in that case the method returns without
                // notifying the view, and malformed JSON makes fromJson throw instead.
                CourseJoinUser joinUser = new Gson().fromJson(response, CourseJoinUser.class);
                if (joinUser == null) {
                    return;
                }
                mTrainRoomDeatilsView.getJoinCountSuccess(joinUser);

                break;
            case "edu/zy-app/course/online-lession-encrypt":
                mTrainRoomDeatilsView.getVideoCourseListData(response);
                break;
        }
    }

    @Override
    protected void onRequestFail(Response response, String url, Call call, Object attathData, String message) {
        switch (url) {
            case "course/add-comment":
                mTrainRoomDeatilsView.postMessageFail(message);
                break;
            case "edu/zy-app/order/buy-course/v1":
                mTrainRoomDeatilsView.postJoinCourseFail(message);
                break;
            // A failed learner query calls postJoinCourseFail, the same method as a failed
            // purchase, so the view cannot tell the two apart by callback alone.
            case "course/learner-list":
                mTrainRoomDeatilsView.postJoinCourseFail(message);
                break;
            case "edu/zy-app/course/online-view":
                mTrainRoomDeatilsView.getTrainingRoomDeatilsFail(message);
                break;
            // Both lesson-list requests share one failure callback.
            case "edu/zy-app/course/online-lession-list":
            case "edu/zy-app/course/online-lession-encrypt":
                mTrainRoomDeatilsView.getCourseChildListFail(message);
                break;
        }
    }
}
