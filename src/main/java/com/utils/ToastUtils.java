/*
 * Shows short messages through Toast. The overloads without a Context use SessionUtils.appContext,
 * so SessionUtils.initSession must have run. The int forms take a string resource id, and duration
 * expects Toast.LENGTH_SHORT or Toast.LENGTH_LONG. showImageToast builds a centred custom view
 * with an icon and text instead of the platform layout.
 */
package com.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.library.basicslibrary.R;

/**
 * @describe: 提示类
 */
public class ToastUtils {

    public static void showToast(String text) {
        Toast.makeText(
                SessionUtils.appContext,
                text,
                Toast.LENGTH_SHORT).show();
    }

    /**
     * ResId must be a string resource id: makeText looks it up as text rather than showing the
     * number.
     */
    public static void showToast(int ResId) {
        Toast.makeText(SessionUtils.appContext,
                ResId,
                Toast.LENGTH_SHORT).show();
    }

    public static void showToast(String text, int duration) {
        Toast.makeText(
                SessionUtils.appContext,
                text,
                duration).show();
    }

    public static void showToast(int ResId, int duration) {
        Toast.makeText(SessionUtils.appContext,
                ResId,
                duration).show();
    }

    //context
    public static void showToast(Context context, String text) {
        Toast.makeText(
                context,
                text,
                Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, int ResId) {
        Toast.makeText(context,
                ResId,
                Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, String text, int duration) {
        Toast.makeText(
                context,
                text,
                duration).show();
    }

    public static void showToast(Context context, int ResId, int duration) {
        Toast.makeText(context,
                ResId,
                duration).show();
    }

    /**
     * toast显示图片
     * @param image
     */
    public static void showImageToast(Context context,String text,int image){

        // Created with empty text only to obtain a Toast; setView replaces its content, and
        // setDuration below overrides LENGTH_LONG with LENGTH_SHORT.
        Toast toast = Toast.makeText(context, "", Toast.LENGTH_LONG);
        // toast_layout must contain an ImageView toast_image and a TextView toast_tv, or the calls
        // below fail on null.
        View layout= LayoutInflater.from(context).inflate(R.layout.toast_layout,null);
        ImageView imageView = (ImageView)layout.findViewById(R.id.toast_image);
        TextView tv = (TextView)layout.findViewById(R.id.toast_tv);
        imageView.setImageResource(image);
        tv.setText(text);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(layout);
        // Offsets 0, 0 keep the toast exactly at the screen centre.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show(); // 用来显示Toast
    }
}
