/*
 * Shows a spinner dialog before a request starts and hides it when the request ends, adding this
 * to the JSON conversion done by JsonCallback. The dialog exists only when the callback is built
 * with an Activity; the Class constructor instead records the type that JsonCallback uses to parse
 * the payload.
 */
package com.elratra.trainingroom.network.https;

import android.app.Activity;
import android.app.ProgressDialog;
import android.view.Window;

import com.okgo.request.BaseRequest;

/**
 * 对于加载数据，通常需要弹出进度对话框，等待网络请求结束后，关闭对话框，这里封装了一个通用的回调
 */
public abstract class DialogCallback<T> extends JsonCallback<T> {

    private ProgressDialog dialog;

    private void initDialog(Activity activity) {
        dialog = new ProgressDialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        //点击dialog外部，不关闭dialog
        dialog.setCanceledOnTouchOutside(false);
        //dialog样式 前面小圈
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setMessage("请求网络中...");
    }

    /**
     * Read by JsonCallback.convertSuccess to map the data with Gson; it stays null when either of
     * the other constructors is used.
     */
    protected Class clazz;

    public DialogCallback(Activity activity) {
        super();
        initDialog(activity);
    }

    public DialogCallback(Class clazz) {
        super();
        this.clazz=clazz;
    }

    public DialogCallback() {
        super();
    }
    @Override
    public void onBefore(BaseRequest request) {
        super.onBefore(request);
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    @Override
    public void onAfter(T t, Exception e) {
        super.onAfter(t, e);
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
