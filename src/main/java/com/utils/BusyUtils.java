/*
 * Tracks busy operations by ID and shows one shared, non-cancelable spinner ProgressDialog for
 * them. The static showBusy and closeBusy forward to the singleton only after getInstance has
 * created it; until then they do nothing. IDs are stored as strings in a synchronized list, and an
 * ID already present is not added again. A positive time starts a TimerUtils callback on the
 * handler. A message with what 10000 clears every ID and closes the dialog.
 */
package com.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.library.basicslibrary.R;
import com.utils.time.TimerCallBackManage;
import com.utils.time.TimerUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BusyUtils {
    public static final String ALI_PAY = "ali_pay";
    public static final String WECHAT_PAYMENT = "wechat_payment";
    public static final String REFRESH_UI_FOR_BUSINESS = "refreshUIForBusiness";
    /** 断点上传头像*/
    public static final String ID_UPLOAD_HEAD_PHOTO = "id_upload_head_photo";
    /** 吃喝玩乐支付*/
    public static final String PAY_DETAIL = "pay_detail";
    /**
     * Created lazily by getInstance. Static show and close calls are ignored while it is null.
     */
    public static BusyUtils instance;

    private TimerCallBackManage manage = null;
    /**
     * IDs are compared as busyID + "" strings, so the Integer 5 and the String "5" count as the
     * same ID.
     */
    private List<String> busys = Collections.synchronizedList(new ArrayList<String>());
    protected ProgressDialog progressBar = null;
    public static BusyUtils getInstance() {
        if (instance == null) instance = new BusyUtils();
        return instance;
    }
    public static void showBusy(Context context,Object busyID,int time){
        if (instance != null) instance._showBusy(context,busyID, time,0);
    }
    public static void showBusy(Context context,Object busyID,int time,int promptId){
        if (instance != null) instance._showBusy(context,busyID, time,promptId);
    }
    public static void closeBusy(Object busyID){
        if (instance != null) instance._closeBusy(busyID);
    }
    /**
     * Message 10000 is treated as a timeout: every pending ID is dropped and the dialog closed,
     * whichever call started the timer.
     */
    private Handler handler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            // 定时器超时消息
            if (msg.what == 10000) {
                Logger.Info("时间超出");
                busys.clear();
                closeProgressDialog();
            }
            super.dispatchMessage(msg);
        }
    };
    private void _showBusy(Context context,Object busyID,int time,int promptId){
        // A duplicate ID returns here, before showing a dialog or restarting the timer.
        if (busys.indexOf(busyID+"")!=-1) return;
        Logger.Info("生成菊花" + busyID);
        busys.add(busyID+"");
        showProgressDialog(context,busyID,promptId);
        // Only one timer is kept: a positive time replaces any earlier timer, and time is
        // multiplied by 10 before being passed to TimerUtils.
        if (time>0){
            if (manage !=null) {
                TimerUtils.getInstance().removeTimerCallBack(manage);
                manage = null;
            }
            manage = TimerUtils.getInstance().addTimerCallBack(handler,time*10,1);
        }
    }
    private void  _closeBusy(Object busyID){
        Logger.Info("菊花ID" + busyID);
        // Unknown IDs are ignored. Closing any listed ID dismisses the shared dialog even while
        // other IDs remain listed.
        if (busys.indexOf(busyID+"")==-1) return;
        Logger.Info("找到了菊花");
        busys.remove(busyID+"");
        closeProgressDialog();
    }


    protected void showProgressDialog(Context mContext,Object busyID,int promptId) {
        if (mContext == null) return;
        // Any open dialog is dismissed first, so this instance shows at most one spinner.
        cancelProgressBar();
        progressBar = null;

        progressBar = new ProgressDialog(mContext);
        progressBar.setCancelable(false);
        if(promptId ==0 ){
            progressBar.setMessage(mContext.getString(R.string.prompt_statement_2));
        }else {
            progressBar.setMessage(mContext.getString(promptId));
        }
        progressBar.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressBar.setIndeterminate(false);
        progressBar.setProgress(0);
        progressBar.setMax(0);
        progressBar.show();
    }

    protected void closeProgressDialog() {
        // The timer is removed only when no IDs remain, but manage is cleared in both cases.
        if (busys.size()<=0 && manage != null) TimerUtils.getInstance().removeTimerCallBack(manage);
        manage = null;
        cancelProgressBar();
        progressBar = null;
    }

    protected void cancelProgressBar() {
        if (progressBar != null) {
            // Exceptions from cancel are logged, and dismiss still runs afterwards.
            try{
                progressBar.cancel();
            }catch (Exception e){
                Logger.Error("菊花cancel发生异常：", e);
            }
            progressBar.dismiss();
        }
    }
}
