/*
 * Builds the consent text for the agreement dialog as one spannable string: a fixed lead-in, a
 * tappable user-agreement title, a joining word, a tappable privacy title and the closing
 * paragraph, appended in that order. Each title gets its own ClickableSpan that opens
 * BaseWebViewActivity on the H5 domain plus a fixed path. The content view is given
 * LinkMovementMethod so those spans react, and a transparent highlight so a tap does not leave a
 * coloured block behind.
 */
package com.elratra.trainingroom.dialog;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.elratra.trainingroom.R;
import com.elratra.trainingroom.baseclass.BaseWebViewActivity;
import com.elratra.trainingroom.network.HLServerRootPath;

/**
 * 用户协议与隐私政策弹框
 * <p>
 * The welcome and home screens show it with an agree and a refuse button (addOkBtn/addCancelBtn
 * inherited from ToastDialog). The text carries tappable 《用户协议》 and 《隐私协议》 links, which
 * open the agreement pages in BaseWebViewActivity without closing the dialog.
 */
public class ProtocolDialog extends ToastDialog {

    /**
     * The five constants are appended in declaration order; the two bracketed ones become links,
     * the others stay plain text.
     */
    private static final String PART_1 = "感谢您信任并使用我们的产品！我们依据相关法律制定了";
    private static final String USER_AGREEMENT = "《用户协议》";
    private static final String PART_2 = "和";
    private static final String PRIVACY_AGREEMENT = "《隐私协议》";
    private static final String PART_3 = "，请您在使用前仔细阅读并充分理解相关条款，方便您了解自己的权利。"
            + "我们会根据您使用服务的具体功能需要，收集必要的用户信息（如设备信息、手机号码等）。"
            + "点击“同意”即表示您已阅读并同意上述协议，我们将尽全力保护您的个人信息安全。";

    public ProtocolDialog(Context context, String title) {
        // The message is left empty because initContent fills the content view with the styled
        // text itself.
        super(context, title, "");
        initContent(context);
    }

    private void initContent(final Context context) {
        SpannableStringBuilder builder = new SpannableStringBuilder(PART_1);
        appendLink(builder, context, USER_AGREEMENT, "agreement/user", "用户协议");
        builder.append(PART_2);
        appendLink(builder, context, PRIVACY_AGREEMENT, "agreement/privacy", "隐私协议");
        builder.append(PART_3);

        TextView content = findViewById(R.id.content);
        content.setVisibility(View.VISIBLE);
        content.setText(builder);
        // Without LinkMovementMethod the ClickableSpans would not receive taps.
        content.setMovementMethod(LinkMovementMethod.getInstance());
        // A transparent highlight hides the background LinkMovementMethod would otherwise draw
        // behind a tapped link.
        content.setHighlightColor(context.getResources().getColor(android.R.color.transparent));
    }

    /**
     * Appends the bracketed title and makes it open the agreement page at the H5 domain plus path.
     */
    private void appendLink(SpannableStringBuilder builder, final Context context, String text,
                            final String path, final String title) {
        // The start is read before appending, so the span covers exactly the new text; with 20
        // characters already in the builder, 《用户协议》 takes positions 20 to 26.
        int start = builder.length();
        builder.append(text);
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent(context, BaseWebViewActivity.class);
                // The target page is the H5 course domain followed by the given path, for example
                // the domain plus agreement/user for the user agreement.
                intent.putExtra("webUrl", HLServerRootPath.getH5courseDomain() + path);
                intent.putExtra("title", title);
                // The dialog stays open, so the user comes back to the same choice.
                intent.putExtra("isWelcome", false);
                context.startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(context.getResources().getColor(R.color.font_4A90E2));
                // Links are drawn in the app's blue without the default underline.
                ds.setUnderlineText(false);
            }
        }, start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
