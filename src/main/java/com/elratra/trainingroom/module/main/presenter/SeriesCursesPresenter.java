/*
 * Builds signed network requests for many screens (VIP orders, community posts, exam practice,
 * tools, points shop, coupons, course lists) and hands them to the GET or POST helpers inherited
 * from BassPresenter. Each method fills either a Map, signed with RequestPackage.newMapSign, or a
 * request object, signed with newSign. It also sets the endpoint path, whether a loading indicator
 * shows and a service version, then dispatches. Methods return nothing: unparsed reply text goes
 * to the view's seriesCursesSuccess together with the url, and failures go to seriesCursesFail.
 * The view therefore tells replies apart only by the url that comes with each one.
 */
package com.elratra.trainingroom.module.main.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.elratra.trainingroom.baseclass.presenter.BassPresenter;
import com.elratra.trainingroom.helper.UserHelper;
import com.elratra.trainingroom.module.groupbuying.model.GroupBuyingListReq;
import com.elratra.trainingroom.module.groupbuying.model.OrderDetailsReq;
import com.elratra.trainingroom.module.main.entity.BannerRequest;
import com.elratra.trainingroom.module.main.iview.SeriesCursesInterface;
import com.elratra.trainingroom.module.mine.model.AddressManageRequest;
import com.elratra.trainingroom.module.mine.model.ShopExchangeReq;
import com.elratra.trainingroom.network.BaseRequest;
import com.elratra.trainingroom.network.BaseResponse;
import com.elratra.trainingroom.network.RequestPackage;
import com.elratra.trainingroom.network.course.request.CourseIdReq;
import com.elratra.trainingroom.network.course.request.GroupDetailIdReq;
import com.elratra.trainingroom.network.course.request.HLCourseJoin;
import com.elratra.trainingroom.network.course.request.HLCreatePayOrder;
import com.elratra.trainingroom.network.course.request.HLGetCourseListRequest;
import com.elratra.trainingroom.network.course.request.HLLearnCenterRequest;
import com.elratra.trainingroom.network.course.request.HLPageviewsRequest;
import com.elratra.trainingroom.network.course.request.HLPostStudyCourseListRequest;
import com.elratra.trainingroom.network.course.request.HLSeriesCursesDetailsRequest;
import com.elratra.trainingroom.network.course.request.HLSeriesCursesRequest;
import com.elratra.trainingroom.network.main.request.MainCourseRequest;
import com.elratra.trainingroom.network.main.request.TabCourseRequest;
import com.elratra.trainingroom.network.mine.request.HLAlterUseInfoRequest;
import com.elratra.trainingroom.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;

/**
 * Keeps no per-request state; each method only builds and sends one request, and its outcome
 * reaches the view later through the overridden callbacks at the end of the class.
 */
public class SeriesCursesPresenter extends BassPresenter {
    /**
     * The same object passed to super as the view, kept with its concrete interface type so the
     * callbacks can call seriesCursesSuccess and seriesCursesFail without a cast.
     */
    private SeriesCursesInterface cursesInterface;

    /**
     * The view must not be null, since both callbacks call it without a check.
     */
    public SeriesCursesPresenter(SeriesCursesInterface view, Activity activity) {
        super(view, activity);
        cursesInterface = view;
    }

    /**
     * Sends the finished-payment report for an order. All four arguments go into the map
     * unchanged: order_id as a string, the other three as ints.
     */
    public void getVipOrderInfo(String order_id, int payment_type, int payment_platform, int product_type) {
        Map<String, Object> map = new HashMap<>();
        map.put("order_id", order_id);
        map.put("payment_type", payment_type);
        map.put("payment_platform", payment_platform);
        map.put("product_type", product_type);
        RequestPackage requestPackage = RequestPackage.newMapSign("edu/zy-app/order/finish-paying", map, null);
        requestPackage.setLoading(true);
        // Version 7 is used by nearly every edu/zy-app endpoint in this class; only
        // missions/finished, conntent/click, learn/order-history and course/learner-list use 2, 5
        // or 6.
        requestPackage.setServiceVersion(7);
        newRequestNetworkDataPost(requestPackage);
    }

    /**
     * The map is empty, so the GET carries only what RequestPackage adds while signing.
     */
    public void getVipServiceList() {
        Map<String, Object> map = new HashMap<>();
        RequestPackage requestPackage = RequestPackage.newMapSign("edu/zy-app/order/vip-service-list", map, null);
        requestPackage.setLoading(true);
        requestPackage.setServiceVersion(7);
        newRequestNetworkDataGet(requestPackage);
    }

    public void getVipInfo() {
        Map<String, Object> map = new HashMap<>();
        RequestPackage requestPackage = RequestPackage.newMapSign("edu/zy-app/order/vip-base-info", map, null);
        requestPackage.setLoading(true);
        requestPackage.setServiceVersion(7);
        newRequestNetworkDataGet(requestPackage);
    }

    /**
     * payment_platform is fixed at 1. coupons_id is added only when it is positive, so with
     * coupons_id = 0 the map holds just id, payment_type and payment_platform, and the coupon key
     * is absent rather than sent as 0.
     */
    public void vipPayCreateOrder(int id, int pay_type, int coupons_id) {
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        map.put("payment_type", pay_type);
        map.put("payment_platform", 1);
        if (coupons_id > 0) {
            map.put("coupons_id", coupons_id);
        }
        RequestPackage requestPackage = RequestPackage.newMapSign("edu/zy-app/order/vip-create-order", map, null);
        requestPackage.setLoading(true);
        requestPackage.setServiceVersion(7);
        newRequestNetworkDataPost(requestPackage);
    }

    /**
     * Same as the three-argument overload but always adds data_type, even when fromType is 0; keep
     * the two bodies in step when changing the shared keys.
     */
    public void vipPayCreateOrder(int id, int pay_type, int coupons_id, int fromType) {
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        map.put("payment_type", pay_type);
        map.put("payment_platform", 1);
        if (coupons_id > 0) {
            map.put("coupons_id", coupons_id);
        }
        map.put("data_type", fromType);
        RequestPackage requestPackage = RequestPackage.newMapSign("edu/zy-app/order/vip-create-order", map, null);
        requestPackage.setLoading(true);
        requestPackage.setServiceVersion(7);
        newRequestNetworkDataPost(requestPackage);
    }

    /**
     * All five values go into the map as given. A null picture or video becomes a null map value,
     * and how it is serialized is left to RequestPackage.
     */
    public void publishCommunityPost(int tid, String title, String content, String picture, String video) {
        Map<String, Object> map = new HashMap<>();
        map.put("tid", tid);
        map.put("title", title);
        map.put("content", content);
        map.put("picture", picture);
        map.put("video", video);
        RequestPackage requestPackage = RequestPackage.newMapSign("edu/zy-app/card/card-post-add", map, null);
        requestPackage.setLoading(true);
        requestPackage.setServiceVersion(7);
        newRequestNetworkDataPost(requestPackage);
    }

    /**
     * Fetches the list of complaint categories; the view receives it as raw text under this path
     * and can use it to fill complain_type for postReport.
     */
    public void getReportTypes() {
        Map<String, Object> map = new HashMap<>();
        RequestPackage requestPackage = RequestPackage.newMapSign("edu/zy-app/card/card-complain-type", map, null);
        requestPackage.setLoading(true);
        requestPackage.setServiceVersion(7);
        newRequestNetworkDataGet(requestPackage);
    }

    /**
     * Requests an access token from the server's qiniu endpoint with the loading indicator on; the
     * token arrives only as raw text in seriesCursesSuccess.
     */
    public void getQiNiuToken() {
        Map<String, Object> map = new HashMap<>();
        RequestPackage requestPackage = RequestPackage.newMapSign("edu/zy-app/qiniu/get-access-token", map, null);
        requestPackage.setLoading(true);
        requestPackage.setServiceVersion(7);
        newRequestNetworkDataGet(requestPackage);
    }

    /**
     * complain_type is a string while the three ids are ints. reply_id is always sent, so the
     * caller passes whatever value the server expects for a report on the post itself.
     */
    public void postReport(int post_id, int reply_id, int post_type, String complain_type, String complain_memo) {
        Map<String, Object> map = new HashMap<>();
        map.put("post_id", post_id);
        map.put("reply_id", reply_id);
        map.put("post_type", post_type);
        map.put("complain_type", complain_type);
        map.put("complain_memo", complain_memo);
        RequestPackage requestPackage = RequestPackage.newMapSign("edu/zy-app/card/card-complain", map, null);
        requestPackage.setLoading(true);
        requestPackage.setServiceVersion(7);
        newRequestNetworkDataPost(requestPackage);
    }


    /**
     * Despite the get prefix, this POSTs a reply under post pid with optional picture and text.
     */
    public void getPostCommunity(int pid, String picture, String content) {
        Map<String, Object> map = new HashMap<>();
        map.put("pid", pid);
        map.put("picture", picture);
        map.put("content", content);
        RequestPackage requestPackage = RequestPackage.newMapSign("edu/zy-app/card/card-post-reply-add", map, null);
        requestPackage.setLoading(true);
        requestPackage.setServiceVersion(7);
        newRequestNetworkDataPost(requestPackage);
    }

    public void getCommunityDetail(int id) {
        Map<String, Object> map = new HashMap<>();
        // The id is stringified here, while getCommunityLike puts the raw int. Keep each method's
        // value types as they are, since nothing shown makes them interchangeable.
        map.put("id", String.valueOf(id));
        RequestPackage requestPackage = RequestPackage.newMapSign("edu/zy-app/card/card-post-info", map, null);
        requestPackage.setLoading(true);
        requestPackage.setServiceVersion(7);
        newRequestNetworkDataGet(requestPackage);
    }

    /**
     * Pages by cursor: last_id marks where the previous page ended instead of a page number. Every
     * int is stringified, and student_id may be null.
     */
    public void getCommunityCommentList(int id, int last_id, int page_size, int order_type, String student_id) {
        Map<String, Object> map = new HashMap<>();
        map.put("pid", String.valueOf(id));
        map.put("last_id", String.valueOf(last_id));
        map.put("page_size", String.valueOf(page_size));
        map.put("order_type", String.valueOf(order_type));
        map.put("student_id", student_id);
        RequestPackage requestPackage = RequestPackage.newMapSign("edu/zy-app/card/card-post-reply-list", map, null);
        requestPackage.setLoading(true);
        requestPackage.setServiceVersion(7);
        newRequestNetworkDataGet(requestPackage);
    }

    public void getCommunityLike(int id) {
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        RequestPackage requestPackage = RequestPackage.newMapSign("edu/zy-app/card/card-post-like-add", map, null);
        requestPackage.setLoading(true);
        requestPackage.setServiceVersion(7);
        newRequestNetworkDataPost(requestPackage);
    }

    /**
     * tid is already a string and passes through; pageNo is sent under page_index.
     */
    public void getCommunityListData(String tid, int pageNo, int pageSize) {
        Map<String, Object> map = new HashMap<>();
        map.put("tid", tid);
        map.put("page_index", String.valueOf(pageNo));
        map.put("page_size", String.valueOf(pageSize));
        RequestPackage requestPackage = RequestPackage.newMapSign("edu/zy-app/card/card-post-list", map, null);
        requestPackage.setLoading(true);
        requestPackage.setServiceVersion(7);
        newRequestNetworkDataGet(requestPackage);
    }

    public void getCommunityTemplate(String fid) {
        // TextUtils.isEmpty is true for both null and "", so in either case no request is made and
        // the view gets no callback at all.
        if (!TextUtils.isEmpty(fid)) {
            Map<String, Object> map = new HashMap<>();
            map.put("fid", fid);
            RequestPackage requestPackage = RequestPackage.newMapSign("edu/zy-app/card/card-type-list", map, null);
            requestPackage.setLoading(true);
            requestPackage.setServiceVersion(7);
            newRequestNetworkDataGet(requestPackage);
        }
    }

    public void getCourseRoomDeatils(String id_course) {
        // Empty ids are skipped silently. A non-numeric id such as "12a" throws
        // NumberFormatException from Integer.parseInt before any request is built.
        if (!TextUtils.isEmpty(id_course)) {
            HLGetCourseListRequest getCourseRequest = new HLGetCourseListRequest();
            getCourseRequest.setCourse_id(Integer.parseInt(id_course));
            RequestPackage requestPackage = RequestPackage.newSign("edu/zy-app/course/online-view", getCourseRequest, null);
            requestPackage.setLoading(true);
            requestPackage.setServiceVersion(7);
            // Uses the two-argument post helper with true, as postToolsQuery does; every other
            // POST here uses the one-argument form.
            newRequestNetworkDataPost(requestPackage, true);
        }
    }

    /**
     * 获取考霸答题详情
     */
    public void getExamAntmalTestVisit(int category_id) {
        // Sends category_id as an int and shows no loading indicator, like the other exam and
        // tools calls in this group.
        Map<String, Object> map = new HashMap<>();
        map.put("category_id", category_id);
        RequestPackage requestPackage = RequestPackage.newMapSign("edu/zy-app/promote/animal-test-visit", map, null);
        requestPackage.setLoading(false);
        requestPackage.setServiceVersion(7);
        newRequestNetworkDataPost(requestPackage);
    }

    public void getExamExerciseStart(int subject_id) {
        Map<String, Object> map = new HashMap<>();
        // subject_id is stringified and sent by GET, whereas getExamAnimalTestList POSTs ints;
        // each endpoint keeps its own method and value types.
        map.put("subject_id", String.valueOf(subject_id));
        RequestPackage requestPackage = RequestPackage.newMapSign("edu/zy-app/promote/app-animal-test/exercise-start", map, null);
        requestPackage.setLoading(false);
        requestPackage.setServiceVersion(7);
        newRequestNetworkDataGet(requestPackage);
    }

    /**
     * 考霸练习列表
     */
    public void getExamExerciseList(int page_index, int page_size) {
        Map<String, Object> map = new HashMap<>();
        map.put("page_index", String.valueOf(page_index));
        map.put("page_size", String.valueOf(page_size));
        RequestPackage requestPackage = RequestPackage.newMapSign("edu/zy-app/promote/app-animal-test/exercise-list", map, null);
        requestPackage.setLoading(false);
        requestPackage.setServiceVersion(7);
        newRequestNetworkDataGet(requestPackage);
    }

    /**
     * 获取考霸试题列表
     */
    public void getExamAnimalTestList(int page_index, int page_size) {
        Map<String, Object> map = new HashMap<>();
        // Page values stay ints here, unlike the stringified pages of the exercise, wrong and
        // collection lists.
        map.put("page_index", page_index);
        map.put("page_size", page_size);
        RequestPackage requestPackage = RequestPackage.newMapSign("edu/zy-app/promote/animal-test-list", map, null);
        requestPackage.setLoading(false);
        requestPackage.setServiceVersion(7);
        newRequestNetworkDataPost(requestPackage);
    }

    /**
     * 获取考霸试题列表栏目
     */
    public void getExamAnimalTestCategoryList(int id) {
        Map<String, Object> map = new HashMap<>();
        // POSTs a single int id to fetch the category list for the exam tests.
        map.put("id", id);
        RequestPackage requestPackage = RequestPackage.newMapSign("edu/zy-app/promote/animal-test-category", map, null);
        requestPackage.setLoading(false);
        requestPackage.setServiceVersion(7);
        newRequestNetworkDataPost(requestPackage);
    }

    /**
     * 考霸错题列表
     */
    public void getExamWrongList(int page_index, int page_size) {
        // Same paging shape as getExamCollectionList; only the path differs.
        Map<String, Object> map = new HashMap<>();
        map.put("page_index", String.valueOf(page_index));
        map.put("page_size", String.valueOf(page_size));
        RequestPackage requestPackage = RequestPackage.newMapSign("edu/zy-app/promote/wrong-list", map, null);
        requestPackage.setLoading(false);
        requestPackage.setServiceVersion(7);
        newRequestNetworkDataGet(requestPackage);
    }

    /**
     * 考霸收藏列表
     */
    public void getExamCollectionList(int page_index, int page_size) {
        Map<String, Object> map = new HashMap<>();
        map.put("page_index", String.valueOf(page_index));
        map.put("page_size", String.valueOf(page_size));
        RequestPackage requestPackage = RequestPackage.newMapSign("edu/zy-app/promote/collection-list", map, null);
        requestPackage.setLoading(false);
        requestPackage.setServiceVersion(7);
        newRequestNetworkDataGet(requestPackage);
    }

    /**
     * 获取工具列表
     */
    public void getToolsList(int page_index, int page_size) {
        // Loads a page of tools quietly, with no loading indicator.
        Map<String, Object> map = new HashMap<>();
        map.put("page_index", String.valueOf(page_index));
        map.put("page_size", String.valueOf(page_size));
        RequestPackage requestPackage = RequestPackage.newMapSign("edu/zy-app/operate/get-veterinary-tools-list", map, null);
        requestPackage.setLoading(false);
        requestPackage.setServiceVersion(7);
        newRequestNetworkDataGet(requestPackage);
    }

    /**
     * 调用工具API接口
     */
    public void postToolsQuery(String tools_func, String tools_paras) {
        // tools_func selects the operation and tools_paras carries its arguments as one
        // pre-formatted string, which the caller must build. The request goes through the flagged
        // post helper.
        Map<String, Object> map = new HashMap<>();
        map.put("tools_func", tools_func);
        map.put("tools_paras", tools_paras);
        RequestPackage requestPackage = RequestPackage.newMapSign("edu/zy-app/operate/get-veterinary-tools-query", map, null);
        requestPackage.setLoading(false);
        requestPackage.setServiceVersion(7);
        newRequestNetworkDataPost(requestPackage, true);
    }


    /**
     * 获取积分任务信息
     */
    @Deprecated
    public void getIntegralInfo(String tid, String cid) {
        // Uses the edu-app/points path family rather than edu/zy-app, and POSTs both ids as
        // strings.
        Map<String, Object> map = new HashMap<>();
        map.put("tid", tid);
        map.put("cid", cid);
        RequestPackage requestPackage = RequestPackage.newMapSign("edu-app/points/get-mission-info", map, null);
        requestPackage.setLoading(false);
        requestPackage.setServiceVersion(7);
        newRequestNetworkDataPost(requestPackage);
    }

    /**
     * 按任务发放积分
     */
    public void getIntegralIssue() {
        Map<String, Object> map = new HashMap<>();
        // The type is fixed at 1; callers cannot choose another mission type through this method.
        map.put("type", 1);
        RequestPackage requestPackage = RequestPackage.newMapSign("edu-app/points/issue-by-mission", map, null);
        requestPackage.setLoading(false);
        requestPackage.setServiceVersion(7);
        newRequestNetworkDataPost(requestPackage);
    }

    /**
     * 获取小课
     */
    public void getXiaoKeArticle(String tid, String cid, String page_index, String page_size) {
        // Delegates with a null keyword, relying on the five-argument overload's empty check to
        // leave the keyword key out.
        getXiaoKeArticle(tid, cid, page_index, page_size, null);
    }

    /**
     * 获取小课
     */
    public void getXiaoKeArticle(String tid, String cid, String page_index, String page_size, String keyword) {
        Map<String, Object> map = new HashMap<>();
        map.put("tid", tid);
        map.put("cid", cid);
        map.put("page_index", page_index);
        map.put("page_size", page_size);
        // keyword is added only when StringUtils.isEmpty rejects it, so an absent keyword sends no
        // key instead of an empty one.
        if (!StringUtils.isEmpty(keyword)) {
            map.put("keyword", keyword);
        }
        RequestPackage requestPackage = RequestPackage.newMapSign("edu/zy-app/operate/get-app-position-tools", map, null);
        requestPackage.setLoading(false);
        requestPackage.setServiceVersion(7);
        newRequestNetworkDataGet(requestPackage);
    }

    /**
     * 获取小课分类
     */
    public void getXiaoKeSort(String tid) {
        // Fetches the classification list for the given tid without a loading indicator.
        Map<String, Object> map = new HashMap<>();
        map.put("tid", tid);
        RequestPackage requestPackage = RequestPackage.newMapSign("edu/zy-app/operate/get-app-position-class", map, null);
        requestPackage.setLoading(false);
        requestPackage.setServiceVersion(7);
        newRequestNetworkDataGet(requestPackage);
    }


    /**
     * 获取证书
     */
    public void getCert(int certId, boolean isWenRou) {
        // The id is always stringified. When isWenRou is true, getPhone is called directly on
        // getUserInfo(), so a user-info object must exist at that point.
        Map<String, Object> map = new HashMap<>();
        map.put("id", String.valueOf(certId));
        if (isWenRou) {
            map.put("mobile", UserHelper.getInstance().getUserInfo().getPhone());
        }
        // The flag also picks the endpoint: true targets wenruo/frontend/getCert with id and
        // mobile, false targets edu/zy-app/course/cert with id only.
        RequestPackage requestPackage = RequestPackage.newMapSign(isWenRou ? "wenruo/frontend/getCert" : "edu/zy-app/course/cert", map, null);
        requestPackage.setLoading(false);
        requestPackage.setServiceVersion(7);
        newRequestNetworkDataGet(requestPackage);
    }

    /**
     * Loads pictures for position tid with no loading indicator.
     */
    public void getAppBanner(String tid) {
        Map<String, Object> map = new HashMap<>();
        map.put("tid", tid);
        RequestPackage requestPackage = RequestPackage.newMapSign("edu/zy-app/operate/get-app-picture", map, null);
        requestPackage.setLoading(false);
        requestPackage.setServiceVersion(7);
        newRequestNetworkDataGet(requestPackage);
    }

    /**
     * 获取学习工具
     */
    public void getAppTool(String tid) {
        Map<String, Object> map = new HashMap<>();
        // The tid parameter is sent under the key aid, unlike getAppBanner and getAppAssembly,
        // which send it as tid.
        map.put("aid", tid);
        RequestPackage requestPackage = RequestPackage.newMapSign("edu/zy-app/operate/get-app-tools", map, null);
        requestPackage.setLoading(true);
        requestPackage.setServiceVersion(7);
        newRequestNetworkDataGet(requestPackage);
    }

    /**
     * 获取应用组件
     */
    public void getAppAssembly(String tid) {
        // Shows the loading indicator, unlike getAppBanner, which loads quietly.
        Map<String, Object> map = new HashMap<>();
        map.put("tid", tid);
        RequestPackage requestPackage = RequestPackage.newMapSign("edu/zy-app/operate/get-app-assembly", map, null);
        requestPackage.setLoading(true);
        requestPackage.setServiceVersion(7);
        newRequestNetworkDataGet(requestPackage);
    }

    /**
     * 在线课结束提交
     */
    public void postOnlineCourseFinsh() {
        // Builds an HLAlterUseInfoRequest with jump_to "2" and is_add_credit 1, and sends it to
        // the legacy missions/finished path at service version 2.
        HLAlterUseInfoRequest onlineCourseFinishRequest = new HLAlterUseInfoRequest();
        onlineCourseFinishRequest.setJump_to("2");
        onlineCourseFinishRequest.setIs_add_credit(1);
        RequestPackage requestPackage = RequestPackage.newSign("missions/finished", onlineCourseFinishRequest, null);
        requestPackage.setServiceVersion(2);
        requestPackage.setLoading(false);
        newRequestNetworkDataPost(requestPackage);
    }


    /**
     * 获取课程身份开关
     */
    public void getCourseIdentitySwitch(String course_id) {
        // CourseIdReq is built from a String here and from an int in getOnlineViewGroup, so that
        // class has constructors for both.
        CourseIdReq bassRequest = new CourseIdReq(course_id);
        RequestPackage requestPackage = RequestPackage.newSign("edu/zy-app/course/get-course-identity-switch", bassRequest, null);
        requestPackage.setLoading(true);
        requestPackage.setServiceVersion(7);
        newRequestNetworkDataGet(requestPackage);
    }

    /**
     * 获取 购买后获取推荐的新的课程
     */
    public void getBuyRecommend() {
        // An empty BaseRequest is signed so the GET still carries the standard fields that newSign
        // adds.
        BaseRequest bassRequest = new BaseRequest();
        RequestPackage requestPackage = RequestPackage.newSign("edu/zy-app/course/recommend-online-course", bassRequest, null);
        requestPackage.setLoading(true);
        requestPackage.setServiceVersion(7);
        newRequestNetworkDataGet(requestPackage);
    }


    /**
     * 获取 我的学分接口
     */
    public void getCreditDetails() {
        // Same empty-request pattern as getBuyRecommend, for the user's credit data.
        BaseRequest bassRequest = new BaseRequest();
        RequestPackage requestPackage = RequestPackage.newSign("edu/zy-app/promote/user-credit-data", bassRequest, null);
        requestPackage.setLoading(true);
        requestPackage.setServiceVersion(7);
        newRequestNetworkDataGet(requestPackage);
    }

    /**
     * 获取 学分周记录
     */
    public void getCreditHistory(int page_index, int page_size) {
        // HLSeriesCursesRequest serves here only as a page_index/page_size holder; several list
        // methods below reuse it the same way.
        HLSeriesCursesRequest bassRequest = new HLSeriesCursesRequest();
        bassRequest.setPage_index(page_index);
        bassRequest.setPage_size(page_size);
        RequestPackage requestPackage = RequestPackage.newSign("edu/zy-app/promote/credit-week-log", bassRequest, null);
        requestPackage.setLoading(true);
        requestPackage.setServiceVersion(7);
        newRequestNetworkDataGet(requestPackage);
    }

    /**
     * 获取 学习中心接口
     */
    public void getLearnData(int page_index, int page_size, int is_end, int is_must, int course_type) {
        // All five filters pass through unchanged; is_end, is_must and course_type are ints whose
        // values the caller picks.
        HLLearnCenterRequest requestRq = new HLLearnCenterRequest();
        requestRq.setPage_index(page_index);
        requestRq.setPage_size(page_size);
        requestRq.setIs_end(is_end);
        requestRq.setIs_must(is_must);
        requestRq.setCourse_type(course_type);
        RequestPackage requestPackage = RequestPackage.newSign("edu/zy-app/course/get-my-course-list", requestRq, null);
        requestPackage.setLoading(true);
        requestPackage.setServiceVersion(7);
        newRequestNetworkDataGet(requestPackage);
    }


    /**
     * 获取我的学习记录
     */
    public void getLearnHistoryData(int page_index, int page_size) {
        // Pages through the user's learning records with the loading indicator shown.
        HLSeriesCursesRequest requestRq = new HLSeriesCursesRequest();
        requestRq.setPage_index(page_index);
        requestRq.setPage_size(page_size);
        RequestPackage requestPackage = RequestPackage.newSign("edu/zy-app/course/get-my-record", requestRq, null);
        requestPackage.setLoading(true);
        requestPackage.setServiceVersion(7);
        newRequestNetworkDataGet(requestPackage);
    }


    /**
     * 获取我的
     */
    public void getMineData() {
        // Fetches the user-data payload with an otherwise empty signed request.
        BaseRequest baseRequest = new BaseRequest();
        RequestPackage requestPackage = RequestPackage.newSign("edu/zy-app/account/user-data", baseRequest, null);
        requestPackage.setLoading(true);
        requestPackage.setServiceVersion(7);
        newRequestNetworkDataGet(requestPackage);
    }

    /**
     * 我的banner图
     */
    public void getMineBannerData(int adv_type) {
        // BannerRequest carries only adv_type, and loads without an indicator so it can run
        // alongside getMineData.
        BannerRequest baseRequest = new BannerRequest(adv_type);
        RequestPackage requestPackage = RequestPackage.newSign("edu/zy-app/banner/list", baseRequest, null);
        requestPackage.setLoading(false);
        requestPackage.setServiceVersion(7);
        newRequestNetworkDataGet(requestPackage);
    }

    /**
     * 获取系列课列表
     */
    public void getCourseSeriesListData(int page_index, int page_size) {
        HLSeriesCursesRequest requestRq = new HLSeriesCursesRequest();
        requestRq.setPage_index(page_index);
        requestRq.setPage_size(page_size);
        RequestPackage requestPackage = RequestPackage.newSign("edu/zy-app/course/series-list", requestRq, null);
        requestPackage.setLoading(true);
        requestPackage.setServiceVersion(7);
        newRequestNetworkDataGet(requestPackage);
    }

    /**
     * 获取学习过的课程列表
     */
    public void getCourseStudyListData(int page_index, int page_size) {
        // POSTs its page request, unlike the other page-based course lists, which use GET.
        HLPostStudyCourseListRequest requestRq = new HLPostStudyCourseListRequest();
        requestRq.setPage_index(page_index);
        requestRq.setPage_size(page_size);
        RequestPackage requestPackage = RequestPackage.newSign("edu/zy-app/course/study-courses-list", requestRq, null);
        requestPackage.setLoading(true);
        requestPackage.setServiceVersion(7);
        newRequestNetworkDataPost(requestPackage);
    }

    /**
     * 获取系列课章节
     */
    public void getCourseSeriesSectionData(String id) {
        // Uses the same request type and id as getCourseSeriesInfoData but shows the loading
        // indicator; the two replies differ only by path.
        HLSeriesCursesDetailsRequest requestRq = new HLSeriesCursesDetailsRequest();
        requestRq.setId(id);
        RequestPackage requestPackage = RequestPackage.newSign("edu/zy-app/course/series-section", requestRq, null);
        requestPackage.setLoading(true);
        requestPackage.setServiceVersion(7);
        newRequestNetworkDataGet(requestPackage);
    }

    /**
     * 获取系列课详情
     */
    public void getCourseSeriesInfoData(String id) {
        // Loads quietly, so it can run with getCourseSeriesSectionData without showing a second
        // indicator.
        HLSeriesCursesDetailsRequest requestRq = new HLSeriesCursesDetailsRequest();
        requestRq.setId(id);
        RequestPackage requestPackage = RequestPackage.newSign("edu/zy-app/course/series-info", requestRq, null);
        requestPackage.setLoading(false);
        requestPackage.setServiceVersion(7);
        newRequestNetworkDataGet(requestPackage);
    }

    /**
     * 添加点击接口
     */
    public void postVisitCourseRequest(int id_activities, int type) {
        // The int id is stringified into courses_id and the user id comes from UserHelper, so user
        // info must be present. It uses the conntent/click path at version 2 and is sent by GET.
        HLPageviewsRequest requestRq = new HLPageviewsRequest();
        requestRq.setCourses_id(String.valueOf(id_activities));
        requestRq.setUser_id(UserHelper.getInstance().getUserInfo().getId());
        requestRq.setType(type);
        RequestPackage requestPackageJoin = RequestPackage.newSign("conntent/click", requestRq, null);
        requestPackageJoin.setLoading(false);
        requestPackageJoin.setServiceVersion(2);
        newRequestNetworkDataGet(requestPackageJoin);
    }

    /**
     * 获取已购系列课列表
     */
    public void getCourseSeriesBuytData(int page_index, int page_size) {
        // Purchased series, paged through the shared HLSeriesCursesRequest holder.
        HLSeriesCursesRequest requestRq = new HLSeriesCursesRequest();
        requestRq.setPage_index(page_index);
        requestRq.setPage_size(page_size);
        RequestPackage requestPackage = RequestPackage.newSign("edu/zy-app/course/series-buy", requestRq, null);
        requestPackage.setLoading(true);
        requestPackage.setServiceVersion(7);
        newRequestNetworkDataGet(requestPackage);
    }


    /**
     * 获取系列课观看列表
     */
    public void getCourseSeriesWatchtData(int page_index, int page_size) {
        // The watch lists for series, online and live courses differ only in path; they are three
        // identical bodies.
        HLSeriesCursesRequest requestRq = new HLSeriesCursesRequest();
        requestRq.setPage_index(page_index);
        requestRq.setPage_size(page_size);
        RequestPackage requestPackage = RequestPackage.newSign("edu/zy-app/course/series-watch", requestRq, null);
        requestPackage.setLoading(true);
        requestPackage.setServiceVersion(7);
        newRequestNetworkDataGet(requestPackage);
    }


    /**
     * 获取在线课观看列表
     */
    public void getCourseOnlineWatchtData(int page_index, int page_size) {
        HLSeriesCursesRequest requestRq = new HLSeriesCursesRequest();
        requestRq.setPage_index(page_index);
        requestRq.setPage_size(page_size);
        RequestPackage requestPackage = RequestPackage.newSign("edu/zy-app/course/online-course-watch", requestRq, null);
        requestPackage.setLoading(true);
        requestPackage.setServiceVersion(7);
        newRequestNetworkDataGet(requestPackage);
    }


    /**
     * 获取直播课观看列表
     */
    public void getCourseLiveWatchtData(int page_index, int page_size) {
        HLSeriesCursesRequest requestRq = new HLSeriesCursesRequest();
        requestRq.setPage_index(page_index);
        requestRq.setPage_size(page_size);
        RequestPackage requestPackage = RequestPackage.newSign("edu/zy-app/course/live-course-watch", requestRq, null);
        requestPackage.setLoading(true);
        requestPackage.setServiceVersion(7);
        newRequestNetworkDataGet(requestPackage);
    }

    /**
     * 选购课程
     */
    public void getPurchaseCourse(int page, int pageSize, String sort) {
        // sort is passed through as given; its accepted values are defined by the server.
        TabCourseRequest request = new TabCourseRequest();
        request.setPageIndex(page);
        request.setPageSize(pageSize);
        request.setSort(sort);
        RequestPackage requestPackage = RequestPackage.newSign("edu/zy-app/learn/online-course", request, null);
        requestPackage.setLoading(false);
        requestPackage.setServiceVersion(7);
        newRequestNetworkDataGet(requestPackage);
    }


    /**
     * 订单历史
     *
     * @param pageSize 每页数目
     * @param page     当前页
     * @param mode     模式
     */
    public void getOrderHistory(String pageSize, String page, String mode) {
        // All three values are strings, and the path has no edu/zy-app prefix, so it runs at
        // service version 5.
        MainCourseRequest request = new MainCourseRequest();
        request.setPage_size(pageSize);
        request.setPage_index(page);
        request.setMode(mode);
        RequestPackage requestPackage = RequestPackage.newSign("learn/order-history", request, null);
        requestPackage.setLoading(false);
        requestPackage.setServiceVersion(5);
        newRequestNetworkDataGet(requestPackage);
    }


    /**
     * 查询学习本课程的学员
     */
    @Deprecated
    public void queryJoinCoursePersonal(String id_course, int pageNo, int pageSize) {
        // Uses version 6 and the cid field; this is the only request here at that version.
        HLCourseJoin joingroup = new HLCourseJoin();
        joingroup.setCid(id_course);
        joingroup.setPage_index(pageNo);
        joingroup.setPage_size(pageSize);
        RequestPackage requestPackageJoin = RequestPackage.newSign("course/learner-list", joingroup, null);
        requestPackageJoin.setLoading(false);
        requestPackageJoin.setServiceVersion(6);
        newRequestNetworkDataGet(requestPackageJoin);
    }

    /**
     * 参加本课程
     */
    public void postJoinCourseRequest(String id_activities) {
        HLCreatePayOrder joingroup = new HLCreatePayOrder();
        // Integer.parseInt requires a numeric id and throws otherwise. payment_type is fixed at 0
        // for this join request.
        joingroup.setCourse_id(Integer.parseInt(id_activities));
        joingroup.setPayment_type(0);
        RequestPackage requestPackageJoin = RequestPackage.newSign("edu/zy-app/order/buy-course/v1", joingroup, null);
        requestPackageJoin.setLoading(false);
        requestPackageJoin.setServiceVersion(7);
        newRequestNetworkDataPost(requestPackageJoin);
    }


    /**
     * 获取我的课程数量统计
     */
    public void getPayStatisticalRequest() {
        // Fetches the count summary for the user's courses without an indicator.
        BaseRequest joingroup = new BaseRequest();
        RequestPackage requestPackageJoin = RequestPackage.newSign("edu/zy-app/course/get-my-course-count", joingroup, null);
        requestPackageJoin.setLoading(false);
        requestPackageJoin.setServiceVersion(7);
        newRequestNetworkDataGet(requestPackageJoin);
    }

    /**
     * 获取用拼团
     */
    public void getOnlineViewGroup(int course_id) {
        // int form of CourseIdReq; the reply carries group-buy data for the course.
        CourseIdReq joingroup = new CourseIdReq(course_id);
        RequestPackage requestPackageJoin = RequestPackage.newSign("edu/zy-app/course/online-view-group", joingroup, null);
        requestPackageJoin.setLoading(true);
        requestPackageJoin.setServiceVersion(7);
        newRequestNetworkDataGet(requestPackageJoin);
    }


    /**
     * 获取用拼团详情
     */
    public void getGroupDetail(int id) {
        // Delegates with a null order_id, so GroupDetailIdReq receives null for that field.
        getGroupDetail(id, null);
    }

    /**
     * 获取用拼团详情
     */
    public void getGroupDetail(int id, String order_id) {
        // Both the group id and the optional order id go into one GroupDetailIdReq.
        GroupDetailIdReq joingroup = new GroupDetailIdReq(id, order_id);
        RequestPackage requestPackageJoin = RequestPackage.newSign("edu/zy-app/course/online-view-group-info", joingroup, null);
        requestPackageJoin.setLoading(true);
        requestPackageJoin.setServiceVersion(7);
        newRequestNetworkDataGet(requestPackageJoin);
    }

    /**
     * 获取首页拼团课
     */

    public void getHomeGroupCourseList(int pageNo, int pageSize, int components_id) {
        // POSTs pageNo, pageSize and components_id through GroupBuyingListReq, which the
        // points-shop and address lists reuse.
        GroupBuyingListReq joingroup = new GroupBuyingListReq(pageNo, pageSize, components_id);
        RequestPackage requestPackageJoin = RequestPackage.newSign("edu/zy-app/operate/index-group-course", joingroup, null);
        requestPackageJoin.setLoading(false);
        requestPackageJoin.setServiceVersion(7);
        newRequestNetworkDataPost(requestPackageJoin);
    }


    /**
     * 获取订单详情数据
     */
    public void getOrderDetailsData(String order_id) {
        // OrderDetailsReq wraps just the order id; cancelOrder reuses it with another path.
        RequestPackage requestPackage = RequestPackage.newSign("edu/zy-app/order/view", new OrderDetailsReq(order_id), null);
        requestPackage.setLoading(false);
        requestPackage.setServiceVersion(7);
        newRequestNetworkDataGet(requestPackage);
    }

    /**
     * 取消订单
     */
    public void cancelOrder(String order_id) {
        // Cancellation is sent by GET with the same request shape as getOrderDetailsData.
        RequestPackage requestPackage = RequestPackage.newSign("edu/zy-app/order/cancel-order", new OrderDetailsReq(order_id), null);
        requestPackage.setLoading(false);
        requestPackage.setServiceVersion(7);
        newRequestNetworkDataGet(requestPackage);
    }

    /**
     * 订单继续支付
     */
    public void getOrdersEduOrder(String orderNo, String payType) {
        HLCreatePayOrder courseRequest = new HLCreatePayOrder();
        courseRequest.setOrder_id(orderNo);
        // Integer.valueOf needs payType to be a decimal string such as "2"; null or "" throws
        // NumberFormatException before any request is built.
        courseRequest.setPayment_type(Integer.valueOf(payType));
        RequestPackage requestPackage = RequestPackage.newSign("edu/zy-app/order/go-on-paying", courseRequest, null);
        requestPackage.setLoading(false);
        requestPackage.setServiceVersion(7);
        newRequestNetworkDataPost(requestPackage);
    }

    /**
     * 获取积分商城列表
     */
    public void getIntergralShopList(int pageNo, int pageSize) {
        // Passes -100 as the third GroupBuyingListReq argument, the position where
        // getHomeGroupCourseList passes components_id; getIntergralAddressList uses the same
        // value.
        GroupBuyingListReq joingroup = new GroupBuyingListReq(pageNo, pageSize, -100);
        RequestPackage requestPackageJoin = RequestPackage.newSign("edu/zy-app/course/points-goods-list", joingroup, null);
        requestPackageJoin.setLoading(true);
        requestPackageJoin.setServiceVersion(7);
        newRequestNetworkDataGet(requestPackageJoin);
    }

    /**
     * 获取积分商城详情
     */
    public void getIntergralShopDetail(int shopId) {
        Map<String, Object> map = new HashMap<>();
        // The goods id is stringified and fetched by GET with the loading indicator.
        map.put("id", String.valueOf(shopId));
        RequestPackage requestPackageJoin = RequestPackage.newMapSign("edu/zy-app/course/points-goods-detail", map, null);
        requestPackageJoin.setLoading(true);
        requestPackageJoin.setServiceVersion(7);
        newRequestNetworkDataGet(requestPackageJoin);
    }

    /**
     * 积分商城兑换
     */
    public void getIntergralShopExchange(int shopId, int num, int address_id) {
        ShopExchangeReq shop = new ShopExchangeReq();
        shop.setId(shopId);
        shop.setNum(num);
        // address_id is set only when it is zero or more, so a negative value leaves it unset. For
        // example, -1 sends id and num only, while 0 is sent. This differs from the coupon checks,
        // which require a positive id.
        if (address_id >= 0) {
            shop.setAddress_id(address_id);
        }
        RequestPackage requestPackageJoin = RequestPackage.newSign("edu/zy-app/course/points-goods-exchange", shop, null);
        requestPackageJoin.setLoading(true);
        requestPackageJoin.setServiceVersion(7);
        newRequestNetworkDataPost(requestPackageJoin);
    }

    /**
     * 兑换记录
     */
    public void getIntergralExchangeRecordList(String keyWord, int pageNo, int pageSize) {
        Map<String, Object> map = new HashMap<>();
        // The search text is sent under title even when keyWord is null or empty; pages are
        // stringified.
        map.put("title", keyWord);
        map.put("page_index", String.valueOf(pageNo));
        map.put("page_size", String.valueOf(pageSize));
        RequestPackage requestPackageJoin = RequestPackage.newMapSign("edu/zy-app/course/points-goods-exchange-list", map, null);
        requestPackageJoin.setLoading(true);
        requestPackageJoin.setServiceVersion(7);
        newRequestNetworkDataGet(requestPackageJoin);
    }

    /**
     * 地址列表
     */
    public void getIntergralAddressList(int pageNo, int pageSize) {
        // Same -100 third argument as getIntergralShopList.
        GroupBuyingListReq joingroup = new GroupBuyingListReq(pageNo, pageSize, -100);
        RequestPackage requestPackageJoin = RequestPackage.newSign("edu/zy-app/course/points-address-list", joingroup, null);
        requestPackageJoin.setLoading(true);
        requestPackageJoin.setServiceVersion(7);
        newRequestNetworkDataGet(requestPackageJoin);
    }

    /**
     * 地址添加修改
     */
    public void getIntergralAddressEdit(AddressManageRequest manageRequest) {
        // The caller builds the whole request; the same path serves both adding and editing an
        // address.
        RequestPackage requestPackageJoin = RequestPackage.newSign("edu/zy-app/course/points-address-edit", manageRequest, null);
        requestPackageJoin.setLoading(true);
        requestPackageJoin.setServiceVersion(7);
        newRequestNetworkDataPost(requestPackageJoin);
    }

    /**
     * 地址删除
     */
    public void getIntergralAddressDel(int id) {
        // Deletion is sent by GET with the id stringified.
        Map<String, Object> map = new HashMap<>();
        map.put("id", String.valueOf(id));
        RequestPackage requestPackageJoin = RequestPackage.newMapSign("edu/zy-app/course/points-address-del", map, null);
        requestPackageJoin.setLoading(true);
        requestPackageJoin.setServiceVersion(7);
        newRequestNetworkDataGet(requestPackageJoin);
    }

    /**
     * 倒计时首页数据
     */
    public void getFirstLessonHomeData(String id) {
        // getClouHomeData has the same shape; only the path (ydj-countdown vs ydj-other) differs.
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        RequestPackage requestPackage = RequestPackage.newMapSign("edu/zy-app/operate/ydj-countdown", map, null);
        requestPackage.setLoading(true);
        requestPackage.setServiceVersion(7);
        newRequestNetworkDataGet(requestPackage);
    }

    /**
     * 其他首页数据
     */
    public void getClouHomeData(String id) {
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        RequestPackage requestPackage = RequestPackage.newMapSign("edu/zy-app/operate/ydj-other", map, null);
        requestPackage.setLoading(true);
        requestPackage.setServiceVersion(7);
        newRequestNetworkDataGet(requestPackage);
    }

    /**
     * 课程推荐
     */
    public void getCourseRecommend() {
        // Empty-map GET for recommended courses, with the loading indicator.
        Map<String, Object> map = new HashMap<>();
        RequestPackage requestPackage = RequestPackage.newMapSign("edu/zy-app/course/get-recommend", map, null);
        requestPackage.setLoading(true);
        requestPackage.setServiceVersion(7);
        newRequestNetworkDataGet(requestPackage);
    }

    /**
     * 轮播图点击
     */
    public void bannerClick(String id, int click_type) {
        Map<String, Object> map = new HashMap<>();
        // Long.valueOf requires a numeric id string, so something like "7x" throws
        // NumberFormatException; the id is sent as a long.
        map.put("id", Long.valueOf(id));
        map.put("click_type", click_type);
        RequestPackage requestPackage = RequestPackage.newMapSign("edu/zy-app/banner/click", map, null);
        requestPackage.setLoading(true);
        requestPackage.setServiceVersion(7);
        newRequestNetworkDataPost(requestPackage);
    }

    /**
     * 获取优惠券列表
     */
    public void getAppCouponList(int coupons_status, int pageIndex, int pageSize) {
        // Uses a raw Map and builds string values by concatenation, so 1 is sent as "1", matching
        // the stringified paging elsewhere.
        Map map = new HashMap<>();
        map.put("coupons_status", "" + coupons_status);
        map.put("page_index", "" + pageIndex);
        map.put("page_size", "" + pageSize);
        RequestPackage requestPackage = RequestPackage.newMapSign("edu/zy-app/operate/app-coupons-list", map, null);
        requestPackage.setLoading(true);
        requestPackage.setServiceVersion(7);
        newRequestNetworkDataGet(requestPackage);
    }

    /**
     * 获取可用优惠券列表
     */
    public void getAppUseCouponList(int id, int type, int is_available) {
        // All three values are sent as ints. A failure of this request is not passed to the view;
        // see onRequestFail.
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        map.put("type", type);
        map.put("is_available", is_available);
        RequestPackage requestPackage = RequestPackage.newMapSign("edu/zy-app/operate/coupons-list-use", map, null);
        requestPackage.setLoading(true);
        requestPackage.setServiceVersion(7);
        newRequestNetworkDataPost(requestPackage);
    }

    /**
     * 获取课程最后支付金额
     */
    public void getCoursePrice(int id, int coupons_id, int points) {
        // coupons_id and points are always sent, even as 0, unlike vipPayCreateOrder, which drops
        // a non-positive coupon id.
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        map.put("coupons_id", coupons_id);
        map.put("points", points);
        RequestPackage requestPackage = RequestPackage.newMapSign("edu/zy-app/operate/course-price-get", map, null);
        requestPackage.setLoading(true);
        requestPackage.setServiceVersion(7);
        newRequestNetworkDataPost(requestPackage);
    }

    /**
     * 获取会员最后支付金额
     */
    public void getVipPrice(int id, int coupons_id) {
        // VIP counterpart of getCoursePrice without points; coupons_id is always sent.
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        map.put("coupons_id", coupons_id);
        RequestPackage requestPackage = RequestPackage.newMapSign("edu/zy-app/operate/vip-price-get", map, null);
        requestPackage.setLoading(true);
        requestPackage.setServiceVersion(7);
        newRequestNetworkDataPost(requestPackage);
    }

    /**
     * 优惠券兑换
     */
    public void changeCoupons(int id) {
        // POSTs only the coupon id to exchange it.
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        RequestPackage requestPackage = RequestPackage.newMapSign("edu/zy-app/operate/coupons-exchange", map, null);
        requestPackage.setLoading(true);
        requestPackage.setServiceVersion(7);
        newRequestNetworkDataPost(requestPackage);
    }

    /**
     * 优惠券适用课程列表
     */
    public void getExchangeCourseList(int id) {
        // Raw map with the id stringified by concatenation, the same style as getAppCouponList.
        Map map = new HashMap<>();
        map.put("id", "" + id);
        RequestPackage requestPackage = RequestPackage.newMapSign("edu/zy-app/operate/exchange-course-list", map, null);
        requestPackage.setLoading(true);
        requestPackage.setServiceVersion(7);
        newRequestNetworkDataGet(requestPackage);
    }

    /**
     * 学员使用优惠券渠道列表
     */
    public void getStudentCouponsChannelList() {
        // POST with an empty map; signing alone makes up the request.
        Map map = new HashMap<>();
        RequestPackage requestPackage = RequestPackage.newMapSign("edu/zy-app/operate/student-coupons-channel-list", map, null);
        requestPackage.setLoading(true);
        requestPackage.setServiceVersion(7);
        newRequestNetworkDataPost(requestPackage);
    }

    /**
     * 保存分销码
     */
    public void saveCodeConduction(int id) {
        Map<String, Object> map = new HashMap<>();
        // The parameter is sent under conduction_code_id, and the request is quiet, with no
        // loading indicator.
        map.put("conduction_code_id", id);
        RequestPackage requestPackage = RequestPackage.newMapSign("edu/zy-app/operate/conductoin-save-code", map, null);
        requestPackage.setLoading(false);
        requestPackage.setServiceVersion(7);
        newRequestNetworkDataPost(requestPackage);
    }

    /**
     * POSTs the lesson id to unlock the videotape, without a loading indicator.
     */
    public void unlockCourseVideotape(int lesson_id) {
        Map<String, Object> map = new HashMap<>();
        map.put("lesson_id", lesson_id);
        RequestPackage requestPackage = RequestPackage.newMapSign("edu/zy-app/course/unlock-course-videotape", map, null);
        requestPackage.setLoading(false);
        requestPackage.setServiceVersion(7);
        newRequestNetworkDataPost(requestPackage);
    }

    /**
     * Does nothing with a parsed BaseResponse, so any reply the base class routes here never
     * reaches the view; results reach it only through onRequestNoParse.
     */
    @Override
    protected void onRequestSuccess(BaseResponse baseResponse, String url, Object attathData) {
    }

    @Override
    protected void onRequestNoParse(String response, String url, Object attathData) throws JSONException {
        // Forwards the url first and the raw text second; the view parses the text itself and uses
        // the url to tell which request it answers.
        cursesInterface.seriesCursesSuccess(url, response);
    }

    /**
     * course_id arrives as a string and is converted with Integer.valueOf, so it must be numeric.
     * A failure of this request is silenced in onRequestFail.
     */
    public void courseVideotapeUnlockData(int lesson_id, String course_id, int data_type) {
        Map<String, Object> map = new HashMap<>();
        map.put("lesson_id", lesson_id);
        map.put("course_id", Integer.valueOf(course_id));
        map.put("data_type", data_type);
        RequestPackage requestPackage = RequestPackage.newMapSign("edu/zy-app/course/course-videotape-unlock-data", map, null);
        requestPackage.setLoading(false);
        requestPackage.setServiceVersion(7);
        newRequestNetworkDataPost(requestPackage);
    }

    /**
     * keyword is put even when null, unlike getXiaoKeArticle, which drops empty keywords; all
     * values are POSTed as given.
     */
    public void getXetongUserGoods(int page_index, int page_size, int type, String keyword) {
        Map<String, Object> map = new HashMap<>();
        map.put("page_index", page_index);
        map.put("page_size", page_size);
        map.put("keyword", keyword);
        map.put("type", type);
        RequestPackage requestPackage = RequestPackage.newMapSign("edu/zy-app/operate/xiaoetech-user-goods", map, null);
        requestPackage.setLoading(false);
        requestPackage.setServiceVersion(7);
        newRequestNetworkDataPost(requestPackage);
    }

    @Override
    protected void onRequestFail(Response response, String url, Call call, Object attathData, String message) {
        // 可用优惠券和录播解锁数据接口失败时不通知界面
        if ("edu/zy-app/operate/coupons-list-use".equals(url) || "edu/zy-app/course/course-videotape-unlock-data".equals(url)) return;
        // Every other failure, including those of quiet requests, reaches the view with only the
        // message and not the url, so the view cannot tell which request failed.
        cursesInterface.seriesCursesFail(message);
    }
}
