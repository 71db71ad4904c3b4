/*
 * Builds every server address the app talks to and holds the request paths that get appended to
 * them. The mutable static httpType picks one of three host sets: 1 and 2 select the two named
 * non-release sets, and any other value selects the release set. Each getter re-reads httpType on
 * every call, so a change applies to the next address built. When the system property named by
 * SERVER_PROPERTY is set, every address getter returns an address under that server instead and
 * ignores httpType. getBaseUrl returns a root with no trailing slash, while the H5, service and
 * upload roots end in "/" so the relative paths below can be concatenated directly; isOwnAddress
 * checks an address's host against the roots the getters produce at that moment.
 */
package com.elratra.trainingroom.network;

import android.net.Uri;

public class HLServerRootPath {

    /**
     * DEBUG is a compile-time constant read only when extranetAddress is initialised; because it
     * is false, that field takes the second operand of its ternary.
     */
    public static final boolean DEBUG = false;
    public static final boolean NEEDLOG = true;

    /**
     * Public and not final, so any code may replace the value at runtime; nothing in this class
     * reads it.
     */
    public static String AES = "YOUR_AES_KEY_16B";
    /**
     * A boxed Integer compared with == against int literals, which unboxes it. Any getter that
     * reaches an httpType test therefore throws NullPointerException if this is set to null and
     * the property override is unset. Any value other than 1 or 2, including the default 3, falls
     * through to the release hosts.
     */
    public static Integer httpType = 3;//1、内网环境  2、UAT环境  其他、正式环境
    public static final boolean isTest2 = false;
    public static final boolean isWeibo = false; //微博；
    /**
     * Both paths are in the app's own files, where no other app can change the H5 pages; the
     * Application sets them when it starts.
     */
    public static String DOWNH5FILESURL;
    /**
     * No trailing slash: "h5" is a name inside zhiyueH5Files, giving
     * "<files>/zhiyueH5Files/h5", so anything appended needs its own "/".
     */
    public static String DOWNH5FILESURLAPK;

    private static boolean isExtranet = false;

    /**
     * Fixed once at class load because DEBUG is final. It serves httpType 1 in getBaseUrl and,
     * with ":7038/" appended, in getNewHttpUrl(1001).
     */
    private static String extranetAddress = DEBUG ? "http://AddressJsonBean:8003" : "http://10.1.1.103";

    /**
     * Like the other two roots, it is kept without a trailing slash because getDomain,
     * getHttpImageUrl and getNewHttpUrl each add their own "/" or ":port/". A slash here would
     * double the separator or put the port after the path.
     */
    private static String uatAddress = "https://api-uat.example";

    private static String releaseAdrress = "https://api.example";

    /**
     * System property that points every address below at another server (this machine's backend
     * stand-in in runs and tests); unset, the addresses above stand.
     */
    public static final String SERVER_PROPERTY = "trainingroom.server";

    /**
     * Read afresh on each call and never cached, so setting or clearing the property takes effect
     * on the next address built. System.getProperty returns null when the property is unset, and
     * that is the only case in which httpType decides.
     */
    private static String localServer() {
        return System.getProperty(SERVER_PROPERTY);
    }

    public static String getBaseUrl() {
        if (localServer() != null) return localServer();
        String baseUrl;
        if (httpType == 1) {
            baseUrl = extranetAddress;
        } else if (httpType == 2) {
            baseUrl = uatAddress;
        } else {
            baseUrl = releaseAdrress;
        }
        return baseUrl;
    }

    public static String getDomain() {
        return getBaseUrl() + "/edu-php/";
    }

    /**
     * Uses the same selection as getH5courseDomain except in release. There this returns the https
     * host with no port, while getH5courseDomain returns http on port 8103; under the override
     * both give localServer() + "/h5/#/pages/".
     */
    public static String getH5courseDomains() {
        // "#/pages/" is a URL fragment, so whatever is appended after it names a client-side page
        // route rather than a server path.
        if (localServer() != null) return localServer() + "/h5/#/pages/";
        String url = "";
        if (httpType == 1) {
            url = "http://192.168.254.50:8103/#/pages/";
        } else if (httpType == 2) {
            url = "http://h5-uat.example/#/pages/";
        } else {
            url = "https://h5.example/#/pages/";
        }
        return url;
    }

    public static String getH5courseDomain() {
        if (localServer() != null) return localServer() + "/h5/#/pages/";
        String url = "";
        if (httpType == 1) {
            url = "http://192.168.254.50:8103/#/pages/";
        } else if (httpType == 2) {
            url = "http://h5-uat.example/#/pages/";
        } else {
            url = "http://h5.example:8103/#/pages/";
        }
        return url;
    }

    /**
     * Under the override this root is "/web/" with no fragment, while the UAT and release roots
     * are plain host roots ending in "/".
     */
    public static String getH5FiveZeroTwo() {
        if (localServer() != null) return localServer() + "/web/";
        String url = "";
        if (httpType == 1) {
            url = "http://192.168.254.50:8103/#/pages/";
        } else if (httpType == 2) {
            url = "http://uat-web.example/";
        } else {
            url = "http://web.example/";
        }
        return url;
    }

    /**
     * The intranet root sits on port 8112 rather than the 8103 the other H5 getters use, but its
     * host, and so its isOwnAddress match, is the same.
     */
    public static String getWenRuoDomain() {
        if (localServer() != null) return localServer() + "/course-h5/#/pages/";
        String url = "";
        if (httpType == 1) {
            url = "http://192.168.254.50:8112/#/pages/";
        } else if (httpType == 2) {
            url = "http://course-h5-uat.example/#/pages/";
        } else {
            url = "https://course-h5.example/#/pages/";
        }
        return url;
    }

    /**
     * Qiniu cloud storage (post videos): the upload address the SDK uses for the zone's host, and
     * the bucket's download domain. The setting points both at the other server's "qiniu" path.
     */
    public static String getQiniuUpUrl(String zoneUrl) {
        if (localServer() != null) return localServer() + "/qiniu" + zoneUrl.replaceFirst("^https?://[^/]*", "");
        return zoneUrl;
    }

    public static String getQiniuDomain() {
        if (localServer() != null) return localServer() + "/qiniu/";
        return "http://uploads.example/";
    }

    /**
     * Whether the address is on the backend or one of the H5 hosts above, the only hosts the
     * user's token is given to.
     */
    public static boolean isOwnAddress(String url) {
        // getHost returns null for a relative address or one with no scheme and host, such as
        // "/path". Such input matches no candidate, and the method returns false.
        String host = Uri.parse(url).getHost();
        for (String own : new String[]{getBaseUrl(), getH5courseDomain(), getH5courseDomains(), getH5FiveZeroTwo(), getWenRuoDomain()}) {
            // The null check on the input's host comes first. equalsIgnoreCase returns false when
            // a candidate root's own host parses to null, so an override value without a scheme,
            // such as "localhost:9000", makes no candidate match.
            if (host != null && host.equalsIgnoreCase(Uri.parse(own).getHost())) {
                return true;
            }
        }
        return false;
    }

    public static String getHttpImageUrl() {
        return getBaseUrl() + "/";
    }

    public static String getGameUrl() {
        return getH5courseDomain() + "index/KhanSkinCup";
    }


    /**
     * Maps a service number to a root that always ends in "/". 2 gives "/edu-app/", 4 and 6 give
     * "/edu-app-mid/", 5 gives "/edu-crm-mid/", and 7 gives the bare root. 1001 and 1002 give
     * fixed addresses with their own ports. Every other number, including 1, 0 or a negative,
     * gives "/edu-app-cms/".
     */
    public static String getNewHttpUrl(int serviceVersion) {
        String baseUrl = getBaseUrl() + "/edu-app-cms/";
        switch (serviceVersion) {
            case 2:
                // 服务 /edu-app/
                baseUrl = getBaseUrl() + "/edu-app/";
                break;
            // Case 4 has no body and falls through to case 6, so both produce the same
            // "/edu-app-mid/" root.
            case 4:
            case 6:
                // 服务 /edu-app-mid/
                baseUrl = getBaseUrl() + "/edu-app-mid/";
                break;
            case 5:
                // 服务 /edu-crm-mid/
                baseUrl = getBaseUrl() + "/edu-crm-mid/";
                break;
            case 7:
                // 路径：/ 直接传子路径
                baseUrl = getBaseUrl() + "/";
                break;
            case 1001:
                // 端口 7038
                if (httpType == 1) {
                    baseUrl = extranetAddress + ":7038/";
                } else if (httpType == 2) {
                    baseUrl = uatAddress + ":7038/";
                } else {
                    // Release ignores the named roots and uses this fixed address on the same
                    // port.
                    baseUrl = "http://203.0.113.10:7038/";
                }
                break;
            case 1002:
                // The same address for every httpType, with the override applied only after the
                // switch.
                baseUrl = "http://10.11.8.15:7034/";
                break;
            // Reached for any number not listed above and repeats the initial assignment, so
            // unknown service numbers never produce an empty or null root.
            default:
                // 服务 /edu-app-cms/
                baseUrl = getBaseUrl() + "/edu-app-cms/";
                break;
        }
        if (localServer() != null && (serviceVersion == 1001 || serviceVersion == 1002)) {
            baseUrl = localServer() + "/";
        }

        return baseUrl;
    }

    // 微信登录
    public static final String NEW_WECHAT_LOGIN = "edu/md-cms/user/wechat-login-redirect";


    /**
     * These paths carry no leading slash, so they concatenate onto roots ending in "/", such as
     * getDomain() or getNewHttpUrl(n), without producing "//".
     */
    public static final String LOGIN = "user/login";//登录

    public static final String VERSIONUPDATE = "edu/zy-app/operate/version-get-app";//版本信息

    public static final String ISEXAMINE = "edu/zy-app/operate/version-review-status";//审核状态

    public static final String WXERCODE = "config/get-config-data";//客服微信二维码

    public static final String POINTS_ACTIVITY = "points/activity";

    public static final String BANNERLIST = "banner/list";//banner图接口

    public static final String ARTICLELIST = "article/list";//热点资讯列表（首页）

    public static final String ADDCOMMENTARTICLE = "article/add-comment";//文章评论

    public static final String GET_XIAOKE_SORT = "edu/zy-app/operate/get-app-position-class";//小科 分类

    public static final String GET_XIAOKE_ARTICLE = "edu/zy-app/operate/get-app-position-tools";//小科 列表数据

    public static final String HOME_INDEX_LIVE_COURSE = "edu/zy-app/operate/index-live-course";//首页 直播课（new）

    public static final String HOME_INDEX_CATEGORY_COURSE = "edu/zy-app/operate/index-category-course";//首页 课程

    public static final String HOME_STATISTICS_VISIT = "edu/md-cms/statistics/visit";//访问统计

    public static final String HOME_INDEX_ONLINE_COURSE = "edu/zy-app/operate/index-online-course";//首页 录播课（new）

    public static final String HOME_GROUP_COURSE_LIST = "edu/zy-app/operate/index-group-course";//首页 课程组 （new）

    public static final String IDENTIFY_INDEX = "auth/identify-index";//认证首页

    public static final String GET_TOOLS_LIST = "edu/zy-app/operate/get-veterinary-tools-list";//执业默写列表

    public static final String POST_TOOLS_QUERY = "edu/zy-app/operate/get-veterinary-tools-query";//执业默写工具查询

    public static final String IDENTITY = "auth/position-list";//身份列表

    public static final String CREATE_HOSPITAL = "auth/hospital-create";//新建动物医院

    public static final String KNOWLEDGELIST = "hot-knowledge/index";//热点列表（首页）

    public static final String ARTICLECOLLECT = "article/collect";//文章收藏

    public static final String ARTICLECOMMENT = "article/comment";//文章评论列表

    public static final String ARTICLELIKE = "article/like";//文章点赞

    public static final String POSITIONCREATE = "auth/position-create";//创建身份证认证

    public static final String ARTICLECOMMENTLIKE = "article/like-comment";//文章评论点赞

    public static final String ARTICLEDETAIL = "article/view";//文章，热点详情
    public static final String NEW_ARTICLEDETAIL = "edu/zy-app/course/course-article-get";//文章，热点详情(new)
    public static final String New_ARTICLELIKE = "edu/zy-app/course/course-article-like";//文章点赞
    public static final String NEW_ARTICLECOLLECT = "edu/zy-app/course/course-article-student-collection";//文章收藏(new)
    public static final String NEW_ARTICLELIST = "edu/zy-app/course/course-article-list";//热点资讯列表（首页）（new）
    public static final String COLLECTIONARTICLELIST = "edu/zy-app/course/course-article-student-collection-list";//资讯收藏列表（new）

    public static final String COLLECTIONCOURSELIST = "course/collect-list";//课程收藏列表

    public static final String COLLECTIONEXERCISELIST = "activity/collect-list";//互动收藏列表

    public static final String BROWSEARTICLELIST = "article/visit-list";//文章浏览列表

    public static final String BROWSECOURSELIST = "course/visit-list";//课程浏览列表

    public static final String BROWSEEXERCISELIST = "activity/visit-list";//互动浏览列表

    public static final String ARTICLEMYCOMMENT = "article/my-comment";//我的文章评论列表

    public static final String MESSAGELISTS = "reply/list";//消息列表

    public static final String CLEARCOMMENT = "reply/read-all";//评论清除全部

    public static final String CLEARITEMCOMMENT = "reply/read";//清除单条评论

    public static final String LIVEQUERY = "learning/query";//直播参数查询

    public static final String XIAOETONG_LEARNINGCARETE = "learning/create";//获取小鹅通学习页面

    public static final String COURSEDEATILS = "course/view";//课程详情

    public static final String NEWCOURSEDEATILS = "edu/zy-app/course/online-view";//录播课程详情(new）

    public static final String NEWCOURSEITEMLISE = "edu/zy-app/course/online-lession-list";//录播课程章节列表(new）

    public static final String NEWCOURSEITEMLISE_FOUR_ONE_ZERO = "edu/zy-app/course/online-lession";//录播课程章节列表，课程评论点赞,学习课程回调(new）

    public static final String NEWCOURSEITEMLISE_FOUR_ONE_ZERO_ENCRYPT = "edu/zy-app/course/online-lession-encrypt";//录播课程章节加密

    public static final String NEWCOURSE_CLASS = "edu/zy-app/course/get-course-class";//录播课课程分类(new）

    public static final String IDENTITY_SHORTCUT_READ = "edu/zy-app/account/identity-shortcut-read";//身份快速访问列表

    public static final String IDENTITY_SHORTCUT_UPDATE = "edu/zy-app/account/identity-shortcut-update";//身份快速访问修改

    public static final String NEWCOURSELIST = "edu/zy-app/course/online-course-list";//录播课程列表(new）

    public static final String NEWTAB_CLASSIFY_LIST = "edu/zy-app/course/course-category-list";//首页新分类列表

    public static final String TAB_CLASSIFY_LIST = "classification/list";//分类列表

    public static final String COURSEITEMLISE = "lesson/index";//课程章节列表

    public static final String COLLETCOURSE = "course/collect";//课程收藏（new）

    public static final String COLLETADD = "edu/zy-app/card/card-collect-add";//社区收藏

    public static final String COLLETC_CARDLIST = "edu/zy-app/card/card-collect-list";//收藏列表（new）

    public static final String COURSECOMMENT = "course/add-comment";//课程评论

    public static final String COURSECOMMENTLIST = "course/comment";//课程评论列表

    public static final String LIKECOMMENT = "course/like-comment";//评论点赞

    public static final String LIKECOURSE = "course/like";//课程点赞（new）

    public static final String MYCOMMENT = "course/my-comment";//我的课程评论列表

    public static final String MYCOURSELIST = "course/my-list";//我的课程列表

    public static final String JOIN_COURSE_LIST = "course/learner-list";//课程学员列表

    public static final String PURCHASECOURSE = "course/purchased-course2";//已购课程

    public static final String XIAOETONG_LOGIN = "xiaoe-tech/Login";//登陆小鹅通

    public static final String JOINACTIVITIESLIST = "activity/users";//已参加成员列表

    public static final String LESSONLEARNED = "lesson/learned";//添加课程学习（new）

    public static final String ACTIVITIESMYCOMMENT = "activity/my-comment";//我参加的互动讨论评论

    public static final String LIVECOURSERCOMMEND = "live-course/recommend";//直播课推荐（new）

    public static final String BANNER_DATA = "edu/zy-app/banner/list";//小轮播图

    public static final String TAB_HOME_LABEL = "edu/md-cms/operate/get-index";//首页标签（new）

    public static final String BUY_RECOMMEND_DATA = "edu/zy-app/course/recommend-online-course";//首页购买标签（new）

    public static final String CODELOGIN_AFTER = "user/after-login";//微信登录跳转

    public static final String LOGOUT_USER = "edu/md-cms/user/deactivate";//注销账号

    public static final String NOTIFICATIONLISTS = "message/sys-list";//系统通知列表

    public static final String SYS_SHOW_TAB = "edu-app/message/sys-show-tab";//系统消息标签

    public static final String ACTIVITIESLIST = "activity/list";//活动列表

    public static final String ACTIVITIESDEATILS = "activity/view";//活动详情

    public static final String MAINLIST = "activity/choice";//首页精选列表

    public static final String JOINACTIVITIES = "activity/join";//活动申请加入

    public static final String ACTIVITIES_COUPON_JOIN = "activity/coupon-join";//活动优惠券参加

    public static final String CANCELJOINACTIVITIES = "activity/cancel";//取消参加活动

    public static final String COLLECTACTIVITIS = "activity/collect";//活动收藏

    public static final String ACTIVITIESCOMMENT = "activity/add-comment";//活动评论

    public static final String ACTIVITIESREPLYLIST = "activity/comment";//活动评论列表

    public static final String COMMENT_LIKE = "activity/like-comment";//评论点赞

    public static final String MYACTIVITIES = "activity/my";//我的活动

    public static final String REPLYMESSAGE = "reply/comment";//回复列表

    public static final String MESSAGE_READ = "message/sys-read";//回复列表消息已读

    public static final String SHARA_BURIED_POINT = "user/track-share";//埋点统计

    public static final String HOMEDATAS = "index/data-integration";//首页数据

    public static final String AUTHDETAIL = "user/auth-detail";//认证详细信息（new）

    public static final String PRACTICE_CERTIFICATION = "user/auth-practise";//认证详细信息（new）、

    public static final String MINE_COUPON = "user/coupon";//我的优惠卷列表
    public static final String UNREAD_COUPON_LIST = "user/coupon-unread";//未读优惠卷列表
    public static final String SCHOOL_LIST = "auth/school-list";//院校
    public static final String SCHOOL_CERTIFICATION = "auth/graduate-create";//学历信息进行认证
    public static final String GRADUATEINDEX = "auth/graduate-index";//学历信息显示首页()
    public static final String COUPON_EXCHANGE = "coupon-exchange";//积分兑换优惠券列表

    public static final String DEPOIT_LIST = "points/deposit-list";//提现列表

    public static final String GETDEPOSIT = "points/deposit";//申请提现

    public static final String GETDEPOSIT_STATUS = "points/get-deposit-status";//申请提现状态

    public static final String INTEGRAL_DETAILS = "points/bill";//积分详情

    /**
     * Like SYS_SHOW_TAB, this path and the next one include the "edu-app/" service segment, so
     * they need a root that does not already end in that segment.
     */
    public static final String GET_INTEGRAL_DETAILS = "edu-app/points/get-mission-info";

    public static final String POST_INTEGRAL_ISSUE = "edu-app/points/issue-by-mission";

    public static final String CANCEL_DETAILS = "edu/zy-app/order/view";

    public static final String ALTERPWD = "user/change-password";//修改密码

    public static final String ALTERIUSERNFO = "user/change-info";//修改用户信息

    public static final String GET_CODE = "user/code";//验证码获取（未登录）

    public static final String NEW_GET_CODE = "edu/md-cms/user/code";//新-验证码获取（未登录）

    public static final String EXITLOGIN = "user/logout";//退出登录

    public static final String NODELIKECOMMENT = "lesson/like-comment";//课程评论点赞

    public static final String MYNODECOMMENT = "lesson/my-comment";//我的课程评论

    public static final String NODECOURSECOMMENT = "lesson/add-comment";//课程添加评论

    public static final String NODECOURSECOMMENTLIST = "lesson/comment";//课程评论列表

    public static final String ORDERCREATE = "edu/zy-app/order/buy-course/v1";//微信生成预支付订单

    public static final String QUERYORDERSTATUS = "edu/zy-app/order/get-order-status";//查询订单支付状态（new）

    public static final String ORDERLISTONLINE = "edu/zy-app/order/get-order-list";//订单列表

    public static final String ORDERSEDUOREDER = "edu/zy-app/order/go-on-paying";//继续支付

    public static final String COURSE_ORDER_URL = "edu/zy-app/order/list";//课程订单列表

    public static final String ORDERCREATECHECK = "orders/order-create-check";//验证推广数量

    public static final String COURSEORDER = "order/query-order";//订单查询

    public static final String WECHATPAY = "orders/wechat-pay";//微信支付

    public static final String ORDERHISTORY = "learn/order-history";//历史订单信息查询

    public static final String COURSELIST = "course/list";//商店课程列表

    public static final String NEWPURCHASECOURSE = "edu/zy-app/learn/online-course";//账户中心（new）

    public static final String COURSE_CLASS = "course/get-course-class";//课程分类

    public static final String COURSE_DOES_IT_EXIST = "edu/zy-app/course/get-course-identity-switch";//课程身份开关

    public static final String COURSE_STUDY_LIST = "edu/zy-app/course/study-courses-list";//学习课程列表

    public static final String LIVE_COURSE_LIST = "live-course/list";//直播课列表(new)

    public static final String NEW_OFFLINE_COURSE_LIST = "offline-course/list";//线下课列表(new)

    public static final String COURSE_LIVE_DETAIL = "school-courses/webcast-detail";//直播课详情（new）

    public static final String INVITE_POSTE_DETAIL = "poster/poste-info";//海报详情（new）

    public static final String GET_POINTS_GOODS_LISET = "edu/zy-app/course/points-goods-list";//积分商城列表

    public static final String GET_POINTS_GOODS_EXCHABGE_LISET = "edu/zy-app/course/points-goods-exchange-list";//兑换列表

    public static final String GET_POINTS_GOODS_DETAIL = "edu/zy-app/course/points-goods-detail";//积分商品详情

    public static final String POST_POINTS_GOODS_EXCHANGE = "edu/zy-app/course/points-goods-exchange";//积分兑换

    public static final String GET_POINTS_ADDRESS_LISET = "edu/zy-app/course/points-address-list";//地址列表

    public static final String POST_POINTS_ADDRESS_EDIT = "edu/zy-app/course/points-address-edit";//新增修改地址列表

    public static final String POST_POINTS_ADDRESS_DEL = "edu/zy-app/course/points-address-del";//删除地址列表

    public static final String COURSE_LEADERBOARD = "edu/zy-app/toplist/list";//排行榜

    public static final String INVITE_LEADERBOARD_DATA = "edu/zy-app/toplist/invitation-list";//邀请排行榜

    public static final String MINE_INVITATION_LIST = "user/invitation-list";//邀请我的列表

    public static final String MINE_INVITATION_SHARE = "edu/zy-app/operate/activity-invitation";//通过邀请码，生成链接

    public static final String MINE_USER_DATA = "edu/zy-app/account/user-data";//个人信息

    public static final String MINE_FEEK_BACK = "edu/zy-app/operate/add-feedback";//意见反馈

    public static final String GET_COURSE_RECOMMENT = "edu/zy-app/course/get-recommend";//推荐数据

    public static final String NEW_WECHAT_BIND = "edu/md-cms/user/wechat-login-bind";//微信登录绑定手机号

    public static final String NEW_CODELOGIN = "edu/md-cms/user/message-login";//新 - 消息登陆

    public static final String NEW_CHECKWECHAT_LOGIN = "edu/md-cms/user/wechat-login-check";//新 - 验证是否需要补微信码

    public static final String FILE_UPLOAD = "uploads/fss/upSafe";//文档上传

    public static final String FILE_UPLOAD_LIST = "uploads/fss/upBatchSafe";//文档上传批量

    public static final String GET_EXAM_ANIMAL_LIST = "edu/zy-app/promote/animal-test-list";//执业动物试题列表

    public static final String GET_EXAM_ANIMAL_LIST_CATEGORY = "edu/zy-app/promote/animal-test-category";//执业动物试题类型列表

    public static final String GET_EXAM_ANIMAL_TEST_VISIT = "edu/zy-app/promote/animal-test-visit";//执业动物试题操作（收藏，点击量）

    public static final String GET_EXAM_COLLECTION_LIST = "edu/zy-app/promote/collection-list";//执业动物试题收藏列表

    public static final String GET_EXAM_WRONG_LIST = "edu/zy-app/promote/wrong-list";//执业动物错误列表

    public static final String GET_EXAM_EXERCISE_LIST = "edu/zy-app/promote/app-animal-test/exercise-list";//执业动物兽医官练习题列表

    public static final String GET_EXAM_EXERCISE_START = "edu/zy-app/promote/app-animal-test/exercise-start";//执业动物开始兽医官测试

    public static final String GET_CERT = "edu/zy-app/course/cert";//返回获取证书地址


    public static final String POST_COMMUNITY_PUBLISH = "edu/zy-app/card/card-post-add";//发布

    public static final String GET_COMMUNITY_TEMPLATE = "edu/zy-app/card/card-type-list";//发布-获取模板


    public static final String HOME_COMMUNITY_LIST = "edu/zy-app/card/card-list";//社区列表

    public static final String COMMUNITIYDETAILS = "edu/zy-app/card/card-get";//详情

    public static final String COMMUNITIYLIKE = "edu/zy-app/card/card-like-add";//点赞

    public static final String GET_REPORT_TYPE = "edu/zy-app/card/card-complain-type";//举报类型

    public static final String POST_REPORT = "edu/zy-app/card/card-complain";//举报

    public static final String COMMUNITITY_COMMENT_LIST = "edu/zy-app/card/card-comment-list";//评论列表

    public static final String COMMUNITITY_ADD_COMMENT = "edu/zy-app/card/card-comment-add";//评论

    public static final String CARD_ENTRY_REMIND = "edu/zy-app/card/card_entry_remind";//驳回原因

    //社区新接口
    public static final String COMMUNITY_WATCH_ADD = "edu/zy-app/card/card-watch-add";//查看数量

    public static final String CARD_ACTIVITY_DATA = "edu/zy-app/card/card-activity-get";//活动详情数据

    public static final String COMMENTLIKE = "edu/zy-app/card/card-comment-like-add";//点赞

    public static final String CANCEL_COMMUNITIY_LIKE = "edu/zy-app/card/card-like-del";//取消点赞

    public static final String CANCEL_COMMENT_LIKE = "edu/zy-app/card/card-comment-like-del";//取消评论点赞




    public static final String COMMUNITYDELECT = "edu/zy-app/card/card-save-status";//删除 取消

    //动物课学习

    public static final String STUDENT_SIGN_INFO = "edu/zy-app/course/student-sign-info";//课学习

    public static final String STUDENT_SIGN_DO = "edu/zy-app/course/student-sign-do";//签到

    public static final String DEL_POINTS_TIPS = "message/del-points";//永久不提示


    public static final String SHARE_LOTTERY = "edu/zy-app/operate/lottery-share";
    public static final String SHARE_ACTIVITY_CONFIG = "edu/zy-app/card-activity/wv-config";
    public static final String POST_ACTIVITY_GET_COUPONS = "edu/zy-app/promote/activity-get-coupons";
    public static final String GET_COUPONS_LIST = "edu/zy-app/operate/app-coupons-list";
    public static final String POST_USE_COUPONS_LIST = "edu/zy-app/operate/coupons-list-use";
    public static final String POST_COUPONS_EXCHANGE = "edu/zy-app/operate/coupons-exchange";
    public static final String POST_STUDENT_COUPONS_CHANNEL_LIST = "edu/zy-app/operate/student-coupons-channel-list";
    public static final String POST_COURSE_PRICE_GET = "edu/zy-app/operate/course-price-get";
    public static final String COURSE_ARTICLE_CLASS = "edu/zy-app/course/course-article-class";
    public static final String SEARCH_MAIN = "index/main-search";
    public static final String New_SEARCH_MAIN = "edu/zy-app/course/search/v1";
    public static final String SEARCH_PAGER = "index/more-search";
    public static final String POST_BANNER_CLICK = "edu/zy-app/banner/click";
    public static final String POST_POPUP_GET = "edu/zy-app/operate/popup-get";
    public static final String POST_POPUP_CLICK = "edu/zy-app/operate/popup-click";
    public static final String VERIFIED = "auth/identify-create";
    public static final String POST_UNLOCK_COURSE_VIDEOTAPE = "edu/zy-app/course/unlock-course-videotape";

    public static final String START_AD = "adv/api-start-up-list";

    public static final String AUTH_TTTILE = "auth/career-create";

    public static final String GLOBAL_NOTICE = "global/notice";

    public static final String CAREER_INDEX = "auth/career-index";

    public static final String TASK_CENTER = "missions/list";//任务中心

    public static final String CAREER_PATH = "auth/hobby-list";

    public static final String CONTENT_PAGEVIEWS = "conntent/click";

    public static final String NEW_EXAM_LIST = "edu/zy-app/promote/app-examination-list";//新主页列表

    public static final String EXAM_LIST = "edu/zy-app/promote/app-exam";//主页详细详情

    public static final String EXAM_CHILD_LIST = "edu/zy-app/promote/app-exam-list";//考试子列表

    public static final String H5ZIPINFO = "edu/zy-app/operate/index-html-get";

    public static final String ONLINE_COURSE_STATISTICAL = "edu/zy-app/course/online-course-watch";
    public static final String PO_LANE_STATISTICAL = "edu/zy-app/activity/po-lane/statistical";
    public static final String LIVE_COURSE_STATISTICAL = "edu/zy-app/course/live-course-watch";

    public static final String GET_YDJ_COUNTDOWN = "edu/zy-app/operate/ydj-countdown";
    public static final String GET_YDJ_HOME = "edu/zy-app/operate/ydj-other";

    /**
     * This path and the next three begin with "/", unlike the relative paths above, so they join a
     * bare host root that has no trailing slash.
     */
    public static final String XETONG_COMMUNITY_URL_CONTENT = "/xe.community.community_service/v2/feedList";

    public static final String XETONG_ECOURSE_URL_CONTENT = "/p/course/ecourse";

    public static final String XETONG_LIVE_URL_CONTENT = "/v2/course/alive";

    public static final String XETONG_GOODS_URL_CONTENT = "/v1/goods/goods_detail";

    public static final String GET_VIP_PAY_INFO = "edu/zy-app/order/finish-paying";

    public static final String GET_VIP_CREATE_ORDER = "edu/zy-app/order/vip-create-order";


    public static final String CREDIT_DETAILS_DATA = "edu/zy-app/promote/user-credit-data";
    public static final String CREDIT_DETAILS_HISTORY_DATA = "edu/zy-app/promote/credit-week-log";

    //用户协议接口地址
    public static final String GET_SYSTEM_APP_PROTOCOL = "edu/zy-app/operate/system-article-get-app";

    public static final String GET_CERT_WENROU = "wenruo/frontend/getCert";//返回获取证书地址
    public static final String SAVA_UUID = "statistics/api-add-activation";//上报设备码


    public static final String LABLE_COURSE_DATAS = "edu/zy-app/course/lable-course-get";
    public static final String LABLE_COURSE_TAGS = "edu/zy-app/course/app-lable-get";
    public static final String LABLE_SAVE_COURSE_TAGS = "edu/zy-app/course/app-lable-student-get";
    public static final String LABLE_UPDATE_COURSE_TAGS = "edu/zy-app/course/app-lable-student-add";
    public static final String COURSE_PAY_STATISTICAL = "edu/zy-app/course/get-my-course-count";
    public static final String POST_COURSE_VIDEOTAPE_UNLOCK_DATA = "edu/zy-app/course/course-videotape-unlock-data";
    public static final String GET_COMMUNITY_LIST = "edu/zy-app/card/card-post-list";
    public static final String GET_COMMUNITY_DETAIL = "edu/zy-app/card/card-post-info";
    public static final String GET_COMMUNITY_COMMONT_LIST = "edu/zy-app/card/card-post-reply-list";
    public static final String GET_COMMUNITY_REOLY_POST = "edu/zy-app/card/card-post-reply-add";
    public static final String GET_COMMUNITY_LIKE = "edu/zy-app/card/card-post-like-add";
    public static final String POST_CONDUCTION_SAVE_CODE = "edu/zy-app/operate/conductoin-save-code";
    public static final String POST_XIAOETECH_USER_GOODS = "edu/zy-app/operate/xiaoetech-user-goods";
    public static final String POST_STUDENT_RECEIVE_CERT = "edu/zy-app/promote/student-receive-cert";
    public static final String POST_VIP_PRICE = "edu/zy-app/operate/vip-price-get";
    public static final String USER_BIND_NEW_MOBILE = "edu/zy-app/account/user-bind-new-mobile";
    public static final String GET_VIP_INFO = "edu/zy-app/order/vip-base-info";
    public static final String WECHAT_UNBIND = "edu/zy-app/account/wechat-unbind";
    public static final String GET_VIP_SERVICE_LIST = "edu/zy-app/order/vip-service-list";
    public static final String POST_STUDENT_CERT_NUM = "edu/zy-app/promote/student-cert-num";
    public static final String POST_STUDENT_CERT_LIST = "edu/zy-app/promote/student-cert-list";
    public static final String LEARN_HISTORY_DATA = "edu/zy-app/course/get-my-record";
    public static final String TAB_LEARN_DATA = "edu/zy-app/course/get-my-course-list";
    public static final String GET_EXCHANGE_COURSE_LIST = "edu/zy-app/operate/exchange-course-list";
    public static final String COURSE_ONLINE_VIEW_GROUP = "edu/zy-app/course/online-view-group";
    public static final String GROUP_DETAIL = "edu/zy-app/course/online-view-group-info";
    public static final String COURSE_ONLINE_LIKE = "/edu/zy-app/course/online-like";
    public static final String COURSE_ONLINE_COLLECT = "edu/zy-app/course/online-collect";
    public static final String COURSE_ONLINE_COLLECT_LIST = "edu/zy-app/course/online-collect-list";
    public static final String CANCEL_ORDER = "edu/zy-app/order/cancel-order";
    public static final String COURSE_LESSION_LEARNED = "edu/zy-app/course/lession-learned";
    public static final String COURSE_POST_PAY_TIME = "edu/zy-app/course/lession-learned-time";
    public static final String ADD_ARTICLEDETAIL = "edu/zy-app/course/course-article-student-visit-add";
    public static final String MISSIONS_LOGINED = "missions/logined";
    public static final String MISSIONS_FINISHED = "missions/finished";



    public static final String EXAM_APPLOGIN = "frontend/appLogin";    //模拟登陆以获取用户信息

    public static final String COURSE_SERIES_LIST = "edu/zy-app/course/series-list";//课系类别
    public static final String COURSE_SERIES_INFO = "edu/zy-app/course/series-info";//课系详情
    public static final String COURSE_SERIES_BUY = "edu/zy-app/course/series-buy";//课系组合购人信息
    public static final String COURSE_SERIES_WATCH = "edu/zy-app/course/series-watch";//课系课
    public static final String COURSE_SERIES_SECTION = "edu/zy-app/course/series-section";//课系课

    public static final String GET_APP_TOOLS = "edu/zy-app/operate/get-app-tools";//获取工作台模块
    public static final String GET_APP_PICTURE = "edu/zy-app/operate/get-app-picture";//获取图片广告
    public static final String GET_APP_ASSEMBLY = "edu/zy-app/operate/get-app-assembly";//获取功能组件
    public static final String GET_QINIU_TOKEN = "edu/zy-app/qiniu/get-access-token";//获取七牛token
    public static final String RAND_COURSE = "edu/zy-app/course/rand-get";//随机课程
    public static final String VERSION_STUDENT_AGREE = "edu/zy-app/operate/version-student-agree";//同意协议

}
