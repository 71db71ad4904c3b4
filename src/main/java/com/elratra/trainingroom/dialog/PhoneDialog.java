/*
 * Offers to call a number: the constructor shows it as the message and adds the two buttons, and
 * the call button's listener runs callPhone, which checks the number, builds a dial intent and
 * reports a missing number or a missing dialer with a toast.
 */
package com.elratra.trainingroom.dialog;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.elratra.trainingroom.utils.ToastUtils;

/**
 * 拨打电话弹框
 * <p>
 * Shows the number the H5 page asked to call. "呼叫" hands it to the dialer (ACTION_DIAL, so no
 * CALL_PHONE permission is needed) and "取消" only closes the dialog.
 */
public class PhoneDialog extends ToastDialog {

    private final Context mContext;
    private final String phoneNum;

    public PhoneDialog(Context context, String phoneNum) {
        super(context, "联系电话", phoneNum);
        this.mContext = context;
        this.phoneNum = phoneNum;
        addCancelBtn("取消", null);
        addOkBtn("呼叫", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The dialog is closed before the dialer starts, so it is not left showing when
                // the user returns.
                dialog.dismiss();
                callPhone();
            }
        });
    }

    private void callPhone() {
        // An empty or null number opens nothing and only shows a toast.
        if (TextUtils.isEmpty(phoneNum)) {
            ToastUtils.showToast(mContext, "电话号码为空");
            return;
        }
        // Spaces around the number are trimmed so the tel: URI starts with the digits; for example
        // " 12345 " becomes tel:12345.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNum.trim()));
        // Starting an activity from a context that is not an activity requires
        // FLAG_ACTIVITY_NEW_TASK; an activity context starts the dialer in its own task.
        if (!(mContext instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            mContext.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtils.showToast(mContext, "未找到可拨打电话的应用");
        }
    }
}
