/*
 * Builds signed request packages for course lists, study-camp lists, course categories, learning
 * and mission records, and course payment orders, then sends them through BassPresenter's request
 * methods. Replies are routed back to a view by matching request path strings. Each of the three
 * constructors binds a single view field, so one instance sets at most one of mTrainRoomListView,
 * iOnlineCourseView and iStudyCourseView. The callback switches key on the same path literals
 * passed to RequestPackage.newSign, so renaming a path means changing it in both places.
 */
package com.elratra.trainingroom.module.course.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.elratra.trainingroom.baseclass.presenter.BassPresenter;
import com.elratra.trainingroom.module.course.entity.OnlineCourseOrderListRequest;
import com.elratra.trainingroom.module.course.iview.IHTrainRoomListView;
import com.elratra.trainingroom.module.main.entity.CursesStudyModel;
import com.elratra.trainingroom.module.search.iview.IOnlineCourseView;
import com.elratra.trainingroom.module.search.iview.IStudyCourseView;
import com.elratra.trainingroom.network.BaseRequest;
import com.elratra.trainingroom.network.BaseResponse;
import com.elratra.trainingroom.network.RequestPackage;
import com.elratra.trainingroom.network.course.request.HLCreatePayOrder;
import com.elratra.trainingroom.network.course.request.HLGetCourseListRequest;
import com.elratra.trainingroom.network.course.request.HLPostStudyCourseListRequest;
import com.elratra.trainingroom.network.course.request.SmallShellVideoCourseRequest;
import com.elratra.trainingroom.network.course.response.CourseListResponse;
import com.elratra.trainingroom.network.course.response.CourseListStudyResponse;
import com.elratra.trainingroom.network.course.response.CourseModel;
import com.elratra.trainingroom.network.mine.request.HLAlterUseInfoRequest;
import com.elratra.trainingroom.utils.GsonUtils;
import com.elratra.trainingroom.utils.LogUtil;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 课程列表 数据获取P层
 */
public class HLCourseListPresenter extends BassPresenter {
    /**
     * Set only by the IHTrainRoomListView constructor; it receives category, course-list,
     * order-creation, order-status and pay-info results.
     */
    private IHTrainRoomListView mTrainRoomListView;
    /**
     * Set only by the IOnlineCourseView constructor; it receives only online-course-list results.
     */
    private IOnlineCourseView iOnlineCourseView;
    /**
     * Set only by the IStudyCourseView constructor; it receives only study-courses-list results.
     */
    private IStudyCourseView iStudyCourseView;

    public HLCourseListPresenter(IHTrainRoomListView view, Activity activity) {
        super(view, activity);
        this.mTrainRoomListView = view;
    }

    public HLCourseListPresenter(IOnlineCourseView view, Activity activity) {
        super(view, activity);
        this.iOnlineCourseView = view;
    }

    public HLCourseListPresenter(IStudyCourseView view, Activity activity) {
        super(view, activity);
        this.iStudyCourseView = view;
    }


    /**
     * Reports a finished mission to missions/finished on service version 2, with jump_to "2" and
     * is_add_credit 1. No callback case matches this path, so its reply reaches no view.
     */
    public void postOnlineCourseFinsh() {
        HLAlterUseInfoRequest readInfoRequest = new HLAlterUseInfoRequest();
        readInfoRequest.setJump_to("2");
        readInfoRequest.setIs_add_credit(1);

        RequestPackage requestPackage = RequestPackage.newSign("missions/finished", readInfoRequest, null);
        requestPackage.setServiceVersion(2);
        requestPackage.setLoading(false);

        newRequestNetworkDataPost(requestPackage);
    }

    /**
     * 立即学习接口
     */
    public void learningCreate(String id) {
        OnlineCourseOrderListRequest request = new OnlineCourseOrderListRequest();
        request.setCourse_id(id);
        // Unlike the other requests here, this one names BaseResponse.class as the response type,
        // and the path learning/create has no case in the callbacks.
        RequestPackage requestPackage = RequestPackage.newSign("learning/create", request, BaseResponse.class);
        requestPackage.setLoading(false);
        requestPackage.setServiceVersion(5);
        newRequestNetworkDataPost(requestPackage, true);
    }


    /**
     * 获取小壳推荐课程模块数据
     */
    public void getSmallShellCourseListDatas() {
        // Sends a fixed query: page 1, five items, category 0, sort 3, partner type 1. It goes to
        // the same online-course-list path, so its reply arrives through the online-course-list
        // branches like any other course list.
        SmallShellVideoCourseRequest request = new SmallShellVideoCourseRequest();
        request.setPage(1);
        request.setPage_size(5);
        request.setCategor_id(0);
        request.setSort(3);
        request.setPartner_type(1);
        RequestPackage requestPackage = RequestPackage.newSign("edu/zy-app/course/online-course-list", request, null);
        requestPackage.setLoading(false);
        requestPackage.setServiceVersion(7);
        newRequestNetworkDataPost(requestPackage, true);
    }


    /**
     * 获取课程列表页数据
     */
    public void getCourseListDatas(String page, String pageSize, String categorId, String classId, String sort) {
        // Every numeric argument goes through Integer.parseInt, so a null or non-numeric page,
        // pageSize, categorId or sort throws NumberFormatException before any request is sent.
        HLGetCourseListRequest courseListRequest = new HLGetCourseListRequest();
        courseListRequest.setPage(Integer.parseInt(page));
        courseListRequest.setCategorId(Integer.parseInt(categorId));
        // A null or empty classId leaves the class filter unset; for example classId "" sends no
        // class id, while "12" sends 12.
        if (!TextUtils.isEmpty(classId))
            courseListRequest.setClassId(Integer.parseInt(classId));
        courseListRequest.setSort(Integer.parseInt(sort));
        courseListRequest.setPage_size(Integer.parseInt(pageSize));
        courseListRequest.setChoice(0);
        RequestPackage requestPackage = RequestPackage.newSign("edu/zy-app/course/online-course-list", courseListRequest, null);
        requestPackage.setLoading(false);
        requestPackage.setServiceVersion(7);
        newRequestNetworkDataPost(requestPackage, true);
    }


    /**
     * 获取课程列表页数据
     */
    public void getCourseListDatas(int page, String pageSize, String categorId, String classId, String sort, int is_free) {
        // Works like the string-page overload but takes page as an int and adds is_free.
        // Integer.valueOf is unboxed into the setters and throws NumberFormatException on bad
        // text, just as parseInt does.
        HLGetCourseListRequest courseListRequest = new HLGetCourseListRequest();
        courseListRequest.setPage(page);
        courseListRequest.setCategorId(Integer.valueOf(categorId));
        if (!TextUtils.isEmpty(classId))
            courseListRequest.setClassId(Integer.valueOf(classId));
        courseListRequest.setSort(Integer.valueOf(sort));
        courseListRequest.setPage_size(Integer.valueOf(pageSize));
        courseListRequest.setChoice(0);
        courseListRequest.setIs_free(is_free);
        RequestPackage requestPackage = RequestPackage.newSign("edu/zy-app/course/online-course-list", courseListRequest, null);
        requestPackage.setLoading(false);
        requestPackage.setServiceVersion(7);
        newRequestNetworkDataPost(requestPackage, true);
    }


    /**
     * 获取课程列表页数据
     */
    public void getSearchCourseListDatas(String page, String pageSize, String keyword, String categorId, String classId, String sort) {
        // Keyword and classId are each sent only when non-empty. The reply comes back through the
        // shared online-course-list branches, so a search result looks the same there as a plain
        // list.
        HLGetCourseListRequest courseListRequest = new HLGetCourseListRequest();
        courseListRequest.setPage(Integer.valueOf(page));
        courseListRequest.setCategorId(Integer.valueOf(categorId));
        if (!TextUtils.isEmpty(keyword))
            courseListRequest.setKeyword(keyword);
        if (!TextUtils.isEmpty(classId))
            courseListRequest.setClassId(Integer.valueOf(classId));
        courseListRequest.setSort(Integer.valueOf(sort));
        courseListRequest.setPage_size(Integer.valueOf(pageSize));
        courseListRequest.setChoice(0);
        RequestPackage requestPackage = RequestPackage.newSign("edu/zy-app/course/online-course-list", courseListRequest, null);
        requestPackage.setLoading(false);
        requestPackage.setServiceVersion(7);
        newRequestNetworkDataPost(requestPackage, true);
    }


    /**
     * 获取学习营列表数据
     */
    public void getSearchStudyCourseListDatas(int page, int pageSize, String keyword) {
        // Paging here uses page_index rather than page. The reply is parsed in the
        // study-courses-list branch and delivered only to iStudyCourseView.
        HLPostStudyCourseListRequest courseListRequest = new HLPostStudyCourseListRequest();
        courseListRequest.setPage_index(page);
        courseListRequest.setPage_size(pageSize);
        if (!TextUtils.isEmpty(keyword))
            courseListRequest.setKeyword(keyword);
        RequestPackage requestPackage = RequestPackage.newSign("edu/zy-app/course/study-courses-list", courseListRequest, null);
        requestPackage.setLoading(false);
        requestPackage.setServiceVersion(7);
        newRequestNetworkDataPost(requestPackage);
    }


    /**
     * 获取支付信息
     */
    public void getOrdersEduOrder(String orderNo) {
        HLCreatePayOrder createOrder = new HLCreatePayOrder();
        createOrder.setGroupsn(orderNo);
        RequestPackage requestPackage = RequestPackage.newSign("edu/zy-app/order/go-on-paying", createOrder, null);
        requestPackage.setLoading(false);
        // Uses requestNetworkDataGet rather than the newRequestNetworkData methods and sets no
        // service version. The reply reaches getPayInfo or getPayInfoFail.
        requestNetworkDataGet(requestPackage);
    }


    /**
     * 创建课程支付订单
     */
    public void createOrder(String id_course, String type) {
        // Both arguments are parsed to int, so non-numeric input throws before sending. The result
        // is handled by createPayOrderSuccess in onRequestNoParse, by postJoinCourseSuccess in
        // onRequestSuccess, and by createPayOrderFail on failure.
        HLCreatePayOrder createOrder = new HLCreatePayOrder();
        createOrder.setCourse_id(Integer.parseInt(id_course));
        createOrder.setPayment_type(Integer.parseInt(type));

        RequestPackage requestPackage = RequestPackage.newSign("edu/zy-app/order/buy-course/v1", createOrder, null);
        requestPackage.setLoading(false);
        requestPackage.setServiceVersion(7);
        newRequestNetworkDataPost(requestPackage);
    }


    /**
     * 查询支付状态
     */
    public void getQueryOrderStatus(String groupsn) {
        HLCreatePayOrder createOrder = new HLCreatePayOrder();
        // The order number is sent in the id field here, whereas getOrdersEduOrder sends it as
        // groupsn.
        createOrder.setId(groupsn);
        RequestPackage requestPackage = RequestPackage.newSign("edu/zy-app/order/get-order-status", createOrder, null);
        requestPackage.setLoading(false);
        requestPackage.setServiceVersion(7);
        newRequestNetworkDataPost(requestPackage, true);
    }


    /**
     * 获取父级课程类型
     */
    public void getDataList() {
        // An empty BaseRequest carries no filter, and loading is set to true, unlike most requests
        // in this class.
        BaseRequest courseListRequest = new BaseRequest();
        RequestPackage requestPackage = RequestPackage.newSign("edu/zy-app/course/course-category-list", courseListRequest, null);
        requestPackage.setLoading(true);
        requestPackage.setServiceVersion(7);
        newRequestNetworkDataPost(requestPackage);
    }


    /**
     * 根据父级类型获取子级列表数据
     */
    public void getDataList(String page, String pageSize, int categorId, int classId, int sort) {
        // Delegates with loading on and an empty keyword, so the seven-argument overload always
        // sends a keyword field.
        getDataList(page, pageSize, categorId, classId, true, sort, "");
    }


    public void getDataList(String page, String pageSize, int categorId, int classId, boolean isLoading, int sort, String keyword) {
        HLGetCourseListRequest courseListRequest = new HLGetCourseListRequest();
        courseListRequest.setPage(Integer.parseInt(page));
        courseListRequest.setCategorId(categorId);
        courseListRequest.setClassId(classId);
        courseListRequest.setSort(sort);
        courseListRequest.setPage_size(Integer.parseInt(pageSize));
        // is_free is derived from sort: sort 3 gives is_free 1, and any other sort, such as 1,
        // gives 0.
        courseListRequest.setIs_free(sort == 3 ? 1 : 0);
        // The keyword is set even when empty, unlike in getSearchCourseListDatas.
        courseListRequest.setKeyword(keyword);
        RequestPackage requestPackage = RequestPackage.newSign("edu/zy-app/course/online-course-list", courseListRequest, null);
        requestPackage.setLoading(isLoading);
        requestPackage.setServiceVersion(7);
        newRequestNetworkDataPost(requestPackage, true);
    }

    @Override
    protected void onRequestFail(Response response, String reqCode, Call call, Object attathData, String errorMesg) {
        // reqCode is the request path, and each case literal must equal the string passed to
        // newSign.
        switch (reqCode) {
            case "edu/zy-app/course/course-category-list":// 获取父级菜单
                // Called without a null check, so category failures need a presenter built with
                // the IHTrainRoomListView constructor; the same holds for the three order cases
                // below.
                mTrainRoomListView.getDataFail(errorMesg);
                break;
            case "edu/zy-app/course/online-course-list": //获取子级课程列表
                // Both course-list views are tried, but since each constructor sets only one
                // field, at most one is notified.
                if (mTrainRoomListView != null) {
                    mTrainRoomListView.getTrainRoomListFail(errorMesg);
                }
                if (iOnlineCourseView != null) {
                    iOnlineCourseView.getTrainRoomListFail(errorMesg);
                }
                break;
            case "edu/zy-app/course/study-courses-list"://学习营列表数据获取
                if (iStudyCourseView != null) {
                    iStudyCourseView.getTrainRoomListFail(errorMesg);
                }
                break;
            case "edu/zy-app/order/get-order-status":
                mTrainRoomListView.queryOrderStatusInfoFail(errorMesg);// 查询支付订单状态
                break;
            case "edu/zy-app/order/buy-course/v1":
                mTrainRoomListView.createPayOrderFail(errorMesg);// 创建支付订单
                break;
            case "edu/zy-app/order/go-on-paying":// 获取支付信息
                mTrainRoomListView.getPayInfoFail(errorMesg);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onRequestNoParse(String requestCode, String requestUrl, Object attathData) throws JSONException {
        // requestCode carries the raw response text and requestUrl carries the path, as the
        // JSONObject parse below shows.
        switch (requestUrl) {
            case "edu/zy-app/course/course-category-list":// 获取父级菜单
                mTrainRoomListView.getDataSuccess(requestCode);
                break;
            case "edu/zy-app/course/online-course-list":
                LogUtil.e("获取课程列表", "成功" + requestCode);
                // Throws JSONException, which this method declares, if the body is not a JSON
                // object.
                JSONObject object = new JSONObject(requestCode);
                // Without a details key no view is called at all, so the screen gets neither a
                // success nor a failure callback.
                if (object.has("details")) {
                    List<CourseModel> list = GsonUtils.jsonToList(object.optString("details"), CourseModel.class);
                    CourseListResponse courseListResponse = new CourseListResponse();
                    courseListResponse.setList(list);
                    // optInt yields 0 when total_count is missing; for example {"details":[]}
                    // gives an empty list with pageCount 0.
                    courseListResponse.setPageCount(object.optInt("total_count"));
                    if (mTrainRoomListView != null) {
                        mTrainRoomListView.getTrainRoomListSuccess(courseListResponse);
                    }
                    if (iOnlineCourseView != null) {
                        iOnlineCourseView.getTrainRoomListSuccess(courseListResponse);
                    }
                }
                break;
            case "edu/zy-app/course/study-courses-list"://学习营列表数据获取
                LogUtil.e("获取学习营列表", "成功" + requestCode);
                JSONObject jsonObject = new JSONObject(requestCode);
                // Parsed the same way as the course list, but into CursesStudyModel items and a
                // CourseListStudyResponse, delivered only to iStudyCourseView.
                if (jsonObject.has("details")) {
                    List<CursesStudyModel> list = GsonUtils.jsonToList(jsonObject.optString("details"), CursesStudyModel.class);
                    CourseListStudyResponse courseListResponse = new CourseListStudyResponse();
                    courseListResponse.setList(list);
                    courseListResponse.setPageCount(jsonObject.optInt("total_count"));
                    if (iStudyCourseView != null) {
                        iStudyCourseView.getTrainRoomListSuccess(courseListResponse);
                    }
                }
                break;
            case "edu/zy-app/order/get-order-status":
                mTrainRoomListView.queryOrderStatusInfo(requestCode);// 查询支付订单状态
                break;
            case "edu/zy-app/order/buy-course/v1":
                mTrainRoomListView.createPayOrderSuccess(requestCode);// 创建支付订单
                break;
            case "edu/zy-app/order/go-on-paying":// 获取支付信息
                mTrainRoomListView.getPayInfo(requestCode);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onRequestSuccess(BaseResponse response, String requestUrlAction, Object object) {
        // Only buy-course/v1 is handled here; the same path also reaches createPayOrderSuccess in
        // onRequestNoParse.
        switch (requestUrlAction) {
            case "edu/zy-app/order/buy-course/v1":// 创建支付订单
                mTrainRoomListView.postJoinCourseSuccess();
                break;
        }
    }

}
