/*
 * Exposes @JavascriptInterface methods to a WebView page and forwards each one to a listener set
 * by the hosting screen. WebView calls these methods on its own background thread, so the
 * forwarding runs on the main thread through onMain. wback has a fallback for when no listener is
 * set: it finishes the Activity, possibly after starting home or login. The two getters need no
 * listener and answer synchronously from the current login state. Each listener can be set or
 * replaced at any time, and a call uses whichever listener is set when it arrives.
 */
package com.elratra.trainingroom.windows;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.elratra.trainingroom.helper.UserHelper;
import com.elratra.trainingroom.module.login.activity.TRLoginActivity;
import com.elratra.trainingroom.module.main.activity.TRHomeActivity;
import com.elratra.trainingroom.network.https.HttpGo;
import com.elratra.trainingroom.utils.LogUtil;

/**
 * The bridge the app's H5 pages call as {@code window.android.xxx(...)}. Each page call is handed,
 * on the main thread, to the listener the hosting screen registered for it; a call whose listener
 * is not set is ignored. The data arguments are the page's JSON strings, passed on unchanged.
 */
public class AndroidInterface {

    /**
     * Log tag; saveImage, saveCode and the post-editor and refresh calls are not logged.
     */
    private static final String TAG = "AndroidInterface";

    /** The page asks to call a phone number. */
    public interface CallPhoneListener {
        void callphoneNum(String phoneNum);
    }

    /** The page hands over what to share (JSON with title, text, id, cover ...). */
    public interface shareListener {
        void shareListener(String data);
    }

    /** Live course page: the user wants to buy / join (order data as JSON). */
    public interface wnetStepListener {
        void createLiveCreateOrder(String data);
    }

    /** Offline course page: the user wants to sign up (order data as JSON). */
    public interface woffnetStepListener {
        void createOffCreate(String data);
    }

    /** Study camp page: the user wants to join, or to save a picture of the page. */
    public interface wStudyStepListener {
        void createStudyCreate(String data);

        void saveImage(String data);
    }

    /** Study camp page: a lesson item (document, quiz, ...) was tapped. */
    public interface CourseItemListener {
        void clickItem(String data);
    }

    /** Offline course page: the sign-up code to save. */
    public interface SaveCodeListener {
        void saveCode(int code);
    }

    /** Post editor page: state changes of the publish and preview buttons, saving and leaving. */
    public interface CommunityBtnStatusListener {
        void statusPostChange(String data);

        void statusPreChange(String data);

        void hasSavedData(String data);

        void backListPage(String data);
    }

    /** Home and exam pages. */
    public interface ResultsCompleteListener {
        /** A tap on the page (home) or the finished exam's data (exam). */
        void resultDatas(String data);

        /** The page finished refreshing itself. */
        void reshSuccess(String data);

        /** The page asks to change the look of the native bar ("1" = the page's own style). */
        void onChangeTabbarListener(String data);

        /** The exam was completed. */
        void onExamcompletedListener();

        /** The page scrolls horizontally itself: the native pager must not take the touch. */
        void disPatchTouchViewPager();

        /** The page's own back button. */
        void onBackPressedApp();
    }

    /**
     * Used only by wback, to start the next screen and finish the Activity.
     */
    private final Context context;
    /** Opened from the welcome flow: leaving goes on to login or home instead of back. */
    private final boolean isWelcome;
    /**
     * Bound to the main looper so posted work leaves the WebView thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Each listener is null until its setter runs; while it is null, the matching page call does
     * nothing.
     */
    private CallPhoneListener callPhoneListener;
    private shareListener shareListener;
    private wnetStepListener wnetStepListener;
    private woffnetStepListener woffnetStepListener;
    private wStudyStepListener wStudyStepListener;
    private CourseItemListener courseItemListener;
    private SaveCodeListener saveCodeListener;
    private CommunityBtnStatusListener communityBtnStatusListener;
    private ResultsCompleteListener resultsCompleteListener;

    public AndroidInterface(Context context, boolean isWelcome) {
        this.context = context;
        this.isWelcome = isWelcome;
    }

    public void setCallPhoneListener(CallPhoneListener listener) {
        this.callPhoneListener = listener;
    }

    public void setShareListener(shareListener listener) {
        this.shareListener = listener;
    }

    public void setwnetStepListener(wnetStepListener listener) {
        this.wnetStepListener = listener;
    }

    public void setwoffnetStepListener(woffnetStepListener listener) {
        this.woffnetStepListener = listener;
    }

    public void setwStudyStepListener(wStudyStepListener listener) {
        this.wStudyStepListener = listener;
    }

    public void setCourseItemListener(CourseItemListener listener) {
        this.courseItemListener = listener;
    }

    public void setSaveCodeListener(SaveCodeListener listener) {
        this.saveCodeListener = listener;
    }

    public void setCommunityBtnStatusListener(CommunityBtnStatusListener listener) {
        this.communityBtnStatusListener = listener;
    }

    public void setResultsCompleteListener(ResultsCompleteListener listener) {
        this.resultsCompleteListener = listener;
    }

    /**
     * Runs inline when already on the main thread and posts otherwise; a posted call runs after
     * the bridge method has returned, so the page does not wait for it.
     */
    private void onMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    // ---------------- calls from the page ----------------

    @JavascriptInterface
    public void callphoneNum(final String phoneNum) {
        LogUtil.i(TAG, "callphoneNum " + phoneNum);
        // Copied into a final local so the Runnable uses the listener seen at call time, even if
        // the field changes before the Runnable runs.
        final CallPhoneListener l = callPhoneListener;
        if (l != null) {
            onMain(new Runnable() {
                @Override
                public void run() {
                    l.callphoneNum(phoneNum);
                }
            });
        }
    }

    @JavascriptInterface
    public void wshare(final String data) {
        // wshare, wnetStep, woffnetStep and wStudyStep all log the raw JSON and then pass it
        // unchanged to their listener on the main thread.
        LogUtil.i(TAG, "wshare " + data);
        final shareListener l = shareListener;
        if (l != null) {
            onMain(new Runnable() {
                @Override
                public void run() {
                    l.shareListener(data);
                }
            });
        }
    }

    @JavascriptInterface
    public void wnetStep(final String data) {
        LogUtil.i(TAG, "wnetStep " + data);
        final wnetStepListener l = wnetStepListener;
        if (l != null) {
            onMain(new Runnable() {
                @Override
                public void run() {
                    l.createLiveCreateOrder(data);
                }
            });
        }
    }

    @JavascriptInterface
    public void woffnetStep(final String data) {
        LogUtil.i(TAG, "woffnetStep " + data);
        final woffnetStepListener l = woffnetStepListener;
        if (l != null) {
            onMain(new Runnable() {
                @Override
                public void run() {
                    l.createOffCreate(data);
                }
            });
        }
    }

    @JavascriptInterface
    public void wStudyStep(final String data) {
        LogUtil.i(TAG, "wStudyStep " + data);
        final wStudyStepListener l = wStudyStepListener;
        if (l != null) {
            onMain(new Runnable() {
                @Override
                public void run() {
                    l.createStudyCreate(data);
                }
            });
        }
    }

    @JavascriptInterface
    public void saveImage(final String data) {
        // Shares wStudyStepListener with wStudyStep, so one listener handles both joining and
        // saving a picture.
        final wStudyStepListener l = wStudyStepListener;
        if (l != null) {
            onMain(new Runnable() {
                @Override
                public void run() {
                    l.saveImage(data);
                }
            });
        }
    }

    @JavascriptInterface
    public void clickItem(final String data) {
        // Lesson taps need their own CourseItemListener; setting wStudyStepListener alone does not
        // receive them.
        LogUtil.i(TAG, "clickItem " + data);
        final CourseItemListener l = courseItemListener;
        if (l != null) {
            onMain(new Runnable() {
                @Override
                public void run() {
                    l.clickItem(data);
                }
            });
        }
    }

    @JavascriptInterface
    public void saveCode(final int code) {
        final SaveCodeListener l = saveCodeListener;
        if (l != null) {
            onMain(new Runnable() {
                @Override
                public void run() {
                    l.saveCode(code);
                }
            });
        }
    }

    @JavascriptInterface
    public void statusPostChange(final String data) {
        // The four post-editor calls all go to one CommunityBtnStatusListener, each to its own
        // method.
        final CommunityBtnStatusListener l = communityBtnStatusListener;
        if (l != null) {
            onMain(new Runnable() {
                @Override
                public void run() {
                    l.statusPostChange(data);
                }
            });
        }
    }

    @JavascriptInterface
    public void statusPreChange(final String data) {
        final CommunityBtnStatusListener l = communityBtnStatusListener;
        if (l != null) {
            onMain(new Runnable() {
                @Override
                public void run() {
                    l.statusPreChange(data);
                }
            });
        }
    }

    @JavascriptInterface
    public void hasSavedData(final String data) {
        final CommunityBtnStatusListener l = communityBtnStatusListener;
        if (l != null) {
            onMain(new Runnable() {
                @Override
                public void run() {
                    l.hasSavedData(data);
                }
            });
        }
    }

    @JavascriptInterface
    public void backListPage(final String data) {
        final CommunityBtnStatusListener l = communityBtnStatusListener;
        if (l != null) {
            onMain(new Runnable() {
                @Override
                public void run() {
                    l.backListPage(data);
                }
            });
        }
    }

    /** A tap on a home page entry (JSON with urlType, value, ...). */
    @JavascriptInterface
    public void getPage(final String data) {
        // Same path as resultDatas, so both page calls end in ResultsCompleteListener.resultDatas.
        resultDatas(data);
    }

    @JavascriptInterface
    public void resultDatas(final String data) {
        LogUtil.i(TAG, "resultDatas " + data);
        final ResultsCompleteListener l = resultsCompleteListener;
        if (l != null) {
            onMain(new Runnable() {
                @Override
                public void run() {
                    l.resultDatas(data);
                }
            });
        }
    }

    @JavascriptInterface
    public void reshSuccess(final String data) {
        // Refresh, tab bar, exam and touch calls share ResultsCompleteListener with the home
        // page's taps, so one listener receives all of them.
        final ResultsCompleteListener l = resultsCompleteListener;
        if (l != null) {
            onMain(new Runnable() {
                @Override
                public void run() {
                    l.reshSuccess(data);
                }
            });
        }
    }

    @JavascriptInterface
    public void changeTabbar(final String data) {
        final ResultsCompleteListener l = resultsCompleteListener;
        if (l != null) {
            onMain(new Runnable() {
                @Override
                public void run() {
                    // A null from the page is passed on as an empty string, so the listener never
                    // receives null here.
                    l.onChangeTabbarListener(data == null ? "" : data);
                }
            });
        }
    }

    @JavascriptInterface
    public void examCompleted() {
        // Carries no data; the listener only learns that the exam ended.
        final ResultsCompleteListener l = resultsCompleteListener;
        if (l != null) {
            onMain(new Runnable() {
                @Override
                public void run() {
                    l.onExamcompletedListener();
                }
            });
        }
    }

    @JavascriptInterface
    public void disPatchTouchViewPager() {
        final ResultsCompleteListener l = resultsCompleteListener;
        if (l != null) {
            onMain(new Runnable() {
                @Override
                public void run() {
                    l.disPatchTouchViewPager();
                }
            });
        }
    }

    /**
     * The page's back button: the screen's own handling when it registered one; otherwise the
     * hosting activity closes, and a page opened from the welcome flow first opens home (or login
     * when nobody is logged in).
     */
    @JavascriptInterface
    public void wback() {
        // Unlike the other calls, this one reads the listener field when the Runnable runs, not
        // when the page called.
        onMain(new Runnable() {
            @Override
            public void run() {
                // A registered ResultsCompleteListener takes over completely; nothing is started
                // or finished.
                if (resultsCompleteListener != null) {
                    resultsCompleteListener.onBackPressedApp();
                    return;
                }
                if (isWelcome && context != null) {
                    // Logged in means the stored user info has a non-empty id; both null and an
                    // empty id count as logged out.
                    boolean loggedIn = !TextUtils.isEmpty(UserHelper.getInstance().getUserInfo().getId());
                    Intent intent = new Intent(context, loggedIn ? TRHomeActivity.class : TRLoginActivity.class);
                    // Starting an Activity from a context that is not an Activity requires
                    // FLAG_ACTIVITY_NEW_TASK.
                    if (!(context instanceof Activity)) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    context.startActivity(intent);
                }
                // Also reached when isWelcome is false, in which case the Activity simply
                // finishes; from the welcome flow it finishes right after the next screen is
                // started.
                if (context instanceof Activity) {
                    ((Activity) context).finish();
                }
            }
        });
    }

    /** The logged-in user's token for the page's own requests ("Bearer ..."; empty when logged out). */
    @JavascriptInterface
    public String getToken() {
        // When getLoginType() returns 0, the page gets an empty string instead of a token.
        if (HLApplicationManage.getInstance().getLoginType() == 0) {
            return "";
        }
        // The JWT from HttpGo gets the "Bearer " prefix, so the page can use it directly as an
        // Authorization header value.
        return "Bearer " + HttpGo.getJWT(HLApplicationManage.getInstance());
    }

    /** The logged-in user's id, empty when logged out. */
    @JavascriptInterface
    public String getUserId() {
        String id = UserHelper.getInstance().getUserInfo().getId();
        // A null id becomes an empty string, so the page always receives a string.
        return id == null ? "" : id;
    }
}
