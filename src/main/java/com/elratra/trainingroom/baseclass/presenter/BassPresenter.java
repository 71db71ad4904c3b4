/*
 * Base presenter that screens extend to run network requests through HttpGo and OkGo and receive
 * the results through overridable hook methods. A caller builds a RequestPackage and passes it to
 * one of the request methods. If the package asks for loading, a blocking dialog is shown. The
 * callback then checks that the activity is still alive, hides the dialog, and routes the result:
 * a parsed BaseResponse goes to onRequestSuccess, a raw string goes to onRequestNoParse, and
 * failures go to several onRequestFail variants. All requests from one presenter share a single
 * loading dialog, which is created lazily and also closed when the activity pauses.
 */
package com.elratra.trainingroom.baseclass.presenter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.okgo.OkGo;
import com.okgo.callback.StringCallback;
import com.okgo.model.HttpHeaders;
import com.okgo.request.PostRequest;
import com.elratra.trainingroom.R;
import com.elratra.trainingroom.baseclass.iview.BaseViewInterface;
import com.elratra.trainingroom.network.BaseResponse;
import com.elratra.trainingroom.network.FileUpLoadResponse;
import com.elratra.trainingroom.network.HLServerRootPath;
import com.elratra.trainingroom.network.RequestPackage;
import com.elratra.trainingroom.network.https.HttpCallback;
import com.elratra.trainingroom.network.https.HttpDownCallBack;
import com.elratra.trainingroom.network.https.HttpGo;
import com.elratra.trainingroom.network.https.LzyResponse;
import com.elratra.trainingroom.widget.HLShowInfomationDialog;

import java.io.File;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subclasses must implement onRequestSuccess; every other hook, including the lifecycle methods,
 * has an empty default, so overriding only what a screen needs is enough.
 */
public abstract class BassPresenter {
    /**
     * Used here only to get the current context, which decides whether the loading dialog may be
     * shown or hidden; subclasses use it to reach their view.
     */
    protected BaseViewInterface baseView;
    /**
     * Owner of the loading dialog and the liveness check in most callbacks; callbacks call
     * isDestroyed on it, so it must not be null.
     */
    private Activity activity;
    /**
     * Built on the first showLoading call and then reused for every later request and after
     * pauses; it is dismissed but never released.
     */
    private HLShowInfomationDialog loadingDialog = null;
    public static final int NETWORK_ABNORMAL_ERROR = 202;

    /**
     * The activity and view are kept for the presenter's whole life; nothing here clears them when
     * the activity is destroyed.
     */
    public BassPresenter(BaseViewInterface baseView, Activity activity) {
        this.activity = activity;
        this.baseView = baseView;
    }

    /**
     * Empty hook for subclasses; the varargs let each screen pass whatever start-up values it
     * needs.
     */
    public void initData(Object... objects) {
    }


    /*Activity的内容开始显示*/
    public void activityResume(Object... objects) {
    }

    /*Activity暂停时关闭加载框*/
    public void activityPause(Object... objects) {
        // Only the dialog is closed; the instance stays in the field, so the next request with
        // loading shows the same dialog again.
        if (null != loadingDialog && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Empty hook; requests still in flight are not cancelled here, and their callbacks rely on
     * activity.isDestroyed to stop early.
     */
    public void activityDestroy(Object... objects) {
    }

    /*Activity第一次的内容 展示出来*/
    public void activityOnFisrtResume(Object... objects) {
    }


    /**
     * Shows or hides the shared loading dialog; every request method calls it with true before
     * sending and with false in its callbacks when the package's loading flag is set.
     */
    final private void showLoading(boolean show) {
        Context context = baseView.getCurrentContext();
        if (null == loadingDialog) {
            // The dialog is tied to the stored activity rather than the view's context, and it is
            // not cancelable, so back presses cannot close it while a request runs; the callback
            // restarts the frame animation each time the layout is built.
            loadingDialog = new HLShowInfomationDialog.Builder(activity)
                    .setCancelable(false)
                    .setLayoutID(R.layout.network_loading_layout)
                    .setActionCallback(new HLShowInfomationDialog.CustomActionCallback() {
                        @Override
                        public void onLayoutViewCompleted(View root) {
                            startAnimation(root);
                        }
                    })
                    .create();
        }

        // The dialog is created before this check, but a null context blocks both branches, so
        // while the view reports no context, a visible dialog is left as it is.
        if (null == context) {
            return;
        }
        // Calling with true while the dialog is already visible keeps it up; overlapping requests
        // that both set isLoading share one dialog and can close each other's indicator.
        if (show && !loadingDialog.isShowing()) {
            loadingDialog.show();
        } else if (!show && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Expects the loading layout to contain network_loading_img with an AnimationDrawable
     * background; any other background type makes the cast throw a ClassCastException when the
     * dialog's layout is completed.
     */
    private void startAnimation(View root) {
        ImageView netImg = (ImageView) root.findViewById(R.id.network_loading_img);
        AnimationDrawable anim = (AnimationDrawable) netImg.getBackground();
        anim.start();
    }

    /**
     * Downloads a file through HttpGo using the given activity rather than the stored one.
     * Completion is handed to VersionComplete and progress to onRequestProgress. No loading dialog
     * is shown and no liveness check is made.
     */
    public void DownNewVersion(String baseUrl, Activity activity) {
        HttpGo.downfile(baseUrl, baseUrl, activity, new HttpDownCallBack() {
            @Override
            public void downcomplete(File file, Call call, Response response) {
                VersionComplete(file);
            }

            @Override
            public void downPercent(float percent) {
                onRequestProgress(percent);
            }

            @Override
            public void downErr(Call call, Response response, Exception e) {

            }

        });
    }

    /**
     * GET request. When the package's loading flag is set, the dialog goes up before sending and
     * comes down in whichever callback fires, before any hook runs.
     */
    public void requestNetworkDataGet(final RequestPackage requPackage) {
        if (requPackage.isLoading()) {
            showLoading(true);
        }
        HttpGo.httpGet(requPackage.getUrl(), requPackage.getRequestMap(), requPackage.getRespondClass(), new HttpCallback() {
            @Override
            public void request(LzyResponse requestclass, Call call) {
                // Results that arrive after the activity is destroyed are dropped entirely,
                // including the dialog dismissal, so hooks never touch a dead screen.
                if (activity.isDestroyed()) {
                    return;
                }
                // Hiding the dialog before calling the hooks means a hook can start a chained
                // request with loading, and that request will show the dialog again instead of
                // having it closed afterwards.
                if (requPackage.isLoading()) {
                    showLoading(false);
                }

                // With a response class set, a non-String result is cast to BaseResponse and sent
                // to onRequestSuccess, while a String result reaches no hook. With no response
                // class, the raw string goes to onRequestNoParse.
                try {
                    if (null != requPackage.getRespondClass()) {
                        if (!(requestclass.result instanceof String)) {
                            onRequestSuccess((BaseResponse) requestclass.result, requPackage.getUrl(), requPackage.getAttachEvent());
                        }
                    } else {
                        onRequestNoParse((String) requestclass.result, requPackage.getUrl(), requPackage.getAttachEvent());
                    }
                } catch (JSONException e) {
                    // A JSONException thrown from onRequestNoParse is only printed; no failure
                    // hook runs, and by this point the dialog has already been hidden.
                    e.printStackTrace();
                }
            }

            @Override
            public void fail(Response response, Call call, String message) {
                if (activity.isDestroyed()) {
                    return;
                }
                if (requPackage.isLoading()) {
                    showLoading(false);
                }

                // All three failure overloads run, in this order, for every failure, so a subclass
                // that overrides more than one of them handles the same failure several times.
                onRequestFail(response, call, message);
                onRequestFail(response, requPackage.getUrl(), call, requPackage.getAttachEvent());
                onRequestFail(response, requPackage.getUrl(), call, requPackage.getAttachEvent(), message);
            }

            @Override
            public void failMessage(LzyResponse requestclass, Response response, Call call, String message) {
                if (activity.isDestroyed()) {
                    return;
                }
                if (requPackage.isLoading()) {
                    showLoading(false);
                }

                onRequestFail(response, call, message);
                onRequestFail(response, requPackage.getUrl(), call, requPackage.getAttachEvent());
                // In the message-carrying failure, the third hook receives the server result's
                // text instead of the message argument, or an empty string when the result is
                // null; the message argument reaches only the first overload.
                onRequestFailMessage(response, requPackage.getUrl(), call, requestclass.result != null ? requestclass.result.toString() : "");
            }
        }, requPackage.getUrl());
    }

    /**
     * Same flow as requestNetworkDataGet, but sent through HttpGo.http, and here the try block
     * wraps only the onRequestNoParse call.
     */
    public void requestNetworkData(final RequestPackage requPackage) {
        if (requPackage.isLoading()) {
            showLoading(true);
        }
        HttpGo.http(requPackage.getUrl(), requPackage.getRequestMap(), requPackage.getRespondClass(), new HttpCallback() {
            @Override
            public void request(LzyResponse requestclass, Call call) {
                if (activity.isDestroyed()) {
                    return;
                }
                if (requPackage.isLoading()) {
                    showLoading(false);
                }
                if (null != requPackage.getRespondClass()) {
                    if (!(requestclass.result instanceof String)) {
                        onRequestSuccess((BaseResponse) requestclass.result, requPackage.getUrl(), requPackage.getAttachEvent());
                    }
                } else {
                    try {
                        onRequestNoParse((String) requestclass.result, requPackage.getUrl(), requPackage.getAttachEvent());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void fail(Response response, Call call, String message) {
                if (activity.isDestroyed()) {
                    return;
                }
                if (requPackage.isLoading()) {
                    showLoading(false);
                }

                onRequestFail(response, call, message);
                onRequestFail(response, requPackage.getUrl(), call, requPackage.getAttachEvent());
                onRequestFail(response, requPackage.getUrl(), call, requPackage.getAttachEvent(), message);
            }

            @Override
            public void failMessage(LzyResponse requestclass, Response response, Call call, String message) {
                if (activity.isDestroyed()) {
                    return;
                }
                if (requPackage.isLoading()) {
                    showLoading(false);
                }

                onRequestFail(response, call, message);
                onRequestFail(response, requPackage.getUrl(), call, requPackage.getAttachEvent());
                onRequestFailMessage(response, requPackage.getUrl(), call, requestclass.result != null ? requestclass.result.toString() : "");
            }

        }, requPackage.getUrl());
    }

    /*不关闭页面的请求*/
    public void requestNoActivityNetworkData(final RequestPackage requPackage) {
        // Shows no loading dialog, and its success path calls the hooks without checking
        // isDestroyed, so any override must cope with the activity having already finished.
        HttpGo.http(requPackage.getUrl(), requPackage.getRequestMap(), requPackage.getRespondClass(), new HttpCallback() {
            @Override
            public void request(LzyResponse requestclass, Call call) {
                if (null != requPackage.getRespondClass()) {
                    if (!(requestclass.result instanceof String)) {
                        onRequestSuccess((BaseResponse) requestclass.result, requPackage.getUrl(), requPackage.getAttachEvent());
                    }
                } else {
                    try {
                        onRequestNoParse((String) requestclass.result, requPackage.getUrl(), requPackage.getAttachEvent());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void fail(Response response, Call call, String message) {
                // Only this failure path checks the activity and hides the dialog; the dialog is
                // never shown by this method, so the hide only matters if another request put it
                // up.
                if (activity.isDestroyed()) {
                    return;
                }
                if (requPackage.isLoading()) {
                    showLoading(false);
                }

                onRequestFail(response, call, message);
                onRequestFail(response, requPackage.getUrl(), call, requPackage.getAttachEvent());
                onRequestFail(response, requPackage.getUrl(), call, requPackage.getAttachEvent(), message);
            }

            @Override
            public void failMessage(LzyResponse requestclass, Response response, Call call, String message) {
                // This path runs the failure hooks whether or not the activity is still alive.
                onRequestFail(response, call, message);
                onRequestFail(response, requPackage.getUrl(), call, requPackage.getAttachEvent());
                onRequestFailMessage(response, requPackage.getUrl(), call, requestclass.result != null ? requestclass.result.toString() : "");
            }

        }, requPackage.getUrl());
    }

    /**
     * Same flow as requestNetworkData, with the multipart flag passed through to HttpGo.http to
     * choose how the parameters are encoded.
     */
    public void requestNetworkData(final RequestPackage requPackage, boolean isMultipart) {
        if (requPackage.isLoading()) {
            showLoading(true);
        }
        HttpGo.http(requPackage.getUrl(), requPackage.getRequestMap(), requPackage.getRespondClass(), isMultipart, new HttpCallback() {
            @Override
            public void request(LzyResponse requestclass, Call call) {
                if (activity.isDestroyed()) {
                    return;
                }
                if (requPackage.isLoading()) {
                    showLoading(false);
                }
                if (null != requPackage.getRespondClass()) {
                    if (!(requestclass.result instanceof String)) {
                        onRequestSuccess((BaseResponse) requestclass.result, requPackage.getUrl(), requPackage.getAttachEvent());
                    }
                } else {
                    try {
                        onRequestNoParse((String) requestclass.result, requPackage.getUrl(), requPackage.getAttachEvent());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void fail(Response response, Call call, String message) {
                if (activity.isDestroyed()) {
                    return;
                }
                if (requPackage.isLoading()) {
                    showLoading(false);
                }

                onRequestFail(response, call, message);
                onRequestFail(response, requPackage.getUrl(), call, requPackage.getAttachEvent());
                onRequestFail(response, requPackage.getUrl(), call, requPackage.getAttachEvent(), message);
            }

            @Override
            public void failMessage(LzyResponse requestclass, Response response, Call call, String message) {
                if (activity.isDestroyed()) {
                    return;
                }
                if (requPackage.isLoading()) {
                    showLoading(false);
                }

                onRequestFail(response, call, message);
                onRequestFail(response, requPackage.getUrl(), call, requPackage.getAttachEvent());
                onRequestFailMessage(response, requPackage.getUrl(), call, requestclass.result != null ? requestclass.result.toString() : "");
            }
        }, requPackage.getUrl());
    }

    /**
     * Same flow again, sent through HttpGo.httpNew with the multipart flag.
     */
    public void requestNetworkDataNew(final RequestPackage requPackage, boolean isMultipart) {
        if (requPackage.isLoading()) {
            showLoading(true);
        }
        HttpGo.httpNew(requPackage.getUrl(), requPackage.getRequestMap(), requPackage.getRespondClass(), isMultipart, new HttpCallback() {
            @Override
            public void request(LzyResponse requestclass, Call call) {
                if (activity.isDestroyed()) {
                    return;
                }
                if (requPackage.isLoading()) {
                    showLoading(false);
                }
                if (null != requPackage.getRespondClass()) {
                    if (!(requestclass.result instanceof String)) {
                        onRequestSuccess((BaseResponse) requestclass.result, requPackage.getUrl(), requPackage.getAttachEvent());
                    }
                } else {
                    try {
                        onRequestNoParse((String) requestclass.result, requPackage.getUrl(), requPackage.getAttachEvent());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void fail(Response response, Call call, String message) {
                if (activity.isDestroyed()) {
                    return;
                }
                if (requPackage.isLoading()) {
                    showLoading(false);
                }

                onRequestFail(response, call, message);
                onRequestFail(response, requPackage.getUrl(), call, requPackage.getAttachEvent());
                onRequestFail(response, requPackage.getUrl(), call, requPackage.getAttachEvent(), message);
            }

            @Override
            public void failMessage(LzyResponse requestclass, Response response, Call call, String message) {
                if (activity.isDestroyed()) {
                    return;
                }
                if (requPackage.isLoading()) {
                    showLoading(false);
                }

                onRequestFail(response, call, message);
                onRequestFail(response, requPackage.getUrl(), call, requPackage.getAttachEvent());
                onRequestFailMessage(response, requPackage.getUrl(), call, requestclass.result != null ? requestclass.result.toString() : "");
            }
        }, requPackage.getUrl());
    }

    /**
     * Posts one file as a multipart field named avatar, together with the package's parameters, to
     * the path under HLServerRootPath.getDomain(). No dialog is shown and no liveness check is
     * made.
     */
    public void upLoadFile(final RequestPackage requPackage, File file) {
        boolean isToken = false;
        // Request headers are computed by HttpGo.Md5AndBase32 from the relative URL, with the
        // token flag off, before the domain is prepended.
        HttpHeaders headers = HttpGo.Md5AndBase32(requPackage.getUrl(), new HttpHeaders(), isToken);
        // Tagging with this presenter lets OkGo cancel all of this presenter's uploads by that
        // tag.
        OkGo.<String>post(HLServerRootPath.getDomain() + requPackage.getUrl())
                .tag(this)
                .headers(headers)
                .isMultipart(true)
                .params(requPackage.getRequestMap())
                .params("avatar", file)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // The response body is not parsed, so onRequestSuccess receives a null
                        // respond here and overrides must check for it.
                        onRequestSuccess(null, requPackage.getUrl(), requPackage.getAttachEvent());
                    }

                    @Override
                    public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {

                    }
                });
    }


    /*新版图片 上传*/
    public void newUpLoadFile(final RequestPackage requPackage, File file) {
        // Posts one file under the field name file, plus the package's parameters, to the image
        // host path. Unlike upLoadFile, it uses the loading dialog and reports server errors.
        if (requPackage.isLoading()) {
            showLoading(true);
        }
        boolean isToken = false;
        HttpHeaders headers = HttpGo.Md5AndBase32(requPackage.getUrl(), new HttpHeaders(), isToken);
        OkGo.<String>post(HLServerRootPath.getHttpImageUrl() + requPackage.getUrl())
                .tag(this)
                .headers(headers)
                .isMultipart(true)
                .params(requPackage.getRequestMap())
                .params("file", file)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        if (requPackage.isLoading()) {
                            showLoading(false);
                        }
                        // OkGo delivers a 400 reply to onSuccess, so it is turned into a failure
                        // here. For example, a body of {"error":"bad size"} gives the message "bad
                        // size", which is passed to the first and third failure overloads.
                        if (response.code() == 400) {
                            String message = getErrMessage(s);
                            onRequestFail(response, call, message);
                            onRequestFail(response, requPackage.getUrl(), call, requPackage.getAttachEvent());
                            onRequestFail(response, requPackage.getUrl(), call, requPackage.getAttachEvent(), message);
                        } else {
                            // Any status other than 400 counts as success; the raw body is wrapped
                            // in a FileUpLoadResponse and sent to onRequestSuccess.
                            onRequestSuccess(new FileUpLoadResponse(s), requPackage.getUrl(), requPackage.getAttachEvent());
                        }
                    }

                    @Override
                    public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {

                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        if (requPackage.isLoading()) {
                            showLoading(false);
                        }
                    }
                });
    }

    /**
     * Returns the error field of a JSON body, or an empty string when the input is null or empty,
     * is not valid JSON, or has no error key. For example, {"error":"x"} gives "x" and {"msg":"x"}
     * gives "".
     */
    public String getErrMessage(String jsonString) {
        if (TextUtils.isEmpty(jsonString)) {
            return "";
        }
        try {
            JSONObject object = new JSONObject(jsonString);
            if (object.has("error")) {
                return object.getString("error");
            } else {
                return "";
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
    }

    /*新版图片 上传*/
    public void newUpLoadFileList(final RequestPackage requPackage, List<File> files) {
        // Sends every file in the list under the repeated field name file[]. Only the files are
        // added as parameters here, not the package's request map.
        if (requPackage.isLoading()) {
            showLoading(true);
        }
        boolean isToken = false;
        HttpHeaders headers = HttpGo.Md5AndBase32(requPackage.getUrl(), new HttpHeaders(), isToken);
        OkGo.<String>post(HLServerRootPath.getHttpImageUrl() + requPackage.getUrl())
                .tag(this)
                .headers(headers)
                .isMultipart(true)
                .addFileParams("file[]", files)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        if (requPackage.isLoading()) {
                            showLoading(false);
                        }
                        // The try block is needed because onRequestNoParse may throw; a success
                        // body goes to that hook as raw text, not to onRequestSuccess.
                        try {
                            if (response.code() == 400) {
                                String message = getErrMessage(s);
                                onRequestFail(response, call, message);
                                onRequestFail(response, requPackage.getUrl(), call, requPackage.getAttachEvent());
                                onRequestFail(response, requPackage.getUrl(), call, requPackage.getAttachEvent(), message);
                            } else {
                                onRequestNoParse(s, requPackage.getUrl(), requPackage.getAttachEvent());
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {

                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        if (requPackage.isLoading()) {
                            showLoading(false);
                        }
                    }
                });
    }

    /*Post*/

    public void newRequestNetworkDataPost(final RequestPackage requPackage, boolean isMultipart) {
        // Multipart POST through HttpGo.newHttpMultipartPost, built from the request map together
        // with the package's service version; the callback flow matches the other request methods.
        if (requPackage.isLoading()) {
            showLoading(true);
        }

        HttpGo.newHttpMultipartPost(requPackage.getUrl(), requPackage.getRequestMap(), requPackage.getRespondClass(), new HttpCallback() {
            @Override
            public void request(LzyResponse requestclass, Call call) {
                if (activity.isDestroyed()) {
                    return;
                }
                if (requPackage.isLoading()) {
                    showLoading(false);
                }
                if (null != requPackage.getRespondClass()) {
                    if (!(requestclass.result instanceof String)) {
                        onRequestSuccess((BaseResponse) requestclass.result, requPackage.getUrl(), requPackage.getAttachEvent());
                    }
                } else {
                    try {
                        onRequestNoParse((String) requestclass.result, requPackage.getUrl(), requPackage.getAttachEvent());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void fail(Response response, Call call, String message) {
                if (activity.isDestroyed()) {
                    return;
                }
                if (requPackage.isLoading()) {
                    showLoading(false);
                }

                onRequestFail(response, call, message);
                onRequestFail(response, requPackage.getUrl(), call, requPackage.getAttachEvent());
                onRequestFail(response, requPackage.getUrl(), call, requPackage.getAttachEvent(), message);
            }

            @Override
            public void failMessage(LzyResponse requestclass, Response response, Call call, String message) {
                if (activity.isDestroyed()) {
                    return;
                }
                if (requPackage.isLoading()) {
                    showLoading(false);
                }

                onRequestFail(response, call, message);
                onRequestFail(response, requPackage.getUrl(), call, requPackage.getAttachEvent());
                onRequestFailMessage(response, requPackage.getUrl(), call, requestclass.result != null ? requestclass.result.toString() : "");
            }
        }, requPackage.getUrl(), requPackage.getServiceVersion());
    }

    /*Post*/

    public void newRequestNetworkDataPost(final RequestPackage requPackage) {
        // POST whose body is the package's JSON (getRequestJSON) rather than its map, sent with
        // the service version through HttpGo.newHttpPost.
        if (requPackage.isLoading()) {
            showLoading(true);
        }
        HttpGo.newHttpPost(requPackage.getUrl(), requPackage.getRequestJSON(), requPackage.getRespondClass(), new HttpCallback() {
            @Override
            public void request(LzyResponse requestclass, Call call) {
                if (activity.isDestroyed()) {
                    return;
                }
                if (requPackage.isLoading()) {
                    showLoading(false);
                }
                if (null != requPackage.getRespondClass()) {
                    if (!(requestclass.result instanceof String)) {
                        onRequestSuccess((BaseResponse) requestclass.result, requPackage.getUrl(), requPackage.getAttachEvent());
                    }
                } else {
                    try {
                        onRequestNoParse((String) requestclass.result, requPackage.getUrl(), requPackage.getAttachEvent());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void fail(Response response, Call call, String message) {
                if (activity.isDestroyed()) {
                    return;
                }
                if (requPackage.isLoading()) {
                    showLoading(false);
                }

                onRequestFail(response, call, message);
                onRequestFail(response, requPackage.getUrl(), call, requPackage.getAttachEvent());
                onRequestFail(response, requPackage.getUrl(), call, requPackage.getAttachEvent(), message);
            }

            @Override
            public void failMessage(LzyResponse requestclass, Response response, Call call, String message) {
                if (activity.isDestroyed()) {
                    return;
                }
                if (requPackage.isLoading()) {
                    showLoading(false);
                }

                onRequestFail(response, call, message);
                onRequestFail(response, requPackage.getUrl(), call, requPackage.getAttachEvent());
                onRequestFailMessage(response, requPackage.getUrl(), call, requestclass.result != null ? requestclass.result.toString() : "");
            }
        }, requPackage.getUrl(), requPackage.getServiceVersion());
    }

    /*Get*/
    public void newRequestNetworkDataGet(final RequestPackage requPackage) {

        if (requPackage.isLoading()) {
            showLoading(true);
        }

        HttpGo.newHttpGet(requPackage.getUrl(), requPackage.getRequestMap(), requPackage.getRespondClass(), new HttpCallback() {
            @Override
            public void request(LzyResponse requestclass, Call call) {
                if (activity.isDestroyed()) {
                    return;
                }
                if (requPackage.isLoading()) {
                    showLoading(false);
                }
                // Unlike the other request methods, a String result is still delivered when a
                // response class is set: it goes to onRequestNoParse instead of being dropped.
                try {
                    if (null != requPackage.getRespondClass()) {
                        if (!(requestclass.result instanceof String)) {
                            onRequestSuccess((BaseResponse) requestclass.result, requPackage.getUrl(), requPackage.getAttachEvent());
                        } else {
                            onRequestNoParse((String) requestclass.result, requPackage.getUrl(), requPackage.getAttachEvent());
                        }
                    } else {
                        onRequestNoParse((String) requestclass.result, requPackage.getUrl(), requPackage.getAttachEvent());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void fail(Response response, Call call, String message) {
                if (activity.isDestroyed()) {
                    return;
                }
                if (requPackage.isLoading()) {
                    showLoading(false);
                }

                onRequestFail(response, call, message);
                onRequestFail(response, requPackage.getUrl(), call, requPackage.getAttachEvent());
                onRequestFail(response, requPackage.getUrl(), call, requPackage.getAttachEvent(), message);
            }

            @Override
            public void failMessage(LzyResponse requestclass, Response response, Call call, String message) {
                if (activity.isDestroyed()) {
                    return;
                }
                if (requPackage.isLoading()) {
                    showLoading(false);
                }
                onRequestFail(response, call, message);
                onRequestFail(response, requPackage.getUrl(), call, requPackage.getAttachEvent());
                onRequestFailMessage(response, requPackage.getUrl(), call, requestclass.result != null ? requestclass.result.toString() : "");
            }
        }, requPackage.getUrl(), requPackage.getServiceVersion());
    }

    /**
     * Receives a parsed response from the request methods, a FileUpLoadResponse from
     * newUpLoadFile, or null from upLoadFile; the url and attachEvent let one override tell
     * concurrent requests apart.
     */
    protected abstract void onRequestSuccess(BaseResponse respond, String url, Object attachEvent);

    /**
     * Receives the raw body when no response class was given; a JSONException thrown here is
     * caught and printed by the caller, so overrides may let parse errors propagate.
     */
    protected void onRequestNoParse(String respond, String url, Object attachEvent) throws JSONException {

    }

    /**
     * Second failure hook in the fan-out; it is called for both plain failures and message
     * failures and carries the package's attach event.
     */
    protected void onRequestFail(Response response, String url, Call call, Object attachEvent) {

    }

    /**
     * Called only on the message-failure path, with the server result as text, or an empty string
     * when the result was null.
     */
    protected void onRequestFailMessage(Response response, String url, Call call, String message) {

    }

    /**
     * Third failure hook on the plain-failure path; ms is the transport message, or the body's
     * error field for upload 400 replies.
     */
    protected void onRequestFail(Response response, String url, Call call, Object attachEvent, String ms) {

    }

    /**
     * First failure hook on every failure path; it has no url, so it cannot tell which request
     * failed.
     */
    protected void onRequestFail(Response response, Call call, String message) {

    }

    /**
     * Fed only by DownNewVersion with the percent value reported by HttpGo's download callback.
     */
    protected void onRequestProgress(float percent) {

    }

    /**
     * Called once DownNewVersion finishes, with the downloaded file.
     */
    protected void VersionComplete(File file) {

    }
}
