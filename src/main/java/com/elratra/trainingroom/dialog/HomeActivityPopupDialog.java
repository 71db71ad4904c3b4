/*
 * Shows a centred remote image popup and hands any tap on its content back to the caller. Tapping
 * the content layout passes activity_url and id to the PopupDialogIface supplied at construction,
 * then dismisses. Tapping the close icon only dismisses. Unlike the other activity dialogs, this
 * one starts no screen itself and leaves navigation to the caller.
 */
package com.elratra.trainingroom.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.elratra.trainingroom.R;
import com.elratra.trainingroom.utils.glide.GlideUtils;

/**
 * description: 弹窗Dialog
 */
public class HomeActivityPopupDialog extends Dialog implements View.OnClickListener{

    private ImageView imgBg;
    private Context mContext;
    private int id;
    private String activity_url;
    private String activity_cover;
    private PopupDialogIface mPopupDialogIface;
    private String float_img;

    /**
     * The implementer decides what to open for the given url and id. The dialog only reports the
     * tap.
     */
    public  interface PopupDialogIface {
        // 跳转点击事件
        void goToClick(String url, int id);
    }

    public HomeActivityPopupDialog(Context context, int id, String activity_url, String activity_cover, String float_img, PopupDialogIface mPopupDialogIface) {
        super(context, R.style.loading_dialog_style);
        this.mContext = context;
        this.id = id;
        this.activity_url = activity_url;
        this.activity_cover = activity_cover;
        this.mPopupDialogIface = mPopupDialogIface;
        this.float_img = float_img;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_home_activity_popup);
        findView();
        windowDeploy(0, 0);
        setCanceledOnTouchOutside(false);
    }

    private void findView() {
        findViewById(R.id.rl_content_layout).setOnClickListener(this);
        findViewById(R.id.img_close).setOnClickListener(this);
        imgBg = findViewById(R.id.img_bg);
        // The cover loads from activity_cover, with R.drawable.no_banner as the fallback image.
        GlideUtils.setHttpImg(mContext, activity_cover, imgBg, R.drawable.no_banner, 2, 0);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_close:
                dismiss();
                break;
            case R.id.rl_content_layout:
                // 跳转url
                if (mPopupDialogIface != null){
                    mPopupDialogIface.goToClick(activity_url, id);
                }

                // The dismiss runs after the callback, so the listener executes while the dialog
                // is still showing.
                dismiss();
                break;
        }
    }

    public void windowDeploy(int x, int y){
        Window window = getWindow(); //得到对话框
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = x; //这两句设置了对话框的位置.0为中间
        wl.y = y;
        wl.gravity = Gravity.CENTER;
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;  // 窗口总宽度
        window.setAttributes(wl);
    }
}
