/*
 * Lets the user receive a certificate by typing the name to print on it, then save it. The typed
 * name is mirrored onto the certificate preview by a text watcher and prefilled from the stored
 * user info. The save button has two roles keyed by the received flag: before receipt it validates
 * the name and asks MyCertificatePresenter to receive the certificate, after receipt it hands the
 * certificate layout to the caller for saving. The presenter answers through receiveCertSuccess or
 * receiveCertFail, and only a success flips the flag.
 */
package com.elratra.trainingroom.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.elratra.trainingroom.R;
import com.elratra.trainingroom.helper.UserHelper;
import com.elratra.trainingroom.module.main.iview.MyCertInterface;
import com.elratra.trainingroom.module.main.presenter.MyCertificatePresenter;
import com.elratra.trainingroom.module.mine.iview.SetMyCertUserNameIface;
import com.elratra.trainingroom.utils.ToastUtils;
import com.elratra.trainingroom.utils.glide.GlideUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 领取证书（填写证书姓名）弹框
 * <p>
 * Shows an unreceived certificate with the name typed below it drawn onto the certificate.
 * "领取证书" sends the certificate id and the name (student-receive-cert); on success the caller
 * hears setUserNameSuccess and the dialog turns into the save step, where "保存到相册" hands the
 * certificate layout to initStoragePermission. Closing before receiving calls cancelDialog, so the
 * caller can say where the certificate can be received later.
 */
public class SetUserNameMyCertificateDialog extends Dialog implements View.OnClickListener, MyCertInterface {

    private final Context mContext;
    private final int certId;
    private final String certUrl;
    private final SetMyCertUserNameIface mSetMyCertUserNameIface;
    /**
     * The presenter holds this dialog as its view and reports back through the MyCertInterface
     * callbacks below.
     */
    private final MyCertificatePresenter mPresenter;

    private View llCertLayout;
    private TextView txvCertName;
    private EditText etUserName;
    private TextView txvSave;
    /**
     * True once the server has accepted the name; the save button then stores the picture.
     */
    private boolean received = false;

    public SetUserNameMyCertificateDialog(Context context, int certId, String certUrl,
                                          SetMyCertUserNameIface mSetMyCertUserNameIface) {
        super(context, R.style.loading_dialog_style);
        this.mContext = context;
        this.certId = certId;
        this.certUrl = certUrl;
        this.mSetMyCertUserNameIface = mSetMyCertUserNameIface;
        // Every caller passes an activity (or a fragment's activity) as the context.
        this.mPresenter = new MyCertificatePresenter(this, (Activity) context);
        setContentView(R.layout.dialog_set_username_certificate);
        findView();
        windowDeploy();
        // The user must close through the buttons, so a cancel before receipt always goes through
        // onClick and reaches cancelDialog.
        setCanceledOnTouchOutside(false);
    }

    private void findView() {
        llCertLayout = findViewById(R.id.ll_cert_layout);
        ImageView imgCert = findViewById(R.id.img_cert);
        txvCertName = findViewById(R.id.txv_cert_name);
        etUserName = findViewById(R.id.et_user_name);
        txvSave = findViewById(R.id.txv_save);
        txvSave.setOnClickListener(this);
        findViewById(R.id.txv_cancel).setOnClickListener(this);

        GlideUtils.setHttpImg(mContext, certUrl, imgCert, R.drawable.no_banner, 2, 0);

        etUserName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The certificate preview follows the typed name.
                txvCertName.setText(s.toString().trim());
            }
        });
        // Setting the prefilled name fires the text watcher, so the preview shows the name before
        // the user types; an empty stored name leaves both blank.
        String name = UserHelper.getInstance().getUserInfo().getName();
        if (!TextUtils.isEmpty(name)) {
            etUserName.setText(name);
            // Places the cursor after the prefilled name so typing continues at its end.
            etUserName.setSelection(etUserName.getText().length());
        }
    }

    private void windowDeploy() {
        Window window = getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.gravity = Gravity.CENTER;
        // Same window setup as the other card dialogs: centred and full screen width.
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(wl);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.txv_save) {
            // After receipt the same button only saves the picture; no second receive request is
            // sent.
            if (received) {
                mSetMyCertUserNameIface.initStoragePermission(this, llCertLayout);
                return;
            }
            // The name is trimmed before checking, so a name of only spaces counts as empty and no
            // request is made.
            String userName = etUserName.getText().toString().trim();
            if (TextUtils.isEmpty(userName)) {
                ToastUtils.showToast(mContext, "请输入证书上的姓名");
                return;
            }
            mPresenter.receiveCert(certId, userName);
        } else if (v.getId() == R.id.txv_cancel) {
            dismiss();
            // cancelDialog is skipped once the certificate is received, because closing then only
            // ends the save step.
            if (!received) {
                mSetMyCertUserNameIface.cancelDialog();
            }
        }
    }

    @Override
    public void receiveCertSuccess(String response) {
        // An envelope that reaches the success path may still carry a non-200 code in raw replies.
        if (response != null && response.trim().startsWith("{")) {
            try {
                JSONObject object = new JSONObject(response);
                // Examples: {"code":500,"message":"x"} is handed to receiveCertFail with x;
                // {"code":200,...} or a body without code continues as success; text that does not
                // start with { skips the check.
                if (object.has("code") && object.optInt("code") != 200) {
                    receiveCertFail(object.optString("message"));
                    return;
                }
            } catch (JSONException ignored) {
                // not an envelope: the data part of a successful reply
            }
        }
        // From here the save button stores the picture instead of sending the name again.
        received = true;
        etUserName.setEnabled(false);
        // The input is hidden while the preview keeps the last typed name, which is what the saved
        // picture shows.
        etUserName.setVisibility(View.GONE);
        txvSave.setText("保存到相册");
        ToastUtils.showToast(mContext, "领取成功");
        mSetMyCertUserNameIface.setUserNameSuccess();
    }

    @Override
    public void receiveCertFail(String message) {
        // An empty server message falls back to a generic retry text.
        ToastUtils.showToast(mContext, TextUtils.isEmpty(message) ? "领取失败，请重试" : message);
    }

    @Override
    public void myCertListSuccess(String response) {
    }

    @Override
    public void myCertListFail(String message) {
    }

    @Override
    public void getCertNumSuccess(String response) {
    }

    @Override
    public void getCertNumFail(String message) {
    }

    @Override
    public void updateNetworkData(Object... data) {
    }

    @Override
    public Context getCurrentContext() {
        // The context given to the constructor, the same one cast to Activity for the presenter.
        return mContext;
    }
}
