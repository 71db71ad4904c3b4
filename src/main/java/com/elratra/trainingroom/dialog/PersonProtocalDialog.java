/*
 * Shows a full-width, centred consent dialog whose text contains a tappable, coloured agreement
 * title that opens the agreement page in BaseWebViewActivity. The text and the cancel handler are
 * built in the constructor. The OK button has no handler from this class until a caller attaches
 * one with addOkBtn. Cancel always dismisses.
 */
package com.elratra.trainingroom.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.elratra.trainingroom.R;
import com.elratra.trainingroom.baseclass.BaseWebViewActivity;
import com.elratra.trainingroom.network.HLServerRootPath;

/**
 * 个人敏感信息授权协议弹框
 */
public class PersonProtocalDialog extends Dialog {
    private TextView content;
    private Button okBtn;
    private Context mContext;
    private SpannableStringBuilder contentString;

    public PersonProtocalDialog(Context context) {

        super(context, R.style.loading_dialog_style);
        mContext = context;
        setContentView(R.layout.dialog_person_protocal);
        okBtn = findViewById(R.id.ok_btn);
        content = findViewById(R.id.content);
        // The text is assembled as prefix, link title, then suffix, so the spans can be set on the
        // title alone before it is appended.
        contentString = new SpannableStringBuilder("在使用身份认证功能前，请认真并仔细阅读我们的");
        int color = context.getResources().getColor(R.color.font_72B18B);
        ForegroundColorSpan span = new ForegroundColorSpan(color);
        SpannableString spannableStr = new SpannableString("《个人敏感信息授权协议》");
        // Span end 12 is the length of the bracketed title string, so both spans cover the whole
        // title, brackets included; if the title text changes, both end values must change with
        // it.
        spannableStr.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(context, BaseWebViewActivity.class);
                // The page address is the H5 course domain followed by the agreement/license path.
                intent.putExtra("webUrl", HLServerRootPath.getH5courseDomain() + "agreement/license");
                intent.putExtra("title", "个人敏感信息授权协议");
                intent.putExtra("isWelcome", false);
                context.startActivity(intent);
            }
        }, 0, 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStr.setSpan(span, 0, 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        contentString.append(spannableStr);
        contentString.append("，点击下方的同意并上传即表示您已阅读并同意我们的授权协议。");

        findViewById(R.id.canel_btn).setOnClickListener((v) -> {
            dismiss();
        });
        initValue();
        windowDeploy(0, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void initValue() {
        if (TextUtils.isEmpty(contentString)) {
            content.setVisibility(View.GONE);
        } else {
            content.setText(contentString);
            // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpan, and
            // the title would not open the page.
            content.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    public void windowDeploy(int x, int y) {
        Window win = getWindow();
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.x = x; // 新位置X坐标
        lp.y = y; // 新位置Y坐标
        lp.gravity = Gravity.CENTER;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        win.setAttributes(lp);
    }

    /**
     * The listener receives the dialog and the OK button's view id as its which argument and must
     * dismiss the dialog itself; a null listener makes OK just dismiss. Calling this again
     * replaces the earlier handler.
     */
    public void addOkBtn(final DialogInterface.OnClickListener l) {
        okBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (l != null) {
                    l.onClick(PersonProtocalDialog.this, v.getId());
                } else {
                    PersonProtocalDialog.this.dismiss();
                }
            }
        });
    }
}
