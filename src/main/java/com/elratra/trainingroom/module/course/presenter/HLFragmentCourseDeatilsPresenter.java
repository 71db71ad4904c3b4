/*
 * Sends course-detail actions: fetching a course's classes, marking a lesson learned, recording a
 * click, liking, collecting, and reporting watched time. Each method fills a request object, signs
 * it with RequestPackage.newSign and sends it as a GET or POST. The callback switches then match
 * the same path literals to call IHFragmentCourseDeatilsView, so the like path keeps its leading
 * slash in both places. A successful watched-time report also posts two MessageEvent codes on the
 * default EventBus.
 */
package com.elratra.trainingroom.module.course.presenter;

import android.app.Activity;

import com.elratra.trainingroom.baseclass.presenter.BassPresenter;
import com.elratra.trainingroom.helper.UserHelper;
import com.elratra.trainingroom.module.course.entity.OnlineCourseOrderListRequest;
import com.elratra.trainingroom.module.course.iview.IHFragmentCourseDeatilsView;
import com.elratra.trainingroom.network.BaseResponse;
import com.elratra.trainingroom.network.RequestPackage;
import com.elratra.trainingroom.network.course.request.HLGetCourseListRequest;
import com.elratra.trainingroom.network.course.request.HLPageviewsRequest;
import com.elratra.trainingroom.receiver.MessageEvent;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * 课程详情 数据获取P层
 */
public class HLFragmentCourseDeatilsPresenter extends BassPresenter {
    /**
     * Set once by the constructor; every reply this presenter routes goes to this view.
     */
    private IHFragmentCourseDeatilsView mFragmentCourseDeatilsView;

    public HLFragmentCourseDeatilsPresenter(IHFragmentCourseDeatilsView view, Activity activity) {
        super(view, activity);
        this.mFragmentCourseDeatilsView = view;
    }


    /**
     * 获取所有课程班级
     */
    public void getCourseClass(String id_object) {
        OnlineCourseOrderListRequest request = new OnlineCourseOrderListRequest();
        request.setCourse_id(id_object);
        RequestPackage requestPackage = RequestPackage.newSign("edu/zy-app/course/get-course-class", request, null);
        requestPackage.setLoading(false);
        requestPackage.setServiceVersion(7);
        // Sent with newRequestNetworkDataGet, and the reply body is passed unparsed to
        // getCourseClass.
        newRequestNetworkDataGet(requestPackage);
    }


    /**
     * 提交课时已学习
     */
    public void lessonLearned(String id) {
        HLGetCourseListRequest courseListRequest = new HLGetCourseListRequest();
        // Only lesson_id is filled, and parseInt throws on a non-numeric id. No callback case
        // matches lession-learned, so the reply reaches no view.
        courseListRequest.setLesson_id(Integer.parseInt(id));
        RequestPackage requestPackage = RequestPackage.newSign("edu/zy-app/course/lession-learned", courseListRequest, null);
        requestPackage.setLoading(false);
        requestPackage.setServiceVersion(7);
        newRequestNetworkDataPost(requestPackage, true);
    }


    /**
     * 课程点击量接口
     *
     * @param id_activities
     */
    public void postVisitCourseRequest(String id_activities) {
        HLPageviewsRequest pageviewsRequest = new HLPageviewsRequest();
        pageviewsRequest.setCourses_id(id_activities);
        // Reads the current user's id from the UserHelper singleton at call time. Type 1 and
        // service version 2 set this apart from the version 7 course requests, and conntent/click
        // has no callback case.
        pageviewsRequest.setUser_id(UserHelper.getInstance().getUserInfo().getId());
        pageviewsRequest.setType(1);
        RequestPackage requestPackage = RequestPackage.newSign("conntent/click", pageviewsRequest, null);
        requestPackage.setLoading(false);
        requestPackage.setServiceVersion(2);
        newRequestNetworkDataGet(requestPackage);
    }


    /**
     * 点赞课程
     */
    public void postLikeCourseRequest(String id_activities, String status) {
        HLGetCourseListRequest courseListRequest = new HLGetCourseListRequest();
        courseListRequest.setCourse_id(Integer.parseInt(id_activities));
        courseListRequest.setStatus(Integer.parseInt(status));
        RequestPackage requestPackage = RequestPackage.newSign("/edu/zy-app/course/online-like", courseListRequest, null);
        // There is no setLoading call, so the package keeps whatever loading value newSign gives
        // it. The leading slash in the path must match the callback cases.
        requestPackage.setServiceVersion(7);
        newRequestNetworkDataPost(requestPackage, true);
    }


    /**
     * 收藏课程
     */
    public void postCollectCourseRequest(String id_activities, String status) {
        HLGetCourseListRequest courseListRequest = new HLGetCourseListRequest();
        courseListRequest.setCourse_id(Integer.parseInt(id_activities));
        courseListRequest.setStatus(Integer.parseInt(status));
        RequestPackage requestPackage = RequestPackage.newSign("edu/zy-app/course/online-collect", courseListRequest, null);
        // Collect is the only request in this class with loading set to true.
        requestPackage.setLoading(true);
        requestPackage.setServiceVersion(7);
        newRequestNetworkDataPost(requestPackage, true);
    }


    /**
     * 提交学习时长
     */
    public void postPayTime(String id, String cid, int time, long watched_at, int type, int videotape_id, int series_videotape_id) {
        HLGetCourseListRequest courseListRequest = new HLGetCourseListRequest();
        courseListRequest.setCourse_id(Integer.parseInt(id));
        courseListRequest.setLesson_id(Integer.parseInt(cid));
        courseListRequest.setTime(time);
        courseListRequest.setVideotape_id(videotape_id);
        courseListRequest.setSeries_videotape_id(series_videotape_id);
        // 只有类型1和3提交实际观看位置
        if (type == 1 || type == 3) {
            // Long.intValue keeps only the low 32 bits, so positions are exact only up to
            // Integer.MAX_VALUE. For example, type 1 with watched_at 5400 sends 5400, while type 2
            // with the same value sends 1.
            courseListRequest.setWatched_at(Long.valueOf(watched_at).intValue());
        } else {
            courseListRequest.setWatched_at(1);
        }
        RequestPackage requestPackage = RequestPackage.newSign("edu/zy-app/course/lession-learned-time", courseListRequest, null);
        requestPackage.setLoading(false);
        requestPackage.setServiceVersion(7);
        newRequestNetworkDataPost(requestPackage, true);
    }


    /**
     * Same as the seven-argument version but leaves videotape_id and series_videotape_id unset.
     */
    public void postPayTime(String id, String cid, int time, long watched_at, int type) {
        HLGetCourseListRequest courseListRequest = new HLGetCourseListRequest();
        courseListRequest.setCourse_id(Integer.parseInt(id));
        courseListRequest.setLesson_id(Integer.parseInt(cid));
        courseListRequest.setTime(time);
        if (type == 1 || type == 3) {
            courseListRequest.setWatched_at(Long.valueOf(watched_at).intValue());
        } else {
            courseListRequest.setWatched_at(1);
        }
        RequestPackage requestPackage = RequestPackage.newSign("edu/zy-app/course/lession-learned-time", courseListRequest, null);
        requestPackage.setLoading(false);
        requestPackage.setServiceVersion(7);
        newRequestNetworkDataPost(requestPackage, true);
    }


    @Override
    protected void onRequestFail(Response response, String reqCode, Call call, Object attathData, String errorMesg) {
        // Only like and collect failures reach the view; every other path falls to default.
        switch (reqCode) {
            case "edu/zy-app/course/online-collect":
                mFragmentCourseDeatilsView.postCollectFail(errorMesg);
                break;
            case "/edu/zy-app/course/online-like":
                mFragmentCourseDeatilsView.postLikectFail(errorMesg);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onRequestNoParse(String requestCode, String requestUrl, Object attathData) {
        // requestCode holds the response body, which get-course-class and lession-learned-time
        // pass through unparsed.
        switch (requestUrl) {
            case "edu/zy-app/course/online-collect":
                mFragmentCourseDeatilsView.postColletSuccess();
                break;
            case "/edu/zy-app/course/online-like":
                mFragmentCourseDeatilsView.postLikeSuccess();
                break;
            case "edu/zy-app/course/get-course-class":
                mFragmentCourseDeatilsView.getCourseClass(requestCode);
                break;
            case "edu/zy-app/course/lession-learned-time":
                mFragmentCourseDeatilsView.postPayTimeSuccess(requestCode);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onRequestSuccess(BaseResponse response, String requestUrlAction, Object object) {
        switch (requestUrlAction) {
            case "edu/zy-app/course/lession-learned-time":
                // Posts event codes 100008 and 100009 with no payload before the view is told;
                // subscribers on the default bus receive both.
                EventBus.getDefault().post(new MessageEvent(100008, null));
                EventBus.getDefault().post(new MessageEvent(100009, null));
                // postPayTimeSuccess is also called from onRequestNoParse with the raw body, while
                // here it gets response.toString().
                mFragmentCourseDeatilsView.postPayTimeSuccess(response.toString());
                break;
            default:
                break;
        }
    }

}
