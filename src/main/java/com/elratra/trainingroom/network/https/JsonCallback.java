/*
 * Converts every OkGo response body into an LzyResponse and reacts to session errors.
 * convertSuccess reads the body once. When the callback is a DialogCallback, it fills code,
 * message and result from either an upper-case Code/Message reply or a lower-case
 * code/message/data reply; other subclasses get an empty LzyResponse. Codes 401 and 16 post a
 * message to the callback's Handler, which shows a logout dialog, and 499 posts one that offers a
 * password change, so both dialogs are built on the Handler's thread rather than the parsing
 * thread.
 */
package com.elratra.trainingroom.network.https;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.okgo.callback.AbsCallback;
import com.okgo.request.BaseRequest;
import com.elratra.trainingroom.dialog.ToastDialog;
import com.elratra.trainingroom.helper.JPushHelper;
import com.elratra.trainingroom.helper.UserHelper;
import com.elratra.trainingroom.module.login.activity.ForgetPassWordActivity;
import com.elratra.trainingroom.module.login.activity.TRLoginActivity;
import com.elratra.trainingroom.utils.ActivityNaviUtils;
import com.elratra.trainingroom.utils.MyEvent;
import com.elratra.trainingroom.windows.HLApplicationManage;

import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 将返回的数据解析为 LzyResponse
 */
public abstract class JsonCallback<T> extends AbsCallback<T> {

    /**
     * Kept per callback so that repeated 401 or 16 messages build only one logout dialog; once
     * built, the dialog is reused and shown again only if it is hidden.
     */
    private ToastDialog mToastDialog;

    @Override
    public void onBefore(BaseRequest request) {
        super.onBefore(request);
    }

    @SuppressWarnings("unchecked")
    @Override
    public T convertSuccess(Response response) throws Exception {

        LzyResponse lzyResponse = new LzyResponse();

        // body().string() consumes the body, so it is read once here and the same text is reused
        // in every branch.
        String body = response.body().string();

        // Only DialogCallback subclasses are parsed; any other subclass gets back the empty
        // LzyResponse with code 0.
        if (this instanceof DialogCallback) {
            Class clazz = ((DialogCallback) this).clazz;
            JSONObject object = new JSONObject(body);
            // Replies with an upper-case Code keep the whole body as result, unparsed, and skip
            // the session checks below.
            if (object.has("Code")) {
                lzyResponse.code = object.optInt("Code");
                lzyResponse.result = body;
                lzyResponse.message = object.optString("Message");
            } else {
                JSONObject finalObject = object;
                // getString throws if code is missing, and parseInt throws if the value is not
                // numeric; in either case the exception propagates out of convertSuccess.
                String code = finalObject.getString("code");

                if (Integer.parseInt(code) != 200) {
                    lzyResponse.message = finalObject.optString("message");
                    // A 400 reply keeps the full body as result; other failure codes leave result
                    // null.
                    if ("400".equals(code)){
                        lzyResponse.result = body;
                    }
                    if (Integer.parseInt(code) == 401 || Integer.parseInt(code) == 16) {
                        // A dialog is requested only while a current Activity exists and is not
                        // finishing, because the handler builds the dialog on that Activity.
                        if (ActivityNaviUtils.getCurrentContext() != null && !ActivityNaviUtils.getCurrentContext().isFinishing()) {
                            Message msg = new Message();
                            msg.what = 1;
                            msg.obj = lzyResponse.message;
                            handler.sendMessage(msg);
                        }
                    } else if (Integer.parseInt(code) == 499 || Integer.parseInt(code) == 499) {
                        if (ActivityNaviUtils.getCurrentContext() != null && !ActivityNaviUtils.getCurrentContext().isFinishing()) {
                            Message msg = new Message();
                            msg.what = 2;
                            msg.obj = lzyResponse.message;
                            handler.sendMessage(msg);

                        }

                    }
                } else if (finalObject.has("data") || finalObject.has("details")) {  //解析onSuccess里面 数据格式为data或details的操作
                    String data = null;
                    if (finalObject.has("data")) {
                        data = finalObject.getString("data");
                    } else if (finalObject.has("details")) {
                        data = finalObject.getString("details");
                    }

                    // An empty data string leaves result null, while code is still set to 200
                    // below.
                    if (!TextUtils.isEmpty(data)) {
                        Gson gson = new Gson();
                        // Without a target class, the raw JSON text is kept. For example,
                        // {"code":"200","data":[...],"total_count":5} keeps the whole body, while
                        // a reply without total_count keeps only the data text.
                        if (clazz == null) {
                            if (finalObject.has("total_count")) {
                                lzyResponse.result = body;
                            } else {
                                lzyResponse.result = data;
                            }

                        } else {
                            // With a class, Gson maps the data text to it; for example, a User
                            // class turns data into a User instance.
                            lzyResponse.result = gson.fromJson(data, clazz);
                        }
                    }
                } else {
                    lzyResponse.result = body;
                }
                // code is set last, from the same string, for every lower-case reply.
                lzyResponse.code = Integer.valueOf(code);
            }
        }
        return (T) lzyResponse;

    }

    /**
     * Handler() binds to the Looper of the thread that constructs the callback, so the dialogs
     * below run on that thread rather than on the thread that parsed the body.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:

                    if (mToastDialog == null) {
                        mToastDialog = new ToastDialog(ActivityNaviUtils.getCurrentContext());

                        mToastDialog.setTitleString("温馨提示");
                        mToastDialog.setMessage(msg.obj.toString());
                        mToastDialog.setCancelable(false);
                        mToastDialog.addOkBtn("知道了", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                mToastDialog.dismiss();

                                // Confirming clears the stored user, removes the push alias, posts
                                // event 120, resets loginType to 0, and replaces the current
                                // Activity with the login screen.
                                UserHelper.getInstance().setUserInfo(null);
                                UserHelper.getInstance().getUserInfo().clearData();
                                JPushHelper.getInstance().removeAlias(HLApplicationManage.getInstance());
                                EventBus.getDefault().post(new MyEvent<>(120));
                                Intent intent = new Intent(ActivityNaviUtils.getCurrentContext(), TRLoginActivity.class);
                                HLApplicationManage.getInstance().setLoginType(0);
                                ActivityNaviUtils.getCurrentContext().startActivity(intent);
                                ActivityNaviUtils.getCurrentContext().finish();
                            }
                        });

                    }
                    if (mToastDialog != null && !mToastDialog.isShowing()) {
                        mToastDialog.show();
                    }

                    break;

                case 2:
                    // Every 499 builds a new dialog whose button opens ForgetPassWordActivity with
                    // request code 100. The dialog cannot be dismissed by the back key or by
                    // touching outside it.
                    ToastDialog toastDialog = new ToastDialog(ActivityNaviUtils.getCurrentContext(), "温馨提示:", msg.obj.toString());
                    toastDialog.addOkBtn("修改密码", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent it = new Intent(ActivityNaviUtils.getCurrentContext(), ForgetPassWordActivity.class);
                            ActivityNaviUtils.getCurrentContext().startActivityForResult(it, 100);
                            dialog.dismiss();
                        }
                    });
                    toastDialog.setCancelable(false);
                    toastDialog.setCanceledOnTouchOutside(false);
                    toastDialog.show();
                    break;
            }
        }

    };


}
