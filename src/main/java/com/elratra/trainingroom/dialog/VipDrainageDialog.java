/*
 * Presents a full-width centered dialog with a title, an image loaded from a URL, and save and
 * cancel actions. The constructor only stores values; views are bound and filled in onCreate.
 * Cancel dismisses the dialog. Save hands this dialog and its root layout to the
 * SetMyCertUserNameIface for a storage-permission step, then asks it to save using the stored id,
 * and does not dismiss the dialog itself.
 */
package com.elratra.trainingroom.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.elratra.trainingroom.R;
import com.elratra.trainingroom.module.mine.iview.SetMyCertUserNameIface;
import com.elratra.trainingroom.utils.glide.GlideUtils;

public class VipDrainageDialog extends Dialog implements View.OnClickListener {

    private LinearLayout llBaseLayout;
    private TextView txvTitle;
    private Context mContext;
    private String title;
    private String url;
    private ImageView imgBg;
    /**
     * Passed unchanged to saveCodeConduction when save is tapped.
     */
    private int id;

    private SetMyCertUserNameIface mSetMyCertUserNameIface;

    public VipDrainageDialog(@NonNull Context context, int id, String title, String url, SetMyCertUserNameIface
            mSetMyCertUserNameIface) {
        super(context, R.style.loading_dialog_style);
        this.id = id;
        this.mContext = context;
        this.title = title;
        this.url = url;
        this.mSetMyCertUserNameIface = mSetMyCertUserNameIface;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_vip_drainage);
        // findView needs the content view set first, since it looks up views and fills in the
        // title and image.
        findView();
        windowDeploy(0, 0);
        // Touches outside the dialog do not close it.
        setCanceledOnTouchOutside(false);
    }

    private void findView() {
        llBaseLayout = (LinearLayout) findViewById(R.id.ll_base_layout);
        txvTitle = (TextView) findViewById(R.id.txv_title);
        findViewById(R.id.txv_save).setOnClickListener(this);
        findViewById(R.id.txv_cancel).setOnClickListener(this);
        imgBg = (ImageView) findViewById(R.id.img_bg);

        txvTitle.setText(title);

        // Loads url into imgBg, with R.drawable.no_banner used as the fallback image.
        GlideUtils.setHttpImg(mContext, url, imgBg, R.drawable.no_banner, 2, 0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txv_cancel:
                dismiss();
                break;
            case R.id.txv_save:
                // The dialog and its root layout are passed before saveCodeConduction so that the
                // interface has them for the permission step.
                mSetMyCertUserNameIface.initStoragePermission(this, llBaseLayout);
                mSetMyCertUserNameIface.saveCodeConduction(id);
                break;

            default:
                break;
        }
    }

    public void windowDeploy(int x, int y) {
        Window window = getWindow(); // 得到对话框
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = x; // 这两句设置了对话框的位置.0为中间
        wl.y = y;
        wl.gravity = Gravity.CENTER;
        // Always full width, with no tablet branch; x and y offsets come from the caller.
        wl.width = FrameLayout.LayoutParams.MATCH_PARENT;
        window.setAttributes(wl);
    }
}
