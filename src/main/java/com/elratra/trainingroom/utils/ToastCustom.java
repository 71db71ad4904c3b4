/*
 * Shows toasts through the app-wide context from HLApplicationManage, so callers need no Context
 * of their own. show and showLong both go through one private helper that inflates a custom layout
 * holding a fixed success icon and the message, centred on screen. toastMsg instead shows the
 * platform's plain short toast.
 */
package com.elratra.trainingroom.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.elratra.trainingroom.R;
import com.elratra.trainingroom.windows.HLApplicationManage;

public class ToastCustom {

    // 短时间显示Toast
    public static void show(String msg) {
        show(msg, Toast.LENGTH_SHORT);
    }

    // 显示长时间Toast
    public static void showLong(String msg) {
        show(msg, Toast.LENGTH_LONG);
    }

    /**
     * Unlike show, this uses the default toast view and position, with no icon.
     */
    public static void toastMsg(String msg){
        Toast.makeText(HLApplicationManage.getInstance().getAppContext(),msg,Toast.LENGTH_SHORT).show();
    }

    /**
     * 统一显示toast
     *
     * @param massage     显示的文字
     * @param show_length 显示时长
     */
    private static void show(String massage, int show_length) {
        Context context = HLApplicationManage.getInstance().getAppContext();

        // Inflated with a null parent, so layout params on the XML root are not applied; the Toast
        // supplies its own window.
        View layout = LayoutInflater.from(context).inflate(R.layout.toast_layout, null);

        ImageView toast_image = layout.findViewById(R.id.toast_image);
        // The icon is always the success image, whatever the message says.
        toast_image.setImageResource(R.mipmap.ic_tip_success);

        TextView toast_tv = layout.findViewById(R.id.toast_tv);
        toast_tv.setText(massage);

        Toast toast = new Toast(context);//获取Toast实例
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(show_length);
        toast.setView(layout);
        toast.show();
    }

}
