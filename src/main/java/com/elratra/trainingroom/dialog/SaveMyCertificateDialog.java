/*
 * Shows an already received certificate picture with the holder's name under it, in a centred,
 * full-width dialog. The save button passes this dialog and the certificate layout view to the
 * caller's interface, which does the saving; the cancel button only closes the dialog.
 */
package com.elratra.trainingroom.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.elratra.trainingroom.R;
import com.elratra.trainingroom.module.mine.iview.SetMyCertUserNameIface;
import com.elratra.trainingroom.utils.glide.GlideUtils;

/**
 * 保存证书弹框
 * <p>
 * Shows a received certificate with the name it was issued to. "保存到相册" hands the certificate
 * layout to the caller's initStoragePermission, which asks for storage access and saves it as a
 * picture; "取消" only closes the dialog. The certificate is already received, so its id is not
 * sent again.
 */
public class SaveMyCertificateDialog extends Dialog implements View.OnClickListener {

    private final Context mContext;
    private final SetMyCertUserNameIface mSetMyCertUserNameIface;
    /**
     * The layout holding the picture and the name, handed to the caller as the view to save as a
     * picture.
     */
    private View llCertLayout;

    public SaveMyCertificateDialog(Context context, int certId, String certUrl, String userName,
                                   SetMyCertUserNameIface mSetMyCertUserNameIface) {
        super(context, R.style.loading_dialog_style);
        this.mContext = context;
        this.mSetMyCertUserNameIface = mSetMyCertUserNameIface;
        setContentView(R.layout.dialog_save_my_certificate);

        llCertLayout = findViewById(R.id.ll_cert_layout);
        ImageView imgCert = findViewById(R.id.img_cert);
        TextView txvCertName = findViewById(R.id.txv_cert_name);
        // A null name shows as empty text rather than "null".
        txvCertName.setText(userName == null ? "" : userName);
        GlideUtils.setHttpImg(mContext, certUrl, imgCert, R.drawable.no_banner, 2, 0);

        findViewById(R.id.txv_save).setOnClickListener(this);
        findViewById(R.id.txv_cancel).setOnClickListener(this);
        windowDeploy();
    }

    /**
     * Centres the window and stretches it to the screen width after the content view is set.
     */
    private void windowDeploy() {
        Window window = getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.gravity = Gravity.CENTER;
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(wl);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.txv_save) {
            // The dialog stays open; the save helper dismisses it once the picture is stored.
            mSetMyCertUserNameIface.initStoragePermission(this, llCertLayout);
        } else if (v.getId() == R.id.txv_cancel) {
            // Cancel only closes; the caller's interface is not told.
            dismiss();
        }
    }
}
