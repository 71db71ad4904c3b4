/*
 * Fetches a certificate by id and shows its holder name, title and template image, with an option
 * to save the rendered card as an image. onCreate creates SeriesCursesPresenter, with the context
 * cast to Activity, before findView, because findView sends the request when cert_id is positive.
 * The answer returns through seriesCursesSuccess with the endpoint tag in result[0] and the
 * payload in result[1]. The payload is parsed into certificateModel, and initViewData then fills
 * the views. Tapping the outer layout dismisses the dialog; the save button snapshots
 * cert_share_layout to a file.
 */
package com.elratra.trainingroom.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.elratra.trainingroom.R;
import com.elratra.trainingroom.module.main.entity.HonorCertificateModel;
import com.elratra.trainingroom.module.main.iview.SeriesCursesInterface;
import com.elratra.trainingroom.module.main.presenter.SeriesCursesPresenter;
import com.elratra.trainingroom.module.mine.util.ImageSaveUtil;
import com.elratra.trainingroom.utils.GsonUtils;
import com.elratra.trainingroom.utils.StringUtils;
import com.elratra.trainingroom.utils.ToastUtils;
import com.elratra.trainingroom.utils.glide.GlideUtils;

import org.json.JSONObject;

/**
 * 学习记录 证书
 */
public class HonorCertificateDialog extends Dialog implements SeriesCursesInterface, View.OnClickListener {
    private TextView honorCertificateDate, honorCertificateUserName, honorCertificateTitle;
    private ImageView honorCertificateImage;
    private Context mContext;
    /**
     * Stays null until a response parses, and initViewData does nothing while it is null.
     */
    private HonorCertificateModel certificateModel = null;
    /**
     * Chooses both the endpoint flag passed to getCert and which title field is displayed.
     */
    private boolean isWenRou;
    private int cert_id;
    private SeriesCursesPresenter presenter;
    private View cert_share_layout;
    private TextView cert_save;

    public HonorCertificateDialog(Context context, int cert_id, boolean isWenRou) {
        super(context, R.style.loading_dialog_style);
        this.cert_id = cert_id;
        this.isWenRou = isWenRou;
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_honor_certificate);
        // Must be created before findView, since findView immediately uses it to request the
        // certificate.
        presenter = new SeriesCursesPresenter(this, (Activity) mContext);
        findView();
        windowDeploy(0, 0);
    }

    private void findView() {
        honorCertificateImage = (ImageView) findViewById(R.id.honorCertificateImage);
        honorCertificateUserName = (TextView) findViewById(R.id.honorCertificateUserName);
        honorCertificateTitle = (TextView) findViewById(R.id.honorCertificateTitle);
        honorCertificateDate = (TextView) findViewById(R.id.honorCertificateDate);
        cert_share_layout = findViewById(R.id.cert_share_layout);
        cert_save = findViewById(R.id.cert_save);
        cert_save.setOnClickListener(this);
        findViewById(R.id.dialog_honor_certificate_layout).setOnClickListener(this);

        // An id of 0 or below never reaches the network. A toast reports the bad id instead.
        if (cert_id > 0) {
            presenter.getCert(cert_id, isWenRou);
        } else {
            ToastUtils.showToast(mContext, "证书ID错误");
        }
    }

    private void initViewData() {

        if (certificateModel == null) return;

        honorCertificateUserName.setText(certificateModel.getUser_name());
        // 用isWenRou区分是文若还是专业课
        honorCertificateTitle.setText(isWenRou ? certificateModel.getTitle() : certificateModel.getSub_title());
        // The template image loads from the model's URL, with R.drawable.no_banner as the
        // fallback.
        GlideUtils.setHttpImg(mContext, certificateModel.getTemplate_url(), honorCertificateImage, R.drawable.no_banner, 2, 0);
    }

    @Override
    public void seriesCursesSuccess(String... result) {
        try {
            // An empty varargs call is ignored.
            if (result.length <= 0) return;
            String url_tag = result[0];
            // The two tags carry different shapes. The course endpoint wraps the model in a
            // "details" value read as a string, while the WenRou endpoint sends the model JSON
            // directly in result[1]. For example, {"edu/zy-app/course/cert",
            // "{\"details\":{...}}"} parses the inner object.
            if (url_tag.equals("edu/zy-app/course/cert")) {//证书
                if (result.length > 1) {
                    JSONObject obj = new JSONObject(result[1]);
                    if (obj.has("details")) {
                        if (!StringUtils.isEmpty(obj.getString("details"))) {
                            certificateModel = GsonUtils.fromJson(obj.getString("details"), HonorCertificateModel.class);
                            initViewData();
                        }
                    }
                }
            } else if (url_tag.equals("wenruo/frontend/getCert")) {//获取证书--文若
                if (result.length > 1) {
                    if (!StringUtils.isEmpty(result[1])) {
                        certificateModel = GsonUtils.fromJson(result[1], HonorCertificateModel.class);
                        initViewData();
                    }
                }
            } else {
                // An unrecognised tag is only logged, so the views keep their layout defaults.
                Log.i("zhiyue", "获取信息失败");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void seriesCursesFail(String message) {
        // An empty message shows nothing, so a failure can pass silently.
        if (!TextUtils.isEmpty(message)) {
            ToastUtils.showToast(mContext, message);
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.cert_save) {//保存图片
            layoutToBitmap();
        } else if (view.getId() == R.id.dialog_honor_certificate_layout) {
            dismiss();
        }
    }

    //保存图片
    private void layoutToBitmap() {
        Bitmap bitmap = ImageSaveUtil.getViewBitmap(cert_share_layout);
        // The file name embeds the current milliseconds, for example zhiyue_cert_1700000000000, so
        // repeated saves get distinct names unless they fall in the same millisecond.
        String path = ImageSaveUtil.saveBitmap(mContext, bitmap, String.format("zhiyue_cert_%s", System.currentTimeMillis()), false, true);
        // Success is announced only when a non-empty path comes back. A failed save shows no
        // message.
        if (!StringUtils.isEmpty(path)) ToastUtils.showToast(mContext, "图片保存成功!");
    }

    @Override
    public void updateNetworkData(Object... obj) {

    }

    @Override
    public Context getCurrentContext() {
        return mContext;
    }

    /**
     * 设置窗口显示
     *
     * @param x 窗口x轴
     * @param y 窗口y轴
     */
    public void windowDeploy(int x, int y) {
        Window window = getWindow(); //得到对话框
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = x; //这两句设置了对话框的位置.0为中间
        wl.y = y;
        wl.gravity = Gravity.CENTER;
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;  // 窗口总宽度
        window.setAttributes(wl);
    }
}
